package app.display;

import android.content.Context;

/** Screen unit conversions. */
public final class DisplayUtils {
    private DisplayUtils() {
    }

    /** dp to whole pixels for the context's display density, rounded to the nearest pixel. */
    public static int dpToPx(Context context, int dp) {
        float density = context.getResources().getDisplayMetrics().density;
        return Math.round(dp * density);
    }
}
