/*
 * Runs a per-client-tick simulation of three gargoyle figures orbiting the local player, keeping
 * all state in static fields that renderers read through the getters. tick gates on config, player
 * state and camera, wipes everything through clear when the level, player id or tick counter
 * changes, and ignores repeat calls within one player tick. Each new tick it shifts stored
 * world-space points by a scaled player movement delta, then advances each gargoyle's wings,
 * lunge, head look and jaw. It then pushes a tail point onto each trail, ages and moves the ember
 * cubes, spawns new ones and trims the cube list to a cap. sample layers the current lunge onto
 * the base orbit, so trails, mouth bursts and embers follow a lunging figure.
 */
package com.example.client.aura;

import com.example.client.KiemCompat;
import com.example.client.KiemConfig;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Random;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.Vec3;

/**
 * Client-side simulation of the VOID_GARGOYLE aura.
 *
 * Per tick it advances three wing gargoyles (jaw snarl/stare, wing flap cadence,
 * slow head look, circling orbit trails), spawns spiral ember cubes and
 * ground-hugging embers, and emits mouth flame bursts synced to jaw snarls.
 */
public final class VoidGargoyleManager {
    /**
     * Upper bound on CUBES; tick drops the oldest entries from the front of the list after
     * spawning.
     */
    private static final int MAX_CUBES = 85;
    /**
     * Fraction of the player's per-tick movement added to trails and cubes, so they follow the
     * player with lag; moving 1 block shifts them 0.65 blocks.
     */
    private static final double INERTIA_FACTOR = 0.65D;
    /**
     * Its speed is pushed from config on every orbitTime call, and clear resets it.
     */
    private static final SakuraOrbitClock CLOCK = new SakuraOrbitClock();
    private static final Random RANDOM = new Random();

    /**
     * A world-space cube whose pos and vel tick mutates in place; it is removed once the player's
     * tickCount minus bornAge reaches lifetime.
     */
    public static final class WorldCube {
        public Vec3 pos, vel;
        public final int bornAge, lifetime;
        public final float size, rotSpeed;
        public final int seed;
        public final boolean isObsidian;
        public WorldCube(Vec3 pos, Vec3 vel, int bornAge, int lifetime, float size, float rotSpeed, int seed, boolean isObsidian) {
            this.pos=pos; this.vel=vel; this.bornAge=bornAge; this.lifetime=lifetime;
            this.size=size; this.rotSpeed=rotSpeed; this.seed=seed; this.isObsidian=isObsidian;
        }
    }

    /** Per-gargoyle animation state (jaw snarl, wing flap, look direction, etc.). */
    public static final class GargoyleState {
        /**
         * -1 means idle; 0 arms a snarl that tick advances from 1 up to 20.
         */
        public int    snarlTick;
        /**
         * Counts down only while idle; reaching 0 or below starts a snarl.
         */
        public int    cooldown;
        /**
         * Keeps the mouth burst to one firing per snarl.
         */
        public boolean burstTriggered;
        /**
         * prevJaw and jaw are the previous and current tick values that getJawAngle interpolates;
         * recoil eases toward a per-phase target.
         */
        public float  prevJaw, jaw, recoil;
        /**
         * wingPhase keeps growing without wrapping; prevWingPhase holds last tick's value for
         * interpolation.
         */
        public float  prevWingPhase, wingPhase;
        public float  currentFlapSpeed, currentWingAmp;
        /**
         * -1 means no lunge; lungeAmount runs 0 to 1 and is read by sample.
         */
        public int    lungeTick;
        public float  lungeAmount;
        public float  lookYaw, lookPitch;

        /**
         * cd is the idle delay before the first snarl, and initPhase offsets the wing cycle.
         */
        public GargoyleState(int cd, float initPhase) {
            snarlTick         = -1;
            cooldown          = cd;
            burstTriggered    = false;
            prevWingPhase     = initPhase;
            wingPhase         = initPhase;
            currentFlapSpeed  = 0.36F;
            currentWingAmp    = 0.34F;
            lungeTick         = -1;
            lungeAmount       = 0.0F;
            lookYaw           = 0.0F;
            lookPitch         = 0.0F;
        }
    }

