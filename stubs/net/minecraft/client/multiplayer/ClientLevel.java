/* Stand-in for Minecraft's client level: the players in the flat world, and a recorder of the particles added. */
package net.minecraft.client.multiplayer;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.world.level.Level;

public class ClientLevel extends Level {
    private final List<AbstractClientPlayer> players = new ArrayList<>();
    /** Particles added since the last printed frame: count per type, in the order first added. */
    private final Map<String, Integer> particles = new LinkedHashMap<>();

    public List<AbstractClientPlayer> players() {
        return players;
    }

    @Override
    public void tick() {
        super.tick();
        players.forEach(AbstractClientPlayer::tick);
    }

    public void addParticle(ParticleOptions particle, double x, double y, double z,
            double xSpeed, double ySpeed, double zSpeed) {
        particles.merge(particle.toString(), 1, Integer::sum);
    }

    /** For the printed frame: one line `particles <type> <count>` per type added since the last one, then forgets them. */
    public void flushParticles(List<String> frameLines) {
        particles.forEach((type, count) -> frameLines.add("particles " + type + " " + count));
        particles.clear();
    }
}
