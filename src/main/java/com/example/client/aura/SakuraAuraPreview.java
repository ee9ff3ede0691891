/*
 * Builds and draws a GUI preview of the sakura aura around the local player's avatar. extract
 * reads the config into Settings, then frame advances the preview petals and ground flowers from
 * wall-clock time. The resulting Frame is attached to the avatar render state through
 * SakuraPreviewState. The settings and particle positions then set a bounding box that is fitted
 * into the given rectangle. The petal and flower lists persist between calls, so each instance
 * runs its own simulation.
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

public final class SakuraAuraPreview {
	/**
	 * Cap on live preview petals; the oldest (front of the list) are dropped first.
	 */
	private static final int MAX_PETALS = 66;
	private final long started = System.nanoTime();
	private final SakuraOrbitClock clock = new SakuraOrbitClock();
	private final List<SakuraAuraManager.Petal> petals = new ArrayList<>();
	private final List<SakuraAuraManager.GroundFlower> groundFlowers = new ArrayList<>();
	/**
	 * -1 makes the first frame's catch-up window start at tick - PETAL_LIFETIME + 1.
	 */
	private int lastTick = -1;
	private int lastFlowerTick = -100;
	/**
	 * -1 never equals a real setting, so the first non-zero bloom setting always triggers an
	 * immediate re-seed.
	 */
	private int lastGroundBloomSetting = -1;
	private int previewStepCount = 0;

	public record Settings(float scale, float speed, float bob, int density, int groundBloom, List<Float> heights, List<Float> radii) {
		public Settings(float scale, float speed, float bob, int density, List<Float> heights, List<Float> radii) {
			// Without a groundBloom argument, the bloom setting defaults to 3.
			this(scale, speed, bob, density, 3, heights, radii);
		}

		public Settings {
			heights = List.copyOf(heights);
			radii = List.copyOf(radii);
		}

		/**
		 * Only the first three heights and radii are read, matching the three orbit indices 0..2
		 * that sample accepts.
		 */
		public static Settings capture() {
			return new Settings(
					KiemConfig.sakuraAuraScale,
					KiemConfig.sakuraAuraSpeed,
					KiemConfig.sakuraAuraBob,
					KiemConfig.sakuraAuraPetals,
					KiemConfig.sakuraAuraGroundBloom,
					List.of(KiemConfig.sakuraAuraHeights[0], KiemConfig.sakuraAuraHeights[1], KiemConfig.sakuraAuraHeights[2]),
					List.of(KiemConfig.sakuraAuraRadii[0], KiemConfig.sakuraAuraRadii[1], KiemConfig.sakuraAuraRadii[2]));
		}

		public SakuraOrbit.Sample sample(float time, int index) {
			return SakuraOrbit.sample(time, index, heights.get(index), radii.get(index), bob);
		}
	}

	public record Frame(
			float age,
			float time,
			Settings settings,
			List<SakuraAuraManager.Petal> petals,
			List<SakuraAuraManager.GroundFlower> groundBloom) {
		public Frame(float age, float time, Settings settings, List<SakuraAuraManager.Petal> petals) {
			this(age, time, settings, petals, List.of());
		}

		public Frame {
			petals = List.copyOf(petals);
			groundBloom = List.copyOf(groundBloom);
		}
	}

	private Frame frame(Settings settings) {
		// 50,000,000 ns is one 50 ms game tick, so age counts ticks; 1.5 s elapsed gives 30.0.
		float age = (System.nanoTime() - started) / 50_000_000f;
		int tick = (int) age;
		clock.setSpeed(settings.speed());
		// Match live petal lifetime so the preview agrees with the actual aura.
		petals.removeIf(p -> age - p.born() >= SakuraAuraManager.PETAL_LIFETIME);
		if (settings.density() == 0) petals.clear();
		// Density 1 emits every 4th tick, 2 every 2nd, and 3 or more every tick; each emission
		// adds one petal per orbit.
		int interval = settings.density() == 1 ? 4 : settings.density() == 2 ? 2 : 1;
		// Emits for each tick missed since the last call, but skips ticks whose petals would
		// already be past their lifetime. After a long pause, emission restarts at tick -
		// PETAL_LIFETIME + 1.
		int first = Math.max(lastTick + 1, tick - SakuraAuraManager.PETAL_LIFETIME + 1);
		for (int t = first; t <= tick; t++) {
			float time = clock.sample(t);
			if (settings.density() > 0 && (t % interval == 0)) {
				for (int i = 0; i < 3; i++) {
					SakuraOrbit.Sample s = settings.sample(time, i);
					// Seed t*3+i gives each tick and orbit a distinct value.
					petals.add(new SakuraAuraManager.Petal(new Vec3(s.x(), s.y(), s.z()), t, t * 3 + i));
				}
			}
		}
		lastTick = tick;
		if (petals.size() > MAX_PETALS) petals.subList(0, petals.size() - MAX_PETALS).clear();

		// Re-seed the preview bloom when the setting changes, every 22 ticks, or when it runs empty.
		int bloomSetting = settings.groundBloom();
		groundFlowers.removeIf(f -> age - f.born() >= SakuraAuraManager.GROUND_FLOWER_LIFETIME);
		if (bloomSetting == 0) {
			groundFlowers.clear();
			lastGroundBloomSetting = 0;
		} else if (bloomSetting != lastGroundBloomSetting) {
			groundFlowers.clear();
			lastGroundBloomSetting = bloomSetting;
			previewStepCount++;
			// Birth is backdated by GROUND_FLOWER_BLOOM_TICKS + 2 ticks, so a changed setting
			// shows its flowers already that far into their lifetime.
			spawnPreviewFlowers(tick - SakuraAuraManager.GROUND_FLOWER_BLOOM_TICKS - 2, bloomSetting, previewStepCount);
			lastFlowerTick = tick;
		} else if (tick - lastFlowerTick >= 22 || groundFlowers.isEmpty()) {
			previewStepCount++;
			spawnPreviewFlowers(tick, bloomSetting, previewStepCount);
			lastFlowerTick = tick;
		}

		// Time is sampled at the fractional age, so motion stays smooth between ticks.
		return new Frame(age, clock.sample(age), settings, petals, groundFlowers);
	}

	/** Preview-only mirror of SakuraAuraManager.spawnGroundBloomCluster: flower sits on ground, no orbit. */
	private void spawnPreviewFlowers(int born, int density, int step) {
		int count;
		if (density == 1) {
			// Counts alternate with step parity: 1/2 for small, 3/4 for medium.
			count = step % 2 == 0 ? 2 : 1;
		} else if (density == 2) {
			count = step % 2 == 0 ? 4 : 3;
		} else {
			// Example: step 1 with born 10 gives |7 + 10| % 3 = 2, so 7 flowers.
			int cycle = Math.abs(step * 7 + born) % 3; // 0..2
			count = 5 + cycle; // 5..7
		}
		// The cluster rotation is derived from born and step and converted from degrees to
		// radians. Born 0 with step 1 gives 73°.
		double baseAngle = ((born * 41 + step * 73) % 360) * 0.017453292519943295;
		for (int i = 0; i < count; i++) {
			double offsetX;
			double offsetZ;
			if (density == 1) {
				// Small: preview giữ 1-2 bông gần chân player.
				if (count == 1) {
					float sideSign = step % 2 == 0 ? 1f : -1f;
					double footDist = 0.19;
					offsetX = footDist * sideSign;
					offsetZ = 0.02 * sideSign;
				} else {
					float sign = i == 0 ? 1f : -1f;
					double footDist = 0.20 + i * 0.03;
					offsetX = footDist * sign;
					offsetZ = i == 0 ? 0.06 : -0.05;
				}
			} else if (density == 2) {
				// Density 2: 3-4 bông xếp vòng, bán kính xen kẽ để trông như một bó tự nhiên.
				double angleStep = (2.0 * Math.PI) / count;
				double angle = baseAngle + i * angleStep;
				double r = 0.26 + ((i % 2) == 0 ? 0.07 : 0.02);
				offsetX = Math.cos(angle) * r;
				offsetZ = Math.sin(angle) * r;
			} else {
				// With 7 flowers, the seventh sits near the centre at radius 0.09. The other six
				// form the ring.
				if (count == 7 && i == 6) {
					double r = 0.09;
					double angle = baseAngle + Math.PI / 4;
					offsetX = Math.cos(angle) * r;
					offsetZ = Math.sin(angle) * r;
				} else {
					int ringCount = count == 7 ? 6 : count;
					double angleStep = (2.0 * Math.PI) / ringCount;
					double angle = baseAngle + i * angleStep;
					// Alternating 0.36/0.24 radii stagger the ring.
					double r = (i % 2) == 0 ? 0.36 : 0.24;
					offsetX = Math.cos(angle) * r;
					offsetZ = Math.sin(angle) * r;
				}
			}
			int seed = born * 79 + step * 151 + i * 67;
			// Yaw falls in 0..359° and scale in 0.92..1.16, both fixed per seed.
			float yaw = (float) ((Math.abs(seed * 37) % 360) * 0.017453292519943295);
			float scale = 0.92f + ((Math.abs(seed * 23) % 25) / 100.0f);
			double yNudge = 0.015 + i * 0.001; // same ground lift as the live emitter
			groundFlowers.add(new SakuraAuraManager.GroundFlower(
					new Vec3(offsetX, yNudge, offsetZ),
					born, yaw, scale));
		}
	}

	public void extract(GuiGraphicsExtractor graphics, int x0, int y0, int x1, int y1, float yaw, float pitch) {
		Minecraft client = Minecraft.getInstance();
		// Nothing is drawn without a player or when the rectangle is empty or inverted.
		if (client.player == null || x1 <= x0 || y1 <= y0) return;
		EntityRenderer<? super LocalPlayer, ?> renderer = client.getEntityRenderDispatcher().getRenderer(client.player);
		EntityRenderState fresh = renderer.createRenderState(client.player, 1);
		// Only avatar render states can carry the preview frame.
		if (!(fresh instanceof AvatarRenderState avatar)) {
			return;
		}

		Settings settings = Settings.capture();
		Frame frame = frame(settings);
		((SakuraPreviewState) avatar).kiem$setSakuraPreview(frame);

		// Render with a local origin and fixed facing, like entity inventory screens.
		avatar.z = 0.0;
		avatar.y = 0.0;
		avatar.x = 0.0;
		avatar.passengerOffset = null;
		avatar.shadowPieces.clear();
		avatar.outlineColor = 0;
		// A body rotation of 180 turns the avatar to face the viewer before the view rotation is
		// applied.
		avatar.bodyRot = 180.0f;
		avatar.yRot = 0.0f;
		avatar.xRot = 0.0f;

		// Starting bounds grow to cover every configured orbit and every live petal and flower, so
		// nothing is clipped.
		double radius = 0.60;
		double minY = -0.15;
		double maxY = Math.max(2.0, avatar.boundingBoxHeight + 0.20);
		for (int i = 0; i < 3; i++) {
			double extent = settings.bob() * 0.10 + settings.scale() * 0.25;
			radius = Math.max(radius, settings.radii().get(i) + settings.scale() * 0.25 + 0.16);
			minY = Math.min(minY, settings.heights().get(i) - extent - 0.20);
			maxY = Math.max(maxY, settings.heights().get(i) + extent);
		}
		for (SakuraAuraManager.Petal petal : frame.petals()) {
			radius = Math.max(radius, Math.hypot(petal.position().x, petal.position().z) + 0.20);
			minY = Math.min(minY, petal.position().y - 0.27);
			maxY = Math.max(maxY, petal.position().y + 0.07);
		}
		for (SakuraAuraManager.GroundFlower flower : frame.groundBloom()) {
			radius = Math.max(radius, Math.hypot(flower.position().x, flower.position().z) + 0.20);
		}

		float pitchRadians = (float) Math.toRadians(pitch);
		float yawRadians = (float) Math.toRadians(yaw);
		Quaternionf view = new Quaternionf().rotationX(pitchRadians).rotateY(yawRadians);
		// The extra 180° Z rotation flips the model upright for GUI coordinates.
		Quaternionf rotation = new Quaternionf().rotationZ((float) Math.PI).mul(view);
		// Shifts the vertical midpoint of the bounds to the origin, in rotated space.
		Vector3f translation = rotation.transform(new Vector3f(0.0f, (float) -((minY + maxY) * 0.5), 0.0f));
		// Vertical screen extent after pitch: the height counts fully when level, and the radius
		// takes over when looking down.
		double projectedHalfHeight = (maxY - minY) * 0.5 * Math.abs(Math.cos(pitchRadians))
				+ radius * Math.abs(Math.sin(pitchRadians));
		// The scale leaves an 8 px margin on each side and never goes below 1. A 200 px wide box
		// with radius 0.6 gives 184 / 1.2 ≈ 153.
		float scale = (float) Math.max(1.0, Math.min(
				(x1 - x0 - 16) / (2.0 * radius),
				(y1 - y0 - 16) / (2.0 * projectedHalfHeight)));
		graphics.entity(avatar, scale, translation, rotation, view, x0, y0, x1, y1);
	}
}
