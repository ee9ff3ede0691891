package com.example.client;
import com.example.client.pet.ShoulderPetManager;
import com.example.client.pet.ShoulderPetType;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;

public class KiemScreen extends Screen {

    public static final boolean ENABLE_DEV_MENU = true;

    // ─── Sanara preview textures ────────────────────────────────────────────
    private static final Identifier SANARA_V1_PREVIEW = Identifier.fromNamespaceAndPath("modid",
            "textures/gui/preview_sanara.png");
    private static final Identifier SANARA_V2_PREVIEW = Identifier.fromNamespaceAndPath("modid",
            "textures/gui/preview_sanara_v2.png");
    private static final Identifier SANARA_V3_PREVIEW = Identifier.fromNamespaceAndPath("modid",
            "textures/gui/preview_sanara_v3.png");
    private static final Identifier RIKKA_PREVIEW = Identifier.fromNamespaceAndPath("modid",
            "textures/gui/preview_rikka.png");

    // ─── Mascot body parts ──────────────────────────────────────────────────
    private static final Identifier RIKKA_MASCOT_HEAD = Identifier.fromNamespaceAndPath("modid",
            "textures/gui/rikka_head.png");
    private static final Identifier RIKKA_MASCOT_BODY = Identifier.fromNamespaceAndPath("modid",
            "textures/gui/rikka_body.png");
    private static final Identifier RIKKA_MASCOT_LEG_L = Identifier.fromNamespaceAndPath("modid",
            "textures/gui/rikka_leg_l.png");
    private static final Identifier RIKKA_MASCOT_LEG_R = Identifier.fromNamespaceAndPath("modid",
            "textures/gui/rikka_leg_r.png");

    // ─── Shoulder pet preview textures ──────────────────────────────────
    private static final Identifier HAMSTER_PREVIEW = Identifier.fromNamespaceAndPath("modid",
            "textures/gui/preview_pet_hamster.png");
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
    private static final Identifier GARGOYLE_AURA_PREVIEW = Identifier.fromNamespaceAndPath("modid",
            "textures/gui/preview_aura_gargoyle.png");

    // ─── Cosmetic category definitions ─────────────────────────────────
    private enum CosmeticsSub {
        CAPES("cosmetics.sub.capes"),
        WINGS("cosmetics.sub.wings"),
        HATS("cosmetics.sub.hats"),
        NECK("cosmetics.sub.neck"),
        HAND("cosmetics.sub.hand"),
        WAIST("cosmetics.sub.waist"),
        FOOT("cosmetics.sub.foot"),
        PETS("cosmetics.sub.pets"),
        TRAILS("cosmetics.sub.trails");

        final String langKey;
        CosmeticsSub(String langKey) { this.langKey = langKey; }
    }

    // ═════ Cosmetic Item Definitions ═════
    private record CosmeticItemDef(String id, String titleKey, String descKey, String tag, int accentColor, Identifier preview) {}

    // ════════════════════════ Tabs ═══════════════════════════════════════
    private enum Tab {
        WELCOME("WELCOME"),
        CONFIG("FEATURES"),
        COSMETICS("WARDROBE"),
        DEV("THEMES");

        private final String label;
        Tab(String label) { this.label = label; }
        public String getLabel() { return label; }
    }

    private static Tab[] getVisibleTabs() {
        return Tab.values();
    }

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
    private CosmeticsSub currentCosmeticsSub = CosmeticsSub.CAPES;
    private ConfigSubView configSubView = ConfigSubView.MAIN;

    private boolean listeningForKey = false;
    private boolean listeningForZoomKey = false;
    private boolean listeningForMenuKey = false;
    private boolean listeningForShoulderKey = false;

    // ─── Sanara version selection ────────────────────────────────────────
    private int selectedSanaraVersion = 3; // 1, 2, or 3

    private double cosmeticsSlotScroll = 0;
    private double cosmeticsCapesScroll = 0;
    private double cosmeticsPetsScroll = 0;
    private double cosmeticsTrailScroll = 0;
    private double configScroll = 0;

