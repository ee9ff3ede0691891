/* Stand-in for Minecraft's chat message tag. */
package net.minecraft.client.multiplayer.chat;

public record GuiMessageTag(int indicatorColor, String text) {
}
