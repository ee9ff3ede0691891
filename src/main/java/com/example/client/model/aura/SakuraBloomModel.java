package com.example.client.model.aura;

import net.minecraft.client.model.Model;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeDeformation;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.client.model.geom.builders.PartDefinition;
import net.minecraft.client.renderer.rendertype.RenderTypes;

/**
 * Entity model for the Sakura Bloom ground flower.
 *
 * <p>A five-petal blossom lying flat, about 6 px across. {@link #setupAnim}
 * gets the ticks since the flower spawned (0-48: bloom, stay, sink).
 */
public final class SakuraBloomModel extends Model<Float> {

    // ─── Petals ───────────────────────────────────────────────────────────────

    private static final int PETAL_COUNT = 5;

    private final ModelPart[] petals = new ModelPart[PETAL_COUNT];

    public SakuraBloomModel() {
        super(createLayer().bakeRoot(), RenderTypes::entityCutout);

        // Texture size: 16x8.

        for (int i = 0; i < PETAL_COUNT; i++) {
            this.petals[i] = root.getChild("petal_" + i);
        }
    }

    public static LayerDefinition createLayer() {
        MeshDefinition mesh = new MeshDefinition();
        PartDefinition root = mesh.getRoot();

        root.addOrReplaceChild(
                "core",
                CubeListBuilder.create()
                        .texOffs(0, 5)
                        .addBox(-0.8f, -0.45f, -0.8f, 1.6f, 0.45f, 1.6f, new CubeDeformation(0.0f)),
                PartPose.ZERO
        );

        // Each petal points along -Z from the centre, one every 72 degrees;
        // the two tip lobes leave the notch of a sakura petal.
        for (int i = 0; i < PETAL_COUNT; i++) {
            root.addOrReplaceChild(
                    "petal_" + i,
                    CubeListBuilder.create()
                            .texOffs(0, 0)
                            .addBox(-0.6f, -0.25f, -1.3f, 1.2f, 0.25f, 0.9f, new CubeDeformation(0.0f))
                            .texOffs(0, 2)
                            .addBox(-0.9f, -0.25f, -2.6f, 1.8f, 0.25f, 1.3f, new CubeDeformation(0.0f))
                            .texOffs(8, 0)
                            .addBox(-0.9f, -0.25f, -3.1f, 0.75f, 0.25f, 0.5f, new CubeDeformation(0.0f))
                            .texOffs(8, 0)
                            .addBox(0.15f, -0.25f, -3.1f, 0.75f, 0.25f, 0.5f, new CubeDeformation(0.0f)),
                    PartPose.rotation(0.0f, i * 1.2566f, 0.0f)
            );
        }

        return LayerDefinition.create(mesh, 16, 8);
    }

    @Override
    public void setupAnim(Float age) {
        this.resetPose();

        float t = age != null ? age : 0f;

        // Petals start cupped upward, open flat over the first 6 ticks, and
        // fold halfway closed again while the flower sinks (36-48).
        float open;
        if (t < 6f) {
            open = t / 6f;
        } else if (t < 36f) {
            open = 1f;
        } else {
            open = 1f - Math.min((t - 36f) / 12f, 1f) * 0.5f;
        }
        float cup = (1f - open) * 1.1f;

        for (int i = 0; i < PETAL_COUNT; i++) {
            // Slight flutter, only ever lifting the petal off the ground.
            float flutter = (1f + (float) Math.sin(t * 0.2f + i * 1.3f)) * 0.03f * open;
            petals[i].xRot = -(cup + flutter);
        }
    }
}
