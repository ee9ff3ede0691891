package com.example.client;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.resources.Identifier;

public class KiemScreen extends Screen {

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

    private ConfigSubView configSubView = ConfigSubView.MAIN;

    private boolean listeningForMenuKey = false;
    private double configScroll = 0;

    /** Hero link button rect. */
    private record HeroLinkRect(int x, int y, int w, int h, String label, Identifier icon, String url, boolean showLabel) {}

    /** Compute hero link button rects for the given content area. */
    private HeroLinkRect[] computeHeroLinkRects(int leftEnd, int resetBtnX, int keyBoxY, int keyBoxH) {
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
        int availW = resetBtnX - leftEnd - 16;
        int gap = 5;
        int iconSize = 12;
        int[] widths = new int[4];
        int totalFullW = 3 * gap;
        for (int i = 0; i < 4; i++) {
            widths[i] = iconSize + 4 + BoutiqueDraw.textWidth(this.font, labels[i]) + 12;
            totalFullW += widths[i];
        }
        boolean showLabels = availW >= totalFullW;
        int compactW = 22;
        int totalW = showLabels ? totalFullW : (4 * compactW + 3 * gap);
        int startX = leftEnd + 8 + Math.max(0, (availW - totalW) / 2);

        HeroLinkRect[] rects = new HeroLinkRect[4];
        int cx = startX;
        for (int i = 0; i < 4; i++) {
            int pw = showLabels ? widths[i] : compactW;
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
        int curBaseY = iy;

        // 3. Hero Identity Card
        int heroH = 72;
        BoutiqueDraw.drawGlassCard(graphics, ix, curBaseY, iw, heroH, false, false);

        // Render Greeting Text
        BoutiqueDraw.drawText(graphics, this.font, KiemLang.get("welcome.hero_title"), ix + 14, curBaseY + 12, theme.textAccent);

        // Render Update Pill / Version Info
        boolean hasUpdate = KiemConfig.updateCheckerEnabled && UpdateChecker.hasUpdate();
        String verText = hasUpdate ? KiemLang.get("welcome.update_prefix") + " v" + UpdateChecker.getLatestVersion() + "!" : "v" + UpdateChecker.getCurrentVersion() + " · " + KiemLang.get("welcome.latest");
        int verPillW = Math.max(88, BoutiqueDraw.textWidth(this.font, verText) + 18);
        int verPillH = 18;
        int verPillX = ix + iw - verPillW - 14;
        int verPillY = curBaseY + 9;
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

        int labelW = BoutiqueDraw.textWidth(this.font, KiemLang.get("welcome.menu_key")) + 8;
        int btnW = 82;
        boolean keyHover = mouseX >= keyBoxX + labelW && mouseX <= keyBoxX + labelW + btnW && mouseY >= keyBoxY && mouseY <= keyBoxY + keyBoxH;
        drawKeybindButton(graphics, keyBoxX + labelW, keyBoxY, btnW, keyBoxH, menuKeyName, listeningForMenuKey, keyHover);

        int resetBtnW = 136;
        int resetBtnX = ix + iw - resetBtnW - 14;
        boolean resetHover = mouseX >= resetBtnX && mouseX <= resetBtnX + resetBtnW && mouseY >= keyBoxY && mouseY <= keyBoxY + keyBoxH;
        BoutiqueDraw.drawPill(graphics, resetBtnX, keyBoxY, resetBtnW, keyBoxH, false, resetHover);
        BoutiqueDraw.drawCenteredText(graphics, this.font, KiemLang.get("welcome.reset_all"), resetBtnX + resetBtnW / 2, keyBoxY + 6, resetHover ? 0xFFFF8899 : 0xFFFF9AA8);

        // Social Links Icons center between Menu Key button and Reset button
        int leftEnd = keyBoxX + labelW + btnW;
        HeroLinkRect[] linkRects = computeHeroLinkRects(leftEnd, resetBtnX, keyBoxY, keyBoxH);
        for (HeroLinkRect lr : linkRects) {
            boolean lHover = mouseX >= lr.x && mouseX <= lr.x + lr.w && mouseY >= lr.y && mouseY <= lr.y + lr.h;
            BoutiqueDraw.drawPill(graphics, lr.x, lr.y, lr.w, lr.h, false, lHover);

            int iconSize = 12;
            int iconY = lr.y + (lr.h - iconSize) / 2;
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
        String whatsNewHeader = KiemLang.get("welcome.whats_new");
        BoutiqueDraw.drawText(graphics, this.font, whatsNewHeader, ix, featY, theme.textAccent);

        int titleW = BoutiqueDraw.textWidth(this.font, whatsNewHeader);
        graphics.fill(ix + titleW + 10, featY + 4, ix + iw, featY + 5, theme.panelBorder);

        int listY = featY + 14;

        // Responsive height calculation for the three feature updates
        int navBtnH = 24;
        int availListH = y + h - 12 - listY - navBtnH - 8;
        int itemGap = 6;
        int itemH = Math.min(44, Math.max(32, (availListH - 2 * itemGap) / 3));

        int goW = 92;
        int goX = ix + iw - goW - 12;

        for (int i = 0; i < 3; i++) {
            int curY = listY + i * (itemH + itemGap);
            String title = KiemLang.get("welcome.wn." + (i + 1) + ".title");
            String desc = KiemLang.get("welcome.wn." + (i + 1) + ".desc");
            String btnText = KiemLang.get("welcome.wn." + (i + 1) + ".btn");

            boolean cardHover = mouseX >= ix && mouseX <= ix + iw && mouseY >= curY && mouseY <= curY + itemH;
            BoutiqueDraw.drawGlassCard(graphics, ix, curY, iw, itemH, false, cardHover);

            int maxMetaW = (goX - (ix + 14) - 8);
            drawBoundedText(graphics, title, ix + 14, curY + Math.max(5, itemH / 2 - 12), maxMetaW, theme.textPrimary);
            drawBoundedText(graphics, desc, ix + 14, curY + Math.max(17, itemH / 2 + 1), maxMetaW, theme.textDim);

            int btnCurY = curY + (itemH - 20) / 2;
            BoutiqueDraw.drawPill(graphics, goX, btnCurY, goW, 20, cardHover, cardHover);
            BoutiqueDraw.drawCenteredText(graphics, this.font, BoutiqueDraw.fitText(this.font, btnText, goW - 8), goX + goW / 2, btnCurY + 6, cardHover ? theme.textOnActivePill : theme.textMuted);
        }

        // 5. Bottom Quick-Action Navigation Buttons
        int navY = listY + 3 * (itemH + itemGap) + 2;
        int navBtnW = (iw - 8) / 2;

        // "Features" button
        int b1X = ix;
        boolean b1Hover = mouseX >= b1X && mouseX <= b1X + navBtnW && mouseY >= navY && mouseY <= navY + navBtnH;
        BoutiqueDraw.drawPill(graphics, b1X, navY, navBtnW, navBtnH, false, b1Hover);
        BoutiqueDraw.drawCenteredText(graphics, this.font, KiemLang.get("welcome.nav_features"), b1X + navBtnW / 2, navY + 8, b1Hover ? theme.textPrimary : theme.textMuted);

        // "Cosmetics" button
        int b2X = b1X + navBtnW + 8;
        boolean b2Hover = mouseX >= b2X && mouseX <= b2X + navBtnW && mouseY >= navY && mouseY <= navY + navBtnH;
        BoutiqueDraw.drawPill(graphics, b2X, navY, navBtnW, navBtnH, true, b2Hover);
        BoutiqueDraw.drawCenteredText(graphics, this.font, KiemLang.get("welcome.nav_cosmetics"), b2X + navBtnW / 2, navY + 8, theme.textOnActivePill);
    }

    // ─── Tab: CONFIG ─────────────────────────────────────────────────────────

    private void renderConfigTab(GuiGraphicsExtractor graphics, int x, int y, int w, int h, int mouseX, int mouseY) {
        BoutiqueDraw.drawGlassPanel(graphics, x, y, w, h);

        int ix = x + 16;
        int iy = y + 14;
        int iw = w - 32;
        int ih = h - 28;

        if (configSubView == ConfigSubView.MAIN) {
            renderConfigMainView(graphics, ix, iy, iw, ih, mouseX, mouseY);
        } else {
            int headerH = 26;
            int bodyY = iy + headerH;
            int bodyH = ih - headerH;

            // Scroll support
            int maxScroll = getConfigSubViewMaxScroll(bodyH);
            this.configScroll = Math.max(0, Math.min(this.configScroll, maxScroll));
            int scrollPx = (int) Math.round(this.configScroll);
            int bodyW = maxScroll > 0 ? iw - 8 : iw;

            boolean inBody = mouseX >= ix && mouseX <= ix + bodyW && mouseY >= bodyY && mouseY <= bodyY + bodyH;
            int bodyMouseX = inBody ? mouseX : -9999;
            int bodyMouseY = inBody ? mouseY : -9999;

            // Header renders outside the scissor so it stays pinned
            renderConfigSubViewHeader(graphics, ix, iy, iw, mouseX, mouseY);

            graphics.enableScissor(ix, bodyY, ix + bodyW, bodyY + bodyH);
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
            drawVerticalScrollbar(graphics, ix + iw, bodyY, bodyH, this.configScroll, maxScroll);
        }
    }

    /** Content height of each mod sub-view. */
    private int getConfigSubViewContentHeight() {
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

    private int getConfigSubViewMaxScroll(int bodyH) {
        return Math.max(0, getConfigSubViewContentHeight() - bodyH);
    }

    private void renderConfigSubViewHeader(GuiGraphicsExtractor graphics, int x, int y, int w, int mouseX, int mouseY) {
        int backBtnW = 60;
        int backBtnH = 20;
        boolean backHover = mouseX >= x && mouseX <= x + backBtnW && mouseY >= y && mouseY <= y + backBtnH;
        BoutiqueDraw.drawPill(graphics, x, y, backBtnW, backBtnH, false, backHover);
        BoutiqueDraw.drawCenteredText(graphics, this.font, KiemLang.get("ui.back"), x + backBtnW / 2, y + 6, backHover ? BoutiqueDraw.theme().textPrimary : BoutiqueDraw.theme().textMuted);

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

        boolean hasReset = configSubView == ConfigSubView.MINI_MODELS
                || configSubView == ConfigSubView.CUSTOM_VIEWMODEL
                || configSubView == ConfigSubView.BETTER_THIRD_PERSON;
        boolean hasMasterToggle = configSubView == ConfigSubView.CUSTOM_VIEWMODEL;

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
        if (rightLimit - 10 > headerLineX) {
            graphics.fill(headerLineX, y + 10, rightLimit - 4, y + 11, BoutiqueDraw.theme().panelBorder);
        }
    }
}
