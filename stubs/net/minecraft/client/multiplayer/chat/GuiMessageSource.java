/* Stand-in for Minecraft's chat message source. */
package net.minecraft.client.multiplayer.chat;

public enum GuiMessageSource {
    SYSTEM, PLAYER
}
