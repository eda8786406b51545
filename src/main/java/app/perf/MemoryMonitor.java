package app.perf;

/**
 * The memory monitor a FragmentPerformanceTracker is built with; the tracker only keeps it.
 */
public class MemoryMonitor {
}
