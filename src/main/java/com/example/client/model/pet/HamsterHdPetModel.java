/*
 * Builds and animates a blocky hamster pet model for the client renderer. createLayer defines the
 * mesh on a 128x128 texture: body, feet and head hang off the root, with paws, tail, seed and
 * decorative puffs under the body, and cheeks, ears, muzzle and nose under the head. The
 * constructor then fetches each animated part by the same names, so names in both places must
 * match. Each frame, setupAnim reads one PetRenderState and blends walking, jumping, falling,
 * landing, swimming, flying, crouching, sleeping, eating, hurt, attack, shaking and idle grooming
 * or sniffing into part rotations, offsets and scales, mostly as weighted sums so states mix
 * rather than switch.
 */
package com.example.client.model.pet;

import com.example.client.pet.PetRenderState;

import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.client.model.geom.builders.PartDefinition;

public class HamsterHdPetModel extends PetModel {
    private final ModelPart body;
    private final ModelPart head;
    private final ModelPart cheekL;
    private final ModelPart cheekR;
    private final ModelPart earL;
    private final ModelPart earR;
    private final ModelPart nose;
    private final ModelPart pawL;
    private final ModelPart pawR;
    private final ModelPart footL;
    private final ModelPart footR;
    private final ModelPart tail;
    private final ModelPart seed;

    /**
     * Children are looked up on the part they were added to: cheeks, ears and nose under head,
     * paws, tail and seed under body. back_puff, belly and muzzle are never fetched, so they only
     * move with their parents.
     */
    public HamsterHdPetModel(ModelPart root) {
        super(root);
        this.body = root.getChild("body");
        this.footL = root.getChild("footL");
        this.footR = root.getChild("footR");
        this.head = root.getChild("head");
        this.cheekL = head.getChild("cheekL");
        this.cheekR = head.getChild("cheekR");
        this.earL = head.getChild("earL");
        this.earR = head.getChild("earR");
        this.nose = head.getChild("nose");
        this.pawL = body.getChild("pawL");
        this.pawR = body.getChild("pawR");
        this.tail = body.getChild("tail");
        this.seed = body.getChild("seed");
    }

