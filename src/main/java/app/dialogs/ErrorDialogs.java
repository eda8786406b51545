package app.dialogs;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.util.Log;
import android.view.Window;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.evberen.ottsdk.model.Card;
import com.evberen.ottsdk.model.Error;

/**
 * Shared helpers behind the SDK error callbacks: an error from the SDK is shown as a toast, and the
 * log lines built by callers are written with their tag. It also reads the card attributes the
 * analytics and recommendation code use. Some classes take it as an unused marker parameter.
 */
public final class ErrorDialogs {

    private ErrorDialogs() {
    }

    /** Shows the SDK error message as a toast; duration is Toast.LENGTH_SHORT (0) or LENGTH_LONG (1). */
    public static void showError(Error error, Context context, int duration) {
        if (error == null || context == null) {
            return;
        }
        String message = error.getMessage();
        if (TextUtils.isEmpty(message)) {
            return;
        }
        Toast.makeText(context, message, duration).show();
    }

    public static void showError(Error error, Fragment fragment, int duration) {
        if (fragment != null) {
            showError(error, fragment.getActivity(), duration);
        }
    }

    public static void showErrorDialog(Error error, Context context, int duration) {
        showError(error, context, duration);
    }

    public static void show(Error error, Context context, int duration) {
        showError(error, context, duration);
    }

    /** Logs message + value under tag. */
    public static void show(StringBuilder message, Object value, String tag) {
        Log.d(tag, message.append(value).toString());
    }

    /** A transparent (color 0) or coloured window background for the custom dialogs. */
    public static void setWindowBackground(int color, Window window) {
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(color));
        }
    }

    /** Returns the text of a + b followed by suffix, appended to builder (positions are shown from 1). */
    public static String appendSum(int a, int b, StringBuilder builder, String suffix) {
        builder.append(a + b);
        builder.append(suffix);
        return builder.toString();
    }

    public static StringBuilder startWith(char c) {
        StringBuilder builder = new StringBuilder();
        builder.append(c);
        return builder;
    }

    public static void logValue(StringBuilder message, int value, String tag) {
        Log.d(tag, message.append(value).toString());
    }

    public static void logWithValue(StringBuilder message, int value, String tag) {
        Log.d(tag, message.append(value).toString());
    }

    public static void logAppendedInt(StringBuilder message, int value, String tag) {
        Log.d(tag, message.append(value).toString());
    }

    public static void store(StringBuilder message, int value, String tag) {
        Log.d(tag, message.append(value).toString());
    }

    public static void logError(StringBuilder message, int value, String tag) {
        Log.e(tag, message.append(value).toString());
    }

    /** Logs an API call at the given level ("v", "d", "i", "w", "e") under the logger's class name. */
    public static void log(String level, String message, Object logger) {
        String tag = logger != null ? logger.getClass().getSimpleName() : "ErrorDialogs";
        Log.println(priorityOf(level), tag, message);
    }

    public static void logEvent(String level, String message, Object logger) {
        log(level, message, logger);
    }

    private static int priorityOf(String level) {
        if (level == null) {
            return Log.DEBUG;
        }
        switch (level) {
            case "v":
                return Log.VERBOSE;
            case "i":
                return Log.INFO;
            case "w":
                return Log.WARN;
            case "e":
                return Log.ERROR;
            default:
                return Log.DEBUG;
        }
    }

    /** The content name of the card's target page, or null when it has none. */
    public static String getContentName(Card card) {
        if (card == null || card.getTarget() == null || card.getTarget().getPageAttributes() == null) {
            return null;
        }
        return card.getTarget().getPageAttributes().getContentName();
    }

    /** The network (channel partner) name of the card's target page, or null when it has none. */
    public static String getNetworkName(Card card) {
        if (card == null || card.getTarget() == null || card.getTarget().getPageAttributes() == null) {
            return null;
        }
        return card.getTarget().getPageAttributes().getNetworkName();
    }

    public static String getChannelPartner(Card card) {
        return getNetworkName(card);
    }

    public static String getPartnerName(Card card) {
        return getNetworkName(card);
    }

    /** True when the card's target path contains the given text ("partner/", "language", "genre"). */
    public static boolean targetContains(Card card, String text) {
        return card != null && card.getTarget() != null && card.getTarget().getPath() != null
                && card.getTarget().getPath().contains(text);
    }

    public static boolean isCardOfType(Card card, String type) {
        return targetContains(card, type);
    }

    /** True when the content type of the card's target page is the given one ("live", "tvshow"), ignoring case. */
    public static boolean matchesCardType(Card card, String type) {
        return card != null && card.getTarget() != null && card.getTarget().getPageAttributes() != null
                && type.equalsIgnoreCase(card.getTarget().getPageAttributes().getContentType());
    }
}
