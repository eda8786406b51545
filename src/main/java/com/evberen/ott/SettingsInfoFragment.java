/*
 * Settings detail screen that looks up the configuration entry whose title matches the screentitle
 * argument and fills the title, subtitle, description and URL views from it. The entries come as a
 * JSON array string from the cached configuration. A field left null hides its view. The URL is
 * then rendered as a QR code by a posted action, so the image is produced after onCreateView
 * returns rather than during inflation.
 */
package com.evberen.ott;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.PostedActions;

import com.vimtv.R;

import app.analytics3.AppConstants;
import app.analytics3.OttApi;

import qrcode.ImageRequest;

import qrstyle.ImageOptions;

import app.ui.BaseScreenFragment;

import org.json.JSONArray;
import org.json.JSONException;

public class SettingsInfoFragment extends BaseScreenFragment {
    public AppCompatImageView qrCodeView;
    public String screenTitle;
    public String subtitle;
    public String description;
    /**
     * Starts empty, so when no entry matches, the URL view shows empty text and the QR content is
     * the empty string.
     */
    public String webUrl = "";

    @Override // androidx.fragment.app.Fragment
    public void onAttach(Context context) {
        super.onAttach(context);
        getActivity();
    }

    @Override // androidx.fragment.app.Fragment
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View viewInflate = layoutInflater.inflate(R.layout.fragment_settings_info, viewGroup, false);
        TextView textView = (TextView) viewInflate.findViewById(R.id.title);
        TextView textView2 = (TextView) viewInflate.findViewById(R.id.sub_title);
        TextView textView3 = (TextView) viewInflate.findViewById(R.id.desc);
        TextView textView4 = (TextView) viewInflate.findViewById(R.id.url);
        this.qrCodeView = (AppCompatImageView) viewInflate.findViewById(R.id.qr_code);
        Bundle arguments = getArguments();
        if (arguments != null) {
            String constants = AppConstants.sourceManageDevices;
            String strString = arguments.getString("screentitle");
            this.screenTitle = strString;
            // A null result at any step of this call chain would throw NullPointerException; only
            // a null option string skips the lookup.
            String settingMenuOptionTv = OttApi.getPreferenceManager().getConfigurationData().getConfigs().getSettingMenuOptionTv();
            if (settingMenuOptionTv != null) {
                try {
                    JSONArray jSONArray = new JSONArray(settingMenuOptionTv);
                    for (int i = 0; i < jSONArray.length(); i++) {
                        // The comparison ignores case and the loop does not stop at a match, so
                        // with duplicate titles the last one wins: entries 0 and 2 both titled
                        // About leave the values of entry 2.
                        if (jSONArray.getJSONObject(i).getString("title").equalsIgnoreCase(this.screenTitle)) {
                            this.subtitle = jSONArray.getJSONObject(i).getString("subtitle");
                            this.description = jSONArray.getJSONObject(i).getString("description");
                            this.webUrl = jSONArray.getJSONObject(i).getString("webUrl");
                        }
                    }
                } catch (JSONException e) {
                    // A malformed array, or a matching entry without one of the three read keys,
                    // surfaces as an unchecked exception rather than being skipped.
                    throw new RuntimeException(e);
                }
            }
            if (this.screenTitle != null) {
                textView.setText(this.screenTitle);
            } else {
                // With GONE the empty field takes no space in the layout.
                textView.setVisibility(View.GONE);
            }
            if (this.subtitle != null) {
                textView2.setText(this.subtitle);
            } else {
                textView2.setVisibility(View.GONE);
            }
            if (this.description != null) {
                textView3.setText(this.description);
            } else {
                textView3.setVisibility(View.GONE);
            }
            if (this.webUrl != null) {
                textView4.setText(this.webUrl);
            } else {
                textView4.setVisibility(View.GONE);
            }
            // Color fields take packed ARGB ints: -1 is 0xFFFFFFFF, opaque white, and -16777216 is
            // 0xFF000000, opaque black, so the code is dark modules on a white background.
            ImageOptions imageOptions = new ImageOptions();
            imageOptions.lightColor = -1;
            imageOptions.darkColor = -16777216;
            imageOptions.backgroundColor = -1;
            imageOptions.auto = false;
            // The request is fully configured before it is posted, because the posted action reads
            // it only later.
            ImageRequest imageRequest = new ImageRequest();
            imageRequest.setContent(this.webUrl);
            imageRequest.size = 800;
            imageRequest.borderWidth = 20;
            imageRequest.patternScale = 1.0f;
            imageRequest.clearBorder = true;
            imageRequest.setOptions(imageOptions);
            // Posting to the main thread's queue defers QR rendering until the inflated view has
            // been returned.
            new Handler().post(new PostedActions(this, imageRequest, 23));
        }
        return viewInflate;
    }

    @Override // app.ui.BaseScreenFragment
    public void handleBack() {
        if (canClose()) {
            close();
        }
    }
}
