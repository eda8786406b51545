/*
 * Callback that receives an updated list with caption style, size and padding values.
 */
package app.ui2;

import com.google.android.exoplayer2.ui.CaptionStyleCompat;

import java.util.List;

public interface ItemsListener {
    void onItemsUpdated(List list, CaptionStyleCompat overlayType, float size, int sizeType, float padding);
}
