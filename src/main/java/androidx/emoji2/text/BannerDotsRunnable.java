package androidx.emoji2.text;

import androidx.leanback.widget.ArrayObjectAdapter;
import androidx.leanback.widget.ListRow;
import androidx.leanback.widget.ObjectAdapter;

import java.util.List;

/**
 * Merged Runnable lambda (the app's own code in a library package, unrelated to emoji2). owner,
 * banners and rows are the captured values; the kind picks the body:
 *  18 BannerDotFragment + banner list + rows adapter: puts the banners into the dots row, one dot
 *     per banner.
 */
public final class BannerDotsRunnable implements Runnable {
    public final Object owner;
    public final Object banners;
    public final Object rows;
    public final int kind;

    public BannerDotsRunnable(Object owner, Object banners, Object rows, int kind) {
        this.owner = owner;
        this.banners = banners;
        this.rows = rows;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (this.kind != 18) {
            return;
        }
        List banners = (List) this.banners;
        ArrayObjectAdapter rows = (ArrayObjectAdapter) this.rows;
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
