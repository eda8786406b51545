/*
 * Static helpers used by the menu and slider screens: integer arithmetic and string joins, a
 * preference write followed by a supplier call, JSON error logging and setting a drawable resource
 * on an ImageView. None of them holds state, so they can be called in any order.
 */
package app.settings;

import android.content.Context;
import android.widget.ImageView;

import org.json.JSONException;

import app.settings2.PrefsStore;
import app.slider.SliderFragment;
import app.worker.DebugLog;
import support.ArrayFactory;
import androidx.core.util.Supplier;

public abstract class MenuUtils {
    public static int[] getLargeSizes() {
        return ArrayFactory.sequence(8);
    }

    public static int[] getSmallSizes() {
        return ArrayFactory.sequence(1);
    }

    public static int[] getMediumSizes() {
        return ArrayFactory.sequence(2);
    }

    public static int scaleWithOffset(int n, int n2, int n3, int n4) {
        // Integer math, multiplying before dividing: scaleWithOffset(3, 10, 4, 1) gives 30 / 4 =
        // 7, plus 1 is 8. n * n2 can overflow int, and n3 of zero throws ArithmeticException.
        return n * n2 / n3 + n4;
    }

    public static int hashCombine(String string, int n, int n2) {
        // For example, hashCombine("a", 3, 31) is (97 + 3) * 31 = 3100; a null string throws.
        return (string.hashCode() + n) * n2;
    }

    public static Object putAndGet(Long value, PrefsStore ctx, String key, Supplier<Object> supplier) {
        // The supplier runs only after the long is stored, so anything it reads from the store
        // sees the new value.
        ctx.putLong2(key, value);
        Object result = supplier.get();
        return result;
    }

    public static String concatWithIndex(String s1, int index, String s2, int index2) {
        // Joins the parts in order, so ("row", 2, "col", 5) gives "row2col5".
        return s1 + index + s2 + index2;
    }

    public static String concatFive(String s1, int n1, String s2, int n2, String s3) {
        return s1 + n1 + s2 + n2 + s3;
    }

    public static StringBuilder buildString(String s1, int n1, String s2, int n2, String s3) {
        // Returns the builder rather than a string so callers can keep appending, as logJsonError
        // does.
        return new StringBuilder().append(s1).append(n1).append(s2).append(n2).append(s3);
    }

    public static void setImageResourceWithContext(Context ctx, int drawableId, ImageView imageView) {
        imageView.setImageDrawable(ctx.getResources().getDrawable(drawableId));
    }

    public static void logJsonError(JSONException e, StringBuilder sb) {
        // The caller's builder is changed in place and then logged as one line.
        sb.append(e.getLocalizedMessage());
        DebugLog.log(sb.toString());
    }

    public static void setImageFromResource(SliderFragment fragment, int drawableId, ImageView imageView) {
        imageView.setImageDrawable(fragment.getResources().getDrawable(drawableId));
    }

    /** The side menu's icon drawableId in imageView, from the resources of ctx (SliderFragment). */
    public static void loadIcon(Context ctx, int drawableId, ImageView imageView) {
        setImageResourceWithContext(ctx, drawableId, imageView);
    }

    /** The side menu's icon drawableId in imageView, from the resources of fragment (SliderFragment). */
    public static void loadFragmentIcon(SliderFragment fragment, int drawableId, ImageView imageView) {
        setImageFromResource(fragment, drawableId, imageView);
    }
}
