/*
 * Drives the AFK cinematic through TestClient commands and reads the printed frame for the screen,
 * camera mode, field of view, hand line and letterbox bars. JUnit builds a new instance for each
 * test, so the fields capture the yaw and the two config values before every test. restore() then
 * puts them back, saves the config and resets SmoothZoom, so each test starts from the same state.
 */
package com.example.client;

import static org.junit.jupiter.api.Assertions.assertTrue;

import net.minecraft.client.Minecraft;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class AfkCinematicsTest {
    private final Minecraft mc = TestClient.mc();
    private final float yaw = mc.player.getYRot();
    private final boolean languageChosen = KiemConfig.hasSelectedLanguage;
    private final int seconds = KiemConfig.afkCinematicsSeconds;

    /**
     * Another test class may have left a cinematic or a countdown running, and ending it first
     * keeps these tests starting in first person.
     */
    @BeforeAll
    static void awake() {
        CameraLine.endAfk();
    }

    @AfterEach
    void restore() {
        mc.setScreen(null);
        // A click counts as input, so it ends any cinematic the test started and restarts the idle
        // timer.
        TestClient.run("click 0 0 1");
        mc.player.setYRot(yaw);
        KiemConfig.hasSelectedLanguage = languageChosen;
        KiemConfig.afkCinematicsSeconds = seconds;
        KiemConfig.save();
        SmoothZoom.reset();
    }

    @Test
    void theTestButtonStartsTheCinematicAfterThreeSecondsAndAKeyEndsIt() {
        KiemConfig.hasSelectedLanguage = true;
        // FEATURES, the AFK card, down to its last row, Test
        TestClient.run("/kiem", "click 430 35", "click 250 270", "point 300 200", "scroll -5");
        // Fifty-nine ticks after the Test button, the three-second countdown (60 ticks at 20 per
        // second) has not yet run out.
        String counting = TestClient.run("click 520 253", "tick 59", "frame");
        assertTrue(counting.startsWith("screen none") && counting.contains("fov 70.0 first"), counting);
        // Two more ticks pass the 60-tick mark, so the frame shows third person, a narrowed field
        // of view and no hand line.
        String afk = TestClient.run("tick 2", "frame");
        assertTrue(afk.contains(" third") && afk.contains("fov 48.3") && !afk.contains("\nhand "), afk);
        assertTrue(TestClient.run("tick 10", "frame").contains("letterbox 43 43"));
        // The key press opens the inventory and also ends the cinematic, bringing back first
        // person at 70.
        String inventory = TestClient.run("key 69", "frame");
        assertTrue(inventory.startsWith("screen InventoryScreen") && inventory.contains("fov 70.0 first")
                && !inventory.contains("letterbox"), inventory);
    }

    @Test
    void itStartsByItselfAfterTheIdleTimeAndMovingTheMouseEndsIt() {
        KiemConfig.afkCinematicsSeconds = 2;
        TestClient.run("click 0 0 1");
        // the idle timer counts wall-clock time, and a tick takes at least 50 ms: 42 ticks pass 2 s on any machine
        assertTrue(TestClient.run("tick 2", "frame").contains(" first"));
        assertTrue(TestClient.run("tick 40", "frame").contains(" third"));
        // Turning the view counts as input and ends the cinematic at once.
        assertTrue(TestClient.run("look 20 0", "frame").contains(" first"));
    }
}
