/*
 * Builds a settings screen for the Sakura aura with sliders for scale, speed and bob, two cycle
 * buttons for petal density and ground bloom, and a preview the user can rotate by dragging. init
 * computes one panel layout, in either a wide or a compact form, and stores the geometry in fields
 * that extractRenderState and the mouse handlers read later. Every control writes straight to
 * KiemConfig fields, or to SakuraAuraManager for speed, and saves at once. Cycle and reset actions
 * call rebuildWidgets so that labels fixed at construction are rebuilt. Preview yaw and pitch live
 * only on this screen and are handed to SakuraAuraPreview each frame.
 */
package com.example.client;

import com.example.client.aura.SakuraAuraManager;
import com.example.client.aura.SakuraAuraPreview;

import java.util.Locale;
import java.util.function.DoubleConsumer;
import java.util.function.DoubleSupplier;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.AbstractSliderButton;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.Tooltip;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.network.chat.Component;
import net.minecraft.util.Mth;

/**
    Responsive controls for the Sakura particle aura.

    Each tuning dimension has a wide slider plus an explicit reset button,
    cosmetic settings use themed cycle buttons, and a draggable live preview
    sits beside them.
*/
public final class SakuraAuraScreen extends Screen {

    /**
     * Screen that onClose returns to.
     */
    private final Screen parent;
    private final SakuraAuraPreview preview = new SakuraAuraPreview();
    /**
     * Layout geometry written by init and read by rendering, so it is only valid after init has
     * run.
     */
    private int panelX, panelY, panelW, panelH, leftX, leftW, bodyY, bodyH, viewX, viewW;
    /**
     * Preview viewport bounds, shared by the gradient fill, the preview draw and the drag hit
     * test.
     */
    private int viewportX0, viewportY0, viewportX1, viewportY1;
    private boolean wide;
    private boolean draggingPreview;
    /**
     * Starting view angles, which the reset-view button also restores.
     */
    private float previewYaw = 25f;
    private float previewPitch = -8f;

    public SakuraAuraScreen(Screen parent) {
        super(Component.literal(KiemLang.get("trails.sakura.title") + " • " + KiemLang.get("pets.custom.btn")));
        this.parent = parent;
    }

    @Override
    protected void init() {
        // init runs again on each resize and rebuild, so any drag in progress is dropped with the
        // old layout.
        draggingPreview = false;
        panelW = Math.min(900, width - 24);
        panelH = Math.min(440, height - 16);
        panelX = (width - panelW) / 2;
        panelY = (height - panelH) / 2;
        // For a 1000x500 window: panelW = 900, panelH = 440, panelX = 50, panelY = 30, and wide is
        // true, which selects two-column controls and extra hint text.
        wide = panelW >= 760 && panelH >= 416;
        int margin = wide ? 18 : 12;
        int innerW = panelW - margin * 2;
        leftX = panelX + margin;
        // In the same example innerW = 864, so leftW = (int)(848 * 0.61) = 517, and the preview
        // takes the remaining 331 px starting at viewX = 601.
        leftW = (int) ((innerW - (wide ? 16 : 10)) * (wide ? 0.61f : 0.64f));
        viewX = leftX + leftW + (wide ? 16 : 10);
        viewW = panelX + panelW - margin - viewX;
        bodyY = panelY + (wide ? 64 : 60);
        bodyH = panelH - (wide ? 112 : 100);

        if (wide) addGeneralControls(leftX + 12, bodyY + 28, leftW - 24, true);
        else addGeneralControls(leftX + 8, bodyY + 26, leftW - 16, false);

        // The footer buttons sit 34 px above the panel's bottom edge, and each is at most 164 px
        // wide or half the inner width.
        int footerY = panelY + panelH - 34;
        int footerW = Math.min(164, (innerW - 10) / 2);
        addRenderableWidget(new PinkButton(leftX, footerY, footerW, 24, KiemLang.get("ui.back"), this::onClose));
        addRenderableWidget(new PinkButton(panelX + panelW - margin - footerW, footerY, footerW, 24,
                KiemLang.get("auras.custom.defaults"), () -> {
                    // Speed is pushed to SakuraAuraManager in addition to the config reset, and
                    // rebuildWidgets then recreates every slider from the reset values.
                    SakuraAuraManager.setSpeed(1f);
                    KiemConfig.resetSakuraAuraSettings();
                    KiemConfig.save();
                    rebuildWidgets();
                }));
        viewportX0 = viewX + 4;
        // Narrow preview cards use a shorter title strip.
        viewportY0 = bodyY + (viewW >= 140 ? 29 : 24);
        viewportX1 = viewX + viewW - 4;
        // In wide mode the viewport stops higher to leave room for the drag hint drawn at bodyH -
        // 43 as well as the reset-view button.
        viewportY1 = bodyY + bodyH - (wide ? 54 : 30);
        PinkButton resetView = new PinkButton(viewX + 8, bodyY + bodyH - 26, viewW - 16, 20,
                viewW >= 130 ? KiemLang.get("auras.custom.reset_view") : "↺", () -> {
                    previewYaw = 25f;
                    previewPitch = -8f;
                });
        resetView.setTooltip(Tooltip.create(Component.literal(KiemLang.get("auras.custom.reset_view"))));
        addRenderableWidget(resetView);
    }

