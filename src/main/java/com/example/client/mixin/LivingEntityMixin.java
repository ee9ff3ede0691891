package com.example.client.mixin;

import com.example.client.KiemConfig;

import net.minecraft.client.Minecraft;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.LivingEntity;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Yerel oyuncu için swing animasyonu kontrolü.
 * - swingSpeed: swing süresini (1 - swingSpeed) ile çarpar.
 * - dontSkipAnimation: süren swing bitmeden yeni swing başlatılmaz.
 */
@Mixin(LivingEntity.class)
public abstract class LivingEntityMixin {

    @Shadow public boolean swinging;
    @Shadow public int swingTime;

    @Shadow
    private int getCurrentSwingDuration() {
        throw new AssertionError();
    }

    // Swing süresi üzerinde çarpan (en az %20, en az 1 tick).
    // (0 = vanilla, +0.3 = %30 daha hızlı bitir.)
    @Inject(method = "getCurrentSwingDuration", at = @At("RETURN"), cancellable = true)
    private void kiem$modifySwingDuration(CallbackInfoReturnable<Integer> cir) {
        if (!KiemConfig.viewmodelEnabled || KiemConfig.swingSpeed == 0.0f) return;
        Minecraft mc = Minecraft.getInstance();
        if ((Object) this != mc.player) return;
        int base = cir.getReturnValue();
        float mult = 1.0f - KiemConfig.swingSpeed; // 0.3 -> %70 süre = %30 daha hızlı
        if (mult < 0.2f) mult = 0.2f;
        cir.setReturnValue(Math.max(1, Math.round(base * mult)));
    }

    // Yerel oyuncu zaten swing ediyorsa ve animasyon bitmediyse swing() çağrısını iptal et,
    // böylece animasyon yarıda yeniden başlamaz.
    @Inject(method = "swing(Lnet/minecraft/world/InteractionHand;Z)V", at = @At("HEAD"), cancellable = true)
    private void kiem$dontSkipAnimation(InteractionHand hand, boolean fromServer, CallbackInfo ci) {
        if (!KiemConfig.viewmodelEnabled || !KiemConfig.dontSkipAnimation) return;
        
        Minecraft mc = Minecraft.getInstance();
        if ((Object) this != mc.player) return;
        
        if (swinging && swingTime < getCurrentSwingDuration()) {
            ci.cancel();
        }
    }

}
