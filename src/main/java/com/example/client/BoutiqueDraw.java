/*
 * Draws a themed in-game UI: text in a font picked from config, plus glass-like panels, cards,
 * pills, circle slots, a backdrop glow and drifting petals. theme() and fontChoice() turn config
 * strings into enum constants on every call, so a config change shows up on the next draw. Each
 * shape draw calls getTextures(), which builds a theme's textures on first use. It rasterizes
 * signed-distance shapes into NativeImages, registers them with the texture manager and caches
 * their identifiers per theme. Panels, cards and pills are drawn by stretching small textures in
 * slices, so the texture geometry constants and the slicing UVs must stay in step.
 */
package com.example.client;

import com.mojang.blaze3d.platform.NativeImage;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.renderer.texture.DynamicTexture;
import net.minecraft.client.renderer.texture.TextureManager;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.FontDescription;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.network.chat.Style;
import net.minecraft.resources.Identifier;

/**
 * Holds only static state and static methods; the private constructor means it is never
 * instantiated.
 */
public final class BoutiqueDraw {

    /**
     * Each constant supplies 42 packed ARGB ints after its id, display name and light flag. They
     * are read in exactly the constructor's parameter order, and the trailing line comments label
     * the groups. isLight turns off text shadows in shouldDrawShadow. The other colors feed
     * texture generation in buildThemeTextures or the backdrop gradient.
     */
    public enum Theme {
        PASTEL_CREAM(
                "pastel_cream", "Pastel Cream", true,
                -923933462, -656156704,                              // backdrop
                1895086284, -1652522,                                // glow, petals
                -218368006, -168563471, 2061551574, 1442840575,      // panel
                -185077771, -118298898, 1725875668, 1157627903,      // card
                -333071, -531219, -1663560, 1728053247,              // card_active
                -200458, -793876, -1329462, 1442840575,              // card_hover
                -1055508, -3296060, 587202559,                       // pill_bar
                -989972, -3625280, 587202559,                        // pill_dark
                -533272, -1729608, 1157627903,                       // pill_hover
                -736040, -2060882, 1442840575,                       // pill_active
                -660495, -2506544, -534298, -2322771,                // circle
                -14477021, -9741976, -7110256,                       // text
                -3646072, -14477021, -14119338
        ),
        WARM_IVORY(
                "warm_ivory", "Warm Ivory", true,
                -923999014, -656222262,
                1894825116, -1519426,
                -218301965, -168431643, 2061553083, 1442840575,
                -185077272, -118363940, 1725877176, 1157627903,
                -331546, -661800, -2123660, 1728053247,
                -199444, -792614, -1657448, 1442840575,
                -989220, -3294810, 587202559,
                -857376, -3755619, 587202559,
                -531758, -1925768, 1157627903,
                -735054, -2455458, 1442840575,
                -660254, -2768466, -599610, -2520222,
                -14082021, -9281193, -6583938,
                -4036286, -14082021, -13857961
        ),
        MATCHA_CREAM(
                "matcha_cream", "Matcha Cream", true,
                -924783388, -657136936,
                1889458355, -3744055,
                -218760458, -169085971, 2059524296, 1442840575,
                -185797138, -119279641, 1723782853, 1157627903,
                -1772311, -2495008, -9193075, 1728053247,
                -1312786, -2035483, -6499921, 1442840575,
                -1773593, -5059399, 587202559,
                -1576470, -5454157, 587202559,
                -2822436, -8864367, 1157627903,
                -4397366, -10244738, 1442840575,
                -1379348, -4468030, -3413034, -9718907,
                -14997216, -11113634, -8416121,
                -13728430, -14997216, -14452152
        ),
        SAKURA_INK(
                "sakura_ink", "Sakura & Ink", false,
                -703066081, -433973718,
                1458877124, -538923,
                -802940371, -602336991, 1860612260, 620756991,
                -1205001928, -937421271, 1440721054, 452984831,
                -700307651, -500360660, -870202, 956290786,
                -868669113, -668394188, -1427062841, 788529151,
                -937618138, 1558227101, 385875967,
                -1439554242, 1356440474, 419430399,
                -867945900, -1712275768, 654311423,
                -867634, -8987, 1157627903,
                -1339482573, 1793108126, -800708544, -870202,
                -528654, -3820608, -7636342,
                -739642, -14608600, -8462168
        ),
        OBSIDIAN_GOLD(
                "obsidian_gold", "Obsidian & Gold", false,
                -669969896, -401073630,
                1357300346, -863086,
                -736683742, -552529126, 1860353657, 587202559,
                -1105255890, -870901469, 1439805037, 419430399,
                -634443748, -467526379, -864376, 956295091,
                -836228038, -635559636, -1427584632, 687865855,
                -904719075, 1557442926, 352321535,
                -1373493709, 1355786600, 385875967,
                -835701434, -1712664426, 620756991,
                -864376, -6738, 1157627903,
                -1273225430, 1792323950, -768201443, -864376,
                -593174, -4014670, -7699077,
                -996994, -14738926, -8462168
        ),
        MIDNIGHT_CYAN(
                "midnight_cyan", "Midnight Cyan", false,
                -670231262, -401465808,
                1350227174, -5903110,
                -770564818, -569502172, 1853543654, 587202559,
                -1139268036, -871227856, 1433125590, 419430399,
                -669633722, -468703690, -6559499, 952628735,
                -870370996, -669571781, -1432886544, 687865855,
                -904980184, 1550829016, 352321535,
                -1374082752, 1349107152, 385875967,
                -836552876, -1718230286, 620756991,
                -6559499, -3607043, 1157627903,
                -1273683402, 1785710040, -770033331, -6559499,
                -1181702, -5191212, -8809309,
                -7609614, -15852248, -8462168
        ),
        MONOCHROME_DARK(
                "monochrome_dark", "Obsidian Mono", false,
                -670430707, -401468906,
                956301311, -2829094,
                -737079019, -536081392, 1862270975, 587202559,
                -1105717219, -871230954, 1224736767, 385875967,
                -635034068, -467854045, -657929, 956301311,
                -836689624, -635955170, -1426063361, 687865855,
                -904916972, 1426063359, 352321535,
                -1374021088, 1224736767, 385875967,
                -836229072, -1711276033, 620756991,
                -723722, -1, 1157627903,
                -1273620965, 1795162111, -769120208, -723722,
                -723722, -4671296, -8750460,
                -1776406, -15724524, -7608140
        );

