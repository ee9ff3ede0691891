/*
 * Poses a small hamster pet model each frame from a PetRenderState. createLayer builds the part
 * tree and texture layout; the constructor looks those parts up by name, and setupAnim drives
 * them. setupAnim layers several motions additively on the same parts: an idle breathing cycle, a
 * walk cycle scaled by walk speed, a jump-or-fall stretch while airborne, a landing squash, and
 * timed ear, paw, nose and tail twitches. Scale results are clamped so the stacked terms cannot
 * collapse or balloon a part.
 */
package com.example.client.model.pet;

import com.example.client.pet.PetRenderState;

import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.client.model.geom.builders.PartDefinition;

public class HamsterPetModel extends PetModel {
    private final ModelPart body;
    private final ModelPart head;
    private final ModelPart earL;
    private final ModelPart earR;
    private final ModelPart nose;
    private final ModelPart pawL;
    private final ModelPart pawR;
    private final ModelPart tail;

    /**
     * Child names must match those registered in createLayer. Ears and nose are looked up under
     * head, so they inherit the head's offset, rotation and scale.
     */
    public HamsterPetModel(ModelPart root) {
        super(root);
        this.body = root.getChild("body");
        this.head = root.getChild("head");
        this.earL = head.getChild("earL");
        this.earR = head.getChild("earR");
        this.nose = head.getChild("nose");
        this.pawL = root.getChild("pawL");
        this.pawR = root.getChild("pawR");
        this.tail = root.getChild("tail");
    }

    public static LayerDefinition createLayer() {
        MeshDefinition mesh = new MeshDefinition();
        PartDefinition root = mesh.getRoot();

        root.addOrReplaceChild("body",
                CubeListBuilder.create().texOffs(0, 0)
                        .addBox(-3.0F, -4.0F, -1.5F, 6.0F, 4.0F, 4.0F),
                PartPose.ZERO);

        // The offset y of -3.5 is the base value that setupAnim starts from when it rewrites
        // head.y.
        PartDefinition head = root.addOrReplaceChild("head",
                CubeListBuilder.create().texOffs(0, 8)
                        .addBox(-3.5F, -4.0F, -2.0F, 7.0F, 4.0F, 4.0F),
                PartPose.offset(0.0F, -3.5F, 0.5F));

        head.addOrReplaceChild("earL",
                CubeListBuilder.create().texOffs(0, 16)
                        .addBox(-1.0F, -2.0F, -0.5F, 2.0F, 2.0F, 1.0F),
                PartPose.offsetAndRotation(2.3F, -3.6F, 0.0F, 0.0F, 0.0F, 0.2F));
        head.addOrReplaceChild("earR",
                CubeListBuilder.create().texOffs(6, 16)
                        .addBox(-1.0F, -2.0F, -0.5F, 2.0F, 2.0F, 1.0F),
                PartPose.offsetAndRotation(-2.3F, -3.6F, 0.0F, 0.0F, 0.0F, -0.2F));
        head.addOrReplaceChild("nose",
                CubeListBuilder.create().texOffs(12, 16)
                        .addBox(-0.5F, -0.5F, -0.5F, 1.0F, 1.0F, 1.0F),
                PartPose.offset(0.0F, -1.6F, -2.0F));

        root.addOrReplaceChild("pawL",
                CubeListBuilder.create().texOffs(24, 0)
                        .addBox(-1.0F, -1.0F, -1.0F, 2.0F, 2.0F, 2.0F),
                PartPose.offset(1.8F, -2.2F, -1.6F));
        root.addOrReplaceChild("pawR",
                CubeListBuilder.create().texOffs(32, 0)
                        .addBox(-1.0F, -1.0F, -1.0F, 2.0F, 2.0F, 2.0F),
                PartPose.offset(-1.8F, -2.2F, -1.6F));

        root.addOrReplaceChild("footL",
                CubeListBuilder.create().texOffs(24, 4)
                        .addBox(-1.0F, -1.0F, -1.5F, 2.0F, 1.0F, 3.0F),
                PartPose.offset(1.8F, 0.0F, -0.6F));
        root.addOrReplaceChild("footR",
                CubeListBuilder.create().texOffs(34, 4)
                        .addBox(-1.0F, -1.0F, -1.5F, 2.0F, 1.0F, 3.0F),
                PartPose.offset(-1.8F, 0.0F, -0.6F));

        root.addOrReplaceChild("tail",
                CubeListBuilder.create().texOffs(18, 16)
                        .addBox(-0.5F, -0.5F, 0.0F, 1.0F, 1.0F, 1.0F),
                PartPose.offset(0.0F, -1.2F, 2.4F));

        // The 64 by 32 texture size is the sheet that every texOffs above indexes into.
        return LayerDefinition.create(mesh, 64, 32);
    }

