/*
 * Builds and animates a leg-wrap cosmetic. createLayer defines shin, knee and ankle wraps and a
 * knot with two hanging tie tails, and the constructor looks up the knot and tails by the names
 * given there. Each frame, setupAnim first restores the baked rest pose. It then moves the knot to
 * the outer side of the leg being drawn and swings the tails from the state's walk speed and age.
 * One layer serves both legs, and the sign taken from isLeftPart mirrors the knot position and the
 * tail roll.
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

public class ShinobiLegWrapsModel extends CosmeticModel {
    private final ModelPart knot;
    private final ModelPart tieTail1;
    private final ModelPart tieTail2;

    public ShinobiLegWrapsModel(ModelPart root) {
        super(root);
        this.knot = root.getChild("knot");
        // The tails are children of the knot, so they move with it when setupAnim shifts knot.x.
        this.tieTail1 = this.knot.getChild("tieTail1");
        this.tieTail2 = this.knot.getChild("tieTail2");
    }

    public static LayerDefinition createLayer() {
        MeshDefinition mesh = new MeshDefinition();
        PartDefinition root = mesh.getRoot();
        // The wrap, knee and ankle boxes are inflated by different amounts (0.28, 0.42, 0.40), so
        // the two bands stand just proud of the wrap instead of sharing its surface.
        root.addOrReplaceChild("shinWraps", CubeListBuilder.create()
                .texOffs(0, 0)
                .addBox(-2.0F, 5.0F, -2.0F, 4.0F, 6.0F, 4.0F, new CubeDeformation(0.28F)), PartPose.ZERO);
        root.addOrReplaceChild("kneeBand", CubeListBuilder.create()
                .texOffs(0, 10)
                .addBox(-2.0F, 4.8F, -2.0F, 4.0F, 1.0F, 4.0F, new CubeDeformation(0.42F)), PartPose.ZERO);
        root.addOrReplaceChild("ankleBand", CubeListBuilder.create()
                .texOffs(0, 10)
                .addBox(-2.0F, 10.2F, -2.0F, 4.0F, 1.0F, 4.0F, new CubeDeformation(0.40F)), PartPose.ZERO);

        PartDefinition knot = root.addOrReplaceChild("knot", CubeListBuilder.create()
                .texOffs(16, 0)
                .addBox(-0.5F, -0.5F, -0.5F, 1.0F, 1.0F, 1.0F), PartPose.offset(2.5F, 5.3F, 0.0F));
        knot.addOrReplaceChild("tieTail1", CubeListBuilder.create()
                .texOffs(16, 4)
                .addBox(-0.25F, 0.0F, -0.5F, 0.5F, 3.5F, 1.0F), PartPose.offsetAndRotation(0.0F, 0.3F, -0.3F, 0.10F, 0.0F, -0.18F));
        knot.addOrReplaceChild("tieTail2", CubeListBuilder.create()
                .texOffs(16, 4)
                .addBox(-0.25F, 0.0F, -0.5F, 0.5F, 3.5F, 1.0F), PartPose.offsetAndRotation(0.0F, 0.3F, 0.3F, 0.30F, 0.0F, -0.26F));
        return LayerDefinition.create(mesh, 32, 16);
    }

    @Override
    public void setupAnim(CosmeticRenderState state) {
        resetPose();
        float side = state.isLeftPart ? 1.0F : -1.0F;
        // Walk speed is capped at 1.5, so tail 1's pitch tops out at 0.10 + 1.5 * 0.35 = 0.625
        // rad.
        float speed = Math.min(state.walkSpeed, 1.5F);
        // Flutter amplitude grows from 0.04 when standing still to 0.04 + 1.5 * 0.16 = 0.28 at the
        // speed cap.
        float flutter = sin(state.ageInTicks * 0.16F) * (0.04F + speed * 0.16F);

        // Knot sits on the outer side of each leg; its tails swing out to
        // that side and trail back while walking.
        this.knot.x = side * 2.5F;
        // With zero flutter, the left leg (side 1) gets zRot -0.18, the same as the pose in
        // createLayer, and the right leg gets +0.18, its mirror.
        this.tieTail1.zRot = -side * (0.18F + flutter);
        // Tail 2 takes flutter at 0.8 with the opposite sign, so as tail 1 swings further out,
        // tail 2 swings in, and the two spread and close against each other.
        this.tieTail2.zRot = -side * (0.26F - flutter * 0.8F);
        this.tieTail1.xRot = 0.10F + speed * 0.35F;
        this.tieTail2.xRot = 0.30F + speed * 0.30F + flutter * 0.5F;
    }
}
