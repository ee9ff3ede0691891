/*
 * Builds and animates a winged, horned, four-legged creature model whose render state is a single
 * Float age. createLayer defines the part tree and rest pose on a 128x128 texture. The constructor
 * bakes that tree, picks the eyes or entity-cutout render type, and caches the parts that move by
 * looking them up by name. Each setupAnim call resets to the rest pose, then takes jaw, wing,
 * look, recoil and direction values from the age-driven idle cycle or from values stored by
 * setAnimationParams, and passes them to applyOrganicPose, which writes the part rotations and
 * offsets. Stored override values persist across calls until clearOverride switches back to the
 * idle cycle.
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
 * Entity model for the Void Gargoyle.
 *
 * <p>All animation is applied in {@link #setupAnim}, either from an idle cycle
 * or from values supplied through {@link #setAnimationParams}.
 */
public final class VoidGargoyleModel extends Model<Float> {

    // ─── Body ─────────────────────────────────────────────────────────────────

    public final ModelPart body;
    /**
     * Neck, head and lowerJaw are nested: head is a child of neck and lowerJaw a child of head, so
     * a pitch on the neck carries the head and jaw with it.
     */
    public final ModelPart neck;
    public final ModelPart head;
    public final ModelPart lowerJaw;

    // ─── Wings ────────────────────────────────────────────────────────────────

    public final ModelPart leftWing;
    /**
     * Each outer wing segment is a child of its inner wing, so its zRot is measured relative to
     * the inner wing's flap.
     */
    public final ModelPart leftWingOuter;
    public final ModelPart rightWing;
    public final ModelPart rightWingOuter;

    // ─── Tail ─────────────────────────────────────────────────────────────────

    public final ModelPart tail1;
    /**
     * tail2 hangs off tail1 and tail3 off tail2, so each segment's swing adds to the swings of the
     * segments before it.
     */
    public final ModelPart tail2;
    public final ModelPart tail3;

    // ─── Fore legs ────────────────────────────────────────────────────────────

    public final ModelPart foreLegL;
    /**
     * These hold the parts registered as fore_leg_l_r1 and fore_leg_r_r1; the claw parts are
     * separate children of body that keep their baked pose.
     */
    public final ModelPart foreLegR;

    // ─── Hind legs ────────────────────────────────────────────────────────────

    public final ModelPart hindLegL;
    /**
     * The hind legs receive 85% of the fore-leg tuck angle in applyOrganicPose.
     */
    public final ModelPart hindLegR;

    /**
     * When true, setupAnim uses the override fields below instead of the idle values; only
     * setAnimationParams sets it and only clearOverride clears it.
     */
    private boolean hasOverride = false;
    /**
     * These fields keep their last values after clearOverride and are ignored until hasOverride is
     * set again.
     */
    private float   overrideJaw          = 0f;
    private float   overrideWingPhase    = 0f;
    /**
     * Starts at 0.36, the same amplitude the idle cycle uses.
     */
    private float   overrideWingAmp      = 0.36f;
    private float   overrideRecoil       = 0f;
    /**
     * Multiplies the head, neck and tail yaw offsets; 1 matches the idle pose and -1 mirrors those
     * offsets.
     */
    private int     overrideDirection    = 1;
    private float   overrideLookYaw      = 0f;
    private float   overrideLookPitch    = 0f;
    /**
     * Sprinting and gliding can only become true through an override, because setupAnim forces
     * both to false on the idle path.
     */
    private boolean overrideSprinting    = false;
    private boolean overrideGliding      = false;

    /**
     * Delegates to the non-emissive variant.
     */
    public VoidGargoyleModel() {
        this(false);
    }

    /**
     * Each instance bakes its own part tree from createLayer, so emissive and normal instances
     * hold separate poses; emissive selects the eyes render type, and otherwise entity cutout is
     * used.
     */
    public VoidGargoyleModel(boolean emissive) {
        super(
                createLayer().bakeRoot(),
                emissive ? RenderTypes::eyes : RenderTypes::entityCutout
        );

        // Texture size: 128x128.

        this.body = root.getChild("body");
        // Each getChild name must match the string used in createLayer and must be looked up
        // through the parent the part was added to; a mismatched name makes the lookup fail during
        // construction.
        this.neck = body.getChild("neck");
        this.head = neck.getChild("head");
        this.lowerJaw = head.getChild("lower_jaw");
        this.leftWing = body.getChild("wing_l");
        this.leftWingOuter = leftWing.getChild("wing_l_outer");
        this.rightWing = body.getChild("wing_r");
        this.rightWingOuter = rightWing.getChild("wing_r_outer");
        this.tail1 = body.getChild("tail_1");
        this.tail2 = tail1.getChild("tail_2");
        this.tail3 = tail2.getChild("tail_3");
        // The legs are looked up under their _r1 names because that is how createLayer registers
        // them.
        this.foreLegL = body.getChild("fore_leg_l_r1");
        this.foreLegR = body.getChild("fore_leg_r_r1");
        this.hindLegL = body.getChild("hind_leg_l_r1");
        this.hindLegR = body.getChild("hind_leg_r_r1");
    }

