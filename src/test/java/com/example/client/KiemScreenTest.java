/*
 * Each test opens the menu through Menu and closes it afterwards, clicks drawn labels, and reads
 * values back from the saved config. Together the tests cover the first-start language picker and
 * its bottom pill, and the update pill fed by a local HTTP server. They also cover rebinding the
 * menu key, the confirm step of the full reset, a social link, the welcome tab's shortcuts and the
 * themes tab.
 */
package com.example.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

import com.sun.net.httpserver.HttpServer;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** The menu's first start, its tabs, the welcome tab and the themes tab. */
class KiemScreenTest {
    @BeforeEach
    void open() {
        Menu.open();
    }

    @AfterEach
    void close() {
        Menu.close();
    }

    @Test
    void theFirstStartAsksForTheLanguageAndTheBottomPillTogglesIt() {
        // Closes the menu so that it reopens with the first-start state set below.
        TestClient.run("key 256");
        KiemConfig.hasSelectedLanguage = false;
        KiemConfig.language = "tr";
        TestClient.run("/kiem");
        // With no language chosen yet, the menu shows the two-language picker before anything
        // else.
        assertTrue(Menu.frame().contains("text \"✦ Select Language / Dil Seçimi\""));

        Menu.click("English (EN)");
        assertEquals("en", Menu.saved("language"));
        assertEquals("true", Menu.saved("has_selected_language"));
        String frame = Menu.frame();
        assertTrue(frame.contains("text \"Menu Keybind:\""), frame);
        assertFalse(frame.contains("Select Language"));

        // The pill shows the current language, EN, and clicking it switches to Turkish; clicking
        // TR switches back.
        Menu.click("EN");
        assertEquals("tr", Menu.saved("language"));
        assertTrue(Menu.frame().contains("text \"Menü Kısayolu:\""));
        Menu.click("TR");
        assertEquals("en", Menu.saved("language"));
    }

    @Test
    void theVersionPillOpensTheNewerVersion() throws Exception {
        // Port 0 lets the system pick a free port, which is read back below to build the URL.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/versions", exchange -> {
            // A one-element versions array makes 1.2.0 the newest version.
            byte[] body = "[{\"version_number\":\"1.2.0\"}]".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        System.setProperty("kiem.update.url", "http://127.0.0.1:" + server.getAddress().getPort() + "/versions");
        try {
            // checkAsync returns any check still in progress, which may have begun before the
            // property was set. Waiting for that check and then calling again makes sure a check
            // against the local server has run.
            UpdateChecker.checkAsync().get();
            UpdateChecker.checkAsync().get();
            int[] pill = Menu.at("✦ Update v1.2.0!");
            // Clicks 2 and 3 pixels inside the pill's found position; instead of opening a page,
            // the menu prints an open line with the URL.
            String printed = Menu.printed("click " + (pill[0] + 2) + " " + (pill[1] + 3));
            assertTrue(printed.contains("open " + UpdateChecker.getDownloadUrl()), printed);
            assertTrue(UpdateChecker.getDownloadUrl().endsWith("/version/1.2.0"));
        } finally {
            server.stop(0);
            // With the server stopped this check fails and clears the newest version, so the pill
            // falls back to the current version marked Latest.
            UpdateChecker.checkAsync().get();
            System.clearProperty("kiem.update.url");
        }
        assertTrue(Menu.frame().contains("text \"v1.0.0 · Latest\""));
    }

