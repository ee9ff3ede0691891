/* Stand-in for Minecraft's wings (elytra) layer: the elytra on a player wearing one, with the player's own texture or the default. */
package net.minecraft.client.renderer.entity.layers;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.model.ElytraModel;
import net.minecraft.client.model.Model;
import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.entity.RenderLayerParent;
import net.minecraft.client.renderer.entity.state.AvatarRenderState;
import net.minecraft.client.renderer.entity.state.HumanoidRenderState;
import net.minecraft.client.renderer.feature.ModelFeatureRenderer;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.Identifier;

public class WingsLayer<S extends HumanoidRenderState, M extends Model<? super S>> extends RenderLayer<S, M> {
    private static final Identifier DEFAULT_TEXTURE = Identifier.withDefaultNamespace("textures/entity/equipment/wings/elytra.png");
    private final ElytraModel elytraModel = new ElytraModel(ElytraModel.createLayer().bakeRoot());

    public WingsLayer(RenderLayerParent<S, M> renderer) {
        super(renderer);
    }

    @Override
    public void submit(PoseStack poseStack, SubmitNodeCollector collector, int light, S state, float yRot, float xRot) {
        // Draws only for an item named elytra, where Minecraft draws for any chest item whose
        // equippable component names an equipment asset.
        if (!"elytra".equals(state.chestEquipment.getItem())) {
            return;
        }
        Identifier texture = getPlayerElytraTexture(state);
        poseStack.pushPose();
        poseStack.translate(0.0F, 0.0F, 0.125F);
        // Falls back to one fixed texture and has no baby model, where Minecraft draws the wings
        // layers of the item's equipment asset and picks a baby model for baby entities.
        collector.submitModel(elytraModel, state, poseStack, texture != null ? texture : DEFAULT_TEXTURE, light,
                OverlayTexture.NO_OVERLAY, state.outlineColor, (ModelFeatureRenderer.CrumblingOverlay) null);
        poseStack.popPose();
    }

    /** The player's own elytra texture, else its cape's when the cape shows; null for none. */
    private static Identifier getPlayerElytraTexture(HumanoidRenderState state) {
        if (state instanceof AvatarRenderState avatar && avatar.skin != null) {
            if (avatar.skin.elytra() != null) {
                return avatar.skin.elytra().texturePath();
            }
            if (avatar.skin.cape() != null && avatar.showCape) {
                return avatar.skin.cape().texturePath();
            }
        }
        return null;
    }
}
