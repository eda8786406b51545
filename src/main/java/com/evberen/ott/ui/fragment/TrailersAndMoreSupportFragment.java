/*
 * Lists the section names as leanback header rows and reports the selected row to
 * TrailersAndMoreActivity. onRowSelected reads that activity's pageDataList at the row position.
 * It copies the section's cards and paging state into the activity, requests the first page when
 * no cards are cached, and attaches a new TrailerItemHolder to the activity's card list.
 * setupHeaders runs from the activity's initSupportFragment and again in onViewCreated. The
 * activity reads rowRecyclerView and selectedRow to repaint the rows on D-pad right.
 */
package com.evberen.ott.ui.fragment;

import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.View;

import androidx.leanback.app.HeadersSupportFragment;
import androidx.leanback.widget.VerticalGridView;
import androidx.leanback.widget.ArrayObjectAdapter;
import androidx.leanback.widget.PresenterSelector;
import androidx.leanback.widget.Row;
import androidx.leanback.widget.ClassPresenterSelector;
import androidx.leanback.widget.ListRowPresenter;
import androidx.leanback.widget.OnChildViewHolderSelectedListener;
import androidx.recyclerview.widget.RecyclerView;

import com.vimtv.R;
import com.evberen.ott.ui.activity.TrailersAndMoreActivity;
import com.evberen.ottsdk.model.PageData;

import app.leanback.RowPresenterHolder;

import java.util.ArrayList;
import java.util.List;

import app.analytics3.LogcatLogger;
import app.analytics3.OttApi;

import app.callbacks.CardsPageCallback;

import app.trailers.TrailerItemHolder;

import app.ui.ItemSelectionListener;
import app.ui.PivotLayoutListener;
import app.ui.RowHeaderPresenter;
import app.ui.SectionHeader;
import app.ui.TrailersFragmentHolder;

public class TrailersAndMoreSupportFragment extends HeadersSupportFragment {
    /**
     * Static, so it holds the selector of the most recently constructed instance.
     */
    public static PresenterSelector presenterSelector;
    public ItemSelectionListener callback;
    public ArrayObjectAdapter headerAdapter;
    public int selectedRow;
    /**
     * Header list last seen in onRowSelected. It stays null until a row has been selected.
     */
    public RecyclerView rowRecyclerView;
    public List sectionNames;
    public final VerticalGridView headersGrid = getVerticalGridView();
    public View.OnLayoutChangeListener layoutChangeListener = PivotLayoutListener.INSTANCE;
    public final TrailersFragmentHolder focusListener = new TrailersFragmentHolder(this, 1);
    public RowHeaderPresenter headerPresenter = new RowHeaderPresenter();
    public int backgroundColor;
    public boolean useDefaultBackground;

    public TrailersAndMoreSupportFragment() {
        super();
        // Every Row is drawn by the single headerPresenter.
        ClassPresenterSelector selector = new ClassPresenterSelector();
        selector.addClassPresenter(Row.class, headerPresenter);
        presenterSelector = selector;
        // Apply the selector only when it changed
        setPresenterSelector(selector);
        backgroundColor = R.color.white_30;
        useDefaultBackground = true;
        if (getVerticalGridView() != null) {
            getVerticalGridView().setBackgroundColor(backgroundColor);
            setHeadersBackground(backgroundColor);
        }
    }

    /**
     * Builds one header per name, with SectionHeader carrying its index. If sectionNames is null
     * or empty, the adapter is left as it is. Row 0 is selected in every case.
     */
    public final void setupHeaders() {
        // Create headers for the tabNames
        if (sectionNames != null && !sectionNames.isEmpty()) {
            headerAdapter = new ArrayObjectAdapter(new ListRowPresenter(2));
            for (int i = 0; i < sectionNames.size(); i++) {
                SectionHeader sectionHeader = new SectionHeader(i, (String) sectionNames.get(i));
                headerAdapter.add(headerAdapter.size(), new RowPresenterHolder(sectionHeader));
            }
            setAdapter(headerAdapter);
        }
        setSelectedPosition(0);
    }

    // Leanback's getLayoutResourceId and findGridViewFromRoot are package-private, so these two do
    // not replace them: the base class keeps its own layout and grid.
    public int getLayoutResourceId() {
        return R.layout.tandm_header_support_fragment;
    }

    public VerticalGridView findGridViewFromRoot(View rootView) {
        return (VerticalGridView) rootView.findViewById(R.id.tandm_title_headers);

    }

