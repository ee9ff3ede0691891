/*
 * Builds a three-cornered hat as one crown-and-brim part, with turned-up flaps, a badge and a
 * feather attached as children, each placed by its own pivot and rotation. setupAnim only resets
 * the root part's yaw to zero, so the hat is static.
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

public class TricornHatModel extends CosmeticModel {
    private final ModelPart tricorn;

    public TricornHatModel(ModelPart root) {
        super(root);
        tricorn = root.getChild("tricorn");
    }

    public static LayerDefinition createLayer() {
        MeshDefinition mesh = new MeshDefinition();
        PartDefinition root = mesh.getRoot();

        // The first box is the crown, and the thin 11.6-wide slab is the brim spanning y -8.0 to
        // -7.4, so every flap pivots at y -7.8 inside it.
        PartDefinition t = root.addOrReplaceChild(
                "tricorn",
                CubeListBuilder.create()
                        .texOffs(0, 0).addBox(-4.2f, -10.6f, -4.2f, 8.4f, 3.0f, 8.4f)
                        .texOffs(0, 0).addBox(-5.8f, -8.0f, -5.8f, 11.6f, 0.6f, 11.6f),
                PartPose.ZERO
        );

        // Both front flaps share a pivot at the front centre. This box extends toward -x and the
        // right flap's box toward +x, and their opposite yaws of ±0.38 angle them into the front
        // point.
        t.addOrReplaceChild(
                "flapFrontL",
                CubeListBuilder.create()
                        .texOffs(32, 0).addBox(-5.8f, -3.4f, -0.55f, 5.8f, 3.4f, 1.1f),
                PartPose.offsetAndRotation(0.0f, -7.8f, -5.6f, -0.24f, 0.38f, 0.0f)
        );
        t.addOrReplaceChild(
                "flapFrontR",
                CubeListBuilder.create()
                        .texOffs(32, 0).addBox(0.0f, -3.4f, -0.55f, 5.8f, 3.4f, 1.1f),
                PartPose.offsetAndRotation(0.0f, -7.8f, -5.6f, -0.24f, -0.38f, 0.0f)
        );

        // The back flap's pitch of +0.24 is the opposite sign of the front flaps' -0.24, so front
        // and back lean mirror each other.
        t.addOrReplaceChild(
                "flapBack",
                CubeListBuilder.create()
                        .texOffs(32, 0).addBox(-5.8f, -3.6f, -0.5f, 11.6f, 3.6f, 1.0f),
                PartPose.offsetAndRotation(0.0f, -7.8f, 5.5f, 0.24f, 0.0f, 0.0f)
        );

        // The side flaps mirror each other, with box x ranges of -0.6..0.4 and -0.4..0.6 and rolls
        // of ±0.24.
        t.addOrReplaceChild(
                "flapSideL",
                CubeListBuilder.create()
                        .texOffs(32, 0).addBox(-0.6f, -3.2f, -4.2f, 1.0f, 3.2f, 8.8f),
                PartPose.offsetAndRotation(-5.6f, -7.8f, 0.0f, 0.0f, 0.0f, 0.24f)
        );
        t.addOrReplaceChild(
                "flapSideR",
                CubeListBuilder.create()
                        .texOffs(32, 0).addBox(-0.4f, -3.2f, -4.2f, 1.0f, 3.2f, 8.8f),
                PartPose.offsetAndRotation(5.6f, -7.8f, 0.0f, 0.0f, 0.0f, -0.24f)
        );

        // The badge shares the front flaps' pivot and -0.24 pitch but not their yaw, so it lies
        // centred on the front point.
        t.addOrReplaceChild(
                "skullBadge",
                CubeListBuilder.create()
                        .texOffs(0, 32).addBox(-1.1f, -3.0f, -0.9f, 2.2f, 2.2f, 0.7f),
                PartPose.offsetAndRotation(0.0f, -7.8f, -5.6f, -0.24f, 0.0f, 0.0f)
        );

        // The second feather box starts higher and further back than the first, and both pivot at
        // x 4.6 on the crown's side.
        t.addOrReplaceChild(
                "feather1",
                CubeListBuilder.create()
                        .texOffs(16, 32).addBox(-0.2f, -3.2f, -1.5f, 0.7f, 3.2f, 4.5f)
                        .texOffs(16, 32).addBox(0.1f, -5.2f, 1.4f, 0.55f, 2.4f, 3.4f),
                PartPose.offsetAndRotation(4.6f, -9.8f, 0.0f, 0.31f, -0.21f, 0.28f)
        );

        return LayerDefinition.create(mesh, 64, 64);
    }

    @Override
    public void setupAnim(CosmeticRenderState s) {
        tricorn.yRot = 0.0f;
    }
}
