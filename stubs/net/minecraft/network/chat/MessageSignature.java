/* Stand-in for Minecraft's chat message signature. */
package net.minecraft.network.chat;

public record MessageSignature(byte[] bytes) {
}
