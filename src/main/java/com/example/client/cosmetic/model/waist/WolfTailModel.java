/*
 * Builds and animates a single four-segment tail centred at the back of the waist. The constructor
 * fetches the same nested chain that createLayer defines, so names and nesting must match. Each
 * frame, setupAnim scales the model to a quarter and sets every segment's pitch and yaw from age,
 * walk position, walk speed and crouch.
 */
package com.example.client.cosmetic.model.waist;

import com.example.client.cosmetic.CosmeticRenderState;
import com.example.client.cosmetic.model.CosmeticModel;

import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeDeformation;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.client.model.geom.builders.PartDefinition;

public class WolfTailModel extends CosmeticModel {
    private static final float MODEL_SCALE = 0.25F;

    private final ModelPart root;
    private final ModelPart tail1;
    private final ModelPart tail2;
    private final ModelPart tail3;
    private final ModelPart tail4;

    public WolfTailModel(ModelPart root) {
        super(root);
        this.root = root;
        this.tail1 = root.getChild("tail1");
        this.tail2 = tail1.getChild("tail2");
        this.tail3 = tail2.getChild("tail3");
        this.tail4 = tail3.getChild("tail4");
    }

    public static LayerDefinition createLayer() {
        MeshDefinition mesh = new MeshDefinition();
        PartDefinition root = mesh.getRoot();

        // Segments are 8, 10, 9 and 6 wide, with the middle two inflated. Each child pivot sits
        // short of its parent's length (10.5 of 12, 12.5 of 14, 12.8 of 14), so the joints
        // overlap.
        PartDefinition tail1 = root.addOrReplaceChild("tail1", CubeListBuilder.create()
                .texOffs(0, 0).addBox(-4F, -4F, 0F, 8F, 8F, 12F), PartPose.offsetAndRotation(0F, 42F, 8.4F, -0.45F, 0F, 0F));
        PartDefinition tail2 = tail1.addOrReplaceChild("tail2", CubeListBuilder.create()
                .texOffs(44, 0).addBox(-5F, -5F, 0F, 10F, 10F, 14F, new CubeDeformation(0.4F)), PartPose.offsetAndRotation(0F, 0F, 10.5F, 0.14F, 0F, 0F));
        PartDefinition tail3 = tail2.addOrReplaceChild("tail3", CubeListBuilder.create()
                .texOffs(96, 0).addBox(-4.5F, -4.5F, 0F, 9F, 9F, 14F, new CubeDeformation(0.3F)), PartPose.offsetAndRotation(0F, 0F, 12.5F, 0.18F, 0F, 0F));
        tail3.addOrReplaceChild("tail4", CubeListBuilder.create()
                .texOffs(148, 0).addBox(-3F, -3F, 0F, 6F, 6F, 12F), PartPose.offsetAndRotation(0F, 0F, 12.8F, 0.16F, 0F, 0F));

        return LayerDefinition.create(mesh, 256, 256);
    }

    @Override
    public void setupAnim(CosmeticRenderState state) {
        resetPose();
        root.xScale = MODEL_SCALE;
        root.yScale = MODEL_SCALE;
        root.zScale = MODEL_SCALE;

        float time = state.ageInTicks;
        float walkScale = Math.min(state.walkSpeed, 1.2F);
        float crouchAmount = state.crouchAmount;

        float idlePhase = time * 0.08F;
        float walkPhase = state.walkPos * 0.68F;

        // The base bobs at its own 0.10 rate, separate from the 0.08 idle sway. Crouch bends every
        // segment: at crouchAmount 1 the base pitch shifts by -0.28 and the other three add 0.06,
        // 0.08 and 0.06.
        tail1.xRot = -0.45F - crouchAmount * 0.28F + sin(time * 0.10F) * 0.03F;
        // Yaw centres on zero because the tail sits on the midline. Each segment lags another 0.5
        // rad and swings wider, reaching 0.14 idle and 0.25 walk at the tip.
        tail1.yRot = sin(idlePhase) * 0.07F + sin(walkPhase) * 0.14F * walkScale;

        tail2.xRot = 0.14F + crouchAmount * 0.06F;
        tail2.yRot = sin(idlePhase - 0.5F) * 0.10F + sin(walkPhase - 0.5F) * 0.18F * walkScale;

        tail3.xRot = 0.18F + crouchAmount * 0.08F;
        tail3.yRot = sin(idlePhase - 1.0F) * 0.12F + sin(walkPhase - 1.0F) * 0.22F * walkScale;

        tail4.xRot = 0.16F + crouchAmount * 0.06F;
        tail4.yRot = sin(idlePhase - 1.5F) * 0.14F + sin(walkPhase - 1.5F) * 0.25F * walkScale;
    }
}
