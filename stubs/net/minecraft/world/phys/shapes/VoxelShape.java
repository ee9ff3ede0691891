/* Stand-in for Minecraft's voxel shape: one box from the block's corner up to max per axis (0..1), or empty. */
package net.minecraft.world.phys.shapes;

import net.minecraft.core.Direction;

public final class VoxelShape {
    public static final VoxelShape EMPTY = new VoxelShape(null);
    public static final VoxelShape BLOCK = new VoxelShape(new double[] {1, 1, 1});

    private final double[] max;

    private VoxelShape(double[] max) {
        this.max = max;
    }

    public boolean isEmpty() {
        return max == null;
    }

    /** The shape's top on that axis; an empty shape has none (negative infinity). */
    public double max(Direction.Axis axis) {
        return isEmpty() ? Double.NEGATIVE_INFINITY : max[axis.ordinal()];
    }
}
