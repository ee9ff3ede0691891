/*
 * Stand-in for Minecraft's inventory screen: a hotbar row of slots, the first holding the player's main-hand item,
 * the next two a shulker box and a written book whose tooltips are longer than the screen is high.
 */
package net.minecraft.client.gui.screens.inventory;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;

public class InventoryScreen extends AbstractContainerScreen {
    public InventoryScreen(Player player) {
        super(Component.literal("Inventory"));
        // The contents are fixed, unlike Minecraft, which shows the player's whole inventory.
        for (int i = 0; i < 9; i++) {
            ItemStack stack = switch (i) {
                case 0 -> player.getMainHandItem();
                case 1 -> new ItemStack("shulker_box", 1, lore("Stone x64 #", 40));
                case 2 -> new ItemStack("written_book", 1, lore("Page ", 50));
                default -> ItemStack.EMPTY;
            };
            slots.add(new Slot(8 + i * 18, 142, stack));
        }
    }

    private static List<String> lore(String prefix, int lines) {
        List<String> lore = new ArrayList<>();
        for (int i = 1; i <= lines; i++) {
            lore.add(prefix + i);
        }
        return lore;
    }
}
