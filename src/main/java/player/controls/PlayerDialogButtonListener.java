/*
 * Handles button presses on player dialogs, with the buttons it answers chosen by the integer type
 * given at construction. Type 0 answers view active screens, upgrade plan and close; type 1
 * answers view active screens and close; type 2 answers upgrade plan and close; any other type
 * answers only close. Each handled press sets the fragment's dialogActionTaken flag, and close
 * leaves through onBackPressed. Upgrade fetches active packages and hands the result to
 * PlanUpgradeCallback, which then leaves or reloads the player.
 */
package player.controls;

import android.widget.Button;

import app.analytics3.OttApi;
import app.constants.PlanAction;
import com.vimtv.R;
import com.evberen.ott.ui.activity.PlayerActivity;
import com.evberen.ott.ui.fragment.player.exoplayer.ExoPlayerFragment;
import dialog.DialogCallback;

public class PlayerDialogButtonListener implements DialogCallback {

    public final int type;
    public final StreamStatusCallback holder;

    public PlayerDialogButtonListener(StreamStatusCallback holder, int type) {
        this.type = type;
        this.holder = holder;
    }

    @Override
    public void onButtonClick(Button button, Object data) {
        switch (type) {
            case 0:
                // Tags are compared with equals, so the match is case-sensitive, and every button
                // must carry a non-null tag.
                if (button.getTag().equals(holder.fragment.getString(R.string.view_active_screens))) {
                    // Only type 0 hides the overlay and the recommendation fragment before showing
                    // the poll fragment; type 1 shows it directly.
                    holder.fragment.hideOverlay();
                    ((PlayerActivity) holder.fragment.parentActivity).hideOnlyRecommendationFragment();
                    holder.fragment.dialogActionTaken = true;
                    ExoPlayerFragment.showPollFragment(holder.fragment, holder.fragment.lastStreamPollKey);
                } else if (button.getTag().equals(holder.fragment.getString(R.string.upgrade_plan))) {
                    holder.fragment.dialogActionTaken = true;
                    // The fetch result goes to PlanUpgradeCallback, which leaves or reloads the
                    // player only if the fragment is still attached.
                    OttApi.fetchActivePackages(holder.fragment.parentActivity, PlanAction.UPGRADE_PLAN, "Player_Page", new PlanUpgradeCallback(holder));
                } else if (button.getTag().equals(holder.fragment.getString(R.string.close_screen))) {
                    holder.fragment.dialogActionTaken = true;
                    holder.fragment.parentActivity.onBackPressed();
                }
                break;
            case 1:
                if (button.getTag().equals(holder.fragment.getString(R.string.view_active_screens))) {
                    holder.fragment.dialogActionTaken = true;
                    ExoPlayerFragment.showPollFragment(holder.fragment, holder.fragment.lastStreamPollKey);
                } else if (button.getTag().equals(holder.fragment.getString(R.string.close_screen))) {
                    holder.fragment.dialogActionTaken = true;
                    holder.fragment.parentActivity.onBackPressed();
                }
                break;
            case 2:
                if (button.getTag().equals(holder.fragment.getString(R.string.upgrade_plan))) {
                    holder.fragment.dialogActionTaken = true;
                    OttApi.fetchActivePackages(holder.fragment.parentActivity, PlanAction.UPGRADE_PLAN, "Player_Page", new PlanUpgradeCallback(holder));
                } else if (button.getTag().equals(holder.fragment.getString(R.string.close_screen))) {
                    holder.fragment.dialogActionTaken = true;
                    holder.fragment.parentActivity.onBackPressed();
                }
                break;
            // Unknown types still let the user close the screen, and every other button is
            // ignored.
            default:
                if (button.getTag().equals(holder.fragment.getString(R.string.close_screen))) {
                    holder.fragment.dialogActionTaken = true;
                    holder.fragment.parentActivity.onBackPressed();
                }
        }
    }

    @Override
    public void onDismiss() {
    }


}
