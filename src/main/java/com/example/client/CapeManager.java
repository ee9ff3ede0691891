/*
 * Chooses which cape texture the client shows and, for animated capes, which frame to show based
 * on wall-clock time. The static initializer builds a texture handle for each static image and
 * each numbered frame, initializes CustomCapeManager, then reads the saved choice from
 * config/kiem.properties. Each call to getCurrentCapeAsset returns one of four things: a fixed
 * texture, a time-based frame, the custom manager's asset, or null. setCurrentCape persists the
 * change through KiemConfig, while setCurrentCapeDirect only updates memory.
 */
package com.example.client;

import java.io.File;
import java.io.FileReader;
import java.util.Properties;

import net.minecraft.core.ClientAsset;
import net.minecraft.resources.Identifier;

public class CapeManager {

    /**
     * loadConfig turns stored text back into a constant with valueOf, so renaming a constant makes
     * stored values under the old name fail to parse.
     */
    public enum CapeType {
        SANARA_ANIMATED("Sanara (Animated)", "46-kare akıcı döngü"),
        SANARA_STATIC("Sanara (Standard)", "1024x512 yüksek çözünürlük"),
        SANARA_V2_ANIMATED("Sanara V2 (Animated)", "240-kare 24 FPS sinematik döngü"),
        SANARA_V2_STATIC("Sanara V2 (Standard)", "1024x512 yüksek çözünürlük"),
        SANARA_V3_ANIMATED("Sanara V3 (Animated)", "240-kare 24 FPS sinematik döngü"),
        SANARA_V3_STATIC("Sanara V3 (Standard)", "1024x512 yüksek çözünürlük"),
        RIKKA_ANIMATED("Rikka (Animated)", "240-kare 24 FPS sinematik döngü"),
        RIKKA_STATIC("Rikka (Standard)", "1024x512 yüksek çözünürlük"),
        CUSTOM("Özel Pelerin", "Kullanıcı tanımlı GIF/PNG"),
        OFF("Yok", "Pelerin kapalı");

        private final String title;
        private final String subtitle;

        CapeType(String title, String subtitle) {
            this.title = title;
            this.subtitle = subtitle;
        }

        public String getTitle() {
            return title;
        }

        public String getSubtitle() {
            return subtitle;
        }
    }

    /**
     * Stays in effect when the config file is absent or cannot be parsed.
     */
    private static CapeType currentCape = CapeType.RIKKA_ANIMATED;

    private static final ClientAsset.ResourceTexture STATIC_CAPE_ASSET = new ClientAsset.ResourceTexture(Identifier.fromNamespaceAndPath("modid", "cape/static/cape_static"));
    /**
     * Each array length must match its fill loop and the modulo bound used in getCurrentCapeAsset,
     * or indexing fails.
     */
    private static final ClientAsset.ResourceTexture[] ANIM_CAPE_ASSETS = new ClientAsset.ResourceTexture[46];

    private static final ClientAsset.ResourceTexture V2_STATIC_CAPE_ASSET = new ClientAsset.ResourceTexture(Identifier.fromNamespaceAndPath("modid", "cape/v2/static/cape_static"));
    private static final ClientAsset.ResourceTexture[] V2_ANIM_CAPE_ASSETS = new ClientAsset.ResourceTexture[240];

    private static final ClientAsset.ResourceTexture V3_STATIC_CAPE_ASSET = new ClientAsset.ResourceTexture(Identifier.fromNamespaceAndPath("modid", "cape/v3/static/cape_static"));
    private static final ClientAsset.ResourceTexture[] V3_ANIM_CAPE_ASSETS = new ClientAsset.ResourceTexture[240];

    private static final ClientAsset.ResourceTexture RIKKA_STATIC_CAPE_ASSET = new ClientAsset.ResourceTexture(Identifier.fromNamespaceAndPath("modid", "cape/rikka/static/cape_static"));
    private static final ClientAsset.ResourceTexture[] RIKKA_ANIM_CAPE_ASSETS = new ClientAsset.ResourceTexture[240];

    static {
        // Builds identifiers cape/anim/frame_0 through frame_45.
        for (int i = 0; i < 46; i++) {
            ANIM_CAPE_ASSETS[i] = new ClientAsset.ResourceTexture(Identifier.fromNamespaceAndPath("modid", "cape/anim/frame_" + i));
        }
        for (int i = 0; i < 240; i++) {
            V2_ANIM_CAPE_ASSETS[i] = new ClientAsset.ResourceTexture(Identifier.fromNamespaceAndPath("modid", "cape/v2/anim/frame_" + i));
        }
        for (int i = 0; i < 240; i++) {
            V3_ANIM_CAPE_ASSETS[i] = new ClientAsset.ResourceTexture(Identifier.fromNamespaceAndPath("modid", "cape/v3/anim/frame_" + i));
        }
        for (int i = 0; i < 240; i++) {
            RIKKA_ANIM_CAPE_ASSETS[i] = new ClientAsset.ResourceTexture(Identifier.fromNamespaceAndPath("modid", "cape/rikka/anim/frame_" + i));
        }
        // Runs after every frame array is filled. loadConfig comes last so a saved choice can
        // replace the default.
        CustomCapeManager.init();
        loadConfig();
    }

