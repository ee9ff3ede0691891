/* Stand-in for Minecraft's game renderer: owns the main camera, renders the frame, then the HUD and the screen. */
package net.minecraft.client.renderer;

import net.minecraft.client.Camera;
import net.minecraft.client.DeltaTracker;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;

public class GameRenderer {
    private final Camera mainCamera = new Camera();

    public Camera getMainCamera() {
        return mainCamera;
    }

    public void render(DeltaTracker deltaTracker) {
        Minecraft mc = Minecraft.getInstance();
        mainCamera.update(deltaTracker);
        GuiGraphicsExtractor graphics = new GuiGraphicsExtractor(mc);
        int scale = mc.getWindow().getGuiScale();
        int mouseX = (int) (mc.mouseHandler.xpos() / scale);
        int mouseY = (int) (mc.mouseHandler.ypos() / scale);
        mc.gui.extractRenderState(graphics, mouseX, mouseY);
        if (mc.screen != null) {
            mc.screen.extractRenderState(graphics, mouseX, mouseY, deltaTracker.getGameTimeDeltaPartialTick(false));
        }
        graphics.applyCursor(mc.getWindow());
    }
}
