/*
 * Stand-in for Minecraft's local player: the console's walk is its movement in the next tick and its velocity
 * until the tick after, when it settles back to rest; it crouches while the sneak key is down.
 */
package net.minecraft.client.player;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.world.phys.Vec3;

public class LocalPlayer extends AbstractClientPlayer {
    private double walkX;
    private double walkZ;

    public LocalPlayer(ClientLevel level, String name) {
        super(level, name);
    }

    public void walk(double dx, double dz) {
        walkX += dx;
        walkZ += dz;
    }

    @Override
    public boolean isCrouching() {
        return Minecraft.getInstance().options.keyShift.isDown();
    }

    @Override
    public void tick() {
        setDeltaMovement(new Vec3(walkX, getDeltaMovement().y, walkZ));
        super.tick();
        setDeltaMovement(new Vec3(walkX, getDeltaMovement().y, walkZ));
        walkX = 0;
        walkZ = 0;
    }
}