    /**
     * getView() must be non-null here. The gradient runs from color 0, which is fully transparent
     * in ARGB, to the given color.
     */
    public final void setHeadersBackground(int color) {
        View headersRoot = getView().findViewById(R.id.browse_headers_root);
        if (headersRoot != null) {
            Drawable background = headersRoot.getBackground();
            if (background instanceof GradientDrawable) {
                background.mutate(); // Ensure we don't affect other instances
                ((GradientDrawable) background).setColors(new int[]{0, color});
            }
        }
    }
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Swaps the resource id set in the constructor for the resolved transparent color before
        // the base view setup.
        backgroundColor = getResources().getColor(R.color.transparent);
        super.onViewCreated(view, savedInstanceState);
        // The header rows go to onRowSelected as the list's selection moves.
        getVerticalGridView().addOnChildViewHolderSelectedListener(new OnChildViewHolderSelectedListener() {
            @Override
            public void onChildViewHolderSelected(RecyclerView parent, RecyclerView.ViewHolder child, int position, int subposition) {
                onRowSelected(parent, child, position, subposition);
            }
        });
        VerticalGridView headersGrid = getVerticalGridView();
        if (headersGrid == null) {
            return;
        } else if (this.useDefaultBackground) {
            headersGrid.setBackgroundColor(this.backgroundColor);
            this.setHeadersBackground(this.backgroundColor);
        } else if (headersGrid.getBackground() instanceof ColorDrawable) {
            ColorDrawable drawable = (ColorDrawable) headersGrid.getBackground();
            setHeadersBackground(drawable.getColor());

        }

        this.setupHeaders();
    }

    /**
     * callback must be the TrailersAndMoreActivity, since it is cast to it without a check. The
     * row position is also the index into activity.pageDataList.
     */
    public void onRowSelected(RecyclerView parent, RecyclerView.ViewHolder itemViewHolder, int position, int subposition) {
        this.selectedRow = position;
        rowRecyclerView = parent;
        LogcatLogger.debug("TAG","onRowSelected"+position);
        TrailersAndMoreActivity activity = (TrailersAndMoreActivity) this.callback;
        LogcatLogger.debug(activity.logTag, "onLeftItemFocusChanged" + position + "headerRow");
        activity.selectedRow = position;
        // The card list takes the section's cached cards, or is emptied when the section has none.
        if (activity.pageDataList.size() > 0 && activity.pageDataList.get(position) != null
                && ((PageData) activity.pageDataList.get(position)).getSection() != null
                && ((PageData) activity.pageDataList.get(position)).getSection().getSectionData() != null
                && ((PageData) activity.pageDataList.get(position)).getSection().getSectionData().getCards() != null) {
            activity.cards = ((PageData) activity.pageDataList.get(position)).getSection().getSectionData().getCards();
        } else {
            activity.cards = new ArrayList();
        }
        PageData pageData = (PageData) activity.pageDataList.get(position);
        if (pageData == null || pageData.getSection() == null || pageData.getSection().getSectionData() == null
                || pageData.getSection().getSectionInfo() == null) {
            // With no section info, the method stops after setting cards. The paging fields and
            // the card adapter then keep their previous values.
            return;
        }
        String name = ((PageData) activity.pageDataList.get(position)).getSection().getSectionInfo().getName();
        activity.lastIndex = ((PageData) activity.pageDataList.get(position)).getSection().getSectionData().getLastIndex();
        activity.hasMoreData = ((PageData) activity.pageDataList.get(position)).getSection().getSectionData().getHasMoreData();
        activity.sectionCode = ((PageData) activity.pageDataList.get(position)).getSection().getSectionInfo().getCode();
        LogcatLogger.debug(activity.logTag, "lastIndes:" + activity.lastIndex + "hasMoredata:" + activity.hasMoreData);
        // An empty card list starts a page request. It passes lastIndex and pageSize, for example
        // 0 and 10, and CardsPageCallback gets the row position. Setting loading before the
        // request makes the activity swallow D-pad down while the page is awaited.
        if (activity.cards.size() == 0) {
            // No cards cached for this section yet, request the first page
            String code = activity.sectionCode;
            String path = activity.targetPath;
            LogcatLogger.debug(activity.logTag, " loadSeaconsData code" + code);
            activity.paginationProgressBar.setVisibility(View.VISIBLE);
            activity.loading = true;
            OttApi.getMediaCatalogManager().getPageSectionContent(path, code, activity.lastIndex, activity.pageSize, null, null, new CardsPageCallback(activity, position));
            List cards = activity.cards;
            activity.adapter = new TrailerItemHolder(cards, name, position, activity, activity, activity);
            activity.detailsRecyclerView.setHasFixedSize(true);
            activity.detailsRecyclerView.setLayoutManager(activity.layoutManager);
            activity.setBackgroundTransparent(false);
            activity.detailsRecyclerView.setAdapter(activity.adapter);
        }
        // Always builds a new adapter over the activity's current cards list, whether it was
        // cached or just emptied. It attaches the adapter with the shared layout manager and turns
        // the transparent background off.
        activity.adapter = new TrailerItemHolder(activity.cards, name, position, activity, activity, activity);
        activity.detailsRecyclerView.setHasFixedSize(true);
        activity.detailsRecyclerView.setLayoutManager(activity.layoutManager);
        activity.setBackgroundTransparent(false);
        activity.detailsRecyclerView.setAdapter(activity.adapter);
    }
}
