/*
 * Spawns vanilla particles around the local player, choosing the pattern from the effect name in
 * KiemConfig.cosmeticTrailEffect. tick is the only entry point: it validates the player and level,
 * resolves the effect through CosmeticCatalog.TrailEffectType.fromName, and derives moving,
 * sprinting, on-ground and jump-takeoff flags. It then dispatches to one per-effect method, which
 * only calls level.addParticle. Static fields carry the previous level, player id, tickCount,
 * position and ground flag between calls. reset clears them when the effect is off, the player is
 * missing or hidden, or a level change, respawn or large jump in position is seen. Particles are
 * spawned at most once per change of the player's tickCount, however often tick is called.
 */
package com.example.client.cosmetic;

import com.example.client.KiemConfig;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.core.particles.SimpleParticleType;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.Vec3;

/**
 * Client-side particle trail engine for cosmetic effects.
 *
 * Spawns lightweight vanilla particles around the local player based on the
 * currently selected {@link CosmeticCatalog.TrailEffectType}.
 *
 * All particle types used (WITCH, ENCHANT, SOUL_FIRE_FLAME, END_ROD,
 * SMOKE, LARGE_SMOKE, SQUID_INK, PORTAL, SNOWFLAKE, CHERRY_LEAVES) are
 * standard MC particle types — no custom particle registration required.
 */
public final class CosmeticTrailManager {

    private CosmeticTrailManager() {}

    // Tracks the player tick to drive animation
    private static int prevAge = -1;
    /**
     * Holds the entity id of the player seen on the last call, or -1 after a reset. A different id
     * means a new player entity, which is treated like a respawn.
     */
    private static int prevPlayerId = -1;
    /**
     * Position from the previous call. It serves as the baseline for both the 4-block teleport
     * check and the horizontal moved distance. When it is null, that distance counts as 0.
     */
    private static Vec3 prevPos = null;
    /**
     * Compared by reference, so any new ClientLevel instance counts as a level change even if it
     * represents the same dimension.
     */
    private static ClientLevel prevLevel = null;
    // Whether player is on ground on the PREVIOUS tick (to detect jump takeoff)
    private static boolean wasOnGround = true;

