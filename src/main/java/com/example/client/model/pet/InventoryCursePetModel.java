/*
 * Builds and animates a pet model: a worm-like head with eyes, mouth, hair tuft, two front paws
 * and an optional spear, plus a coiled body of fourteen segments, two tail prongs and three
 * prolegs. createLayer lays out every part's box and rest pose, and the constructor looks those
 * parts up by the same names. setupAnim then rewrites each part's transforms every frame from
 * PetRenderState. It starts from the same base offsets and angles used in createLayer and adds
 * walk, breath, sleep, hurt, attack, flight and idle-timer terms. Part names and the segment count
 * must stay identical between createLayer and the constructor.
 */
package com.example.client.model.pet;

import com.example.client.pet.PetRenderState;

import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.client.model.geom.builders.PartDefinition;

/**
 * Keeps direct references to every animated child so setupAnim can change positions, rotations and
 * scales without looking parts up each frame.
 */
public class InventoryCursePetModel extends PetModel {
    private final ModelPart wormHead;
    private final ModelPart eyeR;
    private final ModelPart eyeL;
    private final ModelPart mouth;
    private final ModelPart hairTuft;
    private final ModelPart frontPawR;
    private final ModelPart frontPawL;
    private final ModelPart invertedSpear;
    private final ModelPart bodyCoil;
    /**
     * Indexed seg_0 to seg_13. The length 14 must equal the number of seg_ children in createLayer
     * and the length of each SEG_BASE array, because the constructor and setupAnim loop over this
     * length.
     */
    private final ModelPart[] segments = new ModelPart[14];
    private final ModelPart tailProngUpper;
    private final ModelPart tailProngLower;
    private final ModelPart proleg1;
    private final ModelPart proleg2;
    private final ModelPart proleg3;

    /**
     * Rest rotations per segment, in radians, indexed like segments. The X and Y tables only feed
     * the poses in createLayer; setupAnim rebuilds only zRot from SEG_BASE_Z_ROT.
     */
    private static final float[] SEG_BASE_X_ROT = {
        rad(10), rad(6), rad(6), rad(-10), rad(-18), rad(-10), rad(-6),
        rad(-4), rad(0), rad(8), rad(0), rad(0), rad(-8), rad(-12)
    };
    private static final float[] SEG_BASE_Y_ROT = {
        rad(-20), rad(-10), rad(10), rad(20), rad(0), rad(-8), rad(-10),
        rad(-8), rad(18), rad(35), rad(8), rad(-8), rad(-28), rad(-20)
    };
    /**
     * setupAnim adds a small wave to these every frame, so changing an entry shifts both the rest
     * pose and the animated centre of that segment.
     */
    private static final float[] SEG_BASE_Z_ROT = {
        rad(-8), rad(-4), rad(4), rad(12), rad(22), rad(34), rad(40),
        rad(38), rad(22), rad(8), rad(-4), rad(-6), rad(-12), rad(-22)
    };

    /**
     * The root must be baked from createLayer's definition. Head details are looked up under
     * worm_head and body parts under body_coil, matching where createLayer attaches them.
     */
    public InventoryCursePetModel(ModelPart root) {
        super(root);
        this.wormHead = root.getChild("worm_head");
        this.eyeR = this.wormHead.getChild("eye_R");
        this.eyeL = this.wormHead.getChild("eye_L");
        this.mouth = this.wormHead.getChild("mouth");
        this.hairTuft = this.wormHead.getChild("hair_tuft");
        this.frontPawR = this.wormHead.getChild("front_paw_R");
        this.frontPawL = this.wormHead.getChild("front_paw_L");
        this.invertedSpear = this.wormHead.getChild("inverted_spear");
        this.bodyCoil = root.getChild("body_coil");
        for (int i = 0; i < this.segments.length; i++) {
            // Builds the names seg_0 to seg_13 from the index, so the array order equals the
            // segment order in createLayer.
            this.segments[i] = this.bodyCoil.getChild("seg_" + i);
        }
        this.tailProngUpper = this.bodyCoil.getChild("tail_prong_upper");
        this.tailProngLower = this.bodyCoil.getChild("tail_prong_lower");
        this.proleg1 = this.bodyCoil.getChild("proleg_1");
        this.proleg2 = this.bodyCoil.getChild("proleg_2");
        this.proleg3 = this.bodyCoil.getChild("proleg_3");
    }

