package com.example.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import net.minecraft.client.Minecraft;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * Checks the zoom held on key 67: its eased field of view, wheel notches that change the zoom
 * instead of the hotbar, slower turning while zoomed, and letterbox bars. Each test drives the
 * client through console lines and reads the camera line or the letterbox entry of a frame.
 * restore() releases the key and puts back the yaw, the hotbar slot, the zoom and bar options and
 * the zoom state.
 */
class SmoothZoomTest {
    private final Minecraft mc = TestClient.mc();
    private final float yaw = mc.player.getYRot();

    @BeforeAll
    static void awake() {
        CameraLine.endAfk();
    }

    @AfterEach
    void restore() {
        TestClient.run("release 67");
        mc.setScreen(null);
        mc.player.setYRot(yaw);
        mc.player.getInventory().setSelectedSlot(0);
        KiemConfig.zoomCinematicCamera = true;
        KiemConfig.zoomSensitivityScale = false;
        KiemConfig.zoomCinematicBars = false;
        KiemConfig.cinematicBarsAlways = false;
        SmoothZoom.reset();
    }

    @Test
    void holdingTheZoomKeyNarrowsTheFovAndTheWheelZoomsInsteadOfMovingTheHotbar() {
        // Element 5 of the camera line is compared with field-of-view values. One tick after the
        // press it must lie between 18 and 69, so it is neither at the zoomed 70 / 4 = 17.5 nor at
        // the normal 70.
        double easing = CameraLine.of(TestClient.run("hold 67", "tick 1", "frame"))[5];
        assertTrue(easing > 18.0 && easing < 69.0, "the zoom eases in: " + easing);
        assertEquals(70.0 / 4.0, CameraLine.of(TestClient.run("tick 10", "frame"))[5], 0.05);
        // One wheel notch up takes the divisor from 4 to 4.5, so the view settles at 70 / 4.5 ≈
        // 15.56, and the hotbar stays on slot 0.
        assertEquals(70.0 / 4.5, CameraLine.of(TestClient.run("scroll 1", "tick 10", "frame"))[5], 0.05);
        assertEquals(0, mc.player.getInventory().getSelectedSlot());
        assertTrue(TestClient.run("release 67", "tick 10", "frame").contains("fov 70.0"));
        // Without zoom the same notch moves the hotbar from slot 0 back to slot 8, wrapping
        // around.
        TestClient.run("scroll 1");
        assertEquals(8, mc.player.getInventory().getSelectedSlot());
    }

    @Test
    void whileZoomingTheViewTurnsSlowerByTheCinematicCameraOrTheSensitivityScale() {
        // "look 60 0" turns the player 9.0 degrees unzoomed, and after 10 ticks of zoom the turn
        // is halved to 4.5 by the cinematic camera, or by the sensitivity scale when that is
        // chosen instead.
        assertEquals(9.0, turn(), 0.01);
        TestClient.run("hold 67", "tick 10");
        assertEquals(4.5, turn(), 0.01);
        KiemConfig.zoomCinematicCamera = false;
        KiemConfig.zoomSensitivityScale = true;
        assertEquals(4.5, turn(), 0.01);
    }

    private float turn() {
        float before = mc.player.getYRot();
        TestClient.run("look 60 0");
        return mc.player.getYRot() - before;
    }

    @Test
    void letterboxBarsShowWhileZoomingOrAlwaysButNotOverAMenu() {
        KiemConfig.zoomCinematicBars = true;
        assertFalse(TestClient.run("tick 10", "frame").contains("letterbox"));
        // Once the zoom has eased in, the frame carries "letterbox 43 43".
        assertTrue(TestClient.run("hold 67", "tick 10", "frame").contains("letterbox 43 43"));
        KiemConfig.zoomCinematicBars = false;
        KiemConfig.cinematicBarsAlways = true;
        assertTrue(TestClient.run("release 67", "tick 10", "frame").contains("letterbox 43 43"));
        assertTrue(TestClient.run("key 84", "frame").contains("letterbox 43 43"));
        // The last keys leave a screen open, and no bars are drawn over it.
        assertFalse(TestClient.run("key 256", "key 69", "frame").contains("letterbox"));
    }
}
