/*
 * Stand-in for Minecraft's level: the flat stand-in world, solid below y = 64 and air above.
 */
package net.minecraft.world.level;

import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;

public abstract class Level {
    public static final double GROUND_Y = 64.0;
    private long gameTime;

    public long getGameTime() {
        return gameTime;
    }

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
}
