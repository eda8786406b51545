package sources;

/**
 * A source the MixedCallbackAdapter of kind 2 reports for.
 */
public interface Source {
}
