/* Stand-in for Minecraft's texture manager: textures registered at run time, by id. */
package net.minecraft.client.renderer.texture;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.resources.Identifier;

public class TextureManager {
    private final Map<Identifier, AbstractTexture> textures = new ConcurrentHashMap<>();

    public void register(Identifier id, AbstractTexture texture) {
        textures.put(id, texture);
    }

    /**
     * Only forgets the texture, while Minecraft's release also closes it.
     */
    public void release(Identifier id) {
        textures.remove(id);
    }

    /** A texture exists where it was registered, where its resource ships, or among the game's own (minecraft) textures. */
    public boolean exists(Identifier id) {
        return textures.containsKey(id) || "minecraft".equals(id.getNamespace())
                || TextureManager.class.getClassLoader().getResource(id.resourcePath()) != null;
    }
}
