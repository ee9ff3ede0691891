package com.example.client;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.screens.Screen;

public class KiemScreen extends Screen {

    // Shoulder keybind listening state
    private boolean listeningForShoulderKey = false;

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
        int cardH = Math.min(58, Math.max(44, (h - 16 - 3 * cardGap) / 4));
        int badgeW = 78;
        int badgeH = 20;

        // Column 1 (4 modules)
        this.renderModuleCard(graphics, leftColX, startY,                       colW, cardH, badgeW, badgeH, "\uD83E\uDDCD " + KiemLang.get("mod.mini_models.title"),     KiemLang.get("mod.mini_models.desc") + (!KiemConfig.selfScaleEnabled && !KiemConfig.othersScaleEnabled ? " [" + KiemLang.get("ui.off") + "]" : " [" + KiemLang.get("ui.on") + "]"), KiemConfig.selfScaleEnabled || KiemConfig.othersScaleEnabled, mouseX, mouseY);
        this.renderModuleCard(graphics, leftColX, startY + (cardH + cardGap),   colW, cardH, badgeW, badgeH, "\uD83D\uDDE1 " + KiemLang.get("mod.viewmodel.title"),        KiemLang.get("mod.viewmodel.desc") + (KiemConfig.viewmodelEnabled ? " [" + KiemLang.get("ui.on") + "]" : " [" + KiemLang.get("ui.off") + "]"), KiemConfig.viewmodelEnabled, mouseX, mouseY);
        this.renderModuleCard(graphics, leftColX, startY + 2 * (cardH + cardGap),colW, cardH, badgeW, badgeH, "\uD83C\uDFA5 " + KiemLang.get("mod.better_third_person.title"),KiemLang.get("mod.better_third_person.desc") + (KiemConfig.betterThirdPersonEnabled ? " [" + KiemLang.get("ui.on") + "]" : " [" + KiemLang.get("ui.off") + "]"), KiemConfig.betterThirdPersonEnabled, mouseX, mouseY);
        this.renderModuleCard(graphics, leftColX, startY + 3 * (cardH + cardGap),colW, cardH, badgeW, badgeH, "\uD83C\uDFAC " + KiemLang.get("mod.afk_cinematics.title"),      KiemLang.get("mod.afk_cinematics.desc") + (KiemConfig.afkCinematicsEnabled ? " [" + KiemLang.get("ui.on") + " - " + KiemConfig.afkCinematicsSeconds + "s]" : " [" + KiemLang.get("ui.off") + "]"), KiemConfig.afkCinematicsEnabled, mouseX, mouseY);

