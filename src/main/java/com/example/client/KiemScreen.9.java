package com.example.client;

import java.util.Locale;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.util.Mth;

public class KiemScreen extends Screen {
    // Custom Slider dragging state
    private String draggingSlider = null;
    private int sliderTrackX = 0;
    private int sliderTrackW = 0;
    private float sliderMin = 0f;
    private float sliderMax = 0f;

    // ============================================================================
    // BOUTIQUE WIDGET: AFK Cinematics Configuration View
    // ============================================================================
    private void renderAfkCinematicsView(GuiGraphicsExtractor guiGraphics, int x, int y, int w, int mouseX, int mouseY) {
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
        int[] secOptions = {30, 60, 120, 300};
        String[] secLabels = {"30s", "1m", "2m", "5m"};
        int totalSecW = (secOptions.length * pillW) + ((secOptions.length - 1) * pillGap);
        int pillsStartX = x + w - totalSecW - 12;
        int pillsY = r2Y + (rowH - toggleH) / 2;

        int maxR2W = pillsStartX - (x + 12) - 6;
        drawBoundedText(guiGraphics, KiemLang.get("mod.afk_cinematics.time_title"), x + 12, r2Y + 8, maxR2W, BoutiqueDraw.theme().textPrimary);
        drawBoundedText(guiGraphics, KiemLang.get("mod.afk_cinematics.time_desc"), x + 12, r2Y + 22, maxR2W, BoutiqueDraw.theme().textMuted);

        for (int i = 0; i < secOptions.length; i++) {
            int s = secOptions[i];
            int px = pillsStartX + i * (pillW + pillGap);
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
        int testBtnW = 120, testBtnX = x + w - testBtnW - 12, testBtnY = r5Y + (rowH - 22) / 2;
        int maxR5W = testBtnX - (x + 12) - 6;
        drawBoundedText(guiGraphics, KiemLang.get("mod.afk_cinematics.test_title"), x + 12, r5Y + 8, maxR5W, BoutiqueDraw.theme().textPrimary);
        drawBoundedText(guiGraphics, KiemLang.get("mod.afk_cinematics.test_desc"), x + 12, r5Y + 22, maxR5W, BoutiqueDraw.theme().textMuted);
        boolean testHover = mouseX >= testBtnX && mouseX <= testBtnX + testBtnW && mouseY >= testBtnY && mouseY <= testBtnY + 22;
        BoutiqueDraw.drawPill(guiGraphics, testBtnX, testBtnY, testBtnW, 22, true, testHover);
        BoutiqueDraw.drawCenteredText(guiGraphics, this.font, KiemLang.get("mod.afk_cinematics.test_btn"), testBtnX + testBtnW / 2, testBtnY + 7, BoutiqueDraw.theme().textOnActivePill);
    }

    // ============================================================================
    // BOUTIQUE WIDGET: AntiAfk Configuration View
    // ============================================================================
    private void renderAntiAfkView(GuiGraphicsExtractor guiGraphics, int x, int y, int w, int mouseX, int mouseY) {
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
            BoutiqueDraw.drawCenteredText(guiGraphics, this.font, m + " " + KiemLang.get("mod.anti_afk.min"), px + pillW / 2, pillsY + 7,
                    active ? BoutiqueDraw.theme().textOnActivePill : (hover ? BoutiqueDraw.theme().textPrimary : BoutiqueDraw.theme().textMuted));
        }

        // Row 3: Active Action Choices
        int r3Y = r2Y + rowH + rowGap;
        BoutiqueDraw.drawGlassCard(guiGraphics, x, r3Y, w, rowH, false, false);
        BoutiqueDraw.drawText(guiGraphics, this.font, KiemLang.get("mod.anti_afk.action_title"), x + 14, r3Y + 12, BoutiqueDraw.theme().textPrimary);
        BoutiqueDraw.drawText(guiGraphics, this.font, KiemLang.get("mod.anti_afk.action_desc"), x + 14, r3Y + 28, BoutiqueDraw.theme().textMuted);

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

        int resetW = 76, resetX = x + w - resetW - 14, resetY = r4Y + (rowH - toggleH) / 2;
        boolean resetH = mouseX >= resetX && mouseX <= resetX + resetW && mouseY >= resetY && mouseY <= resetY + toggleH;
        BoutiqueDraw.drawPill(guiGraphics, resetX, resetY, resetW, toggleH, false, resetH);
        BoutiqueDraw.drawCenteredText(guiGraphics, this.font, KiemLang.get("ui.reset"), resetX + resetW / 2, resetY + 7, resetH ? BoutiqueDraw.theme().textPrimary : BoutiqueDraw.theme().textMuted);
    }

