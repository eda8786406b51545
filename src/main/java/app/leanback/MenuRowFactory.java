/*
 * Builds a MenuPresenter row whose content depends on the type of the first list element. Menu
 * lists have their home and tv_search entries removed and the rest are added in full. Card lists
 * follow the same maxRetryCount limit as the other row factories. App configs are fetched once,
 * when the factory is constructed.
 */
package app.leanback;

import android.content.Context;

import com.evberen.ottsdk.model.Card;
import com.evberen.ottsdk.model.Menu;
import com.evberen.ottsdk.model.Section;
import com.evberen.ottsdk.model.user.Configs;

import java.util.Iterator;
import java.util.List;

import app.analytics3.AppConstants;
import app.analytics3.OttApi;
import app.home.MenuPresenter;

public class MenuRowFactory implements SectionRowFactory {

    public Configs configs;

    public final List items;
    public Context context;

    public MenuRowFactory(List items, Context context) {
        this.items = items;
        this.context = context;
        configs = OttApi.getAppConfigs();
    }


    @Override
    public androidx.leanback.widget.ArrayObjectAdapter createRow(boolean isLimit, String title, Section.SectionInfo sectionInfo) {

        // Returns null when the list is null or empty, or when its first element is neither a Menu
        // nor a Card.
        if(items !=null && items.size()>0){
            // Only the first element is checked, so the whole list is assumed to hold the same
            // type. A non-Menu element later on fails the cast in the loop below.
            if(items.get(0) instanceof Menu){

                MenuPresenter menuPresenter = new MenuPresenter(context);

                androidx.leanback.widget.ArrayObjectAdapter rowsAdapter = new androidx.leanback.widget.ArrayObjectAdapter(menuPresenter);

                if (configs != null) {
                    configs.getTvguide();
                }
                if (configs != null) {
                    configs.getShowPackages();
                }

                // the home and search menus are not shown as row items
                Iterator<Menu> iter = items.iterator();
                // Removal goes through the iterator, so it changes the list passed to the
                // constructor itself. A second call, or any other holder of that list, sees the
                // filtered list. Each menu code must be non-null.
                while (iter.hasNext()) {
                    String menuCode = iter.next().getCode();
                    if (menuCode.equalsIgnoreCase("home")) {
                        iter.remove();
                    }
                    if (menuCode.equalsIgnoreCase("tv_search")) {
                        iter.remove();
                    }
                }

                rowsAdapter.addAll(0, items);
                return rowsAdapter;
            } else if(items.get(0) instanceof Card){
                MenuPresenter menuPresenter = new MenuPresenter(context);

                androidx.leanback.widget.ArrayObjectAdapter rowsAdapter = new androidx.leanback.widget.ArrayObjectAdapter(menuPresenter);

                // With isLimit and at least maxRetryCount cards, the row holds the first
                // maxRetryCount cards plus defaultViewAll. Otherwise every card is added.
                if (isLimit && items.size() >= AppConstants.maxRetryCount) {
                    rowsAdapter.addAll(0, items.subList(0, AppConstants.maxRetryCount));
                    rowsAdapter.add(AppConstants.defaultViewAll);
                } else {
                    rowsAdapter.addAll(0, items);
                }

                return rowsAdapter;

            }
        }

        return null;


    }
}
