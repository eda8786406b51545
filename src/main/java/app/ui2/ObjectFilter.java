package app.ui2;

import android.text.style.AbsoluteSizeSpan;
import android.text.style.RelativeSizeSpan;

import java.util.Map;

import com.google.android.exoplayer2.text.span.LanguageFeatureSpan;
import com.google.common.base.Predicate;

/**
 * The predicate depends on kind. 0 accepts anything not a LanguageFeatureSpan, and 1 accepts only
 * AbsoluteSizeSpan or RelativeSizeSpan. 2 accepts non-null Strings, and any other value accepts
 * Map entries with a non-null key.
 */
public final class ObjectFilter implements Predicate {
    public static final ObjectFilter NON_NULL_STRING = new ObjectFilter(2);
    public static final ObjectFilter NON_NULL_KEY = new ObjectFilter(3);

    public final int kind;

    public ObjectFilter(int kind) {
        this.kind = kind;
    }

    @Override
    public final boolean apply(Object value) {
        int kind = this.kind;
        boolean matches = true;
        if (kind != 0) {
            if (kind != 1) {
                if (kind != 2) {
                    // A non-entry object throws ClassCastException here instead of returning
                    // false.
                    if (((Map.Entry) value).getKey() != null) {
                        return matches;
                    }
                    return false;
                }
                // Null passes the cast and is rejected; a non-String throws ClassCastException.
                if ((String) value != null) {
                    return matches;
                }
                return false;
            }
            if (!(value instanceof AbsoluteSizeSpan) && !(value instanceof RelativeSizeSpan)) {
                return false;
            }
            return matches;
        }
        if (!(value instanceof LanguageFeatureSpan)) {
            return matches;
        }
        return false;
    }
}