    /**
     * Box coordinates are relative to each part's pivot. The body box spans y -8 to -1, and the
     * head pivot sits at y -8 on its top edge, which is why setupAnim ties head.y to body.yScale.
     */
    public static LayerDefinition createLayer() {
        MeshDefinition mesh = new MeshDefinition();
        PartDefinition root = mesh.getRoot();

        PartDefinition body = root.addOrReplaceChild("body", CubeListBuilder.create()
            .texOffs(0, 0).addBox(-5.0F, -8.0F, -4.0F, 10.0F, 7.0F, 8.0F), PartPose.ZERO);
        body.addOrReplaceChild("back_puff", CubeListBuilder.create().texOffs(0, 38).addBox(-4.0F, -7.0F, 4.0F, 8.0F, 6.0F, 1.0F), PartPose.ZERO);
        body.addOrReplaceChild("belly", CubeListBuilder.create().texOffs(0, 20).addBox(-4.0F, -6.5F, -4.6F, 8.0F, 5.0F, 1.0F), PartPose.ZERO);
        body.addOrReplaceChild("tail", CubeListBuilder.create().texOffs(64, 30).addBox(-1.0F, -1.0F, 0.0F, 2.0F, 2.0F, 2.0F), PartPose.offset(0.0F, -2.5F, 5.0F));
        body.addOrReplaceChild("pawL", CubeListBuilder.create().texOffs(64, 20).addBox(-1.0F, -1.0F, -1.0F, 2.0F, 2.0F, 2.0F), PartPose.offset(1.6F, -4.3F, -4.6F));
        body.addOrReplaceChild("pawR", CubeListBuilder.create().texOffs(74, 20).addBox(-1.0F, -1.0F, -1.0F, 2.0F, 2.0F, 2.0F), PartPose.offset(-1.6F, -4.3F, -4.6F));
        // The pivot y of -5.8 is the same base that setupAnim uses for seed.y while eating.
        body.addOrReplaceChild("seed", CubeListBuilder.create().texOffs(96, 30).addBox(-1.0F, -1.5F, -1.0F, 2.0F, 3.0F, 2.0F), PartPose.offset(0.0F, -5.8F, -5.3F));

        // Feet are root children, not body children, so body scaling and roll leave them planted.
        root.addOrReplaceChild("footL", CubeListBuilder.create().texOffs(0, 30).addBox(-1.5F, -0.5F, -2.0F, 3.0F, 1.0F, 4.0F), PartPose.offset(3.0F, -0.5F, -2.8F));
        root.addOrReplaceChild("footR", CubeListBuilder.create().texOffs(16, 30).addBox(-1.5F, -0.5F, -2.0F, 3.0F, 1.0F, 4.0F), PartPose.offset(-3.0F, -0.5F, -2.8F));

        PartDefinition head = root.addOrReplaceChild("head", CubeListBuilder.create()
            .texOffs(40, 0).addBox(-5.0F, -7.0F, -4.0F, 10.0F, 7.0F, 8.0F), PartPose.offset(0.0F, -8.0F, 0.0F));
        head.addOrReplaceChild("cheekL", CubeListBuilder.create().texOffs(22, 20).addBox(-1.5F, -2.0F, -1.5F, 3.0F, 4.0F, 3.0F), PartPose.offset(4.4F, -1.3F, -3.3F));
        head.addOrReplaceChild("cheekR", CubeListBuilder.create().texOffs(38, 20).addBox(-1.5F, -2.0F, -1.5F, 3.0F, 4.0F, 3.0F), PartPose.offset(-4.4F, -1.3F, -3.3F));
        head.addOrReplaceChild("muzzle", CubeListBuilder.create().texOffs(80, 0).addBox(-3.0F, -2.5F, -4.8F, 6.0F, 3.0F, 2.0F), PartPose.ZERO);
        head.addOrReplaceChild("nose", CubeListBuilder.create().texOffs(54, 26).addBox(-0.5F, -0.5F, -0.5F, 1.0F, 1.0F, 1.0F), PartPose.offset(0.0F, -2.0F, -4.35F));
        // The ±0.28 ear roll is repeated as the base in setupAnim, so both places must change
        // together.
        head.addOrReplaceChild("earL", CubeListBuilder.create().texOffs(36, 30).addBox(-2.0F, -4.0F, -0.5F, 4.0F, 4.0F, 1.0F), PartPose.offsetAndRotation(3.6F, -6.2F, -0.5F, 0.0F, 0.0F, 0.28F));
        head.addOrReplaceChild("earR", CubeListBuilder.create().texOffs(50, 30).addBox(-2.0F, -4.0F, -0.5F, 4.0F, 4.0F, 1.0F), PartPose.offsetAndRotation(-3.6F, -6.2F, -0.5F, 0.0F, 0.0F, -0.28F));

        // The 128x128 size must cover every texOffs used above, such as 96 for the seed.
        return LayerDefinition.create(mesh, 128, 128);
    }

