package com.example.client;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;

import net.minecraft.client.Minecraft;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/**
 * Checks scrolling and scaling of long item tooltips in the inventory opened by key 69. The frame
 * prints the tooltip's transform as six numbers, followed by its text lines with their x and y.
 * restore() releases key 341, resets the scale to 1.0 and saves it, so the settings file is back
 * at 1.0 for the next test.
 */
class TooltipQoLTest {
    private final Minecraft mc = TestClient.mc();

    @AfterEach
    void restore() {
        TestClient.run("release 341");
        mc.setScreen(null);
        KiemConfig.tooltipScale = 1.0f;
        KiemConfig.save();
    }

    @Test
    void theWheelScrollsALongTooltipAndCtrlWheelScalesItAndSaves() throws Exception {
        // the shulker box in the second hotbar slot: its name and 40 lines, lines 36 to 40 below the screen
        String shown = TestClient.run("key 69", "point 265 245", "frame");
        assertTrue(shown.contains("tooltip 1.00 0.00 0.00 1.00 0.00 0.00\ntext \"shulker_box\" 277 4"), shown);
        assertFalse(shown.contains("\"Stone x64 #36\""));
        String scrolled = TestClient.run("scroll -1", "scroll -1", "scroll -1", "frame");
        assertTrue(scrolled.contains("tooltip 1.00 0.00 0.00 1.00 0.00 -72.00"));
        assertTrue(scrolled.contains("text \"Stone x64 #40\" 277 332") && !scrolled.contains("\"shulker_box\""));
        // While key 341 is held the wheel scales the tooltip instead, from 1.00 to 1.10, and the
        // new scale is written to the settings file at once as tooltip.scale=1.1.
        String scaled = TestClient.run("hold 341", "scroll 2", "frame");
        assertTrue(scaled.contains("tooltip 1.10 0.00 0.00 1.10 -26.50 -103.70"), scaled);
        assertTrue(Files.readString(KiemConfig.getConfigFile().toPath()).contains("tooltip.scale=1.1"));
    }

    @Test
    void anotherSlotStartsItsTooltipAtTheTop() {
        TestClient.run("key 69", "point 265 245", "frame", "scroll -1");
        // Hovering another slot resets the scroll, so the next tooltip's transform is back at the
        // identity with its name on top.
        assertTrue(TestClient.run("point 283 245", "frame").contains("tooltip 1.00 0.00 0.00 1.00 0.00 0.00\ntext \"written_book\""));
    }
}
