/*
 * Shows a grid of content partners to filter by, restores the previous choice and wires the action
 * buttons. onCreateView reads the saved filter from AppPreferences under the key for the current
 * login state. It strips the "partnerCode:" prefix and adds the comma-separated codes to
 * selectedPartners. It then takes the network list from the SDK. With entries, it shows a
 * PartnerAdapter grid and enables Apply and Cancel. With none, it shows the error layout and turns
 * Cancel into an OK button. PartnerFilterClickListener reads and changes the public fields here,
 * so they are the state shared by the screen and its buttons.
 */
package app.ui

import android.content.Context
import android.graphics.Typeface
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.vimtv.R
import com.evberen.ottsdk.model.Networks
import app.analytics3.AppPreferences
import app.analytics3.GridSpacingDecoration
import app.analytics3.LogcatLogger
import app.analytics3.OttApi

class PartnerFilterFragment : Fragment() {

    private val TAG: String = PartnerFilterFragment::class.java.getName()
    @JvmField var loaded: Boolean = false
    @JvmField var selectButton: AppCompatButton? = null
    var progressBar: ProgressBar?=null
    @JvmField var cancelButton: AppCompatButton? = null
    /**
     * Passed to both the grid layout manager and the spacing decoration, so they agree on the
     * column count.
     */
    @JvmField val spanCount: Int = 4
    /**
     * Filled from the SDK in onCreateView; if it is null or empty, the error layout is shown
     * instead of the grid.
     */
    var networks: List<Networks>? = null
    var filterValue: String? = ""
    var partnerCodes: String = ""
    private var recyclerView: RecyclerView?=null
    private var partnerTitle: AppCompatTextView? = null
    @JvmField var adapter: PartnerAdapter?=null
    var networkCodes: String? = ""
    /**
     * Holds the chosen partner codes, so repeats from the saved filter or from Select All collapse
     * into one entry. It lives as long as the fragment, so a recreated view adds the saved codes
     * to whatever is already here.
     */
    @JvmField val selectedPartners: HashSet<String> = HashSet()
  companion object{
      const val initialMode =0
  }


    /**
     * Posts an adapter refresh 300 ms later on a Handler bound to the calling thread's looper. The
     * label's text is ignored; only a null label skips the refresh.
     */
    fun showSelectLabel(actionLabel: String?) {

        Handler().postDelayed({
            actionLabel?.let {
                adapter?.notifyDataSetChanged()
            }
        }, 300)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.fragment_content_partner_filter, container, false)
        recyclerView = view.findViewById(R.id.recyclerViewPartners)
        val contentLayout: NestedScrollView = view.findViewById(R.id.contentLayout)!!
        if ("vimtvandroidtv".equals(
                "vimtvandroidtv",
                ignoreCase = true
            )
        ) {
            // The subheading gets a typeface loaded from the app's assets.
            val filterDialogTitle = view.findViewById<TextView>(R.id.fragment_sub_heading)!!
            val boldFont = "fonts/font_style_book.ttf"
            val typeface = Typeface.createFromAsset(requireContext().assets, boldFont)
            filterDialogTitle.typeface = typeface
        }
        val llServerError: RelativeLayout = view.findViewById(R.id.error_layout)!!
        llServerError.visibility = View.GONE
        contentLayout.visibility = View.VISIBLE
        val tv_errorTitle = view.findViewById<TextView>(R.id.errortitle)!!
        cancelButton = view.findViewById(R.id.btCancel)
        selectButton = view.findViewById(R.id.action_select)
        val apply = view.findViewById<AppCompatButton>(R.id.btApply)!!
        apply.isEnabled = false
        cancelButton?.isEnabled = false
          progressBar = view.findViewById(R.id.progressBar)
        partnerTitle = view.findViewById(R.id.tvPartnertitle)
        val filterValue: String
        // Logged-out and logged-in users keep the filter under different keys, the same pair the
        // Apply action writes.
        filterValue = if (OttApi.getPreferenceManager().loggedUser == null) {
            AppPreferences.getInstance(activity).getString("pref_key_filter_selected_content")
        } else {
            AppPreferences.getInstance(activity).getString("pref_key_filter_selected_content_epg")

        }
        LogcatLogger.verbose(TAG, "fetchPersistedFilterList: filterValue: $filterValue")
        // The persisted filter has the form "partnerCode:xxx"
        val partnersSelectedStr = filterValue.replace("partnerCode:", "")
        LogcatLogger.verbose(TAG, "fetchPersistedFilterList: filterValue: $partnersSelectedStr")

        // For example, "partnerCode:a,b" becomes "a,b" and then the codes a and b. An empty saved
        // value adds nothing.
        if (partnersSelectedStr.isNotEmpty()) {
            // Partner codes are stored comma-separated
            val persistedPartners = partnersSelectedStr.split(",")
            // Add persisted partners to the set for selection
            selectedPartners.addAll(persistedPartners)
            LogcatLogger.verbose(TAG, "fetchPersistedFilterList: partnersSelected: $selectedPartners")
        }
        recyclerView?.layoutManager = GridLayoutManager(activity, spanCount)
        recyclerView?.addItemDecoration(GridSpacingDecoration(spanCount, 4, true))
        progressBar!!.visibility = View.VISIBLE
        // The list is read synchronously from the SDK's application manager, so the spinner shown
        // just above is hidden again within this same call.
        networks = OttApi.getSdk().applicationManager.networkList
        if (networks != null && networks!!.size > 0) {
            llServerError.visibility = View.GONE
            contentLayout.visibility = View.VISIBLE
            // Apply is enabled and shown only in this branch; with no networks it stays disabled
            // and is hidden.
            apply.isEnabled = true
            apply.visibility = View.VISIBLE
            partnerTitle?.text = activity?.resources?.getString(R.string.active_partners)
            cancelButton!!.isEnabled = true
            cancelButton!!.visibility = View.VISIBLE
            recyclerView?.layoutManager = GridLayoutManager(activity, spanCount)
            adapter = PartnerAdapter(this, networks as MutableList<Networks>, false, false)
            recyclerView?.adapter = adapter
            Handler().postDelayed({
                recyclerView?.requestFocus()
            }, 100)
            progressBar!!.visibility = View.GONE
        } else {
            progressBar!!.visibility = View.GONE
            llServerError.visibility = View.VISIBLE
            contentLayout.visibility = View.GONE
            apply.visibility = View.GONE
            // Cancel stays enabled, takes focus and shows the ok text, since Apply is hidden in
            // this state.
            cancelButton?.isEnabled = true
            cancelButton?.text = activity?.getString(R.string.ok)
            cancelButton?.requestFocus()
            tv_errorTitle.text = "Oops! Data not found. Try Again."
        }
        apply.setOnKeyListener(DpadKeyListener.dpadDown)
        cancelButton?.setOnKeyListener(DpadKeyListener.pageDown)


        // The integer passed to each listener picks its branch in PartnerFilterClickListener's
        // when; here it selects the Apply action.
        apply.setOnClickListener(PartnerFilterClickListener(this, 0))
        cancelButton?.setOnClickListener(PartnerFilterClickListener(this, 1)) // Toggles Clear All / Select All
        selectButton!!.setOnClickListener(PartnerFilterClickListener(this, 2)) // Listener for the Select button

        return view
    }
}
