/*
 * Draws the local player's sakura aura in three layers: a ring of rabbit models on an orbit,
 * camera-facing petal quads that drift and fade, and ground blooms that grow, hold and sink.
 * submit checks config, avatar identity, view mode and camera before drawing, while submitPreview
 * draws a preview frame with no such checks. Both pass through submitHeads, submitPetals and
 * submitGroundFlowers, which push and pop a pose around each item so the caller's PoseStack ends
 * where it started. Both models are built on first use and then reused. The camera accessors are
 * looked up by reflection once, when the class loads.
 */
package com.example.client.aura;

import com.example.client.KiemCompat;
import com.example.client.KiemConfig;
import com.example.client.model.aura.SakuraBloomModel;
import com.example.client.model.aura.SakuraLopModel;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.math.Axis;

import java.lang.reflect.Method;
import java.util.List;
import java.util.function.IntFunction;

import net.minecraft.client.Camera;
import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.GameRenderer;
import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.entity.state.AvatarRenderState;
import net.minecraft.client.renderer.rendertype.RenderTypes;
import net.minecraft.client.renderer.state.level.CameraRenderState;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.Identifier;
import net.minecraft.util.Mth;
import net.minecraft.world.phys.Vec3;

import org.joml.Quaternionfc;

public final class SakuraAuraRenderer {
    private static final Identifier BUNNY =
            Identifier.fromNamespaceAndPath("modid", "textures/aura/sakura_lop.png");
    private static final Identifier PETAL =
            Identifier.fromNamespaceAndPath("modid", "textures/aura/sakura_petal.png");
    private static final Identifier BLOOM =
            Identifier.fromNamespaceAndPath("modid", "textures/aura/sakura_bloom.png");
    /**
     * Built on the first submitHeads call and reused for every later call.
     */
    private static SakuraLopModel model;
    private static SakuraBloomModel bloomModel;
    /**
     * Each candidate name is tried in order. If none exists the field is null, and isWorldCamera
     * then treats the check as impossible.
     */
    private static final Method MAIN_CAMERA_METHOD =
            resolveMethod(GameRenderer.class, "mainCamera", "getMainCamera");
    private static final Method CAMERA_POS_METHOD =
            resolveMethod(Camera.class, "position", "getPosition");

    private SakuraAuraRenderer() {}

    /**
     * Returns the first public no-argument method that owner declares or inherits under one of the
     * names, or null if no name matches, since getMethod only finds public methods.
     */
    private static Method resolveMethod(Class<?> owner, String... names) {
        for (String n : names) {
            try {
                Method m = owner.getMethod(n);
                m.setAccessible(true);
                return m;
            } catch (NoSuchMethodException ignored) {
            }
        }
        return null;
    }

    /**
     * Compares the render-state camera's position with the game renderer's main camera to tell the
     * world view apart from other views that render the avatar.
     */
    public static boolean isWorldCamera(
            Minecraft client, CameraRenderState camera) {
        // A missing or uninitialised camera is never counted as the world camera.
        if (camera == null || !camera.initialized || camera.pos == null
                || client == null) return false;
        // If the accessors could not be resolved, the check passes instead of hiding the aura.
        if (MAIN_CAMERA_METHOD == null || CAMERA_POS_METHOD == null) return true;
        try {
            Object cam = MAIN_CAMERA_METHOD.invoke(client.gameRenderer);
            if (cam == null) return false;
            Object posObj = CAMERA_POS_METHOD.invoke(cam);
            if (!(posObj instanceof Vec3 camPos)) return true;
            // Positions within 0.1 blocks (squared distance 0.01) count as the same camera, so a
            // camera 0.2 blocks away gives 0.04 and fails.
            return camera.pos.distanceToSqr(camPos) <= 0.01;
        } catch (Throwable t) {
            // Any reflection failure also passes the check.
            return true;
        }
    }

