/*
 * Handles button clicks in custom dialogs, choosing the behavior from an action id fixed at
 * construction. The holder is a DialogContext for the first constructor (ids 0 to 7) or a
 * BottomTemplateCallback for the second (id 8), and each branch casts it to its own type, so the
 * id and holder type must agree. Ids 0 and 5 start the subscription plan flow, 1 and 6 fetch the
 * subscribe-plan bottom rendering, 2 and 7 only dismiss, and 3 opens a landing overlay. The
 * default branch handles the redirection consent button: it follows a watch-now deeplink, hides
 * activity gradients, records a popup analytics event and closes the dialog.
 */
package app.dialog;

import listeners.DialogContext;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.vimtv.R;
import com.evberen.ott.ui.activity.MainActivity;
import com.evberen.ott.ui.activity.TrailersAndMoreActivity;
import com.evberen.ott.ui.fragment.common.CustomDialogFragment;
import com.evberen.ottsdk.model.BottomTemplateInfo;
import app.constants.PlanAction;
import app.constants.ScreenType;
import app.analytics3.AnalyticsTracker;
import app.analytics3.NavigationHelper;
import app.analytics3.PlatformNames;

import java.util.HashMap;

public class DialogActionClickListener2 implements View.OnClickListener {
    /**
     * Typed as Object because it holds either a DialogContext or a BottomTemplateCallback; each
     * branch casts it.
     */
    public final Object holder;
    /**
     * Read only in the default branch, where it is passed to the popup analytics event.
     */
    public final String source;
    public final BottomTemplateInfo templateInfo;
    /**
     * Any id without its own case, including 4, reaches the default branch, which needs a
     * BottomTemplateCallback holder or the cast fails.
     */
    public final int actionId;

    /**
     * templateInfo is read only by the default branch, which ids 0 to 7 do not reach except
     * through an unmatched id.
     */
    public DialogActionClickListener2(DialogContext dialogContext, String source, BottomTemplateInfo bottomTemplateInfo, int actionId) {
        this.actionId = actionId;
        this.holder = dialogContext;
        this.source = source;
        this.templateInfo = bottomTemplateInfo;
    }

