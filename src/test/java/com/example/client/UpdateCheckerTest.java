package com.example.client;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.TimeUnit;

import com.sun.net.httpserver.HttpServer;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * Serves version lists from a local HTTP server and points UpdateChecker at it through the
 * kiem.update.url system property, then checks which answers count as an update. The server gets a
 * free port for each test. It answers the one versions path with whatever string the test last
 * stored in versions, which is read on the server's own thread. check() awaits two checks in a
 * row, so the result read after it comes from this server.
 */
class UpdateCheckerTest {
    private HttpServer server;
    /** What the stand-in Modrinth answers to the versions request. */
    private volatile String versions;

    @BeforeEach
    void startServer() throws Exception {
        // Port 0 lets the system pick a free port, and the actual port is read back below for the
        // URL.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/v2/project/kiem/version", exchange -> {
            byte[] body = versions.getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().add("Content-Type", "application/json");
            // The content length is the UTF-8 byte count of the body, not the string's length.
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        System.setProperty("kiem.update.url",
                "http://127.0.0.1:" + server.getAddress().getPort() + "/v2/project/kiem/version");
    }

    @AfterEach
    void stopServer() {
        server.stop(0);
        // Clearing the property keeps later checks from aiming at this stopped server.
        System.clearProperty("kiem.update.url");
    }

    /** Lets a check already running (the one at start-up) end, then checks against this server. */
    private static void check() throws Exception {
        UpdateChecker.checkAsync().get(10, TimeUnit.SECONDS);
        UpdateChecker.checkAsync().get(10, TimeUnit.SECONDS);
    }

    @Test
    void noUpdateForTheSameOrAnOlderVersionAnEmptyListBadJsonOrNoServer() throws Exception {
        // Going by the test's name, 1.0.0 and v1.0 both count as the running version and the 0.9
        // entries are older. The remaining answers are an empty list, broken JSON and an entry
        // with no version_number, and none of these six may report an update.
        for (String answer : new String[] {
                "[{\"version_number\":\"1.0.0\"}]",
                "[{\"version_number\":\"v1.0\"}]",
                "[{\"version_number\":\"0.9.12\"},{\"version_number\":\"0.9.11\"}]",
                "[]",
                "{not json",
                "[{\"name\":\"no version number\"}]"}) {
            versions = answer;
            check();
            assertFalse(UpdateChecker.hasUpdate(), answer);
        }

        // a newer version first, so that the failed check below must clear it
        versions = "[{\"version_number\":\"2.0.0\"}]";
        check();
        assertTrue(UpdateChecker.hasUpdate());
        int port;
        // Binding a socket and closing it at once yields a port with nothing listening, so the
        // next check fails to connect.
        try (ServerSocket free = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"))) {
            port = free.getLocalPort();
        }
        System.setProperty("kiem.update.url", "http://127.0.0.1:" + port + "/v2/project/kiem/version");
        check();
        // The failed check must clear the update that the 2.0.0 answer set before it.
        assertFalse(UpdateChecker.hasUpdate(), "no server");
    }
}
