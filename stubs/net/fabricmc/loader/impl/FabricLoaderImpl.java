/*
 * Stand-in for Fabric Loader itself: the game directory is the working directory; it reads the mod's
 * fabric.mod.json, creates the client, runs each client entrypoint, joins the stand-in world and then
 * reads the stand-in window's console.
 */
package net.fabricmc.loader.impl;

import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Optional;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.loader.api.FabricLoader;
import net.fabricmc.loader.api.ModContainer;
import net.fabricmc.loader.impl.launch.ModJson;
import net.minecraft.client.Minecraft;
import net.minecraft.client.main.Console;

public final class FabricLoaderImpl implements FabricLoader {
    public static final FabricLoaderImpl INSTANCE = new FabricLoaderImpl();

    private FabricLoaderImpl() {
    }

    @Override
    public Path getConfigDir() {
        Path dir = Path.of("config").toAbsolutePath();
        try {
            Files.createDirectories(dir);
        } catch (Exception ignored) {
        }
        return dir;
    }

    @Override
    public Optional<ModContainer> getModContainer(String id) {
        ModJson mod = ModJson.get();
        if (!mod.id().equals(id)) {
            return Optional.empty();
        }
        return Optional.of(() -> () -> mod::version);
    }

    /** Creates the client, runs the entrypoints and joins the world, once per JVM. */
    public static synchronized Minecraft start() {
        if (Minecraft.getInstance() != null) {
            return Minecraft.getInstance();
        }
        Minecraft client = new Minecraft();
        for (String entrypoint : ModJson.get().clientEntrypoints()) {
            try {
                ((ClientModInitializer) Class.forName(entrypoint).getDeclaredConstructor().newInstance()).onInitializeClient();
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("entrypoint " + entrypoint, e);
            }
        }
        client.joinWorld();
        return client;
    }

    public static void launch(InputStream in) {
        new Console(start()).run(in);
    }
}
