// Stand-in for Firebase Performance's CpuGaugeCollector (firebase-perf is not served): reads this
// process's CPU times from /proc/self/stat into a queue of readings (app/metrics/SampleTask takes one
// sample per run).
package com.google.firebase.perf.session.gauges;

import android.system.Os;
import android.system.OsConstants;

import com.google.firebase.perf.logging.AndroidLogger;
import com.google.firebase.perf.util.Timer;
import com.google.firebase.perf.v1.CpuMetricReading;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.TimeUnit;

public class CpuGaugeCollector {
    // fields of /proc/<pid>/stat, counted from 0: utime, stime, cutime, cstime (in clock ticks)
    private static final int UTIME = 13, STIME = 14, CUTIME = 15, CSTIME = 16;

    public final ConcurrentLinkedQueue<CpuMetricReading> cpuMetricReadings = new ConcurrentLinkedQueue<>();
    private final String procFileName = "/proc/self/stat";
    private final long clockTicksPerSecond = Os.sysconf(OsConstants._SC_CLK_TCK);

    /** One reading taken now, timed against referenceTime; null without a timer or when the file cannot be read. */
    public CpuMetricReading syncCollectCpuMetric(Timer referenceTime) {
        if (referenceTime == null) {
            return null;
        }
        try (BufferedReader reader = new BufferedReader(new FileReader(procFileName))) {
            long timestamp = referenceTime.getCurrentTimestampMicros();
            String[] tokens = reader.readLine().split(" ");
            long user = Long.parseLong(tokens[UTIME]) + Long.parseLong(tokens[CUTIME]);
            long system = Long.parseLong(tokens[STIME]) + Long.parseLong(tokens[CSTIME]);
            return new CpuMetricReading(timestamp, ticksToMicros(user), ticksToMicros(system));
        } catch (IOException | RuntimeException e) {
            AndroidLogger.getInstance().warn("Unable to read CPU time from " + procFileName + ": " + e.getMessage());
            return null;
        }
    }

    private long ticksToMicros(long ticks) {
        return clockTicksPerSecond > 0 ? Math.round((double) ticks / clockTicksPerSecond * TimeUnit.SECONDS.toMicros(1)) : 0L;
    }
}
