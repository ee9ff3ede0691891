/*
 * Simulates and draws a GUI preview of the local player's avatar with three orbiting slots around
 * it. Each extract call snapshots config into Settings. frame then converts wall-clock time into
 * ticks, replays the missed ticks through advanceTick, which steps each slot's snarl state machine
 * and spawns embers. It packs jaw, wing, recoil, ember and trail data into an immutable Frame
 * attached to a fresh avatar render state. The ember list, per-slot states and lastTick persist
 * across calls, so they carry over from one frame to the next.
 */
package com.example.client.aura;

import com.example.client.KiemConfig;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.state.AvatarRenderState;
import net.minecraft.client.renderer.entity.state.EntityRenderState;
import net.minecraft.world.phys.Vec3;

import org.joml.Quaternionf;
import org.joml.Vector3f;

public final class VoidGargoylePreview {
    /**
     * Cap on live embers; when exceeded, the oldest entries at the front of the list are dropped.
     */
    private static final int MAX_EMBERS = 64;
    /**
     * Ember age limit in ticks; frame also uses it to bound how many missed ticks are replayed.
     */
    public static final int EMBER_LIFETIME = 24;
    private static final int TRAIL_SAMPLES = 24;
    /**
     * Reference instant for age, which frame measures in 50 ms ticks from this value.
     */
    private final long started = System.nanoTime();
    private final SakuraOrbitClock clock = new SakuraOrbitClock();
    private final List<PreviewEmber> embers = new ArrayList<>();
    /**
     * One state per orbit slot, with cooldowns of 15, 45 and 75 ticks so the first snarls are
     * staggered.
     */
    private final PreviewGargoyleState[] states = {
            new PreviewGargoyleState(15), new PreviewGargoyleState(45), new PreviewGargoyleState(75)
    };
    /**
     * Last tick already simulated; -1 makes the first replay start no earlier than tick 0.
     */
    private int lastTick = -1;

    public record Settings(
            float scale,
            float speed,
            float bob,
            int embers,
            int groundSmoke,
            int jawRate,
            List<Float> heights,
            List<Float> radii
    ) {
        /**
         * Copies the lists so later changes to the caller's lists cannot alter a captured
         * snapshot.
         */
        public Settings {
            heights = List.copyOf(heights);
            radii = List.copyOf(radii);
        }

        /**
         * Reads indices 0 to 2 of the height and radius config arrays, so each array must hold at
         * least three entries.
         */
        public static Settings capture() {
            return new Settings(
                    KiemConfig.voidGargoyleScale,
                    KiemConfig.voidGargoyleSpeed,
                    KiemConfig.voidGargoyleBob,
                    KiemConfig.voidGargoyleEmbers,
                    KiemConfig.voidGargoyleGroundSmoke,
                    KiemConfig.voidGargoyleJawRate,
                    List.of(
                            KiemConfig.voidGargoyleHeights[0],
                            KiemConfig.voidGargoyleHeights[1],
                            KiemConfig.voidGargoyleHeights[2]
                    ),
                    List.of(
                            KiemConfig.voidGargoyleRadii[0],
                            KiemConfig.voidGargoyleRadii[1],
                            KiemConfig.voidGargoyleRadii[2]
                    )
            );
        }

        /**
         * index selects both the height and radius entry, so it must be 0, 1 or 2.
         */
        public VoidGargoyleOrbit.Sample sample(float time, int index) {
            return VoidGargoyleOrbit.sample(time, index, heights.get(index), radii.get(index), bob);
        }
    }

    public record PreviewEmber(Vec3 position, int born, int seed, boolean isObsidian) {}

    public record Frame(
            float age,
            float time,
            Settings settings,
            float[] jawAngles,
            float[] wingPhases,
            float[] recoils,
            List<PreviewEmber> embers,
            List<List<Vec3>> trails
    ) {
        /**
         * Arrays are cloned and lists copied because frame keeps mutating the shared ember list
         * and per-slot state after the Frame is built.
         */
        public Frame {
            jawAngles = jawAngles.clone();
            wingPhases = wingPhases.clone();
            recoils = recoils.clone();
            embers = List.copyOf(embers);
            trails = List.copyOf(trails);
        }
    }

