/* Stand-in for Minecraft's particle type without options: named by its id, e.g. minecraft:end_rod. */
package net.minecraft.core.particles;

import net.minecraft.resources.Identifier;

public final class SimpleParticleType implements ParticleOptions {
    private final Identifier id;

    SimpleParticleType(String name) {
        this.id = Identifier.withDefaultNamespace(name);
    }

    @Override
    public String toString() {
        return id.toString();
    }
}
