/* Stand-in for Minecraft's window: 1280 x 720 at GUI scale 2; remembers which keys are down. */
package com.mojang.blaze3d.platform;

import java.util.HashSet;
import java.util.Set;

public class Window {
    private final Set<Integer> keysDown = new HashSet<>();

    public Set<Integer> keysDown() {
        return keysDown;
    }

    public long handle() {
        return 1L;
    }

    /**
     * These sizes are fixed here, while Minecraft's Window reports its real framebuffer size and
     * GUI scale.
     */
    public int getWidth() {
        return 1280;
    }

    public int getHeight() {
        return 720;
    }

    public int getGuiScale() {
        return 2;
    }

    public int getGuiScaledWidth() {
        return getWidth() / getGuiScale();
    }

    public int getGuiScaledHeight() {
        return getHeight() / getGuiScale();
    }

    public void setKeyDown(int key, boolean down) {
        if (down) {
            keysDown.add(key);
        } else {
            keysDown.remove(key);
        }
    }
}
