/* Stand-in for Minecraft's player inventory: which of the nine hotbar slots is selected. */
package net.minecraft.world.entity.player;

public class Inventory {
    private int selectedSlot;

    public int getSelectedSlot() {
        return selectedSlot;
    }

    public void setSelectedSlot(int slot) {
        selectedSlot = slot;
    }
}
