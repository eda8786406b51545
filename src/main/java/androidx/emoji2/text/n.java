package androidx.emoji2.text;

import androidx.leanback.widget.ArrayObjectAdapter;
import androidx.leanback.widget.ListRow;
import androidx.leanback.widget.ObjectAdapter;

import java.util.List;

/**
 * Merged Runnable lambda (the app's own code under a shrinker's name in a library package,
 * unrelated to emoji2). a is the owner, b and c the captured values; the kind picks the body:
 *  18 BannerDotFragment + banner list + rows adapter: puts the banners into the dots row, one dot
 *     per banner.
 */
public final class n implements Runnable {
    public final Object a;
    public final Object b;
    public final Object c;
    public final int kind;

    public n(Object owner, Object first, Object second, int kind) {
        this.a = owner;
        this.b = first;
        this.c = second;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (this.kind != 18) {
            return;
        }
        List banners = (List) this.b;
        ArrayObjectAdapter rows = (ArrayObjectAdapter) this.c;
        if (banners == null || rows == null) {
            return;
        }
        for (int i = 0; i < rows.size(); i++) {
            Object row = rows.get(i);
            if (row instanceof ListRow) {
                ObjectAdapter dots = ((ListRow) row).getAdapter();
                if (dots instanceof ArrayObjectAdapter) {
                    ((ArrayObjectAdapter) dots).clear();
                    ((ArrayObjectAdapter) dots).addAll(0, banners);
                }
            }
        }
    }
}
