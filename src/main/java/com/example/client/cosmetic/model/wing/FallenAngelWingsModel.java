/*
 * Builds and animates a two-wing cosmetic. createLayer lays out a fixed back plate and two
 * mirrored wings on a 256x256 texture. Each wing is an inner arm carrying covert and secondary
 * feathers, plus a child outer arm carrying primaries. The constructor looks up the four jointed
 * parts by the names createLayer gives them, so a name changed in one place must change in the
 * other. Each setupAnim call shrinks the root to quarter size and rewrites the joint rotations
 * from age, fly, walk and crouch values, giving the right side the negated yaw and roll of the
 * left.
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

public class FallenAngelWingsModel extends CosmeticModel {
    /**
     * Applied to all three root axes in setupAnim, so the 26-unit inner arm draws 6.5 units long.
     */
    private static final float MODEL_SCALE = 0.25F;

    private final ModelPart root;
    /**
     * Only these four joints are animated; each outer part is a child of its wing, so it inherits
     * the wing's rotation and its own rotation acts as an elbow.
     */
    private final ModelPart leftWing;
    private final ModelPart leftOuter;
    private final ModelPart rightWing;
    private final ModelPart rightOuter;

    public FallenAngelWingsModel(ModelPart root) {
        super(root);
        this.root = root;
        this.leftWing = root.getChild("left_wing");
        this.leftOuter = this.leftWing.getChild("left_outer");
        this.rightWing = root.getChild("right_wing");
        this.rightOuter = this.rightWing.getChild("right_outer");
    }

    public static LayerDefinition createLayer() {
        MeshDefinition mesh = new MeshDefinition();
        PartDefinition root = mesh.getRoot();

        // Never looked up or posed later, so only the root scale affects the plate.
        root.addOrReplaceChild("back_crest",
                CubeListBuilder.create()
                        .texOffs(0, 0)
                        .addBox(-8.0F, -0.6F, 7.0F, 16.0F, 12.0F, 3.0F),
                PartPose.ZERO);

        // These rotations are the rest pose; setupAnim overwrites all three and restarts from the
        // same 0.06 pitch, 0.30 yaw and -0.54 roll bases.
        PartDefinition leftWing = root.addOrReplaceChild("left_wing",
                CubeListBuilder.create()
                        .texOffs(40, 0)
                        .addBox(-1.0F, -3.0F, -1.5F, 26.0F, 6.0F, 2.0F),
                PartPose.offsetAndRotation(7.2F, 2.4F, 9.2F, 0.06F, -0.30F, -0.54F));

        // Coverts alternate z between 0.8 and 1.9 so neighbours overlap in depth, and roll falls
        // from 0.44 to -0.04 to fan them. The u offsets step by 16 because a 6-wide, 1-deep box
        // unwraps to 2*(1+6)=14 texels.
        addFeather(leftWing, "left_covert_1", 0, 18, 0.5F, 1.4F, 0.8F, 6.0F, 14.0F, 0.44F, false);
        addFeather(leftWing, "left_covert_2", 16, 18, 5.5F, 1.4F, 1.9F, 6.0F, 15.0F, 0.31F, false);
        addFeather(leftWing, "left_covert_3", 32, 18, 10.5F, 1.4F, 0.8F, 6.0F, 16.0F, 0.18F, false);
        addFeather(leftWing, "left_covert_4", 48, 18, 15.5F, 1.4F, 1.9F, 6.0F, 15.0F, 0.06F, false);
        addFeather(leftWing, "left_covert_5", 64, 18, 20.5F, 1.4F, 0.8F, 6.0F, 14.0F, -0.04F, false);
        addFeather(leftWing, "left_sec_1", 82, 18, 1.5F, 3.0F, 3.0F, 7.0F, 20.0F, 0.50F, false);
        addFeather(leftWing, "left_sec_2", 100, 18, 6.8F, 3.0F, 4.1F, 7.0F, 23.0F, 0.36F, false);
        addFeather(leftWing, "left_sec_3", 118, 18, 12.1F, 3.0F, 3.0F, 7.0F, 25.0F, 0.22F, false);
        addFeather(leftWing, "left_sec_4", 136, 18, 17.4F, 3.0F, 4.1F, 7.0F, 27.0F, 0.08F, false);
        addFeather(leftWing, "left_sec_5", 154, 18, 22.4F, 3.0F, 3.0F, 7.0F, 26.0F, -0.05F, false);

        // The hinge x of 24.5 sits near the arm tip, since the arm box spans -1 to 25.
        PartDefinition leftOuter = leftWing.addOrReplaceChild("left_outer",
                CubeListBuilder.create()
                        .texOffs(98, 0)
                        .addBox(-1.0F, -2.5F, -1.0F, 34.0F, 5.0F, 2.0F),
                PartPose.offsetAndRotation(24.5F, -0.5F, 2.5F, 0.0F, -0.10F, 0.76F));

        // Primaries are 7 wide, which unwraps to 16 texels inside the 18-texel u step. Their roll
        // grows more negative toward the tip.
        addFeather(leftOuter, "left_pri_1", 0, 50, 0.5F, 1.5F, 2.0F, 7.0F, 32.0F, -0.58F, false);
        addFeather(leftOuter, "left_pri_2", 18, 50, 5.5F, 1.5F, 3.1F, 7.0F, 38.0F, -0.73F, false);
        addFeather(leftOuter, "left_pri_3", 36, 50, 10.5F, 1.5F, 2.0F, 7.0F, 43.0F, -0.88F, false);
        addFeather(leftOuter, "left_pri_4", 54, 50, 15.5F, 1.5F, 3.1F, 7.0F, 47.0F, -1.02F, false);
        addFeather(leftOuter, "left_pri_5", 72, 50, 20.5F, 1.5F, 2.0F, 7.0F, 48.0F, -1.16F, false);
        addFeather(leftOuter, "left_pri_6", 90, 50, 25.5F, 1.3F, 3.1F, 7.0F, 42.0F, -1.29F, false);
        addFeather(leftOuter, "left_pri_7", 108, 50, 30.0F, 1.0F, 2.0F, 7.0F, 35.0F, -1.42F, false);

        // The box spans -25 to 1, the reflection of the left's -1 to 25; the pose negates x, yaw
        // and roll but keeps pitch.
        PartDefinition rightWing = root.addOrReplaceChild("right_wing",
                CubeListBuilder.create()
                        .mirror()
                        .texOffs(40, 0)
                        .addBox(-25.0F, -3.0F, -1.5F, 26.0F, 6.0F, 2.0F),
                PartPose.offsetAndRotation(-7.2F, 2.4F, 9.2F, 0.06F, 0.30F, 0.54F));

        // Right feathers reuse the left texture offsets and negate x offset and roll.
        addFeather(rightWing, "right_covert_1", 0, 18, -0.5F, 1.4F, 0.8F, 6.0F, 14.0F, -0.44F, true);
        addFeather(rightWing, "right_covert_2", 16, 18, -5.5F, 1.4F, 1.9F, 6.0F, 15.0F, -0.31F, true);
        addFeather(rightWing, "right_covert_3", 32, 18, -10.5F, 1.4F, 0.8F, 6.0F, 16.0F, -0.18F, true);
        addFeather(rightWing, "right_covert_4", 48, 18, -15.5F, 1.4F, 1.9F, 6.0F, 15.0F, -0.06F, true);
        addFeather(rightWing, "right_covert_5", 64, 18, -20.5F, 1.4F, 0.8F, 6.0F, 14.0F, 0.04F, true);
        addFeather(rightWing, "right_sec_1", 82, 18, -1.5F, 3.0F, 3.0F, 7.0F, 20.0F, -0.50F, true);
        addFeather(rightWing, "right_sec_2", 100, 18, -6.8F, 3.0F, 4.1F, 7.0F, 23.0F, -0.36F, true);
        addFeather(rightWing, "right_sec_3", 118, 18, -12.1F, 3.0F, 3.0F, 7.0F, 25.0F, -0.22F, true);
        addFeather(rightWing, "right_sec_4", 136, 18, -17.4F, 3.0F, 4.1F, 7.0F, 27.0F, -0.08F, true);
        addFeather(rightWing, "right_sec_5", 154, 18, -22.4F, 3.0F, 3.0F, 7.0F, 26.0F, 0.05F, true);

        PartDefinition rightOuter = rightWing.addOrReplaceChild("right_outer",
                CubeListBuilder.create()
                        .mirror()
                        .texOffs(98, 0)
                        .addBox(-33.0F, -2.5F, -1.0F, 34.0F, 5.0F, 2.0F),
                PartPose.offsetAndRotation(-24.5F, -0.5F, 2.5F, 0.0F, 0.10F, -0.76F));

        addFeather(rightOuter, "right_pri_1", 0, 50, -0.5F, 1.5F, 2.0F, 7.0F, 32.0F, 0.58F, true);
        addFeather(rightOuter, "right_pri_2", 18, 50, -5.5F, 1.5F, 3.1F, 7.0F, 38.0F, 0.73F, true);
        addFeather(rightOuter, "right_pri_3", 36, 50, -10.5F, 1.5F, 2.0F, 7.0F, 43.0F, 0.88F, true);
        addFeather(rightOuter, "right_pri_4", 54, 50, -15.5F, 1.5F, 3.1F, 7.0F, 47.0F, 1.02F, true);
        addFeather(rightOuter, "right_pri_5", 72, 50, -20.5F, 1.5F, 2.0F, 7.0F, 48.0F, 1.16F, true);
        addFeather(rightOuter, "right_pri_6", 90, 50, -25.5F, 1.3F, 3.1F, 7.0F, 42.0F, 1.29F, true);
        addFeather(rightOuter, "right_pri_7", 108, 50, -30.0F, 1.0F, 2.0F, 7.0F, 35.0F, 1.42F, true);

        return LayerDefinition.create(mesh, 256, 256);
    }

    /**
     * Builds one flat feather: a box 1 deep whose width runs along x and whose length hangs along
     * +y from the offset, then rolled by zRot. When mirrored, the box starts at -width, so a
     * 6-wide feather spans -6 to 0 and grows toward the right arm's -x direction.
     */
    private static void addFeather(PartDefinition parent, String name, int u, int v,
                                   float x, float y, float z, float width, float length, float zRot, boolean mirror) {
        CubeListBuilder builder = CubeListBuilder.create();
        if (mirror) {
            builder.mirror();
        }
        float boxX = mirror ? -width : 0.0F;
        builder.texOffs(u, v).addBox(boxX, 0.0F, 0.0F, width, length, 1.0F);
        parent.addOrReplaceChild(name, builder, PartPose.offsetAndRotation(x, y, z, 0.0F, 0.0F, zRot));
    }

    @Override
    public void setupAnim(CosmeticRenderState s) {
        this.root.xScale = MODEL_SCALE;
        this.root.yScale = MODEL_SCALE;
        this.root.zScale = MODEL_SCALE;

        float t = s.ageInTicks;
        // Takes the larger of flyAmount and 0.85*walkSpeed, capped at 1 but not floored; walkSpeed
        // 1.0 with flyAmount 0 gives 0.85.
        float energy = Math.min(1.0F, Math.max(s.flyAmount, s.walkSpeed * 0.85F));
        // Stays 0 until walkSpeed passes 0.55 and reaches 1 near 1.0; walkSpeed 0.8 gives
        // 0.25*2.2=0.55.
        float sprintSweep = Math.max(0.0F, Math.min(1.0F, (s.walkSpeed - 0.55F) * 2.2F));
        float flySweep = s.flyAmount * 0.36F;
        // The slow 0.075 rad/tick cycle repeats about every 84 ticks, and the 0.32 cycle about
        // every 20 ticks, scaled by energy. outerWave reuses both with phase lags so the tip
        // trails the arm.
        float idleBreath = sin(t * 0.075F) * 0.065F;
        float activeFlap = sin(t * 0.32F) * (0.29F * energy);
        float flapZ = idleBreath + activeFlap;
        float outerWave = sin(t * 0.075F - 0.55F) * 0.055F + sin(t * 0.32F - 0.65F) * (0.23F * energy);

        // With energy 0.85, sprintSweep 0.25 and no flying or crouching: 0.30+0.102+0.09 = 0.492,
        // swaying by 0.03.
        float sweepBackY = 0.30F + 0.12F * energy + 0.36F * sprintSweep + flySweep + cos(t * 0.075F) * 0.03F - s.crouchAmount * 0.10F;
        float pitchX = 0.06F + 0.20F * sprintSweep + s.flyAmount * 0.18F + s.crouchAmount * 0.15F;

        // With all inputs zero, these values stay near the createLayer rest pose, leaving only the
        // idle breathing.
        this.leftWing.xRot = pitchX;
        this.leftWing.yRot = -sweepBackY;
        this.leftWing.zRot = -0.54F + flapZ + s.crouchAmount * 0.13F;
        this.leftOuter.yRot = -0.10F - 0.14F * sprintSweep;
        this.leftOuter.zRot = 0.76F + outerWave;

        this.rightWing.xRot = pitchX;
        this.rightWing.yRot = sweepBackY;
        // Every term is negated from the left side, so crouching and flapping roll both wings
        // symmetrically.
        this.rightWing.zRot = 0.54F - flapZ - s.crouchAmount * 0.13F;
        this.rightOuter.yRot = 0.10F + 0.14F * sprintSweep;
        this.rightOuter.zRot = -0.76F - outerWave;
    }
}
