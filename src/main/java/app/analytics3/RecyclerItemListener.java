/*
 * Receives item clicks and focus changes from RecyclerFocusListener, each with the item's layout
 * position. Focus events also carry the list's scrollDirection.
 */
package app.analytics3;

import android.view.View;

import com.evberen.ott.utils.IRecyclerView;

public interface RecyclerItemListener {
    void onItemClick(IRecyclerView parent, View view, int position);

    void onItemUnfocused(IRecyclerView parent, View view, int position);

    void onItemFocused(IRecyclerView parent, View view, int position, int direction);
}
