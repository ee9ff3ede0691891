/* Stand-in for Minecraft's font: a fixed-width plain font, 6 px a char (formatting codes take none), 9 px a line. */
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.chat.Component;

public class Font {
    public final int lineHeight = 9;

    public int width(Component text) {
        return width(text.getString());
    }

    public int width(String text) {
        int chars = 0;
        for (int i = 0; i < text.length(); i++) {
            if (text.charAt(i) == '\u00a7' && i + 1 < text.length()) {
                i++;
            } else if (!Character.isLowSurrogate(text.charAt(i))) {
                chars++;
            }
        }
        return chars * 6;
    }

    /** Wraps the text into lines no wider than maxWidth: at spaces where it can, else mid-word. */
    public List<String> split(String text, int maxWidth) {
        List<String> lines = new ArrayList<>();
        String rest = text;
        while (width(rest) > maxWidth) {
            int end = 1;
            while (end < rest.length() && width(rest.substring(0, end + 1)) <= maxWidth) {
                end++;
            }
            int space = rest.lastIndexOf(' ', end);
            int cut = space > 0 ? space : end;
            lines.add(rest.substring(0, cut));
            rest = rest.substring(space > 0 ? cut + 1 : cut);
        }
        lines.add(rest);
        return lines;
    }
}
