package app.leanback;

import android.view.View;

import androidx.leanback.widget.m1_2;
import androidx.leanback.widget.n1_2;
import androidx.recyclerview.widget.p1_2;

import app.keyboard.FocusChangeHandler;

import java.util.Objects;

public class PresenterViewHolder extends p1_2 implements androidx.leanback.widget.t {
    public final FocusChangeHandler presenter;
    public Object item;
    public final n1_2 rowViewHolder;
    public final m1_2 presenterSelector;

    public PresenterViewHolder(DelayedFocusAction delegate, n1_2 rowViewHolder,
                               View view, m1_2 presenterSelector) {
        super(view);
        presenter = new FocusChangeHandler(delegate);
        this.rowViewHolder = rowViewHolder;
        this.presenterSelector = presenterSelector;
    }

    @Override
    public Object a(Class cls) {
        Objects.requireNonNull(presenterSelector);
        return null;
    }
}
