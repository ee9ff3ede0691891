/*
 * Builds and animates a waist sash with two hanging cloth tails and a sheathed sword. The sash box
 * is placed in absolute coordinates with a zero pose, and the tails are its children. The sword is
 * an empty pivot group holding six zero-pose boxes, so moving that one group moves the whole
 * sword. setupAnim calls resetPose and then sets the group's pitch, roll and height and each
 * tail's pitch and roll from walk, age and crouch.
 */
package com.example.client.cosmetic.model.waist;

import com.example.client.cosmetic.CosmeticRenderState;
import com.example.client.cosmetic.model.CosmeticModel;

import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeDeformation;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.client.model.geom.builders.PartDefinition;

public class KatanaSashModel extends CosmeticModel {
    private final ModelPart sash;
    private final ModelPart sashTailLong;
    private final ModelPart sashTailShort;
    private final ModelPart katanaGroup;

    public KatanaSashModel(ModelPart root) {
        super(root);
        this.sash = root.getChild("sash");
        this.sashTailLong = sash.getChild("sashTailLong");
        this.sashTailShort = sash.getChild("sashTailShort");
        this.katanaGroup = root.getChild("katanaGroup");
    }

    public static LayerDefinition createLayer() {
        MeshDefinition mesh = new MeshDefinition();
        PartDefinition root = mesh.getRoot();

        PartDefinition sash = root.addOrReplaceChild(
                "sash",
                CubeListBuilder.create()
                        .texOffs(0, 0)
                        .addBox(-4.0F, 9.5F, -2.0F, 8.0F, 2.0F, 4.0F, new CubeDeformation(0.32F)),
                PartPose.ZERO
        );

        sash.addOrReplaceChild(
                "sashTailLong",
                CubeListBuilder.create()
                        .texOffs(0, 8)
                        .addBox(-1.0F, 0.0F, -0.5F, 2.0F, 4.0F, 1.0F),
                PartPose.offsetAndRotation(2.3F, 11.4F, -2.35F, 0.06F, 0.0F, -0.08F)
        );

        sash.addOrReplaceChild(
                "sashTailShort",
                CubeListBuilder.create()
                        .texOffs(8, 8)
                        .addBox(-1.0F, 0.0F, -0.5F, 2.0F, 3.0F, 1.0F),
                PartPose.offsetAndRotation(1.5F, 11.4F, -2.3F, 0.04F, 0.0F, 0.06F)
        );

        // Has no cubes and serves only as the sword's pivot; its pose values are the same bases
        // setupAnim adds motion to.
        PartDefinition katanaGroup = root.addOrReplaceChild(
                "katanaGroup",
                CubeListBuilder.create(),
                PartPose.offsetAndRotation(4.4F, 10.5F, 0.2F, -0.45F, 0.08F, -0.05F)
        );

        // The sword pieces are laid along z: kashira and tsuka run from -9.2 to -3.2, tsuba sits
        // at -3.2, and the saya runs from -2 to 10.
        katanaGroup.addOrReplaceChild(
                "saya",
                CubeListBuilder.create()
                        .texOffs(0, 16)
                        .addBox(-0.5F, -0.5F, -2.0F, 1.0F, 1.0F, 12.0F, new CubeDeformation(0.05F)),
                PartPose.ZERO
        );

        katanaGroup.addOrReplaceChild(
                "kojiri",
                CubeListBuilder.create()
                        .texOffs(28, 16)
                        .addBox(-0.5F, -0.5F, 9.0F, 1.0F, 1.0F, 2.0F, new CubeDeformation(0.12F)),
                PartPose.ZERO
        );

        katanaGroup.addOrReplaceChild(
                "koiguchi",
                CubeListBuilder.create()
                        .texOffs(28, 20)
                        .addBox(-0.5F, -0.5F, -2.5F, 1.0F, 1.0F, 1.0F, new CubeDeformation(0.14F)),
                PartPose.ZERO
        );

        katanaGroup.addOrReplaceChild(
                "tsuba",
                CubeListBuilder.create()
                        .texOffs(36, 16)
                        .addBox(-1.0F, -1.0F, -3.2F, 2.0F, 2.0F, 1.0F, new CubeDeformation(-0.15F)),
                PartPose.ZERO
        );

        katanaGroup.addOrReplaceChild(
                "tsuka",
                CubeListBuilder.create()
                        .texOffs(0, 32)
                        .addBox(-0.5F, -0.5F, -8.2F, 1.0F, 1.0F, 5.0F, new CubeDeformation(0.08F)),
                PartPose.ZERO
        );

        katanaGroup.addOrReplaceChild(
                "kashira",
                CubeListBuilder.create()
                        .texOffs(14, 32)
                        .addBox(-0.5F, -0.5F, -9.2F, 1.0F, 1.0F, 1.0F, new CubeDeformation(0.13F)),
                PartPose.ZERO
        );

        return LayerDefinition.create(mesh, 64, 64);
    }

    @Override
    public void setupAnim(CosmeticRenderState state) {
        resetPose();

        // Capping walkSpeed at 1.2 keeps a fast sprint from making the sword swing too far.
        float speed = Math.min(state.walkSpeed, 1.2F);
        // The bob uses 1.3324, twice the 0.6662 stride rate, so it cycles twice per stride, while
        // the roll swing cycles once.
        float walkBob = sin(state.walkPos * 1.3324F) * 0.045F * speed;
        float walkSwing = cos(state.walkPos * 0.6662F) * 0.04F * speed;
        float breath = sin(state.ageInTicks * 0.08F) * 0.012F;

        this.katanaGroup.xRot = -0.45F + walkBob + breath + state.crouchAmount * 0.12F;
        this.katanaGroup.zRot = -0.05F + walkSwing;
        // Taking abs(sin) means the height only adds to 10.5 and peaks twice per stride; at speed
        // 1.2 it reaches 10.716.
        this.katanaGroup.y = 10.5F + Math.abs(sin(state.walkPos * 0.6662F)) * 0.18F * speed;

        float cloth = sin(state.ageInTicks * 0.10F) * 0.03F
                + sin(state.walkPos * 0.6662F) * 0.12F * speed;
        // Tail pitch uses the magnitude, so tails only lift away from their rest pitch, while roll
        // uses the signed value and the short tail rolls the opposite way. With speed 1, the
        // stride sine at 1 and the age sine at 0, cloth is 0.12. The long tail then gets xRot 0.12
        // and zRot -0.008, and the short tail gets zRot 0.006.
        float absCloth = Math.abs(cloth);

        this.sashTailLong.xRot = 0.06F + absCloth * 0.50F + state.crouchAmount * 0.15F;
        this.sashTailLong.zRot = -0.08F + cloth * 0.60F;

        this.sashTailShort.xRot = 0.04F + absCloth * 0.35F + state.crouchAmount * 0.10F;
        this.sashTailShort.zRot = 0.06F - cloth * 0.45F;
    }
}
