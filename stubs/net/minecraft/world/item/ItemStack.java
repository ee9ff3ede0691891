/* Stand-in for Minecraft's item stack: an item by name and a count. */
package net.minecraft.world.item;

public class ItemStack {
    public static final ItemStack EMPTY = new ItemStack("air", 0);
    private final String item;
    private final int count;

    public ItemStack(String item, int count) {
        this.item = item;
        this.count = count;
    }

    public boolean isEmpty() {
        return count <= 0;
    }

    public String getItem() {
        return item;
    }

    public int getCount() {
        return count;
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