    // Cosmetic preview interaction
    private float cosmeticPreviewYaw = 0f;
    private float cosmeticPreviewPitch = 0f;
    private float cosmeticPreviewScale = 1f;
    private boolean draggingCosmeticPreview = false;
    private boolean cosmeticCustomizeOpen = false;
    // Mascot interaction
    private boolean draggingMascot = false;
    private float mascotDragOffsetX = 0;
    private float mascotDragOffsetY = 0;
    private static final int MASCOT_SIZE = 88;

    private boolean showResetConfirmModal = false;
    private boolean pendingResetWardrobe = false;

    private boolean showLanguageModal = !KiemConfig.hasSelectedLanguage;

    private String draggingSlider = null;
    private int sliderTrackX = 0;
    private int sliderTrackW = 0;
    private float sliderMin = 0;
    private float sliderMax = 0;

    // ─── Layout constants (outer "frame" constants) ─────────────────────
    private static final int MARGIN_X    = 18;
    private static final int MARGIN_Y    = 14;
    private static final int TOP_H       = 36;
    private static final int BOTTOM_H    = 38;
    private static final int SECTION_GAP = 10;

    // ── Boutique grid constants ────────────────────────────────────────
    private static final int BOUTIQUE_COLS       = 3;
    private static final int BOUTIQUE_GAP        = 8;
    private static final int BOUTIQUE_CARD_H     = 112;
    private static final int BOUTIQUE_SCROLLBAR_W = 6;

    public KiemScreen() {
        super(Component.literal("Kiem"));
    }

    @Override
    protected void init() {
        super.init();
        CapeManager.CapeType c = CapeManager.getCurrentCape();
        if (c == CapeManager.CapeType.SANARA_STATIC || c == CapeManager.CapeType.SANARA_ANIMATED)
            selectedSanaraVersion = 1;
        else if (c == CapeManager.CapeType.SANARA_V2_STATIC || c == CapeManager.CapeType.SANARA_V2_ANIMATED)
            selectedSanaraVersion = 2;
        else if (c == CapeManager.CapeType.SANARA_V3_STATIC || c == CapeManager.CapeType.SANARA_V3_ANIMATED)
            selectedSanaraVersion = 3;
        CustomCapeManager.scanAndLoad();
    }

    public boolean isPauseScreen() {
        return false;
    }

    private int getMw() { return KiemConfig.uiFullscreen ? Math.max(460, width - 36) : Math.min(Math.max(460, width - 40), 700); }

    private int getMh() { return KiemConfig.uiFullscreen ? Math.max(260, height - 28) : Math.min(Math.max(260, height - 36), 380); }

    private int getMx() { return KiemConfig.uiFullscreen ? 18 : (width - getMw()) / 2; }

    private int getMy() { return KiemConfig.uiFullscreen ? 14 : (height - getMh()) / 2; }

    // Layout anchors based on fullscreen
    private int getTopY() { return getMy(); }
    private int getBottomY() { return getMy() + getMh() - BOTTOM_H; }
    private int getContentY() { return getTopY() + TOP_H + SECTION_GAP; }
    private int getContentH() { return getMh() - TOP_H - BOTTOM_H - SECTION_GAP * 2; }