    /**
     * Offsets are measured from the parent's pivot, and rotations are in radians and combine with
     * the parent's. Mirrored left/right pairs use opposite x offsets and opposite y and z
     * rotations. Parts that the constructor does not cache are never animated directly and only
     * follow their parent.
     */
    public static LayerDefinition createLayer() {
        MeshDefinition mesh = new MeshDefinition();
        PartDefinition root = mesh.getRoot();

        // Body pivots at the origin with a 0.1745 rad pitch, and every other part hangs beneath
        // it, so the animation's body pitch and lift move the whole model.
        PartDefinition body = root.addOrReplaceChild(
                "body",
                CubeListBuilder.create()
                        .texOffs(0, 0)
                        .addBox(-2.3f, -2.0f, -3.5f, 4.6f, 3.8f, 7.3f, new CubeDeformation(0.0f))
                        .texOffs(48, 0)
                        .addBox(-2.0f, -1.2f, -3.7f, 4.0f, 3.2f, 2.5f, new CubeDeformation(0.0f)),
                PartPose.offsetAndRotation(0.0f, 0.0f, 0.0f, 0.1745f, 0.0f, 0.0f)
        );

        // Both hind claws share one part: after the -2.0 offset the first box spans x -2.7 to -1.3
        // and the second spans 1.3 to 2.7, so the pair straddles the centreline.
        body.addOrReplaceChild(
                "hind_claw_r_r1",
                CubeListBuilder.create()
                        .texOffs(48, 0)
                        .addBox(-0.7f, -0.5f, -0.9f, 1.4f, 0.9f, 1.8f, new CubeDeformation(0.0f))
                        .texOffs(48, 0)
                        .addBox(3.3f, -0.5f, -0.9f, 1.4f, 0.9f, 1.8f, new CubeDeformation(0.0f)),
                PartPose.offsetAndRotation(-2.0f, 4.0f, 1.4f, -0.1396f, 0.0f, 0.0f)
        );

        // The rest pitch 0.384 and roll ±0.1047 set the leg splay; applyOrganicPose adds the tuck
        // on top of this xRot.
        body.addOrReplaceChild(
                "hind_leg_r_r1",
                CubeListBuilder.create()
                        .texOffs(48, 0)
                        .addBox(-0.6f, -0.2f, -0.8f, 1.2f, 2.8f, 1.6f, new CubeDeformation(0.0f)),
                PartPose.offsetAndRotation(-2.0f, 1.0f, 2.3f, 0.384f, 0.0f, -0.1047f)
        );

        body.addOrReplaceChild(
                "hind_leg_l_r1",
                CubeListBuilder.create()
                        .texOffs(48, 0)
                        .addBox(-0.6f, -0.2f, -0.8f, 1.2f, 2.8f, 1.6f, new CubeDeformation(0.0f)),
                PartPose.offsetAndRotation(2.0f, 1.0f, 2.3f, 0.384f, 0.0f, 0.1047f)
        );

        // Same layout as the hind claws: with the -2.1 offset the boxes land at x -2.8 to -1.4 and
        // 1.4 to 2.8.
        body.addOrReplaceChild(
                "fore_claw_r_r1",
                CubeListBuilder.create()
                        .texOffs(48, 0)
                        .addBox(-0.7f, -0.5f, -1.3f, 1.4f, 0.9f, 1.9f, new CubeDeformation(0.0f))
                        .texOffs(48, 0)
                        .addBox(3.5f, -0.5f, -1.3f, 1.4f, 0.9f, 1.9f, new CubeDeformation(0.0f)),
                PartPose.offsetAndRotation(-2.1f, 4.0f, -3.0f, -0.1745f, 0.0f, 0.0f)
        );

        // The fore legs are pitched -0.3491 rad, the opposite way to the hind legs, before any
        // tuck is added.
        body.addOrReplaceChild(
                "fore_leg_r_r1",
                CubeListBuilder.create()
                        .texOffs(48, 0)
                        .addBox(-0.6f, -0.2f, -0.7f, 1.2f, 2.8f, 1.4f, new CubeDeformation(0.0f)),
                PartPose.offsetAndRotation(-2.1f, 1.2f, -2.5f, -0.3491f, 0.0f, -0.1396f)
        );

        body.addOrReplaceChild(
                "fore_leg_l_r1",
                CubeListBuilder.create()
                        .texOffs(48, 0)
                        .addBox(-0.6f, -0.2f, -0.7f, 1.2f, 2.8f, 1.4f, new CubeDeformation(0.0f)),
                PartPose.offsetAndRotation(2.1f, 1.2f, -2.5f, -0.3491f, 0.0f, 0.1396f)
        );

        // The three spine spikes share a 0.3142 rad pitch and sit at y -1.9 to -2.0, the top face
        // of the body box, spaced along z from -1.8 to 2.3.
        body.addOrReplaceChild(
                "spine_3_r1",
                CubeListBuilder.create()
                        .texOffs(48, 0)
                        .addBox(-0.35f, -1.2f, -0.6f, 0.7f, 1.2f, 1.2f, new CubeDeformation(0.0f)),
                PartPose.offsetAndRotation(0.0f, -1.9f, 2.3f, 0.3142f, 0.0f, 0.0f)
        );

        body.addOrReplaceChild(
                "spine_2_r1",
                CubeListBuilder.create()
                        .texOffs(48, 0)
                        .addBox(-0.4f, -1.5f, -0.7f, 0.8f, 1.5f, 1.3f, new CubeDeformation(0.0f)),
                PartPose.offsetAndRotation(0.0f, -2.0f, 0.3f, 0.3142f, 0.0f, 0.0f)
        );

        body.addOrReplaceChild(
                "spine_1_r1",
                CubeListBuilder.create()
                        .texOffs(48, 0)
                        .addBox(-0.4f, -1.3f, -0.7f, 0.8f, 1.3f, 1.3f, new CubeDeformation(0.0f)),
                PartPose.offsetAndRotation(0.0f, -2.0f, -1.8f, 0.3142f, 0.0f, 0.0f)
        );

        // The neck pivots at the front top of the body (z -3.2) and points down at -0.4189 rad;
        // applyOrganicPose adds idle sway, sprint lean and recoil to this xRot.
        PartDefinition neck = body.addOrReplaceChild(
                "neck",
                CubeListBuilder.create()
                        .texOffs(0, 0)
                        .addBox(-1.4f, -1.4f, -3.6f, 2.8f, 2.4f, 4.0f, new CubeDeformation(0.0f)),
                PartPose.offsetAndRotation(0.0f, -1.2f, -3.2f, -0.4189f, 0.0f, 0.0f)
        );

        neck.addOrReplaceChild(
                "neck_spine_r1",
                CubeListBuilder.create()
                        .texOffs(48, 0)
                        .addBox(-0.35f, -1.2f, -0.7f, 0.7f, 1.2f, 1.4f, new CubeDeformation(0.0f)),
                PartPose.offsetAndRotation(0.0f, -1.3f, -2.1f, 0.3142f, 0.0f, 0.0f)
        );

        // The head is offset to z -3.4, near the front of the neck box, which spans z -3.6 to 0.4.
        // It combines skull, snout, fang boxes (texture 96,32) and a mouth-interior strip (texture
        // 64,56).
        PartDefinition head = neck.addOrReplaceChild(
                "head",
                CubeListBuilder.create()
                        .texOffs(48, 0)
                        .addBox(-2.7f, -2.3f, -3.2f, 5.4f, 3.7f, 4.0f, new CubeDeformation(0.0f))
                        .texOffs(48, 0)
                        .addBox(-2.1f, -0.6f, -6.0f, 4.2f, 1.7f, 3.0f, new CubeDeformation(0.0f))
                        .texOffs(96, 32)
                        .addBox(1.3f, 1.0f, -5.7f, 0.65f, 1.1f, 0.7f, new CubeDeformation(0.0f))
                        .texOffs(96, 32)
                        .addBox(-1.95f, 1.0f, -5.7f, 0.65f, 1.1f, 0.7f, new CubeDeformation(0.0f))
                        .texOffs(96, 32)
                        .addBox(-0.95f, 1.0f, -5.8f, 1.9f, 0.7f, 0.4f, new CubeDeformation(0.0f))
                        .texOffs(64, 56)
                        .addBox(-1.6f, 0.9f, -5.2f, 3.2f, 0.3f, 4.0f, new CubeDeformation(0.0f)),
                PartPose.offsetAndRotation(0.0f, -1.0f, -3.4f, 0.2443f, 0.0f, 0.0f)
        );

        // The eyes use their own texture region at 112,32 and are rolled ±0.2443 rad in mirrored
        // directions.
        head.addOrReplaceChild(
                "eye_r_r1",
                CubeListBuilder.create()
                        .texOffs(112, 32)
                        .addBox(-0.75f, -0.45f, -0.35f, 1.5f, 0.9f, 0.75f, new CubeDeformation(0.0f)),
                PartPose.offsetAndRotation(-1.8f, -1.0f, -3.0f, 0.0f, 0.0f, 0.2443f)
        );

        head.addOrReplaceChild(
                "eye_l_r1",
                CubeListBuilder.create()
                        .texOffs(112, 32)
                        .addBox(-0.75f, -0.45f, -0.35f, 1.5f, 0.9f, 0.75f, new CubeDeformation(0.0f)),
                PartPose.offsetAndRotation(1.8f, -1.0f, -3.0f, 0.0f, 0.0f, -0.2443f)
        );

        head.addOrReplaceChild(
                "brow_r_r1",
                CubeListBuilder.create()
                        .texOffs(48, 0)
                        .addBox(-1.15f, -0.4f, -0.9f, 2.25f, 0.7f, 1.8f, new CubeDeformation(0.0f)),
                PartPose.offsetAndRotation(-1.6f, -1.6f, -2.8f, 0.0f, 0.0f, 0.3142f)
        );

        head.addOrReplaceChild(
                "brow_l_r1",
                CubeListBuilder.create()
                        .texOffs(48, 0)
                        .addBox(-1.1f, -0.4f, -0.9f, 2.25f, 0.7f, 1.8f, new CubeDeformation(0.0f)),
                PartPose.offsetAndRotation(1.6f, -1.6f, -2.8f, 0.0f, 0.0f, -0.3142f)
        );

        head.addOrReplaceChild(
                "nose_ridge_r1",
                CubeListBuilder.create()
                        .texOffs(48, 0)
                        .addBox(-1.1f, -0.5f, -2.8f, 2.2f, 0.7f, 2.8f, new CubeDeformation(0.0f)),
                PartPose.offsetAndRotation(0.0f, -0.6f, -3.0f, -0.1745f, 0.0f, 0.0f)
        );

        // The horn bases are pitched back 0.5236 rad and rolled outward ±0.3142 rad.
        PartDefinition hornL = head.addOrReplaceChild(
                "horn_l",
                CubeListBuilder.create()
                        .texOffs(64, 32)
                        .addBox(-0.55f, -2.2f, -0.6f, 1.1f, 2.4f, 1.2f, new CubeDeformation(0.0f)),
                PartPose.offsetAndRotation(1.8f, -2.1f, -0.6f, 0.5236f, 0.0f, 0.3142f)
        );

        // The tip is a child of the base, offset 2.0 up the base's length, so it adds another
        // 0.3491 rad pitch and bends the horn further back.
        hornL.addOrReplaceChild(
                "horn_l_tip_r1",
                CubeListBuilder.create()
                        .texOffs(64, 32)
                        .addBox(-0.4f, -2.3f, -0.4f, 0.8f, 2.4f, 0.8f, new CubeDeformation(0.0f)),
                PartPose.offsetAndRotation(0.0f, -2.0f, 0.1f, 0.3491f, 0.0f, 0.1396f)
        );

        PartDefinition hornR = head.addOrReplaceChild(
                "horn_r",
                CubeListBuilder.create()
                        .texOffs(64, 32)
                        .addBox(-0.55f, -2.2f, -0.6f, 1.1f, 2.4f, 1.2f, new CubeDeformation(0.0f)),
                PartPose.offsetAndRotation(-1.8f, -2.1f, -0.6f, 0.5236f, 0.0f, -0.3142f)
        );

        hornR.addOrReplaceChild(
                "horn_r_tip_r1",
                CubeListBuilder.create()
                        .texOffs(64, 32)
                        .addBox(-0.4f, -2.3f, -0.4f, 0.8f, 2.4f, 0.8f, new CubeDeformation(0.0f)),
                PartPose.offsetAndRotation(0.0f, -2.0f, 0.1f, 0.3491f, 0.0f, -0.1396f)
        );

        // The rest xRot is 0, which is why applyOrganicPose can assign jawAngle directly instead
        // of adding it; any rest pitch set here would be overwritten.
        head.addOrReplaceChild(
                "lower_jaw",
                CubeListBuilder.create()
                        .texOffs(48, 0)
                        .addBox(-1.95f, 0.4f, -4.4f, 3.9f, 0.8f, 4.6f, new CubeDeformation(0.0f))
                        .texOffs(48, 0)
                        .addBox(1.45f, -0.2f, -4.4f, 0.6f, 0.9f, 4.6f, new CubeDeformation(0.0f))
                        .texOffs(48, 0)
                        .addBox(-2.05f, -0.2f, -4.4f, 0.6f, 0.9f, 4.6f, new CubeDeformation(0.0f))
                        .texOffs(48, 0)
                        .addBox(-1.65f, -0.1f, -4.5f, 3.3f, 0.8f, 0.6f, new CubeDeformation(0.0f))
                        .texOffs(64, 56)
                        .addBox(-1.45f, 0.15f, -3.9f, 2.9f, 0.5f, 4.3f, new CubeDeformation(0.0f))
                        .texOffs(96, 32)
                        .addBox(1.15f, -1.0f, -4.3f, 0.6f, 1.0f, 0.6f, new CubeDeformation(0.0f))
                        .texOffs(96, 32)
                        .addBox(-1.75f, -1.0f, -4.3f, 0.6f, 1.0f, 0.6f, new CubeDeformation(0.0f))
                        .texOffs(96, 32)
                        .addBox(-0.85f, -0.6f, -4.4f, 1.7f, 0.6f, 0.4f, new CubeDeformation(0.0f)),
                PartPose.offsetAndRotation(0.0f, 1.4f, -1.2f, 0.0f, 0.0f, 0.0f)
        );

        // The inner bone spans x -0.1 to 5.9 with a thin membrane below it. Its rest yRot -0.2793
        // and zRot 0.4538 are repeated as constants in applyOrganicPose, which assigns these
        // rotations rather than adding to them, so both places must change together.
        PartDefinition wingL = body.addOrReplaceChild(
                "wing_l",
                CubeListBuilder.create()
                        .texOffs(48, 0)
                        .addBox(-0.1f, -0.5f, -0.4f, 6.0f, 1.0f, 0.9f, new CubeDeformation(0.0f))
                        .texOffs(0, 32)
                        .addBox(-0.1f, 0.2f, 0.05f, 6.0f, 4.0f, 0.15f, new CubeDeformation(0.0f)),
                PartPose.offsetAndRotation(2.1f, -1.8f, -1.2f, 0.0f, -0.2793f, 0.4538f)
        );

        // The 5.9 offset puts this joint at the far end of the inner bone, and yRot +0.2793
        // cancels the inner wing's rest sweep. The zRot -0.2094 is also restated in
        // applyOrganicPose.
        PartDefinition wingLOuter = wingL.addOrReplaceChild(
                "wing_l_outer",
                CubeListBuilder.create()
                        .texOffs(48, 0)
                        .addBox(0.0f, -0.4f, -0.35f, 6.2f, 0.8f, 0.7f, new CubeDeformation(0.0f))
                        .texOffs(0, 32)
                        .addBox(0.0f, 0.2f, -0.05f, 6.2f, 4.4f, 0.15f, new CubeDeformation(0.0f)),
                PartPose.offsetAndRotation(5.9f, 0.0f, 0.05f, 0.0f, 0.2793f, -0.2094f)
        );

        // The tip membrane and all three fingers pivot at x 6.0, near the end of the 6.2-long
        // outer bone, and fan out through their different rolls (-0.3142, 0.3142, -0.8378,
        // -0.2443).
        wingLOuter.addOrReplaceChild(
                "wing_l_mem_tip_r1",
                CubeListBuilder.create()
                        .texOffs(0, 32)
                        .addBox(0.0f, 0.0f, -0.05f, 4.8f, 3.6f, 0.15f, new CubeDeformation(0.0f)),
                PartPose.offsetAndRotation(6.0f, 0.0f, 0.0f, 0.0f, 0.0f, -0.3142f)
        );

        wingLOuter.addOrReplaceChild(
                "wing_l_finger3_r1",
                CubeListBuilder.create()
                        .texOffs(48, 0)
                        .addBox(0.6f, 0.0f, -0.2f, 0.6f, 4.6f, 0.4f, new CubeDeformation(0.0f)),
                PartPose.offsetAndRotation(6.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.3142f)
        );

        wingLOuter.addOrReplaceChild(
                "wing_l_finger2_r1",
                CubeListBuilder.create()
                        .texOffs(48, 0)
                        .addBox(0.0f, -0.05f, -0.25f, 4.5f, 0.55f, 0.5f, new CubeDeformation(0.0f)),
                PartPose.offsetAndRotation(6.0f, 0.0f, 0.0f, 0.0f, 0.0f, -0.8378f)
        );

        wingLOuter.addOrReplaceChild(
                "wing_l_finger1_r1",
                CubeListBuilder.create()
                        .texOffs(48, 0)
                        .addBox(0.0f, -0.3f, -0.3f, 5.8f, 0.6f, 0.6f, new CubeDeformation(0.0f)),
                PartPose.offsetAndRotation(6.0f, 0.0f, 0.0f, 0.0f, 0.0f, -0.2443f)
        );

        // The thumb sits at x 6.2, the very end of the outer bone, angled up and forward.
        wingLOuter.addOrReplaceChild(
                "wing_l_thumb_r1",
                CubeListBuilder.create()
                        .texOffs(64, 32)
                        .addBox(-0.3f, -1.2f, -0.25f, 0.5f, 1.2f, 0.5f, new CubeDeformation(0.0f)),
                PartPose.offsetAndRotation(6.2f, -0.3f, -0.05f, -0.2094f, 0.0f, 0.2094f)
        );

        // Mirror of the left wing: the bone spans x -5.9 to 0.1, the offset is -2.1, and the y and
        // z rotations are negated.
        PartDefinition wingR = body.addOrReplaceChild(
                "wing_r",
                CubeListBuilder.create()
                        .texOffs(48, 0)
                        .addBox(-5.9f, -0.5f, -0.4f, 6.0f, 1.0f, 0.9f, new CubeDeformation(0.0f))
                        .texOffs(0, 32)
                        .addBox(-5.9f, 0.2f, 0.05f, 6.0f, 4.0f, 0.15f, new CubeDeformation(0.0f)),
                PartPose.offsetAndRotation(-2.1f, -1.8f, -1.2f, 0.0f, 0.2793f, -0.4538f)
        );

        // The -5.9 offset places this joint at the far end of the right inner bone.
        PartDefinition wingROuter = wingR.addOrReplaceChild(
                "wing_r_outer",
                CubeListBuilder.create()
                        .texOffs(48, 0)
                        .addBox(-6.2f, -0.4f, -0.35f, 6.2f, 0.8f, 0.7f, new CubeDeformation(0.0f))
                        .texOffs(0, 32)
                        .addBox(-6.2f, 0.2f, -0.05f, 6.2f, 4.4f, 0.15f, new CubeDeformation(0.0f)),
                PartPose.offsetAndRotation(-5.9f, 0.0f, 0.05f, 0.0f, -0.2793f, 0.2094f)
        );

        wingROuter.addOrReplaceChild(
                "wing_r_mem_tip_r1",
                CubeListBuilder.create()
                        .texOffs(0, 32)
                        .addBox(-4.8f, 0.0f, -0.05f, 4.8f, 3.6f, 0.15f, new CubeDeformation(0.0f)),
                PartPose.offsetAndRotation(-6.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.3142f)
        );

        wingROuter.addOrReplaceChild(
                "wing_r_finger3_r1",
                CubeListBuilder.create()
                        .texOffs(48, 0)
                        .addBox(-1.2f, 0.0f, -0.2f, 0.6f, 4.6f, 0.4f, new CubeDeformation(0.0f)),
                PartPose.offsetAndRotation(-6.0f, 0.0f, 0.0f, 0.0f, 0.0f, -0.3142f)
        );

        wingROuter.addOrReplaceChild(
                "wing_r_finger2_r1",
                CubeListBuilder.create()
                        .texOffs(48, 0)
                        .addBox(-4.5f, -0.05f, -0.25f, 4.5f, 0.55f, 0.5f, new CubeDeformation(0.0f)),
                PartPose.offsetAndRotation(-6.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.8378f)
        );

        wingROuter.addOrReplaceChild(
                "wing_r_finger1_r1",
                CubeListBuilder.create()
                        .texOffs(48, 0)
                        .addBox(-5.8f, -0.3f, -0.3f, 5.8f, 0.6f, 0.6f, new CubeDeformation(0.0f)),
                PartPose.offsetAndRotation(-6.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.2443f)
        );

        wingROuter.addOrReplaceChild(
                "wing_r_thumb_r1",
                CubeListBuilder.create()
                        .texOffs(64, 32)
                        .addBox(-0.2f, -1.2f, -0.25f, 0.5f, 1.2f, 0.5f, new CubeDeformation(0.0f)),
                PartPose.offsetAndRotation(-6.2f, -0.3f, -0.05f, -0.2094f, 0.0f, -0.2094f)
        );

        // Each tail box runs from z 0 to its length, and the next segment is offset by that length
        // (3.6, then 3.4), so every joint sits at the end of the previous segment. The downward
        // pitch grows from -0.2094 to -0.2793 rad along the chain.
        PartDefinition tail1 = body.addOrReplaceChild(
                "tail_1",
                CubeListBuilder.create()
                        .texOffs(48, 0)
                        .addBox(-0.85f, -0.7f, 0.0f, 1.7f, 1.5f, 3.6f, new CubeDeformation(0.0f)),
                PartPose.offsetAndRotation(0.0f, -0.6f, 3.6f, -0.2094f, 0.0f, 0.0f)
        );

        PartDefinition tail2 = tail1.addOrReplaceChild(
                "tail_2",
                CubeListBuilder.create()
                        .texOffs(48, 0)
                        .addBox(-0.6f, -0.5f, 0.0f, 1.2f, 1.1f, 3.4f, new CubeDeformation(0.0f)),
                PartPose.offsetAndRotation(0.0f, 0.0f, 3.6f, -0.2443f, 0.0f, 0.0f)
        );

        PartDefinition tail3 = tail2.addOrReplaceChild(
                "tail_3",
                CubeListBuilder.create()
                        .texOffs(48, 0)
                        .addBox(-0.4f, -0.3f, 0.0f, 0.8f, 0.7f, 3.2f, new CubeDeformation(0.0f)),
                PartPose.offsetAndRotation(0.0f, 0.0f, 3.4f, -0.2793f, 0.0f, 0.0f)
        );

        // The two forks pivot at z 3.1, just short of tail3's 3.2 end, and splay ±0.4887 rad in
        // yaw.
        tail3.addOrReplaceChild(
                "tail_fork_r_r1",
                CubeListBuilder.create()
                        .texOffs(48, 0)
                        .addBox(-1.2f, -0.25f, -0.1f, 1.4f, 0.5f, 2.4f, new CubeDeformation(0.0f)),
                PartPose.offsetAndRotation(-0.3f, 0.0f, 3.1f, 0.0f, 0.4887f, 0.0f)
        );

        tail3.addOrReplaceChild(
                "tail_fork_l_r1",
                CubeListBuilder.create()
                        .texOffs(48, 0)
                        .addBox(-0.2f, -0.25f, -0.1f, 1.4f, 0.5f, 2.4f, new CubeDeformation(0.0f)),
                PartPose.offsetAndRotation(0.3f, 0.0f, 3.1f, 0.0f, -0.4887f, 0.0f)
        );

        // 128x128 matches the size noted in the constructor; the texOffs values above address
        // regions up to 112,56 within it.
        return LayerDefinition.create(mesh, 128, 128);
    }

