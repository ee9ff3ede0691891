/*
 * Builds and animates a pair of jointed wings from one shared builder. buildWing runs once per
 * side with a sign and a mirror flag that flip the offsets, rotations and box extents. Each wing
 * chains wing to elbow to outer, with the arm, horn, fingers and membranes hung off those joints.
 * The constructor keeps only the parts setupAnim touches, and setupAnim scales the wings and
 * membranes and spreads one combined flap value across the three joints.
 */
package com.example.client.cosmetic.model.wing;

import com.example.client.cosmetic.CosmeticRenderState;
import com.example.client.cosmetic.model.CosmeticModel;

import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.client.model.geom.builders.PartDefinition;

public class EnderDragonWingsModel extends CosmeticModel {

    /**
     * This scale is applied to both top-level wing parts, so it reaches every nested part. The
     * membranes also get their own 0.25, for a combined 0.22 of their layer size; for example, the
     * 48-unit inner membrane draws about 10.56 units across.
     */
    private static final float WING_SCALE = 0.88F;

    private final ModelPart rightWing;
    private final ModelPart leftWing;
    private final ModelPart rightElbow;
    private final ModelPart leftElbow;
    private final ModelPart rightOuter;
    private final ModelPart leftOuter;
    private final ModelPart rightInnerMembrane;
    private final ModelPart leftInnerMembrane;
    private final ModelPart rightOuterMembrane;
    private final ModelPart leftOuterMembrane;

    /**
     * buildWing builds each name from the side string plus a suffix, so these literals depend on
     * the "right" and "left" strings that createLayer passes. The membranes and the outer group
     * are fetched from their actual parents, not from the root.
     */
    public EnderDragonWingsModel(ModelPart root) {
        super(root);
        this.rightWing = root.getChild("rightWing");
        this.leftWing = root.getChild("leftWing");
        this.rightElbow = rightWing.getChild("rightElbow");
        this.leftElbow = leftWing.getChild("leftElbow");
        this.rightOuter = rightElbow.getChild("rightOuter");
        this.leftOuter = leftElbow.getChild("leftOuter");
        this.rightInnerMembrane = rightElbow.getChild("rightInnerMembrane");
        this.leftInnerMembrane = leftElbow.getChild("leftInnerMembrane");
        this.rightOuterMembrane = rightOuter.getChild("rightOuterMembrane");
        this.leftOuterMembrane = leftOuter.getChild("leftOuterMembrane");
    }

    public static LayerDefinition createLayer() {
        MeshDefinition mesh = new MeshDefinition();
        PartDefinition root = mesh.getRoot();

        // The right wing gets sign 1 without mirroring and the left gets sign -1 with mirroring.
        // Swapping either argument would put that wing's geometry on the wrong side.
        buildWing(root, "right", 1.0F, false);
        buildWing(root, "left", -1.0F, true);

        return LayerDefinition.create(mesh, 256, 128);
    }

