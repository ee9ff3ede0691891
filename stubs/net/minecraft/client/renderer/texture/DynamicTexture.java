/* Stand-in for Minecraft's dynamic texture: an image uploaded from memory (no GPU here). */
package net.minecraft.client.renderer.texture;

import java.util.function.Supplier;

import com.mojang.blaze3d.platform.NativeImage;

public class DynamicTexture extends AbstractTexture {
    private final Supplier<String> label;

    public DynamicTexture(Supplier<String> label, NativeImage pixels) {
        this.label = label;
    }

    public void upload() {
    }

    @Override
    public String toString() {
        return label.get();
    }
}