    /**
     * Poses the model for one frame from the age, using override values instead of the idle cycle
     * while hasOverride is set.
     */
    @Override
    public void setupAnim(Float age) {
        // Resetting first is required because most of applyOrganicPose adds to the current
        // rotations; without it, the offsets would pile up over successive calls.
        this.resetPose();

        // A null age falls back to 0, which freezes the idle cycle at its start.
        float t = age != null ? age : 0f;

        // The idle flap advances 0.24 rad per age unit, so one full stroke takes 2π/0.24 ≈ 26.2
        // units.
        float wingPhase = hasOverride ? overrideWingPhase : t * 0.24f;
        float wingAmp   = hasOverride ? overrideWingAmp : 0.36f;

        // Organic breathing on the lower jaw without creating a giant bob.
        float breath = (float) Math.sin(t * 0.08f);
        // The jaw opens only while the slow sine is above 0.65, about 27.5% of each 78.5-unit
        // cycle, and peaks at (1 - 0.65) * 0.55 = 0.1925 rad; for example, breath 0.85 gives 0.11
        // rad.
        float idleJawAngle = breath > 0.65f ? (breath - 0.65f) * 0.55f : 0f;
        float jawAngle = hasOverride ? overrideJaw : idleJawAngle;

        float recoil = hasOverride ? overrideRecoil : 0f;
        // Without an override, direction is 1, so the idle pose still turns the head and neck to
        // one side and bends the tail the other way.
        int direction = hasOverride ? overrideDirection : 1;
        float lookYaw = hasOverride ? overrideLookYaw : 0f;
        float lookPitch = hasOverride ? overrideLookPitch : 0f;

        // Both flags need hasOverride, so the idle path never sprints or glides even if stale
        // override flags are true.
        boolean sprinting = hasOverride && overrideSprinting;
        boolean gliding = hasOverride && overrideGliding;

        applyOrganicPose(t, jawAngle, wingPhase, wingAmp, recoil, direction, lookYaw, lookPitch, sprinting, gliding);
    }

