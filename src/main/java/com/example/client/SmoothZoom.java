package com.example.client;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;

/**
 * Classe che gestisce il sistema di zoom cinematografico fluido nativo.
 * Utilizza uno smorzamento esponenziale basato sul tempo reale per addolcire i movimenti.
 */
public class SmoothZoom {

    // Keybind for zoom
    public static KeyMapping zoomKeyMapping;

    private static double currentZoom = 1.0;
    private static double targetZoom = 1.0;
    private static double activeTargetZoom = 4.0;
    private static long lastTimeNano = 0;

    private static boolean wasZooming = false;
    private static float cinematicProgress = 0f;

    public static float getCinematicProgress() {
        return cinematicProgress;
    }

    /**
     * Controlla in modo istantaneo se il tasto di zoom è premuto.
     */
    public static boolean isZoomKeyHeld() {
        if (!KiemConfig.zoomEnabled) return false;

        Minecraft mc = Minecraft.getInstance();
        if (mc == null || mc.getWindow() == null) return false;

        // Non attiviamo lo zoom se l'utente è in chat o in un menù
        if (KiemCompat.getScreen(mc) != null) return false;

        // Prioritize keyMapping querying
        if (zoomKeyMapping != null && zoomKeyMapping.isDown()) {
            return true;
        }

        // Fallback to raw configured key code
        return KiemCompat.isKeyDown(mc.getWindow(), KiemConfig.zoomKey);
    }

    public static boolean isZooming() {
        return isZoomKeyHeld();
    }

    public static void update() {
        long now = System.nanoTime();
        if (lastTimeNano == 0) {
            lastTimeNano = now;
        }
        double dt = (now - lastTimeNano) / 1_000_000_000.0;
        lastTimeNano = now;

        // Prevent huge jumps after long frames
        if (dt > 0.1) dt = 0.1;

        boolean zooming = isZooming();

        if (zooming && !wasZooming) {
            // Just started zooming
            activeTargetZoom = KiemConfig.zoomDefaultFactor;
            targetZoom = activeTargetZoom;
            wasZooming = true;
        } else if (!zooming && wasZooming) {
            // Just stopped zooming
            targetZoom = 1.0;
            wasZooming = false;
        } else if (zooming) {
            // Continuing to hold zoom: reflect changes due to mouse scroll wheel
            targetZoom = activeTargetZoom;
        } else {
            targetZoom = 1.0;
        }

        // Exponential smoothing formula: interpolates smoothly based on delta time
        double speed = KiemConfig.zoomSpeed;
        double factor = 1.0 - Math.exp(-speed * dt);
        currentZoom += (targetZoom - currentZoom) * factor;

        // Snap to 1.0 when not zooming, or to the target when zooming, once very close
        if (!zooming && Math.abs(currentZoom - 1.0) < 0.005) {
            currentZoom = 1.0;
        } else if (zooming && Math.abs(currentZoom - targetZoom) < 0.002) {
            currentZoom = targetZoom;
        }

        // Cinematic Bars & AFK Integration
        boolean isAfkBars = KiemConfig.afkCinematicBars && AfkCinematicsManager.isAfkActive();
        boolean shouldShowBars = KiemConfig.cinematicBarsAlways || (KiemConfig.zoomCinematicBars && zooming) || isAfkBars;
        float targetCinematic = shouldShowBars ? 1.0f : 0.0f;
        float cinFactor = (float) (1.0 - Math.exp(-speed * dt));
        cinematicProgress += (targetCinematic - cinematicProgress) * cinFactor;

        if (!shouldShowBars && cinematicProgress < 0.002f) {
            cinematicProgress = 0f;
        } else if (shouldShowBars && Math.abs(cinematicProgress - 1.0f) < 0.002f) {
            cinematicProgress = 1.0f;
        }
    }

    /**
     * Intercetta la rotella del mouse mentre il tasto di zoom è premuto per incrementare/decrementare il fattore di zoom.
     */
    public static void onScroll(double amount) {
        if (!isZooming() || !KiemConfig.zoomScrollEnabled) return;

        // Positive scroll amounts raise the zoom factor, negative ones lower it
        double delta = Math.signum(amount) * KiemConfig.zoomStep;
        activeTargetZoom += delta;

        // Limits to avoid extreme values
        if (activeTargetZoom < 1.25) activeTargetZoom = 1.25;
        if (activeTargetZoom > 15.0) activeTargetZoom = 15.0;

        targetZoom = activeTargetZoom;
    }

    /**
     * Recupera il livello di zoom corrente calcolato con l'interpolazione fluida.
     */
    public static float getCurrentZoom() {
        return (float) currentZoom;
    }

    /**
     * Recupera il livello di zoom attivo/target impostato dalla rotella del mouse.
     */
    public static double getActiveTargetZoom() {
        return activeTargetZoom;
    }

    /**
     * Resetta lo zoom bruscamente.
     */
    public static void reset() {
        currentZoom = 1.0;
        targetZoom = 1.0;
        activeTargetZoom = KiemConfig.zoomDefaultFactor;
        wasZooming = false;
        cinematicProgress = 0f;
    }
}
