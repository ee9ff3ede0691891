/*
 * Defines and animates a boot cosmetic: four boot cubes fixed to the root plus a small wing made
 * of an anchor and three feather cubes. createLayer builds the mesh, and the constructor looks up
 * the wing parts by the same child names. setupAnim runs each frame, mirroring the wing to the
 * boot's side and flapping it with a sine wave whose speed and size grow with walking and flying.
 */
package com.example.client.cosmetic.model.foot;

import com.example.client.cosmetic.CosmeticRenderState;
import com.example.client.cosmetic.model.CosmeticModel;

import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeDeformation;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.client.model.geom.builders.PartDefinition;

public class HermesBootsModel extends CosmeticModel {
    /**
     * Parent of the three feathers, so its rotation carries them; the feathers add only their own
     * trailing tilt.
     */
    private final ModelPart wingAnchor;
    private final ModelPart featherUpper;
    private final ModelPart featherMid;
    private final ModelPart featherLower;

    public HermesBootsModel(ModelPart root) {
        super(root);
        // These names must match the strings used in createLayer.
        this.wingAnchor = root.getChild("wingAnchor");
        this.featherUpper = this.wingAnchor.getChild("featherUpper");
        this.featherMid = this.wingAnchor.getChild("featherMid");
        this.featherLower = this.wingAnchor.getChild("featherLower");
    }

    public static LayerDefinition createLayer() {
        MeshDefinition mesh = new MeshDefinition();
        PartDefinition root = mesh.getRoot();
        // Boot cubes use a zero pose, so they move only with the root; the deformation values
        // inflate each box so the layers nest.
        root.addOrReplaceChild("bootBase", CubeListBuilder.create()
                .texOffs(0, 0)
                .addBox(-2.0F, 7.0F, -2.0F, 4.0F, 5.0F, 4.0F, new CubeDeformation(0.22F)), PartPose.ZERO);
        root.addOrReplaceChild("collar", CubeListBuilder.create()
                .texOffs(0, 10)
                .addBox(-2.0F, 7.0F, -2.0F, 4.0F, 1.0F, 4.0F, new CubeDeformation(0.36F)), PartPose.ZERO);
        root.addOrReplaceChild("ankleStrap", CubeListBuilder.create()
                .texOffs(0, 16)
                .addBox(-2.0F, 9.0F, -2.0F, 4.0F, 1.0F, 4.0F, new CubeDeformation(0.30F)), PartPose.ZERO);
        root.addOrReplaceChild("toeCap", CubeListBuilder.create()
                .texOffs(18, 0)
                .addBox(-2.0F, 10.1F, -2.45F, 4.0F, 2.0F, 1.0F, new CubeDeformation(0.10F)), PartPose.ZERO);

        // The +2.3 x offset here is replaced every frame by setupAnim, which sets x to ±2.3 by
        // side.
        PartDefinition wingAnchor = root.addOrReplaceChild("wingAnchor", CubeListBuilder.create()
                .texOffs(20, 4)
                .addBox(-0.5F, -1.5F, -0.5F, 1.0F, 2.0F, 2.0F), PartPose.offset(2.3F, 8.7F, 0.2F));
        wingAnchor.addOrReplaceChild("featherUpper", CubeListBuilder.create()
                .texOffs(20, 10)
                .addBox(-0.5F, -1.0F, 0.0F, 1.0F, 1.0F, 4.0F), PartPose.offsetAndRotation(0.0F, -1.4F, 0.8F, 0.36F, 0.0F, 0.0F));
        wingAnchor.addOrReplaceChild("featherMid", CubeListBuilder.create()
                .texOffs(20, 16)
                .addBox(-0.5F, -0.5F, 0.0F, 1.0F, 1.0F, 3.0F), PartPose.offsetAndRotation(0.0F, -0.5F, 1.0F, 0.14F, 0.0F, 0.0F));
        wingAnchor.addOrReplaceChild("featherLower", CubeListBuilder.create()
                .texOffs(20, 21)
                .addBox(-0.5F, -0.5F, 0.0F, 1.0F, 1.0F, 2.0F), PartPose.offsetAndRotation(0.0F, 0.4F, 0.8F, -0.06F, 0.0F, 0.0F));
        // Every texOffs above must fit inside this 64×64 texture.
        return LayerDefinition.create(mesh, 64, 64);
    }

    @Override
    public void setupAnim(CosmeticRenderState state) {
        resetPose();
        // Left is +1 and right is -1, so the position and the y and z rotations below are
        // mirrored.
        float side = state.isLeftPart ? 1.0F : -1.0F;
        this.wingAnchor.x = side * 2.3F;

        float t = state.ageInTicks;
        // Capping the speed bounds the flap, so sprinting cannot make it grow without limit.
        float speed = Math.min(state.walkSpeed, 1.6F);
        float fly = state.flyAmount;
        float phase = t * (0.16F + fly * 0.48F) + state.walkPos * 0.34F;
        // Worked values: at full flight (fly 1, speed 0), phase advances 0.64 per tick, amp is
        // 0.48 and baseTilt is 0.46, so flap swings between -0.02 and 0.94.
        float amp = 0.06F + speed * 0.28F + fly * 0.42F;
        float baseTilt = 0.24F + speed * 0.16F + fly * 0.22F;
        float wave = sin(phase);
        float flap = baseTilt + wave * amp;

        this.wingAnchor.yRot = side * (0.32F + speed * 0.08F);
        this.wingAnchor.zRot = side * flap;

        // The cosine, offset by 0.5 rad, lags the main flap, so the feathers trail the anchor.
        float trail = cos(phase - 0.5F) * (0.04F + speed * 0.10F + fly * 0.14F);
        this.featherUpper.xRot = 0.36F + trail;
        // The trail is scaled down from the upper to the lower feather (1.0, 0.7, 0.4), so each
        // base angle stays close to its rest pose in createLayer.
        this.featherMid.xRot = 0.14F + trail * 0.70F;
        this.featherLower.xRot = -0.06F + trail * 0.40F;
    }
}
