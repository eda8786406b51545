/*
 * Implements one ResultCallback that serves three callers, chosen by the constructor and stored in
 * kind: 0 for LanguageFragment, 1 for CustomDialogFragment, 2 for LanguageDialogFragment. The
 * other three fields are untyped slots whose real type depends on kind. Every branch casts them
 * back, so a slot only makes sense next to the kind it was set with. Modes 0 and 2 read the
 * response as a User, refresh the logged user through their listener, show a success toast and
 * refresh the page when hosted in MainActivity. Mode 1 copies a matching template from a shared
 * cache into the caller's array.
 */
package app.ui

import android.app.Dialog
import android.view.View
import android.widget.ProgressBar
import android.widget.Toast
import com.vimtv.R
import com.evberen.ott.ui.activity.MainActivity
import com.evberen.ott.ui.fragment.common.CustomDialogFragment
import com.evberen.ottsdk.model.Error
import com.evberen.ottsdk.model.User
import app.analytics3.AppConstants
import app.analytics3.LogcatLogger
import app.dialog.LanguageDialogFragment
import app.dialog.LanguageSelectionListener
import app.analytics3.ResultCallback
import templates.DialogTemplate

class FilterCallback : ResultCallback {

    /**
     * Set only by the constructors; a value outside 0..2 would match no branch, and both callbacks
     * would do nothing.
     */
    private var kind = 0
    /**
     * Holds the ProgressBar, CustomDialogFragment or Dialog for modes 0, 1 and 2; owner holds the
     * fragment in modes 0 and 2 and the dialog type string in mode 1.
     */
    private var target: Any? = null
    private var owner: Any? = null
    private var payload: Any? = null

    constructor(
        fragment: LanguageFragment,
        processor: LanguagePrefsClickListener,
        progressBar: ProgressBar
    ) {
        this.kind = 0
        this.owner = fragment
        this.payload = processor
        this.target = progressBar
    }

    /**
     * The array acts as an output slot: onSuccess writes the found template into index 0, so the
     * array needs a length of at least one.
     */
    constructor(
        dialogFragment: CustomDialogFragment,
        dialogType: String,
        customDialogs: Array<DialogTemplate?>
    ) {
        this.target = dialogFragment
        this.owner = dialogType
        this.kind = 1
        this.payload = customDialogs
    }

    constructor(
        dialogFragment: LanguageDialogFragment,
        selectionListener: LanguageSelectionListener,
        dialog: Dialog
    ) {
        this.kind = 2
        this.owner = dialogFragment
        this.payload = selectionListener
        this.target = dialog
    }

    override fun onFailure(error: Error) {
        when (kind) {
            0 -> {
                // A reply that arrives after the fragment has detached is dropped without touching
                // the UI.
                if ((owner as LanguageFragment).isAdded) {
                    LogcatLogger.info((owner as LanguageFragment).TAG, "onFailure" + error.message)
                    (target as ProgressBar).setVisibility(View.GONE)
                }
            }

            1 -> {
                (target as CustomDialogFragment).isAdded
            }

            2 -> {
                if ((owner as LanguageDialogFragment).isAdded) {
                    LogcatLogger.info((owner as LanguageDialogFragment).TAG, "onFailure" + error.message)
                    (target as Dialog).cancel()
                }
            }
        }
    }

    override fun onSuccess(response: Any?) {
        when (kind) {
            0 -> {
                if ((owner as LanguageFragment).isAdded) {
                    // A null or non-User response fails this cast, so this mode expects the user
                    // object returned by getUserInfo.
                    val user = response as User
                    LogcatLogger.info((owner as LanguageFragment).TAG, "onSuccess" + user.languages)
                    (payload as LanguagePrefsClickListener).fetchLoggedUser()

                    (target as ProgressBar).setVisibility(View.GONE)

                    Toast.makeText(
                        (owner as LanguageFragment).context,
                        (owner as LanguageFragment).context?.resources?.getString(
                            R.string.filter_applied_successfully
                        ),
                        Toast.LENGTH_SHORT
                    ).show()

                    // selectedMenuIndex is copied into previousMenuIndex first, so both indexes
                    // are equal when refreshPage runs.
                    if ((owner as LanguageFragment).getActivity() is MainActivity) {
                        val activity = (owner as LanguageFragment).getActivity() as? MainActivity
                        if (activity != null) {
                            activity.previousMenuIndex = activity.selectedMenuIndex
                        }
                        activity?.refreshPage()
                    }
                }
            }

            1 -> {
                if ((target as CustomDialogFragment).isAdded) {
                    // Keys are compared with the dialog type ignoring case, and the first match
                    // wins. With no match, index 0 keeps its previous value. The cache and each
                    // key are cast, so a non-map cache or a non-string key throws.
                    for (entry in (AppConstants.sharedCache as Map<*, *>).entries) {
                        if ((entry.key as String).equals(owner as String?, ignoreCase = true)) {
                            (payload as Array<DialogTemplate?>)[0] = entry.value as DialogTemplate
                            break
                        }
                    }
                }
            }

            2 -> {
                if ((owner as LanguageDialogFragment).isAdded) {
                    val user = response as User
                    LogcatLogger.info((owner as LanguageDialogFragment).TAG, "onSuccess" + user.languages)

                    (payload as LanguageSelectionListener).fetchLoggedUser()

                    // Unlike mode 0, the page is refreshed before the toast, and the dialog is
                    // cancelled only after both.
                    if ((owner as LanguageDialogFragment).getActivity() is MainActivity) {
                        ((owner as LanguageDialogFragment).getActivity() as MainActivity).refreshPage()
                    }

                    Toast.makeText(
                        (owner as LanguageDialogFragment).context,
                        (owner as LanguageDialogFragment).getString(R.string.filter_applied_successfully),
                        Toast.LENGTH_SHORT
                    ).show()

                    (target as Dialog).cancel()
                }
            }
        }
    }
}
