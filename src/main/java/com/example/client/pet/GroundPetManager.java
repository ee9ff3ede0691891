/*
 * Simulates, on the client, a small pet that can leave the player's shoulder, walk around near
 * them and jump back, keeping all state in static fields. tick reads the config, moves a
 * four-state machine forward by one step, and first copies each animated value into its prev twin.
 * The getRender methods can then blend the last two ticks by partial tick. Ground and water height
 * come from findSurfaceY. reset puts the pet back in SHOULDER, and tick calls it when the type
 * changes, the config forbids roaming or a return ends.
 */
package com.example.client.pet;

import com.example.client.KiemConfig;

import java.util.Random;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.tags.FluidTags;
import net.minecraft.util.Mth;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.phys.Vec3;
import net.minecraft.world.phys.shapes.VoxelShape;

public final class GroundPetManager {

    /**
     * SHOULDER means the pet is not simulated in the world. HOPPING_DOWN is a 10-tick leap to the
     * floor, ROAMING is walking, and RETURNING is an 8-tick leap back to the shoulder.
     */
    public enum State { SHOULDER, HOPPING_DOWN, ROAMING, RETURNING }

    private static final Random RNG = new Random();

    private static State state = State.SHOULDER;
    private static ShoulderPetType activeType = ShoulderPetType.OFF;

    /**
     * stillTicks counts the player's consecutive idle ticks while the pet is on the shoulder.
     * stateTicks counts ticks since the current state began and drives hop progress.
     */
    private static int stillTicks = 0;
    private static int stateTicks = 0;

    private static double x, y, z;
    private static double prevX, prevY, prevZ;

    /**
     * The horizontal goal while ROAMING. pauseTicks is how many more ticks the pet stands still
     * before it moves again.
     */
    private static double targetX, targetZ;
    private static int pauseTicks = 0;

    private static float yaw = 0f;
    private static float prevYaw = 0f;

    /**
     * walkPos is an ever-growing gait phase. walkSpeed is the current stride strength passed to
     * the model.
     */
    private static float walkPos = 0f;
    private static float prevWalkPos = 0f;

    private static float walkSpeed = 0f;
    private static float prevWalkSpeed = 0f;

    /**
     * Extra height on top of y during hops; it only affects rendering.
     */
    private static float hopArcY = 0f;
    private static float prevHopArcY = 0f;

    private static float swimAmount = 0f;
    private static float prevSwimAmount = 0f;
    private static boolean inWater = false;
    private static boolean wasInWater = false;
    /**
     * Counts down from 18 after the pet leaves water and drives the dry-shake animation.
     */
    private static int dryShakeTicks = 0;

    private static float petAge = 0f;
    /**
     * Consecutive ticks the player has been moving while the pet roams. Outside GROUND mode, more
     * than 55 sends the pet back.
     */
    private static int waitTicks = 0;

    private GroundPetManager() {}

    public static boolean supportsGroundRoam(ShoulderPetType type) {
        return type == ShoulderPetType.HAMSTER_HD;
    }

    public static boolean isUsingWorldRenderer(ShoulderPetType type) {
        // True only when the pet is off the shoulder and the type being simulated is this same
        // type.
        return supportsGroundRoam(type) && state != State.SHOULDER && activeType == type;
    }

    /**
     * Position, yaw, walkPos and petAge are kept as they are. This is harmless because both ways
     * out of SHOULDER (spawnNearPlayer and startHopDown) set position and yaw again first.
     */
    public static void reset() {
        state = State.SHOULDER;
        stillTicks = 0;
        stateTicks = 0;
        walkSpeed = 0f; prevWalkSpeed = 0f;
        hopArcY = 0f; prevHopArcY = 0f;
        swimAmount = 0f; prevSwimAmount = 0f;
        inWater = false; wasInWater = false;
        dryShakeTicks = 0;
    }

