package proto;

/**
 * Constructor marker: a parameter of this type only tells a constructor apart; callers pass null.
 */
public final class WriterMarker {
    private WriterMarker() {
    }
}
