/*
 * Holds one tab and the view-all path of its matched section. The fragment and dialog arguments
 * are accepted but not stored.
 */
package app.ui;

import com.evberen.ottsdk.model.Tabs;

import app.dialogs.ErrorDialogs;

public class TabItem {
    public Tabs tabs;
    public String viewAllPath;

    public TabItem(DetailsFragment fragment, Tabs tabs, String viewAllPath, ErrorDialogs errorDialogs) {
        this.tabs = tabs;
        this.viewAllPath = viewAllPath;
    }
}