    private void addGeneralControls(int x, int y, int w, boolean columns) {
        // Wide layout: a 2x2 grid with the bloom row spanning both columns. Compact layout: five
        // stacked rows.
        if (columns) {
            int cellW = (w - 12) / 2;
            int rightX = x + cellW + 12;
            int stride = 29;
            int widgetH = 26;
            setting(x, y, cellW, widgetH, "auras.custom.scale", "x", 0.3, 1.4,
                    () -> KiemConfig.sakuraAuraScale, value -> KiemConfig.sakuraAuraScale = (float) value, 0.8);
            setting(rightX, y, cellW, widgetH, "auras.custom.speed", "x", 0.25, 2.0,
                    () -> KiemConfig.sakuraAuraSpeed, value -> SakuraAuraManager.setSpeed((float) value), 1.0);
            setting(x, y + stride, cellW, widgetH, "auras.custom.bob", "x", 0.0, 3.0,
                    () -> KiemConfig.sakuraAuraBob, value -> KiemConfig.sakuraAuraBob = (float) value, 1.0);
            int petalY = y + stride;
            // The cycle button is 25 px narrower than its cell so that the reset button fits at
            // its right edge.
            var petals = new PinkButton(rightX, petalY, cellW - 25, widgetH, densityLabel(), () -> {
                // Cycles 0→1→2→3→0. The label is fixed when the button is built, so the widgets
                // are rebuilt to show the new level.
                KiemConfig.sakuraAuraPetals = (KiemConfig.sakuraAuraPetals + 1) % 4;
                KiemConfig.save();
                rebuildWidgets();
            });
            petals.setTooltip(Tooltip.create(Component.literal(KiemLang.get("auras.custom.petals_hint"))));
            addRenderableWidget(petals);
            resetButton(rightX + cellW - 21, petalY, widgetH, () -> {
                // The petal reset restores level 2, while the bloom reset below restores level 3.
                KiemConfig.sakuraAuraPetals = 2;
                KiemConfig.save();
                rebuildWidgets();
            });
            int bloomY = y + stride * 2;
            var bloom = new PinkButton(x, bloomY, w - 25, widgetH, bloomLabel(), () -> {
                KiemConfig.sakuraAuraGroundBloom = (KiemConfig.sakuraAuraGroundBloom + 1) % 4;
                KiemConfig.save();
                rebuildWidgets();
            });
            bloom.setTooltip(Tooltip.create(Component.literal(KiemLang.get("auras.custom.bloom_hint"))));
            addRenderableWidget(bloom);
            resetButton(x + w - 21, bloomY, widgetH, () -> {
                KiemConfig.sakuraAuraGroundBloom = 3;
                KiemConfig.save();
                rebuildWidgets();
            });
            return;
        }

        // Rows shrink to fit the card. For bodyH = 140: stride = min(34, 124/5) = 24 and widgetH =
        // 20. Once bodyH reaches 186 the caps of 34 and 26 apply.
        int stride = Math.min(34, (bodyH - 16) / 5);
        int widgetH = Math.min(26, stride - 4);
        setting(x, y, w, widgetH, "auras.custom.scale", "x", 0.3, 1.4,
                () -> KiemConfig.sakuraAuraScale, value -> KiemConfig.sakuraAuraScale = (float) value, 0.8);
        setting(x, y + stride, w, widgetH, "auras.custom.speed", "x", 0.25, 2.0,
                () -> KiemConfig.sakuraAuraSpeed, value -> SakuraAuraManager.setSpeed((float) value), 1.0);
        setting(x, y + stride * 2, w, widgetH, "auras.custom.bob", "x", 0.0, 3.0,
                () -> KiemConfig.sakuraAuraBob, value -> KiemConfig.sakuraAuraBob = (float) value, 1.0);
        int petalY = y + stride * 3;
        var petals = new PinkButton(x, petalY, w - 25, widgetH, densityLabel(), () -> {
            KiemConfig.sakuraAuraPetals = (KiemConfig.sakuraAuraPetals + 1) % 4;
            KiemConfig.save();
            rebuildWidgets();
        });
        petals.setTooltip(Tooltip.create(Component.literal(KiemLang.get("auras.custom.petals_hint"))));
        addRenderableWidget(petals);
        resetButton(x + w - 21, petalY, widgetH, () -> {
            KiemConfig.sakuraAuraPetals = 2;
            KiemConfig.save();
            rebuildWidgets();
        });
        int bloomY = y + stride * 4;
        var bloom = new PinkButton(x, bloomY, w - 25, widgetH, bloomLabel(), () -> {
            KiemConfig.sakuraAuraGroundBloom = (KiemConfig.sakuraAuraGroundBloom + 1) % 4;
            KiemConfig.save();
            rebuildWidgets();
        });
        bloom.setTooltip(Tooltip.create(Component.literal(KiemLang.get("auras.custom.bloom_hint"))));
        addRenderableWidget(bloom);
        resetButton(x + w - 21, bloomY, widgetH, () -> {
            KiemConfig.sakuraAuraGroundBloom = 3;
            KiemConfig.save();
            rebuildWidgets();
        });
    }