    public static void tick(Minecraft mc) {
        ShoulderPetType type = ShoulderPetType.fromName(KiemConfig.shoulderPetType);
        boolean fullGround = "GROUND".equalsIgnoreCase(KiemConfig.petMode);
        // allowGround holds for any petMode except SHOULDER when petGroundRoam is on. fullGround
        // (GROUND mode) skips the hop and only sends the pet back while the player flies.
        boolean allowGround = !"SHOULDER".equalsIgnoreCase(KiemConfig.petMode) && KiemConfig.petGroundRoam;

        // While any of these holds, the pet is put back on the shoulder on every tick. activeType
        // is still recorded, so a later type check does not reset a second time.
        if (mc.player == null || mc.level == null || !supportsGroundRoam(type) || !allowGround) {
            activeType = type;
            reset();
            return;
        }
        if (activeType != type) {
            activeType = type;
            reset();
        }
        // Paused ticks change nothing, so prev and current stay equal and the rendered pet stays
        // still.
        if (mc.isPaused()) return;

        LocalPlayer p = mc.player;
        ClientLevel level = mc.level;
        boolean playerFlying = p.getAbilities().flying || p.isFallFlying();

        if (fullGround && state == State.SHOULDER && !playerFlying) {
            spawnNearPlayer(p, level);
        }

        petAge += 1f;
        // Snapshot before any change this tick; the getRender methods blend from these to the new
        // values.
        prevX = x; prevY = y; prevZ = z;
        prevYaw = yaw;
        prevWalkPos = walkPos;
        prevWalkSpeed = walkSpeed;
        prevHopArcY = hopArcY;
        prevSwimAmount = swimAmount;

        if (dryShakeTicks > 0) dryShakeTicks--;

        Vec3 vel = p.getDeltaMovement();
        // 0.0005 squared means roughly 0.022 blocks per tick of horizontal speed.
        boolean playerStill = vel.horizontalDistanceSqr() < 0.0005
                && p.onGround() && !playerFlying && !p.isInWater() && !p.isSleeping()
                && !p.isPassenger();

        switch (state) {
            case SHOULDER:
                if (playerStill) {
                    stillTicks++;
                    // 20 ticks per second, e.g. petBoredSeconds 5 needs 100 idle ticks.
                    if (stillTicks >= KiemConfig.petBoredSeconds * 20) {
                        startHopDown(p, level);
                    }
                } else {
                    stillTicks = 0;
                }
                break;

            case HOPPING_DOWN: {
                stateTicks++;
                // prog runs 0.1, 0.2 … 1.0. The start is the shoulder, recomputed each tick so it
                // follows the player. The arc sin(prog·π)·0.35 peaks at 0.35 on tick 5 and is 0 on
                // tick 10.
                float prog = Math.min(1f, stateTicks / 10f);
                Vec3 sh = shoulderWorldPos(p);
                double floorY = findFloorY(level, targetX, p.getY(), targetZ);
                x = Mth.lerp(prog, sh.x, targetX);
                z = Mth.lerp(prog, sh.z, targetZ);
                double baseY = Mth.lerp(prog, sh.y, floorY);
                hopArcY = (float) Math.sin(prog * Math.PI) * 0.35f;
                y = baseY;
                // atan2(-dx, dz) gives a Minecraft yaw, where 0 faces +Z.
                yaw = approachAngle(yaw, (float) Math.toDegrees(Math.atan2(-(targetX - sh.x), (targetZ - sh.z))), 25f);
                walkSpeed = 0.25f;
                walkPos += 0.3f;
                if (stateTicks >= 10) {
                    state = State.ROAMING;
                    stateTicks = 0;
                    hopArcY = 0f; prevHopArcY = 0f;
                    // Landing rests for 25 to 59 ticks before the first wander target.
                    pauseTicks = 25 + RNG.nextInt(35);
                    waitTicks = 0;
                }
                break;
            }

            case ROAMING: {
                stateTicks++;
                double dxP = p.getX() - x;
                double dzP = p.getZ() - z;
                double distP = Math.hypot(dxP, dzP);

                if (playerFlying) { state = State.RETURNING; stateTicks = 0; break; }
                if (fullGround) {
                    // In GROUND mode the pet never returns on its own. It is re-placed beside the
                    // player if more than 9 blocks away or too far vertically (4.5 blocks, or 10
                    // when either of them is in water). Other modes return past 4.6 blocks
                    // horizontally or 2.6 vertically, or when the player swims or sleeps.
                    double maxVert = (!inWater && !p.isInWater()) ? 4.5 : 10.0;
                    if (distP > 9.0 || Math.abs(p.getY() - y) > maxVert) {
                        spawnNearPlayer(p, level);
                        break;
                    }
                } else if (distP > 4.6 || Math.abs(p.getY() - y) > 2.6 || p.isInWater() || p.isSleeping()) {
                    state = State.RETURNING; stateTicks = 0; break;
                }

                // Horizontal speed above about 0.045 blocks per tick counts as moving. In GROUND
                // mode, being more than 1.75 blocks from the player does too.
                boolean playerMoving = vel.horizontalDistanceSqr() > 0.002 || (fullGround && distP > 1.75);
                if (playerMoving) {
                    waitTicks++;
                    float bodyRad = (float) Math.toRadians(p.yBodyRot);
                    double sideSign = "LEFT".equalsIgnoreCase(KiemConfig.shoulderPetSide) ? 1.0 : -1.0;
                    // The follow point is 0.95 blocks along the body's facing and 0.65 toward the
                    // configured side. It is recomputed every moving tick, and any rest is
                    // cancelled.
                    targetX = p.getX() - Math.sin(bodyRad) * 0.95 + Math.cos(bodyRad) * 0.65 * sideSign;
                    targetZ = p.getZ() + Math.cos(bodyRad) * 0.95 + Math.sin(bodyRad) * 0.65 * sideSign;
                    pauseTicks = 0;
                    if (!fullGround && waitTicks > 55) {
                        state = State.RETURNING; stateTicks = 0; break;
                    }
                } else {
                    waitTicks = 0;
                }

                double dx = targetX - x;
                double dz = targetZ - z;
                double distT = Math.hypot(dx, dz);

                // While resting, stride decays by a quarter per tick. Whenever the count hits a
                // multiple of 30 (0 included), there is a 60% chance to turn up to 18° toward the
                // player. At 0 a fresh random target is drawn.
                if (pauseTicks > 0) {
                    pauseTicks--;
                    walkSpeed = Mth.lerp(0.25f, walkSpeed, 0f);
                    if (pauseTicks % 30 == 0 && RNG.nextFloat() < 0.6f) {
                        float toPlayer = (float) Math.toDegrees(Math.atan2(-(p.getX() - x), p.getZ() - z));
                        yaw = approachAngle(yaw, toPlayer, 18f);
                    }
                    if (pauseTicks == 0) pickNewRoamTarget(p);
                } else if (distT > 0.14) {
                    // The follow speed grows with distance. In GROUND mode it is 0.08 + 0.07·d,
                    // capped at 0.24, so d = 2 gives 0.22. Other modes use 0.06 + 0.05·d, capped
                    // at 0.16. Idle wandering uses 0.065.
                    double spd = playerMoving
                            ? (fullGround ? Math.min(0.24, 0.08 + distT * 0.07) : Math.min(0.16, 0.06 + distT * 0.05))
                            : 0.065;
                    double stepX = dx / distT * spd;
                    double stepZ = dz / distT * spd;
                    double nextSurface = findSurfaceY(level, x + stepX, y, z + stepZ);
                    // The pet steps only if the surface ahead is within 1.25 blocks of its height.
                    // Otherwise it picks a new target and rests 15 ticks, so it does not climb
                    // walls or walk off drops.
                    if (Math.abs(nextSurface - y) <= 1.25) {
                        x += stepX;
                        z += stepZ;
                        float targetYaw = (float) Math.toDegrees(Math.atan2(-stepX, stepZ));
                        yaw = approachAngle(yaw, targetYaw, 22f);
                        // Stride scales with speed, e.g. 0.065 × 12 = 0.78.
                        walkSpeed = (float) (spd * 12);
                        walkPos += walkSpeed * 0.55f;
                    } else {
                        pickNewRoamTarget(p);
                        pauseTicks = 15;
                    }
                } else {
                    walkSpeed = Mth.lerp(0.25f, walkSpeed, 0f);
                    // Within 0.14 blocks counts as arrived, and the pet rests 30 to 84 ticks.
                    pauseTicks = 30 + RNG.nextInt(55);
                }

                double targetY = findSurfaceY(level, x, y, z);
                // Height eases 35% of the way each tick, smoothing steps and slabs.
                y = Mth.lerp(0.35, y, targetY);

                // Water is sampled 0.12 above the feet. Leaving water starts the 18-tick shake,
                // and swimAmount eases 22% per tick toward 1 or 0.
                inWater = isWaterAt(level, x, y + 0.12, z);
                if (wasInWater && !inWater) dryShakeTicks = 18;
                wasInWater = inWater;
                swimAmount = Mth.lerp(0.22f, swimAmount, inWater ? 1f : 0f);
                hopArcY = 0f;
                break;
            }

            case RETURNING: {
                stateTicks++;
                // The blend factor 0.35 + 0.45·prog rises from about 0.41 on tick 1 to 0.8 on tick
                // 8. The pet ends close to the shoulder, and reset then switches it to shoulder
                // rendering. The arc peaks at 0.32 on tick 4.
                float prog = Math.min(1f, stateTicks / 8f);
                Vec3 sh = shoulderWorldPos(p);
                x = Mth.lerp(prog * 0.45f + 0.35f, x, sh.x);
                z = Mth.lerp(prog * 0.45f + 0.35f, z, sh.z);
                y = Mth.lerp(prog * 0.45f + 0.35f, y, sh.y);
                hopArcY = (float) Math.sin(prog * Math.PI) * 0.32f;
                yaw = approachAngle(yaw, p.yBodyRot, 30f);
                walkSpeed = 0.2f;
                walkPos += 0.25f;
                if (stateTicks >= 8) {
                    reset();
                }
                break;
            }
        }
    }

