/*
 * Checks that the menu opens both by /kiem and by its key, that the key does nothing while the
 * chat screen is open, and that /kiemafkc shows its countdown in the action bar until a click
 * cancels it.
 */
package com.example.client;

import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

class ExampleModClientTest {
    @AfterEach
    void closeScreen() {
        TestClient.mc().setScreen(null);
    }

    @Test
    void theMenuOpensByCommandAndByItsKeyButNotOverAnotherScreen() {
        assertTrue(TestClient.run("/kiem", "frame").startsWith("screen KiemScreen"));
        assertTrue(TestClient.run("key 256", "frame").startsWith("screen none"));
        assertTrue(TestClient.run("key 295", "frame").startsWith("screen KiemScreen"));
        // The menu is closed, the chat is opened, and then the menu key is pressed inside the
        // chat.
        TestClient.run("key 256", "key 84", "key 295");
        assertTrue(TestClient.run("frame").startsWith("screen ChatScreen"));
    }

    @Test
    void theAfkCommandStartsTheCountdown() {
        assertTrue(TestClient.run("/kiemafkc", "frame").contains("actionbar \"§e[Kiem] AFK Sinematiği 3 saniye içinde başlıyor...\""));
        // Eight ticks pass the countdown's grace period, so the click that follows cancels the
        // countdown.
        TestClient.run("tick 8", "click 0 0 1");
        assertTrue(TestClient.run("frame").contains("AFK geri sayımı iptal edildi"));
    }
}
