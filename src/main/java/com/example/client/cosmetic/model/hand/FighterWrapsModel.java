/*
 * Models cloth hand wraps for one arm. Four fixed bands sit on the root, and a knot on the outer
 * side carries two loose ends built as nested parts: end A has three segments and end B has two.
 * Because each segment is a child of the one before, every rotation set in setupAnim adds to its
 * parent's, so the ends curl more toward their tips. setupAnim folds walking, flying and attack
 * swing into one energy value. Energy drives both a steady lean and the size and rate of a
 * time-based flutter whose phase lags further down each end.
 */
package com.example.client.cosmetic.model.hand;

import com.example.client.cosmetic.CosmeticRenderState;
import com.example.client.cosmetic.model.CosmeticModel;

import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeDeformation;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.client.model.geom.builders.PartDefinition;

public class FighterWrapsModel extends CosmeticModel {
    private final ModelPart root;
    private final ModelPart knot;
    private final ModelPart segA1;
    private final ModelPart segA2;
    private final ModelPart segA3;
    private final ModelPart segB1;
    private final ModelPart segB2;

    /**
     * The lookups follow the nesting built in createLayer: segA2 is found under segA1 rather than
     * under knot, so a change to the hierarchy there must be matched here.
     */
    public FighterWrapsModel(ModelPart root) {
        super(root);
        this.root = root;
        this.knot = root.getChild("knot");
        this.segA1 = this.knot.getChild("segA1");
        this.segA2 = this.segA1.getChild("segA2");
        this.segA3 = this.segA2.getChild("segA3");
        this.segB1 = this.knot.getChild("segB1");
        this.segB2 = this.segB1.getChild("segB2");
    }

    public static LayerDefinition createLayer() {
        MeshDefinition meshdefinition = new MeshDefinition();
        PartDefinition root = meshdefinition.getRoot();
        root.addOrReplaceChild(
                "forearmWrap",
                CubeListBuilder.create()
                        .texOffs(0, 0)
                        .addBox(-2.0F, 5.0F, -2.0F, 4.0F, 2.0F, 4.0F, new CubeDeformation(0.2F)),
                PartPose.ZERO
        );
        root.addOrReplaceChild(
                "wristWrap",
                CubeListBuilder.create()
                        .texOffs(0, 8)
                        .addBox(-2.0F, 6.6F, -2.0F, 4.0F, 2.0F, 4.0F, new CubeDeformation(0.3F)),
                PartPose.ZERO
        );
        root.addOrReplaceChild(
                "knuckleWrap",
                CubeListBuilder.create()
                        .texOffs(0, 16)
                        .addBox(-2.0F, 8.2F, -2.0F, 4.0F, 1.0F, 4.0F, new CubeDeformation(0.36F)),
                PartPose.ZERO
        );
        root.addOrReplaceChild(
                "thumbStrap",
                CubeListBuilder.create()
                        .texOffs(20, 0)
                        .addBox(-0.5F, 7.8F, -2.42F, 1.0F, 2.0F, 1.0F, new CubeDeformation(0.05F)),
                PartPose.ZERO
        );

        // The knot starts at -2.35, just outside the bands' half width of 2 plus their inflation.
        // setupAnim resets its x to the outer side each frame.
        PartDefinition knot = root.addOrReplaceChild(
                "knot",
                CubeListBuilder.create()
                        .texOffs(20, 6)
                        .addBox(-0.5F, -0.5F, -0.5F, 1.0F, 1.0F, 1.0F, new CubeDeformation(0.15F)),
                PartPose.offset(-2.35F, 7.2F, 0.0F)
        );
        PartDefinition segA1 = knot.addOrReplaceChild(
                "segA1",
                CubeListBuilder.create().texOffs(20, 10).addBox(-0.5F, 0.0F, -0.5F, 1.0F, 2.0F, 1.0F),
                PartPose.offset(0.0F, 0.3F, 0.25F)
        );
        // The 1.85 step is shorter than the 2-tall segment, so neighbouring segments overlap a
        // little and no gap opens when they bend.
        PartDefinition segA2 = segA1.addOrReplaceChild(
                "segA2",
                CubeListBuilder.create().texOffs(20, 14).addBox(-0.5F, 0.0F, -0.5F, 1.0F, 2.0F, 1.0F),
                PartPose.offset(0.0F, 1.85F, 0.0F)
        );
        segA2.addOrReplaceChild(
                "segA3",
                CubeListBuilder.create().texOffs(20, 18).addBox(-0.5F, 0.0F, -0.5F, 1.0F, 2.0F, 1.0F),
                PartPose.offset(0.0F, 1.85F, 0.0F)
        );
        PartDefinition segB1 = knot.addOrReplaceChild(
                "segB1",
                CubeListBuilder.create().texOffs(26, 10).addBox(-0.5F, 0.0F, -0.5F, 1.0F, 2.0F, 1.0F),
                PartPose.offset(0.0F, 0.3F, -0.35F)
        );
        // segB2 is only 1 tall, which makes end B shorter than end A.
        segB1.addOrReplaceChild(
                "segB2",
                CubeListBuilder.create().texOffs(26, 14).addBox(-0.5F, 0.0F, -0.5F, 1.0F, 1.0F, 1.0F),
                PartPose.offset(0.0F, 1.85F, 0.0F)
        );

        return LayerDefinition.create(meshdefinition, 64, 64);
    }

