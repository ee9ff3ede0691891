/*
 * Builds and animates a four-segment tail in which each segment is a child of the one before, so
 * each rotation carries down to the tip. createLayer defines the mesh on a 64x64 texture. The
 * constructor looks up parts by the same names, in the same parent order, so the names in the two
 * methods must match. setupAnim sways the segments from age, walk position and walk speed, and
 * pitches the base with crouch.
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

public class CatTailModel extends CosmeticModel {
    private final ModelPart seg1;
    private final ModelPart seg2;
    private final ModelPart seg3;
    private final ModelPart seg4;

    public CatTailModel(ModelPart root) {
        super(root);
        this.seg1 = root.getChild("seg1");
        this.seg2 = seg1.getChild("seg2");
        this.seg3 = seg2.getChild("seg3");
        this.seg4 = seg3.getChild("seg4");
    }

    public static LayerDefinition createLayer() {
        MeshDefinition mesh = new MeshDefinition();
        PartDefinition root = mesh.getRoot();

        PartDefinition seg1 = root.addOrReplaceChild(
                "seg1",
                CubeListBuilder.create()
                        .texOffs(0, 0)
                        .addBox(-0.85F, -0.85F, 0.0F, 1.7F, 1.7F, 3.8F),
                PartPose.offsetAndRotation(0.0F, 10.4F, 2.0F, -0.45F, 0.0F, 0.0F)
        );

        // Each child's z offset is a little shorter than its parent's box length, so segments
        // overlap slightly: seg2 starts at 3.5 inside seg1's 3.8 length.
        PartDefinition seg2 = seg1.addOrReplaceChild(
                "seg2",
                CubeListBuilder.create()
                        .texOffs(0, 0)
                        .addBox(-0.75F, -0.75F, 0.0F, 1.5F, 1.5F, 3.6F),
                PartPose.offsetAndRotation(0.0F, 0.0F, 3.5F, 0.32F, 0.0F, 0.0F)
        );

        PartDefinition seg3 = seg2.addOrReplaceChild(
                "seg3",
                CubeListBuilder.create()
                        .texOffs(0, 0)
                        .addBox(-0.65F, -0.65F, 0.0F, 1.3F, 1.3F, 3.4F),
                PartPose.offsetAndRotation(0.0F, 0.0F, 3.3F, 0.48F, 0.0F, 0.0F)
        );

        seg3.addOrReplaceChild(
                "seg4",
                CubeListBuilder.create()
                        .texOffs(32, 0)
                        .addBox(-0.6F, -0.6F, 0.0F, 1.2F, 1.2F, 2.8F),
                PartPose.offsetAndRotation(0.0F, 0.0F, 3.1F, 0.35F, 0.0F, 0.0F)
        );

        return LayerDefinition.create(mesh, 64, 64);
    }

    @Override
    public void setupAnim(CosmeticRenderState state) {
        float age = state.ageInTicks;
        // Ambient sway runs while standing; at 0.11 radians per tick, one cycle lasts about 57
        // ticks.
        float idle = sin(age * 0.11F) * 0.18F;
        // Scaled by walkSpeed, so this term is zero when walkSpeed is 0 and the tail sways from
        // the idle term alone.
        float walk = sin(state.walkPos * 0.6662F) * 0.12F * state.walkSpeed;
        float sway = idle + walk;

        this.seg1.yRot = sway * 0.7F;
        this.seg2.yRot = sway * 0.9F;
        // The tip segments ignore walking and use the idle wave with growing phase lags, so the
        // motion moves along the tail toward the tip.
        this.seg3.yRot = sin(age * 0.11F - 0.8F) * 0.22F;
        this.seg4.yRot = sin(age * 0.11F - 1.5F) * 0.26F;

        // Starts from the -0.45 base pitch set in createLayer; full crouch (1.0) raises it to
        // -0.2.
        this.seg1.xRot = -0.45F + state.crouchAmount * 0.25F;
    }
}
