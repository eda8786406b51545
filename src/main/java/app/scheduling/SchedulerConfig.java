/*
 * Holds a clock and a map from Priority to ConfigValue and turns them into retry delays and job
 * constraints. nextCallTime looks up the priority's ConfigValue, grows its delta with backoffDelay
 * and clamps the result, and applyConstraints copies a flag set onto a JobInfo.Builder.
 */
package app.scheduling;

import android.app.job.JobInfo;

import com.google.android.datatransport.Priority;
import com.google.android.datatransport.runtime.time.Clock;

import text.StringUtils2;

import java.util.Map;
import java.util.Objects;
import java.util.Set;

public final class SchedulerConfig {

    public final Map values;
    public final Clock clock;

    public SchedulerConfig(Clock clock, Map values) {
        Objects.requireNonNull(clock, "Null clock");
        this.clock = clock;
        Objects.requireNonNull(values, "Null values");
        this.values = values;
    }

    // Exponential backoff, scaled so that small deltas still reach a useful delay
    public final long backoffDelay(int attempt, long delta) {
        int exponent = attempt - 1;
        long base = delta > 1L ? delta : 2L;
        // Attempt 1 gives log(0), so factor is 1 and the result is delta. With delta 1 and attempt
        // 2, base 2 gives a factor of about 13.29, and 3 * 1 * 13.29 truncates to 39. With delta
        // 30000 the factor stays 1, giving 90000.
        double factor = Math.max(1.0, Math.log(10000.0) / Math.log((double)(base * ((long)exponent))));
        return (long)(Math.pow(3.0, exponent) * ((double)delta) * factor);
    }

    public long nextCallTime(Priority transportKey, long delta, int count) {
        long nowMs = this.clock.getTime();
        // Here the delta argument is measured against the clock: delta 5000 at now 1000 gives a
        // floor of 4000 ms.
        long thresholdMs = delta - nowMs;
        // A priority missing from values makes conf null, and the next line then throws
        // NullPointerException.
        ConfigValue conf = (ConfigValue) this.values.get(transportKey);
        long nextDelay = this.backoffDelay(count, conf.delta);
        nextDelay = Math.max(thresholdMs, nextDelay);
        // The cap applies last, so maxAllowedDelay wins even over the floor from the delta
        // argument.
        return Math.min(nextDelay, conf.maxAllowedDelay);
    }

    public final void applyConstraints(JobInfo.Builder builder, Set constraints) {
        if (constraints.contains(com.google.android.datatransport.runtime.scheduling.jobscheduling.SchedulerConfig.Flag.NETWORK_UNMETERED)) {
            // Network type is always set, replacing any earlier value on the builder, while
            // charging and idle are only ever turned on, never cleared.
            builder.setRequiredNetworkType(2);
        } else {
            builder.setRequiredNetworkType(1);
        }

        if (constraints.contains(com.google.android.datatransport.runtime.scheduling.jobscheduling.SchedulerConfig.Flag.DEVICE_CHARGING)) {
            builder.setRequiresCharging(true);
        }

        if (constraints.contains(com.google.android.datatransport.runtime.scheduling.jobscheduling.SchedulerConfig.Flag.DEVICE_IDLE)) {
            builder.setRequiresDeviceIdle(true);
        }
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }

        if (o instanceof SchedulerConfig) {
            SchedulerConfig other = (SchedulerConfig) o;
            if (this.clock.equals(other.clock)) {
                return this.values.equals(other.values);
            }
        }

        return false;
    }

    @Override
    public int hashCode() {

        int hash = this.clock.hashCode();
        return ((hash ^ 1000003) * 1000003) ^ this.values.hashCode();
    }

    @Override
    public String toString() {
        return StringUtils2.builderOf("SchedulerConfig{clock=").append(this.clock).append(", values=").append(this.values).append("}").toString();
    }
}
