/*
 * Builds and animates a pair of four-segment tails that hang from the waist, one on each side.
 * createLayer defines each tail as a chain of nested parts, and the constructor fetches that same
 * chain by name, so names and nesting must stay in step. Each frame, setupAnim scales the model to
 * a quarter and sets every segment's pitch and yaw from age, walk position, walk speed and crouch,
 * swinging around the pose the layer was built with.
 */
package com.example.client.cosmetic.model.waist;

import com.example.client.cosmetic.CosmeticRenderState;
import com.example.client.cosmetic.model.CosmeticModel;

import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeDeformation;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.client.model.geom.builders.PartDefinition;

public class NekomataTailsModel extends CosmeticModel {
    /**
     * Applied to root each frame, so child offsets shrink too: the tail base at 42 down and 8.4
     * back ends up at 10.5 and 2.1.
     */
    private static final float MODEL_SCALE = 0.25F;

    private final ModelPart root;
    private final ModelPart left1;
    private final ModelPart left2;
    private final ModelPart left3;
    private final ModelPart left4;
    private final ModelPart right1;
    private final ModelPart right2;
    private final ModelPart right3;
    private final ModelPart right4;

    public NekomataTailsModel(ModelPart root) {
        super(root);
        this.root = root;
        // Each segment is looked up under its parent, not under root, matching the nesting built
        // in createLayer.
        this.left1 = root.getChild("left1");
        this.left2 = left1.getChild("left2");
        this.left3 = left2.getChild("left3");
        this.left4 = left3.getChild("left4");
        this.right1 = root.getChild("right1");
        this.right2 = right1.getChild("right2");
        this.right3 = right2.getChild("right3");
        this.right4 = right3.getChild("right4");
    }

    public static LayerDefinition createLayer() {
        MeshDefinition mesh = new MeshDefinition();
        PartDefinition root = mesh.getRoot();

        // Each segment extends along +z from its pivot, and each child pivot sits short of its
        // parent's length (11.2 of 12, 12.2 of 13), so the joints overlap; the middle two segments
        // are inflated by 0.2 and 0.3.
        PartDefinition left1 = root.addOrReplaceChild("left1", CubeListBuilder.create()
                .texOffs(0, 0).addBox(-2F, -2F, 0F, 4F, 4F, 12F), PartPose.offsetAndRotation(2F, 42F, 8.4F, -0.32F, 0.28F, 0F));
        PartDefinition left2 = left1.addOrReplaceChild("left2", CubeListBuilder.create()
                .texOffs(40, 0).addBox(-2F, -2F, 0F, 4F, 4F, 13F, new CubeDeformation(0.2F)), PartPose.offsetAndRotation(0F, 0F, 11.2F, 0.34F, 0.14F, 0F));
        PartDefinition left3 = left2.addOrReplaceChild("left3", CubeListBuilder.create()
                .texOffs(80, 0).addBox(-2F, -2F, 0F, 4F, 4F, 13F, new CubeDeformation(0.3F)), PartPose.offsetAndRotation(0F, 0F, 12.2F, 0.4F, -0.06F, 0F));
        left3.addOrReplaceChild("left4", CubeListBuilder.create()
                .texOffs(120, 0).addBox(-2F, -2F, 0F, 4F, 4F, 11F), PartPose.offsetAndRotation(0F, 0F, 12.2F, 0.36F, -0.1F, 0F));

        // The right tail mirrors the left: its x offset and every yaw are negated, and it uses
        // mirrored UVs from texture row v 32.
        PartDefinition right1 = root.addOrReplaceChild("right1", CubeListBuilder.create()
                .texOffs(0, 32).mirror().addBox(-2F, -2F, 0F, 4F, 4F, 12F), PartPose.offsetAndRotation(-2F, 42F, 8.4F, -0.32F, -0.28F, 0F));
        PartDefinition right2 = right1.addOrReplaceChild("right2", CubeListBuilder.create()
                .texOffs(40, 32).mirror().addBox(-2F, -2F, 0F, 4F, 4F, 13F, new CubeDeformation(0.2F)), PartPose.offsetAndRotation(0F, 0F, 11.2F, 0.34F, -0.14F, 0F));
        PartDefinition right3 = right2.addOrReplaceChild("right3", CubeListBuilder.create()
                .texOffs(80, 32).mirror().addBox(-2F, -2F, 0F, 4F, 4F, 13F, new CubeDeformation(0.3F)), PartPose.offsetAndRotation(0F, 0F, 12.2F, 0.4F, 0.06F, 0F));
        right3.addOrReplaceChild("right4", CubeListBuilder.create()
                .texOffs(120, 32).mirror().addBox(-2F, -2F, 0F, 4F, 4F, 11F), PartPose.offsetAndRotation(0F, 0F, 12.2F, 0.36F, 0.1F, 0F));

        // The left tail's boxes sit at v 0 and the right's at v 32, spaced 40 apart in u.
        return LayerDefinition.create(mesh, 256, 256);
    }

