/*
 * Builds a waist belt with a dagger hanging at each side and tilts the belt slightly when
 * crouching. The daggers are children of the belt, so they follow its rotation.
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

public class TwinDaggersModel extends CosmeticModel {
    private final ModelPart belt;

    public TwinDaggersModel(ModelPart root) {
        super(root);
        this.belt = root.getChild("belt");
    }

    public static LayerDefinition createLayer() {
        MeshDefinition mesh = new MeshDefinition();
        PartDefinition root = mesh.getRoot();
        // The second box is a thin plate 0.4 deep, set just in front of the band (z -2.6 against
        // -2.4).
        PartDefinition belt = root.addOrReplaceChild("belt", CubeListBuilder.create()
                .texOffs(0, 0).addBox(-4.4F, 9.8F, -2.4F, 8.8F, 1.5F, 4.8F)
                .texOffs(32, 0).addBox(-1.1F, 9.6F, -2.6F, 2.2F, 1.9F, 0.4F), PartPose.ZERO);

        // Pivots at x ±4.7 sit 0.3 outside the band's half-width of 4.4, and the roll is mirrored
        // between the two sides.
        addDagger(belt, "daggerL", -4.7F, -0.35F);
        addDagger(belt, "daggerR", 4.7F, 0.35F);

        return LayerDefinition.create(mesh, 64, 64);
    }

    private static void addDagger(PartDefinition parent, String name, float x, float zRot) {
        // Five boxes stack along y without gaps, from -3.4 to 6.3 about the pivot; the 2.6-deep
        // box at -0.4 is the widest in z.
        parent.addOrReplaceChild(name, CubeListBuilder.create()
                .texOffs(32, 0).addBox(-0.60F, -3.40F, -0.50F, 1.2F, 0.8F, 1.0F)
                .texOffs(0, 0).addBox(-0.45F, -2.60F, -0.40F, 0.9F, 2.2F, 0.8F)
                .texOffs(32, 0).addBox(-0.55F, -0.40F, -1.30F, 1.1F, 0.6F, 2.6F)
                .texOffs(0, 32).addBox(-0.35F, 0.20F, -0.55F, 0.7F, 5.2F, 1.1F)
                .texOffs(32, 0).addBox(-0.40F, 5.40F, -0.45F, 0.8F, 0.9F, 0.9F),
                PartPose.offsetAndRotation(x, 10.6F, 0.40F, 0.42F, 0.0F, zRot));
    }

    @Override
    public void setupAnim(CosmeticRenderState state) {
        // Only xRot is set each frame: crouchAmount 1 gives 0.06 rad.
        belt.xRot = state.crouchAmount * 0.06F;
    }
}
