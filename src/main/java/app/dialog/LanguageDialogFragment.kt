package app.dialog

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.os.Handler
import android.view.View
import android.widget.Button
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.Toast
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.analytics3.OttApi
import app.callbacks.ActionCallback
import app.ui.LanguageListLoader
import com.vimtv.R
import com.evberen.ott.ui.activity.MainActivity

/**
 * Full-screen language picker. The user info request is made on create and again on dismiss, with
 * a different flag each time.
 */
class LanguageDialogFragment : DialogFragment() {
    @JvmField
    val tag = LanguageDialogFragment::class.java.simpleName
    val TAG: String
        get() = tag
    @JvmField
    var okButton: Button? = null
    @JvmField
    var actionButton: Button? = null
    @JvmField
    var selectAllButton: Button? = null
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        super.onCreateDialog(savedInstanceState)
        OttApi.getUserInfo(ActionCallback(this, false, 1))
        val dialog =
            Dialog(activity!!, R.style.style_custom_dialog_full_screen_with_animation)
        dialog.setContentView(R.layout.fragment_language)
        val sdk = OttApi.getSdk()
        val rl_main_layout = dialog.findViewById<RelativeLayout>(R.id.rl_main_layout)!!
        rl_main_layout.visibility = View.VISIBLE
        val rvLanguage = dialog.findViewById<RecyclerView>(R.id.languageRecyclerView)!!
        // Languages are shown in a three-column grid.
        rvLanguage.layoutManager = GridLayoutManager(activity, 3)
        val progressBar = dialog.findViewById<ProgressBar>(R.id.progressBar)!!
        // The progress bar stays visible until the delayed loader fills the list.
        progressBar.visibility = View.VISIBLE
        val handler = Handler()
        // The list loader is posted to this thread's looper and runs 1000 ms after the dialog is
        // built.
        handler.postDelayed(
            LanguageListLoader(
                rvLanguage,
                this,
                dialog,
                sdk,
                progressBar,
                1
            ), 1000
        )
        return dialog
    }

    override fun onDismiss(dialog: DialogInterface) {
        OttApi.getUserInfo(ActionCallback(this, true, 1))
        val activity = activity
        if (activity is MainActivity) {
            (activity as MainActivity?)!!.refreshBrowseFragment(true)
        }
        // The browse refresh is requested before the base class finishes the dismiss.
        super.onDismiss(dialog)
    }

    companion object {
        const val REQUEST_NONE = 0
        @JvmStatic
		fun showNetworkError(dialogFragment: LanguageDialogFragment) {
            Toast.makeText(
                dialogFragment.activity,
                dialogFragment.getString(R.string.error_checkinternet), Toast.LENGTH_SHORT
            ).show()
        }
    }
}
