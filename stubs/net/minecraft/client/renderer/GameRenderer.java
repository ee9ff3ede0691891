/* Stand-in for Minecraft's game renderer: owns the main camera and renders the frame. */
package net.minecraft.client.renderer;

import net.minecraft.client.Camera;
import net.minecraft.client.DeltaTracker;

public class GameRenderer {
    private final Camera mainCamera = new Camera();

    public Camera getMainCamera() {
        return mainCamera;
    }

    public void render(DeltaTracker deltaTracker) {
        mainCamera.update(deltaTracker);
    }
}
