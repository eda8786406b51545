package app.dialog

import android.app.Dialog
import android.view.View
import android.widget.ProgressBar
import app.analytics3.AppConstants
import app.analytics3.NavigationHelper
import app.constants.DialogType
import app.ui.LanguageAdapter
import com.vimtv.R
import com.evberen.ott.ui.activity.MainActivity
import com.evberen.ottsdk.OttSDK
import com.evberen.ottsdk.model.user.ContentLanguage
import network.NetworkUtils
import java.util.ArrayList
import java.util.HashMap

/**
 * Click handler for the language dialog's buttons, chosen by view id. It changes the caller's
 * selectedCodes list directly, so the dialog and the adapter see the same selection.
 */
class LanguageSelectionListener(
    private val languages: List<ContentLanguage>?,
    private val selectedCodes: MutableList<String>,
    private val adapter: LanguageAdapter?,
    @JvmField val dialogFragment: LanguageDialogFragment,
    private val sdk: OttSDK,
    @JvmField val dialog: Dialog,
    private val progressBar: ProgressBar
) : View.OnClickListener {
    override fun onClick(v: View) {
        when (v.id) {
            // Whether to select or clear is decided by the button's current label, compared
            // ignoring case. Selecting everything then switches the label to clear_all, so the
            // next press clears.
            R.id.action_left ->
                if (dialogFragment.selectAllButton!!.text.toString().equals(
                        dialogFragment.activity!!.resources.getString(R.string.select_all),
                        true
                    )
                ) {
                    dialogFragment.selectAllButton!!.text =
                        dialogFragment.activity!!.resources.getString(R.string.clear_all)
                    for (i in languages!!.indices) {
                        if (!selectedCodes.contains(languages[i].code)) selectedCodes.add(languages[i].code)
                    }
                    adapter!!.notifyDataSetChanged()
                } else {
                    // Clearing empties both this list and the adapter's own selectedCodes and
                    // resets selectAll, so the redraw shows nothing selected.
                    selectedCodes.clear()
                    adapter!!.selectAll = false
                    adapter.activeLanguages.clear()
                    adapter.notifyDataSetChanged()
                }
            R.id.action_select -> {
                for (i in languages!!.indices) {
                    if (!selectedCodes.contains(languages[i].code)) selectedCodes.add(languages[i].code)
                }
                adapter!!.notifyDataSetChanged()
            }
            // Whenever NetworkUtils.isNetworkAvailable reports false, a network-error toast is shown and nothing is sent.
            R.id.action_right -> if (NetworkUtils.isNetworkAvailable(dialogFragment.activity!!)) {
                if (NetworkUtils.isNetworkAvailable(dialogFragment.activity!!)) {
                    // An empty selection shows a failure popup and no update is sent.
                    if (selectedCodes.size > 0) {
                        AppConstants.languageUpdateStatus = 0
                        var preferences = ""
                        for (code in selectedCodes) {
                            preferences += "$code,"
                        }
                        // Codes are joined with commas and the trailing comma is dropped, e.g.
                        // ["en","hi"] becomes "en,hi". The size check above keeps the string
                        // non-empty, so the end index is at least 0.
                        val preferredLanguages = preferences.substring(0, preferences.length - 1)
                        sdk.userManager.updateUserPreferences(
                                preferredLanguages,
                                SessionRefreshCallback(dialogFragment, this, progressBar)
                        )
                        if (NetworkUtils.isNetworkAvailable(dialogFragment.activity!!)) {
                            // With no logged-in user, the choice is also stored locally, home is
                            // restored and the dialog is cancelled at once. The progress bar is
                            // shown in either case.
                            if (sdk.preferenceManager.loggedUser == null) {
                                sdk.preferenceManager.setPreferedMultiLanguages(preferredLanguages)
                                if (dialogFragment.activity is MainActivity) {
                                    (dialogFragment.activity as MainActivity).restoreHomeFragment()
                                }
                                dialog.cancel()
                            }
                            progressBar.visibility = View.VISIBLE
                        } else LanguageDialogFragment.showNetworkError(dialogFragment)
                    } else {
                        if (NetworkUtils.isNetworkAvailable(dialogFragment.activity!!)) {
                            val data = HashMap<String, String?>()
                            data["dialog_key_message"] =
                                    dialogFragment.activity!!.getString(R.string.error_please_select_any_language)
                            NavigationHelper.showDialog(dialogFragment.activity, DialogType.DIALOG_FAILURE_POPUP, data, null, null)
                        } else LanguageDialogFragment.showNetworkError(dialogFragment)
                    }
                } else LanguageDialogFragment.showNetworkError(dialogFragment)
            } else LanguageDialogFragment.showNetworkError(dialogFragment)
        }
    }

    /**
     * Runs once the user info has been fetched again after the languages were saved: the logged
     * user's languages become the selection (empty and "all" entries dropped, as when the list was
     * first loaded), and the list is redrawn. Without a logged user nothing changes.
     */
    fun fetchLoggedUser() {
        val user = sdk.preferenceManager.loggedUser ?: return
        val preferredLanguages = user.languages
        if (preferredLanguages != null && preferredLanguages.length > 0) {
            selectedCodes.clear()
            for (language in preferredLanguages.split(",")) {
                if (language.length > 0 && !language.equals("all", true)) {
                    selectedCodes.add(language)
                }
            }
        }
        adapter?.notifyDataSetChanged()
    }
}
