/* Stand-in for Minecraft's HUD: the chat, the GUI tick counter and the action-bar message. */
package net.minecraft.client.gui;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.components.ChatComponent;
import net.minecraft.network.chat.Component;

public class Gui {
    private final ChatComponent chat;
    private int tickCount;
    private Component overlayMessage;
    private int overlayMessageTime;

    public Gui(Minecraft minecraft) {
        this.chat = new ChatComponent(minecraft);
    }

    public ChatComponent getChat() {
        return chat;
    }

    public int getGuiTicks() {
        return tickCount;
    }

    public void setOverlayMessage(Component message, boolean animated) {
        overlayMessage = message;
        overlayMessageTime = 60;
    }

    /** The action-bar message while it shows, else null. */
    public Component getOverlayMessage() {
        return overlayMessageTime > 0 ? overlayMessage : null;
    }

    public void tick() {
        tickCount++;
        if (overlayMessageTime > 0) {
            overlayMessageTime--;
        }
        chat.tick();
    }
}
