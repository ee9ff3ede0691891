/*
 * Adjusts how the local player's first-person hands and held items are drawn, reading KiemConfig's
 * static settings on every call. Submitting both hands is skipped while an AFK cinematic runs.
 * Otherwise the tick hook holds the hand raised when the held stack is unchanged, the
 * equip-progress argument is zeroed, and a configurable offset and rotation are added right after
 * vanilla's pushPose. Swing translations and first-person items are scaled by a size factor. After
 * the arm or map hand is drawn, a hand cosmetic is submitted in the arm bone's space, using lazily
 * built models and one reusable render state per arm.
 */
package com.example.client.mixin;

import com.example.client.AfkCinematicsManager;
import com.example.client.KiemConfig;
import com.example.client.cosmetic.CosmeticCatalog;
import com.example.client.cosmetic.CosmeticRenderState;
import com.example.client.cosmetic.model.CosmeticModel;
import com.example.client.cosmetic.model.hand.CombatGlovesModel;
import com.example.client.cosmetic.model.hand.FighterWrapsModel;
import com.example.client.cosmetic.model.hand.SylasChainsModel;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import net.minecraft.client.Minecraft;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.player.PlayerModel;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.ItemInHandRenderer;
import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.entity.EntityRenderDispatcher;
import net.minecraft.client.renderer.entity.player.AvatarRenderer;
import net.minecraft.client.renderer.feature.ModelFeatureRenderer;
import net.minecraft.client.renderer.rendertype.RenderTypes;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.Identifier;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.HumanoidArm;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.PlayerModelType;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.ModifyVariable;
import org.spongepowered.asm.mixin.injection.Redirect;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Birinci şahıs item viewmodel ayarları:
 *   - aynı item elde kalırken equip bounce iptali
 *   - X / Y / Z item pozisyonu
 *   - pitch/yaw/roll item rotasyonu
 *   - item boyutu ve opsiyonel swing ölçeği
 *   - birinci şahıs kol üzerinde el kozmetiği
 */
@Mixin(ItemInHandRenderer.class)
public abstract class ItemInHandRendererMixin {

	// --- CosmeticHand (kendi elin) injection'ı için ---
	@Shadow @Final private Minecraft minecraft;
	/**
	 * Supplies the player renderer whose PlayerModel arm bones set the coordinate space for the
	 * hand cosmetic.
	 */
	@Shadow @Final private EntityRenderDispatcher entityRenderDispatcher;
	/**
	 * Vanilla's record of the stack it treats as equipped, compared in the tick hook against what
	 * the player now holds.
	 */
	@Shadow private ItemStack mainHandItem;

	/** AFK sinematiği sırasında el ve item render'ını gizler. */
	@Inject(method = "submitHandsWithItems", at = @At("HEAD"), cancellable = true)
	private void kiem$hideHandsDuringAfk(float partialTicks, PoseStack poseStack,
			SubmitNodeCollector submitNodeCollector,
			LocalPlayer player, int light, CallbackInfo ci) {
		// Cancelling at HEAD skips both hands and their items for the whole frame, not just one
		// arm.
		if (AfkCinematicsManager.isAfkActive()) ci.cancel();
	}

	// ---------- Viewmodel anim ----------
	// Sorun 1: elindeki item aynı kalsa da vanilla mainHandHeight ile eli aşağı düşürebiliyor.
	// Düzeltme: tick sonrası, elindeki item değişmediyse mainHandHeight'ı geri 1'e çek.
	// Böylece sadece gerçek item değişiminde el aşağı iner.
	@Inject(method = "tick", at = @At("TAIL"))
	private void kiem$preventReEquipDropOnAttack(CallbackInfo ci) {
		if (!KiemConfig.viewmodelEnabled) return;
		Minecraft mc = Minecraft.getInstance();
		if (mc.player == null) return;
		// Vanilla'nın mainHandItem'ı hâlâ eldeki stack ile aynıysa -> eli yukarıda tut.
		if (ItemStack.isSameItemSameComponents(mainHandItem, mc.player.getMainHandItem())) {
			// This runs at the tail of tick, after vanilla has updated the heights, so the
			// override wins. Both the current and previous values are set so the interpolated
			// height is 1 at every partial tick.
			mainHandHeight = 1.0f;
			oMainHandHeight = 1.0f;
		}
	}