    /**
     * Adds a slider and its reset button in one row of width w. The slider gets w - 25 px and the
     * button sits at x + w - 21, leaving a 4 px gap.
     */
    private void setting(int x, int y, int w, int h, String label, String unit, double min, double max,
                         DoubleSupplier getter, DoubleConsumer setter, double defaultValue) {
        SettingSlider slider = new SettingSlider(x, y, w - 25, h, label, unit, min, max, getter, setter);
        addRenderableWidget(slider);
        resetButton(x + w - 21, y, h, () -> {
            // The reset writes through the same setter as the slider, then refresh() moves the
            // knob without rebuilding the screen.
            setter.accept(defaultValue);
            KiemConfig.save();
            slider.refresh();
        });
    }

    private void resetButton(int x, int y, int h, Runnable action) {
        // Reset buttons are always 21 px wide, which matches the offsets the callers use.
        var button = new PinkButton(x, y, 21, h, "↺", action);
        button.setTooltip(Tooltip.create(Component.literal(KiemLang.get("auras.custom.reset_setting"))));
        addRenderableWidget(button);
    }

    private String densityLabel() {
        // The label key is built from the current level, so there is one translation key per level
        // from 0 to 3.
        return KiemLang.get("auras.custom.petals") + ": " + KiemLang.get("auras.custom.density." + KiemConfig.sakuraAuraPetals);
    }

    private String bloomLabel() {
        return KiemLang.get("auras.custom.ground_bloom") + ": " + KiemLang.get("auras.custom.bloom." + KiemConfig.sakuraAuraGroundBloom);
    }

