/* Stand-in for Minecraft's tooltip component: one block of a tooltip; create(text) gives a line of text. */
package net.minecraft.client.gui.screens.inventory.tooltip;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.network.chat.Component;

public interface ClientTooltipComponent {
    int getWidth(Font font);

    int getHeight(Font font);

    void extractText(GuiGraphicsExtractor graphics, Font font, int x, int y);

    static ClientTooltipComponent create(Component text) {
        return new ClientTooltipComponent() {
            @Override
            public int getWidth(Font font) {
                return font.width(text);
            }

            @Override
            public int getHeight(Font font) {
                return font.lineHeight + 1;
            }

            @Override
            public void extractText(GuiGraphicsExtractor graphics, Font font, int x, int y) {
                graphics.text(font, text, x, y, 0xFFFFFFFF, true);
            }
        };
    }
}
