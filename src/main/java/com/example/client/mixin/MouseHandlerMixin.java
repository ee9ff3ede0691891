/*
 * Hooks the client mouse handler to feed zoom, chat scrolling and AFK detection. Scroll events
 * from the game window go first to SmoothZoom while zooming, then to the chat box when chat peek
 * is active; either case cancels vanilla scrolling. Before each turnPlayer body runs, movement is
 * reported to AfkCinematicsManager and the pending deltas are shrunk during zoom. Inside
 * turnPlayer, the smoothCamera read can be forced on. Every button press also counts as AFK input.
 */
package com.example.client.mixin;

import com.example.client.AfkCinematicsManager;
import com.example.client.KiemCompat;
import com.example.client.KiemConfig;
import com.example.client.SmoothZoom;

import net.minecraft.client.Minecraft;
import net.minecraft.client.MouseHandler;
import net.minecraft.client.Options;
import net.minecraft.client.input.MouseButtonInfo;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.Redirect;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(MouseHandler.class)
public abstract class MouseHandlerMixin {

	@Shadow @Final private Minecraft minecraft;
	@Shadow private double accumulatedDX;
	@Shadow private double accumulatedDY;

	// --- Fare tekerleği: zoom ve chat peek kaydırması
	@Inject(method = "onScroll", at = @At("HEAD"), cancellable = true)
	private void kiem$onMouseScroll(long window, double xoffset, double yoffset, CallbackInfo ci) {
		// Only events from the game's own window are handled; anything else keeps vanilla
		// behaviour.
		if (minecraft != null && minecraft.getWindow() != null && window == minecraft.getWindow().handle()) {
			if (SmoothZoom.isZooming() && KiemConfig.zoomScrollEnabled) {
				// Fare yalnızca 'xoffset' döndürse de kaydırma algılanır; olayı mod yönetir.
				double scrollAmount = (yoffset != 0.0) ? yoffset : xoffset;
				// With zero movement on both axes the zoom branch falls through to chat peek,
				// which also does nothing for zero.
				if (scrollAmount != 0.0) {
					SmoothZoom.onScroll(scrollAmount);
					ci.cancel(); // Vanilla kaydırmayı tamamen keser (çift atlamayı durdurur)
					return;
				}
			}
			// Chat peek aktifken sohbet kutusunu kaydır:
			// - Shift olmadan: 7 satır
			// - Shift basılıyken: 1 satır
			if (KiemConfig.isChatPeekActive()) {
				// Chat peek is checked only when zoom did not already take the event, because the
				// zoom branch returns.
				double scrollAmount = (yoffset != 0.0) ? yoffset : xoffset;
				if (scrollAmount != 0.0 && minecraft != null && KiemCompat.getChat(minecraft) != null) {
					double mult = minecraft.hasShiftDown() ? 1.0 : 7.0;
					// Only the scroll direction matters: 0.5 or 3.0 both give 7 lines, or 1 with
					// Shift; -0.5 gives -7.
					int delta = (int)(Math.signum(scrollAmount) * mult);
					KiemCompat.getChat(minecraft).scrollChat(delta);
					ci.cancel();
				}
			}
		}
	}

	@Inject(method = "turnPlayer", at = @At("HEAD"))
	private void kiem$scaleZoomSensitivity(double timeDelta, CallbackInfo ci) {
		// --- AFK Sistemi Kamera/Fare Hareketi Dedektörü ---
		if (Math.abs(this.accumulatedDX) > 0.05 || Math.abs(this.accumulatedDY) > 0.05) {
			AfkCinematicsManager.onUserInput("fare hareketi: " + 
				String.format("%.2f", this.accumulatedDX) + "/" + String.format("%.2f", this.accumulatedDY));
		}

		// AFK reporting above runs even when zoom or its sensitivity scaling is off.
		if (!KiemConfig.zoomEnabled || !KiemConfig.zoomSensitivityScale) return;

		float zoom = SmoothZoom.getCurrentZoom();
		// The small margin above 1 treats a zoom that has nearly settled back as no zoom.
		if (zoom > 1.0001f) {
			// Zoom sırasında fare hassasiyetini zoom'un karekökü kadar azalt.
			double scale = Math.sqrt(zoom);
			// This runs at HEAD, so vanilla turnPlayer consumes the reduced deltas; at zoom 4 the
			// scale is 2 and movement is halved.
			this.accumulatedDX /= scale;
			this.accumulatedDY /= scale;
		}
	}

	@Inject(method = "onButton", at = @At("HEAD"))
	private void kiem$onMouseButton(long window, MouseButtonInfo buttonInfo, int action, CallbackInfo ci) {
		AfkCinematicsManager.onUserInput("fare tuşu");
	}

	// Zoom sırasında (ayar açıksa) sinematik kamerayı zorla.
	@Redirect(
		method = "turnPlayer",
		at = @At(value = "FIELD", target = "Lnet/minecraft/client/Options;smoothCamera:Z")
	)
	private boolean kiem$redirectSmoothCamera(Options instance) {
		// Replaces the option read inside turnPlayer only, so the saved smoothCamera setting is
		// left unchanged.
		if (SmoothZoom.isZooming() && KiemConfig.zoomCinematicCamera) {
			return true;
		}
		return instance.smoothCamera;
	}
}