    /** Called once per client tick. */
    public static void tick(Minecraft mc) {
        // A null Minecraft returns without calling reset, so the stored state survives that call.
        if (mc == null) return;
        Player player = mc.player;
        ClientLevel level = mc.level;

        // With no player or no level there is nothing to track, so state is cleared and the next
        // valid call starts fresh.
        if (player == null || level == null) {
            reset();
            return;
        }

        CosmeticCatalog.TrailEffectType effect =
                CosmeticCatalog.TrailEffectType.fromName(KiemConfig.cosmeticTrailEffect);

        // Hidden states (invisible, spectator, sleeping) and OFF all clear the history, so no
        // stale deltas carry over when the trail resumes.
        if (effect == CosmeticCatalog.TrailEffectType.OFF
                || player.isInvisible()
                || player.isSpectator()
                || player.isSleeping()) {
            reset();
            return;
        }

        // Detect level change or player respawn — reset state to avoid stale deltas
        Vec3 pos = player.position();
        int age = player.tickCount;
        // Resets on any of four conditions: a new level instance, a different entity id, tickCount
        // going backwards, or a move of more than 4 blocks since the last call (distanceToSqr
        // above 16 = 4²). For example, a 5-block teleport gives 25 > 16 and triggers a reset.
        if (level != prevLevel
                || player.getId() != prevPlayerId
                || age < prevAge
                || (prevPos != null && prevPos.distanceToSqr(pos) > 16.0)) {
            reset();
        }
        // These are stored after the check so the next call compares against current values. After
        // a reset, prevPos is null, so this tick's movedDistSqr becomes 0.
        prevLevel = level;
        prevPlayerId = player.getId();

        // Store previous position and skip if no new game tick has passed
        Vec3 lastPos = prevPos;
        // prevPos is updated even when the next line returns early. lastPos therefore always holds
        // the position from the most recent call, not necessarily from the previous game tick.
        prevPos = pos;
        // Stops a second call within the same game tick from spawning twice; for example, two
        // calls at age 100 spawn only once. After a reset, prevAge is -1, so the next call
        // proceeds.
        if (age == prevAge) return; // no new game tick yet
        prevAge = age;

        Vec3 delta = player.getDeltaMovement();
        // Only x and z count, so vertical motion from jumping or falling alone never marks the
        // player as moving.
        double horizSpeedSqr = delta.x * delta.x + delta.z * delta.z;
        double movedDistSqr = lastPos == null
            ? 0.0
            : (pos.x - lastPos.x) * (pos.x - lastPos.x)
              + (pos.z - lastPos.z) * (pos.z - lastPos.z);
        // Either condition is enough. 0.0009 is a horizontal speed of 0.03 blocks per tick
        // squared, and 0.0004 is a moved distance of 0.02 blocks squared. For example, a velocity
        // of (0.02, 0.02) gives 0.0008 and fails the speed test, but a position change of 0.025
        // gives 0.000625 and still counts as moving.
        boolean moving = horizSpeedSqr > 0.0009 || movedDistSqr > 0.0004;
        boolean sprinting = player.isSprinting();
        boolean onGround = player.onGround();

        // Jump takeoff: was on ground last tick, now in the air, upward velocity
        boolean jumped = wasOnGround && !onGround && delta.y > 0.1;
        // Updated on every processed tick, so takeoff is reported only on the first airborne tick.
        // The delta.y > 0.1 requirement leaves out stepping off a ledge, where vertical speed is
        // not upward.
        wasOnGround = onGround;

        // Only the snowflake and petal effects use this flag, switching to lower height bands in
        // first person.
        boolean firstPerson = mc.options.getCameraType().isFirstPerson();
        RandomSource rng = level.getRandom();

        switch (effect) {
            case JUMP_MAGIC_CIRCLE   -> tickJumpMagicCircle(level, pos, age, jumped, onGround, delta);
            case SHADOW_SMOKE        -> tickShadowSmoke(level, pos, age, moving, sprinting, rng);
            case SNOWFLAKE_AURA      -> tickSnowflakeAura(level, pos, age, moving, firstPerson, rng);
            case CRIMSON_PETALS      -> tickCrimsonPetals(level, pos, age, moving, firstPerson, rng);
            // OFF never reaches this switch, because the earlier check returns for it.
            default -> { }
        }
    }

    // ─────────────────────────────────────────────
    //  Jump Magic Circle
    // ─────────────────────────────────────────────

