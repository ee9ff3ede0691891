/*
 * Builds and animates a mask set off to one side of the head at an angle. A single maskRoot
 * carries five face boxes and two mirrored ear parts, and everything is shrunk to a quarter size
 * by scaling root. setupAnim keeps the build-time angles as a base and adds a small walk-driven
 * pitch and an age-driven roll.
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

public class KitsuneMaskModel extends CosmeticModel {
    private static final float MODEL_SCALE = 0.25f;

    private final ModelPart root;
    private final ModelPart maskRoot;

    public KitsuneMaskModel(ModelPart root) {
        super(root);
        this.root = root;
        this.maskRoot = root.getChild("maskRoot");
    }

    public static LayerDefinition createLayer() {
        MeshDefinition mesh = new MeshDefinition();
        PartDefinition root = mesh.getRoot();
        // These offsets are in unscaled units. With root at 0.25 scale, the mask sits at about
        // 2.85, -7.1 and -3.8 from the root origin.
        PartDefinition maskRoot = root.addOrReplaceChild("maskRoot", CubeListBuilder.create()
                .texOffs(0, 0).addBox(-10f, -8f, -2f, 20f, 14f, 3f)
                .texOffs(0, 20).addBox(-7f, 5.5f, -2.1f, 14f, 4f, 3f)
                .texOffs(0, 30).addBox(-4f, 1f, -5f, 8f, 6f, 4f)
                .texOffs(0, 44).addBox(-2f, 1.5f, -6.5f, 4f, 3f, 2f)
                .texOffs(0, 64).addBox(-10.5f, -2f, 0.9f, 21f, 2f, 2f),
                PartPose.offsetAndRotation(11.4f, -28.4f, -15.2f, -0.32f, -0.38f, 0.2f));

        // The ears are children of maskRoot, so they follow its angles. earR mirrors this one with
        // its x offset and roll negated.
        maskRoot.addOrReplaceChild("earL", CubeListBuilder.create()
                .texOffs(0, 52).addBox(-3f, -7f, -1.5f, 6f, 7f, 2f)
                .texOffs(20, 52).addBox(-2f, -11.8f, -1.3f, 4f, 5f, 2f),
                PartPose.offsetAndRotation(6.5f, -7.8f, -0.4f, 0f, 0f, 0.14f));
        maskRoot.addOrReplaceChild("earR", CubeListBuilder.create()
                .texOffs(0, 52).addBox(-3f, -7f, -1.5f, 6f, 7f, 2f)
                .texOffs(20, 52).addBox(-2f, -11.8f, -1.3f, 4f, 5f, 2f),
                PartPose.offsetAndRotation(-6.5f, -7.8f, -0.4f, 0f, 0f, -0.14f));
        return LayerDefinition.create(mesh, 256, 256);
    }

    @Override
    public void setupAnim(CosmeticRenderState s) {
        root.xScale = MODEL_SCALE;
        root.yScale = MODEL_SCALE;
        root.zScale = MODEL_SCALE;

        // The nod amplitude is 0.025 times walkSpeed, so the nod vanishes when walkSpeed is zero.
        float walkBob = sin(s.walkPos * 0.6662f) * 0.025f * s.walkSpeed;
        // Each angle restates the createLayer pose as its base, because setupAnim overwrites it
        // every frame. Yaw has no animation term at all.
        maskRoot.xRot = -0.32f + walkBob;
        maskRoot.yRot = -0.38f;
        maskRoot.zRot = 0.20f + sin(s.ageInTicks * 0.05f) * 0.015f;
    }
}
