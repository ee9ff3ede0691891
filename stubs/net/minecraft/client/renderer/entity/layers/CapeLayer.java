/* Stand-in for Minecraft's cape layer: the skin's cape on the player's back where the state shows one, not under an elytra. */
package net.minecraft.client.renderer.entity.layers;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.model.player.PlayerCapeModel;
import net.minecraft.client.model.player.PlayerModel;
import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.entity.RenderLayerParent;
import net.minecraft.client.renderer.entity.state.AvatarRenderState;
import net.minecraft.client.renderer.feature.ModelFeatureRenderer;
import net.minecraft.client.renderer.texture.OverlayTexture;

public class CapeLayer extends RenderLayer<AvatarRenderState, PlayerModel> {
    private final PlayerCapeModel model = new PlayerCapeModel(PlayerCapeModel.createCapeLayer().bakeRoot());

    public CapeLayer(RenderLayerParent<AvatarRenderState, PlayerModel> renderer) {
        super(renderer);
    }

    @Override
    public void submit(PoseStack poseStack, SubmitNodeCollector collector, int light, AvatarRenderState state, float yRot, float xRot) {
        // Shows no cape when the chest item is named elytra, where Minecraft checks whether the
        // chest item's equipment has a wings layer; this stub also skips Minecraft's small shift
        // of the cape over chest armor.
        if (state.isInvisible || !state.showCape || state.skin.cape() == null || "elytra".equals(state.chestEquipment.getItem())) {
            return;
        }
        collector.submitModel(model, state, poseStack, state.skin.cape().texturePath(), light, OverlayTexture.NO_OVERLAY,
                state.outlineColor, (ModelFeatureRenderer.CrumblingOverlay) null);
    }
}
