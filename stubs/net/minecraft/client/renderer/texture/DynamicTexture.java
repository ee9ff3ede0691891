/* Stand-in for Minecraft's dynamic texture: an image uploaded from memory (no GPU here). */
package net.minecraft.client.renderer.texture;

import java.util.function.Supplier;

import com.mojang.blaze3d.platform.NativeImage;

public class DynamicTexture extends AbstractTexture {
    private final Supplier<String> label;
    private final NativeImage pixels;
    private boolean uploaded;

    public DynamicTexture(Supplier<String> label, NativeImage pixels) {
        this.label = label;
        this.pixels = pixels;
    }

    public void upload() {
        uploaded = true;
    }

    public NativeImage getPixels() {
        return pixels;
    }

    public boolean isUploaded() {
        return uploaded;
    }

    @Override
    public String toString() {
        return label.get();
    }
}