    /**
     * Maximum points per trail, newest at index 0.
     */
    public static final int TRAIL_LENGTH = 26;

    /**
     * One trail per gargoyle, indexed like STATES.
     */
    private static final List<Vec3>[] TRAILS  = new List[] { new ArrayList<>(TRAIL_LENGTH), new ArrayList<>(TRAIL_LENGTH), new ArrayList<>(TRAIL_LENGTH) };
    private static final List<WorldCube> CUBES = new ArrayList<>();

    /**
     * Cooldowns 25, 65 and 105 stagger the first snarls 40 ticks apart, and phases of about 0,
     * 2π/3 and 4π/3 keep the wings a third of a cycle apart.
     */
    private static final GargoyleState[] STATES = {
        new GargoyleState(25,           0.0F),
        new GargoyleState(65,  2.094F),
        new GargoyleState(105, 4.188F),
    };

    /**
     * level, playerId and previousAge detect a change of context that calls for a reset.
     */
    private static ClientLevel level;
    private static int previousAge = -1;
    private static int playerId    = -1;
    /**
     * Position at the last processed tick, used for the inertia delta; null right after clear.
     */
    private static Vec3 lastPlayerPos = null;
    /**
     * Round-robin index of the gargoyle that answers the next swing.
     */
    private static int nextAttacker   = 0;
    private static int attackCooldown = 0;

    private VoidGargoyleManager() {}

    /**
     * Reads the configured speed on every call, so config changes take effect even without
     * setSpeed.
     */
    public static float orbitTime(float age) {
        CLOCK.setSpeed(KiemConfig.voidGargoyleSpeed);
        return CLOCK.sample(age);
    }

    /**
     * A NaN or infinite speed becomes 1.0, then the value is clamped to 0.25 to 2.0, so 3.0
     * becomes 2.0; both the clock and config get the result.
     */
    public static void setSpeed(float speed) {
        if (!Float.isFinite(speed)) speed = 1.0F;
        speed = Math.max(0.25F, Math.min(2.0F, speed));
        CLOCK.setSpeed(speed);
        KiemConfig.voidGargoyleSpeed = speed;
    }

    /**
     * A lunge below 0.001 returns the base sample unchanged. Otherwise the figure moves along its
     * facing vector (-sin yaw, cos yaw): at lunge 1 and yaw 0 it shifts 0.45 in z and 0.14 up,
     * with pitch lowered by 0.12.
     */
    public static VoidGargoyleOrbit.Sample sample(float time, int index) {
        VoidGargoyleOrbit.Sample base = VoidGargoyleOrbit.sample(
            time, index,
            KiemConfig.voidGargoyleHeights[index],
            KiemConfig.voidGargoyleRadii[index],
            KiemConfig.voidGargoyleBob
        );
        float lunge = STATES[index].lungeAmount;
        if (lunge <= 0.001F) return base;
        double fwdX = -Math.sin(base.yaw()) * lunge * 0.45D;
        double fwdZ =  Math.cos(base.yaw()) * lunge * 0.45D;
        double upY  = lunge * 0.14D;
        return new VoidGargoyleOrbit.Sample(
            base.x() + fwdX, base.y() + upY, base.z() + fwdZ,
            base.yaw(), base.pitch() - lunge * 0.12F, base.roll(), base.direction()
        );
    }

    /**
     * Indexes outside 0 to 2 give 0.
     */
    public static float getJawAngle(int index, float partialTick) {
        if (index < 0 || index >= 3) return 0F;
        GargoyleState s = STATES[index];
        return Mth.lerp(partialTick, s.prevJaw, s.jaw);
    }

