package com.example.client.aura;

import com.example.client.KiemConfig;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.Vec3;

public final class SakuraAuraManager {
	public static final int PETAL_LIFETIME = 22;
	private static final int MAX_PETALS = 66;
	public static final int GROUND_FLOWER_BLOOM_TICKS = 6;
	public static final int GROUND_FLOWER_STAY_TICKS = 30;
	public static final int GROUND_FLOWER_SINK_TICKS = 12;
	public static final int GROUND_FLOWER_LIFETIME = GROUND_FLOWER_BLOOM_TICKS + GROUND_FLOWER_STAY_TICKS + GROUND_FLOWER_SINK_TICKS;
	private static final int MAX_GROUND_FLOWERS = 140;
	private static final SakuraOrbitClock CLOCK = new SakuraOrbitClock();
	private static ClientLevel level;
	private static Vec3 previousPosition;
	/**
	 * -1 means no tick has been handled since the last clear.
	 */
	private static int previousAge = -1;
	private static int playerId = -1;
	private static final List<Petal> petals = new ArrayList<>();
	private static List<Petal> snapshot = List.of();
	private static final List<GroundFlower> groundFlowers = new ArrayList<>();
	private static List<GroundFlower> groundSnapshot = List.of();
	private static Vec3 lastGroundFlowerPos;
	private static int footstepCount = 0;

	public record Petal(Vec3 position, int born, int seed) {}

	public record GroundFlower(Vec3 position, int born, float yaw, float scale) {}

	private SakuraAuraManager() {
	}

	public static List<Petal> petals() {
		return snapshot;
	}

	/**
	 * Snapshot các bông hoa mọc dưới chân player. Empty list = bloom tắt hoặc
	 * chưa có bông.
	 */
	public static List<GroundFlower> groundFlowers() {
		return groundSnapshot;
	}

	/**
	 * Orbit time sync với tốc độ config hiện tại.
	 */
	public static float orbitTime(float age) {
		CLOCK.setSpeed(KiemConfig.sakuraAuraSpeed);
		return CLOCK.sample(age);
	}

	/**
	 * Setter chung cho speed clock. Giá trị không hữu hạn thành 1, rồi clamp
	 * 0.25–2.0; kết quả cũng được ghi vào KiemConfig.sakuraAuraSpeed.
	 */
	public static void setSpeed(float speed) {
		if (!Float.isFinite(speed)) speed = 1f;
		speed = Math.max(0.25f, Math.min(2.0f, speed));
		CLOCK.setSpeed(speed);
		KiemConfig.sakuraAuraSpeed = speed;
	}

	/**
	 * index must be a valid index into both the heights and radii config arrays.
	 */
	public static SakuraOrbit.Sample sample(float time, int index) {
		return SakuraOrbit.sample(
				time,
				index,
				KiemConfig.sakuraAuraHeights[index],
				KiemConfig.sakuraAuraRadii[index],
				KiemConfig.sakuraAuraBob);
	}

