/*
 * Shows the video quality options defined in the app config as a list the user picks from.
 * onCreateView checks the network first and swaps the list for an error message when offline. It
 * then parses the config's quality JSON into VideoQualityItem entries and hands them to
 * MultiTypeAdapter. The stored quality settings are read from preferences after the adapter is
 * set.
 */
package app.settings;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.vimtv.R;
import com.evberen.ottsdk.model.user.Configs;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.analytics3.OttApi;
import network.NetworkUtils;
import app.player.ui.MultiTypeAdapter;
import app.ui.BaseScreenFragment;

public class VideoQualityFragment extends BaseScreenFragment {
    public RecyclerView videoQualityList;
    public Configs configs;
    public List<VideoQualityItem> qualities;
    public FragmentActivity activity;
    public String qualityLabel;
    public TextView errorText;
    /**
     * Raw list from the preference manager, read at the end of onCreateView.
     */
    public List savedQualitySettings;
    public RelativeLayout rootLayout;
    public String selectedQuality = "";
    /** Title of the quality picked in the list (MultiClickListener), saved with its code. */
    public String selectedQualityText = "";


    public VideoQualityFragment() {
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        activity = getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.fragment_video_quality, container, false);

        bindEmptyViews(v);

        LinearLayout linearLayout = v.findViewById(R.id.main_linearLayout);

        TextView headingTextView = v.findViewById(R.id.fragment_heading);
        // The heading size comes from the _17sdp dimension in pixels, so it scales with the
        // screen.
        headingTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(com.intuit.sdp.R.dimen._17sdp));
        GradientDrawable layerDrawable = new GradientDrawable();

        layerDrawable.setShape(GradientDrawable.RECTANGLE);
        layerDrawable.setCornerRadius(12);
        layerDrawable.setStroke(5, getResources().getColor(R.color.border_bg));

        headingTextView.setTypeface(Typeface.createFromAsset(getContext().getAssets(), "fonts/font_style_medium.ttf"));

        rootLayout = v.findViewById(R.id.rl_main_layout);
        errorText = v.findViewById(R.id.error_text_view);

        videoQualityList = v.findViewById(R.id.videoQualityRecyclerView);

        videoQualityList.setHasFixedSize(true);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(activity);
        videoQualityList.setLayoutManager(linearLayoutManager);

        // Requires an attached activity. When offline, the content layout is hidden and the error
        // text shown, but the list below is still built.
        if (!NetworkUtils.isNetworkAvailable(Objects.requireNonNull(activity))) {
            applyBackground(false);
            rootLayout.setVisibility(View.GONE);
            errorText.setVisibility(View.VISIBLE);
            errorText.setText(getResources().getString(R.string.error_checkinternet));
        } else {
            rootLayout.setVisibility(View.VISIBLE);
            errorText.setVisibility(View.GONE);
        }


        configs = OttApi.getAppConfigs();
        if (configs != null) {
            try {
                qualities = new ArrayList<>();
                // Each array element must be an object with a displayTitle; for example
                // [{"displayTitle":"Auto"},{"displayTitle":"HD"}] gives two items, Auto then HD. A
                // malformed value throws, wrapped as a RuntimeException.
                JSONArray jsonArray = new JSONArray(configs.getVideoQualitySettings());
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    qualities.add(new VideoQualityItem(jsonObject.getString("displayTitle")));
                }

            } catch (JSONException e) {
                throw new RuntimeException(e);
            }
        }

        // If configs was null, qualities is still null when passed here.
        MultiTypeAdapter multiTypeAdapter = new MultiTypeAdapter(this, qualities, 4);
        videoQualityList.setAdapter(multiTypeAdapter);
        savedQualitySettings = OttApi.getPreferenceManager().getVideoQualitySettings();

        return v;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // Back only closes a visible error layout.
        if (isErrorLayoutVisible()) {
            hideErrorLayout();
            return;
        }


    }


}
