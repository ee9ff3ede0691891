/*
 * Defines a hat with two horns that does not animate. createLayer packs the crown, the front and
 * back horns and a front cockade as boxes of one part on a 64x64 texture, then hangs a tilted end
 * piece off each side. setupAnim only holds that part's yaw at zero.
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

public class NapoleonBicorneHatModel extends CosmeticModel {
    private final ModelPart bicorne;

    public NapoleonBicorneHatModel(ModelPart root) {
        super(root);
        this.bicorne = root.getChild("bicorne");
    }

    public static LayerDefinition createLayer() {
        MeshDefinition mesh = new MeshDefinition();
        PartDefinition root = mesh.getRoot();
        // All four horn boxes share texture offset (32, 0), so they draw from one texture region.
        // The front horn sits at z -3.2 and the back one at 2.3, inside the crown's z span of -4.3
        // to 4.3.
        PartDefinition bicorne = root.addOrReplaceChild("bicorne", CubeListBuilder.create()
                // Crown
                .texOffs(0, 0).addBox(-4.3f, -10.5f, -4.3f, 8.6f, 3.0f, 8.6f)
                // Front horn
                .texOffs(32, 0).addBox(-7.8f, -13.2f, -3.2f, 15.6f, 5.2f, 0.9f)
                .texOffs(32, 0).addBox(-6.2f, -14.4f, -3.1f, 12.4f, 1.4f, 0.8f)
                // Back horn
                .texOffs(32, 0).addBox(-7.8f, -12.6f, 2.3f, 15.6f, 4.6f, 0.9f)
                .texOffs(32, 0).addBox(-6.2f, -13.8f, 2.2f, 12.4f, 1.4f, 0.8f)
                // Cockade, centred on the front
                .texOffs(0, 32).addBox(-1.2f, -13.6f, -3.7f, 2.4f, 2.4f, 0.6f), PartPose.ZERO);

        // The pivot sits at x -7.4, near the left end of the 15.6-wide horns (-7.8 to 7.8). The
        // box reaches 3.0 further out from there, and its 0.18 z tilt is mirrored as -0.18 on
        // wingR.
        bicorne.addOrReplaceChild("wingL", CubeListBuilder.create()
                .texOffs(0, 0).addBox(-3.0f, -2.5f, -2.5f, 3.2f, 3.6f, 5.0f),
                PartPose.offsetAndRotation(-7.4f, -10.2f, 0.0f, 0.0f, 0.0f, 0.18f));
        bicorne.addOrReplaceChild("wingR", CubeListBuilder.create()
                .texOffs(0, 0).addBox(-0.2f, -2.5f, -2.5f, 3.2f, 3.6f, 5.0f),
                PartPose.offsetAndRotation(7.4f, -10.2f, 0.0f, 0.0f, 0.0f, -0.18f));
        return LayerDefinition.create(mesh, 64, 64);
    }

    @Override
    public void setupAnim(CosmeticRenderState s) {
        // Resetting yRot on each call keeps the hat facing straight, and the wings turn with it as
        // its children.
        bicorne.yRot = 0f;
    }
}
