/*
 * Stand-in for Fabric Loader's mod metadata: the mod's fabric.mod.json, read from the classpath.
 */
package net.fabricmc.loader.impl.launch;

import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

public final class ModJson {
    private static ModJson instance;
    private final JsonObject json;

    private ModJson(JsonObject json) {
        this.json = json;
    }

    public static synchronized ModJson get() {
        if (instance == null) {
            try (Reader reader = new InputStreamReader(
                    ModJson.class.getClassLoader().getResourceAsStream("fabric.mod.json"), StandardCharsets.UTF_8)) {
                instance = new ModJson(JsonParser.parseReader(reader).getAsJsonObject());
            } catch (Exception e) {
                throw new IllegalStateException("fabric.mod.json not readable", e);
            }
        }
        return instance;
    }

    public String id() {
        return json.get("id").getAsString();
    }

    public String version() {
        return json.get("version").getAsString();
    }

    public List<String> mixinConfigs() {
        return strings(json.getAsJsonArray("mixins"));
    }

    public List<String> clientEntrypoints() {
        JsonObject entrypoints = json.getAsJsonObject("entrypoints");
        return entrypoints == null ? List.of() : strings(entrypoints.getAsJsonArray("client"));
    }

    private static List<String> strings(Iterable<JsonElement> array) {
        List<String> out = new ArrayList<>();
        if (array != null) {
            // Each entry is taken as a string. fabric.mod.json also allows object entries for
            // entrypoints and mixins, which getAsString rejects here.
            array.forEach(e -> out.add(e.getAsString()));
        }
        return out;
    }
}