    @Override
    public void extractRenderState(GuiGraphicsExtractor g, int mouseX, int mouseY, float delta) {
        var t = BoutiqueDraw.theme();
        // The backdrop is animated from wall-clock time, not from the partial-tick delta.
        BoutiqueDraw.drawBackdrop(g, width, height, System.currentTimeMillis());
        BoutiqueDraw.drawGlassPanel(g, panelX, panelY, panelW, panelH);
        // The accent bar beside the title is taller in wide mode so that it spans both the title
        // and the hint line.
        g.fill(panelX + 18, panelY + 13, panelX + 21, panelY + (wide ? 41 : 23), t.textAccent);
        BoutiqueDraw.drawText(g, font, BoutiqueDraw.fitText(font, title.getString(), panelW - 56), panelX + 30, panelY + 13, t.textPrimary);
        if (wide) BoutiqueDraw.drawText(g, font, KiemLang.get("auras.custom.hint"), panelX + 30, panelY + 30, t.textMuted);

        if (wide) {
            BoutiqueDraw.drawGlassCard(g, leftX, bodyY, leftW, bodyH, false, false);
            section(g, t, KiemLang.get("auras.custom.general"), leftX + 12, bodyY + 10, leftW - 24);
        } else {
            BoutiqueDraw.drawGlassCard(g, leftX, bodyY, leftW, bodyH, false, false);
            section(g, t, KiemLang.get("auras.custom.general"), leftX + 8, bodyY + 10, leftW - 16);
        }

        BoutiqueDraw.drawGlassCard(g, viewX, bodyY, viewW, bodyH, false, false);
        BoutiqueDraw.drawText(g, font, BoutiqueDraw.fitText(font, KiemLang.get("auras.custom.preview"), viewW - 18), viewX + 9, bodyY + 10, t.textPrimary);
        // The live badge is drawn only when the card is wider than 170 px.
        if (viewW > 170) {
            g.fill(viewX + viewW - 47, bodyY + 9, viewX + viewW - 42, bodyY + 14, t.textAccent);
            BoutiqueDraw.drawText(g, font, KiemLang.get("auras.custom.live"), viewX + viewW - 37, bodyY + 8, t.textAccent);
        }
        // The gradient sits under the preview and fills exactly the rectangle that inViewport
        // tests.
        g.fillGradient(viewportX0, viewportY0, viewportX1, viewportY1, 0xFF171B29, 0xFF292033);
        preview.extract(g, viewportX0, viewportY0, viewportX1, viewportY1, previewYaw, previewPitch);
        if (wide) {
            BoutiqueDraw.drawCenteredText(g, font, KiemLang.get("auras.custom.drag_hint"), viewX + viewW / 2, bodyY + bodyH - 43, t.textMuted);
        }
        // Widgets are drawn last so that they appear on top of the cards and the preview.
        super.extractRenderState(g, mouseX, mouseY, delta);
    }

    private void section(GuiGraphicsExtractor g, BoutiqueDraw.Theme t, String label, int x, int y, int w) {
        BoutiqueDraw.drawText(g, font, label, x, y, t.textAccent);
        // A divider runs from 10 px past the label to the section's right edge, and it is skipped
        // when the label leaves no room.
        int start = x + BoutiqueDraw.textWidth(font, label) + 10;
        if (start < x + w) g.fill(start, y + 4, x + w, y + 5, t.cardBorder);
    }

    private boolean inViewport(double mx, double my) {
        // The test is half-open, so the right and bottom edges fall outside, matching the fill
        // bounds.
        return mx >= viewportX0 && mx < viewportX1 && my >= viewportY0 && my < viewportY1;
    }

    @Override public boolean mouseClicked(MouseButtonEvent event, boolean doubleClick) {
        // A left click inside the viewport is marked handled and starts a drag. Other clicks go on
        // to the widgets.
        if (event.button() == 0 && inViewport(event.x(), event.y())) { draggingPreview = true; return true; }
        return super.mouseClicked(event, doubleClick);
    }

    @Override public boolean mouseDragged(MouseButtonEvent event, double deltaX, double deltaY) {
        if (draggingPreview && event.button() == 0) {
            // Each dragged pixel turns the view 0.65°, so a 100 px drag adds 65°. Java's % keeps
            // the sign of the dividend, so yaw stays strictly between -360 and 360.
            previewYaw = (previewYaw + (float) deltaX * 0.65f) % 360f;
            // Pitch turns 0.45° per pixel and is clamped to -35…30 so the preview can't flip over.
            previewPitch = Mth.clamp(previewPitch + (float) deltaY * 0.45f, -35f, 30f);
            return true;
        }
        return super.mouseDragged(event, deltaX, deltaY);
    }

    @Override public boolean mouseReleased(MouseButtonEvent event) {
        // Only a release of the button that started the drag ends it. Other releases pass through.
        if (draggingPreview && event.button() == 0) { draggingPreview = false; return true; }
        return super.mouseReleased(event);
    }

    @Override public void onClose() {
        KiemConfig.save();
        KiemCompat.setScreen(minecraft, parent);
    }

    /**
     * Closing by any path saves the config and clears the drag state.
     */
    @Override public void removed() { draggingPreview = false; KiemConfig.save(); super.removed(); }
    /**
     * The game is not paused while this screen is open.
     */
    public boolean isPauseScreen() { return false; }

