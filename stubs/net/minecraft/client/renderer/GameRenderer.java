/*
 * Stand-in for Minecraft's game renderer: owns the main camera and the first-person hand renderer, renders the
 * world (the players through their renderers, the hands in first person), then the HUD and the screen.
 */
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.Camera;
import net.minecraft.client.DeltaTracker;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.renderer.entity.EntityRenderDispatcher;
import net.minecraft.client.renderer.entity.state.EntityRenderState;
import net.minecraft.client.renderer.state.level.CameraRenderState;

import org.joml.Quaternionf;

public class GameRenderer {
    /** Sky light 15, block light 15: the stand-in world is lit everywhere. */
    private static final int FULL_BRIGHT = 15 << 20 | 15 << 4;
    private final Camera mainCamera = new Camera();
    private ItemInHandRenderer itemInHandRenderer;

    public Camera getMainCamera() {
        return mainCamera;
    }

    /** Made on first use: the client's parts are all there by then. */
    public ItemInHandRenderer getItemInHandRenderer() {
        if (itemInHandRenderer == null) {
            Minecraft mc = Minecraft.getInstance();
            itemInHandRenderer = new ItemInHandRenderer(mc, mc.getEntityRenderDispatcher());
        }
        return itemInHandRenderer;
    }

    public void tick() {
        getItemInHandRenderer().tick();
    }

    public void render(DeltaTracker deltaTracker) {
        Minecraft mc = Minecraft.getInstance();
        mainCamera.update(deltaTracker);
        renderLevel(mc, deltaTracker.getGameTimeDeltaPartialTick(true));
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

    /**
     * The world pass, in view space: each player through its renderer (the camera's own entity only while the camera
     * is detached), then, in first person, the hands.
     */
    private void renderLevel(Minecraft mc, float partialTick) {
        if (mc.level == null || mc.player == null) {
            return;
        }
        CameraRenderState camera = new CameraRenderState();
        camera.initialized = true;
        camera.pos = mainCamera.position();
        camera.orientation = new Quaternionf().rotationYXZ((float) Math.PI - (float) Math.toRadians(mainCamera.yRot()),
                (float) Math.toRadians(-mainCamera.xRot()), 0.0F);
        PoseStack poseStack = new PoseStack();
        poseStack.mulPose(new Quaternionf(camera.orientation).conjugate());
        SubmitNodeStorage collector = new SubmitNodeStorage();
        EntityRenderDispatcher dispatcher = mc.getEntityRenderDispatcher();
        for (AbstractClientPlayer player : mc.level.players()) {
            if (player == mainCamera.entity() && !mainCamera.isDetached()) {
                continue;
            }
            EntityRenderState state = dispatcher.getRenderer(player).createRenderState(player, partialTick);
            dispatcher.submit(state, camera, state.x - camera.pos.x, state.y - camera.pos.y, state.z - camera.pos.z, poseStack, collector);
        }
        if (!mainCamera.isDetached()) {
            getItemInHandRenderer().submitHandsWithItems(partialTick, new PoseStack(), collector, mc.player, FULL_BRIGHT);
        }
    }
}
