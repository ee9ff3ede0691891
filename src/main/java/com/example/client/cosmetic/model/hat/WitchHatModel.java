/*
 * Builds a pointed hat and animates its tip so it sways while idle and while walking. createLayer
 * hangs flat brim planes, a band and a chain of four nested segments (cone1, cone2, cone3, tip)
 * under an empty "hatRoot" group on a 64x64 texture. The constructor walks that same nesting to
 * keep the four segments. setupAnim writes xRot and zRot for each segment every frame from
 * ageInTicks, walkPos and walkSpeed. Because each segment is a child of the one below it, their
 * rotations add up, and the tip bends the most.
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

public class WitchHatModel extends CosmeticModel {
    /**
     * The four segments form a parent chain, from cone1 up to the tip, so a rotation on a lower
     * segment also carries every segment above it.
     */
    private final ModelPart cone1;
    private final ModelPart cone2;
    private final ModelPart cone3;
    private final ModelPart tip;

    public WitchHatModel(ModelPart root) {
        super(root);
        // The lookup follows the same nesting as createLayer, hatRoot → cone1 → cone2 → cone3 →
        // tip; asking root directly for a deeper segment would not find it.
        ModelPart hatRoot = root.getChild("hatRoot");
        this.cone1 = hatRoot.getChild("cone1");
        this.cone2 = cone1.getChild("cone2");
        this.cone3 = cone2.getChild("cone3");
        this.tip = cone3.getChild("tip");
    }

    public static LayerDefinition createLayer() {
        MeshDefinition mesh = new MeshDefinition();
        PartDefinition root = mesh.getRoot();

        // Holds no boxes and has a zero pose; it only groups the brim, the band and the cones.
        PartDefinition hr = root.addOrReplaceChild("hatRoot", CubeListBuilder.create(), PartPose.ZERO);

        // Each brim box is 0 tall in y, so it is a flat plane; the pitch tilts it, here -16° for
        // the front against -24° for the back.
        hr.addOrReplaceChild("brimFront", CubeListBuilder.create()
                        .texOffs(0, 0)
                        .addBox(-4.0f, 0.0f, -5.0f, 8.0f, 0.0f, 5.0f),
                PartPose.offsetAndRotation(0f, -6.5f, -4.0f,
                        (float) Math.toRadians(-16.0), 0f, 0f));

        hr.addOrReplaceChild("brimBack", CubeListBuilder.create()
                        .texOffs(0, 6)
                        .addBox(-4.0f, 0.0f, 0.0f, 8.0f, 0.0f, 5.0f),
                PartPose.offsetAndRotation(0f, -6.5f, 4.0f,
                        (float) Math.toRadians(-24.0), 0f, 0f));

        // Each side brim is 18 deep (z -9 to 9) and reaches 6 outward from a pivot at x ∓4; the
        // rolls of -22° and +22° tilt the two sides in mirrored directions.
        hr.addOrReplaceChild("brimLeft", CubeListBuilder.create()
                        .texOffs(20, 0)
                        .addBox(-6.0f, 0.0f, -9.0f, 6.0f, 0.0f, 18.0f),
                PartPose.offsetAndRotation(-4.0f, -6.5f, 0f,
                        (float) Math.toRadians(-10.0),
                        0f,
                        (float) Math.toRadians(-22.0)));

        hr.addOrReplaceChild("brimRight", CubeListBuilder.create()
                        .texOffs(34, 0)
                        .addBox(0.0f, 0.0f, -9.0f, 6.0f, 0.0f, 18.0f),
                PartPose.offsetAndRotation(4.0f, -6.5f, 0f,
                        (float) Math.toRadians(-10.0),
                        0f,
                        (float) Math.toRadians(22.0)));

        // The band spans y -9.3 to -6.3 and carries no pose, so nothing in setupAnim moves it.
        hr.addOrReplaceChild("band", CubeListBuilder.create()
                        .texOffs(0, 19)
                        .addBox(-4.5f, -9.3f, -4.5f, 9.0f, 3.0f, 9.0f),
                PartPose.ZERO);

        // Each segment's box rises from its pivot, and the next pivot sits 0.3 below that box's
        // top (cone1 height 4.0 → cone2 pivot -3.7; 3.8 → -3.5; 3.0 → -2.7), so the segments
        // overlap slightly and no gap opens when they bend.
        PartDefinition c1 = hr.addOrReplaceChild("cone1", CubeListBuilder.create()
                        .texOffs(0, 33)
                        .addBox(-3.5f, -4.0f, -3.5f, 7.0f, 4.0f, 7.0f),
                PartPose.offsetAndRotation(0f, -9.1f, 0f, -0.08f, 0f, 0.04f));

        PartDefinition c2 = c1.addOrReplaceChild("cone2", CubeListBuilder.create()
                        .texOffs(28, 33)
                        .addBox(-2.5f, -3.8f, -2.5f, 5.0f, 3.8f, 5.0f),
                PartPose.offsetAndRotation(0f, -3.7f, 0f, -0.18f, 0f, 0.08f));

        PartDefinition c3 = c2.addOrReplaceChild("cone3", CubeListBuilder.create()
                        .texOffs(0, 46)
                        .addBox(-1.6f, -3.0f, -1.6f, 3.2f, 3.0f, 3.2f),
                PartPose.offsetAndRotation(0f, -3.5f, 0f, -0.28f, 0f, 0.12f));

        c3.addOrReplaceChild("tip", CubeListBuilder.create()
                        .texOffs(16, 46)
                        .addBox(-0.8f, -2.8f, -0.8f, 1.6f, 2.8f, 1.6f),
                PartPose.offsetAndRotation(0f, -2.7f, 0f, -0.36f, 0f, 0.14f));

        // The texture offsets, up to (28,33) and (0,46), sit within this 64x64 size.
        return LayerDefinition.create(mesh, 64, 64);
    }

    @Override
    public void setupAnim(CosmeticRenderState s) {
        // ageInTicks gives the wobble phase.
        // walkPos and walkSpeed give the walking sway (back and forth).
        float wobble = s.ageInTicks;
        // Idle pitch wobble: 0.07 rad per tick gives a period of about 2π/0.07 ≈ 90 ticks, with an
        // amplitude of 0.025 rad.
        float idleSway = sin(wobble * 0.07f) * 0.025f;
        // Scaled by walkSpeed, so it is 0 when the player stands still and reaches ±0.05 rad at
        // walkSpeed 1.
        float walkSway = sin(s.walkPos * 0.6662f) * 0.05f * s.walkSpeed;

        // Each cone layer gets additional lean from walking,
        // making the hat feel heavy and alive.
        cone1.xRot = -0.08f - walkSway * 0.3f;
        // The constant terms repeat the rest pitches from createLayer (-0.08, -0.18, -0.28,
        // -0.36), so the other terms only add motion on top of the rest pose. The walk multipliers
        // grow up the chain (0.3, 0.6, 0.9, 1.1). Example: at walkSway 0.05 the tip gets an extra
        // -0.055 of its own, added to the lean it inherits from below.
        cone2.xRot = -0.18f - idleSway - walkSway * 0.6f;
        // The phase lags of -0.7 and -1.3 make each upper segment trail the one beneath it, so the
        // wobble travels up toward the tip.
        cone3.xRot = -0.28f - sin(wobble * 0.07f - 0.7f) * 0.04f - walkSway * 0.9f;
        tip.xRot = -0.36f - sin(wobble * 0.07f - 1.3f) * 0.06f - walkSway * 1.1f;

        // Sideways drift — the point droops left, then right over time.
        cone1.zRot = 0.04f;
        // The base rolls again match createLayer (0.04, 0.08, 0.12, 0.14), and cone1 stays fixed.
        // The upper segments drift at a slower 0.05 rad per tick, with amplitudes of 0.02, 0.03
        // and 0.04 and lags of 0, -0.5 and -1.0.
        cone2.zRot = 0.08f + cos(wobble * 0.05f) * 0.02f;
        cone3.zRot = 0.12f + cos(wobble * 0.05f - 0.5f) * 0.03f;
        tip.zRot = 0.14f + cos(wobble * 0.05f - 1.0f) * 0.04f;
    }
}
