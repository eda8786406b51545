package app.home;

import android.content.Context;

/**
 * Card presenter for poster types without a presenter of their own (search results,
 * SearchFragment.createPresenter): the sheet poster card of {@link TvShowCardPresenter}, which
 * is also what unknown poster types become (PosterType.fromValue gives SHEET_POSTER).
 */
public class DefaultCardPresenter extends TvShowCardPresenter {

    public DefaultCardPresenter(Context context, boolean showTitles) {
        super(context, "", showTitles);
    }
}
