/* Stand-in for Minecraft's humanoid render state: crouching, swimming, gliding and worn equipment. */
package net.minecraft.client.renderer.entity.state;

import net.minecraft.world.item.ItemStack;

public class HumanoidRenderState extends LivingEntityRenderState {
    public boolean isCrouching;
    public boolean isFallFlying;
    public boolean isVisuallySwimming;
    public float swimAmount;
    public ItemStack chestEquipment = ItemStack.EMPTY;

    /** How far into the glide pose: all the way while gliding (no ramp-up in the stand-in). */
    public float fallFlyingScale() {
        return isFallFlying ? 1.0F : 0.0F;
    }
}
