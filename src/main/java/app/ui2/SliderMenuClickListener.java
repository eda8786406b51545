package app.ui2;

import android.view.View;

import com.evberen.ott.ui.activity.MainActivity;
import com.evberen.ottsdk.model.Menu;

import app.analytics3.NavigationHelper;
import app.analytics3.RecommendationManager;
import app.constants.ScreenType;
import app.slider.SliderAdapter;

/**
 * Click on a row of the side menu (kind 1, target SliderAdapter): the row at position becomes the
 * selected menu, focus goes back to the content and the menu's page opens.
 */
public final class SliderMenuClickListener implements View.OnClickListener {
    public final Object target;
    public final int position;
    public final int kind;

    public SliderMenuClickListener(Object target, int position, int kind) {
        this.target = target;
        this.position = position;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        SliderAdapter adapter = (SliderAdapter) target;
        MainActivity activity = adapter.owner.activity;
        if (activity == null || position < 0 || position >= adapter.menuList.size()) {
            return;
        }
        Menu menu = (Menu) adapter.menuList.get(position);
        activity.previousMenuIndex = activity.selectedMenuIndex;
        activity.selectedMenuIndex = position;
        if (menu.getDisplayText() != null) {
            RecommendationManager.getInstance().setSourceDetailsForAnalytics(menu.getDisplayText());
        }
        activity.setSliderFocusable(false);
        NavigationHelper.performItemClickNavigation(activity, menu, ScreenType.HOME, false, "menu",
                menu.getDisplayText(), null, false);
    }
}
