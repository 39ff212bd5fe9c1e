// Stand-in for Minecraft's metrics recorder, the mixin's target, which Mixin weaves in the game.
package net.minecraft.util.profiling.metrics.profiling;

public class ActiveMetricsRecorder {
}