    private int getGalleryW() { return (int) (getMw() * 0.56); }
    private int getStageX() { return getMx() + getGalleryW() + SECTION_GAP - 2; }
    private int getStageW() { return (int) (getMw() * 0.31); }
    private int getStripX() { return getStageX() + getStageW() + SECTION_GAP - 2; }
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
            widths[i] = Math.max(54, BoutiqueDraw.textWidth(font, tabs[i].getLabel()) + 22);
        }
        return widths;
    }

    /**
     * Computes bottom-bar right-side zone layout dynamically.
     * Returns {closeX, gearX, langX, langW, playerX, playerW}.
     */
    private int[] computeBottomRightLayout() {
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
        int playerW = Math.min(118, Math.max(60, BoutiqueDraw.textWidth(font, playerName) + 24));
        int playerX = langX - gap - playerW;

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
        int leftEnd = mx + 14 + Math.min(185, BoutiqueDraw.textWidth(font, leftLabel)) + 10;

        // Ideal center, clamped to stay between left-label end and player pill
        int idealStart = mx + (getMw() - totalSlotsW) / 2;
        int maxStart   = playerPillX - 10 - totalSlotsW; // gap from player pill
        return Math.max(leftEnd, Math.min(idealStart, maxStart));
    }

    /** Returns the actual player name for the bottom-bar player pill. */
    private String getPlayerDisplayName() {
        if (minecraft != null && minecraft.player != null) {
            return minecraft.player.getName().getString();
        }
        return "Player";
    }

    @Override
    public void extractRenderState(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partialTick) {
        // Animated backdrop behind the whole panel
        BoutiqueDraw.drawBackdrop(graphics, width, height, System.currentTimeMillis());

        // When a modal is open, background elements receive no hover
        boolean hasModal = showResetConfirmModal || showLanguageModal;
        int bgMouseX = hasModal ? -9999 : mouseX;
        int bgMouseY = hasModal ? -9999 : mouseY;

        int mx = getMx(), my = getMy(), mw = getMw(), mh = getMh();
        int topY    = getTopY();
        int bottomY = getBottomY();
        int contentY = getContentY();
        int contentH = getContentH();

        // ── Framing panel, only when not fullscreen ──
        if (!KiemConfig.uiFullscreen) {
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
            renderConfigTab(graphics, mx, contentY, mw, contentH, bgMouseX, bgMouseY);
        }

        // ── Zone 3: Bottom bar (capsule-based) ──
        renderBottomBar(graphics, mx, bottomY, mw, BOTTOM_H, bgMouseX, bgMouseY);

        // ── Rikka mascot ──
        if (KiemConfig.uiShowMascot) {
            renderRikkaMascot(graphics, mouseX, mouseY);
        }

        if (showResetConfirmModal) {
            renderResetConfirmModal(graphics, mouseX, mouseY);
        }

        if (showLanguageModal) {
            renderLanguageSelectModal(graphics, mouseX, mouseY);
        }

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

        int cx = x + 4;
        BoutiqueDraw.drawText(g, font, brand, cx, textY, theme.textPrimary);
        cx += BoutiqueDraw.textWidth(font, brand);
        BoutiqueDraw.drawText(g, font, sep, cx, textY, theme.textDim);
        cx += BoutiqueDraw.textWidth(font, sep);
        BoutiqueDraw.drawText(g, font, sub, cx, textY, theme.textAccent);

        // Dynamic pill bar: fit actual label widths, right-aligned inside header
        Tab[] tabs = getVisibleTabs();
        int[] pillWidths = computeTopNavPillWidths();
        int pillGap = 6;
        int pillH   = 22;
        int pad     = 4;

        int totalPillsW = 0;
        for (int pw : pillWidths) totalPillsW += pw;
        totalPillsW += (tabs.length - 1) * pillGap;

        int barW = totalPillsW + pad * 2;
        int barH = pillH + pad * 2;
        int barX = x + w - barW;
        int barY = y + (h - barH) / 2;

        BoutiqueDraw.drawPillBar(g, barX, barY, barW, barH);

        int px = barX + pad;
        int py = barY + pad;
        for (int i = 0; i < tabs.length; i++) {
            Tab t = tabs[i];
            int pw = pillWidths[i];
            boolean active = currentTab == t;
            boolean hover  = mouseX >= px && mouseX <= px + pw && mouseY >= py && mouseY <= py + pillH;
            BoutiqueDraw.drawPill(g, px, py, pw, pillH, active, hover);
            int txtColor = active ? theme.textOnActivePill : (hover ? theme.textPrimary : theme.textMuted);
            BoutiqueDraw.drawCenteredText(g, font, t.getLabel(), px + pw / 2, py + 7, txtColor);
            if (t == Tab.WELCOME
                    && KiemConfig.updateCheckerEnabled
                    && UpdateChecker.hasUpdate()) {
                g.fill(px + pw - 6, py + 2, px + pw - 2, py + 6, theme.textPositive);
            }
            px += pw + pillGap;
        }
    }

    // ═════ Bottom Bar: slots left+center, player/lang/settings/close right ──
    private void renderBottomBar(GuiGraphicsExtractor g, int x, int y, int w, int h, int mouseX, int mouseY) {
        BoutiqueDraw.drawGlassPanel(g, x, y, w, h);

        int[] rightLayout = computeBottomRightLayout();
        int closeX  = rightLayout[0];
        int gearX   = rightLayout[1];
        int langX   = rightLayout[2];
        int langW   = rightLayout[3];
        int playerX = rightLayout[4];
        int playerW = rightLayout[5];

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
        boolean wingEquipped  = !"OFF".equalsIgnoreCase(KiemConfig.cosmeticWing);
        boolean hatEquipped   = !"OFF".equalsIgnoreCase(KiemConfig.cosmeticHat);
        boolean accEquipped   = !"OFF".equalsIgnoreCase(KiemConfig.cosmeticNeck)
                || !"OFF".equalsIgnoreCase(KiemConfig.cosmeticHand)
                || !"OFF".equalsIgnoreCase(KiemConfig.cosmeticWaist)
                || !"OFF".equalsIgnoreCase(KiemConfig.cosmeticFoot);
        boolean petTrailEquipped = ShoulderPetManager.getSelectedPet()
                != ShoulderPetType.OFF
                || KiemConfig.sakuraAuraEnabled
                || !"OFF".equalsIgnoreCase(KiemConfig.cosmeticTrailEffect);

        boolean[] slotEquipped = {capeEquipped, wingEquipped, hatEquipped, accEquipped, petTrailEquipped};
        String[] slotGlyphs    = {"C", "W", "H", "A", "P"};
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
            int sx = slotsStartX + i * (slotSize + slotGap);
            boolean hover  = mouseX >= sx && mouseX <= sx + slotSize
                    && mouseY >= slotY && mouseY <= slotY + slotSize;
            boolean active = slotEquipped[i] || slotSelected[i];
            BoutiqueDraw.drawCircleSlot(g, sx, slotY, slotSize, active, hover);
            // Glyph — accent colour when equipped, else semantic text
            int glyphColor = slotEquipped[i]
                    ? BoutiqueDraw.theme().textAccent
                    : (hover ? BoutiqueDraw.theme().textPrimary : BoutiqueDraw.theme().textMuted);
            BoutiqueDraw.drawCenteredText(g, font, slotGlyphs[i], sx + slotSize / 2, slotY + 10, glyphColor);

            // Tiny equipped dot in bottom-right corner
            if (slotEquipped[i]) {
                g.fill(sx + slotSize - 7, slotY + slotSize - 7,
                       sx + slotSize - 3, slotY + slotSize - 3,
                       BoutiqueDraw.theme().textAccent);
            }
        }

        // ── Right zone: player pill (actual player name) ──
        int pillH = 22;
        int pillY = y + (h - pillH) / 2;
        BoutiqueDraw.drawPill(g, playerX, pillY, playerW, pillH, false, false);
        // Status dot
        int dotX = playerX + 8;
        int dotY = pillY + (pillH - 5) / 2;
        g.fill(dotX, dotY, dotX + 5, dotY + 5, BoutiqueDraw.theme().textPositive);
        drawBoundedText(g, getPlayerDisplayName(), dotX + 9, pillY + 7,
                playerW - 22, BoutiqueDraw.theme().textPrimary);

        // Language capsule button
        boolean langHover = mouseX >= langX && mouseX <= langX + langW
                && mouseY >= pillY && mouseY <= pillY + pillH;
        BoutiqueDraw.drawPill(g, langX, pillY, langW, pillH, false, langHover);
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
        int circleY = y + (h - circleSize) / 2;
        boolean gearHover = mouseX >= gearX && mouseX <= gearX + circleSize
                && mouseY >= circleY && mouseY <= circleY + circleSize;
        BoutiqueDraw.drawCircleSlot(g, gearX, circleY, circleSize, false, gearHover);
        BoutiqueDraw.drawCenteredText(g, font, "\u2699", gearX + circleSize / 2, circleY + 9,
                gearHover ? BoutiqueDraw.theme().textAccent : BoutiqueDraw.theme().textMuted);

        // Close button
        boolean closeHover = mouseX >= closeX && mouseX <= closeX + circleSize
                && mouseY >= circleY && mouseY <= circleY + circleSize;
        BoutiqueDraw.drawCircleSlot(g, closeX, circleY, circleSize, false, closeHover);
        BoutiqueDraw.drawCenteredText(g, font, "\u2715", closeX + circleSize / 2, circleY + 9,
                closeHover ? 0xFFFF8899 : BoutiqueDraw.theme().textMuted);
    }
}