	// Sorun 2: equipProgress swap animasyonunu oynatıyor. Viewmodel açıkken 0'a sabitle.
	@ModifyVariable(method = {"renderArmWithItem", "submitArmWithItem"}, at = @At("HEAD"), argsOnly = true, ordinal = 3, require = 0)
	private float kiem$fixEquipProgress(float equipProgress) {
		// With argsOnly, ordinal 3 picks the fourth float parameter: tickDelta, pitch and
		// swingProgress come first. require = 0 lets the mixin apply even when only one of the two
		// method names exists.
		return KiemConfig.viewmodelEnabled ? 0.0f : equipProgress;
	}

	// Ofset/açı pushPose'dan hemen sonra uygulanır.
	@Inject(
		method = {"renderArmWithItem", "submitArmWithItem"},
		at = @At(value = "INVOKE", target = "Lcom/mojang/blaze3d/vertex/PoseStack;pushPose()V", shift = At.Shift.AFTER),
		require = 0
	)
	private void kiem$applyViewmodelTransform(AbstractClientPlayer player, float tickDelta, float pitch,
			InteractionHand hand, float swingProgress, ItemStack stack, float equipProgress,
			PoseStack poseStack, SubmitNodeCollector collector, int light, CallbackInfo ci) {
		if (!KiemConfig.viewmodelEnabled) return;

		Minecraft mc = Minecraft.getInstance();
		// Other players' arms rendered through this path keep vanilla placement.
		if (player != mc.player) return;

		boolean isMainHand = hand == InteractionHand.MAIN_HAND;
		// The sign mirrors the offset onto the arm's actual side. A right-handed main hand gives 1
		// * 1 = 1, a left-handed main hand gives -1 * 1 = -1, and a right-handed offhand gives 1 *
		// -1 = -1.
		float side = (player.getMainArm() == HumanoidArm.RIGHT ? 1f : -1f) * (isMainHand ? 1f : -1f);

		float px = KiemConfig.itemPosX * side;
		float py = KiemConfig.itemPosY;
		float pz = KiemConfig.itemPosZ;
		// Applied just after pushPose, so it comes before vanilla's own arm and item transforms
		// and is undone by the matching popPose. Only X is mirrored, while Y and Z stay the same
		// for both hands.
		poseStack.translate(px, py, pz);

		// Rotations apply in the order pitch, yaw, roll. Yaw and roll are mirrored with the side,
		// but pitch is not.
		poseStack.mulPose(Axis.XP.rotationDegrees(KiemConfig.itemPitch));
		poseStack.mulPose(Axis.YP.rotationDegrees(KiemConfig.itemYaw * side));
		poseStack.mulPose(Axis.ZP.rotationDegrees(KiemConfig.itemRoll * side));
	}

	// Swing translate'e opsiyonel scale.
	@Redirect(
		method = "swingArm",
		at = @At(value = "INVOKE", target = "Lcom/mojang/blaze3d/vertex/PoseStack;translate(FFF)V")
	)
	private void kiem$scaleSwingTranslation(PoseStack instance, float x, float y, float z) {
		// The redirect replaces every PoseStack.translate call inside swingArm, so all swing
		// offsets are scaled together.
		if (KiemConfig.viewmodelEnabled && KiemConfig.itemScaleSwing) {
			// The factor matches the item scale below. For example, itemSize 0.4 gives 1.2, and
			// itemSize -2 gives 0, which is clamped to 0.05 so the motion never collapses or flips
			// sign.
			float scale = 1.0f + KiemConfig.itemSize * 0.5f;
			if (scale < 0.05f) scale = 0.05f;
			instance.translate(x * scale, y * scale, z * scale);
		} else {
			instance.translate(x, y, z);
		}
	}

