/*
 * Holds every client setting as a public static field, fills them from a properties file when the
 * class is first initialized, and writes them back through save. load reads each key with a
 * default. Many numeric values are clamped to fixed ranges, and most parse errors fall back to the
 * field's default. save writes the current field values under the same keys, so changes made by
 * direct assignment reach the file only when save runs. The active aura is kept both as a name in
 * activeAura and as two boolean mirrors, which syncAuraBooleans reconciles. Per-slot cosmetic
 * offsets and scale live in a map whose values are rounded and clamped when stored.
 */
package com.example.client;

import com.example.client.cosmetic.CosmeticCatalog;
import com.mojang.blaze3d.platform.InputConstants;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;

import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.client.Minecraft;
import net.minecraft.util.Mth;
import org.lwjgl.glfw.GLFW;

/**
 * All state here is static and shared by the whole client. Other code reads and assigns the fields
 * directly, and the static block further down loads them from disk the first time the class is
 * touched.
 */
public class KiemConfig {
    /**
     * Resolves kiem.properties inside the loader's config directory. The catch takes any
     * Throwable, errors included, and then uses a relative config/kiem.properties path, which
     * resolves against the process working directory.
     */
    public static File getConfigFile() {
        try {
            return FabricLoader.getInstance().getConfigDir().resolve("kiem.properties").toFile();
        } catch (Throwable t) {
            return new File("config/kiem.properties");
        }
    }

    // General Config
    public static String language = "tr";
    /**
     * These initial values are what the fields hold before the first load, and what save writes
     * when no file exists yet. load repeats most of the same defaults as fallback strings, so
     * changing a default means changing it in both places and in resetToDefaults.
     */
    public static boolean hasSelectedLanguage = false;
    public static String uiTheme = "sakura_ink";
    public static String uiFont = "classic";
    public static boolean uiFullscreen = false;
    public static boolean uiBackdropTint = false;
    public static boolean uiShowMascot = true;
    /**
     * load clamps both mascot coordinates to 0..1, so a stored 1.3 reads back as 1.0. Both
     * coordinates share one try block, so if either fails to parse, both return to these defaults
     * together.
     */
    public static float uiMascotX = 0.6365741f;
    public static float uiMascotY = 0.9079831f;
    public static boolean updateCheckerEnabled = true;
    
    // Chat & Tooltip Settings
    public static boolean infiniteChat = true;
    public static boolean chatPeekEnabled = true;
    /**
     * Stored as a raw GLFW key code. isChatPeekActive polls it, getKeyName turns it into a label,
     * and load restores GLFW_KEY_Z when the stored text is not an integer.
     */
    public static int chatPeekKey = 90; // Z key
    public static boolean compactMessages = true;
    public static boolean copyChatEnabled = true;
    public static boolean tooltipScrollEnabled = true;
    public static boolean tooltipScaleEnabled = true;
    /**
     * Only load enforces the 0.35..1.60 range: a stored 2.5 comes back as 1.60 and 0.1 as 0.35.
     * Values assigned directly are not checked in this class.
     */
    public static float tooltipScale = 1.0f;
    
    // Zoom Settings
    public static boolean zoomEnabled = true;
    public static int zoomKey = 67; // C key
    /**
     * On load, zoomDefaultFactor is clamped to 1.25..15, zoomStep to 0.1..2.0 and zoomSpeed to
     * 4..40. Each one separately reverts to its default if it fails to parse, so a stored
     * zoom.step of 0.05 reads back as 0.1.
     */
    public static double zoomDefaultFactor = 4.0;
    public static boolean zoomScrollEnabled = true;
    public static double zoomStep = 0.50;
    public static double zoomSpeed = 16.0;
    public static boolean zoomSensitivityScale = false;
    public static boolean zoomCinematicCamera = true;
    public static boolean zoomCinematicBars = false;
    public static boolean cinematicBarsAlways = false;
    /**
     * Clamped to 0.04..0.35 on load. Its catch takes any Exception, not only
     * NumberFormatException.
     */
    public static float cinematicBarSize = 0.12f;

    
    // Visuals Config
    public static boolean selfScaleEnabled = false;
    /**
     * load parses the three axes in one try block. One unreadable axis therefore resets all three
     * to 0.5, including an axis that had already been read. No range is applied to them.
     */
    public static float selfScaleX = 0.5f;
    public static float selfScaleY = 0.5f;
    public static float selfScaleZ = 0.5f;
    public static boolean selfScaleCamera = true;

    
    public static boolean othersScaleEnabled = false;
    /**
     * Same grouping as the self scale: one bad axis restores all three to 0.5.
     */
    public static float othersScaleX = 0.5f;
    public static float othersScaleY = 0.5f;
    public static float othersScaleZ = 0.5f;

    public static boolean viewmodelEnabled = false;
    /**
     * The ten viewmodel settings, both booleans included, are read in a single try block. One
     * malformed number therefore restores every one of them to these defaults. No ranges are
     * applied.
     */
    public static float itemSize = 0.0f;
    public static boolean itemScaleSwing = true;
    public static float itemPosX = 0.0f;
    public static float itemPosY = 0.0f;
    public static float itemPosZ = 0.0f;
    public static float itemYaw = 0.0f;
    public static float itemPitch = 0.0f;
    public static float itemRoll = 0.0f;
    public static float swingSpeed = 0.0f;
    public static boolean dontSkipAnimation = false;

    
    // Keybinds
    public static int menuKey = 295; // F6 key default
    
    // AntiAFK Settings
    public static boolean antiAfkEnabled = false;
    /**
     * Read as an integer with no range check. Non-integer text restores 3.
     */
    public static int antiAfkMinutes = 3;
    /**
     * Read verbatim from the file. This class does not check it against any set of action names.
     */
    public static String antiAfkAction = "SHIFT";

    // BetterThirdPerson Settings
    public static boolean betterThirdPersonEnabled = false;
    /**
     * The third-person floats are read without clamps. Each has its own try block, so one bad
     * value restores only that field.
     */
    public static float thirdPersonSmoothness = 0.5f;
    public static boolean thirdPersonSpeedLag = true;
    public static boolean shoulderSurfingEnabled = true;
    public static float shoulderSide = 1.0f;
    /**
     * A GLFW key code. load falls back to GLFW_KEY_V on non-integer text.
     */
    public static int shoulderSwapKey = 86;
    public static float thirdPersonDistance = 4.0f;
    
    // AFK Cinematic Settings
    public static boolean afkCinematicsEnabled = true;
    /**
     * Read as an integer without a range check. Non-integer text restores 120.
     */
    public static int afkCinematicsSeconds = 120;
    
    public static boolean afkRaycastEnabled = true;
    public static boolean afkCinematicBars = true;

    /**
     * Persisted under cape.custom_name. resetToDefaults does not clear it.
     */
    public static String customCapeFileName = "";
    public static boolean capeTrueColor = true; // Renkli kape aktif mi?
    /**
     * Holds an upper-case name. "SAKURA_LOP" and "VOID_GARGOYLE" are the two names the boolean
     * mirrors track. Any other value, "NONE" included, leaves both booleans false after a sync.
     */
    public static String activeAura = "NONE";
    /**
     * Mirrors of activeAura. After any sync, load or reset, at most one of them is true.
     */
    public static boolean sakuraAuraEnabled = false;
    public static boolean voidGargoyleAuraEnabled = false;
    /**
     * The value activeAura had at the last sync. syncAuraBooleans compares against it to tell
     * whether activeAura itself was replaced or one of the booleans was edited. load and
     * resetToDefaults set it together with activeAura so that the next sync sees no replacement.
     */
    private static String lastActiveAura = "NONE";

