/*
 * Checks that Anti-AFK, set to a one-minute interval, holds the sneak key on exactly the 1200th
 * client tick (60 s at 20 ticks per second) and lets it go within six more ticks.
 */
package com.example.client;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import net.minecraft.client.Minecraft;
import org.junit.jupiter.api.Test;

class AntiAfkTest {
    @Test
    void afterTheIntervalTheChosenActionHoldsItsKeyThenLetsGo() {
        Minecraft mc = TestClient.mc();
        KiemConfig.antiAfkEnabled = true;
        KiemConfig.antiAfkMinutes = 1;
        KiemConfig.antiAfkAction = "SHIFT";
        try {
            for (int i = 0; i < 1199; i++) {
                mc.tick();
            }
            assertFalse(mc.options.keyShift.isDown());
            mc.tick();
            assertTrue(mc.options.keyShift.isDown());
            for (int i = 0; i < 6; i++) {
                mc.tick();
            }
            assertFalse(mc.options.keyShift.isDown());
        } finally {
            // Only the enabled flag is switched back, so the action stops firing during later
            // tests.
            KiemConfig.antiAfkEnabled = false;
        }
    }
}
