/*
 * Stand-in for Minecraft's client: its parts, the stand-in world it joins, its tick and its frame.
 * What a frame draws is collected in frameLines for the console's `frame`.
 */
package net.minecraft.client;

import java.util.ArrayList;
import java.util.List;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

import com.mojang.blaze3d.platform.Window;
import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import net.fabricmc.fabric.api.client.command.v2.ClientCommandRegistrationCallback;
import net.fabricmc.fabric.api.client.command.v2.FabricClientCommandSource;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.Gui;
import net.minecraft.client.gui.screens.ChatScreen;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.inventory.InventoryScreen;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.player.RemotePlayer;
import net.minecraft.client.renderer.GameRenderer;
import net.minecraft.client.renderer.entity.EntityRenderDispatcher;
import net.minecraft.client.renderer.texture.TextureManager;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Entity;

public class Minecraft {
    private static Minecraft instance;
    public final Options options = new Options();
    public final Font font = new Font();
    public final Gui gui;
    public final MouseHandler mouseHandler;
    public final KeyboardHandler keyboardHandler;
    public final GameRenderer gameRenderer = new GameRenderer();
    public LocalPlayer player;
    public ClientLevel level;
    public Screen screen;
    public final List<String> frameLines = new ArrayList<>();
    private final Window window = new Window();
    private final TextureManager textureManager = new TextureManager();
    private final EntityRenderDispatcher entityRenderDispatcher = new EntityRenderDispatcher();
    private final Queue<Runnable> tasks = new ConcurrentLinkedQueue<>();
    private final CommandDispatcher<FabricClientCommandSource> commands = new CommandDispatcher<>();

    public Minecraft() {
        instance = this;
        gui = new Gui(this);
        mouseHandler = new MouseHandler(this);
        keyboardHandler = new KeyboardHandler(this);
    }

    public static Minecraft getInstance() {
        return instance;
    }

    public Window getWindow() {
        return window;
    }

    public EntityRenderDispatcher getEntityRenderDispatcher() {
        return entityRenderDispatcher;
    }

    public TextureManager getTextureManager() {
        return textureManager;
    }

    /**
     * A fixed tracker whose partial tick is always 1, where the game's tracker measures the time
     * between ticks.
     */
    public DeltaTracker getDeltaTracker() {
        return DeltaTracker.ONE;
    }

    /**
     * Always the player; the game returns the entity set as its camera, which spectating can
     * change.
     */
    public Entity getCameraEntity() {
        return player;
    }

    public boolean hasShiftDown() {
        return window.keysDown().contains(340) || window.keysDown().contains(344);
    }

    public boolean hasControlDown() {
        return window.keysDown().contains(341) || window.keysDown().contains(345);
    }

    /** Runs on the client thread: before the next tick or frame. */
    public void execute(Runnable task) {
        tasks.add(task);
    }

    public void runTasks() {
        Runnable task;
        while ((task = tasks.poll()) != null) {
            task.run();
        }
    }

    /**
     * Null here just closes the screen, where the game opens its title screen in its place when no
     * world is loaded.
     */
    public void setScreen(Screen screen) {
        if (this.screen != null) {
            this.screen.removed();
        }
        this.screen = screen;
        if (screen != null) {
            screen.init(window.getGuiScaledWidth(), window.getGuiScaledHeight());
        }
    }

    /** The stand-in world: the local player at (0.5, 64, 0.5), another player 3 blocks east; commands registered. */
    public void joinWorld() {
        level = new ClientLevel();
        player = new LocalPlayer(level, "Player");
        player.setPos(0.5, 64.0, 0.5);
        RemotePlayer other = new RemotePlayer(level, "Other");
        other.setPos(3.5, 64.0, 0.5);
        level.players().add(player);
        level.players().add(other);
        level.players().forEach(p -> {
            p.xo = p.getX();
            p.yo = p.getY();
            p.zo = p.getZ();
            p.setOnGround(true);
        });
        gameRenderer.getMainCamera().reset();
        ClientCommandRegistrationCallback.EVENT.invoker().register(commands, null);
    }

    /** Runs a chat command; false when there is no such command. */
    public boolean sendCommand(String command) {
        try {
            commands.execute(command, null);
            return true;
        } catch (CommandSyntaxException e) {
            return false;
        } finally {
            runTasks();
        }
    }

    public void tick() {
        runTasks();
        if (screen != null) {
            screen.tick();
        } else {
            handleKeybinds();
        }
        gui.tick();
        if (level != null) {
            gameRenderer.tick();
            level.tick();
        }
        ClientTickEvents.END_CLIENT_TICK.invoker().onEndTick(this);
    }

    /**
     * Only these four mappings act here; the game's handler also covers hotbar keys, dropping,
     * using items and more.
     */
    private void handleKeybinds() {
        // A click here only swings the arm, where the game's attack also hits what the crosshair
        // is on.
        while (options.keyAttack.consumeClick()) {
            player.swing(InteractionHand.MAIN_HAND);
        }
        while (options.keyTogglePerspective.consumeClick()) {
            options.setCameraType(options.getCameraType().cycle());
        }
        while (options.keyChat.consumeClick()) {
            setScreen(new ChatScreen());
        }
        while (options.keyInventory.consumeClick()) {
            setScreen(new InventoryScreen(player));
        }
    }

    /** The stand-in world is never paused (nothing but the console's ticks stops time). */
    public boolean isPaused() {
        return false;
    }

    /** Renders one frame; returns what it drew (the console adds the particles since the last printed frame). */
    public List<String> renderFrame() {
        runTasks();
        frameLines.clear();
        gameRenderer.render(getDeltaTracker());
        return frameLines;
    }
}