    private static void tickJumpMagicCircle(ClientLevel level, Vec3 pos, int age,
            boolean jumped, boolean onGround, Vec3 delta) {

        // Ring rotation in radians, advancing 0.28 per tick; for example, age 10 gives 2.8 rad.
        // Successive jumps therefore start the ring at different angles.
        double rotOffset = age * 0.28;

        if (jumped) {
            // Burst of particles forming a circle at the takeoff position when leaving ground
            double y = pos.y + 0.04;
            int outerCount = 16;
            // Places 16 points every 22.5° at radius 0.72, alternating WITCH on even indices and
            // ENCHANT on odd ones. Each particle moves outward along (cos, sin) × 0.035, so the
            // ring spreads. Indices 0, 4, 8 and 12 add a soul-fire flame at 0.85 of the radius.
            for (int i = 0; i < outerCount; i++) {
                double angle = rotOffset + (2.0 * Math.PI * i / outerCount);
                double cos = Math.cos(angle);
                double sin = Math.sin(angle);
                double r = 0.72;
                // Alternate between witch/enchant particles for variety
                SimpleParticleType type = (i % 2 == 0) ? ParticleTypes.WITCH : ParticleTypes.ENCHANT;
                level.addParticle(type,
                        pos.x + cos * r, y, pos.z + sin * r,
                        cos * 0.035, 0.012, sin * 0.035);
                if (i % 4 == 0) {
                    level.addParticle(ParticleTypes.SOUL_FIRE_FLAME,
                            pos.x + cos * (r * 0.85), y + 0.02, pos.z + sin * (r * 0.85),
                            cos * 0.02, 0.025, sin * 0.02);
                }
            }
            // Counter-rotating inner ring
            int innerCount = 8;
            // Places 8 END_ROD points at radius 0.42. The negated offset turns this ring the
            // opposite way as age grows. The 4 even indices add a rising soul flame at radius
            // 0.22.
            for (int i = 0; i < innerCount; i++) {
                double angle = -rotOffset + (2.0 * Math.PI * i / innerCount);
                double cos = Math.cos(angle);
                double sin = Math.sin(angle);
                level.addParticle(ParticleTypes.END_ROD,
                        pos.x + cos * 0.42, y + 0.02, pos.z + sin * 0.42,
                        cos * 0.015, 0.025, sin * 0.015);
                if (i % 2 == 0) {
                    level.addParticle(ParticleTypes.SOUL_FIRE_FLAME,
                            pos.x + cos * 0.22, y + 0.03, pos.z + sin * 0.22,
                            0.0, 0.03, 0.0);
                }
            }
        } else if (!onGround && delta.y > 0.04) {
            // During ascent: sparse upward trail spiral
            double spiralAngle = age * 0.85;
            // The ascent branch runs on airborne ticks after takeoff while delta.y > 0.04,
            // spinning 0.85 rad per tick. END_ROD sits at the spiral angle, and the point opposite
            // alternates soul fire on even ages with ENCHANT on odd ones. Falling or hovering
            // emits nothing.
            double r = 0.36;
            double cos = Math.cos(spiralAngle);
            double sin = Math.sin(spiralAngle);
            level.addParticle(ParticleTypes.END_ROD,
                    pos.x + cos * r, pos.y + 0.12, pos.z + sin * r,
                    0.0, 0.02, 0.0);
            if (age % 2 == 0) {
                level.addParticle(ParticleTypes.SOUL_FIRE_FLAME,
                        pos.x - cos * r, pos.y + 0.08, pos.z - sin * r,
                        0.0, 0.025, 0.0);
            } else {
                level.addParticle(ParticleTypes.ENCHANT,
                        pos.x - cos * (r * 0.8), pos.y + 0.15, pos.z - sin * (r * 0.8),
                        0.0, 0.015, 0.0);
            }
        }
    }

    // ─────────────────────────────────────────────
    //  Shadow Smoke Helix
    // ─────────────────────────────────────────────

