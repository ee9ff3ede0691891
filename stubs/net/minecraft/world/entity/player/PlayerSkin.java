/* Stand-in for Minecraft's player skin: body texture, optional cape and elytra textures, and arm model. */
package net.minecraft.world.entity.player;

import net.minecraft.core.ClientAsset;

public record PlayerSkin(ClientAsset.ResourceTexture body, ClientAsset.ResourceTexture cape,
        ClientAsset.ResourceTexture elytra, PlayerModelType model) {
}
