package app.task;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.os.Process;

import androidx.leanback.widget.l0_2;
import androidx.recyclerview.widget.u0_2;

import app.collection.BoundedCache;
import app.collection.SimpleMap;
import app.typeface.TypefaceFactory;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public abstract class FontCache {

    public static final BoundedCache typefaceCache = new BoundedCache(16);
    /**
     * One thread at most with an unbounded queue, so font loads run one at a time in submission
     * order. The core timeout lets the thread exit after 10 s idle.
     */
    public static final ExecutorService fontExecutor = new ThreadPoolExecutor(
            0,
            1,
            10000,
            TimeUnit.MILLISECONDS,
            new LinkedBlockingDeque<Runnable>(),
            new PriorityThreadFactory(
                    "fonts-androidx", Process.THREAD_PRIORITY_BACKGROUND
            )
    );
    public static final Object lock = new Object();
    public static final SimpleMap pendingRequests = new SimpleMap();

    static {
        ((ThreadPoolExecutor) fontExecutor).allowCoreThreadTimeOut(true);
    }

    public static String createCacheKey(FontRequest request, int fontStyle) {
        // For example, identifier "id" with style 2 gives the key "id-2".
        return (String) request.identifier + "-" + fontStyle;
    }

    public static FontResult loadFont(String key, Context context, FontRequest request, int fontStyle) {
        Typeface typeface = (Typeface) typefaceCache.get(key);
        // A cache hit skips the provider query. Only successfully created typefaces are cached, so
        // failed loads are retried on the next call.
        if (typeface != null) {
            return new FontResult(typeface);
        }

        u0_2 familyResult;
        try {
            familyResult = l0_2.h(context, request, null);
        } catch (PackageManager.NameNotFoundException e) {
            // font provider not found
            return new FontResult(-1);
        }

        int resultCode = convertResultToResultCode(familyResult);
        if (resultCode != 0) {
            return new FontResult(resultCode);
        }
        Typeface loadedTypeface = TypefaceFactory.impl.createTypeface(context, null, (FontInfo[]) familyResult.c, fontStyle);
        if (loadedTypeface != null) {
            typefaceCache.put(key, loadedTypeface);
            return new FontResult(loadedTypeface);
        } else {
            // Creation failures report -3.
            return new FontResult(-3);
        }

    }

    /**
     * Status 0 with no fonts gives 1. Otherwise the first nonzero per-font code wins, and negative
     * codes become -3, so [0,2] gives 2 and [0,-5] gives -3. Status 1 gives -2, and any other
     * status gives -3.
     */
    private static int convertResultToResultCode(u0_2 result) {
        int statusCode = result.a;
        if (statusCode == 0) {
            final FontInfo[] fonts = (FontInfo[]) result.c;
            if (fonts == null || fonts.length == 0) {
                return 1;
            }
            for (FontInfo font : fonts) {
                int resultCode = font.resultCode;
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
