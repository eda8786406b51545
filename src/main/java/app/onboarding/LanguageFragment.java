/*
 * Runs the onboarding screen where a user picks content languages in a three-column grid and saves
 * them. loadLanguages rebuilds the selected codes from the comma-separated default list in the
 * arguments. For a logged user it matches that list against the user's saved languages, and for a
 * guest against the application's content languages; it may then build the adapter, enable the
 * buttons and set focus. The selectedLanguages list is shared with the adapter and its cards, and
 * previousSelection keeps a snapshot of it. saveLanguages sends the chosen codes through the SDK,
 * and LanguageUpdateCallback either finishes the screen or shows the error.
 */
package app.onboarding;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.util.SharedHelpers;
import com.vimtv.R;
import com.evberen.ottsdk.OttSDK;
import com.evberen.ottsdk.model.user.ContentLanguage;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

import app.analytics3.AppConstants;
import app.analytics3.AppPreferences;
import app.analytics3.LogcatLogger;
import app.analytics3.NavigationHelper;
import app.analytics3.OttApi;
import app.callbacks.ActionCallback;
import app.constants.DialogType;
import app.constants.ScreenType;
import app.dispatch.ViewClickHandler;
import network.NetworkUtils;
import text.StringUtils2;
import app.ui.BaseScreenFragment;
import app.ui.UiTask;

public class LanguageFragment extends BaseScreenFragment {
    public static final int defaultIndex = 0;
    public final String tag = LanguageFragment.class.getSimpleName();
    public OttSDK ottSdk;
    public FragmentActivity activity;
    public RelativeLayout rootLayout;
    public TextView errorTextView;
    public Button leftButton;
    public Button rightButton;
    public RecyclerView recyclerView;
    public LanguageAdapter adapter;
    public ScreenType screenType;
    public final ArrayList<String> selectedLanguages = new ArrayList<>();
    /**
     * Snapshot of the selection taken after loading; the adapter fills it on its last row only
     * when it is empty.
     */
    public final ArrayList previousSelection = new ArrayList<>();
    public List contentLanguages = new ArrayList();
    public String defaultLanguages = "";
    public List<ContentLanguage> languages = new ArrayList<>();
    public boolean noneSelected = false;
    /**
     * Shared click handler for both action buttons, built with this fragment.
     */
    public View.OnClickListener clickListener = new ViewClickHandler(this, 26);

