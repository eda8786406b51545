/*
 * Recolors an option in the track-selection dialog when its focus changes. Mode 0 handles the auto
 * option and any other mode handles the subtitle-off option.
 */
package player.controls;

import android.content.Context;
import android.view.View;

import com.vimtv.R;

public class FocusColorListener implements View.OnFocusChangeListener {
    public final int mode;
    public final TrackSelectionDialog owner;
    public final Context context;

    public FocusColorListener(TrackSelectionDialog owner, Context context, int mode) {
        this.mode = mode;
        this.owner = owner;
        this.context = context;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        switch (mode) {
            case 0:
                // The text stays white while the option is focused or checked, so a checked option
                // keeps its highlight after focus leaves. Only an unfocused, unchecked option
                // turns gray.
                if (hasFocus || owner.autoView.isChecked()) {
                    owner.autoView.setTextColor(context.getResources().getColor(R.color.white));
                } else {
                    owner.autoView.setTextColor(context.getResources().getColor(R.color.us_ash_gray));
                }
                break;
            default:
                if (hasFocus || owner.subtitleOffView.isChecked()) {
                    owner.subtitleOffView.setTextColor(context.getResources().getColor(R.color.white));
                } else {
                    // The subtitle-off option uses a different unselected color from the auto
                    // option.
                    owner.subtitleOffView.setTextColor(context.getResources().getColor(R.color.unselected_text_color));
                }
                break;
        }
    }
}
