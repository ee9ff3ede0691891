/*
 * Builds a scarf with a collar, a knot and a four-segment hanging tail, and animates it from head
 * rotation, walking, crouching, flying and time. Each tail segment is a child of the one above, so
 * every rotation compounds down the chain. setupAnim resets the pose and assigns every animated
 * field outright. Only then does it apply the flying adjustment, which depends on the assignments
 * made earlier in the same frame.
 */
package com.example.client.cosmetic.model.neck;

import com.example.client.cosmetic.CosmeticRenderState;
import com.example.client.cosmetic.model.CosmeticModel;

import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeDeformation;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.client.model.geom.builders.PartDefinition;

/**
 * Snow Scarf — animated scarf with articulated hanging tail.
 *
 * Tail hierarchy: tail1 → tail2 → tail3 → fringe.
 */
public class SnowScarfModel extends CosmeticModel {

    private final ModelPart collarUpper;
    private final ModelPart collarFront;
    private final ModelPart tail1;
    private final ModelPart tail2;
    private final ModelPart tail3;
    private final ModelPart fringe;

    public SnowScarfModel(ModelPart root) {
        super(root);
        this.collarUpper = root.getChild("collarUpper");
        this.collarFront = root.getChild("collarFront");
        this.tail1 = root.getChild("tail1");
        this.tail2 = tail1.getChild("tail2");
        this.tail3 = tail2.getChild("tail3");
        this.fringe = tail3.getChild("fringe");
    }

    public static LayerDefinition createLayer() {
        MeshDefinition mesh = new MeshDefinition();
        PartDefinition root = mesh.getRoot();

        root.addOrReplaceChild("collarUpper", CubeListBuilder.create()
                        .texOffs(0, 0).addBox(-4.75f, -2.4f, -4.75f, 9.5f, 2.6f, 9.5f),
                PartPose.ZERO);

        root.addOrReplaceChild("collarMid", CubeListBuilder.create()
                        .texOffs(0, 16).addBox(-4.35f, -0.5f, -3.55f, 8.7f, 1.9f, 6.2f),
                PartPose.ZERO);

        root.addOrReplaceChild("collarFront", CubeListBuilder.create()
                        .texOffs(0, 28).addBox(-4.15f, 0.2f, -3.75f, 8.3f, 1.6f, 1.4f),
                PartPose.ZERO);

        root.addOrReplaceChild("knot", CubeListBuilder.create()
                        .texOffs(0, 36).addBox(-1.1f, -1.0f, -0.6f, 2.2f, 2.0f, 1.2f),
                PartPose.offset(2.0f, 1.3f, -3.35f));

        // Each segment's box starts at y 0, and the next one is offset 2.9 down a 3.0-tall parent,
        // so the joints overlap by 0.1 and leave no gap when bent; fringe sits at 2.1 on the
        // 2.2-tall tail3.
        PartDefinition tail1 = root.addOrReplaceChild("tail1", CubeListBuilder.create()
                        .texOffs(0, 44).addBox(-1.0f, 0f, -0.5f, 2.0f, 3.0f, 1.0f,
                                new CubeDeformation(0.14f)),
                PartPose.offset(2.0f, 2.1f, -3.2f));

        PartDefinition tail2 = tail1.addOrReplaceChild("tail2", CubeListBuilder.create()
                        .texOffs(10, 44).addBox(-1.0f, 0f, -0.5f, 2.0f, 3.0f, 1.0f,
                                new CubeDeformation(0.10f)),
                PartPose.offset(0f, 2.9f, 0f));

        PartDefinition tail3 = tail2.addOrReplaceChild("tail3", CubeListBuilder.create()
                        .texOffs(20, 44).addBox(-1.0f, 0f, -0.5f, 2.0f, 2.2f, 1.0f,
                                new CubeDeformation(0.08f)),
                PartPose.offset(0f, 2.9f, 0f));

        tail3.addOrReplaceChild("fringe", CubeListBuilder.create()
                        .texOffs(30, 44).addBox(-1.0f, 0f, -0.5f, 2.0f, 1.2f, 1.0f,
                                new CubeDeformation(-0.04f)),
                PartPose.offset(0f, 2.1f, 0f));

        return LayerDefinition.create(mesh, 256, 256);
    }

    @Override
    public void setupAnim(CosmeticRenderState s) {
        resetPose();
        float t = s.ageInTicks;
        float walk = Math.min(s.walkSpeed, 1.35f);
        float breath = sin(t * 0.08f);
        float walkFlutter = sin(s.walkPos * 0.6662f);

        // The collar follows 85 percent of head yaw and 45 percent of pitch, so it turns with the
        // head but lags behind it; collarMid and knot stay still.
        collarUpper.yRot = s.headYRot * 0.85f;
        collarUpper.xRot = s.headXRot * 0.45f;
        collarFront.y = breath * 0.04f;

        float idleWave = sin(t * 0.06f) * 0.035f;
        // At walk 1, no crouch and zero sines this is -0.25, and a full crouch adds -0.35 for a
        // total of -0.60.
        tail1.xRot = -0.05f - walk * 0.20f + walkFlutter * 0.14f * walk + idleWave - s.crouchAmount * 0.35f;
        tail1.zRot = -0.04f + sin(s.walkPos * 0.6662f + 0.4f) * 0.08f * walk;
        // The phase shifts grow down the tail, from 0 to -0.7, -1.4 and -2.0, so each walk wave
        // reaches a lower segment later and the motion travels down the tail.
        tail2.xRot = 0.04f + sin(s.walkPos * 0.6662f - 0.7f) * 0.18f * walk + sin(t * 0.06f - 0.6f) * 0.04f;
        tail2.zRot = sin(s.walkPos * 0.6662f - 0.3f) * 0.08f * walk;
        tail3.xRot = 0.05f + sin(s.walkPos * 0.6662f - 1.4f) * 0.22f * walk + sin(t * 0.06f - 1.2f) * 0.05f;
        tail3.zRot = sin(s.walkPos * 0.6662f - 0.9f) * 0.07f * walk;
        fringe.xRot = 0.04f + sin(s.walkPos * 0.6662f - 2.0f) * 0.20f * walk;

        // A flyAmount below 0.01 is ignored. At 1.0, tail1 lifts by 0.25 while tail2 bends back by
        // 0.12, and because these run after the assignments above they adjust this frame's values.
        if (s.flyAmount > 0.01f) {
            tail1.xRot -= s.flyAmount * 0.25f;
            tail2.xRot += s.flyAmount * 0.12f;
        }
    }
}
