package com.example.client;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;

import net.fabricmc.loader.impl.FabricLoaderImpl;
import net.minecraft.client.Minecraft;
import net.minecraft.client.main.Console;

/** The client as the launcher starts it (once per JVM), driven through the stand-in window's console. */
final class TestClient {
    private TestClient() {
    }

    static Minecraft mc() {
        // Called on every mc(), yet the client is started only once per JVM, so all tests share
        // one instance and its state.
        return FabricLoaderImpl.start();
    }

    /** Runs console lines; returns what the console printed. */
    static String run(String... lines) {
        // Each call gets its own console and buffer, so the returned text holds only these lines'
        // output.
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        Console console = new Console(mc(), new PrintStream(bytes, true, StandardCharsets.UTF_8));
        for (String line : lines) {
            console.execute(line);
        }
        return bytes.toString(StandardCharsets.UTF_8);
    }
}