    private final class PinkButton extends Button {
        /**
         * When true, the pill is drawn in its active style with the text colour used for active
         * pills.
         */
        boolean selected;
        PinkButton(int x, int y, int w, int h, String label, Runnable action) {
            super(x, y, w, h, Component.literal(label), b -> action.run(), DEFAULT_NARRATION);
        }
        protected void extractContents(GuiGraphicsExtractor g, int mx, int my, float delta) {
            var t = BoutiqueDraw.theme();
            BoutiqueDraw.drawPill(g, getX(), getY(), getWidth(), getHeight(), selected, isHoveredOrFocused());
            // Labels are trimmed to the pill width minus 8 px, and the text is centred vertically
            // assuming 8 px glyphs.
            String label = BoutiqueDraw.fitText(SakuraAuraScreen.this.font, getMessage().getString(), getWidth() - 8);
            BoutiqueDraw.drawCenteredText(g, SakuraAuraScreen.this.font, label, getX() + getWidth() / 2,
                    getY() + (getHeight() - 8) / 2, selected ? t.textOnActivePill : t.textPrimary);
        }
    }

    private final class SettingSlider extends AbstractSliderButton {
        private final String label, unit;
        private final double min, max;
        private final DoubleSupplier getter;
        private final DoubleConsumer setter;

        SettingSlider(int x, int y, int w, int h, String label, String unit, double min, double max,
                      DoubleSupplier getter, DoubleConsumer setter) {
            // Maps the stored value onto 0..1 and clamps it, so out-of-range config values still
            // give a valid knob position. For example, scale 0.8 in [0.3, 1.4] gives 0.5 / 1.1 ≈
            // 0.455.
            super(x, y, w, h, Component.empty(), Mth.clamp((getter.getAsDouble() - min) / (max - min), 0, 1));
            this.label = label; this.unit = unit; this.min = min; this.max = max;
            this.getter = getter; this.setter = setter;
            updateMessage();
            // Among the sliders, only speed gets a hover tooltip.
            if (label.equals("auras.custom.speed")) setTooltip(Tooltip.create(Component.literal(KiemLang.get("auras.custom.speed_hint"))));
        }

        /**
         * Re-reads the getter after an outside change, using the same mapping as the constructor.
         */
        void refresh() { value = Mth.clamp((getter.getAsDouble() - min) / (max - min), 0, 1); updateMessage(); }
        private String valueLabel() {
            // The unit "blocks" becomes a localized word after a space. Any other unit is appended
            // as is, for example "0.80x".
            String suffix = unit.equals("blocks") ? " " + KiemLang.get("auras.custom.blocks") : unit;
            // Locale.ROOT keeps a dot as the decimal separator whatever the system locale.
            return String.format(Locale.ROOT, "%.2f", getter.getAsDouble()) + suffix;
        }
        @Override protected void updateMessage() { setMessage(Component.literal(KiemLang.get(label) + ": " + valueLabel())); }
        @Override protected void applyValue() {
            // Maps the knob back to the setting's range and rounds it to two decimals. For
            // example, value 0.5 on scale gives 0.3 + 0.55 = 0.85.
            double next = min + value * (max - min);
            setter.accept(Math.round(next * 100.0) / 100.0);
            KiemConfig.save();
        }

        @Override public void extractWidgetRenderState(GuiGraphicsExtractor g, int mx, int my, float delta) {
            var t = BoutiqueDraw.theme();
            int x = getX(), y = getY(), w = getWidth(), h = getHeight();
            boolean highlight = isHoveredOrFocused();
            if (highlight) BoutiqueDraw.drawGlassCard(g, x, y, w, h, false, true);
            String current = valueLabel();
            int valueW = BoutiqueDraw.textWidth(SakuraAuraScreen.this.font, current);
            // The name is trimmed to the space left after the value text, but keeps at least 12
            // px.
            String name = BoutiqueDraw.fitText(SakuraAuraScreen.this.font, KiemLang.get(label), Math.max(12, w - valueW - 14));
            BoutiqueDraw.drawText(g, SakuraAuraScreen.this.font, name, x + 5, y + 4, t.textMuted);
            BoutiqueDraw.drawText(g, SakuraAuraScreen.this.font, current, x + w - 5 - valueW, y + 4, highlight ? t.textAccent : t.textPrimary);

            int trackY = y + h - 8;
            // The knob tracks the value across the inset track. With w = 200 and value 0.5 it sits
            // at x + 4 + 96.
            int knobX = x + 4 + (int) ((w - 8) * value);
            // The unfilled track uses a translucent dark colour on light themes and a solid grey
            // otherwise, with the accent drawn over it up to the knob.
            g.fill(x + 4, trackY, x + w - 4, trackY + 2, t.isLight ? 0x44000000 : 0xFF3F4256);
            g.fill(x + 4, trackY, knobX, trackY + 2, t.textAccent);
            g.fill(knobX - 2, trackY - 2, knobX + 3, trackY + 5, highlight ? t.textPrimary : t.textAccent);
        }
    }
}
