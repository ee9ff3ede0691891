/*
 * Draws three orbiting gargoyle models around the local player. It also draws a molten ribbon
 * trail for each gargoyle and small spinning ember and obsidian cubes. submit reads live values
 * from KiemConfig and VoidGargoyleManager, while submitPreview reads the same kinds of values from
 * a precomputed preview frame. Both pass per-slot suppliers into submitGargoyles, which places
 * each slot and calls submitModelPair to send a lit base pass and a full-bright emissive pass. Two
 * lazily built static models are reused for every slot, and their animation parameters are set
 * again just before each submission. Trail points and cubes are drawn as offsets from an origin:
 * the player position live, or zero in the preview.
 */
package com.example.client.aura;

import com.example.client.KiemCompat;
import com.example.client.KiemConfig;
import com.example.client.model.aura.VoidGargoyleModel;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.math.Axis;

import java.util.List;
import java.util.function.IntFunction;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.entity.state.AvatarRenderState;
import net.minecraft.client.renderer.rendertype.RenderTypes;
import net.minecraft.client.renderer.state.level.CameraRenderState;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.Identifier;
import net.minecraft.util.Mth;
import net.minecraft.world.phys.Vec3;

import org.joml.Quaternionfc;
import org.joml.Vector3f;

public final class VoidGargoyleRenderer {
	private static final Identifier GARGOYLE = Identifier.fromNamespaceAndPath("modid", "textures/aura/void_gargoyle.png");
	private static final Identifier GARGOYLE_EMISSIVE = Identifier.fromNamespaceAndPath("modid", "textures/aura/void_gargoyle_emissive.png");
	private static final Identifier MOLTEN_RIBBON = Identifier.fromNamespaceAndPath("modid", "textures/aura/molten_ribbon.png");
	private static final Identifier MAGMA_TEX     = Identifier.fromNamespaceAndPath("modid", "textures/aura/magma_cube_ember.png");
	private static final Identifier OBSIDIAN_TEX  = Identifier.fromNamespaceAndPath("modid", "textures/aura/obsidian_shard.png");

	/**
	 * Packs sky light 15 into the high half and block light 15 into the low half of packed light
	 * coordinates, giving 0xF000F0.
	 */
	private static final int FULL_BRIGHT = 15 << 20 | 15 << 4;

	/**
	 * Built on the first submitGargoyles call and then shared by all three slots and every later
	 * frame; emissiveModel is the instance constructed with true.
	 */
	private static VoidGargoyleModel model;
	private static VoidGargoyleModel emissiveModel;

	private VoidGargoyleRenderer() {}