    @Override
    public void setupAnim(CosmeticRenderState state) {
        resetPose();
        // The root is shifted toward the arm's centre, by 0.5 for slim arms and 1.0 for wide ones,
        // with the sign following the side.
        float armCenterX = state.isLeftPart ? (state.isSlimArms ? 0.5F : 1.0F) : (state.isSlimArms ? -0.5F : -1.0F);
        this.root.x = armCenterX;
        this.root.xScale = state.isSlimArms ? 0.78F : 1.0F;

        float outerDir = state.isLeftPart ? 1.0F : -1.0F;
        // outerDir is +1 on the left arm and -1 on the right, so the knot always lands on the
        // outer side of the arm.
        this.knot.x = outerDir * 2.35F;

        float time = state.ageInTicks;
        // Movement, flight and attacks make the loose ends flutter harder
        float energy = Math.min(1.3F, state.walkSpeed + state.flyAmount * 0.9F + state.attackSwing * 1.4F);
        // For example, walkSpeed 0.5 with no flight or swing gives an energy of 0.5, a breeze of
        // 0.24 and a speed of 0.305. At the 1.3 cap, breeze peaks at 0.496 and speed at 0.505.
        float breeze = 0.08F + energy * 0.32F;
        float speed = 0.18F + energy * 0.25F;
        // swingWhip adds an extra forward kick on xRot during an attack and is weighted less on
        // each lower segment (0.6, 0.45, 0.3).
        float swingWhip = sin(state.attackSwing * (float) Math.PI) * 0.85F;

        // The outerDir term leans the end away from the arm, more so with energy, while the sin
        // term adds a flutter whose size scales with breeze.
        this.segA1.zRot = outerDir * (0.2F + energy * 0.12F) + sin(time * speed) * breeze * 0.45F;
        this.segA1.xRot = 0.18F + energy * 0.35F + swingWhip * 0.6F + cos(time * speed * 0.8F) * breeze * 0.35F;

        // The phase offsets of -0.9 and -1.8 delay each lower segment, so the wave travels down
        // the end. The flutter weights also grow toward the tip (0.45, 0.75, 0.95).
        this.segA2.zRot = outerDir * 0.08F + sin(time * speed - 0.9F) * breeze * 0.75F;
        this.segA2.xRot = 0.15F + energy * 0.28F + swingWhip * 0.45F + cos(time * speed * 0.8F - 0.9F) * breeze * 0.55F;

        // The tip has no lean of its own and no energy term; it inherits the lean from segA1 and
        // segA2 through nesting.
        this.segA3.zRot = sin(time * speed - 1.8F) * breeze * 0.95F;
        this.segA3.xRot = 0.12F + swingWhip * 0.3F + cos(time * speed * 0.8F - 1.8F) * breeze * 0.75F;

        // End B uses a +1.1 phase, and its xRot runs at 0.85 of the rate instead of 0.8, so the
        // two ends do not move in step.
        this.segB1.zRot = outerDir * (0.28F + energy * 0.1F) + sin(time * speed + 1.1F) * breeze * 0.5F;
        this.segB1.xRot = -0.1F + energy * 0.28F + swingWhip * 0.5F + cos(time * speed * 0.85F + 1.1F) * breeze * 0.4F;

        this.segB2.zRot = sin(time * speed + 0.2F) * breeze * 0.85F;
        this.segB2.xRot = 0.14F + cos(time * speed * 0.85F + 0.2F) * breeze * 0.65F;
    }
}
