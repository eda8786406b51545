/*
 * Static helpers used around the dialogs: attaching a DialogActionListener to a button, supplying
 * fixed kotlinx coroutines service providers, small arithmetic, map and string builder utilities,
 * and switch tables that turn small integer codes into constant names. The methods share no state.
 */
package app.dialog;

import android.widget.Button;
import android.widget.EditText;

import com.evberen.ott.ui.fragment.common.CustomDialogFragment;
import com.evberen.ottsdk.model.Card;

import compat.PreferencesCompat;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.ServiceConfigurationError;

public abstract class Helpers {
    /**
     * Each call creates a new listener that replaces any listener the button had; the index is
     * passed through to DialogActionListener.
     */
    public static void setClickListener(CustomDialogFragment fragment, Button button, int index) {
        button.setOnClickListener(new DialogActionListener(fragment, button, index));
    }

    /**
     * Returns an iterator over a fixed one-element array holding the Android main dispatcher
     * factory rather than scanning for providers. Any error while creating it is rethrown as
     * ServiceConfigurationError, the type a service lookup throws.
     */
    public static Iterator loadServices() {
        try {
            Object[] providers = new kotlinx.coroutines.internal.MainDispatcherFactory[]{new kotlinx.coroutines.android.AndroidDispatcherFactory()};
            return Arrays.asList(providers).iterator();
        } catch (Throwable error) {
            throw new ServiceConfigurationError(error.getMessage(), error);
        }
    }

    /**
     * Same pattern as loadServices, for the Android coroutine exception pre-handler.
     */
    public static Iterator loadOtherServices() {
        try {
            Object[] providers = new kotlinx.coroutines.CoroutineExceptionHandler[]{new kotlinx.coroutines.android.AndroidExceptionPreHandler()};
            return Arrays.asList(providers).iterator();
        } catch (Throwable error) {
            throw new ServiceConfigurationError(error.getMessage(), error);
        }
    }

    public static int[] defaultSizes() {
        return PreferencesCompat.values(5);
    }

    /**
     * The map is copied first, so later changes to the given map do not show through the returned
     * view. The copy is shallow, so the values themselves are shared.
     */
    public static Map unmodifiableCopy(HashMap map) {
       return Collections.unmodifiableMap(new HashMap(map));
}

    /**
     * Shifts, scales, then adds a base: scale(10, 2, 3, 1) gives (10 - 2) * 3 + 1 = 25.
     */
    public static float scale(float value, float offset, float factor, float base) {
        return (value - offset) * factor + base;
    }
    public static int getTextLength(EditText text) {
        return text.getText().toString().length();
    }

    /**
     * The map write happens before the read, so an index outside the list throws
     * IndexOutOfBoundsException after the map has already changed.
     */
    public static Object putAndGet(int value, HashMap map, String key, List list, int index) {
        map.put(key, value);

        return list.get(index);
    }
    /**
     * Throws NullPointerException if the card has no hover or the hover has no element list.
     */
    public static Card.HoverElement getHoverElement(Card card, int index) {
        return card.getHover().getElements().get(index);
    }

    /**
     * Mutates the caller's builder and returns its whole content, including anything appended
     * before.
     */
    public static String appendIntAndString(StringBuilder builder, int value, String s) {
        return builder.append(value).append(s).toString();
    }

    public static String appendTwoStrings(StringBuilder builder, String s1, String s2) {
        return builder.append(s1).append(s2).toString();
    }

    public static StringBuilder concatenate(String prefix, long value, String suffix) {
        return (new StringBuilder()).append(prefix).append(value).append(suffix);
    }

    /**
     * Maps codes 1 to 5 to names. Any other value, including 0, returns the text "null" rather
     * than a null reference; the name methods below follow the same 1-based pattern.
     */
    public static String registrationStateName(int state) {
        switch(state) {
            case 1:
                return "ATTEMPT_MIGRATION";
            case 2:
                return "NOT_GENERATED";
            case 3:
                return "UNREGISTERED";
            case 4:
                return "REGISTERED";
            case 5:
                return "REGISTER_ERROR";
            default:
                return "null";
        }
    }

    public static String workStateName(int state) {
        switch(state) {
            case 1:
                return "IDLE";
            case 2:
                return "QUEUING";
            case 3:
                return "QUEUED";
            case 4:
                return "RUNNING";
            default:
                return "null";
        }
    }

    public static String configStatusName(int state) {
        switch(state) {
            case 1:
                return "OK";
            case 2:
                return "BAD_CONFIG";
            default:
                return "null";
        }
    }

    public static String authStatusName(int state) {
        switch(state) {
            case 1:
                return "OK";
            case 2:
                return "BAD_CONFIG";
            case 3:
                return "AUTH_ERROR";
            default:
                return "null";
        }
    }

    public static String resultCodeName(int state) {
        switch(state) {
            case 1:
                return "OK";
            case 2:
                return "TRANSIENT_ERROR";
            case 3:
                return "FATAL_ERROR";
            case 4:
                return "INVALID_PAYLOAD";
            default:
                return "null";
        }
    }

    public static String constraintName(int state) {
        switch(state) {
            case 1:
                return "UNKNOWN";
            case 2:
                return "HORIZONTAL_DIMENSION";
            case 3:
                return "VERTICAL_DIMENSION";
            case 4:
                return "LEFT";
            case 5:
                return "RIGHT";
            case 6:
                return "TOP";
            case 7:
                return "BOTTOM";
            case 8:
                return "BASELINE";
            default:
                return "null";
        }
    }
}
