/* Stand-in for Minecraft's random source: a seeded java.util.Random, so runs repeat. */
package net.minecraft.util;

import java.util.Random;

public interface RandomSource {
    double nextDouble();

    static RandomSource create(long seed) {
        Random random = new Random(seed);
        return random::nextDouble;
    }
}
