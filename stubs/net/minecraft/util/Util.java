/* Stand-in for Minecraft's util: the platform opens a link by printing it. */
package net.minecraft.util;

public final class Util {
    private static final OS PLATFORM = new OS();

    private Util() {
    }

    public static OS getPlatform() {
        return PLATFORM;
    }

    public static final class OS {
        public void openUri(String uri) {
            System.out.println("open " + uri);
        }
    }
}