    /**
     * These defaults are private and only ever cloned. load writes into the live arrays element by
     * element, so the defaults stay intact for resetSakuraAuraSettings.
     */
    private static final float[] DEFAULT_SAKURA_HEIGHTS = {0.63f, 0.954f, 1.278f};
    private static final float[] DEFAULT_SAKURA_RADII = {0.74f, 0.84f, 0.79f};
    public static float sakuraAuraScale = 0.80f;
    public static float sakuraAuraSpeed = 1.0f;
    public static float sakuraAuraBob = 1.0f;
    /**
     * Each array holds three entries. The loops in load and save read and write indexes 0..2 under
     * keys such as aura.sakura_lop.height.0.
     */
    public static float[] sakuraAuraHeights = DEFAULT_SAKURA_HEIGHTS.clone();
    public static float[] sakuraAuraRadii = DEFAULT_SAKURA_RADII.clone();
    public static int sakuraAuraPetals = 2;      // 0..3
    public static int sakuraAuraGroundBloom = 3; // 0..3

    /**
     * load clamps the gargoyle scale to 0.30..1.50, speed to 0.25..2.0 and bob to 0..3. Its radii
     * may reach 2.20, while the sakura radii stop at 1.50.
     */
    public static float voidGargoyleScale = 0.85f;
    public static float voidGargoyleSpeed = 1.0f;
    public static float voidGargoyleBob = 1.0f;
    private static final float[] DEFAULT_GARGOYLE_HEIGHTS = {0.70f, 1.05f, 1.40f};
    private static final float[] DEFAULT_GARGOYLE_RADII = {1.12f, 1.25f, 1.18f};
    public static float[] voidGargoyleHeights = DEFAULT_GARGOYLE_HEIGHTS.clone();
    public static float[] voidGargoyleRadii = DEFAULT_GARGOYLE_RADII.clone();
    public static int voidGargoyleEmbers = 2; // 0..3
    public static int voidGargoyleGroundSmoke = 2; // 0..3
    public static int voidGargoyleJawRate = 1; // 0..2

    /**
     * Normalizes the name before syncing: null or blank becomes "NONE", and " sakura_lop " becomes
     * "SAKURA_LOP". If the new name differs from lastActiveAura, the sync's first branch sets the
     * booleans from it. If the name is the same, nothing changes as long as the booleans already
     * agree.
     */
    public static void setActiveAura(String aura) {
        if (aura == null || aura.trim().isEmpty()) {
            activeAura = "NONE";
        } else {
            activeAura = aura.trim().toUpperCase(Locale.ROOT);
        }
        syncAuraBooleans();
    }

    /**
     * Reconciles in either direction. If activeAura is VOID_GARGOYLE and sakuraAuraEnabled is also
     * switched on, the first test fails because void is already active, the second test selects
     * SAKURA_LOP, and void is turned off. If both booleans are true while activeAura is NONE, the
     * void test comes first and wins.
     */
    public static void syncAuraBooleans() {
        // `activeAura` is the source of truth; the two boolean fields mirror it.
        // When a boolean is changed directly it is reconciled here.

        // activeAura was replaced since the last sync: mirror it to the bools.
        if (!activeAura.equals(lastActiveAura)) {
            // For an unrecognised name such as "FOO", both comparisons are false, so both auras
            // end up off while activeAura keeps "FOO".
            sakuraAuraEnabled = "SAKURA_LOP".equals(activeAura);
            voidGargoyleAuraEnabled = "VOID_GARGOYLE".equals(activeAura);
            lastActiveAura = activeAura;
            // Returning here means a replaced activeAura overrides whatever the booleans held
            // before.
            return;
        }

        // A boolean changed behind activeAura's back. Promote the ON one; fall back
        // to NONE when the boolean of the current aura was switched off.
        if (voidGargoyleAuraEnabled && !"VOID_GARGOYLE".equals(activeAura)) {
            activeAura = "VOID_GARGOYLE";
        } else if (sakuraAuraEnabled && !"SAKURA_LOP".equals(activeAura)) {
            activeAura = "SAKURA_LOP";
        } else if (!voidGargoyleAuraEnabled && "VOID_GARGOYLE".equals(activeAura)) {
            activeAura = "NONE";
        } else if (!sakuraAuraEnabled && "SAKURA_LOP".equals(activeAura)) {
            activeAura = "NONE";
        }

        // Both mirrors are re-derived from the final name, so even when no branch above fired, at
        // most one boolean stays true.
        sakuraAuraEnabled = "SAKURA_LOP".equals(activeAura);
        voidGargoyleAuraEnabled = "VOID_GARGOYLE".equals(activeAura);
        // Recording the reconciled name makes the next call go straight to the boolean-edit path
        // unless activeAura is replaced again.
        lastActiveAura = activeAura;
    }

    // KeyFriend Pet Configs
    public static String shoulderPetType = "OFF";
    public static String shoulderPetSide = "RIGHT";
    public static boolean inventoryCurseWithSword = true;
    /**
     * The pet type, side and dragon variant are read verbatim from the file, with no validation
     * here.
     */
    public static String dragonVariant = "TOOTHLESS";

    // Octo Mood Configs
    public static String octoMoodMode = "AUTO"; // AUTO, HAPPY, ANGRY
    /**
     * The mode read alongside this flag is upper-cased on load, and anything other than AUTO,
     * HAPPY or ANGRY becomes AUTO.
     */
    public static boolean octoReactiveAnim = true;

    // Behavior-based pet settings
    public static String petMode = "AUTO"; // AUTO, SHOULDER, GROUND
    public static boolean petGroundRoam = true;
    /**
     * load clamps this to 5..30 seconds.
     */
    public static int petBoredSeconds = 12;
    public static float petScale = 1.0f;      // boyut çarpanı (0.7..1.4)
    public static boolean petEatSeed = true;
    public static boolean petDryShake = true;
    public static boolean petSleepEnabled = true;

    /**
     * Assigns fresh clones instead of writing into the arrays. Code that kept a reference to the
     * previous arrays still sees the old values. activeAura and the enabled flags are left alone.
     */
    public static void resetSakuraAuraSettings() {
        sakuraAuraScale = 0.80f;
        sakuraAuraSpeed = 1.0f;
        sakuraAuraBob = 1.0f;
        sakuraAuraHeights = DEFAULT_SAKURA_HEIGHTS.clone();
        sakuraAuraRadii = DEFAULT_SAKURA_RADII.clone();
        sakuraAuraPetals = 2;
        sakuraAuraGroundBloom = 3;
    }

    /**
     * Like the sakura reset, this replaces the height and radius arrays with new clones and leaves
     * the aura selection untouched.
     */
    public static void resetVoidGargoyleSettings() {
        voidGargoyleScale = 0.85f;
        voidGargoyleSpeed = 1.0f;
        voidGargoyleBob = 1.0f;
        voidGargoyleHeights = DEFAULT_GARGOYLE_HEIGHTS.clone();
        voidGargoyleRadii = DEFAULT_GARGOYLE_RADII.clone();
        voidGargoyleEmbers = 2;
        voidGargoyleGroundSmoke = 2;
        voidGargoyleJawRate = 1;
    }