	public static void tick(Minecraft client) {
		LocalPlayer player = client.player;
		if (!KiemConfig.sakuraAuraEnabled
				|| player == null
				|| client.level == null
				|| player.isInvisible()
				|| player.isSpectator()
				|| player.isSleeping()
				|| client.options.getCameraType().isFirstPerson()) {
			clear();
			return;
		}

		Vec3 position = player.position();
		int age = player.tickCount;
		// Starts over on a new level, another player entity, tickCount going backwards, or a jump
		// of more than 4 blocks (16 = 4²) in one call.
		if (client.level != level
				|| player.getId() != playerId
				|| age < previousAge
				|| previousPosition != null && previousPosition.distanceToSqr(position) > 16.0) {
			clear();
		}

		level = client.level;
		playerId = player.getId();
		Vec3 lastTickPos = previousPosition;
		previousPosition = position;
		// Further calls within the same tick only refresh position. Emitting again would double
		// the petals and flowers.
		if (age == previousAge) {
			return;
		}
		previousAge = age;

		// Called only to push the current config speed into CLOCK; the returned time is not needed
		// here.
		orbitTime(age);

		// Petal sống 22 tick
		petals.removeIf(p -> age - p.born() >= PETAL_LIFETIME);

		// Density 1 emits every 4th tick, density 2 every 2nd tick, anything higher every tick.
		int density = KiemConfig.sakuraAuraPetals;
		if (density == 0) {
			petals.clear();
		}
		// Any density above 2 emits on every tick.
		int interval = density == 1 ? 4 : density == 2 ? 2 : 1;
		if (density > 0 && age % interval == 0) {
			// Spawn 1 petal mỗi lần emit, radius + độ cao theo age để hạt phân tán.
			// Dùng sin/cos quanh body để petal trail xoay theo player.
			double angle = age * 0.45 + (age % 3) * 2.094; // 0, 120°, 240° xoay
			// age*17%10 is 0..9, so the radius steps by 0.04 from 0.25 to 0.61.
			double rad = 0.25 + (age * 17 % 10) * 0.04;   // 0.25..0.61
			double py = 0.35 + (age * 13 % 12) * 0.08;     // 0.35..1.23
			petals.add(new Petal(
					position.add(Math.cos(angle) * rad, py, Math.sin(angle) * rad),
					age, age * 3));
		}
		// Petals are appended in age order, so trimming from the front drops the oldest first.
		if (petals.size() > MAX_PETALS) {
			petals.subList(0, petals.size() - MAX_PETALS).clear();
		}
		// Readers get an immutable copy, so the working list can be changed on the next tick while
		// they still hold the old one.
		snapshot = List.copyOf(petals);

		// Ground bloom: individual sakura flowers placed around the player's feet.
		//   - Đứng yên: nở 1 cụm; khi cụm dưới chân đã nở xong thì giữ nguyên, không nở thêm.
		//   - Đi bộ: cứ mỗi ~0.42 block ngang thì nở thêm 1 cụm mới.
		//   - Không chạm đất / trong nước, lava / đang cưỡi: không spawn thêm.
		int bloomDensity = KiemConfig.sakuraAuraGroundBloom;
		if (bloomDensity == 0) {
			groundFlowers.clear();
		} else {
			boolean onGround = player.onGround() && !player.isInWater() && !player.isInLava() && !player.isPassenger();
			if (onGround) {
				double movedDistSqr = 0;
				if (lastTickPos != null) {
					movedDistSqr = (position.x - lastTickPos.x) * (position.x - lastTickPos.x)
							+ (position.z - lastTickPos.z) * (position.z - lastTickPos.z);
				}
				Vec3 delta = player.getDeltaMovement();
				double horizSpeedSqr = delta.x * delta.x + delta.z * delta.z;
				// Counts as moving above 0.03 blocks/tick of velocity (0.0009 = 0.03²) or above
				// 0.02 blocks of actual travel since the last tick (0.0004 = 0.02²).
				boolean moving = horizSpeedSqr > 0.0009 || movedDistSqr > 0.0004;

				// While standing still, fully bloomed flowers under the feet are kept alive
				// in place; a new cluster only spawns when none are under the feet.
				double rMaxSqr = 0.45 * 0.45;
				if (!moving) {
					int underFeetCount = 0;
					for (int i = 0; i < groundFlowers.size(); i++) {
						GroundFlower f = groundFlowers.get(i);
						double dx = f.position().x - position.x;
						double dz = f.position().z - position.z;
						if (dx * dx + dz * dz <= rMaxSqr) {
							underFeetCount++;
							int elapsed = age - f.born();
							if (elapsed >= GROUND_FLOWER_BLOOM_TICKS) {
								// Backdates born so elapsed stays at BLOOM+4 = 10 ticks, inside
								// the stay window, so a flower under a still player never sinks or
								// expires. Example: age 100 gives born 90 and elapsed 10, below
								// the 48-tick lifetime.
								int sustainedBorn = age - GROUND_FLOWER_BLOOM_TICKS - 4;
								if (f.born() != sustainedBorn) {
									groundFlowers.set(i, new GroundFlower(f.position(), sustainedBorn, f.yaw(), f.scale()));
								}
							}
						}
					}
					// Standing still spawns a cluster only when nothing is under the feet. The
					// sustain step above then keeps it alive, so only one cluster appears.
					if (underFeetCount == 0) {
						footstepCount++;
						spawnGroundBloomCluster(player, position, age, bloomDensity);
						lastGroundFlowerPos = position;
					}
				} else {
					// With no earlier cluster, 100 forces a spawn on the first moving tick.
					double distSqr = lastGroundFlowerPos == null
							? 100.0
							: (position.x - lastGroundFlowerPos.x) * (position.x - lastGroundFlowerPos.x)
							+ (position.z - lastGroundFlowerPos.z) * (position.z - lastGroundFlowerPos.z);
					// 0.18 is about 0.42², so walking adds one cluster every ~0.42 blocks of
					// horizontal travel.
					if (distSqr >= 0.18) {
						footstepCount++;
						spawnGroundBloomCluster(player, position, age, bloomDensity);
						lastGroundFlowerPos = position;
					}
				}
			}

			// Cleanup: bỏ bông sau GROUND_FLOWER_LIFETIME tick
			groundFlowers.removeIf(f -> age - f.born() >= GROUND_FLOWER_LIFETIME);
		}
		// Oldest clusters are at the front, so the cap removes them first.
		if (groundFlowers.size() > MAX_GROUND_FLOWERS) {
			groundFlowers.subList(0, groundFlowers.size() - MAX_GROUND_FLOWERS).clear();
		}
		groundSnapshot = List.copyOf(groundFlowers);
	}

