/* Stand-in for Minecraft's item use animation: how a held item is used. */
package net.minecraft.world.item;

public enum ItemUseAnimation {
    NONE, EAT
}
