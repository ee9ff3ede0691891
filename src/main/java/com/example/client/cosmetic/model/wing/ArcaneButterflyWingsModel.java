/*
 * Builds and animates a translucent four-panel wing cosmetic. createLayer defines a fixed crystal
 * core plus an upper and a lower panel on each side, and the constructor looks up the four panels
 * by the names createLayer gives them. setupAnim then rewrites the panels' rotations on every call
 * from the render state's age, fly, walk and crouch values. The whole root is drawn at a quarter
 * of its size, so every coordinate below is four times its drawn size.
 */
package com.example.client.cosmetic.model.wing;

import com.example.client.cosmetic.CosmeticRenderState;
import com.example.client.cosmetic.model.CosmeticModel;

import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeDeformation;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.client.model.geom.builders.PartDefinition;
import net.minecraft.client.renderer.rendertype.RenderTypes;

public class ArcaneButterflyWingsModel extends CosmeticModel {

    private static final float MODEL_SCALE = 0.25F;

    /**
     * Shrinks only the depth axis, by 0.1 on each face, so each panel box that is 1 unit deep
     * renders 0.8 deep while keeping its full width, height and texture layout.
     */
    private static final CubeDeformation CRYSTAL_THIN = new CubeDeformation(0.0F, 0.0F, -0.1F);

    private final ModelPart root;
    private final ModelPart leftUpper;
    private final ModelPart leftLower;
    private final ModelPart rightUpper;
    private final ModelPart rightLower;

    /**
     * Passing entityTranslucent as the render type factory lets textures with partial alpha blend.
     * The four getChild names must match the names used in createLayer exactly, and crystal_core
     * is not fetched because setupAnim never moves it.
     */
    public ArcaneButterflyWingsModel(ModelPart root) {
        super(root, RenderTypes::entityTranslucent);
        this.root = root;
        this.leftUpper = root.getChild("left_upper");
        this.leftLower = root.getChild("left_lower");
        this.rightUpper = root.getChild("right_upper");
        this.rightLower = root.getChild("right_lower");
    }

    public static LayerDefinition createLayer() {
        MeshDefinition mesh = new MeshDefinition();
        PartDefinition root = mesh.getRoot();

        // The core sits at PartPose.ZERO on the root, so it changes only through the root's scale.
        root.addOrReplaceChild("crystal_core",
            CubeListBuilder.create()
                .texOffs(0, 0)
                .addBox(-3.0F, -0.8F, 7.0F, 6.0F, 16.0F, 3.0F),
            PartPose.ZERO
        );

        // Four stepped boxes laid end to end along +x, starting at 0, 14, 28 and 42, form the left
        // upper panel. The rest rotation here uses the same constants setupAnim starts from: xRot
        // 0.04, yRot -0.42 and zRot -0.1.
        root.addOrReplaceChild("left_upper",
            CubeListBuilder.create()
                .texOffs(24, 0).addBox(0.0F, -14.0F, 0.0F, 14.0F, 20.0F, 1.0F, CRYSTAL_THIN)
                .texOffs(58, 0).addBox(14.0F, -24.0F, -0.5F, 14.0F, 30.0F, 1.0F, CRYSTAL_THIN)
                .texOffs(92, 0).addBox(28.0F, -32.0F, -1.0F, 14.0F, 36.0F, 1.0F, CRYSTAL_THIN)
                .texOffs(126, 0).addBox(42.0F, -30.0F, -0.5F, 12.0F, 28.0F, 1.0F, CRYSTAL_THIN),
            PartPose.offsetAndRotation(3.6F, 4.2F, 9.2F, 0.04F, -0.42F, -0.1F)
        );

        root.addOrReplaceChild("left_lower",
            CubeListBuilder.create()
                .texOffs(24, 42).addBox(0.0F, -2.0F, 0.0F, 12.0F, 26.0F, 1.0F, CRYSTAL_THIN)
                .texOffs(54, 42).addBox(12.0F, -2.0F, 0.4F, 14.0F, 32.0F, 1.0F, CRYSTAL_THIN)
                .texOffs(88, 42).addBox(26.0F, -2.0F, 0.0F, 12.0F, 22.0F, 1.0F, CRYSTAL_THIN),
            PartPose.offsetAndRotation(3.6F, 9.7F, 10.5F, 0.06F, -0.36F, 0.08F)
        );

        // The right panels repeat the left boxes with their x extents negated. mirror() flips the
        // UVs so the same texture regions fit the flipped boxes, and the pose negates the x
        // offset, the yaw and the roll.
        root.addOrReplaceChild("right_upper",
            CubeListBuilder.create().mirror()
                .texOffs(24, 0).addBox(-14.0F, -14.0F, 0.0F, 14.0F, 20.0F, 1.0F, CRYSTAL_THIN)
                .texOffs(58, 0).addBox(-28.0F, -24.0F, -0.5F, 14.0F, 30.0F, 1.0F, CRYSTAL_THIN)
                .texOffs(92, 0).addBox(-42.0F, -32.0F, -1.0F, 14.0F, 36.0F, 1.0F, CRYSTAL_THIN)
                .texOffs(126, 0).addBox(-54.0F, -30.0F, -0.5F, 12.0F, 28.0F, 1.0F, CRYSTAL_THIN),
            PartPose.offsetAndRotation(-3.6F, 4.2F, 9.2F, 0.04F, 0.42F, 0.1F)
        );

        root.addOrReplaceChild("right_lower",
            CubeListBuilder.create().mirror()
                .texOffs(24, 42).addBox(-12.0F, -2.0F, 0.0F, 12.0F, 26.0F, 1.0F, CRYSTAL_THIN)
                .texOffs(54, 42).addBox(-26.0F, -2.0F, 0.4F, 14.0F, 32.0F, 1.0F, CRYSTAL_THIN)
                .texOffs(88, 42).addBox(-38.0F, -2.0F, 0.0F, 12.0F, 22.0F, 1.0F, CRYSTAL_THIN),
            PartPose.offsetAndRotation(-3.6F, 9.7F, 10.5F, 0.06F, 0.36F, -0.08F)
        );

        // A 256x256 texture leaves room for the furthest offsets used above, 126 on the upper row
        // and 42 on the lower row.
        return LayerDefinition.create(mesh, 256, 256);
    }

