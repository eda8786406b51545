package app.player.ui;

import android.view.View;
import android.widget.TextView;

import com.vimtv.R;

import app.ui.UserProfilesFragment;

/**
 * The continue button of the profile PIN dialog (ProfileItemClickListener, kind 2). A PIN shorter
 * than the fragment's PIN length shows the dialog's error line; a full PIN activates the profile
 * picked when the dialog was opened.
 */
public class PinSubmitClickListener implements View.OnClickListener {
    public final UserProfilesFragment fragment;
    public final int profileId;
    public final int kind;

    public PinSubmitClickListener(UserProfilesFragment fragment, int profileId, int kind) {
        this.fragment = fragment;
        this.profileId = profileId;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        if (fragment.loadingDialog == null) {
            return;
        }
        TextView pinField = (TextView) fragment.loadingDialog.findViewById(R.id.pinField);
        String pin = pinField == null ? "" : pinField.getText().toString().trim();
        if (pin.length() < fragment.spanCount) {
            if (fragment.subtitleView != null) {
                fragment.subtitleView.setText(fragment.getString(R.string.enter_profile_pin, String.valueOf(fragment.spanCount)));
                fragment.subtitleView.setVisibility(View.VISIBLE);
            }
            return;
        }
        UserProfilesFragment.activateProfile(fragment, profileId, pin);
    }
}
