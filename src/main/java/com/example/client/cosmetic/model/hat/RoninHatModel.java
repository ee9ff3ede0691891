/*
 * Builds a conical hat from sixteen identical sectors around a vertical axis, each holding a
 * sloped blade of three overlapping sheets. Each sector is yawed into place and its blade child is
 * pitched by the shared slope, so the slope applies in that sector's own turned frame. setupAnim
 * sways the whole hat with walking and adds a slow idle tilt.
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

public class RoninHatModel extends CosmeticModel {
    // 16 sectors around the full cone.
    private static final int SECTOR_COUNT = 16;
    /**
     * 2π/16 is about 0.393 rad, so sector 4 sits at π/2.
     */
    private static final float SECTOR_STEP = (float) (Math.PI * 2.0 / SECTOR_COUNT);
    // Cone geometry: all rim rings share the same side slope and start height.
    private static final float RING_SIDE_RATIO = (float) Math.tan(Math.PI / SECTOR_COUNT);
    private static final float APEX_Y = -11.35f;
    private static final float CONE_SLOPE_RAD = -0.42f;

    private final ModelPart hatRoot;

    public RoninHatModel(ModelPart root) {
        super(root);
        hatRoot = root.getChild("hatRoot");
    }

    public static LayerDefinition createLayer() {
        MeshDefinition mesh = new MeshDefinition();
        PartDefinition root = mesh.getRoot();

        PartDefinition hatRoot = root.addOrReplaceChild("hatRoot", CubeListBuilder.create(), PartPose.ZERO);

        for (int i = 0; i < SECTOR_COUNT; i++) {
            float yaw = i * SECTOR_STEP;
            // Odd sectors are raised by 0.02 so the overlapping sheets of neighbouring sectors do
            // not lie in the same plane.
            float seamThickness = (i % 2) * 0.02f;

            PartDefinition sector = hatRoot.addOrReplaceChild(
                    "sector_" + i,
                    CubeListBuilder.create(),
                    PartPose.offsetAndRotation(0.0f, APEX_Y, 0.0f, 0.0f, yaw, 0.0f)
            );

            // Three overlapping sheets per sector run from the apex out to the rim.
            sector.addOrReplaceChild(
                    "blade",
                    CubeListBuilder.create()
                            .texOffs(0, 40).addBox(-0.68f, -0.175f + seamThickness, -0.20f, 1.36f, 0.35f, 3.8f)
                            .texOffs(0, 56).addBox(-1.3f, -0.165f + seamThickness, 3.1f, 2.6f, 0.35f, 3.7f)
                            .texOffs(0, 72).addBox(-1.9f, -0.155f + seamThickness, 6.2f, 3.8f, 0.35f, 3.7f),
                    PartPose.rotation(CONE_SLOPE_RAD, 0.0f, 0.0f)
            );
        }

        return LayerDefinition.create(mesh, 256, 256);
    }

    @Override
    public void setupAnim(CosmeticRenderState s) {
        // The bob runs at twice the 0.6662 stride frequency of the roll below. The idle term
        // repeats about every 157 ticks and still runs while standing, but both walk terms vanish
        // at zero walkSpeed.
        float walkBob = sin(s.walkPos * 1.3324f) * 0.02f * s.walkSpeed;
        float idleTilt = sin(s.ageInTicks * 0.04f) * 0.01f;
        // 0.03 is the rest pitch the other terms swing around.
        hatRoot.xRot = 0.03f + walkBob + idleTilt;
        hatRoot.zRot = cos(s.walkPos * 0.6662f) * 0.015f * s.walkSpeed;
    }
}