	/**
	 * Draws nothing unless the aura is selected or enabled, the render state is the local player's
	 * own, and the player is visible, not a spectator and not asleep. The camera must also not be
	 * first person, and SakuraAuraRenderer.isWorldCamera must accept it.
	 */
	public static void submit(AvatarRenderState state, PoseStack poseStack, SubmitNodeCollector submitCollector, CameraRenderState cameraState) {
		Minecraft mc = Minecraft.getInstance();
		boolean wantsAura = "VOID_GARGOYLE".equals(KiemConfig.activeAura)
				|| KiemConfig.voidGargoyleAuraEnabled;
		if (!wantsAura) return;
		if (mc.player == null || mc.level == null) return;
		if (state.id != mc.player.getId()) return;
		if (state.isInvisible || state.isSpectator || mc.player.isSleeping()) return;
		if (mc.options.getCameraType().isFirstPerson()) return;
		if (!SakuraAuraRenderer.isWorldCamera(mc, cameraState)) return;

		float t = VoidGargoyleManager.orbitTime(state.ageInTicks);
		// Fraction of the current tick, e.g. an age of 105.25 gives 0.25; the jaw and wing getters
		// receive it.
		float partialTicks = state.ageInTicks - (float) Math.floor(state.ageInTicks);
		// Also counts as sprinting when squared horizontal speed exceeds 0.015, i.e. about 0.122
		// blocks per tick.
		boolean gargoyleSprinting = mc.player.isSprinting() || mc.player.getDeltaMovement().horizontalDistanceSqr() > 0.015;
		boolean gargoyleGliding = state.isFallFlying || mc.player.isFallFlying();
		submitGargoyles(
				state,
				state.ageInTicks,
				KiemConfig.voidGargoyleScale,
				state.lightCoords,
				poseStack,
				submitCollector,
				slot -> VoidGargoyleManager.sample(t, slot),
				slot -> VoidGargoyleManager.getJawAngle(slot, partialTicks),
				slot -> VoidGargoyleManager.getWingPhase(slot, partialTicks),
				slot -> VoidGargoyleManager.getWingAmp(slot),
				slot -> VoidGargoyleManager.getRecoil(slot),
				slot -> VoidGargoyleManager.getLookYaw(slot),
				slot -> VoidGargoyleManager.getLookPitch(slot),
				gargoyleSprinting,
				gargoyleGliding
		);
		// Trail points and cubes hold world positions; subtracting this position turns them into
		// offsets from the pose stack origin.
		Vec3 playerPos = mc.player.position();

		// Molten ribbon trail over all three slots
		if (KiemConfig.voidGargoyleEmbers > 0) {
			// The trail's widest half-width at its head, e.g. 0.085 at scale 1; submitRibbonTrail
			// tapers it toward the tail.
			float molten = 0.085f * KiemConfig.voidGargoyleScale;
			// Three slots, the same count submitGargoyles loops over.
			for (int slot = 0; slot < 3; ++slot) {
				submitRibbonTrail(VoidGargoyleManager.getTrail(slot), playerPos, cameraState.orientation, molten, poseStack, submitCollector);
			}
		}

		// Embers & obsidian
		if (KiemConfig.voidGargoyleEmbers > 0 || KiemConfig.voidGargoyleGroundSmoke > 0) {
			List<VoidGargoyleManager.WorldCube> cubes = VoidGargoyleManager.getCubes();
			submitWorldCubes(cubes, playerPos, state.ageInTicks, state.lightCoords, poseStack, submitCollector);
		}
	}

	/**
	 * Runs with none of submit's gating. Wing amplitude is fixed at 0.34, and look yaw and pitch
	 * sway by up to 0.25 and 0.12 radians with per-slot phase offsets. Sprinting and gliding are
	 * always off. Trails use a zero origin, so frame points are already relative, and the loop
	 * covers however many trails the frame holds.
	 */
	public static void submitPreview(
			AvatarRenderState state,
			VoidGargoylePreview.Frame frame,
			PoseStack poseStack,
			SubmitNodeCollector submitCollector,
			CameraRenderState cameraState
	) {
		submitGargoyles(
				state,
				frame.age(),
				frame.settings().scale(),
				state.lightCoords,
				poseStack,
				submitCollector,
				slot -> frame.settings().sample(frame.time(), slot),
				slot -> frame.jawAngles()[slot],
				slot -> frame.wingPhases()[slot],
				slot -> 0.34f,
				slot -> frame.recoils()[slot],
				slot -> (float) (Math.sin(frame.age() * 0.045 + slot * 2.3) * 0.25),
				slot -> (float) (Math.cos(frame.age() * 0.055 + slot * 1.7) * 0.12),
				false,
				false
		);

		if (frame.settings().embers() > 0) {
			float molten = 0.085f * frame.settings().scale();
			for (int slot = 0; slot < frame.trails().size(); ++slot) {
				submitRibbonTrail(frame.trails().get(slot), Vec3.ZERO, cameraState.orientation, molten, poseStack, submitCollector);
			}
		}
		if (frame.settings().embers() != 0 || frame.settings().groundSmoke() != 0) {
			submitPreviewCubes(frame.embers(), frame.age(), state.lightCoords, poseStack, submitCollector);
		}
	}