    /** Accumulated flap phase (from tick simulation) — use partialTick for smooth anim. */
    public static float getWingPhase(int index, float partialTick) {
        if (index < 0 || index >= 3) return 0F;
        GargoyleState s = STATES[index];
        return Mth.lerp(partialTick, s.prevWingPhase, s.wingPhase);
    }

    /** Current wing amplitude (0.1 gliding → 0.46 lunge). */
    public static float getWingAmp(int index) {
        // An out-of-range index gets the constructor's default amplitude.
        if (index < 0 || index >= 3) return 0.34F;
        return STATES[index].currentWingAmp;
    }

    public static float getRecoil(int index) {
        if (index < 0 || index >= 3) return 0F;
        return STATES[index].recoil;
    }

    /** Slow idle look yaw offset (radians) — 0 when the player is moving/gliding. */
    public static float getLookYaw(int index) {
        if (index < 0 || index >= 3) return 0.0F;
        return STATES[index].lookYaw;
    }

    /** Slow idle look pitch offset (radians). */
    public static float getLookPitch(int index) {
        if (index < 0 || index >= 3) return 0.0F;
        return STATES[index].lookPitch;
    }

    /**
     * Returns the live list that tick mutates; a bad index gets an immutable empty list.
     */
    public static List<Vec3> getTrail(int index) {
        if (index < 0 || index >= 3) return List.of();
        return TRAILS[index];
    }

    /**
     * The live list; tick adds, moves and removes entries.
     */
    public static List<WorldCube> getCubes() { return CUBES; }

