package com.example.client;

import java.math.BigInteger;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.time.Duration;
import java.util.concurrent.CompletableFuture;

import com.google.gson.JsonArray;
import com.google.gson.JsonParser;

import net.fabricmc.loader.api.FabricLoader;

/**
 * Update reminder for the F6 menu: asks Modrinth, in the background, for the project's versions and
 * remembers the newest. Every failure (no answer, bad JSON, an error) just leaves "no update".
 * Runs and tests point the system property {@code kiem.update.url} at a server of their own.
 */
public final class UpdateChecker {
    private static final String PROJECT_PAGE = "https://modrinth.com/mod/kiem";
    private static final String DEFAULT_URL = "https://api.modrinth.com/v2/project/kiem/version";
    private static final String CURRENT_VERSION = FabricLoader.getInstance().getModContainer("modid")
            .map(mod -> stripV(mod.getMetadata().getVersion().getFriendlyString()))
            .orElse("0");

    /** Newest version from the last check that answered, without a leading "v"; null before that or after a failure. */
    private static volatile String latestVersion;
    private static CompletableFuture<Void> running;

    private UpdateChecker() {
    }

    /**
     * Starts one check in the background (while one runs, answers that one); calling again later checks again.
     * The future completes when the check has ended, whatever its outcome.
     */
    public static synchronized CompletableFuture<Void> checkAsync() {
        if (running == null || running.isDone()) {
            running = CompletableFuture.runAsync(() -> latestVersion = fetchLatest(), task -> {
                Thread thread = new Thread(task, "Kiem update check");
                thread.setDaemon(true);
                thread.start();
            });
        }
        return running;
    }

    public static boolean hasUpdate() {
        String latest = latestVersion;
        return latest != null && compare(latest, CURRENT_VERSION) > 0;
    }

    public static String getLatestVersion() {
        return latestVersion;
    }

    public static String getCurrentVersion() {
        return CURRENT_VERSION;
    }

    /** The project's Modrinth page for the newest version (the project page before a check answered). */
    public static String getDownloadUrl() {
        String latest = latestVersion;
        return latest == null ? PROJECT_PAGE : PROJECT_PAGE + "/version/" + latest;
    }

    /** The first entry of the versions array (Modrinth lists newest first), or null on any failure. */
    private static String fetchLatest() {
        try {
            String url = System.getProperty("kiem.update.url", DEFAULT_URL);
            HttpClient client = HttpClient.newBuilder().connectTimeout(Duration.ofSeconds(5)).build();
            HttpRequest request = HttpRequest.newBuilder(URI.create(url))
                    .timeout(Duration.ofSeconds(10))
                    .header("User-Agent", "Kiem/" + CURRENT_VERSION)
                    .GET()
                    .build();
            HttpResponse<String> response = client.send(request, HttpResponse.BodyHandlers.ofString());
            if (response.statusCode() != 200) {
                return null;
            }
            JsonArray versions = JsonParser.parseString(response.body()).getAsJsonArray();
            if (versions.isEmpty()) {
                return null;
            }
            return stripV(versions.get(0).getAsJsonObject().get("version_number").getAsString().trim());
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            return null;
        } catch (Exception e) {
            return null;
        }
    }

    private static String stripV(String version) {
        return version.startsWith("v") || version.startsWith("V") ? version.substring(1) : version;
    }

    /**
     * Compares the dotted numbers at the start of two versions, each part as a number (1.10 > 1.9,
     * 1.0 = 1.0.0); anything after them ("-beta", "+1.21") is ignored.
     */
    private static int compare(String a, String b) {
        String[] left = a.replaceFirst("[^0-9.].*$", "").split("\\.");
        String[] right = b.replaceFirst("[^0-9.].*$", "").split("\\.");
        for (int i = 0; i < Math.max(left.length, right.length); i++) {
            int order = part(left, i).compareTo(part(right, i));
            if (order != 0) {
                return order;
            }
        }
        return 0;
    }

    private static BigInteger part(String[] parts, int index) {
        return index < parts.length && !parts[index].isEmpty() ? new BigInteger(parts[index]) : BigInteger.ZERO;
    }
}
