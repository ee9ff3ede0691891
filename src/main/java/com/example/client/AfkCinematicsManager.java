/*
 * Runs an idle-triggered cinematic camera mode, with all of its state held in static fields shared
 * between client ticks and render frames. clientTick treats config changes, player movement and
 * the idle timer as inputs, and runs a 60-tick countdown that calls startAfk. onUserInput cancels
 * both the countdown and the active mode. While the mode is active, updateCamera is called each
 * frame. It plays three procedural shots of 6.5 seconds each in a loop and reports rotation and
 * position through the callbacks it is given. getFovMultiplier returns the FOV factor of the
 * current shot.
 */
package com.example.client;

import java.util.function.BiConsumer;
import java.util.function.Consumer;

import net.minecraft.client.Camera;
import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.Component;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

public class AfkCinematicsManager {

    /**
     * Set when the class loads, so idle time is counted from then until the first accepted input
     * or movement.
     */
    private static long lastInputTimeMillis = System.currentTimeMillis();
    private static boolean afkActive = false;
    private static long afkStartTimeMillis = 0;
    /**
     * -1 means no countdown is running, and a positive value is the number of ticks left.
     */
    private static int countdownTicks = -1;

    // Cinematic states
    private static float currentAngleRad = 0.0f;
    /**
     * Camera position after follow smoothing; it carries over between frames and is snapped to
     * each new shot's start.
     */
    private static double smoothedCamX = 0.0, smoothedCamY = 0.0, smoothedCamZ = 0.0;
    private static float currentFovZoom = 1.0f;
    /**
     * 0 means no previous frame, so the next updateCamera uses a fixed 0.0166 s step instead of a
     * measured one.
     */
    private static long lastNanoTime = 0;

    /**
     * While false, the next updateCamera rebuilds shot 0 around the entity.
     */
    private static boolean initialized = false;
    /**
     * These start at the origin, so on the first tick with the player elsewhere the distance test
     * fires and counts as movement.
     */
    private static double lastPlayerX = 0, lastPlayerY = 0, lastPlayerZ = 0;
    private static long countdownStartTimeMillis = 0; // Grace period for start command click

    private static void sendFeedback(String text) {
        Minecraft mc = Minecraft.getInstance();
        if (mc == null) return;

        Component comp = Component.literal(text);
        KiemCompat.setOverlayMessage(mc, comp, false);
    }

    public static void onUserInput(String source) {
        // Grace period: ignore inputs for 350ms after issuing the start AFK command
        if (System.currentTimeMillis() - countdownStartTimeMillis < 350) {
            return;
        }

        // Any accepted input resets the idle clock, ends an active cinematic and cancels a pending
        // countdown in one call.
        lastInputTimeMillis = System.currentTimeMillis();
        if (afkActive) {
            stopAfk("Kullanıcı girdisi (" + source + ")");
        }
        if (countdownTicks >= 0) {
            countdownTicks = -1;
            sendFeedback("§c[Kiem] AFK geri sayımı iptal edildi (" + source + ").");
        }
    }

    public static void onUserInput() {
        onUserInput("bilinmeyen");
    }

    public static void startCountdown() {
        countdownStartTimeMillis = System.currentTimeMillis();
        // 60 ticks at 20 ticks per second.
        countdownTicks = 60; // 3.0 seconds
        sendFeedback("§e[Kiem] AFK Sinematiği 3 saniye içinde başlıyor...");
    }

