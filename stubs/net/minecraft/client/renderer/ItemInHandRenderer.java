/*
 * Stand-in for Minecraft's first-person hand renderer: lowers and raises the hand when the held item changes,
 * swings it, and places the arm (or the item, or a map) in view. It draws nothing itself here: each hand it places
 * is recorded in Minecraft.frameLines as `hand <arm> <item> pos <x y z> rot <x y z degrees> size <scale>` (view space).
 */
package net.minecraft.client.renderer;

import java.util.Locale;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.entity.EntityRenderDispatcher;
import net.minecraft.util.Mth;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.HumanoidArm;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;

import org.joml.Matrix4f;
import org.joml.Vector3f;

public class ItemInHandRenderer {
    private final Minecraft minecraft;
    private final EntityRenderDispatcher entityRenderDispatcher;
    private ItemStack mainHandItem = ItemStack.EMPTY;
    private float mainHandHeight;
    private float oMainHandHeight;

    public ItemInHandRenderer(Minecraft minecraft, EntityRenderDispatcher entityRenderDispatcher) {
        this.minecraft = minecraft;
        this.entityRenderDispatcher = entityRenderDispatcher;
    }

    /** The hand goes down (0) while the held item differs from the drawn one, swaps it there, then comes up (1). */
    public void tick() {
        oMainHandHeight = mainHandHeight;
        if (minecraft.player == null) {
            return;
        }
        ItemStack held = minecraft.player.getMainHandItem();
        if (ItemStack.isSameItemSameComponents(mainHandItem, held)) {
            mainHandItem = held;
            mainHandHeight = Math.min(mainHandHeight + 0.4F, 1.0F);
        } else {
            mainHandHeight = Math.max(mainHandHeight - 0.4F, 0.0F);
            if (mainHandHeight == 0.0F) {
                mainHandItem = held;
            }
        }
    }

    /**
     * Only the main hand is placed here; Minecraft's renderer also places the off hand and sways
     * both with the view's lag behind the camera.
     */
    public void submitHandsWithItems(float partialTicks, PoseStack poseStack, SubmitNodeCollector collector, LocalPlayer player, int light) {
        float swingProgress = player.getAttackAnim(partialTicks);
        float pitch = player.getViewXRot(partialTicks);
        float equipProgress = 1.0F - Mth.lerp(partialTicks, oMainHandHeight, mainHandHeight);
        submitArmWithItem(player, partialTicks, pitch, InteractionHand.MAIN_HAND, swingProgress, mainHandItem, equipProgress, poseStack, collector, light);
    }

    private void submitArmWithItem(AbstractClientPlayer player, float partialTicks, float pitch, InteractionHand hand,
            float swingProgress, ItemStack stack, float equipProgress, PoseStack poseStack, SubmitNodeCollector collector, int light) {
        HumanoidArm arm = player.getMainArm();
        boolean right = arm == HumanoidArm.RIGHT;
        poseStack.pushPose();
        if (stack.isEmpty()) {
            renderPlayerArm(poseStack, collector, light, equipProgress, swingProgress, arm);
        } else if ("filled_map".equals(stack.getItem())) {
            renderMapHand(poseStack, collector, light, arm);
        } else {
            // Only the swing's shift is applied here; Minecraft's renderer also turns the item
            // through the swing.
            swingArm(swingProgress, poseStack, right ? 1 : -1, arm);
            poseStack.translate((right ? 0.56F : -0.56F), -0.52F - equipProgress * 0.6F, -0.72F);
            renderItem(player, stack, right ? ItemDisplayContext.FIRST_PERSON_RIGHT_HAND : ItemDisplayContext.FIRST_PERSON_LEFT_HAND,
                    poseStack, collector, light);
        }
        poseStack.popPose();
    }

    private void swingArm(float swingProgress, PoseStack poseStack, int side, HumanoidArm arm) {
        float root = Mth.sqrt(swingProgress);
        poseStack.translate(side * -0.4F * Mth.sin(root * (float) Math.PI), 0.2F * Mth.sin(root * (float) Math.PI * 2.0F),
                -0.2F * Mth.sin(swingProgress * (float) Math.PI));
    }

    private void renderPlayerArm(PoseStack poseStack, SubmitNodeCollector collector, int light, float equipProgress, float swingProgress, HumanoidArm arm) {
        float side = arm == HumanoidArm.RIGHT ? 1.0F : -1.0F;
        poseStack.translate(side * 0.64F, -0.6F - equipProgress * 0.6F, -0.72F);
        poseStack.mulPose(Axis.YP.rotationDegrees(side * 45.0F));
        poseStack.mulPose(Axis.ZP.rotationDegrees(side * Mth.sin(Mth.sqrt(swingProgress) * (float) Math.PI) * 70.0F));
        record(arm, ItemStack.EMPTY, poseStack);
    }

    private void renderMapHand(PoseStack poseStack, SubmitNodeCollector collector, int light, HumanoidArm arm) {
        float side = arm == HumanoidArm.RIGHT ? 1.0F : -1.0F;
        poseStack.pushPose();
        poseStack.translate(side * 0.3F, -1.1F, 0.45F);
        poseStack.mulPose(Axis.ZP.rotationDegrees(side * -41.0F));
        record(arm, new ItemStack("filled_map", 1), poseStack);
        poseStack.popPose();
    }

    private void renderItem(LivingEntity entity, ItemStack stack, ItemDisplayContext context, PoseStack poseStack, SubmitNodeCollector collector, int light) {
        record(context == ItemDisplayContext.FIRST_PERSON_LEFT_HAND ? HumanoidArm.LEFT : HumanoidArm.RIGHT, stack, poseStack);
    }

    private void record(HumanoidArm arm, ItemStack stack, PoseStack poseStack) {
        Matrix4f pose = poseStack.last().pose();
        Vector3f pos = pose.getTranslation(new Vector3f());
        Vector3f rot = pose.normalize3x3(new Matrix4f()).getEulerAnglesXYZ(new Vector3f());
        minecraft.frameLines.add(String.format(Locale.ROOT, "hand %s %s pos %.2f %.2f %.2f rot %.1f %.1f %.1f size %.2f",
                arm.name().toLowerCase(Locale.ROOT), stack.getItem(), round(pos.x, 100), round(pos.y, 100), round(pos.z, 100),
                round(Math.toDegrees(rot.x), 10), round(Math.toDegrees(rot.y), 10), round(Math.toDegrees(rot.z), 10),
                pose.getScale(new Vector3f()).y));
    }

    /** Rounded to 1/steps, so that no -0.0 is printed. */
    private static double round(double value, int steps) {
        return Math.round(value * steps) / (double) steps;
    }
}
