package theme;

import android.content.Context;
import android.view.ContextThemeWrapper;

/**
 * The themed context the popups and detail screens build their action buttons and radio buttons
 * with: the activity wrapped with a button style (R.style.style_action_button, ...).
 */
public class ActionButtonBuilder extends ContextThemeWrapper {

    public ActionButtonBuilder(Context base, int themeResId) {
        super(base, themeResId);
    }
}