    /**
     * With loadData false, only the selection, noneSelected and the snapshot are recomputed; with
     * true, the language list and adapter are also rebuilt.
     */
    public static void loadLanguages(LanguageFragment fragment, boolean loadData) {
        fragment.selectedLanguages.clear();
        List<String> languageList = new ArrayList();
        if (fragment.defaultLanguages != null && !fragment.defaultLanguages.isEmpty()) {
            // Splits on commas with any surrounding whitespace, so "hi , en" gives [hi, en]. A
            // null or empty default string leaves the list empty, and then neither branch below
            // can select anything.
            languageList = Arrays.asList(fragment.defaultLanguages.split("\\s*,\\s*"));
        }

        if (OttApi.getPreferenceManager().getLoggedUser() != null) {
            String preferredLanguages = OttApi.getPreferenceManager().getLoggedUser().getLanguages();
            StringUtils2.logWithPrefix("preferredLanguages :: ", preferredLanguages, fragment.tag);
            if (preferredLanguages != null && !preferredLanguages.isEmpty()) {
                // Keeps a saved code only if it equals some default entry ignoring case, skipping
                // empty entries and "all". The saved spelling is the one added, so saved
                // "EN,all,ta" with defaults "en, hi" selects just EN. The inner loop does not stop
                // at a match, so a code listed twice in the defaults is added twice.
                for (String code : preferredLanguages.split(",")) {
                    int i = 0;
                    while (i < languageList.size()) {
                        if (!code.isEmpty() && !code.equalsIgnoreCase("all") && code.equalsIgnoreCase((String) languageList.get(i))) {
                            fragment.selectedLanguages.add(code);
                        }
                        i++;
                    }
                }
            }
        } else {
            // A guest is matched against the application's content list instead, which is also
            // kept in contentLanguages; a null list counts as size 0.
            fragment.contentLanguages = OttApi.getApplicationManager().getContentLanguages();
            int size = fragment.contentLanguages == null ? 0 : fragment.contentLanguages.size();
            if (fragment.defaultLanguages != null && !fragment.defaultLanguages.isEmpty()) {
                for (int i = 0; i < size; i++) {
                    // Takes the first default entry that matches this content language ignoring
                    // case, adds the content language's own code and breaks, so each content
                    // language is added at most once.
                    for (int languageIndex = 0; languageIndex < languageList.size(); languageIndex++) {
                        if (((ContentLanguage) fragment.contentLanguages.get(i)).getCode().equalsIgnoreCase((String) languageList.get(languageIndex))) {
                            LogcatLogger.trace("defaultLanguages", ((String) languageList.get(languageIndex)) + " true  " + ((ContentLanguage) fragment.contentLanguages.get(i)).getCode());
                            fragment.selectedLanguages.add(((ContentLanguage) fragment.contentLanguages.get(i)).getCode());
                            break;

                        }

                        LogcatLogger.trace("defaultLanguages", ((String) languageList.get(languageIndex)) + " false  " + ((ContentLanguage) fragment.contentLanguages.get(i)).getCode());
                    }
                }
            } else {
                int index = defaultIndex;
                while (index < size) {
                    index++;
                }
            }
        }
        // An empty selection here makes the adapter select every language on its first bind.
        fragment.noneSelected = fragment.selectedLanguages.size() == 0;
        if (loadData) {
            fragment.languages = OttApi.getApplicationManager().getContentLanguages();
            if (fragment.languages != null) {
                // The adapter is built only when there are languages and the view exists; the
                // buttons stay disabled from onCreateView until this point.
                if (fragment.languages.size() > 0 && fragment.recyclerView != null) {
                    fragment.adapter = new LanguageAdapter(fragment, fragment.languages);
                    fragment.recyclerView.setAdapter(fragment.adapter);
                    fragment.leftButton.setEnabled(true);
                    fragment.rightButton.setEnabled(true);
                    // Screens other than LANDING and OTP_VERIFY, including a missing screen type,
                    // get a task posted 300 ms later; those two give focus straight to the right
                    // button.
                    if (fragment.screenType == null || !(fragment.screenType.value.equalsIgnoreCase(ScreenType.LANDING.value) || fragment.screenType.value.equalsIgnoreCase(ScreenType.OTP_VERIFY.value))) {
                        new Handler().postDelayed(new UiTask(fragment, 11), 300);
                    } else {
                        fragment.rightButton.requestFocus();
                    }
                }
                // Runs for both an empty and a non-empty list, matching the applyBackground(true)
                // call made in onCreateView while online.
                fragment.applyBackground(false);
            } else {
                fragment.applyBackground(false);
                Toast.makeText(fragment.activity, "Something went wrong!", Toast.LENGTH_SHORT).show();
            }
        }
        // Resets the snapshot to this selection; when it is empty, the adapter's last-row bind
        // fills it after selecting all.
        fragment.previousSelection.clear();
        fragment.previousSelection.addAll(fragment.selectedLanguages);
    }

