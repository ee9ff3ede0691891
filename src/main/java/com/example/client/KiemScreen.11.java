package com.example.client;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.resources.Identifier;

public class KiemScreen extends Screen {

    // ── State ─────────────────────────────────────────────────────────────────

    private enum Tab {
        WELCOME("WELCOME"),
        CONFIG("FEATURES"),
        COSMETICS("WARDROBE"),
        DEV("THEMES");

        private final String label;

        Tab(String label) {
            this.label = label;
        }

        public String getLabel() {
            return label;
        }
    }

    private Tab currentTab = Tab.WELCOME;

    // Cosmetics sub-tabs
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

    // Feature sub-pages of the config tab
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

    private CosmeticsSub currentCosmeticsSub = CosmeticsSub.CAPES;
    private ConfigSubView configSubView = ConfigSubView.MAIN;

    // Key listening state
    private boolean listeningForKey = false;
    private boolean listeningForZoomKey = false;
    private boolean listeningForMenuKey = false;
    private boolean listeningForShoulderKey = false;


    // Scrolls
    private double cosmeticsSlotScroll = 0;
    private double cosmeticsCapesScroll = 0;
    private double cosmeticsPetsScroll = 0;
    private double cosmeticsTrailScroll = 0;
    private double configScroll = 0;

    // Modal and drag state
    private boolean draggingMascot = false;
    private float mascotDragOffsetX = 0, mascotDragOffsetY = 0;
    private boolean showResetConfirmModal = false; // controls any confirm dialog (global reset or wardrobe-only reset)
    private boolean pendingResetWardrobe = false;  // true = clear wardrobe only (keep pets+trails), false = full reset

    // Language selection modal state
    private boolean showLanguageModal = !KiemConfig.hasSelectedLanguage;

    // ── Render ────────────────────────────────────────────────────────────────

