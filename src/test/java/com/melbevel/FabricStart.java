// The start, in Fabric Loader's place: creates and initializes the main entrypoint of fabric.mod.json.
package com.melbevel;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStreamReader;
import java.io.Reader;

import net.fabricmc.api.ModInitializer;

/**
 * Reads the first class name under entrypoints.main in fabric.mod.json, builds it with its
 * no-argument constructor and calls onInitialize once before returning it; a missing key or an
 * empty array throws instead of yielding null.
 */
public class FabricStart {
    public static void main(String[] args) throws Exception {
        load();
    }

    static ModInitializer load() throws Exception {
        String main = json("fabric.mod.json").getAsJsonObject("entrypoints").getAsJsonArray("main").get(0).getAsString();
        // The cast throws ClassCastException if the named class does not implement ModInitializer.
        ModInitializer mod = (ModInitializer) Class.forName(main).getDeclaredConstructor().newInstance();
        mod.onInitialize();
        return mod;
    }

    /**
     * The resource is looked up from the classpath root, so "fabric.mod.json" resolves to
     * "/fabric.mod.json", and its top-level value must be a JSON object.
     */
    public static JsonObject json(String resource) throws Exception {
        try (Reader reader = new InputStreamReader(FabricStart.class.getResourceAsStream("/" + resource), "UTF-8")) {
            return JsonParser.parseReader(reader).getAsJsonObject();
        }
    }
}
