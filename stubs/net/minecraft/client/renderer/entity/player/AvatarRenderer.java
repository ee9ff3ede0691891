/* Stand-in for Minecraft's player renderer: the player model with its skin, the cape and wings layers, and the avatar state. */
package net.minecraft.client.renderer.entity.player;

import net.minecraft.client.model.player.PlayerModel;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.renderer.entity.LivingEntityRenderer;
import net.minecraft.client.renderer.entity.layers.CapeLayer;
import net.minecraft.client.renderer.entity.layers.WingsLayer;
import net.minecraft.client.renderer.entity.state.AvatarRenderState;
import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.EquipmentSlot;

public class AvatarRenderer<T extends AbstractClientPlayer> extends LivingEntityRenderer<T, AvatarRenderState, PlayerModel> {
    public AvatarRenderer() {
        super(new PlayerModel(PlayerModel.createLayer().bakeRoot()));
        addLayer(new CapeLayer(this));
        addLayer(new WingsLayer<>(this));
    }

    @Override
    public AvatarRenderState createRenderState() {
        return new AvatarRenderState();
    }

    @Override
    public void extractRenderState(T player, AvatarRenderState state, float partialTick) {
        super.extractRenderState(player, state, partialTick);
        state.id = player.getId();
        state.skin = player.getSkin();
        state.isSpectator = player.isSpectator();
        // Minecraft's renderer also requires the player's cape setting to be on to show it.
        state.showCape = state.skin.cape() != null;
        state.isCrouching = player.isCrouching();
        state.isFallFlying = player.isFallFlying();
        state.chestEquipment = player.getItemBySlot(EquipmentSlot.CHEST);
        state.swimAmount = player.getSwimAmount(partialTick);
        // Fixed heights here; Minecraft's renderer takes the entity's actual box height.
        state.boundingBoxHeight = state.isCrouching ? 1.5F : 1.8F;
    }

    @Override
    public Identifier getTextureLocation(AvatarRenderState state) {
        return state.skin.body().texturePath();
    }
}
