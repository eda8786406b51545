package text;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.Objects;

/**
 * Shared string helpers: StringBuilder starters, "prefix + value" debug log lines written under a
 * tag, case-aware compare/contains/replace, and the view inflation used by the adapters.
 */
public final class StringUtils2 {

    private StringUtils2() {
    }

    public static StringBuilder newBuilder(String start) {
        return new StringBuilder(start);
    }

    public static StringBuilder newBuilder(String first, int value, String last) {
        return new StringBuilder(first).append(value).append(last);
    }

    public static StringBuilder builder(String start) {
        return new StringBuilder(start);
    }

    public static StringBuilder startBuilder(String start) {
        return new StringBuilder(start);
    }

    public static StringBuilder wrap(String start) {
        return new StringBuilder(start);
    }

    public static StringBuilder builderOf(String start) {
        return new StringBuilder(start);
    }

    public static StringBuilder of(String start) {
        return new StringBuilder(start);
    }

    public static StringBuilder buildKey(String start) {
        return new StringBuilder(start);
    }

    /** first + value + last, as a builder the caller may go on appending to. */
    public static StringBuilder builderWithInt(String first, int value, String last) {
        StringBuilder builder = new StringBuilder(first);
        builder.append(value);
        builder.append(last);
        return builder;
    }

    public static StringBuilder joinToBuilder(String first, String value, String last) {
        StringBuilder builder = new StringBuilder(first);
        builder.append(value);
        builder.append(last);
        return builder;
    }

    public static String concat(String prefix, Object value) {
        return prefix + value;
    }

    /** Inflates layout with the parent's context. */
    public static View inflate(ViewGroup parent, int layout, ViewGroup root, boolean attachToRoot) {
        return LayoutInflater.from(parent.getContext()).inflate(layout, root, attachToRoot);
    }

    /** Appends value to message and logs the line under tag. */
    public static void appendAndLog(StringBuilder message, Object value, String tag) {
        message.append(value);
        Log.d(tag, message.toString());
    }

    public static void appendLog(StringBuilder message, Object value, String tag) {
        appendAndLog(message, value, tag);
    }

    public static void logAppended(StringBuilder message, Object value, String tag) {
        appendAndLog(message, value, tag);
    }

    public static void logMessage(StringBuilder message, Object value, String tag) {
        appendAndLog(message, value, tag);
    }

    /** Logs prefix + value under tag. */
    public static void logMessage(String prefix, Object value, String tag) {
        log(prefix, value, tag);
    }

    public static void log(String prefix, Object value, String tag) {
        Log.d(tag, prefix + value);
    }

    public static void logJoined(String prefix, Object value, String tag) {
        log(prefix, value, tag);
    }

    public static void logWithPrefix(String prefix, Object value, String tag) {
        log(prefix, value, tag);
    }

    public static void logPair(String prefix, Object value, String tag) {
        log(prefix, value, tag);
    }

    public static void concatAndLog(String prefix, Object value, String tag) {
        log(prefix, value, tag);
    }

    /** Equality of two strings, ignoring case when ignoreCase is set; two nulls are equal. */
    public static boolean equals(String a, String b, boolean ignoreCase) {
        if (a == null) {
            return b == null;
        }
        return ignoreCase ? a.equalsIgnoreCase(b) : a.equals(b);
    }

    public static boolean equalsIgnoreCase(String a, String b, boolean ignoreCase) {
        return equals(a, b, ignoreCase);
    }

    public static boolean compare(String a, String b, boolean ignoreCase) {
        return equals(a, b, ignoreCase);
    }

    /** Whether text contains part (ignoring case when ignoreCase is set). The int is an unused default mask. */
    public static boolean contains(CharSequence text, CharSequence part, boolean ignoreCase, int mask) {
        if (text == null || part == null) {
            return false;
        }
        if (ignoreCase) {
            return text.toString().toLowerCase().contains(part.toString().toLowerCase());
        }
        return text.toString().contains(part);
    }

    /** Replaces every occurrence of oldValue with newValue (ignoring case when ignoreCase is set). */
    public static String replace(String text, String oldValue, String newValue, boolean ignoreCase, int mask) {
        if (!ignoreCase) {
            return text.replace(oldValue, newValue);
        }
        return text.replaceAll("(?i)" + java.util.regex.Pattern.quote(oldValue),
                java.util.regex.Matcher.quoteReplacement(newValue));
    }

    /** Fails on a null entry. */
    public static void checkValue(Object value) {
        Objects.requireNonNull(value);
    }

    /** Runs a registered entry: a Runnable is run; other entries are only checked to be present. */
    public static void process(Object entry) {
        if (entry instanceof Runnable) {
            ((Runnable) entry).run();
        } else {
            Objects.requireNonNull(entry);
        }
    }
}
