/*
 * Receives the page-content result for a DetailsFragment. On success, when tabs are enabled, each
 * tab is paired with the first section pane whose section code matches the tab code, ignoring
 * case. The resulting tab items go into a new MultiTypeAdapter on the fragment's tabs list. On
 * failure, a 404 posts a state update with the error message to the UI thread and updates the
 * slider state. Any other error sets the fragment header with a retry dispatcher. Both paths stop
 * early once the fragment is no longer added.
 */
package app.ui;

import android.app.Activity;

import com.evberen.ott.ui.activity.MainActivity;
import com.evberen.ottsdk.model.ContentPage;
import com.evberen.ottsdk.model.PageData;
import com.evberen.ottsdk.model.Section;
import com.evberen.ottsdk.model.Tabs;

import java.util.ArrayList;
import java.util.List;

import app.dispatch3.ActionDispatcher;
import app.player.ui.MultiTypeAdapter;
import app.analytics3.AnalyticsTracker;
import app.analytics3.ResultCallback;

public class PageContentCallback implements ResultCallback {
    public final DetailsFragment fragment;

    public PageContentCallback(DetailsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(Object result) {
        AnalyticsTracker.getInstance().logEvent("DetailsFragment > makeAPIRequest > getPageContent > onSuccess");
        // Results can arrive after the fragment is removed. Touching its views or adapter then
        // would act on a screen that is gone.
        if (!fragment.isAdded()) {
            return;
        }

        List<TabItem> tabItems = new ArrayList<>();
        ContentPage contentPage = (ContentPage) result;
        // When tabs are not shown, the existing adapter is left in place and nothing is built.
        if (contentPage.getTabsInfo().getShowTabs()) {
            for (int m=0; m<contentPage.getTabsInfo().getTabs().size(); m++) {
                Tabs mTabs = contentPage.getTabsInfo().getTabs().get(m);
                for (int n=0; n<contentPage.getPageData().size(); n++) {
                    PageData mPageData = contentPage.getPageData().get(n);
                    // Only section panes can match a tab. Other pane types are skipped.
                    if (mPageData.getPaneType().equalsIgnoreCase("section")) {
                        Section paneSection = mPageData.getSection();
                        if (paneSection.getSectionInfo().getCode().equalsIgnoreCase(mTabs.getCode())) {
                            tabItems.add(new TabItem(fragment, mTabs, paneSection.getSectionControls().getViewAllTargetPath(), null));
                            // Stops at the first matching section for this tab. A tab with no
                            // matching section adds no item, so the list can be shorter than the
                            // tabs.
                            break;
                        }
                    }
                }
            }

            // Adapter class initialize and pass the required data.
            fragment.adapter= new MultiTypeAdapter(fragment, tabItems, 2);
            // Set the laid out data to the view.
            fragment.tabsRecycler.setAdapter(fragment.adapter);
        }
    }

    @Override
    public void onFailure(com.evberen.ottsdk.model.Error error) {
        AnalyticsTracker.getInstance().logEvent("DetailsFragment > makeAPIRequest > getPageContent > onFailure");
        if (!fragment.isAdded()) {
            return;
        }

        if(error.getCode() == 404) {
            String message = error.getMessage();
            Activity activity = fragment.hostActivity;
            if (activity != null) {
                // runOnUiThread runs the update immediately on the UI thread, or posts it there
                // from any other thread.
                activity.runOnUiThread(new StateUpdateRunnable(fragment, message, 0));
            }
            if (fragment.hostActivity instanceof MainActivity) {
                ((MainActivity) fragment.hostActivity).updateSliderState(true);
            }
        } else {
            // Non-404 errors show their message in the header. The ActionDispatcher wraps this
            // callback with action 5.
            fragment.setHeader(true, error.getMessage(), "", new ActionDispatcher(this, 5));
        }
    }
}
