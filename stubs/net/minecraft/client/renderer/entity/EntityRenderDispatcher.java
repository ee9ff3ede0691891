/* Stand-in for Minecraft's entity render dispatcher. */
package net.minecraft.client.renderer.entity;

import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.renderer.entity.player.AvatarRenderer;

public class EntityRenderDispatcher {
    private final AvatarRenderer<AbstractClientPlayer> playerRenderer = new AvatarRenderer<>();

    public AvatarRenderer<?> getPlayerRenderer(AbstractClientPlayer player) {
        return playerRenderer;
    }
}
