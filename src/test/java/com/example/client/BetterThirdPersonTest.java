/*
 * Tests the shoulder camera in third person by pulling the numbers out of the frame's camera line
 * with CameraLine. The fields capture the view angles and the shoulder and scale settings for each
 * test. restore() returns to first person, puts the config back and saves it, because one test
 * writes the file. It then renders one frame so that the next test starts with the vanilla camera.
 */
package com.example.client;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;

import net.minecraft.client.CameraType;
import net.minecraft.client.Minecraft;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class BetterThirdPersonTest {
    private final Minecraft mc = TestClient.mc();
    private final float yaw = mc.player.getYRot();
    private final float pitch = mc.player.getXRot();
    private final float side = KiemConfig.shoulderSide;
    private final float scaleY = KiemConfig.selfScaleY;

    @BeforeAll
    static void awake() {
        CameraLine.endAfk();
    }

    @AfterEach
    void restore() {
        mc.options.setCameraType(CameraType.FIRST_PERSON);
        mc.player.setYRot(yaw);
        mc.player.setXRot(pitch);
        KiemConfig.betterThirdPersonEnabled = false;
        KiemConfig.thirdPersonSpeedLag = true;
        KiemConfig.shoulderSide = side;
        KiemConfig.selfScaleY = scaleY;
        KiemConfig.selfScaleEnabled = false;
        KiemConfig.selfScaleCamera = true;
        KiemConfig.save();
        TestClient.run("frame");
    }

    @Test
    void inThirdPersonTheCameraSitsOnTheShoulderAndVSwapsTheSideAndSavesIt() throws Exception {
        KiemConfig.betterThirdPersonEnabled = true;
        KiemConfig.shoulderSide = 1.0f;
        mc.player.setYRot(0);
        mc.player.setXRot(0);
        // The key enters third person. At yaw 0 the camera sits 0.7 to the side of x 0.5, the x of
        // the front-view camera below, giving 0.5 − 0.7 = −0.2.
        double[] cam = CameraLine.of(TestClient.run("key 294", "frame"));
        assertArrayEquals(new double[] {-0.2, 65.74, -3.5}, new double[] {cam[0], cam[1], cam[2]}, 0.011);
        // The swap mirrors the offset to 0.5 + 0.7 = 1.2 once 10 ticks of smoothing have passed,
        // and the new side is written to the config file straight away.
        cam = CameraLine.of(TestClient.run("key 86", "tick 10", "frame"));
        assertEquals(1.2, cam[0], 0.02);
        assertTrue(Files.readString(KiemConfig.getConfigFile().toPath()).contains("thirdperson.shoulder_side=-1.0"));
    }

    @Test
    void withSpeedLagTheCameraFallsFartherBehindWhileThePlayerWalks() {
        KiemConfig.betterThirdPersonEnabled = true;
        mc.player.setYRot(0);
        mc.player.setXRot(0);
        TestClient.run("key 294", "tick 20");
        // The player takes three half-block steps forward, and with speed lag the camera trails
        // farther behind than its resting z of −3.5.
        double walking = CameraLine.of(TestClient.run("walk 0.5 0", "walk 0.5 0", "walk 0.5 0", "frame"))[2];
        assertTrue(walking < -3.7, "farther behind than at rest (-3.5): " + walking);
        KiemConfig.thirdPersonSpeedLag = false;
        // Twenty ticks let the lag settle before the player walks back with it turned off.
        TestClient.run("tick 20");
        assertEquals(-3.5, CameraLine.of(TestClient.run("walk -0.5 0", "walk -0.5 0", "walk -0.5 0", "frame"))[2], 0.01);
    }

    @Test
    void theCameraFollowsTheViewSmoothlyAndComesInFrontOfTheGround() {
        KiemConfig.betterThirdPersonEnabled = true;
        mc.player.setXRot(0);
        TestClient.run("key 294", "frame");
        float start = mc.player.getYRot();
        // A mouse move of 100 turns the view by 15 degrees, and one frame later the camera yaw is
        // only part of the way there.
        double lagging = CameraLine.of(TestClient.run("look 100 0", "frame"))[3];
        assertTrue(lagging > start && lagging < start + 14.9, "the camera trails the view: " + lagging);
        assertEquals(start + 15.0, CameraLine.of(TestClient.run("tick 10", "frame"))[3], 0.05);
        // looking up, the camera would go 4 blocks behind and below the eyes, into the ground (y < 64)
        double[] cam = CameraLine.of(TestClient.run("look 0 -200", "tick 10", "frame"));
        // Moving the mouse 200 units up sets the pitch to −30 degrees, at the same 0.15 degrees
        // per unit as the yaw.
        assertEquals(-30.0, cam[4], 0.05);
        assertTrue(cam[1] >= 64.0 && cam[1] < 64.2, "pulled in above the ground: " + cam[1]);
    }

    @Test
    void inTheFrontViewTheVanillaCameraStays() {
        KiemConfig.betterThirdPersonEnabled = true;
        mc.player.setYRot(0);
        mc.player.setXRot(0);
        // Pressing the key twice cycles past the shoulder view to the front view, which stays
        // vanilla: it faces back at yaw 180.
        assertTrue(TestClient.run("key 294", "key 294", "frame").contains("camera 0.50 65.62 4.30 yaw 180.0 pitch -0.0 fov 70.0 front"));
    }

    @Test
    void withSelfScaleAndAffectCameraTheEyesFollowTheScale() {
        KiemConfig.selfScaleEnabled = true;
        KiemConfig.selfScaleY = 0.5f;
        // At half height the eyes drop to 64 + 1.62 × 0.5 = 64.81, and with the camera option off
        // they stay at the full 65.62.
        assertEquals(64.0 + 1.62 * 0.5, CameraLine.of(TestClient.run("frame"))[1], 0.01);
        KiemConfig.selfScaleCamera = false;
        assertEquals(65.62, CameraLine.of(TestClient.run("frame"))[1], 0.01);
    }
}