    @Override
    public void onClick(View view) {
        switch (this.actionId) {
            case 0:
                PlatformNames.getInstance();
                HashMap<String, Object> eventProps = new HashMap<>();
                eventProps.put("dialog_key_action_partner_proceed", ((DialogContext) this.holder).dialogFragment.activity.getResources().getString(R.string.action_proceed));
                eventProps.put("nav_from_path", ((DialogContext) this.holder).navigationPath);
                ((DialogContext) this.holder).dialogFragment.launchSubscribePlan(((DialogContext) this.holder).navigationPath);
                ((DialogContext) this.holder).dialogFragment.dismiss();
                return;
            case 1:
                PlatformNames.getInstance();
                // The rendering fetch is started with the still-open fragment, and dismissal
                // follows it.
                CustomDialogFragment.fetchBottomRendering(((DialogContext) this.holder).dialogFragment, PlanAction.SUBSCRIBE_PLAN);
                ((DialogContext) this.holder).dialogFragment.dismiss();
                return;
            case 2:
                PlatformNames.getInstance();
                ((DialogContext) this.holder).dialogFragment.dismiss();
                return;
            case 3:
                PlatformNames.getInstance();

                FragmentActivity currentActivity = ((DialogContext) this.holder).dialogFragment.activity;
                ScreenType landingType = ScreenType.LANDING;
                ScreenType overlayType = ScreenType.OVERLAY;
                // Passes the current activity with the LANDING and OVERLAY screen types to the
                // navigation helper before the dialog is dismissed.
                NavigationHelper.openFragmentHelper(currentActivity, landingType, overlayType, 110, "details_page", "");

                ((DialogContext) this.holder).dialogFragment.dismiss();
                return;
            case 5:
                PlatformNames.getInstance();
                HashMap<String, Object> eventProps2 = new HashMap<>();
                eventProps2.put("dialog_key_action_partner_proceed", ((DialogContext) this.holder).dialogFragment.activity.getResources().getString(R.string.action_proceed));
                eventProps2.put("nav_from_path", ((DialogContext) this.holder).navigationPath);
                ((DialogContext) this.holder).dialogFragment.launchSubscribePlan(((DialogContext) this.holder).navigationPath);
                ((DialogContext) this.holder).dialogFragment.dismiss();
                return;
            case 6:
                PlatformNames.getInstance();
                CustomDialogFragment fragment = ((DialogContext) this.holder).dialogFragment;
                CustomDialogFragment.fetchBottomRendering(fragment, PlanAction.SUBSCRIBE_PLAN);
                ((DialogContext) this.holder).dialogFragment.dismiss();
                return;
            case 7:
                PlatformNames.getInstance();
                ((DialogContext) this.holder).dialogFragment.dismiss();
                return;
            default:
                ((BottomTemplateCallback) holder).dialogFragment.cancelTimer();
                if (((BottomTemplateCallback) holder).dialogFragment.dialog != null) {
                    // The "watchnow" key picks the deeplink; when one is found it is passed as
                    // both of the first two arguments with the holder's targetUrl, otherwise the
                    // shared dismissListener gets the secondary button and a null target.
                    String modalTargetDeeplink = CustomDialogFragment.getDeeplinkTarget(((BottomTemplateCallback) holder).dialogFragment, templateInfo, "watchnow");
                    if (modalTargetDeeplink != null) {
                        ((BottomTemplateCallback) holder).dialogFragment.fetchDeeplink(modalTargetDeeplink, modalTargetDeeplink, ((BottomTemplateCallback) holder).targetUrl);
                    } else if (CustomDialogFragment.dismissListener != null) {
                        CustomDialogFragment.dismissListener.onButtonClick(((BottomTemplateCallback) holder).secondaryButton, null);
                    }
                }
                // Gradients are hidden only when the dialog is missing or no longer showing, and
                // only on MainActivity or TrailersAndMoreActivity hosts.
                if (((BottomTemplateCallback) holder).dialogFragment.dialog == null || !((BottomTemplateCallback) holder).dialogFragment.dialog.isShowing()) {
                    FragmentActivity activity = ((BottomTemplateCallback) holder).dialogFragment.activity;
                    if (activity != null && (activity instanceof MainActivity)) {
                        ((MainActivity) activity).setBackgroundGradientVisible(false);
                    }
                    FragmentActivity activity1 = ((BottomTemplateCallback) holder).dialogFragment.activity;
                    if (activity1 != null && (activity1 instanceof TrailersAndMoreActivity)) {
                        ((TrailersAndMoreActivity) activity1).setGradientVisible(false);
                    }
                }
                // The secondary button's current label is recorded as the clicked action, along
                // with the holder's analytics fields and this listener's source.
                AnalyticsTracker.trackPopup("app in app redirection popup", "button clicked", "Redirection consent",
                        ((BottomTemplateCallback) holder).secondaryButton.getText().toString(),
                        ((BottomTemplateCallback) holder).analyticsScreen, ((BottomTemplateCallback) holder).analyticsSource, ((BottomTemplateCallback) holder).analyticsProvider, ((BottomTemplateCallback) holder).analyticsMedium, ((BottomTemplateCallback) holder).analyticsCampaign, ((BottomTemplateCallback) holder).analyticsContent, ((BottomTemplateCallback) holder).analyticsTerm, ((BottomTemplateCallback) holder).analyticsUserId, source, ((BottomTemplateCallback) holder).analyticsSessionId, ((BottomTemplateCallback) holder).analyticsDeviceId, ((BottomTemplateCallback) holder).analyticsCode, ((BottomTemplateCallback) holder).analyticsCount, ((BottomTemplateCallback) holder).analyticsValue);

                // The dialog is dismissed only when it exists; both paths end the handler.
                if (((BottomTemplateCallback) holder).dialogFragment.dialog != null) {
                    ((BottomTemplateCallback) holder).dialogFragment.dialog.dismiss();
                    return;
                }
                return;
        }
    }

    /**
     * Fixes the id at 8, which no case matches, so these clicks always take the default branch.
     */
    public DialogActionClickListener2(BottomTemplateCallback holder, BottomTemplateInfo templateInfo, String source) {
        this.actionId = 8;
        this.holder = holder;
        this.templateInfo = templateInfo;
        this.source = source;
    }
}
