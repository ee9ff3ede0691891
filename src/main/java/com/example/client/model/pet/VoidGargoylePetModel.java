/*
 * Animates a pet that reuses the void gargoyle's mesh. createLayer returns VoidGargoyleModel's
 * layer, so the part names looked up in the constructor must exist there. After resetting the
 * pose, setupAnim uses age, sleep, ground contact, attack swing and shoulder side to drive the
 * wing beat, leg tuck, jaw, neck and head look, and tail sway. Most motion is multiplied by awake
 * = 1 - sleep, so a fully asleep pet stops beating, looking and swaying.
 */
package com.example.client.model.pet;

import com.example.client.model.aura.VoidGargoyleModel;
import com.example.client.pet.PetRenderState;

import net.minecraft.client.model.Model;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.renderer.rendertype.RenderTypes;
import net.minecraft.util.Mth;

/** Pet variant of the void gargoyle: reuses its mesh with its own perching and flying animation. */
public final class VoidGargoylePetModel extends Model<PetRenderState> {
    private final ModelPart body;
    private final ModelPart neck;
    private final ModelPart head;
    private final ModelPart lowerJaw;
    private final ModelPart leftWing;
    private final ModelPart leftWingOuter;
    private final ModelPart rightWing;
    private final ModelPart rightWingOuter;
    private final ModelPart tail1;
    private final ModelPart tail2;
    private final ModelPart tail3;
    private final ModelPart foreLegL;
    private final ModelPart foreLegR;
    private final ModelPart hindLegL;
    private final ModelPart hindLegR;

    public VoidGargoylePetModel(ModelPart root) {
        super(root, RenderTypes::entityCutout);
        body = root.getChild("body");
        neck = body.getChild("neck");
        head = neck.getChild("head");
        lowerJaw = head.getChild("lower_jaw");
        leftWing = body.getChild("wing_l");
        leftWingOuter = leftWing.getChild("wing_l_outer");
        rightWing = body.getChild("wing_r");
        rightWingOuter = rightWing.getChild("wing_r_outer");
        tail1 = body.getChild("tail_1");
        tail2 = tail1.getChild("tail_2");
        tail3 = tail2.getChild("tail_3");
        foreLegL = body.getChild("fore_leg_l_r1");
        foreLegR = body.getChild("fore_leg_r_r1");
        hindLegL = body.getChild("hind_leg_l_r1");
        hindLegR = body.getChild("hind_leg_r_r1");
    }

    public static LayerDefinition createLayer() {
        return VoidGargoyleModel.createLayer();
    }

    @Override
    public void setupAnim(PetRenderState state) {
        resetPose();
        float time = state.age;
        float sleep = state.sleepProgress;
        float awake = 1.0F - sleep;

        // While airborne, each of the four legs pitches an extra 0.25 to tuck under the body.
        if (!state.onGround) {
            float airTuck = 0.25f;
            foreLegL.xRot += airTuck;
            foreLegR.xRot += airTuck;
            hindLegL.xRot += airTuck;
            hindLegR.xRot += airTuck;
        }

        // Perched wings beat slowly and faintly, at frequency 0.10 and amplitude 0.08. Airborne
        // wings beat at 0.42 and 0.34.
        float wingFreq = state.onGround ? 0.10F : 0.42F;
        float wingAmp = state.onGround ? 0.08F : 0.34F;
        float wingBeat = (float) Math.sin(time * wingFreq) * wingAmp * awake;
        float foldForPerch = state.onGround ? 0.18F : 0.0F;
        // Left and right use opposite signs so the pair mirrors. Perching and sleep both add to
        // the fold.
        leftWing.zRot = 0.4538F - wingBeat + foldForPerch + sleep * 0.28F;
        rightWing.zRot = -0.4538F + wingBeat - foldForPerch - sleep * 0.28F;
        leftWing.yRot = 0.04069999F + sleep * 0.25F;
        rightWing.yRot = -0.04069999F - sleep * 0.25F;
        leftWingOuter.zRot = -0.20940000F - wingBeat * 0.45F - 0.25F;
        rightWingOuter.zRot = 0.20940000F + wingBeat * 0.45F + 0.25F;

        // Ignores swings of 0.05 or less, and peaks at 0.72 halfway through the swing.
        float swingSnarl = state.attackSwing > 0.05F ? Mth.sin(state.attackSwing * (float) Math.PI) * 0.72F : 0.0F;
        float periodic = (float) Math.sin(time * 0.06F);
        // Snarls only while the slow sine is above 0.88, opening at most (1-0.88)·4.5 = 0.54. The
        // jaw takes the larger of the two snarls.
        float idleSnarl = periodic > 0.88F ? (periodic - 0.88F) * 4.50F : 0.0F;
        float jawAngle = Math.max(swingSnarl, idleSnarl) * awake;
        lowerJaw.xRot = jawAngle;
        float lookYaw = (float) (Math.sin(time * 0.04F) * 0.22F) * awake;
        float lookPitch = (float) (Math.cos(time * 0.055F) * 0.10F) * awake;
        neck.xRot += swingSnarl * 0.22F + sleep * 0.35F;
        head.xRot += lookPitch - swingSnarl * 0.12F + sleep * 0.25F;
        // Turns the head 0.10 toward one side, chosen by which shoulder the pet is on.
        head.yRot += lookYaw + (state.leftShoulder ? -0.10F : 0.10F);
        head.zRot += lookYaw * 0.20F;

        // Tail pitch is assigned, not added, so these values replace the reset pose.
        tail1.xRot = 0.15F + sleep * 0.15F;
        tail2.xRot = 0.12F;
        tail3.xRot = 0.08F;
        // Each segment lags the one before by 0.55 radians with a growing amplitude, so the sway
        // ripples toward the tip.
        tail1.yRot += (float) Math.sin(time * 0.11F) * 0.14F * awake;
        tail2.yRot += (float) Math.sin(time * 0.11F - 0.55F) * 0.18F * awake;
        tail3.yRot += (float) Math.sin(time * 0.11F - 1.10F) * 0.22F * awake;
    }
}