    @Test
    void theMenuKeyIsRebound() {
        try {
            // The button shows the default menu key, F6.
            Menu.click("[ F6 ]");
            assertTrue(Menu.frame().contains("text \"Press key...\""));
            TestClient.run("key 291");
            // 291 becomes the menu key both in memory and in the file.
            assertEquals(291, KiemConfig.menuKey);
            assertEquals("291", Menu.saved("menu.key"));

            // After the menu closes, the old F6 key no longer opens it.
            TestClient.run("key 256", "key 295");
            assertTrue(Menu.frame().startsWith("screen none"));
            TestClient.run("key 291");
            assertTrue(Menu.frame().startsWith("screen KiemScreen"));

            // Resetting to defaults brings F6 back, and 291 stops opening the menu.
            Menu.click("⟲ Reset to Defaults");
            Menu.click("✓ Reset");
            TestClient.run("key 256", "key 295");
            assertTrue(Menu.frame().startsWith("screen KiemScreen"));
            TestClient.run("key 256", "key 291");
            assertTrue(Menu.frame().startsWith("screen none"));
        } finally {
            // Puts the live mapping back to 295 (F6), even if an assertion fails partway through.
            ExampleModClient.menuKeyMapping.setKey(KiemCompat.keyboardType().getOrCreate(295));
        }
    }

    @Test
    void resetAllAsksFirstThenRestoresTheDefaults() {
        KiemConfig.zoomDefaultFactor = 6.0;
        KiemConfig.save();
        Menu.click("⟲ Reset to Defaults");
        // Cancel leaves the saved value as it was and closes the dialog.
        Menu.click("✕ Cancel");
        assertEquals("6.0", Menu.saved("zoom.default_factor"));
        assertFalse(Menu.frame().contains("Reset All Settings"));

        Menu.click("⟲ Reset to Defaults");
        assertTrue(Menu.frame().contains("text \"⚠ Reset All Settings\""));
        Menu.click("✓ Reset");
        assertEquals(4.0, KiemConfig.zoomDefaultFactor);
        assertEquals("4.0", Menu.saved("zoom.default_factor"));
    }

    @Test
    void aSocialLinkOpensItsPage() {
        // the icons sit between the menu key button and the reset button, Discord first
        assertTrue(Menu.printed("click 295 132").contains("open https://chat.example/invite"));
    }

    @Test
    void theWhatsNewCardsAndShortcutsNavigate() {
        // Each What's New card jumps to its own tab, and WELCOME returns to the card list.
        Menu.click("✿ Menu Overhaul & Themes");
        assertTrue(Menu.frame().contains("text \"WINDOW & BACKDROP\""));
        Menu.click("WELCOME");
        Menu.click("✨ Complete 3D Wardrobe");
        assertTrue(Menu.frame().contains("text \"Ronin Hat\""));
        Menu.click("WELCOME");
        Menu.click("🐾 Shoulder Companions, Trails & Auras");
        assertTrue(Menu.frame().contains("text \"Active Companion: "));
        Menu.click("WELCOME");
        Menu.click("⚙ Features Menu");
        assertTrue(Menu.frame().contains("text \"Modules\""));
    }

    @Test
    void themesFontsWindowModeTintAndMascotChangeAndSave() {
        Menu.click("THEMES");
        Menu.click("Midnight Cyan");
        assertEquals("midnight_cyan", Menu.saved("ui.theme"));
        Menu.click("Inter (Clean UI)");
        assertEquals("inter", Menu.saved("ui.font"));
        // Fullscreen and Centered Modal set the same flag, first to true and then to false.
        Menu.click("Fullscreen");
        assertEquals("true", Menu.saved("ui.fullscreen"));
        Menu.click("Centered Modal");
        assertEquals("false", Menu.saved("ui.fullscreen"));
        Menu.click("Tint: OFF");
        assertEquals("true", Menu.saved("ui.backdrop_tint"));

        // the mascot stands at the bottom, right of the middle; dragged up-left it stays there
        TestClient.run("drag 396 290 100 100");
        // After the drag, the stored mascot position falls below 0.2 and 0.4, and the file holds
        // the same x.
        assertTrue(KiemConfig.uiMascotX < 0.2f && KiemConfig.uiMascotY < 0.4f);
        assertEquals(String.valueOf(KiemConfig.uiMascotX), Menu.saved("ui.mascot_x"));
        Menu.click("Mascot: ON");
        assertEquals("false", Menu.saved("ui.show_mascot"));
        // With the mascot switched off, its rikka_head draw is gone from the frame.
        assertFalse(Menu.frame().contains("rikka_head"));
    }
}