    private void renderLanguageSelectModal(GuiGraphicsExtractor g, int mouseX, int mouseY) {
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

    private void drawToggleButton(GuiGraphicsExtractor g, int x, int y, int w, int h, boolean active, boolean hover) {
        BoutiqueDraw.drawPill(g, x, y, w, h, active, hover);
        String label = active ? KiemLang.get("ui.on") : KiemLang.get("ui.off");
        int textColor = active ? BoutiqueDraw.theme().textOnActivePill : (hover ? BoutiqueDraw.theme().textPrimary : BoutiqueDraw.theme().textMuted);
        BoutiqueDraw.drawCenteredText(g, font, label, x + w / 2, y + (h - 8) / 2, textColor);
    }

    private void drawKeybindButton(GuiGraphicsExtractor g, int x, int y, int w, int h, String keyText, boolean listening, boolean hover) {
        BoutiqueDraw.drawPill(g, x, y, w, h, listening, hover);
        String label = listening ? KiemLang.get("ui.press_key") : "[ " + keyText + " ]";
        int textColor = listening ? BoutiqueDraw.theme().textOnActivePill : (hover ? BoutiqueDraw.theme().textPrimary : BoutiqueDraw.theme().textAccent);
        BoutiqueDraw.drawCenteredText(g, font, label, x + w / 2, y + (h - 8) / 2, textColor);
    }

    private void drawBoundedText(GuiGraphicsExtractor g, String text, int x, int y, int maxWidth, int color) {
        if (text == null || text.isEmpty() || maxWidth <= 0) return;
        String fitted = BoutiqueDraw.fitText(font, text, maxWidth);
        if (!fitted.isEmpty()) {
            BoutiqueDraw.drawText(g, font, fitted, x, y, color);
        }
    }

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

    private void clearKeyListening() {
        listeningForKey = false;
        listeningForZoomKey = false;
        listeningForMenuKey = false;
        listeningForShoulderKey = false;
    }

    // ── Mouse ─────────────────────────────────────────────────────────────────

    @Override
    public boolean mouseClicked(MouseButtonEvent event, boolean consumed) {
        if (event.button() != 0) return super.mouseClicked(event, consumed);
        double mouseX = event.x();
        double mouseY = event.y();

        // ── Language select modal ──
        if (showLanguageModal) {
            int popW = 400, popH = 154;
            int popX = (width - popW) / 2, popY = (height - popH) / 2;
            int btnW = 160, btnH = 32;
            int trBtnX = popX + 24;
            int enBtnX = popX + popW - 24 - btnW;
            int btnY = popY + popH - 46;

            if (mouseX >= trBtnX && mouseX <= trBtnX + btnW && mouseY >= btnY && mouseY <= btnY + btnH) {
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
            int popW = 320, popH = 135;
            int popX = (width - popW) / 2, popY = (height - popH) / 2;
            int btnW = 90, btnH = 24;
            int cancelX = popX + popW - 16 - btnW;
            int confirmX = cancelX - 10 - btnW;
            int btnY = popY + popH - 36;
            if (mouseX >= confirmX && mouseX <= confirmX + btnW && mouseY >= btnY && mouseY <= btnY + btnH) {
                if (pendingResetWardrobe) {
                    resetWardrobeExceptPetsAndTrails();
                } else {
                    KiemConfig.resetToDefaults();
                }
                pendingResetWardrobe = false;
                showResetConfirmModal = false;
                return true;
            }
            if (mouseX >= cancelX && mouseX <= cancelX + btnW && mouseY >= btnY && mouseY <= btnY + btnH) {
                pendingResetWardrobe = false;
                showResetConfirmModal = false;
                return true;
            }
            if (mouseX < popX || mouseX > popX + popW || mouseY < popY || mouseY > popY + popH) {
                pendingResetWardrobe = false;
                showResetConfirmModal = false;
                return true;
            }
            return true;
        }

        // ── Mascot drag ──
        if (isOverMascot(mouseX, mouseY)) {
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
            int pillGap = 6, pillH = 22, pad = 4;
            int totalPillsW = 0;
            for (int w : tabPillWidths) totalPillsW += w;
            totalPillsW += (tabsArr.length - 1) * pillGap;
            int barW = totalPillsW + pad * 2;
            int barH = pillH + pad * 2;
            int barX = mx + mw - barW;
            int barY = topY + (36 - barH) / 2;
            int tpx = barX + pad;
            int py = barY + pad;
            for (int i = 0; i < tabsArr.length; i++) {
                int pw = tabPillWidths[i];
                if (mouseX >= tpx && mouseX <= tpx + pw && mouseY >= py && mouseY <= py + pillH) {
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
        int closeX = r[0], gearX = r[1], langX = r[2], langW = r[3], playerX = r[4];

        int circleSize = 26;
        int circleY = bottomY + (38 - circleSize) / 2;

        // Close (×)
        if (mouseX >= closeX && mouseX <= closeX + circleSize && mouseY >= circleY && mouseY <= circleY + circleSize) {
            onClose();
            return true;
        }

        // Gear — opens the full reset confirm dialog
        if (mouseX >= gearX && mouseX <= gearX + circleSize && mouseY >= circleY && mouseY <= circleY + circleSize) {
            pendingResetWardrobe = false;
            showResetConfirmModal = true;
            return true;
        }

        // Language toggle
        int bPillH = 22;
        int bPillY = bottomY + (38 - bPillH) / 2;
        if (mouseX >= langX && mouseX <= langX + langW && mouseY >= bPillY && mouseY <= bPillY + bPillH) {
            KiemConfig.language = ("tr".equalsIgnoreCase(KiemConfig.language)) ? "en" : "tr";
            KiemConfig.hasSelectedLanguage = true;
            KiemConfig.save();
            return true;
        }

        // Cosmetics slots
        int slotsStartX = computeBottomSlotsStartX(playerX);
        int slotSize = 28, slotGap = 6;
        int slotY = bottomY + (38 - slotSize) / 2;
        CosmeticsSub[] subMap = {CosmeticsSub.CAPES, CosmeticsSub.WINGS, CosmeticsSub.HATS, CosmeticsSub.NECK, CosmeticsSub.PETS};
        for (int i = 0; i < 5; i++) {
            int sx = slotsStartX + i * (slotSize + slotGap);
            if (mouseX >= sx && mouseX <= sx + slotSize && mouseY >= slotY && mouseY <= slotY + slotSize) {
                currentTab = Tab.COSMETICS;
                currentCosmeticsSub = subMap[i];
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

    private boolean handleWelcomeClick(int x, int y, int w, int h, double mouseX, double mouseY) {
        int ix = x + 16, iw = w - 32;
        int curBaseY = y + 14;

        // "Update!" badge click
        boolean hasUpdate = KiemConfig.updateCheckerEnabled && UpdateChecker.hasUpdate();
        if (hasUpdate) {
            String verText = KiemLang.get("welcome.update_prefix") + " v" + UpdateChecker.getLatestVersion() + "!";
            int verPillW = Math.max(88, BoutiqueDraw.textWidth(font, verText) + 18);
            int verPillH = 18;
            int verPillX = ix + iw - verPillW - 14;
            int verPillY = curBaseY + 9;
            if (mouseX >= verPillX && mouseX <= verPillX + verPillW && mouseY >= verPillY && mouseY <= verPillY + verPillH) {
                KiemCompat.openUri(UpdateChecker.getDownloadUrl());
                return true;
            }
        }

        // Menu Keybind button click
        int keyBoxX = ix + 14, keyBoxY = curBaseY + 44, keyBoxH = 20;
        int labelW = BoutiqueDraw.textWidth(font, KiemLang.get("welcome.menu_key")) + 8;
        int btnW = 82;
        if (mouseX >= keyBoxX + labelW && mouseX <= keyBoxX + labelW + btnW && mouseY >= keyBoxY && mouseY <= keyBoxY + keyBoxH) {
            listeningForMenuKey = !listeningForMenuKey;
            return true;
        }

        // Reset button on hero card — opens the full reset confirm dialog
        int resetBtnW = 136, resetBh = 20;
        int resetBtnX = ix + iw - resetBtnW - 14;
        int resetBtnY = keyBoxY;
        if (mouseX >= resetBtnX && mouseX <= resetBtnX + resetBtnW && mouseY >= resetBtnY && mouseY <= resetBtnY + resetBh) {
            pendingResetWardrobe = false;
            showResetConfirmModal = true;
            return true;
        }

        // Central social / community buttons (open URL externally)
        int leftEnd = keyBoxX + labelW + btnW; // end of menu key button
        HeroLinkRect[] rects = computeHeroLinkRects(leftEnd, resetBtnX, keyBoxY, keyBoxH);
        for (HeroLinkRect lr : rects) {
            if (mouseX >= lr.x && mouseX <= lr.x + lr.w && mouseY >= lr.y && mouseY <= lr.y + lr.h) {
                KiemCompat.openUri(lr.url);
                return true;
            }
        }

        // Quick access row clicks
        int featY = curBaseY + 72 + 10;
        int listY = featY + 14;
        int navBtnH = 24;
        int availListH = y + h - 12 - listY - navBtnH - 8;
        int itemGap = 6;
        int itemH = Math.min(44, Math.max(32, (availListH - 2 * itemGap) / 3));

        for (int i = 0; i < 3; i++) {
            int curY = listY + i * (itemH + itemGap);
            if (mouseX >= ix && mouseX <= ix + iw && mouseY >= curY && mouseY <= curY + itemH) {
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

    // ─────────────────────────────────────────────────────────────────────────
    // HERO LINK RECT HELPER
    // ─────────────────────────────────────────────────────────────────────────

    private record HeroLinkRect(int x, int y, int w, int h, String label, Identifier icon, String url, boolean showLabel) {}

}
