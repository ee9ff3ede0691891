package com.example.client;
import java.util.Locale;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.screens.Screen;

/*
 * Render methods for the tooltip, chat and smooth zoom option panels, which draw rows of
 * cards, toggles, key buttons and speed pills. The members below are declared elsewhere in
 * this class and are used here:
 *
 * private void drawCustomSlider(GuiGraphicsExtractor graphics, String id, int x, int y, int w, int h, String title, String subtitle, float value, float min, float max, String format, double mouseX, double mouseY)
 * private void drawToggleButton(GuiGraphicsExtractor graphics, int x, int y, int w, int h, boolean active, boolean hover)
 * private void drawKeybindButton(GuiGraphicsExtractor graphics, int x, int y, int w, int h, String keyText, boolean listening, boolean hover)
 */
public class KiemScreen extends Screen {

    private boolean listeningForKey = false;

    private boolean listeningForZoomKey = false;

    private void renderTooltipQoLView(GuiGraphicsExtractor graphics, int x, int y, int w, int mouseX, int mouseY) {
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
        int keyBtnX = t2X - keyBtnW - 8;
        int keyBtnY = t2Y;
        drawKeybindButton(graphics, keyBtnX, keyBtnY, keyBtnW, toggleH, KiemConfig.getKeyName(KiemConfig.chatPeekKey), listeningForKey, mouseX >= keyBtnX && mouseX <= keyBtnX + keyBtnW && mouseY >= keyBtnY && mouseY <= keyBtnY + toggleH);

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
        int sp3X = resetBtnX - spW - 8;
        int sp2X = sp3X - spW - spGap;
        int sp1X = sp2X - spW - spGap;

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
}