    /**
     * Converts degrees to radians with the factor pi/180, for example rad(90) gives about 1.5708.
     */
    private static float rad(float deg) {
        return deg * 0.017453292F;
    }

    /**
     * Defines the mesh on a 128 by 128 texture. Each part's box gets texture coordinates and a
     * rest pose, and the same rest offsets and angles reappear as the base terms in setupAnim.
     */
    public static LayerDefinition createLayer() {
        MeshDefinition mesh = new MeshDefinition();
        PartDefinition root = mesh.getRoot();

        // The head carries two boxes: the main 6x5x5 block and a thin 4x1x4 cap above it. Its
        // offset and angles equal the base values that setupAnim rewrites each frame.
        PartDefinition wormHead = root.addOrReplaceChild("worm_head", CubeListBuilder.create()
            .texOffs(0, 0).addBox(-3.0F, -3.0F, -2.5F, 6.0F, 5.0F, 5.0F)
            .texOffs(0, 26).addBox(-2.0F, -3.5F, -2.0F, 4.0F, 1.0F, 4.0F),
            PartPose.offsetAndRotation(-5.5F, -0.5F, -1.8F, rad(-6), rad(12), rad(-8)));

        wormHead.addOrReplaceChild("eye_R", CubeListBuilder.create()
            .texOffs(28, 0).addBox(-1.0F, -1.0F, -0.5F, 2.0F, 2.0F, 1.0F),
            PartPose.offsetAndRotation(-1.7F, -1.1F, -2.45F, 0.0F, 0.0F, rad(6)));

        wormHead.addOrReplaceChild("eye_L", CubeListBuilder.create()
            .texOffs(36, 0).addBox(-1.0F, -1.0F, -0.5F, 2.0F, 2.0F, 1.0F),
            PartPose.offsetAndRotation(1.7F, -1.1F, -2.45F, 0.0F, 0.0F, rad(-6)));

        wormHead.addOrReplaceChild("mouth", CubeListBuilder.create()
            .texOffs(44, 0).addBox(-1.0F, -1.0F, -0.5F, 2.0F, 2.0F, 1.0F),
            PartPose.offset(0.0F, 0.7F, -2.3F));

        wormHead.addOrReplaceChild("hair_tuft", CubeListBuilder.create()
            .texOffs(52, 0).addBox(-1.5F, -2.0F, -0.5F, 3.0F, 2.0F, 1.0F),
            PartPose.offset(0.0F, -3.4F, 0.0F));

        wormHead.addOrReplaceChild("front_paw_R", CubeListBuilder.create()
            .texOffs(62, 0).addBox(-0.5F, -0.5F, -0.5F, 1.0F, 1.0F, 1.0F),
            PartPose.offsetAndRotation(-1.3F, 2.3F, -1.5F, rad(-12), 0.0F, 0.0F));

        wormHead.addOrReplaceChild("front_paw_L", CubeListBuilder.create()
            .texOffs(62, 0).addBox(-0.5F, -0.5F, -0.5F, 1.0F, 1.0F, 1.0F),
            PartPose.offsetAndRotation(1.3F, 2.3F, -1.5F, rad(-12), 0.0F, 0.0F));

        // The spear is built from four boxes along the negative Z axis: a guard, a 5.5-long shaft,
        // a tip block and a short butt behind the guard. setupAnim hides all four together through
        // the part's scale.
        wormHead.addOrReplaceChild("inverted_spear", CubeListBuilder.create()
            .texOffs(76, 0).addBox(-1.5F, -1.5F, -0.7F, 3.0F, 3.0F, 1.0F)
            .texOffs(88, 0).addBox(-0.75F, -0.75F, -5.7F, 1.5F, 1.5F, 5.5F)
            .texOffs(60, 0).addBox(-1.0F, -1.0F, -6.9F, 2.0F, 2.0F, 1.0F)
            .texOffs(76, 10).addBox(-1.0F, -1.0F, 0.3F, 2.0F, 2.0F, 2.0F),
            PartPose.offsetAndRotation(0.0F, 0.7F, -2.7F, rad(-14), rad(10), rad(-5)));

        // Empty pivot with no boxes; rotating or moving it in setupAnim carries every segment,
        // tail prong and proleg together.
        PartDefinition bodyCoil = root.addOrReplaceChild("body_coil", CubeListBuilder.create(), PartPose.ZERO);

        // Each segment sits at its own offset inside body_coil, not chained to the previous one.
        // That is why the loop in setupAnim can animate them independently.
        bodyCoil.addOrReplaceChild("seg_0", CubeListBuilder.create()
            .texOffs(0, 12).addBox(-2.0F, -2.0F, -2.0F, 4.0F, 4.0F, 4.0F),
            PartPose.offsetAndRotation(-4.2F, -1.0F, 0.8F,
                SEG_BASE_X_ROT[0], SEG_BASE_Y_ROT[0], SEG_BASE_Z_ROT[0]));
        bodyCoil.addOrReplaceChild("seg_1", CubeListBuilder.create()
            .texOffs(36, 12).addBox(-2.0F, -2.0F, -2.0F, 4.0F, 4.0F, 4.0F),
            PartPose.offsetAndRotation(-2.2F, -1.2F, 2.5F,
                SEG_BASE_X_ROT[1], SEG_BASE_Y_ROT[1], SEG_BASE_Z_ROT[1]));
        bodyCoil.addOrReplaceChild("seg_2", CubeListBuilder.create()
            .texOffs(0, 12).addBox(-2.0F, -2.0F, -2.0F, 4.0F, 4.0F, 4.0F),
            PartPose.offsetAndRotation(1.0F, -1.3F, 2.8F,
                SEG_BASE_X_ROT[2], SEG_BASE_Y_ROT[2], SEG_BASE_Z_ROT[2]));
        bodyCoil.addOrReplaceChild("seg_3", CubeListBuilder.create()
            .texOffs(36, 12).addBox(-2.0F, -2.0F, -2.0F, 4.0F, 4.0F, 4.0F),
            PartPose.offsetAndRotation(3.8F, -1.2F, 1.5F,
                SEG_BASE_X_ROT[3], SEG_BASE_Y_ROT[3], SEG_BASE_Z_ROT[3]));
        bodyCoil.addOrReplaceChild("seg_4", CubeListBuilder.create()
            .texOffs(0, 12).addBox(-2.0F, -2.0F, -2.0F, 4.0F, 4.0F, 4.0F),
            PartPose.offsetAndRotation(4.4F, 0.0F, -1.2F,
                SEG_BASE_X_ROT[4], SEG_BASE_Y_ROT[4], SEG_BASE_Z_ROT[4]));
        // Segments 5 to 7 use a taller 4x5x4 box from a different texture area than the 4x4x4
        // segments.
        bodyCoil.addOrReplaceChild("seg_5", CubeListBuilder.create()
            .texOffs(18, 12).addBox(-2.0F, -2.5F, -2.0F, 4.0F, 5.0F, 4.0F),
            PartPose.offsetAndRotation(3.2F, 1.9F, -2.2F,
                SEG_BASE_X_ROT[5], SEG_BASE_Y_ROT[5], SEG_BASE_Z_ROT[5]));
        bodyCoil.addOrReplaceChild("seg_6", CubeListBuilder.create()
            .texOffs(18, 12).addBox(-2.0F, -2.5F, -2.0F, 4.0F, 5.0F, 4.0F),
            PartPose.offsetAndRotation(1.0F, 4.1F, -2.3F,
                SEG_BASE_X_ROT[6], SEG_BASE_Y_ROT[6], SEG_BASE_Z_ROT[6]));
        bodyCoil.addOrReplaceChild("seg_7", CubeListBuilder.create()
            .texOffs(18, 12).addBox(-2.0F, -2.5F, -2.0F, 4.0F, 5.0F, 4.0F),
            PartPose.offsetAndRotation(-1.2F, 6.3F, -2.1F,
                SEG_BASE_X_ROT[7], SEG_BASE_Y_ROT[7], SEG_BASE_Z_ROT[7]));
        bodyCoil.addOrReplaceChild("seg_8", CubeListBuilder.create()
            .texOffs(0, 12).addBox(-2.0F, -2.0F, -2.0F, 4.0F, 4.0F, 4.0F),
            PartPose.offsetAndRotation(-3.2F, 8.2F, -1.0F,
                SEG_BASE_X_ROT[8], SEG_BASE_Y_ROT[8], SEG_BASE_Z_ROT[8]));
        // The z offsets of seg_9 (1.5) and seg_12 (0.8) are the same values setupAnim restores
        // when the cape branch does not apply.
        bodyCoil.addOrReplaceChild("seg_9", CubeListBuilder.create()
            .texOffs(36, 12).addBox(-2.0F, -2.0F, -2.0F, 4.0F, 4.0F, 4.0F),
            PartPose.offsetAndRotation(-3.2F, 8.8F, 1.5F,
                SEG_BASE_X_ROT[9], SEG_BASE_Y_ROT[9], SEG_BASE_Z_ROT[9]));
        bodyCoil.addOrReplaceChild("seg_10", CubeListBuilder.create()
            .texOffs(0, 12).addBox(-2.0F, -2.0F, -2.0F, 4.0F, 4.0F, 4.0F),
            PartPose.offsetAndRotation(-1.2F, 9.0F, 2.8F,
                SEG_BASE_X_ROT[10], SEG_BASE_Y_ROT[10], SEG_BASE_Z_ROT[10]));
        bodyCoil.addOrReplaceChild("seg_11", CubeListBuilder.create()
            .texOffs(36, 12).addBox(-2.0F, -2.0F, -2.0F, 4.0F, 4.0F, 4.0F),
            PartPose.offsetAndRotation(1.5F, 9.0F, 2.8F,
                SEG_BASE_X_ROT[11], SEG_BASE_Y_ROT[11], SEG_BASE_Z_ROT[11]));
        bodyCoil.addOrReplaceChild("seg_12", CubeListBuilder.create()
            .texOffs(0, 12).addBox(-2.0F, -2.0F, -2.0F, 4.0F, 4.0F, 4.0F),
            PartPose.offsetAndRotation(3.6F, 9.0F, 0.8F,
                SEG_BASE_X_ROT[12], SEG_BASE_Y_ROT[12], SEG_BASE_Z_ROT[12]));
        // The last segment is narrower at 3x4x3.
        bodyCoil.addOrReplaceChild("seg_13", CubeListBuilder.create()
            .texOffs(54, 12).addBox(-1.5F, -2.0F, -1.5F, 3.0F, 4.0F, 3.0F),
            PartPose.offsetAndRotation(3.5F, 9.2F, -1.9F,
                SEG_BASE_X_ROT[13], SEG_BASE_Y_ROT[13], SEG_BASE_Z_ROT[13]));

        bodyCoil.addOrReplaceChild("tail_prong_upper", CubeListBuilder.create()
            .texOffs(68, 0).addBox(-0.5F, -1.0F, -0.5F, 1.0F, 2.0F, 1.0F),
            PartPose.offsetAndRotation(1.5F, 9.2F, -3.6F, 0.0F, rad(-12), rad(-65)));
        bodyCoil.addOrReplaceChild("tail_prong_lower", CubeListBuilder.create()
            .texOffs(68, 0).addBox(-0.5F, -1.0F, -0.5F, 1.0F, 2.0F, 1.0F),
            PartPose.offsetAndRotation(1.7F, 10.6F, -3.5F, 0.0F, rad(-12), rad(-105)));
        bodyCoil.addOrReplaceChild("proleg_1", CubeListBuilder.create()
            .texOffs(62, 0).addBox(-0.5F, -0.5F, -0.5F, 1.0F, 1.0F, 1.0F),
            PartPose.offsetAndRotation(1.5F, 3.0F, -2.3F, 0.0F, 0.0F, rad(35)));
        bodyCoil.addOrReplaceChild("proleg_2", CubeListBuilder.create()
            .texOffs(62, 0).addBox(-0.5F, -0.5F, -0.5F, 1.0F, 1.0F, 1.0F),
            PartPose.offsetAndRotation(-0.5F, 5.3F, -2.3F, 0.0F, 0.0F, rad(40)));
        bodyCoil.addOrReplaceChild("proleg_3", CubeListBuilder.create()
            .texOffs(62, 0).addBox(-0.5F, -0.5F, -0.5F, 1.0F, 1.0F, 1.0F),
            PartPose.offsetAndRotation(-2.5F, 7.5F, -2.3F, 0.0F, 0.0F, rad(40)));

        return LayerDefinition.create(mesh, 128, 128);
    }

