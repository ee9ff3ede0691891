/* Stand-in for Minecraft's keyboard handler: the key events of the window, and the clipboard. */
package net.minecraft.client;

import net.minecraft.client.input.KeyEvent;

public class KeyboardHandler {
    private final Minecraft minecraft;
    private String clipboard = "";

    public KeyboardHandler(Minecraft minecraft) {
        this.minecraft = minecraft;
    }

    /** action 1 = press, 0 = release: the key goes down or up; a press goes to the open screen, else to the key mappings. */
    public void keyPress(long window, int action, KeyEvent event) {
        boolean press = action == 1;
        minecraft.getWindow().setKeyDown(event.key(), press);
        if (press && minecraft.screen != null) {
            minecraft.screen.keyPressed(event);
            minecraft.runTasks();
        } else {
            KeyMapping.set(event.key(), press);
        }
    }

    public void setClipboard(String text) {
        clipboard = text;
    }

    public String getClipboard() {
        return clipboard;
    }
}
