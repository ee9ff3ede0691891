/* Stand-in for Minecraft's entity render state: what a renderer extracted from an entity for one frame. */
package net.minecraft.client.renderer.entity.state;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.world.phys.Vec3;

public class EntityRenderState {
    public double x;
    public double y;
    public double z;
    public float ageInTicks;
    public float boundingBoxHeight;
    public boolean isInvisible;
    public int outlineColor;
    public int lightCoords;
    public Vec3 passengerOffset;
    public final List<ShadowPiece> shadowPieces = new ArrayList<>();

    public record ShadowPiece(double relativeX, double relativeY, double relativeZ, float alpha) {
    }
}
