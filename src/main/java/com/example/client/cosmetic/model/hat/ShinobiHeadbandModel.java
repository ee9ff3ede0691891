/*
 * Builds and animates a headband cosmetic: a band around the head with a front plate, a rear knot
 * and two three-segment tails hanging from the back. createLayer defines the part tree, and the
 * constructor looks up the six tail segments by those same child names, so the names in both
 * places must match. setupAnim rewrites the tail rotations on every call from age, walk and fly
 * values, and leaves the band, plate and knot still.
 */
package com.example.client.cosmetic.model.hat;

import com.example.client.cosmetic.CosmeticRenderState;
import com.example.client.cosmetic.model.CosmeticModel;

import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.client.model.geom.builders.PartDefinition;

public class ShinobiHeadbandModel extends CosmeticModel {
    private final ModelPart tailL1;
    private final ModelPart tailL2;
    private final ModelPart tailL3;
    private final ModelPart tailR1;
    private final ModelPart tailR2;
    private final ModelPart tailR3;

    public ShinobiHeadbandModel(ModelPart root) {
        super(root);
        ModelPart band = root.getChild("band");
        tailL1 = band.getChild("tailL1");
        tailL2 = tailL1.getChild("tailL2");
        tailL3 = tailL2.getChild("tailL3");
        tailR1 = band.getChild("tailR1");
        tailR2 = tailR1.getChild("tailR2");
        tailR3 = tailR2.getChild("tailR3");
    }

    public static LayerDefinition createLayer() {
        MeshDefinition mesh = new MeshDefinition();
        PartDefinition root = mesh.getRoot();

        PartDefinition band = root.addOrReplaceChild(
                "band",
                CubeListBuilder.create()
                        .texOffs(1, 1).addBox(-4.3f, -6.5f, -4.3f, 8.6f, 2.0f, 8.6f),
                PartPose.ZERO
        );

        band.addOrReplaceChild(
                "plate",
                CubeListBuilder.create()
                        .texOffs(0, 14).addBox(-2.5f, -6.5f, -4.8f, 5.0f, 2.0f, 1.0f),
                PartPose.ZERO
        );

        band.addOrReplaceChild(
                "knot",
                CubeListBuilder.create()
                        .texOffs(14, 14).addBox(-1.0f, -6.5f, 4.0f, 2.0f, 2.0f, 1.0f),
                PartPose.ZERO
        );

        // Each tail box runs 3 units down from its pivot, and each child pivot sits 2.8 down, so
        // the segments overlap slightly and bend at their joints. setupAnim replaces this xRot and
        // zRot, so only the 0.12 yaw stays as set here.
        PartDefinition tailL1 = band.addOrReplaceChild(
                "tailL1",
                CubeListBuilder.create()
                        .texOffs(0, 20).addBox(-0.75f, 0.0f, 0.0f, 1.5f, 3.0f, 0.5f),
                PartPose.offsetAndRotation(0.9f, -5.5f, 4.6f, 0.25f, 0.12f, 0.14f)
        );
        PartDefinition tailL2 = tailL1.addOrReplaceChild(
                "tailL2",
                CubeListBuilder.create()
                        .texOffs(8, 20).addBox(-0.75f, 0.0f, 0.0f, 1.5f, 3.0f, 0.5f),
                PartPose.offset(0.0f, 2.8f, 0.0f)
        );
        tailL2.addOrReplaceChild(
                "tailL3",
                CubeListBuilder.create()
                        .texOffs(16, 20).addBox(-0.75f, 0.0f, 0.0f, 1.5f, 2.5f, 0.5f),
                PartPose.offset(0.0f, 2.8f, 0.0f)
        );

        PartDefinition tailR1 = band.addOrReplaceChild(
                "tailR1",
                CubeListBuilder.create()
                        .texOffs(24, 20).addBox(-0.75f, 0.0f, 0.0f, 1.5f, 3.0f, 0.5f),
                PartPose.offsetAndRotation(-0.9f, -5.5f, 4.6f, 0.22f, -0.12f, -0.14f)
        );
        PartDefinition tailR2 = tailR1.addOrReplaceChild(
                "tailR2",
                CubeListBuilder.create()
                        .texOffs(32, 20).addBox(-0.75f, 0.0f, 0.0f, 1.5f, 3.0f, 0.5f),
                PartPose.offset(0.0f, 2.8f, 0.0f)
        );
        tailR2.addOrReplaceChild(
                "tailR3",
                CubeListBuilder.create()
                        .texOffs(40, 20).addBox(-0.75f, 0.0f, 0.0f, 1.5f, 2.5f, 0.5f),
                PartPose.offset(0.0f, 2.8f, 0.0f)
        );

        return LayerDefinition.create(mesh, 64, 64);
    }

    @Override
    public void setupAnim(CosmeticRenderState s) {
        float t = s.ageInTicks;
        // Speed is capped at 1.2 so fast flight cannot swing the tails without limit. For example,
        // walkSpeed 0.5 with flyAmount 0 gives speed 0.5, baseLift 0.515 and waveAmp 0.19.
        float speed = Math.min(1.2f, s.walkSpeed + s.flyAmount * 0.9f);

        float baseLift = 0.24f + speed * 0.55f;
        // The phase moves with time and walk position, and gains an extra time term while flying,
        // so the wave speeds up in flight.
        float wavePhase = t * 0.16f + (s.walkPos + t * s.flyAmount * 0.9f) * 0.18f;
        float waveAmp = 0.10f + speed * 0.18f;

        tailL1.xRot = baseLift + sin(wavePhase) * waveAmp;
        // Lower segments lag their parent by 0.9 and 1.8 radians and swing 1.25 and 1.45 times
        // wider, so a ripple travels down the tail and grows toward the tip.
        tailL2.xRot = 0.14f + sin(wavePhase - 0.9f) * (waveAmp * 1.25f);
        tailL3.xRot = 0.14f + sin(wavePhase - 1.8f) * (waveAmp * 1.45f);
        tailL1.zRot = 0.14f + cos(t * 0.11f) * 0.06f;

        // The right tail runs 0.6 radians ahead of the left with the same lags, since -0.3 and
        // -1.2 are 0.6 minus 0.9 and 1.8.
        tailR1.xRot = baseLift + sin(wavePhase + 0.6f) * waveAmp;
        tailR2.xRot = 0.14f + sin(wavePhase - 0.3f) * (waveAmp * 1.25f);
        tailR3.xRot = 0.14f + sin(wavePhase - 1.2f) * (waveAmp * 1.45f);
        // The roll is negated to mirror the left tail's tilt, and its sway is shifted by 0.8
        // radians.
        tailR1.zRot = -0.14f - cos(t * 0.11f + 0.8f) * 0.06f;
    }
}
