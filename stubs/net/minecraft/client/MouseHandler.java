/*
 * Stand-in for Minecraft's mouse handler. The cursor is in window pixels; a screen gets it in GUI pixels
 * (divided by the GUI scale). With no screen open the mouse is grabbed: its motion accumulates and
 * turnPlayer turns the player by it, its buttons are keys -100 + button and its wheel moves the hotbar selection.
 */
package net.minecraft.client;

import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.client.input.MouseButtonInfo;
import net.minecraft.world.entity.player.Inventory;

public class MouseHandler {
    private final Minecraft minecraft;
    private double xpos;
    private double ypos;
    private int activeButton = -1;
    private double accumulatedDX;
    private double accumulatedDY;
    private double smoothDX;
    private double smoothDY;

    public MouseHandler(Minecraft minecraft) {
        this.minecraft = minecraft;
    }

    public double xpos() {
        return xpos;
    }

    public double ypos() {
        return ypos;
    }

    private double guiScale() {
        return minecraft.getWindow().getGuiScale();
    }

    /** The cursor moves to (x, y): an open screen sees a drag while a button is down; else the motion accumulates. */
    public void onMove(long window, double x, double y) {
        double dx = x - xpos;
        double dy = y - ypos;
        xpos = x;
        ypos = y;
        Screen screen = minecraft.screen;
        if (screen == null) {
            accumulatedDX += dx;
            accumulatedDY += dy;
        } else if (activeButton != -1) {
            MouseButtonEvent event = new MouseButtonEvent(x / guiScale(), y / guiScale(), new MouseButtonInfo(activeButton, 0));
            screen.mouseDragged(event, dx / guiScale(), dy / guiScale());
        }
    }

    /** action 1 = press, 0 = release. */
    public void onButton(long window, MouseButtonInfo buttonInfo, int action) {
        boolean press = action == 1;
        Screen screen = minecraft.screen;
        if (screen == null) {
            KeyMapping.set(-100 + buttonInfo.button(), press);
            return;
        }
        MouseButtonEvent event = new MouseButtonEvent(xpos / guiScale(), ypos / guiScale(), buttonInfo);
        if (press) {
            activeButton = buttonInfo.button();
            screen.mouseClicked(event, false);
        } else {
            activeButton = -1;
            screen.mouseReleased(event);
        }
        minecraft.runTasks();
    }

    /** Over a screen, to the screen; in game, a notch up selects the hotbar slot to the left, down the one to the right. */
    public void onScroll(long window, double xoffset, double yoffset) {
        Screen screen = minecraft.screen;
        if (screen != null) {
            screen.mouseScrolled(xpos / guiScale(), ypos / guiScale(), xoffset, yoffset);
        } else if (minecraft.player != null && yoffset != 0) {
            Inventory inventory = minecraft.player.getInventory();
            inventory.setSelectedSlot(Math.floorMod(inventory.getSelectedSlot() - (int) Math.signum(yoffset), 9));
        }
    }

    /** Once a frame: turns the player by the motion accumulated since the last one. */
    public void handleAccumulatedMovement() {
        turnPlayer(0.05);
    }

    /** Sensitivity as in the game; the smooth (cinematic) camera eases toward the motion instead of following it at once. */
    private void turnPlayer(double timeDelta) {
        double s = minecraft.options.sensitivity().get() * 0.6 + 0.2;
        double factor = s * s * s * 8.0;
        double dx = accumulatedDX * factor;
        double dy = accumulatedDY * factor;
        accumulatedDX = 0;
        accumulatedDY = 0;
        if (minecraft.options.smoothCamera) {
            double ease = Math.min(1.0, timeDelta * 10.0);
            smoothDX += (dx - smoothDX) * ease;
            smoothDY += (dy - smoothDY) * ease;
            dx = smoothDX;
            dy = smoothDY;
        } else {
            smoothDX = 0;
            smoothDY = 0;
        }
        if (minecraft.player != null) {
            minecraft.player.turn(dx, dy);
        }
    }
}
