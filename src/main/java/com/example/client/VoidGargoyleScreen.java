/*
 * Builds a settings screen that edits the gargoyle fields of KiemConfig through sliders and
 * cycling buttons, beside a live preview the user can rotate by dragging. init works out the panel
 * geometry from the window size and picks either a wide two-column layout or a narrow tabbed one,
 * then adds widgets. extractRenderState draws the cards behind those widgets and the preview,
 * using the same geometry fields. Cycling and default buttons write KiemConfig, save, and call
 * rebuildWidgets so init runs again and labels show the new values; sliders save on every value
 * change. The three mouse handlers share draggingPreview so the preview turns only during a
 * left-button drag that began inside the viewport.
 */
package com.example.client;

import com.example.client.aura.VoidGargoyleManager;
import com.example.client.aura.VoidGargoylePreview;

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

/** Gargoyle-specific tuning. */
public final class VoidGargoyleScreen extends Screen {
    /**
     * Per-gargoyle reset values for the height and radius sliders, indexed 0..2 with the same
     * index as KiemConfig.voidGargoyleHeights and voidGargoyleRadii.
     */
    private static final float[] DEFAULT_HEIGHTS = {0.70F, 1.05F, 1.40F};
    private static final float[] DEFAULT_RADII = {1.12F, 1.25F, 1.18F};

    private final Screen parent;
    private final VoidGargoylePreview preview = new VoidGargoylePreview();

    /**
     * Geometry written by init and read by extractRenderState and the mouse handlers; it matches
     * the current window only after init has run for that size.
     */
    private int panelX, panelY, panelW, panelH;
    private int leftX, leftW, bodyY, bodyH, viewX, viewW;
    private int viewportX0, viewportY0, viewportX1, viewportY1;
    /**
     * draggingPreview is set by a left click inside the viewport and cleared on release, in init,
     * and in removed.
     */
    private boolean wide, draggingPreview;
    /**
     * In the narrow layout, 0 is the general tab and 1..3 are the gargoyle tabs; init never resets
     * it, so the chosen tab survives rebuildWidgets.
     */
    private int page;
    /**
     * These starting angles match the values the reset-view button restores.
     */
    private float previewYaw = 25.0F;
    private float previewPitch = -8.0F;

    public VoidGargoyleScreen(Screen parent) {
        super(Component.literal(KiemLang.get("auras.void_gargoyle.title")));
        this.parent = parent;
    }

