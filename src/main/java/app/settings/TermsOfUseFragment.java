/*
 * Shows the configured terms-and-conditions URL as a generated image. onCreateView takes the URL
 * from the app configs, describes the image in an ImageRequest with colour options, and posts a
 * task that fills the terms ImageView. Without configs or a URL, the image view is left empty.
 */
package app.settings;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.vimtv.R;
import com.evberen.ottsdk.model.user.Configs;

import app.analytics3.OttApi;
import app.task.TaskRunnable;
import app.ui.BaseScreenFragment;
import qrcode.ImageRequest;
import qrstyle.ImageOptions;

public class TermsOfUseFragment extends BaseScreenFragment {
    public ImageView termsImage;
    public Configs configs;

    public TermsOfUseFragment() {
        // Required empty public constructor
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.getActivity();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_terms_of_use, container, false);
        termsImage = rootView.findViewById(R.id.terms_of_use_imageURL);

        // When getAppConfigs returns null, configs keeps any earlier value.
        if(OttApi.getAppConfigs() != null){
            configs = OttApi.getAppConfigs();
        }
        if (configs != null && configs.getTermsConditionsPageUrl() != null) {
            ImageView imageView = termsImage;
            String termsUrl = configs.getTermsConditionsPageUrl();
            ImageOptions options = new ImageOptions();
            // Colours are packed ARGB ints: -1 is opaque white (0xFFFFFFFF) and -16777216 is
            // opaque black (0xFF000000).
            options.lightColor = -1;
            options.darkColor = -16777216;
            options.backgroundColor = -1;
            options.auto = false;
            ImageRequest request = new ImageRequest();
            request.setContent(termsUrl);
            request.size = 800;
            request.borderWidth = 50;
            request.patternScale = 1.0F;
            request.clearBorder = true;
            request.setOptions(options);
            // Loading runs on the next pass of the main loop
            new Handler().post(new TaskRunnable(this, request, imageView, 13));
        }
        return rootView;
    }

    @Override
    public void onBackPressed() {
        // Back only closes a visible error layout and otherwise does nothing in this screen.
        if (isErrorLayoutVisible()) hideErrorLayout();
    }

}