	/**
	 * With a null state, elytra flight falls back to the client player, while swimming is never
	 * detected. During elytra flight or swimming, the orbit is drawn in a frame turned with the
	 * player's body, so the gargoyles tilt with it. Otherwise orbit offsets go straight into the
	 * incoming pose. In both cases each gargoyle's size is scale × 0.62, e.g. 0.62 at scale 1.
	 */
	private static void submitGargoyles(
			AvatarRenderState state,
			float animationAge,
			float scale,
			int lightCoords,
			PoseStack poseStack,
			SubmitNodeCollector submitCollector,
			IntFunction<VoidGargoyleOrbit.Sample> sampleSupplier,
			IntFunction<Float> jawSupplier,
			IntFunction<Float> wingPhaseSupplier,
			IntFunction<Float> wingAmpSupplier,
			IntFunction<Float> recoilSupplier,
			IntFunction<Float> lookYawSupplier,
			IntFunction<Float> lookPitchSupplier,
			boolean sprinting,
			boolean gliding
	) {
		if (model == null) {
			model = new VoidGargoyleModel(false);
		}
		if (emissiveModel == null) {
			emissiveModel = new VoidGargoyleModel(true);
		}

		Minecraft mc = Minecraft.getInstance();
		float s = scale * 0.62f;

		boolean elytraFlying = state != null ? state.isFallFlying
				: mc.player != null && mc.player.isFallFlying();
		float flyingScale = state != null && state.isFallFlying ? state.fallFlyingScale() : 0.0f;
		// A flying player whose scale reads below 0.1 gets the full tilt instead. This includes
		// the null-state fallback, where flyingScale starts at 0.
		if (elytraFlying && flyingScale < 0.1f) flyingScale = 1.0f;
		boolean inWater = state != null && (state.swimAmount > 0.05f || state.isVisuallySwimming);
		// The swimming branch below can only be reached with a non-null state, because inWater
		// requires one.
		boolean rootSpace = elytraFlying || inWater;

		if (rootSpace) {
			poseStack.pushPose();
			// Pivot 0.9 up from the origin. Each slot later subtracts the same 0.9 from its orbit
			// y, so with no rotation the positions match the normal path; e.g. a sample y of 1.4
			// sits 0.5 above the pivot.
			poseStack.translate(0.0, 0.9, 0.0);
			float bodyYRot = state != null ? state.bodyRot : mc.player != null ? mc.player.yBodyRot : 0f;
			float xRot = state != null ? state.xRot : mc.player != null ? mc.player.getXRot() : 0f;
			// Turns the frame to face along the body's yaw before pitching it.
			KiemCompat.rotate(poseStack, Axis.YP.rotationDegrees(180.0f - bodyYRot));
			if (elytraFlying) {
				// Pitch forward by flyingScale × (−90 − xRot), e.g. xRot 30 at full scale gives
				// −120°.
				float x = flyingScale * (-90.0f - xRot);
				KiemCompat.rotate(poseStack, Axis.XP.rotationDegrees(x));
				if (state != null && state.shouldApplyFlyingYRot) {
					KiemCompat.rotate(poseStack, Axis.YP.rotation(state.flyingYRot));
				}
			} else {
				// Blends from upright toward lying flat by swimAmount, e.g. 0.5 toward −90 gives
				// −45°. The head pitch is added only while actually in water.
				float target = state != null && state.isInWater ? -90.0f - xRot : -90.0f;
				float amt = state != null ? state.swimAmount : 1.0f;
				float x = Mth.lerp(amt, 0.0f, target);
				KiemCompat.rotate(poseStack, Axis.XP.rotationDegrees(x));
			}

			for (int slot = 0; slot < 3; ++slot) {
				VoidGargoyleOrbit.Sample sample = sampleSupplier.apply(slot);
				float rootRelY = (float) (sample.y() - 0.9);
				poseStack.pushPose();
				poseStack.translate(sample.x(), rootRelY, sample.z());

				// Same orbit rotation as the normal path.
				KiemCompat.rotate(poseStack, Axis.YP.rotation(sample.yaw()));
				KiemCompat.rotate(poseStack, Axis.ZP.rotation(sample.roll()));
				KiemCompat.rotate(poseStack, Axis.XP.rotation(sample.pitch()));
				// Negating X and Y follows the usual flip for entity models while applying size s.
				poseStack.scale(-s, -s, s);
				submitModelPair(
						animationAge,
						slot,
						jawSupplier.apply(slot),
						wingPhaseSupplier.apply(slot),
						wingAmpSupplier.apply(slot),
						recoilSupplier.apply(slot),
						sample.direction(),
						lookYawSupplier.apply(slot),
						lookPitchSupplier.apply(slot),
						sprinting,
						gliding,
						lightCoords,
						poseStack,
						submitCollector
				);
				poseStack.popPose();
			}
			// Closes the root pose pushed before the loop; each slot's push is popped within its
			// own iteration.
			poseStack.popPose();
		} else {
			for (int slot = 0; slot < 3; ++slot) {
				VoidGargoyleOrbit.Sample sample = sampleSupplier.apply(slot);
				poseStack.pushPose();
				poseStack.translate(sample.x(), sample.y(), sample.z());
				KiemCompat.rotate(poseStack, Axis.YP.rotation(sample.yaw()));
				KiemCompat.rotate(poseStack, Axis.ZP.rotation(sample.roll()));
				KiemCompat.rotate(poseStack, Axis.XP.rotation(sample.pitch()));
				poseStack.scale(-s, -s, s);
				submitModelPair(
						animationAge,
						slot,
						jawSupplier.apply(slot),
						wingPhaseSupplier.apply(slot),
						wingAmpSupplier.apply(slot),
						recoilSupplier.apply(slot),
						sample.direction(),
						lookYawSupplier.apply(slot),
						lookPitchSupplier.apply(slot),
						sprinting,
						gliding,
						lightCoords,
						poseStack,
						submitCollector
				);
				poseStack.popPose();
			}
		}
	}