    private static void tickShadowSmoke(ClientLevel level, Vec3 pos, int age,
            boolean moving, boolean sprinting, RandomSource rng) {

        // Two intertwining helix arms
        double helixAngle = age * (sprinting ? 0.55 : 0.35);
        // The helix turns 0.55 rad per tick when sprinting and 0.35 otherwise. Its radius widens
        // from 0.28 to 0.34 while moving.
        double radius = moving ? 0.34 : 0.28;

        // The two arm heights oscillate in antiphase by ±0.10. When the sine is 1, py1 = y+0.24
        // and py2 = y+0.14, so the arms trade heights each cycle.
        double py1 = pos.y + 0.14 + Math.sin(age * 0.25) * 0.10;
        double py2 = pos.y + 0.24 - Math.sin(age * 0.25) * 0.10;

        if (moving) {
            // Arm 1: SMOKE rising
            double cos = Math.cos(helixAngle);
            double sin = Math.sin(helixAngle);
            // Arm 2 sits at the diametrically opposite point (−cos, −sin). The two velocities are
            // opposite tangents, which makes the pair swirl around the player.
            level.addParticle(ParticleTypes.SMOKE,
                    pos.x + cos * radius, py1, pos.z + sin * radius,
                    -sin * 0.015, 0.016, cos * 0.015);
            // Arm 2: SQUID_INK (shadow accent)
            level.addParticle(ParticleTypes.SQUID_INK,
                    pos.x - cos * radius, py2, pos.z - sin * radius,
                    sin * 0.015, 0.012, -cos * 0.015);
            // Shadow footprint trail on the ground
            if (sprinting || age % 2 == 0) {
                // The footprint offset is random within ±0.16 on x and z. It spawns on every tick
                // while sprinting and on even ticks otherwise.
                double trailX = (rng.nextDouble() - 0.5) * 0.32;
                double trailZ = (rng.nextDouble() - 0.5) * 0.32;
                level.addParticle(ParticleTypes.LARGE_SMOKE,
                        pos.x + trailX, pos.y + 0.06, pos.z + trailZ,
                        0.0, 0.014, 0.0);
                // Portal sparkle mixed into shadow
                level.addParticle(ParticleTypes.PORTAL,
                        pos.x + cos * 0.26, pos.y + 0.32, pos.z + sin * 0.26,
                        0.0, 0.012, 0.0);
            }
            // While sprinting, an extra smoke wisp appears a quarter turn ahead of arm 1, at
            // radius 0.38.
            if (sprinting) {
                // Extra dense wisp during dash
                double extraAngle = helixAngle + Math.PI / 2.0;
                level.addParticle(ParticleTypes.SMOKE,
                        pos.x + Math.cos(extraAngle) * 0.38, pos.y + 0.10, pos.z + Math.sin(extraAngle) * 0.38,
                        0.0, 0.020, 0.0);
            }
        } else {
            // Idle shimmer — sparse, floating gently
            if (age % 3 == 0) {
                // When idle, smoke spawns only on every third tick. Ink appears only when age is
                // also a multiple of 6, i.e. on every second of those ticks.
                double cos = Math.cos(helixAngle);
                double sin = Math.sin(helixAngle);
                level.addParticle(ParticleTypes.SMOKE,
                        pos.x + cos * radius, py1, pos.z + sin * radius,
                        0.0, 0.010, 0.0);
                if (age % 6 == 0) {
                    level.addParticle(ParticleTypes.SQUID_INK,
                            pos.x - cos * radius, py2, pos.z - sin * radius,
                            0.0, 0.008, 0.0);
                }
            }
        }
    }

    // ─────────────────────────────────────────────
    //  Snowflake Aura
    // ─────────────────────────────────────────────

    private static void tickSnowflakeAura(ClientLevel level, Vec3 pos, int age,
            boolean moving, boolean firstPerson, RandomSource rng) {

        int interval = moving ? 2 : 3;
        // Spawns on every 2nd tick while moving and every 3rd tick while idle, counting from the
        // player's tickCount rather than from when the effect was chosen.
        if (age % interval != 0) return;

        double baseAngle = age * 0.18;
        // The height band runs from 1.05 to 2.05 above the feet in third person and from 0.45 to
        // 1.15 in first person.
        double minY = firstPerson ? 0.45 : 1.05;
        double maxY = firstPerson ? 1.15 : 2.05;

        // Two snowflakes per spawn tick at opposite angles
        for (int i = 0; i < 2; i++) {
            // Two flakes sit half a turn apart, each jittered by up to ±0.225 rad, at a radius of
            // 0.48 to 0.78. They drift tangentially at 0.012 while sinking at 0.018.
            double angle = baseAngle + (i * Math.PI) + (rng.nextDouble() - 0.5) * 0.45;
            double r = 0.48 + rng.nextDouble() * 0.30;
            double py = pos.y + minY + rng.nextDouble() * (maxY - minY);
            level.addParticle(ParticleTypes.SNOWFLAKE,
                    pos.x + Math.cos(angle) * r, py, pos.z + Math.sin(angle) * r,
                    -Math.sin(angle) * 0.012, -0.018, Math.cos(angle) * 0.012);
        }

        // Occasional end-rod sparkle
        if (age % 6 == 0) {
            // Since 6 is a multiple of both 2 and 3, this sparkle tick always passes the interval
            // check above. Its height runs from 1.45 to 1.90 in third person or from 0.75 to 1.20
            // in first person.
            double glintAngle = baseAngle * 1.4 + rng.nextDouble() * Math.PI;
            double r = 0.42 + rng.nextDouble() * 0.25;
            double py = pos.y + (firstPerson ? 0.75 : 1.45) + rng.nextDouble() * 0.45;
            level.addParticle(ParticleTypes.END_ROD,
                    pos.x + Math.cos(glintAngle) * r, py, pos.z + Math.sin(glintAngle) * r,
                    0.0, -0.005, 0.0);
        }

        // Foot-level flakes when moving
        if (moving) {
            // While moving, one flake appears at a random angle at a radius of 0.18 to 0.40,
            // drifting outward along that angle.
            double footAngle = rng.nextDouble() * Math.PI * 2.0;
            double r = 0.18 + rng.nextDouble() * 0.22;
            level.addParticle(ParticleTypes.SNOWFLAKE,
                    pos.x + Math.cos(footAngle) * r, pos.y + 0.06, pos.z + Math.sin(footAngle) * r,
                    Math.cos(footAngle) * 0.010, 0.004, Math.sin(footAngle) * 0.010);
        }
    }

