/*
 * Builds a low sneaker from four static boxes: an upper, a front toe box, a full-length cupsole
 * and a raised tongue. Every box shares one 32×32 texture at separate offsets. The model has no
 * animation, and setupAnim only restores the baked pose.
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

public class ClassicSneakersModel extends CosmeticModel {
    public ClassicSneakersModel(ModelPart root) {
        super(root);
    }

    public static LayerDefinition createLayer() {
        MeshDefinition mesh = new MeshDefinition();
        PartDefinition root = mesh.getRoot();
        // The 0.22 inflation makes the upper, and the cupsole that uses it too, sit just outside
        // whatever fills the same space.
        root.addOrReplaceChild("sneakerUpper", CubeListBuilder.create()
                .texOffs(0, 0)
                .addBox(-2.0F, 8.4F, -2.0F, 4.0F, 2.7F, 4.0F, new CubeDeformation(0.22F)), PartPose.ZERO);
        // Less inflation (0.14) than the upper, so the toe box stays inside the upper's inflated
        // surface where they overlap.
        root.addOrReplaceChild("toeBox", CubeListBuilder.create()
                .texOffs(16, 0)
                .addBox(-2.0F, 9.4F, -3.9F, 4.0F, 1.7F, 2.1F, new CubeDeformation(0.14F)), PartPose.ZERO);
        root.addOrReplaceChild("cupsole", CubeListBuilder.create()
                .texOffs(0, 8)
                .addBox(-2.0F, 11.0F, -4.0F, 4.0F, 1.0F, 6.1F, new CubeDeformation(0.22F)), PartPose.ZERO);
        // The tongue starts at y 7.9, above the upper's top at 8.4, so it shows above the collar.
        root.addOrReplaceChild("tongue", CubeListBuilder.create()
                .texOffs(0, 17)
                .addBox(-1.3F, 7.9F, -2.55F, 2.6F, 1.4F, 0.7F), PartPose.ZERO);
        return LayerDefinition.create(mesh, 32, 32);
    }

    @Override
    public void setupAnim(CosmeticRenderState state) {
        // Restores every part to its baked pose each frame, so that no transform set earlier
        // carries over.
        resetPose();
    }
}
