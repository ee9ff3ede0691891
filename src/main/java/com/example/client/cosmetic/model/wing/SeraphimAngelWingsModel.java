/*
 * Builds a flat, feathered pair of angel wings from six textured planes on a 64x64 texture, and
 * animates them each frame. createLayer defines the part tree: each wing root has an outer panel
 * and a lower panel as children. The constructor looks up those parts by the same names. setupAnim
 * then turns render-state values into rotations, overwriting the rotations set up in createLayer
 * on every call.
 */
package com.example.client.cosmetic.model.wing;

import com.example.client.cosmetic.CosmeticRenderState;
import com.example.client.cosmetic.model.CosmeticModel;

import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.client.model.geom.builders.PartDefinition;

public class SeraphimAngelWingsModel extends CosmeticModel {
    /**
     * Applied to both wing roots each frame; child panels inherit it through the part hierarchy,
     * so the 14-unit root plane draws about 7.8 units wide.
     */
    private static final float WING_SCALE = 0.56F;

    private final ModelPart rightWing;
    private final ModelPart leftWing;
    private final ModelPart rightOuter;
    private final ModelPart leftOuter;
    private final ModelPart rightLower;
    private final ModelPart leftLower;

    /**
     * Each child name must match one given in createLayer.
     */
    public SeraphimAngelWingsModel(ModelPart root) {
        super(root);
        this.rightWing = root.getChild("rightWing");
        this.leftWing = root.getChild("leftWing");
        this.rightOuter = this.rightWing.getChild("rightOuter");
        this.leftOuter = this.leftWing.getChild("leftOuter");
        this.rightLower = this.rightWing.getChild("rightLower");
        this.leftLower = this.leftWing.getChild("leftLower");
    }

    public static LayerDefinition createLayer() {
        MeshDefinition mesh = new MeshDefinition();
        PartDefinition rootDefinition = mesh.getRoot();

        // Every box has zero depth, so each panel is a single flat plane; right-side boxes extend
        // toward positive x from their pivot.
        PartDefinition rightWing = rootDefinition.addOrReplaceChild("rightWing", CubeListBuilder.create()
                .texOffs(0, 0)
                .mirror(false)
                .addBox(0.0F, -11.0F, 0.0F, 14.0F, 21.0F, 0.0F), PartPose.offsetAndRotation(1.85F, 2.5F, 2.85F, 0.06F, -0.24F, 0.0F));

        rightWing.addOrReplaceChild("rightOuter", CubeListBuilder.create()
                .texOffs(13, 0)
                .mirror(false)
                .addBox(0.0F, -11.0F, 0.0F, 18.0F, 24.0F, 0.0F), PartPose.offsetAndRotation(13.5F, 0.0F, 0.25F, 0.0F, -0.20F, 0.0F));

        rightWing.addOrReplaceChild("rightLower", CubeListBuilder.create()
                .texOffs(0, 20)
                .mirror(false)
                .addBox(0.0F, 0.0F, 0.0F, 15.0F, 23.0F, 0.0F), PartPose.offsetAndRotation(0.30F, 9.6F, 0.55F, 0.0F, -0.04F, 0.0F));

        // Mirrors the right side: boxes extend toward negative x, and x offsets and yRot values
        // are negated. mirror(true) flips the texture so the same UV offsets read reversed.
        PartDefinition leftWing = rootDefinition.addOrReplaceChild("leftWing", CubeListBuilder.create()
                .texOffs(0, 0)
                .mirror(true)
                .addBox(-14.0F, -11.0F, 0.0F, 14.0F, 21.0F, 0.0F), PartPose.offsetAndRotation(-1.85F, 2.5F, 2.85F, 0.06F, 0.24F, 0.0F));

        leftWing.addOrReplaceChild("leftOuter", CubeListBuilder.create()
                .texOffs(13, 0)
                .mirror(true)
                .addBox(-18.0F, -11.0F, 0.0F, 18.0F, 24.0F, 0.0F), PartPose.offsetAndRotation(-13.5F, 0.0F, 0.25F, 0.0F, 0.20F, 0.0F));

        leftWing.addOrReplaceChild("leftLower", CubeListBuilder.create()
                .texOffs(0, 20)
                .mirror(true)
                .addBox(-15.0F, 0.0F, 0.0F, 15.0F, 23.0F, 0.0F), PartPose.offsetAndRotation(-0.30F, 9.6F, 0.55F, 0.0F, 0.04F, 0.0F));

        return LayerDefinition.create(mesh, 64, 64);
    }

    /**
     * Adds a slow idle sway, a flap tied to walk cycle and speed, and a stronger flap scaled by
     * flyAmount.
     */
    @Override
    public void setupAnim(CosmeticRenderState s) {
        float t = s.ageInTicks;
        float idleBreath = sin(t * 0.07F) * 0.045F;
        float walkFlap = sin(s.walkPos * 0.6662F) * 0.08F * s.walkSpeed;
        float airFlap = sin(t * 0.28F) * 0.32F * s.flyAmount;

        // Example: standing still with sin(t*0.07)=1 gives a flap of 0.045, so rightWing.yRot
        // becomes -0.285. Full flight with sin(t*0.28)=1 adds 0.32 more.
        float flap = idleBreath + walkFlap + airFlap;
        float crouchOffset = s.crouchAmount * 0.18F;

        this.rightWing.xScale = WING_SCALE;
        this.rightWing.yScale = WING_SCALE;
        this.rightWing.zScale = WING_SCALE;
        this.leftWing.xScale = WING_SCALE;
        this.leftWing.yScale = WING_SCALE;
        this.leftWing.zScale = WING_SCALE;

        // Opposite signs swing the two wings symmetrically about the body.
        this.rightWing.yRot = -0.24F - flap;
        this.leftWing.yRot = 0.24F + flap;
        this.rightWing.xRot = 0.06F + crouchOffset;
        this.leftWing.xRot = 0.06F + crouchOffset;
        this.rightOuter.yRot = -0.22F - flap * 0.65F;
        this.leftOuter.yRot = 0.22F + flap * 0.65F;

        // Phase-shifted by 0.5 rad with smaller weights, so the lower panels trail and move less
        // than the main flap.
        float lowerFlap = sin(t * 0.07F - 0.50F) * 0.030F + walkFlap * 0.40F + airFlap * 0.45F;
        this.rightLower.yRot = -0.04F - lowerFlap;
        this.leftLower.yRot = 0.04F + lowerFlap;
    }
}
