package compat;

/**
 * Codes of the small constant sets the app keeps as plain ints (see the name helpers in
 * app.dialog.Helpers, whose codes start at 1).
 */
public final class PreferencesCompat {

    private PreferencesCompat() {
    }

    /**
     * The codes of a set of the given size, in order: values(3) gives {1, 2, 3}.
     */
    public static int[] values(int count) {
        int[] codes = new int[count];
        for (int i = 0; i < count; i++) {
            codes[i] = i + 1;
        }
        return codes;
    }
}
