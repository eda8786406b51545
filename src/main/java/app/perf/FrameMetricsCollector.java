package app.perf;

/**
 * The frame-metrics source a FragmentPerformanceTracker is built with; the tracker only keeps it.
 */
public class FrameMetricsCollector {
}
