/*
 * Adds two drawing hooks to the GUI graphics extractor. The first draws black letterbox bars whose
 * height follows SmoothZoom's cinematic progress, only when no screen is open or the chat is open.
 * The second applies tooltip zoom and scroll to the pose stack right after the tooltip pushes its
 * matrix, so the change is scoped to that tooltip.
 */
package com.example.client.mixin;

import com.example.client.KiemCompat;
import com.example.client.KiemConfig;
import com.example.client.SmoothZoom;
import com.example.client.TooltipQoL;
import com.mojang.blaze3d.platform.Window;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.screens.ChatScreen;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.inventory.tooltip.ClientTooltipComponent;
import net.minecraft.client.gui.screens.inventory.tooltip.ClientTooltipPositioner;
import net.minecraft.resources.Identifier;

import org.joml.Matrix3x2fStack;
import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(GuiGraphicsExtractor.class)
public abstract class GuiGraphicsExtractorMixin {

    @Shadow @Final private Matrix3x2fStack pose;

    @Shadow public abstract int guiWidth();
    @Shadow public abstract int guiHeight();
    @Shadow public abstract void fill(int x1, int y1, int x2, int y2, int color);

    @Inject(method = "applyCursor", at = @At("HEAD"))
    private void kiem$renderCinematicBars(Window window, CallbackInfo ci) {
        float alpha = SmoothZoom.getCinematicProgress();
        // A near-zero progress skips drawing, so the bars disappear fully at the end of the
        // transition.
        if (alpha <= 0.001f) return;
        
        Minecraft mc = Minecraft.getInstance();
        if (mc == null) return;
        
        // Sadece ekran açık değilken veya sohbet açıkken çiz
        Screen screen = KiemCompat.getScreen(mc);
        // Any other open screen, such as an inventory, hides the bars.
        if (screen != null && !(screen instanceof ChatScreen)) {
            return; 
        }

        int sw = this.guiWidth();
        int sh = this.guiHeight();
        // Configden gelen oranı uygula
        int h = Math.round(sh * KiemConfig.cinematicBarSize * alpha);

        if (h > 0) {
            // 0xFF000000 (Siyah) çizimi
            this.fill(0, 0, sw, h, 0xFF000000);
            // The bottom bar mirrors the top one, spanning from sh - h to sh.
            this.fill(0, sh - h, sw, sh, 0xFF000000);
        }
    }

    /**
     * The injection point sits after pushMatrix, so the scale and translation apply on top of the
     * tooltip's freshly pushed matrix.
     */
    @Inject(method = "tooltip", at = @At(value = "INVOKE", target = "Lorg/joml/Matrix3x2fStack;pushMatrix()Lorg/joml/Matrix3x2fStack;", shift = At.Shift.AFTER))
    private void kiem$applyTooltipTransform(Font font, List<ClientTooltipComponent> components, int mouseX, int mouseY, ClientTooltipPositioner positioner, Identifier background, CallbackInfo ci) {
        // Both transforms are skipped when both features are off, even if a stored scale or offset
        // remains.
        if (KiemConfig.tooltipScrollEnabled || KiemConfig.tooltipScaleEnabled) {
            float scale = KiemConfig.tooltipScale;
            float offset = TooltipQoL.getScrollY();
            
            if (scale != 1.0f && KiemConfig.tooltipScaleEnabled) {
                // Scaling around the mouse point keeps the tooltip anchored at the cursor as it
                // grows or shrinks.
                this.pose.scaleAround(scale, scale, mouseX, mouseY);
            }
            if (offset != 0 && KiemConfig.tooltipScrollEnabled) {
                // The translation is applied after the scale in the same matrix, so on screen the
                // vertical offset is multiplied by the tooltip scale.
                this.pose.translate(0, offset);
            }
        }
    }
}
