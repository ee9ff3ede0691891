/*
 * Builds a tall combat boot from static boxes: a shaft, a toe box, a thick platform sole and two
 * straps around the shaft. Each box draws on its own band of one 32×32 texture. setupAnim only
 * resets the pose, so the boot never moves on its own.
 */
package com.example.client.cosmetic.model.foot;

import com.example.client.cosmetic.CosmeticRenderState;
import com.example.client.cosmetic.model.CosmeticModel;

import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeDeformation;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.client.model.geom.builders.PartDefinition;

public class CombatBootsModel extends CosmeticModel {
    public CombatBootsModel(ModelPart root) {
        super(root);
    }

    public static LayerDefinition createLayer() {
        MeshDefinition mesh = new MeshDefinition();
        PartDefinition root = mesh.getRoot();
        // The shaft spans y 6.5 to 11.2, and both straps fall inside that range.
        root.addOrReplaceChild("bootShaft", CubeListBuilder.create()
                .texOffs(0, 0)
                .addBox(-2.0F, 6.5F, -2.0F, 4.0F, 4.7F, 4.0F, new CubeDeformation(0.26F)), PartPose.ZERO);
        root.addOrReplaceChild("toeBox", CubeListBuilder.create()
                .texOffs(16, 0)
                .addBox(-2.0F, 9.4F, -3.8F, 4.0F, 1.8F, 2.0F, new CubeDeformation(0.16F)), PartPose.ZERO);
        // The sole runs from y 11.1 to 12.2, reaching 0.2 below the sneaker and bare-foot soles,
        // which end at 12.
        root.addOrReplaceChild("platformSole", CubeListBuilder.create()
                .texOffs(0, 10)
                .addBox(-2.0F, 11.1F, -3.95F, 4.0F, 1.1F, 6.1F, new CubeDeformation(0.24F)), PartPose.ZERO);
        // The straps inflate by 0.32 against the shaft's 0.26, so they stand slightly proud of its
        // surface. The upper strap covers y 7.2 to 8.1 and the lower covers 9.0 to 9.9.
        root.addOrReplaceChild("upperStrap", CubeListBuilder.create()
                .texOffs(0, 19)
                .addBox(-2.0F, 7.2F, -2.0F, 4.0F, 0.9F, 4.0F, new CubeDeformation(0.32F)), PartPose.ZERO);
        root.addOrReplaceChild("lowerStrap", CubeListBuilder.create()
                .texOffs(0, 25)
                .addBox(-2.0F, 9.0F, -2.0F, 4.0F, 0.9F, 4.0F, new CubeDeformation(0.32F)), PartPose.ZERO);
        return LayerDefinition.create(mesh, 32, 32);
    }

    @Override
    public void setupAnim(CosmeticRenderState state) {
        // No parts are moved, so the reset alone fixes the pose.
        resetPose();
    }
}
