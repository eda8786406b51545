package worker;

/**
 * Constructor marker: a parameter of this type only tells one MixedCallbackAdapter constructor
 * from another (the shrinker's synthetic-constructor marker); no instance is ever made.
 */
public final class WorkerConfig {
    private WorkerConfig() {
    }
}
