/*
 * Requests deeplink info for the fragment's pending play path, using a fixed template code and the
 * voice search screen type, then dismisses the dialog fragment. The constructor's int argument is
 * not stored.
 */
package app.dialog;

import androidx.annotation.NonNull;

import com.evberen.ott.ui.fragment.common.CustomDialogFragment;

import java.util.HashMap;

import app.analytics3.NavigationHelper;
import app.constants.ScreenType;

public class VoiceSearchLauncher implements Runnable {
    public final CustomDialogFragment dialogFragment;

    public VoiceSearchLauncher(@NonNull CustomDialogFragment fragment, int ignored) {
        this.dialogFragment = fragment;
    }

    @Override
    public void run() {
        // Read when run rather than at construction, so it reflects the path set on the fragment
        // at that moment. HashMap accepts a null path as the value.
        String playPath = dialogFragment.pendingPlayPath;
        HashMap<String, String> params = new HashMap<>();
        params.put("dialog_template_code", "tvguide-popup-sample");
        params.put("dialog_key_target_path", playPath);
        params.put("navigation_fragment", "Voice_Search");
        NavigationHelper.fetchDeeplinkInfo(
                dialogFragment.activity,
                params,
                null,
                "",
                false,
                false,
                "",
                "tvguide-popup-sample",
                playPath,
                "",
                ScreenType.VOICE_SEARCH,
                "Voice_Search",
                ""
        );
        // Dismissed as soon as fetchDeeplinkInfo returns.
        dialogFragment.dismiss();
    }
}
