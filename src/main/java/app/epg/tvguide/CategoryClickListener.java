/*
 * A single listener class handles clicks for two adapters, and the constructor's kind argument
 * decides which branch onClick runs. Both branches set the shared static selectedCategoryPosition,
 * paint the clicked button as selected and write the item's code under the "key_genres"
 * preference. Only the genre branch also resets paging on its fragment and reloads programs with
 * the stored key. Only the clicked button is restyled here; other rows keep their colors until
 * they are bound again.
 */
package app.epg.tvguide;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.analytics3.AppConstants;
import app.analytics3.AppPreferences;
import app.epg.GenreAdapter;
import app.epg.GenreViewHolder;
import app.epg.NewEpgFragment;

import com.vimtv.R;
import com.evberen.ottsdk.model.Filter;

/**
 * Click listener for category items. Kind 0 serves the EPG categories bar
 * ({@link CategoryAdapter}); any other kind serves {@link GenreAdapter}.
 * Marks the clicked item as selected and persists its genre code.
 */
public final class CategoryClickListener implements View.OnClickListener
{
    public final int kind;
    /**
     * Stored as Object and cast by kind in onClick; kind 0 needs a CategoryAdapter and any other
     * kind a GenreAdapter, or the cast throws ClassCastException.
     */
    public final Object adapter;
    /**
     * Index into the adapter's items, captured when the row was bound.
     */
    public final int pos;
    public final RecyclerView.ViewHolder holder;

    public CategoryClickListener(RecyclerView.Adapter adapter, int pos, RecyclerView.ViewHolder holder, int kind)
    {
        this.kind = kind;
        this.adapter = adapter;
        this.pos = pos;
        this.holder = holder;
    }

    @Override
    public void onClick(View v)
    {
        switch (kind)
        {
            case 0:
            {
                CategoryAdapter categoryAdapter = (CategoryAdapter) adapter;
                // A static field, so the selection is shared by every screen that reads it, not
                // kept per adapter.
                AppConstants.selectedCategoryPosition = pos;
                CategoryViewHolder viewHolder = (CategoryViewHolder) holder;
                viewHolder.button.setTextColor(categoryAdapter.fragment.getResources().getColor(R.color.white));
                viewHolder.button.setBackground(categoryAdapter.fragment.getResources().getDrawable(R.drawable.ic_category_selected));
                AppPreferences.getInstance(categoryAdapter.fragment.hostActivity)
                        .setString("key_genres", ((Filter.FilterItem) categoryAdapter.items.get(pos)).getCode());
                return;
            }
            default:
            {
                GenreAdapter genreAdapter = (GenreAdapter) adapter;
                NewEpgFragment fragment = genreAdapter.fragment;
                // Paging starts over at page 0, so the reload below fetches the first page for the
                // new genre.
                fragment.currentPageIndex = 0;
                AppConstants.selectedCategoryPosition = pos;
                fragment.applyBackground(true);
                GenreViewHolder viewHolder = (GenreViewHolder) holder;
                viewHolder.button.setTextColor(genreAdapter.fragment.getResources().getColor(R.color.white));
                viewHolder.button.setBackground(genreAdapter.fragment.getResources().getDrawable(R.drawable.ic_category_selected));
                // Any load already in progress is reset first, so results for the previous genre
                // are cleared before the new request starts.
                if (genreAdapter.fragment.isLoadingPrograms)
                {
                    genreAdapter.fragment.resetData();
                }
                AppPreferences.getInstance(genreAdapter.fragment.activity)
                        .setString("key_genres", ((Filter.FilterItem) genreAdapter.items.get(pos)).getCode());
                // The key is read back from preferences instead of taken from the item, so the
                // reload uses whatever "key_genres" now holds.
                genreAdapter.fragment.reloadWithKey(AppPreferences.getInstance(genreAdapter.fragment.activity).getString("key_genres"));
                return;
            }
        }
    }
}
