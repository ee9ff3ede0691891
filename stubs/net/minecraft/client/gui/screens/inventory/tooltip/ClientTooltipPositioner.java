/* Stand-in for Minecraft's tooltip positioner; DEFAULT puts a tooltip right of and above the mouse, kept on screen. */
package net.minecraft.client.gui.screens.inventory.tooltip;

import org.joml.Vector2i;
import org.joml.Vector2ic;

public interface ClientTooltipPositioner {
    ClientTooltipPositioner DEFAULT = (screenWidth, screenHeight, mouseX, mouseY, width, height) -> {
        int x = mouseX + 12;
        int y = mouseY - 12;
        if (x + width > screenWidth - 4) {
            x = Math.max(4, mouseX - 16 - width);
        }
        y = Math.max(4, Math.min(y, screenHeight - height - 4));
        return new Vector2i(x, y);
    };

    Vector2ic positionTooltip(int screenWidth, int screenHeight, int mouseX, int mouseY, int width, int height);
}
