/* Stand-in for Minecraft's avatar (player) render state: who it is, its skin and cape. */
package net.minecraft.client.renderer.entity.state;

import net.minecraft.world.entity.player.PlayerSkin;

public class AvatarRenderState extends HumanoidRenderState {
    public int id;
    public PlayerSkin skin;
    public boolean isSpectator;
    public boolean showCape;
    public float capeLean;
    public float capeFlap;
    public boolean shouldApplyFlyingYRot;
    public float flyingYRot;
}
