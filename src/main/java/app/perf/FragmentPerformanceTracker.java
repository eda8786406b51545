/*
 * Fragment lifecycle callback that holds the collaborators for fragment performance tracking. The
 * constructor takes a perf config, a clock, a frame-metrics collector and a memory monitor. The
 * shown members only store them, along with a map for active traces.
 */
package app.perf;

import androidx.fragment.app.FragmentManager;

import config.PerfConfig;

import com.google.firebase.perf.logging.AndroidLogger;

import com.google.android.datatransport.runtime.time.Clock;

import java.util.WeakHashMap;

public class FragmentPerformanceTracker extends FragmentManager.FragmentLifecycleCallbacks {
   public static final AndroidLogger LOGGER = AndroidLogger.getInstance();
   public final PerfConfig config;
   public final Clock clock;
   public final FrameMetricsCollector frameMetrics;
   public final MemoryMonitor memoryMonitor;
   /**
    * Weak keys let an entry drop out once its key is no longer strongly reachable elsewhere.
    */
   public final WeakHashMap activeTraces = new WeakHashMap<>();

   public FragmentPerformanceTracker(PerfConfig config, Clock clock, FrameMetricsCollector frameMetrics, MemoryMonitor memoryMonitor) {
      this.config = config;
      this.clock = clock;
      this.frameMetrics = frameMetrics;
      this.memoryMonitor = memoryMonitor;
   }
}
