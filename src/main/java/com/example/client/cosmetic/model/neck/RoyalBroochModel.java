/*
 * Builds a neck brooch mesh and poses it each frame from the walk, crouch and age values in the
 * render state. createLayer lays out two fixed clasps plus a chainGroup holding four chain links
 * and a rotated brooch with a ruby core inside. The constructor looks up the animated parts by
 * those same names. setupAnim resets the pose, bobs and tilts chainGroup with the walk cycle and
 * crouch, and pulses the ruby's scale over time.
 */
package com.example.client.cosmetic.model.neck;

import com.example.client.cosmetic.CosmeticRenderState;
import com.example.client.cosmetic.model.CosmeticModel;

import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeDeformation;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.client.model.geom.builders.PartDefinition;

/**
 * Royal Brooch — brooch with a ruby core on a chain around the neck.
 *
 * <ul>
 *   <li>{@link #chainGroup} — walk swing + crouch droop</li>
 *   <li>{@link #rubyCore} — slow idle pulse</li>
 * </ul>
 */
public class RoyalBroochModel extends CosmeticModel {

    /**
     * Pivot for both chain pairs and the brooch, so moving or rotating it carries all of them,
     * while the two clasps hang from the root and stay fixed.
     */
    private final ModelPart chainGroup;
    private final ModelPart rubyCore;

    public RoyalBroochModel(ModelPart root) {
        super(root);
        this.chainGroup = root.getChild("chainGroup");
        // Reached through brooch, so these names must match the nesting built in createLayer or
        // getChild will not find the part.
        this.rubyCore   = chainGroup.getChild("brooch").getChild("rubyCore");
    }

    public static LayerDefinition createLayer() {
        MeshDefinition mesh = new MeshDefinition();
        PartDefinition root = mesh.getRoot();

        root.addOrReplaceChild("claspL", CubeListBuilder.create()
                        .texOffs(0, 0).addBox(-0.75f, -0.75f, -0.35f, 1.5f, 1.5f, 0.7f),
                PartPose.offset(3.25f, 0.65f, -2.18f));

        root.addOrReplaceChild("claspR", CubeListBuilder.create()
                        .texOffs(8, 0).addBox(-0.75f, -0.75f, -0.35f, 1.5f, 1.5f, 0.7f),
                PartPose.offset(-3.25f, 0.65f, -2.18f));

        PartDefinition chainGroup = root.addOrReplaceChild("chainGroup",
                CubeListBuilder.create(), PartPose.ZERO);

        // A grow of -0.12 shrinks each side of the 1.0 by 1.0 by 0.6 link, giving 0.76 by 0.76 by
        // 0.36, so the links look thinner than the clasps.
        chainGroup.addOrReplaceChild("chainL1", CubeListBuilder.create()
                        .texOffs(0, 6).addBox(-0.5f, -0.5f, -0.3f, 1.0f, 1.0f, 0.6f,
                                new CubeDeformation(-0.12f)),
                PartPose.offset(2.3f, 1.35f, -2.22f));

        chainGroup.addOrReplaceChild("chainR1", CubeListBuilder.create()
                        .texOffs(6, 6).addBox(-0.5f, -0.5f, -0.3f, 1.0f, 1.0f, 0.6f,
                                new CubeDeformation(-0.12f)),
                PartPose.offset(-2.3f, 1.35f, -2.22f));

        chainGroup.addOrReplaceChild("chainL2", CubeListBuilder.create()
                        .texOffs(12, 6).addBox(-0.5f, -0.5f, -0.3f, 1.0f, 1.0f, 0.6f,
                                new CubeDeformation(-0.12f)),
                PartPose.offset(1.35f, 2.05f, -2.25f));

        chainGroup.addOrReplaceChild("chainR2", CubeListBuilder.create()
                        .texOffs(18, 6).addBox(-0.5f, -0.5f, -0.3f, 1.0f, 1.0f, 0.6f,
                                new CubeDeformation(-0.12f)),
                PartPose.offset(-1.35f, 2.05f, -2.25f));

        // A quarter-pi turn about z shows the square plate as a diamond, and the ruby core
        // inherits that turn through PartPose.ZERO.
        PartDefinition brooch = chainGroup.addOrReplaceChild("brooch", CubeListBuilder.create()
                        .texOffs(0, 12).addBox(-0.9f, -0.9f, -0.25f, 1.8f, 1.8f, 0.5f),
                PartPose.offsetAndRotation(0f, 2.45f, -2.28f, 0f, 0f, (float) (Math.PI / 4)));

        brooch.addOrReplaceChild("rubyCore", CubeListBuilder.create()
                        .texOffs(10, 12).addBox(-0.55f, -0.55f, -0.35f, 1.1f, 1.1f, 0.55f),
                PartPose.ZERO);

        return LayerDefinition.create(mesh, 256, 256);
    }

    @Override
    public void setupAnim(CosmeticRenderState s) {
        resetPose();
        float t = s.ageInTicks;
        // Clamped so faster movement stops enlarging the swing: at w 1.3 the bounce peaks at 0.104
        // and the side swing at 0.0325.
        float w = Math.min(s.walkSpeed, 1.3f);

        chainGroup.y     = Math.abs(sin(s.walkPos * 0.6662f)) * 0.08f * w;
        chainGroup.xRot  = -w * 0.05f - s.crouchAmount * 0.12f;
        chainGroup.zRot  = sin(s.walkPos * 0.6662f) * 0.025f * w;

        // Varies between 0.96 and 1.04 over about 63 ticks; only x and y are scaled, so the ruby
        // swells across its face without changing depth.
        float pulse = 1f + sin(t * 0.1f) * 0.04f;
        rubyCore.xScale = pulse;
        rubyCore.yScale = pulse;
    }
}
