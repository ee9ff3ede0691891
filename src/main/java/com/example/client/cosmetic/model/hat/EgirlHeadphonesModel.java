/*
 * Defines a fixed headphones piece on a 64 by 64 texture. One headphones part holds the band,
 * sides, cushions and mic tip, and has two stepped ear pieces and a mic arm as children. No scale
 * is set here, unlike the quarter-scale models. setupAnim only pins the headphones yaw to zero, so
 * no part is animated from the render state.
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

public class EgirlHeadphonesModel extends CosmeticModel {
    /**
     * This is the only part kept as a field, because its children move with it and setupAnim
     * changes nothing else.
     */
    private final ModelPart headphones;

    public EgirlHeadphonesModel(ModelPart root) {
        super(root);
        this.headphones = root.getChild("headphones");
    }

    public static LayerDefinition createLayer() {
        MeshDefinition mesh = new MeshDefinition();
        PartDefinition root = mesh.getRoot();
        // The band, sides and cushions are mirrored across x = 0. For example, the left cushion
        // spans -5.5 to -4.1 on x and the right one spans 4.1 to 5.5.
        PartDefinition hp = root.addOrReplaceChild("headphones", CubeListBuilder.create()
                // Headband top arc
                .texOffs(0, 0).addBox(-4.3f, -9.2f, -1.0f, 8.6f, 1.1f, 2.0f)
                // Headband underside
                .texOffs(32, 0).addBox(-2.6f, -8.2f, -0.8f, 5.2f, 0.4f, 1.6f)
                // Band sides (vertical)
                .texOffs(0, 0).addBox(-5.0f, -8.6f, -0.8f, 0.9f, 3.4f, 1.6f)
                .texOffs(0, 0).addBox(4.1f, -8.6f, -0.8f, 0.9f, 3.4f, 1.6f)
                // Cushions
                .texOffs(0, 32).addBox(-5.5f, -5.9f, -1.9f, 1.4f, 3.8f, 3.8f)
                .texOffs(32, 0).addBox(-5.75f, -5.1f, -1.1f, 0.35f, 2.2f, 2.2f)
                .texOffs(0, 32).addBox(4.1f, -5.9f, -1.9f, 1.4f, 3.8f, 3.8f)
                .texOffs(32, 0).addBox(5.4f, -5.1f, -1.1f, 0.35f, 2.2f, 2.2f)
                // Mic tip
                .texOffs(32, 0).addBox(-3.8f, -2.2f, -4.4f, 0.8f, 0.7f, 0.9f), PartPose.ZERO);

        // Each ear stacks three boxes that narrow as they go up, at 3.2, 2.2 and then 1.2 wide, to
        // form a point. Two inset boxes from the other texture region sit slightly in front of
        // them.
        hp.addOrReplaceChild("earL", CubeListBuilder.create()
                .texOffs(0, 0).addBox(-1.6f, -1.7f, -0.65f, 3.2f, 1.7f, 1.3f)
                .texOffs(0, 0).addBox(-1.1f, -2.8f, -0.55f, 2.2f, 1.2f, 1.1f)
                .texOffs(0, 0).addBox(-0.6f, -3.7f, -0.45f, 1.2f, 1.0f, 0.9f)
                .texOffs(32, 0).addBox(-1.0f, -1.5f, -0.75f, 2.0f, 1.3f, 0.95f)
                .texOffs(32, 0).addBox(-0.6f, -2.4f, -0.65f, 1.2f, 1.0f, 0.85f),
                PartPose.offsetAndRotation(-3.0f, -9.0f, 0.0f, 0.0f, 0.0f, -0.24f));

        // This mirrors earL: the boxes are the same, with the x offset and the roll negated, so
        // the pair is symmetric about x = 0.
        hp.addOrReplaceChild("earR", CubeListBuilder.create()
                .texOffs(0, 0).addBox(-1.6f, -1.7f, -0.65f, 3.2f, 1.7f, 1.3f)
                .texOffs(0, 0).addBox(-1.1f, -2.8f, -0.55f, 2.2f, 1.2f, 1.1f)
                .texOffs(0, 0).addBox(-0.6f, -3.7f, -0.45f, 1.2f, 1.0f, 0.9f)
                .texOffs(32, 0).addBox(-1.0f, -1.5f, -0.75f, 2.0f, 1.3f, 0.95f)
                .texOffs(32, 0).addBox(-0.6f, -2.4f, -0.65f, 1.2f, 1.0f, 0.85f),
                PartPose.offsetAndRotation(3.0f, -9.0f, 0.0f, 0.0f, 0.0f, 0.24f));

        // Mic arm pointing forward (−Z) toward the mouth
        hp.addOrReplaceChild("micArm", CubeListBuilder.create()
                .texOffs(0, 0).addBox(-0.25f, -0.25f, -2.3f, 0.5f, 0.5f, 2.3f),
                PartPose.offsetAndRotation(-4.45f, -2.65f, -1.2f, 0.31f, -0.28f, 0.0f));

        return LayerDefinition.create(mesh, 64, 64);
    }

    /**
     * Setting yaw to zero on every call holds the headphones at their build orientation whatever
     * the render state holds.
     */
    @Override public void setupAnim(CosmeticRenderState s) { headphones.yRot = 0f; }
}
