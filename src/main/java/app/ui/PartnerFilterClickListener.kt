/*
 * Handles the three buttons of PartnerFilterFragment, choosing behaviour by actionType and working
 * directly on that fragment's public state. Apply joins the selected partner codes into a
 * "partnerCode:..." filter and stores it in AppPreferences under a key chosen by login state. For
 * a logged-in user it also sends the partners to the server. The other two actions add or clear
 * codes in selectedPartners and then ask the fragment to redraw its grid after a delay. The
 * fragment reads the same preference keys when it builds its view, so what Apply stores becomes
 * the next restored selection.
 */
package app.ui

import android.view.View
import android.widget.Toast
import com.vimtv.R
import com.evberen.ott.ui.activity.MainActivity
import com.evberen.ottsdk.model.Error
import app.analytics3.AppPreferences
import app.analytics3.LogcatLogger
import app.analytics3.NavigationHelper
import app.analytics3.OttApi
import app.analytics3.PlatformNames
import app.analytics3.AnalyticsProperties
import app.analytics3.ResultCallback
import app.constants.DialogType
import network.NetworkUtils
import java.util.HashMap

class PartnerFilterClickListener(
    private val fragment: PartnerFilterFragment,
    private val actionType: Int // 0 for Apply, 1 for Clear All/Select All, 2 for Select button
) : View.OnClickListener {

    override fun onClick(view: View?) {
        when (actionType) {
            0 -> { // Apply button click
                with(fragment) {
                    // Offline, nothing is saved or sent; only the check-internet toast in the else
                    // branch runs.
                    if (NetworkUtils.isNetworkAvailable(activity)) {
                        val appPreferences: AppPreferences = AppPreferences.getInstance(activity)
                        // The selection time is recorded even when the selection turns out empty
                        // and no filter is applied.
                        appPreferences.putLong("pref_key_filter_selected_time", System.currentTimeMillis())
                        LogcatLogger.debug("selectedFilters", "list:" + selectedPartners.size)
                        if (selectedPartners.size == 0) {
                            val customDialogData: HashMap<Any?, Any?> = HashMap()
                            val selectedFiltersMsg = requireActivity()!!.getString(R.string.error_please_select_any_filter)
                            customDialogData["dialog_key_message"] = selectedFiltersMsg
                            NavigationHelper.showCustomDialog(activity, DialogType.DIALOG_FAILURE_POPUP, customDialogData, null, null)
                        } else {
                            partnerCodes = ""
                            if (selectedPartners.isNotEmpty()) {
                                // HashSet iteration order is unspecified, so the codes {"a","b"}
                                // may join as "a,b" or "b,a".
                                for (s in selectedPartners) {
                                    partnerCodes = if (partnerCodes.isEmpty()) s else "$partnerCodes,$s"
                                }
                            }
                            filterValue = ""
                            if (partnerCodes.isNotEmpty()) {
                                val isEmpty = filterValue!!.isEmpty()
                                // filterValue was cleared just above, so this yields
                                // "partnerCode:" plus the joined codes, for example
                                // "partnerCode:a,b".
                                filterValue = if (isEmpty) "partnerCode:$partnerCodes" else ""
                            }
                            // The toast comes before the server request below, so it does not
                            // reflect that request's outcome.
                            Toast.makeText(context, getString(R.string.filter_applied_successfully), Toast.LENGTH_SHORT).show()
                            LogcatLogger.info("filterValue", filterValue)
                            LogcatLogger.info("partner string", partnerCodes)
                            val mPlatformName = PlatformNames.getInstance()
                            AnalyticsProperties.getInstance().getChannelPartnerProperties3(partnerCodes)
                            // Logged-out users keep the filter locally under
                            // pref_key_filter_selected_content. For logged-in users that key is
                            // cleared and the _epg key is used instead. This matches the key
                            // PartnerFilterFragment reads for each login state.
                            if (OttApi.getPreferenceManager().loggedUser == null) {
                                AppPreferences.getInstance(activity).putString("pref_key_filter_selected_content", filterValue)
                            } else {
                                AppPreferences.getInstance(context).putString("pref_key_filter_selected_content", null)
                                if (adapter != null) {
                                    networkCodes = ""
                                    for (networks in networks!!) {
                                        networkCodes = if (networkCodes!!.isEmpty()) {
                                            if (!selectedPartners.contains(networks.code)) networks.code else ""
                                        } else {
                                            if (!selectedPartners.contains(networks.code)) "$networkCodes$${networks.code}" else "$networkCodes"
                                        }
                                    }
                                }
                                val selectedContentPartners = partnerCodes
                                // Stays visible until the server answers.
                                progressBar!!.visibility = View.VISIBLE
                                LogcatLogger.info("updateFilterPreferences", "selectedContentPartners: $selectedContentPartners")
                                // Both callbacks return early once the fragment is detached, so a
                                // late reply changes no UI.
                                OttApi.updateFilterPreferences(requireActivity(), selectedContentPartners,
                                    object : ResultCallback {
                                        override fun onFailure(error: Error) {
                                            if (!isAdded) return
                                            progressBar!!.visibility = View.GONE
                                            val errorDialogData: HashMap<Any?, Any?> = HashMap()
                                            errorDialogData["dialog_key_message"] = error.message
                                            NavigationHelper.showCustomDialog(activity, DialogType.DIALOG_FAILURE_POPUP, errorDialogData, null, null)
                                        }
                                        override fun onSuccess(response: Any?) {
                                            if (!isAdded) return
                                            progressBar!!.visibility = View.GONE

                                        }
                                    })
                                // Stored at once, before the server answers, so the local
                                // selection is kept whatever the update's result.
                                AppPreferences.getInstance(activity).putString("pref_key_filter_selected_content_epg", filterValue)
                            }
                            // Both login states end here: the page is refreshed when hosted in
                            // MainActivity, and pref_key_filter_reload is set last.
                            if (activity is MainActivity) {
                                (activity as MainActivity).refreshPage()
                            }
                            AppPreferences.getInstance(activity).putBoolean("pref_key_filter_reload", true)
                        }
                    } else {
                        Toast.makeText(context, R.string.error_checkinternet, Toast.LENGTH_SHORT).show()
                    }
                }
            }
            1 -> { // Clear All or Select All button click
                with(fragment) {
                    // The action depends on the cancel button's current label. clear_all empties
                    // the selection and select_all adds every network code. Any other label, such
                    // as the ok text the fragment sets when no partners load, does nothing.
                    if (cancelButton?.text.toString() ==
                        activity?.resources?.getString(R.string.clear_all)
                    ) {
                        selectedPartners.clear()
                        // Both branches pass the clear_all label; showSelectLabel only checks it
                        // for null before refreshing the adapter.
                        showSelectLabel(activity?.resources?.getString(R.string.clear_all))
                    } else if (cancelButton?.text.toString() ==
                        activity?.resources?.getString(R.string.select_all)
                    ) {
                        // A null network list gives size 0, so nothing is added, and null codes
                        // are skipped. Codes already in the set are not duplicated.
                        val size = networks?.size ?: 0
                        for (i in 0 until size) {
                            networks?.get(i)?.code?.let {
                                selectedPartners.add(it)
                            }
                        }
                        showSelectLabel(activity?.resources?.getString(R.string.clear_all))
                    }
                }
            }
            else -> { // Select button: selects every partner
                // Adds every code just like the select_all branch, but without checking the cancel
                // button's label.
                with(fragment) {
                    val size = networks?.size ?: 0
                    for (i in 0 until size) {
                        networks?.get(i)?.code?.let {
                            selectedPartners.add(it)
                        }
                    }
                    showSelectLabel(activity?.resources?.getString(R.string.select_all))
                }
            }
        }
    }
}
