/*
 * Gathers the Minecraft client calls the mod uses into static one-line wrappers, so callers go
 * through one class instead of calling the game API directly.
 */
package com.example.client;

import com.mojang.blaze3d.platform.InputConstants;
import com.mojang.blaze3d.platform.Window;
import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.model.Model;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.entity.EntityRenderDispatcher;
import net.minecraft.client.renderer.entity.player.AvatarRenderer;
import net.minecraft.client.renderer.feature.ModelFeatureRenderer;
import net.minecraft.client.renderer.rendertype.RenderType;
import net.minecraft.resources.Identifier;
import net.minecraft.util.Util;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.LivingEntity;

import org.joml.Quaternionfc;

/**
 * Thin wrappers around the Minecraft API calls used across the mod.
 */
public final class KiemCompat extends KiemCompatBase {
    /**
     * Private constructor, since the class is used only through its static methods.
     */
    private KiemCompat() {
    }

    public static void rotate(PoseStack matrices, Quaternionfc rotation) {
        matrices.mulPose(rotation);
    }

    /**
     * Passes a null crumbling overlay, so no block-breaking overlay is applied; this overload
     * takes a RenderType, while the next one takes a texture Identifier.
     */
    public static <S> void submitModel(SubmitNodeCollector collector, Model<? super S> model, S state, PoseStack matrices, RenderType renderLayer, int light, int overlay, int outlineColor) {
        collector.submitModel(model, state, matrices, renderLayer, light, overlay, outlineColor, (ModelFeatureRenderer.CrumblingOverlay) null);
    }

    public static <S> void submitModel(SubmitNodeCollector collector, Model<? super S> model, S state, PoseStack matrices, Identifier texture, int light, int overlay, int outlineColor) {
        collector.submitModel(model, state, matrices, texture, light, overlay, outlineColor, (ModelFeatureRenderer.CrumblingOverlay) null);
    }

    /**
     * Key mappings built with this type are bound to keyboard key codes such as the GLFW
     * constants.
     */
    public static InputConstants.Type keyboardType() {
        return InputConstants.Type.KEYSYM;
    }

    public static boolean isKeyDown(Window window, int key) {
        return InputConstants.isKeyDown(window, key);
    }

    public static float getAttackAnim(LivingEntity entity, float partialTick) {
        return entity.getAttackAnim(partialTick);
    }

    public static void swingMainHand(LocalPlayer player) {
        player.swing(InteractionHand.MAIN_HAND);
    }

    /**
     * True only while the swing counter is exactly 1, so it marks a single moment at the start of
     * a swing rather than the whole animation.
     */
    public static boolean isSwingingStart(LocalPlayer player) {
        return player.swingTime == 1;
    }

    public static void openUri(String uri) {
        Util.getPlatform().openUri(uri);
    }

    /**
     * Looks up the renderer for this particular player; the tick handler uses the result as the
     * key in its set of already-layered renderers.
     */
    public static AvatarRenderer<?> getPlayerRenderer(EntityRenderDispatcher dispatcher, AbstractClientPlayer player) {
        return dispatcher.getPlayerRenderer(player);
    }

}
