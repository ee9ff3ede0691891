/*
 * Builds and animates a pair of jointed wings worn on the back. createLayer lays out a mesh with a
 * fixed back piece and two wings, each made of an inner bone, an outer bone parented to it, and
 * flat feather boxes hung from both. The constructor looks up the four animated bones by the names
 * createLayer gives them. Each frame, setupAnim shrinks the root to a quarter size and sets the
 * bone rotations from the render state's age, flying, walking and crouching values, with the right
 * side mirroring the left.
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

public class SeraphimWingsModel extends CosmeticModel {
    /**
     * Applied to the root each frame, so a 26-unit inner wing bone renders as 6.5 units.
     */
    private static final float MODEL_SCALE = 0.25F;

    private final ModelPart root;
    private final ModelPart leftWing;
    private final ModelPart leftOuter;
    private final ModelPart rightWing;
    private final ModelPart rightOuter;

    public SeraphimWingsModel(ModelPart root) {
        super(root);
        this.root = root;
        // These lookups depend on the exact part names used in createLayer. Each outer bone is a
        // child of its wing, so it inherits that wing's rotation.
        this.leftWing = root.getChild("left_wing");
        this.leftOuter = leftWing.getChild("left_outer");
        this.rightWing = root.getChild("right_wing");
        this.rightOuter = rightWing.getChild("right_outer");
    }

    public static LayerDefinition createLayer() {
        MeshDefinition mesh = new MeshDefinition();
        PartDefinition root = mesh.getRoot();

        // The constructor never fetches this part, so it moves only with the root.
        root.addOrReplaceChild("back_crest",
                CubeListBuilder.create()
                        .texOffs(0, 0)
                        .addBox(-8F, -0.6F, 7F, 16F, 12F, 3F),
                PartPose.ZERO);

        PartDefinition leftWing = root.addOrReplaceChild("left_wing",
                CubeListBuilder.create()
                        .texOffs(40, 0)
                        .addBox(-1F, -3F, -1.5F, 26F, 6F, 2F),
                PartPose.offsetAndRotation(7.2F, 2.4F, 9.2F, 0.06F, -0.3F, -0.55F));
        // Arguments are texture u and v, pivot offset relative to the wing bone, width, length and
        // z tilt. The z depth alternates between 0.8 and 1.9 so neighbouring feathers sit in
        // layers, and the tilt falls from 0.42 to 0.02 toward the wing tip.
        addFeather(leftWing, "left_covert_1", 0, 18, 1F, 1.5F, 0.8F, 6F, 14F, 0.42F, false);
        addFeather(leftWing, "left_covert_2", 16, 18, 7F, 1.5F, 1.9F, 6F, 14F, 0.28F, false);
        addFeather(leftWing, "left_covert_3", 32, 18, 13F, 1.5F, 0.8F, 6F, 14F, 0.14F, false);
        addFeather(leftWing, "left_covert_4", 48, 18, 19F, 1.5F, 1.9F, 6F, 14F, 0.02F, false);
        addFeather(leftWing, "left_sec_1", 68, 18, 2F, 3F, 3F, 7F, 20F, 0.48F, false);
        addFeather(leftWing, "left_sec_2", 86, 18, 8F, 3F, 4.1F, 7F, 23F, 0.34F, false);
        addFeather(leftWing, "left_sec_3", 104, 18, 14F, 3F, 3F, 7F, 25F, 0.2F, false);
        addFeather(leftWing, "left_sec_4", 122, 18, 20F, 3F, 4.1F, 7F, 26F, 0.06F, false);

        PartDefinition leftOuter = leftWing.addOrReplaceChild("left_outer",
                CubeListBuilder.create()
                        .texOffs(100, 0)
                        .addBox(-1F, -2.5F, -1F, 32F, 5F, 2F),
                PartPose.offsetAndRotation(24.5F, -0.5F, 2.5F, 0F, -0.1F, 0.75F));
        // Primary feathers hang from the outer bone with a negative tilt that grows outward, from
        // -0.60 to -1.36.
        addFeather(leftOuter, "left_pri_1", 0, 50, 1F, 1.5F, 2F, 7F, 32F, -0.60F, false);
        addFeather(leftOuter, "left_pri_2", 18, 50, 6.5F, 1.5F, 3.1F, 7F, 38F, -0.76F, false);
        addFeather(leftOuter, "left_pri_3", 36, 50, 12F, 1.5F, 2F, 7F, 43F, -0.92F, false);
        addFeather(leftOuter, "left_pri_4", 54, 50, 17.5F, 1.5F, 3.1F, 7F, 46F, -1.06F, false);
        addFeather(leftOuter, "left_pri_5", 72, 50, 23F, 1.5F, 2F, 7F, 42F, -1.20F, false);
        addFeather(leftOuter, "left_pri_6", 90, 50, 28F, 1F, 3.1F, 7F, 35F, -1.36F, false);

        // The box spans x from -25 to 1, the reverse of the left wing's -1 to 25. mirror() flips
        // the texture, and the pose negates the x offset, y rotation and z rotation.
        PartDefinition rightWing = root.addOrReplaceChild("right_wing",
                CubeListBuilder.create()
                        .mirror()
                        .texOffs(40, 0)
                        .addBox(-25F, -3F, -1.5F, 26F, 6F, 2F),
                PartPose.offsetAndRotation(-7.2F, 2.4F, 9.2F, 0.06F, 0.3F, 0.55F));
        addFeather(rightWing, "right_covert_1", 0, 18, -1F, 1.5F, 0.8F, 6F, 14F, -0.42F, true);
        addFeather(rightWing, "right_covert_2", 16, 18, -7F, 1.5F, 1.9F, 6F, 14F, -0.28F, true);
        addFeather(rightWing, "right_covert_3", 32, 18, -13F, 1.5F, 0.8F, 6F, 14F, -0.14F, true);
        addFeather(rightWing, "right_covert_4", 48, 18, -19F, 1.5F, 1.9F, 6F, 14F, -0.02F, true);
        addFeather(rightWing, "right_sec_1", 68, 18, -2F, 3F, 3F, 7F, 20F, -0.48F, true);
        addFeather(rightWing, "right_sec_2", 86, 18, -8F, 3F, 4.1F, 7F, 23F, -0.34F, true);
        addFeather(rightWing, "right_sec_3", 104, 18, -14F, 3F, 3F, 7F, 25F, -0.20F, true);
        addFeather(rightWing, "right_sec_4", 122, 18, -20F, 3F, 4.1F, 7F, 26F, -0.06F, true);

        PartDefinition rightOuter = rightWing.addOrReplaceChild("right_outer",
                CubeListBuilder.create()
                        .mirror()
                        .texOffs(100, 0)
                        .addBox(-31F, -2.5F, -1F, 32F, 5F, 2F),
                PartPose.offsetAndRotation(-24.5F, -0.5F, 2.5F, 0F, 0.1F, -0.75F));
        addFeather(rightOuter, "right_pri_1", 0, 50, -1F, 1.5F, 2F, 7F, 32F, 0.60F, true);
        addFeather(rightOuter, "right_pri_2", 18, 50, -6.5F, 1.5F, 3.1F, 7F, 38F, 0.76F, true);
        addFeather(rightOuter, "right_pri_3", 36, 50, -12F, 1.5F, 2F, 7F, 43F, 0.92F, true);
        addFeather(rightOuter, "right_pri_4", 54, 50, -17.5F, 1.5F, 3.1F, 7F, 46F, 1.06F, true);
        addFeather(rightOuter, "right_pri_5", 72, 50, -23F, 1.5F, 2F, 7F, 42F, 1.20F, true);
        addFeather(rightOuter, "right_pri_6", 90, 50, -28F, 1F, 3.1F, 7F, 35F, 1.36F, true);

        // Every texture offset above assumes this 256 by 256 texture.
        return LayerDefinition.create(mesh, 256, 256);
    }

    /**
     * Each feather is one box, one unit thick, hanging down its full length from the pivot and
     * tilted only about z.
     */
    private static void addFeather(PartDefinition parent, String name, int u, int v, float x, float y, float z,
                                   float width, float length, float zRot, boolean mirror) {
        CubeListBuilder builder = CubeListBuilder.create();
        if (mirror) {
            builder.mirror();
        }
        // A mirrored feather grows toward negative x, so width 6 gives a box from -6 to 0 instead
        // of 0 to 6.
        float boxX = mirror ? -width : 0F;
        builder.texOffs(u, v)
                .addBox(boxX, 0F, 0F, width, length, 1F);
        parent.addOrReplaceChild(name, builder,
                PartPose.offsetAndRotation(x, y, z, 0F, 0F, zRot));
    }

    @Override
    public void setupAnim(CosmeticRenderState state) {
        // The scale is set again on every call, before any rotation is applied.
        root.xScale = MODEL_SCALE;
        root.yScale = MODEL_SCALE;
        root.zScale = MODEL_SCALE;

        float t = state.ageInTicks;
        // The larger of flying and scaled walking, capped at 1. For example, walkSpeed 0.6 with no
        // flying gives 0.51.
        float moveEnergy = Math.min(1.0F, Math.max(state.flyAmount, state.walkSpeed * 0.85F));
        // Stays 0 until walkSpeed passes 0.55 and is clamped to 1. For example, walkSpeed 0.8
        // gives 0.25 × 2.2 = 0.55.
        float sprintSpread = Math.max(0F, Math.min(1F, (state.walkSpeed - 0.55F) * 2.2F));
        float spreadBack = state.flyAmount * 0.35F;
        // A slow idle wave of amplitude 0.06 plus a faster beat whose amplitude grows with
        // moveEnergy, up to 0.28. The outer segment uses the same waves shifted in phase, so it
        // lags behind the inner bone.
        float flap = (sin(t * 0.08F) * 0.06F) + (sin(t * 0.34F) * (0.28F * moveEnergy));
        float outerFlap = (sin(t * 0.08F - 0.5F) * 0.05F) + (sin(t * 0.34F - 0.65F) * (0.22F * moveEnergy));
        // At rest this is 0.30 ± 0.03. A full sprint with moveEnergy 1 raises it to about 0.78,
        // and crouching reduces it.
        float sweepBackY = 0.30F + 0.12F * moveEnergy + 0.36F * sprintSpread + spreadBack + (cos(t * 0.08F) * 0.03F) - (state.crouchAmount * 0.10F);
        float forward = 0.06F + 0.20F * sprintSpread + state.flyAmount * 0.18F + state.crouchAmount * 0.15F;

        // These assignments replace the rotations posed in createLayer. With no movement, the
        // values here roughly match those poses: x 0.06, z about -0.55.
        leftWing.xRot = forward;
        leftWing.yRot = -sweepBackY;
        leftWing.zRot = -0.55F + flap + state.crouchAmount * 0.12F;
        leftOuter.yRot = -0.10F - 0.14F * sprintSpread;
        leftOuter.zRot = 0.75F + outerFlap;

        // The right side keeps the same x tilt but negates the yaw, the flap terms and the base
        // angles, so both wings move symmetrically.
        rightWing.xRot = forward;
        rightWing.yRot = sweepBackY;
        rightWing.zRot = 0.55F - flap - state.crouchAmount * 0.12F;
        rightOuter.yRot = 0.10F + 0.14F * sprintSpread;
        rightOuter.zRot = -0.75F - outerFlap;
    }
}
