/*
 * A RecyclerView view holder that also acts as a leanback FacetProvider. It wraps the given
 * DelayedFocusAction in a new FocusChangeHandler and keeps the Presenter and Presenter.ViewHolder
 * it was built with. The item field is left unset by the constructor.
 */
package app.leanback;

import android.view.View;

import androidx.leanback.widget.FacetProvider;
import androidx.leanback.widget.Presenter;
import androidx.recyclerview.widget.RecyclerView;

import app.keyboard.FocusChangeHandler;

import java.util.Objects;

public class PresenterViewHolder extends RecyclerView.ViewHolder implements FacetProvider {
    public final FocusChangeHandler presenter;
    public Object item;
    public final Presenter rowViewHolder;
    public final Presenter.ViewHolder presenterSelector;

    public PresenterViewHolder(DelayedFocusAction delegate, Presenter rowViewHolder,
                               View view, Presenter.ViewHolder presenterSelector) {
        super(view);
        presenter = new FocusChangeHandler(delegate);
        this.rowViewHolder = rowViewHolder;
        this.presenterSelector = presenterSelector;
    }

    @Override
    public Object getFacet(Class<?> cls) {
        // Fails with NullPointerException when presenterSelector is null. Otherwise every facet
        // class gets null, meaning no facet is provided.
        Objects.requireNonNull(presenterSelector);
        return null;
    }
}
