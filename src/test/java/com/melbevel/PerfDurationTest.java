/*
 * Checks that fabric.mod.json declares PerfDuration.MOD_ID, that its entrypoint loads as a
 * PerfDuration, and that id() prefixes "perf-duration:".
 */
package com.melbevel;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

class PerfDurationTest {
    @Test
    void fabricLoadsTheModItNames() throws Exception {
        assertEquals(PerfDuration.MOD_ID, FabricStart.json("fabric.mod.json").get("id").getAsString());
        assertInstanceOf(PerfDuration.class, FabricStart.load());
    }

    @Test
    void idIsInTheModsNamespace() {
        assertEquals("perf-duration:recording", PerfDuration.id("recording").toString());
    }
}