    /**
     * Order matters: the disable check exits first, movement can stop the mode before the
     * countdown runs, and a running countdown returns before the auto-idle check.
     */
    public static void clientTick(Minecraft mc) {
        if (!KiemConfig.afkCinematicsEnabled) {
            if (afkActive) stopAfk("Ayar kapatıldı");
            countdownTicks = -1;
            return;
        }

        // Movement threshold check against the last known player position
        if (mc.player != null) {
            double px = mc.player.getX();
            double py = mc.player.getY();
            double pz = mc.player.getZ();
            double distSq = (px - lastPlayerX) * (px - lastPlayerX) + (py - lastPlayerY) * (py - lastPlayerY) + (pz - lastPlayerZ) * (pz - lastPlayerZ);
            // 0.2 squared is 0.04, so the test avoids a square root.
            if (distSq > 0.04) { // Moved more than 0.2 blocks
                if (afkActive) stopAfk("Oyuncu hareket etti");
                // Movement also resets the idle clock when the mode is not active, which keeps a
                // walking player from going idle.
                lastInputTimeMillis = System.currentTimeMillis();
            }
            lastPlayerX = px;
            lastPlayerY = py;
            lastPlayerZ = pz;
        }

        // Handle countdown
        if (countdownTicks > 0) {
            countdownTicks--;
            // Starting from 60, the message fires at 40 ("2s"), 20 ("1s") and 0 ("0s"), and the
            // mode then starts on that same tick.
            if (countdownTicks % 20 == 0) {
                int secs = countdownTicks / 20;
                sendFeedback("§6[Kiem] AFK Sinematiği: §f" + secs + "s...");
            }
            if (countdownTicks == 0) {
                countdownTicks = -1;
                startAfk();
            }
            // While a countdown is pending, and on the tick it finishes, the auto-idle check is
            // skipped.
            return;
        }

        // Check auto AFK
        if (!afkActive && mc.player != null && mc.level != null && KiemCompat.getScreen(mc) == null) {
            long idleMs = System.currentTimeMillis() - lastInputTimeMillis;
            // The cast happens before the multiply, so the product is computed in long.
            long requiredMs = (long) KiemConfig.afkCinematicsSeconds * 1000L;
            if (idleMs >= requiredMs) {
                startAfk();
            }
        }
    }

    /**
     * There is no afkActive guard, so calling this while active restarts from shot 0. Clearing the
     * track and lastNanoTime makes the next frame call setupShot(0) with the fixed first step.
     */
    public static void startAfk() {
        afkActive = true;
        afkStartTimeMillis = System.currentTimeMillis();
        initialized = false;
        trackStart = null;
        trackEnd = null;
        trackTarget = null;
        shotProgress = 0.0;
        lastNanoTime = 0;
        sendFeedback("§a[Kiem] AFK Sinematik Modu devrede.");
    }

    public static void stopAfk(String reason) {
        // Returns at once when inactive, so a repeated stop sends no second message. lastNanoTime
        // is left as it is, because startAfk clears it.
        if (!afkActive) return;
        afkActive = false;
        initialized = false;
        trackStart = null;
        trackEnd = null;
        trackTarget = null;
        shotProgress = 0.0;
        sendFeedback("§7[Kiem] Sinematik moddan çıkıldı.");
    }

    public static boolean isAfkActive() {
        return afkActive;
    }

    // --- Smooth procedural shot tracker ---
    private static int currentShotIndex = 0;
    private static Vec3 trackStart = null;
    private static Vec3 trackEnd = null;
    private static Vec3 trackTarget = null;
    /**
     * Fraction of the current shot, from 0 to 1; it advances by dt / 6.5 each frame.
     */
    private static double shotProgress = 0.0;
    private static float currentShotFovMultiplier = 1.45f;

