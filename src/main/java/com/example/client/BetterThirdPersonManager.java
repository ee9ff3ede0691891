/*
 * Draws a smoothed third-person camera each frame, using separate exponential channels for
 * rotation, horizontal and vertical follow, speed-based extra distance, shoulder offset and wall
 * pull-in. The state is static and carries across frames. wasDetached decides when it is first
 * built from the entity, and reset clears it once the camera stops qualifying. The result reaches
 * the caller only through the rotation and position callbacks.
 */
package com.example.client;

import java.util.function.BiConsumer;
import java.util.function.Consumer;

import net.minecraft.client.Camera;
import net.minecraft.client.Minecraft;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

public class BetterThirdPersonManager {

    private static Vec3 smoothedEyePos = null;
    private static float currentYaw = 0.0f;
    private static float currentPitch = 0.0f;
    private static float currentShoulder = 0.0f;
    private static float smoothedSpeedLag = 0.0f;
    /**
     * -1 means unset, and the collision step then takes the target distance at once.
     */
    private static double currentCollisionDist = -1.0;

    private static boolean wasDetached = false;
    private static long lastNanoTime = 0;

    public static void reset() {
        smoothedEyePos = null;
        wasDetached = false;
        lastNanoTime = 0;
        smoothedSpeedLag = 0.0f;
        currentCollisionDist = -1.0;
    }

    public static boolean shouldApply(Camera camera, Entity entity) {
        if (!KiemConfig.betterThirdPersonEnabled) return false;
        if (!camera.isDetached()) return false;

        Minecraft mc = Minecraft.getInstance();
        // The mirrored front-facing view is left to the default camera.
        if (mc.options.getCameraType().isMirrored()) return false;
        return entity != null;
    }

