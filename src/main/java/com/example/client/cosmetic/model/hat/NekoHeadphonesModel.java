/*
 * Builds and animates a cat-ear headset: createLayer describes a headband with two earcups, a
 * microphone on the left cup and two cat ears, and the constructor finds the moving parts by the
 * same child names. The geometry is built at four times its final size and shrunk by a quarter
 * scale that setupAnim sets on the root every frame. setupAnim then tilts the ears and bobs the
 * headset from the walk phase and speed.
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

public class NekoHeadphonesModel extends CosmeticModel {
    /**
     * Applied to all three axes of the root, so the 33-unit headband renders about 8.25 units
     * wide.
     */
    private static final float MODEL_SCALE = 0.25f;

    private final ModelPart root;
    private final ModelPart headsetRoot;
    private final ModelPart catEarL;
    private final ModelPart catEarR;

    public NekoHeadphonesModel(ModelPart root) {
        super(root);
        this.root = root;
        headsetRoot = root.getChild("headsetRoot");
        // The ears are looked up under headsetRoot rather than root because createLayer attaches
        // them there, and these names must match createLayer exactly.
        catEarL = headsetRoot.getChild("catEarL");
        catEarR = headsetRoot.getChild("catEarR");
    }

    public static LayerDefinition createLayer() {
        MeshDefinition mesh = new MeshDefinition();
        PartDefinition root = mesh.getRoot();

        // The first two boxes form the band over the top, and the two 16-tall posts at x 15.8 and
        // -17.8 run down each side to the earcups at y -16.
        PartDefinition headsetRoot = root.addOrReplaceChild(
                "headsetRoot",
                CubeListBuilder.create()
                        .texOffs(0, 0).addBox(-16.5f, -35.5f, -3.0f, 33.0f, 3.0f, 6.0f)
                        .texOffs(0, 12).addBox(-13.0f, -32.8f, -2.5f, 26.0f, 2.0f, 5.0f)
                        .texOffs(0, 22).addBox(15.8f, -33.5f, -2.5f, 2.0f, 16.0f, 5.0f)
                        .texOffs(0, 22).addBox(-17.8f, -33.5f, -2.5f, 2.0f, 16.0f, 5.0f),
                PartPose.ZERO
        );

        // The left cup's three layers get smaller as they step outward along +x, and the right cup
        // below mirrors them toward -x.
        PartDefinition cupL = headsetRoot.addOrReplaceChild(
                "earcupL",
                CubeListBuilder.create()
                        .texOffs(20, 22).addBox(-1.5f, -6.0f, -6.0f, 3.0f, 12.0f, 12.0f)
                        .texOffs(56, 22).addBox(-0.4f, -5.0f, -5.0f, 3.0f, 10.0f, 10.0f)
                        .texOffs(88, 22).addBox(2.0f, -4.0f, -4.0f, 1.0f, 8.0f, 8.0f),
                PartPose.offset(17.2f, -16.0f, 0.0f)
        );

        // The mic is a child of the left cup, so it follows that cup's offset.
        cupL.addOrReplaceChild(
                "mic",
                CubeListBuilder.create()
                        .texOffs(0, 68).addBox(-1.0f, 2.0f, -9.0f, 2.0f, 2.0f, 7.0f)
                        .texOffs(22, 68).addBox(-1.5f, 1.5f, -11.2f, 3.0f, 3.0f, 2.0f),
                PartPose.offsetAndRotation(0.0f, 1.0f, -3.0f, 0.16f, -0.32f, 0.0f)
        );

        headsetRoot.addOrReplaceChild(
                "earcupR",
                CubeListBuilder.create()
                        .texOffs(20, 22).addBox(-1.5f, -6.0f, -6.0f, 3.0f, 12.0f, 12.0f)
                        .texOffs(56, 22).addBox(-2.6f, -5.0f, -5.0f, 3.0f, 10.0f, 10.0f)
                        .texOffs(88, 22).addBox(-3.0f, -4.0f, -4.0f, 1.0f, 8.0f, 8.0f),
                PartPose.offset(-17.2f, -16.0f, 0.0f)
        );

        // Both ears use the same boxes and texture offsets, and only the sign of the x offset and
        // zRot differs, which mirrors them.
        headsetRoot.addOrReplaceChild(
                "catEarL",
                CubeListBuilder.create()
                        .texOffs(0, 50).addBox(-4.0f, -9.0f, -2.0f, 8.0f, 9.0f, 4.0f)
                        .texOffs(28, 50).addBox(-2.0f, -11.8f, -1.5f, 4.0f, 3.0f, 3.0f)
                        .texOffs(46, 50).addBox(-2.5f, -7.5f, -2.3f, 5.0f, 6.0f, 1.0f),
                PartPose.offsetAndRotation(10.5f, -35.2f, 0.0f, 0.05f, 0.0f, 0.2f)
        );

        headsetRoot.addOrReplaceChild(
                "catEarR",
                CubeListBuilder.create()
                        .texOffs(0, 50).addBox(-4.0f, -9.0f, -2.0f, 8.0f, 9.0f, 4.0f)
                        .texOffs(28, 50).addBox(-2.0f, -11.8f, -1.5f, 4.0f, 3.0f, 3.0f)
                        .texOffs(46, 50).addBox(-2.5f, -7.5f, -2.3f, 5.0f, 6.0f, 1.0f),
                PartPose.offsetAndRotation(-10.5f, -35.2f, 0.0f, 0.05f, 0.0f, -0.2f)
        );

        return LayerDefinition.create(mesh, 256, 256);
    }

    @Override
    public void setupAnim(CosmeticRenderState s) {
        root.xScale = MODEL_SCALE;
        root.yScale = MODEL_SCALE;
        root.zScale = MODEL_SCALE;

        float walkBounce = sin(s.walkPos * 0.6662f) * 0.03f * s.walkSpeed;

        // The 0.2 and -0.2 repeat the rest tilts from createLayer because these lines overwrite
        // zRot every frame. Adding the bounce on one side and subtracting it on the other keeps
        // the ears mirrored: at walkSpeed 1 and a sine peak, the left ear is at 0.23 and the right
        // at -0.23.
        catEarL.zRot = 0.2f + walkBounce;
        catEarR.zRot = -0.2f - walkBounce;

        // 1.3324 is twice 0.6662, so the headset bobs twice per ear-sway cycle, and both motions
        // stop at zero walkSpeed.
        headsetRoot.y = sin(s.walkPos * 1.3324f) * 0.15f * s.walkSpeed;
    }
}
