/*
 * Builds and animates a six-segment tail ending in a spade-shaped tip. createLayer lays out a
 * chain of parts, each attached near its parent's far end, so a rotation on one segment carries
 * every segment after it. The constructor looks up that same chain by name from the baked root.
 * Each frame, setupAnim resets the pose, shrinks the root to a quarter, and sets each segment's
 * pitch from crouch and a bob term. It sets each segment's yaw from two phase-shifted sine waves,
 * one idle and one driven by walking.
 */
package com.example.client.cosmetic.model.waist;

import com.example.client.cosmetic.CosmeticRenderState;
import com.example.client.cosmetic.model.CosmeticModel;

import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.client.model.geom.builders.PartDefinition;

public class DemonTailModel extends CosmeticModel {
    /**
     * Applied to all three root axes, so the geometry is modelled at four times size; the tail1
     * offset of (0, 42, 8.4) lands at (0, 10.5, 2.1), the same mount point the kitsune tail uses
     * at full size.
     */
    private static final float MODEL_SCALE = 0.25F;
    private final ModelPart root;
    private final ModelPart tail1;
    private final ModelPart tail2;
    private final ModelPart tail3;
    private final ModelPart tail4;
    private final ModelPart tail5;
    private final ModelPart spade;

    public DemonTailModel(ModelPart root) {
        super(root);
        this.root = root;
        // Child names must match those in createLayer exactly; each lookup goes one level down the
        // chain, so the order here follows the nesting.
        this.tail1 = root.getChild("tail1");
        this.tail2 = tail1.getChild("tail2");
        this.tail3 = tail2.getChild("tail3");
        this.tail4 = tail3.getChild("tail4");
        this.tail5 = tail4.getChild("tail5");
        this.spade = tail5.getChild("spade");
    }

    public static LayerDefinition createLayer() {
        MeshDefinition mesh = new MeshDefinition();
        PartDefinition root = mesh.getRoot();

        PartDefinition t1 = root.addOrReplaceChild(
                "tail1",
                CubeListBuilder.create().texOffs(0, 0).addBox(-3.0F, -3.0F, -1.0F, 6.0F, 6.0F, 14.0F),
                PartPose.offsetAndRotation(0.0F, 42.0F, 8.4F, -0.3F, 0.0F, 0.0F)
        );

        // Each child's z offset sits just short of its parent's box end (tail1 spans z -1 to 13,
        // tail2 starts at 12.2), so neighbouring segments overlap slightly and no gap opens when
        // they bend.
        PartDefinition t2 = t1.addOrReplaceChild(
                "tail2",
                CubeListBuilder.create().texOffs(48, 0).addBox(-2.0F, -2.0F, 0.0F, 4.0F, 4.0F, 14.0F),
                PartPose.offsetAndRotation(0.0F, 0.0F, 12.2F, 0.22F, 0.0F, 0.0F)
        );

        PartDefinition t3 = t2.addOrReplaceChild(
                "tail3",
                CubeListBuilder.create().texOffs(92, 0).addBox(-2.0F, -2.0F, 0.0F, 4.0F, 4.0F, 14.0F),
                PartPose.offsetAndRotation(0.0F, 0.0F, 13.0F, 0.28F, 0.0F, 0.0F)
        );

        PartDefinition t4 = t3.addOrReplaceChild(
                "tail4",
                CubeListBuilder.create().texOffs(136, 0).addBox(-1.5F, -1.5F, 0.0F, 3.0F, 3.0F, 12.0F),
                PartPose.offsetAndRotation(0.0F, 0.0F, 13.0F, 0.24F, 0.0F, 0.0F)
        );

        PartDefinition t5 = t4.addOrReplaceChild(
                "tail5",
                CubeListBuilder.create().texOffs(174, 0).addBox(-1.5F, -1.5F, 0.0F, 3.0F, 3.0F, 10.0F),
                PartPose.offsetAndRotation(0.0F, 0.0F, 11.2F, 0.18F, 0.0F, 0.0F)
        );

        // Four boxes share one part: a central blade, two side lobes at x -6 to -2 and 2 to 6, and
        // a point reaching from z 9 to 15.
        PartDefinition spade = t5.addOrReplaceChild(
                "spade",
                CubeListBuilder.create()
                        .texOffs(0, 32).addBox(-3.0F, -1.5F, 0.0F, 6.0F, 3.0F, 10.0F)
                        .texOffs(40, 32).addBox(-6.0F, -1.0F, 1.0F, 4.0F, 2.0F, 6.0F)
                        .texOffs(68, 32).addBox(2.0F, -1.0F, 1.0F, 4.0F, 2.0F, 6.0F)
                        .texOffs(96, 32).addBox(-1.5F, -1.0F, 9.0F, 3.0F, 2.0F, 6.0F),
                PartPose.offsetAndRotation(0.0F, 0.0F, 9.2F, 0.1F, 0.0F, 0.0F)
        );

        // With a zero pose the ridge moves exactly with the spade, adding a taller, narrow fin
        // through its middle.
        spade.addOrReplaceChild(
                "spadeRidge",
                CubeListBuilder.create().texOffs(120, 32).addBox(-1.0F, -2.5F, 1.0F, 2.0F, 5.0F, 7.0F),
                PartPose.ZERO
        );

        // The 256 by 256 size covers the UV offsets used above, which reach u 174 for tail5.
        return LayerDefinition.create(mesh, 256, 256);
    }