    /**
     * Covers only the behaviour settings. Pet type, side, dragon variant and the octo settings are
     * reset separately in resetToDefaults.
     */
    public static void resetPetSettings() {
        petMode = "AUTO";
        petGroundRoam = true;
        petBoredSeconds = 12;
        petScale = 1.0f;
        petEatSeed = true;
        petDryShake = true;
        petSleepEnabled = true;
    }

    // KeyFriend Cosmetics Configs
    public static String cosmeticWing = "OFF";
    public static String cosmeticHat = "OFF";
    public static String cosmeticNeck = "OFF";
    public static String cosmeticHand = "OFF";
    public static boolean cosmeticHandFirstPerson = true;
    public static String cosmeticWaist = "OFF";
    public static boolean cosmeticWaistHideCape = true;
    public static String cosmeticFoot = "OFF";
    public static String cosmeticTrailEffect = "OFF";

    // Per‑cosmetic user adjustments (offsetY, offsetZ, scale). Keyed by slot name.
    public static final Map<String, float[]> cosmeticAdjustments = new HashMap<>();
    /**
     * Only these slots are persisted. load and save lower-case each one to build keys such as
     * cosmetic.adj.wing.y. Map entries under any other key can exist in memory but are never
     * written.
     */
    private static final String[] ADJUSTABLE_SLOTS = {"WING", "HAT", "NECK", "HAND", "WAIST", "FOOT"};

    /**
     * Each map value is {offsetY, offsetZ, scale}. A slot with no entry reads as offsets 0 and
     * scale 1 (see getCosmeticScale), which leaves the cosmetic unchanged. Map keys are
     * case-sensitive, so callers must use the upper-case slot names.
     */
    public static float getCosmeticOffsetY(String slot) {
        float[] v = cosmeticAdjustments.get(slot);
        return v != null ? v[0] : 0.0f;
    }

    public static float getCosmeticOffsetZ(String slot) {
        float[] v = cosmeticAdjustments.get(slot);
        return v != null ? v[1] : 0.0f;
    }

    /**
     * Defaults to 1.0 rather than 0, matching the identity value that save skips.
     */
    public static float getCosmeticScale(String slot) {
        float[] v = cosmeticAdjustments.get(slot);
        return v != null ? v[2] : 1.0f;
    }

    /**
     * Each call stores a new array, so an array fetched from the map earlier keeps its old
     * numbers. Any slot string is accepted, but only ADJUSTABLE_SLOTS are saved.
     */
    public static void setCosmeticAdjustment(String slot, float offY, float offZ, float scale) {
        // round offsets to quarter steps and scale to 0.05 steps, then clamp
        float cy = Math.max(-8.0f, Math.min(8.0f, Math.round(offY * 4.0f) / 4.0f));
        float cz = Math.max(-8.0f, Math.min(8.0f, Math.round(offZ * 4.0f) / 4.0f));
        float cs = Math.max(0.5f, Math.min(1.6f, Math.round(scale * 20.0f) / 20.0f));
        cosmeticAdjustments.put(slot, new float[]{cy, cz, cs});
    }

    /**
     * Removing the entry brings the getters back to 0/0/1, and save then writes no keys for this
     * slot.
     */
    public static void resetCosmeticAdjustment(String slot) {
        cosmeticAdjustments.remove(slot);
    }

    /**
     * True only while the feature is on, a client and window exist, KiemCompat reports no open
     * screen, and the configured key is held. The null checks come first so the window is never
     * used when it is absent.
     */
    public static boolean isChatPeekActive() {
        if (!chatPeekEnabled) return false;
        Minecraft mc = Minecraft.getInstance();
        if (mc == null || mc.getWindow() == null) return false;
        if (KiemCompat.getScreen(mc) != null) return false;
        return KiemCompat.isKeyDown(mc.getWindow(), chatPeekKey);
    }
    
    // Recent Modules tracking
    public static List<String> recentModules = new ArrayList<>();
    
    /**
     * Moves a module to the front and keeps at most five entries. With [a,b,c,d,e], touching c
     * gives [c,a,b,d,e]. Touching a new f then gives [f,c,a,b,d,e], and the loop drops e. Null and
     * empty ids are ignored.
     */
    public static void touchModule(String moduleId) {
        if (moduleId == null || moduleId.isEmpty()) return;
        recentModules.remove(moduleId);
        recentModules.add(0, moduleId);
        while (recentModules.size() > 5) {
            recentModules.remove(recentModules.size() - 1);
        }
        // Every touch rewrites the whole settings file, not just the recent list.
        save();
    }

    static {
        // Static initializers run in textual order, so this block must stay below every static
        // field initializer. A field initialized after it would overwrite the value load had just
        // read.
        load();
    }

