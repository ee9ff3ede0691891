/*
 * Stand-in for Minecraft's GUI graphics: records what the GUI draws into Minecraft.frameLines.
 * Each text gives `text "<string>" <x> <y>` and each texture `blit <id>` (plus ` MISSING` where none ships),
 * at their place through the pose and only where they show inside the scissor; fills and gradients print nothing,
 * but full-width bars at the top or bottom edge print as `letterbox <top> <bottom>` where the frame ends (applyCursor).
 */
package net.minecraft.client.gui;

import java.util.ArrayDeque;
import java.util.Deque;
import java.util.List;
import java.util.Locale;

import com.mojang.blaze3d.platform.Window;
import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.inventory.tooltip.ClientTooltipComponent;
import net.minecraft.client.gui.screens.inventory.tooltip.ClientTooltipPositioner;
import net.minecraft.client.renderer.SubmitNodeStorage;
import net.minecraft.client.renderer.entity.state.EntityRenderState;
import net.minecraft.client.renderer.state.level.CameraRenderState;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;

import org.joml.Matrix3x2fStack;
import org.joml.Quaternionf;
import org.joml.Vector2f;
import org.joml.Vector2ic;
import org.joml.Vector3f;

public class GuiGraphicsExtractor {
    private final Minecraft minecraft;
    private final Matrix3x2fStack pose = new Matrix3x2fStack(16);
    private final Deque<int[]> scissors = new ArrayDeque<>();
    private int barTop;
    private int barBottom;

    public GuiGraphicsExtractor(Minecraft minecraft) {
        this.minecraft = minecraft;
    }

    public int guiWidth() {
        return minecraft.getWindow().getGuiScaledWidth();
    }

    public int guiHeight() {
        return minecraft.getWindow().getGuiScaledHeight();
    }

    public Matrix3x2fStack pose() {
        return pose;
    }

    public void fill(int x1, int y1, int x2, int y2, int color) {
        if (x1 <= 0 && x2 >= guiWidth() && (y1 <= 0) != (y2 >= guiHeight())) {
            if (y1 <= 0) {
                barTop = y2;
            } else {
                barBottom = guiHeight() - y1;
            }
        }
    }

    public void fillGradient(int x1, int y1, int x2, int y2, int colorTop, int colorBottom) {
    }

    public void text(Font font, Component text, int x, int y, int color, boolean shadow) {
        String s = text.getString();
        Vector2f at = pose.transformPosition(x, y, new Vector2f());
        if (shows(x, y, x + font.width(s), y + font.lineHeight)) {
            minecraft.frameLines.add("text \"" + s + "\" " + Math.round(at.x) + " " + Math.round(at.y));
        }
    }

    public void blit(Identifier texture, int x1, int y1, int x2, int y2, float u1, float u2, float v1, float v2) {
        if (shows(x1, y1, x2, y2)) {
            boolean exists = minecraft.getTextureManager().exists(texture);
            minecraft.frameLines.add("blit " + texture + (exists ? "" : " MISSING"));
        }
    }

    /**
     * Draws an entity state in the box (x1, y1)-(x2, y2): centered in it, scaled, moved by translation and turned by
     * rotation; it is submitted like a world entity, so its models are recorded as `model ...` lines.
     */
    public void entity(EntityRenderState state, float scale, Vector3f translation, Quaternionf rotation,
                       Quaternionf cameraAngle, int x1, int y1, int x2, int y2) {
        if (!shows(x1, y1, x2, y2)) {
            return;
        }
        PoseStack poseStack = new PoseStack();
        poseStack.translate((x1 + x2) / 2.0F, (y1 + y2) / 2.0F, 0.0F);
        poseStack.scale(scale, scale, -scale);
        poseStack.translate(translation.x, translation.y, translation.z);
        poseStack.mulPose(rotation);
        CameraRenderState camera = new CameraRenderState();
        camera.initialized = true;
        if (cameraAngle != null) {
            camera.orientation = new Quaternionf(cameraAngle).conjugate();
        }
        minecraft.getEntityRenderDispatcher().submit(state, camera, 0.0, 0.0, 0.0, poseStack, new SubmitNodeStorage());
    }

    /** Clips what follows to the rectangle (within any scissor already on), until disableScissor. */
    public void enableScissor(int x1, int y1, int x2, int y2) {
        float[] box = onScreen(x1, y1, x2, y2);
        int[] rect = {Math.round(box[0]), Math.round(box[1]), Math.round(box[2]), Math.round(box[3])};
        int[] outer = scissors.peek();
        if (outer != null) {
            rect = new int[] {Math.max(rect[0], outer[0]), Math.max(rect[1], outer[1]),
                    Math.min(rect[2], outer[2]), Math.min(rect[3], outer[3])};
        }
        scissors.push(rect);
    }

    public void disableScissor() {
        scissors.pop();
    }

    /** Whether a box (in pose space) has any part on screen inside the current scissor. */
    private boolean shows(int x1, int y1, int x2, int y2) {
        float[] box = onScreen(x1, y1, x2, y2);
        int[] clip = scissors.isEmpty() ? new int[] {0, 0, guiWidth(), guiHeight()} : scissors.peek();
        return box[2] > clip[0] && box[0] < clip[2] && box[3] > clip[1] && box[1] < clip[3];
    }

    /** A box (in pose space) on screen: min x, min y, max x, max y. */
    private float[] onScreen(int x1, int y1, int x2, int y2) {
        Vector2f a = pose.transformPosition(x1, y1, new Vector2f());
        Vector2f b = pose.transformPosition(x2, y2, new Vector2f());
        return new float[] {Math.min(a.x, b.x), Math.min(a.y, b.y), Math.max(a.x, b.x), Math.max(a.y, b.y)};
    }

    /** Draws a tooltip: its transform (after the push) is printed as `tooltip <m00> <m01> <m10> <m11> <m20> <m21>`. */
    public void tooltip(Font font, List<ClientTooltipComponent> components, int mouseX, int mouseY,
                        ClientTooltipPositioner positioner, Identifier background) {
        if (components.isEmpty()) {
            return;
        }
        int width = 0;
        int height = 0;
        for (ClientTooltipComponent component : components) {
            width = Math.max(width, component.getWidth(font));
            height += component.getHeight(font);
        }
        Vector2ic at = positioner.positionTooltip(guiWidth(), guiHeight(), mouseX, mouseY, width, height);
        pose.pushMatrix();
        minecraft.frameLines.add(String.format(Locale.ROOT, "tooltip %.2f %.2f %.2f %.2f %.2f %.2f",
                pose.m00(), pose.m01(), pose.m10(), pose.m11(), pose.m20(), pose.m21()));
        if (background != null) {
            blit(background, at.x() - 4, at.y() - 4, at.x() + width + 4, at.y() + height + 4, 0f, 1f, 0f, 1f);
        }
        int y = at.y();
        for (ClientTooltipComponent component : components) {
            component.extractText(this, font, at.x(), y);
            y += component.getHeight(font);
        }
        pose.popMatrix();
    }

    /** The end of a GUI frame: the cursor shape would be set here (the stand-in window has none); prints any letterbox bars. */
    public void applyCursor(Window window) {
        if (barTop > 0 || barBottom > 0) {
            minecraft.frameLines.add("letterbox " + barTop + " " + barBottom);
        }
    }
}
