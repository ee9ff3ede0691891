/*
 * Builds and poses a glove cosmetic for one arm. createLayer hangs six boxes under an empty "hd"
 * group on a 256 by 256 texture. The constructor looks up three of those parts by the same names,
 * so the names in both places must stay in step. Each frame, setupAnim moves the root onto the
 * left or right arm. It also shrinks hd to a quarter size, because the mesh is laid out at four
 * times the size it is drawn at. Finally it mirrors the buckle to the outer side and stretches the
 * knuckle pad with the attack swing.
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

public class CombatGlovesModel extends CosmeticModel {
    private final ModelPart root;
    private final ModelPart hd;
    private final ModelPart outerBuckle;
    private final ModelPart knucklePad;

    /**
     * Keeps the parts that setupAnim writes every frame, so root must be a part baked from the
     * definition in createLayer.
     */
    public CombatGlovesModel(ModelPart root) {
        super(root);
        this.root = root;
        this.hd = root.getChild("hd");
        this.outerBuckle = this.hd.getChild("outerBuckle");
        this.knucklePad = this.hd.getChild("knucklePad");
    }

    public static LayerDefinition createLayer() {
        MeshDefinition meshdefinition = new MeshDefinition();
        PartDefinition root = meshdefinition.getRoot();
        // hd has no cubes of its own and is placed at the origin, so one scale on it shrinks every
        // glove piece together about that point.
        PartDefinition hd = root.addOrReplaceChild("hd", CubeListBuilder.create(), PartPose.ZERO);
        hd.addOrReplaceChild(
                "wristSleeve",
                CubeListBuilder.create()
                        .texOffs(0, 0)
                        .addBox(-8.0F, 22.0F, -8.0F, 16.0F, 10.0F, 16.0F, new CubeDeformation(0.65F)),
                PartPose.ZERO
        );
        hd.addOrReplaceChild(
                "goldStrap",
                CubeListBuilder.create()
                        .texOffs(0, 30)
                        .addBox(-8.0F, 24.0F, -8.0F, 16.0F, 4.0F, 16.0F, new CubeDeformation(0.95F)),
                PartPose.ZERO
        );
        // The -9 offset puts the buckle just past the sleeve's half width of 8. setupAnim
        // overwrites this x every frame to pick the side.
        hd.addOrReplaceChild(
                "outerBuckle",
                CubeListBuilder.create()
                        .texOffs(80, 0)
                        .addBox(-1.0F, 24.0F, -3.0F, 2.0F, 4.0F, 6.0F),
                PartPose.offset(-9.0F, 0.0F, 0.0F)
        );
        hd.addOrReplaceChild(
                "palmBody",
                CubeListBuilder.create()
                        .texOffs(0, 54)
                        .addBox(-8.0F, 31.0F, -8.0F, 16.0F, 6.0F, 16.0F, new CubeDeformation(0.85F)),
                PartPose.ZERO
        );
        // The knuckle pad overlaps palmBody for y 33 to 37, and it carries the largest inflation
        // (1.25 against 0.85), so it shows outside the palm.
        hd.addOrReplaceChild(
                "knucklePad",
                CubeListBuilder.create()
                        .texOffs(0, 80)
                        .addBox(-8.0F, 33.0F, -8.0F, 16.0F, 4.0F, 16.0F, new CubeDeformation(1.25F)),
                PartPose.ZERO
        );
        hd.addOrReplaceChild(
                "thumbGuard",
                CubeListBuilder.create()
                        .texOffs(80, 16)
                        .addBox(-3.0F, 30.0F, -9.8F, 6.0F, 6.0F, 3.0F, new CubeDeformation(0.2F)),
                PartPose.ZERO
        );
        return LayerDefinition.create(meshdefinition, 256, 256);
    }

    @Override
    public void setupAnim(CosmeticRenderState state) {
        resetPose();
        // The root is shifted toward the arm's centre, with a smaller shift for slim arms. For
        // example, a slim left arm gives 0.5 and a wide right arm gives -1.0.
        float armCenterX = state.isLeftPart ? (state.isSlimArms ? 0.5F : 1.0F) : (state.isSlimArms ? -0.5F : -1.0F);
        this.root.x = armCenterX;
        // Slim arms are narrower, so the whole cosmetic is squeezed to 78 percent width on x only.
        this.root.xScale = state.isSlimArms ? 0.78F : 1.0F;

        // The glove mesh is built at four times arm size and scaled down here
        float gloveScale = 0.25F;
        // Scaling about hd's origin maps mesh units to arm units. For example, the wrist sleeve's
        // y range of 22 to 32 ends up at 5.5 to 8.
        this.hd.xScale = gloveScale;
        this.hd.yScale = gloveScale;
        this.hd.zScale = gloveScale;

        float outerDir = state.isLeftPart ? 1.0F : -1.0F;
        // The sign follows the arm, so the buckle sits at +9 on the left and -9 on the right. In
        // arm units that is 2.25 from centre after the quarter scale.
        this.outerBuckle.x = outerDir * 9.0F;

        float swing = sin(state.attackSwing * (float) Math.PI);
        // The pad's height grows with swing; a swing value of 1 gives a yScale of 1.08.
        this.knucklePad.yScale = 1.0F + swing * 0.08F;
    }
}