    @Override protected void init() {
        draggingPreview = false;
        // The panel is capped at 900x440, keeping a 12px margin each side horizontally and 8px
        // vertically; for example a 1000x500 window gives 900x440 at (50,30), while 700x400 gives
        // 676x384, which falls back to the narrow layout.
        panelW = Math.min(900, this.width - 24);
        panelH = Math.min(440, this.height - 16);
        panelX = (this.width - panelW) / 2;
        panelY = (this.height - panelH) / 2;
        wide = panelW >= 760 && panelH >= 416;

        int outer = wide ? 18 : 12;
        int contentW = panelW - outer * 2;
        leftX = panelX + outer;
        // Left column takes 61% (wide) or 64% of the content width after the gutter; with panelW
        // 900, contentW is 864, leftW is (864-16)*0.61 = 517, and the preview column gets
        // 900-18-(18+517+16) = 331.
        leftW = (int) ((contentW - (wide ? 16 : 10)) * (wide ? 0.61F : 0.64F));
        viewX = leftX + leftW + (wide ? 16 : 10);
        viewW = panelX + panelW - outer - viewX;
        bodyY = panelY + (wide ? 64 : 60);
        bodyH = panelH - (wide ? 112 : 100);

        if (wide) {
            addGeneralControls(leftX + 12, bodyY + 23, leftW - 24, true);
            for (int i = 0; i < 3; i++) {
                // Rows start 144px down with a 56px pitch so each pair of sliders sits 20px below
                // the matching card that extractRenderState draws at bodyY+124+i*56.
                addGargoyleControls(i, leftX + 12, bodyY + 144 + i * 56, leftW - 24, true);
            }
        } else {
            int gap = 4;
            // Four tabs share the content width with three 4px gaps; contentW 652 gives tabs
            // (652-12)/4 = 160 wide.
            int tabW = (contentW - gap * 3) / 4;
            for (int i = 0; i < 4; i++) {
                // Copied into a local because the lambda cannot capture the changing loop
                // variable.
                int selected = i;
                // Tab numbers equal page, and addGargoyleControls gets page-1, so tab "1" edits
                // index 0.
                String label = i == 0 ? KiemLang.get("auras.custom.general") : KiemLang.get("auras.gargoyle.whelp") + " " + i;
                MagmaButton tab = new MagmaButton(leftX + i * (tabW + gap), panelY + 34, tabW, 20, label, () -> {
                    page = selected;
                    rebuildWidgets();
                });
                // Tabs are recreated on each rebuild, so the highlight follows page without extra
                // bookkeeping.
                tab.selected = page == i;
                addRenderableWidget(tab);
            }
            if (page == 0) addGeneralControls(leftX + 8, bodyY + 12, leftW - 16, false);
            else addGargoyleControls(page - 1, leftX + 8, bodyY + 30, leftW - 16, false);
        }

        int footerY = panelY + panelH - 34;
        // Footer buttons are at most 164 wide, or half the content width less a 10px gap on narrow
        // panels.
        int footerW = Math.min(164, (contentW - 10) / 2);
        addRenderableWidget(new MagmaButton(leftX, footerY, footerW, 24, KiemLang.get("ui.back"), this::onClose));
        addRenderableWidget(new MagmaButton(panelX + panelW - outer - footerW, footerY, footerW, 24, KiemLang.get("auras.custom.defaults"), () -> {
            // Speed is reset through VoidGargoyleManager, then the gargoyle settings through
            // KiemConfig; after saving, a full rebuild recreates every slider and cycling label
            // from the new values.
            VoidGargoyleManager.setSpeed(1.0F);
            KiemConfig.resetVoidGargoyleSettings();
            KiemConfig.save();
            rebuildWidgets();
        }));

        viewportX0 = viewX + 4;
        // The viewport top leaves room for the preview title; its bottom leaves 54px in the wide
        // layout for the drag hint (at bodyH-43) and the reset-view button (at bodyH-26), and 30px
        // otherwise for the button alone.
        viewportY0 = bodyY + (viewW >= 140 ? 29 : 24);
        viewportX1 = viewX + viewW - 4;
        viewportY1 = bodyY + bodyH - (wide ? 54 : 30);
        // Under 130px the label shrinks to an arrow; the tooltip still gives the full text.
        MagmaButton resetView = new MagmaButton(viewX + 8, bodyY + bodyH - 26, viewW - 16, 20, viewW >= 130 ? KiemLang.get("auras.custom.reset_view") : "↺", () -> {
            // No rebuild is needed because extractRenderState reads the angles every frame.
            previewYaw = 25.0F;
            previewPitch = -8.0F;
        });
        resetView.setTooltip(Tooltip.create(Component.literal(KiemLang.get("auras.custom.reset_view"))));
        addRenderableWidget(resetView);
    }