    /**
     * Places the pet 0.85 blocks toward the configured side and 0.45 forward, on the floor there.
     * Setting prev to the same values keeps interpolation from streaking from the old spot. It
     * then rests 20 ticks.
     */
    private static void spawnNearPlayer(LocalPlayer p, ClientLevel level) {
        float bodyRad = (float) Math.toRadians(p.yBodyRot);
        double sideSign = "LEFT".equalsIgnoreCase(KiemConfig.shoulderPetSide) ? 1.0 : -1.0;
        x = p.getX() + Math.cos(bodyRad) * 0.85 * sideSign - Math.sin(bodyRad) * 0.45;
        z = p.getZ() + Math.sin(bodyRad) * 0.85 * sideSign + Math.cos(bodyRad) * 0.45;
        y = findFloorY(level, x, p.getY(), z);
        prevX = x;
        prevY = y;
        prevZ = z;
        targetX = x;
        targetZ = z;
        yaw = p.yBodyRot;
        prevYaw = yaw;
        state = State.ROAMING;
        stateTicks = 0;
        hopArcY = 0f;
        prevHopArcY = 0f;
        pauseTicks = 20;
    }

    /**
     * The pet starts at the shoulder and aims at the same side-and-forward spot that
     * spawnNearPlayer uses.
     */
    private static void startHopDown(LocalPlayer p, ClientLevel level) {
        Vec3 sh = shoulderWorldPos(p);
        x = sh.x; y = sh.y; z = sh.z;
        prevX = x; prevY = y; prevZ = z;
        yaw = p.yBodyRot; prevYaw = yaw;

        float bodyRad = (float) Math.toRadians(p.yBodyRot);
        double sideSign = "LEFT".equalsIgnoreCase(KiemConfig.shoulderPetSide) ? 1.0 : -1.0;
        targetX = p.getX() + Math.cos(bodyRad) * 0.85 * sideSign - Math.sin(bodyRad) * 0.45;
        targetZ = p.getZ() + Math.sin(bodyRad) * 0.85 * sideSign + Math.cos(bodyRad) * 0.45;

        state = State.HOPPING_DOWN;
        stateTicks = 0;
        hopArcY = 0f; prevHopArcY = 0f;
        stillTicks = 0;
    }