    /**
     * Builds a local frame from the yaw. Yaw 0 gives forward (0, 0, 1) and right (-1, 0, 0), and
     * all start, end and target points are fixed from the position at this moment.
     */
    private static void setupShot(int shotIndex, double px, double py, double pz, float bodyYaw, float eyeHeight) {
        currentShotIndex = shotIndex;
        shotProgress = 0.0;
        double baseRad = Math.toRadians(bodyYaw);
        double fwdX = -Math.sin(baseRad);
        double fwdZ = Math.cos(baseRad);
        double rightX = -fwdZ;
        double rightZ = fwdX;

        if (shotIndex == 0) {
            // Shot 1: side-track shot sweeping behind the character
            currentShotFovMultiplier = 1.45f;
            // Shot 0 starts 2.30 behind and 1.90 to the right, and ends 2.40 behind and 1.90 to
            // the left, so it sweeps across behind the player.
            trackTarget = new Vec3(px, py + eyeHeight * 0.70, pz);
            double camY = py + 0.42;
            double startDistBack = 2.30;
            double startDistSide = 1.90;
            trackStart = new Vec3(
                    px - fwdX * startDistBack + rightX * startDistSide,
                    camY,
                    pz - fwdZ * startDistBack + rightZ * startDistSide
            );
            double endDistBack = 2.40;
            double endDistSide = -1.90;
            trackEnd = new Vec3(
                    px - fwdX * endDistBack + rightX * endDistSide,
                    camY + 0.12,
                    pz - fwdZ * endDistBack + rightZ * endDistSide
            );
        } else if (shotIndex == 1) {
            // Shot 2: Dramatic Low Front Tracking Shot
            currentShotFovMultiplier = 1.35f;
            // Shot 1 stays in front of the player, closing in from 3.20 to 2.40 while drifting
            // from 0.50 left to 0.30 right.
            trackTarget = new Vec3(px, py + eyeHeight * 0.75, pz);
            double camY = py + 0.38;
            double startDistFront = 3.20;
            double endDistFront = 2.40;
            trackStart = new Vec3(
                    px + fwdX * startDistFront - rightX * 0.50,
                    camY,
                    pz + fwdZ * startDistFront - rightZ * 0.50
            );
            trackEnd = new Vec3(
                    px + fwdX * endDistFront + rightX * 0.30,
                    camY + 0.08,
                    pz + fwdZ * endDistFront + rightZ * 0.30
            );
        } else {
            // Shot 3: Smooth Top-Down Crane descending
            currentShotFovMultiplier = 1.20f;
            trackTarget = new Vec3(px, py + eyeHeight * 0.50, pz);
            // Shot 2 sits 2.20 above the feet and drops 0.20 while crossing in front of the
            // player.
            double camY = py + 2.20;
            trackStart = new Vec3(px + fwdX * 2.5 - rightX * 1.5, camY, pz + fwdZ * 2.5 - rightZ * 1.5);
            trackEnd = new Vec3(px + fwdX * 2.2 + rightX * 1.4, camY - 0.20, pz + fwdZ * 2.2 + rightZ * 1.4);
        }

        // Snapping the smoothed position to the start stops the follow smoothing from gliding over
        // from the last shot's end.
        smoothedCamX = trackStart.x;
        smoothedCamY = trackStart.y;
        smoothedCamZ = trackStart.z;
        initialized = true;
    }