	private static void submitModelPair(
			float animationAge,
			int slot,
			float jawAngle,
			float wingPhase,
			float wingAmp,
			float recoil,
			int orbitDirection,
			float lookYaw,
			float lookPitch,
			boolean sprinting,
			boolean gliding,
			int lightCoords,
			PoseStack poseStack,
			SubmitNodeCollector submitCollector
	) {
		// Shifts each slot's animation age by 13 ticks, e.g. slot 2 runs 26 ticks ahead, so
		// age-driven motion does not move in lockstep.
		float modelAge = animationAge + slot * 13;
		model.setAnimationParams(jawAngle, wingPhase, wingAmp, recoil, orbitDirection, lookYaw, lookPitch, sprinting, gliding);
		KiemCompat.submitModel(
				submitCollector,
				model,
				modelAge,
				poseStack,
				GARGOYLE,
				lightCoords,
				OverlayTexture.NO_OVERLAY,
				0
		);

		// Flicker ranges from 0.56 to 1.0, so eyeAlpha runs from 142 to 255. The same value goes
		// into red, green and blue at full alpha, giving a grey to white tint, e.g. 1.0 gives
		// 0xFFFFFFFF.
		float eyeFlicker = 0.78f + 0.22f * Mth.sin(animationAge * 0.4f + slot * 2.1f);
		int eyeAlpha = (int) (eyeFlicker * 255.0f);
		int glow = 0xFF000000 | (eyeAlpha << 16) | (eyeAlpha << 8) | eyeAlpha;
		emissiveModel.setAnimationParams(jawAngle, wingPhase, wingAmp, recoil, orbitDirection, lookYaw, lookPitch, sprinting, gliding);
		// The emissive pass ignores world light and always uses FULL_BRIGHT.
		KiemCompat.submitModel(
				submitCollector,
				emissiveModel,
				modelAge,
				poseStack,
				GARGOYLE_EMISSIVE,
				FULL_BRIGHT,
				OverlayTexture.NO_OVERLAY,
				glow
		);
	}

