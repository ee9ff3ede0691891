package com.example.client;

import net.minecraft.world.inventory.Slot;

/**
 * Gestisce lo stato temporaneo dello scroll per i tooltip troppo lunghi e la loro scala.
 */
public class TooltipQoL {

    private static float scrollY = 0f;
    private static Slot lastHoveredSlot = null;

    public static float getScrollY() { return scrollY; }

    public static void scroll(float delta) {
        scrollY += delta * 24f; // scorre di 24px per unità di rotella
    }

    public static void resetScroll() {
        scrollY = 0f;
    }

    /**
     * Da chiamare quando cambia lo slot sotto il mouse per resettare lo scroll.
     * Così non eredita l'offset dal tooltip precedente.
     */
    public static void onHoveredSlotChanged(Slot newSlot) {
        if (newSlot != lastHoveredSlot) {
            lastHoveredSlot = newSlot;
            resetScroll();
        }
    }

    public static void zoom(float delta) {
        float newScale = KiemConfig.tooltipScale + delta * 0.05f;

        if (newScale < 0.35f) newScale = 0.35f;
        if (newScale > 1.6f) newScale = 1.6f;

        KiemConfig.tooltipScale = Math.round(newScale * 100f) / 100f;
        KiemConfig.save();
    }

    public static void resetScale() {
        KiemConfig.tooltipScale = 1.0f;
        KiemConfig.save();
    }
}