    @Override
    public void setupAnim(PetRenderState s) {
        resetPose();
        float t = s.age;
        float sleep = s.sleepProgress;
        // Full sleep gives 0.3, so glancing and ear flicks shrink but never stop.
        float awake = 1.0F - sleep * 0.7F;
        float eat = s.eatAmount;
        float fly = s.flyAmount;
        float shake = s.dryShake;
        float swim = s.swimAmount;
        float crouch = s.crouchAmount;
        // A hurtTime of 5 gives 0.5, and any value of 10 or more saturates at 1.
        float hurt = Math.min(1.0F, s.hurtTime / 10.0F);
        // Peaks mid swing: attackSwing 0.5 gives sin(π/2) = 1. Zero or negative gives 0.
        float swing = s.attackSwing > 0.0F ? (float)Math.sin(s.attackSwing * Math.PI) : 0.0F;
        // Any walkSpeed of 1/3 or more zeroes the first factor. For example, walkSpeed 0.1 with no
        // other state gives 0.7. Full eating, flying, sleep or swimming also zeroes it.
        float calmFactor = Math.max(0.0F, 1.0F - Math.min(1.0F, s.walkSpeed * 3.0F)) * (1.0F - eat) * (1.0F - fly) * (1.0F - sleep) * (1.0F - swim);
        // Idle behaviours repeat every 240 ticks: grooming at the start of the slot, sniffing later on
        float idleSlot = t % 240.0F;
        float groomAmt = calmFactor * burst(idleSlot, 48.0F);
        // burst receives time relative to slot 110. For t = 1000 the slot is 40, so grooming gets
        // input 40 and sniffing is off.
        float sniffAmt = calmFactor * (idleSlot > 110.0F ? burst(idleSlot - 110.0F, 44.0F) : 0.0F);
        float walkSpeed = Math.min(s.walkSpeed, 1.5F);
        float walkAmp = s.groundRoam ? 1.55F : 1.0F;
        // Runs at double the 0.6662 rate, so sin(walkCycle) has the same period as the abs(sin)
        // bounce below: one jiggle per bounce.
        float walkCycle = s.walkPos * 1.3324F;
        float walkBounce = Math.abs(sin(s.walkPos * 0.6662F)) * walkSpeed * (1.0F - swim * 0.8F);
        float stepJiggle = sin(walkCycle) * walkSpeed * (1.0F - swim * 0.8F);
        // Sleep slows breathing from 0.11 to 0.07 radians per tick while the scales below deepen
        // it.
        float breathRate = 0.11F - 0.04F * sleep;
        float breath = sin(t * breathRate);
        float idleScaleY = (0.025F + 0.015F * sleep) * breath;
        // Opposite sign to idleScaleY, so the body narrows as it grows taller.
        float idleScaleXZ = -(0.015F + 0.01F * sleep) * breath;
        float vertRootY = 0.0F, vertStretchY = 0.0F, vertStretchXZ = 0.0F, earWind = 0.0F, headTiltX = 0.0F, pawFlail = 0.0F;
        // yVel between -0.05 and 0.05 leaves every vertical term at zero. Rising at yVel 0.3 gives
        // jump 0.6 and a root lift of 0.09. Falling is capped at 1.2 and is the only case that
        // sets pawFlail.
        if (!s.onGround) {
            if (s.yVel > 0.05F) { float jump = Math.min(1.0F, s.yVel * 2.0F); vertRootY = jump * 0.15F; vertStretchY = jump * 0.08F; vertStretchXZ = -jump * 0.04F; earWind = -jump * 0.16F; }
            else if (s.yVel < -0.05F) { float fall = Math.min(1.2F, -s.yVel); vertRootY = -fall * 0.65F; vertStretchY = fall * 0.1F; vertStretchXZ = -fall * 0.05F; earWind = fall * 0.35F + sin(t * 0.8F) * 0.1F * fall; headTiltX = fall * 0.14F; pawFlail = fall * 0.6F; }
        }
        float lsq = s.landSquash;
        float landRootY = lsq * 0.25F, landBodyY = -lsq * 0.14F, landBodyXZ = lsq * 0.1F, landHeadScaleY = -lsq * 0.08F, landHeadScaleXZ = lsq * 0.06F, landEarSpread = lsq * 0.22F;
        float swimBob = swim * sin(t * 0.22F) * 0.12F;
        // Swimming sinks the whole model by 3.2 and pitches it forward by 1.15 radians on the next
        // lines.
        this.root.y = -(walkBounce * (s.groundRoam ? 0.72F : 0.45F)) + vertRootY + landRootY + crouch * 0.35F + swimBob - swim * 3.2F;
        this.root.z = sin(s.walkPos * 0.6662F) * 0.2F * walkSpeed * (1.0F - swim);
        this.root.xRot = swim * 1.15F;
        float sleepSquashY = -0.1F * sleep - 0.08F * crouch;
        float sleepSquashXZ = 0.08F * sleep + 0.06F * crouch;
        float shakeWave = shake * sin(t * 2.8F);
        float totalSquashY = stepJiggle * 0.08F + vertStretchY + landBodyY + sleepSquashY - hurt * 0.12F - shake * 0.06F;
        float totalSquashXZ = -stepJiggle * 0.05F + vertStretchXZ + landBodyXZ + sleepSquashXZ + hurt * 0.10F + shake * 0.08F;
        // With hurt, sleep and crouch all at 1, totalSquashY is about -0.30, which clamps to 0.80.
        this.body.yScale = Math.max(0.80F, Math.min(1.18F, 1.0F + idleScaleY + totalSquashY));
        this.body.xScale = Math.max(0.85F, Math.min(1.18F, 1.0F + idleScaleXZ + totalSquashXZ));
        this.body.zScale = Math.max(0.85F, Math.min(1.18F, 1.0F + idleScaleXZ + totalSquashXZ));
        this.body.zRot = sin(s.walkPos * 0.6662F) * (s.groundRoam ? 0.14F : 0.06F) * walkSpeed * (1.0F - swim) + shakeWave * 0.34F;
        this.body.xRot = swing * 0.16F - hurt * 0.18F + fly * 0.42F;

        float footWalk = sin(walkCycle) * 0.56F * walkSpeed * walkAmp * (1.0F - swim);
        float paddleL = swim * sin(t * 0.75F) * 0.65F;
        // Adding π puts the right foot's paddle in antiphase with the left.
        float paddleR = swim * sin(t * 0.75F + (float)Math.PI) * 0.65F;
        footL.xRot = footWalk + paddleL;
        footR.xRot = -footWalk + paddleR;
        // Each foot lifts only on its own half of the cycle, because max(0, ±sin) keeps one of the
        // two at zero at any moment.
        footL.y = -0.5F - Math.max(0.0F, -sin(walkCycle)) * 0.85F * walkSpeed * (1.0F - swim) - swim * 0.35F;
        footR.y = -0.5F - Math.max(0.0F, sin(walkCycle)) * 0.85F * walkSpeed * (1.0F - swim) - swim * 0.35F;

        // Keeps the head on the scaled body's top edge: a yScale of 0.9 gives -7.2, plus up to
        // 0.65 of sleep droop.
        this.head.y = -8.0F * this.body.yScale + sleep * 0.65F;
        // Reads body.zRot, so the body roll must be assigned first. The head.zRot below depends on
        // the same order.
        this.head.x = -8.0F * sin(this.body.zRot) * 0.5F;
        this.head.yScale = Math.max(0.88F, Math.min(1.12F, 1.0F + totalSquashY * 0.35F + landHeadScaleY));
        this.head.xScale = Math.max(0.90F, Math.min(1.10F, 1.0F + totalSquashXZ * 0.35F + landHeadScaleXZ));
        this.head.zScale = Math.max(0.90F, Math.min(1.10F, 1.0F + totalSquashXZ * 0.35F + landHeadScaleXZ));
        // Only applies when riding a shoulder (groundRoam false). leftShoulder picks the sign, and
        // awake and fly scale it down.
        float shoulderBias = s.groundRoam ? 0.0F : (s.leftShoulder ? -0.18F : 0.18F) * awake * (1.0F - fly);
        float lookYaw = sin(t * 0.037F) * 0.16F * awake * (1.0F - fly) + shoulderBias;
        float nibbleHead = eat * (0.14F + sin(t * 1.4F) * 0.10F);
        float sniffTilt = sniffAmt * (-0.18F + sin(t * 1.8F) * 0.05F);
        float groomHead = groomAmt * (0.10F + sin(t * 0.9F) * 0.05F);
        this.head.yRot = lookYaw + sin(s.walkPos * 0.6662F) * 0.08F * walkSpeed - shakeWave * 0.42F;
        this.head.zRot = sin(t * 0.037F + 1.2F) * 0.05F * awake + this.body.zRot * 0.60F + sleep * (s.leftShoulder ? 0.1F : -0.1F) + shakeWave * 0.48F;
        this.head.xRot = sin(t * 0.05F + 2.0F) * 0.03F + stepJiggle * 0.07F + headTiltX + sleep * 0.28F + nibbleHead + sniffTilt + groomHead - swing * 0.14F - fly * 0.22F - swim * 0.95F;

        float earWobble = sin(walkCycle - 0.9F) * 0.22F * walkSpeed;
        float earSleep = sleep * 0.34F;
        float earAlert = eat * 0.10F + swing * 0.16F + sniffAmt * 0.14F;
        // The ears mirror each other with every term sign-flipped except shakeWave, which has the
        // same sign on both, so the ears sway together during a shake.
        this.earL.zRot = 0.28F + earWobble + earWind + landEarSpread + earSleep - earAlert + shakeWave * 0.35F + fly * 0.28F;
        this.earR.zRot = -0.28F - earWobble - earWind - landEarSpread - earSleep + earAlert + shakeWave * 0.35F - fly * 0.28F;
        this.earL.xRot = earWobble * 0.14F + sleep * 0.18F - fly * 0.65F;
        this.earR.xRot = earWobble * 0.14F + sleep * 0.18F - fly * 0.65F;
        // Ear flick every 150 ticks, alternating between the left and right ear
        float phase = (t + 40.0F) % 150.0F;
        // Alternates by integer cycle count. t = 100 gives 140 / 150 = 0, so the left ear flicks.
        // t = 200 gives 240 / 150 = 1, so the right ear flicks.
        boolean leftTurn = (((int)((t + 40.0F) / 150.0F)) & 1) == 0;
        float flick = burst(phase, 10.0F) * 0.32F * awake;
        this.earL.zRot += leftTurn ? flick : 0.0F;
        // The flick pushes the chosen ear further in the direction of its ±0.28 base roll.
        this.earR.zRot -= leftTurn ? 0.0F : flick;

        // A short twitch window every 96 ticks drives paw, cheek, nose and tail jitters, scaled
        // down while sleepy.
        float twitch = burst(t % 96.0F, 16.0F) * awake;
        float pawStep = sin(walkCycle + 0.4F) * (s.groundRoam ? 0.38F : 0.14F) * walkSpeed * (1.0F - swim);
        // Nonzero only while falling, since only the falling branch sets pawFlail.
        float pawFlailL = pawFlail > 0.0F ? sin(t * 1.5F) * 0.25F * pawFlail : 0.0F;
        float pawFlailR = pawFlail > 0.0F ? sin(t * 1.5F + (float)Math.PI) * 0.25F * pawFlail : 0.0F;
        float eatPawLift = eat * 1.45F;
        float eatPawNibbleL = eat * sin(t * 1.6F) * 0.22F;
        float eatPawNibbleR = eat * sin(t * 1.6F + 0.8F) * 0.22F;
        float groomLift = groomAmt * 1.35F;
        float groomRubL = groomAmt * sin(t * 1.35F) * 0.32F;
        float groomRubR = groomAmt * sin(t * 1.35F + 1.4F) * 0.32F;
        // Eating and grooming both raise the paws toward the mouth: negative pitch here, raised y
        // below, and paws drawn inward on x.
        this.pawL.xRot = -0.10F - pawStep + paddleL * 0.85F + sin(t * 1.6F) * 0.12F * twitch + pawFlailL - eatPawLift * 0.65F + eatPawNibbleL - groomLift * 0.72F + groomRubL - swing * 0.35F + fly * 0.45F;
        this.pawR.xRot = -0.10F + pawStep + paddleR * 0.85F + sin(t * 1.6F + (float)Math.PI) * 0.12F * twitch + pawFlailR - eatPawLift * 0.65F + eatPawNibbleR - groomLift * 0.72F + groomRubR - swing * 0.35F + fly * 0.45F;
        this.pawL.zRot = eat * 0.28F + groomAmt * 0.35F;
        this.pawR.zRot = -eat * 0.28F - groomAmt * 0.35F;
        this.pawL.x = 1.6F - eat * 0.45F + groomAmt * 0.35F;
        this.pawR.x = -1.6F + eat * 0.45F - groomAmt * 0.35F;
        this.pawL.z = -4.6F - eat * 0.45F - groomAmt * 0.25F;
        this.pawR.z = -4.6F - eat * 0.45F - groomAmt * 0.25F;
        this.pawL.y = -4.3F + stepJiggle * 0.18F + lsq * 0.15F - eatPawLift - groomLift + groomRubL * 0.4F;
        this.pawR.y = -4.3F + stepJiggle * 0.18F + lsq * 0.15F - eatPawLift - groomLift + groomRubR * 0.4F;

        // The seed's scale and pose are only updated while visible, so stale values remain while
        // hidden.
        this.seed.visible = eat > 0.05F;
        if (this.seed.visible) {
            // eat 0.8 or more saturates at 0.72, while eat 0.4 gives 0.5 × 0.72 = 0.36.
            float sc = Math.min(1.0F, eat * 1.25F) * 0.72F;
            this.seed.xScale = sc; this.seed.yScale = sc; this.seed.zScale = sc;
            this.seed.y = -5.8F + sin(t * 1.6F) * 0.18F;
            this.seed.xRot = 0.25F + sin(t * 1.6F) * 0.12F;
            this.seed.zRot = sin(t * 0.9F) * 0.14F;
        }
        float cheekEat = eat * (0.14F + sin(t * 1.4F) * 0.06F);
        // Eating adds 0.08 to 0.20 of puff on top of the breathing and twitch terms.
        float cheekPuff = 0.02F * breath + sin(t * 2.1F) * 0.04F * twitch + cheekEat;
        this.cheekL.xScale = 1.0F + cheekPuff; this.cheekL.yScale = 1.0F + cheekPuff * 0.8F;
        this.cheekR.xScale = 1.0F + cheekPuff; this.cheekR.yScale = 1.0F + cheekPuff * 0.8F;
        this.nose.y = -2.0F + sin(t * 2.1F) * 0.06F * twitch + eat * sin(t * 1.6F) * 0.08F + sniffAmt * sin(t * 2.8F) * 0.12F;
        this.nose.xRot = sin(t * 2.4F) * 0.08F * twitch + sniffAmt * sin(t * 2.8F) * 0.18F;
        // The 1.33 factor nearly matches walkCycle's rate, so the tail wags about once per step.
        this.tail.yRot = sin(s.walkPos * 1.33F) * 0.3F * walkSpeed + sin(t * 0.3F) * 0.3F * twitch + shakeWave * 0.45F;
        this.tail.xRot = stepJiggle * 0.15F - sleep * 0.15F - fly * 0.35F;
    }
}
