/* Stand-in for Minecraft's particle options: what the level is asked to spawn. */
package net.minecraft.core.particles;

public interface ParticleOptions {
}