    @Override
    public void setupAnim(CosmeticRenderState state) {
        resetPose();
        root.xScale = MODEL_SCALE;
        root.yScale = MODEL_SCALE;
        root.zScale = MODEL_SCALE;

        float time = state.ageInTicks;
        // Capped so fast movement cannot overswing: at walkSpeed 2 the tip's walk term is limited
        // to 0.24 × 1.2 = 0.288 rad.
        float walkScale = Math.min(state.walkSpeed, 1.2F);
        float crouchAmount = state.crouchAmount;

        // 两条尾巴相位相差半周，以相同节奏摆动。
        float leftPhase = time * 0.09F;
        // One idle cycle takes 2π / 0.09, about 70 ticks.
        float rightPhase = time * 0.09F + (float) Math.PI;
        // The walk sway uses the same half-cycle offset, driven by walk position instead of time.
        float walkLeftPhase = state.walkPos * 0.72F;
        float walkRightPhase = state.walkPos * 0.72F + (float) Math.PI;

        // Only the base segment reacts to crouch, and its children inherit the tilt: at
        // crouchAmount 1 and a zero sine, left1.xRot = -0.32 - 0.25 = -0.57. The constant terms
        // equal the rest angles from createLayer.
        left1.xRot = -0.32F - crouchAmount * 0.25F + sin(leftPhase) * 0.05F;
        left1.yRot = 0.28F + sin(leftPhase) * 0.09F + sin(walkLeftPhase) * 0.14F * walkScale;
        // Each further segment lags another 0.6 rad and swings wider (idle yaw 0.09 up to 0.18,
        // walk yaw 0.14 up to 0.24), so the wave travels toward the tip.
        left2.xRot = 0.34F + sin(leftPhase - 0.6F) * 0.06F;
        left2.yRot = 0.14F + sin(leftPhase - 0.6F) * 0.13F + sin(walkLeftPhase - 0.6F) * 0.18F * walkScale;
        left3.xRot = 0.4F + sin(leftPhase - 1.2F) * 0.07F;
        left3.yRot = -0.06F + sin(leftPhase - 1.2F) * 0.16F + sin(walkLeftPhase - 1.2F) * 0.22F * walkScale;
        left4.xRot = 0.36F + sin(leftPhase - 1.8F) * 0.08F;
        left4.yRot = -0.1F + sin(leftPhase - 1.8F) * 0.18F + sin(walkLeftPhase - 1.8F) * 0.24F * walkScale;

        // Uses the same formulas as the left, with mirrored yaw constants and the opposite phase.
        right1.xRot = -0.32F - crouchAmount * 0.25F + sin(rightPhase) * 0.05F;
        right1.yRot = -0.28F + sin(rightPhase) * 0.09F + sin(walkRightPhase) * 0.14F * walkScale;
        right2.xRot = 0.34F + sin(rightPhase - 0.6F) * 0.06F;
        right2.yRot = -0.14F + sin(rightPhase - 0.6F) * 0.13F + sin(walkRightPhase - 0.6F) * 0.18F * walkScale;
        right3.xRot = 0.4F + sin(rightPhase - 1.2F) * 0.07F;
        right3.yRot = 0.06F + sin(rightPhase - 1.2F) * 0.16F + sin(walkRightPhase - 1.2F) * 0.22F * walkScale;
        right4.xRot = 0.36F + sin(rightPhase - 1.8F) * 0.08F;
        right4.yRot = 0.1F + sin(rightPhase - 1.8F) * 0.18F + sin(walkRightPhase - 1.8F) * 0.24F * walkScale;
    }
}