    private Frame frame(Settings settings) {
        // 5.0E7 ns is 50 ms, so age counts ticks at 20 per second, with a fractional part.
        float age = (System.nanoTime() - started) / 5.0E7f;
        int tick = (int) age;
        clock.setSpeed(settings.speed());
        float time = clock.sample(age);

        // Expiry uses the fractional age, so an ember born at tick 10 is gone once age reaches
        // 34.0.
        embers.removeIf(e -> age - e.born >= EMBER_LIFETIME);
        if (settings.embers() == 0 && settings.groundSmoke() == 0) {
            embers.clear();
        }

        // Replays at most the last 24 ticks, since older ticks could only spawn embers that have
        // already expired. For example, with lastTick -1 and tick 100, first = max(0, 77) = 77.
        int first = Math.max(lastTick + 1, tick - EMBER_LIFETIME + 1);
        for (int t = first; t <= tick; t++) advanceTick(t, settings);
        lastTick = tick;

        if (embers.size() > MAX_EMBERS) embers.subList(0, embers.size() - MAX_EMBERS).clear();

        float[] jawAngles = new float[3];
        float[] wingPhases = new float[3];
        float[] recoils = new float[3];
        List<List<Vec3>> trails = new ArrayList<>(3);
        for (int i = 0; i < 3; i++) {
            jawAngles[i] = states[i].jaw;
            // 2.094 is about 2π/3, which spaces the three wing cycles a third of a turn apart.
            wingPhases[i] = age * 0.36f + i * 2.094f;
            recoils[i] = states[i].recoil;
            List<Vec3> trail = new ArrayList<>(TRAIL_SAMPLES);
            if (settings.embers() > 0) {
                for (int k = 0; k < TRAIL_SAMPLES; k++) {
                    // Each trail point samples the orbit further in the past, with the step scaled
                    // by speed. The 24 points span 23 × 0.85 × speed of orbit time.
                    final float t = time - k * 0.85f * settings.speed();
                    final VoidGargoyleOrbit.Sample orb = settings.sample(t, i);
                    final float yaw = orb.yaw();
                    trail.add(new Vec3(orb.x() + Math.sin(yaw) * 0.22, orb.y(), orb.z() - Math.cos(yaw) * 0.22));
                }
            }
            // Trails stay empty when embers are off, but a list is still added so trails always
            // has three entries.
            trails.add(List.copyOf(trail));
        }
        return new Frame(age, time, settings, jawAngles, wingPhases, recoils, embers, trails);
    }

