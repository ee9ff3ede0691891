/*
 * Builds and animates a four-segment tail at full size on a 64 by 64 texture. createLayer nests
 * each segment under the previous one near its far end, and the constructor retrieves that chain
 * by name. Each frame, setupAnim resets the pose before giving every segment a pitch from crouch
 * and bob. It also gives each segment a yaw from an idle sine wave and a walk sine wave that lag
 * along the chain.
 */
package com.example.client.cosmetic.model.waist;

import com.example.client.cosmetic.CosmeticRenderState;
import com.example.client.cosmetic.model.CosmeticModel;

import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeDeformation;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.client.model.geom.builders.PartDefinition;

public class KitsuneTailModel extends CosmeticModel {
    private final ModelPart tail1;
    private final ModelPart tail2;
    private final ModelPart tail3;
    private final ModelPart tail4;

    public KitsuneTailModel(ModelPart root) {
        super(root);
        // Names must match those in createLayer, and each lookup descends one level, so the order
        // follows the nesting.
        this.tail1 = root.getChild("tail1");
        this.tail2 = tail1.getChild("tail2");
        this.tail3 = tail2.getChild("tail3");
        this.tail4 = tail3.getChild("tail4");
    }

    public static LayerDefinition createLayer() {
        MeshDefinition mesh = new MeshDefinition();
        PartDefinition root = mesh.getRoot();

        PartDefinition tail1 = root.addOrReplaceChild(
                "tail1",
                CubeListBuilder.create()
                        .texOffs(0, 0)
                        .addBox(-1.5F, -1.5F, 0.0F, 3.0F, 3.0F, 4.0F),
                PartPose.offsetAndRotation(0.0F, 10.5F, 2.1F, -0.35F, 0.0F, 0.0F)
        );

        // tail2 starts at z 3.6, inside tail1's 4-long box, so the joint overlaps rather than
        // gapping when bent.
        PartDefinition tail2 = tail1.addOrReplaceChild(
                "tail2",
                CubeListBuilder.create()
                        .texOffs(0, 10)
                        .addBox(-2.0F, -2.0F, 0.0F, 4.0F, 4.0F, 5.0F),
                PartPose.offsetAndRotation(0.0F, 0.0F, 3.6F, 0.25F, 0.0F, 0.0F)
        );

        // A CubeDeformation of 0.25 grows the box by a quarter unit on each side, making tail3 the
        // thickest segment at 4.5 across versus 4 for tail2.
        PartDefinition tail3 = tail2.addOrReplaceChild(
                "tail3",
                CubeListBuilder.create()
                        .texOffs(20, 10)
                        .addBox(-2.0F, -2.0F, 0.0F, 4.0F, 4.0F, 5.0F, new CubeDeformation(0.25F)),
                PartPose.offsetAndRotation(0.0F, 0.0F, 4.6F, 0.35F, 0.0F, 0.0F)
        );

        tail3.addOrReplaceChild(
                "tail4",
                CubeListBuilder.create()
                        .texOffs(0, 22)
                        .addBox(-1.5F, -1.5F, 0.0F, 3.0F, 3.0F, 4.0F),
                PartPose.offsetAndRotation(0.0F, 0.0F, 4.7F, 0.30F, 0.0F, 0.0F)
        );

        return LayerDefinition.create(mesh, 64, 64);
    }

    @Override
    public void setupAnim(CosmeticRenderState state) {
        resetPose();

        float age = state.ageInTicks;
        // Sway amplitude stops growing above a walkSpeed of 1.2, so a walkSpeed of 2.0 counts as
        // 1.2.
        float walk = Math.min(state.walkSpeed, 1.2F);
        float crouch = state.crouchAmount;

        float idleDrift = age * 0.09F;
        float walkDrive = state.walkPos * 0.72F;

        // The phase lag is 0.65 rad per segment, and amplitudes rise from 0.08 to 0.16 idle and
        // from 0.16 to 0.28 walking, so the wave runs out toward the tip.
        float s1 = sin(idleDrift) * 0.08F
                + sin(walkDrive) * 0.16F * walk;
        float s2 = sin(idleDrift - 0.65F) * 0.11F
                + sin(walkDrive - 0.65F) * 0.20F * walk;
        float s3 = sin(idleDrift - 1.30F) * 0.14F
                + sin(walkDrive - 1.30F) * 0.24F * walk;
        float s4 = sin(idleDrift - 1.95F) * 0.16F
                + sin(walkDrive - 1.95F) * 0.28F * walk;
        // The walk term is never negative and reaches up to 0.144 at walk 1.2; it lifts only the
        // first two segments, by 0.6 and 0.4 of its value.
        float bob = sin(age * 0.11F) * 0.03F
                + Math.abs(sin(state.walkPos * 0.6662F)) * 0.12F * walk;

        // Base pitches repeat createLayer's rotations; a crouch of 1 takes tail1 from -0.35 to
        // -0.65, while the last two segments bend slightly the other way.
        this.tail1.xRot = -0.35F - crouch * 0.30F + bob * 0.6F;
        this.tail1.yRot = s1;

        this.tail2.xRot = 0.25F - crouch * 0.10F + bob * 0.4F;
        this.tail2.yRot = s2;

        this.tail3.xRot = 0.35F + crouch * 0.08F;
        this.tail3.yRot = s3;

        this.tail4.xRot = 0.30F + crouch * 0.05F;
        this.tail4.yRot = s4;
    }
}
