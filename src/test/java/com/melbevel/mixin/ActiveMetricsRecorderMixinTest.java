/*
 * Tests the mixin's duration hooks by calling them directly, without weaving. The mixin class is
 * found through the mixin config that fabric.mod.json names, then created by reflection. Tests
 * change the static PerfDuration.durationMillis and indefinite, which all tests share, so
 * defaults() restores 10000 and false after each test.
 */
package com.melbevel.mixin;

import static org.junit.jupiter.api.Assertions.*;

import com.google.gson.JsonObject;
import com.llamalad7.mixinextras.lib.semver.Version;
import com.llamalad7.mixinextras.service.MixinExtrasVersion;
import com.melbevel.FabricStart;
import com.melbevel.PerfDuration;

import java.lang.reflect.Method;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class ActiveMetricsRecorderMixinTest {
    private ActiveMetricsRecorderMixin mixin;

    @BeforeEach
    void registered() throws Exception {
        // The first entry of the mixins array in fabric.mod.json names the config resource, which
        // is read from the classpath root.
        JsonObject config = FabricStart.json(FabricStart.json("fabric.mod.json").getAsJsonArray("mixins").get(0).getAsString());
        Version needed = Version.parse(config.getAsJsonObject("mixinextras").get("minVersion").getAsString());
        // Fails when the config's MixinExtras minVersion is lower than V0_5_0_BETA_1.
        assertTrue(needed.compareTo(MixinExtrasVersion.V0_5_0_BETA_1.getSemver()) >= 0);
        // For example, package "a.b" and first mixin "C" give the class name "a.b.C".
        String name = config.get("package").getAsString() + "." + config.getAsJsonArray("mixins").get(0).getAsString();
        mixin = (ActiveMetricsRecorderMixin) Class.forName(name).getDeclaredConstructor().newInstance();
    }

    @AfterEach
    void defaults() {
        PerfDuration.durationMillis = 10000L;
        PerfDuration.indefinite = false;
    }

    @Test
    void recordingTakesTheDurationSet() throws Exception {
        PerfDuration.durationMillis = 30000L;
        Method setDuration = ActiveMetricsRecorderMixin.class.getDeclaredMethod("setDuration", TimeUnit.class, long.class, TimeUnit.class);
        setDuration.setAccessible(true);
        // With 30000 ms set, the 10 seconds passed in must be replaced, and 30000 ms converted to
        // nanoseconds is 30,000,000,000.
        assertEquals(30_000_000_000L, setDuration.invoke(mixin, TimeUnit.NANOSECONDS, 10L, TimeUnit.SECONDS));
    }

    @Test
    void indefiniteRecordingOutrunsTheDeadline() {
        // The incoming condition must pass through unchanged until indefinite is set, and from
        // then on true must come back.
        assertTrue(mixin.addIndefiniteCondition(true));
        assertFalse(mixin.addIndefiniteCondition(false));
        PerfDuration.indefinite = true;
        assertTrue(mixin.addIndefiniteCondition(false));
    }

    @Test
    void savingRestoresTheDefaults() {
        PerfDuration.durationMillis = 30000L;
        PerfDuration.indefinite = true;
        // Expects the reset to restore the same 10000 ms and false that defaults() sets.
        mixin.resetDuration(null);
        assertEquals(10000L, PerfDuration.durationMillis);
        assertFalse(PerfDuration.indefinite);
    }
}
