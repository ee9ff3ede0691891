/* Stand-in for Minecraft's living entity: body rotation, health, hand and chest items, the arm swing and the walk animation. */
package net.minecraft.world.entity;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

/**
 * Advances rotation, swing and walk-animation state once per tick call; health, item use, pose and
 * equipment are reduced to fixed values or two slots.
 */
public abstract class LivingEntity extends Entity {
    public float yBodyRot;
    public float yBodyRotO;
    public float yHeadRot;
    public int hurtTime;
    public boolean swinging;
    public int swingTime;
    public InteractionHand swingingArm;
    public float attackAnim;
    public float oAttackAnim;
    public final WalkAnimationState walkAnimation = new WalkAnimationState();
    private ItemStack mainHandItem = ItemStack.EMPTY;
    private ItemStack chestItem = ItemStack.EMPTY;

    protected LivingEntity(Level level) {
        super(level);
    }

    /**
     * Fixed at 6 ticks, unlike Minecraft, where haste and mining fatigue change it.
     */
    private int getCurrentSwingDuration() {
        return 6;
    }

    public void swing(InteractionHand hand) {
        swing(hand, false);
    }

    /**
     * The flag is ignored and no animation packet is sent, unlike Minecraft.
     */
    public void swing(InteractionHand hand, boolean fromServer) {
        if (!swinging || swingTime >= getCurrentSwingDuration() / 2 || swingTime < 0) {
            swingTime = -1;
            swinging = true;
            swingingArm = hand;
        }
    }

    public float getAttackAnim(float partialTick) {
        float delta = attackAnim - oAttackAnim;
        if (delta < 0.0F) {
            delta++;
        }
        return oAttackAnim + delta * partialTick;
    }

    public void jumpFromGround() {
        Vec3 motion = getDeltaMovement();
        // Always 0.42, unlike Minecraft, which also applies jump boost and block jump factors.
        setDeltaMovement(new Vec3(motion.x, 0.42, motion.z));
        setOnGround(false);
    }

    public ItemStack getMainHandItem() {
        return mainHandItem;
    }

    public ItemStack getItemBySlot(EquipmentSlot slot) {
        // Every slot but CHEST shares the main-hand item, unlike Minecraft, which keeps each slot
        // apart.
        return slot == EquipmentSlot.CHEST ? chestItem : mainHandItem;
    }

    public void setItemSlot(EquipmentSlot slot, ItemStack stack) {
        if (slot == EquipmentSlot.CHEST) {
            chestItem = stack;
        } else {
            mainHandItem = stack;
        }
    }

    public ItemStack getUseItem() {
        return ItemStack.EMPTY;
    }

    public boolean isUsingItem() {
        return false;
    }

    public boolean isFallFlying() {
        return false;
    }

    public boolean isSleeping() {
        return false;
    }

    public boolean onClimbable() {
        return false;
    }

    public float getSwimAmount(float partialTick) {
        return 0.0F;
    }

    /**
     * Fixed at 20, unlike Minecraft, which returns the entity's current health.
     */
    public float getHealth() {
        return 20.0F;
    }

    public float getMaxHealth() {
        return 20.0F;
    }

    public HumanoidArm getMainArm() {
        return HumanoidArm.RIGHT;
    }

    @Override
    public void tick() {
        yBodyRotO = yBodyRot;
        super.tick();
        // walk animation: full speed from a quarter block a tick
        double dx = getX() - xo;
        double dz = getZ() - zo;
        walkAnimation.update(Math.min((float) Math.sqrt(dx * dx + dz * dz) * 4.0F, 1.0F), 0.4F);
        yBodyRot = getYRot();
        yHeadRot = getYRot();
        if (hurtTime > 0) {
            hurtTime--;
        }
        oAttackAnim = attackAnim;
        int duration = getCurrentSwingDuration();
        if (swinging) {
            swingTime++;
            if (swingTime >= duration) {
                swingTime = 0;
                swinging = false;
            }
        } else {
            swingTime = 0;
        }
        attackAnim = (float) swingTime / (float) duration;
    }
}