    public static CapeType getCurrentCape() {
        return currentCape;
    }

    public static void setCurrentCape(CapeType type) {
        currentCape = type;
        saveConfig();
    }

    /**
     * Changes the selection without writing the config.
     */
    public static void setCurrentCapeDirect(CapeType type) {
        currentCape = type;
    }

    public static ClientAsset.ResourceTexture getCurrentCapeAsset() {
        // Null means no cape. It is also the fallback at the end for any unmatched type.
        if (currentCape == CapeType.OFF) return null;
        
        if (currentCape == CapeType.SANARA_STATIC) return STATIC_CAPE_ASSET;
        
        if (currentCape == CapeType.SANARA_ANIMATED) {
            long timeMs = System.currentTimeMillis();
            // İleri-geri döngü (yaklaşık 16 FPS, 46 kare)
            int step = (int)((timeMs / 62L) % 90L);
            int frameIndex = step < 46 ? step : (89 - step);
            // The clamps only matter if the clock is negative, because Java's % keeps the sign of
            // the dividend.
            if (frameIndex < 0) frameIndex = 0;
            if (frameIndex >= 46) frameIndex = 45;
            return ANIM_CAPE_ASSETS[frameIndex];
        }
        
        if (currentCape == CapeType.SANARA_V2_STATIC) return V2_STATIC_CAPE_ASSET;
        
        if (currentCape == CapeType.SANARA_V2_ANIMATED) {
            // 41 ms per frame gives about 24 FPS, and 240 frames loop every 9840 ms. For example,
            // 10000 ms becomes 10000/41 = 243, and 243 % 240 = 3.
            long timeMs = System.currentTimeMillis();
            // Akıcı döngü (yaklaşık 24 FPS, 240 kare)
            int frameIndex = (int)((timeMs / 41L) % 240L);
            if (frameIndex < 0) frameIndex = 0;
            if (frameIndex >= 240) frameIndex = 239;
            return V2_ANIM_CAPE_ASSETS[frameIndex];
        }
        
        if (currentCape == CapeType.SANARA_V3_STATIC) return V3_STATIC_CAPE_ASSET;
        
        if (currentCape == CapeType.SANARA_V3_ANIMATED) {
            long timeMs = System.currentTimeMillis();
            // Akıcı döngü (yaklaşık 24 FPS, 240 kare)
            int frameIndex = (int)((timeMs / 41L) % 240L);
            if (frameIndex < 0) frameIndex = 0;
            if (frameIndex >= 240) frameIndex = 239;
            return V3_ANIM_CAPE_ASSETS[frameIndex];
        }
        
        if (currentCape == CapeType.RIKKA_STATIC) return RIKKA_STATIC_CAPE_ASSET;
        
        if (currentCape == CapeType.RIKKA_ANIMATED) {
            long timeMs = System.currentTimeMillis();
            // Same timing as V2 and V3, so all three 240-frame capes show the same frame index at
            // any moment.
            int frameIndex = (int)((timeMs / 41L) % 240L);
            if (frameIndex < 0) frameIndex = 0;
            if (frameIndex >= 240) frameIndex = 239;
            return RIKKA_ANIM_CAPE_ASSETS[frameIndex];
        }
        
        if (currentCape == CapeType.CUSTOM) {
            return CustomCapeManager.getCurrentCapeAsset();
        }
        
        return null;
    }

    private static File getConfigFile() {
        // A relative path, resolved against the process's working directory.
        return new File("config/kiem.properties");
    }

    public static void loadConfig() {
        File file = getConfigFile();
        if (file.exists()) {
            try (FileReader reader = new FileReader(file)) {
                Properties props = new Properties();
                props.load(reader);
                // A missing key selects SANARA_V2_ANIMATED. The bare values ANIMATED and STATIC
                // map to the first Sanara pair.
                String cape = props.getProperty("cape", "SANARA_V2_ANIMATED");
                if ("ANIMATED".equals(cape)) {
                    currentCape = CapeType.SANARA_ANIMATED;
                } else if ("STATIC".equals(cape)) {
                    currentCape = CapeType.SANARA_STATIC;
                } else {
                    // An unknown name makes valueOf throw. The exception is swallowed below,
                    // together with any read errors, and currentCape keeps its previous value.
                    currentCape = CapeType.valueOf(cape);
                }
            } catch (Exception ignored) {}
        }
    }

    public static void saveConfig() {
        // Writing goes through KiemConfig, while reading happens in this class.
        KiemConfig.save();
    }
}