    /**
     * Picks a random point on a ring 0.75 to 2.2 blocks around the player, not the pet.
     */
    private static void pickNewRoamTarget(LocalPlayer p) {
        double angle = RNG.nextDouble() * Math.PI * 2;
        double rad = 0.75 + RNG.nextDouble() * 1.45;
        targetX = p.getX() + Math.cos(angle) * rad;
        targetZ = p.getZ() + Math.sin(angle) * rad;
    }

    /**
     * The shoulder is 0.36 blocks to the configured side, and 1.42 blocks above the feet (1.15
     * when crouching).
     */
    private static Vec3 shoulderWorldPos(LocalPlayer p) {
        float bodyRad = (float) Math.toRadians(p.yBodyRot);
        double sideSign = "LEFT".equalsIgnoreCase(KiemConfig.shoulderPetSide) ? 1.0 : -1.0;
        double sx = p.getX() + Math.cos(bodyRad) * 0.36 * sideSign;
        double sz = p.getZ() + Math.sin(bodyRad) * 0.36 * sideSign;
        double sy = p.getY() + (p.isCrouching() ? 1.15 : 1.42);
        return new Vec3(sx, sy, sz);
    }

    private static boolean isWaterAt(ClientLevel level, double wx, double wy, double wz) {
        BlockPos pos = BlockPos.containing(wx, wy, wz);
        return level.getFluidState(pos).is(FluidTags.WATER);
    }

