/*
 * Builds a necklace whose chain and side strands stay fixed, while a pendant carrying a two-piece
 * fang swings with walking, crouching and time. The constructor keeps only the pendant, and
 * fangUpper and fangTip follow it as its children. setupAnim resets the pose, then assigns the
 * pendant's height and tilt outright each frame.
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
 * Silver Fang — thin chain necklace with a pendant fang charm.
 *
 * <ul>
 *   <li>{@link #pendant} — walk sway, crouch droop</li>
 * </ul>
 */
public class SilverFangModel extends CosmeticModel {

    private final ModelPart pendant;

    public SilverFangModel(ModelPart root) {
        super(root);
        this.pendant = root.getChild("pendant");
    }

    public static LayerDefinition createLayer() {
        MeshDefinition mesh = new MeshDefinition();
        PartDefinition root = mesh.getRoot();

        root.addOrReplaceChild("neckChain", CubeListBuilder.create()
                        .texOffs(0, 0).addBox(-4.05f, -0.15f, -2.08f, 8.1f, 0.85f, 4.16f),
                PartPose.ZERO);

        // A grow of -0.22 thins each strand from 0.8 to 0.36 on its short sides, and the opposite
        // z turns of 0.5 and -0.5 slant the two strands in mirror image.
        root.addOrReplaceChild("chainL", CubeListBuilder.create()
                        .texOffs(0, 8).addBox(-0.4f, -1.35f, -0.4f, 0.8f, 2.7f, 0.8f,
                                new CubeDeformation(-0.22f)),
                PartPose.offsetAndRotation(1.35f, 1.35f, -2.18f, 0f, 0f, 0.5f));

        root.addOrReplaceChild("chainR", CubeListBuilder.create()
                        .texOffs(6, 8).addBox(-0.4f, -1.35f, -0.4f, 0.8f, 2.7f, 0.8f,
                                new CubeDeformation(-0.22f)),
                PartPose.offsetAndRotation(-1.35f, 1.35f, -2.18f, 0f, 0f, -0.5f));

        PartDefinition pendant = root.addOrReplaceChild("pendant", CubeListBuilder.create()
                        .texOffs(12, 8).addBox(-0.55f, -0.45f, -0.35f, 1.1f, 0.8f, 0.7f),
                PartPose.offset(0f, 2.65f, -2.26f));

        pendant.addOrReplaceChild("fangUpper", CubeListBuilder.create()
                        .texOffs(0, 14).addBox(-0.45f, 0.25f, -0.3f, 0.9f, 1.1f, 0.6f),
                PartPose.ZERO);

        pendant.addOrReplaceChild("fangTip", CubeListBuilder.create()
                        .texOffs(8, 14).addBox(-0.3f, 0f, -0.22f, 0.6f, 1.0f, 0.44f),
                PartPose.offsetAndRotation(0.05f, 1.25f, -0.02f, -0.1f, 0f, -0.18f));

        return LayerDefinition.create(mesh, 256, 256);
    }

    @Override
    public void setupAnim(CosmeticRenderState s) {
        resetPose();
        float t = s.ageInTicks;
        float w = Math.min(s.walkSpeed, 1.25f);

        // 2.65 repeats the pendant's offset from createLayer, so the bounce is added to that rest
        // height; the two values must change together.
        pendant.y = 2.65f + Math.abs(sin(s.walkPos * 0.6662f)) * 0.08f * w;
        // Walk sway of up to 0.1375 at the 1.25 clamp, plus a 0.03 idle swing that repeats about
        // every 126 ticks.
        pendant.zRot = sin(s.walkPos * 0.6662f) * 0.11f * w + sin(t * 0.05f) * 0.03f;
        // Tilts further as walking and crouching grow: w 1 gives -0.18, and a full crouch on top
        // of that gives -0.44.
        pendant.xRot = -0.04f - w * 0.14f - s.crouchAmount * 0.26f;
    }
}
