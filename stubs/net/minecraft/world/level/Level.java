/*
 * Stand-in for Minecraft's level: the flat stand-in world, stone below y = 64 and air above,
 * no water or lava, no weather, lit by the sky only.
 */
package net.minecraft.world.level;

import net.minecraft.core.BlockPos;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;

public abstract class Level {
    public static final double GROUND_Y = 64.0;
    private final RandomSource random = RandomSource.create(0L);
    private long gameTime;

    public void tick() {
        gameTime++;
    }

    /** A ray stops where it first enters the ground. */
    public BlockHitResult clip(ClipContext context) {
        Vec3 from = context.getFrom();
        Vec3 to = context.getTo();
        if (from.y < GROUND_Y) {
            return new BlockHitResult(from, false);
        }
        if (to.y >= GROUND_Y) {
            return new BlockHitResult(to, true);
        }
        double t = (from.y - GROUND_Y) / (from.y - to.y);
        return new BlockHitResult(from.lerp(to, t), false);
    }

    public BlockState getBlockState(BlockPos pos) {
        return pos.getY() < GROUND_Y ? BlockState.STONE : BlockState.AIR;
    }

    public FluidState getFluidState(BlockPos pos) {
        return FluidState.EMPTY;
    }

    /** Sky light is full in the open air and none inside the ground; nothing gives block light. */
    public int getBrightness(LightLayer layer, BlockPos pos) {
        if (layer == LightLayer.BLOCK) {
            return 0;
        }
        return pos.getY() < GROUND_Y ? 0 : 15;
    }

    public boolean isRainingAt(BlockPos pos) {
        return false;
    }

    /** Night is the part of each 24000-tick day from tick 13000 to 23000; the world starts in the morning. */
    public boolean isDarkOutside() {
        long time = gameTime % 24000L;
        return time >= 13000L && time < 23000L;
    }

    public RandomSource getRandom() {
        return random;
    }
}
