/* Stand-in for Minecraft's entity renderer: extracts a render state from an entity, then submits it. */
package net.minecraft.client.renderer.entity;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.entity.state.EntityRenderState;
import net.minecraft.client.renderer.state.level.CameraRenderState;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec3;

public abstract class EntityRenderer<T extends Entity, S extends EntityRenderState> {
    /** Sky light 15, block light 15: the stand-in world is lit everywhere. */
    protected static final int FULL_BRIGHT = 15 << 20 | 15 << 4;

    public abstract S createRenderState();

    public final S createRenderState(T entity, float partialTick) {
        S state = createRenderState();
        extractRenderState(entity, state, partialTick);
        return state;
    }

    public void extractRenderState(T entity, S state, float partialTick) {
        state.x = Mth.lerp(partialTick, entity.xo, entity.getX());
        state.y = Mth.lerp(partialTick, entity.yo, entity.getY());
        state.z = Mth.lerp(partialTick, entity.zo, entity.getZ());
        state.ageInTicks = entity.tickCount + partialTick;
        state.isInvisible = entity.isInvisible();
        // Always full brightness here; Minecraft's renderer reads the block and sky light at the
        // entity's position.
        state.lightCoords = FULL_BRIGHT;
        state.outlineColor = 0;
        state.passengerOffset = null;
        state.shadowPieces.clear();
    }

    public Vec3 getRenderOffset(S state) {
        return Vec3.ZERO;
    }

    public void submit(S state, PoseStack poseStack, SubmitNodeCollector collector, CameraRenderState camera) {
    }
}
