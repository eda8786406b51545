// Stand-in for Firebase Performance's CpuMetricReading message (firebase-perf is not served): one CPU
// sample, the time it was taken and the process's user and system CPU time so far, in microseconds.
package com.google.firebase.perf.v1;

public final class CpuMetricReading {
    private final long clientTimeUs;
    private final long userTimeUs;
    private final long systemTimeUs;

    public CpuMetricReading(long clientTimeUs, long userTimeUs, long systemTimeUs) {
        this.clientTimeUs = clientTimeUs;
        this.userTimeUs = userTimeUs;
        this.systemTimeUs = systemTimeUs;
    }

    public long getClientTimeUs() {
        return clientTimeUs;
    }

    public long getUserTimeUs() {
        return userTimeUs;
    }

    public long getSystemTimeUs() {
        return systemTimeUs;
    }
}
