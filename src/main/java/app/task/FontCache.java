/*
 * Loads downloadable font typefaces through FontsContractCompat and keeps up to 16 of them in an
 * LRU cache keyed by request identifier and style. loadFont checks the cache first, then fetches
 * font info from the provider and maps the provider status and per-font codes to one result code.
 * It builds and caches the typeface only when that code is 0. A single background-priority thread
 * runs queued work, and pendingRequests, guarded by lock, holds callback lists per key for
 * ResultCallbackWrapper to drain.
 */
package app.task;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.os.Process;

import androidx.collection.LruCache;
import androidx.collection.SimpleArrayMap;
import androidx.core.graphics.TypefaceCompat;
import androidx.core.provider.FontRequest;
import androidx.core.provider.FontsContractCompat;
import androidx.core.provider.FontsContractCompat.FontFamilyResult;
import androidx.core.provider.FontsContractCompat.FontInfo;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public abstract class FontCache {

    public static final LruCache typefaceCache = new LruCache(16);
    /**
     * Core size 0 and max 1 with an unbounded queue mean at most one worker runs tasks, in
     * submission order, and it exits after 10 seconds idle.
     */
    public static final ExecutorService fontExecutor = new ThreadPoolExecutor(
            0,
            1,
            10000,
            TimeUnit.MILLISECONDS,
            new LinkedBlockingDeque<Runnable>(),
            runnable -> new Thread(() -> {
                // Font loads run at background priority.
                Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
                runnable.run();
            }, "fonts-androidx")
    );
    public static final Object lock = new Object();
    public static final SimpleArrayMap pendingRequests = new SimpleArrayMap();

    static {
        ((ThreadPoolExecutor) fontExecutor).allowCoreThreadTimeOut(true);
    }

    public static String createCacheKey(FontRequest request, int fontStyle) {
        // Identifier "abc" with style 1 gives "abc-1", so each style is cached separately.
        return request.getIdentifier() + "-" + fontStyle;
    }

    public static TypefaceResult loadFont(String key, Context context, FontRequest request, int fontStyle) {
        Typeface typeface = (Typeface) typefaceCache.get(key);
        if (typeface != null) {
            return new TypefaceResult(typeface);
        }

        FontFamilyResult familyResult;
        try {
            familyResult = FontsContractCompat.fetchFonts(context, null, request);
        } catch (PackageManager.NameNotFoundException e) {
            // font provider not found
            return new TypefaceResult(-1);
        }

        int resultCode = convertResultToResultCode(familyResult);
        if (resultCode != 0) {
            return new TypefaceResult(resultCode);
        }
        Typeface loadedTypeface = TypefaceCompat.createFromFontInfo(context, null, familyResult.getFonts(), fontStyle);
        if (loadedTypeface != null) {
            typefaceCache.put(key, loadedTypeface);
            return new TypefaceResult(loadedTypeface);
        } else {
            return new TypefaceResult(-3);
        }

    }

    private static int convertResultToResultCode(FontFamilyResult result) {
        int statusCode = result.getStatusCode();
        if (statusCode == 0) {
            final FontInfo[] fonts = result.getFonts();
            // Status 0 with no fonts yields 1. Otherwise the first font with a non-zero code
            // decides: negative codes collapse to -3 and positive ones pass through, so codes {0,
            // 2} give 2 and {0, -1} give -3.
            if (fonts == null || fonts.length == 0) {
                return 1;
            }
            for (FontInfo font : fonts) {
                int resultCode = font.getResultCode();
                if (resultCode != 0) {
                    if (resultCode < 0) {
                        return -3;
                    }
                    return resultCode;
                }
            }
            return 0;
        } else if (statusCode == 1) {
            return -2;
        } else {
            return -3;
        }
    }

}
