/* Stand-in for Minecraft's block hit result. */
package net.minecraft.world.phys;

/**
 * Unlike Minecraft's, this stub records no block position or hit face, only the location and miss
 * flag.
 */
public class BlockHitResult extends HitResult {
    private final boolean miss;

    public BlockHitResult(Vec3 location, boolean miss) {
        super(location);
        this.miss = miss;
    }

    @Override
    public Type getType() {
        return miss ? Type.MISS : Type.BLOCK;
    }
}
