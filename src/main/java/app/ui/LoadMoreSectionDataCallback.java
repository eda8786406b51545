/*
 * Receives the result of a request for more section content for a SectionFragment. Success hands
 * the list to SectionFragment.onMoreSectionsLoaded. Failure marks the rows as loaded and resets
 * the background. Either path returns at once when the fragment is detached or hidden.
 */
package app.ui;

import android.util.Log;

import com.evberen.ottsdk.managers.MediaCatalog.MediaCatalogManager;
import com.evberen.ottsdk.model.Error;
import app.dispatch3.ActionDispatcher;

import java.util.List;

public class LoadMoreSectionDataCallback implements MediaCatalogManager.MediaCatalogCallback {

    public final SectionFragment fragment;

    public LoadMoreSectionDataCallback(SectionFragment fragment) {
        this.fragment = fragment;
    }

    public void onSuccess(Object response) {

        List rowsList = (List) response;
        Log.e("#requestLoadMore", " getPageSectionContent onSuccess : ");

        if (!fragment.isAdded() || !fragment.isVisible())
            return;

        SectionFragment.onMoreSectionsLoaded(fragment,null, rowsList);

    }

    public void onFailure(Error error) {
        Log.e("#requestLoadMore", " getPageSectionContent onFailure : ");
        if (!fragment.isAdded() || !fragment.isVisible())
            return;

        fragment.rowsLoaded = true;
        fragment.applyBackground(false);
        // The error header appears only when no rows exist. For example, 0 rows shows the message,
        // while 3 already loaded rows stay on screen with no header.
        if (fragment.rowsAdapter.size() < 1) {
            fragment.setHeader(true, error.getMessage(),
                    "", new ActionDispatcher(this, 9));
        }
    }

}