        /**
         * Key matched by fromId against the config string; buildThemeTextures also uses it as the
         * texture path prefix.
         */
        public final String id;
        public final String displayName;
        public final boolean isLight;

        public final int backdropTop, backdropBottom;
        public final int glowColor, petalColor;

        public final int panelTop, panelBottom, panelBorder, panelHighlight;
        public final int cardTop, cardBottom, cardBorder, cardHighlight;
        public final int cardActiveTop, cardActiveBottom, cardActiveBorder, cardActiveHighlight;
        public final int cardHoverTop, cardHoverBottom, cardHoverBorder, cardHoverHighlight;
        public final int pillBarFill, pillBarBorder, pillBarHighlight;
        public final int pillDarkFill, pillDarkBorder, pillDarkHighlight;
        public final int pillHoverFill, pillHoverBorder, pillHoverHighlight;
        public final int pillActiveFill, pillActiveBorder, pillActiveHighlight;
        public final int circleFill, circleBorder, circleActiveFill, circleActiveBorder;

        public final int textPrimary, textMuted, textDim, textAccent, textOnActivePill, textPositive;

        /**
         * Only copies arguments into fields, so reordering a parameter silently reassigns that
         * value in every constant above.
         */
        Theme(String id, String displayName, boolean isLight,
              int backdropTop, int backdropBottom, int glowColor, int petalColor,
              int panelTop, int panelBottom, int panelBorder, int panelHighlight,
              int cardTop, int cardBottom, int cardBorder, int cardHighlight,
              int cardActiveTop, int cardActiveBottom, int cardActiveBorder, int cardActiveHighlight,
              int cardHoverTop, int cardHoverBottom, int cardHoverBorder, int cardHoverHighlight,
              int pillBarFill, int pillBarBorder, int pillBarHighlight,
              int pillDarkFill, int pillDarkBorder, int pillDarkHighlight,
              int pillHoverFill, int pillHoverBorder, int pillHoverHighlight,
              int pillActiveFill, int pillActiveBorder, int pillActiveHighlight,
              int circleFill, int circleBorder, int circleActiveFill, int circleActiveBorder,
              int textPrimary, int textMuted, int textDim, int textAccent, int textOnActivePill, int textPositive) {
            this.id = id; this.displayName = displayName; this.isLight = isLight;
            this.backdropTop = backdropTop; this.backdropBottom = backdropBottom;
            this.glowColor = glowColor; this.petalColor = petalColor;
            this.panelTop = panelTop; this.panelBottom = panelBottom; this.panelBorder = panelBorder; this.panelHighlight = panelHighlight;
            this.cardTop = cardTop; this.cardBottom = cardBottom; this.cardBorder = cardBorder; this.cardHighlight = cardHighlight;
            this.cardActiveTop = cardActiveTop; this.cardActiveBottom = cardActiveBottom; this.cardActiveBorder = cardActiveBorder; this.cardActiveHighlight = cardActiveHighlight;
            this.cardHoverTop = cardHoverTop; this.cardHoverBottom = cardHoverBottom; this.cardHoverBorder = cardHoverBorder; this.cardHoverHighlight = cardHoverHighlight;
            this.pillBarFill = pillBarFill; this.pillBarBorder = pillBarBorder; this.pillBarHighlight = pillBarHighlight;
            this.pillDarkFill = pillDarkFill; this.pillDarkBorder = pillDarkBorder; this.pillDarkHighlight = pillDarkHighlight;
            this.pillHoverFill = pillHoverFill; this.pillHoverBorder = pillHoverBorder; this.pillHoverHighlight = pillHoverHighlight;
            this.pillActiveFill = pillActiveFill; this.pillActiveBorder = pillActiveBorder; this.pillActiveHighlight = pillActiveHighlight;
            this.circleFill = circleFill; this.circleBorder = circleBorder; this.circleActiveFill = circleActiveFill; this.circleActiveBorder = circleActiveBorder;
            this.textPrimary = textPrimary; this.textMuted = textMuted; this.textDim = textDim;
            this.textAccent = textAccent; this.textOnActivePill = textOnActivePill; this.textPositive = textPositive;
        }

