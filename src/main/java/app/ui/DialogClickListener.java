/*
 * Handles a click for one owner fragment, and the kind given at construction decides how the owner
 * is treated. Kind 0 casts the owner to SectionFragment. When the device is online it opens the
 * search screen with the fragment's page type and target page; otherwise it shows a no-connection
 * toast. Any other kind casts the owner to UserProfilesFragment and tears down its loading
 * indicator and dialog.
 */
package app.ui;

import android.os.Bundle;
import network.NetworkUtils;
import android.view.View;
import android.widget.Toast;

import com.vimtv.R;

public class DialogClickListener implements View.OnClickListener {
    public final int kind;
    public final Object owner;

    /**
     * The fragment must match the kind, a SectionFragment for kind 0 and a UserProfilesFragment
     * otherwise, or onClick throws ClassCastException.
     */
    public DialogClickListener(BaseScreenFragment fragment, int kind) {
        this.kind = kind;
        this.owner = fragment;
    }

    @Override
    public void onClick(View view) {
        switch (kind) {
            case 0:
                if (network.NetworkUtils.isConnected(((SectionFragment) owner).getActivity())) {
                    ((SectionFragment) owner).setUserVisible(false);
                    Bundle bundle = new Bundle();
                    String screenType = app.analytics3.AppConstants.sourceManageDevices;
                    bundle.putString("screen_type", ((SectionFragment) owner).pageType.value);
                    app.analytics3.NavigationHelper.showSearchFragment(((SectionFragment) owner).getActivity(), ((SectionFragment) owner).targetPage, bundle);
                } else {
                    Toast.makeText(((SectionFragment) owner).getActivity(), ((SectionFragment) owner).getString(R.string.error_checkinternet), Toast.LENGTH_SHORT).show();
                }
                break;
            default:
                // a dialog that is still loading stays open
                if (((UserProfilesFragment) owner).progressBar4 != null && ((UserProfilesFragment) owner).progressBar4.getVisibility() == View.VISIBLE && ((UserProfilesFragment) owner).loadingDialog != null && ((UserProfilesFragment) owner).loadingDialog.isShowing()) {
                    return;
                }
                // Each of the two is cleared on its own, so a null progress bar or a null dialog
                // is skipped without affecting the other.
                if (((UserProfilesFragment) owner).progressBar4 != null) {
                    ((UserProfilesFragment) owner).progressBar4.setVisibility(View.GONE);
                }
                if (((UserProfilesFragment) owner).loadingDialog != null) {
                    ((UserProfilesFragment) owner).loadingDialog.dismiss();
                }
                break;
        }
    }
}