    public static void submit(AvatarRenderState state, PoseStack poses,
            SubmitNodeCollector collector, CameraRenderState camera) {
        Minecraft client = Minecraft.getInstance();
        // Draws only for the local player's own visible, non-spectator, awake avatar, in third
        // person and through the world camera.
        if (!KiemConfig.sakuraAuraEnabled || client.player == null || client.level == null
                || state.id != client.player.getId() || state.isInvisible || state.isSpectator
                || client.player.isSleeping()
                || client.options.getCameraType().isFirstPerson()
                || !isWorldCamera(client, camera)) return;
        // The phase is computed once and captured, so every head samples the same instant.
        float time = SakuraAuraManager.orbitTime(state.ageInTicks);
        submitHeads(state, state.ageInTicks, KiemConfig.sakuraAuraScale, state.lightCoords, poses, collector,
                i -> SakuraAuraManager.sample(time, i));
        final int density = KiemConfig.sakuraAuraPetals;
        // Petals hold world positions, and the avatar's x, y and z are passed as the origin so
        // they are drawn relative to the avatar's pose.
        if (density != 0) {
            List<SakuraAuraManager.Petal> petals = SakuraAuraManager.petals();
            submitPetals(petals,
                    state.ageInTicks,
                    state.x,
                    state.y,
                    state.z,
                    state.lightCoords, camera.orientation, poses, collector);
        }
        if (KiemConfig.sakuraAuraGroundBloom != 0) {
            submitGroundFlowers(
                    SakuraAuraManager.groundFlowers(), state.ageInTicks,
                    state.x, state.y, state.z, state.lightCoords, poses, collector);
        }
    }

    /**
     * Preview frames hold positions that are already local, so a zero origin keeps them unchanged.
     */
    public static void submitPreview(AvatarRenderState state,
            SakuraAuraPreview.Frame frame, PoseStack poses,
            SubmitNodeCollector collector, CameraRenderState camera) {
        submitHeads(state, frame.age(), frame.settings().scale(), state.lightCoords, poses, collector,
                i -> frame.settings().sample(frame.time(), i));
        if (frame.settings().density() != 0) {
            submitPetals(frame.petals(), frame.age(), 0, 0, 0,
                    state.lightCoords, camera.orientation, poses, collector);
        }
        if (frame.settings().groundBloom() != 0) {
            submitGroundFlowers(frame.groundBloom(), frame.age(), 0, 0, 0,
                    state.lightCoords, poses, collector);
        }
    }

