/* Stand-in for Minecraft's chat screen: while it is open the chat shows in full and scrolls with the wheel. */
package net.minecraft.client.gui.screens;

import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.network.chat.Component;

public class ChatScreen extends Screen {
    public ChatScreen() {
        super(Component.literal("Chat screen"));
    }

    @Override
    public boolean mouseClicked(MouseButtonEvent event, boolean doubleClick) {
        return super.mouseClicked(event, doubleClick);
    }

    /** Seven lines a notch, one with Shift held. */
    @Override
    public boolean mouseScrolled(double mouseX, double mouseY, double scrollX, double scrollY) {
        int lines = (int) Math.signum(scrollY) * (minecraft.hasShiftDown() ? 1 : 7);
        minecraft.gui.getChat().scrollChat(lines);
        return true;
    }
}
