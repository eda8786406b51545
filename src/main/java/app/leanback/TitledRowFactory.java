/*
 * Builds a leanback row of MoviePosterPresenter cards. The presenter receives the row title and
 * the full item list, even when the row itself is truncated.
 */
package app.leanback;

import android.content.Context;

import com.evberen.ottsdk.model.Section;

import app.home.MoviePosterPresenter;

import java.util.List;

import app.analytics3.AppConstants;

public class TitledRowFactory implements SectionRowFactory {

    public List items;
    public Context context;

    public TitledRowFactory(List listOfMovies, Context context) {
        this.items = listOfMovies;
        this.context = context;
    }

    @Override
    public androidx.leanback.widget.ArrayObjectAdapter createRow(boolean isLimit, String title, Section.SectionInfo sectionInfo) {
        MoviePosterPresenter moviePosterPresenter = new MoviePosterPresenter(context, title,items);
        androidx.leanback.widget.ArrayObjectAdapter listRowAdapter = new androidx.leanback.widget.ArrayObjectAdapter(moviePosterPresenter);

        // Limiting needs isLimit and at least maxRetryCount movies. In that case the first
        // maxRetryCount movies come first, then defaultViewAll. items must be non-null.
        if (isLimit && items.size() >= AppConstants.maxRetryCount) {
            listRowAdapter.addAll(0, items.subList(0, AppConstants.maxRetryCount));
            listRowAdapter.add(AppConstants.defaultViewAll);
        } else {
            listRowAdapter.addAll(0, items);
        }
        return listRowAdapter;
    }

}
