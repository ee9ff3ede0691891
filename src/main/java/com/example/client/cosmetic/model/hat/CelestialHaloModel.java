/*
 * Builds and animates a complete, spinning halo. createLayer places eight segments around haloRoot
 * and adds ornaments to every other one, and setupAnim scales the root and moves haloRoot based on
 * age and walking state. The constructor only looks up haloRoot, because the segments and
 * ornaments move with it as children.
 */
package com.example.client.cosmetic.model.hat;

import com.example.client.cosmetic.CosmeticRenderState;
import com.example.client.cosmetic.model.CosmeticModel;

import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.client.model.geom.builders.PartDefinition;

public class CelestialHaloModel extends CosmeticModel {

    private static final float MODEL_SCALE = 0.25f;
    /**
     * Together with the π/4 step in createLayer, eight segments cover the full circle. Changing
     * one without the other leaves gaps or overlaps.
     */
    private static final int SEGMENT_COUNT = 8;
    private static final float BASE_Y = -42f;

    private final ModelPart root;
    private final ModelPart haloRoot;

    public CelestialHaloModel(ModelPart root) {
        super(root);
        this.root = root;
        this.haloRoot = root.getChild("haloRoot");
    }

    public static LayerDefinition createLayer() {
        MeshDefinition mesh = new MeshDefinition();
        PartDefinition root = mesh.getRoot();
        PartDefinition halo = root.addOrReplaceChild("haloRoot", CubeListBuilder.create(),
                PartPose.offset(0f, BASE_Y, 0f));

        for (int i = 0; i < SEGMENT_COUNT; i++) {
            float angle = (float) (Math.PI * i / 4.0);
            // Ornaments are only added on even indices, where this value is zero, so only the bare
            // odd segments are lifted.
            float hOffset = (i % 2) * 0.06f;
            PartDefinition seg = halo.addOrReplaceChild("seg_" + i, CubeListBuilder.create()
                    .texOffs(0, 0).addBox(-8f, -1f + hOffset, 17f, 16f, 2f, 2f)
                    .texOffs(0, 8).addBox(-7f, -0.5f + hOffset, 15f, 14f, 1f, 2f),
                    PartPose.rotation(0f, angle, 0f));

            // Ornaments are children of seg, so they inherit its yaw. The π/4 roll turns each
            // square-faced box into a diamond.
            if (i % 2 == 0) {
                seg.addOrReplaceChild("finial_" + i, CubeListBuilder.create()
                        .texOffs(0, 16).addBox(-2f, -2f, 19.2f, 4f, 4f, 2f),
                        PartPose.offsetAndRotation(0f, hOffset, 0f, 0f, 0f, (float) (Math.PI / 4.0)));
                seg.addOrReplaceChild("starlet_" + i, CubeListBuilder.create()
                        .texOffs(16, 16).addBox(-1f, -1f, 12f, 2f, 2f, 2f),
                        PartPose.offsetAndRotation(0f, -1.5f + hOffset, 0f, 0f, 0f, (float) (Math.PI / 4.0)));
            }
        }
        return LayerDefinition.create(mesh, 256, 256);
    }

    @Override
    public void setupAnim(CosmeticRenderState s) {
        root.xScale = MODEL_SCALE;
        root.yScale = MODEL_SCALE;
        root.zScale = MODEL_SCALE;
        float t = s.ageInTicks;
        // The walk term is multiplied by walkSpeed, so it drops to zero when walkSpeed is zero,
        // leaving only the age-driven bob.
        haloRoot.y = BASE_Y + sin(t * 0.08f) * 1.4f + sin(s.walkPos * 0.6662f) * 0.5f * s.walkSpeed;
        // Spins at 0.045 rad per tick, which is about 140 ticks per full turn.
        haloRoot.yRot = t * 0.045f;
        // The layer pose has no tilt, so this 0.05 base pitch only appears once setupAnim runs.
        haloRoot.xRot = 0.05f + sin(t * 0.05f) * 0.035f;
        haloRoot.zRot = cos(t * 0.04f) * 0.03f;
    }
}
