/* Stand-in for Minecraft's equipment slots: the hand and the chest (where an elytra is worn). */
package net.minecraft.world.entity;

public enum EquipmentSlot {
    MAINHAND, CHEST
}
