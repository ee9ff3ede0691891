/*
 * Checks that load() recreates a deleted config file and that saved values come back when load()
 * follows an in-memory change. It also checks that a key missing from the file falls back to its
 * default. It ends by saving the defaults, so later tests find the file in a known state.
 */
package com.example.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;

import org.junit.jupiter.api.Test;

class KiemConfigTest {
    @Test
    void settingsPersistAndAMissingFileGetsTheDefaults() throws Exception {
        File file = KiemConfig.getConfigFile();
        file.delete();
        KiemConfig.load();
        assertTrue(file.exists());

        KiemConfig.zoomDefaultFactor = 6.0;
        KiemConfig.antiAfkAction = "JUMP";
        KiemConfig.setCosmeticAdjustment("HAT", 0.5f, -0.25f, 1.2f);
        KiemConfig.save();
        // These in-memory changes must be overwritten by the next load() for the checks below to
        // pass.
        KiemConfig.zoomDefaultFactor = 4.0;
        KiemConfig.antiAfkAction = "SHIFT";
        KiemConfig.resetCosmeticAdjustment("HAT");

        KiemConfig.load();
        assertEquals(6.0, KiemConfig.zoomDefaultFactor);
        assertEquals("JUMP", KiemConfig.antiAfkAction);
        assertEquals(1.2f, KiemConfig.getCosmeticScale("HAT"));

        // a setting that the file lacks gets its default
        Files.writeString(file.toPath(), "zoom.enabled=true\n");
        KiemConfig.load();
        assertEquals(4.0, KiemConfig.zoomDefaultFactor);
        KiemConfig.resetToDefaults();
        KiemConfig.save();
    }
}