    public static void tick(Minecraft client) {
        LocalPlayer player = client.player;
        // Either the active aura name or the separate flag turns the effect on.
        boolean enabled = "VOID_GARGOYLE".equals(KiemConfig.activeAura) || KiemConfig.voidGargoyleAuraEnabled;
        // Any disabling condition wipes all state, so re-enabling starts fresh.
        if (!enabled || player == null || client.level == null
            || player.isInvisible() || player.isSpectator() || player.isSleeping()
            || client.options.getCameraType().isFirstPerson()) {
            clear();
            return;
        }

        int age = player.tickCount;
        // A smaller tickCount, as after a respawn, also counts as a new context.
        if (client.level != level || player.getId() != playerId || age < previousAge) clear();

        level      = client.level;
        playerId   = player.getId();
        // Further calls within the same player tick return here, so the state does not advance
        // twice.
        if (age == previousAge) return;
        previousAge = age;

        Vec3 playerPos   = player.position();
        // Zero on the first tick after clear, since lastPlayerPos is then null.
        Vec3 inertiaDelta = lastPlayerPos != null ? playerPos.subtract(lastPlayerPos).scale(INERTIA_FACTOR) : Vec3.ZERO;
        // A scaled move over 4 blocks (a raw move over about 6.15) is treated as a jump:
        // everything resets and only the position is kept.
        if (inertiaDelta.lengthSqr() > 16.0D) { clear(); lastPlayerPos = playerPos; return; }
        lastPlayerPos = playerPos;

        // Horizontal speed above about 0.122 blocks per tick counts as sprinting even without the
        // sprint flag.
        boolean sprinting = player.isSprinting()
            || player.getDeltaMovement().horizontalDistanceSqr() > 0.015D;
        boolean gliding = player.isFallFlying();

        // The 14-tick cooldown spaces out attack reactions; each accepted swing restarts the lunge
        // and snarl of the next gargoyle in order 0, 1, 2.
        if (attackCooldown > 0) attackCooldown--;
        if (KiemCompat.isSwingingStart(player) && attackCooldown == 0) {
            GargoyleState attacker = STATES[nextAttacker];
            nextAttacker    = (nextAttacker + 1) % 3;
            attacker.lungeTick      = 0;
            attacker.snarlTick      = 0;
            attacker.burstTriggered = false;
            attackCooldown          = 14;
        }

        // One orbit time is shared by the state loop, trails and embers in this tick.
        float time = orbitTime(age);
        for (int i = 0; i < 3; i++) {
            GargoyleState s = STATES[i];

            // ── wing animation ────────────────────────────────────────────
            // Dynamic speed & amplitude based on player state.
            float targetSpeed, targetAmp;
            if (gliding) {
                // Gliding wings beat hard for 16 of every 70 ticks, each gargoyle offset by 27; at
                // age 60, gargoyle 1 gives 87 % 70 = 17, so it glides.
                boolean beatBurst = ((age + i * 27) % 70) < 16;
                targetSpeed = beatBurst ? 0.56F : 0.14F;
                targetAmp   = beatBurst ? 0.38F : 0.10F;
            } else if (sprinting) {
                targetSpeed = 0.62F;
                targetAmp   = 0.42F;
            } else {
                targetSpeed = 0.34F;
                targetAmp   = 0.32F;
            }
            // A lunge overrides every movement state.
            if (s.lungeTick >= 0) { targetSpeed = 0.72F; targetAmp = 0.46F; }

            // Eases 15% per tick; going from 0.34 toward 0.62 gives 0.382 on the first tick.
            s.currentFlapSpeed = Mth.lerp(0.15F, s.currentFlapSpeed, targetSpeed);
            s.currentWingAmp   = Mth.lerp(0.15F, s.currentWingAmp,   targetAmp);
            s.prevWingPhase    = s.wingPhase;
            s.wingPhase       += s.currentFlapSpeed;  // accumulated for smooth partialTick rendering

            // ── lunge forward on attack ────────────────────────────────────
            if (s.lungeTick >= 0) {
                // Ticks 1–3 rise along a quarter sine to 1, ticks 4–13 fall quadratically (tick 8:
                // t = 0.5 gives 0.25), and tick 14 ends the lunge.
                s.lungeTick++;
                if (s.lungeTick <= 3) {
                    s.lungeAmount = Mth.sin((s.lungeTick / 3.0F) * ((float) Math.PI / 2));
                } else if (s.lungeTick <= 13) {
                    float t = (s.lungeTick - 3) / 10.0F;
                    s.lungeAmount = (1.0F - t) * (1.0F - t);
                } else { s.lungeTick = -1; s.lungeAmount = 0; }
            }

            // ── slow head look (two-frequency sin for organic feel) ─────────
            float targetLookYaw   = (!sprinting && !gliding)
                ? (float)(Math.sin((age * 0.045D) + i * 2.3D) * 0.28D + Math.sin(age * 0.11D + i) * 0.08D)
                : 0F;
            float targetLookPitch = (!sprinting && !gliding)
                ? (float)(Math.cos((age * 0.055D) + i * 1.7D) * 0.14D)
                : 0F;
            // Eased 12% per tick, so the look drifts back to 0 gradually once the player moves;
            // yaw reaches at most 0.36 rad.
            s.lookYaw   = Mth.lerp(0.12F, s.lookYaw,   targetLookYaw);
            s.lookPitch = Mth.lerp(0.12F, s.lookPitch, targetLookPitch);

            // ── jaw snarl + stare + fire burst ───────────────────────────
            s.prevJaw = s.jaw;
            // Each tick the recoil target falls back to 0 unless a snarl phase sets one.
            float targetRecoil = 0.0F;

            // Snarl timeline: ticks 1–10 open to 0.45 as recoil pulls back to -0.85, ticks 11–12
            // snap to 0.78, ticks 13–16 hold, ticks 17–19 close, and tick 20 resets.
            if (s.snarlTick >= 0) {
                s.snarlTick++;
                if (s.snarlTick <= 10) {
                    // Open wide over 10 ticks (~0.5 s).
                    s.jaw = (s.snarlTick / 10.0F) * 0.45F;
                    targetRecoil = -(s.snarlTick / 10.0F) * 0.85F;
                } else if (s.snarlTick <= 12) {
                    // Peak open — fire the flame burst at tick 12.
                    s.jaw = 0.78F;
                    targetRecoil = 1.0F;
                    // The burst fires once, on tick 12.
                    if (s.snarlTick == 12 && !s.burstTriggered) {
                        s.burstTriggered = true;
                        spawnMouthFlameBurst(client, playerPos, i, time, age);
                    }
                } else if (s.snarlTick <= 16) {
                    // Hold the mouth open so the stare/flame reads clearly.
                    s.jaw = 0.78F;
                    targetRecoil = 0.55F;
                } else if (s.snarlTick <= 19) {
                    // Gradual close over 3 ticks (~0.15 s).
                    s.jaw = (20 - s.snarlTick) * 0.18F;
                    targetRecoil = 0.0F;
                } else {
                    s.jaw       = 0F;
                    s.snarlTick = -1;
                    s.burstTriggered = false;
                    // A fresh randomized wait based on the configured jaw rate.
                    s.cooldown  = nextCooldown();
                }
            } else {
                // Gentle idle: the jaw parts slightly at the peak of a slow sine cycle.
                float idleCycle = (float)Math.sin((age + i * 19) * 0.08F);
                // The jaw opens only while the sine is above 0.65, peaking at (1 − 0.65) × 0.42 =
                // 0.147.
                s.jaw = idleCycle > 0.65F ? (idleCycle - 0.65F) * 0.42F : 0.0F;
                // Setting snarlTick to 0 here makes the snarl begin at tick 1 on the next call.
                s.cooldown--;
                if (s.cooldown <= 0) {
                    s.snarlTick      = 0;
                    s.burstTriggered = false;
                }
            }
            // Eases 35% per tick toward the phase target.
            s.recoil = Mth.lerp(0.35F, s.recoil, targetRecoil);
        }

        // ── trails ────────────────────────────────────────────────────────
        for (int i = 0; i < 3; i++) {
            List<Vec3> trail = TRAILS[i];
            // Shifts stored points with the player; tiny deltas are skipped.
            if (inertiaDelta.lengthSqr() > 0.0000001D) {
                for (int k = 0; k < trail.size(); k++) {
                    trail.set(k, trail.get(k).add(inertiaDelta));
                }
            }
            VoidGargoyleOrbit.Sample orbit = sample(time, i);
            float yaw = orbit.yaw();
            // Tail sits just behind the gargoyle body
            Vec3 tailPos = playerPos.add(
                orbit.x() + Math.sin(yaw) * 0.22D,
                orbit.y(),
                orbit.z() - Math.cos(yaw) * 0.22D
            );
            // Newest point goes first, and the oldest is dropped once the trail exceeds
            // TRAIL_LENGTH.
            trail.add(0, tailPos);
            if (trail.size() > TRAIL_LENGTH) trail.remove(trail.size() - 1);
        }

        // ── ember cubes (world-space) ─────────────────────────────────────
        Iterator<WorldCube> it = CUBES.iterator();
        while (it.hasNext()) {
            WorldCube c = it.next();
            // Survivors move by inertia and then by velocity, and velocity decays 5% per tick.
            if (age - c.bornAge >= c.lifetime) {
                it.remove();
            } else {
                c.pos = c.pos.add(inertiaDelta).add(c.vel);
                c.vel = c.vel.scale(0.95D);
            }
        }

        // Spawning after the move step means new cubes do not move on their spawn tick.
        spawnSpiralEmberCubes(playerPos, time, age);
        spawnGroundEmberCubes(player, playerPos, age);

        // Removes the oldest cubes by insertion order; with 90 cubes, the first 5 go.
        if (CUBES.size() > MAX_CUBES) CUBES.subList(0, CUBES.size() - MAX_CUBES).clear();
    }