        /**
         * The match ignores case, so "Sakura_Ink" selects SAKURA_INK. An unknown id falls back to
         * PASTEL_CREAM, and so does null, because equalsIgnoreCase(null) is false.
         */
        public static Theme fromId(String id) {
            for (Theme t : values()) if (t.id.equalsIgnoreCase(id)) return t;
            return PASTEL_CREAM;
        }
    }

    /**
     * A null fontId marks the built-in font; styled() then returns plain literals without any font
     * style.
     */
    public enum FontChoice {
        POPPINS("poppins", "Poppins (Boutique)", Identifier.fromNamespaceAndPath("modid", "poppins")),
        INTER("inter", "Inter (Clean UI)", Identifier.fromNamespaceAndPath("modid", "inter")),
        JAKARTA("jakarta", "Plus Jakarta Sans", Identifier.fromNamespaceAndPath("modid", "jakarta")),
        CLASSIC("classic", "Minecraft Classic", null);

        public final String id;
        public final String displayName;
        public final Identifier fontId;

        FontChoice(String id, String displayName, Identifier fontId) {
            this.id = id; this.displayName = displayName; this.fontId = fontId;
        }

        /**
         * The match ignores case; an unknown or null id gives CLASSIC, the choice that keeps the
         * default font.
         */
        public static FontChoice fromId(String id) {
            for (FontChoice f : values()) if (f.id.equalsIgnoreCase(id)) return f;
            return CLASSIC;
        }
    }

    /**
     * Identifiers of one theme's generated textures; the fields are filled only by
     * buildThemeTextures and then only read by the draw methods.
     */
    private static final class ThemeTextures {
        Identifier panelGlass;
        Identifier cardGlass, cardHover, cardActive;
        Identifier pillDark, pillHover, pillActive;
        Identifier pillBar, circleSlot, circleActive;
        Identifier radialGlow;
        Identifier petal;
    }
    /**
     * Maps a theme to its texture set. Entries are added on first use and never removed, so each
     * theme's textures are built and registered once for the life of the process.
     */
    private static final Map<Theme, ThemeTextures> TEXTURE_CACHE = new HashMap<>();

    /** Panel SDF texture size (corner radius resolution). */
    private static final int PANEL_TEX_SIZE = 64;
    /**
     * Size in texture pixels of each corner region in the nine-slice split. It must be at least
     * the largest corner radius passed to createRoundedPanelTex (14) plus the 1px inset, or curved
     * border pixels would fall into the stretched edges.
     */
    private static final int PANEL_CORNER_PX = 20;

    /**
     * The pill texture's half-height (16) is exactly the width of each square end region that
     * drawPillNineSlice leaves unstretched.
     */
    private static final int PILL_TEX_W = 64;
    private static final int PILL_TEX_H = 32;

    /**
     * Four parallel per-petal arrays. drawDriftingPetals indexes all of them by PETAL_X.length, so
     * they must keep the same length.
     */
    private static final float[] PETAL_X = new float[18];
    private static final float[] PETAL_Y = new float[18];
    private static final float[] PETAL_SPEED = new float[18];
    private static final float[] PETAL_SIZE = new float[18];
    /**
     * Set once the petal arrays are filled; the seeding is deterministic, so positions do not
     * depend on when it happens.
     */
    private static boolean petalsSeeded = false;

    private BoutiqueDraw() { }

    public static Theme theme() { return Theme.fromId(KiemConfig.uiTheme); }
    public static FontChoice fontChoice() { return FontChoice.fromId(KiemConfig.uiFont); }

    /**
     * Builds a component whose Latin text uses the chosen font while other characters keep the
     * default style. Null and empty input return an empty component, and CLASSIC returns an
     * unstyled literal.
     */
    public static Component styled(String text) {
        if (text == null || text.isEmpty()) return Component.empty();

        FontChoice fc = fontChoice();
        if (fc.fontId == null) {
            return Component.literal(text);
        }

        // The Resource description wraps the chosen font's identifier; the same style object is
        // reused for every non-symbol segment below.
        Style customStyle = Style.EMPTY.withFont(new FontDescription.Resource(fc.fontId));

        // Simple symbol check: if there are no characters above U+024F, the whole string
        // can use the custom font without being segmented
        boolean hasSymbol = false;
        // Tests UTF-16 code units. Both halves of a surrogate pair are above 0x024F, so a
        // supplementary character is never split across segments.
        for (int i = 0; i < text.length(); i++) {
            if (text.charAt(i) > 0x024F) {
                hasSymbol = true;
                break;
            }
        }

        if (!hasSymbol) {
            return Component.literal(text).setStyle(customStyle);
        }

        // String has symbols. We must segment it; symbol runs keep the default font.
        MutableComponent root = Component.empty();
        int start = 0;
        // Index 0 exists here because null and empty text returned at the top of the method.
        boolean runIsSymbol = text.charAt(0) > 0x024F;

        // Each boundary between symbol and non-symbol runs flushes the pending segment. For
        // "ab★c": i=2 flushes "ab" with the custom style, i=3 flushes "★" with Style.EMPTY, and
        // i=4 (the end) flushes "c" with the custom style.
        for (int i = 1; i <= text.length(); i++) {
            // Past the end there is no character, so the end position itself forces the final
            // flush in the next condition.
            boolean curIsSymbol = (i < text.length()) ? (text.charAt(i) > 0x024F) : !runIsSymbol;
            if (i == text.length() || curIsSymbol != runIsSymbol) {
                String seg = text.substring(start, i);
                root.append(Component.literal(seg).setStyle(runIsSymbol ? Style.EMPTY : customStyle));
                start = i;
                runIsSymbol = curIsSymbol;
            }
        }
        return root;
    }

