/*
 * Draws extra effects for player avatars at the start of LivingEntityRenderer's submit and adjusts
 * model scale. Submit follows a fixed priority: a gargoyle preview frame on the render state wins,
 * then a sakura preview frame, and either one replaces all live effects for that frame. Otherwise
 * the sakura trail, void gargoyle aura and world-rendered ground pet are drawn according to
 * KiemConfig and GroundPetManager. Each branch wraps its work in pushPose/popPose, so the vanilla
 * submit that follows sees an unchanged pose stack.
 */
package com.example.client.mixin;

import com.example.client.KiemConfig;
import com.example.client.aura.SakuraAuraPreview;
import com.example.client.aura.SakuraAuraRenderer;
import com.example.client.aura.SakuraPreviewState;
import com.example.client.aura.VoidGargoylePreview;
import com.example.client.aura.VoidGargoyleRenderer;
import com.example.client.pet.GroundPetManager;
import com.example.client.pet.GroundPetRenderer;
import com.example.client.pet.ShoulderPetType;
import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.LivingEntityRenderer;
import net.minecraft.client.renderer.entity.state.AvatarRenderState;
import net.minecraft.client.renderer.entity.state.LivingEntityRenderState;
import net.minecraft.client.renderer.state.level.CameraRenderState;
import net.minecraft.world.phys.Vec3;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/** Avatar submit'inin başında önizlemeleri, sakura izini, gargoyle aurasını ve yer petini çizer; mini modelleri ölçekler. */
@Mixin(LivingEntityRenderer.class)
public abstract class SakuraAuraMixin {
	@Inject(
		method = "submit(Lnet/minecraft/client/renderer/entity/state/LivingEntityRenderState;"
			+ "Lcom/mojang/blaze3d/vertex/PoseStack;"
			+ "Lnet/minecraft/client/renderer/SubmitNodeCollector;"
			+ "Lnet/minecraft/client/renderer/state/level/CameraRenderState;)V",
		at = @At("HEAD")
	)
	private void kiem$submitSakuraAura(
		LivingEntityRenderState state,
		PoseStack poses,
		SubmitNodeCollector collector,
		CameraRenderState camera,
		CallbackInfo ci
	) {
		// Non-avatar entities skip every effect and reach vanilla submit untouched.
		if (!(state instanceof AvatarRenderState avatarState)) return;
		VoidGargoylePreview.Frame gargoylePreview =
			((SakuraPreviewState) avatarState).kiem$getGargoylePreview();
		// The gargoyle preview is checked first, so a state carrying both preview frames shows
		// only the gargoyle one.
		if (gargoylePreview != null) {
			Vec3 offset = ((EntityRenderer) (Object) this).getRenderOffset(state);
			poses.pushPose();
			// Translating by the negated render offset cancels that offset for the effects drawn
			// inside this push.
			poses.translate(-offset.x, -offset.y, -offset.z);
			VoidGargoyleRenderer.submitPreview(avatarState, gargoylePreview, poses, collector, camera);
			poses.popPose();
			// Returning here skips the live trail, aura and pet for this state.
			return;
		}

		SakuraAuraPreview.Frame previewFrame =
			((SakuraPreviewState) avatarState).kiem$getSakuraPreview();
		if (previewFrame != null) {
			Vec3 offset = ((EntityRenderer) (Object) this).getRenderOffset(state);
			poses.pushPose();
			poses.translate(-offset.x, -offset.y, -offset.z);
			SakuraAuraRenderer.submitPreview(avatarState, previewFrame, poses, collector, camera);
			poses.popPose();
			return;
		}

		boolean drawTrail = KiemConfig.sakuraAuraEnabled;
		boolean drawGargoyles = KiemConfig.voidGargoyleAuraEnabled;
		ShoulderPetType activePet =
			ShoulderPetType.fromName(KiemConfig.shoulderPetType);
		boolean drawGroundPet = GroundPetManager.isUsingWorldRenderer(activePet);
		// When nothing is enabled, no pose work is done at all.
		if (!drawTrail && !drawGargoyles && !drawGroundPet) return;

		Vec3 offset = ((EntityRenderer) (Object) this).getRenderOffset(state);
		poses.pushPose();
		// One shared push and translation covers all three effects; they are submitted in the
		// order trail, gargoyles, pet.
		poses.translate(-offset.x, -offset.y, -offset.z);
		if (drawTrail) {
			SakuraAuraRenderer.submit(avatarState, poses, collector, camera);
		}
		if (drawGargoyles) {
			VoidGargoyleRenderer.submit(avatarState, poses, collector, camera);
		}
		if (drawGroundPet) {
			GroundPetRenderer.submit(avatarState, poses, collector, camera);
		}
		poses.popPose();
	}

	/** Mini Models: kendi modelin ve diğer oyuncuların modelleri ayarlanan X/Y/Z ile ölçeklenir. */
	@Inject(method = "scale", at = @At("HEAD"))
	private void kiem$scaleMiniModels(LivingEntityRenderState state, PoseStack poses, CallbackInfo ci) {
		if (!(state instanceof AvatarRenderState avatarState)) return;
		Minecraft mc = Minecraft.getInstance();
		// The local player is recognised by entity id; with no player loaded, every avatar counts
		// as another player.
		boolean self = mc.player != null && avatarState.id == mc.player.getId();
		// Scaling at HEAD of scale multiplies into the pose before the vanilla scale is applied.
		if (self && KiemConfig.selfScaleEnabled) {
			poses.scale(KiemConfig.selfScaleX, KiemConfig.selfScaleY, KiemConfig.selfScaleZ);
		} else if (!self && KiemConfig.othersScaleEnabled) {
			poses.scale(KiemConfig.othersScaleX, KiemConfig.othersScaleY, KiemConfig.othersScaleZ);
		}
	}
}
