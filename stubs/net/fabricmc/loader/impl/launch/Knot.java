/*
 * Stand-in for Fabric Loader's launcher: the client's main. Mixin boots in KnotClassLoader; the game
 * itself (net.fabricmc.loader.impl.FabricLoaderImpl and the Minecraft stand-in) is loaded through it.
 */
package net.fabricmc.loader.impl.launch;

public final class Knot {
    private Knot() {
    }

    public static void main(String[] args) throws Exception {
        ClassLoader loader = ClassLoader.getSystemClassLoader();
        if (!(loader instanceof KnotClassLoader)) {
            throw new IllegalStateException("start with -Djava.system.class.loader=" + KnotClassLoader.class.getName());
        }
        Class.forName("net.fabricmc.loader.impl.FabricLoaderImpl", true, loader)
                .getMethod("launch", java.io.InputStream.class).invoke(null, System.in);
    }
}
