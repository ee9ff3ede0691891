/* Stand-in for Minecraft's frame timer: the host renders each frame on a tick boundary. */
package net.minecraft.client;

public interface DeltaTracker {
    DeltaTracker ONE = runsNormally -> 1.0F;

    float getGameTimeDeltaPartialTick(boolean runsNormally);
}