    /**
     * If the block at refY + 0.5 is water, it climbs up to 24 water blocks and returns the top
     * fluid height minus 0.14, so the pet floats slightly sunk. It keeps refY if that is more than
     * 2.5 above. Otherwise it scans five blocks down from floor(refY + 1.2) and returns the first
     * water surface or collision top. E.g. refY 64.0 scans 65 to 61, and a bottom slab at 64 gives
     * 64.5. If nothing is found, it returns refY.
     */
    private static double findSurfaceY(ClientLevel level, double wx, double refY, double wz) {
        int bx = Mth.floor(wx);
        int bz = Mth.floor(wz);
        int checkY = Mth.floor(refY + 0.5);
        BlockPos checkPos = new BlockPos(bx, checkY, bz);

        if (level.getFluidState(checkPos).is(FluidTags.WATER)) {
            int topY = checkY;
            for (int up = 1; up <= 24; up++) {
                BlockPos above = new BlockPos(bx, checkY + up, bz);
                if (level.getFluidState(above).is(FluidTags.WATER)) {
                    topY = checkY + up;
                } else {
                    break;
                }
            }
            BlockPos topPos = new BlockPos(bx, topY, bz);
            double surfaceY = topY + level.getFluidState(topPos).getHeight(level, topPos) - 0.14;
            if (surfaceY - refY > 2.5) return refY;
            return surfaceY;
        }

        int startY = Mth.floor(refY + 1.2);
        for (int by = startY; by >= startY - 4; by--) {
            BlockPos pos = new BlockPos(bx, by, bz);
            FluidState fluid = level.getFluidState(pos);
            if (fluid.is(FluidTags.WATER)) {
                return by + fluid.getHeight(level, pos) - 0.14;
            }
            BlockState bs = level.getBlockState(pos);
            VoxelShape shape = bs.getCollisionShape(level, pos);
            if (!shape.isEmpty()) {
                return by + shape.max(Direction.Axis.Y);
            }
        }
        return refY;
    }

    private static double findFloorY(ClientLevel level, double wx, double refY, double wz) {
        return findSurfaceY(level, wx, refY, wz);
    }

    /**
     * wrapDegrees turns the shortest way round, so from 170 to -170 the difference is +20. Each
     * call turns at most maxStep degrees.
     */
    private static float approachAngle(float current, float target, float maxStep) {
        float diff = Mth.wrapDegrees(target - current);
        return current + Mth.clamp(diff, -maxStep, maxStep);
    }

    /**
     * pt is the partial tick in [0, 1], blending the previous tick's value into the current one.
     */
    public static double getRenderX(float pt) { return Mth.lerp(pt, prevX, x); }
    public static double getRenderY(float pt) {
        // The hop arc is added on top of the eased ground height.
        return Mth.lerp(pt, prevY, y) + Mth.lerp(pt, prevHopArcY, hopArcY);
    }
    public static double getRenderZ(float pt) { return Mth.lerp(pt, prevZ, z); }
    /**
     * rotLerp avoids spinning the long way across the ±180° seam.
     */
    public static float getRenderYaw(float pt) { return Mth.rotLerp(pt, prevYaw, yaw); }
    public static float getRenderWalkPos(float pt) { return Mth.lerp(pt, prevWalkPos, walkPos); }
    public static float getRenderWalkSpeed(float pt) { return Mth.lerp(pt, prevWalkSpeed, walkSpeed); }
    public static float getRenderSwimAmount(float pt) { return Mth.lerp(pt, prevSwimAmount, swimAmount); }
    /**
     * Fades from 1 to 0 across the 18 shake ticks, e.g. 18 ticks left at pt 0.5 gives about 0.97.
     */
    public static float getRenderDryShake(float pt) {
        if (dryShakeTicks <= 0) return 0f;
        float remaining = dryShakeTicks - pt;
        return Math.max(0f, remaining / 18f);
    }

    public static float getAge(float pt) { return petAge + pt; }
    public static State getState() { return state; }
}