	/**
	 * Builds a camera-facing strip through the trail points, with one quad between each pair of
	 * neighbours, so n points give n − 1 quads. Fewer than two points draw nothing. Width and
	 * alpha shrink from head to tail, and colour moves from pale gold to deep red.
	 */
	private static void submitRibbonTrail(List<Vec3> pts, Vec3 origin, Quaternionfc cameraOrientation, float maxRadius, PoseStack poseStack, SubmitNodeCollector submitCollector) {
		if (pts == null || pts.size() < 2) return;
		// The camera looks down −Z in its own space, so rotating −Z by its orientation gives the
		// view direction.
		Vector3f camFwd = new Vector3f(0.0f, 0.0f, -1.0f).rotate(cameraOrientation).normalize();
		int n = pts.size();

		submitCollector.submitCustomGeometry(
				poseStack,
				RenderTypes.eyes(MOLTEN_RIBBON),
				(pose, vc) -> {
					Vector3f prevL = null, prevR = null;
					int prevColor = 0;

					for (int i = 0; i < n; ++i) {
						Vec3 ip = pts.get(i);
						Vec3 d0     = ip.subtract(origin);
						Vec3 d1     = i < n - 1 ? pts.get(i + 1).subtract(origin) : d0;
						Vec3 dPrev  = i > 0     ? pts.get(i - 1).subtract(origin) : d0;

						// Central difference of the neighbours; at either end the point itself
						// stands in for the missing neighbour, giving a one-sided tangent.
						Vector3f tan = new Vector3f((float)(d1.x - dPrev.x), (float)(d1.y - dPrev.y), (float)(d1.z - dPrev.z));
						// Repeated points give a near-zero tangent; falling back to +Z avoids
						// normalizing a zero vector.
						if (tan.lengthSquared() < 1.0e-6f) tan.set(0.0f, 0.0f, 1.0f);
						else tan.normalize();
						// Crossing with the view direction makes the strip's width lie across the
						// screen.
						Vector3f side = new Vector3f(tan).cross(camFwd);
						// When the tangent runs along the view direction the cross product
						// vanishes, so +X is used.
						if (side.lengthSquared() < 1.0e-6f) side.set(1.0f, 0.0f, 0.0f);
						else side.normalize();

						// Goes from 0 at the head to 1 at the tail; n is at least 2, so the
						// divisor is never zero.
						float trlT = (float) i / (n - 1);
						// Half-width ends at 15% of maxRadius, e.g. 0.085 tapers to about 0.0128.
						float halfW = maxRadius * (1.0f - trlT * 0.85f);

						Vector3f curL = new Vector3f((float)d0.x - side.x * halfW, (float)d0.y - side.y * halfW, (float)d0.z - side.z * halfW);
						Vector3f curR = new Vector3f((float)d0.x + side.x * halfW, (float)d0.y + side.y * halfW, (float)d0.z + side.z * halfW);

						int r     = (int) Mth.lerp(trlT, 255.0f, 180.0f);
						int g     = (int) Mth.lerp(trlT, 210.0f,  45.0f);
						int b     = (int) Mth.lerp(trlT, 120.0f,   0.0f);
						// Alpha falls off quadratically, e.g. trlT 0.5 gives 0.25 × 230 = 57.
						int alpha = (int)((1.0f - trlT) * (1.0f - trlT) * 230.0f);
						// All channels stay within 0 to 255, so the shifted ARGB fields never
						// overlap.
						int curColor = 0;
						curColor |= alpha << 24;
						curColor |= r << 16;
						curColor |= g << 8;
						curColor |= b;

						// The first point only seeds prev. Each later point closes a quad with u
						// running along the trail and v across it.
						if (prevL != null) {
							float u0 = (float) (i - 1) / (n - 1);
							float u1 = trlT;
							emitRibbonVertex(vc, pose, prevL, u0, 0.0f, prevColor);
							emitRibbonVertex(vc, pose, prevR, u0, 1.0f, prevColor);
							emitRibbonVertex(vc, pose, curR,  u1, 1.0f, curColor);
							emitRibbonVertex(vc, pose, curL,  u1, 0.0f, curColor);
						}
						prevL = curL;
						prevR = curR;
						prevColor = curColor;
					}
				}
		);
	}

