/*
 * Handles the sign-in and subscribe buttons of a template dialog. Type 0 tracks a sign-in event,
 * opens the landing screen and dismisses the dialog. Any other type tracks a subscribe event,
 * launches the subscribe plan from Banners and dismisses the dialog.
 */
package app.dialog;

import android.view.View;

import com.vimtv.R;
import com.evberen.ottsdk.model.BottomTemplateInfo;

import java.util.HashMap;

import app.analytics3.NavigationHelper;
import app.analytics3.PlatformNames;
import app.constants.ScreenType;

public class SignInOrSubscribeListener implements View.OnClickListener {
    public final int type;
    public final TemplateInfoCallback holder;

    /**
     * actionTemplate is accepted but not kept.
     */
    public SignInOrSubscribeListener(TemplateInfoCallback holder, BottomTemplateInfo actionTemplate, int type) {
        this.type = type;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        switch (type) {
            case 0: {
                PlatformNames.getInstance().trackEvent(this.holder.fragment.activity, this.holder.fragment.getResources().getString(R.string.sign_in));
                // Opens the landing screen in its banners mode, passing 110 and details_page as
                // given.
                NavigationHelper.openFragmentHelper(this.holder.fragment.activity, ScreenType.LANDING, ScreenType.BANNERS, 110, "details_page", "");
                // Both branches dismiss the dialog after starting navigation.
                this.holder.fragment.dismiss();
                return;
            }
            // default falls into case 1, so any type except 0 takes the subscribe path.
            default:
            case 1: {
                PlatformNames.getInstance().trackEvent(this.holder.fragment.activity, this.holder.fragment.getResources().getString(R.string.subscribe_to_watch));
                HashMap extras = new HashMap();
                extras.put("dialog_key_action_partner_proceed", this.holder.fragment.activity.getResources().getString(R.string.action_proceed));
                extras.put("nav_from_path", "Banners");
                // launchSubscribePlan receives only the Banners source string.
                this.holder.fragment.launchSubscribePlan("Banners");
                this.holder.fragment.dismiss();
                return;
            }
        }
    }
}
