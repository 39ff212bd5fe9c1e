/*
 * Fabric entry point that logs once on load and holds mutable static recording settings, which the
 * metrics recorder mixin reads and resets to these defaults after each recording's results are
 * scheduled for saving.
 */
package com.melbevel;

import net.fabricmc.api.ModInitializer;
import net.minecraft.resources.Identifier;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class PerfDuration implements ModInitializer {
    public static final String MOD_ID = "perf-duration";

    public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);

    /**
     * Milliseconds, so 10000 is ten seconds; converted to the recorder's own unit when a recorder
     * is constructed.
     */
    public static long durationMillis = 10000L;
    public static boolean indefinite = false;

    @Override
    public void onInitialize() {

        LOGGER.info("Loaded PerfDuration!");
    }

    public static Identifier id(String path) {
        return Identifier.fromNamespaceAndPath(MOD_ID, path);
    }
}
