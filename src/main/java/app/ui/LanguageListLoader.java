/*
 * Fills a language picker's RecyclerView and wires its three action buttons. Both kinds read the
 * saved languages from the logged-in user when there is one, and otherwise from the preference
 * manager's multi-language string. They split that string on commas and drop blank and "all"
 * entries. A non-empty content language list from the application manager then feeds a new
 * LanguageAdapter, and a follow-up task is posted to run on the fragment 300 ms later. One click
 * listener shared by the three buttons receives the lists, the adapter and the progress bar, and
 * the progress bar is always hidden once the content list has been read. run must execute on a
 * thread with a Looper, such as the main thread, because new Handler() binds to the current
 * thread's Looper and views are touched.
 */
package app.ui;

import android.app.Dialog;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.vimtv.R;
import com.evberen.ottsdk.OttSDK;
import com.evberen.ottsdk.model.user.ContentLanguage;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.internal.Ref;

/**
 * Every field is final, and each run reads the preferences afresh, so running an instance again
 * builds a new adapter and listener from current data.
 */
public final class LanguageListLoader implements Runnable {
    public final int kind;
    public final RecyclerView recyclerView;
    public final Object owner;
    /**
     * dialogOrView is the screen's root View for kind 0 and a Dialog otherwise; the wrong type
     * throws ClassCastException in run.
     */
    public final Object dialogOrView;
    public final OttSDK sdk;
    public final ProgressBar progressBar;

    public LanguageListLoader(RecyclerView recyclerView, Fragment fragment, Object dialogOrView, OttSDK sdk, ProgressBar progressBar, int kind) {
        this.kind = kind;
        this.recyclerView = recyclerView;
        this.owner = fragment;
        this.dialogOrView = dialogOrView;
        this.sdk = sdk;
        this.progressBar = progressBar;
    }

