package navigation;

import androidx.fragment.app.FragmentActivity;

import app.analytics3.NavigationHelper;
import app.constants.ScreenType;
import app.focus.FocusHandler;
import app.ui.BaseScreenFragment;

/**
 * Retry action of the error page: "try again" opens the page the user came for again, by its path
 * and screen type.
 */
public final class NavigateAction implements FocusHandler {
    public final BaseScreenFragment fragment;
    public final String targetPath;
    public final ScreenType screenType;
    public final String comingFrom;

    public NavigateAction(BaseScreenFragment fragment, String targetPath, ScreenType screenType, String comingFrom) {
        this.fragment = fragment;
        this.targetPath = targetPath;
        this.screenType = screenType;
        this.comingFrom = comingFrom;
    }

    @Override
    public void onPageShown() {
        FragmentActivity activity = fragment.getActivity();
        if (activity != null) {
            NavigationHelper.navigateToFragment(activity, targetPath, null, screenType, comingFrom, "");
        }
    }
}
