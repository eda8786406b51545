/*
 * Builds a leanback row list holding one row of banner dots, with an optional timed auto-scroll.
 * setupGrid makes a new rows adapter and focus listener. setupAdapter then appends the single dots
 * row, so the dots are always row 0, which selectPosition and scrollToPosition target. Both run in
 * onActivityCreated and again in setBanners, which stores the context and items and posts them
 * onto the grid. startAutoScroll and stopAutoScroll share one runnable on the fragment's handler.
 */
package com.evberen.ott.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;

import androidx.leanback.app.RowsSupportFragment;
import androidx.leanback.widget.VerticalGridView;
import androidx.leanback.widget.ArrayObjectAdapter;
import androidx.leanback.widget.ListRow;
import androidx.leanback.widget.RowHeaderPresenter;
import androidx.leanback.widget.ListRowPresenter;
import androidx.leanback.widget.RowPresenter;

import com.vimtv.R;

import app.home.BannerPresenter;

import app.home.DotPresenter;
import app.home.SelectableGridPresenter;

import java.util.ArrayList;
import java.util.List;

import app.analytics3.AppConstants;
import app.analytics3.LogcatLogger;

import app.ui.DelayedActionRunnable;
import app.ui.GlobalFocusListener;
import app.ui.ItemListenerProxy;
import app.listeners.ItemActionListener;

public class BannerDotFragment extends RowsSupportFragment {
    public ArrayObjectAdapter adapter;
    public DotPresenter dotsAdapter;
    public Context context;
    /**
     * Banners last passed to setBanners, and empty before that.
     */
    public List items = new ArrayList<>();
    public Handler handler = new Handler();
    public BannerPresenter bannerPresenter;
    public Runnable autoScrollRunnable;
    public VerticalGridView gridView;
    // Told of focus and clicks on the dots (through ItemListenerProxy); set by the section page.
    public ItemActionListener itemListener;
    public static final int DEFAULT_INDEX = 0;
    private GlobalFocusListener focusListener;


    /**
     * Schedules only when no runnable is pending, so repeated calls do not stack. The delay is
     * AppConstants.timeoutMillis.
     */
    public void startAutoScroll() {
        if (autoScrollRunnable == null) {
            autoScrollRunnable = new DelayedActionRunnable(this, 0);
            if (handler != null) {
                handler.removeCallbacks(autoScrollRunnable);
                handler.postDelayed(autoScrollRunnable, AppConstants.timeoutMillis);
            }
        }
    }
    /**
     * Each call replaces the rows adapter, dropping any rows added earlier. The old global focus
     * listener is removed before the new one is added, so repeated calls leave only one
     * registered.
     */
    public final void setupGrid() {
        gridView = (VerticalGridView) getView();
        String tag = getTag();
        // The header menu instance aligns its items to the bottom
        RowPresenter presenter = !TextUtils.isEmpty(tag) && getString(R.string.tag_header_menu_fragment).equalsIgnoreCase(tag) ?
                new SelectableGridPresenter(Gravity.BOTTOM, 0, null) :
                new SelectableGridPresenter();
        presenter.setHeaderPresenter(new RowHeaderPresenter());
        // The dots' focus listener reads the Banner tag of the view it gets: no wrapper around the dots.
        ((ListRowPresenter) presenter).setKeepChildForeground(false);
        adapter = new ArrayObjectAdapter(presenter);
        setAdapter(adapter);
        if (gridView != null) {
            if (focusListener != null) {
                gridView.getViewTreeObserver().removeOnGlobalFocusChangeListener(focusListener);
            }
            focusListener = new GlobalFocusListener(this);
            gridView.getViewTreeObserver().addOnGlobalFocusChangeListener(focusListener);
        }
    }

    /**
     * gridView must be set (setupGrid runs first), since the last step posts on it. The dot
     * presenter gets the context from the last setBanners call, which is null when only
     * onActivityCreated has run.
     */
    public final void setupAdapter() {
        Log.d("tag", "tagname- " + getTag());
        dotsAdapter = new DotPresenter(0, context);
        dotsAdapter.sectionName =null;
        LogcatLogger.debug("tag", "onItemActionListener constructBannersDotItemsAdapter");
        ArrayObjectAdapter adapterDots = new ArrayObjectAdapter(dotsAdapter);
        dotsAdapter.focusHandler = new ItemListenerProxy(this, 0);
        ListRow pr = new ListRow(adapterDots);
        adapter.add(adapter.size(), pr);
        ArrayObjectAdapter rowsAdapter = adapter;
        int count = rowsAdapter.size();
        rowsAdapter.notifyArrayItemRangeChanged(0, count);
        gridView.post(new androidx.activity.ActionRunnable(this, 22));
    }

    public void stopAutoScroll() {
        if (handler != null) {
            // Nulling the runnable lets the next startAutoScroll schedule again.
            handler.removeCallbacks(autoScrollRunnable);
            autoScrollRunnable = null;
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setupGrid();
        // Setup dots adapter
        setupAdapter();
    }

    public void setBanners(Context context, List banners) {
        Log.e("TAG","listCarouselInfo"+banners.size());
        this.context = context;
        this.items = banners;
        setupGrid();
        // Setup dots adapter
        setupAdapter();

        List list = items;
        ArrayObjectAdapter bannerAdapter = adapter;
        // View.post queues the runnable until the grid is attached, so the banners are still applied.
        try {
            gridView.post(new androidx.emoji2.text.BannerDotsRunnable(this, list, bannerAdapter, 18));
        } catch (Exception ex) {
            // No grid view yet: the fragment has no view
        }
    }

    /**
     * Selects dot position in row 0 with smooth scrolling. It is ignored until the grid view
     * exists.
     */
    public void selectPosition(int position) {
        if (gridView == null) return;
        setSelectedPosition(0, true, new ListRowPresenter.SelectItemViewHolderTask(position));
    }

    /** Moves straight to the dot at position, without the smooth scroll. Ignored until the grid view exists. */
    public void scrollToPosition(int position) {
        if (gridView == null) return;
        setSelectedPosition(0, false, new ListRowPresenter.SelectItemViewHolderTask(position));
    }

    /** Takes the focus highlight off the dots. */
    public void clearSelection() {
        if (gridView != null) {
            gridView.clearFocus();
        }
    }

   }