    // ─────────────────────────────────────────────
    //  Crimson Petal Drift
    // ─────────────────────────────────────────────

    private static void tickCrimsonPetals(ClientLevel level, Vec3 pos, int age,
            boolean moving, boolean firstPerson, RandomSource rng) {

        // Spawns on every tick while moving and on even ticks while idle.
        int interval = moving ? 1 : 2;
        if (age % interval != 0) return;

        // Two counter-phased Lissajous petal paths for elegant twin spirals
        double t = age * 0.18;
        double minY = firstPerson ? 0.25 : 0.40;
        double maxY = firstPerson ? 1.05 : 1.75;
        // In third person, midY is 1.075 and ampY is 0.675, so petal heights span 0.40 to 1.75. In
        // first person they span 0.25 to 1.05 (0.65 ± 0.40).
        double midY = (minY + maxY) * 0.5;
        double ampY = (maxY - minY) * 0.5;

        // Petal 1
        double x1 = Math.sin(t) * 0.65;
        // Using sin(t) for x and sin(2t) for z traces a figure-eight of half-width 0.65 by 0.42.
        // The vertical term uses 0.8t, so height cycles slower than the horizontal path.
        double z1 = Math.sin(t * 2.0) * 0.42;
        double y1 = pos.y + midY + Math.sin(t * 0.8) * ampY;
        // The velocity follows the cosines of the same phases, scaled by 0.018, plus a steady sink
        // of 0.008.
        level.addParticle(ParticleTypes.CHERRY_LEAVES,
                pos.x + x1, y1, pos.z + z1,
                Math.cos(t) * 0.018, -0.008, Math.cos(t * 2.0) * 0.018);

        // Petal 2 — opposite phase
        double t2 = t + Math.PI;
        // Shifting by π negates sin(t), mirroring x, but leaves sin(2t) unchanged, so z keeps the
        // same sign at a slightly smaller amplitude. The height uses cos instead of sin, placing
        // petal 2 a quarter cycle apart vertically.
        double x2 = Math.sin(t2) * 0.60;
        double z2 = Math.sin(t2 * 2.0) * 0.40;
        double y2 = pos.y + midY + Math.cos(t * 0.8) * ampY;
        level.addParticle(ParticleTypes.CHERRY_LEAVES,
                pos.x + x2, y2, pos.z + z2,
                Math.cos(t2) * 0.018, -0.008, Math.cos(t2 * 2.0) * 0.018);
    }

    // ─────────────────────────────────────────────
    //  Reset
    // ─────────────────────────────────────────────

    private static void reset() {
        // Restores the no-history state. A null prevPos makes the next moved distance 0, a prevAge
        // of -1 lets the next call run, and wasOnGround returns to true.
        prevLevel = null;
        prevPlayerId = -1;
        prevAge = -1;
        prevPos = null;
        wasOnGround = true;
    }
}
