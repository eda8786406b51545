package common;

/** Shared scratch buffer for hex text of a 32-byte digest (64 characters). */
public final class Buffers {
    public static final char[] buffer = new char[64];

    private Buffers() {
    }
}
