/*
 * Mixes into container screens so that the tooltip of a hovered item can be zoomed and scrolled.
 * Each tooltip extraction first reports the current hovered slot to TooltipQoL. Mouse wheel input
 * over a slot that holds an item goes to TooltipQoL instead of to the screen. With Ctrl held and
 * scaling enabled it zooms, and otherwise it scrolls when scrolling is enabled.
 */
package com.example.client.mixin;

import com.example.client.KiemConfig;
import com.example.client.TooltipQoL;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.network.chat.Component;
import net.minecraft.world.inventory.Slot;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(AbstractContainerScreen.class)
public abstract class AbstractContainerScreenMixin extends Screen {

    @Shadow
    protected Slot hoveredSlot;

    protected AbstractContainerScreenMixin(Component title) {
        super(title);
    }

    @Inject(method = "extractTooltip", at = @At("HEAD"))
    private void kiem$onExtractTooltip(GuiGraphicsExtractor graphics, int mouseX, int mouseY, CallbackInfo ci) {
        // Runs at the head of every tooltip extraction, so TooltipQoL sees the slot, which may be
        // null, before the tooltip is drawn.
        TooltipQoL.onHoveredSlotChanged(this.hoveredSlot);
    }

    @Inject(method = "mouseScrolled", at = @At("HEAD"), cancellable = true)
    private void kiem$onMouseScrolled(double mouseX, double mouseY, double horizontalAmount, double verticalAmount, CallbackInfoReturnable<Boolean> cir) {
        // Sadece üzerinde bir eşya varken ve ayar açıksa çalışsın
        if (this.hoveredSlot != null && this.hoveredSlot.hasItem()) {
            // Ctrl basılıysa ve boyutlandırma açıksa:
            if (this.minecraft != null && this.minecraft.hasControlDown() && KiemConfig.tooltipScaleEnabled) {
                // The wheel delta is cast to float as is, so its sign gives the zoom direction.
                TooltipQoL.zoom((float) verticalAmount);
                // Setting a return value cancels the original method, so the screen does not also
                // handle this scroll, and true marks it as consumed.
                cir.setReturnValue(true);
            } 
            // Kaydırma açıksa:
            else if (KiemConfig.tooltipScrollEnabled) {
                // Also reached when Ctrl is held but scaling is off, so Ctrl plus wheel falls back
                // to scrolling.
                TooltipQoL.scroll((float) verticalAmount);
                cir.setReturnValue(true);
            }
        }
    }
}