    // ============================================================================
    // BOUTIQUE WIDGET RENDERER HELPERS: Slider
    // ============================================================================
    private void drawCustomSlider(GuiGraphicsExtractor guiGraphics, String id, int x, int y, int w, int h, String title, String subtitle, float value, float min, float max, String format, double mouseX, double mouseY) {
        BoutiqueDraw.drawGlassCard(guiGraphics, x, y, w, h, false, false);
        
        // Geometry for track & thumb
        int trackW = 76, trackH = 4;
        int trackX = x + w - trackW - 14;
        int trackY = y + 14;
        
        String valStr = String.format(Locale.ROOT, format, value);
        int valW = BoutiqueDraw.textWidth(this.font, "[ " + valStr + " ]");
        int maxTitleW = trackX - valW - 12 - (x + 10);
        drawBoundedText(guiGraphics, title, x + 10, y + 8, maxTitleW, BoutiqueDraw.theme().textPrimary);
        BoutiqueDraw.drawText(guiGraphics, this.font, "[ " + valStr + " ]", trackX - valW - 8, y + 8, BoutiqueDraw.theme().textAccent);
        
        if (subtitle != null && !subtitle.isEmpty()) {
            drawBoundedText(guiGraphics, subtitle, x + 10, y + 23, (trackX - (x + 10)) - 8, BoutiqueDraw.theme().textDim);
        }
        
        // Draw min and max value labels under the track
        String minStr = String.format(Locale.ROOT, format, min);
        String maxStr = String.format(Locale.ROOT, format, max);
        BoutiqueDraw.drawText(guiGraphics, this.font, minStr, trackX, trackY + 8, BoutiqueDraw.theme().textMuted);
        int maxW = BoutiqueDraw.textWidth(this.font, maxStr);
        BoutiqueDraw.drawText(guiGraphics, this.font, maxStr, trackX + trackW - maxW, trackY + 8, BoutiqueDraw.theme().textMuted);
        
        // Slider track base (translucent white)
        guiGraphics.fill(trackX, trackY, trackX + trackW, trackY + trackH, 0x44FFFFFF);
        
        // Slider progress fill
        float pct = (value - min) / (max - min);
        pct = Mth.clamp(pct, 0f, 1f);
        int fillW = (int) (pct * trackW);
        guiGraphics.fill(trackX, trackY, trackX + fillW, trackY + trackH, BoutiqueDraw.theme().textAccent);
        
        // Slider thumb
        int thumbW = 8, thumbH = 12;
        int thumbX = trackX + fillW - thumbW / 2;
        int thumbY = trackY + (trackH / 2) - (thumbH / 2);
        boolean isDragging = id.equals(draggingSlider);
        boolean thumbHover = mouseX >= trackX - 4 && mouseX <= trackX + trackW + 4 && mouseY >= trackY - 8 && mouseY <= trackY + trackH + 8;
        int thumbColor = (thumbHover || isDragging) ? 0xFFFFFFFF : BoutiqueDraw.theme().textAccent;
        guiGraphics.fill(thumbX, thumbY, thumbX + thumbW, thumbY + thumbH, thumbColor);
    }
    
    private void drawCustomCheckbox(GuiGraphicsExtractor guiGraphics, int x, int y, int w, int h, String title, String subtitle, boolean checked, double mouseX, double mouseY) {
        BoutiqueDraw.drawGlassCard(guiGraphics, x, y, w, h, checked, false);
        int boxSize = 18;
        int boxX = x + w - boxSize - 14;
        int maxCheckTextW = boxX - (x + 10) - 6;
        drawBoundedText(guiGraphics, title, x + 10, y + 8, maxCheckTextW, BoutiqueDraw.theme().textPrimary);
        if (subtitle != null && !subtitle.isEmpty()) {
            drawBoundedText(guiGraphics, subtitle, x + 10, y + 22, maxCheckTextW, BoutiqueDraw.theme().textDim);
        }
        
        int boxY = y + (h - boxSize) / 2;
        boolean hover = mouseX >= boxX && mouseX <= boxX + boxSize && mouseY >= boxY && mouseY <= boxY + boxSize;
        BoutiqueDraw.drawPill(guiGraphics, boxX, boxY, boxSize, boxSize, checked, hover);
        if (checked) {
            BoutiqueDraw.drawCenteredText(guiGraphics, this.font, "✓", boxX + boxSize / 2, boxY + 5, BoutiqueDraw.theme().textOnActivePill);
        }
    }
    
    // Slider sync helper: writes the rounded value to KiemConfig & touches module
    private void setSliderValue(String id, float val) {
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
            case "zoom_cinematic_size": KiemConfig.cinematicBarSize = Math.round(val) / 100f; KiemConfig.touchModule("smooth_zoom"); break;
            case "tp_smoothness": KiemConfig.thirdPersonSmoothness = Math.round(val * 100f) / 100f; KiemConfig.touchModule("better_third_person"); break;
            case "tp_distance": KiemConfig.thirdPersonDistance = Math.round(val * 10f) / 10f; KiemConfig.touchModule("better_third_person"); break;
        }
    }
    
    private boolean checkSliderClick(String id, int x, int y, int w, int h, float min, float max, double mouseX, double mouseY) {
        int trackW = 76;
        int trackX = x + w - trackW - 14;
        if (mouseX >= trackX - 8 && mouseX <= trackX + trackW + 8 && mouseY >= y && mouseY <= y + h) {
            draggingSlider = id;
            sliderTrackX = trackX;
            sliderTrackW = trackW;
            sliderMin = min;
            sliderMax = max;
            
            // Set value on click
            float pct = (float) ((mouseX - trackX) / trackW);
            pct = Mth.clamp(pct, 0f, 1f);
            float val = min + pct * (max - min);
            setSliderValue(id, val);
            return true;
        }
        return false;
    }

}
