/*
 * Intercepts WingsLayer's static lookup of a player-specific elytra texture. For the local player,
 * while CapeManager reports any cape other than OFF, the result is fixed to null before vanilla
 * code runs. In every other case the method returns without acting, so the vanilla lookup
 * proceeds.
 */
package com.example.client.mixin;

import com.example.client.CapeManager;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.entity.layers.WingsLayer;
import net.minecraft.client.renderer.entity.state.AvatarRenderState;
import net.minecraft.client.renderer.entity.state.HumanoidRenderState;
import net.minecraft.resources.Identifier;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Yerel oyuncu özel bir pelerin takıyorken (bkz. {@link CapeManager}) oyuncuya özel
 * elytra dokusu yerine null döndürülür.
 */
@Mixin(WingsLayer.class)
public abstract class WingsLayerMixin {

	@Inject(method = "getPlayerElytraTexture", at = @At("HEAD"), cancellable = true)
	private static void kiem$forceDefaultElytraTexture(HumanoidRenderState state, CallbackInfoReturnable<Identifier> cir) {
		// Humanoid states that are not avatars keep the vanilla lookup.
		if (!(state instanceof AvatarRenderState)) return;
		
		AvatarRenderState avatarState = (AvatarRenderState) state;
		Minecraft mc = Minecraft.getInstance();
		
		// The local player is matched by entity id; when no player is loaded, nothing is
		// overridden.
		if (mc.player != null && avatarState.id == mc.player.getId()) {
			if (CapeManager.getCurrentCape() != CapeManager.CapeType.OFF) {
				// Özel pelerin takılı: oyuncu elytra dokusunu kullanma.
				cir.setReturnValue(null);
			}
		}
	}
}