    @Override
    public void setupAnim(PetRenderState state) {
        // Every field animated below is first assigned outright, and only then adjusted with += or
        // -=, so values do not pile up from one frame to the next.
        resetPose();

        float time = state.age;
        // Capping at 1.25 bounds every walk term, since each one is multiplied by walkSpeed.
        float walkSpeed = Math.min(state.walkSpeed, 1.25F);
        float walkCycle = state.walkPos * 1.3324F;

        // The absolute value of sin at 0.6662 peaks twice per period, the same rate as stepJiggle
        // at 1.3324, so bounce and jiggle stay in step.
        float walkBounce = Math.abs(sin(state.walkPos * 0.6662F)) * walkSpeed;
        float stepJiggle = sin(walkCycle) * walkSpeed;

        float breath = sin(time * 0.11F);
        // Y and XZ move in opposite directions, so the body stretches tall as it narrows.
        float idleScaleY = 0.05F * breath;
        float idleScaleXZ = -0.025F * breath;

        float vertRootY = 0.0F, vertStretchY = 0.0F, vertStretchXZ = 0.0F, earWind = 0.0F, headTiltX = 0.0F;
        float pawFlail = 0.0F;
        // Vertical speeds between -0.05 and 0.05 fall into neither branch, so the airborne terms
        // stay at zero near the top of an arc.
        if (!state.onGround) {
            if (state.yVel > 0.05F) {
                // For example, yVel 0.3 gives jump = min(1, 0.66) = 0.66, lifting the root by
                // 0.132 and stretching the body Y by about 0.106.
                float jump = Math.min(1.0F, state.yVel * 2.2F);
                vertRootY    =  jump * 0.20F;
                vertStretchY =  jump * 0.16F;
                vertStretchXZ = -jump * 0.08F;
                earWind      = -jump * 0.22F;
            } else if (state.yVel < -0.05F) {
                // For example, yVel -2 is capped to fall = 1.4, giving vertRootY -3.36 and
                // pawFlail 1.4.
                float fall = Math.min(1.4F, -state.yVel);
                vertRootY     = -fall * 2.4F;
                vertStretchY  =  fall * 0.22F;
                vertStretchXZ = -fall * 0.11F;
                earWind       =  fall * 0.6F + sin(time * 0.8F) * 0.14F * fall;
                headTiltX     =  fall * 0.28F;
                pawFlail      =  fall;
            }
        }

        // Landing squash flattens the body (Y down, XZ out) but stretches the head, and it spreads
        // the ears.
        float landSq = state.landSquash;
        float landRootY     = landSq * 0.45F;
        float landBodyY     = -landSq * 0.35F;
        float landBodyXZ    =  landSq * 0.25F;
        float landHeadY     =  landSq * 0.30F;
        float landHeadScaleY  = -landSq * 0.2F;
        float landHeadScaleXZ =  landSq * 0.15F;
        float landEarSpread   =  landSq * 0.38F;

        // The breath term stays between -0.3 and 0, because breath * 0.5 + 0.5 maps sin into the
        // range 0 to 1.
        root.y = (-0.30F * (breath * 0.5F + 0.5F)) - walkBounce * 0.95F + vertRootY + landRootY;
        root.z = sin(state.walkPos * 0.6662F) * 0.20F * walkSpeed;

        float totalSquashY  = stepJiggle * 0.24F + vertStretchY + landBodyY;
        float totalSquashXZ = -stepJiggle * 0.15F + vertStretchXZ + landBodyXZ;
        // The clamp keeps body Y within 0.55 to 1.45 however the walk, air and landing terms add
        // up.
        body.yScale = Math.max(0.55F, Math.min(1.45F, 1.0F + idleScaleY + totalSquashY));
        body.xScale = Math.max(0.65F, Math.min(1.35F, 1.0F + idleScaleXZ + totalSquashXZ));
        body.zScale = Math.max(0.65F, Math.min(1.35F, 1.0F + idleScaleXZ + totalSquashXZ));
        body.zRot = sin(state.walkPos * 0.6662F) * 0.14F * walkSpeed;

        head.y = -3.5F - 0.12F * breath + stepJiggle * 0.16F + landHeadY;
        head.yScale = Math.max(0.65F, Math.min(1.35F, 1.0F + totalSquashY * 0.6F + landHeadScaleY));
        head.xScale = Math.max(0.70F, Math.min(1.30F, 1.0F + totalSquashXZ * 0.6F + landHeadScaleXZ));
        head.zScale = Math.max(0.70F, Math.min(1.30F, 1.0F + totalSquashXZ * 0.6F + landHeadScaleXZ));
        float lookYaw = sin(time * 0.037F) * 0.25F;
        head.yRot = lookYaw + sin(state.walkPos * 0.6662F) * 0.12F * walkSpeed;
        // Subtracting half the body roll partly steadies the head against the body's side-to-side
        // sway.
        head.zRot = sin(time * 0.037F + 1.2F) * 0.07F - body.zRot * 0.5F;
        head.xRot = sin(time * 0.05F + 2.0F) * 0.04F + stepJiggle * 0.16F + headTiltX;

        float earWobble = sin(walkCycle - 0.9F) * 0.35F * walkSpeed;
        earL.zRot = 0.20F + earWobble + earWind + landEarSpread;
        earR.zRot = -0.20F - earWobble - earWind - landEarSpread;
        earL.xRot = earWobble * 0.22F;
        earR.xRot = earWobble * 0.22F;
        // periodic ear flick, alternating between the left and right ear each cycle
        float phase = (time + 40.0F) % 150.0F;
        boolean leftTurn = (((int)((time + 40.0F) / 150.0F)) & 1) == 0;
        float flick = burst(phase, 10.0F) * 0.45F;
        earL.zRot += leftTurn ? flick : 0.0F;
        earR.zRot -= leftTurn ? 0.0F : flick;

        // twitch repeats every 96 ticks and multiplies the paw, nose and tail jitters, so those
        // jitters appear together.
        float twitch = burst(time % 96.0F, 16.0F);
        float pawStep = sin(walkCycle + 0.4F) * 0.35F * walkSpeed;
        float pawFlailL = (pawFlail > 0) ? (sin(time * 1.5F) * 0.35F * pawFlail) : 0.0F;
        // Adding pi puts the right paw half a cycle behind the left, so the two paws flail
        // alternately.
        float pawFlailR = (pawFlail > 0) ? (sin(time * 1.5F + (float) Math.PI) * 0.35F * pawFlail) : 0.0F;
        pawL.xRot = -0.35F + pawStep + sin(time * 1.6F) * 0.28F * twitch + pawFlailL;
        pawR.xRot = -0.35F + pawStep + sin(time * 1.6F + (float) Math.PI) * 0.28F * twitch + pawFlailR;
        pawL.y = -2.2F + stepJiggle * 0.22F + landSq * 0.20F;
        pawR.y = -2.2F + stepJiggle * 0.22F + landSq * 0.20F;

        nose.y = -1.6F + sin(time * 2.1F) * 0.12F * twitch - totalSquashY * 0.2F;
        nose.xRot = sin(time * 2.4F) * 0.15F * twitch;

        // The tail swings with the walk and also with the twitch window.
        tail.yRot = sin(state.walkPos * 1.33F) * 0.40F * walkSpeed + sin(time * 0.30F) * 0.40F * twitch;
        tail.xRot = stepJiggle * 0.22F;
    }
}
