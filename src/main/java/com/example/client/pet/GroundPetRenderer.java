/*
 * Draws the roaming pet into the world while the local player's avatar is submitted. It stops
 * unless GroundPetManager has the pet off the shoulder and the avatar is the local, visible
 * player. It then fills a shared PetRenderState from the manager's interpolated values and submits
 * the hamster model, offset from the avatar.
 */
package com.example.client.pet;

import com.example.client.KiemCompat;
import com.example.client.KiemConfig;
import com.example.client.model.pet.HamsterHdPetModel;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.entity.state.AvatarRenderState;
import net.minecraft.client.renderer.rendertype.RenderTypes;
import net.minecraft.client.renderer.state.level.CameraRenderState;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.Identifier;

public final class GroundPetRenderer {

    private static final Identifier TEX_HAMSTER_HD =
            Identifier.fromNamespaceAndPath("modid", "textures/pet/hamster_hd.png");

    /**
     * The model is built on first use and reused. STATE is one shared instance, so every field the
     * model may read is set again on each call.
     */
    private static HamsterHdPetModel hamsterHdModel;
    private static final PetRenderState STATE = new PetRenderState();

    private GroundPetRenderer() {}

    public static void submit(AvatarRenderState avatar, PoseStack poses,
                              SubmitNodeCollector collector, CameraRenderState camera) {
        ShoulderPetType type = ShoulderPetType.fromName(KiemConfig.shoulderPetType);
        if (!GroundPetManager.isUsingWorldRenderer(type)) return;

        Minecraft mc = Minecraft.getInstance();
        // Only the local player's avatar carries the pet; without the id check it would be drawn
        // once per avatar.
        if (mc.player == null || mc.level == null || avatar.id != mc.player.getId()) return;
        if (avatar.isInvisible || avatar.isSpectator) return;
        if (camera == null || !camera.initialized) return;

        if (hamsterHdModel == null) {
            hamsterHdModel = new HamsterHdPetModel(HamsterHdPetModel.createLayer().bakeRoot());
        }

        float pt = mc.getDeltaTracker().getGameTimeDeltaPartialTick(true);
        // Subtracting the avatar's position turns the pet's world coordinates into offsets that
        // the translate below applies.
        double dx = GroundPetManager.getRenderX(pt) - avatar.x;
        double dy = GroundPetManager.getRenderY(pt) - avatar.y;
        double dz = GroundPetManager.getRenderZ(pt) - avatar.z;
        float petYaw = GroundPetManager.getRenderYaw(pt);

        STATE.age = GroundPetManager.getAge(pt);
        STATE.walkPos = GroundPetManager.getRenderWalkPos(pt);
        STATE.walkSpeed = GroundPetManager.getRenderWalkSpeed(pt);
        // Only ROAMING counts as grounded, so the hop frames are drawn as airborne.
        STATE.onGround = GroundPetManager.getState() == GroundPetManager.State.ROAMING;
        // These shoulder-pet inputs are zeroed so the model shows the plain ground animation.
        STATE.yVel = 0;
        STATE.landSquash = 0;
        STATE.crouching = false;
        STATE.crouchAmount = 0;
        STATE.eatAmount = 0;
        STATE.isEating = false;
        STATE.isSleeping = false;
        STATE.sleepProgress = 0;
        STATE.flyAmount = 0;
        STATE.dryShake = KiemConfig.petDryShake
                ? GroundPetManager.getRenderDryShake(pt) : 0f;
        STATE.swimAmount = GroundPetManager.getRenderSwimAmount(pt);
        STATE.groundRoam = true;
        STATE.hurtTime = 0;
        STATE.attackSwing = 0;
        STATE.leftShoulder = true;

        // With petScale 1 the model is drawn at 0.36 size. The negative Y and Z scale flips those
        // two axes.
        float s = 0.36f * KiemConfig.petScale;
        poses.pushPose();
        poses.translate(dx, dy, dz);
        KiemCompat.rotate(poses, Axis.YP.rotationDegrees(-petYaw));
        poses.scale(s, -s, -s);

        // The pet uses the avatar's light level and outline colour.
        KiemCompat.submitModel(collector, hamsterHdModel, STATE, poses,
                RenderTypes.entityCutout(TEX_HAMSTER_HD),
                avatar.lightCoords, OverlayTexture.NO_OVERLAY, avatar.outlineColor);
        poses.popPose();
    }
}