    private void addGeneralControls(int x, int y, int w, boolean twoColumns) {
        if (twoColumns) {
            // Two columns split the width with a 12px gap; rows are 26 high on a 29px step.
            int half = (w - 12) / 2;
            int right = x + half + 12;
            int step = 29;
            int h = 26;
            setting(x, y, half, h, "auras.custom.scale", "x", 0.30, 1.50, () -> KiemConfig.voidGargoyleScale, v -> KiemConfig.voidGargoyleScale = (float) v, 0.85);
            setting(right, y, half, h, "auras.custom.speed", "x", 0.25, 2.00, () -> KiemConfig.voidGargoyleSpeed, v -> VoidGargoyleManager.setSpeed((float) v), 1.0);
            setting(x, y + step, half, h, "auras.custom.bob", "x", 0.0, 3.0, () -> KiemConfig.voidGargoyleBob, v -> KiemConfig.voidGargoyleBob = (float) v, 1.0);
            int secondY = y + step;
            MagmaButton embers = new MagmaButton(right, secondY, half - 25, h, embersLabel(), () -> {
                // Embers and smoke cycle through 0..3 and wrap to 0; the rebuild refreshes the
                // button text, which is read only when the button is built.
                KiemConfig.voidGargoyleEmbers = (KiemConfig.voidGargoyleEmbers + 1) % 4;
                KiemConfig.save(); rebuildWidgets();
            });
            embers.setTooltip(Tooltip.create(Component.literal(KiemLang.get("auras.gargoyle.embers_hint"))));
            addRenderableWidget(embers);
            // The reset button fills the 21px slot to the right of the 25px-narrower button,
            // leaving a 4px gap.
            resetButton(right + half - 21, secondY, h, () -> {
                KiemConfig.voidGargoyleEmbers = 2;
                KiemConfig.save(); rebuildWidgets();
            });
            int thirdY = y + step * 2;
            MagmaButton smoke = new MagmaButton(x, thirdY, half - 25, h, smokeLabel(), () -> {
                KiemConfig.voidGargoyleGroundSmoke = (KiemConfig.voidGargoyleGroundSmoke + 1) % 4;
                KiemConfig.save(); rebuildWidgets();
            });
            smoke.setTooltip(Tooltip.create(Component.literal(KiemLang.get("auras.gargoyle.smoke_hint"))));
            addRenderableWidget(smoke);
            resetButton(x + half - 21, thirdY, h, () -> {
                KiemConfig.voidGargoyleGroundSmoke = 2;
                KiemConfig.save(); rebuildWidgets();
            });
            MagmaButton jaw = new MagmaButton(right, thirdY, half - 25, h, jawLabel(), () -> {
                KiemConfig.voidGargoyleJawRate = (KiemConfig.voidGargoyleJawRate + 1) % 3;
                KiemConfig.save(); rebuildWidgets();
            });
            jaw.setTooltip(Tooltip.create(Component.literal(KiemLang.get("auras.gargoyle.jaw_hint"))));
            addRenderableWidget(jaw);
            resetButton(right + half - 21, thirdY, h, () -> {
                KiemConfig.voidGargoyleJawRate = 1;
                KiemConfig.save(); rebuildWidgets();
            });
            return;
        }
        // Six stacked rows must fit in bodyH-16, with a step of at most 32 and rows 4px shorter;
        // bodyH 284 gives step 32 and height 24, while bodyH 160 gives step 24 and height 20.
        int step = Math.min(32, (bodyH - 16) / 6);
        int h = Math.min(24, step - 4);
        setting(x, y, w, h, "auras.custom.scale", "x", 0.30, 1.50, () -> KiemConfig.voidGargoyleScale, v -> KiemConfig.voidGargoyleScale = (float) v, 0.85);
        setting(x, y + step, w, h, "auras.custom.speed", "x", 0.25, 2.00, () -> KiemConfig.voidGargoyleSpeed, v -> VoidGargoyleManager.setSpeed((float) v), 1.0);
        setting(x, y + step * 2, w, h, "auras.custom.bob", "x", 0.0, 3.0, () -> KiemConfig.voidGargoyleBob, v -> KiemConfig.voidGargoyleBob = (float) v, 1.0);
        MagmaButton embers = new MagmaButton(x, y + step * 3, w - 25, h, embersLabel(), () -> {
            KiemConfig.voidGargoyleEmbers = (KiemConfig.voidGargoyleEmbers + 1) % 4;
            KiemConfig.save(); rebuildWidgets();
        });
        embers.setTooltip(Tooltip.create(Component.literal(KiemLang.get("auras.gargoyle.embers_hint"))));
        addRenderableWidget(embers);
        resetButton(x + w - 21, y + step * 3, h, () -> {
            KiemConfig.voidGargoyleEmbers = 2;
            KiemConfig.save(); rebuildWidgets();
        });
        MagmaButton smoke = new MagmaButton(x, y + step * 4, w - 25, h, smokeLabel(), () -> {
            KiemConfig.voidGargoyleGroundSmoke = (KiemConfig.voidGargoyleGroundSmoke + 1) % 4;
            KiemConfig.save(); rebuildWidgets();
        });
        smoke.setTooltip(Tooltip.create(Component.literal(KiemLang.get("auras.gargoyle.smoke_hint"))));
        addRenderableWidget(smoke);
        resetButton(x + w - 21, y + step * 4, h, () -> {
            KiemConfig.voidGargoyleGroundSmoke = 2;
            KiemConfig.save(); rebuildWidgets();
        });
        MagmaButton jaw = new MagmaButton(x, y + step * 5, w - 25, h, jawLabel(), () -> {
            // Jaw rate cycles through three states, 0..2.
            KiemConfig.voidGargoyleJawRate = (KiemConfig.voidGargoyleJawRate + 1) % 3;
            KiemConfig.save(); rebuildWidgets();
        });
        jaw.setTooltip(Tooltip.create(Component.literal(KiemLang.get("auras.gargoyle.jaw_hint"))));
        addRenderableWidget(jaw);
        resetButton(x + w - 21, y + step * 5, h, () -> {
            KiemConfig.voidGargoyleJawRate = 1;
            KiemConfig.save(); rebuildWidgets();
        });
    }

