/*
 * Runs the first sign-up screen: a background image, page content from the catalog, and a continue
 * button. onCreateView inflates the layout and fixes the text colour and image size.
 * onActivityCreated binds the views, clears the stored sign-up reference id and turns on loading.
 * It then loads the configured image URL if there is one and looks up the "USP" entry in the
 * static page paths, passing the page request to ContentPageCallback, which fills this fragment's
 * public views. onPause hides the root view; onResume shows it again only when the fragment is on
 * top of its host's stack.
 */
package app.signup;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.FragmentActivity;

import com.vimtv.R;
import com.evberen.ott.ui.activity.FragmentHelperActivity;
import com.evberen.ott.ui.activity.MainActivity;

import app.analytics3.AppConstants;
import app.analytics3.AppPreferences;
import app.analytics3.OttApi;

import app.ui.BaseScreenFragment;
import app.constants.ScreenType;

import app.ui2.ClickDispatcher;

import app.image.ImageLoader;
import app.image.ImageRequest;

public class SignUpStepOneFragment extends BaseScreenFragment{
    public static final int NO_FLAGS = 0;

    public ImageView backgroundImage;
    public AppCompatImageView logoImage;
    public AppCompatButton continueButton;
    public AppCompatTextView titleTextView;
    public LinearLayout bodyLayout;
    public AppPreferences preferenceStore;
    public String uspPageImageUrl;
    public String uspPagePath = "";
    public View rootView;
    public FragmentActivity hostActivity;

    public int textColor;
    public int imageSize;

    public View.OnClickListener continueClickListener = new ClickDispatcher(this, 14);

    /**
     * Toggles the visibility of the whole root view together with the continue button's
     * focusability. The null checks cover calls made before onActivityCreated binds the button.
     */
    public final void setContinueEnabled(boolean enabled) {
        if (enabled) {
            rootView.setVisibility(View.VISIBLE);
            if(continueButton!=null) {
                continueButton.setFocusable(true);
                continueButton.requestFocus();
            }
        } else {
            rootView.setVisibility(View.INVISIBLE);
            if(continueButton!=null)
                continueButton.setFocusable(false);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        View rootView = this.rootView;
        bindEmptyViews(rootView);
        logoImage = rootView.findViewById(R.id.logo);
        backgroundImage = rootView.findViewById(R.id.background_imagView);
        titleTextView = rootView.findViewById(R.id.title_textView);
        bodyLayout = rootView.findViewById(R.id.body_layout);
        continueButton = rootView.findViewById(R.id.continue_action_button);
        continueButton.setOnClickListener(continueClickListener);
        continueButton.requestFocus();
        if (preferenceStore == null) {
            preferenceStore = AppPreferences.getInstance(hostActivity);
        }
        // Resets the stored sign-up reference id to an empty string each time the screen is set
        // up.
        preferenceStore.putString("pref_key_signup_reference_id", "");
        // Loading stays set until ContentPageCallback reports success or failure, or is cleared
        // below when no page is requested.
        setLoading( true);
        // Kept in a field because ContentPageCallback reads it to decide whether to skip the
        // page's own background image.
        uspPageImageUrl = OttApi.getAppConfigs().getUspPageImageUrl();
        if (uspPageImageUrl != null && !uspPageImageUrl.isEmpty()) {

                ImageRequest req = ImageLoader.get().load(uspPageImageUrl);
                req.placeholder(R.drawable.ic_sign_up_step_one);
                req.into(backgroundImage, null);

        }
        // Static page paths are "KEY:path" pairs separated by commas
        String staticPathsString = OttApi.getAppConfigs().getStaticPagePaths();
        // A value with no comma is read as a single "KEY:path" pair.
        if (!(staticPathsString == null || staticPathsString.trim().length() <= 0)) {
            // Example: "ABOUT:/about,USP:/usp" splits into two pairs, and the second sets
            // uspPagePath to "/usp". The key match ignores case and the first match wins. Only the
            // text between the first and second colon is kept, so "USP:" yields an empty path and
            // loading is cleared.
            String[] staticPathsPairs = staticPathsString.split(",");
            int staticPathsPairsArrayLength = staticPathsPairs.length;
            for (int i = 0; i < staticPathsPairsArrayLength; i++) {
                if (staticPathsPairs[i].contains(":")) {
                    String[] pagePathPair = staticPathsPairs[i].split(":", -1);
                    if (pagePathPair[0].equalsIgnoreCase("USP")) {
                        uspPagePath = pagePathPair[1];
                        break;
                    }
                }
            }
            if (uspPagePath != null && uspPagePath.trim().length() > 0) {
                OttApi.getMediaCatalogManager().getPageContent(uspPagePath, true, new ContentPageCallback(this));
            } else {
                setLoading(false);
            }
        } else {
            setLoading(false);
        }
    }

    @Override
    public void requestInitialFocus() {
        continueButton.requestFocus();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Captured here and used for preferences, for resources in onCreateView, and by
        // ContentPageCallback as the context for the views it builds.
        this.hostActivity = getActivity();
        Bundle arguments = getArguments();
        if (arguments != null) {
            try {
                String source = AppConstants.sourceManageDevices;
                ScreenType screenType = (ScreenType) arguments.getSerializable("screen_type_source");
            } catch (Exception e) {
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_sign_up_step_one, container, false);
        this.rootView = view;
        this.textColor = -1;
        Resources resources = this.hostActivity.getResources();
        // The dimension is truncated to an int and used as both the width and height of every row
        // image.
        int dimension = (int) resources.getDimension(2131166410);
        this.imageSize = dimension;
        return view;
    }

    @Override
    public void onPause() {
        super.onPause();
        setContinueEnabled(false);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Shows the screen and focuses continue only when this fragment is on top of the
        // MainActivity back stack or the FragmentHelperActivity stack; otherwise it stays hidden
        // from onPause.
        if (hostActivity != null) {
            if (hostActivity instanceof MainActivity && ((MainActivity) hostActivity).isTopOfBackStack(this)) {
                setContinueEnabled(true);
            } else if (hostActivity instanceof FragmentHelperActivity && ((FragmentHelperActivity) hostActivity).isTopOfStack(this)) {
                setContinueEnabled(true);
            }
        }
    }
}
