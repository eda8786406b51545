/*
 * Shows the user's profiles in a six-column leanback grid and fetches the list once, on the first
 * resume. onAttach reads the coming_from argument into fromSettings and fromPlayer, and
 * onCreateView uses fromSettings to restyle the header. onCreateView also hosts a
 * VerticalGridSupportFragment whose presenter and click and selection listeners all refer back to
 * this fragment. onResume shows the root only when the fragment is on top of its host's stack and
 * brings up the SDK if needed, and onPause hides the root again. activateProfile starts activation
 * and passes this fragment to its callback.
 */
package app.ui;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.leanback.widget.VerticalGridView;

import app.analytics3.AnalyticsProperties;
import app.analytics3.AppConfig;
import app.analytics3.AppConstants;
import app.analytics3.LogcatLogger;
import app.analytics3.OttApi;
import app.dialogs.ErrorDialogs;
import com.vimtv.R;
import com.evberen.ott.ui.activity.FragmentHelperActivity;
import com.evberen.ott.ui.activity.MainActivity;
import com.evberen.ottsdk.OttSDK;
import com.evberen.ottsdk.rest.network.RestAdapter;

import java.util.ArrayList;
import java.util.List;

public class UserProfilesFragment extends BaseScreenFragment {
    public AppCompatImageView logoView;
    public AppCompatTextView titleText;
    public VerticalGridView gridView;
    public androidx.leanback.widget.Presenter rowPresenter;
    public androidx.leanback.widget.ArrayObjectAdapter gridAdapter;
    public RelativeLayout profileBackground;

    public TextView subtitleView;

    public Dialog loadingDialog;
    public ProgressBar progressBar4;
    public androidx.leanback.app.VerticalGridSupportFragment gridFragment;
    public View rootView;
    public EditText firstEditText, secondEditText, thirdEditText, fourthEditText;
    public androidx.fragment.app.FragmentActivity hostActivity;
    public Bundle arguments;
    public OttSDK sdk;
    /**
     * Set as soon as the fetch starts in onResume, so later resumes skip the fetch while the flag
     * stays true.
     */
    public boolean profilesFetched1 = false;
    public List profiles = new ArrayList();
    public int spanCount = 4;

    /**
     * True when coming_from is "settings", ignoring case. onCreateView then uses a transparent
     * background, the switch-profile title and no logo.
     */
    public boolean fromSettings = false;
    /**
     * True when coming_from is "player" or "details_page", ignoring case.
     */
    public boolean fromPlayer = false;
    public boolean pendingRefresh = false;
    /** Cleared when a profile request or the PIN dialog ends. */
    public boolean isLoading = false;

    @Override
    public void onSetup() {
    }


    @Override
    public void onAttach(android.content.Context context) {
        super.onAttach(context);

        // Read here because onAttach runs before onCreateView, where the header styling depends on
        // fromSettings.
        this.hostActivity = this.getActivity();
        this.arguments = this.getArguments();
        if (this.arguments != null) {
            final String key = AppConstants.sourceManageDevices;
            // Each check first requires the key to be present and non-null, so a missing or null
            // coming_from leaves both flags false.
            if (this.arguments.containsKey("coming_from") && this.arguments.getString("coming_from") != null && this.arguments.getString("coming_from").equalsIgnoreCase("settings")) {
                this.fromSettings = true;
            }

            if (this.arguments.containsKey("coming_from") && this.arguments.getString("coming_from") != null && (this.arguments.getString("coming_from").equalsIgnoreCase("player") || this.arguments.getString("coming_from").equalsIgnoreCase("details_page"))) {
                this.fromPlayer = true;
            }
            LogcatLogger.debug("alex", "isFromPlayer.." + this.fromPlayer + "coming from" + this.arguments.getString("coming_from"));


        }

    }


    /**
     * Records the id for analytics only when it is positive, so 7 is stored as "7", while 0 or a
     * negative id is still sent for activation but not recorded.
     */
    public static void activateProfile(UserProfilesFragment fragment, int profileId, String pin) {
        if (profileId > 0) {
            AnalyticsProperties.getInstance().profileId = "" + profileId;
        }
        OttSDK.getInstance().getUserManager().activateUserProfile(profileId, pin, new ProfileActivateCallback(fragment));
    }