    /**
     * i is the zero-based gargoyle index into the config arrays and DEFAULT_*; wide puts height
     * and radius side by side, narrow stacks them, e.g. bodyH 284 gives the radius row 54px lower
     * and rows 36 high.
     */
    private void addGargoyleControls(int i, int x, int y, int w, boolean wideLayout) {
        int half = wideLayout ? (w - 12) / 2 : w;
        int secondX = wideLayout ? x + half + 12 : x;
        int secondY = wideLayout ? y : y + Math.min(54, (bodyH - 35) / 2);
        int h = wideLayout ? 26 : Math.min(36, (bodyH - 40) / 2);
        setting(x, y, half, h, "auras.custom.height", "blocks", 0.15, 2.20, () -> KiemConfig.voidGargoyleHeights[i], v -> KiemConfig.voidGargoyleHeights[i] = (float) v, DEFAULT_HEIGHTS[i]);
        setting(secondX, secondY, half, h, "auras.custom.radius", "blocks", 0.40, 2.20, () -> KiemConfig.voidGargoyleRadii[i], v -> KiemConfig.voidGargoyleRadii[i] = (float) v, DEFAULT_RADII[i]);
    }

    /**
     * The slider takes w-25, and the reset button sits in the last 21px. Reset feeds the default
     * through the same consumer the slider uses, so speed still goes through VoidGargoyleManager,
     * then refreshes only this slider instead of rebuilding.
     */
    private void setting(int x, int y, int w, int h, String key, String unit, double min, double max, DoubleSupplier get, DoubleConsumer set, double def) {
        SettingSlider slider = new SettingSlider(x, y, w - 25, h, key, unit, min, max, get, set);
        addRenderableWidget(slider);
        resetButton(x + w - 21, y, h, () -> {
            set.accept(def);
            KiemConfig.save();
            slider.refresh();
        });
    }

    private void resetButton(int x, int y, int h, Runnable action) {
        MagmaButton button = new MagmaButton(x, y, 21, h, "↺", action);
        button.setTooltip(Tooltip.create(Component.literal(KiemLang.get("auras.custom.reset_setting"))));
        addRenderableWidget(button);
    }

