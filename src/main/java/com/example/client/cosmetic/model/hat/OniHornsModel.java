/*
 * Defines a pair of fixed, three-segment horns for the hat slot, with no animation. createLayer
 * chains a base, a middle and a tip box so that each segment is posed relative to the end of its
 * parent. setupAnim only restores that baked pose on each frame. The right horn repeats the left
 * one with its x offset and z rotations negated.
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

public class OniHornsModel extends CosmeticModel {
    public OniHornsModel(ModelPart root) {
        super(root);
    }

    public static LayerDefinition createLayer() {
        MeshDefinition mesh = new MeshDefinition();
        PartDefinition root = mesh.getRoot();

        // Left horn: base flares outward from the brow, each child segment
        // bends back and inward so the horn sweeps up in a crescent
        PartDefinition hl = root.addOrReplaceChild("hornL", CubeListBuilder.create()
                .texOffs(0, 0).addBox(-1.0f, -2.2f, -1.0f, 2.0f, 2.2f, 2.0f),
                PartPose.offsetAndRotation(2.3f, -7.7f, -1.5f, -0.12f, 0.0f, 0.42f));
        // The base box spans y -2.2 to 0, so an offset of -2.0 starts the middle piece 0.2 below
        // the base's top, and the overlap keeps a gap from opening when the segment bends.
        PartDefinition hlMid = hl.addOrReplaceChild("hornLMid", CubeListBuilder.create()
                .texOffs(8, 0).addBox(-0.75f, -2.2f, -0.75f, 1.5f, 2.2f, 1.5f),
                PartPose.offsetAndRotation(0.0f, -2.0f, 0.0f, -0.22f, 0.0f, -0.38f));
        // Rotations build up down the chain, so relative to the head the tip rolls roughly 0.42 -
        // 0.38 - 0.45 = -0.41 rad and pitches roughly -0.12 - 0.22 - 0.20 = -0.54 rad.
        hlMid.addOrReplaceChild("hornLTip", CubeListBuilder.create()
                .texOffs(14, 0).addBox(-0.5f, -2.0f, -0.5f, 1.0f, 2.0f, 1.0f),
                PartPose.offsetAndRotation(0.0f, -2.0f, 0.0f, -0.20f, 0.0f, -0.45f));

        // Right horn, mirrored
        PartDefinition hr = root.addOrReplaceChild("hornR", CubeListBuilder.create()
                .texOffs(0, 8).addBox(-1.0f, -2.2f, -1.0f, 2.0f, 2.2f, 2.0f),
                PartPose.offsetAndRotation(-2.3f, -7.7f, -1.5f, -0.12f, 0.0f, -0.42f));
        PartDefinition hrMid = hr.addOrReplaceChild("hornRMid", CubeListBuilder.create()
                .texOffs(8, 8).addBox(-0.75f, -2.2f, -0.75f, 1.5f, 2.2f, 1.5f),
                PartPose.offsetAndRotation(0.0f, -2.0f, 0.0f, -0.22f, 0.0f, 0.38f));
        hrMid.addOrReplaceChild("hornRTip", CubeListBuilder.create()
                .texOffs(14, 8).addBox(-0.5f, -2.0f, -0.5f, 1.0f, 2.0f, 1.0f),
                PartPose.offsetAndRotation(0.0f, -2.0f, 0.0f, -0.20f, 0.0f, 0.45f));

        // The texture is 32x16, with the left horn's pieces in the row at v 0 and the right horn's
        // pieces in the row at v 8.
        return LayerDefinition.create(mesh, 32, 16);
    }

    @Override
    public void setupAnim(CosmeticRenderState s) {
        // Rigid horns, always at their rest pose
        resetPose();
    }
}
