package support;

/**
 * Helpers for the app's int-coded kinds and states (values 1..n standing for the constants of a
 * list, value - 1 being the position in it): the position of a value, equality, and the values 1..n.
 */
public final class ArrayFactory {

    private ArrayFactory() {
    }

    /** The 0-based position of a 1-based value. */
    public static int ordinal(int value) {
        return value - 1;
    }

    public static int ordinalOf(int value) {
        return value - 1;
    }

    public static int toIndex(int value) {
        return value - 1;
    }

    public static boolean matches(int a, int b) {
        return a == b;
    }

    public static boolean isSame(int a, int b) {
        return a == b;
    }

    /** The values 1..count. */
    public static int[] sequence(int count) {
        int[] values = new int[count];
        for (int i = 0; i < count; i++) {
            values[i] = i + 1;
        }
        return values;
    }
}
