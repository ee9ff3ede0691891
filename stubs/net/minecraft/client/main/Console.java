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
import net.minecraft.client.Minecraft;
import net.minecraft.client.input.KeyEvent;
import net.minecraft.client.input.MouseButtonInfo;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.ItemStack;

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
            if (!mc.sendCommand(line.substring(1))) {
                out.println("Unknown command");
            }
            return true;
        }
        String[] w = line.split("\\s+");
        switch (w[0]) {
            case "key" -> key(Integer.parseInt(w[1]));
            case "hold" -> setKey(Integer.parseInt(w[1]), true);
            case "release" -> setKey(Integer.parseInt(w[1]), false);
            case "walk" -> {
                mc.player.walk(Double.parseDouble(w[1]), Double.parseDouble(w[2]));
                tick();
            }
            case "item" -> mc.player.setItemSlot(w[1].equals("chest") ? EquipmentSlot.CHEST : EquipmentSlot.MAINHAND,
                    w[2].equals("air") ? ItemStack.EMPTY : new ItemStack(w[2], 1));
            case "jump" -> {
                if (mc.player.onGround()) {
                    mc.player.jumpFromGround();
                }
            }
            case "tick" -> {
                int n = w.length > 1 ? Integer.parseInt(w[1]) : 1;
                for (int i = 0; i < n; i++) {
                    tick();
                }
            }
            case "say" -> mc.gui.getChat().addMessage(Component.literal(line.substring(4)));
            case "point" -> point(Double.parseDouble(w[1]), Double.parseDouble(w[2]));
            case "click" -> {
                if (mc.screen != null) {
                    point(Double.parseDouble(w[1]), Double.parseDouble(w[2]));
                }
                MouseButtonInfo button = new MouseButtonInfo(w.length > 3 ? Integer.parseInt(w[3]) : 0, 0);
                mc.mouseHandler.onButton(window(), button, 1);
                mc.mouseHandler.onButton(window(), button, 0);
            }
            case "drag" -> {
                MouseButtonInfo button = new MouseButtonInfo(0, 0);
                point(Double.parseDouble(w[1]), Double.parseDouble(w[2]));
                mc.mouseHandler.onButton(window(), button, 1);
                point(Double.parseDouble(w[3]), Double.parseDouble(w[4]));
                mc.mouseHandler.onButton(window(), button, 0);
            }
            case "scroll" -> mc.mouseHandler.onScroll(window(), 0, Double.parseDouble(w[1]));
            case "look" -> {
                mc.mouseHandler.onMove(window(), mc.mouseHandler.xpos() + Double.parseDouble(w[1]),
                        mc.mouseHandler.ypos() + Double.parseDouble(w[2]));
                mc.mouseHandler.handleAccumulatedMovement();
            }
            case "frame" -> frame();
            case "quit" -> {
                return false;
            }
            default -> out.println("Unknown line: " + line);
        }
        return true;
    }

    /** A client tick at the game's pace, 50 ms, with a frame rendered after it. */
    private void tick() {
        long until = System.nanoTime() + 50_000_000L;
        mc.tick();
        mc.renderFrame();
        long wait = until - System.nanoTime();
        if (wait > 0) {
            try {
                Thread.sleep(wait / 1_000_000L, (int) (wait % 1_000_000L));
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
    }

    private long window() {
        return mc.getWindow().handle();
    }

    /** Moves the mouse to GUI-scaled coordinates. */
    private void point(double x, double y) {
        int scale = mc.getWindow().getGuiScale();
        mc.mouseHandler.onMove(window(), x * scale, y * scale);
    }

    /** A press then a release: to the open screen, else to the key mappings, which the client ticks once while down. */
    private void key(int code) {
        boolean inGame = mc.screen == null;
        setKey(code, true);
        if (inGame) {
            mc.tick();
        }
        setKey(code, false);
    }

    private void setKey(int code, boolean down) {
        mc.keyboardHandler.keyPress(window(), down ? 1 : 0, new KeyEvent(code, 0, 0));
    }

    private void frame() {
        var lines = mc.renderFrame();
        if (mc.level != null) {
            mc.level.flushParticles(lines);
        }
        out.println("screen " + (mc.screen == null ? "none" : mc.screen.getClass().getSimpleName()));
        Camera c = mc.gameRenderer.getMainCamera();
        out.println(String.format(Locale.ROOT, "camera %.2f %.2f %.2f yaw %.1f pitch %.1f fov %.1f %s",
                c.position().x, c.position().y, c.position().z, c.yRot(), c.xRot(), c.getFov(),
                !c.isDetached() ? "first" : mc.options.getCameraType().isMirrored() ? "front" : "third"));
        lines.forEach(out::println);
        if (mc.gui.getOverlayMessage() != null) {
            out.println("actionbar \"" + mc.gui.getOverlayMessage().getString() + "\"");
        }
        if (!mc.keyboardHandler.getClipboard().isEmpty()) {
            out.println("clipboard \"" + mc.keyboardHandler.getClipboard() + "\"");
        }
    }
}
