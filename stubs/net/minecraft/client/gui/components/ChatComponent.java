/*
 * Stand-in for Minecraft's chat box: keeps the last 100 messages and their wrapped lines (newest first),
 * scrolls, and draws the lines above the bottom of the screen (in the background only those under 10 s old).
 */
package net.minecraft.client.gui.components;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.screens.ChatScreen;
import net.minecraft.client.multiplayer.chat.GuiMessage;
import net.minecraft.client.multiplayer.chat.GuiMessageSource;
import net.minecraft.client.multiplayer.chat.GuiMessageTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MessageSignature;

public class ChatComponent {
    private final Minecraft minecraft;
    private final List<GuiMessage> allMessages = new ArrayList<>();
    private final List<GuiMessage.Line> trimmedMessages = new ArrayList<>();
    private int chatScrollbarPos;

    public ChatComponent(Minecraft minecraft) {
        this.minecraft = minecraft;
    }

    public enum DisplayMode {
        BACKGROUND, FOREGROUND
    }

    /** Draws the visible lines; line i from the bottom has its top at guiHeight - 40 - (i + 1) * line height, text at x 4. */
    public void extractRenderState(GuiGraphicsExtractor graphics, Font font, int tickCount, int mouseX, int mouseY,
                                   DisplayMode displayMode, boolean changeCursorOnHover) {
        int bottom = graphics.guiHeight() - 40;
        int lines = getLinesPerPage();
        for (int i = 0; i < lines && i + chatScrollbarPos < trimmedMessages.size(); i++) {
            GuiMessage.Line line = trimmedMessages.get(i + chatScrollbarPos);
            if (displayMode == DisplayMode.BACKGROUND && tickCount - line.addedTime() >= 200) {
                continue;
            }
            int top = bottom - (i + 1) * getLineHeight();
            graphics.fill(0, top, getWidth() + 8, top + getLineHeight(), 0x80000000);
            graphics.text(font, Component.literal(line.text()), 4, top + 1, 0xFFFFFFFF, true);
        }
    }

    public void tick() {
    }

    public void clearMessages(boolean clearSentHistory) {
        // clearSentHistory is ignored; Minecraft also clears the sent-message history when it is
        // true.
        allMessages.clear();
        trimmedMessages.clear();
        resetChatScroll();
    }

    public void addMessage(Component message) {
        addMessage(message, null, GuiMessageSource.SYSTEM, null);
    }

    public void addMessage(Component message, MessageSignature signature, GuiMessageSource source, GuiMessageTag tag) {
        GuiMessage guiMessage = new GuiMessage(minecraft.gui.getGuiTicks(), message, signature, source, tag);
        addMessageToDisplayQueue(guiMessage);
        addMessageToQueue(guiMessage);
    }

    private void addMessageToQueue(GuiMessage message) {
        allMessages.add(0, message);
        while (allMessages.size() > 100) {
            allMessages.remove(allMessages.size() - 1);
        }
    }

    /** Wraps the message to the chat width; a scrolled chat stays where it is. */
    private void addMessageToDisplayQueue(GuiMessage message) {
        List<String> wrapped = minecraft.font.split(message.content().getString(), (int) Math.floor(getWidth() / getScale()));
        for (int i = 0; i < wrapped.size(); i++) {
            if (chatScrollbarPos > 0) {
                scrollChat(1);
            }
            trimmedMessages.add(0, new GuiMessage.Line(message.addedTime(), wrapped.get(i), message, i == wrapped.size() - 1));
        }
        while (trimmedMessages.size() > 100) {
            trimmedMessages.remove(trimmedMessages.size() - 1);
        }
    }

    protected void refreshTrimmedMessages() {
        trimmedMessages.clear();
        for (int i = allMessages.size() - 1; i >= 0; i--) {
            addMessageToDisplayQueue(allMessages.get(i));
        }
        resetChatScroll();
    }

    public void resetChatScroll() {
        chatScrollbarPos = 0;
    }

    /** Scrolls up (positive) or down by lines, within the lines there are. */
    public void scrollChat(int lines) {
        int max = Math.max(0, trimmedMessages.size() - getLinesPerPage());
        chatScrollbarPos = Math.max(0, Math.min(chatScrollbarPos + lines, max));
    }

    public boolean isChatFocused() {
        return minecraft.screen instanceof ChatScreen;
    }

    public int getLinesPerPage() {
        return getHeight() / getLineHeight();
    }

    /** 9 px, widened by the chat line spacing option. */
    private int getLineHeight() {
        return (int) (9.0 * (minecraft.options.chatLineSpacing().get() + 1.0));
    }

    public int getWidth() {
        // This is fixed, unlike Minecraft, which reads the chat width option.
        return 320;
    }

    /** 90 px (10 lines) unfocused; with the chat open, the focused-height option. */
    public int getHeight() {
        return isChatFocused() ? getHeight(minecraft.options.chatHeightFocused().get()) : 90;
    }

    public static int getHeight(double ratio) {
        return (int) Math.floor(ratio * 160.0 + 20.0);
    }

    protected double getScale() {
        // This is fixed, unlike Minecraft, which reads the chat scale option.
        return 1.0;
    }
}
