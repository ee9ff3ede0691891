/* Stand-in for Minecraft's overlay texture: packed overlay coordinates (no hurt/white flash here). */
package net.minecraft.client.renderer.texture;

public final class OverlayTexture {
    public static final int NO_OVERLAY = 10 << 16;

    private OverlayTexture() {
    }
}
