package com.melbevel.mixin;

import com.llamalad7.mixinextras.expression.Definition;
import com.llamalad7.mixinextras.expression.Definitions;
import com.llamalad7.mixinextras.expression.Expression;
import com.llamalad7.mixinextras.injector.ModifyExpressionValue;
import com.melbevel.PerfDuration;

import java.util.concurrent.TimeUnit;

import net.minecraft.util.profiling.metrics.profiling.ActiveMetricsRecorder;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.Redirect;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(ActiveMetricsRecorder.class)
public class ActiveMetricsRecorderMixin {
    /**
     * Converts our custom duration in milliseconds to the target unit, ignoring the original duration
     * @param instance Unit to convert to
     * @param sourceDuration Original duration (ignored)
     * @param sourceUnit Unit of the original duration (ignored)
     * @return Our duration in the target unit
     */
    @Redirect(method = "<init>", at = @At(value = "INVOKE", target = "Ljava/util/concurrent/TimeUnit;convert(JLjava/util/concurrent/TimeUnit;)J"))
    private long setDuration(TimeUnit instance, long sourceDuration, TimeUnit sourceUnit) {
        // This applies to every TimeUnit.convert call in the constructor and reads the value at
        // construction, so it must be set before the recorder is created. For example, 10000 ms
        // converted to nanoseconds gives 10,000,000,000.
        return instance.convert(PerfDuration.durationMillis, TimeUnit.MILLISECONDS);
    }

    /**
     * Adds additional condition of true if indefinite is specified
     * @param original Original condition
     * @return Whether we should continue
     */
    @ModifyExpressionValue(
            method = "endTick",
            at = @At("MIXINEXTRAS:EXPRESSION")
    )
    @Definitions({
            @Definition(id="wallTimeSource", field="Lnet/minecraft/util/profiling/metrics/profiling/ActiveMetricsRecorder;wallTimeSource:Ljava/util/function/LongSupplier;"),
            @Definition(id="getAsLong", method="Ljava/util/function/LongSupplier;getAsLong()J"),
            @Definition(id="deadlineNano", field="Lnet/minecraft/util/profiling/metrics/profiling/ActiveMetricsRecorder;deadlineNano:J")
    })
    @Expression("this.wallTimeSource.getAsLong() <= this.deadlineNano")
    public boolean addIndefiniteCondition(boolean original) {
        // While indefinite is true this stays true, so the wall-clock deadline never ends the
        // recording.
        return original || PerfDuration.indefinite;
    }

    /**
     * Resets indefinite and duration after use
     */
    @Inject(
            method = "endTick",
            at = @At(
                    value = "INVOKE",
                    target = "Lnet/minecraft/util/profiling/metrics/profiling/ActiveMetricsRecorder;scheduleSaveResults(Lnet/minecraft/util/profiling/ProfileResults;)V",
                    shift = At.Shift.AFTER
            )
    )
    public void resetDuration(CallbackInfo ci) {
        // Runs only after results are scheduled for saving, so the next recording starts from the
        // defaults unless they are set again.
        PerfDuration.indefinite = false;
        // Kept equal to the initial value in PerfDuration so that every reset restores the same
        // default.
        PerfDuration.durationMillis = 10000L;
    }
}