	/**
	 * Skips cubes not yet born or past their lifetime. Cubes shrink to 55% by end of life, e.g.
	 * half-way through gives 0.775 of full size. The Y spin uses 1.3 × the seed and 0.7 × the
	 * speed of the X spin.
	 */
	private static void submitWorldCubes(List<VoidGargoyleManager.WorldCube> cubes, Vec3 origin, float ageTicks, int worldLightCoords, PoseStack poseStack, SubmitNodeCollector submitCollector) {
		for (VoidGargoyleManager.WorldCube c : cubes) {
			float localAge = ageTicks - c.bornAge;
			if (localAge < 0f || localAge >= c.lifetime) continue;

			float lt   = localAge / c.lifetime;
			float size = c.size * (1.0f - lt * 0.45f);
			float seed = c.seed * 0.37f;
			Vec3 d0 = c.pos.subtract(origin);
			submitRotatingCube(d0, size, seed + localAge * c.rotSpeed, seed * 1.3f + localAge * c.rotSpeed * 0.7f, c.isObsidian, worldLightCoords, poseStack, submitCollector);
		}
	}

	/**
	 * Preview embers share one fixed lifetime, and obsidian starts smaller than magma. Each one
	 * rises 0.01 per tick and circles on a radius that grows to 0.08 by end of life. Positions are
	 * used as-is, with no origin subtracted.
	 */
	private static void submitPreviewCubes(
			List<VoidGargoylePreview.PreviewEmber> embers,
			float ageTicks,
			int worldLightCoords,
			PoseStack poseStack,
			SubmitNodeCollector submitCollector
	) {
		for (VoidGargoylePreview.PreviewEmber emberRef : embers) {
			float localAge = ageTicks - emberRef.born();
			if (localAge < 0f || localAge >= VoidGargoylePreview.EMBER_LIFETIME) continue;

			float lt = localAge / VoidGargoylePreview.EMBER_LIFETIME;
			float seed = emberRef.seed() * 0.43f;
			float baseSize = emberRef.isObsidian() ? 0.022f : 0.032f;
			float size = baseSize * (1.0f - lt * 0.45f);
			Vec3 d0 = new Vec3(
					emberRef.position().x + Math.sin(seed + localAge * 0.15) * lt * 0.08,
					emberRef.position().y + localAge * 0.01,
					emberRef.position().z + Math.cos(seed + localAge * 0.15) * lt * 0.08
			);
			submitRotatingCube(
					d0,
					size,
					seed + localAge * 0.18f,
					seed * 1.4f + localAge * 0.14f,
					emberRef.isObsidian(),
					worldLightCoords,
					poseStack,
					submitCollector
			);
		}
	}