    private void advanceTick(int t, Settings settings) {
        final float time = clock.sample(t);
        for (int i = 0; i < 3; i++) {
            final PreviewGargoyleState s = states[i];
            // A snarlTick of -1 means idle. A cooldown reaching zero sets it to 0, and it becomes
            // 1 on the next tick.
            if (s.snarlTick >= 0) {
                s.snarlTick++;
                if (s.snarlTick <= 10) {
                    // Over ticks 1 to 10 the jaw opens to 0.45 while recoil winds back to -0.85,
                    // then snaps to 1.0 on ticks 11 and 12.
                    s.jaw = s.snarlTick / 10.0f * 0.45f;
                    s.recoil = -(s.snarlTick / 10.0f) * 0.85f;
                } else if (s.snarlTick <= 12) {
                    s.jaw = 0.78f;
                    s.recoil = 1.0f;
                    if (s.snarlTick == 12 && settings.embers() > 0) {
                        final VoidGargoyleOrbit.Sample orbit = settings.sample(time, i);
                        final double mx = orbit.x() - Math.sin(orbit.yaw()) * 0.26;
                        final double my = orbit.y() - 0.02;
                        final double mz = orbit.z() + Math.cos(orbit.yaw()) * 0.26;
                        // Emits a single non-obsidian ember at tick 12, offset 0.26 along the
                        // orbit yaw.
                        embers.add(new PreviewEmber(new Vec3(mx, my, mz), t, t * 11 + i, false)); // Add subtle roar fire
                    }
                } else if (s.snarlTick <= 16) {
                    s.jaw = 0.78f;
                    s.recoil = 0.55f;
                } else if (s.snarlTick <= 19) {
                    // Closes the jaw in three steps: 0.54, 0.36, then 0.18 for ticks 17 to 19.
                    s.jaw = (20 - s.snarlTick) * 0.18f;
                    s.recoil = 0.0f;
                } else {
                    s.jaw = 0.0f;
                    s.recoil = 0.0f;
                    s.snarlTick = -1;
                    int nextCooldown;
                    switch (settings.jawRate()) {
                        // Cooldown ranges are 110 to 169 ticks for rate 0, 35 to 59 for rate 2,
                        // and 60 to 94 otherwise. They are varied by a tick- and slot-dependent
                        // remainder.
                        case 0 -> nextCooldown = 110 + Math.abs(t * 31 + i * 47) % 60;
                        case 2 -> nextCooldown = 35 + Math.abs(t * 31 + i * 47) % 25;
                        default -> nextCooldown = 60 + Math.abs(t * 31 + i * 47) % 35;
                    }
                    s.cooldown = nextCooldown;
                }
            } else {
                // Slot offset 19 desynchronises the idle cycles. The jaw twitches only while the
                // sine exceeds 0.65, peaking at 0.35 × 0.42 = 0.147.
                final float idleCycle = (float) Math.sin((t + i * 19) * 0.08f);
                s.jaw = idleCycle > 0.65f ? (idleCycle - 0.65f) * 0.42f : 0.0f;
                s.recoil = 0.0f;
                s.cooldown--;
                if (s.cooldown <= 0) s.snarlTick = 0;
            }
        }
        
        final int emberDensity = settings.embers();
        // Density 1 spawns every 4th tick, 2 every 2nd, and any other positive value every tick.
        final int interval = emberDensity == 1 ? 4 : (emberDensity == 2 ? 2 : 1);
        if (emberDensity > 0 && t % interval == 0) {
            for (int i = 0; i < 3; i++) {
                final VoidGargoyleOrbit.Sample orbit = settings.sample(time, i);
                // Spiral adds a small circular wobble, 0.08 horizontally and 0.05 vertically, so
                // successive embers do not stack.
                final double spiral = t * 0.55 + i * 2.1;
                final double tx = orbit.x() + Math.sin(orbit.yaw()) * 0.24 + Math.cos(spiral) * 0.08;
                final double ty = orbit.y() + Math.sin(spiral) * 0.05;
                final double tz = orbit.z() - Math.cos(orbit.yaw()) * 0.24 + Math.sin(spiral) * 0.08;
                final boolean isObsidian = (Math.abs(t * 7 + i * 13) % 5) < 2; // roughly two in five embers are obsidian
                embers.add(new PreviewEmber(new Vec3(tx, ty, tz), t, t * 7 + i, isObsidian));
            }
        }

        final int groundDensity = settings.groundSmoke();
        // Ground interval is 8 ticks for density 1, 5 for density 2, and 3 otherwise.
        final int groundInterval = groundDensity == 1 ? 8 : (groundDensity == 2 ? 5 : 3);
        if (groundDensity > 0 && t % groundInterval == 0) {
            final double angle = ((t * 67) % 360) * (Math.PI / 180.0);
            // Ground embers land on a ring of radius 0.14 to 0.39 at a tick-derived angle in whole
            // degrees, just above y = 0.
            final double r = 0.14 + (Math.abs(t * 29) % 26) / 100.0;
            final boolean isObsidian = t % 3 == 0; // ground embers on every third tick are obsidian
            embers.add(new PreviewEmber(new Vec3(Math.cos(angle) * r, 0.04, Math.sin(angle) * r), t, t * 13, isObsidian));
        }
    }

