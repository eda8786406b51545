package app.dialog

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.os.Handler
import android.view.View
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.analytics3.AppPreferences
import app.analytics3.GridSpacingDecoration
import app.analytics3.LogcatLogger
import app.analytics3.NavigationHelper
import app.analytics3.OttApi
import app.constants.DialogType
import app.player.ui.ClickDispatcher
import app.prefs.ActionRunnable
import app.ui.DpadKeyListener
import app.ui.PartnerAdapter
import app.ui.UiTask
import com.vimtv.R
import com.evberen.ott.ui.activity.MainActivity
import com.evberen.ottsdk.model.Error
import com.evberen.ottsdk.model.Networks
import network.NetworkUtils

/**
 * Full-screen partner filter. The saved selection is a comma-separated list of partner codes, read
 * from preferences on create.
 */
class PartnerFilterDialogFragment : DialogFragment() {
    @JvmField
    var partnersRecyclerView: RecyclerView? = null
    @JvmField
    var partnerAdapter: PartnerAdapter? = null
    @JvmField
    var cancelButton: AppCompatButton? = null
    var progressBar: ProgressBar? = null
    var titleView: AppCompatTextView? = null
    var pendingFilter: String? = ""
    var persistedFilter: String? = ""
    var persistedFilterEpg: String? = ""
    @JvmField
    var selectedPartners = HashSet<String?>()
    @JvmField
    var networks: List<Networks>? = null
    @JvmField
    var selectButton: AppCompatButton? = null
    val TAG: String = PartnerFilterDialogFragment::class.java.name
    /**
     * Each call posts a new ActionRunnable 300 ms later. Runnables posted earlier are not removed.
     */
    fun scheduleUpdate(newText: String?) {
        Handler().postDelayed(ActionRunnable(this, newText, 11), 300)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        super.onCreateDialog(savedInstanceState)
        val dialog: Dialog = Dialog(requireActivity(), android.R.style.Theme_DeviceDefault_NoActionBar_Fullscreen)
        dialog.setContentView(R.layout.fragment_content_partner_filter)
        partnersRecyclerView = dialog.findViewById(R.id.recyclerViewPartners)
        val contentLayout = dialog.findViewById<NestedScrollView>(R.id.contentLayout)!!
        val errorLayout = dialog.findViewById<RelativeLayout>(R.id.error_layout)!!
        errorLayout.visibility = View.GONE
        contentLayout.visibility = View.VISIBLE
        val error_title = dialog.findViewById<TextView>(R.id.errortitle)!!
        cancelButton = dialog.findViewById(R.id.btCancel)
        selectButton = dialog.findViewById(R.id.action_select)
        val applyButton: AppCompatButton = dialog.findViewById(R.id.btApply)!!
        // Apply and cancel stay disabled until the network list has been checked below.
        applyButton.isEnabled = false
        cancelButton?.isEnabled = false
        progressBar = dialog.findViewById(R.id.progressBar)
        titleView = dialog.findViewById(R.id.tvPartnertitle)

        val preferenceManager = OttApi.getPreferenceManager()
        // The preference key depends on login state: guests read pref_key_filter_selected_content,
        // and logged-in users read the _epg key.
        var filter: String = if (preferenceManager.loggedUser == null) {
            AppPreferences.getInstance(activity).getString("pref_key_filter_selected_content")
        } else {
            AppPreferences.getInstance(activity).getString("pref_key_filter_selected_content_epg")
        }
        LogcatLogger.debug(TAG, "fetchPersistedFilterList: filterValue: $filter")
        // Every "partnerCode:" occurrence is removed, e.g. "partnerCode:a,b" becomes "a,b".
        filter = filter.replace("partnerCode:", "")
        LogcatLogger.debug(TAG, "fetchPersistedFilterList: filterValue: $filter")
        // An empty string is skipped because split would return one empty entry. The set drops
        // duplicate codes.
        if (filter.length > 0) {
            val selected: List<String?> = filter.split(",")
            selectedPartners.addAll(selected)
            LogcatLogger.debug(TAG, "fetchPersistedFilterList: partnersSelected: $selectedPartners")
        }
        partnersRecyclerView?.layoutManager = GridLayoutManager(activity, 6)
        partnersRecyclerView?.addItemDecoration(GridSpacingDecoration(6, 4, true))
        progressBar!!.visibility = View.VISIBLE
        networks = OttApi.getSdk().applicationManager.networkList
        // With a null or empty network list, the error layout replaces the content and apply is
        // hidden. Cancel is relabelled OK and focused so the dialog can still be closed.
        if (networks == null || networks!!.size <= 0) {
            progressBar!!.visibility = View.GONE
            errorLayout.visibility = View.VISIBLE
            contentLayout.visibility = View.GONE
            applyButton.visibility = View.GONE
            cancelButton?.isEnabled = true
            if (cancelButton != null) cancelButton!!.text = activity?.getString(R.string.ok)
            cancelButton?.requestFocus()
            error_title.text =
                "Oops! Data not found. Try Again."
        } else {
            errorLayout.visibility = View.GONE
            contentLayout.visibility = View.VISIBLE
            applyButton.isEnabled = true
            applyButton.visibility = View.VISIBLE
            titleView?.text = activity?.resources?.getString(R.string.active_partners)
            cancelButton!!.isEnabled = true
            cancelButton!!.visibility = View.VISIBLE
            partnersRecyclerView?.layoutManager = GridLayoutManager(
                activity,
                6
            )
            partnerAdapter = PartnerAdapter(
                this,
                networks as MutableList<Networks>,
                false,
                false
            )
            partnersRecyclerView?.adapter = partnerAdapter
            // UiTask mode 3 runs 100 ms after the adapter is attached.
            Handler().postDelayed(UiTask(this, 3), 100)
            progressBar!!.visibility = View.GONE
        }
        applyButton.setOnKeyListener(DpadKeyListener.dpadDown)
        cancelButton?.setOnKeyListener(DpadKeyListener.pageDown)
        applyButton.setOnClickListener(
            ClickDispatcher(
                this,
                dialog,
                2
            )
        )
        // Cancel and select share SelectAllClickListener and are told apart by mode 0 and mode 1.
        cancelButton?.setOnClickListener(
            SelectAllClickListener(
                this,
                0
            )
        )
        selectButton!!.setOnClickListener(
            SelectAllClickListener(
                this,
                1
            )
        )
        return dialog
    }

