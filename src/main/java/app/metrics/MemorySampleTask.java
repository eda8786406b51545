/*
 * Sampling step for MemoryMetricsCollector: each run asks the owner for a memory sample at the
 * stored timer and appends it to the owner's samples queue. Null results, such as those from a
 * missing timer, are skipped, and both mode branches do the same work.
 */
package app.metrics;

import com.google.firebase.perf.util.Timer;

import app.telemetry.PerfMetricBuilder;

public final class MemorySampleTask implements Runnable {
   public final int mode;
   public final MemoryMetricsCollector owner;
   public final Timer timer;

   public MemorySampleTask(MemoryMetricsCollector owner, Timer timer, int mode) {
      this.mode = mode;
      this.owner = owner;
      this.timer = timer;
   }

   @Override
   public final void run() {
      PerfMetricBuilder sample;
      switch(this.mode) {
      case 0:
         sample = this.owner.createSample(this.timer);
         if (sample != null) {
            this.owner.samples.add(sample);
         }
         break;
      default:
         sample = this.owner.createSample(this.timer);
         if (sample != null) {
            this.owner.samples.add(sample);
         }
      }

   }
}
