/* Stand-in for Minecraft's fluid state: the stand-in world has no water or lava, so only the empty one. */
package net.minecraft.world.level.material;

import net.minecraft.core.BlockPos;
import net.minecraft.tags.TagKey;
import net.minecraft.world.level.Level;

public final class FluidState {
    public static final FluidState EMPTY = new FluidState();

    private FluidState() {
    }

    public boolean is(TagKey<Fluid> tag) {
        return false;
    }

    /** Fluid surface height within the block, 0 to 1. */
    public float getHeight(Level level, BlockPos pos) {
        return 0.0F;
    }
}
