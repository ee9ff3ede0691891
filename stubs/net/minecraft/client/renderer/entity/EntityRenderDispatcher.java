/* Stand-in for Minecraft's entity render dispatcher: the renderer for each entity (players only here). */
package net.minecraft.client.renderer.entity;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.entity.player.AvatarRenderer;
import net.minecraft.client.renderer.entity.state.AvatarRenderState;
import net.minecraft.client.renderer.entity.state.EntityRenderState;
import net.minecraft.client.renderer.state.level.CameraRenderState;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec3;

public class EntityRenderDispatcher {
    private final AvatarRenderer<AbstractClientPlayer> playerRenderer = new AvatarRenderer<>();

    public AvatarRenderer<AbstractClientPlayer> getPlayerRenderer(AbstractClientPlayer player) {
        return playerRenderer;
    }

    /** The player renderer for players; the stand-in world has no other entities to draw. */
    @SuppressWarnings("unchecked")
    public <T extends Entity> EntityRenderer<? super T, ?> getRenderer(T entity) {
        if (entity instanceof AbstractClientPlayer) {
            return (EntityRenderer<? super T, ?>) (EntityRenderer<?, ?>) playerRenderer;
        }
        throw new IllegalArgumentException("No renderer for " + entity);
    }

    /** Submits an extracted state at (x, y, z) relative to the camera, through the renderer it came from. */
    public void submit(EntityRenderState state, CameraRenderState camera, double x, double y, double z, PoseStack poseStack, SubmitNodeCollector collector) {
        if (!(state instanceof AvatarRenderState avatar)) {
            return;
        }
        Vec3 offset = playerRenderer.getRenderOffset(avatar);
        poseStack.pushPose();
        poseStack.translate(x + offset.x, y + offset.y, z + offset.z);
        playerRenderer.submit(avatar, poseStack, collector, camera);
        poseStack.popPose();
    }
}