	/**
	 * Turns a unit cube spanning −1 to 1 into one of edge 2 × half, rotated about Y then X at
	 * relPos.
	 */
	private static void submitRotatingCube(Vec3 relPos, float half, float rotX, float rotY, boolean isObsidian, int worldLightCoords, PoseStack poseStack, SubmitNodeCollector submitCollector) {
		poseStack.pushPose();
		poseStack.translate(relPos.x, relPos.y, relPos.z);
		KiemCompat.rotate(poseStack, Axis.YP.rotation(rotY));
		KiemCompat.rotate(poseStack, Axis.XP.rotation(rotX));
		poseStack.scale(half, half, half);

		Identifier tex = isObsidian ? OBSIDIAN_TEX : MAGMA_TEX;

		// Obsidian takes the world's light, while magma embers always glow at full brightness.
		int cubeLight = isObsidian ? worldLightCoords : FULL_BRIGHT;

		submitCollector.submitCustomGeometry(
				poseStack,
				RenderTypes.entityCutout(tex),
				(pose, vc) -> {
					// Each face lists its corners counter-clockwise as seen from outside (e.g. +Z
					// runs bottom-left, bottom-right, top-right, top-left), followed by the
					// outward normal.
					cubeQuad(vc, pose,
							-1, -1,  1,   1, -1,  1,   1,  1,  1,  -1,  1,  1,  0,  0,  1, cubeLight);
					cubeQuad(vc, pose,
							 1, -1, -1,  -1, -1, -1,  -1,  1, -1,   1,  1, -1,  0,  0, -1, cubeLight);
					cubeQuad(vc, pose,
							-1, -1, -1,  -1, -1,  1,  -1,  1,  1,  -1,  1, -1, -1,  0,  0, cubeLight);
					cubeQuad(vc, pose,
							 1, -1,  1,   1, -1, -1,   1,  1, -1,   1,  1,  1,  1,  0,  0, cubeLight);
					cubeQuad(vc, pose,
							-1,  1,  1,   1,  1,  1,   1,  1, -1,  -1,  1, -1,  0,  1,  0, cubeLight);
					cubeQuad(vc, pose,
							-1, -1, -1,   1, -1, -1,   1, -1,  1,  -1, -1,  1,  0, -1,  0, cubeLight);
				}
		);
		poseStack.popPose();
	}

	/**
	 * Ribbon vertices always get full-bright light and a fixed upward normal, whatever the strip's
	 * orientation.
	 */
	private static void emitRibbonVertex(VertexConsumer consumer, PoseStack.Pose pose, Vector3f p, float u, float v, int color) {
		consumer.addVertex(pose, p.x, p.y, p.z)
				.setColor(color)
				.setUv(u, v)
				.setOverlay(OverlayTexture.NO_OVERLAY)
				.setLight(FULL_BRIGHT)
				.setNormal(pose, 0.0f, 1.0f, 0.0f);
	}

	/**
	 * The four corners take UVs (0,1), (1,1), (1,0) and (0,0), so each face shows the whole
	 * texture once.
	 */
	private static void cubeQuad(VertexConsumer consumer, PoseStack.Pose pose, float x1, float y1, float z1, float x2, float y2, float z2, float x3, float y3, float z3, float x4, float y4, float z4, float nx, float ny, float nz, int light) {
		cubeVertex(consumer, pose, x1, y1, z1, 0.0f, 1.0f, nx, ny, nz, light);
		cubeVertex(consumer, pose, x2, y2, z2, 1.0f, 1.0f, nx, ny, nz, light);
		cubeVertex(consumer, pose, x3, y3, z3, 1.0f, 0.0f, nx, ny, nz, light);
		cubeVertex(consumer, pose, x4, y4, z4, 0.0f, 0.0f, nx, ny, nz, light);
	}

	/**
	 * A colour of −1 is opaque white, leaving the texture untinted.
	 */
	private static void cubeVertex(VertexConsumer consumer, PoseStack.Pose pose, float x, float y, float z, float u, float v, float nx, float ny, float nz, int light) {
		consumer.addVertex(pose, x, y, z)
				.setColor(-1)
				.setUv(u, v)
				.setOverlay(OverlayTexture.NO_OVERLAY)
				.setLight(light)
				.setNormal(pose, nx, ny, nz);
	}
}