    public void extract(GuiGraphicsExtractor graphics, int x0, int y0, int x1, int y1, float yaw, float pitch) {
        final Minecraft client = Minecraft.getInstance();
        // Nothing is drawn without a player or with an empty or inverted rectangle.
        if (client.player == null || x1 <= x0 || y1 <= y0) return;
        final EntityRenderer<? super LocalPlayer, ?> renderer = client.getEntityRenderDispatcher().getRenderer(client.player);
        final EntityRenderState fresh = renderer.createRenderState(client.player, 1.0f);
        // The preview needs an avatar state, and any other renderer output is skipped silently.
        if (!(fresh instanceof AvatarRenderState avatar)) return;

        final Settings settings = Settings.capture();
        final Frame frame = frame(settings);
        ((SakuraPreviewState) avatar).kiem$setGargoylePreview(frame);
        // The state is re-centred at the origin without shadow, outline or passenger offset, so
        // only the model and the attached frame affect placement.
        avatar.z = 0.0;
        avatar.y = 0.0;
        avatar.x = 0.0;
        avatar.passengerOffset = null;
        avatar.shadowPieces.clear();
        avatar.outlineColor = 0;
        avatar.bodyRot = 180.0f;
        avatar.yRot = 0.0f;
        avatar.xRot = 0.0f;

        double radius = 0.75;
        double minY = -0.15;
        // Bounds start from a minimum box covering the avatar, then grow to cover every slot's
        // orbit radius and height range.
        double maxY = Math.max(2.1, avatar.boundingBoxHeight + 0.35);
        for (int i = 0; i < 3; i++) {
            final double extent = settings.bob() * 0.14 + settings.scale() * 0.52;
            radius = Math.max(radius, settings.radii().get(i) + settings.scale() * 0.55 + 0.25);
            minY = Math.min(minY, settings.heights().get(i) - extent - 0.25);
            maxY = Math.max(maxY, settings.heights().get(i) + extent);
        }
        for (PreviewEmber ember : frame.embers()) {
            // Live embers also widen the bounds, so scattered ground or roar embers stay inside
            // the rectangle.
            radius = Math.max(radius, Math.hypot(ember.position().x, ember.position().z) + 0.18);
            minY = Math.min(minY, ember.position().y - 0.2);
            maxY = Math.max(maxY, ember.position().y + 0.15);
        }

        float pitchRadians = (float) Math.toRadians(pitch);
        float yawRadians = (float) Math.toRadians(yaw);
        Quaternionf view = new Quaternionf().rotationX(pitchRadians).rotateY(yawRadians);
        // The extra half-turn about Z turns the model upright for GUI coordinates, where y points
        // down.
        Quaternionf rotation = new Quaternionf().rotationZ((float) Math.PI).mul(view);
        Vector3f translation = rotation.transform(new Vector3f(0.0f, (float) (-(minY + maxY) * 0.5), 0.0f));
        // At pitch 0 this is the half-height, and at pitch 90 it is the radius, since the view
        // then looks down on the orbit.
        double projectedHalfHeight = (maxY - minY) * 0.5 * Math.abs(Math.cos(pitchRadians)) + radius * Math.abs(Math.sin(pitchRadians));
        // Fits the bounds inside the rectangle with an 8-pixel margin per side, never below scale
        // 1. For a 200×150 box, radius 1 and half-height 1.2, it gives min(92, 55.8) = 55.8.
        float scale = (float) Math.max(1.0, Math.min(
                (x1 - x0 - 16) / (2.0 * radius),
                (y1 - y0 - 16) / (2.0 * projectedHalfHeight)
        ));
        graphics.entity(avatar, scale, translation, rotation, view, x0, y0, x1, y1);
    }

    /**
     * Mutable per-slot animation state, advanced only by advanceTick and read by frame.
     */
    private static final class PreviewGargoyleState {
        int snarlTick = -1;
        int cooldown;
        float jaw = 0.0f;
        float recoil = 0.0f;
        PreviewGargoyleState(int initialCooldown) { this.cooldown = initialCooldown; }
    }
}
