/*
 * Builds and animates a small bunny entity model. createLayer defines a body with feet and a tail,
 * plus a separate head with a muzzle and two lop ears. The constructor bakes that layer itself and
 * keeps references to the head, both ears and the tail. setupAnim takes an age in ticks, restores
 * the rest pose and then adds small sine offsets, so each motion swings around the pose set in
 * createLayer.
 */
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
 * Entity model for the Sakura Lop aura bunny.
 *
 * <p>A tiny lop-eared bunny, about 8 px across and centred on its origin,
 * facing -Z. {@link #setupAnim} gets the bunny's age in ticks.
 */
public final class SakuraLopModel extends Model<Float> {

    // ─── Head ─────────────────────────────────────────────────────────────────

    private final ModelPart head;
    /**
     * The ears are children of the head, so the head's nod and tilt carry them along before their
     * own flop is added.
     */
    private final ModelPart earL;
    private final ModelPart earR;

    // ─── Body ─────────────────────────────────────────────────────────────────

    private final ModelPart tail;

    public SakuraLopModel() {
        super(createLayer().bakeRoot(), RenderTypes::entityCutout);

        // Texture size: 32x32.

        this.head = root.getChild("head");
        this.earL = head.getChild("ear_l");
        this.earR = head.getChild("ear_r");
        // The tail is looked up through the body because it is the body's child, not the root's.
        this.tail = root.getChild("body").getChild("tail");
    }

    public static LayerDefinition createLayer() {
        MeshDefinition mesh = new MeshDefinition();
        PartDefinition root = mesh.getRoot();

        PartDefinition body = root.addOrReplaceChild(
                "body",
                CubeListBuilder.create()
                        .texOffs(0, 0)
                        .addBox(-2.5f, -0.5f, -1.5f, 5.0f, 4.0f, 4.5f, new CubeDeformation(0.0f)),
                PartPose.ZERO
        );

        // The feet are a child of the body with no pose of their own: two long rear pads and two
        // short front paws toward -Z, with each pair mirrored across x.
        body.addOrReplaceChild(
                "feet",
                CubeListBuilder.create()
                        .texOffs(0, 23)
                        .addBox(0.8f, 2.8f, 0.0f, 1.6f, 1.0f, 3.0f, new CubeDeformation(0.0f))
                        .texOffs(0, 23)
                        .addBox(-2.4f, 2.8f, 0.0f, 1.6f, 1.0f, 3.0f, new CubeDeformation(0.0f))
                        .texOffs(10, 23)
                        .addBox(0.5f, 2.8f, -1.8f, 1.2f, 1.0f, 1.2f, new CubeDeformation(0.0f))
                        .texOffs(10, 23)
                        .addBox(-1.7f, 2.8f, -1.8f, 1.2f, 1.0f, 1.2f, new CubeDeformation(0.0f)),
                PartPose.ZERO
        );

        // An offset of z 2.8 puts the tail's hinge near the back of the body box, which ends at z
        // 3.0, so yRot wags the tail about that point.
        body.addOrReplaceChild(
                "tail",
                CubeListBuilder.create()
                        .texOffs(0, 18)
                        .addBox(-1.0f, -1.0f, 0.0f, 2.0f, 2.0f, 1.5f, new CubeDeformation(0.0f)),
                PartPose.offset(0.0f, 0.8f, 2.8f)
        );

        // The head is a child of the root, not of the body, so its nod leaves the body still.
        PartDefinition head = root.addOrReplaceChild(
                "head",
                CubeListBuilder.create()
                        .texOffs(0, 9)
                        .addBox(-2.5f, -4.0f, -3.5f, 5.0f, 4.0f, 4.0f, new CubeDeformation(0.0f)),
                PartPose.offset(0.0f, -0.5f, -1.0f)
        );

        head.addOrReplaceChild(
                "muzzle",
                CubeListBuilder.create()
                        .texOffs(20, 0)
                        .addBox(-1.0f, -1.7f, -4.0f, 2.0f, 1.2f, 0.6f, new CubeDeformation(0.0f)),
                PartPose.ZERO
        );

        // Short lop ears hanging down the sides of the head, tips flared out.
        head.addOrReplaceChild(
                "ear_l",
                CubeListBuilder.create()
                        .texOffs(20, 9)
                        .addBox(-0.5f, 0.0f, -1.25f, 1.0f, 3.5f, 2.5f, new CubeDeformation(0.0f)),
                PartPose.offsetAndRotation(2.6f, -3.7f, -1.2f, 0.15f, 0.0f, -0.25f)
        );

        // mirror() flips the texture on the right ear so that both ears show the same face
        // outward, and its pose negates the left ear's x offset and z roll.
        head.addOrReplaceChild(
                "ear_r",
                CubeListBuilder.create()
                        .texOffs(20, 9)
                        .mirror()
                        .addBox(-0.5f, 0.0f, -1.25f, 1.0f, 3.5f, 2.5f, new CubeDeformation(0.0f)),
                PartPose.offsetAndRotation(-2.6f, -3.7f, -1.2f, 0.15f, 0.0f, 0.25f)
        );

        return LayerDefinition.create(mesh, 32, 32);
    }

    @Override
    public void setupAnim(Float age) {
        // Every later line adds to a rotation with +=, so without this reset the offsets would
        // build up frame after frame.
        this.resetPose();

        // A null age falls back to tick 0, where the ears already sit at sin(-0.6) * 0.10, about
        // -0.056 rad.
        float t = age != null ? age : 0f;

        // Gentle head nod and tilt.
        head.xRot += (float) Math.sin(t * 0.09f) * 0.06f;
        head.zRot += (float) Math.sin(t * 0.05f) * 0.05f;

        // Ears flop outward together, lagging a little behind the nod.
        float flop = (float) Math.sin(t * 0.09f - 0.6f) * 0.10f;
        // flop ranges over ±0.10 rad. Starting from rest rolls of -0.25 on the left and 0.25 on
        // the right, subtracting on one side and adding on the other moves both tips outward or
        // inward together, reaching -0.35 and 0.35 at the outward peak.
        earL.zRot -= flop;
        earR.zRot += flop;
        earL.xRot += flop * 0.5f;
        earR.xRot += flop * 0.5f;

        // Tail wiggle.
        tail.yRot += (float) Math.sin(t * 0.35f) * 0.18f;
    }
}