    @Override
    public void setupAnim(CosmeticRenderState state) {
        // The mesh is built at four times size and scaled down on the root each frame.
        resetPose();
        root.xScale = MODEL_SCALE;
        root.yScale = MODEL_SCALE;
        root.zScale = MODEL_SCALE;

        float age = state.ageInTicks;
        float walk = state.walkSpeed;
        // Caps the walking amplitude, so a walkSpeed of 2.0 is treated as 1.2 and the sway stops
        // growing past that speed.
        if (walk > 1.2F) walk = 1.2F;
        float crouch = state.crouchAmount;

        float idleFreq = 0.10F;
        float walkFreq = 0.78F;
        float idleDrift = age * idleFreq;
        float walkDrive = state.walkPos * walkFreq;

        // Each segment lags the one before by 0.55 rad and swings wider (idle 0.10 up to 0.26,
        // walk 0.18 up to 0.38), so the sway travels toward the tip as a wave.
        float s1 = sin(idleDrift) * 0.10F
                + sin(walkDrive) * 0.18F * walk;
        float s2 = sin(idleDrift - 0.55F) * 0.14F
                + sin(walkDrive - 0.55F) * 0.24F * walk;
        float s3 = sin(idleDrift - 1.10F) * 0.18F
                + sin(walkDrive - 1.10F) * 0.30F * walk;
        float s4 = sin(idleDrift - 1.65F) * 0.22F
                + sin(walkDrive - 1.65F) * 0.34F * walk;
        float s5 = sin(idleDrift - 2.20F) * 0.26F
                + sin(walkDrive - 2.20F) * 0.38F * walk;
        // The walk term uses the absolute sine, so it never goes negative: at walk 1.2 it ranges
        // from 0 to 0.144; only tail1 and tail2 receive the bob, at one half and three tenths of
        // it.
        float bob = sin(age * 0.12F) * 0.04F
                + Math.abs(sin(state.walkPos * 0.6662F)) * 0.12F * walk;

        // Base pitches equal the rotations given in createLayer, so the animated curve starts from
        // the built shape; crouch bends the first two segments one way and the last three the
        // other.
        this.tail1.xRot = -0.30F - crouch * 0.25F + bob * 0.5F;
        this.tail1.yRot = s1;

        this.tail2.xRot = 0.22F - crouch * 0.08F + bob * 0.3F;
        this.tail2.yRot = s2;

        this.tail3.xRot = 0.28F + crouch * 0.06F;
        this.tail3.yRot = s3;

        this.tail4.xRot = 0.24F + crouch * 0.05F;
        this.tail4.yRot = s4;

        this.tail5.xRot = 0.18F + crouch * 0.04F;
        this.tail5.yRot = s5;

        // The spade's phase of 2.60 is 0.40 past tail5's, and the spade is the only part whose
        // pitch also oscillates.
        this.spade.xRot = 0.10F + sin(idleDrift - 2.60F) * 0.08F;
        this.spade.yRot = sin(idleDrift - 2.60F) * 0.12F
                + sin(walkDrive - 2.60F) * 0.18F * walk;
    }
}
