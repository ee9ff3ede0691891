/*
 * Once the configured number of minutes passes, it performs one chosen action by holding a key for
 * a few ticks and then releasing it. tick counts up to the interval while no action is running,
 * and counts down the hold while one is. The action string is saved so that stopAction releases
 * the same key that triggerAction pressed.
 */
package com.example.client;

import net.minecraft.client.Minecraft;

public class AntiAfk {

    private static int timerTicks = 0;
    private static int actionTicksRemaining = 0;
    private static String currentRunningAction = null;

    public static void tick(Minecraft mc) {
        // If the feature is off or there is no world, the timer resets and any held key is
        // released, so nothing stays pressed.
        if (!KiemConfig.antiAfkEnabled || mc.player == null || mc.level == null) {
            timerTicks = 0;
            if (actionTicksRemaining > 0) {
                stopAction(mc);
            }
            return;
        }

        // The idle timer is paused while a hold is running.
        if (actionTicksRemaining > 0) {
            actionTicksRemaining--;
            if (actionTicksRemaining <= 0) {
                stopAction(mc);
            }
            return;
        }

        timerTicks++;
        // For example, 5 minutes is 6000 ticks. A value of 0 or less falls back to 20 ticks.
        int targetTicks = Math.max(20, KiemConfig.antiAfkMinutes * 60 * 20);

        if (timerTicks >= targetTicks) {
            timerTicks = 0;
            triggerAction(mc);
        }
    }

    private static void triggerAction(Minecraft mc) {
        if (mc.player == null || mc.options == null) return;

        // Saved so the release matches the key pressed even if the config changes during the hold.
        // An unknown value presses nothing and leaves the counter at 0.
        currentRunningAction = KiemConfig.antiAfkAction;

        if ("SHIFT".equalsIgnoreCase(currentRunningAction)) {
            mc.options.keyShift.setDown(true);
            actionTicksRemaining = 6; // Holds shift for 6 ticks (~0.3s)
        } else if ("JUMP".equalsIgnoreCase(currentRunningAction)) {
            if (mc.player.onGround()) {
                mc.player.jumpFromGround();
            }
            // Also hold the jump key for a few ticks
            mc.options.keyJump.setDown(true);
            actionTicksRemaining = 4; // Holds jump for 4 ticks (~0.2s)
        } else if ("CLICK".equalsIgnoreCase(currentRunningAction)) {
            KiemCompat.swingMainHand(mc.player);
            mc.options.keyAttack.setDown(true);
            actionTicksRemaining = 2; // Holds attack for 2 ticks
        }
    }

    private static void stopAction(Minecraft mc) {
        if (mc.options != null) {
            // Releases only the key that belongs to the saved action.
            if ("SHIFT".equalsIgnoreCase(currentRunningAction)) {
                mc.options.keyShift.setDown(false);
            } else if ("JUMP".equalsIgnoreCase(currentRunningAction)) {
                mc.options.keyJump.setDown(false);
            } else if ("CLICK".equalsIgnoreCase(currentRunningAction)) {
                mc.options.keyAttack.setDown(false);
            }
        }
        currentRunningAction = null;
        actionTicksRemaining = 0;
    }
}
