/* Stand-in for Minecraft's native image: ARGB pixels in memory. */
package com.mojang.blaze3d.platform;

public class NativeImage implements AutoCloseable {
    private final int width;
    private final int[] pixels;

    public NativeImage(int width, int height, boolean useCalloc) {
        this.width = width;
        this.pixels = new int[width * height];
    }

    public void setPixel(int x, int y, int argb) {
        pixels[y * width + x] = argb;
    }

    /**
     * Frees nothing, while Minecraft's NativeImage frees its native memory.
     */
    @Override
    public void close() {
    }
}