    /**
     * Rate 0 gives 110–179 ticks, rate 2 gives 35–64, and any other value gives 60–104.
     */
    private static int nextCooldown() {
        return switch (KiemConfig.voidGargoyleJawRate) {
            case 0  -> 110 + RANDOM.nextInt(70);
            case 2  -> 35  + RANDOM.nextInt(30);
            default -> 60  + RANDOM.nextInt(45);
        };
    }

    // ── flame burst ───────────────────────────────────────────────────────

    private static void spawnMouthFlameBurst(Minecraft client, Vec3 playerPos, int index, float time, int age) {
        // Five cubes leave a point 0.28 ahead of the mouth at 0.05 per tick forward plus jitter;
        // their vertical speed runs from -0.0066 to +0.0154 and they last 16 to 23 ticks.
        VoidGargoyleOrbit.Sample orbit = sample(time, index);
        float yaw = orbit.yaw();

        // Mouth position: just in front of the gargoyle along its facing direction.
        Vec3 mouthPos = playerPos.add(
            orbit.x() - Math.sin(yaw) * 0.28D,
            orbit.y() + 0.03D,
            orbit.z() + Math.cos(yaw) * 0.28D
        );

        // Forward velocity (exhale direction).
        double fx = -Math.sin(yaw) * 0.05D;
        double fz =  Math.cos(yaw) * 0.05D;

        // Flame cubes scatter forward from the mouth.
        for (int k = 0; k < 5; k++) {
            Vec3 vel = new Vec3(
                fx + (RANDOM.nextDouble() - 0.5D) * 0.028D,
                (RANDOM.nextDouble() - 0.3D) * 0.022D,   // mostly flat trajectory
                fz + (RANDOM.nextDouble() - 0.5D) * 0.028D
            );
            CUBES.add(new WorldCube(
                mouthPos, vel,
                age, 16 + RANDOM.nextInt(8),
                0.034F + RANDOM.nextFloat() * 0.016F,    // noticeably large
                0.22F,
                RANDOM.nextInt(1000),
                false // isObsidian
            ));
        }

        // Occasional lava particle on top of the cube burst.
        if (client.level != null && RANDOM.nextFloat() < 0.45F) {
            // Added with a 45% chance per burst.
            client.level.addParticle(ParticleTypes.LAVA,
                mouthPos.x, mouthPos.y, mouthPos.z, 0, 0, 0);
        }
    }