    /**
     * Reads every setting from the file into the fields. Each key has a default, so a file missing
     * some keys still loads.
     */
    public static void load() {
        File configFile = getConfigFile();
        // On first run nothing is read. save writes the current field values, which are still the
        // defaults, so the file exists from then on.
        if (!configFile.exists()) {
            save();
            return;
        }

        // All reading happens inside this one try-with-resources. An exception that is not handled
        // by a per-key catch ends the read at that point. Fields assigned before it keep their new
        // values, and the rest keep what they held.
        try (FileReader reader = new FileReader(configFile)) {
            Properties props = new Properties();
            props.load(reader);

            language = props.getProperty("language", "tr");
            // Boolean.parseBoolean returns true only for "true" in any case. Text such as "yes" or
            // "1" therefore reads as false, even for a setting whose default is true.
            hasSelectedLanguage = Boolean.parseBoolean(props.getProperty("has_selected_language", "false"));
            uiTheme = props.getProperty("ui.theme", "sakura_ink");
            uiFont = props.getProperty("ui.font", "classic");
            uiFullscreen = Boolean.parseBoolean(props.getProperty("ui.fullscreen", "false"));
            uiBackdropTint = Boolean.parseBoolean(props.getProperty("ui.backdrop_tint", "false"));
            uiShowMascot = Boolean.parseBoolean(props.getProperty("ui.show_mascot", "true"));
            try {
                // The mascot defaults appear twice, as fallback strings here and in the catch
                // below.
                uiMascotX = Math.max(0.0f, Math.min(1.0f, Float.parseFloat(props.getProperty("ui.mascot_x", "0.6365741"))));
                uiMascotY = Math.max(0.0f, Math.min(1.0f, Float.parseFloat(props.getProperty("ui.mascot_y", "0.9079831"))));
            } catch (NumberFormatException e) {
                uiMascotX = 0.6365741f;
                uiMascotY = 0.9079831f;
            }
            updateCheckerEnabled = Boolean.parseBoolean(props.getProperty("update.checker_enabled", "true"));
            infiniteChat = Boolean.parseBoolean(props.getProperty("chat.infinite_history", "true"));
            chatPeekEnabled = Boolean.parseBoolean(props.getProperty("chat.peek_enabled", "true"));
            try {
                // Key codes are plain integers. Non-numeric text falls back to the matching GLFW
                // constant, here GLFW_KEY_Z.
                chatPeekKey = Integer.parseInt(props.getProperty("chat.peek_key", String.valueOf(GLFW.GLFW_KEY_Z)));
            } catch (NumberFormatException e) {
                chatPeekKey = GLFW.GLFW_KEY_Z;
            }
            compactMessages = Boolean.parseBoolean(props.getProperty("chat.compact_messages", "true"));
            copyChatEnabled = Boolean.parseBoolean(props.getProperty("chat.copy_click", "true"));
            tooltipScrollEnabled = Boolean.parseBoolean(props.getProperty("tooltip.scroll_enabled", "true"));
            tooltipScaleEnabled = Boolean.parseBoolean(props.getProperty("tooltip.scale_enabled", "true"));
            try {
                // Example: "tooltip.scale=2" parses to 2.0, which the next lines lower to 1.60.
                // Text such as "big" goes to the catch and gives 1.0.
                tooltipScale = Float.parseFloat(props.getProperty("tooltip.scale", "1.0"));
                if (tooltipScale < 0.35f) tooltipScale = 0.35f;
                if (tooltipScale > 1.60f) tooltipScale = 1.60f;
            } catch (NumberFormatException e) {
                tooltipScale = 1.0f;
            }

            zoomEnabled = Boolean.parseBoolean(props.getProperty("zoom.enabled", "true"));
            try {
                zoomKey = Integer.parseInt(props.getProperty("zoom.key", String.valueOf(GLFW.GLFW_KEY_C)));
            } catch (NumberFormatException e) {
                zoomKey = GLFW.GLFW_KEY_C;
            }
            try {
                // Parsed as a double and then clamped, so "20" becomes 15.0 and "1" becomes 1.25.
                zoomDefaultFactor = Double.parseDouble(props.getProperty("zoom.default_factor", "4.0"));
                if (zoomDefaultFactor < 1.25) zoomDefaultFactor = 1.25;
                if (zoomDefaultFactor > 15.0) zoomDefaultFactor = 15.0;
            } catch (NumberFormatException e) {
                zoomDefaultFactor = 4.0;
            }
            zoomScrollEnabled = Boolean.parseBoolean(props.getProperty("zoom.scroll_enabled", "true"));
            try {
                zoomStep = Double.parseDouble(props.getProperty("zoom.step", "0.5"));
                if (zoomStep < 0.1) zoomStep = 0.1;
                if (zoomStep > 2.0) zoomStep = 2.0;
            } catch (NumberFormatException e) {
                zoomStep = 0.50;
            }
            try {
                zoomSpeed = Double.parseDouble(props.getProperty("zoom.speed", "16.0"));
                if (zoomSpeed < 4.0) zoomSpeed = 4.0;
                if (zoomSpeed > 40.0) zoomSpeed = 40.0;
            } catch (NumberFormatException e) {
                zoomSpeed = 16.0;
            }
            zoomSensitivityScale = Boolean.parseBoolean(props.getProperty("zoom.sensitivity_scale", "false"));
            zoomCinematicCamera = Boolean.parseBoolean(props.getProperty("zoom.cinematic_camera", "true"));
            zoomCinematicBars = Boolean.parseBoolean(props.getProperty("zoom.cinematic_bars", "false"));
            cinematicBarsAlways = Boolean.parseBoolean(props.getProperty("zoom.cinematic_always", "false"));
            try {
                cinematicBarSize = Float.parseFloat(props.getProperty("zoom.cinematic_bar_size", "0.12"));
                if (cinematicBarSize < 0.04f) cinematicBarSize = 0.04f;
                if (cinematicBarSize > 0.35f) cinematicBarSize = 0.35f;
            } catch (Exception e) {
                cinematicBarSize = 0.12f;
            }


            selfScaleEnabled = Boolean.parseBoolean(props.getProperty("visuals.self_scale_enabled", "false"));
            try {
                selfScaleX = Float.parseFloat(props.getProperty("visuals.self_scale_x", "0.5"));
                selfScaleY = Float.parseFloat(props.getProperty("visuals.self_scale_y", "0.5"));
                selfScaleZ = Float.parseFloat(props.getProperty("visuals.self_scale_z", "0.5"));
            } catch (Exception e) {
                selfScaleX = 0.5f;
                selfScaleY = 0.5f;
                selfScaleZ = 0.5f;
            }
            selfScaleCamera = Boolean.parseBoolean(props.getProperty("visuals.self_scale_camera", "true"));
            
            othersScaleEnabled = Boolean.parseBoolean(props.getProperty("visuals.others_scale_enabled", "false"));
            try {
                othersScaleX = Float.parseFloat(props.getProperty("visuals.others_scale_x", "0.5"));
                othersScaleY = Float.parseFloat(props.getProperty("visuals.others_scale_y", "0.5"));
                othersScaleZ = Float.parseFloat(props.getProperty("visuals.others_scale_z", "0.5"));
            } catch (Exception e) {
                othersScaleX = 0.5f;
                othersScaleY = 0.5f;
                othersScaleZ = 0.5f;
            }

            viewmodelEnabled = Boolean.parseBoolean(props.getProperty("visuals.viewmodel_enabled", "false"));
            try {
                itemSize = Float.parseFloat(props.getProperty("visuals.item_size", "0.0"));
                itemScaleSwing = Boolean.parseBoolean(props.getProperty("visuals.item_scale_swing", "true"));
                itemPosX = Float.parseFloat(props.getProperty("visuals.item_pos_x", "0.0"));
                itemPosY = Float.parseFloat(props.getProperty("visuals.item_pos_y", "0.0"));
                itemPosZ = Float.parseFloat(props.getProperty("visuals.item_pos_z", "0.0"));
                itemYaw = Float.parseFloat(props.getProperty("visuals.item_yaw", "0.0"));
                itemPitch = Float.parseFloat(props.getProperty("visuals.item_pitch", "0.0"));
                itemRoll = Float.parseFloat(props.getProperty("visuals.item_roll", "0.0"));
                swingSpeed = Float.parseFloat(props.getProperty("visuals.swing_speed", "0.0"));
                dontSkipAnimation = Boolean.parseBoolean(props.getProperty("visuals.dont_skip_animation", "false"));
            } catch (Exception e) {
                itemSize = 0.0f;
                itemScaleSwing = true;
                itemPosX = 0.0f;
                itemPosY = 0.0f;
                itemPosZ = 0.0f;
                itemYaw = 0.0f;
                itemPitch = 0.0f;
                itemRoll = 0.0f;
                swingSpeed = 0.0f;
                dontSkipAnimation = false;
            }

            try {
                // Falls back to GLFW_KEY_F6 when the stored text is not an integer.
                menuKey = Integer.parseInt(props.getProperty("menu.key", String.valueOf(GLFW.GLFW_KEY_F6)));
            } catch (Exception e) {
                menuKey = GLFW.GLFW_KEY_F6;
            }
            
            // AntiAFK Load
            antiAfkEnabled = Boolean.parseBoolean(props.getProperty("antiafk.enabled", "false"));
            try {
                antiAfkMinutes = Integer.parseInt(props.getProperty("antiafk.minutes", "3"));
            } catch (Exception e) {
                antiAfkMinutes = 3;
            }
            antiAfkAction = props.getProperty("antiafk.action", "SHIFT");
            
            // BetterThirdPerson Load
            betterThirdPersonEnabled = Boolean.parseBoolean(props.getProperty("thirdperson.enabled", "false"));
            try {
                thirdPersonSmoothness = Float.parseFloat(props.getProperty("thirdperson.smoothness", "0.5"));
            } catch (Exception e) {
                thirdPersonSmoothness = 0.5f;
            }
            thirdPersonSpeedLag = Boolean.parseBoolean(props.getProperty("thirdperson.speed_lag", "true"));
            shoulderSurfingEnabled = Boolean.parseBoolean(props.getProperty("thirdperson.shoulder_surfing", "true"));
            try {
                shoulderSide = Float.parseFloat(props.getProperty("thirdperson.shoulder_side", "1.0"));
            } catch (Exception e) {
                shoulderSide = 1.0f;
            }
            try {
                shoulderSwapKey = Integer.parseInt(props.getProperty("thirdperson.shoulder_swap_key", String.valueOf(GLFW.GLFW_KEY_V)));
            } catch (Exception e) {
                shoulderSwapKey = GLFW.GLFW_KEY_V;
            }
            try {
                thirdPersonDistance = Float.parseFloat(props.getProperty("thirdperson.distance", "4.0"));
            } catch (Exception e) {
                thirdPersonDistance = 4.0f;
            }
            
            // AFK Cinematic Load
            afkCinematicsEnabled = Boolean.parseBoolean(props.getProperty("afk.cinematics_enabled", "true"));
            try {
                afkCinematicsSeconds = Integer.parseInt(props.getProperty("afk.cinematics_seconds", "120"));
            } catch (Exception e) {
                afkCinematicsSeconds = 120;
            }
            afkRaycastEnabled = Boolean.parseBoolean(props.getProperty("afk.raycast_enabled", "true"));
            afkCinematicBars = Boolean.parseBoolean(props.getProperty("afk.cinematic_bars", "true"));
            

            // Recent Modules Load
            String recentsStr = props.getProperty("recent_modules", "afk_cinematics,better_third_person,custom_viewmodel");
            // Clearing first means a repeated load replaces the list instead of appending to it.
            recentModules.clear();
            if (recentsStr != null && !recentsStr.isEmpty()) {
                // Entries are trimmed and deduplicated in file order: "a, b,,a" gives [a, b].
                // Unlike touchModule, load does not limit the length.
                String[] parts = recentsStr.split(",");
                for (String part : parts) {
                    if (!part.trim().isEmpty() && !recentModules.contains(part.trim())) {
                        recentModules.add(part.trim());
                    }
                }
            }
            // Restores the same three defaults that resetToDefaults uses whenever nothing usable
            // was read.
            if (recentModules.isEmpty()) {
                recentModules.add("afk_cinematics");
                recentModules.add("better_third_person");
                recentModules.add("custom_viewmodel");
            }
            
            // Cape Load
            customCapeFileName = props.getProperty("cape.custom_name", "");
            capeTrueColor = Boolean.parseBoolean(props.getProperty("cape.true_color", "true"));
            // save always writes the enum name, so the two short values checked below are read
            // here but never written by this class.
            String cape = props.getProperty("cape", "SANARA_V2_ANIMATED");
            
            if ("ANIMATED".equals(cape)) {
                CapeManager.setCurrentCapeDirect(CapeManager.CapeType.SANARA_ANIMATED);
            } else if ("STATIC".equals(cape)) {
                CapeManager.setCurrentCapeDirect(CapeManager.CapeType.SANARA_STATIC);
            } else {
                try {
                    // Other values must match an enum constant name exactly. An unknown name
                    // throws, the exception is ignored, and the current cape stays as it was.
                    CapeManager.setCurrentCapeDirect(CapeManager.CapeType.valueOf(cape));
                } catch (Exception ignored) {}
            }

            // The result stays null when the key is absent, which routes the choice to the boolean
            // keys below.
            String loadedActive = props.getProperty("aura.active");
            sakuraAuraEnabled = Boolean.parseBoolean(props.getProperty("aura.sakura_lop", "false"));
            voidGargoyleAuraEnabled = Boolean.parseBoolean(props.getProperty("aura.void_gargoyle", "false"));
            // An explicit aura.active wins over the boolean keys and is trimmed and upper-cased,
            // just as setActiveAura does.
            if (loadedActive != null && !loadedActive.trim().isEmpty()) {
                activeAura = loadedActive.trim().toUpperCase(Locale.ROOT);
            } else {
                // Without aura.active, sakura is checked before void, so a file with both booleans
                // true selects SAKURA_LOP.
                if (sakuraAuraEnabled) {
                    activeAura = "SAKURA_LOP";
                } else if (voidGargoyleAuraEnabled) {
                    activeAura = "VOID_GARGOYLE";
                } else {
                    activeAura = "NONE";
                }
            }
            // The booleans are re-derived from the chosen name, and lastActiveAura is set to
            // match. The state is therefore consistent, and the next syncAuraBooleans takes the
            // boolean-edit path.
            sakuraAuraEnabled = "SAKURA_LOP".equals(activeAura);
            voidGargoyleAuraEnabled = "VOID_GARGOYLE".equals(activeAura);
            lastActiveAura = activeAura;

            // boundedFloat clamps and also rejects non-finite text. A stored scale of 5.0 reads
            // back as 1.40, and "NaN" gives 0.80.
            sakuraAuraScale = boundedFloat(props, "aura.sakura_lop.scale", 0.80f, 0.30f, 1.40f);
            sakuraAuraSpeed = boundedFloat(props, "aura.sakura_lop.speed", 1.0f, 0.25f, 2.0f);
            sakuraAuraBob = boundedFloat(props, "aura.sakura_lop.bob", 1.0f, 0.0f, 3.0f);

            // Writes into the existing arrays. They are clones of the defaults, so the defaults
            // themselves are never changed.
            for (int i = 0; i < 3; i++) {
                sakuraAuraHeights[i] = boundedFloat(props, "aura.sakura_lop.height." + i, DEFAULT_SAKURA_HEIGHTS[i], 0.15f, 2.20f);
                sakuraAuraRadii[i] = boundedFloat(props, "aura.sakura_lop.radius." + i, DEFAULT_SAKURA_RADII[i], 0.40f, 1.50f);
            }

            try {
                // Integer setting clamped with Mth.clamp: "7" becomes 3 and "-1" becomes 0.
                // Non-integer text restores 2.
                sakuraAuraPetals = Mth.clamp(Integer.parseInt(props.getProperty("aura.sakura_lop.petals", "2")), 0, 3);
            } catch (NumberFormatException ignored) {
                sakuraAuraPetals = 2;
            }

            try {
                sakuraAuraGroundBloom = Mth.clamp(Integer.parseInt(props.getProperty("aura.sakura_lop.ground_bloom", "3")), 0, 3);
            } catch (NumberFormatException ignored) {
                sakuraAuraGroundBloom = 3;
            }

            // The gargoyle uses its own ranges: scale up to 1.50, and radii from 0.40 to 2.20.
            voidGargoyleScale = boundedFloat(props, "aura.void_gargoyle.scale", 0.85f, 0.30f, 1.50f);
            voidGargoyleSpeed = boundedFloat(props, "aura.void_gargoyle.speed", 1.0f, 0.25f, 2.0f);
            voidGargoyleBob = boundedFloat(props, "aura.void_gargoyle.bob", 1.0f, 0.0f, 3.0f);
            for (int i = 0; i < 3; i++) {
                voidGargoyleHeights[i] = boundedFloat(props, "aura.void_gargoyle.height." + i, DEFAULT_GARGOYLE_HEIGHTS[i], 0.15f, 2.20f);
                voidGargoyleRadii[i] = boundedFloat(props, "aura.void_gargoyle.radius." + i, DEFAULT_GARGOYLE_RADII[i], 0.40f, 2.20f);
            }
            try {
                voidGargoyleEmbers = Mth.clamp(Integer.parseInt(props.getProperty("aura.void_gargoyle.embers", "2")), 0, 3);
            } catch (NumberFormatException ignored) {
                voidGargoyleEmbers = 2;
            }
            try {
                voidGargoyleGroundSmoke = Mth.clamp(Integer.parseInt(props.getProperty("aura.void_gargoyle.ground_smoke", "2")), 0, 3);
            } catch (NumberFormatException ignored) {
                voidGargoyleGroundSmoke = 2;
            }
            try {
                // The jaw rate has the narrower range 0..2, so a stored 3 reads back as 2.
                voidGargoyleJawRate = Mth.clamp(Integer.parseInt(props.getProperty("aura.void_gargoyle.jaw_rate", "1")), 0, 2);
            } catch (NumberFormatException ignored) {
                voidGargoyleJawRate = 1;
            }
            
            // KeyFriend Load
            shoulderPetType = props.getProperty("pet.type", "OFF");
            shoulderPetSide = props.getProperty("pet.side", "RIGHT");
            inventoryCurseWithSword = Boolean.parseBoolean(props.getProperty("pet.inventory_curse_sword", "true"));
            dragonVariant = props.getProperty("pet.dragon_variant", "TOOTHLESS");
            // The mode is upper-cased before validation, so "ground" is accepted as GROUND, while
            // "FLY" becomes AUTO.
            petMode = props.getProperty("pet.mode", "AUTO").toUpperCase();
            if (!("AUTO".equals(petMode) || "SHOULDER".equals(petMode) || "GROUND".equals(petMode))) {
                petMode = "AUTO";
            }
            petGroundRoam = Boolean.parseBoolean(props.getProperty("pet.ground_roam", "true"));
            try {
                // Clamped to 5..30, so "60" gives 30 and "2" gives 5. Non-integer text restores
                // 12.
                petBoredSeconds = Mth.clamp(Integer.parseInt(props.getProperty("pet.bored_seconds", "12")), 5, 30);
            } catch (NumberFormatException ignored) {
                petBoredSeconds = 12;
            }
            petScale = boundedFloat(props, "pet.scale", 1.0f, 0.7f, 1.4f);
            petEatSeed = Boolean.parseBoolean(props.getProperty("pet.eat_seed", "true"));
            petDryShake = Boolean.parseBoolean(props.getProperty("pet.dry_shake", "true"));
            petSleepEnabled = Boolean.parseBoolean(props.getProperty("pet.sleep_enabled", "true"));

            // Octo Mood Load
            octoMoodMode = props.getProperty("pet.octo_mood_mode", "AUTO").toUpperCase();
            // Any mood other than the three listed, after upper-casing, falls back to AUTO.
            if (!("AUTO".equals(octoMoodMode) || "HAPPY".equals(octoMoodMode) || "ANGRY".equals(octoMoodMode))) {
                octoMoodMode = "AUTO";
            }
            octoReactiveAnim = Boolean.parseBoolean(props.getProperty("pet.octo_reactive_anim", "true"));

            // KeyFriend Cosmetics Load
            cosmeticWing = CosmeticCatalog.WingType.fromName(props.getProperty("cosmetic.wing", "OFF")).id;
            cosmeticHat = CosmeticCatalog.HatType.fromName(props.getProperty("cosmetic.hat", "OFF")).id;
            cosmeticNeck = CosmeticCatalog.NeckType.fromName(props.getProperty("cosmetic.neck", "OFF")).id;
            cosmeticHand = CosmeticCatalog.HandType.fromName(props.getProperty("cosmetic.hand", "OFF")).id;
            // This key has no cosmetic. prefix. save uses the same spelling, and the two must stay
            // identical for the setting to persist.
            cosmeticHandFirstPerson = Boolean.parseBoolean(props.getProperty("cosmeticHandFirstPerson", "true"));
            cosmeticWaist = CosmeticCatalog.WaistType.fromName(props.getProperty("cosmetic.waist", "OFF")).id;
            cosmeticWaistHideCape = Boolean.parseBoolean(props.getProperty("cosmetic.waist_hide_cape", "true"));
            cosmeticFoot = CosmeticCatalog.FootType.fromName(props.getProperty("cosmetic.foot", "OFF")).id;
            cosmeticTrailEffect = CosmeticCatalog.TrailEffectType.fromName(props.getProperty("cosmetic.trail_effect", "OFF")).id;

            // Per‑cosmetic adjustments (saved only when non-default)
            cosmeticAdjustments.clear();
            // A slot is restored if any of its three keys is present. Missing parts default to 0,
            // 0 and 1. The values go through setCosmeticAdjustment, so rounding and clamps also
            // apply to hand-edited files: a stored .s of 3 becomes 1.6.
            for (String slot : ADJUSTABLE_SLOTS) {
                String k = "cosmetic.adj." + slot.toLowerCase(Locale.ROOT);
                if (props.containsKey(k + ".y") || props.containsKey(k + ".z") || props.containsKey(k + ".s")) {
                    float y = Float.parseFloat(props.getProperty(k + ".y", "0"));
                    float z = Float.parseFloat(props.getProperty(k + ".z", "0"));
                    float s = Float.parseFloat(props.getProperty(k + ".s", "1"));
                    setCosmeticAdjustment(slot, y, z, s);
                }
            }

        } catch (Exception ignored) {}
    }

