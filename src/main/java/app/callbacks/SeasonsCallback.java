/*
 * Builds a TrailersAndMoreActivity's tabs from a content page. It keeps the page's section panes
 * whose name matches a tab title, or every section pane when there are no titles. It adds those
 * panes to pageDataList and their names to tabNames, then calls initSupportFragment. A failure is
 * only logged, so no fragment is set up. The activity's lists are appended to and never cleared
 * here.
 */
package app.callbacks;

import com.evberen.ott.ui.activity.TrailersAndMoreActivity;
import com.evberen.ottsdk.managers.MediaCatalog.MediaCatalogManager;
import com.evberen.ottsdk.model.ContentPage;
import com.evberen.ottsdk.model.Error;

import app.analytics3.LogcatLogger;

public class SeasonsCallback implements MediaCatalogManager.MediaCatalogCallback {
    public final TrailersAndMoreActivity activity;

    public SeasonsCallback(TrailersAndMoreActivity trailersAndMoreActivity) {
        this.activity = trailersAndMoreActivity;
    }

    @Override
    public void onFailure(Error error) {
        LogcatLogger.debug(activity.logTag, "getSeasons" + error.toString());
    }

    @Override
    public void onSuccess(Object response) {

        ContentPage contentPage = (ContentPage) response;


        if (contentPage != null) {
            // A non-null page must carry page data, because sectionInfos.size() is read below
            // without a null check.
            activity.sectionInfos = contentPage.getPageData();
            activity.tabsInfo = ((ContentPage) contentPage).getTabsInfo();

            if (activity.tabsInfo != null && activity.tabsInfo.getTabs() != null) {
                for (int tabIndex = 0; tabIndex < activity.tabsInfo.getTabs()
                        .size(); tabIndex++) {
                    // Tabs with no title are skipped, so they never let a section through.
                    if (activity.tabsInfo.getTabs()
                            .get(tabIndex)
                            .getTitle() != null)  {
                        activity.sectionNames.add(activity.tabsInfo.getTabs().get(tabIndex).getTitle());
                    }
                }
            }

            int size = activity.sectionInfos.size();

            LogcatLogger.debug(activity.logTag, "getSeasons" + size);

            for (int i = 0; i < size; i++) {

                // Content panes are only logged; only section panes become tabs.
                if (activity.sectionInfos.get(i).getPaneType()
                        .equalsIgnoreCase("content")) {

                    LogcatLogger.debug(activity.logTag, "getSeasons getTitle" + activity.sectionInfos.get(i).getContent().getTitle());
                } else if (activity.sectionInfos.get(i).getPaneType()
                        .equalsIgnoreCase("section")) {

                    if (activity.sectionNames != null && activity.sectionNames.size() > 0) {
                        // Names are compared ignoring case, and if sectionNames holds the same
                        // name twice, the matching section is added twice.
                        for (String s : activity.sectionNames) {
                            if (activity.sectionInfos.get(i)
                                    .getSection().getSectionInfo().getName().equalsIgnoreCase(s)) {
                                activity.pageDataList.add(activity.sectionInfos.get(i));

                                LogcatLogger.debug(activity.logTag, "getSeasons getCards" + activity.sectionInfos.get(i).getSection().getSectionData().getCards().size());

                                activity.tabNames.add(activity.sectionInfos.get(i).getSection().getSectionInfo().getName());
                            }
                        }

                    }else{
                        // With no tab titles, every section pane is kept in page order.
                        activity.pageDataList.add(activity.sectionInfos.get(i));

                        LogcatLogger.debug(activity.logTag, "getSeasons getCards" + activity.sectionInfos.get(i).getSection().getSectionData().getCards().size());

                        activity.tabNames.add(activity.sectionInfos.get(i).getSection().getSectionInfo().getName());
                    }

                }
            }

            // Runs after both lists are filled, even when no section matched a tab.
            activity.initSupportFragment();
        }
    }
}