    /**
     * Nothing happens unless the mode is active and there is an entity. dt is clamped to between 1
     * ms and 100 ms, so a stall moves the shot forward by no more than 0.1 / 6.5.
     */
    public static void updateCamera(Camera camera, Level level, Entity entity, float partialTicks, BiConsumer<Float, Float> setRotFunc, Consumer<Vec3> setPosFunc) {
        if (!afkActive || entity == null) return;

        long now = System.nanoTime();
        float dt = (lastNanoTime == 0) ? 0.0166f : (float) ((now - lastNanoTime) / 1_000_000_000.0);
        lastNanoTime = now;
        dt = Mth.clamp(dt, 0.001f, 0.1f);

        double px = Mth.lerp(partialTicks, entity.xo, entity.getX());
        double py = Mth.lerp(partialTicks, entity.yo, entity.getY());
        double pz = Mth.lerp(partialTicks, entity.zo, entity.getZ());
        float bodyYaw = entity.getYRot();
        float eyeHeight = entity.getEyeHeight();

        if (!initialized || trackStart == null) {
            setupShot(0, px, py, pz, bodyYaw, eyeHeight);
        }

        double shotDurationSec = 6.5;
        // At the fixed first step of 0.0166 s, each frame moves progress by about 0.00255.
        shotProgress += dt / shotDurationSec;

        if (shotProgress >= 1.0) {
            // Advance to the next shot, cycling through all three
            int nextShot = (currentShotIndex + 1) % 3;
            setupShot(nextShot, px, py, pz, bodyYaw, eyeHeight);
        }

        // Smoothstep easing (ease-in-out)
        double t = Mth.clamp(shotProgress, 0.0, 1.0);
        // Smoothstep has zero slope at both ends. For example, t 0.25 gives 0.15625 and t 0.5
        // gives 0.5.
        double smoothT = t * t * (3.0 - 2.0 * t);

        // Interpolate coordinates between start and end track
        double targetCamX = trackStart.x + (trackEnd.x - trackStart.x) * smoothT;
        double targetCamY = trackStart.y + (trackEnd.y - trackStart.y) * smoothT;
        double targetCamZ = trackStart.z + (trackEnd.z - trackStart.z) * smoothT;

        // Final path vector
        Vec3 desiredCamPos = new Vec3(targetCamX, targetCamY, targetCamZ);
        // setupShot always sets trackTarget, so the fallback only applies while it is null.
        Vec3 focusPoint = (trackTarget != null) ? trackTarget : new Vec3(px, py + 1.2, pz);

        // Collision detection
        if (KiemConfig.afkRaycastEnabled && level != null) {
            // The ray runs from the focus out to the camera. On a hit, the camera is placed 0.25
            // blocks back toward the focus from the hit point, so it stays in front of the block.
            ClipContext clipContext = new ClipContext(
                    focusPoint,
                    desiredCamPos,
                    ClipContext.Block.VISUAL,
                    ClipContext.Fluid.NONE,
                    entity
            );
            BlockHitResult hit = level.clip(clipContext);
            if (hit.getType() != HitResult.Type.MISS) {
                Vec3 hitPos = hit.getLocation();
                Vec3 hitToFocus = focusPoint.subtract(hitPos).normalize();
                desiredCamPos = hitPos.add(hitToFocus.scale(0.25));
                targetCamX = desiredCamPos.x;
                targetCamY = desiredCamPos.y;
                targetCamZ = desiredCamPos.z;
            }
        }

        // Secondary quick follow smoothing to prevent minor movement artifacts
        float posFactor = 1.0f - (float) Math.exp(-14.0f * dt);
        smoothedCamX += (targetCamX - smoothedCamX) * posFactor;
        smoothedCamY += (targetCamY - smoothedCamY) * posFactor;
        smoothedCamZ += (targetCamZ - smoothedCamZ) * posFactor;

        // --- Calculate camera rotations to point at focusPoint ---
        double dx = focusPoint.x - smoothedCamX;
        double dy = focusPoint.y - smoothedCamY;
        double dz = focusPoint.z - smoothedCamZ;
        double horizDist = Math.sqrt(dx * dx + dz * dz);

        // Subtracting 90 matches the game's yaw, where 0 looks along +Z. dz > 0 with dx = 0 gives
        // atan2 of 90 and a yaw of 0. Pitch is negated, so a focus above the camera gives a
        // negative (upward) pitch.
        float calcYaw = (float) (Mth.atan2(dz, dx) * (180.0 / Math.PI)) - 90.0f;
        float calcPitch = (float) -(Mth.atan2(dy, horizDist) * (180.0 / Math.PI));

        setRotFunc.accept(calcYaw, calcPitch);
        setPosFunc.accept(new Vec3(smoothedCamX, smoothedCamY, smoothedCamZ));
    }

    public static float getFovMultiplier() {
        // Returns 1.0 when inactive, so FOV is left alone.
        if (!afkActive) return 1.0f;
        return currentShotFovMultiplier;
    }
}
