/* Stand-in for Minecraft's inventory screen: a hotbar row of slots, the first holding the player's main-hand item. */
package net.minecraft.client.gui.screens.inventory;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;

public class InventoryScreen extends AbstractContainerScreen {
    public InventoryScreen(Player player) {
        super(Component.literal("Inventory"));
        for (int i = 0; i < 9; i++) {
            slots.add(new Slot(8 + i * 18, 142, i == 0 ? player.getMainHandItem() : ItemStack.EMPTY));
        }
    }
}