    /**
     * The current numeric state is appended to the language key, so every value in each cycle
     * needs its own key.
     */
    private String embersLabel() { return KiemLang.get("auras.gargoyle.embers") + ": " + KiemLang.get("auras.gargoyle.embers." + KiemConfig.voidGargoyleEmbers); }
    private String smokeLabel() { return KiemLang.get("auras.gargoyle.ground_smoke") + ": " + KiemLang.get("auras.gargoyle.ground_smoke." + KiemConfig.voidGargoyleGroundSmoke); }
    private String jawLabel() { return KiemLang.get("auras.gargoyle.jaw_rate") + ": " + KiemLang.get("auras.gargoyle.jaw_rate." + KiemConfig.voidGargoyleJawRate); }

    @Override public void extractRenderState(GuiGraphicsExtractor gfx, int mouseX, int mouseY, float partialTick) {
        BoutiqueDraw.Theme theme = BoutiqueDraw.theme();
        BoutiqueDraw.drawBackdrop(gfx, this.width, this.height, System.currentTimeMillis());
        BoutiqueDraw.drawGlassPanel(gfx, panelX, panelY, panelW, panelH);
        // Accent bar beside the title, made taller in the wide layout so it spans the subtitle
        // too.
        gfx.fill(panelX + 18, panelY + 13, panelX + 21, panelY + (wide ? 41 : 23), theme.textAccent);
        BoutiqueDraw.drawText(gfx, this.font, BoutiqueDraw.fitText(this.font, this.title.getString(), panelW - 56), panelX + 30, panelY + 13, theme.textPrimary);
        if (wide) BoutiqueDraw.drawText(gfx, this.font, KiemLang.get("auras.void_gargoyle.subtitle"), panelX + 30, panelY + 30, theme.textMuted);

        if (wide) {
            // Card heights and offsets must stay in step with the control positions set in init.
            BoutiqueDraw.drawGlassCard(gfx, leftX, bodyY, leftW, 118, false, false);
            section(gfx, theme, KiemLang.get("auras.custom.general"), leftX + 12, bodyY + 8, leftW - 24);
            for (int i = 0; i < 3; i++) {
                int y = bodyY + 124 + i * 56;
                BoutiqueDraw.drawGlassCard(gfx, leftX, y, leftW, 52, false, false);
                section(gfx, theme, KiemLang.get("auras.gargoyle.whelp") + " " + (i + 1), leftX + 12, y + 6, leftW - 24);
            }
        } else {
            BoutiqueDraw.drawGlassCard(gfx, leftX, bodyY, leftW, bodyH, false, false);
            if (page > 0) section(gfx, theme, KiemLang.get("auras.gargoyle.whelp") + " " + page, leftX + 8, bodyY + 10, leftW - 16);
        }

        BoutiqueDraw.drawGlassCard(gfx, viewX, bodyY, viewW, bodyH, false, false);
        BoutiqueDraw.drawText(gfx, this.font, BoutiqueDraw.fitText(this.font, KiemLang.get("auras.custom.preview"), viewW - 18), viewX + 9, bodyY + 10, theme.textPrimary);
        if (viewW > 170) {
            gfx.fill(viewX + viewW - 47, bodyY + 9, viewX + viewW - 42, bodyY + 14, theme.textAccent);
            BoutiqueDraw.drawText(gfx, this.font, KiemLang.get("auras.custom.live"), viewX + viewW - 37, bodyY + 8, theme.textAccent);
        }
        // Gradient backdrop fills exactly the viewport bounds the preview then draws into and that
        // inViewport tests.
        gfx.fillGradient(viewportX0, viewportY0, viewportX1, viewportY1, 0xFF15121B, 0xFF281820);
        preview.extract(gfx, viewportX0, viewportY0, viewportX1, viewportY1, previewYaw, previewPitch);
        if (wide) BoutiqueDraw.drawCenteredText(gfx, this.font, KiemLang.get("auras.custom.drag_hint"), viewX + viewW / 2, bodyY + bodyH - 43, theme.textMuted);
        // Called last so the widgets draw over the cards and preview.
        super.extractRenderState(gfx, mouseX, mouseY, partialTick);
    }

