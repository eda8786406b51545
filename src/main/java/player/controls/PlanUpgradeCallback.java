/*
 * Handles the result of the plan-upgrade package fetch started from a player dialog. While the
 * holder's fragment is still attached, a String result equal to the "okay" action label, ignoring
 * case, leaves the player, and any other String reloads it; other results and failures do nothing.
 */
package player.controls;

import com.vimtv.R;
import com.evberen.ott.ui.activity.PlayerActivity;

import app.analytics3.ResultCallback;

public class PlanUpgradeCallback implements ResultCallback {

    public final StreamStatusCallback holder;

    public PlanUpgradeCallback(StreamStatusCallback holder) {
        this.holder = holder;
    }

    @Override
    public void onSuccess(Object object) {
        // The attachment check comes first because getString on a detached fragment throws
        // IllegalStateException.
        if (holder.fragment.isAdded()) {
            if (object instanceof String) {
                if (((String) object).equalsIgnoreCase(holder.fragment.getString(R.string.action_okay))) {
                    holder.fragment.parentActivity.onBackPressed();
                } else {
                    ((PlayerActivity) holder.fragment.parentActivity).reloadPlayer();
                }
            }
        }

    }

    @Override
    public void onFailure(com.evberen.ottsdk.model.Error error) {

    }
}