    /**
     * Light themes never draw shadows. In dark themes the RGB is weighted 299/587/114 per mille
     * and alpha is ignored: white gives 255 and gets a shadow, 0x808080 gives exactly 128 and
     * still gets one, 0x7F7F7F gives 127 and does not.
     */
    private static boolean shouldDrawShadow(int color) {
        if (theme().isLight) return false;

        // For dark themes: only bright text gets a shadow
        int r = (color >> 16) & 0xFF;
        int g = (color >> 8) & 0xFF;
        int b = color & 0xFF;
        int brightness = (r * 299 + g * 587 + b * 114) / 1000;
        return brightness >= 0x80;
    }

    /**
     * Renders the same styled component that textWidth measures, so widths used for layout match
     * what is drawn.
     */
    public static void drawText(GuiGraphicsExtractor g, Font font, String text, int x, int y, int color) {
        g.text(font, styled(text), x, y, color, shouldDrawShadow(color));
    }

    /**
     * Integer halving shifts odd widths left: a 41px string at x=100 starts at 80.
     */
    public static void drawCenteredText(GuiGraphicsExtractor g, Font font, String text, int x, int y, int color) {
        int w = textWidth(font, text);
        g.text(font, styled(text), x - w / 2, y, color, shouldDrawShadow(color));
    }

    /**
     * Measures the segmented, font-styled component rather than the raw string, because the custom
     * font's glyph widths can differ from the default's.
     */
    public static int textWidth(Font font, String text) {
        return font.width(styled(text));
    }