    @Override
    public void setupAnim(CosmeticRenderState s) {
        // Scale is written on every call, so the root always renders at 0.25 whatever was set
        // before, and the child panels inherit it through the part hierarchy.
        root.xScale = MODEL_SCALE;
        root.yScale = MODEL_SCALE;
        root.zScale = MODEL_SCALE;

        float t = s.ageInTicks;
        float fly = s.flyAmount;
        float walk = s.walkSpeed;

        // The idle flutter always runs and grows with walk speed, while flyBeat is multiplied by
        // fly and so drops to zero on the ground. For example, with fly 0 and crouch 1, upperYaw
        // is 0.54 plus the flutter term.
        float idleFlutter = sin(t * 0.48F) * (0.14F + 0.1F * walk);
        float flyBeat = sin(t * 0.62F) * (0.48F * fly);
        float upperYaw = 0.42F + idleFlutter + flyBeat + s.crouchAmount * 0.12F;

        // The lower waves use the upper frequencies shifted back by 0.5 and 0.4 radians, so the
        // lower panels trail the upper ones. The base of 0.36 matches the lower panels' layer yaw.
        float lowerFlutter = sin(t * 0.48F - 0.5F) * (0.12F + 0.08F * walk);
        float lowerFlyBeat = sin(t * 0.62F - 0.4F) * (0.4F * fly);
        float lowerYaw = 0.36F + lowerFlutter + lowerFlyBeat + s.crouchAmount * 0.1F;

        // All four panels share this pitch. With fly 0 it is 0.04 plus a swing of amplitude 0.015,
        // and with fly 1 it rises to 0.16 with amplitude 0.065.
        float shimmerPitch = 0.04F + sin(t * 0.31F) * 0.05F * (0.3F + fly) + 0.12F * fly;

        // The left side takes the negated yaw and the right side the positive yaw, so the two
        // sides open and close symmetrically. The roll terms reuse the flap phases so the panels
        // twist in step with the beat, and that twist vanishes when fly is 0.
        leftUpper.xRot = shimmerPitch;
        leftUpper.yRot = -upperYaw;
        leftUpper.zRot = -0.1F + sin(t * 0.62F) * (0.1F * fly);

        leftLower.xRot = shimmerPitch + 0.04F;
        leftLower.yRot = -lowerYaw;
        leftLower.zRot = 0.08F + sin(t * 0.62F - 0.4F) * (0.08F * fly);

        rightUpper.xRot = shimmerPitch;
        rightUpper.yRot = upperYaw;
        rightUpper.zRot = 0.1F - sin(t * 0.62F) * (0.1F * fly);

        rightLower.xRot = shimmerPitch + 0.04F;
        rightLower.yRot = lowerYaw;
        rightLower.zRot = -0.08F - sin(t * 0.62F - 0.4F) * (0.08F * fly);
    }
}
