/* Stand-in for Minecraft's text component. */
package net.minecraft.network.chat;

public interface Component {
    static MutableComponent literal(String text) {
        return new MutableComponent(text);
    }

    static MutableComponent empty() {
        return new MutableComponent("");
    }

    /** The plain text of this component and its siblings. */
    String getString();

    MutableComponent copy();
}
