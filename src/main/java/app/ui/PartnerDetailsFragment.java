/*
 * Shows the details of content played in a partner app. onCreateView inflates the layout, binds
 * its views, shows the loading background and requests page content for the page id written there.
 * The result goes to PageCallback (code 2), which fills the fields and isChannel. Action buttons
 * are added with addActionButton, each clicking through DetailsActionClickListener, and bookMark
 * then moves focus to the first child of contentLayout.
 */
package app.ui;

import android.app.Activity;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.LinearLayoutCompat;

import com.vimtv.R;
import com.evberen.ottsdk.model.Networks;

import checks.ParamChecks;
import text.StringUtils2;
import app.analytics3.AnalyticsTracker;
import app.analytics3.NavigationHelper;
import app.analytics3.OttApi;
import theme.ActionButtonBuilder;

public final class PartnerDetailsFragment extends BaseScreenFragment<Object> {

    public static final int INITIAL_INDEX = 0;
    public String contentId;
    public String contentType;
    /** Content code and network of the partner app that plays this content (deeplink_info). */
    public String contentCode;
    /**
     * Network id of the partner app, stored next to contentCode.
     */
    public int networkId;
    public com.bumptech.glide.RequestManager glideRequests;
    public Networks networks;
    public TextView titleText;
    public TextView subTitleText;
    public TextView descriptionText;
    public TextView castCrewTitle;
    public ImageView partnerLogo;
    public ImageView contentImage;
    public TextView castCrewDesc;
    public ImageView liveContentLogo;
    public ImageView liveChannelLogo;


    public LinearLayout contentLayout;
    /**
     * Marks whether the page content has loaded.
     */
    public boolean isLoaded;
    /** Set by the page callback when the content is a channel (contentType "channel"). */
    public boolean isChannel;
    public LinearLayoutCompat channelLogoLayout;
    public int position = 0;
    public ImageView gradientImage;

    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = this.getArguments();
        if (args != null) {
            String param1 = args.getString("param1");
            param1 = args.getString("param2");
        }

    }

    /**
     * index is at once the view id, the child position in layout and the focus trigger. It must be
     * no greater than layout's child count, or addView throws.
     */
    public final void addActionButton(String label, String tag, int index, LinearLayout.LayoutParams params,
                                      int backgroundRes, ActionButtonBuilder context, Networks networks,
                                      LinearLayout layout, String payload) {
        AppCompatButton button = new AppCompatButton(context, null);
        button.setText(label);
        button.setBackgroundResource(backgroundRes);
        button.setLayoutParams(params);
        Activity activity = getActivity();
        // The fragment must be attached, since the text size is read from the activity's
        // resources.
        ParamChecks.checkNotNull(activity);
        // text size in pixels
        button.setTextSize(TypedValue.COMPLEX_UNIT_PX, activity.getResources().getDimension(2131166358));
        button.setId(index);
        button.setAllCaps(false);
        button.setTag(tag);
        // Focus is requested before the button joins the layout, only for the button at index 0.
        if (index == 0) {
            button.requestFocus();
        }
        // The listener gets the label, tag, networks and payload, and works out what the button
        // does from them.
        button.setOnClickListener(new DetailsActionClickListener(label, this, tag, networks, payload));
        layout.addView(button, index);
    }

    /**
     * Returns networks, going through throwUninitializedProperty when it has not been set yet.
     */
    public final Networks getNetworks() {
        Networks value = this.networks;
        if (value == null) {
            ParamChecks.throwUninitializedProperty("networks");
            throw null;
        }
        return value;
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        ParamChecks.checkNotNullParameter(inflater, "inflater");
        View rootView = inflater.inflate(R.layout.fragment_partner_details, container, false);
        LinearLayout backPressLayout = (LinearLayout) rootView.findViewById(R.id.back_press_layout);
        String allSection = "exampleclient";
       String home = "exampleclient";
       // Hides back_press_layout when it exists and the two strings match under
       // StringUtils2.equals with the flag set to true.
       if (  backPressLayout != null && StringUtils2.equals(allSection, home, true)) {
            backPressLayout.setVisibility(View.GONE);
        }
        // Empty and error views are bound before the request so the callback can show them.
        bindEmptyViews(rootView);

        partnerLogo = (ImageView) rootView.findViewById(R.id.iVPartnerLogo);
        gradientImage = rootView.findViewById(R.id.iVGradient);
        liveContentLogo = (ImageView) rootView.findViewById(R.id.iVLiveContentLogo);
        liveChannelLogo = (ImageView) rootView.findViewById(R.id.iVLiveChannelLogo);
        titleText = (TextView) rootView.findViewById(R.id.tv_title);
        subTitleText = (TextView) rootView.findViewById(R.id.tv_sub_title);
        LinearLayout mainLayout = (LinearLayout) rootView.findViewById(R.id.rating_main_layout);
        LinearLayout imdbLayout = (LinearLayout) rootView.findViewById(R.id.details_imdbLayout);
        androidx.appcompat.widget.AppCompatTextView imdb_taitle = (androidx.appcompat.widget.AppCompatTextView) rootView.findViewById(R.id.imdb_title);
        androidx.appcompat.widget.AppCompatTextView imdb_votes_title = (androidx.appcompat.widget.AppCompatTextView) rootView.findViewById(R.id.imdbVotesTitle);
        LinearLayout user_avg_rating_layout = rootView.findViewById(R.id.user_avg_rating_layout);
        androidx.appcompat.widget.AppCompatTextView avg_rating = rootView.findViewById(R.id.avg_rating);
        androidx.appcompat.widget.AppCompatTextView avg_rating_votes_title = (androidx.appcompat.widget.AppCompatTextView) rootView.findViewById(R.id.avg_rating_votes_title);
        rootView.findViewById(R.id.separator);
        descriptionText = (TextView) rootView.findViewById(R.id.tv_desc);
        castCrewDesc = (TextView) rootView.findViewById(R.id.tv_cast_crew_desc);
        contentImage = (ImageView) rootView.findViewById(R.id.iVContentImage);
        castCrewTitle = (TextView) rootView.findViewById(R.id.tv_cast_crew_title);
        contentLayout = (LinearLayout) rootView.findViewById(R.id.relative_layout_div_1);
        channelLogoLayout = (LinearLayoutCompat) rootView.findViewById(R.id.LLChannelLogo);
        // The loading background stays until the page callback handles the result.
        applyBackground(true);
        AnalyticsTracker.getInstance().trackEvent("PartnerDetailsFragment > requestSectionMetadata > getPageContent");
        String pageId = "episode/0-1-manual-3ivibnpjqkug";
        NavigationHelper.getSelectedContentFilter(getActivity());
        // Code 2 tells PageCallback which page result it is handling; the fragment is passed in so
        // the callback can fill its views.
        OttApi.getPageContent(pageId, -1, new PageCallback(this, 2));
        return rootView;
    }



    /**
     * Called once the action buttons are built: focus goes to the first of them, so the D-pad
     * starts on the actions.
     */
    public void bookMark() {
        // When contentLayout has no children yet, focus is left where it is.
        if (contentLayout != null && contentLayout.getChildCount() > 0) {
            contentLayout.getChildAt(0).requestFocus();
        }
    }

    /**
     * Back presses are ignored on this screen.
     */
    public void onBackPressed() {
    }


}
