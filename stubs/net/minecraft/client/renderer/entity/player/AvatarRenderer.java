/* Stand-in for Minecraft's player renderer. */
package net.minecraft.client.renderer.entity.player;

import net.minecraft.client.player.AbstractClientPlayer;

public class AvatarRenderer<T extends AbstractClientPlayer> {
}