    public static void updateCamera(Camera camera, Level level, Entity entity, float partialTicks, BiConsumer<Float, Float> setRotFunc, Consumer<Vec3> setPosFunc) {
        if (!shouldApply(camera, entity)) {
            // Resets once when the camera leaves qualifying mode, so the next use starts fresh.
            if (wasDetached) {
                reset();
            }
            return;
        }

        long now = System.nanoTime();
        float dt = (lastNanoTime == 0) ? 0.0166f : (float) ((now - lastNanoTime) / 1_000_000_000.0);
        lastNanoTime = now;
        dt = Mth.clamp(dt, 0.001f, 0.1f);

        // 1. Interpolated eye position for this frame
        double eyeX = Mth.lerp(partialTicks, entity.xo, entity.getX());
        double eyeY = Mth.lerp(partialTicks, entity.yo, entity.getY()) + entity.getEyeHeight();
        double eyeZ = Mth.lerp(partialTicks, entity.zo, entity.getZ());
        Vec3 exactEyePos = new Vec3(eyeX, eyeY, eyeZ);

        float targetYaw = entity.getViewYRot(partialTicks);
        float targetPitch = entity.getViewXRot(partialTicks);
        boolean isFlying = entity instanceof LivingEntity living && living.isFallFlying();

        // Reset if first time or massive teleport
        if (!wasDetached || smoothedEyePos == null || smoothedEyePos.distanceToSqr(exactEyePos) > 64.0) {
            smoothedEyePos = exactEyePos;
            currentYaw = targetYaw;
            currentPitch = targetPitch;
            currentShoulder = KiemConfig.shoulderSurfingEnabled ? KiemConfig.shoulderSide : 0.0f;
            smoothedSpeedLag = 0.0f;
            currentCollisionDist = KiemConfig.thirdPersonDistance;
            wasDetached = true;
        }

        // 2. Separate Smoothness channels:
        float smoothness = Mth.clamp(KiemConfig.thirdPersonSmoothness, 0.0f, 1.0f);

        // Rotation channel (looking around):
        if (smoothness <= 0.01f) {
            currentYaw = targetYaw;
            currentPitch = targetPitch;
        } else {
            // For example, smoothness 0.5 gives a decay of 17, and at dt 1/60 the camera covers
            // about 0.247 of the gap per frame.
            float rotDecay = 28.0f - (smoothness * 22.0f); // ranges 28 to 6
            float rotLerp = 1.0f - (float) Math.exp(-rotDecay * dt);
            // Wrapping takes the short way round: with a target of 170 and current of -170, the
            // delta is -20, not 340.
            float deltaYaw = Mth.wrapDegrees(targetYaw - currentYaw);
            currentYaw += deltaYaw * rotLerp;
            float deltaPitch = targetPitch - currentPitch;
            currentPitch += deltaPitch * rotLerp;
        }

        // Position channel (follows character with lag):
        if (smoothness <= 0.01f) {
            smoothedEyePos = exactEyePos;
        } else {
            // High base tracker decay for tight feet tracking
            float horizDecay = 28.0f - (smoothness * 21.0f);
            float horizLerp = 1.0f - (float) Math.exp(-horizDecay * dt);

            double newX = Mth.lerp(horizLerp, smoothedEyePos.x, exactEyePos.x);
            double newZ = Mth.lerp(horizLerp, smoothedEyePos.z, exactEyePos.z);

            // Vertical channel: smoothness-dependent while flying, fast fixed follow otherwise
            double newY;
            if (isFlying) {
                float vertDecay = 22.0f - (smoothness * 16.0f);
                float vertLerp = 1.0f - (float) Math.exp(-vertDecay * dt);
                newY = Mth.lerp(vertLerp, smoothedEyePos.y, exactEyePos.y);
            } else {
                // On the ground, a fixed fast vertical follow is used whatever the smoothness
                // setting.
                float vertDecay = 50.0f;
                float vertLerp = 1.0f - (float) Math.exp(-vertDecay * dt);
                newY = Mth.lerp(vertLerp, smoothedEyePos.y, exactEyePos.y);
            }
            smoothedEyePos = new Vec3(newX, newY, newZ);
        }

        // 3. Dynamic speed lag (camera trails more as speed increases)
        double targetSpeed;
        // While flying, the full 3D speed counts. Otherwise only horizontal speed counts, so
        // falling adds no distance.
        if (isFlying) {
            targetSpeed = entity.getDeltaMovement().length();
        } else {
            targetSpeed = Math.hypot(entity.getDeltaMovement().x, entity.getDeltaMovement().z);
        }

        // For example, 0.28 blocks per tick adds 0.616 blocks, and the extra is capped at 3.0.
        float desiredSpeedLag = KiemConfig.thirdPersonSpeedLag ? (float) Math.min(targetSpeed * 2.2, 3.0) : 0.0f;
        float speedLerp = 1.0f - (float) Math.exp(-7.0f * dt);
        smoothedSpeedLag = Mth.lerp(speedLerp, smoothedSpeedLag, desiredSpeedLag);

        double baseDistance = Math.max(1.5, KiemConfig.thirdPersonDistance);
        double totalDistance = baseDistance + smoothedSpeedLag;

        // 4. Shoulder alignment calculation
        float targetShoulder = KiemConfig.shoulderSurfingEnabled ? KiemConfig.shoulderSide : 0.0f;
        float shoulderLerp = 1.0f - (float) Math.exp(-12.0f * dt);
        currentShoulder = Mth.lerp(shoulderLerp, currentShoulder, targetShoulder);

        // Calculate view look direction vector using pitch and yaw
        double yawRad = Math.toRadians(currentYaw);
        double pitchRad = Math.toRadians(currentPitch);

        // Yaw 0 and pitch 0 give (0, 0, 1).
        double lookX = -Math.sin(yawRad) * Math.cos(pitchRad);
        double lookY = -Math.sin(pitchRad);
        double lookZ = Math.cos(yawRad) * Math.cos(pitchRad);
        Vec3 lookDir = new Vec3(lookX, lookY, lookZ).normalize();

        // 5. Compute side shoulder vector offset
        Vec3 rightDir = new Vec3(-Math.sin(yawRad + Math.PI / 2.0), 0, Math.cos(yawRad + Math.PI / 2.0)).normalize();
        Vec3 upDir = new Vec3(0, 1, 0);

        // Shoulder offset, raised slightly above the eyes
        Vec3 shoulderOffset = rightDir.scale(currentShoulder * 0.7).add(upDir.scale(0.12));
        Vec3 cameraOrigin = smoothedEyePos.add(shoulderOffset);

        // Ideal unblocked camera position
        Vec3 idealCamPos = cameraOrigin.subtract(lookDir.scale(totalDistance));

        // 6. Collision checking for wall dampening
        double targetCollisionDist = totalDistance;

        if (level != null) {
            ClipContext clipContext = new ClipContext(
                    cameraOrigin,
                    idealCamPos,
                    ClipContext.Block.VISUAL,
                    ClipContext.Fluid.NONE,
                    entity
            );
            BlockHitResult hit = level.clip(clipContext);
            if (hit.getType() != HitResult.Type.MISS) {
                double hitDist = hit.getLocation().distanceTo(cameraOrigin);
                // Pull the camera in just before the hit point; rotation is unaffected
                targetCollisionDist = Math.max(0.35, hitDist - 0.20);
            }
        }

        // Snap closer immediately, ease back out when the obstruction clears
        if (currentCollisionDist <= 0.0 || targetCollisionDist < currentCollisionDist) {
            currentCollisionDist = targetCollisionDist;
        } else {
            float recoveryLerp = 1.0f - (float) Math.exp(-14.0f * dt);
            currentCollisionDist = Mth.lerp(recoveryLerp, (float) currentCollisionDist, (float) targetCollisionDist);
        }

        Vec3 finalCamPos = cameraOrigin.subtract(lookDir.scale(currentCollisionDist));

        // Set active angles and final absolute coordinates
        setRotFunc.accept(currentYaw, currentPitch);
        setPosFunc.accept(finalCamPos);
    }
}