	// Item boyutu — SADECE birinci şahıs (viewmodel). renderItem 3. person'da da çağrılıyor,
	// orayı dokunma. ItemDisplayContext firstPerson ise ölçekle.
	@Inject(method = "renderItem", at = @At("HEAD"))
	private void kiem$scaleItemOnly(LivingEntity entity, ItemStack stack,
			ItemDisplayContext itemDisplayContext, PoseStack poseStack, SubmitNodeCollector collector,
			int light, CallbackInfo ci) {
		if (!KiemConfig.viewmodelEnabled) return;
		Minecraft mc = Minecraft.getInstance();
		if (entity != mc.player) return;
		// Third-person contexts for the local player reach this method too, and they pass through
		// unscaled.
		if (itemDisplayContext.firstPerson()) {
			float scale = 1.0f + KiemConfig.itemSize * 0.5f;
			if (scale < 0.05f) scale = 0.05f;
			// Scaling at HEAD puts it in effect before renderItem applies its own transforms, so
			// the whole item is scaled.
			poseStack.scale(scale, scale, scale);
		}
	}

	// =====================================================================
	// Kendi elin (CosmeticHand) — birinci şahıs kol ve harita eli üzerinde çizilir.
	// =====================================================================

	@Shadow private float mainHandHeight;
	/**
	 * Shadowed so the tick hook can write both heights directly.
	 */
	@Shadow private float oMainHandHeight;

	@Unique
	private static final Identifier KIEM$TEX_HAND_WRAPS         = Identifier.fromNamespaceAndPath("modid", "textures/cosmetic/hand_wraps.png");
	@Unique
	private static final Identifier KIEM$TEX_HAND_CHAINS        = Identifier.fromNamespaceAndPath("modid", "textures/cosmetic/hand_chains.png");
	@Unique
	private static final Identifier KIEM$TEX_HAND_COMBAT_GLOVES = Identifier.fromNamespaceAndPath("modid", "textures/cosmetic/hand_combat_gloves.png");

	/**
	 * Each model is baked on first use and kept for later frames, so only a selected cosmetic is
	 * ever built.
	 */
	@Unique private FighterWrapsModel     kiem$fighterWraps;
	@Unique private SylasChainsModel      kiem$sylasChains;
	@Unique private CombatGlovesModel     kiem$combatGloves;

	/**
	 * One mutable state per arm, overwritten on each call, so no state object is allocated per
	 * frame.
	 */
	@Unique private final CosmeticRenderState kiem$rightHandState = new CosmeticRenderState();
	@Unique private final CosmeticRenderState kiem$leftHandState  = new CosmeticRenderState();

	@Inject(method = "renderPlayerArm", at = @At("TAIL"))
	private void kiem$renderFirstPersonHandCosmeticOnArm(PoseStack poseStack, SubmitNodeCollector collector, int light,
			float equipProgress, float swingProgress, HumanoidArm arm, CallbackInfo ci) {
		// At TAIL the cosmetic is submitted after the vanilla arm, using the pose stack as the arm
		// method leaves it.
		kiem$renderFirstPersonHandCosmetic(poseStack, collector, light, arm);
	}

	@Inject(
		method = "renderMapHand",
		at = @At(value = "INVOKE", target = "Lcom/mojang/blaze3d/vertex/PoseStack;popPose()V", shift = At.Shift.BEFORE)
	)
	private void kiem$renderFirstPersonHandCosmeticOnMap(PoseStack poseStack,
			SubmitNodeCollector collector, int light, HumanoidArm arm, CallbackInfo ci) {
		// Injected before popPose so the map hand's transforms still apply to the cosmetic.
		kiem$renderFirstPersonHandCosmetic(poseStack, collector, light, arm);
	}