    /**
     * Every x offset, yaw and roll is multiplied by sign, and each box that starts either at 0 or
     * at minus its length takes its start from mirror, so the extents flip sides together with the
     * offsets.
     */
    private static void buildWing(PartDefinition root, String side, float sign, boolean mirror) {
        PartDefinition wing = root.addOrReplaceChild(side + "Wing",
            CubeListBuilder.create()
                .texOffs(0, 0)
                .mirror(mirror)
                .addBox(-1.2F, -1.2F, -1.2F, 2.4F, 2.4F, 2.4F),
            PartPose.offsetAndRotation(sign * 1.9F, 2.2F, 3.05F, 0.04F, sign * -0.32F, sign * -0.18F)
        );

        wing.addOrReplaceChild(side + "Arm",
            CubeListBuilder.create()
                .texOffs(16, 0)
                .mirror(mirror)
                .addBox(mirror ? -9.5F : 0.0F, -0.8F, -0.8F, 9.5F, 1.6F, 1.6F),
            PartPose.ZERO
        );

        // The elbow carries a small joint box, a 12-long vertical strut and a knob at the strut's
        // top. The horn, the inner membrane and the outer group all attach between y -11.5 and
        // -13, which is at that top.
        PartDefinition elbow = wing.addOrReplaceChild(side + "Elbow",
            CubeListBuilder.create()
                .texOffs(0, 0)
                .mirror(mirror)
                .addBox(-1.1F, -1.1F, -1.1F, 2.2F, 2.2F, 2.2F)
                .texOffs(16, 0)
                .mirror(mirror)
                .addBox(-0.8F, -12.0F, -0.8F, 1.6F, 12.0F, 1.6F)
                .texOffs(0, 0)
                .mirror(mirror)
                .addBox(-1.4F, -13.4F, -1.4F, 2.8F, 2.8F, 2.8F),
            PartPose.offsetAndRotation(sign * 9.2F, 0.0F, 0.0F, 0.0F, sign * -0.14F, sign * 0.22F)
        );

        elbow.addOrReplaceChild(side + "Horn",
            CubeListBuilder.create()
                .texOffs(32, 0)
                .mirror(mirror)
                .addBox(-0.55F, -3.6F, -0.55F, 1.1F, 3.6F, 1.1F),
            PartPose.offsetAndRotation(0.0F, -13.0F, 0.0F, -0.38F, 0.0F, sign * -0.20F)
        );

        // The membrane boxes have zero depth, which makes them flat planes, and they sit 0.05 off
        // their pivot on z.
        elbow.addOrReplaceChild(side + "InnerMembrane",
            CubeListBuilder.create()
                .texOffs(0, 32)
                .mirror(mirror)
                .addBox(mirror ? 0.0F : -48.0F, 0.0F, 0.0F, 48.0F, 48.0F, 0.0F),
            PartPose.offset(0.0F, -11.6F, 0.05F)
        );

        // The outer group has no boxes of its own; it serves as the pivot for the lead bone, the
        // fingers and the outer membrane, so rotating it in setupAnim swings all of them together.
        PartDefinition outer = elbow.addOrReplaceChild(side + "Outer",
            CubeListBuilder.create(),
            PartPose.offsetAndRotation(0.0F, -11.5F, 0.0F, 0.0F, sign * -0.18F, 0.0F)
        );

        outer.addOrReplaceChild(side + "LeadBone",
            CubeListBuilder.create()
                .texOffs(16, 0)
                .mirror(mirror)
                .addBox(mirror ? -22.0F : 0.0F, -0.75F, -0.75F, 22.0F, 1.5F, 1.5F),
            PartPose.offsetAndRotation(0.0F, 0.0F, 0.0F, 0.0F, 0.0F, sign * 0.28F)
        );

        outer.addOrReplaceChild(side + "LeadKnuckle",
            CubeListBuilder.create()
                .texOffs(0, 0)
                .mirror(mirror)
                .addBox(-1.05F, -1.05F, -1.05F, 2.1F, 2.1F, 2.1F),
            PartPose.offsetAndRotation(sign * 10.5F, 3.0F, 0.0F, 0.0F, 0.0F, sign * 0.28F)
        );

        outer.addOrReplaceChild(side + "MidFinger",
            CubeListBuilder.create()
                .texOffs(16, 0)
                .mirror(mirror)
                .addBox(-0.65F, 0.0F, -0.65F, 1.3F, 18.5F, 1.3F),
            PartPose.offsetAndRotation(0.0F, 0.0F, 0.0F, 0.0F, 0.0F, sign * -0.62F)
        );

        outer.addOrReplaceChild(side + "InnerFinger",
            CubeListBuilder.create()
                .texOffs(16, 0)
                .mirror(mirror)
                .addBox(-0.65F, 0.0F, -0.65F, 1.3F, 19.0F, 1.3F),
            PartPose.offsetAndRotation(0.0F, 0.0F, 0.0F, 0.0F, 0.0F, sign * -0.15F)
        );

        outer.addOrReplaceChild(side + "OuterMembrane",
            CubeListBuilder.create()
                .texOffs(64, 32)
                .mirror(mirror)
                .addBox(mirror ? -88.0F : 0.0F, 0.0F, 0.0F, 88.0F, 76.0F, 0.0F),
            PartPose.offset(0.0F, 0.0F, 0.05F)
        );
    }

    @Override
    public void setupAnim(CosmeticRenderState s) {
        // idleBreath always runs. walkFlap follows walkPos rather than age, so it advances with
        // movement and is scaled by walkSpeed, while airFlap is scaled by flyAmount. With walk
        // speed and fly both 0, flap is just idleBreath.
        float t = s.ageInTicks;
        float idleBreath = sin(t * 0.065F) * 0.055F;
        float walkFlap = sin(s.walkPos * 0.6662F) * 0.09F * s.walkSpeed;
        float airFlap = sin(t * 0.24F) * 0.38F * s.flyAmount;

        float flap = idleBreath + walkFlap + airFlap;
        float crouchOffset = s.crouchAmount * 0.2F;

        // The scales are written on every call, so they stay fixed whatever state came before.
        rightWing.xScale = WING_SCALE;
        rightWing.yScale = WING_SCALE;
        rightWing.zScale = WING_SCALE;
        leftWing.xScale = WING_SCALE;
        leftWing.yScale = WING_SCALE;
        leftWing.zScale = WING_SCALE;

        rightInnerMembrane.xScale = 0.25f;
        rightInnerMembrane.yScale = 0.25f;
        rightInnerMembrane.zScale = 0.25f;
        leftInnerMembrane.xScale = 0.25f;
        leftInnerMembrane.yScale = 0.25f;
        leftInnerMembrane.zScale = 0.25f;
        rightOuterMembrane.xScale = 0.25f;
        rightOuterMembrane.yScale = 0.25f;
        rightOuterMembrane.zScale = 0.25f;
        leftOuterMembrane.xScale = 0.25f;
        leftOuterMembrane.yScale = 0.25f;
        leftOuterMembrane.zScale = 0.25f;

        // The flap is applied at full weight at the shoulder, 0.35 at the elbow and 0.65 at the
        // outer group, and each base constant equals that joint's rest yaw from buildWing. For
        // example, a flap of 0.1 gives a right yaw of -0.42, an elbow yaw of -0.175 and an outer
        // yaw of -0.245, with the same values positive on the left. A crouch of 1 tilts both
        // shoulders to an xRot of 0.24.
        rightWing.yRot = -0.32F - flap;
        leftWing.yRot = 0.32F + flap;
        rightWing.xRot = 0.04F + crouchOffset;
        leftWing.xRot = 0.04F + crouchOffset;

        rightElbow.yRot = -0.14F - flap * 0.35F;
        leftElbow.yRot = 0.14F + flap * 0.35F;
        rightOuter.yRot = -0.18F - flap * 0.65F;
        leftOuter.yRot = 0.18F + flap * 0.65F;
    }
}
