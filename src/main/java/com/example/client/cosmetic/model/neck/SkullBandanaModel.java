/*
 * Builds a neck gaiter with a front panel and a hanging hem strip; only the hem moves, tilting
 * with walk speed plus a slow idle sway after resetPose.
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
 * Skull Bandana — neck gaiter with a skull front panel and loose hem.
 *
 * <ul>
 *   <li>{@link #bandanaHem} — hem flutter while walking + idle sway</li>
 * </ul>
 */
public class SkullBandanaModel extends CosmeticModel {

    private final ModelPart bandanaHem;

    public SkullBandanaModel(ModelPart root) {
        super(root);
        this.bandanaHem = root.getChild("bandanaHem");
    }

    public static LayerDefinition createLayer() {
        MeshDefinition mesh = new MeshDefinition();
        PartDefinition root = mesh.getRoot();

        root.addOrReplaceChild("gaiterWrap", CubeListBuilder.create()
                        .texOffs(0, 0).addBox(-4.2f, -2.2f, -4.22f, 8.4f, 2.7f, 8.4f),
                PartPose.ZERO);

        root.addOrReplaceChild("skullFront", CubeListBuilder.create()
                        .texOffs(0, 16).addBox(-4.0f, -2.2f, -4.28f, 8.0f, 2.7f, 0.25f),
                PartPose.ZERO);

        // The box starts at y 0, so the hem pivots on its top edge, and the -0.14 x turn here is
        // the same base angle setupAnim starts from.
        root.addOrReplaceChild("bandanaHem", CubeListBuilder.create()
                        .texOffs(0, 24).addBox(-3.2f, 0f, -0.2f, 6.4f, 0.75f, 0.4f),
                PartPose.offsetAndRotation(0f, 0.45f, -4.15f, -0.14f, 0f, 0f));

        return LayerDefinition.create(mesh, 256, 256);
    }

    @Override
    public void setupAnim(CosmeticRenderState s) {
        resetPose();
        // The clamp stops running from tilting the hem past a fixed limit.
        float w = Math.min(1.2f, s.walkSpeed);
        // At the 1.2 clamp the hem reaches -0.284 plus or minus 0.025, and the idle sine repeats
        // about every 79 ticks.
        bandanaHem.xRot = -0.14f - w * 0.12f + sin(s.ageInTicks * 0.08f) * 0.025f;
    }
}