        // Column 2 (4 modules)
        this.renderModuleCard(graphics, rightColX, startY,                       colW, cardH, badgeW, badgeH, "\uD83D\uDD0D " + KiemLang.get("mod.smooth_zoom.title"),  KiemLang.get("mod.smooth_zoom.desc") + (KiemConfig.zoomEnabled ? " [" + KiemLang.get("ui.on") + " - " + KiemConfig.zoomDefaultFactor + "x]" : " [" + KiemLang.get("ui.off") + "]"), KiemConfig.zoomEnabled, mouseX, mouseY);
        this.renderModuleCard(graphics, rightColX, startY + (cardH + cardGap),   colW, cardH, badgeW, badgeH, "\uD83D\uDCAC " + KiemLang.get("mod.chat_qol.title"),         KiemLang.get("mod.chat_qol.desc"),          false, mouseX, mouseY);
        this.renderModuleCard(graphics, rightColX, startY + 2 * (cardH + cardGap),colW, cardH, badgeW, badgeH, "\uD83D\uDCDC " + KiemLang.get("mod.tooltip_qol.title"),      KiemLang.get("mod.tooltip_qol.desc"),       false, mouseX, mouseY);
        this.renderModuleCard(graphics, rightColX, startY + 3 * (cardH + cardGap),colW, cardH, badgeW, badgeH, "\uD83E\uDD16 " + KiemLang.get("mod.anti_afk.title"),          KiemLang.get("mod.anti_afk.desc") + (KiemConfig.antiAfkEnabled ? " [" + KiemLang.get("ui.on") + " - " + KiemConfig.antiAfkMinutes + "m / " + KiemConfig.antiAfkAction + "]" : " [" + KiemLang.get("ui.off") + "]"), KiemConfig.antiAfkEnabled, mouseX, mouseY);
    }

    private void renderModuleCard(GuiGraphicsExtractor graphics, int cx, int cy, int cw, int ch, int badgeW, int badgeH, String title, String desc, boolean enabled, int mouseX, int mouseY) {
        boolean hover = mouseX >= cx && mouseX <= cx + cw && mouseY >= cy && mouseY <= cy + ch;
        BoutiqueDraw.drawGlassCard(graphics, cx, cy, cw, ch, enabled, hover);

        int bX = cx + cw - badgeW - 10;
        int bY = cy + (ch - badgeH) / 2;

        int maxTextW = bX - (cx + 12) - 8;
        drawBoundedText(graphics, title, cx + 12, cy + Math.max(8, ch / 2 - 12), maxTextW, BoutiqueDraw.theme().textPrimary);

        drawBoundedText(graphics, desc, cx + 12, cy + Math.max(22, ch / 2 + 2), maxTextW, enabled ? BoutiqueDraw.theme().textAccent : BoutiqueDraw.theme().textMuted);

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
        drawCustomCheckbox(graphics, leftColX, r1Y, colW, 34, KiemLang.get("mod.mini_models.camera_title"), KiemLang.get("mod.mini_models.camera_desc"), KiemConfig.selfScaleCamera, mouseX, mouseY);

        int r2Y = r1Y + 34 + rowGap;
        drawCustomSlider(graphics, "self_x", leftColX, r2Y, colW, rowH, KiemLang.get("mod.mini_models.x_title"), KiemLang.get("mod.mini_models.x_sub"), KiemConfig.selfScaleX, 0.10f, 2.0f, "%.2fx", mouseX, mouseY);
        
        int r3Y = r2Y + rowH + rowGap;
        drawCustomSlider(graphics, "self_y", leftColX, r3Y, colW, rowH, KiemLang.get("mod.mini_models.y_title"), KiemLang.get("mod.mini_models.y_sub"), KiemConfig.selfScaleY, 0.10f, 2.0f, "%.2fx", mouseX, mouseY);

        int r4Y = r3Y + rowH + rowGap;
        drawCustomSlider(graphics, "self_z", leftColX, r4Y, colW, rowH, KiemLang.get("mod.mini_models.z_title"), KiemLang.get("mod.mini_models.z_sub"), KiemConfig.selfScaleZ, 0.10f, 2.0f, "%.2fx", mouseX, mouseY);

        // ── Right Column: OTHERS SETTINGS ──
        int r0RightH = 70 + rowGap;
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
        drawCustomSlider(graphics, "others_y", rightColX, r3Y, colW, rowH, KiemLang.get("mod.mini_models.y_title"), KiemLang.get("mod.mini_models.y_sub"), KiemConfig.othersScaleY, 0.10f, 2.0f, "%.2fx", mouseX, mouseY);
        drawCustomSlider(graphics, "others_z", rightColX, r4Y, colW, rowH, KiemLang.get("mod.mini_models.z_title"), KiemLang.get("mod.mini_models.z_sub"), KiemConfig.othersScaleZ, 0.10f, 2.0f, "%.2fx", mouseX, mouseY);
    }

    // ── Custom Viewmodel Detail View ──
    private void renderCustomViewmodelView(GuiGraphicsExtractor graphics, int x, int y, int w, int mouseX, int mouseY) {
        int colGap = 12;
        int colW = (w - colGap) / 2;
        int leftColX = x;
        int rightColX = x + colW + colGap;
        int rowH = 41;
        int rowGap = 5;

        // Column 1 (4 Sliders, 1 Checkbox)
        int r1Y = y;
        drawCustomSlider(graphics, "vm_size", leftColX, r1Y, colW, rowH, KiemLang.get("mod.viewmodel.size_title"), KiemLang.get("mod.viewmodel.size_sub"), KiemConfig.itemSize, -1.5f, 1.5f, "%.2f", mouseX, mouseY);
        
        int r2Y = r1Y + rowH + rowGap;
        drawCustomCheckbox(graphics, leftColX, r2Y, colW, rowH, KiemLang.get("mod.viewmodel.scale_swing_title"), KiemLang.get("mod.viewmodel.scale_swing_sub"), KiemConfig.itemScaleSwing, mouseX, mouseY);

        int r3Y = r2Y + rowH + rowGap;
        drawCustomSlider(graphics, "vm_x", leftColX, r3Y, colW, rowH, KiemLang.get("mod.viewmodel.x_title"), KiemLang.get("mod.viewmodel.x_sub"), KiemConfig.itemPosX, -1.5f, 1.5f, "%.2f", mouseX, mouseY);

        int r4Y = r3Y + rowH + rowGap;
        drawCustomSlider(graphics, "vm_y", leftColX, r4Y, colW, rowH, KiemLang.get("mod.viewmodel.y_title"), KiemLang.get("mod.viewmodel.y_sub"), KiemConfig.itemPosY, -1.5f, 1.5f, "%.2f", mouseX, mouseY);

        int r5Y = r4Y + rowH + rowGap;
        drawCustomSlider(graphics, "vm_z", leftColX, r5Y, colW, rowH, KiemLang.get("mod.viewmodel.z_title"), KiemLang.get("mod.viewmodel.z_sub"), KiemConfig.itemPosZ, -1.5f, 1.5f, "%.2f", mouseX, mouseY);

        // Column 2 (Rotation Sliders & Speed & Dont skip)
        int r1YRight = y;
        drawCustomSlider(graphics, "vm_yaw", rightColX, r1YRight, colW, rowH, KiemLang.get("mod.viewmodel.yaw_title"), KiemLang.get("mod.viewmodel.yaw_sub"), KiemConfig.itemYaw, -180f, 180f, "%.1f", mouseX, mouseY);
        
        int r2YRight = r1YRight + rowH + rowGap;
        drawCustomSlider(graphics, "vm_pitch", rightColX, r2YRight, colW, rowH, KiemLang.get("mod.viewmodel.pitch_title"), KiemLang.get("mod.viewmodel.pitch_sub"), KiemConfig.itemPitch, -180f, 180f, "%.1f", mouseX, mouseY);

        int r3YRight = r2YRight + rowH + rowGap;
        drawCustomSlider(graphics, "vm_roll", rightColX, r3YRight, colW, rowH, KiemLang.get("mod.viewmodel.roll_title"), KiemLang.get("mod.viewmodel.roll_sub"), KiemConfig.itemRoll, -180f, 180f, "%.1f", mouseX, mouseY);

        int r4YRight = r3YRight + rowH + rowGap;
        drawCustomSlider(graphics, "vm_speed", rightColX, r4YRight, colW, rowH, KiemLang.get("mod.viewmodel.speed_title"), KiemLang.get("mod.viewmodel.speed_sub"), KiemConfig.swingSpeed, -5f, 1.0f, "%.2f", mouseX, mouseY);

        int r5YRight = r4YRight + rowH + rowGap;
        drawCustomCheckbox(graphics, rightColX, r5YRight, colW, rowH, KiemLang.get("mod.viewmodel.noskip_title"), KiemLang.get("mod.viewmodel.noskip_sub"), KiemConfig.dontSkipAnimation, mouseX, mouseY);
    }

    // ── Better 3rd Person Detail View ──
    private void renderBetterThirdPersonView(GuiGraphicsExtractor graphics, int x, int y, int w, int mouseX, int mouseY) {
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
        drawCustomSlider(graphics, "tp_distance", x, r6Y, w, rowH, KiemLang.get("mod.better_third_person.dist_title"), KiemLang.get("mod.better_third_person.dist_sub"), KiemConfig.thirdPersonDistance, 2.0f, 8.0f, "%.1f", mouseX, mouseY);
    }

}
