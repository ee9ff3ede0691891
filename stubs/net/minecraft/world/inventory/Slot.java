/* Stand-in for Minecraft's inventory slot. */
package net.minecraft.world.inventory;

import net.minecraft.world.item.ItemStack;

public class Slot {
    public final int x;
    public final int y;
    private ItemStack item;

    public Slot(int x, int y, ItemStack item) {
        this.x = x;
        this.y = y;
        this.item = item;
    }

    public ItemStack getItem() {
        return item;
    }

    public boolean hasItem() {
        return !item.isEmpty();
    }
}