    // ── ember helpers ─────────────────────────────────────────────────────

    private static void spawnSpiralEmberCubes(Vec3 playerPos, float time, int age) {
        // Density 0 is off, 1 spawns every 4 ticks, 2 every 2, and anything higher every tick.
        int density = KiemConfig.voidGargoyleEmbers;
        if (density == 0) return;

        int interval = density == 1 ? 4 : density == 2 ? 2 : 1;
        if (age % interval != 0) return;

        for (int i = 0; i < 3; i++) {
            VoidGargoyleOrbit.Sample orbit = sample(time, i);
            float yaw = orbit.yaw();

            // Spiral around the tail — slightly helical.
            double spiralAngle = age * 0.55D + i * 2.1D;
            // The spiral angle advances 0.55 rad per tick at a radius of 0.06 to 0.13, with the
            // vertical part squashed to 70%; the centre sits 0.24 behind the figure, opposite the
            // mouth offset.
            double offR = 0.06D + RANDOM.nextDouble() * 0.07D;
            Vec3 spawnPos = playerPos.add(
                orbit.x() + Math.sin(yaw) * 0.24D + Math.cos(spiralAngle) * offR,
                orbit.y()                          + Math.sin(spiralAngle) * offR * 0.7D,
                orbit.z() - Math.cos(yaw) * 0.24D + Math.sin(spiralAngle) * offR
            );
            // Embers drift backward at 0.012 per tick with a slight upward bias.
            Vec3 vel = new Vec3(
                Math.sin(yaw) * 0.012D + (RANDOM.nextDouble() - 0.5D) * 0.008D,
                0.004D + (RANDOM.nextDouble() - 0.4D) * 0.006D,
                -Math.cos(yaw) * 0.012D + (RANDOM.nextDouble() - 0.5D) * 0.008D
            );
            // 38% are obsidian, and those are smaller.
            boolean isObsidian = RANDOM.nextFloat() < 0.38F;
            float size = isObsidian
                ? 0.020F + RANDOM.nextFloat() * 0.014F
                : 0.028F + RANDOM.nextFloat() * 0.018F;

            CUBES.add(new WorldCube(
                spawnPos, vel, age,
                20 + RANDOM.nextInt(10),
                size,
                0.14F + RANDOM.nextFloat() * 0.14F,
                RANDOM.nextInt(10000),
                isObsidian
            ));
        }
    }