    @Override
    public void setupAnim(final PetRenderState state) {
        super.setupAnim(state);

        float time = state.age;
        // Caps walking influence at 1.25, so faster movement does not exaggerate the bounce,
        // jiggle or scissor terms further.
        float walkSpeed = Math.min(state.walkSpeed, 1.25F);
        float walkCycle = state.walkPos * 1.3324F;
        float walkBounce = Math.abs(sin(state.walkPos * 0.6662F)) * walkSpeed;
        float stepJiggle = sin(walkCycle) * walkSpeed;
        float landSquash = state.landSquash;
        // Clamps sleepProgress to 0..1; awake is its complement and mutes the idle nuzzle, head
        // sway and mama gesture while asleep.
        float sleep = Math.min(1.0F, Math.max(0.0F, state.sleepProgress));
        float awake = 1.0F - sleep;
        // Maps hurtTime to 0..1 over ten units, for example hurtTime 5 gives 0.5 and 15 gives 1.
        float hurt = state.hurtTime > 0.0F ? Math.min(1.0F, state.hurtTime / 10.0F) : 0.0F;
        // attackSwing is capped at 1 before scaling by pi, so the swing term rises and falls once
        // over the attack.
        float swing = state.attackSwing > 0.0F ? sin(Math.min(1.0F, state.attackSwing) * 3.1415927F) : 0.0F;
        float fly = Math.min(1.0F, Math.max(0.0F, state.flyAmount));

        // Zero scale collapses the spear and all its boxes instead of removing the part.
        if (state.withSword) {
            this.invertedSpear.xScale = 1.0F;
            this.invertedSpear.yScale = 1.0F;
            this.invertedSpear.zScale = 1.0F;
        } else {
            this.invertedSpear.xScale = 0.0F;
            this.invertedSpear.yScale = 0.0F;
            this.invertedSpear.zScale = 0.0F;
        }

        // Breathing slows from 0.09 to 0.05 per tick once sleep exceeds 0.2.
        float breath = sin(time * (sleep > 0.2F ? 0.05F : 0.09F));
        // The nuzzle repeats on a 160-tick cycle, with burst given a width of 28. Multiplying by
        // awake removes it while asleep.
        float nuzzle = burst(time % 160.0F, 28.0F) * awake;
        // Starts from the head's layer offset (-5.5, -0.5, -1.8) and adds the current terms.
        // Crouching lowers the head by 0.5, and full sleep lowers it by 0.45.
        this.wormHead.x = -5.5F + nuzzle * 0.35F + hurt * 0.25F;
        this.wormHead.y = -0.5F - breath * 0.15F - walkBounce * 0.35F
            + landSquash * 0.35F + (state.crouching ? 0.5F : 0.0F) + sleep * 0.45F;
        this.wormHead.z = -1.8F - swing * 0.45F + hurt * 0.35F;

        // Shifting time by 30 places the 24-tick window at times 90 to 113 of each 120-tick cycle;
        // for example, time 96 gives phase 6. The gesture only plays without the spear and when
        // awake is above 0.3.
        float mamaPhase = (time + 30.0F) % 120.0F;
        float mama = !state.withSword && awake > 0.3F && mamaPhase < 24.0F
            ? Math.abs(sin(mamaPhase * 0.2617994F)) : 0.0F;
        this.wormHead.xRot = rad(-6) + breath * 0.045F + stepJiggle * 0.06F - mama * 0.08F
            + (state.crouching ? 0.15F : 0.0F) + sleep * 0.22F - swing * 0.14F + hurt * 0.18F;
        this.wormHead.yRot = rad(12) + sin(time * 0.035F) * 0.1F * awake - nuzzle * 0.12F;
        this.wormHead.zRot = rad(-8) + nuzzle * 0.16F + landSquash * 0.12F + sleep * 0.08F;

        // The right eye's phase is offset by two ticks from the left eye's. Sleep holds both eyes
        // at least 0.78 closed, for example yScale 1 - 0.78 * 0.65 ≈ 0.49.
        float blinkL = Math.max(burst(time % 90.0F, 10.0F), sleep * 0.78F);
        float blinkR = Math.max(burst((time + 2.0F) % 90.0F, 10.0F), sleep * 0.78F);
        this.eyeL.yScale = 1.0F - blinkL * 0.65F;
        this.eyeL.xScale = 1.0F + blinkL * 0.12F;
        this.eyeR.yScale = 1.0F - blinkR * 0.65F;
        this.eyeR.xScale = 1.0F + blinkR * 0.12F;

        // While holding the spear, the mouth stays widened and the spear pitches and slides.
        // Without it, the spear's rotation and z keep their last values, but the part is scaled to
        // zero.
        if (state.withSword) {
            float regrip = burst((time + 80.0F) % 140.0F, 16.0F);
            this.mouth.yScale = 1.35F + 0.05F * sin(time * 0.15F);
            this.mouth.xScale = 1.2F;
            this.invertedSpear.xRot = rad(-14) + sin(time * 0.09F - 0.6F) * 0.04F + stepJiggle * 0.08F - swing * 0.28F;
            // The regrip cycle is 140 ticks, shifted by 80. It pushes the spear up to 0.55 along
            // z, and the attack swing pulls it back by up to 0.4.
            this.invertedSpear.z = -2.7F + regrip * 0.55F - swing * 0.4F;
        } else {
            this.mouth.yScale = 1.0F + 0.04F * sin(time * 0.22F) + mama * 0.35F;
            this.mouth.xScale = 1.0F - mama * 0.1F;
        }

        // Flight adds faster, larger tuft motion on top of the slow idle sway.
        this.hairTuft.xRot = sin(time * 0.09F - 0.8F) * 0.1F + fly * sin(time * 0.65F) * 0.28F;
        this.hairTuft.zRot = sin(time * 0.12F) * 0.08F + fly * cos(time * 0.55F) * 0.18F;

        // The paws move in opposite directions, and nuzzling adds a faster kneading component.
        float knead = sin(time * 0.18F) * 0.1F + nuzzle * sin(time * 1.1F) * 0.2F;
        this.frontPawL.xRot = rad(-12) + knead;
        this.frontPawR.xRot = rad(-12) - knead;

        // Crouching tilts the whole body by 0.48 radians and shifts it slightly; every other state
        // resets it to zero.
        this.bodyCoil.xRot = state.crouching ? 0.48F : 0.0F;
        this.bodyCoil.y = state.crouching ? -0.4F : 0.0F;
        this.bodyCoil.z = state.crouching ? 0.5F : 0.0F;

        for (int i = 0; i < this.segments.length; i++) {
            // Each later segment lags the previous one by 0.45 radians, so the wave travels down
            // the coil, and walking advances it through walkPos.
            float wave = sin(time * 0.12F - i * 0.45F + state.walkPos * 0.6F);
            // Land squash widens and flattens every segment, for example landSquash 1 adds 0.06 to
            // xScale and subtracts 0.08 from yScale before the wave term.
            this.segments[i].xScale = 1.0F + wave * 0.035F + landSquash * 0.06F;
            this.segments[i].yScale = 1.0F - wave * 0.025F - landSquash * 0.08F;
            this.segments[i].zScale = 1.0F + wave * 0.035F;
            this.segments[i].zRot = SEG_BASE_Z_ROT[i] + wave * 0.025F;
        }

        // This must run after the segment loop, which resets every scale to near 1. Otherwise the
        // zeroed scales would be overwritten, or hidden segments would never reappear.
        boolean capeTouchingWaist = state.hasCape && state.capeAngleDeg < 21.0F;
        if (capeTouchingWaist) {
            this.segments[10].xScale = 0.0F;
            this.segments[10].yScale = 0.0F;
            this.segments[10].zScale = 0.0F;
            this.segments[11].xScale = 0.0F;
            this.segments[11].yScale = 0.0F;
            this.segments[11].zScale = 0.0F;
            // Hiding segments 10 and 11 leaves a gap, so segments 9 and 12 are pulled inward along
            // z. The else branch restores their layer offsets.
            this.segments[9].z = 0.1F;
            this.segments[12].z = -0.2F;
        } else {
            this.segments[9].z = 1.5F;
            this.segments[12].z = 0.8F;
        }

        // A 14-width burst on a 110-tick cycle, shifted by 65, modulates a fast oscillation,
        // giving an occasional extra twitch.
        float tailTwitch = burst((time + 65.0F) % 110.0F, 14.0F) * sin(time * 1.8F) * 0.16F;
        float scissor = sin(time * 0.12F) * 0.08F + walkBounce * 0.12F + tailTwitch;
        // The prongs move by opposite amounts around their rest angles of -65 and -105 degrees.
        this.tailProngUpper.zRot = rad(-65) + scissor;
        this.tailProngLower.zRot = rad(-105) - scissor;
        // The prolegs share one rhythm, each lagging 0.9 radians behind the previous, and
        // walkCycle advances them while walking.
        this.proleg1.zRot = rad(35) + sin(time * 0.18F + walkCycle) * 0.12F;
        this.proleg2.zRot = rad(40) + sin(time * 0.18F - 0.9F + walkCycle) * 0.12F;
        this.proleg3.zRot = rad(40) + sin(time * 0.18F - 1.8F + walkCycle) * 0.12F;
    }
}
