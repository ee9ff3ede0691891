/* Stand-in for Minecraft's item stack: an item by name, a count and the lore lines its tooltip shows. */
package net.minecraft.world.item;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.chat.Component;

public class ItemStack {
    public static final ItemStack EMPTY = new ItemStack("air", 0);
    private final String item;
    private final int count;
    private final List<String> lore;

    public ItemStack(String item, int count) {
        this(item, count, List.of());
    }

    public ItemStack(String item, int count, List<String> lore) {
        this.item = item;
        this.count = count;
        this.lore = lore;
    }

    public boolean isEmpty() {
        return count <= 0;
    }

    public String getItem() {
        return item;
    }

    /** The tooltip: the item's name, then its lore. */
    public List<Component> getTooltipLines() {
        List<Component> lines = new ArrayList<>();
        lines.add(Component.literal(item));
        lore.forEach(line -> lines.add(Component.literal(line)));
        return lines;
    }

    /** Stand-in items have no use animation of their own. */
    public ItemUseAnimation getUseAnimation() {
        return ItemUseAnimation.NONE;
    }

    /** Same item, whatever the counts; stand-in stacks carry no components. */
    public static boolean isSameItemSameComponents(ItemStack a, ItemStack b) {
        return a.isEmpty() ? b.isEmpty() : !b.isEmpty() && a.item.equals(b.item);
    }

    @Override
    public String toString() {
        return count + " " + item;
    }
}