    /**
     * Places SakuraOrbit.COUNT rabbit models at sampled orbit offsets. When state is null, elytra
     * status, body yaw and pitch come from the live player instead.
     */
    private static void submitHeads(
            AvatarRenderState state,
            float age,
            float scale,
            int light,
            PoseStack poses,
            SubmitNodeCollector collector,
            IntFunction<SakuraOrbit.Sample> sample
    ) {
        if (model == null) model = new SakuraLopModel();
        Minecraft client = Minecraft.getInstance();
        boolean elytraFlying = state != null ? state.isFallFlying
                : (client.player != null && client.player.isFallFlying());
        float flyScale = state != null && state.isFallFlying
                ? state.fallFlyingScale() : 0.0F;
        // An elytra flight whose scale is still under 0.1 is raised to full scale, so the tilt
        // applies straight away.
        if (elytraFlying && flyScale < 0.1F) flyScale = 1.0F;
        boolean swimming = state != null
                && (state.swimAmount > 0.05F || state.isVisuallySwimming);
        boolean flying = elytraFlying || swimming;

        // While gliding or swimming, the pose is lifted 0.9 to a pivot and rotated with the body.
        // Each orbit y is then lowered by the same 0.9, so the heads keep their height relative to
        // that pivot.
        if (flying) {
            poses.pushPose();
            poses.translate(0.0, 0.9, 0.0);
            float bodyRot = state != null
                    ? state.bodyRot
                    : (client.player != null ? client.player.yBodyRot : 0.0F);
            float xRot = state != null
                    ? state.xRot
                    : (client.player != null ? client.player.getXRot() : 0.0F);
            KiemCompat.rotate(poses, Axis.YP.rotationDegrees(180.0F - bodyRot));
            if (elytraFlying) {
                // With flyScale 1 and xRot 0 the tilt is -90 degrees, lying flat, and looking up
                // at xRot -30 gives -60.
                float pitchAngle = flyScale * (-90.0F - xRot);
                KiemCompat.rotate(poses, Axis.XP.rotationDegrees(pitchAngle));
                if (state != null && state.shouldApplyFlyingYRot)
                    KiemCompat.rotate(poses, Axis.YP.rotation(state.flyingYRot));
            } else {
                // Out of water the target is a flat -90. In water the look pitch is added, and the
                // result is eased in by swimAmount, so 0.5 with a target of -90 gives -45.
                float target = (state != null && state.isInWater)
                        ? (-90.0F - xRot) : -90.0F;
                float swimAmount = state != null ? state.swimAmount : 1.0F;
                float pitchAngle = Mth.lerp(swimAmount, 0.0F, target);
                KiemCompat.rotate(poses, Axis.XP.rotationDegrees(pitchAngle));
            }
            for (int i = 0; i < SakuraOrbit.COUNT; i++) {
                SakuraOrbit.Sample orbit = sample.apply(i);
                float localY = (float) (orbit.y() - 0.9);
                poses.pushPose();
                poses.translate(orbit.x(), localY, orbit.z());
                KiemCompat.rotate(poses, Axis.YP.rotation(orbit.yaw()));
                // Each head rocks about Z by up to 0.10 radians, and the index offset keeps the
                // heads from rocking in unison.
                KiemCompat.rotate(
                        poses,
                        Axis.ZP.rotation((float) Math.sin(age * 0.12 + i) * 0.10F));
                // The negated x and y axes match the flipped space entity models are built in, and
                // the magnitude sets the size.
                poses.scale(-scale, -scale, scale);
                // Adding i * 13 to the age puts each head's model animation out of step with the
                // others.
                KiemCompat.submitModel(collector, model, age + i * 13, poses, BUNNY,
                        light,
                        OverlayTexture.NO_OVERLAY, 0);
                poses.popPose();
            }
            poses.popPose();
            // Returning here skips the upright loop below.
            return;
        }

        // Upright case: the same per-head transform without the body tilt.
        for (int i = 0; i < SakuraOrbit.COUNT; i++) {
            SakuraOrbit.Sample orbit = sample.apply(i);
            poses.pushPose();
            poses.translate(orbit.x(), orbit.y(), orbit.z());
            KiemCompat.rotate(poses, Axis.YP.rotation(orbit.yaw()));
            KiemCompat.rotate(
                    poses,
                    Axis.ZP.rotation((float) Math.sin(age * 0.12 + i) * 0.10F));
            poses.scale(-scale, -scale, scale);
            KiemCompat.submitModel(collector, model, age + i * 13, poses, BUNNY, light,
                    OverlayTexture.NO_OVERLAY, 0);
            poses.popPose();
        }
    }

    private static void submitGroundFlowers(
            List<SakuraAuraManager.GroundFlower> flowers, float age,
            double originX, double originY, double originZ, int light,
            PoseStack poses, SubmitNodeCollector collector) {
        if (flowers.isEmpty()) return;
        if (bloomModel == null) bloomModel = new SakuraBloomModel();
        for (SakuraAuraManager.GroundFlower flower : flowers) {
            float elapsed = age - flower.born();
            // Flowers not yet born or past GROUND_FLOWER_LIFETIME are skipped, not removed.
            if (elapsed < 0.0F || elapsed >= SakuraAuraManager.GROUND_FLOWER_LIFETIME) continue;
            float scaleMultiplier;
            float yOffset;
            // They grow along a quarter sine for 6 ticks, hold for 30, then sink over 12. Elapsed
            // 3 gives scale sin(π/4) ≈ 0.707 and a y offset of about -0.012, and elapsed 42 gives
            // sinkT 0.5, offset -0.045 and scale 0.825.
            if (elapsed < 6.0F) {
                float t = elapsed / 6.0F;
                scaleMultiplier = (float) Math.sin(t * Math.PI * 0.5);
                yOffset = -(1.0F - scaleMultiplier) * 0.04F;
            } else if (elapsed < 36.0F) {
                scaleMultiplier = 1.0F;
                yOffset = 0.0F;
            } else {
                float sinkT = (elapsed - 36.0F) / 12.0F;
                // The clamp stops sinking and shrinking after 12 ticks, even if the lifetime runs
                // longer.
                sinkT = Mth.clamp(sinkT, 0.0F, 1.0F);
                yOffset = -sinkT * sinkT * 0.18F;
                scaleMultiplier = 1.0F - (sinkT * 0.35F);
            }
            float finalScale = flower.scale() * scaleMultiplier;
            // Skips flowers that are too small to see, such as one at elapsed 0, where the sine is
            // 0.
            if (finalScale <= 0.001F) continue;

            poses.pushPose();
            poses.translate(
                    flower.position().x - originX,
                    flower.position().y - originY + yOffset,
                    flower.position().z - originZ);
            KiemCompat.rotate(poses, Axis.YP.rotation(flower.yaw()));
            poses.scale(-finalScale, -finalScale, finalScale);
            // Passing elapsed as the animation age makes each bloom animate from its own birth.
            KiemCompat.submitModel(collector, bloomModel, elapsed, poses, BLOOM,
                    light, OverlayTexture.NO_OVERLAY, 0);
            poses.popPose();
        }
    }

