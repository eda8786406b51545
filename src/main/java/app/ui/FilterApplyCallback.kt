/*
 * Handles the server's answer to a language-preference update made from LanguageFragment. On
 * failure it hides the spinner and shows the server message in a failure popup. Without an
 * activity or a network, it uses the fragment's network-error display instead. On success it sends
 * an analytics event built from the two captured filter values. Then, if the fragment is still
 * attached, it re-reads the user through OttApi with a FilterCallback in its LanguageFragment
 * mode.
 */
package app.ui

import android.view.View
import android.widget.ProgressBar
import com.evberen.ott.ui.activity.MainActivity
import com.evberen.ottsdk.managers.User.UserManager
import com.evberen.ottsdk.model.Error
import app.util.MultiTypeAdapter
import app.analytics3.AnalyticsTracker
import app.analytics3.OttApi
import app.constants.DialogType
import app.analytics3.NavigationHelper
import network.NetworkUtils
import kotlin.jvm.internal.Ref
import java.util.HashMap

/**
 * The two refs are read only in onSuccess, where each element is cast to String, so by then they
 * must hold non-null strings or the cast throws.
 */
class FilterApplyCallback(
    private val filterRef: Ref.ObjectRef<*>,
    private val valueRef: Ref.ObjectRef<*>,
    private val fragment: LanguageFragment,
    private val controller: LanguagePrefsClickListener,
    private val progressBar: ProgressBar
) : UserManager.UserCallback<String> {

    override fun onFailure(error: Error) {
        // A detached fragment has no screen to update, so the whole failure path is skipped.
        if (fragment.isAdded) {
            progressBar.visibility = View.GONE

            val customDialogData: HashMap<Any?, Any?> = HashMap()
            customDialogData["dialog_key_message"] = error.message

            if (fragment.activity != null &&
                NetworkUtils.isNetworkAvailable(fragment.activity)
            ) {
                NavigationHelper.showCustomDialog(
                    fragment.activity,
                    DialogType.DIALOG_FAILURE_POPUP,
                    customDialogData,
                    null,
                    MultiTypeAdapter(0)
                )
            } else {
                LanguageFragment.showNetworkError(fragment)
            }
        }
    }

    override fun onSuccess(t: String?) {
        val filterType = filterRef.element as String
        val filterParam = valueRef.element as String
        // Outside MainActivity (settings in FragmentHelperActivity) the page name is "". Tracking
        // runs even if the fragment is no longer added.
        val pageNameApi = if (fragment.activity is MainActivity) {
            (fragment.activity as MainActivity).getSelectedTabName()
        } else {
            ""
        }

        AnalyticsTracker.trackPreferredLanguage(
            filterType,
            filterParam,
            "apply",
            "menu",
            pageNameApi
        )

        if (fragment.isAdded) {
          // FilterCallback gets the fragment and progress bar held by the controller, not this
          // callback's own fragment and progressBar fields.
          OttApi.getUserInfo(FilterCallback(
                controller.fragment,
                controller,
                controller.progressBar
            ))
        }
    }

    override fun onEmptySuccess() {
        // onSuccess ignores its argument, so an empty reply takes the same tracking and refresh
        // path as a normal one.
        onSuccess(null)
    }
}
