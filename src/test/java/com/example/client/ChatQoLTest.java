/*
 * Sends chat messages and keys through TestClient and reads the printed frame, where each chat
 * line is a text entry with its x and y. The newest line is drawn lowest, at y 312, and lines are
 * 9 apart. restore() releases the two keys a test may hold, closes and clears the chat, empties
 * the clipboard and turns both options back on.
 */
package com.example.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.stream.IntStream;

import net.minecraft.client.Minecraft;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

class ChatQoLTest {
    private final Minecraft mc = TestClient.mc();

    @AfterEach
    void restore() {
        TestClient.run("release 90", "release 341", "tick");
        mc.setScreen(null);
        mc.gui.getChat().clearMessages(false);
        mc.keyboardHandler.setClipboard("");
        KiemConfig.infiniteChat = true;
        KiemConfig.compactMessages = true;
    }

    private static void say(int count) {
        // All messages go in a single run call with m1 first, so m1 is always the oldest.
        TestClient.run(IntStream.rangeClosed(1, count).mapToObj(i -> "say m" + i).toArray(String[]::new));
    }

    /** Opens the chat and scrolls it 15 notches up (7 lines each), to its oldest line. */
    private static String scrollToTheTop() {
        List<String> lines = new ArrayList<>(Collections.nCopies(15, "scroll 1"));
        lines.add(0, "key 84");
        lines.add("frame");
        return TestClient.run(lines.toArray(String[]::new));
    }

    @Test
    void withInfiniteChatTheOldestOfMoreThanAHundredMessagesStays() {
        say(120);
        // With infinite chat all 120 lines are kept, so the top shows m1.
        assertTrue(scrollToTheTop().contains("text \"m1\" 4 141"));
        mc.setScreen(null);
        mc.gui.getChat().clearMessages(false);
        KiemConfig.infiniteChat = false;
        say(120);
        String top = scrollToTheTop();
        // Without infinite chat 100 lines are kept: of the 120, the first 20 are dropped and m21
        // becomes the oldest.
        assertTrue(top.contains("text \"m21\" 4 141") && !top.contains("\"m20\""), top);
    }

    @Test
    void aRepeatedMessageShowsOnceWithItsCount() {
        String out = TestClient.run("say hi", "say other", "say hi", "say hi", "frame");
        // The third "hi" merges with the two before it, even with "other" in between, and moves to
        // the newest line with its count.
        assertTrue(out.contains("text \"hi §8(3x)\" 4 312\ntext \"other\" 4 303\n"), out);
        KiemConfig.compactMessages = false;
        // With compacting off, the new "hi" gets its own line and the merged line moves up one
        // row.
        assertTrue(TestClient.run("say hi", "frame").contains("text \"hi\" 4 312\ntext \"hi §8(3x)\" 4 303\n"));
    }

    @Test
    void ctrlClickOnAChatLineCopiesIt() {
        TestClient.run("say first", "say copy me", "key 84");
        // Without the held key, a click on the newest line copies nothing.
        assertFalse(TestClient.run("click 10 315", "frame").contains("clipboard"));
        assertTrue(TestClient.run("hold 341", "click 10 315", "frame").contains("clipboard \"copy me\""));
        // The key is still held, so a click one row higher copies the older line.
        assertTrue(TestClient.run("click 10 306", "frame").contains("clipboard \"first\""));
    }

    @Test
    void holdingThePeekKeyShowsTheWholeChatAndTheWheelScrollsIt() {
        say(30);
        assertEquals(10, lines(TestClient.run("frame")));
        String peek = TestClient.run("hold 90", "tick", "frame");
        // Peeking doubles the visible lines from 10 to 20, so the oldest line shown is m11 (30 −
        // 20 + 1).
        assertEquals(20, lines(peek));
        assertTrue(peek.contains("text \"m11\" 4 141"));
        // One notch scrolls 7 lines, which puts m23 (30 − 7) at the bottom.
        assertTrue(TestClient.run("scroll 1", "frame").contains("text \"m23\" 4 312"));
        assertTrue(TestClient.run("release 90", "tick", "frame").contains("text \"m30\" 4 312"));
    }

    private static long lines(String frame) {
        return frame.lines().filter(line -> line.startsWith("text \"m")).count();
    }
}
