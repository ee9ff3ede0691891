/*
 * Builds one in-game screen that draws a tabbed panel for feature settings, a cosmetics wardrobe
 * and theme choices, and handles its own mouse, wheel, drag and key input. Each frame,
 * extractRenderState lays out a header, the active tab's body, a bottom bar, an optional mascot
 * and any open modal, all from the same geometry getters. The click, scroll and drag handlers
 * recompute that geometry themselves, so each rectangle drawn in a render method has a matching
 * hit test that must be changed along with it. State is split between instance fields (tab,
 * sub-views, scroll offsets, drag and key-listening flags) and static fields on KiemConfig and the
 * cosmetic managers, which render and input code both read. Most clicks flip a KiemConfig field
 * and call KiemConfig.save() at once, while slider and mascot drags update fields on every move
 * and save only on release.
 */
package com.example.client;
import com.example.client.pet.ShoulderPetManager;
import com.example.client.pet.ShoulderPetType;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import java.util.Locale;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.state.AvatarRenderState;
import net.minecraft.client.renderer.entity.state.EntityRenderState;
import org.joml.Quaternionf;
import org.joml.Vector3f;
import com.example.client.cosmetic.CosmeticCatalog;
import java.util.List;
import net.minecraft.util.Mth;
import org.joml.Matrix3x2fStack;
import net.minecraft.client.input.MouseButtonEvent;
import org.lwjgl.glfw.GLFW;
import net.minecraft.client.input.KeyEvent;

/**
 * Instance fields hold only view state such as the open tab, scroll offsets and drag flags; the
 * user's choices live in KiemConfig and the cape, custom-cape and pet managers. A fresh instance
 * therefore starts on WELCOME with zero scroll but shows whatever is already equipped or
 * configured.
 */
public class KiemScreen extends Screen {

    public static final boolean ENABLE_DEV_MENU = true;

    // ─── Sanara preview textures ────────────────────────────────────────────
    private static final Identifier SANARA_V1_PREVIEW = Identifier.fromNamespaceAndPath("modid",
            "textures/gui/preview_sanara.png");
    /**
     * Together with the V1 preview above, one of these three images is chosen each frame from
     * selectedSanaraVersion for the first capes card. RIKKA_PREVIEW fills the second card whatever
     * version is selected.
     */
    private static final Identifier SANARA_V2_PREVIEW = Identifier.fromNamespaceAndPath("modid",
            "textures/gui/preview_sanara_v2.png");
    private static final Identifier SANARA_V3_PREVIEW = Identifier.fromNamespaceAndPath("modid",
            "textures/gui/preview_sanara_v3.png");
    private static final Identifier RIKKA_PREVIEW = Identifier.fromNamespaceAndPath("modid",
            "textures/gui/preview_rikka.png");

    // ─── Mascot body parts ──────────────────────────────────────────────────
    private static final Identifier RIKKA_MASCOT_HEAD = Identifier.fromNamespaceAndPath("modid",
            "textures/gui/rikka_head.png");
    /**
     * renderRikkaMascot draws these as separate layers, legs first, then body, then head, each
     * blitted over the same MASCOT_SIZE square at the mascot position. The parts line up only
     * through where each texture places its art inside that square.
     */
    private static final Identifier RIKKA_MASCOT_BODY = Identifier.fromNamespaceAndPath("modid",
            "textures/gui/rikka_body.png");
    private static final Identifier RIKKA_MASCOT_LEG_L = Identifier.fromNamespaceAndPath("modid",
            "textures/gui/rikka_leg_l.png");
    private static final Identifier RIKKA_MASCOT_LEG_R = Identifier.fromNamespaceAndPath("modid",
            "textures/gui/rikka_leg_r.png");

    // ─── Shoulder pet preview textures ──────────────────────────────────
    private static final Identifier HAMSTER_PREVIEW = Identifier.fromNamespaceAndPath("modid",
            "textures/gui/preview_pet_hamster.png");
    /**
     * Paired by index with the petTypes array in renderPetsSubView. Reordering one array without
     * the other puts the wrong picture on a pet card.
     */
    private static final Identifier HAMSTER_HD_PREVIEW = Identifier.fromNamespaceAndPath("modid",
            "textures/gui/preview_pet_hamster_hd.png");
    private static final Identifier OCTOPUS_PREVIEW = Identifier.fromNamespaceAndPath("modid",
            "textures/gui/preview_pet_octopus.png");
    private static final Identifier DRAGON_PREVIEW = Identifier.fromNamespaceAndPath("modid",
            "textures/gui/preview_pet_dragon.png");
    private static final Identifier INVENTORY_CURSE_PREVIEW = Identifier.fromNamespaceAndPath("modid",
            "textures/gui/preview_pet_inventory_curse.png");

    // ─── Aura preview textures ───────────────────────────────────────────
    private static final Identifier SAKURA_AURA_PREVIEW = Identifier.fromNamespaceAndPath("modid",
            "textures/gui/preview_aura_sakura.png");
    /**
     * Used by the two wide aura cards drawn above the trail grid in the TRAILS sub-view.
     */
    private static final Identifier GARGOYLE_AURA_PREVIEW = Identifier.fromNamespaceAndPath("modid",
            "textures/gui/preview_aura_gargoyle.png");

    // ─── Cosmetic category definitions ─────────────────────────────────
    private enum CosmeticsSub {
        /**
         * Declaration order sets the left-to-right order of the category pills. Both
         * renderCosmeticsTab and handleCosmeticsClick divide the strip width by values().length,
         * so adding a constant narrows every pill.
         */
        CAPES("cosmetics.sub.capes"),
        WINGS("cosmetics.sub.wings"),
        HATS("cosmetics.sub.hats"),
        NECK("cosmetics.sub.neck"),
        HAND("cosmetics.sub.hand"),
        WAIST("cosmetics.sub.waist"),
        FOOT("cosmetics.sub.foot"),
        PETS("cosmetics.sub.pets"),
        TRAILS("cosmetics.sub.trails");

        /**
         * Passed to KiemLang.get for the pill label; the translated text is then clipped to the
         * pill width with fitText.
         */
        final String langKey;
        CosmeticsSub(String langKey) { this.langKey = langKey; }
    }

    // ═════ Cosmetic Item Definitions ═════
    private record CosmeticItemDef(String id, String titleKey, String descKey, String tag, int accentColor, Identifier preview) {}

    // ════════════════════════ Tabs ═══════════════════════════════════════
    private enum Tab {
        /**
         * Labels are drawn as written, not translated, and differ from the constant names: CONFIG
         * shows as FEATURES, COSMETICS as WARDROBE and DEV as THEMES. Declaration order is the
         * left-to-right pill order in the header.
         */
        WELCOME("WELCOME"),
        CONFIG("FEATURES"),
        COSMETICS("WARDROBE"),
        DEV("THEMES");

        private final String label;
        Tab(String label) { this.label = label; }
        public String getLabel() { return label; }
    }

    /**
     * Returns every Tab in declaration order. computeTopNavPillWidths, renderTopHeader and
     * mouseClicked each call it and index their width arrays in parallel with the result, so all
     * three see the same tabs in the same order.
     */
    private static Tab[] getVisibleTabs() {
        return Tab.values();
    }

    /**
     * MAIN is the two-column grid of module cards; each other value is a detail page opened from
     * that grid. Every detail page has its own render method, a branch in handleConfigClick and a
     * fixed height in getConfigSubViewContentHeight, and all three must be kept in step.
     */
    private enum ConfigSubView {
        MAIN,
        MINI_MODELS,
        CUSTOM_VIEWMODEL,
        BETTER_THIRD_PERSON,
        AFK_CINEMATICS,
        SMOOTH_ZOOM,
        CHAT_QOL,
        TOOLTIP_QOL,
        ANTI_AFK
    }

    // ─── State ──────────────────────────────────────────────────────────
    private Tab currentTab = Tab.WELCOME;
    /**
     * Keeps its value when the top tab changes, so returning to the wardrobe reopens the last
     * category; only the bottom slots, the category pills, the equipped strip and the welcome list
     * set it.
     */
    private CosmeticsSub currentCosmeticsSub = CosmeticsSub.CAPES;
    /**
     * Reset to MAIN, together with configScroll, whenever a top tab pill or the Back button is
     * clicked.
     */
    private ConfigSubView configSubView = ConfigSubView.MAIN;

    /**
     * keyPressed checks these flags in the order menu, chat peek, zoom, shoulder and consumes the
     * key on the first one that is set. clearKeyListening drops all four whenever a tab or config
     * page changes, so a pending rebind never survives navigation.
     */
    private boolean listeningForChatPeekKey = false;
    private boolean listeningForZoomKey = false;
    private boolean listeningForMenuKey = false;
    private boolean listeningForShoulderKey = false;

    // ─── Sanara version selection ────────────────────────────────────────
    private int selectedSanaraVersion = 3; // 1, 2, or 3

    /**
     * Pixel offsets, one per gallery sub-view. The render methods clamp them to [0, maxScroll]
     * every frame, and every category change resets all four to zero. They are doubles because a
     * wheel step is 24 pixels times the event's dy.
     */
    private double cosmeticsSlotScroll = 0;
    private double cosmeticsCapesScroll = 0;
    private double cosmeticsPetsScroll = 0;
    private double cosmeticsTrailScroll = 0;
    /**
     * Shared by every config detail page; it is zeroed on entering a page so one page's offset
     * does not carry into another.
     */
    private double configScroll = 0;

    // Cosmetic preview interaction
    private float cosmeticPreviewYaw = 0f;
    /**
     * Pitch is clamped to ±45 degrees in mouseDragged, yaw wraps modulo 360, and the wheel keeps
     * scale within 0.5 to 2.2. The reset view button restores 0, 0 and 1.
     */
    private float cosmeticPreviewPitch = 0f;
    private float cosmeticPreviewScale = 1f;
    /**
     * Set by a left press inside the stage box and cleared on release. mouseDragged tests the
     * mascot drag first, so a mascot drag takes precedence if both flags were ever set.
     */
    private boolean draggingCosmeticPreview = false;
    /**
     * Shows the adjust popup above the stage buttons; the Customize button toggles it and
     * resetWardrobeExceptPetsAndTrails closes it.
     */
    private boolean cosmeticCustomizeOpen = false;
    // Mascot interaction
    private boolean draggingMascot = false;
    /**
     * Distance from the mascot's top-left corner to the press point. mouseDragged subtracts it so
     * the sprite keeps its grip point under the cursor instead of jumping its corner there.
     */
    private float mascotDragOffsetX = 0;
    private float mascotDragOffsetY = 0;
    /**
     * Side of the square each mascot part is drawn into; it also sets the drag range in
     * getMascotX, getMascotY and mouseDragged, and the edges of isOverMascot's hit box.
     */
    private static final int MASCOT_SIZE = 88;

    /**
     * One modal serves two resets. pendingResetWardrobe true selects the wardrobe-only reset and
     * the reset_wardrobe_modal text keys; false selects KiemConfig.resetToDefaults and the
     * reset_modal keys. Every path that closes the modal clears both flags.
     */
    private boolean showResetConfirmModal = false;
    private boolean pendingResetWardrobe = false;

    /**
     * Opens automatically until a language has been chosen once; either modal button, and the
     * bottom-bar language capsule, set hasSelectedLanguage and save, so later instances start
     * without it.
     */
    private boolean showLanguageModal = !KiemConfig.hasSelectedLanguage;

    /**
     * Id of the slider being dragged, or null. checkSliderClick stores the track x, width and
     * value range beside it, so mouseDragged can map the cursor x to a value without knowing which
     * page drew the slider.
     */
    private String draggingSlider = null;
    private int sliderTrackX = 0;
    private int sliderTrackW = 0;
    private float sliderMin = 0;
    private float sliderMax = 0;

    // ─── Layout constants (outer "frame" constants) ─────────────────────
    private static final int MARGIN_X    = 18;
    /**
     * The margins only place the panel in fullscreen mode; centred mode computes its own offsets
     * in getMx and getMy.
     */
    private static final int MARGIN_Y    = 14;
    /**
     * Header and bottom bar heights are reserved out of the panel height. getContentH subtracts
     * both plus two SECTION_GAPs, so a 380-pixel panel leaves 380 - 36 - 38 - 20 = 286 for the tab
     * body.
     */
    private static final int TOP_H       = 36;
    private static final int BOTTOM_H    = 38;
    private static final int SECTION_GAP = 10;

    // ── Boutique grid constants ────────────────────────────────────────
    private static final int BOUTIQUE_COLS       = 3;
    /**
     * BOUTIQUE_CARD_H plus BOUTIQUE_GAP gives the 120-pixel row pitch that handleCosmeticsClick
     * writes out as literals for the pet, trail and slot grids; those literals, and its 112 card
     * height, have to move with these constants.
     */
    private static final int BOUTIQUE_GAP        = 8;
    private static final int BOUTIQUE_CARD_H     = 112;
    private static final int BOUTIQUE_SCROLLBAR_W = 6;

    public KiemScreen() {
        // Only sets the screen title; the visible brand text is drawn separately by
        // renderTopHeader.
        super(Component.literal("Kiem"));
    }

    @Override
    protected void init() {
        super.init();
        // Syncs the Sanara version pills with the equipped cape, so the capes card opens on the
        // version in use. Any non-Sanara cape leaves the field unchanged, which is 3 on a fresh
        // instance.
        CapeManager.CapeType c = CapeManager.getCurrentCape();
        if (c == CapeManager.CapeType.SANARA_STATIC || c == CapeManager.CapeType.SANARA_ANIMATED)
            selectedSanaraVersion = 1;
        else if (c == CapeManager.CapeType.SANARA_V2_STATIC || c == CapeManager.CapeType.SANARA_V2_ANIMATED)
            selectedSanaraVersion = 2;
        else if (c == CapeManager.CapeType.SANARA_V3_STATIC || c == CapeManager.CapeType.SANARA_V3_ANIMATED)
            selectedSanaraVersion = 3;
        // Rescans the custom cape folder every time init runs, so cape files added since the last
        // scan show up in the third capes card.
        CustomCapeManager.scanAndLoad();
    }

    /**
     * Returning false tells the game not to pause while this screen is open.
     */
    public boolean isPauseScreen() {
        return false;
    }

    /**
     * Panel width. Fullscreen uses the window width less 36, never under 460. Centred mode clamps
     * width - 40 to 460..700, so an 854-wide window gives 700 and a 480-wide window gives 460.
     */
    private int getMw() { return KiemConfig.uiFullscreen ? Math.max(460, width - 36) : Math.min(Math.max(460, width - 40), 700); }

    /**
     * Panel height by the same scheme: centred mode clamps height - 36 to 260..380, so a 480-high
     * window gives 380 and a 240-high window gives 260, taller than the window.
     */
    private int getMh() { return KiemConfig.uiFullscreen ? Math.max(260, height - 28) : Math.min(Math.max(260, height - 36), 380); }

    /**
     * Centred mode splits the leftover width evenly, e.g. (854 - 700) / 2 = 77; fullscreen pins
     * the panel at MARGIN_X.
     */
    private int getMx() { return KiemConfig.uiFullscreen ? MARGIN_X : (width - getMw()) / 2; }

    /**
     * Vertical counterpart of getMx: centred mode splits the leftover height evenly, fullscreen
     * pins the panel at MARGIN_Y.
     */
    private int getMy() { return KiemConfig.uiFullscreen ? MARGIN_Y : (height - getMh()) / 2; }

    // Layout anchors based on fullscreen
    private int getTopY() { return getMy(); }
    /**
     * The bottom bar sits flush with the panel's lower edge, BOTTOM_H above it.
     */
    private int getBottomY() { return getMy() + getMh() - BOTTOM_H; }
    /**
     * The tab body starts one SECTION_GAP below the header.
     */
    private int getContentY() { return getTopY() + TOP_H + SECTION_GAP; }
    /**
     * Panel height minus header, bottom bar and one gap above and below the body.
     */
    private int getContentH() { return getMh() - TOP_H - BOTTOM_H - SECTION_GAP * 2; }

    /**
     * The wardrobe splits the panel into gallery, stage and strip at 56% and 31% plus the rest.
     * With mw = 700 the gallery is 392 wide, the stage 217 wide starting at mx + 400, and the
     * strip starts at mx + 625.
     */
    private int getGalleryW() { return (int) (getMw() * 0.56); }
    private int getStageX() { return getMx() + getGalleryW() + SECTION_GAP - 2; }
    private int getStageW() { return (int) (getMw() * 0.31); }
    private int getStripX() { return getStageX() + getStageW() + SECTION_GAP - 2; }
    /**
     * The strip takes what is left after the two columns and 16 pixels of gaps: with mw = 700 that
     * is 700 - 392 - 217 - 16 = 75, ending exactly at mx + 700.
     */
    private int getStripW() { return getMw() - getGalleryW() - getStageW() - 16; }

    /**
     * Computes the dynamic label width for each top-nav pill.
     * One pill per visible tab using actual label text.
     * Returns an array parallel to getVisibleTabs().
     */
    private int[] computeTopNavPillWidths() {
        Tab[] tabs = getVisibleTabs();
        int[] widths = new int[tabs.length];
        for (int i = 0; i < tabs.length; i++) {
            // Each pill is its label width plus 22 pixels of padding, but never under 54, so short
            // labels keep a reasonable click target.
            widths[i] = Math.max(54, BoutiqueDraw.textWidth(font, tabs[i].getLabel()) + 22);
        }
        return widths;
    }

    /**
     * Computes bottom-bar right-side zone layout dynamically.
     * Returns {closeX, gearX, langX, langW, playerX, playerW}.
     */
    private int[] computeBottomRightLayout() {
        // Places the right-hand controls from the panel's right edge inwards, each one gap apart:
        // close, gear, language capsule, then the player pill. The player pill's x therefore
        // depends on the width of the player's name.
        int mx = getMx(), mw = getMw();
        int rightEdge = mx + mw - 10;
        int circleSize = 26, gap = 6;

        // Close at far right
        int closeX = rightEdge - circleSize;
        // Gear before close
        int gearX  = closeX - gap - circleSize;
        // Language pill before gear
        int langW  = 46;
        int langX  = gearX - gap - langW;
        // Player pill before language
        String playerName = getPlayerDisplayName();
        // The player pill is the name width plus 24, clamped to 60..118; longer names are clipped
        // when renderBottomBar draws them.
        int playerW = Math.min(118, Math.max(60, BoutiqueDraw.textWidth(font, playerName) + 24));
        int playerX = langX - gap - playerW;

        // The order of this array is fixed; renderBottomBar and mouseClicked both read it by
        // index.
        return new int[]{closeX, gearX, langX, langW, playerX, playerW};
    }

    /**
     * Computes the starting X for the 5 dynamic slots,
     * so they stay clear of the left label ("EQUIPPED COSMETIC SLOT BAR").
     */
    private int computeBottomSlotsStartX(int playerPillX) {
        int mx = getMx();
        int slotSize = 28, slotGap = 6;
        int totalSlotsW = 5 * slotSize + 4 * slotGap; // 164

        // Left label width (capped)
        String leftLabel = "EQUIPPED COSMETIC SLOT BAR";
        // leftEnd is where the left label ends: a 14-pixel inset, the label width capped at 185,
        // then a 10-pixel gap.
        int leftEnd = mx + 14 + Math.min(185, BoutiqueDraw.textWidth(font, leftLabel)) + 10;

        // Ideal center, clamped to stay between left-label end and player pill
        int idealStart = mx + (getMw() - totalSlotsW) / 2;
        // Tries to centre the five slots in the panel, then clamps the start between leftEnd and
        // the last x that leaves 10 pixels before the player pill. With mx = 77 and mw = 700,
        // idealStart = 77 + (700 - 164) / 2 = 345. Math.max is applied last, so if the two bounds
        // cross on a narrow panel the left label bound wins.
        int maxStart   = playerPillX - 10 - totalSlotsW; // gap from player pill
        return Math.max(leftEnd, Math.min(idealStart, maxStart));
    }

    /** Returns the actual player name for the bottom-bar player pill. */
    private String getPlayerDisplayName() {
        // Falls back to a fixed label whenever there is no player, for example when the screen
        // opens before a world is loaded.
        if (minecraft != null && minecraft.player != null) {
            return minecraft.player.getName().getString();
        }
        return "Player";
    }

    /**
     * Per-frame entry point. Layers are drawn back to front, so later calls overlay earlier ones:
     * backdrop, optional frame, header, tab body, bottom bar, mascot and finally the modals.
     */
    @Override
    public void extractRenderState(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partialTick) {
        // Animated backdrop behind the whole panel
        BoutiqueDraw.drawBackdrop(graphics, width, height, System.currentTimeMillis());

        // When a modal is open, background elements receive no hover
        boolean hasModal = showResetConfirmModal || showLanguageModal;
        // -9999 lies outside every hit box, so all hover checks in the background layers come out
        // false while a modal is open. The mascot and the modals themselves still receive the real
        // coordinates.
        int bgMouseX = hasModal ? -9999 : mouseX;
        int bgMouseY = hasModal ? -9999 : mouseY;

        int mx = getMx(), my = getMy(), mw = getMw(), mh = getMh();
        int topY    = getTopY();
        int bottomY = getBottomY();
        int contentY = getContentY();
        int contentH = getContentH();

        // ── Framing panel, only when not fullscreen ──
        if (!KiemConfig.uiFullscreen) {
            // The frame extends 10 pixels beyond the panel on every side and is drawn only in
            // centred mode.
            BoutiqueDraw.drawGlassPanel(graphics, mx - 10, my - 10, mw + 20, mh + 20);
        }

        // ── Zone 1: Top header ──
        renderTopHeader(graphics, mx, topY, mw, TOP_H, bgMouseX, bgMouseY);

        // ── Zone 2: Dynamic tab content ──
        if (currentTab == Tab.WELCOME) {
            renderWelcomeTab(graphics, mx, contentY, mw, contentH, bgMouseX, bgMouseY);
        } else if (currentTab == Tab.COSMETICS) {
            renderCosmeticsTab(graphics, mx, contentY, mw, contentH, bgMouseX, bgMouseY);
        } else if (currentTab == Tab.DEV) {
            renderDevTab(graphics, mx, contentY, mw, contentH, bgMouseX, bgMouseY);
        } else {
            // Reached for CONFIG and for any Tab value without an earlier branch, so a new tab
            // added to the enum would render the config view until it gets its own branch.
            renderConfigTab(graphics, mx, contentY, mw, contentH, bgMouseX, bgMouseY);
        }

        // ── Zone 3: Bottom bar (capsule-based) ──
        renderBottomBar(graphics, mx, bottomY, mw, BOTTOM_H, bgMouseX, bgMouseY);

        // ── Rikka mascot ──
        if (KiemConfig.uiShowMascot) {
            // Drawn after the bottom bar and before the modals, so a modal's dimming layer covers
            // the mascot.
            renderRikkaMascot(graphics, mouseX, mouseY);
        }

        // Drawn before the language modal, so if both are open the language modal lies on top,
        // matching mouseClicked, which handles the language modal first.
        if (showResetConfirmModal) {
            renderResetConfirmModal(graphics, mouseX, mouseY);
        }

        if (showLanguageModal) {
            renderLanguageSelectModal(graphics, mouseX, mouseY);
        }

        // The base call comes last, so anything the base Screen renders appears above the custom
        // layers.
        super.extractRenderState(graphics, mouseX, mouseY, partialTick);
    }

    // ═════ Top Header: brand left, Boutique capsule tabs right ═══════════
    private void renderTopHeader(GuiGraphicsExtractor g, int x, int y, int w, int h, int mouseX, int mouseY) {
        BoutiqueDraw.Theme theme = BoutiqueDraw.theme();
        // Brand text on the left: vertically centered in the header.
        int textY = y + (h - 8) / 2;
        String brand = "KIEM ADDONS";
        String sep   = " | ";
        String sub   = theme.displayName + " Boutique";

        // Draws the three brand pieces left to right, advancing cx by each string's width so they
        // join without fixed offsets; the subtitle carries the active theme's display name.
        int cx = x + 4;
        BoutiqueDraw.drawText(g, font, brand, cx, textY, theme.textPrimary);
        cx += BoutiqueDraw.textWidth(font, brand);
        BoutiqueDraw.drawText(g, font, sep, cx, textY, theme.textDim);
        cx += BoutiqueDraw.textWidth(font, sep);
        BoutiqueDraw.drawText(g, font, sub, cx, textY, theme.textAccent);

        // Dynamic pill bar: fit actual label widths, right-aligned inside header
        Tab[] tabs = getVisibleTabs();
        // Widths come from the same helper mouseClicked uses, so the drawn pills and their hit
        // boxes agree.
        int[] pillWidths = computeTopNavPillWidths();
        int pillGap = 6;
        int pillH   = 22;
        int pad     = 4;

        int totalPillsW = 0;
        for (int pw : pillWidths) totalPillsW += pw;
        // n pills need n - 1 gaps. Four 54-wide pills give 216 + 3 × 6 = 234, and the bar adds the
        // 4-pixel pad on both sides for 242.
        totalPillsW += (tabs.length - 1) * pillGap;

        int barW = totalPillsW + pad * 2;
        int barH = pillH + pad * 2;
        // The bar is right-aligned inside the header and centred vertically: with h = 36 and barH
        // = 30 it sits 3 pixels below the header top.
        int barX = x + w - barW;
        int barY = y + (h - barH) / 2;

        BoutiqueDraw.drawPillBar(g, barX, barY, barW, barH);

        int px = barX + pad;
        int py = barY + pad;
        for (int i = 0; i < tabs.length; i++) {
            Tab t = tabs[i];
            int pw = pillWidths[i];
            boolean active = currentTab == t;
            // Inclusive on both edges; the 6-pixel gaps keep neighbouring pills from matching the
            // same point.
            boolean hover  = mouseX >= px && mouseX <= px + pw && mouseY >= py && mouseY <= py + pillH;
            BoutiqueDraw.drawPill(g, px, py, pw, pillH, active, hover);
            // Active styling wins over hover, and hover over the muted default.
            int txtColor = active ? theme.textOnActivePill : (hover ? theme.textPrimary : theme.textMuted);
            BoutiqueDraw.drawCenteredText(g, font, t.getLabel(), px + pw / 2, py + 7, txtColor);
            // A small dot in the WELCOME pill's top-right corner flags an available update, but
            // only when the update checker is enabled in config and reports one.
            if (t == Tab.WELCOME
                    && KiemConfig.updateCheckerEnabled
                    && UpdateChecker.hasUpdate()) {
                g.fill(px + pw - 6, py + 2, px + pw - 2, py + 6, theme.textPositive);
            }
            // Advances to the next pill using the same width plus gap that mouseClicked adds.
            px += pw + pillGap;
        }
    }

    // ═════ Bottom Bar: slots left+center, player/lang/settings/close right ──
    private void renderBottomBar(GuiGraphicsExtractor g, int x, int y, int w, int h, int mouseX, int mouseY) {
        BoutiqueDraw.drawGlassPanel(g, x, y, w, h);

        // Unpacks the array from computeBottomRightLayout in its fixed order: close, gear,
        // language x and width, player x and width.
        int[] rightLayout = computeBottomRightLayout();
        int closeX  = rightLayout[0];
        int gearX   = rightLayout[1];
        int langX   = rightLayout[2];
        int langW   = rightLayout[3];
        int playerX = rightLayout[4];
        int playerW = rightLayout[5];

        // The slot start depends on the player pill's x, so the whole bar lays out from the right
        // edge inwards.
        int slotsStartX = computeBottomSlotsStartX(playerX);

        // Left zone: "EQUIPPED COSMETIC SLOT BAR" label (clamped width)
        int maxLabelW = Math.max(40, slotsStartX - (x + 14) - 8);
        drawBoundedText(g, "EQUIPPED COSMETIC SLOT BAR", x + 14, y + (h - 8) / 2,
                maxLabelW, BoutiqueDraw.theme().textMuted);

        // ── Dynamic slots (5x28px) ──
        int slotSize = 28;
        int slotGap  = 6;
        int slotY    = y + (h - slotSize) / 2;

        // Determine equipped state from live config values
        boolean capeEquipped  = CapeManager.getCurrentCape()
                != CapeManager.CapeType.OFF;
        // Slot ids are compared with the literal OFF, ignoring case; any other stored value counts
        // as equipped.
        boolean wingEquipped  = !"OFF".equalsIgnoreCase(KiemConfig.cosmeticWing);
        boolean hatEquipped   = !"OFF".equalsIgnoreCase(KiemConfig.cosmeticHat);
        // The A slot lights if any one of neck, hand, waist or foot holds an item.
        boolean accEquipped   = !"OFF".equalsIgnoreCase(KiemConfig.cosmeticNeck)
                || !"OFF".equalsIgnoreCase(KiemConfig.cosmeticHand)
                || !"OFF".equalsIgnoreCase(KiemConfig.cosmeticWaist)
                || !"OFF".equalsIgnoreCase(KiemConfig.cosmeticFoot);
        // The P slot lights for a shoulder pet, either aura flag or a trail effect.
        boolean petTrailEquipped = ShoulderPetManager.getSelectedPet()
                != ShoulderPetType.OFF
                || KiemConfig.sakuraAuraEnabled
                || KiemConfig.voidGargoyleAuraEnabled
                || !"OFF".equalsIgnoreCase(KiemConfig.cosmeticTrailEffect);

        // Index i of these three arrays describes the same slot. mouseClicked maps those indices
        // to CAPES, WINGS, HATS, NECK and PETS.
        boolean[] slotEquipped = {capeEquipped, wingEquipped, hatEquipped, accEquipped, petTrailEquipped};
        String[] slotGlyphs    = {"C", "W", "H", "A", "P"};
        // A slot also lights when the wardrobe is showing one of its categories, so it highlights
        // even with nothing equipped.
        boolean[] slotSelected = {
                currentTab == Tab.COSMETICS && currentCosmeticsSub == CosmeticsSub.CAPES,
                currentTab == Tab.COSMETICS && currentCosmeticsSub == CosmeticsSub.WINGS,
                currentTab == Tab.COSMETICS && currentCosmeticsSub == CosmeticsSub.HATS,
                currentTab == Tab.COSMETICS && (currentCosmeticsSub == CosmeticsSub.NECK
                        || currentCosmeticsSub == CosmeticsSub.HAND
                        || currentCosmeticsSub == CosmeticsSub.WAIST
                        || currentCosmeticsSub == CosmeticsSub.FOOT),
                currentTab == Tab.COSMETICS && (currentCosmeticsSub == CosmeticsSub.PETS
                        || currentCosmeticsSub == CosmeticsSub.TRAILS),
        };

        for (int i = 0; i < 5; i++) {
            // Slots sit 34 pixels apart, 28 wide plus a 6 gap, matching the spacing mouseClicked
            // uses.
            int sx = slotsStartX + i * (slotSize + slotGap);
            boolean hover  = mouseX >= sx && mouseX <= sx + slotSize
                    && mouseY >= slotY && mouseY <= slotY + slotSize;
            // The circle shows active when the slot is either equipped or the current category.
            boolean active = slotEquipped[i] || slotSelected[i];
            BoutiqueDraw.drawCircleSlot(g, sx, slotY, slotSize, active, hover);
            // Glyph — accent colour when equipped, else semantic text
            int glyphColor = slotEquipped[i]
                    ? BoutiqueDraw.theme().textAccent
                    : (hover ? BoutiqueDraw.theme().textPrimary : BoutiqueDraw.theme().textMuted);
            BoutiqueDraw.drawCenteredText(g, font, slotGlyphs[i], sx + slotSize / 2, slotY + 10, glyphColor);

            // Tiny equipped dot in bottom-right corner
            if (slotEquipped[i]) {
                // A 4 × 4 dot inset 3 pixels from the slot's lower-right corner marks an equipped
                // slot.
                g.fill(sx + slotSize - 7, slotY + slotSize - 7,
                       sx + slotSize - 3, slotY + slotSize - 3,
                       BoutiqueDraw.theme().textAccent);
            }
        }

        // ── Right zone: player pill (actual player name) ──
        int pillH = 22;
        int pillY = y + (h - pillH) / 2;
        // Drawn with active and hover both false; mouseClicked has no branch for this pill.
        BoutiqueDraw.drawPill(g, playerX, pillY, playerW, pillH, false, false);
        // Status dot
        int dotX = playerX + 8;
        int dotY = pillY + (pillH - 5) / 2;
        // A 5 × 5 status dot, vertically centred in the pill, drawn in the theme's positive
        // colour.
        g.fill(dotX, dotY, dotX + 5, dotY + 5, BoutiqueDraw.theme().textPositive);
        // The name gets the pill width minus 22, room for the dot and padding, before clipping.
        drawBoundedText(g, getPlayerDisplayName(), dotX + 9, pillY + 7,
                playerW - 22, BoutiqueDraw.theme().textPrimary);

        // Language capsule button
        boolean langHover = mouseX >= langX && mouseX <= langX + langW
                && mouseY >= pillY && mouseY <= pillY + pillH;
        BoutiqueDraw.drawPill(g, langX, pillY, langW, pillH, false, langHover);
        // Only en shows the UK flag and EN; every other language value shows the TR flag and
        // label.
        if ("en".equalsIgnoreCase(KiemConfig.language)) {
            drawFlagUK(g, langX + 7, pillY + 6);
            BoutiqueDraw.drawText(g, font, "EN", langX + 26, pillY + 7,
                    langHover ? BoutiqueDraw.theme().textPrimary : BoutiqueDraw.theme().textMuted);
        } else {
            drawFlagTR(g, langX + 7, pillY + 6);
            BoutiqueDraw.drawText(g, font, "TR", langX + 26, pillY + 7,
                    langHover ? BoutiqueDraw.theme().textPrimary : BoutiqueDraw.theme().textMuted);
        }

        // Gear button
        int circleSize = 26;
        // The gear and close buttons are circles of 26 centred in the bar; mouseClicked uses the
        // same circleY.
        int circleY = y + (h - circleSize) / 2;
        boolean gearHover = mouseX >= gearX && mouseX <= gearX + circleSize
                && mouseY >= circleY && mouseY <= circleY + circleSize;
        BoutiqueDraw.drawCircleSlot(g, gearX, circleY, circleSize, false, gearHover);
        // Despite the gear glyph, mouseClicked treats this button as the full reset and opens the
        // confirm modal with pendingResetWardrobe false.
        BoutiqueDraw.drawCenteredText(g, font, "\u2699", gearX + circleSize / 2, circleY + 9,
                gearHover ? BoutiqueDraw.theme().textAccent : BoutiqueDraw.theme().textMuted);

        // Close button
        boolean closeHover = mouseX >= closeX && mouseX <= closeX + circleSize
                && mouseY >= circleY && mouseY <= circleY + circleSize;
        BoutiqueDraw.drawCircleSlot(g, closeX, circleY, circleSize, false, closeHover);
        // The close glyph switches to a fixed colour on hover instead of a theme colour.
        BoutiqueDraw.drawCenteredText(g, font, "\u2715", closeX + circleSize / 2, circleY + 9,
                closeHover ? 0xFFFF8899 : BoutiqueDraw.theme().textMuted);
    }

    @SuppressWarnings("unused")
    private void renderCosmeticsTab(GuiGraphicsExtractor graphics, int x, int y, int w, int h,
                                    int mouseX, int mouseY) {
        // Column geometry comes from the shared getters, not from the x and w parameters, so
        // handleCosmeticsClick can rebuild the same columns from getMx alone.
        int galleryW = getGalleryW();
        int stageX = getStageX();
        int stageW = getStageW();
        int stripX = getStripX();
        int stripW = getStripW();

        int panelX = x;
        int panelY = y;
        int panelW = galleryW;
        int panelH = h;
        BoutiqueDraw.drawGlassPanel(graphics, panelX, panelY, panelW, panelH);

        BoutiqueDraw.drawText(graphics, this.font, "COSMETIC GALLERY",
                panelX + 14, panelY + 11, BoutiqueDraw.theme().textPrimary);

        CosmeticsSub[] subs = CosmeticsSub.values();
        int stripPadX = panelX + 12;
        int stripAvailW = panelW - 24;
        int catGap = 3;
        // Category pills share the strip evenly. With panelW 392 the strip is 368, and nine
        // categories give catW = (368 - 24) / 9 = 38; the integer remainder stays as spare space
        // on the right.
        int catW = (stripAvailW - catGap * (subs.length - 1)) / subs.length;
        int catH = 18;
        int catY = panelY + 26;
        for (int i = 0; i < subs.length; i++) {
            CosmeticsSub sub = subs[i];
            int bx = stripPadX + i * (catW + catGap);
            boolean active = currentCosmeticsSub == sub;
            boolean hover = mouseX >= bx && mouseX <= bx + catW
                    && mouseY >= catY && mouseY <= catY + catH;
            BoutiqueDraw.drawPill(graphics, bx, catY, catW, catH, active, hover);
            // Translated labels are clipped to the pill width less 6, but never to under 8 pixels.
            String label = BoutiqueDraw.fitText(this.font, KiemLang.get(sub.langKey),
                    Math.max(8, catW - 6));
            int txtColor = active ? BoutiqueDraw.theme().textOnActivePill
                    : hover ? BoutiqueDraw.theme().textPrimary : BoutiqueDraw.theme().textMuted;
            BoutiqueDraw.drawCenteredText(graphics, this.font, label,
                    bx + catW / 2, catY + 5, txtColor);
        }

        // The viewport starts 8 pixels below the category pills and leaves room for the footer
        // card, its 6-pixel gap and 10 pixels of bottom padding. mouseScrolled and
        // handleCosmeticsClick repeat this arithmetic.
        int vpX = panelX + 12;
        int vpY = catY + catH + 8;
        int vpW = panelW - 24;
        int footerH = 34;
        // With panelH 286, vpY = panelY + 52 and vpH = (panelY + 276) - (panelY + 52) - 34 - 6 =
        // 184.
        int vpH = (panelY + panelH - 10) - vpY - footerH - 6;

        // CAPES, PETS and TRAILS have their own layouts; the wings, hats, neck, hand, waist and
        // foot categories share the generic slot grid.
        if (currentCosmeticsSub == CosmeticsSub.CAPES) {
            renderCapesSubView(graphics, vpX, vpY, vpW, vpH, footerH, mouseX, mouseY);
        } else if (currentCosmeticsSub == CosmeticsSub.PETS) {
            renderPetsSubView(graphics, vpX, vpY, vpW, vpH, footerH, mouseX, mouseY);
        } else if (currentCosmeticsSub == CosmeticsSub.TRAILS) {
            renderTrailsSubView(graphics, vpX, vpY, vpW, vpH, footerH, mouseX, mouseY);
        } else {
            renderCosmeticSlotSubView(graphics, vpX, vpY, vpW, vpH, footerH, mouseX, mouseY);
        }

        // The stage and strip get the full body height h, while the gallery splits its height
        // between viewport and footer.
        renderCosmeticsPlayerPreview(graphics, stageX, y, stageW, h, mouseX, mouseY);
        renderEquippedItemsStrip(graphics, stripX, y, stripW, h, mouseX, mouseY);
    }

    private void renderCosmeticsPlayerPreview(GuiGraphicsExtractor graphics, int px, int py, int pw, int ph,
                                              int mouseX, int mouseY) {
        // The centre is lifted 13 pixels above mid-height so the glow sits behind the avatar
        // rather than behind the 26-pixel button row.
        int stageCx = px + pw / 2;
        int stageCy = py + (ph - 26) / 2;
        // Glow radius is two thirds of the stage's smaller side, at least 64.
        int glowRadius = Math.max(64, Math.min(pw, ph) * 2 / 3);
        BoutiqueDraw.drawRadialGlow(graphics, stageCx, stageCy, glowRadius);

        int x0 = px + 4, y0 = py + 8;
        // The avatar is clipped to this box, which stops 34 pixels above the stage bottom so the
        // button row stays clear. handleCosmeticsClick and mouseScrolled use the same inset box to
        // start a rotate drag and to zoom.
        int x1 = px + pw - 4, y1 = py + ph - 34;
        // Without a player, a plain 3D label is drawn in place of the model.
        if (this.minecraft != null && this.minecraft.player != null) {
            EntityRenderer<? super LocalPlayer, ?> renderer = this.minecraft.getEntityRenderDispatcher()
                    .getRenderer(this.minecraft.player);
            // Reset world position, shadows and outline so the avatar is drawn centered in the stage.
            EntityRenderState fresh = renderer.createRenderState(this.minecraft.player, 1.0f);
            // Only avatar states are drawn; for any other state type the stage shows just the glow
            // and buttons.
            if (fresh instanceof AvatarRenderState avatar) {
                avatar.z = 0.0;
                avatar.y = 0.0;
                avatar.x = 0.0;
                avatar.passengerOffset = null;
                avatar.shadowPieces.clear();
                avatar.outlineColor = 0;

                // Fixes the body and head angles so the preview ignores where the player is
                // looking; the user's yaw and pitch are applied through the quaternions instead.
                avatar.bodyRot = 180.0f;
                avatar.yRot = 0.0f;
                avatar.xRot = 0.0f;

                // view applies the drag pitch about X, then yaw about Y. rotation prepends a half
                // turn about Z to view and is what orients the model on screen.
                float pitchRadians = (float) Math.toRadians(this.cosmeticPreviewPitch);
                float yawRadians = (float) Math.toRadians(this.cosmeticPreviewYaw);
                Quaternionf view = new Quaternionf()
                        .rotationX(pitchRadians)
                        .rotateY(yawRadians);
                Quaternionf rotation = new Quaternionf()
                        .rotationZ((float) Math.PI)
                        .mul(view);
                // Offsets the model by half its bounding-box height, rotated with it, so rotation
                // and the view centre act around the model's middle rather than its feet.
                Vector3f translation = rotation.transform(
                        new Vector3f(0.0F, -avatar.boundingBoxHeight * 0.50F, 0.0F));

                // Base scale is 34% of the stage height, at least 42: ph 286 gives 97, and the
                // wheel factor of 0.5..2.2 multiplies that to between 48.5 and 213.4.
                int baseScale = Math.max(42, (int) (ph * 0.34f));
                float scale = baseScale * this.cosmeticPreviewScale;

                // Draws the avatar clipped to the (x0, y0)–(x1, y1) box computed above.
                graphics.entity(avatar, scale, translation, rotation, view, x0, y0, x1, y1);
            }
        } else {
            BoutiqueDraw.drawCenteredText(graphics, this.font, "3D",
                    px + pw / 2, py + ph / 2 - 4, BoutiqueDraw.theme().textDim);
        }

        // Three buttons share totalW minus two gaps. The first two take a third each and the third
        // takes the remainder: totalW 205 gives 197 / 3 = 65, 65 and 197 - 130 = 67.
        int gap = 4;
        int totalW = pw - 12;
        int resetW = (totalW - gap * 2) / 3;
        int resetWardrobeW = (totalW - gap * 2) / 3;
        int custW = totalW - gap * 2 - resetW - resetWardrobeW;
        int btnH = 20;
        int resetX = px + 6;
        int resetWardrobeX = resetX + resetW + gap;
        int custX = resetWardrobeX + resetWardrobeW + gap;
        // handleCosmeticsClick computes the same row as y + h - 26.
        int btnY = py + ph - 26;
        boolean resetHover = mouseX >= resetX && mouseX <= resetX + resetW
                && mouseY >= btnY && mouseY <= btnY + btnH;
        BoutiqueDraw.drawPill(graphics, resetX, btnY, resetW, btnH, false, resetHover);
        String resetLabel = BoutiqueDraw.fitText(this.font, KiemLang.get("auras.custom.reset_view"), resetW - 6);
        BoutiqueDraw.drawCenteredText(graphics, this.font, resetLabel,
                resetX + resetW / 2, btnY + 6,
                resetHover ? BoutiqueDraw.theme().textPrimary : BoutiqueDraw.theme().textMuted);
        boolean resetWardrobeHover = mouseX >= resetWardrobeX && mouseX <= resetWardrobeX + resetWardrobeW
                && mouseY >= btnY && mouseY <= btnY + btnH;
        BoutiqueDraw.drawPill(graphics, resetWardrobeX, btnY, resetWardrobeW, btnH, false, resetWardrobeHover);
        String resetWardrobeLabel = BoutiqueDraw.fitText(this.font, KiemLang.get("wardrobe.reset_btn"),
                resetWardrobeW - 6);
        BoutiqueDraw.drawCenteredText(graphics, this.font, resetWardrobeLabel,
                resetWardrobeX + resetWardrobeW / 2, btnY + 6,
                resetWardrobeHover ? 0xFFFF8899 : 0xFFFF9AA8);
        boolean custHover = mouseX >= custX && mouseX <= custX + custW
                && mouseY >= btnY && mouseY <= btnY + btnH;
        BoutiqueDraw.drawPill(graphics, custX, btnY, custW, btnH,
                this.cosmeticCustomizeOpen, custHover);
        String custLabel = BoutiqueDraw.fitText(this.font, "Customize", custW - 6);
        BoutiqueDraw.drawCenteredText(graphics, this.font, custLabel,
                custX + custW / 2, btnY + 6,
                this.cosmeticCustomizeOpen ? BoutiqueDraw.theme().textOnActivePill
                        : custHover ? BoutiqueDraw.theme().textPrimary : BoutiqueDraw.theme().textMuted);

        if (this.cosmeticCustomizeOpen) {
            // getActiveAdjustSlot falls back to HAT for categories without adjustments, so on
            // CAPES, PETS or TRAILS the popup edits the hat values.
            String slotKey = getActiveAdjustSlot();
            int popW = pw - 12;
            int popH = 92;
            int popX = px + 6;
            // The popup sits 6 pixels above the button row; handleCosmeticsClick places its hit
            // box the same way.
            int popY = btnY - popH - 6;
            BoutiqueDraw.drawGlassPanel(graphics, popX, popY, popW, popH);
            BoutiqueDraw.drawText(graphics, this.font, "ADJUST: " + slotKey,
                    popX + 8, popY + 7, BoutiqueDraw.theme().textAccent);

            int rstW = 38;
            int rstX = popX + popW - rstW - 6;
            int rstY = popY + 5;
            boolean rstHover = mouseX >= rstX && mouseX <= rstX + rstW
                    && mouseY >= rstY && mouseY <= rstY + 14;
            BoutiqueDraw.drawPill(graphics, rstX, rstY, rstW, 14, false, rstHover);
            BoutiqueDraw.drawCenteredText(graphics, this.font, "Reset",
                    rstX + rstW / 2, rstY + 3,
                    rstHover ? BoutiqueDraw.theme().textPrimary : BoutiqueDraw.theme().textMuted);

            // Values come from KiemConfig per slot key. The row buttons in handleCosmeticsClick
            // step Y and Z by 0.25 and scale by 0.05.
            float offY = KiemConfig.getCosmeticOffsetY(slotKey);
            float offZ = KiemConfig.getCosmeticOffsetZ(slotKey);
            float sc = KiemConfig.getCosmeticScale(slotKey);

            // %+.2f always prints a sign, so 0.25 shows as +0.25; Locale.ROOT keeps a dot as the
            // decimal separator whatever the system locale.
            drawAdjustRow(graphics, popX + 8, popY + 24, popW - 16, "Y (Up/Dn)",
                    String.format(Locale.ROOT, "%+.2f", offY), mouseX, mouseY);
            drawAdjustRow(graphics, popX + 8, popY + 46, popW - 16, "Z (Fwd/Bk)",
                    String.format(Locale.ROOT, "%+.2f", offZ), mouseX, mouseY);
            drawAdjustRow(graphics, popX + 8, popY + 68, popW - 16, "Scale",
                    String.format(Locale.ROOT, "%.2fx", sc), mouseX, mouseY);
        }
    }

    /**
     * Maps the gallery category to the key used for per-slot adjustments; note WINGS uses the
     * singular WING.
     */
    private String getActiveAdjustSlot() {
        return switch (this.currentCosmeticsSub) {
            case HATS  -> "HAT";
            case HAND  -> "HAND";
            case FOOT  -> "FOOT";
            case WAIST -> "WAIST";
            case NECK  -> "NECK";
            case WINGS   -> "WING";
            default    -> "HAT";
        };
    }

    /**
     * Laid out right to left: the plus button flush right, 36 pixels for the value, then the minus
     * button. handleCosmeticsClick recomputes plusX and minusX with the same formula and the row
     * offsets 24, 46 and 68.
     */
    private void drawAdjustRow(GuiGraphicsExtractor graphics, int rx, int ry, int rw,
                                String label, String valText, int mouseX, int mouseY) {
        // The label gets the row width less 78 pixels, the space taken by the two buttons and the
        // value.
        BoutiqueDraw.drawText(graphics, this.font, BoutiqueDraw.fitText(this.font, label, rw - 78),
                rx, ry + 5, BoutiqueDraw.theme().textMuted);
        int btnS = 16;
        int plusX  = rx + rw - btnS;
        int minusX = plusX - btnS - 36;
        boolean mHov = mouseX >= minusX && mouseX <= minusX + btnS && mouseY >= ry + 1 && mouseY <= ry + 1 + btnS;
        boolean pHov = mouseX >= plusX  && mouseX <= plusX + btnS  && mouseY >= ry + 1 && mouseY <= ry + 1 + btnS;
        BoutiqueDraw.drawPill(graphics, minusX, ry + 1, btnS, btnS, false, mHov);
        BoutiqueDraw.drawCenteredText(graphics, this.font, "-", minusX + btnS / 2, ry + 5,
                mHov ? BoutiqueDraw.theme().textPrimary : BoutiqueDraw.theme().textMuted);
        // minusX + 16 + 18 centres the value in the 36-pixel space between the two buttons.
        BoutiqueDraw.drawCenteredText(graphics, this.font, valText,
                minusX + btnS + 18, ry + 5,
                BoutiqueDraw.theme().textPrimary);
        BoutiqueDraw.drawPill(graphics, plusX, ry + 1, btnS, btnS, false, pHov);
        BoutiqueDraw.drawCenteredText(graphics, this.font, "+", plusX + btnS / 2, ry + 5,
                pHov ? BoutiqueDraw.theme().textPrimary : BoutiqueDraw.theme().textMuted);
    }

    private void renderEquippedItemsStrip(GuiGraphicsExtractor graphics, int sx, int sy, int sw, int sh,
                                          int mouseX, int mouseY) {
        BoutiqueDraw.drawGlassPanel(graphics, sx, sy, sw, sh);

        BoutiqueDraw.drawCenteredText(graphics, this.font, "EQUIPPED", sx + sw / 2, sy + 10,
                BoutiqueDraw.theme().textPrimary);

        int padX = 7;
        int cardX = sx + padX;
        int cardW = sw - padX * 2;
        int startY = sy + 26;
        int gap = 6;
        // Five cards and four gaps fill the height below the title: with sh 286, (286 - 34 - 24) /
        // 5 = 45 pixels per card, never less than 32.
        int cardH = Math.max(32, (sh - 34 - gap * 4) / 5);

        // Each value is a display name or null; null marks the card as empty and selects the Empty
        // label.
        String capeVal = getEquippedCapeShortName();
        String wingVal = findSlotTitle(CosmeticsSub.WINGS, KiemConfig.cosmeticWing);
        String hatVal = findSlotTitle(CosmeticsSub.HATS, KiemConfig.cosmeticHat);
        ShoulderPetType pet = ShoulderPetManager.getSelectedPet();
        String petVal = (pet == ShoulderPetType.OFF) ? null : KiemLang.get(pet.titleKey);
        String auraVal = getEquippedAuraShortName();

        // handleCosmeticsClick maps these five cards by index to CAPES, WINGS, HATS, PETS and
        // TRAILS.
        String[] labels = {"CAPE", "WING", "HAT", "PET", "AURA"};
        String[] values = {capeVal, wingVal, hatVal, petVal, auraVal};

        for (int i = 0; i < 5; i++) {
            int cy = startY + i * (cardH + gap);
            boolean equipped = values[i] != null;
            boolean hover = mouseX >= cardX && mouseX <= cardX + cardW
                    && mouseY >= cy && mouseY <= cy + cardH;
            BoutiqueDraw.drawGlassCard(graphics, cardX, cy, cardW, cardH,
                    equipped, hover);

            drawBoundedText(graphics, labels[i], cardX + 7, cy + 6, cardW - 22,
                    BoutiqueDraw.theme().textAccent);
            if (equipped) {
                // A sparkle in the card's top-right corner marks an equipped entry.
                BoutiqueDraw.drawText(graphics, this.font, "✦",
                        cardX + cardW - 13, cy + 6,
                        BoutiqueDraw.theme().textAccent);
            }
            // Only en selects the English word; every other language value gets the other fixed
            // word.
            String emptyLabel = "en".equalsIgnoreCase(KiemConfig.language) ? "Empty" : "Boş";
            String displayVal = equipped ? values[i] : emptyLabel;
            int valColor = equipped ? BoutiqueDraw.theme().textPrimary : BoutiqueDraw.theme().textDim;
            // The value line sits 14 pixels above the card bottom and is clipped to the card width
            // less 14.
            drawBoundedText(graphics, displayVal, cardX + 7, cy + cardH - 14, cardW - 14,
                    valColor);
        }
    }

    /**
     * Returns null for no cape; a custom cape shows its file-based name from CustomCapeManager,
     * other capes their type's title.
     */
    private String getEquippedCapeShortName() {
        CapeManager.CapeType c = CapeManager.getCurrentCape();
        if (c == CapeManager.CapeType.OFF) return null;
        if (c == CapeManager.CapeType.CUSTOM) {
            return CustomCapeManager.getSelectedCapeName();
        }
        return c.getTitle();
    }

    /**
     * Priority is Sakura aura, then Void Gargoyle, then the trail effect. A trail id not found in
     * getTrailItems is shown raw rather than hidden.
     */
    private String getEquippedAuraShortName() {
        if (KiemConfig.sakuraAuraEnabled) return KiemLang.get("trails.sakura.title");
        if (KiemConfig.voidGargoyleAuraEnabled) return KiemLang.get("auras.void_gargoyle.title");
        if (!"OFF".equalsIgnoreCase(KiemConfig.cosmeticTrailEffect)) {
            for (CosmeticItemDef item : getTrailItems()) {
                if (item.id.equalsIgnoreCase(KiemConfig.cosmeticTrailEffect)) {
                    return KiemLang.get(item.titleKey);
                }
            }
            return KiemConfig.cosmeticTrailEffect;
        }
        return null;
    }

    /**
     * Returns null both for OFF and for an id missing from the category's list, so an unknown
     * stored id shows as Empty in the strip.
     */
    private String findSlotTitle(CosmeticsSub sub, String equippedId) {
        if (equippedId == null || "OFF".equalsIgnoreCase(equippedId)) return null;
        for (CosmeticItemDef item : getSlotItems(sub)) {
            if (item.id.equalsIgnoreCase(equippedId)) return KiemLang.get(item.titleKey);
        }
        return null;
    }

    /**
     * Builds an Identifier in the same texture folder as the constants above; used for catalogue
     * previews and link icons.
     */
    private static Identifier guiTex(String path) {
        return Identifier.fromNamespaceAndPath("modid", "textures/gui/" + path);
    }

    // =========================================================================
    //  Cosmetic item definitions
    // =========================================================================

    private CosmeticItemDef[] getSlotItems(CosmeticsSub sub) {
        // Rebuilt on every call from render, click and scroll paths. Array order is grid order:
        // item i goes to column i % 3 and row i / 3, so reordering entries moves cards.
        return switch (sub) {
            case WINGS -> new CosmeticItemDef[]{
                new CosmeticItemDef(CosmeticCatalog.WingType.SERAPHIM.id, "cosmetic.wing.seraphim.title", "cosmetic.wing.seraphim.desc", "WING", 0xFFF4F6FA, guiTex("preview_cosmetic_wing_seraphim_angel.png")),
                new CosmeticItemDef(CosmeticCatalog.WingType.VALKYRIE.id, "cosmetic.wing.valkyrie.title", "cosmetic.wing.valkyrie.desc", "WING", 0xFFF3C669, guiTex("preview_cosmetic_wing_seraphim.png"))
            };
            case HATS -> new CosmeticItemDef[]{
                new CosmeticItemDef(CosmeticCatalog.HatType.RONIN.id, "cosmetic.hat.ronin.title", "cosmetic.hat.ronin.desc", "HAT", 0xFFD9A66C, guiTex("preview_cosmetic_hat_ronin.png")),
                new CosmeticItemDef(CosmeticCatalog.HatType.SHINOBI_HEADBAND.id, "cosmetic.hat.shinobi_headband.title", "cosmetic.hat.shinobi_headband.desc", "HAT", 0xFF6FA8DC, guiTex("preview_cosmetic_hat_shinobi.png")),
                new CosmeticItemDef(CosmeticCatalog.HatType.WITCH.id, "cosmetic.hat.witch.title", "cosmetic.hat.witch.desc", "HAT", 0xFFA66CE0, guiTex("preview_cosmetic_hat_witch.png")),
                new CosmeticItemDef(CosmeticCatalog.HatType.KITSUNE_EARS.id, "cosmetic.hat.kitsune_ears.title", "cosmetic.hat.kitsune_ears.desc", "HAT", 0xFFFF8C69, guiTex("preview_cosmetic_hat_kitsune.png")),
                new CosmeticItemDef(CosmeticCatalog.HatType.CELESTIAL_HALO.id, "cosmetic.hat.celestial_halo.title", "cosmetic.hat.celestial_halo.desc", "HAT", 0xFFF7D468, guiTex("preview_cosmetic_hat_celestial_halo.png")),
                new CosmeticItemDef(CosmeticCatalog.HatType.ONI_HORNS.id, "cosmetic.hat.oni_horns.title", "cosmetic.hat.oni_horns.desc", "HAT", 0xFFD94A4A, guiTex("preview_cosmetic_hat_oni_horns.png")),
                new CosmeticItemDef(CosmeticCatalog.HatType.KITSUNE_MASK.id, "cosmetic.hat.kitsune_mask.title", "cosmetic.hat.kitsune_mask.desc", "HAT", 0xFFF08C64, guiTex("preview_cosmetic_hat_kitsune_mask.png")),
                new CosmeticItemDef(CosmeticCatalog.HatType.BROKEN_HALO.id, "cosmetic.hat.broken_halo.title", "cosmetic.hat.broken_halo.desc", "HAT", 0xFFB090D8, guiTex("preview_cosmetic_hat_broken_halo.png")),
                new CosmeticItemDef(CosmeticCatalog.HatType.CROWN.id, "cosmetic.hat.royal_crown.title", "cosmetic.hat.royal_crown.desc", "HAT", 0xFFF5C94C, guiTex("preview_cosmetic_hat_royal_crown.png")),
                new CosmeticItemDef(CosmeticCatalog.HatType.STRAW_PIRATE.id, "cosmetic.hat.straw_pirate.title", "cosmetic.hat.straw_pirate.desc", "HAT", 0xFFE8B858, guiTex("preview_cosmetic_hat_straw_pirate.png")),
                new CosmeticItemDef(CosmeticCatalog.HatType.USHANKA_FUR.id, "cosmetic.hat.ushanka_fur.title", "cosmetic.hat.ushanka_fur.desc", "HAT", 0xFF9EB0C8, guiTex("preview_cosmetic_hat_ushanka_fur.png")),
                new CosmeticItemDef(CosmeticCatalog.HatType.TRICORN_CAPTAIN.id, "cosmetic.hat.tricorn_captain.title", "cosmetic.hat.tricorn_captain.desc", "HAT", 0xFFC89B54, guiTex("preview_cosmetic_hat_tricorn_captain.png")),
                new CosmeticItemDef(CosmeticCatalog.HatType.NAPOLEON_BICORNE.id, "cosmetic.hat.napoleon_bicorne.title", "cosmetic.hat.napoleon_bicorne.desc", "HAT", 0xFF4B6FA8, guiTex("preview_cosmetic_hat_tricorn_captain.png")),
                new CosmeticItemDef(CosmeticCatalog.HatType.EGIRL_HEADPHONES.id, "cosmetic.hat.egirl_headphones.title", "cosmetic.hat.egirl_headphones.desc", "HAT", 0xFFFF88CC, guiTex("preview_cosmetic_hat_egirl_headphones.png"))
            };
            case NECK -> new CosmeticItemDef[]{
                new CosmeticItemDef(CosmeticCatalog.NeckType.CRIMSON_SCARF.id, "cosmetic.neck.crimson_scarf.title", "cosmetic.neck.crimson_scarf.desc", "NECK", 0xFFE04848, guiTex("preview_cosmetic_neck_scarf.png")),
                new CosmeticItemDef(CosmeticCatalog.NeckType.GOLD_CHAIN.id, "cosmetic.neck.gold_chain.title", "cosmetic.neck.gold_chain.desc", "NECK", 0xFFF2C94C, guiTex("preview_cosmetic_neck_chain.png")),
                new CosmeticItemDef(CosmeticCatalog.NeckType.SHADOW_NINJA_MASK.id, "cosmetic.neck.shadow_ninja_mask.title", "cosmetic.neck.shadow_ninja_mask.desc", "NECK", 0xFF6B7796, guiTex("preview_cosmetic_neck_shadow_ninja_mask.png")),
                new CosmeticItemDef(CosmeticCatalog.NeckType.ONI_MENPO.id, "cosmetic.neck.oni_menpo.title", "cosmetic.neck.oni_menpo.desc", "NECK", 0xFFD94A4A, guiTex("preview_cosmetic_neck_oni_menpo.png")),
                new CosmeticItemDef(CosmeticCatalog.NeckType.COOL_SUNGLASSES.id, "cosmetic.neck.cool_sunglasses.title", "cosmetic.neck.cool_sunglasses.desc", "NECK", 0xFF64B5F6, guiTex("preview_cosmetic_neck_cool_sunglasses.png")),
                new CosmeticItemDef(CosmeticCatalog.NeckType.SNOW_SCARF.id, "cosmetic.neck.snow_scarf.title", "cosmetic.neck.snow_scarf.desc", "NECK", 0xFFB8E2FF, guiTex("preview_cosmetic_neck_snow_scarf.png")),
                new CosmeticItemDef(CosmeticCatalog.NeckType.RUBY_CHOKER.id, "cosmetic.neck.ruby_choker.title", "cosmetic.neck.ruby_choker.desc", "NECK", 0xFFE63E62, guiTex("preview_cosmetic_neck_ruby_choker.png"))
            };
            case HAND -> new CosmeticItemDef[]{
                new CosmeticItemDef(CosmeticCatalog.HandType.FIGHTER_WRAPS.id, "cosmetic.hand.fighter_wraps.title", "cosmetic.hand.fighter_wraps.desc", "HAND", 0xFFDADDE8, guiTex("preview_cosmetic_hand_wraps.png")),
                new CosmeticItemDef(CosmeticCatalog.HandType.SYLAS_CHAINS.id, "cosmetic.hand.sylas_chains.title", "cosmetic.hand.sylas_chains.desc", "HAND", 0xFF79A6D2, guiTex("preview_cosmetic_hand_chains.png")),
                new CosmeticItemDef(CosmeticCatalog.HandType.COMBAT_GLOVES.id, "cosmetic.hand.combat_gloves.title", "cosmetic.hand.combat_gloves.desc", "HAND", 0xFFD27A64, guiTex("preview_cosmetic_hand_combat_gloves.png"))
            };
            case WAIST -> new CosmeticItemDef[]{
                new CosmeticItemDef(CosmeticCatalog.WaistType.KATANA_SASH.id, "cosmetic.waist.katana_sash.title", "cosmetic.waist.katana_sash.desc", "WAIST", 0xFFD46A6A, guiTex("preview_cosmetic_waist_katana.png")),
                new CosmeticItemDef(CosmeticCatalog.WaistType.KITSUNE_TAIL.id, "cosmetic.waist.kitsune_tail.title", "cosmetic.waist.kitsune_tail.desc", "WAIST", 0xFFFF9A62, guiTex("preview_cosmetic_waist_tail.png")),
                new CosmeticItemDef(CosmeticCatalog.WaistType.DEMON_TAIL.id, "cosmetic.waist.demon_tail.title", "cosmetic.waist.demon_tail.desc", "WAIST", 0xFFE04C5A, guiTex("preview_cosmetic_waist_demon_tail.png")),
                new CosmeticItemDef(CosmeticCatalog.WaistType.TWIN_DAGGERS.id, "cosmetic.waist.twin_daggers.title", "cosmetic.waist.twin_daggers.desc", "WAIST", 0xFF8FB8DE, guiTex("preview_cosmetic_waist_twin_daggers.png")),
                new CosmeticItemDef(CosmeticCatalog.WaistType.CAT_TAIL.id, "cosmetic.waist.cat_tail.title", "cosmetic.waist.cat_tail.desc", "WAIST", 0xFFB87CFF, guiTex("preview_cosmetic_waist_nekomata_tails.png")),
                new CosmeticItemDef(CosmeticCatalog.WaistType.WOLF_TAIL.id, "cosmetic.waist.wolf_tail.title", "cosmetic.waist.wolf_tail.desc", "WAIST", 0xFFA2AAB8, guiTex("preview_cosmetic_waist_wolf_tail.png"))
            };
            case FOOT -> new CosmeticItemDef[]{
                new CosmeticItemDef(CosmeticCatalog.FootType.HERMES_BOOTS.id, "cosmetic.foot.hermes_boots.title", "cosmetic.foot.hermes_boots.desc", "FOOT", 0xFFF5C96B, guiTex("preview_cosmetic_foot_hermes.png")),
                new CosmeticItemDef(CosmeticCatalog.FootType.SHINOBI_WRAPS.id, "cosmetic.foot.shinobi_wraps.title", "cosmetic.foot.shinobi_wraps.desc", "FOOT", 0xFF6B7B99, guiTex("preview_cosmetic_foot_shinobi.png")),
                new CosmeticItemDef(CosmeticCatalog.FootType.FIGHTER_LEG_WRAPS.id, "cosmetic.foot.fighter_leg_wraps.title", "cosmetic.foot.fighter_leg_wraps.desc", "FOOT", 0xFFD0B89E, guiTex("preview_cosmetic_foot_fighter_leg_wraps.png")),
                new CosmeticItemDef(CosmeticCatalog.FootType.BARE_FEET.id, "cosmetic.foot.bare_feet.title", "cosmetic.foot.bare_feet.desc", "FOOT", 0xFFE2B290, guiTex("preview_cosmetic_foot_bare.png")),
                new CosmeticItemDef(CosmeticCatalog.FootType.COMBAT_BOOTS.id, "cosmetic.foot.combat_boots.title", "cosmetic.foot.combat_boots.desc", "FOOT", 0xFF4A4E58, guiTex("preview_cosmetic_foot_combat_boots.png")),
                new CosmeticItemDef(CosmeticCatalog.FootType.CLASSIC_SNEAKERS.id, "cosmetic.foot.classic_sneakers.title", "cosmetic.foot.classic_sneakers.desc", "FOOT", 0xFFE8E6E0, guiTex("preview_cosmetic_foot_sneakers.png"))
            };
            // CAPES, PETS and TRAILS get an empty array here; their entries come from their own
            // sub-views.
            default -> new CosmeticItemDef[0];
        };
    }

    /**
     * Ids come from CosmeticCatalog.TrailEffectType; KiemConfig.cosmeticTrailEffect holds one of
     * them or OFF.
     */
    private CosmeticItemDef[] getTrailItems() {
        return new CosmeticItemDef[]{
            new CosmeticItemDef(CosmeticCatalog.TrailEffectType.JUMP_MAGIC_CIRCLE.id, "cosmetic.trail.jump_magic_circle.title", "cosmetic.trail.jump_magic_circle.desc", "TRAIL", 0xFF64D2FF, guiTex("preview_trail_jump_magic_circle.png")),
            new CosmeticItemDef(CosmeticCatalog.TrailEffectType.SHADOW_SMOKE.id, "cosmetic.trail.shadow_smoke.title", "cosmetic.trail.shadow_smoke.desc", "TRAIL", 0xFF9C64E8, guiTex("preview_trail_shadow_smoke.png")),
            new CosmeticItemDef(CosmeticCatalog.TrailEffectType.SNOWFLAKE_AURA.id, "cosmetic.trail.snowflake_aura.title", "cosmetic.trail.snowflake_aura.desc", "TRAIL", 0xFFAEE8FF, guiTex("preview_trail_snowflake_aura.png")),
            new CosmeticItemDef(CosmeticCatalog.TrailEffectType.CRIMSON_PETALS.id, "cosmetic.trail.crimson_petals.title", "cosmetic.trail.crimson_petals.desc", "TRAIL", 0xFFF04868, guiTex("preview_trail_crimson_petals.png"))
        };
    }

    /**
     * Categories without a slot field report OFF, so no card in a grid for them would show as
     * equipped.
     */
    private String getEquippedSlotId(CosmeticsSub sub) {
        return switch (sub) {
            case WINGS -> KiemConfig.cosmeticWing;
            case HATS -> KiemConfig.cosmeticHat;
            case NECK -> KiemConfig.cosmeticNeck;
            case HAND -> KiemConfig.cosmeticHand;
            case WAIST -> KiemConfig.cosmeticWaist;
            case FOOT -> KiemConfig.cosmeticFoot;
            default -> "OFF";
        };
    }

    /**
     * Writes the category's config field and saves immediately; the save also runs for categories
     * the switch leaves unchanged.
     */
    private void setEquippedSlotId(CosmeticsSub sub, String id) {
        switch (sub) {
            case WINGS -> KiemConfig.cosmeticWing = id;
            case HATS -> KiemConfig.cosmeticHat = id;
            case NECK -> KiemConfig.cosmeticNeck = id;
            case HAND -> KiemConfig.cosmeticHand = id;
            case WAIST -> KiemConfig.cosmeticWaist = id;
            case FOOT -> KiemConfig.cosmeticFoot = id;
            default -> {}
        }
        KiemConfig.save();
    }

    /**
     * Measures both the ON and OFF labels and uses the wider, so the pill keeps its size when
     * toggled; the result is clamped to 120..180. The click handler calls this same method, so the
     * hit box tracks the drawn pill.
     */
    private int getHandFirstPersonToggleWidth() {
        String onLabel = KiemLang.get("cosmetics.hand.first_person") + ": " + KiemLang.get("ui.on");
        String offLabel = KiemLang.get("cosmetics.hand.first_person") + ": " + KiemLang.get("ui.off");
        int textW = Math.max(
            BoutiqueDraw.textWidth(font, onLabel),
            BoutiqueDraw.textWidth(font, offLabel)
        );
        return Math.min(180, Math.max(120, textW + 20));
    }

    /**
     * Same sizing rule as the hand toggle, for the waist cape toggle's two labels.
     */
    private int getWaistDisableCapeToggleWidth() {
        String onLabel = KiemLang.get("cosmetic.waist.disable_cape.on");
        String offLabel = KiemLang.get("cosmetic.waist.disable_cape.off");
        int textW = Math.max(
            BoutiqueDraw.textWidth(font, onLabel),
            BoutiqueDraw.textWidth(font, offLabel)
        );
        return Math.min(180, Math.max(120, textW + 20));
    }

    /**
     * Rows are ceil(count / 3). Fourteen hats give 5 rows, 5 × 112 + 4 × 8 = 592 pixels, and with
     * vpH 184 the maximum scroll is 408. Zero items give zero rows and no scroll.
     */
    private int getBoutiqueGridMaxScroll(int itemCount, int vpH) {
        int totalRows = (itemCount + BOUTIQUE_COLS - 1) / BOUTIQUE_COLS;
        int contentH = totalRows * BOUTIQUE_CARD_H + Math.max(0, totalRows - 1) * BOUTIQUE_GAP;
        return Math.max(0, contentH - vpH);
    }

    /**
     * Adds the two 72-pixel aura cards, each followed by an 8-pixel gap, above the grid: four
     * trails give 2 rows, 232 pixels, a total of 160 + 232 = 392, so vpH 184 allows 208.
     */
    private int getTrailMaxScroll(int trailCount, int vpH) {
        int sakuraH = 72;
        int totalRows = (trailCount + BOUTIQUE_COLS - 1) / BOUTIQUE_COLS;
        int gridH = totalRows * BOUTIQUE_CARD_H + Math.max(0, totalRows - 1) * BOUTIQUE_GAP;
        int contentH = 2 * (sakuraH + 8) + gridH;
        return Math.max(0, contentH - vpH);
    }

    private void drawVerticalScrollbar(GuiGraphicsExtractor graphics, int x, int top, int height, double scroll,
                                       int maxScroll) {
        // Draws nothing when the content fits the viewport.
        if (maxScroll <= 0) return;
        int trackX = x - 4;
        graphics.fill(trackX, top, trackX + 3, top + height, 0x22FFFFFF);
        int contentH = height + maxScroll;
        // Thumb length is the visible fraction of the content times the track height, at least 20:
        // height 184 and maxScroll 408 give 184 / 592 × 184 ≈ 57.
        int thumbH = Math.max(20, (int) ((float) height / contentH * height));
        // Maps scroll / maxScroll onto the free track, so scroll 204 of 408 places the thumb at
        // top + round(0.5 × 127) = top + 64.
        int thumbY = top + (int) Math.round(scroll / maxScroll * (height - thumbH));
        graphics.fill(trackX, thumbY, trackX + 3, thumbY + thumbH, BoutiqueDraw.theme().textAccent);
    }

    private void drawBoutiqueCard(GuiGraphicsExtractor graphics, int cx, int cy, int cardW, int cardH,
                                  Identifier preview, String title, boolean equipped, boolean hasCustomize, int mouseX, int mouseY) {
        // Callers pass coordinates already forced to -9999 outside the viewport, so parts of a
        // card clipped by the scissor never show hover.
        boolean cardHover = mouseX >= cx && mouseX <= cx + cardW && mouseY >= cy && mouseY <= cy + cardH;
        BoutiqueDraw.drawGlassCard(graphics, cx, cy, cardW, cardH, equipped, cardHover);

        // Corner sparkle, accented when equipped
        BoutiqueDraw.drawText(graphics, font, "✦", cx + cardW - 14, cy + 7,
            equipped ? BoutiqueDraw.theme().textAccent : 0x55E8B8B0);

        // Preview image
        int iconSize = 44;
        int ix = cx + (cardW - iconSize) / 2;
        int iy = cy + 12;
        // Stretches the whole texture (UV 0..1) into a 44-pixel square centred horizontally, 12
        // pixels below the card top.
        graphics.blit(preview, ix, iy, ix + iconSize, iy + iconSize, 0f, 1f, 0f, 1f);

        // The title is clipped to the card width less 14 and centred 62 pixels down, below the
        // preview.
        String boundedTitle = BoutiqueDraw.fitText(font, title, cardW - 14);
        BoutiqueDraw.drawCenteredText(graphics, font, boundedTitle, cx + cardW / 2, cy + 62, BoutiqueDraw.theme().textPrimary);

        int btnH = 18;
        int btnY = cy + cardH - btnH - 9;

        // Pet cards split the button row into an equip pill and a 22-pixel gear.
        // handleCosmeticsClick uses the same widths for the gear, and a click anywhere else on a
        // pet card toggles the pet.
        if (hasCustomize) {
            int custW = 22;
            int gap = 4;
            int equipW = cardW - 18 - custW - gap;
            int equipX = cx + 9;
            int custX = equipX + equipW + gap;

            boolean eqHover = mouseX >= equipX && mouseX <= equipX + equipW && mouseY >= btnY && mouseY <= btnY + btnH;
            BoutiqueDraw.drawPill(graphics, equipX, btnY, equipW, btnH, equipped, eqHover);
            String eqLabel = BoutiqueDraw.fitText(font,
                KiemLang.get(equipped ? "cosmetics.equipped" : "cosmetics.equip"), equipW - 6);
            BoutiqueDraw.drawCenteredText(graphics, font, eqLabel, equipX + equipW / 2, btnY + 5,
                equipped ? BoutiqueDraw.theme().textOnActivePill : (eqHover ? BoutiqueDraw.theme().textPrimary : BoutiqueDraw.theme().textMuted));

            boolean custHover = mouseX >= custX && mouseX <= custX + custW && mouseY >= btnY && mouseY <= btnY + btnH;
            BoutiqueDraw.drawPill(graphics, custX, btnY, custW, btnH, false, custHover);
            BoutiqueDraw.drawCenteredText(graphics, font, "⚙", custX + custW / 2, btnY + 5,
                custHover ? BoutiqueDraw.theme().textAccent : BoutiqueDraw.theme().textMuted);
        } else {
            // A single button, at most 92 wide and centred. For slot and trail cards the whole
            // card is the click target, not just this pill.
            int btnW = Math.min(92, cardW - 18);
            int btnX = cx + (cardW - btnW) / 2;
            boolean btnHover = mouseX >= btnX && mouseX <= btnX + btnW && mouseY >= btnY && mouseY <= btnY + btnH;
            BoutiqueDraw.drawPill(graphics, btnX, btnY, btnW, btnH, equipped, btnHover);
            String eqLabel = BoutiqueDraw.fitText(font,
                KiemLang.get(equipped ? "cosmetics.equipped" : "cosmetics.equip"), btnW - 8);
            BoutiqueDraw.drawCenteredText(graphics, font, eqLabel, btnX + btnW / 2, btnY + 5,
                equipped ? BoutiqueDraw.theme().textOnActivePill : (btnHover ? BoutiqueDraw.theme().textPrimary : BoutiqueDraw.theme().textMuted));
        }
    }

    // ══════════════════════════════════════════════════════════════════════════
    //  SLOT SUB-VIEW — 3-column grid of the current slot's items
    // ══════════════════════════════════════════════════════════════════════════

    private void renderCosmeticSlotSubView(GuiGraphicsExtractor g,
            int x, int y, int w, int vpH, int footerH, int mouseX, int mouseY) {
        CosmeticItemDef[] items = getSlotItems(currentCosmeticsSub);
        String activeId = getEquippedSlotId(currentCosmeticsSub);

        int gridW = w - 6;
        int cardGap = 8;
        // (gridW - 16) / 3, the same value handleCosmeticsClick calls gridCardW.
        int cardW = (gridW - cardGap * 2) / 3;
        int viewportBottom = y + vpH;

        // Clamp scroll
        int maxScroll = getBoutiqueGridMaxScroll(items.length, vpH);
        // Clamped every frame, so a resize or content change that shrinks maxScroll cannot leave
        // the view scrolled past its end.
        cosmeticsSlotScroll = Math.max(0, Math.min(cosmeticsSlotScroll, maxScroll));
        int scrollPx = (int) Math.round(cosmeticsSlotScroll);

        // Hover only counts inside the viewport; elsewhere the cards get -9999 coordinates.
        boolean inVp = mouseX >= x && mouseX <= x + gridW && mouseY >= y && mouseY <= viewportBottom;
        int effMX = inVp ? mouseX : -9999, effMY = inVp ? mouseY : -9999;

        // Find active item title for info
        String activeTitle = KiemLang.get("cosmetics.slot.none");
        // Falls back to the none label when the stored id is not in this category's list.
        for (CosmeticItemDef item : items) {
            if (item.id.equalsIgnoreCase(activeId)) { activeTitle = KiemLang.get(item.titleKey); break; }
        }

        // The scissor clips card drawing to the viewport, and the check below skips cards entirely
        // outside it.
        g.enableScissor(x, y, x + gridW, viewportBottom);
        final int cardH = BOUTIQUE_CARD_H, gap = BOUTIQUE_GAP;
        for (int i = 0; i < items.length; i++) {
            CosmeticItemDef item = items[i];
            boolean eq = item.id.equalsIgnoreCase(activeId);
            // Grid position for item i: with three columns, item 4 lands in column 1, row 1.
            int col = i % 3, row = i / 3;
            int bx = x + col * (cardW + gap);
            // Rows are 120 pixels apart (112 card + 8 gap), moved up by the scroll offset.
            int by = y + row * (cardH + gap) - scrollPx;
            // Skips cards lying wholly above or below the viewport.
            if (by + cardH < y || by > viewportBottom) continue;
            drawBoutiqueCard(g, bx, by, cardW, cardH, item.preview, KiemLang.get(item.titleKey), eq, false, effMX, effMY);
        }
        g.disableScissor();
        // gridW is w - 6, and the scrollbar track is drawn at x + w - 4, so the 3-pixel track
        // stays in the margin to the right of the cards.
        drawVerticalScrollbar(g, x + w, y, vpH, cosmeticsSlotScroll, maxScroll);

        // Info row
        int iy = viewportBottom + 6;
        // The footer card sits 6 pixels below the viewport, outside the scissor, so it never
        // scrolls.
        BoutiqueDraw.drawGlassCard(g, x, iy, w, footerH, false, false);
        int textMaxW = w - 24;

        // Hand slot gets a "First Person" toggle button on the right
        if (currentCosmeticsSub == CosmeticsSub.HAND) {
            // The hand category adds a first-person toggle on the right of the footer; its width
            // comes from the shared helper used by the click handler.
            int toggleW2 = getHandFirstPersonToggleWidth();
            int toggleH2 = 20;
            int toggleX2 = x + w - toggleW2 - 8;
            int toggleY2 = iy + (footerH - toggleH2) / 2;
            // Narrows the footer text so it stops before the toggle.
            textMaxW = w - toggleW2 - 24;

            boolean fpOn = KiemConfig.cosmeticHandFirstPerson;
            boolean toggleHover2 = mouseX >= toggleX2 && mouseX <= toggleX2 + toggleW2
                && mouseY >= toggleY2 && mouseY <= toggleY2 + toggleH2;

            String fpLabel = KiemLang.get("cosmetics.hand.first_person") + ": "
                + KiemLang.get(fpOn ? "ui.on" : "ui.off");
            BoutiqueDraw.drawPill(g, toggleX2, toggleY2, toggleW2, toggleH2, fpOn, toggleHover2);
            String boundedFpLabel = BoutiqueDraw.fitText(font, fpLabel, toggleW2 - 10);
            BoutiqueDraw.drawCenteredText(g, font, boundedFpLabel, toggleX2 + toggleW2 / 2, toggleY2 + 6,
                fpOn ? BoutiqueDraw.theme().textOnActivePill
                : toggleHover2 ? BoutiqueDraw.theme().textPrimary : BoutiqueDraw.theme().textMuted);
        } else if (currentCosmeticsSub == CosmeticsSub.WAIST) {
            // Waist slot gets a "disable cape" toggle button on the right
            int toggleWWaist = getWaistDisableCapeToggleWidth();
            int toggleHWaist = 20;
            int toggleXWaist = x + w - toggleWWaist - 8;
            int toggleYWaist = iy + (footerH - toggleHWaist) / 2;
            // Narrows the footer text to leave room for the waist toggle, like the hand branch.
            textMaxW = w - toggleWWaist - 24;

            boolean hideCape = KiemConfig.cosmeticWaistHideCape;
            boolean toggleHoverWaist = mouseX >= toggleXWaist && mouseX <= toggleXWaist + toggleWWaist
                && mouseY >= toggleYWaist && mouseY <= toggleYWaist + toggleHWaist;
            String waistLabel = KiemLang.get(hideCape ? "cosmetic.waist.disable_cape.on" : "cosmetic.waist.disable_cape.off");
            BoutiqueDraw.drawPill(g, toggleXWaist, toggleYWaist, toggleWWaist, toggleHWaist, hideCape, toggleHoverWaist);
            String boundedWaistLabel = BoutiqueDraw.fitText(font, waistLabel, toggleWWaist - 10);
            BoutiqueDraw.drawCenteredText(g, font, boundedWaistLabel, toggleXWaist + toggleWWaist / 2, toggleYWaist + 6,
                hideCape ? BoutiqueDraw.theme().textOnActivePill
                : toggleHoverWaist ? BoutiqueDraw.theme().textPrimary : BoutiqueDraw.theme().textMuted);
        }

        // The first footer line names the equipped item of this category; the second is a fixed
        // hint.
        drawBoundedText(g, KiemLang.get("cosmetics.slot.active") + ": " + activeTitle, x + 12, iy + 6, textMaxW, BoutiqueDraw.theme().textPrimary);
        drawBoundedText(g, KiemLang.get("cosmetics.slot.hint"), x + 12, iy + 19, textMaxW, BoutiqueDraw.theme().textMuted);
    }

    // ══════════════════════════════════════════════════════════════════════════
    //  PETS SUB-VIEW — shoulder pets
    // ══════════════════════════════════════════════════════════════════════════

    private void renderPetsSubView(GuiGraphicsExtractor g,
            int x, int y, int w, int vpH, int footerH, int mouseX, int mouseY) {
        // Fixed pet list. Its order must match petPreviews below and the copy in
        // handleCosmeticsClick, and mouseScrolled assumes exactly five items.
        ShoulderPetType[] petTypes = {
            ShoulderPetType.HAMSTER,
            ShoulderPetType.HAMSTER_HD,
            ShoulderPetType.OCTOPUS,
            ShoulderPetType.DRAGON,
            ShoulderPetType.INVENTORY_CURSE
        };
        Identifier[] petPreviews = {
            HAMSTER_PREVIEW,
            HAMSTER_HD_PREVIEW,
            OCTOPUS_PREVIEW,
            DRAGON_PREVIEW,
            INVENTORY_CURSE_PREVIEW
        };

        int gridW  = w - 6;
        int cardGap = 8;
        int cardW  = (gridW - cardGap * 2) / 3;
        int viewportBottom = y + vpH;
        // Same three-column grid and scroll rule as the slot view; five pets need two rows, 112 +
        // 8 + 112 = 232 pixels.
        int maxScroll = getBoutiqueGridMaxScroll(petTypes.length, vpH);
        cosmeticsPetsScroll = Math.max(0, Math.min(cosmeticsPetsScroll, maxScroll));
        int scrollPx = (int) Math.round(cosmeticsPetsScroll);

        boolean inVp = mouseX >= x && mouseX <= x + gridW && mouseY >= y && mouseY <= viewportBottom;
        int effMX = inVp ? mouseX : -9999, effMY = inVp ? mouseY : -9999;

        g.enableScissor(x, y, x + gridW, viewportBottom);
        final int cardH = BOUTIQUE_CARD_H, gap = BOUTIQUE_GAP;
        for (int i = 0; i < petTypes.length; i++) {
            int col = i % 3;
            int row = i / 3;
            int bx  = x + col * (cardW + gap);
            int by  = y + row * (cardH + gap) - scrollPx;
            if (by + cardH < y || by > viewportBottom) continue;
            // Each card asks ShoulderPetManager whether its pet is equipped, rather than comparing
            // with a stored id.
            boolean selected = ShoulderPetManager.isEquipped(petTypes[i]);
            // Pet cards pass hasCustomize true to get the gear button that opens
            // PetCustomizeScreen.
            drawBoutiqueCard(g, bx, by, cardW, cardH, petPreviews[i],
                    KiemLang.get(petTypes[i].titleKey), selected, true,
                    effMX, effMY);
        }
        g.disableScissor();
        drawVerticalScrollbar(g, x + w, y, vpH, cosmeticsPetsScroll, maxScroll);

        // Info bar
        int iy = viewportBottom + 6;
        BoutiqueDraw.drawGlassCard(g, x, iy, w, footerH, false, false);
        // Shows the none label when the selected pet is OFF, otherwise the pet's translated title.
        ShoulderPetType sel = ShoulderPetManager.getSelectedPet();
        String selName = sel == ShoulderPetType.OFF
                ? KiemLang.get("pets.none")
                : KiemLang.get(sel.titleKey);
        // Adds which shoulder the pet sits on to the footer line.
        String shoulderKey = ShoulderPetManager.isLeftShoulder() ? "pets.side.left" : "pets.side.right";
        String shoulderLabel = KiemLang.get(shoulderKey);
        drawBoundedText(g, KiemLang.get("pets.active_selection") + ": " + selName
                + "  (" + shoulderLabel + ")",
                x + 12, iy + 6, w - 24, BoutiqueDraw.theme().textPrimary);
        drawBoundedText(g, KiemLang.get("pets.info_desc"), x + 12, iy + 19, w - 24, BoutiqueDraw.theme().textMuted);
    }

    // ══════════════════════════════════════════════════════════════════════════
    //  TRAILS SUB-VIEW — Sakura and Void Gargoyle aura cards + trail effect grid
    // ══════════════════════════════════════════════════════════════════════════

    private void renderTrailsSubView(GuiGraphicsExtractor g,
            int x, int y, int w, int vpH, int footerH, int mouseX, int mouseY) {
        CosmeticItemDef[] trailItems = getTrailItems();
        String activeTrailId = KiemConfig.cosmeticTrailEffect;

        int gridW  = w - 6;
        int cardGap = 8;
        int cardH  = BOUTIQUE_CARD_H, gap = BOUTIQUE_GAP;
        int viewportBottom = y + vpH;
        // Max scroll includes the two aura cards as well as the trail grid.
        int maxScroll = getTrailMaxScroll(trailItems.length, vpH);
        cosmeticsTrailScroll = Math.max(0, Math.min(cosmeticsTrailScroll, maxScroll));
        int scrollPx = (int) Math.round(cosmeticsTrailScroll);

        boolean inVp = mouseX >= x && mouseX <= x + gridW && mouseY >= y && mouseY <= viewportBottom;
        int effMX = inVp ? mouseX : -9999, effMY = inVp ? mouseY : -9999;

        g.enableScissor(x, y, x + gridW, viewportBottom);
        int sakuraH = 72;
        // The aura cards scroll with the content: the first starts at the viewport top minus the
        // scroll offset.
        int sakuraCardY = y - scrollPx;
        // drawAuraCard receives the viewport bounds to cull itself, since it is not drawn through
        // the grid loop.
        drawAuraCard(g, x, sakuraCardY, gridW, sakuraH, y, viewportBottom, SAKURA_AURA_PREVIEW,
                "trails.sakura.title", KiemConfig.sakuraAuraEnabled, effMX, effMY);
        int gargoyleCardY = sakuraCardY + sakuraH + 8;
        drawAuraCard(g, x, gargoyleCardY, gridW, sakuraH, y, viewportBottom, GARGOYLE_AURA_PREVIEW,
                "auras.void_gargoyle.title", KiemConfig.voidGargoyleAuraEnabled, effMX, effMY);

        int cardW = (gridW - cardGap * 2) / 3;
        // The trail grid starts below both aura cards at y - scroll + 2 × (72 + 8);
        // handleCosmeticsClick computes gridStartY the same way.
        int trailGridOffsetY = gargoyleCardY + sakuraH + 8;
        for (int i = 0; i < trailItems.length; i++) {
            CosmeticItemDef item = trailItems[i];
            boolean eq  = item.id.equalsIgnoreCase(activeTrailId);
            int col = i % 3;
            int row = i / 3;
            int bx  = x + col * (cardW + gap);
            // Unlike the other grids, scroll is not subtracted here because trailGridOffsetY
            // already includes it.
            int by  = trailGridOffsetY + row * (cardH + gap);
            if (by + cardH < y || by > viewportBottom) continue;
            drawBoutiqueCard(g, bx, by, cardW, cardH, item.preview, KiemLang.get(item.titleKey), eq, false, effMX, effMY);
        }
        g.disableScissor();
        drawVerticalScrollbar(g, x + w, y, vpH, cosmeticsTrailScroll, maxScroll);

        int iy = viewportBottom + 6;
        BoutiqueDraw.drawGlassCard(g, x, iy, w, footerH, false, false);
        // A fixed two-line footer of translated text.
        drawBoundedText(g, KiemLang.get("auras.local"), x + 12, iy + 6, w - 24, BoutiqueDraw.theme().textMuted);
        drawBoundedText(g, KiemLang.get("auras.compatible"), x + 12, iy + 19, w - 24, BoutiqueDraw.theme().textDim);
    }

    /** An aura card of the trails view: preview, title, enable/disable and Customize pills. */
    private void drawAuraCard(GuiGraphicsExtractor g, int x, int cardY, int gridW, int cardH, int y, int viewportBottom,
            Identifier preview, String titleKey, boolean enabled, int effMX, int effMY) {
        // Draws nothing when the card lies wholly outside the viewport. y and viewportBottom are
        // the viewport edges, not the card's.
        if (cardY + cardH >= y && cardY <= viewportBottom) {
            boolean cardHover = effMX >= x && effMX <= x + gridW
                    && effMY >= cardY && effMY <= cardY + cardH;
            BoutiqueDraw.drawGlassCard(g, x, cardY, gridW, cardH, enabled, cardHover);
            int imgS = 54;
            int imgX = x + 9;
            int imgY = cardY + (cardH - imgS) / 2;
            g.blit(preview, imgX, imgY, imgX + imgS, imgY + imgS, 0, 1, 0, 1);

            int textX = imgX + imgS + 10;
            // Text column width: the card width less the 54-pixel image and 28 pixels of padding.
            int textW = gridW - imgS - 28;
            drawBoundedText(g, KiemLang.get(titleKey), textX, cardY + 11, textW, BoutiqueDraw.theme().textPrimary);
            // Two buttons share the text column, each half of it less the gap, at least 84 wide:
            // gridW 362 gives textW 280 and btnW 136. handleCosmeticsClick recomputes rightX,
            // rightW and btnW the same way.
            int btnW = Math.max(84, (textW - 8) / 2);
            int btnH = 20;
            // Buttons sit 10 pixels above the card bottom.
            int btnY = cardY + cardH - btnH - 10;
            int btnX = textX;
            int custX = btnX + btnW + 8;
            boolean onHover = effMX >= btnX && effMX <= btnX + btnW
                    && effMY >= btnY && effMY <= btnY + btnH;
            BoutiqueDraw.drawPill(g, btnX, btnY, btnW, btnH, enabled, onHover);
            // The first pill reads disable when the aura is on and enable when off.
            BoutiqueDraw.drawCenteredText(g, font, KiemLang.get(enabled ? "auras.disable" : "auras.enable"),
                    btnX + btnW / 2, btnY + 6, enabled ? BoutiqueDraw.theme().textOnActivePill : BoutiqueDraw.theme().textPrimary);
            boolean custHover = effMX >= custX && effMX <= custX + btnW
                    && effMY >= btnY && effMY <= btnY + btnH;
            BoutiqueDraw.drawPill(g, custX, btnY, btnW, btnH, false, custHover);
            BoutiqueDraw.drawCenteredText(g, font, KiemLang.get("ui.customize"), custX + btnW / 2, btnY + 6,
                    custHover ? BoutiqueDraw.theme().textAccent : BoutiqueDraw.theme().textPrimary);
        }
    }

    private void renderCapesSubView(GuiGraphicsExtractor graphics, int x, int y, int w, int vpH, int footerH, int mouseX, int mouseY) {
        int gridW = w - 6; // Leave clear right scrollbar margin inside widget bounds
        int cardGap = 8;
        int cardW = (gridW - 2 * cardGap) / 3;
        int cardH = 228; // Fixed card height for consistent 3-column alignment
        int viewportBottom = y + vpH;
        // There is one row of cards, so scrolling only covers how far the fixed 228 card height
        // overflows the viewport: vpH 184 gives 44 pixels. mouseScrolled uses the same 228
        // literal.
        int maxScroll = Math.max(0, cardH - vpH);
        cosmeticsCapesScroll = Math.max(0, Math.min(cosmeticsCapesScroll, maxScroll));
        int scrollPx = (int) Math.round(cosmeticsCapesScroll);
        
        // Hover coordinates are forced off screen outside the viewport, so cards clipped by the
        // scissor show no hover.
        boolean inViewport = mouseX >= x && mouseX <= x + gridW && mouseY >= y && mouseY <= viewportBottom;
        int hoverX = inViewport ? mouseX : -9999;
        int hoverY = inViewport ? mouseY : -9999;

        int card1X = x;
        // All three cards share this y; only card 1's x is named separately.
        int card1Y = y - scrollPx;
        int card2X = card1X + cardW + cardGap;
        int card3X = card2X + cardW + cardGap;

        CapeManager.CapeType current = CapeManager.getCurrentCape();

        // Start GPU clipping scissor
        graphics.enableScissor(x, y, x + gridW, viewportBottom);

        // --- CARD 1: Sanara Capes ---
        boolean isThisVersionStatic = false;
        boolean isThisVersionAnim = false;
        
        // Only the selected version's two cape types count. With V2 selected while a V1 cape is
        // worn, the card looks unequipped and its footer reports another active cape.
        if (this.selectedSanaraVersion == 1) {
            isThisVersionStatic = current == CapeManager.CapeType.SANARA_STATIC;
            isThisVersionAnim = current == CapeManager.CapeType.SANARA_ANIMATED;
        } else if (this.selectedSanaraVersion == 2) {
            isThisVersionStatic = current == CapeManager.CapeType.SANARA_V2_STATIC;
            isThisVersionAnim = current == CapeManager.CapeType.SANARA_V2_ANIMATED;
        } else if (this.selectedSanaraVersion == 3) {
            isThisVersionStatic = current == CapeManager.CapeType.SANARA_V3_STATIC;
            isThisVersionAnim = current == CapeManager.CapeType.SANARA_V3_ANIMATED;
        }
        
        boolean hasThisVersionActive = isThisVersionStatic || isThisVersionAnim;
        boolean card1Hover = hoverX >= card1X && hoverX <= card1X + cardW && hoverY >= card1Y && hoverY <= card1Y + cardH;
        BoutiqueDraw.drawGlassCard(graphics, card1X, card1Y, cardW, cardH, hasThisVersionActive, card1Hover);
        
        // 1. Header: SANARA title + Glass pills (V1 | V2 | V3) on the right side
        int pillW = 18;
        int pillH = 14;
        int pillGap = 2;
        // Three 18-pixel pills with two 2-pixel gaps take 58 pixels, right-aligned 8 pixels inside
        // the card.
        int pillsTotalW = 3 * pillW + 2 * pillGap;
        
        int p1X = card1X + cardW - 8 - pillsTotalW;
        int p2X = p1X + pillW + pillGap;
        int p3X = p2X + pillW + pillGap;
        int pillY = card1Y + 8;
        
        // Draw title on the left
        int titleMaxW = p1X - (card1X + 10);
        // The title is clipped so it stops before the version pills.
        drawBoundedText(graphics, "SANARA", card1X + 8, card1Y + 11, titleMaxW, BoutiqueDraw.theme().textPrimary);
        
        boolean p1Hover = hoverX >= p1X && hoverX <= p1X + pillW && hoverY >= pillY && hoverY <= pillY + pillH;
        boolean p2Hover = hoverX >= p2X && hoverX <= p2X + pillW && hoverY >= pillY && hoverY <= pillY + pillH;
        boolean p3Hover = hoverX >= p3X && hoverX <= p3X + pillW && hoverY >= pillY && hoverY <= pillY + pillH;
        
        BoutiqueDraw.drawPill(graphics, p1X, pillY, pillW, pillH, this.selectedSanaraVersion == 1, p1Hover);
        BoutiqueDraw.drawCenteredText(graphics, this.font, "V1", p1X + pillW / 2, pillY + 3, this.selectedSanaraVersion == 1 ? BoutiqueDraw.theme().textOnActivePill : (p1Hover ? BoutiqueDraw.theme().textPrimary : BoutiqueDraw.theme().textMuted));
        
        BoutiqueDraw.drawPill(graphics, p2X, pillY, pillW, pillH, this.selectedSanaraVersion == 2, p2Hover);
        BoutiqueDraw.drawCenteredText(graphics, this.font, "V2", p2X + pillW / 2, pillY + 3, this.selectedSanaraVersion == 2 ? BoutiqueDraw.theme().textOnActivePill : (p2Hover ? BoutiqueDraw.theme().textPrimary : BoutiqueDraw.theme().textMuted));
        
        BoutiqueDraw.drawPill(graphics, p3X, pillY, pillW, pillH, this.selectedSanaraVersion == 3, p3Hover);
        BoutiqueDraw.drawCenteredText(graphics, this.font, "V3", p3X + pillW / 2, pillY + 3, this.selectedSanaraVersion == 3 ? BoutiqueDraw.theme().textOnActivePill : (p3Hover ? BoutiqueDraw.theme().textPrimary : BoutiqueDraw.theme().textMuted));
        
        // 2. Preview Image
        int imgW = cardW - 16;
        int imgH = 138;
        int img1X = card1X + 8;
        int img1Y = card1Y + 26;
        
        // Any version other than 1 or 2 shows the V3 preview.
        Identifier activePreview = (this.selectedSanaraVersion == 1) ? SANARA_V1_PREVIEW : (this.selectedSanaraVersion == 2 ? SANARA_V2_PREVIEW : SANARA_V3_PREVIEW);
        graphics.blit(activePreview, img1X, img1Y, img1X + imgW, img1Y + imgH, 0.0f, 1.0f, 0.0f, 1.0f);
        
        // Draw badge label inside the image
        String verLabel = "V" + this.selectedSanaraVersion;
        int verTagW = 24;
        int verTagH = 14;
        BoutiqueDraw.drawPill(graphics, img1X + imgW - verTagW - 4, img1Y + imgH - verTagH - 4, verTagW, verTagH, false, false);
        // The version tag is drawn in the image's lower-right corner, 4 pixels in from both edges.
        BoutiqueDraw.drawCenteredText(graphics, this.font, verLabel, img1X + imgW - verTagW/2 - 4, img1Y + imgH - verTagH + 3, BoutiqueDraw.theme().textPrimary);
        
        // 3. Action Pills (STANDARD | ANIMATED)
        int btnY = img1Y + imgH + 8;
        // Two equal buttons with 4 pixels between. For cardW 115, imgW is 99 and btnW (99 - 4) / 2
        // = 47.
        int btnW = (imgW - 4) / 2;
        int btnH = 20;
        int btn1X = img1X;
        int btn2X = img1X + btnW + 4;
        
        boolean b1Hover = hoverX >= btn1X && hoverX <= btn1X + btnW && hoverY >= btnY && hoverY <= btnY + btnH;
        boolean b2Hover = hoverX >= btn2X && hoverX <= btn2X + btnW && hoverY >= btnY && hoverY <= btnY + btnH;
        
        BoutiqueDraw.drawPill(graphics, btn1X, btnY, btnW, btnH, isThisVersionStatic, b1Hover);
        BoutiqueDraw.drawCenteredText(graphics, this.font, BoutiqueDraw.fitText(this.font, "STANDARD", btnW - 4), btn1X + btnW / 2, btnY + 6, isThisVersionStatic ? BoutiqueDraw.theme().textOnActivePill : (b1Hover ? BoutiqueDraw.theme().textPrimary : BoutiqueDraw.theme().textMuted));
        
        BoutiqueDraw.drawPill(graphics, btn2X, btnY, btnW, btnH, isThisVersionAnim, b2Hover);
        BoutiqueDraw.drawCenteredText(graphics, this.font, BoutiqueDraw.fitText(this.font, "ANIMATED", btnW - 4), btn2X + btnW / 2, btnY + 6, isThisVersionAnim ? BoutiqueDraw.theme().textOnActivePill : (b2Hover ? BoutiqueDraw.theme().textPrimary : BoutiqueDraw.theme().textMuted));
        
        // 4. Footer / Unequip button
        int footerY = btnY + btnH + 7;
        // Shows an unequip link when this card's cape is worn, otherwise a status line. The click
        // handler checks the worn cape again before unequipping.
        if (hasThisVersionActive) {
            boolean unequipHover = hoverX >= card1X + 12 && hoverX <= card1X + cardW - 12 && hoverY >= footerY && hoverY <= footerY + 14;
            BoutiqueDraw.drawCenteredText(graphics, this.font, KiemLang.get("cosmetics.unequip"), card1X + cardW / 2, footerY + 2, unequipHover ? 0xFFFF7788 : BoutiqueDraw.theme().textAccent);
        } else {
            // Distinguishes another cape being worn from no cape at all.
            if (current != CapeManager.CapeType.OFF) {
                BoutiqueDraw.drawCenteredText(graphics, this.font, KiemLang.get("cosmetics.other_active"), card1X + cardW / 2, footerY + 2, BoutiqueDraw.theme().textDim);
            } else {
                BoutiqueDraw.drawCenteredText(graphics, this.font, KiemLang.get("cosmetics.inactive"), card1X + cardW / 2, footerY + 2, BoutiqueDraw.theme().textDim);
            }
        }
        
        // --- CARD 2: Rikka Capes ---
        boolean isRikkaStatic = current == CapeManager.CapeType.RIKKA_STATIC;
        // Rikka has a single version, so both variants are compared with the current cape
        // directly.
        boolean isRikkaAnim = current == CapeManager.CapeType.RIKKA_ANIMATED;
        boolean rikkaActive = isRikkaStatic || isRikkaAnim;
        boolean card2Hover = hoverX >= card2X && hoverX <= card2X + cardW && hoverY >= card1Y && hoverY <= card1Y + cardH;
        BoutiqueDraw.drawGlassCard(graphics, card2X, card1Y, cardW, cardH, rikkaActive, card2Hover);
        
        BoutiqueDraw.drawText(graphics, this.font, "RIKKA", card2X + 8, card1Y + 11, BoutiqueDraw.theme().textPrimary);
        // The NEW badge is always drawn in the active style with no hover.
        BoutiqueDraw.drawPill(graphics, card2X + cardW - 34, card1Y + 8, 26, 14, true, false);
        BoutiqueDraw.drawCenteredText(graphics, this.font, "NEW", card2X + cardW - 21, card1Y + 11, BoutiqueDraw.theme().textOnActivePill);
        
        // Image 2
        int img2X = card2X + 8;
        int img2Y = card1Y + 26;
        graphics.blit(RIKKA_PREVIEW, img2X, img2Y, img2X + imgW, img2Y + imgH, 0.0f, 1.0f, 0.0f, 1.0f);
        
        BoutiqueDraw.drawPill(graphics, img2X + imgW - verTagW - 4, img2Y + imgH - verTagH - 4, verTagW, verTagH, false, false);
        // The version tag on this card is fixed at V1.
        BoutiqueDraw.drawCenteredText(graphics, this.font, "V1", img2X + imgW - verTagW/2 - 4, img2Y + imgH - verTagH + 3, BoutiqueDraw.theme().textPrimary);
        
        // Buttons 2
        int btn2_1X = img2X;
        int btn2_2X = img2X + btnW + 4;
        boolean b2_1Hover = hoverX >= btn2_1X && hoverX <= btn2_1X + btnW && hoverY >= btnY && hoverY <= btnY + btnH;
        boolean b2_2Hover = hoverX >= btn2_2X && hoverX <= btn2_2X + btnW && hoverY >= btnY && hoverY <= btnY + btnH;
        
        BoutiqueDraw.drawPill(graphics, btn2_1X, btnY, btnW, btnH, isRikkaStatic, b2_1Hover);
        BoutiqueDraw.drawCenteredText(graphics, this.font, BoutiqueDraw.fitText(this.font, "STANDARD", btnW - 4), btn2_1X + btnW / 2, btnY + 6, isRikkaStatic ? BoutiqueDraw.theme().textOnActivePill : (b2_1Hover ? BoutiqueDraw.theme().textPrimary : BoutiqueDraw.theme().textMuted));
        
        BoutiqueDraw.drawPill(graphics, btn2_2X, btnY, btnW, btnH, isRikkaAnim, b2_2Hover);
        BoutiqueDraw.drawCenteredText(graphics, this.font, BoutiqueDraw.fitText(this.font, "ANIMATED", btnW - 4), btn2_2X + btnW / 2, btnY + 6, isRikkaAnim ? BoutiqueDraw.theme().textOnActivePill : (b2_2Hover ? BoutiqueDraw.theme().textPrimary : BoutiqueDraw.theme().textMuted));
        
        // Footer 2
        if (rikkaActive) {
            boolean unequipHover2 = hoverX >= card2X + 12 && hoverX <= card2X + cardW - 12 && hoverY >= footerY && hoverY <= footerY + 14;
            BoutiqueDraw.drawCenteredText(graphics, this.font, KiemLang.get("cosmetics.unequip"), card2X + cardW / 2, footerY + 2, unequipHover2 ? 0xFFFF7788 : BoutiqueDraw.theme().textAccent);
        } else {
            if (current != CapeManager.CapeType.OFF) {
                BoutiqueDraw.drawCenteredText(graphics, this.font, KiemLang.get("cosmetics.other_active"), card2X + cardW / 2, footerY + 2, BoutiqueDraw.theme().textDim);
            } else {
                BoutiqueDraw.drawCenteredText(graphics, this.font, KiemLang.get("cosmetics.inactive"), card2X + cardW / 2, footerY + 2, BoutiqueDraw.theme().textDim);
            }
        }

        // --- CARD 3: Custom Capes ---
        boolean isCustomActive = (current == CapeManager.CapeType.CUSTOM);
        // The third card highlights when any custom cape is worn, whichever file it is.
        boolean card3Hover = hoverX >= card3X && hoverX <= card3X + cardW && hoverY >= card1Y && hoverY <= card1Y + cardH;
        BoutiqueDraw.drawGlassCard(graphics, card3X, card1Y, cardW, cardH, isCustomActive, card3Hover);
        
        // Buttons Folder and Refresh on top
        String folderLabel = KiemLang.get("cosmetics.open_folder");
        int refreshPillW = 18;
        // The folder pill is its label width plus 12, clamped to 42..54. The click handler repeats
        // this formula so both pills keep the same x.
        int folderPillW = Math.min(54, Math.max(42, BoutiqueDraw.textWidth(this.font, folderLabel) + 12));
        int refreshPillX = card3X + cardW - 8 - refreshPillW;
        int folderPillX = refreshPillX - folderPillW - 3;
        int customPillY = card1Y + 8;

        // The title is clipped so it stops before the folder pill.
        drawBoundedText(graphics, KiemLang.get("cosmetics.custom_title"), card3X + 8, card1Y + 11, folderPillX - (card3X + 12), BoutiqueDraw.theme().textPrimary);
        
        boolean folderHover = hoverX >= folderPillX && hoverX <= folderPillX + folderPillW && hoverY >= customPillY && hoverY <= customPillY + pillH;
        boolean refreshHover = hoverX >= refreshPillX && hoverX <= refreshPillX + refreshPillW && hoverY >= customPillY && hoverY <= customPillY + pillH;
        
        BoutiqueDraw.drawPill(graphics, folderPillX, customPillY, folderPillW, pillH, false, folderHover);
        BoutiqueDraw.drawCenteredText(graphics, this.font, BoutiqueDraw.fitText(this.font, folderLabel, folderPillW - 6), folderPillX + folderPillW / 2, customPillY + 3, folderHover ? BoutiqueDraw.theme().textPrimary : BoutiqueDraw.theme().textMuted);
        
        BoutiqueDraw.drawPill(graphics, refreshPillX, customPillY, refreshPillW, pillH, false, refreshHover);
        // The refresh glyph is an emoji centred in an 18-pixel pill; how it renders depends on the
        // font in use.
        BoutiqueDraw.drawCenteredText(graphics, this.font, "🔄", refreshPillX + refreshPillW / 2, customPillY + 3, refreshHover ? BoutiqueDraw.theme().textAccent : BoutiqueDraw.theme().textMuted);
        
        // Preview area 3
        int img3X = card3X + 8;
        int img3Y = card1Y + 26;
        // The selection can be null. When capes are loaded but nothing is selected, neither branch
        // below runs and the card shows only its header pills and frame.
        CustomCapeManager.CustomCapeEntry activeCustom = CustomCapeManager.getSelectedCape();
        List<CustomCapeManager.CustomCapeEntry> capes = CustomCapeManager.getLoadedCapes();
        
        // An empty folder shows three hint lines and a wide button that opens the folder, in place
        // of a preview.
        if (capes.isEmpty()) {
            BoutiqueDraw.drawGlassCard(graphics, img3X, img3Y, imgW, imgH, false, false);
            BoutiqueDraw.drawCenteredText(graphics, this.font, BoutiqueDraw.fitText(this.font, KiemLang.get("cosmetics.empty_folder"), imgW - 10), img3X + imgW / 2, img3Y + 28, BoutiqueDraw.theme().textMuted);
            BoutiqueDraw.drawCenteredText(graphics, this.font, BoutiqueDraw.fitText(this.font, KiemLang.get("cosmetics.empty_sub"), imgW - 10), img3X + imgW / 2, img3Y + 46, BoutiqueDraw.theme().textDim);
            BoutiqueDraw.drawCenteredText(graphics, this.font, BoutiqueDraw.fitText(this.font, KiemLang.get("cosmetics.empty_hint"), imgW - 10), img3X + imgW / 2, img3Y + 62, BoutiqueDraw.theme().textDim);
            
            int openBtnW = imgW - 16;
            int openBtnH = 20;
            int openBtnX = img3X + 8;
            int openBtnY = img3Y + 92;
            boolean openHover = hoverX >= openBtnX && hoverX <= openBtnX + openBtnW && hoverY >= openBtnY && hoverY <= openBtnY + openBtnH;
            BoutiqueDraw.drawPill(graphics, openBtnX, openBtnY, openBtnW, openBtnH, false, openHover);
            BoutiqueDraw.drawCenteredText(graphics, this.font, BoutiqueDraw.fitText(this.font, KiemLang.get("cosmetics.open_folder_btn"), openBtnW - 8), openBtnX + openBtnW / 2, openBtnY + 6, openHover ? BoutiqueDraw.theme().textPrimary : BoutiqueDraw.theme().textMuted);
            
        } else if (activeCustom != null) {
            // Draw the first frame of the selected cape, cropped to a sub-region of the texture
            Identifier previewTex = activeCustom.frameIdentifiers[0];
            float u0 = 1.0f / 64.0f * 12.0f; // 0.1875
            float u1 = 1.0f / 64.0f * 22.0f; // 0.34375
            float v0 = 1.0f / 64.0f * 2.0f;  // 0.03125
            float v1 = 1.0f / 64.0f * 34.0f; // 0.53125
            // The cropped region is stretched to the full imgW × imgH box, so its aspect ratio is
            // not preserved.
            graphics.blit(previewTex, img3X, img3Y, img3X + imgW, img3Y + imgH, u0, u1, v0, v1);
            
            // Bottom selection bar for changing capes (< NAME ... NAME >)
            int selBarH = 18;
            int selBarY = img3Y + imgH - selBarH - 4;
            int arrowW = 16;
            int leftArrowX = img3X + 4;
            int rightArrowX = img3X + imgW - arrowW - 4;
            // The name area spans between the two arrows.
            int selMidW = rightArrowX - (leftArrowX + arrowW);
            int selMidX = leftArrowX + arrowW;
            
            boolean leftArrowHover = hoverX >= leftArrowX && hoverX <= leftArrowX + arrowW && hoverY >= selBarY && hoverY <= selBarY + selBarH;
            boolean rightArrowHover = hoverX >= rightArrowX && hoverX <= rightArrowX + arrowW && hoverY >= selBarY && hoverY <= selBarY + selBarH;
            
            BoutiqueDraw.drawPillBar(graphics, img3X + 2, selBarY, imgW - 4, selBarH);
            BoutiqueDraw.drawCenteredText(graphics, this.font, "◀", leftArrowX + arrowW / 2, selBarY + 5, leftArrowHover ? BoutiqueDraw.theme().textAccent : BoutiqueDraw.theme().textMuted);
            BoutiqueDraw.drawCenteredText(graphics, this.font, "▶", rightArrowX + arrowW / 2, selBarY + 5, rightArrowHover ? BoutiqueDraw.theme().textAccent : BoutiqueDraw.theme().textMuted);
            
            // Inner display cape name
            String capeLabel = activeCustom.displayName;
            // The name is fitted only when it exceeds the middle width less 6, and is then cut to
            // the middle width less 14 for a margin from the arrows.
            if (BoutiqueDraw.textWidth(this.font, capeLabel) > selMidW - 6) {
                capeLabel = BoutiqueDraw.fitText(this.font, capeLabel, selMidW - 14);
            }
            BoutiqueDraw.drawCenteredText(graphics, this.font, capeLabel, selMidX + selMidW / 2, selBarY + 5, BoutiqueDraw.theme().textPrimary);
            
            // Type label badge (PNG / GIF • X F)
            String badge = activeCustom.isAnimated ? "GIF • " + activeCustom.frameCount + "F" : "PNG";
            // The badge is sized to its text plus 10 and placed in the preview's top-right corner.
            int badgeW = BoutiqueDraw.textWidth(this.font, badge) + 10;
            int badgeH = 14;
            BoutiqueDraw.drawPill(graphics, img3X + imgW - badgeW - 4, img3Y + 4, badgeW, badgeH, false, false);
            BoutiqueDraw.drawCenteredText(graphics, this.font, badge, img3X + imgW - badgeW / 2 - 4, img3Y + 7, BoutiqueDraw.theme().textPrimary);
            
            // Equip button for custom cape
            int equipBtnW = imgW;
            int equipBtnH = 20;
            int equipBtnX = img3X;
            int equipBtnY = img3Y + imgH + 8;
            boolean equipHover = hoverX >= equipBtnX && hoverX <= equipBtnX + equipBtnW && hoverY >= equipBtnY && hoverY <= equipBtnY + equipBtnH;
            // Needs both the CUSTOM cape type and the selected file matching the configured file,
            // so browsing to another file while one is worn shows Equip, not Equipped.
            boolean customEquipped = isCustomActive && activeCustom.fileName.equalsIgnoreCase(KiemConfig.customCapeFileName);
            
            BoutiqueDraw.drawPill(graphics, equipBtnX, equipBtnY, equipBtnW, equipBtnH, customEquipped, equipHover);
            BoutiqueDraw.drawCenteredText(graphics, this.font, KiemLang.get(customEquipped ? "cosmetics.equipped" : "cosmetics.equip"), equipBtnX + equipBtnW / 2, equipBtnY + 6, customEquipped ? BoutiqueDraw.theme().textOnActivePill : (equipHover ? BoutiqueDraw.theme().textPrimary : BoutiqueDraw.theme().textMuted));
            
            // Footer for card 3
            if (isCustomActive) {
                // The footer hit band is inset 12 pixels from each side of the card, as in the
                // click handler.
                boolean unequipHover3 = hoverX >= card3X + 12 && hoverX <= card3X + cardW - 12 && hoverY >= footerY && hoverY <= footerY + 14;
                BoutiqueDraw.drawCenteredText(graphics, this.font, KiemLang.get("cosmetics.unequip"), card3X + cardW / 2, footerY + 2, unequipHover3 ? 0xFFFF7788 : BoutiqueDraw.theme().textAccent);
            } else {
                if (current != CapeManager.CapeType.OFF) {
                    BoutiqueDraw.drawCenteredText(graphics, this.font, KiemLang.get("cosmetics.other_active"), card3X + cardW / 2, footerY + 2, BoutiqueDraw.theme().textDim);
                } else {
                    BoutiqueDraw.drawCenteredText(graphics, this.font, KiemLang.get("cosmetics.inactive"), card3X + cardW / 2, footerY + 2, BoutiqueDraw.theme().textDim);
                }
            }
        }

        // End GPU clipping scissor
        graphics.disableScissor();

        // Draw vertical scrollbar
        drawVerticalScrollbar(graphics, x + w, y, vpH, cosmeticsCapesScroll, maxScroll);

        // Fixed info footer
        int infoY = viewportBottom + 6;
        BoutiqueDraw.drawGlassCard(graphics, x, infoY, w, footerH, false, false);
        
        // 1. Draw selected cape info
        String currentName;
        // Builds the footer name: none, custom with the selected file's name, or the cape type's
        // title.
        if (current == CapeManager.CapeType.OFF) currentName = KiemLang.get("cosmetics.none");
        else if (current == CapeManager.CapeType.CUSTOM) currentName = KiemLang.get("cosmetics.custom_cape_prefix") + " (" + CustomCapeManager.getSelectedCapeName() + ")";
        else currentName = current.getTitle();

        // The true-colour toggle has a fixed width of 114; the click handler uses the same value.
        int toggleW = 114;
        int toggleH = 20;
        int toggleX = x + w - toggleW - 8;
        int toggleY = infoY + (footerH - toggleH) / 2;
        int infoTextMaxW = w - toggleW - 24;

        drawBoundedText(graphics, KiemLang.get("cosmetics.active_selection") + ": " + currentName, x + 12, infoY + 6, infoTextMaxW, BoutiqueDraw.theme().textPrimary);
        drawBoundedText(graphics, KiemLang.get("cosmetics.info_desc"), x + 12, infoY + 19, infoTextMaxW, BoutiqueDraw.theme().textMuted);
        boolean toggleHover = mouseX >= toggleX && mouseX <= toggleX + toggleW && mouseY >= toggleY && mouseY <= toggleY + toggleH;
        // The pill shows active while true colour is on, and the label key switches between on and
        // off texts.
        BoutiqueDraw.drawPill(graphics, toggleX, toggleY, toggleW, toggleH, KiemConfig.capeTrueColor, toggleHover);
        BoutiqueDraw.drawCenteredText(graphics, this.font, KiemLang.get(KiemConfig.capeTrueColor ? "cosmetics.true_color_on" : "cosmetics.true_color_off"), toggleX + toggleW / 2, toggleY + 6, KiemConfig.capeTrueColor ? BoutiqueDraw.theme().textOnActivePill : (toggleHover ? BoutiqueDraw.theme().textPrimary : BoutiqueDraw.theme().textMuted));
    }

    /** Hero link button rect. */
    private record HeroLinkRect(int x, int y, int w, int h, String label, Identifier icon, String url, boolean showLabel) {}

    /** Compute hero link button rects for the given content area. */
    private HeroLinkRect[] computeHeroLinkRects(int leftEnd, int resetBtnX, int keyBoxY, int keyBoxH) {
        // Four community links. Labels, icons and destinations are parallel arrays by index, and
        // handleWelcomeClick opens the destination of the clicked rect through KiemCompat.openUri.
        String[] labels = {"Discord", "GitHub", "Modrinth", "CurseForge"};
        Identifier[] icons = {
            guiTex("icon_discord.png"),
            guiTex("icon_github.png"),
            guiTex("icon_modrinth.png"),
            guiTex("icon_curseforge.png")
        };
        String[] urls = {
            "https://chat.example/invite",
            "https://code.example/project",
            "https://mods.example/project",
            "https://addons.example/project"
        };
        // Free span between the menu key button and the reset button, less 16 pixels of margin.
        int availW = resetBtnX - leftEnd - 16;
        int gap = 5;
        int iconSize = 12;
        int[] widths = new int[4];
        // Total full width starts with the three gaps between four buttons.
        int totalFullW = 3 * gap;
        for (int i = 0; i < 4; i++) {
            // Full button width is icon 12 + 4 spacing + label width + 12 padding.
            widths[i] = iconSize + 4 + BoutiqueDraw.textWidth(this.font, labels[i]) + 12;
            totalFullW += widths[i];
        }
        // Labels are shown only if all four full-width buttons fit; otherwise all four collapse to
        // 22-pixel icon buttons together.
        boolean showLabels = availW >= totalFullW;
        int compactW = 22;
        int totalW = showLabels ? totalFullW : (4 * compactW + 3 * gap);
        // Centres the row in the free span, starting at least 8 pixels past leftEnd; the max(0,
        // ...) stops a row wider than the span from starting left of that point.
        int startX = leftEnd + 8 + Math.max(0, (availW - totalW) / 2);

        HeroLinkRect[] rects = new HeroLinkRect[4];
        int cx = startX;
        for (int i = 0; i < 4; i++) {
            int pw = showLabels ? widths[i] : compactW;
            // Every button takes the key box's y and height, so the links line up with the key
            // button and the reset button.
            rects[i] = new HeroLinkRect(cx, keyBoxY, pw, keyBoxH, labels[i], icons[i], urls[i], showLabels);
            cx += pw + gap;
        }
        return rects;
    }

    // ─── Tab: WELCOME ─────────────────────────────────────────────────────────

    private void renderWelcomeTab(GuiGraphicsExtractor graphics, int x, int y, int w, int h, int mouseX, int mouseY) {
        BoutiqueDraw.Theme theme = BoutiqueDraw.theme();

        // 1. Centralized Background Panel
        BoutiqueDraw.drawGlassPanel(graphics, x, y, w, h);

        // 2. Standard paddings and card info
        int ix = x + 16;
        int iy = y + 14;
        int iw = w - 32;
        // curBaseY is the hero card's top; the sections below are offset from it.
        int curBaseY = iy;

        // 3. Hero Identity Card
        int heroH = 72;
        BoutiqueDraw.drawGlassCard(graphics, ix, curBaseY, iw, heroH, false, false);

        // Render Greeting Text
        BoutiqueDraw.drawText(graphics, this.font, KiemLang.get("welcome.hero_title"), ix + 14, curBaseY + 12, theme.textAccent);

        // Render Update Pill / Version Info
        boolean hasUpdate = KiemConfig.updateCheckerEnabled && UpdateChecker.hasUpdate();
        // Shows the update text when the checker is on and reports one, otherwise the current
        // version with a latest tag. handleWelcomeClick rebuilds the update string so its pill
        // width, and hence its hit box, matches.
        String verText = hasUpdate ? KiemLang.get("welcome.update_prefix") + " v" + UpdateChecker.getLatestVersion() + "!" : "v" + UpdateChecker.getCurrentVersion() + " · " + KiemLang.get("welcome.latest");
        // The pill is its text width plus 18, at least 88, right-aligned 14 pixels inside the hero
        // card.
        int verPillW = Math.max(88, BoutiqueDraw.textWidth(this.font, verText) + 18);
        int verPillH = 18;
        int verPillX = ix + iw - verPillW - 14;
        int verPillY = curBaseY + 9;
        // The pill is clickable only when an update exists, so it never shows hover otherwise.
        boolean verHover = hasUpdate && mouseX >= verPillX && mouseX <= verPillX + verPillW && mouseY >= verPillY && mouseY <= verPillY + verPillH;
        BoutiqueDraw.drawPill(graphics, verPillX, verPillY, verPillW, verPillH, hasUpdate, verHover);
        BoutiqueDraw.drawCenteredText(graphics, this.font, verText, verPillX + verPillW / 2, verPillY + 5, hasUpdate ? theme.textOnActivePill : theme.textPositive);

        // Render Hero Description
        drawBoundedText(graphics, KiemLang.get("welcome.hero_desc"), ix + 14, curBaseY + 28, iw - 28, theme.textPrimary);

        // Render Inline Key Rebinder & Social Links & Reset Button
        int keyBoxX = ix + 14;
        int keyBoxY = curBaseY + 44;
        int keyBoxH = 20;

        String menuKeyName = KiemConfig.getKeyName(KiemConfig.menuKey);
        BoutiqueDraw.drawText(graphics, this.font, KiemLang.get("welcome.menu_key"), keyBoxX, keyBoxY + 6, theme.textMuted);

        // The key button starts 8 pixels after the translated label, so its x changes with the
        // language.
        int labelW = BoutiqueDraw.textWidth(this.font, KiemLang.get("welcome.menu_key")) + 8;
        int btnW = 82;
        boolean keyHover = mouseX >= keyBoxX + labelW && mouseX <= keyBoxX + labelW + btnW && mouseY >= keyBoxY && mouseY <= keyBoxY + keyBoxH;
        // While listening, the button shows a press-key prompt in place of the bound key's name.
        drawKeybindButton(graphics, keyBoxX + labelW, keyBoxY, btnW, keyBoxH, menuKeyName, listeningForMenuKey, keyHover);

        int resetBtnW = 136;
        int resetBtnX = ix + iw - resetBtnW - 14;
        boolean resetHover = mouseX >= resetBtnX && mouseX <= resetBtnX + resetBtnW && mouseY >= keyBoxY && mouseY <= keyBoxY + keyBoxH;
        BoutiqueDraw.drawPill(graphics, resetBtnX, keyBoxY, resetBtnW, keyBoxH, false, resetHover);
        // The reset button uses two fixed colours instead of theme colours, one for hover.
        BoutiqueDraw.drawCenteredText(graphics, this.font, KiemLang.get("welcome.reset_all"), resetBtnX + resetBtnW / 2, keyBoxY + 6, resetHover ? 0xFFFF8899 : 0xFFFF9AA8);

        // Social Links Icons center between Menu Key button and Reset button
        int leftEnd = keyBoxX + labelW + btnW;
        // Links fill the space between the key button's right edge and the reset button.
        HeroLinkRect[] linkRects = computeHeroLinkRects(leftEnd, resetBtnX, keyBoxY, keyBoxH);
        for (HeroLinkRect lr : linkRects) {
            boolean lHover = mouseX >= lr.x && mouseX <= lr.x + lr.w && mouseY >= lr.y && mouseY <= lr.y + lr.h;
            BoutiqueDraw.drawPill(graphics, lr.x, lr.y, lr.w, lr.h, false, lHover);

            int iconSize = 12;
            int iconY = lr.y + (lr.h - iconSize) / 2;
            // Full buttons draw the icon then the label; compact buttons centre the icon alone.
            if (lr.showLabel) {
                int startX = lr.x + 6;
                graphics.blit(lr.icon, startX, iconY, startX + iconSize, iconY + iconSize, 0.0F, 1.0F, 0.0F, 1.0F);
                BoutiqueDraw.drawText(graphics, this.font, lr.label, startX + iconSize + 4, lr.y + 6, lHover ? theme.textPrimary : theme.textMuted);
            } else {
                int iconX = lr.x + (lr.w - iconSize) / 2;
                graphics.blit(lr.icon, iconX, iconY, iconX + iconSize, iconY + iconSize, 0.0F, 1.0F, 0.0F, 1.0F);
            }
        }

        // 4. "What's New" Header and Feature Quick List
        int featY = curBaseY + heroH + 10;
        // The section heading is followed by a divider that runs to the card's right edge.
        String whatsNewHeader = KiemLang.get("welcome.whats_new");
        BoutiqueDraw.drawText(graphics, this.font, whatsNewHeader, ix, featY, theme.textAccent);

        int titleW = BoutiqueDraw.textWidth(this.font, whatsNewHeader);
        graphics.fill(ix + titleW + 10, featY + 4, ix + iw, featY + 5, theme.panelBorder);

        int listY = featY + 14;

        // Responsive height calculation for the three feature updates
        int navBtnH = 24;
        // Space left for the three list cards after the 24-pixel nav row, its 8-pixel gap and 12
        // pixels of bottom padding.
        int availListH = y + h - 12 - listY - navBtnH - 8;
        int itemGap = 6;
        // Each card gets a third of that space less two gaps, kept within 32..44. With h 286,
        // listY is y + 110, availListH = 286 - 12 - 110 - 32 = 132 and itemH = (132 - 12) / 3 =
        // 40.
        int itemH = Math.min(44, Math.max(32, (availListH - 2 * itemGap) / 3));

        int goW = 92;
        int goX = ix + iw - goW - 12;

        for (int i = 0; i < 3; i++) {
            int curY = listY + i * (itemH + itemGap);
            // Keys are numbered 1 to 3, so translations must provide title, desc and btn for each
            // number.
            String title = KiemLang.get("welcome.wn." + (i + 1) + ".title");
            String desc = KiemLang.get("welcome.wn." + (i + 1) + ".desc");
            String btnText = KiemLang.get("welcome.wn." + (i + 1) + ".btn");

            boolean cardHover = mouseX >= ix && mouseX <= ix + iw && mouseY >= curY && mouseY <= curY + itemH;
            BoutiqueDraw.drawGlassCard(graphics, ix, curY, iw, itemH, false, cardHover);

            int maxMetaW = (goX - (ix + 14) - 8);
            // Title and description are positioned around the card's middle, with minimum offsets
            // of 5 and 17 for short cards.
            drawBoundedText(graphics, title, ix + 14, curY + Math.max(5, itemH / 2 - 12), maxMetaW, theme.textPrimary);
            drawBoundedText(graphics, desc, ix + 14, curY + Math.max(17, itemH / 2 + 1), maxMetaW, theme.textDim);

            int btnCurY = curY + (itemH - 20) / 2;
            // The go pill takes the card's hover state, since the whole card is the click target
            // in handleWelcomeClick.
            BoutiqueDraw.drawPill(graphics, goX, btnCurY, goW, 20, cardHover, cardHover);
            BoutiqueDraw.drawCenteredText(graphics, this.font, BoutiqueDraw.fitText(this.font, btnText, goW - 8), goX + goW / 2, btnCurY + 6, cardHover ? theme.textOnActivePill : theme.textMuted);
        }

        // 5. Bottom Quick-Action Navigation Buttons
        int navY = listY + 3 * (itemH + itemGap) + 2;
        // Two nav buttons split the width with an 8-pixel gap.
        int navBtnW = (iw - 8) / 2;

        // "Features" button
        int b1X = ix;
        boolean b1Hover = mouseX >= b1X && mouseX <= b1X + navBtnW && mouseY >= navY && mouseY <= navY + navBtnH;
        BoutiqueDraw.drawPill(graphics, b1X, navY, navBtnW, navBtnH, false, b1Hover);
        BoutiqueDraw.drawCenteredText(graphics, this.font, KiemLang.get("welcome.nav_features"), b1X + navBtnW / 2, navY + 8, b1Hover ? theme.textPrimary : theme.textMuted);

        // "Cosmetics" button
        int b2X = b1X + navBtnW + 8;
        boolean b2Hover = mouseX >= b2X && mouseX <= b2X + navBtnW && mouseY >= navY && mouseY <= navY + navBtnH;
        // The cosmetics nav button is always drawn in the active style.
        BoutiqueDraw.drawPill(graphics, b2X, navY, navBtnW, navBtnH, true, b2Hover);
        BoutiqueDraw.drawCenteredText(graphics, this.font, KiemLang.get("welcome.nav_cosmetics"), b2X + navBtnW / 2, navY + 8, theme.textOnActivePill);
    }

    // ─── Tab: CONFIG ─────────────────────────────────────────────────────────

    private void renderConfigTab(GuiGraphicsExtractor graphics, int x, int y, int w, int h, int mouseX, int mouseY) {
        // The panel spans the whole body; content is inset 16 pixels horizontally and 14
        // vertically.
        BoutiqueDraw.drawGlassPanel(graphics, x, y, w, h);

        int ix = x + 16;
        int iy = y + 14;
        int iw = w - 32;
        int ih = h - 28;

        // MAIN draws the module grid without scrolling; detail pages get a pinned header and a
        // scrolled body.
        if (configSubView == ConfigSubView.MAIN) {
            renderConfigMainView(graphics, ix, iy, iw, ih, mouseX, mouseY);
        } else {
            int headerH = 26;
            int bodyY = iy + headerH;
            int bodyH = ih - headerH;

            // Scroll support
            int maxScroll = getConfigSubViewMaxScroll(bodyH);
            // Clamped every frame against the page's fixed content height.
            this.configScroll = Math.max(0, Math.min(this.configScroll, maxScroll));
            int scrollPx = (int) Math.round(this.configScroll);
            // When the page scrolls, the body narrows by 8 pixels so rows stay clear of the
            // scrollbar; handleConfigClick applies the same rule so its hit boxes match.
            int bodyW = maxScroll > 0 ? iw - 8 : iw;

            boolean inBody = mouseX >= ix && mouseX <= ix + bodyW && mouseY >= bodyY && mouseY <= bodyY + bodyH;
            // Rows only see the cursor inside the visible body, so rows scrolled under the header
            // or past the bottom never show hover.
            int bodyMouseX = inBody ? mouseX : -9999;
            int bodyMouseY = inBody ? mouseY : -9999;

            // Header renders outside the scissor so it stays pinned
            renderConfigSubViewHeader(graphics, ix, iy, iw, mouseX, mouseY);

            // The scissor clips rows to the body.
            graphics.enableScissor(ix, bodyY, ix + bodyW, bodyY + bodyH);
            // Pages are drawn starting at sy, the body top moved up by the scroll offset.
            int sy = bodyY - scrollPx;

            if (configSubView == ConfigSubView.MINI_MODELS) {
                renderMiniModelsView(graphics, ix, sy, bodyW, bodyMouseX, bodyMouseY);
            } else if (configSubView == ConfigSubView.CUSTOM_VIEWMODEL) {
                renderCustomViewmodelView(graphics, ix, sy, bodyW, bodyMouseX, bodyMouseY);
            } else if (configSubView == ConfigSubView.AFK_CINEMATICS) {
                renderAfkCinematicsView(graphics, ix, sy, bodyW, bodyMouseX, bodyMouseY);
            } else if (configSubView == ConfigSubView.BETTER_THIRD_PERSON) {
                renderBetterThirdPersonView(graphics, ix, sy, bodyW, bodyMouseX, bodyMouseY);
            } else if (configSubView == ConfigSubView.SMOOTH_ZOOM) {
                renderSmoothZoomView(graphics, ix, sy, bodyW, bodyMouseX, bodyMouseY);
            } else if (configSubView == ConfigSubView.CHAT_QOL) {
                renderChatQoLView(graphics, ix, sy, bodyW, bodyMouseX, bodyMouseY);
            } else if (configSubView == ConfigSubView.TOOLTIP_QOL) {
                renderTooltipQoLView(graphics, ix, sy, bodyW, bodyMouseX, bodyMouseY);
            } else if (configSubView == ConfigSubView.ANTI_AFK) {
                renderAntiAfkView(graphics, ix, sy, bodyW, bodyMouseX, bodyMouseY);
            }

            graphics.disableScissor();
            // The scrollbar sits in the 8 pixels freed by narrowing the body.
            drawVerticalScrollbar(graphics, ix + iw, bodyY, bodyH, this.configScroll, maxScroll);
        }
    }

    /** Content height of each mod sub-view. */
    private int getConfigSubViewContentHeight() {
        // Fixed heights, not measured from the drawn rows, so each must be at least the bottom of
        // the page's last row. SMOOTH_ZOOM has nine 34-pixel rows and eight 4-pixel gaps, 338
        // pixels, within its 342. MAIN maps to 0 and never scrolls.
        return switch (configSubView) {
            case MINI_MODELS -> 220;
            case CUSTOM_VIEWMODEL -> 230;
            case BETTER_THIRD_PERSON -> 260;
            case AFK_CINEMATICS -> 230;
            case SMOOTH_ZOOM -> 342;
            case CHAT_QOL -> 228;
            case TOOLTIP_QOL -> 170;
            case ANTI_AFK -> 228;
            default -> 0;
        };
    }

    /**
     * A page shorter than the body gives 0 and does not scroll.
     */
    private int getConfigSubViewMaxScroll(int bodyH) {
        return Math.max(0, getConfigSubViewContentHeight() - bodyH);
    }

    private void renderConfigSubViewHeader(GuiGraphicsExtractor graphics, int x, int y, int w, int mouseX, int mouseY) {
        int backBtnW = 60;
        int backBtnH = 20;
        boolean backHover = mouseX >= x && mouseX <= x + backBtnW && mouseY >= y && mouseY <= y + backBtnH;
        BoutiqueDraw.drawPill(graphics, x, y, backBtnW, backBtnH, false, backHover);
        BoutiqueDraw.drawCenteredText(graphics, this.font, KiemLang.get("ui.back"), x + backBtnW / 2, y + 6, backHover ? BoutiqueDraw.theme().textPrimary : BoutiqueDraw.theme().textMuted);

        // Title shown beside the Back button for the open page.
        String modTitle = switch (configSubView) {
            case MINI_MODELS -> KiemLang.get("mod.mini_models.title");
            case CUSTOM_VIEWMODEL -> KiemLang.get("mod.viewmodel.title");
            case BETTER_THIRD_PERSON -> KiemLang.get("mod.better_third_person.title");
            case AFK_CINEMATICS -> KiemLang.get("mod.afk_cinematics.title");
            case SMOOTH_ZOOM -> KiemLang.get("mod.smooth_zoom.title");
            case CHAT_QOL -> KiemLang.get("mod.chat_qol.title");
            case TOOLTIP_QOL -> KiemLang.get("mod.tooltip_qol.title");
            case ANTI_AFK -> KiemLang.get("mod.anti_afk.title");
            default -> "";
        };

        int titleX = x + backBtnW + 12;
        BoutiqueDraw.drawText(graphics, this.font, modTitle, titleX, y + 6, BoutiqueDraw.theme().textPrimary);

        // Only these three pages have a header Reset, handled by resetCurrentConfigSubView;
        // SMOOTH_ZOOM and ANTI_AFK keep their resets inside the body.
        boolean hasReset = configSubView == ConfigSubView.MINI_MODELS
                || configSubView == ConfigSubView.CUSTOM_VIEWMODEL
                || configSubView == ConfigSubView.BETTER_THIRD_PERSON;
        // Only the viewmodel page has a master toggle in the header.
        boolean hasMasterToggle = configSubView == ConfigSubView.CUSTOM_VIEWMODEL;

        // Tracks the leftmost x taken on the right, so each further control, and the divider line,
        // stops before it.
        int rightLimit = x + w;
        if (hasReset) {
            int resetBtnW = 62;
            int resetBtnX = x + w - resetBtnW;
            boolean resetHover = mouseX >= resetBtnX && mouseX <= resetBtnX + resetBtnW && mouseY >= y && mouseY <= y + backBtnH;
            BoutiqueDraw.drawPill(graphics, resetBtnX, y, resetBtnW, backBtnH, false, resetHover);
            BoutiqueDraw.drawCenteredText(graphics, this.font, KiemLang.get("ui.reset"), resetBtnX + resetBtnW / 2, y + 6, resetHover ? BoutiqueDraw.theme().textPrimary : BoutiqueDraw.theme().textMuted);
            rightLimit = resetBtnX - 8;
        }

        if (hasMasterToggle) {
            int toggleW = 56;
            int toggleH = 18;
            int tX = rightLimit - toggleW;
            int tY = y + 1;
            boolean tHover = mouseX >= tX && mouseX <= tX + toggleW && mouseY >= tY && mouseY <= tY + toggleH;
            drawToggleButton(graphics, tX, tY, toggleW, toggleH, KiemConfig.viewmodelEnabled, tHover);
            rightLimit = tX - 8;
        }

        int headerLineX = titleX + BoutiqueDraw.textWidth(this.font, modTitle) + 10;
        // The divider is drawn only when at least 10 pixels remain between the title and the
        // right-hand controls.
        if (rightLimit - 10 > headerLineX) {
            graphics.fill(headerLineX, y + 10, rightLimit - 4, y + 11, BoutiqueDraw.theme().panelBorder);
        }
    }

    private void renderConfigMainView(GuiGraphicsExtractor graphics, int x, int y, int w, int h, int mouseX, int mouseY) {
        BoutiqueDraw.drawText(graphics, this.font, KiemLang.get("ui.modules"), x, y, BoutiqueDraw.theme().textPrimary);
        int titleW = BoutiqueDraw.textWidth(this.font, KiemLang.get("ui.modules"));
        graphics.fill(x + titleW + 10, y + 4, x + w, y + 5, BoutiqueDraw.theme().panelBorder);

        int colGap = 10;
        int colW = (w - colGap) / 2;
        int leftColX = x;
        int rightColX = x + colW + colGap;
        int startY = y + 16;
        int cardGap = 8;
        // Four cards share the height after the 16-pixel heading, within 44..58: ih 258 gives (258
        // - 16 - 24) / 4 = 54.
        int cardH = Math.min(58, Math.max(44, (h - 16 - 3 * cardGap) / 4));
        int badgeW = 78;
        int badgeH = 20;

        // Column 1 (4 modules)
        this.renderModuleCard(graphics, leftColX, startY,                       colW, cardH, badgeW, badgeH, "\uD83E\uDDCD " + KiemLang.get("mod.mini_models.title"),     KiemLang.get("mod.mini_models.desc") + (!KiemConfig.selfScaleEnabled && !KiemConfig.othersScaleEnabled ? " [" + KiemLang.get("ui.off") + "]" : " [" + KiemLang.get("ui.on") + "]"), KiemConfig.selfScaleEnabled || KiemConfig.othersScaleEnabled, mouseX, mouseY);
        // Each card's description gets an ON or OFF suffix from its module's config; Mini Models
        // counts as on when either self or others scaling is on. The card order in each column
        // must match leftViews and rightViews in handleConfigClick.
        this.renderModuleCard(graphics, leftColX, startY + (cardH + cardGap),   colW, cardH, badgeW, badgeH, "\uD83D\uDDE1 " + KiemLang.get("mod.viewmodel.title"),        KiemLang.get("mod.viewmodel.desc") + (KiemConfig.viewmodelEnabled ? " [" + KiemLang.get("ui.on") + "]" : " [" + KiemLang.get("ui.off") + "]"), KiemConfig.viewmodelEnabled, mouseX, mouseY);
        this.renderModuleCard(graphics, leftColX, startY + 2 * (cardH + cardGap),colW, cardH, badgeW, badgeH, "\uD83C\uDFA5 " + KiemLang.get("mod.better_third_person.title"),KiemLang.get("mod.better_third_person.desc") + (KiemConfig.betterThirdPersonEnabled ? " [" + KiemLang.get("ui.on") + "]" : " [" + KiemLang.get("ui.off") + "]"), KiemConfig.betterThirdPersonEnabled, mouseX, mouseY);
        this.renderModuleCard(graphics, leftColX, startY + 3 * (cardH + cardGap),colW, cardH, badgeW, badgeH, "\uD83C\uDFAC " + KiemLang.get("mod.afk_cinematics.title"),      KiemLang.get("mod.afk_cinematics.desc") + (KiemConfig.afkCinematicsEnabled ? " [" + KiemLang.get("ui.on") + " - " + KiemConfig.afkCinematicsSeconds + "s]" : " [" + KiemLang.get("ui.off") + "]"), KiemConfig.afkCinematicsEnabled, mouseX, mouseY);

        // Column 2 (4 modules)
        this.renderModuleCard(graphics, rightColX, startY,                       colW, cardH, badgeW, badgeH, "\uD83D\uDD0D " + KiemLang.get("mod.smooth_zoom.title"),  KiemLang.get("mod.smooth_zoom.desc") + (KiemConfig.zoomEnabled ? " [" + KiemLang.get("ui.on") + " - " + KiemConfig.zoomDefaultFactor + "x]" : " [" + KiemLang.get("ui.off") + "]"), KiemConfig.zoomEnabled, mouseX, mouseY);
        // The chat and tooltip cards pass enabled false, so they keep the plain style whatever
        // their toggles are.
        this.renderModuleCard(graphics, rightColX, startY + (cardH + cardGap),   colW, cardH, badgeW, badgeH, "\uD83D\uDCAC " + KiemLang.get("mod.chat_qol.title"),         KiemLang.get("mod.chat_qol.desc"),          false, mouseX, mouseY);
        this.renderModuleCard(graphics, rightColX, startY + 2 * (cardH + cardGap),colW, cardH, badgeW, badgeH, "\uD83D\uDCDC " + KiemLang.get("mod.tooltip_qol.title"),      KiemLang.get("mod.tooltip_qol.desc"),       false, mouseX, mouseY);
        // The anti-AFK suffix adds the interval and action when enabled.
        this.renderModuleCard(graphics, rightColX, startY + 3 * (cardH + cardGap),colW, cardH, badgeW, badgeH, "\uD83E\uDD16 " + KiemLang.get("mod.anti_afk.title"),          KiemLang.get("mod.anti_afk.desc") + (KiemConfig.antiAfkEnabled ? " [" + KiemLang.get("ui.on") + " - " + KiemConfig.antiAfkMinutes + "m / " + KiemConfig.antiAfkAction + "]" : " [" + KiemLang.get("ui.off") + "]"), KiemConfig.antiAfkEnabled, mouseX, mouseY);
    }

    private void renderModuleCard(GuiGraphicsExtractor graphics, int cx, int cy, int cw, int ch, int badgeW, int badgeH, String title, String desc, boolean enabled, int mouseX, int mouseY) {
        boolean hover = mouseX >= cx && mouseX <= cx + cw && mouseY >= cy && mouseY <= cy + ch;
        BoutiqueDraw.drawGlassCard(graphics, cx, cy, cw, ch, enabled, hover);

        // The Customize badge is right-aligned 10 pixels in and centred vertically.
        int bX = cx + cw - badgeW - 10;
        int bY = cy + (ch - badgeH) / 2;

        // Title and description stop 8 pixels before the badge.
        int maxTextW = bX - (cx + 12) - 8;
        drawBoundedText(graphics, title, cx + 12, cy + Math.max(8, ch / 2 - 12), maxTextW, BoutiqueDraw.theme().textPrimary);

        drawBoundedText(graphics, desc, cx + 12, cy + Math.max(22, ch / 2 + 2), maxTextW, enabled ? BoutiqueDraw.theme().textAccent : BoutiqueDraw.theme().textMuted);

        // The badge lights when any part of the card is hovered, since the whole card opens the
        // page.
        BoutiqueDraw.drawPill(graphics, bX, bY, badgeW, badgeH, hover, hover);
        BoutiqueDraw.drawCenteredText(graphics, this.font, KiemLang.get("ui.customize"), bX + badgeW / 2, bY + 6, hover ? BoutiqueDraw.theme().textOnActivePill : BoutiqueDraw.theme().textAccent);
    }

    private void renderMiniModelsView(GuiGraphicsExtractor graphics, int x, int y, int w, int mouseX, int mouseY) {
        int colGap = 12;
        int colW = (w - colGap) / 2;
        int leftColX = x;
        int rightColX = x + colW + colGap;
        int rowH = 42;
        int rowGap = 6;

        // ── Left Column: SELF SETTINGS ──
        int r0Y = y;
        // The self header is 36 pixels tall, shorter than the 42-pixel slider rows below it.
        BoutiqueDraw.drawGlassCard(graphics, leftColX, r0Y, colW, 36, KiemConfig.selfScaleEnabled, false);
        int toggleW = 56; int toggleH = 18;
        int t0X = leftColX + colW - toggleW - 10;
        int t0Y = r0Y + (36 - toggleH) / 2;
        int maxSelfTextW = t0X - (leftColX + 10) - 6;
        drawBoundedText(graphics, KiemLang.get("mod.mini_models.self_title"), leftColX + 10, r0Y + 8, maxSelfTextW, BoutiqueDraw.theme().textPrimary);
        drawBoundedText(graphics, KiemLang.get("mod.mini_models.self_desc"), leftColX + 10, r0Y + 20, maxSelfTextW, BoutiqueDraw.theme().textDim);
        boolean t0Hover = mouseX >= t0X && mouseX <= t0X + toggleW && mouseY >= t0Y && mouseY <= t0Y + toggleH;
        drawToggleButton(graphics, t0X, t0Y, toggleW, toggleH, KiemConfig.selfScaleEnabled, t0Hover);

        int r1Y = r0Y + 36 + rowGap;
        // The whole checkbox row toggles the camera option in handleConfigClick, not just the box.
        drawCustomCheckbox(graphics, leftColX, r1Y, colW, 34, KiemLang.get("mod.mini_models.camera_title"), KiemLang.get("mod.mini_models.camera_desc"), KiemConfig.selfScaleCamera, mouseX, mouseY);

        int r2Y = r1Y + 34 + rowGap;
        // Scale sliders run from 0.10 to 2.0 and show two decimals; setSliderValue stores them
        // rounded to two decimals.
        drawCustomSlider(graphics, "self_x", leftColX, r2Y, colW, rowH, KiemLang.get("mod.mini_models.x_title"), KiemLang.get("mod.mini_models.x_sub"), KiemConfig.selfScaleX, 0.10f, 2.0f, "%.2fx", mouseX, mouseY);
        
        int r3Y = r2Y + rowH + rowGap;
        drawCustomSlider(graphics, "self_y", leftColX, r3Y, colW, rowH, KiemLang.get("mod.mini_models.y_title"), KiemLang.get("mod.mini_models.y_sub"), KiemConfig.selfScaleY, 0.10f, 2.0f, "%.2fx", mouseX, mouseY);

        int r4Y = r3Y + rowH + rowGap;
        drawCustomSlider(graphics, "self_z", leftColX, r4Y, colW, rowH, KiemLang.get("mod.mini_models.z_title"), KiemLang.get("mod.mini_models.z_sub"), KiemConfig.selfScaleZ, 0.10f, 2.0f, "%.2fx", mouseX, mouseY);

        // ── Right Column: OTHERS SETTINGS ──
        int r0RightH = 70 + rowGap;
        // The right header is 70 + 6 = 76 tall, the height of the left toggle card, gap and
        // checkbox row, so the right sliders start at r2Y level with the left ones.
        // handleConfigClick writes it as 36 + 34 + rowGap.
        BoutiqueDraw.drawGlassCard(graphics, rightColX, r0Y, colW, r0RightH, KiemConfig.othersScaleEnabled, false);
        int t1X = rightColX + colW - toggleW - 12;
        int t1Y = r0Y + (r0RightH - toggleH) / 2;
        int maxOthersTextW = t1X - (rightColX + 12) - 6;
        drawBoundedText(graphics, KiemLang.get("mod.mini_models.others_title"), rightColX + 12, r0Y + 22, maxOthersTextW, BoutiqueDraw.theme().textPrimary);
        drawBoundedText(graphics, KiemLang.get("mod.mini_models.others_desc"), rightColX + 12, r0Y + 38, maxOthersTextW, BoutiqueDraw.theme().textDim);
        boolean t1Hover = mouseX >= t1X && mouseX <= t1X + toggleW && mouseY >= t1Y && mouseY <= t1Y + toggleH;
        drawToggleButton(graphics, t1X, t1Y, toggleW, toggleH, KiemConfig.othersScaleEnabled, t1Hover);

        // Sliders on Right
        drawCustomSlider(graphics, "others_x", rightColX, r2Y, colW, rowH, KiemLang.get("mod.mini_models.x_title"), KiemLang.get("mod.mini_models.x_sub"), KiemConfig.othersScaleX, 0.10f, 2.0f, "%.2fx", mouseX, mouseY);
        // Right-column sliders reuse the left rows' y values and translation keys but write the
        // others fields.
        drawCustomSlider(graphics, "others_y", rightColX, r3Y, colW, rowH, KiemLang.get("mod.mini_models.y_title"), KiemLang.get("mod.mini_models.y_sub"), KiemConfig.othersScaleY, 0.10f, 2.0f, "%.2fx", mouseX, mouseY);
        drawCustomSlider(graphics, "others_z", rightColX, r4Y, colW, rowH, KiemLang.get("mod.mini_models.z_title"), KiemLang.get("mod.mini_models.z_sub"), KiemConfig.othersScaleZ, 0.10f, 2.0f, "%.2fx", mouseX, mouseY);
    }

    // ── Custom Viewmodel Detail View ──
    private void renderCustomViewmodelView(GuiGraphicsExtractor graphics, int x, int y, int w, int mouseX, int mouseY) {
        // Two columns of five 41-pixel rows with 5-pixel gaps, 225 pixels, within the 230 reserved
        // for this page.
        int colGap = 12;
        int colW = (w - colGap) / 2;
        int leftColX = x;
        int rightColX = x + colW + colGap;
        int rowH = 41;
        int rowGap = 5;

        // Column 1 (4 Sliders, 1 Checkbox)
        int r1Y = y;
        // Size and position sliders run from -1.5 to 1.5 with two decimals.
        drawCustomSlider(graphics, "vm_size", leftColX, r1Y, colW, rowH, KiemLang.get("mod.viewmodel.size_title"), KiemLang.get("mod.viewmodel.size_sub"), KiemConfig.itemSize, -1.5f, 1.5f, "%.2f", mouseX, mouseY);
        
        int r2Y = r1Y + rowH + rowGap;
        // The swing option is a full-row checkbox in the second left row.
        drawCustomCheckbox(graphics, leftColX, r2Y, colW, rowH, KiemLang.get("mod.viewmodel.scale_swing_title"), KiemLang.get("mod.viewmodel.scale_swing_sub"), KiemConfig.itemScaleSwing, mouseX, mouseY);

        int r3Y = r2Y + rowH + rowGap;
        drawCustomSlider(graphics, "vm_x", leftColX, r3Y, colW, rowH, KiemLang.get("mod.viewmodel.x_title"), KiemLang.get("mod.viewmodel.x_sub"), KiemConfig.itemPosX, -1.5f, 1.5f, "%.2f", mouseX, mouseY);

        int r4Y = r3Y + rowH + rowGap;
        drawCustomSlider(graphics, "vm_y", leftColX, r4Y, colW, rowH, KiemLang.get("mod.viewmodel.y_title"), KiemLang.get("mod.viewmodel.y_sub"), KiemConfig.itemPosY, -1.5f, 1.5f, "%.2f", mouseX, mouseY);

        int r5Y = r4Y + rowH + rowGap;
        drawCustomSlider(graphics, "vm_z", leftColX, r5Y, colW, rowH, KiemLang.get("mod.viewmodel.z_title"), KiemLang.get("mod.viewmodel.z_sub"), KiemConfig.itemPosZ, -1.5f, 1.5f, "%.2f", mouseX, mouseY);

        // Column 2 (Rotation Sliders & Speed & Dont skip)
        int r1YRight = y;
        // Rotation sliders run from -180 to 180 degrees and are stored to one decimal.
        drawCustomSlider(graphics, "vm_yaw", rightColX, r1YRight, colW, rowH, KiemLang.get("mod.viewmodel.yaw_title"), KiemLang.get("mod.viewmodel.yaw_sub"), KiemConfig.itemYaw, -180f, 180f, "%.1f", mouseX, mouseY);
        
        int r2YRight = r1YRight + rowH + rowGap;
        drawCustomSlider(graphics, "vm_pitch", rightColX, r2YRight, colW, rowH, KiemLang.get("mod.viewmodel.pitch_title"), KiemLang.get("mod.viewmodel.pitch_sub"), KiemConfig.itemPitch, -180f, 180f, "%.1f", mouseX, mouseY);

        int r3YRight = r2YRight + rowH + rowGap;
        drawCustomSlider(graphics, "vm_roll", rightColX, r3YRight, colW, rowH, KiemLang.get("mod.viewmodel.roll_title"), KiemLang.get("mod.viewmodel.roll_sub"), KiemConfig.itemRoll, -180f, 180f, "%.1f", mouseX, mouseY);

        int r4YRight = r3YRight + rowH + rowGap;
        // Swing speed runs from -5 to 1 with two decimals.
        drawCustomSlider(graphics, "vm_speed", rightColX, r4YRight, colW, rowH, KiemLang.get("mod.viewmodel.speed_title"), KiemLang.get("mod.viewmodel.speed_sub"), KiemConfig.swingSpeed, -5f, 1.0f, "%.2f", mouseX, mouseY);

        int r5YRight = r4YRight + rowH + rowGap;
        // The right column's last row is a checkbox instead of a slider.
        drawCustomCheckbox(graphics, rightColX, r5YRight, colW, rowH, KiemLang.get("mod.viewmodel.noskip_title"), KiemLang.get("mod.viewmodel.noskip_sub"), KiemConfig.dontSkipAnimation, mouseX, mouseY);
    }

    // ── Better 3rd Person Detail View ──
    private void renderBetterThirdPersonView(GuiGraphicsExtractor graphics, int x, int y, int w, int mouseX, int mouseY) {
        // Six 38-pixel rows with 5-pixel gaps, 253 pixels, within the 260 reserved for this page.
        int rowH = 38; int rowGap = 5; int toggleW = 56; int toggleH = 18;

        // Row 1: Module toggle (Toggle Button)
        int r1Y = y;
        BoutiqueDraw.drawGlassCard(graphics, x, r1Y, w, rowH, KiemConfig.betterThirdPersonEnabled, false);
        int t1X = x + w - toggleW - 12;
        int t1Y = r1Y + (rowH - toggleH) / 2;
        int maxR1W = t1X - (x + 12) - 6;
        drawBoundedText(graphics, KiemLang.get("mod.better_third_person.row1_title"), x + 12, r1Y + 8, maxR1W, BoutiqueDraw.theme().textPrimary);
        drawBoundedText(graphics, KiemLang.get("mod.better_third_person.row1_desc"), x + 12, r1Y + 22, maxR1W, BoutiqueDraw.theme().textMuted);
        boolean t1Hover = mouseX >= t1X && mouseX <= t1X + toggleW && mouseY >= t1Y && mouseY <= t1Y + toggleH;
        drawToggleButton(graphics, t1X, t1Y, toggleW, toggleH, KiemConfig.betterThirdPersonEnabled, t1Hover);

        // Row 2: Shoulder Surfing (Toggle Button)
        int r2Y = r1Y + rowH + rowGap;
        BoutiqueDraw.drawGlassCard(graphics, x, r2Y, w, rowH, KiemConfig.shoulderSurfingEnabled, false);
        int t2X = x + w - toggleW - 12;
        int t2Y = r2Y + (rowH - toggleH) / 2;
        int maxR2W = t2X - (x + 12) - 6;
        drawBoundedText(graphics, KiemLang.get("mod.better_third_person.shoulder_title"), x + 12, r2Y + 8, maxR2W, BoutiqueDraw.theme().textPrimary);
        drawBoundedText(graphics, KiemLang.get("mod.better_third_person.shoulder_desc"), x + 12, r2Y + 22, maxR2W, BoutiqueDraw.theme().textMuted);
        boolean t2Hover = mouseX >= t2X && mouseX <= t2X + toggleW && mouseY >= t2Y && mouseY <= t2Y + toggleH;
        drawToggleButton(graphics, t2X, t2Y, toggleW, toggleH, KiemConfig.shoulderSurfingEnabled, t2Hover);

        // Row 3: Shoulder Swap (Keybind + Toggle Left/Right)
        int r3Y = r2Y + rowH + rowGap;
        // The swap row is never drawn as active; its state shows through the side pills.
        BoutiqueDraw.drawGlassCard(graphics, x, r3Y, w, rowH, false, false);

        // Keybind button on far right
        int keyBtnW = 74;
        int keyBtnX = x + w - keyBtnW - 12;
        int keyBtnY = r3Y + (rowH - toggleH) / 2;
        boolean keyH = mouseX >= keyBtnX && mouseX <= keyBtnX + keyBtnW && mouseY >= keyBtnY && mouseY <= keyBtnY + toggleH;
        drawKeybindButton(graphics, keyBtnX, keyBtnY, keyBtnW, toggleH, KiemConfig.getKeyName(KiemConfig.shoulderSwapKey), listeningForShoulderKey, keyH);

        // Pills to the left of the keybind
        int pillW = 46; int pillGap = 4;
        int pillRightX = keyBtnX - pillW - 8;
        int pillLeftX = pillRightX - pillW - pillGap;
        // Side is stored as a float: positive means right, anything else shows Left as active. The
        // pills write exactly -1 or 1.
        boolean isRight = KiemConfig.shoulderSide > 0.0f;
        boolean leftH = mouseX >= pillLeftX && mouseX <= pillLeftX + pillW && mouseY >= keyBtnY && mouseY <= keyBtnY + toggleH;
        boolean rightH = mouseX >= pillRightX && mouseX <= pillRightX + pillW && mouseY >= keyBtnY && mouseY <= keyBtnY + toggleH;
        int maxR3W = pillLeftX - (x + 12) - 6;
        drawBoundedText(graphics, KiemLang.get("mod.better_third_person.swap_title"), x + 12, r3Y + 8, maxR3W, BoutiqueDraw.theme().textPrimary);
        drawBoundedText(graphics, KiemLang.get("mod.better_third_person.shoulder_desc"), x + 12, r3Y + 22, maxR3W, BoutiqueDraw.theme().textMuted);

        BoutiqueDraw.drawPill(graphics, pillLeftX, keyBtnY, pillW, toggleH, !isRight, leftH);
        BoutiqueDraw.drawCenteredText(graphics, this.font, KiemLang.get("mod.better_third_person.left"), pillLeftX + pillW / 2, keyBtnY + 5, !isRight ? BoutiqueDraw.theme().textOnActivePill : BoutiqueDraw.theme().textMuted);
        BoutiqueDraw.drawPill(graphics, pillRightX, keyBtnY, pillW, toggleH, isRight, rightH);
        BoutiqueDraw.drawCenteredText(graphics, this.font, KiemLang.get("mod.better_third_person.right"), pillRightX + pillW / 2, keyBtnY + 5, isRight ? BoutiqueDraw.theme().textOnActivePill : BoutiqueDraw.theme().textMuted);

        // Row 4: Third Person Smoothness (0.0 to 1.0)
        int r4Y = r3Y + rowH + rowGap;
        // Smoothness is a 0..1 slider with two decimals.
        drawCustomSlider(graphics, "tp_smoothness", x, r4Y, w, rowH, KiemLang.get("mod.better_third_person.smooth_title"), KiemLang.get("mod.better_third_person.smooth_sub"), KiemConfig.thirdPersonSmoothness, 0.0f, 1.0f, "%.2f", mouseX, mouseY);

        // Row 5: Speed Lag
        int r5Y = r4Y + rowH + rowGap;
        BoutiqueDraw.drawGlassCard(graphics, x, r5Y, w, rowH, KiemConfig.thirdPersonSpeedLag, false);
        int t5X = x + w - toggleW - 12;
        int t5Y = r5Y + (rowH - toggleH) / 2;
        int maxR5W = t5X - (x + 12) - 6;
        drawBoundedText(graphics, KiemLang.get("mod.better_third_person.lag_title"), x + 12, r5Y + 8, maxR5W, BoutiqueDraw.theme().textPrimary);
        drawBoundedText(graphics, KiemLang.get("mod.better_third_person.lag_desc"), x + 12, r5Y + 22, maxR5W, BoutiqueDraw.theme().textMuted);
        boolean t5Hover = mouseX >= t5X && mouseX <= t5X + toggleW && mouseY >= t5Y && mouseY <= t5Y + toggleH;
        drawToggleButton(graphics, t5X, t5Y, toggleW, toggleH, KiemConfig.thirdPersonSpeedLag, t5Hover);

        // Row 6: Camera Distance
        int r6Y = r5Y + rowH + rowGap;
        // Camera distance is a 2..8 slider stored to one decimal.
        drawCustomSlider(graphics, "tp_distance", x, r6Y, w, rowH, KiemLang.get("mod.better_third_person.dist_title"), KiemLang.get("mod.better_third_person.dist_sub"), KiemConfig.thirdPersonDistance, 2.0f, 8.0f, "%.1f", mouseX, mouseY);
    }

    private void renderTooltipQoLView(GuiGraphicsExtractor graphics, int x, int y, int w, int mouseX, int mouseY) {
        // Three 50-pixel rows with 8-pixel gaps, 166 pixels, within the 170 reserved for this
        // page.
        int rowH = 50;
        int rowGap = 8;
        int toggleW = 60;
        int toggleH = 22;

        // Row 1: Mouse Scroll
        int r1Y = y;
        BoutiqueDraw.drawGlassCard(graphics, x, r1Y, w, rowH, KiemConfig.tooltipScrollEnabled, false);
        BoutiqueDraw.drawText(graphics, this.font, KiemLang.get("mod.tooltip_qol.scroll_title"), x + 14, r1Y + 12, BoutiqueDraw.theme().textPrimary);
        BoutiqueDraw.drawText(graphics, this.font, KiemLang.get("mod.tooltip_qol.scroll_desc"), x + 14, r1Y + 28, BoutiqueDraw.theme().textMuted);
        int t1X = x + w - toggleW - 14;
        int t1Y = r1Y + (rowH - toggleH) / 2;
        drawToggleButton(graphics, t1X, t1Y, toggleW, toggleH, KiemConfig.tooltipScrollEnabled, mouseX >= t1X && mouseX <= t1X + toggleW && mouseY >= t1Y && mouseY <= t1Y + toggleH);

        // Row 2: Custom Scaling
        int r2Y = r1Y + rowH + rowGap;
        BoutiqueDraw.drawGlassCard(graphics, x, r2Y, w, rowH, KiemConfig.tooltipScaleEnabled, false);
        BoutiqueDraw.drawText(graphics, this.font, KiemLang.get("mod.tooltip_qol.scale_title"), x + 14, r2Y + 12, BoutiqueDraw.theme().textPrimary);
        BoutiqueDraw.drawText(graphics, this.font, KiemLang.get("mod.tooltip_qol.scale_desc"), x + 14, r2Y + 28, BoutiqueDraw.theme().textMuted);
        int t2X = x + w - toggleW - 14;
        int t2Y = r2Y + (rowH - toggleH) / 2;
        drawToggleButton(graphics, t2X, t2Y, toggleW, toggleH, KiemConfig.tooltipScaleEnabled, mouseX >= t2X && mouseX <= t2X + toggleW && mouseY >= t2Y && mouseY <= t2Y + toggleH);

        // Row 3: Current Scale Indicator / Reset Button
        int r3Y = r2Y + rowH + rowGap;
        BoutiqueDraw.drawGlassCard(graphics, x, r3Y, w, rowH, false, false);
        // The scale is shown as a rounded percentage, so 1.25 reads 125%; the reset button calls
        // TooltipQoL.resetScale.
        int currentPct = Math.round(KiemConfig.tooltipScale * 100);
        BoutiqueDraw.drawText(graphics, this.font, KiemLang.get("mod.tooltip_qol.current_scale") + currentPct + "%", x + 14, r3Y + 12, BoutiqueDraw.theme().textPrimary);
        BoutiqueDraw.drawText(graphics, this.font, KiemLang.get("mod.tooltip_qol.scale_reset_desc"), x + 14, r3Y + 28, BoutiqueDraw.theme().textMuted);
        
        int resetBtnW = 90;
        int resetBtnX = x + w - resetBtnW - 14;
        int resetBtnY = r3Y + (rowH - toggleH) / 2;
        boolean resetHover = mouseX >= resetBtnX && mouseX <= resetBtnX + resetBtnW && mouseY >= resetBtnY && mouseY <= resetBtnY + toggleH;
        BoutiqueDraw.drawPill(graphics, resetBtnX, resetBtnY, resetBtnW, toggleH, false, resetHover);
        BoutiqueDraw.drawCenteredText(graphics, this.font, KiemLang.get("mod.tooltip_qol.reset_100"), resetBtnX + resetBtnW / 2, resetBtnY + 7, resetHover ? BoutiqueDraw.theme().textPrimary : BoutiqueDraw.theme().textMuted);
    }

    private void renderChatQoLView(GuiGraphicsExtractor graphics, int x, int y, int w, int mouseX, int mouseY) {
        // Four 50-pixel rows with 8-pixel gaps, 224 pixels, within the 228 reserved.
        int rowH = 50;
        int rowGap = 8;
        int toggleW = 60;
        int toggleH = 22;

        // Row 1: Infinite Chat History
        int r1Y = y;
        BoutiqueDraw.drawGlassCard(graphics, x, r1Y, w, rowH, KiemConfig.infiniteChat, false);
        BoutiqueDraw.drawText(graphics, this.font, KiemLang.get("mod.chat_qol.infinite_title"), x + 14, r1Y + 12, BoutiqueDraw.theme().textPrimary);
        BoutiqueDraw.drawText(graphics, this.font, KiemLang.get("mod.chat_qol.infinite_desc"), x + 14, r1Y + 28, BoutiqueDraw.theme().textMuted);
        int t1X = x + w - toggleW - 14;
        int t1Y = r1Y + (rowH - toggleH) / 2;
        drawToggleButton(graphics, t1X, t1Y, toggleW, toggleH, KiemConfig.infiniteChat, mouseX >= t1X && mouseX <= t1X + toggleW && mouseY >= t1Y && mouseY <= t1Y + toggleH);

        // Row 2: Chat Peek toggle and hotkey
        int r2Y = r1Y + rowH + rowGap;
        BoutiqueDraw.drawGlassCard(graphics, x, r2Y, w, rowH, KiemConfig.chatPeekEnabled, false);
        BoutiqueDraw.drawText(graphics, this.font, KiemLang.get("mod.chat_qol.peek_title"), x + 14, r2Y + 12, BoutiqueDraw.theme().textPrimary);
        BoutiqueDraw.drawText(graphics, this.font, KiemLang.get("mod.chat_qol.peek_desc"), x + 14, r2Y + 28, BoutiqueDraw.theme().textMuted);
        int t2X = x + w - toggleW - 14;
        int t2Y = r2Y + (rowH - toggleH) / 2;
        drawToggleButton(graphics, t2X, t2Y, toggleW, toggleH, KiemConfig.chatPeekEnabled, mouseX >= t2X && mouseX <= t2X + toggleW && mouseY >= t2Y && mouseY <= t2Y + toggleH);

        // Keybind button for chat peek
        int keyBtnW = 76;
        // The chat peek key button sits 8 pixels left of the row's toggle; the click handler tests
        // it after the toggle.
        int keyBtnX = t2X - keyBtnW - 8;
        int keyBtnY = t2Y;
        drawKeybindButton(graphics, keyBtnX, keyBtnY, keyBtnW, toggleH, KiemConfig.getKeyName(KiemConfig.chatPeekKey), listeningForChatPeekKey, mouseX >= keyBtnX && mouseX <= keyBtnX + keyBtnW && mouseY >= keyBtnY && mouseY <= keyBtnY + toggleH);

        // Row 3: Compact Messages
        int r3Y = r2Y + rowH + rowGap;
        BoutiqueDraw.drawGlassCard(graphics, x, r3Y, w, rowH, KiemConfig.compactMessages, false);
        BoutiqueDraw.drawText(graphics, this.font, KiemLang.get("mod.chat_qol.compact_title"), x + 14, r3Y + 12, BoutiqueDraw.theme().textPrimary);
        BoutiqueDraw.drawText(graphics, this.font, KiemLang.get("mod.chat_qol.compact_desc"), x + 14, r3Y + 28, BoutiqueDraw.theme().textMuted);
        int t3X = x + w - toggleW - 14;
        int t3Y = r3Y + (rowH - toggleH) / 2;
        drawToggleButton(graphics, t3X, t3Y, toggleW, toggleH, KiemConfig.compactMessages, mouseX >= t3X && mouseX <= t3X + toggleW && mouseY >= t3Y && mouseY <= t3Y + toggleH);

        // Row 4: Copy Chat
        int r4Y = r3Y + rowH + rowGap;
        BoutiqueDraw.drawGlassCard(graphics, x, r4Y, w, rowH, KiemConfig.copyChatEnabled, false);
        BoutiqueDraw.drawText(graphics, this.font, KiemLang.get("mod.chat_qol.copy_title"), x + 14, r4Y + 12, BoutiqueDraw.theme().textPrimary);
        BoutiqueDraw.drawText(graphics, this.font, KiemLang.get("mod.chat_qol.copy_desc"), x + 14, r4Y + 28, BoutiqueDraw.theme().textMuted);
        int t4X = x + w - toggleW - 14;
        int t4Y = r4Y + (rowH - toggleH) / 2;
        drawToggleButton(graphics, t4X, t4Y, toggleW, toggleH, KiemConfig.copyChatEnabled, mouseX >= t4X && mouseX <= t4X + toggleW && mouseY >= t4Y && mouseY <= t4Y + toggleH);
    }

    private void renderSmoothZoomView(GuiGraphicsExtractor graphics, int x, int y, int w, int mouseX, int mouseY) {
        // Nine rows with their heights and gaps fit the 342 reserved for this page.
        int rowH = 34;
        int rowGap = 4;
        int toggleW = 56;
        int toggleH = 18;
        
        // Row 1: Smooth Zoom Master toggle
        int r1Y = y;
        BoutiqueDraw.drawGlassCard(graphics, x, r1Y, w, rowH, KiemConfig.zoomEnabled, false);
        BoutiqueDraw.drawText(graphics, this.font, KiemLang.get("mod.smooth_zoom.row1_title"), x + 14, r1Y + 6, BoutiqueDraw.theme().textPrimary);
        BoutiqueDraw.drawText(graphics, this.font, KiemLang.get("mod.smooth_zoom.row1_desc"), x + 14, r1Y + 19, BoutiqueDraw.theme().textMuted);
        int t1X = x + w - toggleW - 14;
        int t1Y = r1Y + (rowH - toggleH) / 2;
        drawToggleButton(graphics, t1X, t1Y, toggleW, toggleH, KiemConfig.zoomEnabled, mouseX >= t1X && mouseX <= t1X + toggleW && mouseY >= t1Y && mouseY <= t1Y + toggleH);


        // Row 2: Default Zoom Hotkey & +/- buttons
        int r2Y = r1Y + rowH + rowGap;
        BoutiqueDraw.drawGlassCard(graphics, x, r2Y, w, rowH, false, false);
        // The default factor is shown with one decimal in the row title.
        String zoomStr = String.format(Locale.ROOT, "%.1fx", KiemConfig.zoomDefaultFactor);
        BoutiqueDraw.drawText(graphics, this.font, KiemLang.get("mod.smooth_zoom.key_title") + zoomStr, x + 14, r2Y + 6, BoutiqueDraw.theme().textPrimary);
        BoutiqueDraw.drawText(graphics, this.font, KiemLang.get("mod.smooth_zoom.key_desc"), x + 14, r2Y + 19, BoutiqueDraw.theme().textMuted);

        // Keybind button
        int keyBtnW = 76;
        int keyBtnX = x + w - keyBtnW - 14;
        int keyBtnY = r2Y + (rowH - toggleH) / 2;
        drawKeybindButton(graphics, keyBtnX, keyBtnY, keyBtnW, toggleH, KiemConfig.getKeyName(KiemConfig.zoomKey), listeningForZoomKey, mouseX >= keyBtnX && mouseX <= keyBtnX + keyBtnW && mouseY >= keyBtnY && mouseY <= keyBtnY + toggleH);

        // + and - buttons for the default zoom factor
        int btnStepW = 20;
        
        // The plus and minus buttons sit left of the key button, plus nearer to it.
        int btnPlusX = keyBtnX - btnStepW - 8;
        int btnMinusX = btnPlusX - btnStepW - 4;
        
        boolean minusHover = mouseX >= btnMinusX && mouseX <= btnMinusX + btnStepW && mouseY >= keyBtnY && mouseY <= keyBtnY + toggleH;
        boolean plusHover = mouseX >= btnPlusX && mouseX <= btnPlusX + btnStepW && mouseY >= keyBtnY && mouseY <= keyBtnY + toggleH;
        BoutiqueDraw.drawPill(graphics, btnMinusX, keyBtnY, btnStepW, toggleH, false, minusHover);
        BoutiqueDraw.drawCenteredText(graphics, this.font, "-", btnMinusX + btnStepW / 2, keyBtnY + 5, minusHover ? BoutiqueDraw.theme().textPrimary : BoutiqueDraw.theme().textMuted);
        BoutiqueDraw.drawPill(graphics, btnPlusX, keyBtnY, btnStepW, toggleH, false, plusHover);
        BoutiqueDraw.drawCenteredText(graphics, this.font, "+", btnPlusX + btnStepW / 2, keyBtnY + 5, plusHover ? BoutiqueDraw.theme().textPrimary : BoutiqueDraw.theme().textMuted);

        // Row 3: Scroll Wheel Interactions
        int r3Y = r2Y + rowH + rowGap;
        BoutiqueDraw.drawGlassCard(graphics, x, r3Y, w, rowH, KiemConfig.zoomScrollEnabled, false);
        BoutiqueDraw.drawText(graphics, this.font, KiemLang.get("mod.smooth_zoom.scroll_title"), x + 14, r3Y + 6, BoutiqueDraw.theme().textPrimary);
        BoutiqueDraw.drawText(graphics, this.font, KiemLang.get("mod.smooth_zoom.scroll_desc"), x + 14, r3Y + 19, BoutiqueDraw.theme().textMuted);
        int t3X = x + w - toggleW - 14;
        int t3Y = r3Y + (rowH - toggleH) / 2;
        drawToggleButton(graphics, t3X, t3Y, toggleW, toggleH, KiemConfig.zoomScrollEnabled, mouseX >= t3X && mouseX <= t3X + toggleW && mouseY >= t3Y && mouseY <= t3Y + toggleH);

        // Row 4: Cinematic Camera
        int r4Y = r3Y + rowH + rowGap;
        BoutiqueDraw.drawGlassCard(graphics, x, r4Y, w, rowH, KiemConfig.zoomCinematicCamera, false);
        BoutiqueDraw.drawText(graphics, this.font, KiemLang.get("mod.smooth_zoom.cinematic_title"), x + 14, r4Y + 6, BoutiqueDraw.theme().textPrimary);
        BoutiqueDraw.drawText(graphics, this.font, KiemLang.get("mod.smooth_zoom.cinematic_desc"), x + 14, r4Y + 19, BoutiqueDraw.theme().textMuted);
        int t4X = x + w - toggleW - 14;
        int t4Y = r4Y + (rowH - toggleH) / 2;
        drawToggleButton(graphics, t4X, t4Y, toggleW, toggleH, KiemConfig.zoomCinematicCamera, mouseX >= t4X && mouseX <= t4X + toggleW && mouseY >= t4Y && mouseY <= t4Y + toggleH);

        // Row 5: Cinematic Bars
        int r5Y = r4Y + rowH + rowGap;
        BoutiqueDraw.drawGlassCard(graphics, x, r5Y, w, rowH, KiemConfig.zoomCinematicBars, false);
        BoutiqueDraw.drawText(graphics, this.font, KiemLang.get("mod.smooth_zoom.bars_title"), x + 14, r5Y + 6, BoutiqueDraw.theme().textPrimary);
        BoutiqueDraw.drawText(graphics, this.font, KiemLang.get("mod.smooth_zoom.bars_desc"), x + 14, r5Y + 19, BoutiqueDraw.theme().textMuted);
        int t5X = x + w - toggleW - 14;
        int t5Y = r5Y + (rowH - toggleH) / 2;
        drawToggleButton(graphics, t5X, t5Y, toggleW, toggleH, KiemConfig.zoomCinematicBars, mouseX >= t5X && mouseX <= t5X + toggleW && mouseY >= t5Y && mouseY <= t5Y + toggleH);

        // Row 6: Cinematic Bars Always On
        int r6Y = r5Y + rowH + rowGap;
        BoutiqueDraw.drawGlassCard(graphics, x, r6Y, w, rowH, KiemConfig.cinematicBarsAlways, false);
        BoutiqueDraw.drawText(graphics, this.font, KiemLang.get("mod.smooth_zoom.bars_always_title"), x + 14, r6Y + 6, BoutiqueDraw.theme().textPrimary);
        BoutiqueDraw.drawText(graphics, this.font, KiemLang.get("mod.smooth_zoom.bars_always_desc"), x + 14, r6Y + 19, BoutiqueDraw.theme().textMuted);
        int t6X = x + w - toggleW - 14;
        int t6Y = r6Y + (rowH - toggleH) / 2;
        drawToggleButton(graphics, t6X, t6Y, toggleW, toggleH, KiemConfig.cinematicBarsAlways, mouseX >= t6X && mouseX <= t6X + toggleW && mouseY >= t6Y && mouseY <= t6Y + toggleH);

        // Row 7: Cinematic Bar Size Slider
        int r7Y = r6Y + rowH + rowGap;
        // Bar size is stored as a fraction but shown and dragged in percent: 0.12 draws as 12 on a
        // 4..30 track, and setSliderValue divides the rounded value by 100 when storing.
        drawCustomSlider(graphics, "zoom_cinematic_size", x, r7Y, w, rowH, KiemLang.get("mod.smooth_zoom.bar_size_title"), KiemLang.get("mod.smooth_zoom.bar_size_desc"), KiemConfig.cinematicBarSize * 100f, 4f, 30f, "%.0f%%", mouseX, mouseY);

        // Row 8: Sensitivity Adjust
        int r8Y = r7Y + rowH + rowGap;
        BoutiqueDraw.drawGlassCard(graphics, x, r8Y, w, rowH, KiemConfig.zoomSensitivityScale, false);
        BoutiqueDraw.drawText(graphics, this.font, KiemLang.get("mod.smooth_zoom.sens_title"), x + 14, r8Y + 6, BoutiqueDraw.theme().textPrimary);
        BoutiqueDraw.drawText(graphics, this.font, KiemLang.get("mod.smooth_zoom.sens_desc"), x + 14, r8Y + 19, BoutiqueDraw.theme().textMuted);
        int t8X = x + w - toggleW - 14;
        int t8Y = r8Y + (rowH - toggleH) / 2;
        drawToggleButton(graphics, t8X, t8Y, toggleW, toggleH, KiemConfig.zoomSensitivityScale, mouseX >= t8X && mouseX <= t8X + toggleW && mouseY >= t8Y && mouseY <= t8Y + toggleH);

        // Row 9: Speed preset selector
        int r9Y = r8Y + rowH + rowGap;
        BoutiqueDraw.drawGlassCard(graphics, x, r9Y, w, rowH, false, false);
        BoutiqueDraw.drawText(graphics, this.font, KiemLang.get("mod.smooth_zoom.speed_title"), x + 14, r9Y + 6, BoutiqueDraw.theme().textPrimary);
        BoutiqueDraw.drawText(graphics, this.font, KiemLang.get("mod.smooth_zoom.speed_desc"), x + 14, r9Y + 19, BoutiqueDraw.theme().textMuted);

        // Reset button
        int resetBtnW = 60;
        int resetBtnX = x + w - resetBtnW - 14;
        int r9BtnsY = r9Y + (rowH - toggleH) / 2;
        boolean resetHover = mouseX >= resetBtnX && mouseX <= resetBtnX + resetBtnW && mouseY >= r9BtnsY && mouseY <= r9BtnsY + toggleH;
        BoutiqueDraw.drawPill(graphics, resetBtnX, r9BtnsY, resetBtnW, toggleH, false, resetHover);
        BoutiqueDraw.drawCenteredText(graphics, this.font, KiemLang.get("ui.reset"), resetBtnX + resetBtnW / 2, r9BtnsY + 5, resetHover ? BoutiqueDraw.theme().textPrimary : BoutiqueDraw.theme().textMuted);

        // Speed pills (right to left, positioned before reset)
        int spW = 46;
        int spGap = 4;
        // Three speed pills laid out right to left, ending 8 pixels before the reset button.
        int sp3X = resetBtnX - spW - 8;
        int sp2X = sp3X - spW - spGap;
        int sp1X = sp2X - spW - spGap;

        // A preset lights when the stored speed is within 1.0 of it, so a stored 15.5 still marks
        // Normal. The click handler writes exactly 8, 16 or 26.
        boolean sp1Active = Math.abs(KiemConfig.zoomSpeed - 8.0) < 1.0;
        boolean sp2Active = Math.abs(KiemConfig.zoomSpeed - 16.0) < 1.0;
        boolean sp3Active = Math.abs(KiemConfig.zoomSpeed - 26.0) < 1.0;

        BoutiqueDraw.drawPill(graphics, sp1X, r9BtnsY, spW, toggleH, sp1Active, mouseX >= sp1X && mouseX <= sp1X + spW && mouseY >= r9BtnsY && mouseY <= r9BtnsY + toggleH);
        BoutiqueDraw.drawCenteredText(graphics, this.font, KiemLang.get("mod.smooth_zoom.slow"), sp1X + spW / 2, r9BtnsY + 5, sp1Active ? BoutiqueDraw.theme().textOnActivePill : BoutiqueDraw.theme().textMuted);

        BoutiqueDraw.drawPill(graphics, sp2X, r9BtnsY, spW, toggleH, sp2Active, mouseX >= sp2X && mouseX <= sp2X + spW && mouseY >= r9BtnsY && mouseY <= r9BtnsY + toggleH);
        BoutiqueDraw.drawCenteredText(graphics, this.font, KiemLang.get("mod.smooth_zoom.normal"), sp2X + spW / 2, r9BtnsY + 5, sp2Active ? BoutiqueDraw.theme().textOnActivePill : BoutiqueDraw.theme().textMuted);

        BoutiqueDraw.drawPill(graphics, sp3X, r9BtnsY, spW, toggleH, sp3Active, mouseX >= sp3X && mouseX <= sp3X + spW && mouseY >= r9BtnsY && mouseY <= r9BtnsY + toggleH);
        BoutiqueDraw.drawCenteredText(graphics, this.font, KiemLang.get("mod.smooth_zoom.fast"), sp3X + spW / 2, r9BtnsY + 5, sp3Active ? BoutiqueDraw.theme().textOnActivePill : BoutiqueDraw.theme().textMuted);
    }

    // ============================================================================
    // BOUTIQUE WIDGET: AFK Cinematics Configuration View
    // ============================================================================
    private void renderAfkCinematicsView(GuiGraphicsExtractor guiGraphics, int x, int y, int w, int mouseX, int mouseY) {
        // Five 40-pixel rows with 6-pixel gaps, 224 pixels, within the 230 reserved.
        int rowH = 40, rowGap = 6;
        int toggleW = 56, toggleH = 18;

        // Row 1: Enable AFK Cinematics Master Switch
        int r1Y = y;
        BoutiqueDraw.drawGlassCard(guiGraphics, x, r1Y, w, rowH, KiemConfig.afkCinematicsEnabled, false);
        int t1X = x + w - toggleW - 12, t1Y = r1Y + (rowH - toggleH) / 2;
        int maxR1W = t1X - (x + 12) - 6;
        drawBoundedText(guiGraphics, KiemLang.get("mod.afk_cinematics.row1_title"), x + 12, r1Y + 8, maxR1W, BoutiqueDraw.theme().textPrimary);
        drawBoundedText(guiGraphics, KiemLang.get("mod.afk_cinematics.row1_desc"), x + 12, r1Y + 22, maxR1W, BoutiqueDraw.theme().textMuted);
        drawToggleButton(guiGraphics, t1X, t1Y, toggleW, toggleH, KiemConfig.afkCinematicsEnabled,
                mouseX >= t1X && mouseX <= t1X + toggleW && mouseY >= t1Y && mouseY <= t1Y + toggleH);

        // Row 2: Trigger Time Delay Pills
        int r2Y = r1Y + rowH + rowGap;
        BoutiqueDraw.drawGlassCard(guiGraphics, x, r2Y, w, rowH, false, false);
        int pillW = 46, pillGap = 5;
        // Option values and labels are parallel arrays; handleConfigClick has its own copy of
        // secOptions, which must match.
        int[] secOptions = {30, 60, 120, 300};
        String[] secLabels = {"30s", "1m", "2m", "5m"};
        int totalSecW = (secOptions.length * pillW) + ((secOptions.length - 1) * pillGap);
        // The four pills are right-aligned 12 pixels inside the row; the title text stops 6 pixels
        // before them.
        int pillsStartX = x + w - totalSecW - 12;
        int pillsY = r2Y + (rowH - toggleH) / 2;

        int maxR2W = pillsStartX - (x + 12) - 6;
        drawBoundedText(guiGraphics, KiemLang.get("mod.afk_cinematics.time_title"), x + 12, r2Y + 8, maxR2W, BoutiqueDraw.theme().textPrimary);
        drawBoundedText(guiGraphics, KiemLang.get("mod.afk_cinematics.time_desc"), x + 12, r2Y + 22, maxR2W, BoutiqueDraw.theme().textMuted);

        for (int i = 0; i < secOptions.length; i++) {
            int s = secOptions[i];
            int px = pillsStartX + i * (pillW + pillGap);
            // A pill lights only on an exact match, so a value stored elsewhere that is not one of
            // these leaves all four unlit.
            boolean active = KiemConfig.afkCinematicsSeconds == s;
            boolean hover = mouseX >= px && mouseX <= px + pillW && mouseY >= pillsY && mouseY <= pillsY + toggleH;
            BoutiqueDraw.drawPill(guiGraphics, px, pillsY, pillW, toggleH, active, hover);
            BoutiqueDraw.drawCenteredText(guiGraphics, this.font, secLabels[i], px + pillW / 2, pillsY + 5,
                    active ? BoutiqueDraw.theme().textOnActivePill : (hover ? BoutiqueDraw.theme().textPrimary : BoutiqueDraw.theme().textMuted));
        }

        // Row 3: Cinematic Horizontal Letterbox Bars Option
        int r3Y = r2Y + rowH + rowGap;
        BoutiqueDraw.drawGlassCard(guiGraphics, x, r3Y, w, rowH, KiemConfig.afkCinematicBars, false);
        int t3X = x + w - toggleW - 12, t3Y = r3Y + (rowH - toggleH) / 2;
        int maxR3W = t3X - (x + 12) - 6;
        drawBoundedText(guiGraphics, KiemLang.get("mod.afk_cinematics.bars_title"), x + 12, r3Y + 8, maxR3W, BoutiqueDraw.theme().textPrimary);
        drawBoundedText(guiGraphics, KiemLang.get("mod.afk_cinematics.bars_desc"), x + 12, r3Y + 22, maxR3W, BoutiqueDraw.theme().textMuted);
        drawToggleButton(guiGraphics, t3X, t3Y, toggleW, toggleH, KiemConfig.afkCinematicBars,
                mouseX >= t3X && mouseX <= t3X + toggleW && mouseY >= t3Y && mouseY <= t3Y + toggleH);

        // Row 4: Raycast Option
        int r4Y = r3Y + rowH + rowGap;
        BoutiqueDraw.drawGlassCard(guiGraphics, x, r4Y, w, rowH, KiemConfig.afkRaycastEnabled, false);
        int t4X = x + w - toggleW - 12, t4Y = r4Y + (rowH - toggleH) / 2;
        int maxR4W = t4X - (x + 12) - 6;
        drawBoundedText(guiGraphics, KiemLang.get("mod.afk_cinematics.raycast_title"), x + 12, r4Y + 8, maxR4W, BoutiqueDraw.theme().textPrimary);
        drawBoundedText(guiGraphics, KiemLang.get("mod.afk_cinematics.raycast_desc"), x + 12, r4Y + 22, maxR4W, BoutiqueDraw.theme().textMuted);
        drawToggleButton(guiGraphics, t4X, t4Y, toggleW, toggleH, KiemConfig.afkRaycastEnabled,
                mouseX >= t4X && mouseX <= t4X + toggleW && mouseY >= t4Y && mouseY <= t4Y + toggleH);

        // Row 5: Instant Action Tester
        int r5Y = r4Y + rowH + rowGap;
        BoutiqueDraw.drawGlassCard(guiGraphics, x, r5Y, w, rowH, false, false);
        // The test button is 120 wide and 22 high, centred vertically in the row.
        int testBtnW = 120, testBtnX = x + w - testBtnW - 12, testBtnY = r5Y + (rowH - 22) / 2;
        int maxR5W = testBtnX - (x + 12) - 6;
        drawBoundedText(guiGraphics, KiemLang.get("mod.afk_cinematics.test_title"), x + 12, r5Y + 8, maxR5W, BoutiqueDraw.theme().textPrimary);
        drawBoundedText(guiGraphics, KiemLang.get("mod.afk_cinematics.test_desc"), x + 12, r5Y + 22, maxR5W, BoutiqueDraw.theme().textMuted);
        boolean testHover = mouseX >= testBtnX && mouseX <= testBtnX + testBtnW && mouseY >= testBtnY && mouseY <= testBtnY + 22;
        // The test button is always drawn in the active style.
        BoutiqueDraw.drawPill(guiGraphics, testBtnX, testBtnY, testBtnW, 22, true, testHover);
        BoutiqueDraw.drawCenteredText(guiGraphics, this.font, KiemLang.get("mod.afk_cinematics.test_btn"), testBtnX + testBtnW / 2, testBtnY + 7, BoutiqueDraw.theme().textOnActivePill);
    }

    // ============================================================================
    // BOUTIQUE WIDGET: AntiAfk Configuration View
    // ============================================================================
    private void renderAntiAfkView(GuiGraphicsExtractor guiGraphics, int x, int y, int w, int mouseX, int mouseY) {
        // Four 50-pixel rows with 8-pixel gaps, 224 pixels, within the 228 reserved.
        int rowH = 50, rowGap = 8;
        int toggleW = 60, toggleH = 22;

        // Row 1: Active Toggle
        int r1Y = y;
        BoutiqueDraw.drawGlassCard(guiGraphics, x, r1Y, w, rowH, KiemConfig.antiAfkEnabled, false);
        BoutiqueDraw.drawText(guiGraphics, this.font, KiemLang.get("mod.anti_afk.row1_title"), x + 14, r1Y + 12, BoutiqueDraw.theme().textPrimary);
        BoutiqueDraw.drawText(guiGraphics, this.font, KiemLang.get("mod.anti_afk.row1_desc"), x + 14, r1Y + 28, BoutiqueDraw.theme().textMuted);
        int t1X = x + w - toggleW - 14, t1Y = r1Y + (rowH - toggleH) / 2;
        drawToggleButton(guiGraphics, t1X, t1Y, toggleW, toggleH, KiemConfig.antiAfkEnabled,
                mouseX >= t1X && mouseX <= t1X + toggleW && mouseY >= t1Y && mouseY <= t1Y + toggleH);

        // Row 2: Time Interval Selections
        int r2Y = r1Y + rowH + rowGap;
        BoutiqueDraw.drawGlassCard(guiGraphics, x, r2Y, w, rowH, false, false);
        BoutiqueDraw.drawText(guiGraphics, this.font, KiemLang.get("mod.anti_afk.interval_title"), x + 14, r2Y + 12, BoutiqueDraw.theme().textPrimary);
        BoutiqueDraw.drawText(guiGraphics, this.font, KiemLang.get("mod.anti_afk.interval_desc"), x + 14, r2Y + 28, BoutiqueDraw.theme().textMuted);
        
        int pillW = 42, pillGap = 5;
        // Interval choices in minutes; the click handler repeats this array and stores the chosen
        // value directly.
        int[] mins = {1, 2, 3, 5, 10};
        int totalPillsW = (mins.length * pillW) + ((mins.length - 1) * pillGap);
        int pillsStartX = x + w - totalPillsW - 14;
        int pillsY = r2Y + (rowH - toggleH) / 2;

        for (int i = 0; i < mins.length; i++) {
            int m = mins[i];
            int px = pillsStartX + i * (pillW + pillGap);
            boolean active = KiemConfig.antiAfkMinutes == m;
            boolean hover = mouseX >= px && mouseX <= px + pillW && mouseY >= pillsY && mouseY <= pillsY + toggleH;
            BoutiqueDraw.drawPill(guiGraphics, px, pillsY, pillW, toggleH, active, hover);
            // Each pill reads the number followed by the translated minute unit.
            BoutiqueDraw.drawCenteredText(guiGraphics, this.font, m + " " + KiemLang.get("mod.anti_afk.min"), px + pillW / 2, pillsY + 7,
                    active ? BoutiqueDraw.theme().textOnActivePill : (hover ? BoutiqueDraw.theme().textPrimary : BoutiqueDraw.theme().textMuted));
        }

        // Row 3: Active Action Choices
        int r3Y = r2Y + rowH + rowGap;
        BoutiqueDraw.drawGlassCard(guiGraphics, x, r3Y, w, rowH, false, false);
        BoutiqueDraw.drawText(guiGraphics, this.font, KiemLang.get("mod.anti_afk.action_title"), x + 14, r3Y + 12, BoutiqueDraw.theme().textPrimary);
        BoutiqueDraw.drawText(guiGraphics, this.font, KiemLang.get("mod.anti_afk.action_desc"), x + 14, r3Y + 28, BoutiqueDraw.theme().textMuted);

        // Stored ids are upper case while the labels are mixed case; the comparison below ignores
        // case.
        String[] actions = {"SHIFT", "JUMP", "CLICK"};
        String[] actionLabels = {"Shift", "Jump", "Click"};
        int actW = 54, actGap = 6;
        int totalActsW = (actions.length * actW) + ((actions.length - 1) * actGap);
        int actsStartX = x + w - totalActsW - 14;
        int actsY = r3Y + (rowH - toggleH) / 2;

        for (int i = 0; i < actions.length; i++) {
            String act = actions[i];
            String lbl = actionLabels[i];
            int px = actsStartX + i * (actW + actGap);
            // Matched ignoring case against the stored action string.
            boolean active = act.equalsIgnoreCase(KiemConfig.antiAfkAction);
            boolean hover = mouseX >= px && mouseX <= px + actW && mouseY >= actsY && mouseY <= actsY + toggleH;
            BoutiqueDraw.drawPill(guiGraphics, px, actsY, actW, toggleH, active, hover);
            BoutiqueDraw.drawCenteredText(guiGraphics, this.font, lbl, px + actW / 2, actsY + 7,
                    active ? BoutiqueDraw.theme().textOnActivePill : (hover ? BoutiqueDraw.theme().textPrimary : BoutiqueDraw.theme().textMuted));
        }

        // Row 4: Playing Info Status Summary
        int r4Y = r3Y + rowH + rowGap;
        BoutiqueDraw.drawGlassCard(guiGraphics, x, r4Y, w, rowH, false, false);
        BoutiqueDraw.drawText(guiGraphics, this.font, KiemLang.get("mod.anti_afk.status_title"), x + 14, r4Y + 12, BoutiqueDraw.theme().textPrimary);
        
        String infoStr;
        // The status sentence is built here for each language instead of through KiemLang; only en
        // picks the English sentence.
        if ("en".equalsIgnoreCase(KiemConfig.language)) {
            infoStr = KiemConfig.antiAfkEnabled ? 
                    "Active: Triggers " + KiemConfig.antiAfkAction + " every " + KiemConfig.antiAfkMinutes + " min." : 
                    "Disabled: No automatic action is performed.";
        } else {
            infoStr = KiemConfig.antiAfkEnabled ? 
                    "Aktif: Her " + KiemConfig.antiAfkMinutes + " dakikada bir " + KiemConfig.antiAfkAction + " tetikleniyor." : 
                    "Devre dışı: Otomatik eylem yürütülmüyor.";
        }
        BoutiqueDraw.drawText(guiGraphics, this.font, infoStr, x + 14, r4Y + 28, KiemConfig.antiAfkEnabled ? BoutiqueDraw.theme().textAccent : BoutiqueDraw.theme().textMuted);

        // Resets the anti-AFK fields to the values set in handleConfigClick.
        int resetW = 76, resetX = x + w - resetW - 14, resetY = r4Y + (rowH - toggleH) / 2;
        boolean resetH = mouseX >= resetX && mouseX <= resetX + resetW && mouseY >= resetY && mouseY <= resetY + toggleH;
        BoutiqueDraw.drawPill(guiGraphics, resetX, resetY, resetW, toggleH, false, resetH);
        BoutiqueDraw.drawCenteredText(guiGraphics, this.font, KiemLang.get("ui.reset"), resetX + resetW / 2, resetY + 7, resetH ? BoutiqueDraw.theme().textPrimary : BoutiqueDraw.theme().textMuted);
    }

    // ============================================================================
    // BOUTIQUE WIDGET RENDERER HELPERS: Slider
    // ============================================================================
    private void drawCustomSlider(GuiGraphicsExtractor guiGraphics, String id, int x, int y, int w, int h, String title, String subtitle, float value, float min, float max, String format, double mouseX, double mouseY) {
        // The whole row is a glass card, never drawn as active.
        BoutiqueDraw.drawGlassCard(guiGraphics, x, y, w, h, false, false);
        
        // Geometry for track & thumb
        int trackW = 76, trackH = 4;
        // The 76-pixel track is right-aligned 14 pixels in; checkSliderClick uses the same trackX
        // formula.
        int trackX = x + w - trackW - 14;
        int trackY = y + 14;
        
        // The value is formatted with the caller's pattern using Locale.ROOT, so the decimal
        // separator is a dot.
        String valStr = String.format(Locale.ROOT, format, value);
        int valW = BoutiqueDraw.textWidth(this.font, "[ " + valStr + " ]");
        // The title stops 12 pixels before the bracketed value, which sits 8 pixels left of the
        // track.
        int maxTitleW = trackX - valW - 12 - (x + 10);
        drawBoundedText(guiGraphics, title, x + 10, y + 8, maxTitleW, BoutiqueDraw.theme().textPrimary);
        BoutiqueDraw.drawText(guiGraphics, this.font, "[ " + valStr + " ]", trackX - valW - 8, y + 8, BoutiqueDraw.theme().textAccent);
        
        if (subtitle != null && !subtitle.isEmpty()) {
            // The subtitle may run up to 8 pixels before the track.
            drawBoundedText(guiGraphics, subtitle, x + 10, y + 23, (trackX - (x + 10)) - 8, BoutiqueDraw.theme().textDim);
        }
        
        // Draw min and max value labels under the track
        String minStr = String.format(Locale.ROOT, format, min);
        String maxStr = String.format(Locale.ROOT, format, max);
        // Min and max labels use the same format as the value and sit 8 pixels below the track,
        // min left-aligned and max right-aligned.
        BoutiqueDraw.drawText(guiGraphics, this.font, minStr, trackX, trackY + 8, BoutiqueDraw.theme().textMuted);
        int maxW = BoutiqueDraw.textWidth(this.font, maxStr);
        BoutiqueDraw.drawText(guiGraphics, this.font, maxStr, trackX + trackW - maxW, trackY + 8, BoutiqueDraw.theme().textMuted);
        
        // Slider track base (translucent white)
        guiGraphics.fill(trackX, trackY, trackX + trackW, trackY + trackH, 0x44FFFFFF);
        
        // Slider progress fill
        float pct = (value - min) / (max - min);
        // Clamping keeps the fill and thumb on the track when the stored value lies outside
        // min..max.
        pct = Mth.clamp(pct, 0f, 1f);
        // For self_x at 1.0 on 0.10..2.0: pct = 0.9 / 1.9 ≈ 0.474, so fillW = 36.
        int fillW = (int) (pct * trackW);
        guiGraphics.fill(trackX, trackY, trackX + fillW, trackY + trackH, BoutiqueDraw.theme().textAccent);
        
        // Slider thumb
        int thumbW = 8, thumbH = 12;
        // The thumb is centred on the end of the fill, so at 0 or 1 it overhangs the track by 4
        // pixels.
        int thumbX = trackX + fillW - thumbW / 2;
        int thumbY = trackY + (trackH / 2) - (thumbH / 2);
        boolean isDragging = id.equals(draggingSlider);
        // Hover uses a wide band around the whole track, not just the thumb.
        boolean thumbHover = mouseX >= trackX - 4 && mouseX <= trackX + trackW + 4 && mouseY >= trackY - 8 && mouseY <= trackY + trackH + 8;
        // The thumb turns white while hovered or while its own id is being dragged.
        int thumbColor = (thumbHover || isDragging) ? 0xFFFFFFFF : BoutiqueDraw.theme().textAccent;
        guiGraphics.fill(thumbX, thumbY, thumbX + thumbW, thumbY + thumbH, thumbColor);
    }
    
    /**
     * handleConfigClick toggles on the whole row, but only the box shows hover.
     */
    private void drawCustomCheckbox(GuiGraphicsExtractor guiGraphics, int x, int y, int w, int h, String title, String subtitle, boolean checked, double mouseX, double mouseY) {
        BoutiqueDraw.drawGlassCard(guiGraphics, x, y, w, h, checked, false);
        int boxSize = 18;
        int boxX = x + w - boxSize - 14;
        int maxCheckTextW = boxX - (x + 10) - 6;
        drawBoundedText(guiGraphics, title, x + 10, y + 8, maxCheckTextW, BoutiqueDraw.theme().textPrimary);
        if (subtitle != null && !subtitle.isEmpty()) {
            drawBoundedText(guiGraphics, subtitle, x + 10, y + 22, maxCheckTextW, BoutiqueDraw.theme().textDim);
        }
        
        // The box is centred vertically and sits 14 pixels from the right edge.
        int boxY = y + (h - boxSize) / 2;
        boolean hover = mouseX >= boxX && mouseX <= boxX + boxSize && mouseY >= boxY && mouseY <= boxY + boxSize;
        BoutiqueDraw.drawPill(guiGraphics, boxX, boxY, boxSize, boxSize, checked, hover);
        if (checked) {
            BoutiqueDraw.drawCenteredText(guiGraphics, this.font, "✓", boxX + boxSize / 2, boxY + 5, BoutiqueDraw.theme().textOnActivePill);
        }
    }
    
    // Slider sync helper: writes the rounded value to KiemConfig & touches module
    private void setSliderValue(String id, float val) {
        // Rounds to the precision each slider shows before storing, so 0.8374 becomes 0.84 and a
        // yaw of 37.46 becomes 37.5; unknown ids change nothing. The module ids passed to
        // touchModule are the same strings getModuleMeta recognises.
        switch (id) {
            case "self_x": KiemConfig.selfScaleX = Math.round(val * 100f) / 100f; KiemConfig.touchModule("mini_models"); break;
            case "self_y": KiemConfig.selfScaleY = Math.round(val * 100f) / 100f; KiemConfig.touchModule("mini_models"); break;
            case "self_z": KiemConfig.selfScaleZ = Math.round(val * 100f) / 100f; KiemConfig.touchModule("mini_models"); break;
            case "others_x": KiemConfig.othersScaleX = Math.round(val * 100f) / 100f; KiemConfig.touchModule("mini_models"); break;
            case "others_y": KiemConfig.othersScaleY = Math.round(val * 100f) / 100f; KiemConfig.touchModule("mini_models"); break;
            case "others_z": KiemConfig.othersScaleZ = Math.round(val * 100f) / 100f; KiemConfig.touchModule("mini_models"); break;
            case "vm_size": KiemConfig.itemSize = Math.round(val * 100f) / 100f; KiemConfig.touchModule("custom_viewmodel"); break;
            case "vm_x": KiemConfig.itemPosX = Math.round(val * 100f) / 100f; KiemConfig.touchModule("custom_viewmodel"); break;
            case "vm_y": KiemConfig.itemPosY = Math.round(val * 100f) / 100f; KiemConfig.touchModule("custom_viewmodel"); break;
            case "vm_z": KiemConfig.itemPosZ = Math.round(val * 100f) / 100f; KiemConfig.touchModule("custom_viewmodel"); break;
            case "vm_yaw": KiemConfig.itemYaw = Math.round(val * 10f) / 10f; KiemConfig.touchModule("custom_viewmodel"); break;
            case "vm_pitch": KiemConfig.itemPitch = Math.round(val * 10f) / 10f; KiemConfig.touchModule("custom_viewmodel"); break;
            case "vm_roll": KiemConfig.itemRoll = Math.round(val * 10f) / 10f; KiemConfig.touchModule("custom_viewmodel"); break;
            case "vm_speed": KiemConfig.swingSpeed = Math.round(val * 100f) / 100f; KiemConfig.touchModule("custom_viewmodel"); break;
            // The value arrives in percent; Math.round then / 100 stores 12.4 as 0.12.
            case "zoom_cinematic_size": KiemConfig.cinematicBarSize = Math.round(val) / 100f; KiemConfig.touchModule("smooth_zoom"); break;
            case "tp_smoothness": KiemConfig.thirdPersonSmoothness = Math.round(val * 100f) / 100f; KiemConfig.touchModule("better_third_person"); break;
            case "tp_distance": KiemConfig.thirdPersonDistance = Math.round(val * 10f) / 10f; KiemConfig.touchModule("better_third_person"); break;
        }
    }
    
    /**
     * The hit area spans the row's full height and the track plus 8 pixels on each side. A press
     * both starts the drag and sets the value immediately.
     */
    private boolean checkSliderClick(String id, int x, int y, int w, int h, float min, float max, double mouseX, double mouseY) {
        int trackW = 76;
        int trackX = x + w - trackW - 14;
        // A miss returns false so handleConfigClick can try the next control.
        if (mouseX >= trackX - 8 && mouseX <= trackX + trackW + 8 && mouseY >= y && mouseY <= y + h) {
            draggingSlider = id;
            sliderTrackX = trackX;
            sliderTrackW = trackW;
            sliderMin = min;
            sliderMax = max;
            
            // Set value on click
            float pct = (float) ((mouseX - trackX) / trackW);
            pct = Mth.clamp(pct, 0f, 1f);
            // A press at trackX + 38 on a 0.1..2.0 slider gives pct 0.5 and a value of 0.1 + 0.5 ×
            // 1.9 = 1.05.
            float val = min + pct * (max - min);
            setSliderValue(id, val);
            return true;
        }
        return false;
    }

    /**
     * Holds what a module entry needs to display and navigate: title with icon, description, and
     * the tab and config page to open.
     */
    private static class RecentModuleMeta {
        final String title;
        final String desc;
        final Tab tab;
        final ConfigSubView configSub;

        RecentModuleMeta(String title, String desc, Tab tab, ConfigSubView configSub) {
            this.title = title;
            this.desc = desc;
            this.tab = tab;
            this.configSub = configSub;
        }
    }

    /**
     * Maps module ids, the same strings setSliderValue passes to touchModule, to display data and
     * a destination. Cosmetics opens the COSMETICS tab; unknown ids get a generic entry pointing
     * at the CONFIG main page.
     */
    private RecentModuleMeta getModuleMeta(String moduleId) {
        if ("afk_cinematics".equals(moduleId))
            return new RecentModuleMeta("🎬 " + KiemLang.get("mod.afk_cinematics.title"),
                    KiemLang.get("mod.afk_cinematics.desc"), Tab.CONFIG, ConfigSubView.AFK_CINEMATICS);
        if ("better_third_person".equals(moduleId))
            return new RecentModuleMeta("🎥 " + KiemLang.get("mod.better_third_person.title"),
                    KiemLang.get("mod.better_third_person.desc"), Tab.CONFIG, ConfigSubView.BETTER_THIRD_PERSON);
        if ("custom_viewmodel".equals(moduleId))
            return new RecentModuleMeta("🗡 " + KiemLang.get("mod.viewmodel.title"),
                    KiemLang.get("mod.viewmodel.desc"), Tab.CONFIG, ConfigSubView.CUSTOM_VIEWMODEL);
        if ("mini_models".equals(moduleId))
            return new RecentModuleMeta("🧍 " + KiemLang.get("mod.mini_models.title"),
                    KiemLang.get("mod.mini_models.desc"), Tab.CONFIG, ConfigSubView.MINI_MODELS);
        if ("smooth_zoom".equals(moduleId))
            return new RecentModuleMeta("🔍 " + KiemLang.get("mod.smooth_zoom.title"),
                    KiemLang.get("mod.smooth_zoom.desc"), Tab.CONFIG, ConfigSubView.SMOOTH_ZOOM);
        if ("chat_qol".equals(moduleId))
            return new RecentModuleMeta("💬 " + KiemLang.get("mod.chat_qol.title"),
                    KiemLang.get("mod.chat_qol.desc"), Tab.CONFIG, ConfigSubView.CHAT_QOL);
        if ("tooltip_qol".equals(moduleId))
            return new RecentModuleMeta("📜 " + KiemLang.get("mod.tooltip_qol.title"),
                    KiemLang.get("mod.tooltip_qol.desc"), Tab.CONFIG, ConfigSubView.TOOLTIP_QOL);
        if ("anti_afk".equals(moduleId))
            return new RecentModuleMeta("🤖 " + KiemLang.get("mod.anti_afk.title"),
                    KiemLang.get("mod.anti_afk.desc"), Tab.CONFIG, ConfigSubView.ANTI_AFK);
        if ("cosmetics".equals(moduleId))
            return new RecentModuleMeta("✨ " + KiemLang.get("mod.cosmetics.title"),
                    KiemLang.get("mod.cosmetics.desc"), Tab.COSMETICS, ConfigSubView.MAIN);
        return new RecentModuleMeta("⚡ " + moduleId, "Kiem Addons module.", Tab.CONFIG, ConfigSubView.MAIN);
    }

    // ── Dev tab — Theme + Font picker (user-facing customisation panel) ────
    private void renderDevTab(GuiGraphicsExtractor graphics, int x, int y, int w, int h, int mouseX, int mouseY) {
        // Theme and font are read once at the start, so the highlight matches the choices in
        // effect for this frame.
        BoutiqueDraw.Theme theme = BoutiqueDraw.theme();
        BoutiqueDraw.FontChoice activeFont = BoutiqueDraw.fontChoice();

        BoutiqueDraw.drawGlassPanel(graphics, x, y, w, h);

        final int padX = 14;
        int innerW = w - padX * 2;
        int curY = y + 12;

        // Section label (Small + Accent + Divider)
        String themeHeader = "THEMES";
        BoutiqueDraw.drawText(graphics, font, themeHeader, x + padX, curY, theme.textAccent);
        int thW = BoutiqueDraw.textWidth(font, themeHeader);
        graphics.fill(x + padX + thW + 8, curY + 4, x + w - padX, curY + 5, theme.panelBorder);
        // Each section header takes 16 pixels; handleDevClick adds the same amounts to its own
        // curY.
        curY += 16;

        // Swatch Grid
        BoutiqueDraw.Theme[] themes = BoutiqueDraw.Theme.values();
        final int tCols = 4;
        final int tGapX = 8;
        final int tGapY = 8;
        // Four theme cards per row share the inner width minus three 8-pixel gaps.
        int tCardW = (innerW - tGapX * (tCols - 1)) / tCols;
        int tCardH = 38;

        for (int i = 0; i < themes.length; i++) {
            BoutiqueDraw.Theme th = themes[i];
            int col = i % tCols;
            int row = i / tCols;
            int cx = x + padX + col * (tCardW + tGapX);
            int cy = curY + row * (tCardH + tGapY);

            boolean active = theme == th;
            boolean hover = mouseX >= cx && mouseX <= cx + tCardW && mouseY >= cy && mouseY <= cy + tCardH;

            BoutiqueDraw.drawGlassCard(graphics, cx, cy, tCardW, tCardH, active, hover);

            // Two-colour swatch block
            int swX = cx + 10;
            int swY = cy + (tCardH - 20) / 2;
            // A two-colour swatch of the theme's panel and active-pill colours inside a 1-pixel
            // border in its panel border colour.
            graphics.fill(swX - 1, swY - 1, swX + 25, swY + 21, th.panelBorder); // Outline
            graphics.fill(swX, swY, swX + 12, swY + 20, th.panelTop); // Left half
            graphics.fill(swX + 12, swY, swX + 24, swY + 20, th.pillActiveFill); // Right half

            // Theme Label (name + Dark/Light tag)
            int tx = swX + 32;
            // The label column starts 32 pixels past the swatch and is clipped to the card width
            // less 48.
            int maxTW = tCardW - 48;
            drawBoundedText(graphics, th.displayName, tx, cy + 7, maxTW, active ? theme.textAccent : theme.textPrimary);
            String modeTag = th.isLight ? "(Light)" : "(Dark)";
            drawBoundedText(graphics, modeTag, tx, cy + 21, maxTW, theme.textMuted);
        }

        // Rows are ceil(themes / 4); handleDevClick advances its curY by the same row count to
        // stay aligned with the font section.
        int tRows = (themes.length + tCols - 1) / tCols;
        curY += tRows * tCardH + (tRows - 1) * tGapY + 14;

        // ── TYPOGRAPHY ──
        String fontHeader = "FONTS";
        BoutiqueDraw.drawText(graphics, font, fontHeader, x + padX, curY, theme.textAccent);
        int fhW = BoutiqueDraw.textWidth(font, fontHeader);
        graphics.fill(x + padX + fhW + 8, curY + 4, x + w - padX, curY + 5, theme.panelBorder);
        curY += 16;

        BoutiqueDraw.FontChoice[] fonts = BoutiqueDraw.FontChoice.values();
        final int fCols = 2;
        final int fGapX = 8;
        final int fGapY = 6;
        // Fonts use two columns of pills, 22 high with 6-pixel row gaps.
        int fPillW = (innerW - fGapX * (fCols - 1)) / fCols;
        int fPillH = 22;

        for (int i = 0; i < fonts.length; i++) {
            BoutiqueDraw.FontChoice fc = fonts[i];
            int col = i % fCols;
            int row = i / fCols;
            int fx = x + padX + col * (fPillW + fGapX);
            int fy = curY + row * (fPillH + fGapY);

            boolean active = activeFont == fc;
            boolean hover = mouseX >= fx && mouseX <= fx + fPillW && mouseY >= fy && mouseY <= fy + fPillH;

            BoutiqueDraw.drawPill(graphics, fx, fy, fPillW, fPillH, active, hover);
            String label = BoutiqueDraw.fitText(font, fc.displayName, fPillW - 14);
            int txtCol = active ? theme.textOnActivePill : (hover ? theme.textPrimary : theme.textMuted);
            BoutiqueDraw.drawCenteredText(graphics, font, label, fx + fPillW / 2, fy + 7, txtCol);
        }
        // Advances past the font rows plus 14 pixels before the window section header.
        int fRows = (fonts.length + fCols - 1) / fCols;
        curY += fRows * fPillH + (fRows - 1) * fGapY + 14;

        String winHeader = "WINDOW & BACKDROP";
        BoutiqueDraw.drawText(graphics, font, winHeader, x + padX, curY, theme.textAccent);
        int whW = BoutiqueDraw.textWidth(font, winHeader);
        graphics.fill(x + padX + whW + 8, curY + 4, x + w - padX, curY + 5, theme.panelBorder);
        curY += 16;

        int wGap = 6;
        // Four equal buttons share the width minus three 6-pixel gaps.
        int wBtnW = (innerW - wGap * 3) / 4;
        int wBtnH = 24;
        int modalX = x + padX;
        int fullX = modalX + wBtnW + wGap;
        int tintX = fullX + wBtnW + wGap;
        int mascotX = tintX + wBtnW + wGap;

        // Modal
        boolean modalActive = !KiemConfig.uiFullscreen;
        // Centred Modal and Fullscreen form a pair: exactly one of them is active, based on
        // uiFullscreen.
        boolean modalHover = mouseX >= modalX && mouseX <= modalX + wBtnW && mouseY >= curY && mouseY <= curY + wBtnH;
        BoutiqueDraw.drawPill(graphics, modalX, curY, wBtnW, wBtnH, modalActive, modalHover);
        BoutiqueDraw.drawCenteredText(graphics, font, "Centered Modal", modalX + wBtnW / 2, curY + 8,
                modalActive ? theme.textOnActivePill : (modalHover ? theme.textPrimary : theme.textMuted));

        // Fullscreen
        boolean fullActive = KiemConfig.uiFullscreen;
        boolean fullHover = mouseX >= fullX && mouseX <= fullX + wBtnW && mouseY >= curY && mouseY <= curY + wBtnH;
        BoutiqueDraw.drawPill(graphics, fullX, curY, wBtnW, wBtnH, fullActive, fullHover);
        BoutiqueDraw.drawCenteredText(graphics, font, "Fullscreen", fullX + wBtnW / 2, curY + 8,
                fullActive ? theme.textOnActivePill : (fullHover ? theme.textPrimary : theme.textMuted));

        // Backdrop Tint
        boolean tintActive = KiemConfig.uiBackdropTint;
        boolean tintHover = mouseX >= tintX && mouseX <= tintX + wBtnW && mouseY >= curY && mouseY <= curY + wBtnH;
        BoutiqueDraw.drawPill(graphics, tintX, curY, wBtnW, wBtnH, tintActive, tintHover);
        BoutiqueDraw.drawCenteredText(graphics, font, "Tint: " + (tintActive ? "ON" : "OFF"), tintX + wBtnW / 2, curY + 8,
                tintActive ? theme.textOnActivePill : (tintHover ? theme.textPrimary : theme.textMuted));

        // Mascot Toggle
        boolean mascotActive = KiemConfig.uiShowMascot;
        boolean mascotHover = mouseX >= mascotX && mouseX <= mascotX + wBtnW && mouseY >= curY && mouseY <= curY + wBtnH;
        BoutiqueDraw.drawPill(graphics, mascotX, curY, wBtnW, wBtnH, mascotActive, mascotHover);
        BoutiqueDraw.drawCenteredText(graphics, font, "Mascot: " + (mascotActive ? "ON" : "OFF"), mascotX + wBtnW / 2,
                curY + 8, mascotActive ? theme.textOnActivePill : (mascotHover ? theme.textPrimary : theme.textMuted));

    }

    /**
     * Replays renderDevTab's layout to find the clicked control; every offset here must follow
     * that method, with the 16-pixel section headers folded into curY.
     */
    private boolean handleDevClick(int x, int y, int w, int h, double mouseX, double mouseY) {
        final int padX = 14;
        int innerW = w - padX * 2;
        int curY = y + 12 + 16; // matches offset after header

        // Themes grid
        BoutiqueDraw.Theme[] themes = BoutiqueDraw.Theme.values();
        final int tCols = 4;
        final int tGapX = 8;
        final int tGapY = 8;
        int tCardW = (innerW - tGapX * (tCols - 1)) / tCols;
        int tCardH = 38;

        for (int i = 0; i < themes.length; i++) {
            int col = i % tCols;
            int row = i / tCols;
            int cx = x + padX + col * (tCardW + tGapX);
            int cy = curY + row * (tCardH + tGapY);

            if (mouseX >= cx && mouseX <= cx + tCardW && mouseY >= cy && mouseY <= cy + tCardH) {
                // Stores the clicked theme's id in config and saves at once.
                KiemConfig.uiTheme = themes[i].id;
                KiemConfig.save();
                return true;
            }
        }
        int tRows = (themes.length + tCols - 1) / tCols;
        // Skips the theme rows, the 14-pixel gap and the next 16-pixel header, matching
        // renderDevTab's two separate increments.
        curY += tRows * tCardH + (tRows - 1) * tGapY + 14 + 16; // gap plus font label offset

        // Fonts grid
        BoutiqueDraw.FontChoice[] fonts = BoutiqueDraw.FontChoice.values();
        final int fCols = 2;
        final int fGapX = 8;
        final int fGapY = 6;
        int fPillW = (innerW - fGapX * (fCols - 1)) / fCols;
        int fPillH = 22;

        for (int i = 0; i < fonts.length; i++) {
            int col = i % fCols;
            int row = i / fCols;
            int fx = x + padX + col * (fPillW + fGapX);
            int fy = curY + row * (fPillH + fGapY);

            if (mouseX >= fx && mouseX <= fx + fPillW && mouseY >= fy && mouseY <= fy + fPillH) {
                // Stores the clicked font's id and saves at once.
                KiemConfig.uiFont = fonts[i].id;
                KiemConfig.save();
                return true;
            }
        }
        int fRows = (fonts.length + fCols - 1) / fCols;
        curY += fRows * fPillH + (fRows - 1) * fGapY + 14 + 16; // gap plus section label

        // Window & backdrop row
        int wGap = 6;
        int wBtnW = (innerW - wGap * 3) / 4;
        int wBtnH = 24;
        int modalX = x + padX;
        int fullX = modalX + wBtnW + wGap;
        int tintX = fullX + wBtnW + wGap;
        int mascotX = tintX + wBtnW + wGap;

        // Modal
        if (mouseX >= modalX && mouseX <= modalX + wBtnW && mouseY >= curY && mouseY <= curY + wBtnH) {
            // The window buttons set the mode directly instead of toggling, so clicking the active
            // one changes nothing but still saves.
            KiemConfig.uiFullscreen = false;
            KiemConfig.save();
            return true;
        }
        // Fullscreen
        if (mouseX >= fullX && mouseX <= fullX + wBtnW && mouseY >= curY && mouseY <= curY + wBtnH) {
            KiemConfig.uiFullscreen = true;
            KiemConfig.save();
            return true;
        }
        // Backdrop
        if (mouseX >= tintX && mouseX <= tintX + wBtnW && mouseY >= curY && mouseY <= curY + wBtnH) {
            // Tint and mascot are plain toggles.
            KiemConfig.uiBackdropTint = !KiemConfig.uiBackdropTint;
            KiemConfig.save();
            return true;
        }
        // Mascot
        if (mouseX >= mascotX && mouseX <= mascotX + wBtnW && mouseY >= curY && mouseY <= curY + wBtnH) {
            KiemConfig.uiShowMascot = !KiemConfig.uiShowMascot;
            KiemConfig.save();
            return true;
        }

        return false;
    }

    // ── Animated Rikka pixel mascot with independent part animations ────────

    private int getMascotX() {
        // Maps a 0..1 fraction onto the free width with a 4-pixel left margin: width 854 gives
        // range 758, so 0.5 gives 379 + 4 = 383. Storing a fraction keeps the mascot in the same
        // relative place when the window size changes.
        int range = Math.max(0, this.width - MASCOT_SIZE - 8);
        return Math.round(Mth.clamp(KiemConfig.uiMascotX, 0f, 1f) * range) + 4;
    }

    private int getMascotY() {
        // Same mapping vertically with a 2-pixel margin and 4 pixels of total slack.
        int range = Math.max(0, this.height - MASCOT_SIZE - 4);
        return Math.round(Mth.clamp(KiemConfig.uiMascotY, 0f, 1f) * range) + 2;
    }

    /**
     * The hit box is smaller than the drawn square: it drops 18 pixels on the left, 14 on the
     * right and 6 at the top. It is false whenever the mascot is hidden.
     */
    private boolean isOverMascot(double mx, double my) {
        if (!KiemConfig.uiShowMascot) return false;
        int rx = getMascotX();
        int ry = getMascotY();
        return mx >= rx + 18 && mx <= rx + MASCOT_SIZE - 14 && my >= ry + 6 && my <= ry + MASCOT_SIZE;
    }

    private void renderRikkaMascot(GuiGraphicsExtractor graphics, int mouseX, int mouseY) {
        final int size = MASCOT_SIZE;
        int rx = getMascotX();
        int ry = getMascotY();

        // Wall-clock seconds drive every part's motion, so the animation speed does not depend on
        // frame rate.
        double t = System.currentTimeMillis() / 1000.0;
        
        // Gentle vertical breathing bob
        float breathY = (float)(Math.sin(t * 2.2) * 0.4);
        
        // Alternating leg dangle
        float legPhase = (float)Math.sin(t * 4.0);
        float legLAngle = legPhase * 0.15f; // alternating swing
        float legRAngle = -legPhase * 0.15f;
        // Legs also move up and down in opposite phase, up to 1.2 pixels.
        float legLY = legPhase * 1.2f;
        float legRY = -legPhase * 1.2f;

        // Slight head tilt rotation
        float headAngle = (float) Math.sin(t * 2.0) * 0.11f;

        // 1. Draw legs (Bottom Layer), pivoting at the hips
        drawMascotPart(graphics, RIKKA_MASCOT_LEG_L, rx, ry + breathY + legLY, size, 0.375f, 0.7109375f, legLAngle);
        // Pivots are fractions of MASCOT_SIZE: for the left leg, 0.375 × 88 = 33 across and
        // 0.7109375 × 88 ≈ 62.6 down from the sprite corner.
        drawMascotPart(graphics, RIKKA_MASCOT_LEG_R, rx, ry + breathY + legRY, size, 0.4921875f, 0.7109375f, legRAngle);

        // 2. Draw body (Middle Layer)
        drawMascotPart(graphics, RIKKA_MASCOT_BODY, rx, ry + breathY, size, 0.4921875f, 0.5859375f, 0f);

        // 3. Draw head (Top Layer), pivoting at the neck
        drawMascotPart(graphics, RIKKA_MASCOT_HEAD, rx, ry + breathY, size, 0.4921875f, 0.44921875f, headAngle);
    }

    // Draws one mascot texture rotated around a pivot given as a fraction of the sprite size
    private void drawMascotPart(GuiGraphicsExtractor graphics, Identifier tex, float x, float y, int size, float pivotNormX, float pivotNormY, float angleRad) {
        // Pushes the pose, moves the origin to the pivot, rotates, then moves back by the pivot
        // offset, so the sprite's corner lands at (x, y) and turns about the pivot. popMatrix
        // restores the pose for later draws.
        Matrix3x2fStack pose = graphics.pose();
        pose.pushMatrix();

        float px = x + size * pivotNormX;
        float py = y + size * pivotNormY;

        pose.translate(px, py);
        // Zero angles skip the rotate call; the body part always passes 0.
        if (angleRad != 0.0f) {
            pose.rotate(angleRad);
        }
        pose.translate(-size * pivotNormX, -size * pivotNormY);

        // Drawn at the local origin, since the pose translations already place it.
        graphics.blit(tex, 0, 0, size, size, 0f, 1f, 0f, 1f);
        pose.popMatrix();
    }

    // ── Wardrobe Shared Actions ──────────────────────────────────────────

    private void resetWardrobeExceptPetsAndTrails() {
        // Clears the cape, the six slot ids and every per-slot adjustment, then saves once; the
        // shoulder pet, auras and trail effect are left as they are.
        CapeManager.setCurrentCape(CapeManager.CapeType.OFF);
        KiemConfig.cosmeticWing = "OFF";
        KiemConfig.cosmeticHat = "OFF";
        KiemConfig.cosmeticNeck = "OFF";
        KiemConfig.cosmeticHand = "OFF";
        KiemConfig.cosmeticWaist = "OFF";
        KiemConfig.cosmeticFoot = "OFF";
        KiemConfig.cosmeticAdjustments.clear();
        cosmeticCustomizeOpen = false;
        KiemConfig.save();
    }

    private void renderResetConfirmModal(GuiGraphicsExtractor graphics, int mouseX, int mouseY) {
        // A full-screen translucent layer dims everything behind the modal.
        graphics.fill(0, 0, this.width, this.height, 0xB0000000);

        // The size and button offsets must match the confirm branch of mouseClicked, which
        // recomputes them.
        int popW = 320;
        int popH = 135;
        int popX = (this.width - popW) / 2;
        int popY = (this.height - popH) / 2;

        BoutiqueDraw.drawGlassPanel(graphics, popX, popY, popW, popH);

        // The same layout serves both resets; only the translation key prefix changes.
        String keyPrefix = pendingResetWardrobe ? "reset_wardrobe_modal." : "reset_modal.";
        BoutiqueDraw.drawText(graphics, font, KiemLang.get(keyPrefix + "title"),
                popX + 16, popY + 16, 0xFFFF8899);
        graphics.fill(popX + 16, popY + 30, popX + popW - 16, popY + 31, BoutiqueDraw.theme().panelBorder);

        BoutiqueDraw.drawText(graphics, font, KiemLang.get(keyPrefix + "desc1"),
                popX + 16, popY + 40, BoutiqueDraw.theme().textPrimary);
        BoutiqueDraw.drawText(graphics, font, KiemLang.get(keyPrefix + "desc2"),
                popX + 16, popY + 54, BoutiqueDraw.theme().textMuted);
        BoutiqueDraw.drawText(graphics, font, KiemLang.get(keyPrefix + "desc3"),
                popX + 16, popY + 68, BoutiqueDraw.theme().textDim);

        int btnW = 90;
        int btnH = 24;
        int cancelX = popX + popW - 16 - btnW;
        int confirmX = cancelX - 10 - btnW;
        int btnY = popY + popH - 36;

        boolean confirmHover = mouseX >= confirmX && mouseX <= confirmX + btnW && mouseY >= btnY && mouseY <= btnY + btnH;
        boolean cancelHover = mouseX >= cancelX && mouseX <= cancelX + btnW && mouseY >= btnY && mouseY <= btnY + btnH;

        BoutiqueDraw.drawPill(graphics, confirmX, btnY, btnW, btnH, true, confirmHover);
        // Confirm is drawn active and Cancel plain; Cancel sits on the right.
        BoutiqueDraw.drawCenteredText(graphics, font, KiemLang.get("ui.confirm"), confirmX + btnW / 2, btnY + 8, BoutiqueDraw.theme().textOnActivePill);

        BoutiqueDraw.drawPill(graphics, cancelX, btnY, btnW, btnH, false, cancelHover);
        BoutiqueDraw.drawCenteredText(graphics, font, KiemLang.get("ui.cancel"), cancelX + btnW / 2, btnY + 8,
                cancelHover ? BoutiqueDraw.theme().textPrimary : BoutiqueDraw.theme().textMuted);
    }

    // ── Render ────────────────────────────────────────────────────────────────

    private void renderLanguageSelectModal(GuiGraphicsExtractor g, int mouseX, int mouseY) {
        // Darker dim than the reset modal. The geometry is repeated in mouseClicked's language
        // branch and must match it.
        g.fill(0, 0, width, height, 0xD0000000);
        int popW = 400, popH = 154;
        int popX = (width - popW) / 2, popY = (height - popH) / 2;

        BoutiqueDraw.drawGlassPanel(g, popX, popY, popW, popH);
        String titleMdl = KiemLang.get("lang.modal_title");
        BoutiqueDraw.drawText(g, font, "✦ " + titleMdl, popX + 16, popY + 16, BoutiqueDraw.theme().textAccent);
        g.fill(popX + 16, popY + 30, popX + popW - 16, popY + 31, BoutiqueDraw.theme().panelBorder);

        drawBoundedText(g, KiemLang.get("lang.modal_desc"), popX + 16, popY + 40, popW - 32, BoutiqueDraw.theme().textPrimary);
        drawBoundedText(g, KiemLang.get("lang.modal_desc2"), popX + 16, popY + 56, popW - 32, BoutiqueDraw.theme().textMuted);

        int btnW = 160, btnH = 32;
        int trBtnX = popX + 24;
        int enBtnX = popX + popW - 24 - btnW;
        int btnY = popY + popH - 46;

        boolean trHover = mouseX >= trBtnX && mouseX <= trBtnX + btnW && mouseY >= btnY && mouseY <= btnY + btnH;
        boolean enHover = mouseX >= enBtnX && mouseX <= enBtnX + btnW && mouseY >= btnY && mouseY <= btnY + btnH;

        // If the stored language is neither tr nor en, neither button shows active.
        boolean isTrActive = "tr".equalsIgnoreCase(KiemConfig.language);
        boolean isEnActive = "en".equalsIgnoreCase(KiemConfig.language);

        BoutiqueDraw.drawPill(g, trBtnX, btnY, btnW, btnH, isTrActive, trHover);
        drawFlagTR(g, trBtnX + 22, btnY + 10);
        BoutiqueDraw.drawText(g, font, "Türkçe (TR)", trBtnX + 46, btnY + 12,
                isTrActive ? BoutiqueDraw.theme().textOnActivePill : (trHover ? BoutiqueDraw.theme().textPrimary : BoutiqueDraw.theme().textMuted));

        BoutiqueDraw.drawPill(g, enBtnX, btnY, btnW, btnH, isEnActive, enHover);
        drawFlagUK(g, enBtnX + 22, btnY + 10);
        BoutiqueDraw.drawText(g, font, "English (EN)", enBtnX + 46, btnY + 12,
                isEnActive ? BoutiqueDraw.theme().textOnActivePill : (enHover ? BoutiqueDraw.theme().textPrimary : BoutiqueDraw.theme().textMuted));
    }

    /**
     * Centres the label taking 8 as the text height, so an 18-high pill places it 5 pixels down.
     */
    private void drawToggleButton(GuiGraphicsExtractor g, int x, int y, int w, int h, boolean active, boolean hover) {
        BoutiqueDraw.drawPill(g, x, y, w, h, active, hover);
        String label = active ? KiemLang.get("ui.on") : KiemLang.get("ui.off");
        int textColor = active ? BoutiqueDraw.theme().textOnActivePill : (hover ? BoutiqueDraw.theme().textPrimary : BoutiqueDraw.theme().textMuted);
        BoutiqueDraw.drawCenteredText(g, font, label, x + w / 2, y + (h - 8) / 2, textColor);
    }

    /**
     * While listening the pill is active and shows a press-key prompt; otherwise it shows the key
     * name in brackets.
     */
    private void drawKeybindButton(GuiGraphicsExtractor g, int x, int y, int w, int h, String keyText, boolean listening, boolean hover) {
        BoutiqueDraw.drawPill(g, x, y, w, h, listening, hover);
        String label = listening ? KiemLang.get("ui.press_key") : "[ " + keyText + " ]";
        int textColor = listening ? BoutiqueDraw.theme().textOnActivePill : (hover ? BoutiqueDraw.theme().textPrimary : BoutiqueDraw.theme().textAccent);
        BoutiqueDraw.drawCenteredText(g, font, label, x + w / 2, y + (h - 8) / 2, textColor);
    }

    /**
     * Skips null or empty text and non-positive widths, so callers can pass widths computed from
     * layout that fall to zero or below on narrow panels.
     */
    private void drawBoundedText(GuiGraphicsExtractor g, String text, int x, int y, int maxWidth, int color) {
        if (text == null || text.isEmpty() || maxWidth <= 0) return;
        String fitted = BoutiqueDraw.fitText(font, text, maxWidth);
        if (!fitted.isEmpty()) {
            BoutiqueDraw.drawText(g, font, fitted, x, y, color);
        }
    }

    /**
     * A 16 × 11 flag built from filled rectangles with a 1-pixel translucent border; later fills
     * overpaint earlier ones.
     */
    private void drawFlagTR(GuiGraphicsExtractor g, int x, int y) {
        int w = 16, h = 11;
        g.fill(x, y, x + w, y + h, 0xFFE30A17); // Background red
        g.fill(x, y, x + w, y + 1, 0x55000000); // Borders
        g.fill(x, y + h - 1, x + w, y + h, 0x55000000);
        g.fill(x, y, x + 1, y + h, 0x55000000);
        g.fill(x + w - 1, y, x + w, y + h, 0x55000000);

        // Crescent shape (white)
        g.fill(x + 3, y + 2, x + 8, y + 9, 0xFFFFFFFF);
        g.fill(x + 5, y + 3, x + 9, y + 8, 0xFFE30A17); // Inner cut

        // Star (white)
        g.fill(x + 9, y + 4, x + 12, y + 7, 0xFFFFFFFF); // Horizontal shaft
        g.fill(x + 10, y + 3, x + 11, y + 8, 0xFFFFFFFF); // Vertical shaft
    }

    /**
     * Built the same way as the TR flag; fill order matters, because the red cross must overpaint
     * the white one drawn before it.
     */
    private void drawFlagUK(GuiGraphicsExtractor g, int x, int y) {
        int w = 16, h = 11;
        int blue = 0xFF00247D;
        int red = 0xFFC8102E;
        
        g.fill(x, y, x + w, y + h, blue); // Background
        g.fill(x, y, x + w, y + 1, 0x55000000); // Borders
        g.fill(x, y + h - 1, x + w, y + h, 0x55000000);
        g.fill(x, y, x + 1, y + h, 0x55000000);
        g.fill(x + w - 1, y, x + w, y + h, 0x55000000);

        // White corner blocks
        g.fill(x + 1, y + 1, x + 4, y + 3, 0xFFFFFFFF);
        g.fill(x + 12, y + 1, x + 15, y + 3, 0xFFFFFFFF);
        g.fill(x + 1, y + 8, x + 4, y + 10, 0xFFFFFFFF);
        g.fill(x + 12, y + 8, x + 15, y + 10, 0xFFFFFFFF);

        // White cross
        g.fill(x + 6, y + 1, x + 10, y + 10, 0xFFFFFFFF); // Vertical
        g.fill(x + 1, y + 4, x + 15, y + 7, 0xFFFFFFFF); // Horizontal

        // Red cross
        g.fill(x + 7, y + 1, x + 9, y + 10, red); // Vertical
        g.fill(x + 1, y + 5, x + 15, y + 6, red); // Horizontal
    }

    /**
     * Called on every tab or config page change so no rebind stays pending.
     */
    private void clearKeyListening() {
        listeningForChatPeekKey = false;
        listeningForZoomKey = false;
        listeningForMenuKey = false;
        listeningForShoulderKey = false;
    }

    // ── Mouse ─────────────────────────────────────────────────────────────────

    @Override
    public boolean mouseClicked(MouseButtonEvent event, boolean consumed) {
        // Only the left button is handled here; other buttons go straight to the base screen.
        if (event.button() != 0) return super.mouseClicked(event, consumed);
        double mouseX = event.x();
        double mouseY = event.y();

        // ── Language select modal ──
        if (showLanguageModal) {
            // Repeats renderLanguageSelectModal's geometry; while the modal is open no other
            // control gets the click.
            int popW = 400, popH = 154;
            int popX = (width - popW) / 2, popY = (height - popH) / 2;
            int btnW = 160, btnH = 32;
            int trBtnX = popX + 24;
            int enBtnX = popX + popW - 24 - btnW;
            int btnY = popY + popH - 46;

            if (mouseX >= trBtnX && mouseX <= trBtnX + btnW && mouseY >= btnY && mouseY <= btnY + btnH) {
                // Stores the choice, marks a language as chosen so the modal won't reopen on later
                // instances, saves and closes.
                KiemConfig.language = "tr";
                KiemConfig.hasSelectedLanguage = true;
                KiemConfig.save();
                showLanguageModal = false;
                return true;
            }
            if (mouseX >= enBtnX && mouseX <= enBtnX + btnW && mouseY >= btnY && mouseY <= btnY + btnH) {
                KiemConfig.language = "en";
                KiemConfig.hasSelectedLanguage = true;
                KiemConfig.save();
                showLanguageModal = false;
                return true;
            }
            return true; // consume all clicks if language modal is shown
        }

        // ── Confirm Modal (any) ──
        if (showResetConfirmModal) {
            // Repeats renderResetConfirmModal's geometry.
            int popW = 320, popH = 135;
            int popX = (width - popW) / 2, popY = (height - popH) / 2;
            int btnW = 90, btnH = 24;
            int cancelX = popX + popW - 16 - btnW;
            int confirmX = cancelX - 10 - btnW;
            int btnY = popY + popH - 36;
            if (mouseX >= confirmX && mouseX <= confirmX + btnW && mouseY >= btnY && mouseY <= btnY + btnH) {
                // The pending flag picks between the wardrobe-only reset and the full config
                // reset.
                if (pendingResetWardrobe) {
                    resetWardrobeExceptPetsAndTrails();
                } else {
                    // After resetToDefaults the live key mappings are pointed at the restored key
                    // codes; each is skipped while its mapping is null.
                    KiemConfig.resetToDefaults();
                    if (ExampleModClient.menuKeyMapping != null)
                        ExampleModClient.menuKeyMapping.setKey(KiemCompat.keyboardType().getOrCreate(KiemConfig.menuKey));
                    if (SmoothZoom.zoomKeyMapping != null)
                        SmoothZoom.zoomKeyMapping.setKey(KiemCompat.keyboardType().getOrCreate(KiemConfig.zoomKey));
                    if (ExampleModClient.shoulderSwapKeyMapping != null)
                        ExampleModClient.shoulderSwapKeyMapping.setKey(KiemCompat.keyboardType().getOrCreate(KiemConfig.shoulderSwapKey));
                }
                // Every exit from the modal clears both flags so the next opening starts clean.
                pendingResetWardrobe = false;
                showResetConfirmModal = false;
                return true;
            }
            if (mouseX >= cancelX && mouseX <= cancelX + btnW && mouseY >= btnY && mouseY <= btnY + btnH) {
                pendingResetWardrobe = false;
                showResetConfirmModal = false;
                return true;
            }
            // A click outside the modal cancels it; a click inside that misses both buttons is
            // consumed with no effect.
            if (mouseX < popX || mouseX > popX + popW || mouseY < popY || mouseY > popY + popH) {
                pendingResetWardrobe = false;
                showResetConfirmModal = false;
                return true;
            }
            return true;
        }

        // ── Mascot drag ──
        if (isOverMascot(mouseX, mouseY)) {
            // The mascot is tested after the modals but before the tab pills and panel, so it
            // catches clicks even over buttons beneath it.
            draggingMascot = true;
            mascotDragOffsetX = (float) (mouseX - getMascotX());
            mascotDragOffsetY = (float) (mouseY - getMascotY());
            return true;
        }

        int mx = getMx();
        int mw = getMw();
        int topY = getTopY();
        int bottomY = getBottomY();
        int contentY = getContentY();

        // ── Top nav pills (segmented pill bar) ──
        int contentH = getContentH();
        Tab[] tabsArr = getVisibleTabs();
        int[] tabPillWidths = computeTopNavPillWidths();
        {
            // Same bar arithmetic as renderTopHeader; the two must change together.
            int pillGap = 6, pillH = 22, pad = 4;
            int totalPillsW = 0;
            for (int w : tabPillWidths) totalPillsW += w;
            totalPillsW += (tabsArr.length - 1) * pillGap;
            int barW = totalPillsW + pad * 2;
            int barH = pillH + pad * 2;
            int barX = mx + mw - barW;
            int barY = topY + (TOP_H - barH) / 2;
            int tpx = barX + pad;
            int py = barY + pad;
            for (int i = 0; i < tabsArr.length; i++) {
                int pw = tabPillWidths[i];
                if (mouseX >= tpx && mouseX <= tpx + pw && mouseY >= py && mouseY <= py + pillH) {
                    // Changing tab returns config to its main grid, clears its scroll and cancels
                    // any pending key capture.
                    currentTab = tabsArr[i];
                    configSubView = ConfigSubView.MAIN;
                    configScroll = 0;
                    clearKeyListening();
                    return true;
                }
                tpx += pw + pillGap;
            }
        }

        // ── Bottom dock ──
        int[] r = computeBottomRightLayout();
        // Reads the same layout array renderBottomBar draws from, by index.
        int closeX = r[0], gearX = r[1], langX = r[2], langW = r[3], playerX = r[4];

        int circleSize = 26;
        int circleY = bottomY + (BOTTOM_H - circleSize) / 2;

        // Close (×)
        if (mouseX >= closeX && mouseX <= closeX + circleSize && mouseY >= circleY && mouseY <= circleY + circleSize) {
            // Closes the screen through the base class.
            onClose();
            return true;
        }

        // Gear — opens the full reset confirm dialog
        if (mouseX >= gearX && mouseX <= gearX + circleSize && mouseY >= circleY && mouseY <= circleY + circleSize) {
            // The gear opens the full reset confirm, not a settings page.
            pendingResetWardrobe = false;
            showResetConfirmModal = true;
            return true;
        }

        // Language toggle
        int bPillH = 22;
        int bPillY = bottomY + (BOTTOM_H - bPillH) / 2;
        if (mouseX >= langX && mouseX <= langX + langW && mouseY >= bPillY && mouseY <= bPillY + bPillH) {
            // Switches tr to en and any other value to tr, marks the language as chosen and saves.
            KiemConfig.language = ("tr".equalsIgnoreCase(KiemConfig.language)) ? "en" : "tr";
            KiemConfig.hasSelectedLanguage = true;
            KiemConfig.save();
            return true;
        }

        // Cosmetics slots
        int slotsStartX = computeBottomSlotsStartX(playerX);
        int slotSize = 28, slotGap = 6;
        int slotY = bottomY + (BOTTOM_H - slotSize) / 2;
        // The fourth slot opens NECK although it lights for any accessory category; the fifth
        // opens PETS although it also covers auras and trails.
        CosmeticsSub[] subMap = {CosmeticsSub.CAPES, CosmeticsSub.WINGS, CosmeticsSub.HATS, CosmeticsSub.NECK, CosmeticsSub.PETS};
        for (int i = 0; i < 5; i++) {
            int sx = slotsStartX + i * (slotSize + slotGap);
            if (mouseX >= sx && mouseX <= sx + slotSize && mouseY >= slotY && mouseY <= slotY + slotSize) {
                currentTab = Tab.COSMETICS;
                currentCosmeticsSub = subMap[i];
                // Switching category zeroes every gallery scroll and cancels key capture.
                cosmeticsSlotScroll = 0;
                cosmeticsCapesScroll = 0;
                cosmeticsPetsScroll = 0;
                cosmeticsTrailScroll = 0;
                clearKeyListening();
                return true;
            }
        }

        // Delegate clicks to tabs
        if (currentTab == Tab.WELCOME) {
            // The tab handlers get the panel x, body y, panel width and body height, the same
            // values the renderers receive.
            return handleWelcomeClick(mx, contentY, mw, contentH, mouseX, mouseY);
        } else if (currentTab == Tab.COSMETICS) {
            return handleCosmeticsClick(mx, contentY, mw, contentH, mouseX, mouseY);
        } else if (currentTab == Tab.DEV) {
            return handleDevClick(mx, contentY, mw, contentH, mouseX, mouseY);
        } else if (currentTab == Tab.CONFIG) {
            return handleConfigClick(mx, contentY, mw, contentH, mouseX, mouseY);
        }

        return super.mouseClicked(event, consumed);
    }

    /**
     * Replays renderWelcomeTab's layout for hit testing; offsets here must track that method.
     */
    private boolean handleWelcomeClick(int x, int y, int w, int h, double mouseX, double mouseY) {
        int ix = x + 16, iw = w - 32;
        int curBaseY = y + 14;

        // "Update!" badge click
        boolean hasUpdate = KiemConfig.updateCheckerEnabled && UpdateChecker.hasUpdate();
        // The version pill is clickable only when an update is reported.
        if (hasUpdate) {
            // Rebuilds the update string so the pill width, and so the hit box, matches the drawn
            // pill.
            String verText = KiemLang.get("welcome.update_prefix") + " v" + UpdateChecker.getLatestVersion() + "!";
            int verPillW = Math.max(88, BoutiqueDraw.textWidth(font, verText) + 18);
            int verPillH = 18;
            int verPillX = ix + iw - verPillW - 14;
            int verPillY = curBaseY + 9;
            if (mouseX >= verPillX && mouseX <= verPillX + verPillW && mouseY >= verPillY && mouseY <= verPillY + verPillH) {
                // Opens the download page returned by UpdateChecker.
                KiemCompat.openUri(UpdateChecker.getDownloadUrl());
                return true;
            }
        }

        // Menu Keybind button click
        int keyBoxX = ix + 14, keyBoxY = curBaseY + 44, keyBoxH = 20;
        int labelW = BoutiqueDraw.textWidth(font, KiemLang.get("welcome.menu_key")) + 8;
        int btnW = 82;
        if (mouseX >= keyBoxX + labelW && mouseX <= keyBoxX + labelW + btnW && mouseY >= keyBoxY && mouseY <= keyBoxY + keyBoxH) {
            // A second click on the key button cancels listening.
            listeningForMenuKey = !listeningForMenuKey;
            return true;
        }

        // Reset button on hero card — opens the full reset confirm dialog
        int resetBtnW = 136, resetBh = 20;
        int resetBtnX = ix + iw - resetBtnW - 14;
        int resetBtnY = keyBoxY;
        // Opens the full reset confirm, like the gear in the bottom bar.
        if (mouseX >= resetBtnX && mouseX <= resetBtnX + resetBtnW && mouseY >= resetBtnY && mouseY <= resetBtnY + resetBh) {
            pendingResetWardrobe = false;
            showResetConfirmModal = true;
            return true;
        }

        // Central social / community buttons (open URL externally)
        int leftEnd = keyBoxX + labelW + btnW; // end of menu key button
        // Same rects as the render path, so labels and compact icons are hit-tested alike.
        HeroLinkRect[] rects = computeHeroLinkRects(leftEnd, resetBtnX, keyBoxY, keyBoxH);
        for (HeroLinkRect lr : rects) {
            if (mouseX >= lr.x && mouseX <= lr.x + lr.w && mouseY >= lr.y && mouseY <= lr.y + lr.h) {
                KiemCompat.openUri(lr.url);
                return true;
            }
        }

        // Quick access row clicks
        int featY = curBaseY + 72 + 10;
        // 72 is the hero card height and 10 the gap after it; listY matches renderWelcomeTab's.
        int listY = featY + 14;
        int navBtnH = 24;
        int availListH = y + h - 12 - listY - navBtnH - 8;
        int itemGap = 6;
        int itemH = Math.min(44, Math.max(32, (availListH - 2 * itemGap) / 3));

        for (int i = 0; i < 3; i++) {
            int curY = listY + i * (itemH + itemGap);
            if (mouseX >= ix && mouseX <= ix + iw && mouseY >= curY && mouseY <= curY + itemH) {
                // The first card opens the DEV tab, the second the hats gallery and the third the
                // pets gallery, whatever text the translations put on them.
                if (i == 0) {
                    currentTab = Tab.DEV;
                } else if (i == 1) {
                    currentTab = Tab.COSMETICS;
                    currentCosmeticsSub = CosmeticsSub.HATS;
                } else {
                    currentTab = Tab.COSMETICS;
                    currentCosmeticsSub = CosmeticsSub.PETS;
                }
                configSubView = ConfigSubView.MAIN;
                configScroll = 0;
                clearKeyListening();
                return true;
            }
        }

        // Shortcut row navigation clicks
        int navY = listY + 3 * (itemH + itemGap) + 2;
        int navBtnW = (iw - 8) / 2;
        int b1X = ix;
        // The Features button opens the config main grid; the Cosmetics button opens the wardrobe
        // on its last category.
        if (mouseX >= b1X && mouseX <= b1X + navBtnW && mouseY >= navY && mouseY <= navY + navBtnH) {
            currentTab = Tab.CONFIG;
            configSubView = ConfigSubView.MAIN;
            return true;
        }
        int b2X = b1X + navBtnW + 8;
        if (mouseX >= b2X && mouseX <= b2X + navBtnW && mouseY >= navY && mouseY <= navY + navBtnH) {
            currentTab = Tab.COSMETICS;
            configSubView = ConfigSubView.MAIN;
            return true;
        }

        return false;
    }

    private boolean handleCosmeticsClick(int x, int y, int w, int h, double mouseX, double mouseY) {
        int galleryW = getGalleryW();
        int stageX = getStageX();
        int stageW = getStageW();
        int stripX = getStripX();
        int stripW = getStripW();


        // Sous-onglets are full-width cards aligned with the viewport below.
        CosmeticsSub[] subs = CosmeticsSub.values();
        // Same strip geometry as renderCosmeticsTab, with the gallery width taken from
        // getGalleryW.
        int stripPadX = x + 12;
        int stripAvailW = galleryW - 24;
        int catGap = 3;
        int catW = (stripAvailW - (subs.length - 1) * catGap) / subs.length;
        int catH = 18;
        int catY = y + 26;
        for (int i = 0; i < subs.length; i++) {
            int bx = stripPadX + i * (catW + catGap);
            if (mouseX >= bx && mouseX <= bx + catW
                    && mouseY >= catY && mouseY <= catY + catH) {
                // Picking a category zeroes every gallery scroll.
                currentCosmeticsSub = subs[i];
                cosmeticsSlotScroll = 0;
                cosmeticsCapesScroll = 0;
                cosmeticsPetsScroll = 0;
                cosmeticsTrailScroll = 0;
                return true;
            }
        }

        // Action buttons: reset preview, reset wardrobe, customize.
        int btnGap = 4;
        int totalW = stageW - 12;
        // Same split as the render path: two thirds-of-width buttons and the remainder for
        // Customize.
        int resetBtnW = (totalW - 2 * btnGap) / 3;
        int resetWardrobeBtnW = (totalW - 2 * btnGap) / 3;
        int custBtnW = totalW - 2 * btnGap - resetBtnW - resetWardrobeBtnW;
        int resetBtnH = 20;

        int resetBtnX = stageX + 6;
        int resetWardrobeBtnX = resetBtnX + resetBtnW + btnGap;
        int custBtnX = resetWardrobeBtnX + resetWardrobeBtnW + btnGap;
        int resetBtnY = y + h - 26;

        if (mouseX >= resetBtnX && mouseX <= resetBtnX + resetBtnW
                && mouseY >= resetBtnY && mouseY <= resetBtnY + resetBtnH) {
            // Resets rotation and zoom of the preview only; nothing in config changes.
            cosmeticPreviewYaw = 0f;
            cosmeticPreviewPitch = 0f;
            cosmeticPreviewScale = 1f;
            return true;
        }
        if (mouseX >= resetWardrobeBtnX && mouseX <= resetWardrobeBtnX + resetWardrobeBtnW
                && mouseY >= resetBtnY && mouseY <= resetBtnY + resetBtnH) {
            // Opens the shared confirm modal in wardrobe mode.
            pendingResetWardrobe = true;
            showResetConfirmModal = true;
            return true;
        }
        if (mouseX >= custBtnX && mouseX <= custBtnX + custBtnW
                && mouseY >= resetBtnY && mouseY <= resetBtnY + resetBtnH) {
            // Toggles the adjust popup above the buttons.
            cosmeticCustomizeOpen = !cosmeticCustomizeOpen;
            return true;
        }

        // The popup is tested before the stage drag, so presses inside it never start a rotate;
        // any press inside its bounds is consumed, even one that misses a button.
        if (cosmeticCustomizeOpen) {
            int popW  = stageW - 12;
            int popH  = 92;
            int popX  = stageX + 6;
            int popY  = resetBtnY - popH - 6;
            if (mouseX >= popX && mouseX <= popX + popW
                    && mouseY >= popY && mouseY <= popY + popH) {
                String slotKey = getActiveAdjustSlot();
                int rstW = 38;
                int rstX = popX + popW - rstW - 6;
                int rstY = popY + 5;
                if (mouseX >= rstX && mouseX <= rstX + rstW
                        && mouseY >= rstY && mouseY <= rstY + 14) {
                    // Resets the active slot's adjustment and saves.
                    KiemConfig.resetCosmeticAdjustment(slotKey);
                    KiemConfig.save();
                    return true;
                }
                int rx     = popX + 8;
                int rw     = popW - 16;
                int btnS   = 16;
                int plusX  = rx + rw - btnS;
                int minusX = plusX - btnS - 36;
                float offY = KiemConfig.getCosmeticOffsetY(slotKey);
                float offZ = KiemConfig.getCosmeticOffsetZ(slotKey);
                float sc   = KiemConfig.getCosmeticScale(slotKey);
                // Row offsets 24, 46 and 68 match the three drawAdjustRow calls in the render
                // path.
                int[] rowYs = { popY + 24, popY + 46, popY + 68 };
                for (int r = 0; r < 3; r++) {
                    int ry = rowYs[r];
                    // Each row is matched on y first, then against the minus and plus boxes
                    // computed like drawAdjustRow's.
                    if (mouseY >= ry + 1 && mouseY <= ry + 1 + btnS) {
                        if (mouseX >= minusX && mouseX <= minusX + btnS) {
                            // Y and Z move by 0.25 per press and scale by 0.05; the updated triple
                            // is stored and saved at once.
                            if      (r == 0) offY -= 0.25f;
                            else if (r == 1) offZ -= 0.25f;
                            else             sc   -= 0.05f;
                            KiemConfig.setCosmeticAdjustment(slotKey, offY, offZ, sc);
                            KiemConfig.save();
                            return true;
                        }
                        if (mouseX >= plusX && mouseX <= plusX + btnS) {
                            if      (r == 0) offY += 0.25f;
                            else if (r == 1) offZ += 0.25f;
                            else             sc   += 0.05f;
                            KiemConfig.setCosmeticAdjustment(slotKey, offY, offZ, sc);
                            KiemConfig.save();
                            return true;
                        }
                    }
                }
                return true;
            }
        }

        // A press anywhere in the stage area starts a cosmetic preview drag.
        if (mouseX >= stageX + 4 && mouseX < stageX + stageW - 4
                && mouseY >= y + 8 && mouseY < y + h - 34) {
            // A press inside the stage's inset box starts a rotate drag that mouseDragged applies
            // and mouseReleased ends.
            draggingCosmeticPreview = true;
            return true;
        }

        // Heraldic strip on the right: same hit-test rules as cosmetics tabs.
        int padX = 7;
        int cardX = stripX + padX;
        int cardW = stripW - padX * 2;
        int startY = y + 26;
        int gap = 6;
        // Same card height formula as renderEquippedItemsStrip.
        int cardH = Math.max(32, (h - 34 - 4 * gap) / 5);

        // The AURA card opens TRAILS, where both auras and trail effects are listed.
        CosmeticsSub[] stripTargets = {
            CosmeticsSub.CAPES, CosmeticsSub.WINGS, CosmeticsSub.HATS,
            CosmeticsSub.PETS, CosmeticsSub.TRAILS
        };
        for (int i = 0; i < 5; i++) {
            int cy = startY + i * (cardH + gap);
            if (mouseX >= cardX && mouseX <= cardX + cardW
                    && mouseY >= cy && mouseY <= cy + cardH) {
                currentCosmeticsSub = stripTargets[i];
                cosmeticsSlotScroll = 0;
                cosmeticsCapesScroll = 0;
                cosmeticsPetsScroll = 0;
                cosmeticsTrailScroll = 0;
                return true;
            }
        }

        // Gallery viewport with a footer tools row.
        int vpX = x + 12;
        // Same viewport arithmetic as renderCosmeticsTab, relative to the pill row.
        int vpY = catY + catH + 8;
        int vpW = galleryW - 24;
        int footerH = 34;
        int vpH = y + h - 10 - vpY - footerH - 6;
        int viewportBottom = vpY + vpH;
        int gridW = vpW - 6;

        if (currentCosmeticsSub == CosmeticsSub.CAPES) {
            // Card geometry — derived from the split spacings so the click
            // hit-zones line up with the rendered cards.
            int cardGap = 8;
            // Card width as in renderCapesSubView; the card y follows the capes scroll.
            int cW = (gridW - 2 * cardGap) / 3;
            int scrollPx = (int) Math.round(cosmeticsCapesScroll);
            int card1X = vpX;
            int card1Y = vpY - scrollPx;
            int card2X = card1X + cW + cardGap;
            int card3X = card2X + cW + cardGap;
            // Card buttons respond only inside the viewport, so parts scrolled under the scissor
            // cannot be clicked.
            if (mouseX >= vpX && mouseX <= vpX + gridW
                    && mouseY >= vpY && mouseY <= viewportBottom) {
                // Version pills of the Sanara card.
                int pillW = 18;
                int pillH = 14;
                int pillGap = 2;
                int pillsTotalW = 3 * pillW + 2 * pillGap;
                int p1X = card1X + cW - 8 - pillsTotalW;
                int p2X = p1X + pillW + pillGap;
                int p3X = p2X + pillW + pillGap;
                int pillY = card1Y + 8;
                if (mouseX >= p1X && mouseX <= p1X + pillW
                        && mouseY >= pillY && mouseY <= pillY + pillH) {
                    // Selecting a version only changes which preview and buttons the card shows;
                    // the worn cape stays as it is.
                    selectedSanaraVersion = 1; return true;
                }
                if (mouseX >= p2X && mouseX <= p2X + pillW
                        && mouseY >= pillY && mouseY <= pillY + pillH) {
                    selectedSanaraVersion = 2; return true;
                }
                if (mouseX >= p3X && mouseX <= p3X + pillW
                        && mouseY >= pillY && mouseY <= pillY + pillH) {
                    selectedSanaraVersion = 3; return true;
                }

                // Sanara card big image + version-specific buttons.
                int imgW = cW - 16;
                int imgH = 138;
                int btnY = card1Y + 26 + imgH + 8;
                int btnW = (imgW - 4) / 2;
                int btnH = 20;
                int btn1X = card1X + 8;
                int btn2X = btn1X + btnW + 4;
                int footerY = btnY + btnH + 7;

                if (mouseX >= btn1X && mouseX <= btn1X + btnW
                        && mouseY >= btnY && mouseY <= btnY + btnH) {
                    // Picks the static cape of the selected version; any version other than 1 or 2
                    // maps to V3.
                    CapeManager.CapeType target = selectedSanaraVersion == 1
                            ? CapeManager.CapeType.SANARA_STATIC
                            : selectedSanaraVersion == 2
                                    ? CapeManager.CapeType.SANARA_V2_STATIC
                                    : CapeManager.CapeType.SANARA_V3_STATIC;
                    // Clicking the worn variant unequips it; clicking any other replaces whatever
                    // cape was on.
                    CapeManager.setCurrentCape(
                            CapeManager.getCurrentCape() == target
                                    ? CapeManager.CapeType.OFF : target);
                    return true;
                }
                if (mouseX >= btn2X && mouseX <= btn2X + btnW
                        && mouseY >= btnY && mouseY <= btnY + btnH) {
                    CapeManager.CapeType target = selectedSanaraVersion == 1
                            ? CapeManager.CapeType.SANARA_ANIMATED
                            : selectedSanaraVersion == 2
                                    ? CapeManager.CapeType.SANARA_V2_ANIMATED
                                    : CapeManager.CapeType.SANARA_V3_ANIMATED;
                    CapeManager.setCurrentCape(
                            CapeManager.getCurrentCape() == target
                                    ? CapeManager.CapeType.OFF : target);
                    return true;
                }
                if (mouseX >= card1X + 12 && mouseX <= card1X + cW - 12
                        && mouseY >= footerY && mouseY <= footerY + 14) {
                    CapeManager.CapeType c = CapeManager.getCurrentCape();
                    // The footer link unequips only when a Sanara cape of any version is worn.
                    if (c == CapeManager.CapeType.SANARA_STATIC
                            || c == CapeManager.CapeType.SANARA_ANIMATED
                            || c == CapeManager.CapeType.SANARA_V2_STATIC
                            || c == CapeManager.CapeType.SANARA_V2_ANIMATED
                            || c == CapeManager.CapeType.SANARA_V3_STATIC
                            || c == CapeManager.CapeType.SANARA_V3_ANIMATED) {
                        CapeManager.setCurrentCape(CapeManager.CapeType.OFF);
                        return true;
                    }
                }

                // Rikka card preview + footer.
                int btn2_1X = card2X + 8;
                int btn2_2X = btn2_1X + btnW + 4;
                if (mouseX >= btn2_1X && mouseX <= btn2_1X + btnW
                        && mouseY >= btnY && mouseY <= btnY + btnH) {
                    // Same toggle rule for the Rikka variants.
                    CapeManager.setCurrentCape(
                            CapeManager.getCurrentCape() == CapeManager.CapeType.RIKKA_STATIC
                                    ? CapeManager.CapeType.OFF : CapeManager.CapeType.RIKKA_STATIC);
                    return true;
                }
                if (mouseX >= btn2_2X && mouseX <= btn2_2X + btnW
                        && mouseY >= btnY && mouseY <= btnY + btnH) {
                    CapeManager.setCurrentCape(
                            CapeManager.getCurrentCape() == CapeManager.CapeType.RIKKA_ANIMATED
                                    ? CapeManager.CapeType.OFF : CapeManager.CapeType.RIKKA_ANIMATED);
                    return true;
                }
                // The Rikka footer link acts only while a Rikka cape is worn.
                if (mouseX >= card2X + 12 && mouseX <= card2X + cW - 12
                        && mouseY >= footerY && mouseY <= footerY + 14
                        && (CapeManager.getCurrentCape() == CapeManager.CapeType.RIKKA_STATIC
                                || CapeManager.getCurrentCape() == CapeManager.CapeType.RIKKA_ANIMATED)) {
                    CapeManager.setCurrentCape(CapeManager.CapeType.OFF);
                    return true;
                }

                String folderLabel = KiemLang.get("cosmetics.open_folder");
                int refreshPillW = 18;
                int folderPillW = Math.min(54, Math.max(42,
                        BoutiqueDraw.textWidth(font, folderLabel) + 12));
                int refreshPillX = card3X + cW - 8 - refreshPillW;
                int folderPillX = refreshPillX - folderPillW - 3;
                int customPillY = card1Y + 8;
                if (mouseX >= folderPillX && mouseX <= folderPillX + folderPillW
                        && mouseY >= customPillY && mouseY <= customPillY + pillH) {
                    // The folder and refresh pills sit in card 3's header and work whether or not
                    // capes are loaded.
                    CustomCapeManager.openCapesFolder();
                    return true;
                }
                if (mouseX >= refreshPillX && mouseX <= refreshPillX + refreshPillW
                        && mouseY >= customPillY && mouseY <= customPillY + pillH) {
                    // Forces a rescan so new or removed files appear without reopening the screen.
                    CustomCapeManager.forceRescan();
                    return true;
                }

                // Custom card image/browser/equip/footer.
                int img3X = card3X + 8;
                int img3Y = card1Y + 26;
                List<CustomCapeManager.CustomCapeEntry> capes = CustomCapeManager.getLoadedCapes();
                // With no capes loaded the only target in the preview area is the open-folder
                // button.
                if (capes.isEmpty()) {
                    int openBtnW = imgW - 16;
                    int openBtnH = 20;
                    int openBtnX = img3X + 8;
                    int openBtnY = img3Y + 92;
                    if (mouseX >= openBtnX && mouseX <= openBtnX + openBtnW
                            && mouseY >= openBtnY && mouseY <= openBtnY + openBtnH) {
                        CustomCapeManager.openCapesFolder();
                        return true;
                    }
                } else {
                    int selBarH = 18;
                    int selBarY = img3Y + imgH - selBarH - 4;
                    int arrowW = 16;
                    int leftArrowX = img3X + 4;
                    int rightArrowX = img3X + imgW - arrowW - 4;
                    if (mouseX >= leftArrowX && mouseX <= leftArrowX + arrowW
                            && mouseY >= selBarY && mouseY <= selBarY + selBarH) {
                        // Passes the decremented or incremented index straight to
                        // CustomCapeManager, which handles values outside the list.
                        CustomCapeManager.setSelectedIndex(CustomCapeManager.getSelectedIndex() - 1);
                        return true;
                    }
                    if (mouseX >= rightArrowX && mouseX <= rightArrowX + arrowW
                            && mouseY >= selBarY && mouseY <= selBarY + selBarH) {
                        CustomCapeManager.setSelectedIndex(CustomCapeManager.getSelectedIndex() + 1);
                        return true;
                    }

                    int equipBtnW = imgW;
                    int equipBtnH = 20;
                    int equipBtnX = img3X;
                    int equipBtnY = img3Y + imgH + 8;
                    if (mouseX >= equipBtnX && mouseX <= equipBtnX + equipBtnW
                            && mouseY >= equipBtnY && mouseY <= equipBtnY + equipBtnH) {
                        CustomCapeManager.CustomCapeEntry activeCustom = CustomCapeManager.getSelectedCape();
                        if (activeCustom != null) {
                            // Clicking Equip on the worn file unequips it; otherwise the file name
                            // is stored first and the cape type switched to CUSTOM, then config is
                            // saved.
                            if (CapeManager.getCurrentCape() == CapeManager.CapeType.CUSTOM
                                    && activeCustom.fileName.equalsIgnoreCase(KiemConfig.customCapeFileName)) {
                                CapeManager.setCurrentCape(CapeManager.CapeType.OFF);
                            } else {
                                KiemConfig.customCapeFileName = activeCustom.fileName;
                                CapeManager.setCurrentCape(CapeManager.CapeType.CUSTOM);
                                KiemConfig.save();
                            }
                        }
                        return true;
                    }
                    // The footer link unequips any custom cape, not just the one selected.
                    if (mouseX >= card3X + 12 && mouseX <= card3X + cW - 12
                            && mouseY >= footerY && mouseY <= footerY + 14
                            && CapeManager.getCurrentCape() == CapeManager.CapeType.CUSTOM) {
                        CapeManager.setCurrentCape(CapeManager.CapeType.OFF);
                        return true;
                    }
                }
            }

            // Footer toggle: true-color cape rendering.
            int infoY = viewportBottom + 6;
            // The true-colour toggle sits in the footer outside the viewport, so it is tested
            // outside the viewport check.
            int toggleW = 114;
            int toggleH = 20;
            int toggleX = vpX + vpW - toggleW - 8;
            int toggleY = infoY + (footerH - toggleH) / 2;
            if (mouseX >= toggleX && mouseX <= toggleX + toggleW
                    && mouseY >= toggleY && mouseY <= toggleY + toggleH) {
                KiemConfig.capeTrueColor = !KiemConfig.capeTrueColor;
                KiemConfig.save();
                return true;
            }
        } else if (currentCosmeticsSub == CosmeticsSub.TRAILS) {
            if (mouseX >= vpX && mouseX <= vpX + gridW
                    && mouseY >= vpY && mouseY <= viewportBottom) {
                int scrollPx = (int) Math.round(cosmeticsTrailScroll);
                int sakuraH = 72;
                int sakuraY = vpY - scrollPx;
                int thumbSize = 54;
                // rightX and btnW reproduce drawAuraCard's textX and btnW, so the enable and
                // Customize hit boxes match the drawn pills.
                int rightX = vpX + 9 + thumbSize + 10;
                int rightW = gridW - thumbSize - 28;
                int btnW = Math.max(84, (rightW - 8) / 2);
                int btnH = 20;
                int custX = rightX + btnW + 8;
                // card 0 is Sakura, card 1 the Void Gargoyle card 80 pixels below it.
                for (int card = 0; card < 2; card++) { // Sakura Lop, then Void Gargoyle below it
                    int btnY = sakuraY + card * (sakuraH + 8) + sakuraH - btnH - 10;
                    if (mouseX >= rightX && mouseX <= rightX + btnW
                            && mouseY >= btnY && mouseY <= btnY + btnH) {
                        boolean active = card == 0 ? KiemConfig.sakuraAuraEnabled : KiemConfig.voidGargoyleAuraEnabled;
                        // One setActiveAura call either selects this card's aura by id or passes
                        // NONE to turn it off.
                        KiemConfig.setActiveAura(active ? "NONE" : card == 0 ? "SAKURA_LOP" : "VOID_GARGOYLE");
                        KiemConfig.save();
                        return true;
                    }
                    if (mouseX >= custX && mouseX <= custX + btnW
                            && mouseY >= btnY && mouseY <= btnY + btnH) {
                        // Opens the aura's customisation screen, passing this screen as parent.
                        KiemCompat.setScreen(minecraft, card == 0 ? new SakuraAuraScreen(this) : new VoidGargoyleScreen(this));
                        return true;
                    }
                }

                CosmeticItemDef[] trailItems = getTrailItems();
                // (gridW - 16) / 3 equals the render path's (gridW - 2 × 8) / 3.
                int gridCardW = (gridW - 16) / 3;
                int gridStartY = sakuraY + 2 * (sakuraH + 8);
                for (int i = 0; i < trailItems.length; i++) {
                    int col = i % 3;
                    int row = i / 3;
                    int cx = vpX + col * (gridCardW + 8);
                    // A 120-pixel row pitch and 112-pixel card height match BOUTIQUE_CARD_H and
                    // BOUTIQUE_GAP.
                    int cy = gridStartY + row * 120;
                    if (mouseX >= cx && mouseX <= cx + gridCardW
                            && mouseY >= cy && mouseY <= cy + 112) {
                        CosmeticItemDef item = trailItems[i];
                        boolean equipped = item.id.equalsIgnoreCase(KiemConfig.cosmeticTrailEffect);
                        // Clicking the equipped trail turns trails off; any other card equips that
                        // trail.
                        KiemConfig.cosmeticTrailEffect = equipped ? "OFF" : item.id;
                        KiemConfig.save();
                        return true;
                    }
                }
            }
        } else if (currentCosmeticsSub == CosmeticsSub.PETS) {
            ShoulderPetType[] petTypes = {
                ShoulderPetType.HAMSTER,
                ShoulderPetType.HAMSTER_HD,
                ShoulderPetType.OCTOPUS,
                ShoulderPetType.DRAGON,
                ShoulderPetType.INVENTORY_CURSE
            };
            // The same five pets as renderPetsSubView, in the same order.
            int gridCardW = (gridW - 16) / 3;
            int scrollPx = (int) Math.round(cosmeticsPetsScroll);
            if (mouseX >= vpX && mouseX <= vpX + gridW
                    && mouseY >= vpY && mouseY <= viewportBottom) {
                for (int i = 0; i < petTypes.length; i++) {
                    int col = i % 3;
                    int row = i / 3;
                    int cx = vpX + col * (gridCardW + 8);
                    int cy = vpY + row * 120 - scrollPx;
                    if (mouseX >= cx && mouseX <= cx + gridCardW
                            && mouseY >= cy && mouseY <= cy + 112) {
                        int btnH = 18;
                        int btnY = cy + 112 - btnH - 9;
                        int custW = 22;
                        int gapPx = 4;
                        int equipW = gridCardW - 18 - custW - gapPx;
                        int equipX = cx + 9;
                        int custX = equipX + equipW + gapPx;
                        // The gear opens PetCustomizeScreen for this pet; any other click on the
                        // card toggles the pet through ShoulderPetManager.
                        if (mouseX >= custX && mouseX <= custX + custW
                                && mouseY >= btnY && mouseY <= btnY + btnH) {
                            KiemCompat.setScreen(minecraft, new PetCustomizeScreen(this, petTypes[i]));
                            return true;
                        }
                        ShoulderPetManager.togglePet(petTypes[i]);
                        return true;
                    }
                }
            }
        } else {
            CosmeticItemDef[] items = getSlotItems(currentCosmeticsSub);
            String activeId = getEquippedSlotId(currentCosmeticsSub);
            // Same grid math as the pet and trail grids, scrolled by cosmeticsSlotScroll.
            int gridCardW = (gridW - 16) / 3;
            int scrollPx = (int) Math.round(cosmeticsSlotScroll);
            if (mouseX >= vpX && mouseX <= vpX + gridW
                    && mouseY >= vpY && mouseY <= viewportBottom) {
                for (int i = 0; i < items.length; i++) {
                    int col = i % 3;
                    int row = i / 3;
                    int cx = vpX + col * (gridCardW + 8);
                    int cy = vpY + row * 120 - scrollPx;
                    if (mouseX >= cx && mouseX <= cx + gridCardW
                            && mouseY >= cy && mouseY <= cy + 112) {
                        CosmeticItemDef item = items[i];
                        boolean equipped = item.id.equalsIgnoreCase(activeId);
                        // Clicking the equipped item writes OFF; any other writes its id, and
                        // setEquippedSlotId saves.
                        setEquippedSlotId(currentCosmeticsSub, equipped ? "OFF" : item.id);
                        return true;
                    }
                }
            }

            // Hand footer toggle: first-person visibility.
            int infoY = viewportBottom + 6;
            // The footer toggles sit outside the viewport, so they are tested after the grid's
            // viewport check.
            if (currentCosmeticsSub == CosmeticsSub.HAND) {
                int toggleW = getHandFirstPersonToggleWidth();
                int toggleH = 20;
                int toggleX = vpX + vpW - toggleW - 8;
                int toggleY = infoY + (footerH - toggleH) / 2;
                if (mouseX >= toggleX && mouseX <= toggleX + toggleW
                        && mouseY >= toggleY && mouseY <= toggleY + toggleH) {
                    KiemConfig.cosmeticHandFirstPerson = !KiemConfig.cosmeticHandFirstPerson;
                    KiemConfig.save();
                    return true;
                }
            } else if (currentCosmeticsSub == CosmeticsSub.WAIST) {
                // Waist footer toggle: hide the cape.
                int toggleW = getWaistDisableCapeToggleWidth();
                int toggleH = 20;
                int toggleX = vpX + vpW - toggleW - 8;
                int toggleY = infoY + (footerH - toggleH) / 2;
                if (mouseX >= toggleX && mouseX <= toggleX + toggleW
                        && mouseY >= toggleY && mouseY <= toggleY + toggleH) {
                    KiemConfig.cosmeticWaistHideCape = !KiemConfig.cosmeticWaistHideCape;
                    KiemConfig.save();
                    return true;
                }
            }
        }
        return false;
    }

    private boolean handleConfigClick(int x, int y, int w, int h, double mouseX, double mouseY) {
        // Same insets as renderConfigTab, applied to the values mouseClicked passes.
        int ix = x + 16, iy = y + 14, iw = w - 32, ih = h - 28;
        // If we're on main mode, handle category selection
        if (configSubView == ConfigSubView.MAIN) {
            int colGap = 10;
            int colW = (iw - colGap) / 2;
            int leftColX = ix, rightColX = ix + colW + colGap;
            int startY = iy + 16, cardGap = 8;
            // Same card height formula as renderConfigMainView.
            int cardH = Math.min(58, Math.max(44, (ih - 16 - 3 * cardGap) / 4));
            // Card order per column must match the order renderConfigMainView draws them in.
            ConfigSubView[] leftViews = { ConfigSubView.MINI_MODELS, ConfigSubView.CUSTOM_VIEWMODEL, ConfigSubView.BETTER_THIRD_PERSON, ConfigSubView.AFK_CINEMATICS };
            ConfigSubView[] rightViews = { ConfigSubView.SMOOTH_ZOOM, ConfigSubView.CHAT_QOL, ConfigSubView.TOOLTIP_QOL, ConfigSubView.ANTI_AFK };
            for (int i = 0; i < 4; i++) {
                int cy = startY + i * (cardH + cardGap);
                if (mouseX >= leftColX && mouseX <= leftColX + colW && mouseY >= cy && mouseY <= cy + cardH) {
                    configSubView = leftViews[i]; configScroll = 0.0; clearKeyListening(); return true;
                }
                if (mouseX >= rightColX && mouseX <= rightColX + colW && mouseY >= cy && mouseY <= cy + cardH) {
                    configSubView = rightViews[i]; configScroll = 0.0; clearKeyListening(); return true;
                }
            }
            // A click on the main grid that misses every card does nothing.
            return false;
        }
        
        // Back Button handling
        int backBtnW = 60, backBtnH = 20;
        // Back returns to the grid, clears scroll and cancels key capture.
        if (mouseX >= ix && mouseX <= ix + backBtnW && mouseY >= iy && mouseY <= iy + backBtnH) {
            configSubView = ConfigSubView.MAIN; configScroll = 0.0; clearKeyListening(); return true;
        }
        
        // Reset Button handling (top right)
        boolean hasReset = (configSubView == ConfigSubView.MINI_MODELS || configSubView == ConfigSubView.CUSTOM_VIEWMODEL || configSubView == ConfigSubView.BETTER_THIRD_PERSON);
        // rightLimit follows the same rule as renderConfigSubViewHeader, so the viewmodel toggle's
        // hit box sits where it is drawn.
        int rightLimit = ix + iw;
        if (hasReset) {
            int resetBtnW = 62;
            int resetBtnX = ix + iw - resetBtnW;
            if (mouseX >= resetBtnX && mouseX <= resetBtnX + resetBtnW && mouseY >= iy && mouseY <= iy + backBtnH) {
                resetCurrentConfigSubView(); return true;
            }
            rightLimit = resetBtnX - 8;
        }
        
        // Custom viewmodel enable toggle in headers
        if (configSubView == ConfigSubView.CUSTOM_VIEWMODEL) {
            int toggleW = 56, toggleH = 18;
            int tX = rightLimit - toggleW, tY = iy + 1;
            if (mouseX >= tX && mouseX <= tX + toggleW && mouseY >= tY && mouseY <= tY + toggleH) {
                KiemConfig.viewmodelEnabled = !KiemConfig.viewmodelEnabled; KiemConfig.save(); return true;
            }
        }
        
        // Scrolling body logic bounds
        int headerH = 26, bodyY = iy + headerH, bodyH = ih - headerH;
        // Clicks above or below the visible body stop here, so rows scrolled out of view cannot be
        // hit through the header or beyond the panel.
        if (mouseY < bodyY || mouseY > bodyY + bodyH) return false;
        int maxScroll = getConfigSubViewMaxScroll(bodyH);
        // The same narrowing rule as renderConfigTab, so hit boxes stay under the drawn rows.
        int bodyW = maxScroll > 0 ? iw - 8 : iw;
        // Rows are positioned from the scrolled body top, as in rendering.
        int sy = bodyY - (int)Math.round(configScroll);

        if (configSubView == ConfigSubView.MINI_MODELS) {
            // Columns use the narrowed body width, matching renderMiniModelsView's w.
            int colGap = 12, colW = (bodyW - colGap)/2, leftColX = ix, rightColX = ix + colW + colGap;
            int rowH = 42, rowGap = 6;

            // Left Col Rows Clicks
            int r0Y = sy;
            int toggleW = 56, toggleH = 18;
            int t0X = leftColX + colW - toggleW - 10;
            // The self toggle is centred in the 36-pixel header card.
            int t0Y = r0Y + (36 - toggleH)/2;
            if (mouseX >= t0X && mouseX <= t0X + toggleW && mouseY >= t0Y && mouseY <= t0Y + toggleH) {
                KiemConfig.selfScaleEnabled = !KiemConfig.selfScaleEnabled; KiemConfig.save(); return true;
            }
            int r1Y = r0Y + 36 + rowGap;
            // The whole checkbox row toggles the camera option.
            if (mouseX >= leftColX && mouseX <= leftColX + colW && mouseY >= r1Y && mouseY <= r1Y + 34) {
                KiemConfig.selfScaleCamera = !KiemConfig.selfScaleCamera; KiemConfig.save(); return true;
            }
            int r2Y = r1Y + 34 + rowGap;
            if (checkSliderClick("self_x", leftColX, r2Y, colW, rowH, 0.1f, 2.0f, mouseX, mouseY)) return true;
            int r3Y = r2Y + rowH + rowGap;
            if (checkSliderClick("self_y", leftColX, r3Y, colW, rowH, 0.1f, 2.0f, mouseX, mouseY)) return true;
            int r4Y = r3Y + rowH + rowGap;
            if (checkSliderClick("self_z", leftColX, r4Y, colW, rowH, 0.1f, 2.0f, mouseX, mouseY)) return true;

            // Right Col Rows Clicks
            int r0RightH = 36 + 34 + rowGap; // Corresponds right header container size
            int t1X = rightColX + colW - toggleW - 12;
            int t1Y = r0Y + (r0RightH - toggleH)/2;
            if (mouseX >= t1X && mouseX <= t1X + toggleW && mouseY >= t1Y && mouseY <= t1Y + toggleH) {
                KiemConfig.othersScaleEnabled = !KiemConfig.othersScaleEnabled; KiemConfig.save(); return true;
            }
            if (checkSliderClick("others_x", rightColX, r2Y, colW, rowH, 0.1f, 2.0f, mouseX, mouseY)) return true;
            if (checkSliderClick("others_y", rightColX, r3Y, colW, rowH, 0.1f, 2.0f, mouseX, mouseY)) return true;
            if (checkSliderClick("others_z", rightColX, r4Y, colW, rowH, 0.1f, 2.0f, mouseX, mouseY)) return true;
        } 
        else if (configSubView == ConfigSubView.CUSTOM_VIEWMODEL) {
            int colGap = 12, colW = (bodyW - colGap)/2, leftColX = ix, rightColX = ix + colW + colGap;
            int rowH = 41, rowGap = 5;
            
            // Hand Transform Sliders
            int r0Y = sy;
            // vm_size is the first left row, at the same y as the yaw slider on the right.
            if (checkSliderClick("vm_size", leftColX, r0Y, colW, rowH, -1.5f, 1.5f, mouseX, mouseY)) return true;
            int r1Y = r0Y + rowH + rowGap;
            // The whole swing checkbox row is the target.
            if (mouseX >= leftColX && mouseX <= leftColX + colW && mouseY >= r1Y && mouseY <= r1Y + rowH) {
                KiemConfig.itemScaleSwing = !KiemConfig.itemScaleSwing; KiemConfig.save(); return true;
            }
            int r2Y = r1Y + rowH + rowGap;
            if (checkSliderClick("vm_x", leftColX, r2Y, colW, rowH, -1.5f, 1.5f, mouseX, mouseY)) return true;
            int r3Y = r2Y + rowH + rowGap;
            if (checkSliderClick("vm_y", leftColX, r3Y, colW, rowH, -1.5f, 1.5f, mouseX, mouseY)) return true;
            int r4Y = r3Y + rowH + rowGap;
            if (checkSliderClick("vm_z", leftColX, r4Y, colW, rowH, -1.5f, 1.5f, mouseX, mouseY)) return true;

            // Rotation and animation speed sliders
            if (checkSliderClick("vm_yaw", rightColX, r0Y, colW, rowH, -180F, 180F, mouseX, mouseY)) return true;
            if (checkSliderClick("vm_pitch", rightColX, r1Y, colW, rowH, -180F, 180F, mouseX, mouseY)) return true;
            if (checkSliderClick("vm_roll", rightColX, r2Y, colW, rowH, -180F, 180F, mouseX, mouseY)) return true;
            if (checkSliderClick("vm_speed", rightColX, r3Y, colW, rowH, -5.0f, 1.0f, mouseX, mouseY)) return true;
            
            // The no-skip checkbox takes the right column's fifth row.
            if (mouseX >= rightColX && mouseX <= rightColX + colW && mouseY >= r4Y && mouseY <= r4Y + rowH) {
                KiemConfig.dontSkipAnimation = !KiemConfig.dontSkipAnimation; KiemConfig.save(); return true;
            }
        }
        else if (configSubView == ConfigSubView.AFK_CINEMATICS) {
            int rowH = 40, rowGap = 6;
            int toggleW = 56, toggleH = 18;
            
            // Row 1: Enable Auto-AFK Cinematic
            int r1Y = sy;
            int t1X = ix + bodyW - toggleW - 12;
            int t1Y = r1Y + (rowH - toggleH)/2;
            if (mouseX >= t1X && mouseX <= t1X + toggleW && mouseY >= t1Y && mouseY <= t1Y + toggleH) {
                KiemConfig.afkCinematicsEnabled = !KiemConfig.afkCinematicsEnabled; KiemConfig.save(); return true;
            }
            
            // Row 2: Inactivity Timer (Segmented buttons: 30s, 1m, 2m, 5m)
            int r2Y = r1Y + rowH + rowGap;
            int pillW = 46, pillGap = 5;
            int[] secOptions = {30, 60, 120, 300};
            int totalSecW = secOptions.length * pillW + (secOptions.length - 1) * pillGap;
            // The pills are right-aligned 12 pixels in, as drawn.
            int pillsStartX = ix + bodyW - totalSecW - 12;
            int pillsY = r2Y + (rowH - toggleH)/2;
            for (int i = 0; i < secOptions.length; i++) {
                int pX = pillsStartX + i * (pillW + pillGap);
                if (mouseX >= pX && mouseX <= pX + pillW && mouseY >= pillsY && mouseY <= pillsY + toggleH) {
                    KiemConfig.afkCinematicsSeconds = secOptions[i]; KiemConfig.save(); return true;
                }
            }
            
            // Row 3: Cinematic Screen Bars Toggle
            int r3Y = r2Y + rowH + rowGap;
            int t3X = ix + bodyW - toggleW - 12;
            int t3Y = r3Y + (rowH - toggleH)/2;
            if (mouseX >= t3X && mouseX <= t3X + toggleW && mouseY >= t3Y && mouseY <= t3Y + toggleH) {
                KiemConfig.afkCinematicBars = !KiemConfig.afkCinematicBars; KiemConfig.save(); return true;
            }
            
            // Row 4: Raycast Toggle
            int r4Y = r3Y + rowH + rowGap;
            int t4X = ix + bodyW - toggleW - 12;
            int t4Y = r4Y + (rowH - toggleH)/2;
            if (mouseX >= t4X && mouseX <= t4X + toggleW && mouseY >= t4Y && mouseY <= t4Y + toggleH) {
                KiemConfig.afkRaycastEnabled = !KiemConfig.afkRaycastEnabled; KiemConfig.save(); return true;
            }
            
            // Row 5: Test Trigger Button (starts AFK mode and closes the screen)
            int r5Y = r4Y + rowH + rowGap;
            int testBtnW = 120;
            int testBtnX = ix + bodyW - testBtnW - 12;
            int testBtnY = r5Y + (rowH - 22)/2;
            if (mouseX >= testBtnX && mouseX <= testBtnX + testBtnW && mouseY >= testBtnY && mouseY <= testBtnY + 22) {
                // Starts the AFK countdown and then closes the screen.
                AfkCinematicsManager.startCountdown();
                onClose();
                return true;
            }
        }
        else if (configSubView == ConfigSubView.CHAT_QOL) {
            int rowH = 50, rowGap = 8;
            int toggleW = 60, toggleH = 22;
            
            // Row 1: Infinite Chat History limit
            int r1Y = sy;
            int t1X = ix + bodyW - toggleW - 14;
            int t1Y = r1Y + (rowH - toggleH)/2;
            if (mouseX >= t1X && mouseX <= t1X + toggleW && mouseY >= t1Y && mouseY <= t1Y + toggleH) {
                KiemConfig.infiniteChat = !KiemConfig.infiniteChat; KiemConfig.save(); return true;
            }
            
            // Row 2: Chat Peek + Keybinding
            int r2Y = r1Y + rowH + rowGap;
            int t2X = ix + bodyW - toggleW - 14;
            int t2Y = r2Y + (rowH - toggleH)/2;
            if (mouseX >= t2X && mouseX <= t2X + toggleW && mouseY >= t2Y && mouseY <= t2Y + toggleH) {
                KiemConfig.chatPeekEnabled = !KiemConfig.chatPeekEnabled; KiemConfig.save(); return true;
            }
            int keyBtnW = 76;
            int keyBtnX = t2X - keyBtnW - 8;
            if (mouseX >= keyBtnX && mouseX <= keyBtnX + keyBtnW && mouseY >= t2Y && mouseY <= t2Y + toggleH) {
                // A second click cancels listening; the next key press rebinds chat peek.
                listeningForChatPeekKey = !listeningForChatPeekKey; return true;
            }
            
            // Row 3: Compact Messages
            int r3Y = r2Y + rowH + rowGap;
            int t3X = ix + bodyW - toggleW - 14;
            int t3Y = r3Y + (rowH - toggleH)/2;
            if (mouseX >= t3X && mouseX <= t3X + toggleW && mouseY >= t3Y && mouseY <= t3Y + toggleH) {
                KiemConfig.compactMessages = !KiemConfig.compactMessages; KiemConfig.save(); return true;
            }
            
            // Row 4: Copy Chat
            int r4Y = r3Y + rowH + rowGap;
            int t4X = ix + bodyW - toggleW - 14;
            int t4Y = r4Y + (rowH - toggleH)/2;
            if (mouseX >= t4X && mouseX <= t4X + toggleW && mouseY >= t4Y && mouseY <= t4Y + toggleH) {
                KiemConfig.copyChatEnabled = !KiemConfig.copyChatEnabled; KiemConfig.save(); return true;
            }
        }
        else if (configSubView == ConfigSubView.TOOLTIP_QOL) {
            int rowH = 50, rowGap = 8;
            int toggleW = 60, toggleH = 22;
            
            // Row 1: Enable Tooltip Scroll
            int r1Y = sy;
            int t1X = ix + bodyW - toggleW - 14;
            int t1Y = r1Y + (rowH - toggleH)/2;
            if (mouseX >= t1X && mouseX <= t1X + toggleW && mouseY >= t1Y && mouseY <= t1Y + toggleH) {
                KiemConfig.tooltipScrollEnabled = !KiemConfig.tooltipScrollEnabled; KiemConfig.save(); return true;
            }
            
            // Row 2: Enable Tooltip Scale
            int r2Y = r1Y + rowH + rowGap;
            int t2X = ix + bodyW - toggleW - 14;
            int t2Y = r2Y + (rowH - toggleH)/2;
            if (mouseX >= t2X && mouseX <= t2X + toggleW && mouseY >= t2Y && mouseY <= t2Y + toggleH) {
                KiemConfig.tooltipScaleEnabled = !KiemConfig.tooltipScaleEnabled; KiemConfig.save(); return true;
            }
            
            // Row 3: Reset Tooltip Scale
            int r3Y = r2Y + rowH + rowGap;
            int resetBtnW = 90;
            int resetBtnX = ix + bodyW - resetBtnW - 14;
            int resetBtnY = r3Y + (rowH - toggleH)/2;
            if (mouseX >= resetBtnX && mouseX <= resetBtnX + resetBtnW && mouseY >= resetBtnY && mouseY <= resetBtnY + toggleH) {
                // Delegates to TooltipQoL.resetScale; no save is called here.
                TooltipQoL.resetScale();
                return true;
            }
        }
        else if (configSubView == ConfigSubView.SMOOTH_ZOOM) {
            int rowH = 34, rowGap = 4;
            int toggleW = 56, toggleH = 18;
            
            // Row 1: Smooth Zoom Enable
            int r1Y = sy;
            int t1X = ix + bodyW - toggleW - 14;
            int t1Y = r1Y + (rowH - toggleH)/2;
            if (mouseX >= t1X && mouseX <= t1X + toggleW && mouseY >= t1Y && mouseY <= t1Y + toggleH) {
                KiemConfig.zoomEnabled = !KiemConfig.zoomEnabled; KiemConfig.save(); return true;
            }
            
            // Row 2: Smooth Zoom Keybind & Factor Adjustments
            int r2Y = r1Y + rowH + rowGap;
            int keyBtnW = 76;
            int keyBtnX = ix + bodyW - keyBtnW - 14;
            int keyBtnY = r2Y + (rowH - toggleH)/2;
            if (mouseX >= keyBtnX && mouseX <= keyBtnX + keyBtnW && mouseY >= keyBtnY && mouseY <= keyBtnY + toggleH) {
                // A second click cancels listening; the next key press rebinds zoom.
                listeningForZoomKey = !listeningForZoomKey; return true;
            }
            int btnStepW = 20;
            int btnPlusX = keyBtnX - btnStepW - 8;
            int btnMinusX = btnPlusX - btnStepW - 4;
            if (mouseX >= btnMinusX && mouseX <= btnMinusX + btnStepW && mouseY >= keyBtnY && mouseY <= keyBtnY + toggleH) {
                // Steps down by 0.5 and rounds to one decimal before clamping at 1.5: 1.8 becomes
                // 1.3, raised to 1.5.
                KiemConfig.zoomDefaultFactor = Math.max(1.5, Math.round((KiemConfig.zoomDefaultFactor - 0.5) * 10.0) / 10.0);
                KiemConfig.save(); return true;
            }
            if (mouseX >= btnPlusX && mouseX <= btnPlusX + btnStepW && mouseY >= keyBtnY && mouseY <= keyBtnY + toggleH) {
                // Steps up by 0.5, rounded to one decimal and capped at 10.0: 9.8 becomes 10.3,
                // lowered to 10.0.
                KiemConfig.zoomDefaultFactor = Math.min(10.0, Math.round((KiemConfig.zoomDefaultFactor + 0.5) * 10.0) / 10.0);
                KiemConfig.save(); return true;
            }
            
            // Row 3: Scroll to Adjust
            int r3Y = r2Y + rowH + rowGap;
            int t3X = ix + bodyW - toggleW - 14;
            int t3Y = r3Y + (rowH - toggleH)/2;
            if (mouseX >= t3X && mouseX <= t3X + toggleW && mouseY >= t3Y && mouseY <= t3Y + toggleH) {
                KiemConfig.zoomScrollEnabled = !KiemConfig.zoomScrollEnabled; KiemConfig.save(); return true;
            }
            
            // Row 4: Cinematic Camera
            int r4Y = r3Y + rowH + rowGap;
            int t4X = ix + bodyW - toggleW - 14;
            int t4Y = r4Y + (rowH - toggleH)/2;
            if (mouseX >= t4X && mouseX <= t4X + toggleW && mouseY >= t4Y && mouseY <= t4Y + toggleH) {
                KiemConfig.zoomCinematicCamera = !KiemConfig.zoomCinematicCamera; KiemConfig.save(); return true;
            }
            
            // Row 5: Zoom Cinematic Bars
            int r5Y = r4Y + rowH + rowGap;
            int t5X = ix + bodyW - toggleW - 14;
            int t5Y = r5Y + (rowH - toggleH)/2;
            if (mouseX >= t5X && mouseX <= t5X + toggleW && mouseY >= t5Y && mouseY <= t5Y + toggleH) {
                KiemConfig.zoomCinematicBars = !KiemConfig.zoomCinematicBars; KiemConfig.save(); return true;
            }
            
            // Row 6: Cinematic Bars Always Visible
            int r6Y = r5Y + rowH + rowGap;
            int t6X = ix + bodyW - toggleW - 14;
            int t6Y = r6Y + (rowH - toggleH)/2;
            if (mouseX >= t6X && mouseX <= t6X + toggleW && mouseY >= t6Y && mouseY <= t6Y + toggleH) {
                KiemConfig.cinematicBarsAlways = !KiemConfig.cinematicBarsAlways; KiemConfig.save(); return true;
            }
            
            // Row 7: Bar Size Slider
            int r7Y = r6Y + rowH + rowGap;
            // The bar size slider's click range is in percent, like its render call.
            if (checkSliderClick("zoom_cinematic_size", ix, r7Y, bodyW, rowH, 4.0f, 30.0f, mouseX, mouseY)) return true;
            
            // Row 8: Mouse Sensitivity Scale
            int r8Y = r7Y + rowH + rowGap;
            int t8X = ix + bodyW - toggleW - 14;
            int t8Y = r8Y + (rowH - toggleH)/2;
            if (mouseX >= t8X && mouseX <= t8X + toggleW && mouseY >= t8Y && mouseY <= t8Y + toggleH) {
                KiemConfig.zoomSensitivityScale = !KiemConfig.zoomSensitivityScale; KiemConfig.save(); return true;
            }
            
            // Row 9: Speed Presets & Reset
            int r9Y = r8Y + rowH + rowGap;
            int resetBtnW = 60;
            int resetBtnX = ix + bodyW - resetBtnW - 14;
            int r9BtnsY = r9Y + (rowH - toggleH)/2;
            if (mouseX >= resetBtnX && mouseX <= resetBtnX + resetBtnW && mouseY >= r9BtnsY && mouseY <= r9BtnsY + toggleH) {
                // Reset all zoom settings
                KiemConfig.zoomEnabled = true;
                // Restores every zoom field to fixed values, including the zoom key, then points
                // the live key mapping at that key when it exists.
                KiemConfig.zoomKey = GLFW.GLFW_KEY_C;
                KiemConfig.zoomDefaultFactor = 4.0;
                KiemConfig.zoomScrollEnabled = true;
                KiemConfig.zoomCinematicCamera = true;
                KiemConfig.zoomCinematicBars = false;
                KiemConfig.cinematicBarsAlways = false;
                KiemConfig.cinematicBarSize = 0.12f;
                KiemConfig.zoomSensitivityScale = false;
                KiemConfig.zoomSpeed = 16.0;
                // Sync keybinding back to native Minecraft
                if (SmoothZoom.zoomKeyMapping != null) {
                    SmoothZoom.zoomKeyMapping.setKey(KiemCompat.keyboardType().getOrCreate(GLFW.GLFW_KEY_C));
                }
                KiemConfig.save();
                return true;
            }
            
            // Speed preset pills
            int spW = 46, spGap = 4;
            int sp3X = resetBtnX - spW - 8;
            int sp2X = sp3X - spW - spGap;
            int sp1X = sp2X - spW - spGap;
            if (mouseX >= sp1X && mouseX <= sp1X + spW && mouseY >= r9BtnsY && mouseY <= r9BtnsY + toggleH) {
                // Each preset writes an exact speed, which renderSmoothZoomView then matches
                // within 1.0.
                KiemConfig.zoomSpeed = 8.0; KiemConfig.save(); return true;
            }
            if (mouseX >= sp2X && mouseX <= sp2X + spW && mouseY >= r9BtnsY && mouseY <= r9BtnsY + toggleH) {
                KiemConfig.zoomSpeed = 16.0; KiemConfig.save(); return true;
            }
            if (mouseX >= sp3X && mouseX <= sp3X + spW && mouseY >= r9BtnsY && mouseY <= r9BtnsY + toggleH) {
                KiemConfig.zoomSpeed = 26.0; KiemConfig.save(); return true;
            }
        }
        else if (configSubView == ConfigSubView.ANTI_AFK) {
            int rowH = 50, rowGap = 8;
            int toggleW = 60, toggleH = 22;
            
            // Row 1: Enable Anti-AFK
            int r1Y = sy;
            int t1X = ix + bodyW - toggleW - 14;
            int t1Y = r1Y + (rowH - toggleH)/2;
            if (mouseX >= t1X && mouseX <= t1X + toggleW && mouseY >= t1Y && mouseY <= t1Y + toggleH) {
                KiemConfig.antiAfkEnabled = !KiemConfig.antiAfkEnabled; KiemConfig.save(); return true;
            }
            
            // Row 2: Inactivity Minutes Settings
            int r2Y = r1Y + rowH + rowGap;
            int pillW = 42, pillGap = 5;
            int[] mins = {1, 2, 3, 5, 10};
            int totalPillsW = mins.length * pillW + (mins.length - 1) * pillGap;
            // Same layout as renderAntiAfkView; mins must match that method's array.
            int pillsStartX = ix + bodyW - totalPillsW - 14;
            int pillsY = r2Y + (rowH - toggleH)/2;
            for (int i = 0; i < mins.length; i++) {
                int pX = pillsStartX + i * (pillW + pillGap);
                if (mouseX >= pX && mouseX <= pX + pillW && mouseY >= pillsY && mouseY <= pillsY + toggleH) {
                    KiemConfig.antiAfkMinutes = mins[i]; KiemConfig.save(); return true;
                }
            }
            
            // Row 3: Action Style
            int r3Y = r2Y + rowH + rowGap;
            String[] actions = {"SHIFT", "JUMP", "CLICK"};
            int actW = 54, actGap = 6;
            int totalActsW = actions.length * actW + (actions.length - 1) * actGap;
            int actsStartX = ix + bodyW - totalActsW - 14;
            int actsY = r3Y + (rowH - toggleH)/2;
            for (int i = 0; i < actions.length; i++) {
                int aX = actsStartX + i * (actW + actGap);
                if (mouseX >= aX && mouseX <= aX + actW && mouseY >= actsY && mouseY <= actsY + toggleH) {
                    // Stores the upper-case id, which the render path matches ignoring case.
                    KiemConfig.antiAfkAction = actions[i]; KiemConfig.save(); return true;
                }
            }
            
            // Row 4: Reset Defaults
            int r4Y = r3Y + rowH + rowGap;
            int resetW = 76;
            int resetX = ix + bodyW - resetW - 14;
            int resetY = r4Y + (rowH - toggleH)/2;
            if (mouseX >= resetX && mouseX <= resetX + resetW && mouseY >= resetY && mouseY <= resetY + toggleH) {
                // Restores anti-AFK to off, 3 minutes and SHIFT, then saves.
                KiemConfig.antiAfkEnabled = false;
                KiemConfig.antiAfkMinutes = 3;
                KiemConfig.antiAfkAction = "SHIFT";
                KiemConfig.save();
                return true;
            }
        }
        else if (configSubView == ConfigSubView.BETTER_THIRD_PERSON) {
            int rowH = 38, rowGap = 5;
            int toggleW = 56, toggleH = 18;
            
            // Row 1: Better Third Person Enable
            int r1Y = sy;
            int t1X = ix + bodyW - toggleW - 12;
            int t1Y = r1Y + (rowH - toggleH)/2;
            if (mouseX >= t1X && mouseX <= t1X + toggleW && mouseY >= t1Y && mouseY <= t1Y + toggleH) {
                KiemConfig.betterThirdPersonEnabled = !KiemConfig.betterThirdPersonEnabled; KiemConfig.save(); return true;
            }
            
            // Row 2: Shoulder Surfing
            int r2Y = r1Y + rowH + rowGap;
            int t2X = ix + bodyW - toggleW - 12;
            int t2Y = r2Y + (rowH - toggleH)/2;
            if (mouseX >= t2X && mouseX <= t2X + toggleW && mouseY >= t2Y && mouseY <= t2Y + toggleH) {
                KiemConfig.shoulderSurfingEnabled = !KiemConfig.shoulderSurfingEnabled; KiemConfig.save(); return true;
            }
            
            // Row 3: Shoulder Camera Keybind & Shoulder Side
            int r3Y = r2Y + rowH + rowGap;
            int keyBtnW = 74;
            int keyBtnX = ix + bodyW - keyBtnW - 12;
            int keyBtnY = r3Y + (rowH - toggleH)/2;
            if (mouseX >= keyBtnX && mouseX <= keyBtnX + keyBtnW && mouseY >= keyBtnY && mouseY <= keyBtnY + toggleH) {
                // A second click cancels listening; the next key press rebinds shoulder swap.
                listeningForShoulderKey = !listeningForShoulderKey; return true;
            }
            
            // Shoulder Side pills (Left / Right)
            int pillW = 46;
            int pillGap = 4;
            int pillRightX = keyBtnX - pillW - 8;
            int pillLeftX = pillRightX - pillW - pillGap;
            if (mouseX >= pillLeftX && mouseX <= pillLeftX + pillW && mouseY >= keyBtnY && mouseY <= keyBtnY + toggleH) {
                // Left and right store -1 and 1; the render path treats any positive value as
                // right.
                KiemConfig.shoulderSide = -1.0f; KiemConfig.save(); return true;
            }
            if (mouseX >= pillRightX && mouseX <= pillRightX + pillW && mouseY >= keyBtnY && mouseY <= keyBtnY + toggleH) {
                KiemConfig.shoulderSide = 1.0f; KiemConfig.save(); return true;
            }
            
            // Row 4: Smoothness slider
            int r4Y = r3Y + rowH + rowGap;
            // Smoothness slider, same range as drawn.
            if (checkSliderClick("tp_smoothness", ix, r4Y, bodyW, rowH, 0.0f, 1.0f, mouseX, mouseY)) return true;
            
            // Row 5: Speed Lag toggle
            int r5Y = r4Y + rowH + rowGap;
            int t5X = ix + bodyW - toggleW - 12;
            int t5Y = r5Y + (rowH - toggleH)/2;
            if (mouseX >= t5X && mouseX <= t5X + toggleW && mouseY >= t5Y && mouseY <= t5Y + toggleH) {
                KiemConfig.thirdPersonSpeedLag = !KiemConfig.thirdPersonSpeedLag; KiemConfig.save(); return true;
            }
            
            // Row 6: Camera distance slider
            int r6Y = r5Y + rowH + rowGap;
            // Camera distance slider, same range as drawn.
            if (checkSliderClick("tp_distance", ix, r6Y, bodyW, rowH, 2.0f, 8.0f, mouseX, mouseY)) return true;
        }
        return false;
    }

    private void resetCurrentConfigSubView() {
        // Restores each page's fields to values written here, then saves; calls on any other page
        // change nothing.
        if (configSubView == ConfigSubView.MINI_MODELS) {
            KiemConfig.selfScaleEnabled = false;
            KiemConfig.selfScaleX = 1.0f;
            KiemConfig.selfScaleY = 1.0f;
            KiemConfig.selfScaleZ = 1.0f;
            KiemConfig.selfScaleCamera = true;
            KiemConfig.othersScaleEnabled = false;
            KiemConfig.othersScaleX = 1.0f;
            KiemConfig.othersScaleY = 1.0f;
            KiemConfig.othersScaleZ = 1.0f;
            KiemConfig.save();
        } else if (configSubView == ConfigSubView.CUSTOM_VIEWMODEL) {
            KiemConfig.viewmodelEnabled = false;
            KiemConfig.itemSize = 0.0f;
            KiemConfig.itemScaleSwing = false;
            KiemConfig.itemPosX = 0.0f;
            KiemConfig.itemPosY = 0.0f;
            KiemConfig.itemPosZ = 0.0f;
            KiemConfig.itemYaw = 0.0f;
            KiemConfig.itemPitch = 0.0f;
            KiemConfig.itemRoll = 0.0f;
            KiemConfig.swingSpeed = 0.0f;
            KiemConfig.dontSkipAnimation = false;
            KiemConfig.save();
        } else if (configSubView == ConfigSubView.BETTER_THIRD_PERSON) {
            KiemConfig.betterThirdPersonEnabled = false;
            KiemConfig.shoulderSurfingEnabled = true;
            KiemConfig.shoulderSide = 1.0f;
            KiemConfig.thirdPersonSmoothness = 0.5f;
            KiemConfig.thirdPersonSpeedLag = true;
            KiemConfig.thirdPersonDistance = 4.0f;
            KiemConfig.save();
        }
    }

    /**
     * Wheel input: zooms the wardrobe preview, scrolls the gallery views, or scrolls the open
     * config page.
     */
    @Override
    public boolean mouseScrolled(double mx, double my, double dx, double dy) {

        // While a modal is open the wheel goes straight to the base screen and nothing here
        // scrolls.
        if (showResetConfirmModal || showLanguageModal) return super.mouseScrolled(mx, my, dx, dy);

        int smX = getMx();
        int contentY = getContentY();
        int contentH = getContentH();

        if (currentTab == Tab.COSMETICS) {
            int gW = getGalleryW();
            int stX = getStageX();
            int stW = getStageW();

            // --- Preview zoom on mouse scroll (inside stage area) ---
            if (mx >= stX + 4 && mx < stX + stW - 4 && my >= contentY + 8 && my < contentY + contentH - 34) {
                // Each notch changes the scale by 0.1 × dy within 0.5..2.2, so dy = 1 turns 1.0
                // into 1.1.
                cosmeticPreviewScale = Mth.clamp(cosmeticPreviewScale + (float) dy * 0.1f, 0.5f, 2.2f);
                return true;
            }
            // --- end preview zoom ---

            int vpX = smX + 12;
            // 26 + 18 + 8 spells out the category pill offset, pill height and gap, matching vpY
            // in the render path.
            int vpY = contentY + 26 + 18 + 8;
            int vpW = gW - 24;
            int footerH = 34;
            int vpH = contentY + contentH - 10 - vpY - footerH - 6;
            // Outside the gallery viewport the wheel falls through to the base screen.
            if (mx < vpX || mx > vpX + vpW || my < vpY || my > vpY + vpH) return super.mouseScrolled(mx, my, dx, dy);
            if (currentCosmeticsSub == CosmeticsSub.CAPES) {
                // The same fixed 228 card height as renderCapesSubView.
                int max = Math.max(0, 228 - vpH);
                // Positive dy lowers the offset; each notch moves 24 pixels, clamped to [0, max].
                cosmeticsCapesScroll = Math.max(0, Math.min(cosmeticsCapesScroll - dy * 24, max));
                return true;
            }
            if (currentCosmeticsSub == CosmeticsSub.TRAILS) {
                int count = getTrailItems().length;
                int max = getTrailMaxScroll(count, vpH);
                cosmeticsTrailScroll = Math.max(0, Math.min(cosmeticsTrailScroll - dy * 24, max));
                return true;
            }
            if (currentCosmeticsSub == CosmeticsSub.PETS) {
                // Pet count is fixed at the five pets listed in renderPetsSubView.
                int itemCount = 5;
                int max = getBoutiqueGridMaxScroll(itemCount, vpH);
                cosmeticsPetsScroll = Math.max(0, Math.min(cosmeticsPetsScroll - dy * 24, max));
                return true;
            }
            // Any other category scrolls the generic slot grid.
            int itemCount = getSlotItems(currentCosmeticsSub).length;
            int max = getBoutiqueGridMaxScroll(itemCount, vpH);
            cosmeticsSlotScroll = Math.max(0, Math.min(cosmeticsSlotScroll - dy * 24, max));
            return true;
        }

        if (currentTab == Tab.CONFIG && configSubView != ConfigSubView.MAIN) {
            int mw = getMw();
            int ix = smX + 16, iy = contentY + 14, iw = mw - 32, ih = contentH - 28;
            // The scroll zone is the body under the 26-pixel header, the same box renderConfigTab
            // scrolls.
            int innerY = iy + 26, innerH = ih - 26;
            if (mx < ix || mx > ix + iw || my < innerY || my > innerY + innerH) return super.mouseScrolled(mx, my, dx, dy);
            int maxScroll = getConfigSubViewMaxScroll(innerH);
            // Pages that fit the body do not scroll and the event goes to the base screen.
            if (maxScroll > 0) {
                configScroll = Math.max(0, Math.min(configScroll - dy * 24, maxScroll));
                return true;
            }
        }

        return super.mouseScrolled(mx, my, dx, dy);
    }

    @Override
    public boolean mouseDragged(MouseButtonEvent event, double dx, double dy) {

        // Drag priority is mascot, then preview rotation, then slider.
        if (draggingMascot && event.button() == 0) {
            float w = Math.max(1, this.width - MASCOT_SIZE - 8);
            float h = Math.max(1, this.height - MASCOT_SIZE - 4);
            // Inverts getMascotX: subtracts the grab offset and the 4-pixel margin, then divides
            // by the free width. Config is updated on every move and saved on release.
            KiemConfig.uiMascotX = Mth.clamp((float) (event.x() - mascotDragOffsetX - 4) / w, 0f, 1f);
            KiemConfig.uiMascotY = Mth.clamp((float) (event.y() - mascotDragOffsetY - 2) / h, 0f, 1f);
            return true;
        }

        if (draggingCosmeticPreview && event.button() == 0) {
            // 0.65 degrees of yaw per pixel, so a 100-pixel drag turns the model 65 degrees; the
            // remainder keeps yaw within ±360.
            cosmeticPreviewYaw = (cosmeticPreviewYaw + (float) dx * 0.65f) % 360f;
            // Pitch turns 0.45 degrees per pixel and is held within ±45.
            cosmeticPreviewPitch = Mth.clamp(cosmeticPreviewPitch + (float) dy * 0.45f, -45f, 45f);
            return true;
        }

        // Unlike the two drags above, this branch does not check the button. sliderTrackW > 0
        // guards the division.
        if (draggingSlider != null && sliderTrackW > 0) {
            float pct = (float) ((event.x() - sliderTrackX) / sliderTrackW);
            pct = Mth.clamp(pct, 0f, 1f);
            float val = sliderMin + pct * (sliderMax - sliderMin);
            setSliderValue(draggingSlider, val);
            return true;
        }

        return super.mouseDragged(event, dx, dy);
    }

    @Override
    public boolean mouseReleased(MouseButtonEvent event) {

        // Saves the mascot position once, at the end of the drag.
        if (draggingMascot && event.button() == 0) {
            draggingMascot = false;
            KiemConfig.save();
            return true;
        }

        // Ending a rotate drag saves nothing, since preview angles are not stored in config.
        if (draggingCosmeticPreview && event.button() == 0) {
            draggingCosmeticPreview = false;
            return true;
        }

        // Releasing a slider saves the value that the drag wrote.
        if (draggingSlider != null) {
            draggingSlider = null;
            KiemConfig.save();
            return true;
        }

        return super.mouseReleased(event);
    }

    @Override
    public boolean keyPressed(KeyEvent event) {
        // Key code 256 cancels listening and keeps the old binding; any other key becomes the menu
        // key, updates the live mapping when present and saves.
        if (listeningForMenuKey) {
            if (event.key() == 256) {
                listeningForMenuKey = false;
            } else {
                KiemConfig.menuKey = event.key();
                if (ExampleModClient.menuKeyMapping != null) {
                    ExampleModClient.menuKeyMapping.setKey(KiemCompat.keyboardType().getOrCreate(event.key()));
                }
                KiemConfig.save();
                listeningForMenuKey = false;
            }
            return true;
        }

        if (listeningForChatPeekKey) {
            if (event.key() == 256) {
                listeningForChatPeekKey = false;
            } else {
                // Chat peek has no live key mapping here, only the config field.
                KiemConfig.chatPeekKey = event.key();
                KiemConfig.save();
                listeningForChatPeekKey = false;
            }
            return true;
        }
        if (listeningForZoomKey) {
            if (event.key() == 256) {
                listeningForZoomKey = false;
            } else {
                // Zoom stores the key and also updates SmoothZoom's mapping when present.
                KiemConfig.zoomKey = event.key();
                if (SmoothZoom.zoomKeyMapping != null)
                    SmoothZoom.zoomKeyMapping.setKey(KiemCompat.keyboardType().getOrCreate(event.key()));
                KiemConfig.save();
                listeningForZoomKey = false;
            }
            return true;
        }
        if (listeningForShoulderKey) {
            if (event.key() == 256) {
                listeningForShoulderKey = false;
            } else {
                // Shoulder swap stores the key and updates its mapping when present.
                KiemConfig.shoulderSwapKey = event.key();
                if (ExampleModClient.shoulderSwapKeyMapping != null)
                    ExampleModClient.shoulderSwapKeyMapping.setKey(KiemCompat.keyboardType().getOrCreate(event.key()));
                KiemConfig.save();
                listeningForShoulderKey = false;
            }
            return true;
        }
        // With no rebind pending, keys go to the base screen.
        return super.keyPressed(event);
    }
}