    /**
     * Writes every setting to the file, creating parent directories first. Opening the FileWriter
     * replaces the file's previous contents.
     */
    public static void save() {
        File configFile = getConfigFile();
        try {
            if (configFile.getParentFile() != null) {
                configFile.getParentFile().mkdirs();
            }
            try (FileWriter writer = new FileWriter(configFile)) {
                // Prevent `activeAura` and the boolean mirrors from drifting apart
                // before persisting (see syncAuraBooleans).
                syncAuraBooleans();
                Properties props = new Properties();
                // The cape is persisted by enum name, which load resolves again with valueOf.
                props.setProperty("cape", CapeManager.getCurrentCape().name());
                props.setProperty("cape.custom_name", customCapeFileName);
                props.setProperty("cape.true_color", String.valueOf(capeTrueColor));
                // The active name and both booleans are written together. On the next load
                // aura.active takes priority, and the booleans only matter when it is missing.
                props.setProperty("aura.active", activeAura);
                props.setProperty("aura.sakura_lop", String.valueOf(sakuraAuraEnabled));
                props.setProperty("aura.sakura_lop.scale", String.valueOf(sakuraAuraScale));
                props.setProperty("aura.sakura_lop.speed", String.valueOf(sakuraAuraSpeed));
                props.setProperty("aura.sakura_lop.bob", String.valueOf(sakuraAuraBob));
                // Indexes 0..2 here match the loops in load, so the key names must stay in step on
                // both sides.
                for (int i = 0; i < 3; i++) {
                    props.setProperty("aura.sakura_lop.height." + i, String.valueOf(sakuraAuraHeights[i]));
                    props.setProperty("aura.sakura_lop.radius." + i, String.valueOf(sakuraAuraRadii[i]));
                }
                props.setProperty("aura.sakura_lop.petals", String.valueOf(sakuraAuraPetals));
                props.setProperty("aura.sakura_lop.ground_bloom", String.valueOf(sakuraAuraGroundBloom));
                props.setProperty("aura.void_gargoyle", String.valueOf(voidGargoyleAuraEnabled));
                props.setProperty("aura.void_gargoyle.scale", String.valueOf(voidGargoyleScale));
                props.setProperty("aura.void_gargoyle.speed", String.valueOf(voidGargoyleSpeed));
                props.setProperty("aura.void_gargoyle.bob", String.valueOf(voidGargoyleBob));
                for (int i = 0; i < 3; i++) {
                    props.setProperty("aura.void_gargoyle.height." + i, String.valueOf(voidGargoyleHeights[i]));
                    props.setProperty("aura.void_gargoyle.radius." + i, String.valueOf(voidGargoyleRadii[i]));
                }
                props.setProperty("aura.void_gargoyle.embers", String.valueOf(voidGargoyleEmbers));
                props.setProperty("aura.void_gargoyle.ground_smoke", String.valueOf(voidGargoyleGroundSmoke));
                props.setProperty("aura.void_gargoyle.jaw_rate", String.valueOf(voidGargoyleJawRate));
                
                // KeyFriend Save
                props.setProperty("pet.type", shoulderPetType);
                props.setProperty("pet.side", shoulderPetSide);
                props.setProperty("pet.inventory_curse_sword", String.valueOf(inventoryCurseWithSword));
                props.setProperty("pet.dragon_variant", dragonVariant);
                props.setProperty("pet.mode", petMode);
                props.setProperty("pet.ground_roam", String.valueOf(petGroundRoam));
                props.setProperty("pet.bored_seconds", String.valueOf(petBoredSeconds));
                props.setProperty("pet.scale", String.valueOf(petScale));
                props.setProperty("pet.eat_seed", String.valueOf(petEatSeed));
                props.setProperty("pet.dry_shake", String.valueOf(petDryShake));
                props.setProperty("pet.sleep_enabled", String.valueOf(petSleepEnabled));

                props.setProperty("chat.infinite_history", String.valueOf(infiniteChat));
                props.setProperty("chat.peek_enabled", String.valueOf(chatPeekEnabled));
                props.setProperty("chat.peek_key", String.valueOf(chatPeekKey));
                props.setProperty("chat.compact_messages", String.valueOf(compactMessages));
                props.setProperty("chat.copy_click", String.valueOf(copyChatEnabled));
                props.setProperty("tooltip.scroll_enabled", String.valueOf(tooltipScrollEnabled));
                props.setProperty("tooltip.scale_enabled", String.valueOf(tooltipScaleEnabled));
                props.setProperty("tooltip.scale", String.valueOf(tooltipScale));
                props.setProperty("zoom.enabled", String.valueOf(zoomEnabled));
                props.setProperty("zoom.key", String.valueOf(zoomKey));
                props.setProperty("zoom.default_factor", String.valueOf(zoomDefaultFactor));
                props.setProperty("zoom.scroll_enabled", String.valueOf(zoomScrollEnabled));
                props.setProperty("zoom.step", String.valueOf(zoomStep));
                props.setProperty("zoom.speed", String.valueOf(zoomSpeed));
                props.setProperty("zoom.sensitivity_scale", String.valueOf(zoomSensitivityScale));
                props.setProperty("zoom.cinematic_camera", String.valueOf(zoomCinematicCamera));
                props.setProperty("zoom.cinematic_bars", String.valueOf(zoomCinematicBars));
                props.setProperty("zoom.cinematic_always", String.valueOf(cinematicBarsAlways));
                props.setProperty("zoom.cinematic_bar_size", String.valueOf(cinematicBarSize));



                props.setProperty("visuals.self_scale_enabled", String.valueOf(selfScaleEnabled));
                props.setProperty("visuals.self_scale_x", String.valueOf(selfScaleX));
                props.setProperty("visuals.self_scale_y", String.valueOf(selfScaleY));
                props.setProperty("visuals.self_scale_z", String.valueOf(selfScaleZ));
                props.setProperty("visuals.self_scale_camera", String.valueOf(selfScaleCamera));

                props.setProperty("visuals.others_scale_enabled", String.valueOf(othersScaleEnabled));
                props.setProperty("visuals.others_scale_x", String.valueOf(othersScaleX));
                props.setProperty("visuals.others_scale_y", String.valueOf(othersScaleY));
                props.setProperty("visuals.others_scale_z", String.valueOf(othersScaleZ));

                props.setProperty("visuals.viewmodel_enabled", String.valueOf(viewmodelEnabled));
                props.setProperty("visuals.item_size", String.valueOf(itemSize));
                props.setProperty("visuals.item_scale_swing", String.valueOf(itemScaleSwing));
                props.setProperty("visuals.item_pos_x", String.valueOf(itemPosX));
                props.setProperty("visuals.item_pos_y", String.valueOf(itemPosY));
                props.setProperty("visuals.item_pos_z", String.valueOf(itemPosZ));
                props.setProperty("visuals.item_yaw", String.valueOf(itemYaw));
                props.setProperty("visuals.item_pitch", String.valueOf(itemPitch));
                props.setProperty("visuals.item_roll", String.valueOf(itemRoll));
                props.setProperty("visuals.swing_speed", String.valueOf(swingSpeed));
                props.setProperty("visuals.dont_skip_animation", String.valueOf(dontSkipAnimation));

                props.setProperty("menu.key", String.valueOf(menuKey));

                props.setProperty("antiafk.enabled", String.valueOf(antiAfkEnabled));
                props.setProperty("antiafk.minutes", String.valueOf(antiAfkMinutes));
                props.setProperty("antiafk.action", antiAfkAction);

                props.setProperty("thirdperson.enabled", String.valueOf(betterThirdPersonEnabled));
                props.setProperty("thirdperson.smoothness", String.valueOf(thirdPersonSmoothness));
                props.setProperty("thirdperson.speed_lag", String.valueOf(thirdPersonSpeedLag));
                props.setProperty("thirdperson.shoulder_surfing", String.valueOf(shoulderSurfingEnabled));
                props.setProperty("thirdperson.shoulder_side", String.valueOf(shoulderSide));
                props.setProperty("thirdperson.shoulder_swap_key", String.valueOf(shoulderSwapKey));
                props.setProperty("thirdperson.distance", String.valueOf(thirdPersonDistance));

                props.setProperty("afk.cinematics_enabled", String.valueOf(afkCinematicsEnabled));
                props.setProperty("afk.cinematics_seconds", String.valueOf(afkCinematicsSeconds));
                props.setProperty("afk.raycast_enabled", String.valueOf(afkRaycastEnabled));
                props.setProperty("afk.cinematic_bars", String.valueOf(afkCinematicBars));
                props.setProperty("language", language);
                props.setProperty("has_selected_language", String.valueOf(hasSelectedLanguage));
                props.setProperty("ui.theme", uiTheme);
                props.setProperty("ui.font", uiFont);
                props.setProperty("ui.fullscreen", String.valueOf(uiFullscreen));
                props.setProperty("ui.backdrop_tint", String.valueOf(uiBackdropTint));
                props.setProperty("ui.show_mascot", String.valueOf(uiShowMascot));
                props.setProperty("ui.mascot_x", String.valueOf(uiMascotX));
                props.setProperty("ui.mascot_y", String.valueOf(uiMascotY));
                props.setProperty("update.checker_enabled", String.valueOf(updateCheckerEnabled));

                // The list is joined in its current order, most recently touched first, and load
                // reads it back in that order.
                props.setProperty("recent_modules", String.join(",", recentModules));

                // Octo Mood Save
                props.setProperty("pet.octo_mood_mode", octoMoodMode);
                props.setProperty("pet.octo_reactive_anim", String.valueOf(octoReactiveAnim));

                // KeyFriend Cosmetics Save
                props.setProperty("cosmetic.wing", cosmeticWing);
                props.setProperty("cosmetic.hat", cosmeticHat);
                props.setProperty("cosmetic.neck", cosmeticNeck);
                props.setProperty("cosmetic.hand", cosmeticHand);
                props.setProperty("cosmeticHandFirstPerson", String.valueOf(cosmeticHandFirstPerson));
                props.setProperty("cosmetic.waist", cosmeticWaist);
                props.setProperty("cosmetic.waist_hide_cape", String.valueOf(cosmeticWaistHideCape));
                props.setProperty("cosmetic.foot", cosmeticFoot);
                props.setProperty("cosmetic.trail_effect", cosmeticTrailEffect);
                for (String slot : ADJUSTABLE_SLOTS) {
                    String k = "cosmetic.adj." + slot.toLowerCase(Locale.ROOT);
                    float[] v = cosmeticAdjustments.get(slot);
                    // Only adjustments that differ from {0, 0, 1} are written. An identity entry
                    // is dropped, and after the next load that slot has no map entry, which the
                    // getters treat the same way.
                    if (v != null && (v[0] != 0.0f || v[1] != 0.0f || v[2] != 1.0f)) {
                        props.setProperty(k + ".y", String.valueOf(v[0]));
                        props.setProperty(k + ".z", String.valueOf(v[1]));
                        props.setProperty(k + ".s", String.valueOf(v[2]));
                    }
                }

                // The string argument becomes a comment line at the top of the file.
                props.store(writer, "Kiem Addons Settings");
            }
        } catch (Exception ignored) {}
    }

