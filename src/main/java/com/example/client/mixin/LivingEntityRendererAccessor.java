/*
 * Exposes the renderer's protected addLayer through a Mixin invoker, so other code can cast a
 * LivingEntityRenderer to this interface and attach extra render layers.
 */
package com.example.client.mixin;

import net.minecraft.client.renderer.entity.LivingEntityRenderer;
import net.minecraft.client.renderer.entity.layers.RenderLayer;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Invoker;

/** LivingEntityRenderer#addLayer korumalı — dışarıdan katman eklemek için. */
@Mixin(LivingEntityRenderer.class)
public interface LivingEntityRendererAccessor {
	@Invoker("addLayer")
	boolean kiem$callAddLayer(RenderLayer<?, ?> layer);
}
