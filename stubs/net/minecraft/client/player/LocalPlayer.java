/* Stand-in for Minecraft's local player: the console's walk moves it within the next tick. */
package net.minecraft.client.player;

import net.minecraft.client.multiplayer.ClientLevel;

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
    protected void aiStep() {
        if (walkX != 0 || walkZ != 0) {
            setPos(getX() + walkX, getY(), getZ() + walkZ);
            walkX = 0;
            walkZ = 0;
        }
    }
}
