/*
 * Builds a lower-face mask from six boxes with two tie strips at the back, and swings the ties
 * each frame. The constructor finds the ties under mask, matching the nesting in createLayer.
 * setupAnim writes only the ties' xRot, and it assigns each as a full value, so no earlier frame's
 * angle carries over for those fields.
 */
package com.example.client.cosmetic.model.neck;

import com.example.client.cosmetic.CosmeticRenderState;
import com.example.client.cosmetic.model.CosmeticModel;

import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.client.model.geom.builders.PartDefinition;

/**
 * Shadow Ninja Mask — half-mask wrapped around the lower face.
 *
 * <ul>
 *   <li>{@link #mask}   — whole assembly</li>
 *   <li>{@link #knotL}, {@link #knotR} — rear loop ties, breeze + walk</li>
 * </ul>
 */
public class ShadowNinjaMaskModel extends CosmeticModel {

    private final ModelPart mask;
    private final ModelPart knotL;
    private final ModelPart knotR;

    public ShadowNinjaMaskModel(ModelPart root) {
        super(root);
        this.mask = root.getChild("mask");
        this.knotL = mask.getChild("knotL");
        this.knotR = mask.getChild("knotR");
    }

    public static LayerDefinition createLayer() {
        MeshDefinition mesh = new MeshDefinition();
        PartDefinition root = mesh.getRoot();

        PartDefinition mask = root.addOrReplaceChild("mask", CubeListBuilder.create()
                        .texOffs(0, 0).addBox(-4.35f, -3.5f, -4.45f, 8.7f, 3.6f, 0.8f)
                        .texOffs(0, 0).addBox(-4.35f, -3.4f, -3.7f, 0.7f, 3.4f, 7.9f)
                        .texOffs(0, 0).addBox(3.65f, -3.4f, -3.7f, 0.7f, 3.4f, 7.9f)
                        .texOffs(0, 0).addBox(-4.35f, -3.2f, 3.6f, 8.7f, 3.0f, 0.7f)
                        .texOffs(0, 0).addBox(-4.2f, -0.3f, -4.3f, 8.4f, 0.7f, 4.0f)
                        .texOffs(32, 0).addBox(-4.45f, -2.5f, -4.55f, 8.9f, 0.7f, 0.3f),
                PartPose.ZERO);

        // The box starts at y 0, so the pivot sits at its top edge and the strip hangs down from
        // the back of the mask, swinging outward as xRot grows.
        mask.addOrReplaceChild("knotL", CubeListBuilder.create()
                        .texOffs(0, 0).addBox(-0.4f, 0f, 0f, 0.8f, 3.2f, 0.5f),
                PartPose.offsetAndRotation(-0.8f, -2.4f, 4.2f, 0.35f, 0f, 0.25f));

        mask.addOrReplaceChild("knotR", CubeListBuilder.create()
                        .texOffs(0, 0).addBox(-0.4f, 0f, 0f, 0.8f, 2.8f, 0.5f),
                PartPose.offsetAndRotation(0.8f, -2.4f, 4.2f, 0.35f, 0f, -0.25f));

        return LayerDefinition.create(mesh, 64, 64);
    }

    @Override
    public void setupAnim(CosmeticRenderState s) {
        // walkSpeed is not clamped here, so the swing keeps growing with speed; at walkSpeed 1 and
        // a zero sine, breeze is 0.25.
        float breeze = sin(s.ageInTicks * 0.1f) * 0.08f + s.walkSpeed * 0.25f;
        knotL.xRot = 0.35f + breeze;
        // Scaling by 0.85 keeps the right tie a little behind the left: with breeze 0.25 the left
        // reaches 0.6 and the right 0.5625.
        knotR.xRot = 0.35f + breeze * 0.85f;
    }
}
