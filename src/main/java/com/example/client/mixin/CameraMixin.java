/*
 * Hooks the camera so the mod's zoom, third-person, AFK cinematic and self-scale features can move
 * it and change its field of view. Each update first advances SmoothZoom. After vanilla alignment,
 * AfkCinematicsManager or BetterThirdPersonManager places the camera through the shadowed setters,
 * and at the end of the update the height is shifted for a scaled player. AFK mode wins in every
 * hook: it skips the third-person update and the height shift, and it replaces the zoom divisor
 * with its own.
 */
package com.example.client.mixin;

import com.example.client.AfkCinematicsManager;
import com.example.client.BetterThirdPersonManager;
import com.example.client.KiemConfig;
import com.example.client.SmoothZoom;

import net.minecraft.client.Camera;
import net.minecraft.client.DeltaTracker;
import net.minecraft.client.Minecraft;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(Camera.class)
public abstract class CameraMixin {

    @Shadow private Entity entity;
    @Shadow private Vec3 position;
    @Shadow private Level level;
    @Shadow private boolean detached;

    @Shadow protected abstract void setPosition(double x, double y, double z);
    @Shadow protected abstract void setPosition(Vec3 pos);
    @Shadow protected abstract void setRotation(float yRot, float xRot);

    @Inject(method = "update", at = @At("HEAD"))
    private void kiem$onCameraUpdate(DeltaTracker deltaTracker, CallbackInfo ci) {
        // Advances the zoom once per camera update, before the vanilla positioning runs.
        SmoothZoom.update();
    }

    @Inject(method = "alignWithEntity", at = @At("TAIL"))
    private void kiem$onAlignWithEntity(float tickDelta, CallbackInfo ci) {
        // The double cast is needed because the mixin class is not a Camera at compile time, while
        // at runtime this object is the Camera.
        Camera cam = (Camera) (Object) this;
        
        // AFK aktifken kamerayı AFK sinematiği yönetir
        if (AfkCinematicsManager.isAfkActive()) {
            // Marks the camera as detached, the third-person state, while the AFK cinematic drives
            // it.
            this.detached = true;
            AfkCinematicsManager.updateCamera(cam, level, entity, tickDelta, this::setRotation, this::setPosition);
            return;
        }

        // Runs at the tail of alignment, so the manager overrides the rotation and position
        // vanilla just set, and reset clears its state at the head of reset.
        BetterThirdPersonManager.updateCamera(cam, level, entity, tickDelta, this::setRotation, this::setPosition);
    }

    @Inject(method = "reset", at = @At("HEAD"))
    private void kiem$onReset(CallbackInfo ci) {
        BetterThirdPersonManager.reset();
    }

    @Inject(method = "update", at = @At("TAIL"))
    private void kiem$adjustCameraHeight(DeltaTracker deltaTracker, CallbackInfo ci) {
        if (AfkCinematicsManager.isAfkActive()) {
            return; // AFK aktifken mevcut konuma dokunma
        }

        if (KiemConfig.selfScaleEnabled && KiemConfig.selfScaleCamera) {
            Minecraft mc = Minecraft.getInstance();
            if (mc.player != null && this.entity == mc.player) {
                float scale = KiemConfig.selfScaleY;
                float baseEyeHeight = mc.player.getEyeHeight();
                // Example: an eye height of 1.62 with selfScaleY 1.5 raises the camera by 0.81,
                // and a scale of 0.5 lowers it by 0.81.
                double yOffset = baseEyeHeight * (scale - 1.0f);
                this.setPosition(this.position.x, this.position.y + yOffset, this.position.z);
            }
        }
    }

    @Inject(method = "calculateFov", at = @At("RETURN"), cancellable = true)
    private void kiem$onCalculateFov(float tickDelta, CallbackInfoReturnable<Float> cir) {
        if (AfkCinematicsManager.isAfkActive()) {
            float zoom = AfkCinematicsManager.getFovMultiplier();
            if (zoom > 1.0001f) {
                // Dividing the field of view narrows it, so 70 with a zoom of 2 becomes 35. The
                // 1.0001 threshold leaves the vanilla value untouched at no zoom.
                cir.setReturnValue(cir.getReturnValue() / zoom);
            }
            return;
        }
        
        // The AFK zoom above applies even when zoom is disabled, but the normal zoom does not.
        if (!KiemConfig.zoomEnabled) return;

        float currentZoom = SmoothZoom.getCurrentZoom();
        if (currentZoom > 1.0001f) {
            cir.setReturnValue(cir.getReturnValue() / currentZoom);
        }
    }
}
