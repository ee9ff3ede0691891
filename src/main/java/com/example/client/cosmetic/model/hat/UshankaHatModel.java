/*
 * Builds a fur hat with earflaps as a cosmetic model and keeps it in a fixed pose. createLayer
 * defines one "ushanka" part holding the dome boxes, with the visor, back fur and two earflaps
 * attached beneath it as children, on a 64x64 texture. The constructor fetches that same "ushanka"
 * child from the baked root, so the name must match in both places. setupAnim touches only the
 * root part's yaw, so every child keeps the pose given in createLayer.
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

/**
 * Ushanka — Russian fur winter hat with earflaps.
 *
 * Geometry: dome + fur front/back rolls + two hanging earflaps.
 */
public class UshankaHatModel extends CosmeticModel {

    /**
     * Root of the whole hat: the visor, fur and flaps are its children, so any rotation set here
     * carries all of them along.
     */
    private final ModelPart ushanka;

    public UshankaHatModel(ModelPart root) {
        super(root);
        // The lookup is by name and must match the string used in createLayer, or the constructor
        // cannot find the part.
        this.ushanka = root.getChild("ushanka");
    }

    public static LayerDefinition createLayer() {
        MeshDefinition mesh = new MeshDefinition();
        PartDefinition  root = mesh.getRoot();

        // Two boxes share the part: an 8.8-wide body spanning y -10.6 to -7.2, and a narrower
        // 7.2-wide layer 0.9 tall on top of it (y -11.4 to -10.5).
        PartDefinition u = root.addOrReplaceChild("ushanka", CubeListBuilder.create()
                .texOffs(0,  0).addBox(-4.4f, -10.6f, -4.4f,  8.8f, 3.4f, 8.8f)
                .texOffs(0,  0).addBox(-3.6f, -11.4f, -3.6f,  7.2f, 0.9f, 7.2f),
                PartPose.ZERO);

        // ── Front fur visor (lowered to head level) ──────────────────────────
        u.addOrReplaceChild("frontVisor", CubeListBuilder.create()
                .texOffs(32, 0).addBox(-4.6f, -2.8f, -1.1f,  9.2f, 3.5f, 1.4f)
                .texOffs(0,  32).addBox(-0.75f, -2.1f, -1.35f, 1.5f, 1.5f, 0.45f),
                PartPose.offsetAndRotation(0f, -7.5f, -4.4f, -0.14f, 0f, 0f));

        // ── Back fur stub ────────────────────────────────────────────────────
        u.addOrReplaceChild("backFur", CubeListBuilder.create()
                .texOffs(32, 0).addBox(-4.6f, -2.0f, -0.4f,  9.2f, 3.5f, 1.2f),
                PartPose.offsetAndRotation(0f, -7.5f, 4.4f, 0.14f, 0f, 0f));

        // ── Earflaps hanging down ─────────────────────────────────────────────
        u.addOrReplaceChild("flapL", CubeListBuilder.create()
                .texOffs(0,  0).addBox(-0.9f,  -0.2f, -2.0f, 0.9f, 6.0f, 4.0f)
                .texOffs(32, 0).addBox(-0.2f,   0.0f, -1.7f, 0.6f, 5.6f, 3.4f)
                .texOffs(0,  0).addBox(-0.7f,   5.7f, -0.4f, 0.5f, 1.1f, 0.8f),
                PartPose.offsetAndRotation(-4.4f, -8.0f, 0f, 0f, 0f, 0.10f));

        // Mirrors flapL: the pivot x and box x ranges are negated (for example 0.0..0.9 here
        // against -0.9..0.0) and the roll flips from 0.10 to -0.10, so both flaps tilt by the same
        // angle in opposite directions.
        u.addOrReplaceChild("flapR", CubeListBuilder.create()
                .texOffs(0,  0).addBox( 0.0f,  -0.2f, -2.0f, 0.9f, 6.0f, 4.0f)
                .texOffs(32, 0).addBox(-0.4f,   0.0f, -1.7f, 0.6f, 5.6f, 3.4f)
                .texOffs(0,  0).addBox( 0.2f,   5.7f, -0.4f, 0.5f, 1.1f, 0.8f),
                PartPose.offsetAndRotation(4.4f, -8.0f, 0f, 0f, 0f, -0.10f));

        // Every texOffs above, such as (32,0) and (0,32), has to fit inside this 64x64 texture
        // size.
        return LayerDefinition.create(mesh, 64, 64);
    }

    @Override
    public void setupAnim(CosmeticRenderState s) {
        // Sets the yaw again every frame, so a value left from an earlier frame cannot remain; the
        // other rotations and the child parts are not changed.
        ushanka.yRot = 0f;
    }
}
