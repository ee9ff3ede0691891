package com.example.client;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** The numbers of a frame's `camera` line: x, y, z, yaw, pitch, fov. */
final class CameraLine {
    /**
     * The view word must follow, so a line cut short does not match. The groups are read in order:
     * x, y, z, yaw, pitch, fov.
     */
    private static final Pattern LINE = Pattern.compile(
            "camera (\\S+) (\\S+) (\\S+) yaw (\\S+) pitch (\\S+) fov (\\S+) (first|third|front)");

    private CameraLine() {
    }

    /** Ends any AFK cinematic or countdown another test left running: a click, once the countdown's grace is over. */
    static void endAfk() {
        TestClient.run("tick 8", "click 0 0 1");
    }

    static double[] of(String printed) {
        Matcher m = LINE.matcher(printed);
        if (!m.find()) {
            // An AssertionError makes a missing line fail the test with the whole frame shown.
            throw new AssertionError("no camera line in: " + printed);
        }
        double[] values = new double[6];
        for (int i = 0; i < 6; i++) {
            values[i] = Double.parseDouble(m.group(i + 1));
        }
        return values;
    }
}
