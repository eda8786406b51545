package config;

/**
 * The performance-monitoring settings a FragmentPerformanceTracker (app.perf) is built with; the
 * tracker only keeps them.
 */
public class PerfConfig {
}