	/**
	 * Spawn 1 cụm hoa nằm trên mặt đất quanh chân player: 1-2 bông (density 1),
	 * 3-4 bông (density 2) hoặc 5-7 bông (còn lại). Ở cụm 7 bông, bông thứ 7
	 * nằm gần tâm.
	 */
	private static void spawnGroundBloomCluster(Player player, Vec3 position, int age, int density) {
		int flowerCount;
		if (density == 1) {
			// Small: mỗi bước chỉ tạo 1-2 bông dưới chân.
			flowerCount = footstepCount % 2 == 0 ? 2 : 1;
		} else if (density == 2) {
			// 3-4 flowers per step.
			flowerCount = footstepCount % 2 == 0 ? 4 : 3;
		} else {
			// Deterministic theo footstep để số bông không nhảy ngẫu nhiên.
			int cycle = Math.abs(footstepCount * 7 + age) % 3; // 0..2
			flowerCount = 5 + cycle; // 5..7
		}
		// Degrees from 0..359 are converted to radians by π/180.
		double baseAngle = ((age * 41 + footstepCount * 73) % 360) * 0.017453292519943295;
		float bodyYaw = player.getYRot();
		double bodyRad = Math.toRadians(bodyYaw);
		for (int i = 0; i < flowerCount; i++) {
			double offsetX;
			double offsetZ;
			if (density == 1) {
				// Small: giống dấu chân lệch trái/phải so với hướng nhìn của player.
				if (flowerCount == 1) {
					// Alternating the side by footstep parity makes single flowers read as left
					// and right steps.
					float sideSign = footstepCount % 2 == 0 ? 1f : -1f;
					double footDist = 0.18 + ((Math.abs(age * 31 + footstepCount * 17) % 80) / 1000.0);
					offsetX = Math.cos(bodyRad) * (footDist * sideSign);
					offsetZ = Math.sin(bodyRad) * (footDist * sideSign);
				} else {
					float sign = i == 0 ? 1f : -1f;
					double footDist = 0.18 + ((Math.abs(age * 31 + footstepCount * 17 + i * 43) % 70) / 1000.0);
					double sideX = Math.cos(bodyRad) * (footDist * sign);
					double sideZ = Math.sin(bodyRad) * (footDist * sign);
					// One flower sits slightly ahead and the other slightly behind, so the pair is
					// staggered like two feet.
					double forwardDist = i == 0 ? 0.07 : -0.05;
					offsetX = sideX - Math.sin(bodyRad) * forwardDist;
					offsetZ = sideZ + Math.cos(bodyRad) * forwardDist;
				}
			} else if (density == 2) {
				// Place the flowers as a loose clump: an evenly spaced ring with angle and
				// radius jitter so it does not read as a hard ring.
				double angleStep = (2.0 * Math.PI) / flowerCount;
				double angleJitter = ((Math.abs(age * 19 + i * 37) % 20) - 10) / 100.0;
				double angle = baseAngle + i * angleStep + angleJitter;
				double r = 0.25 + ((Math.abs(age * 13 + footstepCount * 29 + i * 47) % 110) / 1000.0);
				offsetX = Math.cos(angle) * r;
				offsetZ = Math.sin(angle) * r;
			} else {
				// Ở cụm 7 bông, bông cuối cùng nằm hơi lệch tâm ở giữa cụm.
				if (flowerCount == 7 && i == 6) {
					double r = 0.08 + ((Math.abs(age * 11 + footstepCount * 41) % 80) / 1000.0);
					double angle = ((age * 53 + footstepCount * 97) % 360) * 0.017453292519943295;
					offsetX = Math.cos(angle) * r;
					offsetZ = Math.sin(angle) * r;
				} else {
					// Các bông còn lại xếp thành vòng, xen kẽ bán kính ngoài/trong.
					int ringCount = (flowerCount == 7) ? 6 : flowerCount;
					double angleStep = (2.0 * Math.PI) / ringCount;
					double angleJitter = ((Math.abs(age * 17 + i * 59) % 24) - 12) / 100.0;
					double angle = baseAngle + i * angleStep + angleJitter;
					double r;
					if ((i % 2) == 0) {
						r = 0.34 + ((Math.abs(age * 23 + i * 43) % 80) / 1000.0);
					} else {
						r = 0.20 + ((Math.abs(age * 31 + i * 61) % 90) / 1000.0);
					}
					offsetX = Math.cos(angle) * r;
					offsetZ = Math.sin(angle) * r;
				}
			}
			int seed = age * 79 + footstepCount * 151 + i * 67;
			float flowerYaw = (float) ((Math.abs(seed * 37) % 360) * 0.017453292519943295);
			float flowerScale = 0.88f + ((Math.abs(seed * 23) % 28) / 100.0f);
			// Hoa nằm sát đất; giữ lift cực nhỏ chỉ để tránh depth fighting.
			double yNudge = 0.015 + i * 0.001;
			Vec3 flowerPos = new Vec3(
					position.x + offsetX,
					position.y + yNudge,
					position.z + offsetZ);
			groundFlowers.add(new GroundFlower(
					flowerPos,
					age,
					flowerYaw,
					flowerScale));
		}
	}

	/**
	 * Resets every piece of tracking state, so the next accepted tick starts as a fresh session.
	 */
	private static void clear() {
		petals.clear();
		snapshot = List.of();
		groundFlowers.clear();
		groundSnapshot = List.of();
		lastGroundFlowerPos = null;
		footstepCount = 0;
		previousPosition = null;
		previousAge = -1;
		playerId = -1;
		level = null;
		CLOCK.reset();
	}
}
