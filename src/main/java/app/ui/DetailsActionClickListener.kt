/*
 * Handles clicks on the action buttons of a details screen, routing each by its label to sign-in,
 * subscription plans, episode browsing, a partner app or the in-app player. Each listener is built
 * through one of two constructors, which fix the kind of owner fragment and set type to 0 or 1.
 * onClick branches on that type first and casts owner to the matching fragment class. The type 1
 * path also reads static state on DetailsPageDialogFragment (fromOverlay, targetPath) and hands it
 * to MainActivity before navigating. Unless a branch returns early, it ends by dismissing the
 * dialog.
 */
package app.ui

import android.content.Intent
import android.os.Build
import android.view.View
import com.vimtv.R
import com.evberen.ott.ui.activity.MainActivity
import com.evberen.ottsdk.enums.Device
import com.evberen.ottsdk.model.Networks
import com.evberen.ottsdk.model.PartnerList
import app.constants.PlanAction
import app.constants.ScreenType
import app.dialog.DetailsPageDialogFragment
import app.analytics3.AppConfig
import app.analytics3.AppConstants
import app.analytics3.LogcatLogger
import app.analytics3.NavigationHelper
import app.analytics3.PlatformNames
import java.io.Serializable
import java.util.HashMap

/**
 * All fields are fixed at construction and onClick only reads them, so a repeated click takes the
 * same route except where it consults static or fragment state.
 */
internal class DetailsActionClickListener : View.OnClickListener {

    // Fields shared by both constructors; type tells which owner is set
    private val value: String
    /**
     * Held as Any; onClick casts it to PartnerDetailsFragment when type is 0 and to
     * DetailsPageDialogFragment otherwise, and each constructor sets owner and type together so
     * the casts hold.
     */
    private val owner: Any
    /**
     * 0 comes from the partner-details constructor and 1 from the dialog constructor; onClick
     * treats any value other than 0 as the dialog path.
     */
    private val type: Int
    /**
     * When null, no partner app is launched: type 0 then does nothing for non-episode labels, and
     * type 1 falls back to the in-app player.
     */
    private val network: Networks?
    private val targetPath: String
    /**
     * Passed unchanged only to the partner-app launch calls, while targetPath feeds in-app
     * navigation, the restart intent and the player.
     */
    private val targetPathData: String

    /**
     * Constructor for PartnerDetailsFragment action (type 0).
     */
    constructor(
        value: String,
        fragment: PartnerDetailsFragment,
        targetPath: String,
        network: Networks?,
        targetPathData: String
    ) {
        type = 0
        this.value = value
        this.owner = fragment
        this.targetPath = targetPath
        this.network = network
        this.targetPathData = targetPathData
    }

    /**
     * Constructor for DetailsPageDialogFragment action (type 1).
     */
    constructor(
        value: String,
        dialogFragment: DetailsPageDialogFragment,
        network: Networks?,
        targetPathData: String,
        targetPath: String
    ) {
        // targetPath and targetPathData arrive in the opposite order from the partner-details
        // constructor, and both are Strings, so swapped arguments would still compile.
        type = 1
        this.value = value
        this.owner = dialogFragment
        this.network = network
        this.targetPathData = targetPathData
        this.targetPath = targetPath
    }