    /**
     * Spawns one rising ember near the feet, only while standing on ground outside water and lava
     * and not riding anything.
     */
    private static void spawnGroundEmberCubes(Player player, Vec3 playerPos, int age) {
        int density = KiemConfig.voidGargoyleGroundSmoke;
        if (density == 0) return;

        boolean onGround = player.onGround();
        if (!onGround || player.isInWater() || player.isInLava() || player.isPassenger()) return;

        Vec3 delta = player.getDeltaMovement();
        // Moving means a horizontal speed above 0.03 blocks per tick.
        boolean moving = delta.x * delta.x + delta.z * delta.z > 0.0009D;

        // More frequent while moving.
        int interval;
        // Moving spawns every 4, 2 or 1 ticks and standing every 10, 6 or 3, by density 1, 2 or
        // higher.
        if (moving) {
            interval = density == 1 ? 4 : density == 2 ? 2 : 1;
        } else {
            interval = density == 1 ? 10 : density == 2 ? 6 : 3;
        }
        if (age % interval != 0) return;

        // Placed on a ring of radius 0.14 to 0.48 at a random angle, 0.04 above the feet.
        double r = 0.14D + RANDOM.nextDouble() * 0.34D;
        double a = RANDOM.nextDouble() * Math.PI * 2.0D;
        Vec3 spawnPos = playerPos.add(Math.cos(a) * r, 0.04D, Math.sin(a) * r);
        // Drift slowly upward (warm rising heat).
        Vec3 vel = new Vec3(
            (RANDOM.nextDouble() - 0.5D) * 0.006D,
            0.012D + RANDOM.nextDouble() * 0.010D,
            (RANDOM.nextDouble() - 0.5D) * 0.006D
        );
        boolean isObsidian = RANDOM.nextFloat() < 0.45F;
        // Ground embers are smaller and slower-spinning than spiral embers.
        CUBES.add(new WorldCube(
            spawnPos, vel, age, 18 + RANDOM.nextInt(8),
            0.018F + RANDOM.nextFloat() * 0.012F,
            0.12F,
            RANDOM.nextInt(10000),
            isObsidian
        ));
    }

    // ── reset ─────────────────────────────────────────────────────────────

    private static void clear() {
        // Resets context, trails, cubes and snarl/lunge state, restores the wing phases and sets
        // cooldowns to 20, 60 and 100; look offsets, flap speed, amplitude and nextAttacker keep
        // their values.
        previousAge   = -1;
        playerId      = -1;
        level         = null;
        lastPlayerPos = null;
        attackCooldown= 0;
        CLOCK.reset();
        for (List<Vec3> trail : TRAILS) trail.clear();
        CUBES.clear();
        for (int i = 0; i < STATES.length; i++) {
            STATES[i].snarlTick      = -1;
            STATES[i].burstTriggered = false;
            STATES[i].jaw            = 0F;
            STATES[i].prevJaw        = 0F;
            STATES[i].recoil         = 0F;
            STATES[i].lungeTick      = -1;
            STATES[i].lungeAmount    = 0F;
            STATES[i].wingPhase      = i * 2.094F;
            STATES[i].prevWingPhase  = STATES[i].wingPhase;
            STATES[i].cooldown       = 20 + i * 40;
        }
    }
}
