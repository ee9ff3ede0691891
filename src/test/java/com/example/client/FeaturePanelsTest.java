/*
 * Each test opens the menu on its FEATURES tab and closes it afterwards. In between it opens one
 * module card and clicks pills, toggles, sliders and key buttons by their drawn labels through
 * Menu. It then reads back the value that Menu.saved returns for a config key. A toggle's label
 * shows its current state, so clicking "OFF" turns a setting on and clicking "ON" turns it off.
 * Tests that rebind a key set the live KeyMapping back in a finally block, because a rebound
 * mapping would change what later key presses do.
 */
package com.example.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import net.minecraft.client.KeyMapping;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** The FEATURES tab: each module card's panel, its toggles, sliders, pills, reset and key binds. */
class FeaturePanelsTest {
    @BeforeEach
    void open() {
        Menu.open();
        Menu.click("FEATURES");
    }

    @AfterEach
    void close() {
        Menu.close();
    }

    /** Drags the slider whose min label is drawn at the first `minLabel` (below its track) to past its max. */
    private static void dragSliderToMax(String minLabel) {
        Menu.dragRight(minLabel, -6);
    }

    /** Clicks a key bind button, then presses the key; the key mapping must follow. */
    private static void rebind(String button, int key, KeyMapping mapping) {
        Menu.click(button);
        assertTrue(Menu.frame().contains("text \"Press key...\""));
        TestClient.run("key " + key);
        // The new key must reach the live KeyMapping, not just the saved config.
        assertEquals(key, mapping.getKey().getValue());
    }

    private static void restoreKey(KeyMapping mapping, int key) {
        // Sets the mapping straight from a key code, without going through the menu or the config
        // file.
        mapping.setKey(KiemCompat.keyboardType().getOrCreate(key));
    }

    @Test
    void eachModuleCardOpensItsPanelAndBackReturns() {
        String[][] cards = {
                {"🧍 Mini Models", "Mini Models"},
                {"🗡 Custom Viewmodel & Swing..", "Custom Viewmodel & Swing Slowdown"},
                {"🎥 Better Third Person", "Better Third Person"},
                {"🎬 AFK Cinematic Camera", "AFK Cinematic Camera"},
                {"🔍 Smooth Zoom", "Smooth Zoom"},
                {"💬 Chat QoL", "Chat QoL"},
                {"📜 Tooltip QoL", "Tooltip QoL"},
                {"🤖 Anti-AFK Module", "Anti-AFK Module"}};
        for (String[] card : cards) {
            Menu.click(card[0]);
            // Card labels can be cut short with "..", so the check looks for the panel's full
            // title, drawn at 108, 84.
            assertTrue(Menu.frame().contains("text \"" + card[1] + "\" 108 84"), card[1]);
            Menu.click("← Back");
            assertTrue(Menu.frame().contains("text \"Modules\""), card[1]);
        }
    }

    @Test
    void miniModels() {
        Menu.click("🧍 Mini Models");
        Menu.click("OFF");
        // Self scale starts off, so the "OFF" toggle turns it on.
        assertEquals("true", Menu.saved("visuals.self_scale_enabled"));
        Menu.click("✓");
        // The camera checkbox starts ticked (default true), and one click clears it.
        assertEquals("false", Menu.saved("visuals.self_scale_camera"));
        dragSliderToMax("0.10x");
        // Dragged past its end, the slider stops at its top value of 2.0, which the label shows as
        // "[ 2.00x ]".
        assertEquals("2.0", Menu.saved("visuals.self_scale_x"));
        assertTrue(Menu.frame().contains("text \"[ 2.00x ]\""));

        Menu.click("Reset");
        assertEquals("false", Menu.saved("visuals.self_scale_enabled"));
        assertEquals("true", Menu.saved("visuals.self_scale_camera"));
        assertEquals("1.0", Menu.saved("visuals.self_scale_x"));
    }

    @Test
    void customViewmodel() {
        Menu.click("🗡 Custom Viewmodel & Swing..");
        Menu.click("OFF");
        assertEquals("true", Menu.saved("visuals.viewmodel_enabled"));
        dragSliderToMax("-1.50");
        // The item size slider runs from −1.50 up to 1.5, and dragging past its end saves the top
        // value.
        assertEquals("1.5", Menu.saved("visuals.item_size"));

        Menu.click("Reset");
        assertEquals("false", Menu.saved("visuals.viewmodel_enabled"));
        assertEquals("0.0", Menu.saved("visuals.item_size"));
    }

