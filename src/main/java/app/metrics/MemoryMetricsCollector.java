/*
 * Samples used JVM heap on a single scheduled thread and queues each reading as a
 * PerfMetricBuilder. startCollecting replaces any running schedule with a fixed-rate
 * MemorySampleTask, and each run calls createSample and queues any non-null result.
 */
package app.metrics;

import com.google.firebase.perf.util.Timer;

import app.telemetry.PerfMetricBuilder;

import app.units.MemoryUnit;
import app.units.MemoryUnitConverter;

import com.google.firebase.perf.logging.AndroidLogger;

import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.Executors;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public class MemoryMetricsCollector {
   public static final AndroidLogger logger = AndroidLogger.getInstance();

   public final ScheduledExecutorService executor = Executors.newSingleThreadScheduledExecutor();
   public final ConcurrentLinkedQueue samples = new ConcurrentLinkedQueue();
   public final Runtime runtime;
   public ScheduledFuture samplingFuture = null;
   /**
    * Stays -1 until startCollecting records a period.
    */
   public long samplingIntervalMs = -1L;

   public MemoryMetricsCollector() {
      this.runtime = Runtime.getRuntime();
   }

   public final synchronized void startCollecting(long periodMs, Timer sessionStartTimer) {
      this.samplingIntervalMs = periodMs;

      // Cancelling with false lets a sample that is already running finish, and the old schedule
      // is dropped before the new one starts.
      if (this.samplingFuture != null) {
         this.samplingFuture.cancel(false);
         this.samplingFuture = null;
      }

      // The task runs once immediately and then every periodMs; with 100, that is at 0, 100, 200
      // ms and so on. If the task is rejected, the error is logged and samplingFuture stays null.
      try {
         this.samplingFuture = this.executor.scheduleAtFixedRate(new MemorySampleTask(this, sessionStartTimer, 0), 0L, periodMs, TimeUnit.MILLISECONDS);
      } catch (RejectedExecutionException e) {
         logger.error("Unable to start collecting Memory Metrics: " + e.getMessage());
      }

   }

   public final PerfMetricBuilder createSample(Timer sessionStartTimer) {
      // Without a timer no sample is made, so the task queues nothing.
      if (sessionStartTimer == null) {
         return null;
      } else {
         long now = sessionStartTimer.getCurrentTimestampMicros();
         com.google.protobuf.a_2 sampleBuilder = PerfMetricBuilder.newBuilder();
         ((com.google.protobuf.a_2)sampleBuilder).j();
         PerfMetricBuilder.setTimestampUs((PerfMetricBuilder)((com.google.protobuf.a_2)sampleBuilder).c, now);
         // Used heap is total minus free: 64 MB total with 16 MB free gives 48 MB. That byte count
         // goes through MemoryUnit.BYTES.toUnit and is then narrowed to int.
         long usedMem = this.runtime.totalMemory() - this.runtime.freeMemory();
         usedMem = MemoryUnit.BYTES.toUnit(usedMem);
         int memKb = MemoryUnitConverter.toInt(usedMem);
         ((com.google.protobuf.a_2)sampleBuilder).j();
         PerfMetricBuilder.setUsedMemory((PerfMetricBuilder)((com.google.protobuf.a_2)sampleBuilder).c, memKb);
         return (PerfMetricBuilder)((com.google.protobuf.a_2)sampleBuilder).h();
      }
   }
}