    /**
     * Returns "" for null or empty text or a width of 4 or less, and the text unchanged if it
     * already fits. Otherwise it keeps the longest prefix whose width plus the ".." width fits,
     * then appends "..". Each step re-measures the whole prefix, so cost grows with the square of
     * the length.
     */
    public static String fitText(Font font, String text, int maxWidth) {
        if (text == null || text.isEmpty() || maxWidth <= 4) return "";
        if (textWidth(font, text) <= maxWidth) return text;
        int ellW = textWidth(font, "..");
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < text.length(); i++) {
            String next = sb.toString() + text.charAt(i);
            if (textWidth(font, next) + ellW > maxWidth) break;
            sb.append(text.charAt(i));
        }
        return sb.toString() + "..";
    }

    /**
     * Resolves the current theme on each call, so a theme switch picks up (or first builds) that
     * theme's cached set on the next draw.
     */
    private static ThemeTextures getTextures() {
        Theme t = theme();
        return TEXTURE_CACHE.computeIfAbsent(t, BoutiqueDraw::buildThemeTextures);
    }

    /**
     * Keys are prefixed with the theme id, so every theme registers under its own identifiers,
     * e.g. "modid:boutique_ui/pastel_cream/panel_glass". Panels use a 14px texture corner radius
     * and cards 12px; both sit inside the 20px corner region that drawNineSlice keeps unstretched.
     */
    private static ThemeTextures buildThemeTextures(Theme t) {
        ThemeTextures tt = new ThemeTextures();
        String p = t.id + "/";
        tt.panelGlass    = createRoundedPanelTex(p + "panel_glass",    t.panelTop, t.panelBottom, t.panelBorder, t.panelHighlight, 14);
        tt.cardGlass     = createRoundedPanelTex(p + "card_glass",     t.cardTop, t.cardBottom, t.cardBorder, t.cardHighlight, 12);
        tt.cardHover     = createRoundedPanelTex(p + "card_hover",     t.cardHoverTop, t.cardHoverBottom, t.cardHoverBorder, t.cardHoverHighlight, 12);
        tt.cardActive    = createRoundedPanelTex(p + "card_active",    t.cardActiveTop, t.cardActiveBottom, t.cardActiveBorder, t.cardActiveHighlight, 12);
        tt.pillBar       = createPillTex(p + "pill_bar",     t.pillBarFill, t.pillBarBorder, t.pillBarHighlight);
        tt.pillDark      = createPillTex(p + "pill_dark",    t.pillDarkFill, t.pillDarkBorder, t.pillDarkHighlight);
        tt.pillHover     = createPillTex(p + "pill_hover",   t.pillHoverFill, t.pillHoverBorder, t.pillHoverHighlight);
        tt.pillActive    = createPillTex(p + "pill_active",  t.pillActiveFill, t.pillActiveBorder, t.pillActiveHighlight);
        tt.circleSlot    = createCircleTex(p + "circle_slot",  t.circleFill, t.circleBorder, 0x18FFFFFF);
        tt.circleActive  = createCircleTex(p + "circle_active", t.circleActiveFill, t.circleActiveBorder, 0x38FFFFFF);
        tt.radialGlow    = createRadialGlowTex(p + "radial_glow", t.glowColor);
        tt.petal         = createPetalTex(p + "petal", t.petalColor);
        return tt;
    }

    /**
     * With backdrop tint on, it draws a vertical gradient, then a square glow, then petals, in
     * that order so each layer composites over the last. At 854x480 the glow is 360px square at
     * (434, 60), centred at about 72% of the width. With tint off it draws only a flat translucent
     * fill.
     */
    public static void drawBackdrop(GuiGraphicsExtractor g, int width, int height, long timeMs) {
        if (KiemConfig.uiBackdropTint) {
            Theme t = theme();
            ThemeTextures tt = getTextures();
            g.fillGradient(0, 0, width, height, t.backdropTop, t.backdropBottom);
            int glowSize = Math.min(width, height) * 3 / 4;
            int gx = (int) (width * 0.72f) - glowSize / 2;
            int gy = height / 2 - glowSize / 2;
            g.blit(tt.radialGlow, gx, gy, gx + glowSize, gy + glowSize, 0f, 1f, 0f, 1f);
            drawDriftingPetals(g, tt.petal, width, height, timeMs);
        } else {
            g.fill(0, 0, width, height, 0x38000000);
        }
    }

    /**
     * Draws the theme's glow texture stretched to a square of side 2 * radius centred on (cx, cy).
     */
    public static void drawRadialGlow(GuiGraphicsExtractor g, int cx, int cy, int radius) {
        ThemeTextures tt = getTextures();
        g.blit(tt.radialGlow, cx - radius, cy - radius, cx + radius, cy + radius, 0f, 1f, 0f, 1f);
    }

    public static void drawGlassPanel(GuiGraphicsExtractor g, int x, int y, int w, int h) {
        // Screen corners are capped at 10px.
        drawNineSlice(g, getTextures().panelGlass, x, y, w, h, 10);
    }

    /**
     * Active wins over hover, which wins over the idle card texture; the screen corner size is
     * 9px.
     */
    public static void drawGlassCard(GuiGraphicsExtractor g, int x, int y, int w, int h,
                                     boolean active, boolean hover) {
        ThemeTextures tt = getTextures();
        Identifier tex = active ? tt.cardActive : (hover ? tt.cardHover : tt.cardGlass);
        drawNineSlice(g, tex, x, y, w, h, 9);
    }

    public static void drawPillBar(GuiGraphicsExtractor g, int x, int y, int w, int h) {
        drawPillNineSlice(g, getTextures().pillBar, x, y, w, h);
    }

    /**
     * Same precedence as cards: active, then hover, then the dark idle pill.
     */
    public static void drawPill(GuiGraphicsExtractor g, int x, int y, int w, int h,
                                boolean active, boolean hover) {
        ThemeTextures tt = getTextures();
        Identifier tex = active ? tt.pillActive : (hover ? tt.pillHover : tt.pillDark);
        drawPillNineSlice(g, tex, x, y, w, h);
    }

    /**
     * Hover and active share one texture; the texture is drawn stretched to a size-by-size square
     * without slicing.
     */
    public static void drawCircleSlot(GuiGraphicsExtractor g, int x, int y, int size,
                                      boolean active, boolean hover) {
        ThemeTextures tt = getTextures();
        Identifier tex = (active || hover) ? tt.circleActive : tt.circleSlot;
        g.blit(tex, x, y, x + size, y + size, 0f, 1f, 0f, 1f);
    }

    /**
     * Positions are fractions of the screen size, so petals keep their relative layout when the
     * window is resized. Seeding gives petal 0 x=0.19, y=0.07, speed 0.012, size 5 and petal 1
     * x=0.92, y=0.48, speed 0.016, size 7.
     */
    private static void drawDriftingPetals(GuiGraphicsExtractor g, Identifier petalTex,
                                            int width, int height, long timeMs) {
        if (!petalsSeeded) {
            petalsSeeded = true;
            for (int i = 0; i < PETAL_X.length; i++) {
                PETAL_X[i] = ((i * 73 + 19) % 100) / 100f;
                PETAL_Y[i] = ((i * 41 + 7) % 100) / 100f;
                PETAL_SPEED[i] = 0.012f + (i % 5) * 0.004f;
                PETAL_SIZE[i] = 5f + (i % 4) * 2f;
            }
        }
        // Converts to seconds. Fall speeds of 0.012 to 0.028 screen heights per second mean a
        // petal crosses the screen in roughly 36 to 83 seconds before the modulo wraps it to the
        // top.
        double t = timeMs / 1000.0;
        for (int i = 0; i < PETAL_X.length; i++) {
            float fy = (float) ((PETAL_Y[i] + t * PETAL_SPEED[i]) % 1.0);
            // Horizontal motion combines a ±0.03 sine sway, phase-shifted by index so petals do
            // not sway in unison, with a slow 0.006 per second rightward drift that also wraps.
            float fx = (float) ((PETAL_X[i] + Math.sin(t * 0.8 + i) * 0.03 + t * 0.006) % 1.0);
            int px = (int)(fx * width);
            int py = (int)(fy * height);
            int sz = (int) PETAL_SIZE[i];
            // px and py are the petal's top-left corner, so petals near the right or bottom edge
            // extend past the screen until they wrap.
            g.blit(petalTex, px, py, px + sz, py + sz, 0f, 1f, 0f, 1f);
        }
    }

    // ----------------------------------------------------------------
    // Nine-slice blit (panels + cards)
    // ----------------------------------------------------------------
    private static void drawNineSlice(GuiGraphicsExtractor g, Identifier tex,
                                      int x, int y, int w, int h, int screenCorner) {
        // Zero or negative sizes draw nothing. The corner is capped at half of each dimension, so
        // the four corners never overlap.
        if (w <= 0 || h <= 0) return;
        // For a 100x12 card with screenCorner 9, c = min(9, 50, 6) = 6. Then y1 == y2, so the side
        // and centre pieces are skipped and the corners plus top and bottom edges cover the whole
        // area.
        int c = Math.min(screenCorner, Math.min(w / 2, h / 2));
        // Each texture corner region (0..uvC) maps onto c screen pixels, so rounding is scaled
        // down rather than cropped when c is smaller than the texture corner.
        float uvC = (float) PANEL_CORNER_PX / PANEL_TEX_SIZE; // 20/64 = 0.3125
        float uvMid = 1f - uvC; // 0.6875

        int x1 = x + c, x2 = x + w - c;
        int y1 = y + c, y2 = y + h - c;

        // Corners
        g.blit(tex, x,  y,  x1, y1, 0f, uvC, 0f, uvC);
        g.blit(tex, x2, y,  x + w, y1, uvMid, 1f, 0f, uvC);
        g.blit(tex, x,  y2, x1, y + h, 0f, uvC, uvMid, 1f);
        g.blit(tex, x2, y2, x + w, y + h, uvMid, 1f, uvMid, 1f);

        // Edges (stretched)
        if (x2 > x1) {
            g.blit(tex, x1, y,  x2, y1, uvC, uvMid, 0f, uvC);      // top
            g.blit(tex, x1, y2, x2, y + h, uvC, uvMid, uvMid, 1f); // bottom
        }
        if (y2 > y1) {
            g.blit(tex, x,  y1, x1, y2, 0f, uvC, uvC, uvMid);      // left
            g.blit(tex, x2, y1, x + w, y2, uvMid, 1f, uvC, uvMid); // right
        }
        // Center (stretch)
        if (x2 > x1 && y2 > y1) {
            g.blit(tex, x1, y1, x2, y2, uvC, uvMid, uvC, uvMid);
        }
    }

    /** Horizontal three-zone stretch for stadium pills/slots (tex is 64x32, ends = half-height). */
    private static void drawPillNineSlice(GuiGraphicsExtractor g, Identifier tex, int x, int y, int w, int h) {
        if (w <= 0 || h <= 0) return;
        // For an 80x20 pill, cap = 10: two 10px caps and a 60px middle drawn from u 0.25 to 0.75.
        // When w < h the cap becomes w/2, the middle is skipped and the two caps meet.
        int cap = Math.min(h / 2, w / 2);
        float uCap = (float) (PILL_TEX_H / 2) / PILL_TEX_W; // 0.25 — end region is square
        float uEnd = 1f - uCap;                              // 0.75
        int x1 = x + cap, x2 = x + w - cap;
        g.blit(tex, x,  y, x1, y + h, 0f, uCap, 0f, 1f);  // left cap
        if (x2 > x1) {
            g.blit(tex, x1, y, x2, y + h, uCap, uEnd, 0f, 1f); // center stretch
        }
        g.blit(tex, x2, y, x + w, y + h, uEnd, 1f, 0f, 1f); // right cap
    }

    // ----------------------------------------------------------------
    // Rounded-rect panel / card texture (64x64, SDF corners)
    // ----------------------------------------------------------------
    private static Identifier createRoundedPanelTex(String key, int topColor, int bottomColor,
                                                    int borderColor, int highlightColor, float radius) {
        int size = PANEL_TEX_SIZE;
        // Each row's fill color is interpolated from topColor at y=0 to bottomColor at y=63, then
        // masked by the rounded-box distance.
        NativeImage img = new NativeImage(size, size, false);
        // Inset the shape by 1px so the AA band fades to transparent at the texture edge.
        float half = (size - 2) * 0.5f;
        float cx = (size - 1) * 0.5f;
        float cy = (size - 1) * 0.5f;

        for (int y = 0; y < size; y++) {
            float t = (float) y / (size - 1);
            int fillCol = lerpArgb(topColor, bottomColor, t);
            for (int x = 0; x < size; x++) {
                float d = sdRoundedBox(x - cx, y - cy, half, half, radius);
                // Distance -0.5 gives full coverage, 0 gives 0.5 and +0.5 or more gives none, a
                // roughly 1px soft edge.
                float bodyAlpha = clamp01(0.5f - d); // ~1px AA inner edge
                if (bodyAlpha <= 0f) { img.setPixel(x, y, 0); continue; }
                int pixel = multiplyAlpha(fillCol, bodyAlpha);
                // Border band straddling the edge
                float borderBand = clamp01(1.2f - Math.abs(d + 0.5f));
                if (borderBand > 0f) {
                    pixel = alphaOver(pixel, multiplyAlpha(borderColor, borderBand * bodyAlpha));
                }
                // Inner top highlight: only near the top inner edge (d < -1 avoids corner miter)
                if (y <= 3 && d < -1f) {
                    // In the middle columns row 1 is only 0.5px inside, which fails d < -1, so
                    // only rows 2 and 3 get the highlight, at weights of about 0.43 and 0.14.
                    float hl = (1f - y / 3.5f) * bodyAlpha;
                    pixel = alphaOver(pixel, multiplyAlpha(highlightColor, hl));
                }
                img.setPixel(x, y, pixel);
            }
        }
        return registerTex(key, img);
    }

    /**
     * Same rasterizing steps as the panel texture without the vertical gradient. halfW is 31 and
     * halfH and the radius are both 15, so the ends are full semicircles joined by a 32px straight
     * run.
     */
    private static Identifier createPillTex(String key, int fillColor, int borderColor, int highlightColor) {
        int w = PILL_TEX_W, h = PILL_TEX_H;
        NativeImage img = new NativeImage(w, h, false);
        // Inset by 1px so the AA band stays inside the texture (see panel texture note).
        float halfW = (w - 2) * 0.5f;
        float halfH = (h - 2) * 0.5f;
        float radius = halfH;
        float cx = (w - 1) * 0.5f;
        float cy = (h - 1) * 0.5f;

        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                float d = sdRoundedBox(x - cx, y - cy, halfW, halfH, radius);
                float bodyAlpha = clamp01(0.5f - d);
                if (bodyAlpha <= 0f) { img.setPixel(x, y, 0); continue; }
                int pixel = multiplyAlpha(fillColor, bodyAlpha);
                float borderBand = clamp01(1.2f - Math.abs(d + 0.5f));
                if (borderBand > 0f) {
                    pixel = alphaOver(pixel, multiplyAlpha(borderColor, borderBand * bodyAlpha));
                }
                if (y <= 3 && d < -1f) {
                    float hl = (1f - y / 3.5f) * bodyAlpha;
                    pixel = alphaOver(pixel, multiplyAlpha(highlightColor, hl));
                }
                img.setPixel(x, y, pixel);
            }
        }
        return registerTex(key, img);
    }

    /**
     * Draws a circle of radius 30.5, which leaves at least one transparent pixel at each edge
     * midpoint.
     */
    private static Identifier createCircleTex(String key, int fillColor, int borderColor, int highlightColor) {
        int size = 64;
        NativeImage img = new NativeImage(size, size, false);
        float cx = (size - 1) * 0.5f, cy = (size - 1) * 0.5f;
        float r = (size - 3) * 0.5f; // inset 1.5px so the AA band stays inside the texture

        for (int y = 0; y < size; y++) {
            for (int x = 0; x < size; x++) {
                float dx = x - cx, dy = y - cy;
                float d = (float) Math.sqrt(dx * dx + dy * dy) - r;
                float bodyAlpha = clamp01(0.5f - d);
                if (bodyAlpha <= 0f) { img.setPixel(x, y, 0); continue; }
                int pixel = multiplyAlpha(fillColor, bodyAlpha);
                // Border band: 3px wide straddling the edge, fading toward the inside
                float borderBand = clamp01(1.5f - Math.abs(d + 0.75f));
                if (borderBand > 0f) {
                    pixel = alphaOver(pixel, multiplyAlpha(borderColor, borderBand * bodyAlpha));
                }
                // Applies a flat half-strength highlight to interior pixels more than 0.45 of the
                // radius above the centre (dy < -13.725), kept 1.5px off the edge.
                if (dy < -r * 0.45f && d < -1.5f) {
                    pixel = alphaOver(pixel, multiplyAlpha(highlightColor, 0.5f * bodyAlpha));
                }
                img.setPixel(x, y, pixel);
            }
        }
        return registerTex(key, img);
    }

    /**
     * Produces a Gaussian-like glow whose peak alpha is the glow color's own alpha. exp(-3.6 *
     * distSq) is 1 at the centre, about 0.027 at an edge midpoint and about 0.0007 at a corner.
     * For a peak alpha of 200 that is 200, 5 and 0, so the square's outline is never visible.
     */
    private static Identifier createRadialGlowTex(String key, int glowArgb) {
        int size = 128;
        NativeImage img = new NativeImage(size, size, false);
        float half = (size - 1) * 0.5f;
        int maxA = (glowArgb >>> 24) & 0xFF;
        int rgb = glowArgb & 0xFFFFFF;
        for (int y = 0; y < size; y++) {
            for (int x = 0; x < size; x++) {
                float nx = (x - half) / half;
                float ny = (y - half) / half;
                float distSq = nx * nx + ny * ny;
                float falloff = (float) Math.exp(-distSq * 3.6f);
                int alpha = Math.max(0, Math.min(255, (int)(falloff * maxA)));
                img.setPixel(x, y, (alpha << 24) | rgb);
            }
        }
        return registerTex(key, img);
    }

    /**
     * The petal color's alpha is discarded, and the peak alpha is fixed at 145.
     */
    private static Identifier createPetalTex(String key, int petalArgb) {
        int size = 16;
        NativeImage img = new NativeImage(size, size, false);
        float c = (size - 1) * 0.5f;
        int rgb = petalArgb & 0xFFFFFF;
        for (int y = 0; y < size; y++) {
            for (int x = 0; x < size; x++) {
                // Scales axes so the ellipse boundary sits 5.5px from the centre horizontally and
                // 3.8px vertically.
                float dx = (x - c) / 5.5f, dy = (y - c) / 3.8f; // slim ellipse
                float d = (float) Math.sqrt(dx * dx + dy * dy) - 1f;
                // Alpha falls from full at normalized distance -0.2 to zero at +0.2, which
                // sharpens the edge to about a pixel.
                float a = clamp01(0.5f - d * 2.5f);
                int alpha = (int)(a * 145f);
                img.setPixel(x, y, (alpha << 24) | rgb);
            }
        }
        return registerTex(key, img);
    }

    /**
     * Uploads the pixels, then registers them under "modid:boutique_ui/<key>". It needs the
     * Minecraft instance and its texture manager to exist, so textures can only be built once the
     * client is running. The label supplier only replaces '/' with '_' for naming.
     */
    private static Identifier registerTex(String key, NativeImage img) {
        DynamicTexture dyn = new DynamicTexture(() -> "kiem_boutique_" + key.replace('/', '_'), img);
        dyn.upload();
        Identifier id = Identifier.fromNamespaceAndPath("modid", "boutique_ui/" + key);
        TextureManager tm = Minecraft.getInstance().getTextureManager();
        tm.register(id, dyn);
        return id;
    }

    // ----------------------------------------------------------------
    // Math helpers
    // ----------------------------------------------------------------

    /** Signed distance to a rounded box, in pixels (negative inside). */
    private static float sdRoundedBox(float px, float py, float halfW, float halfH, float r) {
        float qx = Math.abs(px) - (halfW - r);
        float qy = Math.abs(py) - (halfH - r);
        float outX = Math.max(qx, 0f);
        float outY = Math.max(qy, 0f);
        float outside = (float) Math.sqrt(outX * outX + outY * outY);
        // Non-zero only for points inside the straight-sided core, where it gives the negative
        // distance to the nearest side.
        float inside = Math.min(Math.max(qx, qy), 0f);
        return outside + inside - r;
    }

    private static float clamp01(float v) { return v < 0f ? 0f : (v > 1f ? 1f : v); }

    /**
     * The factor is clamped to 0..1 and the result is truncated, so alpha 200 at 0.5 becomes 100
     * and RGB is untouched. The color stays unpremultiplied, as alphaOver expects.
     */
    private static int multiplyAlpha(int argb, float factor) {
        int a = (int)(((argb >>> 24) & 0xFF) * clamp01(factor));
        return (a << 24) | (argb & 0xFFFFFF);
    }

    /**
     * Interpolates each channel separately and truncates the result; t=0 returns c1 exactly, and a
     * channel going from 0 to 255 at t=0.5 gives 127. t is expected to lie in 0..1, because values
     * outside that range could push a channel beyond 8 bits.
     */
    private static int lerpArgb(int c1, int c2, float t) {
        int a = (int)(((c1 >>> 24) & 0xFF) + (((c2 >>> 24) & 0xFF) - ((c1 >>> 24) & 0xFF)) * t);
        int r = (int)(((c1 >>> 16) & 0xFF) + (((c2 >>> 16) & 0xFF) - ((c1 >>> 16) & 0xFF)) * t);
        int g = (int)(((c1 >>> 8) & 0xFF) + (((c2 >>> 8) & 0xFF) - ((c1 >>> 8) & 0xFF)) * t);
        int b = (int)((c1 & 0xFF) + ((c2 & 0xFF) - (c1 & 0xFF)) * t);
        return (a << 24) | (r << 16) | (g << 8) | b;
    }

    /** Standard alpha-over compositing of ARGB src onto ARGB dst. */
    private static int alphaOver(int dst, int src) {
        // Both inputs and the output are straight (non-premultiplied) ARGB. Half-alpha red (a=128)
        // over opaque black gives outA=1 and red about 128 with alpha 255; an opaque src simply
        // replaces dst.
        float sa = ((src >>> 24) & 0xFF) / 255f;
        float da = ((dst >>> 24) & 0xFF) / 255f;
        float outA = sa + da * (1f - sa);
        // Both inputs fully transparent would mean dividing by zero below, so fully transparent
        // black is returned instead.
        if (outA <= 0.001f) return 0;
        int sr = (src >>> 16) & 0xFF, sg = (src >>> 8) & 0xFF, sb = src & 0xFF;
        int dr = (dst >>> 16) & 0xFF, dg = (dst >>> 8) & 0xFF, db = dst & 0xFF;
        int r = (int)((sr * sa + dr * da * (1f - sa)) / outA);
        int g = (int)((sg * sa + dg * da * (1f - sa)) / outA);
        int b = (int)((sb * sa + db * da * (1f - sa)) / outA);
        int a = (int)(outA * 255f);
        return (a << 24) | (r << 16) | (g << 8) | b;
    }
}