    /**
     * INVISIBLE rather than GONE keeps the root's layout space while it is hidden.
     */
    public final void setRootVisible(boolean visible) {
        if (visible) {
            rootView.setVisibility(View.VISIBLE);
        } else {
            rootView.setVisibility(View.INVISIBLE);
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {

        rootView = inflater.inflate(
                R.layout.fragment_user_profiles,
                container,
                false
        );

        sdk = OttSDK.getInstance();
        bindEmptyViews(rootView);
        View root = rootView;

        androidx.fragment.app.FragmentManager fm = getChildFragmentManager();

        // Reuses a grid fragment the child manager already holds, for example one restored after
        // recreation, instead of adding a second one to the container.
        if (fm.findFragmentById(R.id.grid_fragment_container) == null) {

            gridFragment = new androidx.leanback.app.VerticalGridSupportFragment();

            androidx.fragment.app.FragmentTransaction tx = fm.beginTransaction();

            tx.replace(
                    R.id.grid_fragment_container,
                    gridFragment,
                    null
            );

            // commit is asynchronous, but the presenter and listeners below are set on the
            // fragment object directly, so they don't wait for it to attach.
            tx.commit();

        } else {

            gridFragment = (androidx.leanback.app.VerticalGridSupportFragment) fm.findFragmentById(R.id.grid_fragment_container);
        }

        profileBackground = root.findViewById(R.id.user_profile_bg);
        logoView = root.findViewById(R.id.logo);
        titleText = root.findViewById(R.id.title_textView);

        if (fromSettings) {
            profileBackground.setBackground(getActivity().getDrawable(R.color.transparent));
            titleText.setText(R.string.user_profile_switch_profile_title);
            logoView.setVisibility(View.GONE);
        }

        // GridPresenter is built in mode 0 and shows six columns per row.
        androidx.leanback.widget.VerticalGridPresenter gridPresenter = new GridPresenter(this, 0, null);
        gridPresenter.setNumberOfColumns(6);
        gridPresenter.setKeepChildForeground(false);
        androidx.leanback.app.VerticalGridSupportFragment grid = gridFragment;
        grid.setGridPresenter(gridPresenter);
        grid.showTitle(false);

        androidx.leanback.app.VerticalGridSupportFragment x = gridFragment;

        // The same listener class serves clicks and selection. The cast type of the null second
        // argument decides which constructor runs.
        ProfileItemClickListener listener = new ProfileItemClickListener(this, (ErrorDialogs) null);
        x.setOnItemViewClickedListener(listener);

        x.setOnItemViewSelectedListener(new ProfileItemClickListener(this, (ProfileListener) null));

        return root;
    }

    @Override
    public void onPause() {
        super.onPause();
        setRootVisible(false);
    }
    @Override
    public void onResume() {
        super.onResume();
        // The root is shown and the SDK checked only when this fragment is on top of its host's
        // stack, and each host type has its own check.
        if(hostActivity!=null && hostActivity instanceof MainActivity && ((MainActivity)hostActivity).isTopOfBackStack(this)) {
            setRootVisible(true);
            sdk = OttSDK.getInstance();
            if (sdk == null) {
                // When no SDK instance exists, a new one is requested with the configured API key,
                // and initSdk runs only if that request also returns null.
                if (OttSDK.getNewInstance(getActivity(), AppConfig.apiKey) == null) {
                    OttApi.initSdk(getActivity(), null);
                }
            }
        } else if (hostActivity!=null && hostActivity instanceof FragmentHelperActivity && ((FragmentHelperActivity)hostActivity).isTopOfStack(this)){
            setRootVisible(true);
            sdk = OttSDK.getInstance();
            if (sdk == null) {
                if (OttSDK.getNewInstance(getActivity(), AppConfig.apiKey) == null) {
                    OttApi.initSdk(getActivity(), null);
                }
            }
        }
        // Runs on every resume, whether or not the root was made visible.
        applyBackground(true);

        if (!profilesFetched1) {
            if (sdk == null) {
                sdk = OttSDK.getInstance();
            }
            profilesFetched1 = true;
            // The REST cache is switched off before the profile list request and is not switched
            // back on here. BrowseRowsCallback receives this fragment to handle the result.
            RestAdapter.enableCache(false);
            OttSDK.getInstance().getUserManager().fetchUserProfilesList(new BrowseRowsCallback(this));
        }


    }

}
