/* Stand-in for Minecraft's HUD: the chat, the GUI tick counter and the action-bar message. */
package net.minecraft.client.gui;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.components.ChatComponent;
import net.minecraft.network.chat.Component;

public class Gui {
    private final Minecraft minecraft;
    private final ChatComponent chat;
    private int tickCount;
    private Component overlayMessage;
    private int overlayMessageTime;

    public Gui(Minecraft minecraft) {
        this.minecraft = minecraft;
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

    /** Draws the HUD: the chat, in full while it is open, else its recent lines. */
    public void extractRenderState(GuiGraphicsExtractor graphics, int mouseX, int mouseY) {
        chat.extractRenderState(graphics, minecraft.font, tickCount, mouseX, mouseY,
                chat.isChatFocused() ? ChatComponent.DisplayMode.FOREGROUND : ChatComponent.DisplayMode.BACKGROUND, false);
    }

    public void tick() {
        tickCount++;
        if (overlayMessageTime > 0) {
            overlayMessageTime--;
        }
        chat.tick();
    }
}
