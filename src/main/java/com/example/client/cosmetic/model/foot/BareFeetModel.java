/*
 * Builds a bare-foot mesh from a heel block, a forefoot slab, a tilted instep and two groups of
 * five toes. The second toe group is a mirror of the first across X. One baked mesh serves both
 * feet: setupAnim uses the render state's side flag to show only the toe group for the foot being
 * drawn.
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

public class BareFeetModel extends CosmeticModel {
    private final ModelPart rightToes;
    private final ModelPart leftToes;

    /**
     * The child names looked up here must match the names registered in createLayer.
     */
    public BareFeetModel(ModelPart root) {
        super(root);
        this.rightToes = root.getChild("rightToes");
        this.leftToes = root.getChild("leftToes");
    }

    public static LayerDefinition createLayer() {
        MeshDefinition mesh = new MeshDefinition();
        PartDefinition root = mesh.getRoot();
        root.addOrReplaceChild("ankleHeel", CubeListBuilder.create()
                .texOffs(0, 0)
                .addBox(-2.1F, 10.0F, -1.1F, 4.2F, 2.0F, 3.2F, new CubeDeformation(0.02F)), PartPose.ZERO);
        root.addOrReplaceChild("forefoot", CubeListBuilder.create()
                .texOffs(0, 8)
                .addBox(-2.05F, 10.95F, -3.2F, 4.1F, 1.05F, 2.2F), PartPose.ZERO);
        // The instep pivots at (0, 10.35, -0.75) and is tilted 20 degrees about X, so it slopes
        // down toward the toes.
        root.addOrReplaceChild("instepArch", CubeListBuilder.create()
                .texOffs(0, 0)
                .addBox(-1.98F, 0.0F, -2.4F, 3.96F, 0.8F, 2.4F), PartPose.offsetAndRotation(0.0F, 10.35F, -0.75F, (float) Math.toRadians(20.0D), 0.0F, 0.0F));

        // Empty group parts that only hold toes, so that a whole set can be hidden at once.
        PartDefinition rightToes = root.addOrReplaceChild("rightToes", CubeListBuilder.create(), PartPose.ZERO);
        addFiveToes(rightToes, false);

        PartDefinition leftToes = root.addOrReplaceChild("leftToes", CubeListBuilder.create(), PartPose.ZERO);
        addFiveToes(leftToes, true);
        return LayerDefinition.create(mesh, 32, 32);
    }

    /**
     * Toes run from big toe to pinky. Each is narrower, shorter and less far forward than the
     * last, and all end at z -3.15, just behind the forefoot's front face at -3.2.
     */
    private static void addFiveToes(PartDefinition parent, boolean mirrorX) {
        addToe(parent, "big_toe", 1.05F, 2.02F, 1.02F, -4.45F, -3.15F, mirrorX);
        addToe(parent, "toe_2", 0.23F, 1.03F, 0.94F, -4.35F, -3.15F, mirrorX);
        addToe(parent, "toe_3", -0.55F, 0.21F, 0.88F, -4.20F, -3.15F, mirrorX);
        addToe(parent, "toe_4", -1.30F, -0.57F, 0.82F, -4.05F, -3.15F, mirrorX);
        addToe(parent, "pinky_toe", -2.02F, -1.32F, 0.76F, -3.86F, -3.15F, mirrorX);
    }

    /**
     * Callers must pass fromX < toX and fromZ < toZ, or width and depth come out negative.
     */
    private static void addToe(PartDefinition parent, String name, float fromX, float toX, float height, float fromZ, float toZ, boolean mirrorX) {
        // Mirroring flips the toe's X span across the foot's center line
        float minX = mirrorX ? -toX : fromX;
        float width = toX - fromX;
        float depth = toZ - fromZ;
        // The box top is 12 minus height, so every toe rests on the sole plane at y 12, where the
        // heel block ends. For big_toe that is 10.98 to 12.
        parent.addOrReplaceChild(name, CubeListBuilder.create()
                .texOffs(16, 0)
                .addBox(minX, 12.0F - height, fromZ, width, height, depth), PartPose.ZERO);
    }

    @Override
    public void setupAnim(CosmeticRenderState state) {
        // The base setup runs first so that visibility is set on a freshly reset pose.
        super.setupAnim(state);
        this.rightToes.visible = !state.isLeftPart;
        this.leftToes.visible = state.isLeftPart;
    }
}
