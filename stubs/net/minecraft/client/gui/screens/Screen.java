/* Stand-in for Minecraft's screen: its widgets get drawn and get the mouse; Esc closes it. */
package net.minecraft.client.gui.screens;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.screens.inventory.tooltip.ClientTooltipComponent;
import net.minecraft.client.gui.screens.inventory.tooltip.ClientTooltipPositioner;
import net.minecraft.client.input.KeyEvent;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.network.chat.Component;

public abstract class Screen {
    protected final Component title;
    public int width;
    public int height;
    protected Minecraft minecraft;
    protected Font font;
    private final List<AbstractWidget> widgets = new ArrayList<>();
    private AbstractWidget dragged;

    protected Screen(Component title) {
        this.title = title;
    }

    public final void init(int width, int height) {
        this.minecraft = Minecraft.getInstance();
        this.font = minecraft.font;
        this.width = width;
        this.height = height;
        rebuildWidgets();
    }

    protected void init() {
    }

    protected void rebuildWidgets() {
        clearWidgets();
        init();
    }

    protected void clearWidgets() {
        widgets.clear();
        dragged = null;
    }

    protected <T extends AbstractWidget> T addRenderableWidget(T widget) {
        widgets.add(widget);
        return widget;
    }

    /** Draws the widgets, then the tooltip of the widget under the mouse. */
    public void extractRenderState(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partialTick) {
        for (AbstractWidget widget : widgets) {
            widget.extractRenderState(graphics, mouseX, mouseY, partialTick);
        }
        for (AbstractWidget widget : widgets) {
            if (widget.visible && widget.isHovered() && widget.getTooltip() != null) {
                graphics.tooltip(font, List.of(ClientTooltipComponent.create(widget.getTooltip().getMessage())),
                        mouseX, mouseY, ClientTooltipPositioner.DEFAULT, null);
                break;
            }
        }
    }

    public void tick() {
    }

    public void removed() {
    }

    public void onClose() {
        minecraft.setScreen(null);
    }

    public boolean isPauseScreen() {
        return true;
    }

    public boolean keyPressed(KeyEvent event) {
        // Escape always closes here; Minecraft's screen first checks shouldCloseOnEsc.
        if (event.key() == 256) {
            onClose();
            return true;
        }
        return false;
    }

    /** The widget under the mouse takes the click, and the drags that follow until the release. */
    public boolean mouseClicked(MouseButtonEvent event, boolean doubleClick) {
        // No focus is set here, and any button starts a drag; Minecraft's screen focuses the
        // clicked child and drags only with the left button.
        for (AbstractWidget widget : List.copyOf(widgets)) {
            if (widget.mouseClicked(event, doubleClick)) {
                dragged = widgets.contains(widget) ? widget : null;
                return true;
            }
        }
        return false;
    }

    public boolean mouseReleased(MouseButtonEvent event) {
        boolean handled = dragged != null;
        dragged = null;
        return handled;
    }

    public boolean mouseDragged(MouseButtonEvent event, double dx, double dy) {
        return dragged != null && dragged.mouseDragged(event, dx, dy);
    }

    /**
     * Always false here; Minecraft's screen passes the scroll to the child under the mouse.
     */
    public boolean mouseScrolled(double mouseX, double mouseY, double scrollX, double scrollY) {
        return false;
    }
}
