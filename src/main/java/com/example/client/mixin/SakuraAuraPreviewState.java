/*
 * Adds two extra fields to every AvatarRenderState, reached by casting to SakuraPreviewState: an
 * optional sakura preview frame and an optional gargoyle preview frame. SakuraAuraMixin reads them
 * during submit, where a null value means no preview and a non-null one replaces the live effects.
 */
package com.example.client.mixin;

import com.example.client.aura.SakuraAuraPreview;
import com.example.client.aura.SakuraPreviewState;
import com.example.client.aura.VoidGargoylePreview;

import net.minecraft.client.renderer.entity.state.AvatarRenderState;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;

@Mixin(AvatarRenderState.class)
public abstract class SakuraAuraPreviewState implements SakuraPreviewState {
	/**
	 * Only these accessors read or write the field; it stays null until its setter is called.
	 */
	@Unique
	private SakuraAuraPreview.Frame kiem$sakuraPreview;

	@Unique
	private VoidGargoylePreview.Frame kiem$gargoylePreview;

	@Override
	public SakuraAuraPreview.Frame kiem$getSakuraPreview() {
		return kiem$sakuraPreview;
	}

	@Override
	public void kiem$setSakuraPreview(SakuraAuraPreview.Frame frame) {
		this.kiem$sakuraPreview = frame;
	}

	@Override
	public VoidGargoylePreview.Frame kiem$getGargoylePreview() {
		return kiem$gargoylePreview;
	}

	@Override
	public void kiem$setGargoylePreview(VoidGargoylePreview.Frame frame) {
		this.kiem$gargoylePreview = frame;
	}
}
