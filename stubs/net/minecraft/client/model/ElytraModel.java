/* Stand-in for Minecraft's elytra model: two 10 x 20 px wings spread from the shoulders (64 x 32 texture). */
package net.minecraft.client.model;

import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.client.renderer.entity.state.HumanoidRenderState;
import net.minecraft.client.renderer.rendertype.RenderTypes;

/**
 * No animation here: the wings keep this fixed pose, where Minecraft's model swings them for
 * crouching and flying.
 */
public class ElytraModel extends Model<HumanoidRenderState> {
    public ElytraModel(ModelPart root) {
        super(root, RenderTypes::entityCutout);
    }

    public static LayerDefinition createLayer() {
        MeshDefinition mesh = new MeshDefinition();
        mesh.getRoot().addOrReplaceChild("left_wing", CubeListBuilder.create().texOffs(22, 0).addBox(-10, 0, 0, 10, 20, 2),
                PartPose.offsetAndRotation(5, 0, 0, 0.2617994F, 0, -0.2617994F));
        mesh.getRoot().addOrReplaceChild("right_wing", CubeListBuilder.create().texOffs(22, 0).mirror().addBox(0, 0, 0, 10, 20, 2),
                PartPose.offsetAndRotation(-5, 0, 0, 0.2617994F, 0, 0.2617994F));
        return LayerDefinition.create(mesh, 64, 32);
    }
}
