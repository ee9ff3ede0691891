/*
 * Reports every key event to AfkCinematicsManager before KeyboardHandler handles it, so any key
 * action counts as user input, whatever its action value.
 */
package com.example.client.mixin;

import com.example.client.AfkCinematicsManager;

import net.minecraft.client.KeyboardHandler;
import net.minecraft.client.input.KeyEvent;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(KeyboardHandler.class)
public abstract class KeyboardHandlerMixin {

	// --- AFK Sistemi Klavye Dedektörü: her tuş girdi sayılır
	@Inject(method = "keyPress", at = @At("HEAD"))
	private void kiem$onKeyPress(long window, int action, KeyEvent event, CallbackInfo ci) {
		AfkCinematicsManager.onUserInput();
	}
}
