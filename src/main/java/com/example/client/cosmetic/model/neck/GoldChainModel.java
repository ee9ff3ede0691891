/*
 * Builds a necklace and lets its pendant swing. createLayer puts the chain's eight boxes in one
 * "chain" part and hangs a "pendant" child from its lowest link, on a 64x64 texture. setupAnim
 * zeroes the chain's pitch and drives the pendant's pitch from walking and crouching.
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

public class GoldChainModel extends CosmeticModel {
    private final ModelPart chain;
    private final ModelPart pendant;

    public GoldChainModel(ModelPart root) {
        super(root);
        this.chain = root.getChild("chain");
        // The pendant is a child of the chain, so any chain rotation also carries the pendant.
        this.pendant = chain.getChild("pendant");
    }
    public static LayerDefinition createLayer() {
        MeshDefinition mesh = new MeshDefinition();
        PartDefinition root = mesh.getRoot();
        // The eight boxes all share texOffs (0,0). One bar runs along z 1.8..2.7, two side bars
        // run along z -2.5..2.3 at x ∓3.8..∓2.8, and three pairs of links step down toward the
        // centre link spanning y 3.2..4.4.
        PartDefinition c = root.addOrReplaceChild("chain", CubeListBuilder.create().texOffs(0,0).addBox(-3.6f,-0.2f,1.8f,7.2f,1.0f,0.9f).texOffs(0,0).addBox(-3.8f,-0.1f,-2.5f,1.0f,1.1f,4.8f).texOffs(0,0).addBox(2.8f,-0.1f,-2.5f,1.0f,1.1f,4.8f).texOffs(0,0).addBox(-3.3f,0.6f,-2.65f,1.1f,2.2f,0.9f).texOffs(0,0).addBox(2.2f,0.6f,-2.65f,1.1f,2.2f,0.9f).texOffs(0,0).addBox(-2.6f,2.3f,-2.75f,1.2f,1.4f,0.9f).texOffs(0,0).addBox(1.4f,2.3f,-2.75f,1.2f,1.4f,0.9f).texOffs(0,0).addBox(-1.6f,3.2f,-2.85f,3.2f,1.2f,0.9f), PartPose.ZERO);
        // The pendant's pivot at y 4.1 falls inside the centre link's y range, so it hangs from
        // that link.
        c.addOrReplaceChild("pendant", CubeListBuilder.create().texOffs(32,0).addBox(-1.1f,0.0f,-0.45f,2.2f,2.2f,0.8f), PartPose.offset(0.0f,4.1f,-2.65f));
        return LayerDefinition.create(mesh, 64, 64);
    }

    @Override
    public void setupAnim(CosmeticRenderState s) {
        chain.xRot = 0;
        // Example: at walkSpeed 1 and crouchAmount 1 the pitch ranges from -0.12 + 0.18 = 0.06 to
        // 0.30. At walkSpeed 0 only the crouch tilt remains.
        pendant.xRot = sin(s.walkPos * 0.6662f) * 0.12f * s.walkSpeed + s.crouchAmount * 0.18f;
    }
}
