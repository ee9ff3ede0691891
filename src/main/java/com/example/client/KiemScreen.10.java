package com.example.client;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.resources.Identifier;
import net.minecraft.util.Mth;

import org.joml.Matrix3x2fStack;

public class KiemScreen extends Screen {

    // ── Tabs ──────────────────────────────────────────────────────────────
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
    private boolean cosmeticCustomizeOpen = false;
    private boolean pendingResetWardrobe = false;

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
        curY += 16;

        // Swatch Grid
        BoutiqueDraw.Theme[] themes = BoutiqueDraw.Theme.values();
        final int tCols = 4;
        final int tGapX = 8;
        final int tGapY = 8;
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
            graphics.fill(swX - 1, swY - 1, swX + 25, swY + 21, th.panelBorder); // Outline
            graphics.fill(swX, swY, swX + 12, swY + 20, th.panelTop); // Left half
            graphics.fill(swX + 12, swY, swX + 24, swY + 20, th.pillActiveFill); // Right half

            // Theme Label (name + Dark/Light tag)
            int tx = swX + 32;
            int maxTW = tCardW - 48;
            drawBoundedText(graphics, th.displayName, tx, cy + 7, maxTW, active ? theme.textAccent : theme.textPrimary);
            String modeTag = th.isLight ? "(Light)" : "(Dark)";
            drawBoundedText(graphics, modeTag, tx, cy + 21, maxTW, theme.textMuted);
        }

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
        int fRows = (fonts.length + fCols - 1) / fCols;
        curY += fRows * fPillH + (fRows - 1) * fGapY + 14;

        String winHeader = "WINDOW & BACKDROP";
        BoutiqueDraw.drawText(graphics, font, winHeader, x + padX, curY, theme.textAccent);
        int whW = BoutiqueDraw.textWidth(font, winHeader);
        graphics.fill(x + padX + whW + 8, curY + 4, x + w - padX, curY + 5, theme.panelBorder);
        curY += 16;

        int wGap = 6;
        int wBtnW = (innerW - wGap * 3) / 4;
        int wBtnH = 24;
        int modalX = x + padX;
        int fullX = modalX + wBtnW + wGap;
        int tintX = fullX + wBtnW + wGap;
        int mascotX = tintX + wBtnW + wGap;

        // Modal
        boolean modalActive = !KiemConfig.uiFullscreen;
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
                KiemConfig.uiTheme = themes[i].id;
                KiemConfig.save();
                return true;
            }
        }
        int tRows = (themes.length + tCols - 1) / tCols;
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
    private static final Identifier RIKKA_MASCOT_HEAD = Identifier.fromNamespaceAndPath("modid", "textures/gui/rikka_head.png");
    private static final Identifier RIKKA_MASCOT_BODY = Identifier.fromNamespaceAndPath("modid", "textures/gui/rikka_body.png");
    private static final Identifier RIKKA_MASCOT_LEG_L = Identifier.fromNamespaceAndPath("modid", "textures/gui/rikka_leg_l.png");
    private static final Identifier RIKKA_MASCOT_LEG_R = Identifier.fromNamespaceAndPath("modid", "textures/gui/rikka_leg_r.png");

    private int getMascotX() {
        int range = Math.max(0, this.width - 88 - 8);
        return Math.round(Mth.clamp(KiemConfig.uiMascotX, 0f, 1f) * range) + 4;
    }

    private int getMascotY() {
        int range = Math.max(0, this.height - 88 - 4);
        return Math.round(Mth.clamp(KiemConfig.uiMascotY, 0f, 1f) * range) + 2;
    }

    private boolean isOverMascot(double mx, double my) {
        if (!KiemConfig.uiShowMascot) return false;
        int rx = getMascotX();
        int ry = getMascotY();
        return mx >= rx + 18 && mx <= rx + 88 - 14 && my >= ry + 6 && my <= ry + 88;
    }

    private void renderRikkaMascot(GuiGraphicsExtractor graphics, int mouseX, int mouseY) {
        final int size = 88;
        int rx = getMascotX();
        int ry = getMascotY();

        double t = System.currentTimeMillis() / 1000.0;
        
        // Gentle vertical breathing bob
        float breathY = (float)(Math.sin(t * 2.2) * 0.4);
        
        // Alternating leg dangle
        float legPhase = (float)Math.sin(t * 4.0);
        float legLAngle = legPhase * 0.15f; // alternating swing
        float legRAngle = -legPhase * 0.15f;
        float legLY = legPhase * 1.2f;
        float legRY = -legPhase * 1.2f;

        // Slight head tilt rotation
        float headAngle = (float) Math.sin(t * 2.0) * 0.11f;

        // 1. Draw legs (Bottom Layer), pivoting at the hips
        drawMascotPart(graphics, RIKKA_MASCOT_LEG_L, rx, ry + breathY + legLY, size, 0.375f, 0.7109375f, legLAngle);
        drawMascotPart(graphics, RIKKA_MASCOT_LEG_R, rx, ry + breathY + legRY, size, 0.4921875f, 0.7109375f, legRAngle);

        // 2. Draw body (Middle Layer)
        drawMascotPart(graphics, RIKKA_MASCOT_BODY, rx, ry + breathY, size, 0.4921875f, 0.5859375f, 0f);

        // 3. Draw head (Top Layer), pivoting at the neck
        drawMascotPart(graphics, RIKKA_MASCOT_HEAD, rx, ry + breathY, size, 0.4921875f, 0.44921875f, headAngle);
    }

    // Draws one mascot texture rotated around a pivot given as a fraction of the sprite size
    private void drawMascotPart(GuiGraphicsExtractor graphics, Identifier tex, float x, float y, int size, float pivotNormX, float pivotNormY, float angleRad) {
        Matrix3x2fStack pose = graphics.pose();
        pose.pushMatrix();

        float px = x + size * pivotNormX;
        float py = y + size * pivotNormY;

        pose.translate(px, py);
        if (angleRad != 0.0f) {
            pose.rotate(angleRad);
        }
        pose.translate(-size * pivotNormX, -size * pivotNormY);

        graphics.blit(tex, 0, 0, size, size, 0f, 1f, 0f, 1f);
        pose.popMatrix();
    }

    // ── Wardrobe Shared Actions ──────────────────────────────────────────

    private void resetWardrobeExceptPetsAndTrails() {
        CapeManager.setCurrentCape(CapeManager.CapeType.OFF);
        KiemConfig.cosmeticWing = "NONE";
        KiemConfig.cosmeticHat = "NONE";
        KiemConfig.cosmeticNeck = "NONE";
        KiemConfig.cosmeticHand = "NONE";
        KiemConfig.cosmeticWaist = "NONE";
        KiemConfig.cosmeticFoot = "NONE";
        KiemConfig.cosmeticAdjustments.clear();
        cosmeticCustomizeOpen = false;
        KiemConfig.save();
    }

    private void renderResetConfirmModal(net.minecraft.client.gui.GuiGraphicsExtractor graphics, int mouseX, int mouseY) {
        graphics.fill(0, 0, this.width, this.height, 0xB0000000);

        int popW = 320;
        int popH = 135;
        int popX = (this.width - popW) / 2;
        int popY = (this.height - popH) / 2;

        BoutiqueDraw.drawGlassPanel(graphics, popX, popY, popW, popH);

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
        BoutiqueDraw.drawCenteredText(graphics, font, KiemLang.get("ui.confirm"), confirmX + btnW / 2, btnY + 8, BoutiqueDraw.theme().textOnActivePill);

        BoutiqueDraw.drawPill(graphics, cancelX, btnY, btnW, btnH, false, cancelHover);
        BoutiqueDraw.drawCenteredText(graphics, font, KiemLang.get("ui.cancel"), cancelX + btnW / 2, btnY + 8,
                cancelHover ? BoutiqueDraw.theme().textPrimary : BoutiqueDraw.theme().textMuted);
    }
}
