/*
 * Builds a scarf whose collar follows the head and whose hanging tail swings with walking, idle
 * drift, crouching and flying. createLayer places the collar layers and a knot on the root and
 * hangs a four-segment tail chain (tail1 → tail2 → tail3 → fringe) from a point below the knot, on
 * a 256x256 texture. setupAnim calls resetPose and then writes each stored part's rotation from
 * the render state. Because the tail segments are nested, their rotations add up toward the
 * fringe.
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

public class CrimsonScarfModel extends CosmeticModel {
    /**
     * collarMid and knot are not stored, so setupAnim never moves them.
     */
    private final ModelPart collarUpper, collarFront;
    private final ModelPart tail1, tail2, tail3, fringe;

    public CrimsonScarfModel(ModelPart root) {
        super(root);
        this.collarUpper = root.getChild("collarUpper");
        this.collarFront = root.getChild("collarFront");
        // tail2, tail3 and fringe are reached through their parents, matching the nesting built in
        // createLayer.
        this.tail1  = root.getChild("tail1");
        this.tail2  = tail1.getChild("tail2");
        this.tail3  = tail2.getChild("tail3");
        this.fringe = tail3.getChild("fringe");
    }

    public static LayerDefinition createLayer() {
        MeshDefinition mesh = new MeshDefinition();
        PartDefinition root = mesh.getRoot();

        root.addOrReplaceChild("collarUpper", CubeListBuilder.create()
                .texOffs(0,0).addBox(-4.75f,-2.40f,-4.75f,9.50f,2.60f,9.50f),
                PartPose.ZERO);
        root.addOrReplaceChild("collarMid", CubeListBuilder.create()
                .texOffs(0,16).addBox(-4.35f,-0.50f,-3.55f,8.70f,1.90f,6.20f),
                PartPose.ZERO);
        root.addOrReplaceChild("collarFront", CubeListBuilder.create()
                .texOffs(0,28).addBox(-4.15f,0.20f,-3.75f,8.30f,1.60f,1.40f),
                PartPose.ZERO);
        root.addOrReplaceChild("knot", CubeListBuilder.create()
                .texOffs(0,36).addBox(-1.10f,-1.00f,-0.60f,2.20f,2.00f,1.20f),
                PartPose.offset(2.0f, 1.3f, -3.35f));

        // tail1 pivots at (2.0, 2.1, -3.2), just under the knot at (2.0, 1.3, -3.35). Each
        // 3.0-tall segment puts the next pivot at 2.9, and tail3 (2.2 tall) puts the fringe pivot
        // at 2.1, so each joint overlaps by 0.1. The inflations shrink down the chain (0.14, 0.10,
        // 0.08, then -0.04), which tapers the tail.
        PartDefinition t1 = root.addOrReplaceChild("tail1", CubeListBuilder.create()
                        .texOffs(0,44).addBox(-1.0f, 0.0f, -0.5f, 2.0f, 3.0f, 1.0f, new CubeDeformation(0.14f)),
                PartPose.offset(2.0f, 2.1f, -3.2f));

        PartDefinition t2 = t1.addOrReplaceChild("tail2", CubeListBuilder.create()
                        .texOffs(10,44).addBox(-1.0f, 0.0f, -0.5f, 2.0f, 3.0f, 1.0f, new CubeDeformation(0.10f)),
                PartPose.offset(0f, 2.9f, 0f));

        PartDefinition t3 = t2.addOrReplaceChild("tail3", CubeListBuilder.create()
                        .texOffs(20,44).addBox(-1.0f, 0.0f, -0.5f, 2.0f, 2.2f, 1.0f, new CubeDeformation(0.08f)),
                PartPose.offset(0f, 2.9f, 0f));

        t3.addOrReplaceChild("fringe", CubeListBuilder.create()
                        .texOffs(30,44).addBox(-1.0f, 0.0f, -0.5f, 2.0f, 1.2f, 1.0f, new CubeDeformation(-0.04f)),
                PartPose.offset(0f, 2.1f, 0f));

        // The offsets used reach only (30,44), well inside 256x256.
        return LayerDefinition.create(mesh, 256, 256);
    }

    @Override
    public void setupAnim(CosmeticRenderState s) {
        resetPose();

        float age  = s.ageInTicks;
        // Caps the walk factor at 1.35, so sprinting still strengthens the swing up to that limit.
        float blend = Math.min(s.walkSpeed, 1.35f);
        float breathe = sin(age * 0.08f);
        float wave    = sin(s.walkPos * 0.6662f);

        // ── 1. Collar follows part of the head motion ──
        collarUpper.yRot = s.headYRot * 0.85f;
        collarUpper.xRot = s.headXRot * 0.45f;
        collarFront.y = breathe * 0.04f;

        // ── 2. Idle: long, slow drift first. Running only adds hard motion. ──
        float idleDrift = sin(age * 0.06f) * 0.035f;

        // At rest, with blend 0 and crouchAmount 0, this is -0.05 + idleDrift, which stays between
        // -0.085 and -0.015. At blend 1 the base leans to -0.25 with a ±0.14 swing, and a full
        // crouch subtracts another 0.35.
        tail1.xRot = -0.05f - blend * 0.20f + wave * 0.14f * blend + idleDrift - s.crouchAmount * 0.35f;
        tail1.zRot = -0.04f + sin(s.walkPos * 0.6662f + 0.4f) * 0.08f * blend;

        // Down the chain the walk phase lags -0.7, -1.4 and -2.0, and the amplitudes run 0.18,
        // 0.22 and 0.20, so the swing travels along the tail. The idle drift also lags (-0.6,
        // -1.2), while the fringe has none.
        tail2.xRot = 0.04f + sin(s.walkPos * 0.6662f - 0.7f) * 0.18f * blend + sin(age * 0.06f - 0.6f) * 0.04f;
        tail2.zRot = sin(s.walkPos * 0.6662f - 0.3f) * 0.08f * blend;

        tail3.xRot = 0.05f + sin(s.walkPos * 0.6662f - 1.4f) * 0.22f * blend + sin(age * 0.06f - 1.2f) * 0.05f;
        tail3.zRot = sin(s.walkPos * 0.6662f - 0.9f) * 0.07f * blend;

        fringe.xRot = 0.04f + sin(s.walkPos * 0.6662f - 2.0f) * 0.20f * blend;

        // The 0.01 threshold skips tiny values. While flying, tail1 pitches further negative and
        // tail2 bends back the other way by half as much per unit.
        if (s.flyAmount > 0.01f) {
            tail1.xRot -= s.flyAmount * 0.25f;
            tail2.xRot += s.flyAmount * 0.12f;
        }
    }
}
