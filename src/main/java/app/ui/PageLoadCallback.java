/*
 * Handles the catalog response for a grid page. On a list-type page that the fragment accepts, it
 * builds the grid; on any other outcome it stops the loading indicator and shows an error or retry
 * view. Every path first checks that the fragment is still added, so a late response for a
 * detached fragment changes nothing. Each error view gets a RetryHandler whose kind (0, 1 or 2)
 * tells which path produced it.
 */
package app.ui;

import ui.GridFragment;
import androidx.leanback.widget.VerticalGridView;

import com.google.gson.Gson;
import com.vimtv.R;
import com.evberen.ott.ui.activity.MainActivity;
import com.evberen.ottsdk.managers.MediaCatalog.MediaCatalogManager;
import com.evberen.ottsdk.model.ContentPage;

import app.constants.ContentKind;

public class PageLoadCallback implements MediaCatalogManager.MediaCatalogCallback {
    public final GridFragment fragment;

    public PageLoadCallback(GridFragment gridFragment) {
        this.fragment = gridFragment;
    }

    @Override
    public void onFailure(com.evberen.ottsdk.model.Error error) {
        if (this.fragment.isAdded()) {
            this.fragment.isLoading = false;
            this.fragment.setLoadingState(false);
            // A pending reload makes the old content visible again before the error view is shown,
            // and is then cleared.
            if (this.fragment.pendingReload) {
                this.fragment.setContentVisible(true);
                this.fragment.pendingReload = false;
            }
            this.fragment.showErrorView(true, error.getMessage() + "", "", new RetryHandler(this, 2));
        }
    }

    @Override
    public void onSuccess(Object response) {
        final ContentPage contentPage = (ContentPage) response;
        new Gson().toJson(contentPage);
        try {
            if (this.fragment.isAdded()) {
                // Only pages whose type maps to ContentKind.List are rendered; any other type goes
                // to the no-page error with retry kind 1.
                if (ContentKind.fromValue(contentPage.getPageInfo().getPageType()) == ContentKind.List) {
                    if (this.fragment.handleContentPage(contentPage)) {
                        // handleContentPage returning true means the page was taken. Layout, grid,
                        // column count and presenter are then set up in that order, with the
                        // column count skipped if there is no grid view yet.
                        this.fragment.prepareLayout();
                        this.fragment.setupGrid();
                        VerticalGridView gridView = this.fragment.gridView;
                        if (gridView != null) {
                            gridView.setNumColumns(this.fragment.columnCount);
                        }
                        this.fragment.setupPresenter();
                    } else {
                        this.fragment.setLoadingState(false);
                        if (contentPage.getError() != null) {
                            // The error detail description is shown when present and non-empty;
                            // otherwise the error message fills both text slots.
                            if ((contentPage.getError().getDetails() != null && contentPage.getError().getDetails().getDescription() != null) && !contentPage.getError().getDetails().getDescription().isEmpty()) {
                                this.fragment.showError(contentPage.getError().getMessage(), contentPage.getError().getDetails().getDescription());
                            } else {
                                this.fragment.showError(contentPage.getError().getMessage(), contentPage.getError().getMessage());
                            }
                            if (this.fragment.activity3 instanceof MainActivity) {
                                ((MainActivity) this.fragment.activity3).updateSliderState(true);
                            }
                        } else if (this.fragment.pendingReload) {
                            this.fragment.setContentVisible(true);
                            this.fragment.pendingReload = false;
                        } else {
                            this.fragment.showErrorView(true, this.fragment.getString(R.string.no_page), "", new RetryHandler(this, 0));
                        }
                    }
                } else {
                    this.fragment.setLoadingState(false);
                    if (this.fragment.pendingReload) {
                        this.fragment.setContentVisible(true);
                        this.fragment.pendingReload = false;
                    }
                    this.fragment.showErrorView(true, this.fragment.getString(R.string.no_page), "", new RetryHandler(this, 1));
                }
                // isLoading is cleared after whichever branch ran; if a branch throws, the catch
                // block clears it instead.
                this.fragment.isLoading = false;
            }
        } catch (Exception unused) {
            // Any exception while handling the page, including from the cast or a null page info,
            // ends in the no-page error with retry kind 0.
            if (this.fragment.isAdded()) {
                this.fragment.isLoading = false;
                this.fragment.setLoadingState(false);
                if (this.fragment.pendingReload) {
                    this.fragment.setContentVisible(true);
                    this.fragment.pendingReload = false;
                }
                this.fragment.showErrorView(true, this.fragment.getString(R.string.no_page), "", new RetryHandler(this, 0));
            }
        }
    }
}
