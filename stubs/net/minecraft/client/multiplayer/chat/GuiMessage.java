/* Stand-in for Minecraft's chat message, and one wrapped line of it. */
package net.minecraft.client.multiplayer.chat;

import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MessageSignature;

public record GuiMessage(int addedTime, Component content, MessageSignature signature, GuiMessageSource source, GuiMessageTag tag) {
    public record Line(int addedTime, String text, GuiMessage parent, boolean endOfEntry) {
    }
}
