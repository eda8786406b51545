/*
 * Handles the buttons of a language-preference screen: toggling select-all/clear-all, a select
 * action, and saving the chosen language codes. selectedCodes is the list the adapter shows, so
 * each change to it is followed by notifyDataSetChanged. Saving joins the codes into one
 * comma-separated string and sends it to the user manager with a FilterApplyCallback that holds
 * this listener. Without a logged-in user, it also stores the string locally.
 */
package app.ui

import android.view.View
import android.widget.ProgressBar
import android.widget.Toast
import com.vimtv.R
import com.evberen.ott.ui.activity.MainActivity
import com.evberen.ottsdk.OttSDK
import com.evberen.ottsdk.model.user.ContentLanguage
import kotlin.jvm.internal.Ref
import network.NetworkUtils
import app.analytics3.AnalyticsTracker
import app.analytics3.AppConstants
import java.util.ArrayList
import java.util.HashMap

/**
 * preferenceRef is read here for analytics and passed on as the callback's first argument;
 * selectedCodes is changed in place.
 */
class LanguagePrefsClickListener(
    private val languages: List<ContentLanguage>,
    private val selectedCodes: MutableList<String>,
    private val adapter: LanguageAdapter,
    val fragment: LanguageFragment,
    private val preferenceRef: Ref.ObjectRef<String>,
    private val sdk: OttSDK,
    val progressBar: ProgressBar
) : View.OnClickListener {

    /**
     * Dispatches on the view id. action_select adds every code, and any other unmatched id just
     * returns. action_right saves, and action_left toggles between select-all and clear-all based
     * on the primary button's current text.
     */
    override fun onClick(view: View) {
        val id = view.id
        if (id != R.id.action_left) {
            if (id != R.id.action_right) {
                if (id == R.id.action_select) {
                    // Appends every language code not already in selectedCodes.
                    for (i in languages.indices) {
                        if (!selectedCodes.contains(languages[i].code)) selectedCodes.add(languages[i].code)
                    }
                    adapter.notifyDataSetChanged()
                }
                return
            }
            if (fragment.getActivity() != null && NetworkUtils.isNetworkConnected(fragment.getActivity())) {
                if (fragment.getActivity() != null && !NetworkUtils.isNetworkConnected(fragment.getActivity())) {
                    LanguageFragment.showNetworkError(fragment)
                } else if (selectedCodes.size > 0 && (fragment.maxLanguageCount == 0 || fragment.selectedPosition <= fragment.maxLanguageCount)) {
                    AppConstants.languageRequestFlag = 0
                    val preferenceStr = Ref.ObjectRef<String>()
                    preferenceStr.element = ""
                    // Joins with a comma after each code, then drops the last one: ["en","hi"]
                    // gives "en,hi," and then "en,hi". The size check above keeps the string from
                    // being empty.
                    for (itemCodes in selectedCodes) {
                        preferenceStr.element = preferenceStr.element + itemCodes + ","
                    }
                    if (preferenceStr.element.length > 0) {
                        preferenceStr.element =
                            preferenceStr.element.substring(0, preferenceStr.element.length - 1)
                    }
                    sdk.getUserManager()
                        .updateUserPreferences(
                            preferenceStr.element,
                            FilterApplyCallback(
                                preferenceRef,
                                preferenceStr,
                                fragment,
                                this@LanguagePrefsClickListener,
                                progressBar
                            )
                        )
                    if (NetworkUtils.isNetworkConnected(fragment.getActivity()!!)) {
                        // Without a logged-in user, the string is also stored in local preferences
                        // and, under MainActivity, the home fragment is restored. The progress bar
                        // is shown either way while the update runs.
                        if (sdk.getPreferenceManager().getLoggedUser() == null) {
                            sdk.getPreferenceManager()
                                .setPreferedMultiLanguages(preferenceStr.element)
                            if (fragment.getActivity() is MainActivity) {
                                (fragment.getActivity() as MainActivity).restoreHomeFragment()
                            }
                        }
                        progressBar.visibility = View.VISIBLE
                    } else {
                        LanguageFragment.showNetworkError(fragment)
                    }
                } else if (NetworkUtils.isNetworkConnected(fragment.getActivity()!!) && (fragment.maxLanguageCount == 0 || fragment.selectedPosition <= fragment.maxLanguageCount)) {
                    val maps = HashMap<String, String>()
                    maps["dialog_key_message"] = fragment.getActivity()!!
                        .getString(R.string.error_please_select_any_language)
                    Toast.makeText(
                        fragment.getActivity(),
                        fragment.getActivity()!!
                            .getString(R.string.error_please_select_any_language),
                        Toast.LENGTH_SHORT
                    ).show()
                } else if (fragment.maxLanguageCount != 0 && fragment.selectedPosition > fragment.maxLanguageCount) {
                    // Over the limit, the toast shows the fragment's selection text followed by "
                    // only".
                    Toast.makeText(fragment.getActivity(), fragment.languageSelectionText + " only", Toast.LENGTH_SHORT)
                        .show()
                } else {
                    LanguageFragment.showNetworkError(fragment)
                }
            } else {
                LanguageFragment.showNetworkError(fragment)
            }
            return
        }
        // Compares the button text with the select-all string, ignoring case. After selecting all,
        // the text becomes clear-all, so the next press takes the clear path below.
        if (fragment.primaryButton!!.text.toString().equals(
                fragment.getActivity()!!.resources.getString(R.string.select_all),
                true
            )
        ) {
            // The menu title is read only when the host is MainActivity; otherwise it is empty.
            AnalyticsTracker.trackPreferredLanguage(
                preferenceRef.element,
                "", "skip", "menu", if (fragment.getActivity() is MainActivity) (fragment.getActivity() as MainActivity).selectedMenuTitle else ""
            )
            fragment.primaryButton!!
                .text = fragment.getActivity()!!.resources.getString(R.string.clear_all)
            var i = 0
            while (i < languages.size) {
                if (!selectedCodes.contains(languages[i].code)) selectedCodes.add(languages[i].code)
                i++
            }
            adapter.notifyDataSetChanged()
            return
        }
        AnalyticsTracker.trackPreferredLanguage(
            preferenceRef.element,
            "", "skip", "menu", if (fragment.getActivity() is MainActivity) (fragment.getActivity() as MainActivity).selectedMenuTitle else ""
        )
        // Clear path: empties selectedCodes and the adapter's active languages and resets
        // selectAll before redrawing; both paths log the same "skip" analytics event first.
        selectedCodes.clear()
        adapter.selectAll = false
        adapter.getActiveLanguages().clear()
        adapter.notifyDataSetChanged()
    }

    /**
     * Runs when the user info has been fetched again after the preferences were saved: with a
     * logged-in user the list is redrawn, so it shows the selection the server now holds.
     */
    fun fetchLoggedUser() {
        if (sdk.getPreferenceManager().getLoggedUser() != null) {
            adapter.notifyDataSetChanged()
        }
    }
}
