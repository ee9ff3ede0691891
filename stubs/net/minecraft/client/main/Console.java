/*
 * Stand-in for Minecraft's window: reads its input from a stream, one line at a time (see HOST.md),
 * and prints what a frame drew.
 */
package net.minecraft.client.main;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.util.Locale;

import net.minecraft.client.Camera;
import net.minecraft.client.CameraType;
import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.input.KeyEvent;

public class Console {
    private final Minecraft mc;
    private final PrintStream out;

    public Console(Minecraft mc) {
        this(mc, System.out);
    }

    public Console(Minecraft mc, PrintStream out) {
        this.mc = mc;
        this.out = out;
    }

    public void run(InputStream in) {
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8))) {
            String line;
            while ((line = reader.readLine()) != null) {
                if (!execute(line.trim())) {
                    return;
                }
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Runs one console line; false at quit. */
    public boolean execute(String line) {
        if (line.isEmpty()) {
            return true;
        }
        if (line.startsWith("/")) {
            mc.sendCommand(line.substring(1));
            return true;
        }
        String[] w = line.split("\\s+");
        switch (w[0]) {
            case "key" -> key(Integer.parseInt(w[1]));
            case "hold" -> setKey(Integer.parseInt(w[1]), true);
            case "release" -> setKey(Integer.parseInt(w[1]), false);
            case "walk" -> {
                mc.player.walk(Double.parseDouble(w[1]), Double.parseDouble(w[2]));
                mc.tick();
            }
            case "jump" -> {
                if (mc.player.onGround()) {
                    mc.player.jumpFromGround();
                }
            }
            case "tick" -> {
                int n = w.length > 1 ? Integer.parseInt(w[1]) : 1;
                for (int i = 0; i < n; i++) {
                    mc.tick();
                    mc.renderFrame();
                }
            }
            case "frame" -> frame();
            case "quit" -> {
                return false;
            }
            default -> out.println("Unknown line: " + line);
        }
        return true;
    }

    /** A press then a release: to the open screen, else to the key mappings, which the client ticks once while down. */
    private void key(int code) {
        if (mc.screen != null) {
            mc.getWindow().setKeyDown(code, true);
            mc.screen.keyPressed(new KeyEvent(code, 0, 0));
            mc.getWindow().setKeyDown(code, false);
            mc.runTasks();
            return;
        }
        setKey(code, true);
        mc.tick();
        setKey(code, false);
    }

    private void setKey(int code, boolean down) {
        mc.getWindow().setKeyDown(code, down);
        if (mc.screen == null || !down) {
            KeyMapping.set(code, down);
        }
    }

    private void frame() {
        var lines = mc.renderFrame();
        out.println("screen " + (mc.screen == null ? "none" : mc.screen.getClass().getSimpleName()));
        Camera c = mc.gameRenderer.getMainCamera();
        CameraType type = mc.options.getCameraType();
        out.println(String.format(Locale.ROOT, "camera %.2f %.2f %.2f yaw %.1f pitch %.1f fov %.1f %s",
                c.position().x, c.position().y, c.position().z, c.yRot(), c.xRot(), c.getFov(),
                type == CameraType.FIRST_PERSON ? "first" : type == CameraType.THIRD_PERSON_BACK ? "third" : "front"));
        lines.forEach(out::println);
        if (mc.gui.getOverlayMessage() != null) {
            out.println("actionbar \"" + mc.gui.getOverlayMessage().getString() + "\"");
        }
    }
}