    private static void submitPetals(
            List<SakuraAuraManager.Petal> petals,
            float age,
            double originX,
            double originY,
            double originZ,
            int light,
            Quaternionfc orientation,
            PoseStack poses,
            SubmitNodeCollector collector
    ) {
        for (SakuraAuraManager.Petal petal : petals) {
            float elapsed = age - petal.born();
            if (elapsed < 0.0F || elapsed >= SakuraAuraManager.PETAL_LIFETIME) continue;
            // Fraction of the petal's life used so far, from 0 up to just under 1.
            float life = elapsed / SakuraAuraManager.PETAL_LIFETIME;
            // Turns the petal's seed into a phase offset, so petals sway and spin out of step.
            float seed = petal.seed() * 2.39996F;
            // Fades in over 2 ticks and out linearly with life, with a cap of 0.85. At elapsed 1
            // and life 0.1 this is 0.5 × 0.9 × 0.85 ≈ 0.38.
            float alpha = Math.min(1.0F, elapsed / 2.0F) * (1.0F - life) * 0.85F;
            // Shrinks from 0.045 at birth toward about 0.025 at the end of life.
            float size = 0.045F * (1.0F - life * 0.45F);
            poses.pushPose();
            // The petal falls 0.009 per tick and sways sideways on x and z, with a sway that
            // widens with life up to 0.12.
            poses.translate(
                    petal.position().x - originX + Math.sin(seed + elapsed * 0.18)
                            * life * 0.12,
                    petal.position().y - originY - elapsed * 0.009,
                    petal.position().z - originZ + Math.cos(seed + elapsed * 0.13)
                            * life * 0.12);
            // Applying the camera orientation first turns the quad to face the viewer. The spin
            // about Z and the wobble about Y then act in that facing frame.
            KiemCompat.rotate(poses, orientation);
            KiemCompat.rotate(poses, Axis.ZP.rotation(seed + elapsed * 0.1F));
            KiemCompat.rotate(
                    poses,
                    Axis.YP.rotation((float) Math.sin(seed + elapsed * 0.16) * 0.8F));
            poses.scale(size, size, size);
            // Alpha goes in the top byte and RGB stays white, so alpha 0.5 gives 127 and a colour
            // of 0x7FFFFFFF.
            int a = (int) (alpha * 255.0F) << 24;
            int color = a | 0x00FFFFFF;
            // The translucent type lets the alpha blend. The quad spans -1 to 1 on x and y, with v
            // flipped so the texture appears upright.
            collector.submitCustomGeometry(
                    poses,
                    RenderTypes.entityTranslucent(PETAL),
                    (pose, vertices) -> {
                        vertex(vertices, pose, -1.0F, -1.0F, 0.0F, 1.0F, color, light);
                        vertex(vertices, pose, 1.0F, -1.0F, 1.0F, 1.0F, color, light);
                        vertex(vertices, pose, 1.0F, 1.0F, 1.0F, 0.0F, color, light);
                        vertex(vertices, pose, -1.0F, 1.0F, 0.0F, 0.0F, color, light);
                    });
            poses.popPose();
        }
    }

    /**
     * Emits one vertex in the z=0 plane with full colour, light and a +Z normal transformed by the
     * pose.
     */
    private static void vertex(
            VertexConsumer consumer,
            PoseStack.Pose pose,
            float x,
            float y,
            float u,
            float v,
            int color,
            int light
    ) {
        consumer.addVertex(pose, x, y, 0.0F)
                .setColor(color)
                .setUv(u, v)
                .setOverlay(OverlayTexture.NO_OVERLAY)
                .setLight(light)
                .setNormal(pose, 0.0F, 0.0F, 1.0F);
    }
}