    @Override
    public final void run() {
        String preferredLanguages;
        // kind 0 fills the language screen, any other kind the language dialog
        switch (kind) {
            case 0:
                final RecyclerView languageRecyclerView = recyclerView;
                final LanguageFragment languageFragment = (LanguageFragment) owner;
                final View rootView = (View) dialogOrView;
                final OttSDK ottSdk = sdk;
                final ProgressBar languageProgressBar = progressBar;
                int defaultIndex = LanguageFragment.DEFAULT_INDEX;
                // Tells RecyclerView that adapter content changes do not change its own size, so
                // it can skip re-measuring itself.
                languageRecyclerView.setHasFixedSize(true);
                // The buttons are stored on the fragment; if action_left, action_right or
                // action_select is missing from rootView, findViewById gives null and
                // setOnClickListener below throws.
                languageFragment.primaryButton = (Button) rootView.findViewById(R.id.action_left);
                languageFragment.secondaryButton = (Button) rootView.findViewById(R.id.action_right);
                languageFragment.tertiaryButton = (Button) rootView.findViewById(R.id.action_select);
                List<String> preferedLanguageList = new ArrayList<>();
                // The listener receives this holder and not a copy of the string, so both sides
                // share whatever element is set to.
                final Ref.ObjectRef<String> preferredLanguagesList = new Ref.ObjectRef<>();
                List<String> selectedPrefLanguages = new ArrayList<String>();
                // A logged-in user's own language list takes precedence over the device-level
                // preference.
                if (sdk.getPreferenceManager().getLoggedUser() != null) {

                    preferredLanguages = sdk.getPreferenceManager().getLoggedUser().getLanguages();
                    app.analytics3.LogcatLogger.log(languageFragment.TAG, "preferredLanguages :: " + preferredLanguages);
                    if (preferredLanguages != null && preferredLanguages.length() > 0) {
                        // Example: "en,,ALL,hi" splits into en, "", ALL and hi; the empty entry
                        // and ALL (compared ignoring case) are dropped, leaving [en, hi].
                        String[] languages = (String[]) kotlin.text.StringsKt.split(preferredLanguages, new String[]{","}, false, 0).toArray(new String[0]);
                        for (String language : languages) {
                            if (language.length() > 0 && !kotlin.text.StringsKt.equals(language, "all", true)) {
                                preferedLanguageList.add(language);
                            }
                        }
                        // The selected copy holds the same entries, while preferedLanguageList
                        // itself goes to the adapter and the listener.
                        selectedPrefLanguages.addAll(preferedLanguageList);
                    }
                } else {
                    preferredLanguages = sdk.getPreferenceManager().getPreferedMultiLanguages();
                    if (preferredLanguages != null && preferredLanguages.length() > 0) {
                        String[] languages = (String[]) kotlin.text.StringsKt.split(preferredLanguages, new String[]{","}, false, 0).toArray(new String[0]);
                        for (String language : languages) {
                            if (language.length() > 0 && !kotlin.text.StringsKt.equals(language, "all", true)) {
                                preferedLanguageList.add(language);
                            }
                        }
                        selectedPrefLanguages.addAll(preferedLanguageList);
                    }
                }
                // comma separated list of the selected languages
                preferredLanguagesList.element = "";
                // Example: [en, hi] builds "en,hi," here and the trailing comma is cut below to
                // give "en,hi"; an empty list leaves "" as is, which the length check allows for.
                for (String language : selectedPrefLanguages) {
                    preferredLanguagesList.element = (String) ((String) preferredLanguagesList.element) + language + ",";
                }
                if (((String) preferredLanguagesList.element).length() > 0) {
                    String substring = ((String) preferredLanguagesList.element).substring(0, ((String) preferredLanguagesList.element).length() - 1);
                    preferredLanguagesList.element = substring;
                }
                // The adapter gets disableView true only when nothing is saved and the fragment's
                // maxLanguageCount is zero or negative; a positive limit keeps it false even with
                // no saved language.
                boolean disableView = preferedLanguageList.size() == 0 && languageFragment.maxLanguageCount <= 0;
                List<ContentLanguage> contentLanguages = sdk.getApplicationManager().getContentLanguages();

                final LanguageAdapter adapter;
                if (contentLanguages != null) {
                    // An empty list sets no adapter, so the recycler keeps whatever adapter it
                    // already had.
                    if (!contentLanguages.isEmpty()) {

                        adapter = new LanguageAdapter(languageFragment, contentLanguages, preferedLanguageList, disableView);


                        languageRecyclerView.setAdapter(adapter);
                        Handler handler = new Handler();
                        // The follow-up runs at least 300 ms later, after run has returned, with
                        // the new adapter already in place.
                        handler.postDelayed(new androidx.activity.ActionRunnable(languageFragment, 26), 300);

                    } else {
                        adapter = null;

                    }
                    languageProgressBar.setVisibility(View.GONE);
                } else {
                    // A null list is handled as a fetch failure, so the generic toast is shown and
                    // adapter stays null.
                    languageProgressBar.setVisibility(View.GONE);
                    Toast.makeText(languageFragment.getActivity(), "Something went wrong!", Toast.LENGTH_SHORT).show();
                    adapter = null;
                }
                // Without a list (empty or failed) no listener is attached: it needs the languages
                // and their adapter.
                if (adapter == null) break;
                // One listener serves all three buttons and also receives the shared string holder
                // with the comma-joined selection.
                final LanguagePrefsClickListener languageClickListener = new LanguagePrefsClickListener(contentLanguages, preferedLanguageList, adapter, languageFragment, preferredLanguagesList, ottSdk, languageProgressBar);
                Button button = languageFragment.primaryButton;
                button.setOnClickListener(languageClickListener);

                Button button2 = languageFragment.secondaryButton;
                button2.setOnClickListener(languageClickListener);

                Button button3 = languageFragment.tertiaryButton;
                button3.setOnClickListener(languageClickListener);
                break;
            default:


                final RecyclerView languageRecyclerView2 = recyclerView;
                final app.dialog.LanguageDialogFragment dialogFragment = (app.dialog.LanguageDialogFragment) owner;
                // In the dialog variant the buttons are looked up in the Dialog's content and
                // stored on dialogFragment under its own field names.
                final Dialog languageDialog = (Dialog) dialogOrView;
                final OttSDK ottSdk2 = sdk;
                final ProgressBar dialogProgressBar = progressBar;
                int requestNone = app.dialog.LanguageDialogFragment.REQUEST_NONE;
                languageRecyclerView2.setHasFixedSize(true);
                dialogFragment.selectAllButton = (Button) languageDialog.findViewById(R.id.action_left);
                dialogFragment.okButton = (Button) languageDialog.findViewById(R.id.action_right);
                dialogFragment.actionButton = (Button) languageDialog.findViewById(R.id.action_select);
                // Unlike kind 0, this branch builds no separate selected copy and no comma-joined
                // string; the listener gets this list itself.
                ArrayList<String> preferedLanguageList2 = new ArrayList<>();
                if (sdk.getPreferenceManager().getLoggedUser() != null) {
                    preferredLanguages = sdk.getPreferenceManager().getLoggedUser().getLanguages();
                    app.analytics3.LogcatLogger.log(dialogFragment.tag, "preferredLanguages :: " + preferredLanguages);
                    if (preferredLanguages != null && !(preferredLanguages.length() <= 0)) {
                        String[] languages = (String[]) kotlin.text.StringsKt.split(preferredLanguages, new String[]{","}, false, 0).toArray(new String[0]);
                        for (String language : languages) {
                            if (language.length() > 0 && !kotlin.text.StringsKt.equals(language, "all", true)) {
                                preferedLanguageList2.add(language);
                            }
                        }
                    }
                } else {
                    preferredLanguages = sdk.getPreferenceManager().getPreferedMultiLanguages();
                    if (preferredLanguages != null && !(preferredLanguages.length() <= 0)) {
                        String[] languages = (String[]) kotlin.text.StringsKt.split(preferredLanguages, new String[]{","}, false, 0).toArray(new String[0]);
                        for (String language : languages) {
                            if (language.length() > 0 && !kotlin.text.StringsKt.equals(language, "all", true)) {
                                preferedLanguageList2.add(language);
                            }
                        }
                    }
                }
                // Here disableView depends only on whether any language was saved, with no
                // maxLanguageCount check.
                boolean disableView2 = preferedLanguageList2.size() == 0;
                List<ContentLanguage> contentLanguages2 = sdk.getApplicationManager().getContentLanguages();
                final LanguageAdapter adapter2;
                if (contentLanguages2 != null) {
                    if (!contentLanguages2.isEmpty()) {

                        adapter2 = new LanguageAdapter(dialogFragment, contentLanguages2, preferedLanguageList2, disableView2);
                        languageRecyclerView2.setAdapter(adapter2);
                        // Uses the same 300 ms deferral as kind 0, with UiTask as the follow-up
                        // action.
                        new Handler().postDelayed(new UiTask(dialogFragment, 5), 300);
                    } else {
                        adapter2 = null;
                    }
                    dialogProgressBar.setVisibility(View.GONE);
                } else {
                    dialogProgressBar.setVisibility(View.GONE);
                    Toast.makeText(dialogFragment.getActivity(), "Something went wrong!", Toast.LENGTH_SHORT).show();
                    adapter2 = null;
                }
                // Unlike kind 0, this listener is attached even when adapter2 is null (empty or
                // null content list), and it also receives the Dialog.
                final app.dialog.LanguageSelectionListener languageClickListener2 = new app.dialog.LanguageSelectionListener(contentLanguages2, preferedLanguageList2, adapter2, dialogFragment, ottSdk2, languageDialog, dialogProgressBar);
                Button button4 = dialogFragment.selectAllButton;
                button4.setOnClickListener(languageClickListener2);
                Button button5 = dialogFragment.okButton;
                button5.setOnClickListener(languageClickListener2);
                Button button6 = dialogFragment.actionButton;
                button6.setOnClickListener(languageClickListener2);
                break;
        }
    }
}