    @Test
    void betterThirdPersonAndTheShoulderSwapKey() {
        Menu.click("🎥 Better Third Person");
        try {
            Menu.click("OFF");
            assertEquals("true", Menu.saved("thirdperson.enabled"));
            Menu.click("Left");
            // "Left" stores the shoulder side as −1.0, the mirror of the default 1.0.
            assertEquals("-1.0", Menu.saved("thirdperson.shoulder_side"));
            dragSliderToMax("0.00");
            assertEquals("1.0", Menu.saved("thirdperson.smoothness"));
            // The button shows the default V, and key 66 becomes the new swap key.
            rebind("[ V ]", 66, ExampleModClient.shoulderSwapKeyMapping);
            assertEquals("66", Menu.saved("thirdperson.shoulder_swap_key"));

            Menu.click("Reset");
            assertEquals("false", Menu.saved("thirdperson.enabled"));
            assertEquals("1.0", Menu.saved("thirdperson.shoulder_side"));
            assertEquals("0.5", Menu.saved("thirdperson.smoothness"));
        } finally {
            // Puts the swap key back to 86, the default V, whether or not the test got past the
            // rebind.
            restoreKey(ExampleModClient.shoulderSwapKeyMapping, 86);
        }
    }

    @Test
    void afkCinematics() {
        Menu.click("🎬 AFK Cinematic Camera");
        Menu.click("ON");
        // AFK cinematics start enabled, so clicking "ON" turns them off.
        assertEquals("false", Menu.saved("afk.cinematics_enabled"));
        Menu.click("30s");
        assertEquals("30", Menu.saved("afk.cinematics_seconds"));
    }

    @Test
    void smoothZoomAndItsKey() {
        Menu.click("🔍 Smooth Zoom");
        try {
            Menu.click("ON");
            assertEquals("false", Menu.saved("zoom.enabled"));
            Menu.click("+");
            // "+" raises the default zoom factor by 0.5, from 4.0 to 4.5.
            assertEquals("4.5", Menu.saved("zoom.default_factor"));
            rebind("[ C ]", 88, SmoothZoom.zoomKeyMapping);
            assertEquals("88", Menu.saved("zoom.key"));

            // Scrolling the panel down brings its lower controls into reach.
            TestClient.run("scroll -10");
            dragSliderToMax("4%");
            assertEquals("0.3", Menu.saved("zoom.cinematic_bar_size"));
            Menu.click("Fast");
            assertEquals("26.0", Menu.saved("zoom.speed"));

            Menu.click("Reset");
            assertEquals("true", Menu.saved("zoom.enabled"));
            assertEquals("4.0", Menu.saved("zoom.default_factor"));
            assertEquals("0.12", Menu.saved("zoom.cinematic_bar_size"));
            assertEquals("16.0", Menu.saved("zoom.speed"));
            // Reset also returns the zoom key to 67, both in the file and in the live mapping.
            assertEquals("67", Menu.saved("zoom.key"));
            assertEquals(67, SmoothZoom.zoomKeyMapping.getKey().getValue());
        } finally {
            restoreKey(SmoothZoom.zoomKeyMapping, 67);
        }
    }

    @Test
    void chatQolAndTheChatPeekKey() {
        Menu.click("💬 Chat QoL");
        Menu.click("ON");
        assertEquals("false", Menu.saved("chat.infinite_history"));
        Menu.click("[ Z ]");
        TestClient.run("key 71");
        assertEquals("71", Menu.saved("chat.peek_key"));
        assertTrue(Menu.frame().contains("text \"[ G ]\""));
    }

    @Test
    void tooltipQol() {
        // The scale is moved away from 1.0 first, so the reset has a change to undo.
        KiemConfig.tooltipScale = 1.5f;
        Menu.click("📜 Tooltip QoL");
        Menu.click("ON");
        assertEquals("false", Menu.saved("tooltip.scroll_enabled"));
        Menu.click("Reset (100%)");
        assertEquals("1.0", Menu.saved("tooltip.scale"));
    }

    @Test
    void antiAfk() {
        Menu.click("🤖 Anti-AFK Module");
        Menu.click("OFF");
        assertEquals("true", Menu.saved("antiafk.enabled"));
        Menu.click("5 Min");
        assertEquals("5", Menu.saved("antiafk.minutes"));
        Menu.click("Jump");
        assertEquals("JUMP", Menu.saved("antiafk.action"));

        // Scrolling is needed to reach the panel's Reset button.
        TestClient.run("scroll -10");
        Menu.click("Reset");
        assertEquals("false", Menu.saved("antiafk.enabled"));
        // After the reset, Anti-AFK is back off, on a 3-minute interval, with sneaking as its
        // action.
        assertEquals("3", Menu.saved("antiafk.minutes"));
        assertEquals("SHIFT", Menu.saved("antiafk.action"));
    }
}
