/*
 * Sets up the mod's client side at startup by registering three key mappings, the /kiem and
 * /kiemafkc client commands and an end-of-tick handler, then starting an asynchronous update
 * check. At the end of each tick the handler turns queued key presses into opening the menu or
 * flipping the shoulder side. It then attaches the cosmetics and shoulder-pet layers to each
 * player renderer the first time it sees it, and advances the AFK, aura, trail, pet and cinematics
 * managers in a fixed order.
 */
package com.example.client;

import com.example.client.aura.SakuraAuraManager;
import com.example.client.aura.VoidGargoyleManager;
import com.example.client.cosmetic.CosmeticTrailManager;
import com.example.client.cosmetic.GeneralCosmeticsLayer;
import com.example.client.mixin.LivingEntityRendererAccessor;
import com.example.client.pet.GroundPetManager;
import com.example.client.pet.ShoulderPetLayer;

import java.util.HashSet;
import java.util.Set;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.command.v2.ClientCommandRegistrationCallback;
import net.fabricmc.fabric.api.client.command.v2.ClientCommands;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.keymapping.v1.KeyMappingHelper;
import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.renderer.entity.player.AvatarRenderer;

import org.lwjgl.glfw.GLFW;

public class ExampleModClient implements ClientModInitializer {
    /**
     * Public and static so other classes can poll the same instance; the tick loop still checks it
     * for null before consuming clicks.
     */
    public static KeyMapping menuKeyMapping;
    public static KeyMapping shoulderSwapKeyMapping;
    /**
     * Records which player renderers already carry the extra layers, so each one receives them
     * only once even though players are walked every tick.
     */
    private static final Set<AvatarRenderer<?>> layeredRenderers = new HashSet<>();

    @Override
    public void onInitializeClient() {
        // A saved key code of 0 means none was configured and falls back to the default; the menu
        // and shoulder-swap keys follow the same rule.
        SmoothZoom.zoomKeyMapping = KeyMappingHelper.registerKeyMapping(new KeyMapping(
                "key.kiem.zoom",
                KiemCompat.keyboardType(),
                KiemConfig.zoomKey != 0 ? KiemConfig.zoomKey : GLFW.GLFW_KEY_C,
                KeyMapping.Category.MISC));

        menuKeyMapping = KeyMappingHelper.registerKeyMapping(new KeyMapping(
                "key.kiem.menu",
                KiemCompat.keyboardType(),
                KiemConfig.menuKey != 0 ? KiemConfig.menuKey : 295,
                KeyMapping.Category.MISC));

        shoulderSwapKeyMapping = KeyMappingHelper.registerKeyMapping(new KeyMapping(
                "key.kiem.shoulder_swap",
                KiemCompat.keyboardType(),
                KiemConfig.shoulderSwapKey != 0 ? KiemConfig.shoulderSwapKey : GLFW.GLFW_KEY_V,
                KeyMapping.Category.MISC));

        ClientCommandRegistrationCallback.EVENT.register((dispatcher, registryAccess) -> {
            dispatcher.register(ClientCommands.literal("kiem").executes(context -> {
                Minecraft mc = Minecraft.getInstance();
                // mc.execute queues opening the screen on the client thread; returning 1 reports
                // one successful run to Brigadier.
                mc.execute(() -> KiemCompat.setScreen(mc, new KiemScreen()));
                return 1;
            }));
            
            dispatcher.register(ClientCommands.literal("kiemafkc").executes(context -> {
                Minecraft mc = Minecraft.getInstance();
                mc.execute(AfkCinematicsManager::startCountdown);
                return 1;
            }));
        });

        UpdateChecker.checkAsync();

        ClientTickEvents.END_CLIENT_TICK.register(client -> {
            // The while loop drains every click queued since the last tick, and the menu opens
            // only when no screen is showing, so extra presses never replace an open screen.
            while (menuKeyMapping != null && menuKeyMapping.consumeClick()) {
                if (KiemCompat.getScreen(client) == null) {
                    KiemCompat.setScreen(client, new KiemScreen());
                }
            }
            while (shoulderSwapKeyMapping != null && shoulderSwapKeyMapping.consumeClick()) {
                if (KiemConfig.betterThirdPersonEnabled && KiemConfig.shoulderSurfingEnabled) {
                    // Negation flips between the two sides, e.g. 1 becomes -1 and back; each
                    // accepted press is saved, and presses are dropped while either mode is off.
                    KiemConfig.shoulderSide = -KiemConfig.shoulderSide;
                    KiemConfig.save();
                }
            }
            if (client.level != null) {
                for (AbstractClientPlayer player : client.level.players()) {
                    AvatarRenderer<?> renderer = KiemCompat.getPlayerRenderer(client.getEntityRenderDispatcher(), player);
                    // Set.add returns true only for a renderer not yet recorded, which gates
                    // adding the two layers.
                    if (layeredRenderers.add(renderer)) {
                        ((LivingEntityRendererAccessor) renderer).kiem$callAddLayer(new GeneralCosmeticsLayer(renderer));
                        ((LivingEntityRendererAccessor) renderer).kiem$callAddLayer(new ShoulderPetLayer(renderer));
                    }
                }
            }
            AntiAfk.tick(client);
            SakuraAuraManager.tick(client);
            VoidGargoyleManager.tick(client);
            CosmeticTrailManager.tick(client);
            GroundPetManager.tick(client);
            AfkCinematicsManager.clientTick(client);
        });
    }
}