    private void section(GuiGraphicsExtractor gfx, BoutiqueDraw.Theme theme, String text, int x, int y, int w) {
        BoutiqueDraw.drawText(gfx, this.font, text, x, y, theme.textAccent);
        // The rule starts 10px after the heading and is drawn only if some width remains.
        int line = x + BoutiqueDraw.textWidth(this.font, text) + 10;
        if (line < x + w) gfx.fill(line, y + 4, x + w, y + 5, theme.cardBorder);
    }

    private boolean inViewport(double mx, double my) {
        // Half-open bounds, matching the fill rectangle's right and bottom edges.
        return mx >= viewportX0 && mx < viewportX1 && my >= viewportY0 && my < viewportY1;
    }

    @Override public boolean mouseClicked(MouseButtonEvent event, boolean doubleClick) {
        // A left click in the viewport starts a drag and is consumed, so no widget receives it;
        // anything else gets the default handling.
        if (event.button() == 0 && inViewport(event.x(), event.y())) {
            draggingPreview = true;
            return true;
        }
        return super.mouseClicked(event, doubleClick);
    }

    @Override public boolean mouseDragged(MouseButtonEvent event, double offsetX, double offsetY) {
        if (draggingPreview && event.button() == 0) {
            // 0.65 degrees of yaw per pixel, wrapped with %, e.g. 350 plus a 20px drag gives 363,
            // which wraps to 3; Java's % keeps the sign, so dragging left yields values in (-360,
            // 0]. Pitch is clamped to -35..30.
            previewYaw = (previewYaw + (float) offsetX * 0.65F) % 360.0F;
            previewPitch = Mth.clamp(previewPitch + (float) offsetY * 0.45F, -35.0F, 30.0F);
            return true;
        }
        return super.mouseDragged(event, offsetX, offsetY);
    }

    @Override public boolean mouseReleased(MouseButtonEvent event) {
        // Only a drag this screen started is ended and consumed here.
        if (draggingPreview && event.button() == 0) {
            draggingPreview = false;
            return true;
        }
        return super.mouseReleased(event);
    }

    @Override public void onClose() {
        // Saves, then returns to the screen this one was opened from.
        KiemConfig.save();
        KiemCompat.setScreen(minecraft, parent);
    }

    @Override public void removed() {
        draggingPreview = false;
        // Saving here as well keeps edits when the screen is left some other way than onClose.
        KiemConfig.save();
        super.removed();
    }

    /**
     * The game keeps running while this screen is open.
     */
    public boolean isPauseScreen() { return false; }

    private final class MagmaButton extends Button {
        /**
         * Only the tabs set this; it selects the active pill style and the textOnActivePill
         * colour.
         */
        boolean selected;
        MagmaButton(int x, int y, int w, int h, String label, Runnable action) {
            super(x, y, w, h, Component.literal(label), button -> action.run(), DEFAULT_NARRATION);
        }
        protected void extractContents(GuiGraphicsExtractor gfx, int mouseX, int mouseY, float partialTick) {
            BoutiqueDraw.Theme theme = BoutiqueDraw.theme();
            BoutiqueDraw.drawPill(gfx, this.getX(), this.getY(), this.getWidth(), this.getHeight(), selected, this.isHoveredOrFocused());
            String label = BoutiqueDraw.fitText(VoidGargoyleScreen.this.font, this.getMessage().getString(), this.getWidth() - 8);
            // Vertical centring assumes an 8px glyph height.
            BoutiqueDraw.drawCenteredText(gfx, VoidGargoyleScreen.this.font, label, this.getX() + this.getWidth() / 2, this.getY() + (this.getHeight() - 8) / 2, selected ? theme.textOnActivePill : theme.textPrimary);
        }
    }

