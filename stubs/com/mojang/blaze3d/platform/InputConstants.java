/* Stand-in for Minecraft's input constants: keys by GLFW code. */
package com.mojang.blaze3d.platform;

import net.minecraft.network.chat.Component;

public final class InputConstants {
    public static final Key UNKNOWN = new Key(Type.KEYSYM, -1);

    private InputConstants() {
    }

    public static boolean isKeyDown(Window window, int key) {
        return window.keysDown().contains(key);
    }

    public enum Type {
        KEYSYM, MOUSE;

        public Key getOrCreate(int value) {
            return new Key(this, value);
        }
    }

    public record Key(Type type, int value) {
        public int getValue() {
            return value;
        }

        /** Letters, digits and F-keys by name; other keys by code. */
        public Component getDisplayName() {
            // Gives literal names from the GLFW code (290 gives F1), where Minecraft returns
            // translated or GLFW key names.
            if ((value >= 65 && value <= 90) || (value >= 48 && value <= 57)) {
                return Component.literal(String.valueOf((char) value));
            }
            if (value >= 290 && value <= 314) {
                return Component.literal("F" + (value - 289));
            }
            return Component.literal("Key " + value);
        }
    }
}
