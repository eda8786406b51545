// Stand-in for Firebase Performance's com.google.firebase.perf.util.Timer (firebase-perf is not served):
// a start point in wall-clock microseconds plus a monotonic clock for durations.
package com.google.firebase.perf.util;

import android.os.SystemClock;

import java.util.concurrent.TimeUnit;

public class Timer {

    private long wallClockMicros;
    private long highResTimeMicros;

    public Timer() {
        reset();
    }

    /** Starts the timer again at the current time. */
    public void reset() {
        wallClockMicros = TimeUnit.MILLISECONDS.toMicros(System.currentTimeMillis());
        highResTimeMicros = TimeUnit.NANOSECONDS.toMicros(SystemClock.elapsedRealtimeNanos());
    }

    /** Wall-clock start time in microseconds. */
    public long getMicros() {
        return wallClockMicros;
    }

    /** Microseconds elapsed since the start. */
    public long getDurationMicros() {
        return TimeUnit.NANOSECONDS.toMicros(SystemClock.elapsedRealtimeNanos()) - highResTimeMicros;
    }

    /** Wall-clock time now, in microseconds, as measured from the start. */
    public long getCurrentTimestampMicros() {
        return wallClockMicros + getDurationMicros();
    }
}