    /**
     * codes is read as a list of strings. Connectivity is checked before anything changes, so an
     * offline tap only shows a toast.
     */
    public void saveLanguages(ArrayList codes) {
        if (!NetworkUtils.isConnected(this.activity)) {
            Toast.makeText(this.activity, this.activity.getResources().getString(R.string.error_checkinternet), Toast.LENGTH_SHORT).show();
            return;
        }
        if (codes.size() > 0) {
            // A new language choice clears the stored genre key and resets the global genre index
            // to 0 before the request is sent.
            AppPreferences.getInstance(this.activity).putString("key_genres", "");
            AppConstants.genreIndex = 0;
            String joined = "";
            for (String code : (ArrayList<String>) codes) {
                joined = SharedHelpers.join(joined, code, ",");
            }
            // Drops the last character of the joined text; the result is logged, stored for a
            // guest and sent as the preference value.
            String selectedCodes = joined.substring(defaultIndex, joined.length() - 1);
            LogcatLogger.log(this.tag, "#onClickListener:: selectedLanguageCodes - " + selectedCodes);
            // Only a guest keeps the codes locally; for a logged user, the server update alone
            // carries them.
            if (OttApi.getPreferenceManager().getLoggedUser() == null) {
                OttApi.getPreferenceManager().setPreferedMultiLanguages(selectedCodes);
            }
            applyBackground(true);
            // The callback checks that the fragment is still attached before acting on the result.
            this.ottSdk.getUserManager().updateUserPreferences(selectedCodes, new LanguageUpdateCallback(this));
        } else {
            // An empty selection sends nothing and shows a dialog asking for a language, or the
            // no-internet toast when offline.
            Objects.requireNonNull(this.activity);
            if (NetworkUtils.isConnected(this.activity)) {
                HashMap hashMap = new HashMap();
                hashMap.put("dialog_key_message", this.activity.getString(R.string.error_please_select_any_language));
                NavigationHelper.showCustomDialog(this.activity, DialogType.DIALOG_FAILURE_POPUP, hashMap, null, null);
            } else {
                Toast.makeText(this.activity, this.activity.getResources().getString(R.string.error_checkinternet), Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.activity = getActivity();
        this.ottSdk = OttApi.getSdk();
        // getArguments() can return null; the catch then leaves screenType null, which later code
        // treats as the default path.
        try {
            if (getArguments().containsKey("screen_type_source")) {
                this.screenType = ScreenType.fromValue(getArguments().getString("screen_type_source"));
            }
        } catch (Exception ignored) {
        }
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View view = layoutInflater.inflate(R.layout.fragment_language, viewGroup, false);
        Bundle arguments = getArguments();
        if (arguments != null) {
            // A missing key gives null, which loadLanguages handles like an empty default list.
            this.defaultLanguages = arguments.getString("defaultLanguages");
        }
        OttApi.getUserInfo(new ActionCallback(this, true, 2));
        bindEmptyViews(view);
        TextView textView = (TextView) view.findViewById(R.id.fragment_heading);
        this.rootLayout = (RelativeLayout) view.findViewById(R.id.rl_main_layout);
        this.errorTextView = (TextView) view.findViewById(R.id.error_text_view);
        this.recyclerView = (RecyclerView) view.findViewById(R.id.languageRecyclerView);
        this.recyclerView.setHasFixedSize(true);
        this.recyclerView.setLayoutManager(new GridLayoutManager(this.activity, 3));
        this.leftButton = (Button) view.findViewById(R.id.action_left);
        this.rightButton = (Button) view.findViewById(R.id.action_right);
        // Both buttons stay disabled until loadLanguages installs an adapter with at least one
        // language.
        this.leftButton.setEnabled(false);
        this.rightButton.setEnabled(false);
        ImageView imageView = (ImageView) view.findViewById(R.id.yupp_logo);
        // Only the SIGNUP flow shows the left button and the logo and applies the page heading
        // style.
        if (screenType != null && screenType.equals(ScreenType.SIGNUP)) {
            this.leftButton.setVisibility(View.VISIBLE);
            imageView.setVisibility(View.VISIBLE);
            textView.setTextAppearance(this.activity, R.style.style_page_heading);
        }
        if (this.ottSdk == null) {
            this.ottSdk = OttApi.getSdk();
        }
        Objects.requireNonNull(this.activity);
        // Offline, the content layout is hidden and the error text is shown instead; online,
        // applyBackground(true) is later matched by the false call in loadLanguages.
        if (NetworkUtils.isConnected(this.activity)) {
            applyBackground(true);
            this.rootLayout.setVisibility(View.VISIBLE);
            this.errorTextView.setVisibility(View.GONE);
        } else {
            applyBackground(false);
            this.rootLayout.setVisibility(View.GONE);
            this.errorTextView.setVisibility(View.VISIBLE);
            this.errorTextView.setText(getResources().getString(R.string.error_checkinternet));
        }
        this.leftButton.setOnClickListener(this.clickListener);
        this.rightButton.setOnClickListener(this.clickListener);
        return view;
    }

    @Override
    public void onDestroy() {
        // The list is final and shared with the adapter, so it is emptied rather than replaced.
        this.selectedLanguages.clear();
        super.onDestroy();
    }

    /**
     * Moves focus to the retry control when the base fragment's error layout is showing, and
     * otherwise to the right button.
     */
    public void onNextClicked() {
        if (isErrorLayoutVisible()) {
            focusTryAgain();
        } else {
            this.rightButton.requestFocus();
        }
    }
}
