/*
 * Static helpers that share no mutable state: connectivity and context checks before network or UI
 * work, one fixed tenant constant under several names, dp and rectangle math for views, a weight
 * animation for LinearLayout children, e-mail and version lookups, and decoding of "<U+hex>"
 * escapes. Each method stands alone, so they can be called in any order.
 */
package network;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.RectF;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;
import android.util.Patterns;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.LinearLayout;

import com.evberen.ottsdk.enums.TenantBuildType;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Shared device and view helpers: connectivity, the tenant this build talks to, dp conversion,
 * view rectangles for the tooltips, a layout-weight animation, e-mail checks and version lookup.
 */
public final class NetworkUtils {

    /** The tenant (backend) this build of the app is made for. */
    public static final TenantBuildType BUILD_TYPE = TenantBuildType.VIMTV_LIVE;

    /**
     * Matches "<U+", one to six hex digits and ">", capturing the digits; only the hex letters may
     * be lowercase, so "<u+41>" is left as it is.
     */
    private static final Pattern UNICODE_ESCAPE = Pattern.compile("<U\\+([0-9A-Fa-f]{1,6})>");

    private NetworkUtils() {
    }

    /** True when a network is connected (or connecting). */
    public static boolean isNetworkAvailable(Context context) {
        if (context == null) {
            return false;
        }
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager == null) {
            return false;
        }
        NetworkInfo info = manager.getActiveNetworkInfo();
        // Connecting counts too, so a network still being set up already reports true; a null
        // context or missing service reports false.
        return info != null && info.isConnectedOrConnecting();
    }

    public static boolean isConnected(Context context) {
        return isNetworkAvailable(context);
    }

    public static boolean isNetworkConnected(Context context) {
        return isNetworkAvailable(context);
    }

    /** A context that can still show UI: not null, and not a finishing or destroyed activity. */
    public static boolean isContextValid(Context context) {
        if (context == null) {
            return false;
        }
        // Only activities can be finishing or destroyed; any other non-null context, such as an
        // application context, counts as valid.
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            return !activity.isFinishing() && !activity.isDestroyed();
        }
        return true;
    }

    /**
     * This getter and the four after it all return BUILD_TYPE whatever their names, so changing
     * the constant changes all five.
     */
    public static TenantBuildType getBuildType() {
        return BUILD_TYPE;
    }

    public static TenantBuildType getTenantBuildType() {
        return BUILD_TYPE;
    }

    public static TenantBuildType getNetworkInfo() {
        return BUILD_TYPE;
    }

    public static TenantBuildType getDeviceIdentifier() {
        return BUILD_TYPE;
    }

    public static TenantBuildType getConfigSource() {
        return BUILD_TYPE;
    }

    public static int dpToPx(Context context, int dp) {
        // applyDimension scales by display density and Math.round rounds half up: 3 dp at density
        // 1.5 is 4.5, giving 5 px.
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                context.getResources().getDisplayMetrics()));
    }

    public static void removeOnGlobalLayoutListener(View view, ViewTreeObserver.OnGlobalLayoutListener listener) {
        if (view != null) {
            view.getViewTreeObserver().removeOnGlobalLayoutListener(listener);
        }
    }

    public static boolean isValidEmail(CharSequence email) {
        return !TextUtils.isEmpty(email) && Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    /** The view's bounds in screen coordinates. */
    public static RectF getScreenRect(View view) {
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        // Size comes from the last measure pass, so a view not yet measured gives a zero-size
        // rectangle at its location.
        return new RectF(location[0], location[1], location[0] + view.getMeasuredWidth(),
                location[1] + view.getMeasuredHeight());
    }

    /** The view's bounds in its window's coordinates. */
    public static RectF getOffsetRect(View view) {
        int[] location = new int[2];
        view.getLocationInWindow(location);
        return new RectF(location[0], location[1], location[0] + view.getMeasuredWidth(),
                location[1] + view.getMeasuredHeight());
    }

    /** Animates the LinearLayout weight of view to the given weight over duration ms. */
    public static void animateWeight(final View view, final int toWeight, int duration) {
        // A view outside a LinearLayout has no weight, so nothing animates.
        if (!(view.getLayoutParams() instanceof LinearLayout.LayoutParams)) {
            return;
        }
        // Read once; every frame interpolates linearly from it, e.g. from 1 to 3 at
        // interpolatedTime 0.5 gives 2.
        final float fromWeight = ((LinearLayout.LayoutParams) view.getLayoutParams()).weight;
        Animation animation = new Animation() {
            @Override
            protected void applyTransformation(float interpolatedTime, Transformation t) {
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) view.getLayoutParams();
                params.weight = fromWeight + (toWeight - fromWeight) * interpolatedTime;
                // Changing the weight moves nothing by itself; requestLayout makes the parent lay
                // out its children again with the new value.
                view.requestLayout();
            }
        };
        animation.setDuration(duration);
        view.startAnimation(animation);
    }

    public static String getAppVersion(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // An unknown package yields an empty string instead of an exception.
            return "";
        }
    }

    /** Turns "<U+00E9>" escapes back into their characters. */
    public static String decodeUnicode(String text) {
        if (text == null) {
            return null;
        }
        Matcher matcher = UNICODE_ESCAPE.matcher(text);
        // Each match becomes its code point: "1F600" parses to 128512, which Character.toChars
        // turns into a surrogate pair of two chars; a value above 10FFFF makes toChars throw
        // IllegalArgumentException. Text without matches comes back unchanged.
        StringBuffer out = new StringBuffer();
        while (matcher.find()) {
            int codePoint = Integer.parseInt(matcher.group(1), 16);
            // quoteReplacement stops a decoded "$" or "\" from being read as a group reference by
            // appendReplacement.
            matcher.appendReplacement(out, Matcher.quoteReplacement(new String(Character.toChars(codePoint))));
        }
        matcher.appendTail(out);
        return out.toString();
    }

    public static String decodeUnicodeEscapes(String text) {
        return decodeUnicode(text);
    }

    /** Checks 0 <= index <= size, as a position in a sequence; returns index. */
    public static int checkPositionIndex(int index, int size) {
        // The upper bound is inclusive because a position may sit just past the last element: with
        // size 3, indexes 0 to 3 pass and 4 throws.
        if (index < 0 || index > size) {
            throw new IndexOutOfBoundsException("index (" + index + ") must be between 0 and size (" + size + ")");
        }
        return index;
    }

    public static boolean equal(Object a, Object b) {
        return a == b || (a != null && a.equals(b));
    }
}
