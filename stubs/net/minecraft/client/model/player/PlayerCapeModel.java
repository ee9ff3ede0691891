/* Stand-in for Minecraft's player cape model: a 10 x 16 px cloth hanging from the shoulders (64 x 32 texture), leaning back as the state says. */
package net.minecraft.client.model.player;

import net.minecraft.client.model.Model;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.client.renderer.entity.state.AvatarRenderState;
import net.minecraft.client.renderer.rendertype.RenderTypes;

public class PlayerCapeModel extends Model<AvatarRenderState> {
    private final ModelPart cape;

    public PlayerCapeModel(ModelPart root) {
        super(root, RenderTypes::entityCutout);
        cape = root.getChild("cape");
    }

    public static LayerDefinition createCapeLayer() {
        MeshDefinition mesh = new MeshDefinition();
        mesh.getRoot().addOrReplaceChild("cape", CubeListBuilder.create().texOffs(0, 0).addBox(-5, 0, -1, 10, 16, 1),
                PartPose.offsetAndRotation(0, 0, 2, 0, (float) Math.PI, 0));
        return LayerDefinition.create(mesh, 64, 32);
    }

    @Override
    public void setupAnim(AvatarRenderState state) {
        super.setupAnim(state);
        // Only the backward lean is set here; Minecraft's cape model also turns the cape sideways
        // from the state's second lean value.
        cape.xRot = (float) Math.toRadians(6.0F + state.capeLean / 2.0F + state.capeFlap);
    }
}