    override fun onClick(view: View) {
        if (type == 0) {
            val localValue = value
            val localFragment = owner as PartnerDetailsFragment
            val localTargetPath = targetPath
            val localNetwork = network
            val localTargetPathData = targetPathData

            // Type 0 matches exact English literals rather than string resources, so only the
            // labels "Sign In" and "Subscribe" hit these branches; anything else falls to the else
            // branch.
            when (localValue) {
                "Sign In" -> {
                    PlatformNames.getInstance()
                    localFragment.getActivity()
                    localFragment.resources.getString(R.string.sign_in)
                    NavigationHelper.openSignInScreen(localFragment.getActivity(), "Details Page")
                }
                "Subscribe" -> {
                    PlatformNames.getInstance()
                    localFragment.getActivity()
                    localFragment.resources.getString(R.string.subscribe_to_watch)
                    // Plans open only on Android TV and set-top box devices; elsewhere a Subscribe
                    // click does nothing, and the type 0 path never dismisses anything.
                    if (AppConfig.getDevice() == Device.ANDROIDTV || AppConfig.getDevice() == Device.STBBOX) {
                        val oAuthOverlayExtras = HashMap<String, String>()
                        val string = localFragment.getActivity()!!.resources.getString(R.string.action_proceed)
                        oAuthOverlayExtras["dialog_key_action_partner_proceed"] = string
                        val source = AppConstants.sourceManageDevices
                        oAuthOverlayExtras["nav_from_path"] = "Details Page"
                        NavigationHelper.refreshBrowseFragment(localFragment.getActivity())
                        NavigationHelper.openPartnerPlans(
                            localFragment.getActivity(),
                            ScreenType.PACKAGE,
                            ScreenType.SECTION_SCREEN,
                            PlanAction.SUBSCRIBE_PLAN,
                            118,
                            PartnerList(),
                            "Details Page"
                        )
                    }
                }
                else -> {
                    // Case-sensitive substring match, so a label such as "Browse Episodes" also
                    // navigates, passing the label itself as the last argument.
                    if (localValue.contains("Episodes")) {
                        NavigationHelper.performPageNavigation(
                            localFragment.getActivity(),
                            "details",
                            localTargetPath,
                            ScreenType.SECTION_SCREEN,
                            "Details Page",
                            localValue
                        )
                    } else if (localNetwork != null) {
                        // Only deep-linking networks launch their app, with content code and type
                        // taken from the fragment and the network id converted with toInt().
                        if (localNetwork.isDeepLinking) {
                            NavigationHelper.openNetworkApp(
                                localFragment.getContext(),
                                localFragment.contentCode,
                                localFragment.contentType,
                                localNetwork.getAppPackage(),
                                localNetwork.getId().toInt(),
                                localTargetPathData
                            )
                        }
                    }
                }
            }
        } else {
            val localValue = value
            val localFragment = owner as DetailsPageDialogFragment
            val localNetwork = network
            val localTargetPathData = targetPathData
            val localTargetPath = targetPath

            // Type 1 compares labels with string resources, ignoring case. The checks run in
            // order, so a label containing several keywords takes the first branch it matches.
            if (localValue.equals(
                    localFragment.requireActivity().resources.getString(R.string.sign_in),
                    true
                )
            ) {
                // From an overlay, the activity receives the dialog's static targetPath before the
                // sign-in screen opens, and the source tag is "details_page"; otherwise it is
                // "mi_details_page".
                if (DetailsPageDialogFragment.fromOverlay) {
                    (localFragment.getActivity() as MainActivity).setTargetPath(
                        DetailsPageDialogFragment.targetPath
                    )
                    val source = AppConstants.sourceManageDevices
                    NavigationHelper.openSignInScreen(localFragment.getActivity(), "details_page")
                    PlatformNames.getInstance()
                    localFragment.getActivity()
                    localFragment.resources.getString(R.string.sign_in)
                } else {
                    val source = AppConstants.sourceManageDevices
                    NavigationHelper.openSignInScreen(localFragment.getActivity(), "mi_details_page")
                    PlatformNames.getInstance()
                    localFragment.getActivity()
                    localFragment.resources.getString(R.string.sign_in)
                }
            } else if (localValue.equals(
                    localFragment.requireActivity().resources.getString(R.string.subscribe),
                    true
                ) ||
                localValue.contains(
                    localFragment.requireActivity().resources.getString(R.string.subscribe_to_watch),
                    true
                )
            ) {
                PlatformNames.getInstance()
                localFragment.getActivity()
                val source = AppConstants.sourceManageDevices
                localFragment.resources.getString(R.string.subscribe_to_watch)
                // Unlike the type 0 check, this also accepts PATCHWALLTV. On other devices nothing
                // opens, but the dialog is still dismissed at the end.
                if (AppConfig.getDevice() === Device.ANDROIDTV ||
                    AppConfig.getDevice() === Device.PATCHWALLTV ||
                    AppConfig.getDevice() === Device.STBBOX
                ) {
                    LogcatLogger.logParam("brand_name", Build.BRAND)
                    if (DetailsPageDialogFragment.fromOverlay) {
                        // The overlay and non-overlay calls differ only in the numeric argument
                        // (123 vs 125) and the source tag; only the overlay case then sets the
                        // activity's target path.
                        NavigationHelper.openPartnerPlans(
                            localFragment.getActivity(),
                            ScreenType.OFFERS_PLANS,
                            ScreenType.SECTION_SCREEN,
                            PlanAction.SUBSCRIBE_PLAN,
                            123,
                            PartnerList(),
                            "details_page"
                        )
                        (localFragment.getActivity() as MainActivity).setTargetPath(
                            DetailsPageDialogFragment.targetPath
                        )
                    } else {
                        NavigationHelper.openPartnerPlans(
                            localFragment.getActivity(),
                            ScreenType.OFFERS_PLANS,
                            ScreenType.SECTION_SCREEN,
                            PlanAction.SUBSCRIBE_PLAN,
                            125,
                            PartnerList(),
                            "mi_details_page"
                        )
                    }
                }
            } else if (localValue.contains(
                    localFragment.requireActivity().resources.getString(R.string.browse_episode),
                    true
                ) ||
                localValue.contains(
                    localFragment.requireActivity().resources.getString(R.string.episodes),
                    true
                )
            ) {
                PlatformNames.getInstance()
                localFragment.getActivity()
                val source = AppConstants.sourceManageDevices
                localFragment.resources.getString(R.string.browse_episode)
                var payType = ""
                val isSubscribed: Boolean
                // Pay type defaults to empty and subscription to false when the page attributes
                // lack them. getContentPage() is asserted non-null, so this branch needs the
                // content page loaded.
                if (localFragment.getContentPage()!!.getPageInfo()
                        .getAttributes().getPayType() != null
                ) {
                    payType = localFragment.getContentPage()!!.getPageInfo()
                        .getAttributes().getPayType()
                }
                isSubscribed = if (localFragment.getContentPage()!!.getPageInfo()
                        .getAttributes().getSubscribed() != null
                ) {
                    localFragment.getContentPage()!!.getPageInfo().getAttributes()
                        .getSubscribed()
                } else {
                    false
                }
                // From an overlay, the activity is flagged to return to the details dialog and
                // navigates in place to the details screen, with the label argument left empty.
                if (DetailsPageDialogFragment.fromOverlay) {
                    (localFragment.getActivity() as MainActivity).returnToDetailsDialog = true
                    (localFragment.getActivity() as MainActivity).setTargetPath(
                        DetailsPageDialogFragment.targetPath
                    )
                    NavigationHelper.performPageNavigation(
                        localFragment.getActivity(),
                        "details",
                        localTargetPath,
                        ScreenType.DETAILS,
                        "details_page",
                        ""
                    )
                } else {
                    // Otherwise MainActivity is started again with an intent carrying the target
                    // and the page's pay state. NEW_TASK with CLEAR_TASK replaces the existing
                    // task, so the new activity starts fresh.
                    val activity = localFragment.getActivity()!!
                    val fromOverlay = DetailsPageDialogFragment.fromOverlay
                    val intent = Intent(activity, MainActivity::class.java)
                    if (!fromOverlay) {
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                    }
                    intent.putExtra("target_path", localTargetPath)
                    intent.putExtra("is_subscribed", isSubscribed)
                    intent.putExtra("pay_type", payType)
                    intent.putExtra("is_details_page_dialog", false)
                    intent.putExtra("is_from_details_page", true)
                    intent.putExtra("mIsFromOverlay", fromOverlay)
                    // The cast to Serializable picks one putExtra overload for the null literal,
                    // which would otherwise be ambiguous, and stores an explicit null under this
                    // key.
                    intent.putExtra("user_auth_sso", null as Serializable?)
                    activity.startActivity(intent)
                    activity.overridePendingTransition(R.anim.abc_fade_in, R.anim.abc_fade_out)
                }
            } else if (localValue.contains(
                    localFragment.requireActivity().resources.getString(R.string.exisitng_subscribe_text),
                    true
                )
            ) {
                PlatformNames.getInstance()
                localFragment.getActivity()
                val source = AppConstants.sourceManageDevices
                localFragment.resources.getString(R.string.exisitng_subscribe_text)
                // With a deep-linking network the partner app opens, the dialog sets
                // isKeepOpenOnPause and returns, skipping the final dismiss. The overlay case
                // first hands fromOverlay and targetPath to the activity.
                if (localNetwork != null && localNetwork.isDeepLinking) {
                    if (DetailsPageDialogFragment.fromOverlay) {
                        (localFragment.getActivity() as MainActivity).setFromOverlayToDetails(
                            DetailsPageDialogFragment.fromOverlay
                        )
                        (localFragment.getActivity() as MainActivity).setTargetPath(
                            DetailsPageDialogFragment.targetPath
                        )
                        NavigationHelper.openNetworkApp(
                            localFragment.getContext(),
                            localFragment.getContentCode(),
                            localFragment.getContentType(),
                            localNetwork.getAppPackage(),
                            localNetwork.getId().toInt(),
                            localTargetPathData
                        )
                        localFragment.isKeepOpenOnPause = true
                        return
                    }
                    NavigationHelper.openNetworkApp(
                        localFragment.getContext(),
                        localFragment.getContentCode(),
                        localFragment.getContentType(),
                        localNetwork.getAppPackage(),
                        localNetwork.getId().toInt(),
                        localTargetPathData
                    )
                    localFragment.isKeepOpenOnPause = true
                    return
                }
                // Without deep linking, the in-app player plays targetPath, and the dialog is
                // marked player-active and left open instead of dismissed.
                NavigationHelper.openPlayer(
                    localFragment.getActivity(),
                    "details_page",
                    "",
                    localTargetPath,
                    null
                )
                localFragment.setPlayerActive(true)
                return
            } else if (localValue.contains(
                    localFragment.requireActivity().resources.getString(R.string.watch_now),
                    true
                ) ||
                localValue.contains(
                    localFragment.requireActivity().resources.getString(R.string.watch_only),
                    true
                ) ||
                localValue.contains(
                    localFragment.requireActivity().resources.getString(R.string.watch_live),
                    true
                )
            ) {
                PlatformNames.getInstance()
                localFragment.getActivity()
                val source = AppConstants.sourceManageDevices
                localFragment.resources.getString(R.string.watch_now)
                if (localNetwork != null && localNetwork.isDeepLinking) {
                    // A null content code dismisses the dialog as back does instead of
                    // opening the partner app.
                    if (localFragment.getContentCode() == null) {
                        localFragment.skipBackNavigation = false
                        localFragment.dismiss()
                    } else if (DetailsPageDialogFragment.fromOverlay) {
                        (localFragment.getActivity() as MainActivity).setFromOverlayToDetails(
                            DetailsPageDialogFragment.fromOverlay
                        )
                        (localFragment.getActivity() as MainActivity).setTargetPath(
                            DetailsPageDialogFragment.targetPath
                        )
                        // openPartnerApp, unlike openNetworkApp in the existing-subscriber branch,
                        // takes no network id.
                        NavigationHelper.openPartnerApp(
                            localFragment.getContext(),
                            localFragment.getContentCode(),
                            localFragment.getContentType(),
                            localNetwork.getAppPackage(),
                            localTargetPathData
                        )
                        localFragment.isKeepOpenOnPause = true
                        return
                    } else {
                        // This launch does not return, so execution continues to the dismissal
                        // below once the partner app is started.
                        NavigationHelper.openPartnerApp(
                            localFragment.getContext(),
                            localFragment.getContentCode(),
                            localFragment.getContentType(),
                            localNetwork.getAppPackage(),
                            localTargetPathData
                        )
                    }
                } else {
                    NavigationHelper.openPlayer(
                        localFragment.getActivity(),
                        "details_page",
                        "",
                        localTargetPath,
                        null
                    )
                    localFragment.setPlayerActive(true)
                    return
                }
            }
            // Reached by every branch that did not return, including labels that match nothing.
            // skipBackNavigation is set to true before dismiss(), unlike the null-content-code
            // case above, which sets it false to act as back.
            localFragment.skipBackNavigation = true
            localFragment.dismiss()
        }
    }
}
