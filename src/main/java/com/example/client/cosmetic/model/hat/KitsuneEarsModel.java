/*
 * Builds and animates a headband with two tilted ears. createLayer defines the mesh on a 64x64
 * texture, and the constructor picks the two ear parts out of the built tree by name. setupAnim
 * then rewrites their x and z rotations on each call from the render state's age, walk position
 * and walk speed.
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

public class KitsuneEarsModel extends CosmeticModel {
    private final ModelPart earL;
    private final ModelPart earR;

    /**
     * Only the ear roots are kept, because their Mid, Tip and Fluff children follow any rotation
     * set on them. The names looked up here must match those given in createLayer.
     */
    public KitsuneEarsModel(ModelPart root) {
        super(root);
        ModelPart band = root.getChild("band");
        this.earL = band.getChild("earL");
        this.earR = band.getChild("earR");
    }

    public static LayerDefinition createLayer() {
        MeshDefinition mesh = new MeshDefinition();
        PartDefinition root = mesh.getRoot();

        // Headband across the crown
        PartDefinition band = root.addOrReplaceChild("band", CubeListBuilder.create()
                .texOffs(1, 1).addBox(-4.3f, -8.6f, -0.6f, 8.6f, 1.0f, 1.2f), PartPose.ZERO);

        // Band sides reaching down over the temples
        band.addOrReplaceChild("bandL", CubeListBuilder.create()
                .texOffs(22, 1).addBox(3.7f, -8.2f, -0.6f, 0.9f, 3.0f, 1.2f), PartPose.ZERO);
        band.addOrReplaceChild("bandR", CubeListBuilder.create()
                .texOffs(28, 1).addBox(-4.6f, -8.2f, -0.6f, 0.9f, 3.0f, 1.2f), PartPose.ZERO);

        // Left ear, tilted outward from the headband
        PartDefinition el = band.addOrReplaceChild("earL", CubeListBuilder.create()
                .texOffs(0, 8).addBox(-1.5f, -3.0f, -1.0f, 3.0f, 3.0f, 2.0f),
                PartPose.offsetAndRotation(2.6f, -8.3f, -0.2f, 0.08f, -0.15f, 0.26f));
        // Each piece is narrower and higher than the last (y spans -3..0, -5..-3, -6.5..-4.5).
        // With a zero pose, each shares the ear's pivot and tilt.
        el.addOrReplaceChild("earLMid",  CubeListBuilder.create().texOffs(12, 8).addBox(-1.0f, -5.0f, -1.0f, 2.0f, 2.0f, 2.0f), PartPose.ZERO);
        el.addOrReplaceChild("earLTip",  CubeListBuilder.create().texOffs(22, 8).addBox(-0.5f, -6.5f, -0.5f, 1.0f, 2.0f, 1.0f), PartPose.ZERO);
        el.addOrReplaceChild("earLFluff",CubeListBuilder.create().texOffs(28, 8).addBox(-0.8f, -2.5f, -1.2f, 1.6f, 2.0f, 0.6f), PartPose.ZERO);

        // Right ear, mirrored
        PartDefinition er = band.addOrReplaceChild("earR", CubeListBuilder.create()
                .texOffs(0, 16).addBox(-1.5f, -3.0f, -1.0f, 3.0f, 3.0f, 2.0f),
                PartPose.offsetAndRotation(-2.6f, -8.3f, -0.2f, 0.08f, 0.15f, -0.26f));
        er.addOrReplaceChild("earRMid",  CubeListBuilder.create().texOffs(12, 16).addBox(-1.0f, -5.0f, -1.0f, 2.0f, 2.0f, 2.0f), PartPose.ZERO);
        er.addOrReplaceChild("earRTip",  CubeListBuilder.create().texOffs(22, 16).addBox(-0.5f, -6.5f, -0.5f, 1.0f, 2.0f, 1.0f), PartPose.ZERO);
        er.addOrReplaceChild("earRFluff",CubeListBuilder.create().texOffs(28, 16).addBox(-0.8f, -2.5f, -1.2f, 1.6f, 2.0f, 0.6f), PartPose.ZERO);

        return LayerDefinition.create(mesh, 64, 64);
    }

    @Override
    public void setupAnim(CosmeticRenderState s) {
        float t = s.ageInTicks;
        // Swings between -0.08 and 0.08 times walkSpeed, so at walkSpeed 0 there is no wobble.
        float walkWobble = sin(s.walkPos * 0.6662f) * 0.08f * s.walkSpeed;

        // Ear twitch: one flick during the first 12 ticks of every 130-tick
        // cycle, alternating between the left and right ear each cycle.
        float et = (t + 25f) % 130f;
        // At t = 105, et is 0 and a flick starts. At t = 111, et = 6 and twitch = sin(π/2) × 0.24
        // = 0.24, its peak, falling back to 0 at et = 12.
        float twitch = et < 12f ? sin(et / 12f * (float) Math.PI) * 0.24f : 0f;
        // Cycle parity picks the ear: at t = 111, (int)(136 / 130) = 1 is odd, so that flick goes
        // to the right ear.
        boolean isLeftEar = (int)((t + 25f) / 130f) % 2 == 0;

        // Rest angle flares each ear outward; walking adds a wobble and the
        // twitch is added on top.
        earL.zRot =  0.26f + walkWobble + (isLeftEar ? twitch : 0f);
        // Mirrored signs push both ears outward together. The rest values equal the createLayer
        // poses, which this overwrites on each call.
        earR.zRot = -0.26f - walkWobble - (!isLeftEar ? twitch : 0f);
        earL.xRot =  0.08f + sin(t * 0.06f) * 0.03f + (isLeftEar  ? twitch * 0.35f : 0f);
        // The 0.5 phase shift keeps the two ears' slow sway, of amplitude 0.03, out of step.
        earR.xRot =  0.08f + sin(t * 0.06f + 0.5f) * 0.03f + (!isLeftEar ? twitch * 0.35f : 0f);
    }
}