    /**
     * The server stored the selected partner codes (filter, comma separated) for the logged user.
     * The local filter was saved and the toast shown when the request was sent, so this only
     * records the answer.
     */
    fun processFilteredData(filter: String?, response: Any?) {
        LogcatLogger.debug(TAG, "updateFilterPreferences: onSuccess: $response, partners: $filter")
    }

    /**
     * The server did not store the partner codes (error is null when the dialog had already gone
     * away before the answer). While the dialog is still attached the progress bar is hidden and
     * the server's message shown, or the network error when the device is offline.
     */
    fun handleFilterError(error: Error?, filter: String?) {
        LogcatLogger.debug(TAG, "updateFilterPreferences: onFailure: ${error?.message}, partners: $filter")
        val activity = activity
        if (context == null || activity == null || error == null) return
        progressBar?.visibility = View.GONE
        if (NetworkUtils.isNetworkAvailable(activity)) {
            val data = HashMap<Any?, Any?>()
            data["dialog_key_message"] = error.message
            NavigationHelper.showCustomDialog(activity, DialogType.DIALOG_FAILURE_POPUP, data, null, null)
        } else {
            Toast.makeText(activity, R.string.error_checkinternet, Toast.LENGTH_SHORT).show()
        }
    }

    override fun onDismiss(dialog: DialogInterface) {
        // Here the base dismiss runs first and the browse refresh follows.
        super.onDismiss(dialog)
        val activity = activity
        if (activity is MainActivity) {
            activity.refreshBrowseFragment(true)
        }
    }

    companion object {
        @JvmField
        val DEFAULT_VALUE: Int = 0
    }
}