	/**
	 * Seçili el kozmetiğini PlayerModel'in arm bone'una bağlı olarak render eder.
	 * Oyuncu yoksa, görünmezse ya da spectator ise hiçbir şey çizmez.
	 */
	@Unique
	private void kiem$renderFirstPersonHandCosmetic(PoseStack poseStack,
			SubmitNodeCollector collector, int light, HumanoidArm arm) {
		if (!KiemConfig.cosmeticHandFirstPerson) return;
		CosmeticCatalog.HandType type =
				CosmeticCatalog.HandType.fromName(KiemConfig.cosmeticHand);
		// HandType.fromName turns the configured name into a type, and OFF ends here before any
		// player or model work.
		if (type == CosmeticCatalog.HandType.OFF) return;

		LocalPlayer player = this.minecraft.player;
		if (player == null) return;
		// An invisible or spectating player draws no cosmetic, matching the javadoc above.
		if (player.isInvisible() || player.isSpectator()) return;

		boolean isLeft = (arm == HumanoidArm.LEFT);
		CosmeticRenderState state = isLeft ? kiem$leftHandState : kiem$rightHandState;
		// Oyuncu renderer'ının modeli kullanılır -> kozmetik kolla aynı bone koordinat uzayında çizilir.
		AvatarRenderer<AbstractClientPlayer> playerRenderer =
				this.entityRenderDispatcher.getPlayerRenderer(player);
		PlayerModel playerModel = playerRenderer.getModel();
		// The bone's current pose on the shared player model decides where the cosmetic sits.
		ModelPart armBone = isLeft ? playerModel.leftArm : playerModel.rightArm;
		float partialTick = this.minecraft.getDeltaTracker().getGameTimeDeltaPartialTick(false);
		// Age is fractional for smooth animation. For example, tickCount 100 with partial tick
		// 0.25 gives 100.25.
		state.ageInTicks = player.tickCount + partialTick;
		state.walkPos = player.walkAnimation.position(partialTick);
		state.walkSpeed = player.walkAnimation.speed(partialTick);
		// Crouch and fly are set only to 0 or 1, never blended values, unlike swimAmount, which is
		// interpolated.
		state.crouchAmount = player.isCrouching() ? 1.0f : 0.0f;
		state.flyAmount = (player.isFallFlying() || player.getAbilities().flying) ? 1.0f : 0.0f;
		state.swimAmount = player.getSwimAmount(partialTick);
		state.hurtTime = player.hurtTime;
		state.attackSwing = player.getAttackAnim(partialTick);
		// Lets the model fit the narrower arm of slim skins.
		state.isSlimArms = player.getSkin().model() == PlayerModelType.SLIM;
		state.isLeftPart = isLeft;
		state.isFirstPerson = true;

		CosmeticModel handModel;
		Identifier tex;
		switch (type) {
			case FIGHTER_WRAPS -> {
				if (kiem$fighterWraps == null) {
					kiem$fighterWraps = new FighterWrapsModel(
							FighterWrapsModel.createLayer().bakeRoot());
				}
				handModel = kiem$fighterWraps; tex = KIEM$TEX_HAND_WRAPS;
			}
			case SYLAS_CHAINS -> {
				if (kiem$sylasChains == null) {
					kiem$sylasChains = new SylasChainsModel(
							SylasChainsModel.createLayer().bakeRoot());
				}
				handModel = kiem$sylasChains; tex = KIEM$TEX_HAND_CHAINS;
			}
			case COMBAT_GLOVES -> {
				if (kiem$combatGloves == null) {
					kiem$combatGloves = new CombatGlovesModel(
							CombatGlovesModel.createLayer().bakeRoot());
				}
				handModel = kiem$combatGloves; tex = KIEM$TEX_HAND_COMBAT_GLOVES;
			}
			// OFF has already returned above, so this catches any other type without a
			// first-person model.
			default -> { return; }
		}

		// Push and pop keep the bone's translation and rotation from leaking into whatever the
		// caller draws next.
		poseStack.pushPose();
		// Applies the arm bone's pivot and rotation so the cosmetic lines up with the drawn arm.
		armBone.translateAndRotate(poseStack);
		// The cutout render type is built from the chosen texture, and no crumbling overlay is
		// passed.
		collector.submitModel(
			handModel, state, poseStack, RenderTypes.entityCutout(tex),
			light, OverlayTexture.NO_OVERLAY, 0, (ModelFeatureRenderer.CrumblingOverlay) null
		);
		poseStack.popPose();
	}
}
