/*
 * Shows an on/off choice for closed captions inside the settings pane. On creation, it hides the
 * parent SettingsFragment's progress bar and checks the radio button that matches the stored
 * pref_key_closed_caption flag. It then hands later changes of the radio group to a
 * CaptionToggleListener built on this fragment.
 */
package app.settings;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import app.analytics3.AppPreferences;

import com.vimtv.R;

import java.util.Objects;

public class ClosedCaptionsFragment extends Fragment {

    public static final int DEFAULT_VALUE = 0;
    public FragmentActivity activity;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Caches the host activity; onAttach runs before onCreateView, where the activity is used
        // to open AppPreferences.
        activity = getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.fragment_closed_captions, container, false);

        // The pane sits in the SettingsFragment that opened it, in MainActivity or FragmentHelperActivity.
        Fragment fragment = ((SettingsFragment) getParentFragment());
        ((SettingsFragment) fragment).hideProgressBar();

        RadioGroup radioGroup = (RadioGroup) view.findViewById(R.id.radioGroup);
        RadioButton radioButtonOn = (RadioButton) view.findViewById(R.id.onRadioButton);
        RadioButton radioButtonOff = (RadioButton) view.findViewById(R.id.offRadioButton);

        // Focus starts on Off whatever the stored value is.
        radioButtonOff.requestFocus();

        AppPreferences preferences = AppPreferences.getInstance(activity);
        boolean isCaptionEnabled = preferences.getBoolean("pref_key_closed_caption");
        if (isCaptionEnabled) {
            radioButtonOn.setChecked(true);
        } else {
            radioButtonOff.setChecked(true);
        }

        // Installed after the initial setChecked call, so restoring the stored state does not fire
        // the listener.
        radioGroup.setOnCheckedChangeListener(new CaptionToggleListener(this));

        return view;
    }

}
