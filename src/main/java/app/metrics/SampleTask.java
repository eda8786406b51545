/*
 * Takes one CPU reading through the collector's syncCollectCpuMetric using the stored timer and
 * appends it to cpuMetricReadings. Every mode value runs the same steps, so the mode does not
 * change behavior.
 */
package app.metrics;

import com.google.firebase.perf.util.Timer;

import com.google.firebase.perf.session.gauges.CpuGaugeCollector;
import com.google.firebase.perf.v1.CpuMetricReading;

public final class SampleTask implements Runnable {
   public final int mode;
   public final CpuGaugeCollector collector;
   public final Timer timer;

   public SampleTask(CpuGaugeCollector collector, Timer timer, int mode) {
      this.mode = mode;
      this.collector = collector;
      this.timer = timer;
   }

   @Override
   public final void run() {
      switch(this.mode) {
      case 0:
         CpuMetricReading sample = this.collector.syncCollectCpuMetric(this.timer);
         // A null reading is dropped instead of being queued.
         if (sample != null) {
            this.collector.cpuMetricReadings.add(sample);
         }
         break;
      default:
         sample = this.collector.syncCollectCpuMetric(this.timer);
         if (sample != null) {
            this.collector.cpuMetricReadings.add(sample);
         }
      }

   }
}