    /** Sets animation values that replace the idle animation in setupAnim. */
    public void setAnimationParams(
            float jawAngle,
            float wingPhase,
            float wingBaseAmp,
            float recoil,
            int orbitDirection,
            float lookYaw,
            float lookPitch,
            boolean sprinting,
            boolean gliding
    ) {
        // Storing values here does not change the pose; they take effect on the next setupAnim
        // call and are used as given, with no clamping.
        this.hasOverride = true;
        this.overrideJaw = jawAngle;
        this.overrideWingPhase = wingPhase;
        this.overrideWingAmp = wingBaseAmp;
        this.overrideRecoil = recoil;
        this.overrideDirection = orbitDirection;
        this.overrideLookYaw = lookYaw;
        this.overrideLookPitch = lookPitch;
        this.overrideSprinting = sprinting;
        this.overrideGliding = gliding;
    }

    /** Clears animation overrides. */
    public void clearOverride() {
        // Only the flag is reset; the stored values stay in place but are ignored, and the next
        // setAnimationParams overwrites all of them.
        this.hasOverride = false;
    }

    /**
     * The second harmonic skews the stroke: phase π/4 gives 0.7071 + 0.35 = 1.057, while 3π/4
     * gives 0.7071 - 0.35 = 0.357, so one half of each cycle swings much farther than the other.
     */
    private static float asymmetricFlap(float phase) {
        return (float) (Math.sin(phase) + 0.35 * Math.sin(2.0 * phase));
    }

