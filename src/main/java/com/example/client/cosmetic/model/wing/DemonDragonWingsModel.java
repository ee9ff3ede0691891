/*
 * Builds and animates a pair of three-segment wings. On each side the mid joint is a child of the
 * inner joint and the outer joint is a child of the mid joint, so any rotation on an inner or mid
 * part carries down to the segments beyond it. createLayer also adds a spine crest at the root
 * that is never animated. The constructor walks that chain by name, and setupAnim rewrites the
 * scale, yaw and roll on every call from age, fly, walk and crouch.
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

public class DemonDragonWingsModel extends CosmeticModel {

    private static final float MODEL_SCALE = 0.25F;

    /**
     * Shrinks depth by 0.3 on each face, so a membrane box 2 units deep renders 1.4 deep while the
     * bone boxes, which take no deformation, keep their full thickness.
     */
    private static final CubeDeformation MEMBRANE_THIN = new CubeDeformation(0.0F, 0.0F, -0.3F);

    private final ModelPart root;
    private final ModelPart leftInner;
    private final ModelPart leftMid;
    private final ModelPart leftOuter;
    private final ModelPart rightInner;
    private final ModelPart rightMid;
    private final ModelPart rightOuter;

    /**
     * The child lookups must follow the nesting built in createLayer: left_mid is reachable only
     * through left_inner, not from the root.
     */
    public DemonDragonWingsModel(ModelPart root) {
        super(root);
        this.root = root;
        this.leftInner = root.getChild("left_inner");
        this.leftMid = leftInner.getChild("left_mid");
        this.leftOuter = leftMid.getChild("left_outer");
        this.rightInner = root.getChild("right_inner");
        this.rightMid = rightInner.getChild("right_mid");
        this.rightOuter = rightMid.getChild("right_outer");
    }

    public static LayerDefinition createLayer() {
        MeshDefinition mesh = new MeshDefinition();
        PartDefinition root = mesh.getRoot();

        root.addOrReplaceChild("spine_crest",
            CubeListBuilder.create()
                .texOffs(0, 0)
                .addBox(-4.0F, -2.0F, 6.5F, 8.0F, 24.0F, 6.0F),
            PartPose.ZERO
        );

        // Each inner segment is a 30-long bone plus a larger membrane panel. Its rest rotation
        // equals the baseline in setupAnim: xRot 0.05, yRot -0.30 and zRot -0.34.
        PartDefinition leftInner = root.addOrReplaceChild("left_inner",
            CubeListBuilder.create()
                .texOffs(32, 0).addBox(-1.0F, -3.0F, -2.0F, 30.0F, 6.0F, 2.0F)
                .texOffs(0, 44).addBox(-2.0F, 2.0F, 0.5F, 34.0F, 36.0F, 2.0F, MEMBRANE_THIN),
            PartPose.offsetAndRotation(2.0F, 3.0F, 9.0F, 0.05F, -0.30F, -0.34F)
        );

        // An x offset of 28 places the mid joint's pivot near the far end of the inner bone, which
        // spans -1 to 29, so the segments join tip to tip. The outer joint does the same at 31 on
        // the 32-long mid bone.
        PartDefinition leftMid = leftInner.addOrReplaceChild("left_mid",
            CubeListBuilder.create()
                .texOffs(100, 0).addBox(0.0F, -3.0F, -2.0F, 32.0F, 6.0F, 2.0F)
                .texOffs(172, 0).addBox(-2.0F, -13.0F, -2.5F, 6.0F, 10.0F, 3.0F)
                .texOffs(194, 0).addBox(28.0F, 3.0F, -1.5F, 4.0F, 39.0F, 2.0F)
                .texOffs(74, 44).addBox(-5.0F, 2.0F, 2.0F, 39.0F, 42.0F, 2.0F, MEMBRANE_THIN),
            PartPose.offsetAndRotation(28.0F, 0.0F, 0.0F, 0.0F, -0.16F, 0.40F)
        );

        leftMid.addOrReplaceChild("left_outer",
            CubeListBuilder.create()
                .texOffs(32, 12).addBox(0.0F, -2.0F, -2.0F, 40.0F, 4.0F, 2.0F)
                .texOffs(158, 44).addBox(-5.0F, 1.0F, 3.5F, 45.0F, 48.0F, 2.0F, MEMBRANE_THIN),
            PartPose.offsetAndRotation(31.0F, -0.5F, 0.0F, 0.0F, -0.14F, 0.26F)
        );

        // The right chain negates every x extent, x offset, yaw and roll of the left chain, and
        // mirror() flips the UVs so the shared texture regions fit the flipped boxes.
        PartDefinition rightInner = root.addOrReplaceChild("right_inner",
            CubeListBuilder.create().mirror()
                .texOffs(32, 0).addBox(-29.0F, -3.0F, -2.0F, 30.0F, 6.0F, 2.0F)
                .texOffs(0, 44).addBox(-32.0F, 2.0F, 0.5F, 34.0F, 36.0F, 2.0F, MEMBRANE_THIN),
            PartPose.offsetAndRotation(-2.0F, 3.0F, 9.0F, 0.05F, 0.30F, 0.34F)
        );

        PartDefinition rightMid = rightInner.addOrReplaceChild("right_mid",
            CubeListBuilder.create().mirror()
                .texOffs(100, 0).addBox(-32.0F, -3.0F, -2.0F, 32.0F, 6.0F, 2.0F)
                .texOffs(172, 0).addBox(-4.0F, -13.0F, -2.5F, 6.0F, 10.0F, 3.0F)
                .texOffs(194, 0).addBox(-32.0F, 3.0F, -1.5F, 4.0F, 39.0F, 2.0F)
                .texOffs(74, 44).addBox(-34.0F, 2.0F, 2.0F, 39.0F, 42.0F, 2.0F, MEMBRANE_THIN),
            PartPose.offsetAndRotation(-28.0F, 0.0F, 0.0F, 0.0F, 0.16F, -0.40F)
        );

        rightMid.addOrReplaceChild("right_outer",
            CubeListBuilder.create().mirror()
                .texOffs(32, 12).addBox(-40.0F, -2.0F, -2.0F, 40.0F, 4.0F, 2.0F)
                .texOffs(158, 44).addBox(-40.0F, 1.0F, 3.5F, 45.0F, 48.0F, 2.0F, MEMBRANE_THIN),
            PartPose.offsetAndRotation(-31.0F, -0.5F, 0.0F, 0.0F, 0.14F, -0.26F)
        );

        return LayerDefinition.create(mesh, 256, 256);
    }

    @Override
    public void setupAnim(CosmeticRenderState s) {
        // Only the root is scaled; because the segments are nested under it, the 0.25 reaches the
        // whole wing chain.
        root.xScale = MODEL_SCALE;
        root.yScale = MODEL_SCALE;
        root.zScale = MODEL_SCALE;

        float t = s.ageInTicks;
        float fly = s.flyAmount;
        float walk = s.walkSpeed;
        float crouch = s.crouchAmount;

        // Three waves add into flap: a slow idle flex that is always present, a faster beat scaled
        // by fly, and a walk beat scaled by walk speed. Each of the last two is zero when its
        // factor is zero.
        float idleFlex = sin(t * 0.055F) * 0.070F;
        float flyBeat = sin(t * 0.28F) * (0.42F * fly);
        float walkBeat = sin(t * 0.22F) * (0.12F * walk);
        float flap = idleFlex + flyBeat + walkBeat;

        // Flying opens the wings wider and crouching folds them in. Fly 1 with crouch 0 gives a
        // yawBase of 0.48 plus a small cos sway, while crouch 1 with fly 0 gives 0.08 plus that
        // sway.
        float spreadOpen = 0.18F * fly;
        float crouchFold = -0.22F * crouch;
        float yawBase = 0.30F + spreadOpen + crouchFold + cos(t * 0.055F) * 0.03F;

        float innerPitch = -0.34F + flap + 0.16F * crouch;
        // The mid and outer waves reuse the fly beat frequency with phase lags of 0.6 and 1.1
        // radians, so each segment flexes after the one it hangs from.
        float midPitch = 0.40F + sin(t * 0.055F - 0.50F) * 0.06F + sin(t * 0.28F - 0.6F) * (0.28F * fly) + 0.20F * crouch;
        float outerPitch = 0.26F + sin(t * 0.28F - 1.1F) * (0.24F * fly) + 0.22F * crouch;

        // Only the inner joints are given an xRot here; the mid and outer joints tilt through
        // their parent.
        float pitch = 0.05F + 0.20F * fly + 0.18F * crouch;

        leftInner.xRot = pitch;
        leftInner.yRot = -yawBase;
        leftInner.zRot = innerPitch;

        // At full crouch the mid yaw reaches 0 and the outer yaw reaches 0.04, which straightens
        // the folded segments.
        leftMid.yRot = -0.16F + 0.16F * crouch;
        leftMid.zRot = midPitch;

        leftOuter.yRot = -0.14F + 0.18F * crouch;
        leftOuter.zRot = outerPitch;

        // The right side negates every yaw and roll of the left side, so the pair stays
        // mirror-symmetric.
        rightInner.xRot = pitch;
        rightInner.yRot = yawBase;
        rightInner.zRot = -innerPitch;

        rightMid.yRot = 0.16F - 0.16F * crouch;
        rightMid.zRot = -midPitch;

        rightOuter.yRot = 0.14F - 0.18F * crouch;
        rightOuter.zRot = -outerPitch;
    }
}
