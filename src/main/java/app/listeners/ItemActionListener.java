package app.listeners;

import android.view.View;

/**
 * Receives focus changes and clicks of the banner dot items (BannerDotFragment.itemListener);
 * SectionFragment's BannerItemListener and the fragment's ItemListenerProxy implement it.
 */
public interface ItemActionListener {
    void onItemFocusChanged(View view, boolean hasFocus);

    void onItemClicked(View view);
}
