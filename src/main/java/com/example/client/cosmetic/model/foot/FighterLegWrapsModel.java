/*
 * Builds leg wraps at four times their drawn size on a 256×256 texture, then shrinks the whole
 * part tree to a quarter every frame. Two tie tails hang from the knee band and flutter in
 * opposite directions. Their side and swing come from the render state's side flag, walk speed and
 * age in ticks.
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

public class FighterLegWrapsModel extends CosmeticModel {
    /**
     * Scales the 16-unit-wide boxes down to 4 units, matching the width of the other foot models.
     * Offsets scale too: the shin wrap's y range of 18 to 44 becomes 4.5 to 11.
     */
    private static final float MODEL_SCALE = 0.25F;

    /**
     * Kept so that scale can be set on the root each frame.
     */
    private final ModelPart root;
    private final ModelPart tieTail1;
    private final ModelPart tieTail2;

    public FighterLegWrapsModel(ModelPart root) {
        super(root);
        this.root = root;
        this.tieTail1 = root.getChild("tieTail1");
        this.tieTail2 = root.getChild("tieTail2");
    }

    public static LayerDefinition createLayer() {
        MeshDefinition mesh = new MeshDefinition();
        PartDefinition root = mesh.getRoot();

        root.addOrReplaceChild("shinWraps", CubeListBuilder.create()
                .texOffs(0, 0)
                .addBox(-8.0F, 18.0F, -8.0F, 16.0F, 26.0F, 16.0F, new CubeDeformation(0.75F)), PartPose.ZERO);
        root.addOrReplaceChild("kneeBand", CubeListBuilder.create()
                .texOffs(0, 46)
                .addBox(-8.0F, 17.0F, -8.0F, 16.0F, 4.0F, 16.0F, new CubeDeformation(1.10F)), PartPose.ZERO);
        root.addOrReplaceChild("ankleBand", CubeListBuilder.create()
                .texOffs(0, 46)
                .addBox(-8.0F, 40.0F, -8.0F, 16.0F, 4.0F, 16.0F, new CubeDeformation(1.05F)), PartPose.ZERO);
        root.addOrReplaceChild("toeWrap", CubeListBuilder.create()
                .texOffs(0, 70)
                .addBox(-8.0F, 43.0F, -9.0F, 16.0F, 3.0F, 4.0F, new CubeDeformation(0.35F)), PartPose.ZERO);

        // The two tails share a pivot height but sit at z +0.8 and -0.8 with different tilts.
        // setupAnim replaces their x and zRot every frame.
        root.addOrReplaceChild("tieTail1", CubeListBuilder.create()
                .texOffs(70, 0)
                .addBox(-0.5F, 0.0F, -1.0F, 1.0F, 7.0F, 2.0F), PartPose.offsetAndRotation(8.6F, 19.5F, 0.8F, 0.24F, 0.0F, 0.14F));
        root.addOrReplaceChild("tieTail2", CubeListBuilder.create()
                .texOffs(70, 0)
                .addBox(-0.5F, 0.0F, -1.0F, 1.0F, 7.0F, 2.0F), PartPose.offsetAndRotation(8.6F, 19.5F, -0.8F, -0.18F, 0.0F, 0.20F));
        return LayerDefinition.create(mesh, 256, 256);
    }

    @Override
    public void setupAnim(CosmeticRenderState state) {
        // The reset must come first. It restores the baked pose, which could otherwise undo the
        // scale and tail angles set below.
        resetPose();
        this.root.xScale = MODEL_SCALE;
        this.root.yScale = MODEL_SCALE;
        this.root.zScale = MODEL_SCALE;

        // Left is +1 and right is -1. The tail x offsets and z rotations are mirrored with it.
        float side = state.isLeftPart ? 1.0F : -1.0F;
        // The speed is capped at 1.5, so the flutter amplitude, 0.04 + speed × 0.14, runs from
        // 0.04 when standing to 0.25 at most.
        float speed = Math.min(state.walkSpeed, 1.5F);
        // Sine of age × 0.14 repeats about every 45 ticks.
        float flutter = sin(state.ageInTicks * 0.14F) * (0.04F + speed * 0.14F);

        this.tieTail1.x = side * 8.6F;
        this.tieTail2.x = side * 8.6F;
        this.tieTail1.zRot = side * (0.14F + flutter);
        // The second tail swings against the first at 0.8 of its strength. With a flutter of 0.1
        // on the left, tail1 gets 0.24 and tail2 gets 0.12.
        this.tieTail2.zRot = side * (0.20F - flutter * 0.8F);
    }
}
