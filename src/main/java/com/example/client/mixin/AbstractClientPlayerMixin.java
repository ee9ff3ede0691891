/*
 * Replaces the cape in the skin that getSkin returns, for the local player only. The cape is the
 * one chosen in CapeManager, or no cape when a waist cosmetic is worn and its hide-cape setting is
 * on. Skins of other players pass through unchanged.
 */
package com.example.client.mixin;

import com.example.client.CapeManager;
import com.example.client.KiemConfig;
import com.example.client.cosmetic.CosmeticCatalog;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.core.ClientAsset;
import net.minecraft.world.entity.player.PlayerSkin;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Yerel oyuncunun skin'ine seçili pelerin ({@link CapeManager#getCurrentCapeAsset()}) verilir;
 * bel kozmetiği takılıyken "Disable Cape" açıksa pelerin gösterilmez.
 */
@Mixin(AbstractClientPlayer.class)
public abstract class AbstractClientPlayerMixin {
	@Inject(method = "getSkin", at = @At("RETURN"), cancellable = true)
	private void kiem$wearChosenCape(CallbackInfoReturnable<PlayerSkin> cir) {
		if ((Object) this != Minecraft.getInstance().player) return;
		boolean hideCape = KiemConfig.cosmeticWaistHideCape
			&& CosmeticCatalog.WaistType.fromName(KiemConfig.cosmeticWaist) != CosmeticCatalog.WaistType.OFF;
		ClientAsset.ResourceTexture cape = hideCape ? null : CapeManager.getCurrentCapeAsset();
		PlayerSkin skin = cir.getReturnValue();
		// When no cape is chosen and hiding is off, the original skin is kept with its own cape;
		// otherwise a new skin copies the body, elytra and model.
		if (cape != null || hideCape) cir.setReturnValue(new PlayerSkin(skin.body(), cape, skin.elytra(), skin.model()));
	}
}