    /**
     * Parses one float and clamps it to [min, max]. A missing key parses the fallback's own text.
     * "NaN" and "Infinity" parse but are not finite, so they return the fallback. Text that is not
     * a number also returns the fallback.
     */
    private static float boundedFloat(Properties props, String key, float fallback, float min, float max) {
        try {
            float value = Float.parseFloat(props.getProperty(key, String.valueOf(fallback)));
            return Float.isFinite(value) ? Mth.clamp(value, min, max) : fallback;
        } catch (NumberFormatException ignored) {
            return fallback;
        }
    }

    /**
     * Restores defaults and saves. It leaves language, hasSelectedLanguage, every ui.* setting,
     * customCapeFileName and capeTrueColor unchanged.
     */
    public static void resetToDefaults() {
        infiniteChat = true;
        chatPeekEnabled = true;
        chatPeekKey = GLFW.GLFW_KEY_Z;
        compactMessages = true;
        copyChatEnabled = true;
        tooltipScrollEnabled = true;
        tooltipScaleEnabled = true;
        tooltipScale = 1.0f;

        zoomEnabled = true;
        zoomKey = GLFW.GLFW_KEY_C;
        zoomDefaultFactor = 4.0;
        zoomScrollEnabled = true;
        zoomStep = 0.50;
        zoomSpeed = 16.0;
        zoomSensitivityScale = false;
        zoomCinematicCamera = true;
        zoomCinematicBars = false;
        cinematicBarsAlways = false;
        cinematicBarSize = 0.12f;


        selfScaleEnabled = false;
        selfScaleX = 0.5f;
        selfScaleY = 0.5f;
        selfScaleZ = 0.5f;
        selfScaleCamera = true;

        othersScaleEnabled = false;
        othersScaleX = 0.5f;
        othersScaleY = 0.5f;
        othersScaleZ = 0.5f;

        viewmodelEnabled = false;
        itemSize = 0.0f;
        itemScaleSwing = true;
        itemPosX = 0.0f;
        itemPosY = 0.0f;
        itemPosZ = 0.0f;
        itemYaw = 0.0f;
        itemPitch = 0.0f;
        itemRoll = 0.0f;
        swingSpeed = 0.0f;
        dontSkipAnimation = false;

        menuKey = GLFW.GLFW_KEY_F6;

        antiAfkEnabled = false;
        antiAfkMinutes = 3;
        antiAfkAction = "SHIFT";

        betterThirdPersonEnabled = false;
        thirdPersonSmoothness = 0.5f;
        thirdPersonSpeedLag = true;
        shoulderSurfingEnabled = true;
        shoulderSide = 1.0f;
        shoulderSwapKey = GLFW.GLFW_KEY_V;
        thirdPersonDistance = 4.0f;
        
        afkCinematicsEnabled = true;
        afkCinematicsSeconds = 120;
        afkRaycastEnabled = true;
        afkCinematicBars = true;

        CapeManager.setCurrentCape(CapeManager.CapeType.SANARA_V2_ANIMATED);
        // The name, both booleans and lastActiveAura are all set to NONE. The sync inside save
        // then sees no replacement and no boolean edit, and changes nothing.
        activeAura = "NONE";
        sakuraAuraEnabled = false;
        voidGargoyleAuraEnabled = false;
        lastActiveAura = "NONE";
        resetSakuraAuraSettings();
        resetVoidGargoyleSettings();
        
        // KeyFriend Reset
        shoulderPetType = "OFF";
        shoulderPetSide = "RIGHT";
        dragonVariant = "TOOTHLESS";
        inventoryCurseWithSword = true;
        octoMoodMode = "AUTO";
        octoReactiveAnim = true;
        resetPetSettings();
        // Clearing the map returns every slot to offsets 0 and scale 1, and save will write no
        // adjustment keys.
        cosmeticAdjustments.clear();
        
        cosmeticWing = "OFF";
        cosmeticHat = "OFF";
        cosmeticNeck = "OFF";
        cosmeticHand = "OFF";
        cosmeticHandFirstPerson = true;
        cosmeticWaist = "OFF";
        cosmeticWaistHideCape = true;
        cosmeticFoot = "OFF";
        cosmeticTrailEffect = "OFF";
        updateCheckerEnabled = true;


        // The recent list is reset to the same three defaults that load uses when it finds
        // nothing.
        recentModules.clear();
        recentModules.add("afk_cinematics");
        recentModules.add("better_third_person");
        recentModules.add("custom_viewmodel");

        // The defaults are persisted immediately.
        save();
    }
    
    /**
     * For InputConstants.UNKNOWN's value it returns the fixed label. Otherwise it asks the
     * keyboard type for the key's display name. If that throws, it falls back to "Key " plus the
     * code, for example "Key 295".
     */
    public static String getKeyName(int keyCode) {
        if (keyCode == InputConstants.UNKNOWN.getValue()) return "Yok";
        try {
            return KiemCompat.keyboardType().getOrCreate(keyCode).getDisplayName().getString();
        } catch (Exception e) {
            return "Key " + keyCode;
        }
    }
}