    private final class SettingSlider extends AbstractSliderButton {
        private final String label, unit;
        private final double min, max;
        private final DoubleSupplier get;
        private final DoubleConsumer set;

        SettingSlider(int x, int y, int w, int h, String label, String unit, double min, double max, DoubleSupplier get, DoubleConsumer set) {
            // Starting position is the current config value mapped into 0..1 and clamped, e.g.
            // scale 0.85 on 0.30..1.50 gives 0.55/1.20 ≈ 0.458.
            super(x, y, w, h, Component.empty(), Mth.clamp((get.getAsDouble() - min) / (max - min), 0.0, 1.0));
            this.label = label; this.unit = unit; this.min = min; this.max = max; this.get = get; this.set = set;
            updateMessage();
            // The tooltip is keyed off the label key, so only the speed slider gets the hint.
            if (label.equals("auras.custom.speed")) setTooltip(Tooltip.create(Component.literal(KiemLang.get("auras.custom.speed_hint"))));
        }

        void refresh() {
            // The parent class keeps its own value, so after an outside write the value and text
            // are re-read from the supplier.
            this.value = Mth.clamp((get.getAsDouble() - min) / (max - min), 0.0, 1.0);
            updateMessage();
        }

        private String valueLabel() {
            // The "blocks" unit becomes a translated word after a space; any other unit, such as
            // "x", is appended directly.
            String suffix = unit.equals("blocks") ? " " + KiemLang.get("auras.custom.blocks") : unit;
            return String.format(Locale.ROOT, "%.2f", get.getAsDouble()) + suffix;
        }

        protected void updateMessage() { setMessage(Component.literal(KiemLang.get(label) + ": " + valueLabel())); }

        protected void applyValue() {
            // Maps the 0..1 position back into the range and rounds to two decimals, e.g. 0.5 on
            // 0.25..2.00 gives 1.125, which rounds to 1.13. This saves on every value change while
            // dragging.
            double raw = min + value * (max - min);
            raw = Math.round(raw * 100.0) / 100.0;
            set.accept(raw);
            KiemConfig.save();
        }

        public void extractWidgetRenderState(GuiGraphicsExtractor gfx, int mouseX, int mouseY, float partialTick) {
            BoutiqueDraw.Theme theme = BoutiqueDraw.theme();
            int x = this.getX(), y = this.getY(), w = this.getWidth(), h = this.getHeight();
            boolean active = this.isHoveredOrFocused();
            if (active) BoutiqueDraw.drawGlassCard(gfx, x, y, w, h, false, true);
            String valueText = valueLabel();
            int valueW = BoutiqueDraw.textWidth(VoidGargoyleScreen.this.font, valueText);
            // The label gets the width left after the value and 14px padding, but never less than
            // 12px.
            String labelText = BoutiqueDraw.fitText(VoidGargoyleScreen.this.font, KiemLang.get(label), Math.max(12, w - valueW - 14));
            BoutiqueDraw.drawText(gfx, VoidGargoyleScreen.this.font, labelText, x + 5, y + 4, theme.textMuted);
            BoutiqueDraw.drawText(gfx, VoidGargoyleScreen.this.font, valueText, x + w - 5 - valueW, y + 4, active ? theme.textAccent : theme.textPrimary);
            int trackY = y + h - 8;
            // The track is inset 4px each side, so w 200 at value 0.5 puts the knob at x+4+96.
            int knobX = x + 4 + (int) ((w - 8) * value);
            gfx.fill(x + 4, trackY, x + w - 4, trackY + 2, theme.isLight ? 0x44000000 : 0xFF3D2A33);
            // The filled part runs from the track start to the knob in the accent colour.
            gfx.fill(x + 4, trackY, knobX, trackY + 2, theme.textAccent);
            gfx.fill(knobX - 2, trackY - 2, knobX + 3, trackY + 5, active ? theme.textPrimary : theme.textAccent);
        }
    }
}
