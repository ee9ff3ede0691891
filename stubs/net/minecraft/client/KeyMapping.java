/* Stand-in for Minecraft's key mapping: a key that is down and counts its clicks. */
package net.minecraft.client;

import java.util.ArrayList;
import java.util.List;

import com.mojang.blaze3d.platform.InputConstants;

public class KeyMapping {
    public static final List<KeyMapping> ALL = new ArrayList<>();
    private InputConstants.Key key;
    private boolean down;
    private int clickCount;

    public KeyMapping(String name, InputConstants.Type type, int keyCode, Category category) {
        this.key = type.getOrCreate(keyCode);
    }

    public KeyMapping(String name, int keyCode) {
        this(name, InputConstants.Type.KEYSYM, keyCode, Category.MISC);
        ALL.add(this);
    }

    /** The host's key event: each mapping bound to the key goes down or up; a press counts a click. */
    public static void set(int keyCode, boolean pressed) {
        for (KeyMapping mapping : ALL) {
            if (mapping.key.getValue() == keyCode) {
                if (pressed) {
                    mapping.clickCount++;
                }
                mapping.setDown(pressed);
            }
        }
    }

    public boolean consumeClick() {
        if (clickCount == 0) {
            return false;
        }
        clickCount--;
        return true;
    }

    public boolean isDown() {
        return down;
    }

    public void setDown(boolean down) {
        this.down = down;
    }

    public void setKey(InputConstants.Key key) {
        this.key = key;
    }

    public InputConstants.Key getKey() {
        return key;
    }

    public enum Category {
        MISC
    }
}