    /**
     * Writes every animated part from the inputs. It assumes setupAnim has just called resetPose,
     * because apart from the jaw and the wing rotations it adds to the current values.
     */
    private void applyOrganicPose(
            float t,
            float jawAngle,
            float wingPhase,
            float wingAmp,
            float recoil,
            int dir,
            float lookYaw,
            float lookPitch,
            boolean sprinting,
            boolean gliding
    ) {
        // Jaw
        lowerJaw.xRot = jawAngle;

        // The outer segment lags the inner by 0.60 rad so the tips trail the stroke. With phase
        // π/4 and amp 0.36, inner = 1.057 * 0.36 ≈ 0.381, and outer uses phase 0.185 to give 0.311
        // * 0.36 ≈ 0.112.
        float wingInner = asymmetricFlap(wingPhase) * wingAmp;
        float wingOuter = asymmetricFlap(wingPhase - 0.60f) * wingAmp;

        // Sprinting takes precedence: when both flags are set, the sweep is 0.22 rather than 0.32.
        float glide = sprinting ? 0.22f : (gliding ? 0.32f : 0.0f);

        // Wing sweep/roll
        leftWing.zRot  = 0.4538f - wingInner;
        // The constants equal the rest rolls from createLayer, so wingInner 0 leaves the wings at
        // rest. With the 0.381 example, left becomes 0.073 and right -0.073, a mirrored roll.
        rightWing.zRot = -0.4538f + wingInner;

        // The flap adds a small sweep (18% of wingInner), and glide swings both wings in mirrored
        // directions on top of the ±0.2793 rest yaw.
        leftWing.yRot  = -0.2793f - wingInner * 0.18f + glide;
        rightWing.yRot = 0.2793f + wingInner * 0.18f - glide;

        // The outer roll follows the lagged wave at 55% strength and stays relative to the inner
        // wing because it is a child part.
        leftWingOuter.zRot  = -0.2094f - wingOuter * 0.55f;
        rightWingOuter.zRot = 0.2094f + wingOuter * 0.55f;

        // Slight body lift during flap.
        body.y -= wingInner * 0.45f;

        // Forward pitch effort.
        if (sprinting) {
            // This is added to the rest pitch of 0.1745, giving 0.3145 rad while sprinting, before
            // the recoil term below. The lift just above shifts body.y by 0.45 per radian of
            // wingInner, about -0.171 in the 0.381 example.
            body.xRot += 0.14f;
        }

        // Tuck legs.
        float legTuck = 0.35f + (sprinting ? 0.25f : 0.0f) + wingOuter * 0.15f;
        // legTuck is 0.35 plus the flap term, or 0.60 plus it while sprinting; wingOuter can be
        // negative, so the tuck shrinks on part of the stroke. The hind legs take 85%, so 0.35
        // becomes 0.2975.
        foreLegL.xRot += legTuck;
        foreLegR.xRot += legTuck;
        hindLegL.xRot += legTuck * 0.85f;
        hindLegR.xRot += legTuck * 0.85f;

        // Neck/head direction and recoil.
        float neckIdle = (float) Math.sin(t * 0.14f) * 0.04f;
        float neckForward = sprinting ? 0.18f : 0.0f;

        // Recoil is spread over three joints: the neck pitches 0.26 per unit, the head adds 0.14,
        // and the body subtracts 0.10.
        neck.xRot += neckIdle + neckForward + recoil * 0.26f;
        // Distributing the minus gives head.xRot += lookPitch + recoil * 0.14 - neckIdle * 0.80.
        // Since the head is a child of the neck, it cancels 80% of the idle sway, leaving a net
        // 0.2 * neckIdle, at most 0.008 rad.
        head.xRot -= neckIdle * 0.80f - lookPitch - recoil * 0.14f;

        body.xRot -= recoil * 0.10f;

        // Example with dir -1 and lookYaw 0.2: the neck yaws -0.12, the head yaws -0.14 + 0.2 =
        // 0.06 relative to the neck, and the head rolls 0.05.
        neck.yRot += dir * 0.12f;
        head.yRot += dir * 0.14f + lookYaw;
        head.zRot += lookYaw * 0.25f;

        // Tail steering + secondary motion.
        float tailSpeed = sprinting ? 0.28f : 0.18f;
        // Sprinting raises the wag rate from 0.18 to 0.28 rad per age unit and the base swing from
        // 0.17 to 0.24.
        float tailAmp = sprinting ? 0.24f : 0.17f;

        // Each segment lags the previous one by 0.50 rad and swings 1.25 and 1.45 times wider, so
        // the wave runs toward the tip. The -dir terms bend the tail opposite to the head and grow
        // from 0.12 to 0.16 by segment.
        tail1.yRot += (-dir * 0.12f) + (float) Math.sin(t * tailSpeed) * tailAmp;
        tail2.yRot += (-dir * 0.14f) + (float) Math.sin(t * tailSpeed - 0.50f) * (tailAmp * 1.25f);
        tail3.yRot += (-dir * 0.16f) + (float) Math.sin(t * tailSpeed - 1.00f) * (tailAmp * 1.45f);

        // Pitch uses a cosine at the same rate and lags, a quarter cycle out of step with the yaw,
        // so each segment traces a small loop with pitch amplitudes of 0.07 to 0.09 rad.
        tail1.xRot += (float) Math.cos(t * tailSpeed) * 0.07f;
        tail2.xRot += (float) Math.cos(t * tailSpeed - 0.50f) * 0.08f;
        tail3.xRot += (float) Math.cos(t * tailSpeed - 1.00f) * 0.09f;
    }
}
