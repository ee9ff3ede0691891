/*
 * Builds and animates a tilted halo with gaps in it. createLayer lays out a ring of segments and
 * three loose shards, all under one haloRoot, and setupAnim moves that same hierarchy on every
 * call. The constructor finds parts by the names createLayer gives them, so renaming a part on one
 * side breaks the other. setupAnim rewrites poses from ageInTicks alone, so the base offsets and
 * tilts it adds to must match the ones set in createLayer.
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

public class BrokenHaloModel extends CosmeticModel {

    private static final float MODEL_SCALE = 0.25f;
    /**
     * The build pose and the bob in setupAnim share this value. Because root is scaled to 0.25,
     * -42.5 places the halo about -10.6 units on y in root space.
     */
    private static final float BASE_Y = -42.5f;

    private final ModelPart root;
    private final ModelPart haloRoot;
    private final ModelPart shard0;
    private final ModelPart shard1;
    private final ModelPart shard2;

    public BrokenHaloModel(ModelPart root) {
        super(root);
        this.root = root;
        this.haloRoot = root.getChild("haloRoot");
        this.shard0 = haloRoot.getChild("shard_0");
        this.shard1 = haloRoot.getChild("shard_1");
        this.shard2 = haloRoot.getChild("shard_2");
    }

    public static LayerDefinition createLayer() {
        MeshDefinition mesh = new MeshDefinition();
        PartDefinition root = mesh.getRoot();
        PartDefinition brokenRoot = root.addOrReplaceChild("haloRoot", CubeListBuilder.create(),
                PartPose.offsetAndRotation(0f, BASE_Y, 0f, 0.22f, 0f, -0.26f));

        // There are eight slots 45 degrees apart. Skipping 2 and 6 leaves six segments and two
        // empty gaps in the ring.
        for (int i = 0; i < 8; i++) {
            if (i == 2 || i == 6) continue;
            float angle = (float) (Math.PI * i / 4.0);
            // Odd slots sit 0.06 higher. For example, i = 3 gives hRise 0.06 and an angle of 3π/4,
            // about 135 degrees.
            float hRise = (i % 2) * 0.06f;
            // Slots 3 and 5 get a single 12-wide box with an extra roll or pitch, instead of the
            // two-box, 16-wide segment the other slots use.
            if (i == 3) {
                brokenRoot.addOrReplaceChild("seg_3", CubeListBuilder.create()
                        .texOffs(0, 8).addBox(-6f, 1.5f + hRise, 17f, 12f, 2f, 2f),
                        PartPose.offsetAndRotation(0f, 0f, 0f, 0f, angle, 0.24f));
            } else if (i == 5) {
                brokenRoot.addOrReplaceChild("seg_5", CubeListBuilder.create()
                        .texOffs(0, 8).addBox(-6f, 1f + hRise, 17f, 12f, 2f, 2f),
                        PartPose.offsetAndRotation(0f, 0f, 0f, -0.18f, angle, 0f));
            } else {
                brokenRoot.addOrReplaceChild("seg_" + i, CubeListBuilder.create()
                        .texOffs(0, 0).addBox(-8f, -1f + hRise, 17f, 16f, 2f, 2f)
                        .texOffs(0, 16).addBox(-7f, -0.5f + hRise, 15f, 14f, 1f, 2f),
                        PartPose.rotation(0f, angle, 0f));
            }
        }

        // The shards hang off brokenRoot, so they share its spin and tilt. Their y offsets here
        // are the centres that setupAnim oscillates around.
        brokenRoot.addOrReplaceChild("shard_0", CubeListBuilder.create()
                .texOffs(0, 24).addBox(-2f, -1f, -1f, 4f, 2f, 2f),
                PartPose.offsetAndRotation(17.5f, 2f, 2f, 0.4f, 0.6f, -0.3f));
        brokenRoot.addOrReplaceChild("shard_1", CubeListBuilder.create()
                .texOffs(0, 24).addBox(-2f, -1f, -1f, 4f, 2f, 2f),
                PartPose.offsetAndRotation(-17f, -2.5f, -3f, -0.3f, 0.2f, 0.5f));
        brokenRoot.addOrReplaceChild("shard_2", CubeListBuilder.create()
                .texOffs(0, 24).addBox(-2f, -1f, -1f, 4f, 2f, 2f),
                PartPose.offsetAndRotation(-14f, 3.5f, 7f, 0.2f, -0.5f, -0.4f));

        return LayerDefinition.create(mesh, 256, 256);
    }

    @Override
    public void setupAnim(CosmeticRenderState s) {
        // The scale is applied again on every call rather than being baked into the layer.
        root.xScale = MODEL_SCALE;
        root.yScale = MODEL_SCALE;
        root.zScale = MODEL_SCALE;
        float t = s.ageInTicks;
        haloRoot.y = BASE_Y + sin(t * 0.06f) * 1.2f;
        // Yaw grows without bound as age increases. At 0.025 rad per tick, a full turn takes about
        // 251 ticks.
        haloRoot.yRot = t * 0.025f;
        // Pitch and roll oscillate around 0.22 and -0.26, the same tilt createLayer sets, so the
        // rest pose and the animated pose agree.
        haloRoot.xRot = 0.22f + sin(t * 0.04f) * 0.04f;
        haloRoot.zRot = -0.26f + cos(t * 0.035f) * 0.04f;
        // Each shard uses its own rate and phase, so the three bob out of step with each other.
        shard0.y = 2f + sin(t * 0.11f) * 1.1f;
        shard1.y = -2.5f + cos(t * 0.09f) * 1.2f;
        shard2.y = 3.5f + sin(t * 0.13f + 1.5f) * 1.0f;
    }
}
