/*
 * Builds and animates a bat-wing cosmetic. createLayer defines a fixed part tree on a 256x256
 * texture: a back crest and two wings. Each wing is an inner arm part carrying an outer part, and
 * each outer part carries three finger bones with membrane plates. The constructor finds the wing
 * parts by the names createLayer gives them, so those names must stay in step. Each frame,
 * setupAnim shrinks the whole tree to a quarter of its size, stretches each wing, and sets
 * rotations from the render state, with the right wing mirroring the left.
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

public class VampireBatWingsModel extends CosmeticModel {
    private static final float MODEL_SCALE = 0.25F;
    private static final float WING_SPAN_SCALE = 1.42F;
    private static final float WING_HEIGHT_SCALE = 1.40F;
    private static final float WING_DEPTH_SCALE = 1.15F;

    /**
     * Only the depth faces are pulled in, by 0.25 on each side, so a 1-unit-deep membrane renders
     * 1 - 2*0.25 = 0.5 thick while keeping its full width and height.
     */
    private static final CubeDeformation MEMBRANE_THIN = new CubeDeformation(0F, 0F, -0.25F);

    private final ModelPart root;
    private final ModelPart leftInner;
    private final ModelPart leftOuter;
    private final ModelPart rightInner;
    private final ModelPart rightOuter;

    public VampireBatWingsModel(ModelPart root) {
        super(root);
        this.root = root;
        this.leftInner = root.getChild("left_inner");
        // Each outer part is a child of its inner part, so rotating or scaling the inner part also
        // carries the outer part and its fingers.
        this.leftOuter = leftInner.getChild("left_outer");
        this.rightInner = root.getChild("right_inner");
        this.rightOuter = rightInner.getChild("right_outer");
    }

    public static LayerDefinition createLayer() {
        MeshDefinition mesh = new MeshDefinition();
        PartDefinition root = mesh.getRoot();

        // The crest is never looked up or posed later, so only the root's quarter scale changes
        // it.
        root.addOrReplaceChild("back_crest",
                CubeListBuilder.create()
                        .texOffs(0, 0)
                        .addBox(-5F, 1F, 7.5F, 10F, 10F, 3F),
                PartPose.ZERO);

        // Only the offset of this pose survives animation, because setupAnim overwrites all three
        // inner rotations every frame; the zRot of -0.45 here equals the base value used there.
        PartDefinition leftInner = root.addOrReplaceChild("left_inner",
                CubeListBuilder.create()
                        .texOffs(30, 0)
                        .addBox(-1F, -1.5F, -1.5F, 16F, 3F, 2F)
                        .texOffs(0, 20)
                        .addBox(0F, 0.5F, 1F, 15F, 18F, 1F, MEMBRANE_THIN),
                PartPose.offsetAndRotation(4.6F, 2.4F, 9.2F, 0.05F, -0.25F, -0.45F));

        // setupAnim sets only yRot and zRot on this part, so its xRot stays at the 0 given here.
        PartDefinition leftOuter = leftInner.addOrReplaceChild("left_outer",
                CubeListBuilder.create()
                        .texOffs(70, 0)
                        .addBox(-1F, -2F, -1.5F, 22F, 3F, 2F)
                        .texOffs(120, 0)
                        .addBox(-0.5F, -6F, -2.3F, 2F, 5F, 2F),
                PartPose.offsetAndRotation(14.5F, -0.5F, 0.5F, 0F, -0.15F, 0.65F));

        // The three fingers sit at x = 2, 10 and 19 along the 22-long forearm and tilt by -0.15,
        // -0.52 and -0.92, so they fan out. Their membranes sit at z = 1.5, 2.8 and 4.1, so the
        // plates stack at different depths instead of sharing one plane.
        leftOuter.addOrReplaceChild("left_finger_1",
                CubeListBuilder.create()
                        .texOffs(132, 0)
                        .addBox(0F, 0F, -1.1F, 3F, 24F, 2F)
                        .texOffs(36, 20)
                        .addBox(-1F, 0.5F, 1.5F, 14F, 22F, 1F, MEMBRANE_THIN),
                PartPose.offsetAndRotation(2F, 0F, 0F, 0F, 0F, -0.15F));
        leftOuter.addOrReplaceChild("left_finger_2",
                CubeListBuilder.create()
                        .texOffs(144, 0)
                        .addBox(0F, 0F, -0.8F, 3F, 28F, 2F)
                        .texOffs(70, 20)
                        .addBox(-1F, 0.5F, 2.8F, 16F, 26F, 1F, MEMBRANE_THIN),
                PartPose.offsetAndRotation(10F, 0F, 0F, 0F, 0F, -0.52F));
        leftOuter.addOrReplaceChild("left_finger_3",
                CubeListBuilder.create()
                        .texOffs(156, 0)
                        .addBox(0F, 0F, -1.2F, 3F, 22F, 2F)
                        .texOffs(108, 20)
                        .addBox(-1F, 0.5F, 4.1F, 14F, 20F, 1F, MEMBRANE_THIN),
                PartPose.offsetAndRotation(19F, 0F, 0F, 0F, 0F, -0.92F));

        // The right side negates the left's x offsets and its y and z rotations. Each box is
        // flipped in x: the bone at -15 with width 16 spans -15..1, mirroring the left's -1..15.
        // mirror() flips the UVs so the same texOffs regions can be reused.
        PartDefinition rightInner = root.addOrReplaceChild("right_inner",
                CubeListBuilder.create()
                        .mirror()
                        .texOffs(30, 0)
                        .addBox(-15F, -1.5F, -1.5F, 16F, 3F, 2F)
                        .texOffs(0, 20)
                        .addBox(-15F, 0.5F, 1F, 15F, 18F, 1F, MEMBRANE_THIN),
                PartPose.offsetAndRotation(-4.6F, 2.4F, 9.2F, 0.05F, 0.25F, 0.45F));

        PartDefinition rightOuter = rightInner.addOrReplaceChild("right_outer",
                CubeListBuilder.create()
                        .mirror()
                        .texOffs(70, 0)
                        .addBox(-21F, -2F, -1.5F, 22F, 3F, 2F)
                        .texOffs(120, 0)
                        .addBox(-1.5F, -6F, -2.3F, 2F, 5F, 2F),
                PartPose.offsetAndRotation(-14.5F, -0.5F, 0.5F, 0F, 0.15F, -0.65F));

        rightOuter.addOrReplaceChild("right_finger_1",
                CubeListBuilder.create()
                        .mirror()
                        .texOffs(132, 0)
                        .addBox(-3F, 0F, -1.1F, 3F, 24F, 2F)
                        .texOffs(36, 20)
                        .addBox(-13F, 0.5F, 1.5F, 14F, 22F, 1F, MEMBRANE_THIN),
                PartPose.offsetAndRotation(-2F, 0F, 0F, 0F, 0F, 0.15F));
        rightOuter.addOrReplaceChild("right_finger_2",
                CubeListBuilder.create()
                        .mirror()
                        .texOffs(144, 0)
                        .addBox(-3F, 0F, -0.8F, 3F, 28F, 2F)
                        .texOffs(70, 20)
                        .addBox(-15F, 0.5F, 2.8F, 16F, 26F, 1F, MEMBRANE_THIN),
                PartPose.offsetAndRotation(-10F, 0F, 0F, 0F, 0F, 0.52F));
        rightOuter.addOrReplaceChild("right_finger_3",
                CubeListBuilder.create()
                        .mirror()
                        .texOffs(156, 0)
                        .addBox(-3F, 0F, -1.2F, 3F, 22F, 2F)
                        .texOffs(108, 20)
                        .addBox(-13F, 0.5F, 4.1F, 14F, 20F, 1F, MEMBRANE_THIN),
                PartPose.offsetAndRotation(-19F, 0F, 0F, 0F, 0F, 0.92F));

        return LayerDefinition.create(mesh, 256, 256);
    }

    @Override
    public void setupAnim(CosmeticRenderState state) {
        // The scale is reapplied every frame and multiplies down to every child, including the
        // crest.
        root.xScale = MODEL_SCALE;
        root.yScale = MODEL_SCALE;
        root.zScale = MODEL_SCALE;

        float t = state.ageInTicks;
        // For example, with flyAmount 0 and walkSpeed 0.5, move = max(0, 0.45) = 0.45; any product
        // above 1 is clamped to 1.
        float move = Math.min(1.0F, Math.max(state.flyAmount, state.walkSpeed * 0.9F));
        // A slow idle wave of 0.05 rad (about a 57-tick period) always runs. A faster wave (about
        // a 16.5-tick period) is scaled by move, so at full motion the flap reaches 0.33 rad.
        float flap = sin(t * 0.11F) * 0.05F + sin(t * 0.38F) * (0.28F * move);
        // The phase offsets make the outer part lag the inner flap.
        float outerFlap = sin(t * 0.11F - 0.45F) * 0.04F + sin(t * 0.38F - 0.65F) * (0.24F * move);
        // The spread value is not clamped. Full flight with no crouch gives 0.25 + 0.32 = 0.57; a
        // crouching idle gives 0.25 - 0.12 = 0.13.
        float spread = 0.25F + 0.32F * state.flyAmount + 0.22F * state.walkSpeed - state.crouchAmount * 0.12F;
        float forward = 0.05F + 0.18F * state.flyAmount + state.crouchAmount * 0.18F;

        leftInner.xScale = WING_SPAN_SCALE;
        leftInner.yScale = WING_HEIGHT_SCALE;
        leftInner.zScale = WING_DEPTH_SCALE;
        leftInner.xRot = forward;
        leftInner.yRot = -spread;
        leftInner.zRot = -0.45F + flap + state.crouchAmount * 0.15F;
        leftOuter.yRot = -0.15F - 0.14F * move;
        leftOuter.zRot = 0.65F + outerFlap;

        rightInner.xScale = WING_SPAN_SCALE;
        rightInner.yScale = WING_HEIGHT_SCALE;
        rightInner.zScale = WING_DEPTH_SCALE;
        rightInner.xRot = forward;
        rightInner.yRot = spread;
        // Flap and crouch are subtracted here, where the left wing adds them, so both wings swing
        // symmetrically.
        rightInner.zRot = 0.45F - flap - state.crouchAmount * 0.15F;
        rightOuter.yRot = 0.15F + 0.14F * move;
        rightOuter.zRot = -0.65F - outerFlap;
    }
}
