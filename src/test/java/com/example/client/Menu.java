package com.example.client;

import static org.junit.jupiter.api.Assertions.fail;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.io.StringReader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Properties;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** The Kiem menu driven through the console as a player drives it; the settings are put back afterwards. */
final class Menu {
    /**
     * MULTILINE makes ^ and $ match at each line of the frame. Coordinates may be negative.
     */
    private static final Pattern TEXT = Pattern.compile("^text \"(.*)\" (-?\\d+) (-?\\d+)$", Pattern.MULTILINE);
    /**
     * A single snapshot is shared, so every close() must be preceded by its own open().
     */
    private static String settingsBefore;

    private Menu() {
    }

    private static Path settingsFile() {
        return KiemConfig.getConfigFile().toPath();
    }

    /** Remembers the settings, then opens the menu with English chosen. */
    static void open() {
        TestClient.mc();
        try {
            // The file is read before the language is changed, so close() restores what was on
            // disk before this test.
            settingsBefore = Files.readString(settingsFile());
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        KiemConfig.language = "en";
        KiemConfig.hasSelectedLanguage = true;
        TestClient.run("/kiem");
    }

    /** Closes any screen and puts the settings back as they were before open(). */
    static void close() {
        TestClient.mc().setScreen(null);
        try {
            // The in-memory settings are reloaded from the restored file, so they match it again.
            Files.writeString(settingsFile(), settingsBefore);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        KiemConfig.load();
    }

    static String frame() {
        return TestClient.run("frame");
    }

    /** Where the frame drew the text s (its top-left), the nth such text in drawing order (0 = the first). */
    static int[] at(String s, int nth) {
        Matcher m = TEXT.matcher(frame());
        // seen only counts texts equal to s, so nth counts matches, not lines.
        for (int seen = 0; m.find(); ) {
            if (m.group(1).equals(s) && seen++ == nth) {
                return new int[] {Integer.parseInt(m.group(2)), Integer.parseInt(m.group(3))};
            }
        }
        // fail always throws; it is returned only so this method compiles.
        return fail("no text \"" + s + "\" #" + nth + " in the frame");
    }

    static int[] at(String s) {
        return at(s, 0);
    }

    /** Clicks on the nth text s, so on the pill or button it labels. */
    static void click(String s, int nth) {
        int[] p = at(s, nth);
        // The offset (+2, +3) lands inside the first glyph, so the click hits the pill or button
        // behind the label.
        TestClient.run("click " + (p[0] + 2) + " " + (p[1] + 3));
    }

    static void click(String s) {
        click(s, 0);
    }

    /** Drags from the text s (dy below its top) far to the right, as a slider to its right end. */
    static void dragRight(String s, int dy) {
        int[] p = at(s);
        // Ending 600 pixels to the right goes past the end of any track, so the slider is pinned
        // at its maximum.
        TestClient.run("drag " + (p[0] + 1) + " " + (p[1] + dy) + " " + (p[0] + 600) + " " + (p[1] + dy));
    }

    /** A setting as config/kiem.properties holds it. */
    static String saved(String key) {
        Properties props = new Properties();
        try {
            // The file is read anew on each call, so this shows only what was saved, not what is
            // in memory.
            props.load(new StringReader(Files.readString(settingsFile())));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return props.getProperty(key);
    }

    /** Runs console lines; returns what went to System.out meanwhile (where the stand-in platform opens links). */
    static String printed(String... lines) {
        PrintStream out = System.out;
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        // Output is sent to a buffer while the lines run. The finally block always puts System.out
        // back, even if a line throws.
        System.setOut(new PrintStream(bytes, true, StandardCharsets.UTF_8));
        try {
            TestClient.run(lines);
        } finally {
            System.setOut(out);
        }
        return bytes.toString(StandardCharsets.UTF_8);
    }
}
