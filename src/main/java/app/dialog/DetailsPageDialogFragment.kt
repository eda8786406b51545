/*
 * Shows a full-screen details dialog for one content page. It binds a page handed over through
 * companion state, or requests a page by path and binds it when the callback arrives, or shows an
 * error layout instead. The companion fields act as launch arguments shared by every instance, so
 * callers set them around newInstance before the dialog is created, and onCreateDialog reads them
 * once. bindContentPage walks the page's panes, rows and elements to fill views, build action
 * buttons through addActionButton and collect analytics values. Dismiss, pause and resume hooks
 * decide whether the host finishes, reloads its content or just gets focus back.
 */
package app.dialog

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.os.Handler
import android.util.TypedValue
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView

import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager

import com.bumptech.glide.Glide
import com.bumptech.glide.RequestManager
import com.vimtv.R
import com.evberen.ott.ui.activity.MainActivity
import com.evberen.ott.ui.activity.SplashActivity
import com.evberen.ott.ui.fragment.common.CustomDialogFragment
import com.evberen.ottsdk.model.ContentPage
import com.evberen.ottsdk.model.Networks

import app.analytics3.AppConstants
import app.analytics3.LogcatLogger
import app.analytics3.NavigationHelper
import app.analytics3.OttApi
import app.analytics3.PlatformNames
import app.constants.DialogType
import app.ui.DetailsActionClickListener
import app.ui.UiTask
import theme.ActionButtonBuilder
import app.analytics3.AnalyticsTracker

import java.util.HashMap
import java.util.Objects

/**
 * Instances hold view references and the analytics map for one dialog, while the companion holds
 * launch state that outlives any instance. The two meet in onCreateDialog, which copies launch
 * values into analyticsParams and then chooses to bind, fetch or show the error.
 */
class DetailsPageDialogFragment : DialogFragment() {
    companion object {
        /**
         * Arguments key under which newInstance stores the DialogType it receives.
         */
        const val DIALOG_TYPE = "dialog_type"

        @JvmField
        var pendingContentPage: ContentPage? = null

        @JvmField
        var targetPath = ""

        @JvmField
        var showError = false

        @JvmField
        var errorMessage = ""

        @JvmField
        var fromOverlay = false

        /**
         * Variable to hold value of content position
         */
        @JvmField
        var contentPosition = -1

        /**
         * Caller-supplied analytics values. Only coming_from, Section_Name, Section_Position and
         * Content_Position are read here, and each key that is present is copied as its string
         * form into analyticsParams.
         */
        @JvmField
        var launchParams = HashMap<String, String>()

        /**
         * Builds the fragment and resets shared launch state. It clears pendingContentPage and
         * writes showError, errorMessage and fromOverlay into the companion, so the latest call
         * decides these values for any instance created afterwards. Only the dialog type goes into
         * the arguments bundle. targetPath, launchParams and contentPosition are left as they are
         * and must be set separately.
         */
        @JvmStatic
        fun newInstance(
            dialogType: DialogType,
            errorMessage: String,
            showFailedCardPage: Boolean,
            fromOverlay: Boolean
        ): DetailsPageDialogFragment {
            val fragment = DetailsPageDialogFragment()

            pendingContentPage = null

            val args = Bundle()
            args.putSerializable(DIALOG_TYPE, dialogType)
            showError = showFailedCardPage
            // Inside the companion, this is the companion object, so the parameter is stored in
            // the shared field and not on the new fragment.
            this.errorMessage = errorMessage

            Companion.fromOverlay = fromOverlay
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * Partner network id taken from the first deeplink entry. It stays 0 until loadNetworkInfo
     * parses one, and it is reported as network_id.
     */
    private var networkId = 0
    private var isChannel = false
    /**
     * Network found for networkId. A later lookup that returns null leaves the earlier value in
     * place. Its iconUrl drives the partner logo.
     */
    private var networks: Networks? = null
    /**
     * Content code and type from the first deeplink entry, returned by getContentCode and
     * getContentType; both stay null until a deeplink is parsed.
     */
    private var contentCode: String? = null
    private var contentType: String? = null
    /**
     * When true, onDismiss neither finishes the host on Xiaomi or Redmi devices nor reloads
     * MainActivity's page content. The slider focus step still runs.
     */
    internal var skipBackNavigation = false
    /**
     * Page currently shown, taken from pendingContentPage or from onPageLoaded.
     */
    private var contentPage: ContentPage? = null
    /**
     * Analytics pairs collected during create and bind. A later write to the same key replaces the
     * earlier one. For example, content_type is first set from contentType for epg or channel
     * pages, then from clevertapContentType, then again after the element loop.
     */
    @JvmField
    internal val analyticsParams = HashMap<String, String>()

    private var errorLayout: ConstraintLayout? = null
    private var detailsLayout: ConstraintLayout? = null
    private var partnerLogo: ImageView? = null
    private var gradientImage: ImageView? = null
    /**
     * Made visible while a page request runs, and hidden by onPageLoaded or showPageError.
     */
    @JvmField
    var progressBar: ProgressBar? = null
    private var contentImage: ImageView? = null
    private var liveContentLogo: ImageView? = null
    private var channelLogo: ImageView? = null
    private var titleView: TextView? = null
    private var subtitleView: TextView? = null
    private var imdbLayout: LinearLayout? = null
    private var avgRatingLayout: LinearLayout? = null
    private var imdbTitleView: AppCompatTextView? = null
    private var imdbVotesView: AppCompatTextView? = null
    private var avgRatingView: AppCompatTextView? = null
    private var avgRatingVotesView: AppCompatTextView? = null
    private var separatorView: AppCompatTextView? = null
    /**
     * Shows the user's rating as a value out of 5. It is revealed by non-empty user_rating data or
     * by an edit_rating button element.
     */
    @JvmField
    var ratedValueView: AppCompatTextView? = null
    private var descriptionView: TextView? = null
    private var castCrewDescView: TextView? = null
    private var castCrewTitleView: TextView? = null
    /**
     * Watchlist button. It is hidden at create time and shown only for a non-channel
     * add_to_favourites element.
     */
    @JvmField
    var watchlistLayout: LinearLayout? = null
    @JvmField
    var watchlistIcon: AppCompatImageView? = null
    @JvmField
    var watchlistTitle: AppCompatTextView? = null
    private var userRatingButtonLayout: LinearLayout? = null
    @JvmField
    var ratingIcon: AppCompatImageView? = null
    @JvmField
    var ratingTitleView: AppCompatTextView? = null
    private var errorTitle: TextView? = null
    private var contentNotFoundImage: AppCompatImageView? = null
    /**
     * Holds the action buttons. bindContentPage empties it first and inserts buttons by index, and
     * onResume focuses its first child.
     */
    @JvmField
    var buttonContainer: LinearLayout? = null
    private var channelLogoLayout: LinearLayoutCompat? = null
    @JvmField
    var customDialog: CustomDialogFragment? = null
    /**
     * Set to the host activity's support fragment manager in onCreateDialog.
     */
    @JvmField
    var fragmentManager: FragmentManager? = null
    /**
     * Assigned at the start of each bind. The image loads and loadNetworkInfo dereference it with
     * !!, so they must run after that assignment.
     */
    private var glideManager: RequestManager? = null
    /**
     * Follows the last is_favourite element bound: true only when its data equals "true", ignoring
     * case.
     */
    @JvmField
    var isInWatchlist = false
    /**
     * When set, onPause leaves the dialog open whatever the player state is.
     */
    private var keepOpenOnPause = false
    /**
     * When set, onPause also keeps the dialog open; it is written only through setPlayerActive.
     */
    private var isPlayerActive = false
    /**
     * Hidden for epg and channel pages. It is shown for any other page whose attributes are
     * present, and stays hidden when attributes are null.
     */
    private var customButtonLayout: LinearLayout? = null

    fun getContentCode(): String? = contentCode

    fun getContentType(): String? = contentType

    fun getContentPage(): ContentPage? = contentPage

    /**
     * Gives callers read and write access to keepOpenOnPause, which onPause checks first.
     */
    var isKeepOpenOnPause: Boolean
        get() = keepOpenOnPause
        set(value) {
            keepOpenOnPause = value
        }

    /**
     * Records whether playback is running so that onPause does not dismiss the dialog during it.
     */
    fun setPlayerActive(active: Boolean) {
        isPlayerActive = active
    }

    /** The page requested for targetPath has arrived (SectionMetadataCallback). */
    fun onPageLoaded(page: ContentPage) {
        // The page is stored before binding, so getContentPage returns it even if bindContentPage
        // returns early because the fragment is no longer added.
        contentPage = page
        progressBar?.visibility = View.GONE
        bindContentPage(page)
    }

    /** The page request failed: the error layout replaces the details. */
    fun showPageError(message: String?) {
        // A failed request can report back after the fragment was removed; returning early avoids
        // updating views of a detached dialog.
        if (!isAdded) return
        progressBar?.visibility = View.GONE
        errorLayout?.visibility = View.VISIBLE
        contentNotFoundImage?.visibility = View.VISIBLE
        detailsLayout?.visibility = View.GONE
        // A null or empty message leaves the error title from the layout in place.
        if (!message.isNullOrEmpty()) {
            errorTitle?.text = message
        }
    }

    /**
     * Shows the separator between the IMDb and average ratings only when both are visible. It is
     * called after rating elements, so the separator follows the latest state. All three views are
     * dereferenced with !!, so they must exist in the layout.
     */
    private fun updateSeparatorVisibility() {
        if (imdbLayout!!.visibility == View.VISIBLE && avgRatingLayout!!.visibility == View.VISIBLE) {
            separatorView!!.visibility = View.VISIBLE
        } else {
            separatorView!!.visibility = View.GONE
        }
    }

    /**
     * Builds the dialog, looks up its views, hides every section and fills the launch analytics.
     * It then takes one of three paths: bind pendingContentPage at once, request targetPath and
     * wait for the callback, or show the error layout. Click and focus listeners are attached
     * last.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        super.onCreateDialog(savedInstanceState)
        // A plain Dialog with a full-screen device theme is returned in place of the one from
        // super, so the layout fills the screen without an action bar.
        val dialog = Dialog(requireActivity(), android.R.style.Theme_DeviceDefault_NoActionBar_Fullscreen)
        dialog.setContentView(R.layout.fragment_partner_details)
        val backPressLayout: LinearLayout? = dialog.findViewById(R.id.back_press_layout)
        // Both sides of the comparison are the same literal, so the condition holds whenever the
        // layout exists and the back-press strip is hidden.
        if (backPressLayout != null && "vimtvandroidtv".equals("vimtvandroidtv", ignoreCase = true)) {
            backPressLayout.visibility = View.GONE
        }

        // Each lookup returns null when the id is missing from the layout. Later code either
        // checks for null or uses !!, and the !! uses require the view to exist.
        partnerLogo = dialog.findViewById(R.id.iVPartnerLogo)
        gradientImage = dialog.findViewById(R.id.iVGradient)
        liveContentLogo = dialog.findViewById(R.id.iVLiveContentLogo)
        channelLogo = dialog.findViewById(R.id.iVLiveChannelLogo)
        titleView = dialog.findViewById(R.id.tv_title)
        subtitleView = dialog.findViewById(R.id.tv_sub_title)
        @Suppress("UNUSED_VARIABLE") val ratingLayout: LinearLayout? =
            dialog.findViewById(R.id.rating_main_layout)

        imdbLayout = dialog.findViewById(R.id.details_imdbLayout)
        imdbTitleView = dialog.findViewById(R.id.imdb_title)
        imdbVotesView = dialog.findViewById(R.id.imdbVotesTitle)
        avgRatingLayout = dialog.findViewById(R.id.user_avg_rating_layout)
        avgRatingView = dialog.findViewById(R.id.avg_rating)
        avgRatingVotesView = dialog.findViewById(R.id.avg_rating_votes_title)
        separatorView = dialog.findViewById(R.id.separator)
        customButtonLayout = dialog.findViewById(R.id.custom_button_layout)
        watchlistLayout = dialog.findViewById(R.id.watchlist_layout)
        watchlistIcon = dialog.findViewById(R.id.watchlist_icon)
        watchlistTitle = dialog.findViewById(R.id.watchlist_title)
        userRatingButtonLayout = dialog.findViewById(R.id.user_rating_button_layout)
        ratedValueView = dialog.findViewById(R.id.rated_value)
        @Suppress("UNUSED_VARIABLE") val ratedLayout: LinearLayout? =
            dialog.findViewById(R.id.user_rated_layout)
        ratingIcon = dialog.findViewById(R.id.rating_icon)
        ratingTitleView = dialog.findViewById(R.id.rating_title)
        descriptionView = dialog.findViewById(R.id.tv_desc)
        castCrewDescView = dialog.findViewById(R.id.tv_cast_crew_desc)
        contentImage = dialog.findViewById(R.id.iVContentImage)
        castCrewTitleView = dialog.findViewById(R.id.tv_cast_crew_title)
        buttonContainer = dialog.findViewById(R.id.relative_layout_div_1)
        channelLogoLayout = dialog.findViewById(R.id.LLChannelLogo)
        detailsLayout = dialog.findViewById(R.id.details_layout)
        errorLayout = dialog.findViewById(R.id.error_layout)
        contentNotFoundImage = dialog.findViewById(R.id.content_not_found_image)
        errorTitle = dialog.findViewById(R.id.error_title)
        progressBar = dialog.findViewById(R.id.details_page_progressbar)

        // Details and error sections both start hidden. Binding reveals the details and the error
        // path reveals the error layout, so nothing is shown until one of them runs.
        detailsLayout!!.visibility = View.GONE
        errorLayout!!.visibility = View.GONE

        // Rating, user-rating and custom-button areas also start hidden and are revealed only by
        // matching page data.
        imdbLayout!!.visibility = View.GONE
        avgRatingLayout!!.visibility = View.GONE
        userRatingButtonLayout!!.visibility = View.GONE
        customButtonLayout!!.visibility = View.GONE
        // Precedence for coming_from is overlay first, then launchParams, then the default value.
        // The later copy from launchParams applies only when the dialog is not an overlay launch.
        if (fromOverlay) {
            analyticsParams["coming_from"] = "Overlay_Page"
        } else {
            if (launchParams.containsKey("coming_from")) {
                analyticsParams["coming_from"] =
                    launchParams["coming_from"].toString()
            } else {
                analyticsParams["coming_from"] = "Mi_Launcher"
            }
        }
        // Section name and position are copied only when present in launchParams; they have no
        // fallback value.
        if (launchParams.containsKey("Section_Name")) {
            analyticsParams["Section_Name"] =
                launchParams["Section_Name"].toString()
        }
        if (launchParams.containsKey("Section_Position")) {
            analyticsParams["Section_Position"] =
                launchParams["Section_Position"].toString()
        }

        // Example: launchParams without the key and contentPosition 3 gives "3". With
        // contentPosition -1, Content_Position is left out.
        if (launchParams.containsKey("Content_Position")) {
            analyticsParams["Content_Position"] =
                launchParams["Content_Position"].toString()
        } else if (contentPosition >= 0) {
            analyticsParams["Content_Position"] = contentPosition.toString()
        }

        if (!fromOverlay && launchParams.containsKey("coming_from")) {
            analyticsParams["coming_from"] =
                launchParams["coming_from"].toString()
        }

        if (!showError) {
            // A page handed over beforehand is bound synchronously, with no request and no
            // progress bar.
            if (pendingContentPage != null) {
                contentPage = pendingContentPage
                bindContentPage(contentPage!!)
            } else {
                if (targetPath != null) {
                    // An empty path falls back to MainActivity's stored path and overlay flag. The
                    // cast requires the host to be MainActivity, otherwise it throws. If the
                    // stored path is also null or empty, targetPath stays empty and the request is
                    // still sent with it.
                    if (targetPath.isEmpty()) {
                        val mainActivity = activity as MainActivity
                        targetPath = if (mainActivity.detailsPageTargetPath != null && !mainActivity.detailsPageTargetPath
                                .isEmpty()
                        ) {
                            mainActivity.detailsPageTargetPath
                        } else {
                            ""
                        }
                        fromOverlay = (activity as MainActivity).mIsFromOverlay
                    }
                    LogcatLogger.logMessage("DetailsPageDialogFragment", "requestSectionMetadata Path$targetPath")
                    // The spinner stays visible until onPageLoaded or showPageError hides it.
                    if (progressBar != null) {
                        progressBar!!.visibility = View.VISIBLE
                    }
                    NavigationHelper.getSelectedContentFilter(activity)
                    // The result comes back through SectionMetadataCallback, which delivers the
                    // loaded page to onPageLoaded on this fragment.
                    OttApi.getPageContent(
                        targetPath,
                        -1,
                        SectionMetadataCallback(this, 2)
                    )
                }
            }
        } else {
            // errorMessage is a non-null String, so this block always runs. The error layout and
            // image are shown, the details stay hidden, and an empty message keeps the layout's
            // title.
            errorMessage?.let {
                errorLayout!!.visibility = View.VISIBLE
                contentNotFoundImage!!.visibility = View.VISIBLE
                detailsLayout!!.visibility = View.GONE
                if (it.isNotEmpty()) {
                    errorTitle!!.text = it
                }
            }
        }

        fragmentManager = requireActivity().supportFragmentManager

        // The rating button gets click and focus listeners built with code 0, and the watchlist
        // gets code 1, so one listener class handles both views.
        userRatingButtonLayout?.setOnClickListener(RatingOrWatchlistClickListener(this, 0))
        userRatingButtonLayout?.onFocusChangeListener =
            DetailsFocusChangeListener(this, 0)

        // The watchlist is hidden here and its icon tinted gray. Binding reveals it for
        // add_to_favourites and clears the tint when is_favourite is true.
        watchlistLayout?.visibility = View.GONE
        watchlistIcon?.setColorFilter(resources.getColor(R.color.dark_gray_2))
        watchlistLayout?.setOnClickListener(RatingOrWatchlistClickListener(this, 1))
        watchlistLayout?.onFocusChangeListener =
            DetailsFocusChangeListener(this, 1)

        return dialog
    }

    /**
     * Steps run in this order. Overlay launches stop at once. On Xiaomi or Redmi devices the host
     * finishes unless skipBackNavigation is set. Otherwise MainActivity's slider hides its partner
     * icon and restores focus, and on other brands the page content is reloaded unless
     * skipBackNavigation is set.
     */
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)

        if (fromOverlay) {
            return
        }

        // Example: with brand "redmi" and skipBackNavigation false, the host finishes. With
        // skipBackNavigation true, control falls through to the slider step, and the reload below
        // is skipped by its brand check.
        if (activity is MainActivity || activity is SplashActivity) {
            if (AppConstants.deviceBrand.equals("Xiaomi", ignoreCase = true) ||
                AppConstants.deviceBrand.equals("Redmi", ignoreCase = true)
            ) {
                if (!skipBackNavigation) {
                    AnalyticsTracker.getInstance().log("DetailsPageDialogFrag > onDismiss > MI > finish ")
                    // The shared error flag is cleared before finishing, so a later dialog created
                    // without newInstance does not start in error mode.
                    showError = false
                    activity!!.finish()
                    return
                }
            }
        }

        // Runs for every MainActivity host that was not finished above, whatever the brand and
        // skipBackNavigation.
        if (activity is MainActivity) {
            val mainActivity = activity as MainActivity
            if (mainActivity.sliderFragment != null) {
                mainActivity.sliderFragment!!.hidePartnerIcon()

                mainActivity.sliderFragment!!.giveFocusToPreviousSelectedItem(true)
            }
        }

        // The brand checks here keep Xiaomi and Redmi hosts from reloading, since those hosts
        // either finished above or had skipBackNavigation set.
        if (!skipBackNavigation && activity is MainActivity &&
            !AppConstants.deviceBrand.equals("Xiaomi", ignoreCase = true) &&
            !AppConstants.deviceBrand.equals("Redmi", ignoreCase = true)
        ) {
            AnalyticsTracker.getInstance().log("DetailsPageDialogFrag > onDismiss > comeBackFromDetailsPageDialog")
            val mainActivity = activity as MainActivity
            mainActivity.loadPageContent(false, null, true)
        }
    }

    /**
     * Either flag keeps the dialog open. With both false, leaving the screen dismisses the dialog,
     * which runs onDismiss and may finish or reload the host.
     */
    override fun onPause() {
        super.onPause()
        if (keepOpenOnPause) {
            return
        }
        if (!isPlayerActive) {
            dismiss()
        }
    }

    /**
     * Focus returns to the first action button, which addActionButton places at index 0.
     */
    override fun onResume() {
        super.onResume()
        if (buttonContainer != null) {
            if (buttonContainer!!.getChildAt(0) != null) {
                buttonContainer!!.getChildAt(0).requestFocus()
            }
        }
    }


    /**
     * Creates one styled button and inserts it at position buttonId. The ids must therefore run 0,
     * 1, 2 and so on against the current child count, and an index above that count makes addView
     * throw. The id is also the view id, and the tag holds actionParam. The click listener gets
     * the label, the network, and null-safe copies of the entitlement and action strings.
     */
    private fun addActionButton(
        label: String, actionParam: String?, buttonId: Int,
        layoutParams: LinearLayout.LayoutParams?, buttonBg: Int,
        builder: ActionButtonBuilder, network: Networks?,
        buttonsContainer: LinearLayout, entitlementList: String?
    ) {
        val button = AppCompatButton(builder, null)

        button.text = label
        button.setBackgroundResource(buttonBg)
        button.layoutParams = layoutParams
        // The size is read from a dimension resource and applied in raw pixels, because
        // getDimension already returns pixels.
        button.setTextSize(
            TypedValue.COMPLEX_UNIT_PX,
            requireActivity().resources.getDimension(2131166358)
        )
        button.id = buttonId
        button.isAllCaps = false
        button.tag = actionParam
        // The first button of each button row asks for focus as soon as it is built.
        if (buttonId == 0) {
            button.requestFocus()
        }

        button.setOnClickListener(
            DetailsActionClickListener(
                label, this,
                network, entitlementList.orEmpty(), actionParam.orEmpty()
            )
        )
        buttonsContainer.addView(button, buttonId)
    }

    /**
     * Fills the dialog from one page and runs only while the fragment is attached. Each call
     * clears old buttons and builds controls, a comma-terminated list of the offered actions that
     * goes to analytics. Example: an is_favourite element with data "false" followed by a watchnow
     * button labelled "Watch Now" and a rate_this_content element gives "Add To Watchlist,Watch
     * Now,User Rating,".
     */
    private fun bindContentPage(contentPage: ContentPage) {

        if (!isAdded || activity == null) return

        // Removing old buttons keeps repeated binds from stacking buttons, and the inserts by
        // index need an empty container.
        buttonContainer!!.removeAllViews()
        glideManager = Glide.with(requireActivity())

        val pageData = contentPage.pageData
        val panelSize =
            contentPage.pageData.size

        // Reset on every bind, so a new page without the channel type is not treated as a channel.
        isChannel = false

        detailsLayout!!.visibility = View.VISIBLE
        errorLayout!!.visibility = View.GONE

        var controls = ""
        // With null attributes the page stays non-channel, the custom buttons stay hidden, and no
        // content_type or deeplink is taken from attributes.
        if (contentPage.pageInfo.attributes != null) {
            // Only contentType "channel" marks a channel page. That changes the gradient and the
            // target of the background image, and it skips rating and watchlist handling.
            if (contentPage.pageInfo.attributes.contentType != null &&
                contentPage.pageInfo.attributes.contentType.equals(
                    "channel",
                    ignoreCase = true
                )
            ) {
                isChannel = true
            } else {
                contentPage.pageInfo.attributes.contentType != null &&
                    contentPage.pageInfo.attributes.contentType.equals(
                        "tvshowepisode",
                        ignoreCase = true
                    )
            }
            // Both epg and channel pages hide the custom buttons and record their raw contentType;
            // every other type shows them.
            if (contentPage.pageInfo.attributes.contentType != null && (
                    contentPage.pageInfo.attributes.contentType.equals(
                        "epg",
                        ignoreCase = true
                    ) ||
                        contentPage.pageInfo.attributes.contentType.equals(
                            "channel",
                            ignoreCase = true
                        ))
            ) {
                if (customButtonLayout != null) {
                    customButtonLayout!!.visibility = View.GONE
                }
                analyticsParams.put(
                    "content_type",
                    contentPage.pageInfo.attributes.contentType
                )
            } else {
                if (customButtonLayout != null) {
                    customButtonLayout!!.visibility = View.VISIBLE
                }
            }
            // clevertapContentType replaces the value set just above whenever it is non-null, even
            // if it is empty.
            if (contentPage.pageInfo.attributes.clevertapContentType != null) {
                analyticsParams.put(
                    "content_type",
                    contentPage.pageInfo.attributes.clevertapContentType
                )
            }
            // A deeplink in the attributes sets the analytics URL and resolves the network. A
            // later deeplink_info element repeats both steps and may replace them.
            if (contentPage.pageInfo.attributes.deeplinkInfo != null && contentPage.pageInfo.attributes.deeplinkInfo.length > 0) {
                analyticsParams.put(
                    "key_deep_link_url",
                    contentPage.pageInfo.attributes.deeplinkInfo
                )
                loadNetworkInfo(contentPage.pageInfo.attributes.deeplinkInfo)
            }
        }

        // Channel pages get the failed-page background, while other pages get the partner
        // gradient.
        if (isChannel) {
            gradientImage!!.background = resources.getDrawable(R.drawable.ic_failed_page_bg)
        } else {
            gradientImage!!.background =
                resources.getDrawable(R.drawable.ic_partner_details_gradient)
        }
        // Only panes of type "content" are read. Rows inside them are split into content rows
        // (text and images) and button rows.
        for (i in 0 until panelSize) {
            if (pageData[i].paneType.equals("content", ignoreCase = true)) {
                // Only the first pane supplies the background image. Channel pages load it into
                // liveContentLogo and other pages into contentImage, both through the SDK media
                // manager's absolute path.
                if (i == 0) {
                    if (isChannel) {
                        if (liveContentLogo != null) {

                            glideManager!!
                                .load(
                                    OttApi
                                        .getSdk()!!.mediaManager
                                        .getImageAbsolutePath(pageData[i].content.backgroundImage)
                                )
                                .into(liveContentLogo!!)
                            liveContentLogo!!.visibility = View.VISIBLE
                            gradientImage?.visibility = View.VISIBLE
                        }
                    } else {
                        if (contentImage != null) {
                            glideManager!!
                                .load(
                                    OttApi
                                        .getSdk()!!.mediaManager
                                        .getImageAbsolutePath(pageData[i].content.backgroundImage)
                                )
                                .into(contentImage!!)
                            contentImage!!.visibility = View.VISIBLE
                            gradientImage?.visibility = View.VISIBLE
                        }
                    }
                    LogcatLogger.logMessage(
                        "TAG",
                        "Details Image" + OttApi.getSdk()!!.mediaManager!!
                            .getImageAbsolutePath(pageData[i].content.backgroundImage)
                    )
                }
                val dataRowSize = pageData[i].content.dataRows.size
                for (j in 0 until dataRowSize) {
                    val pageRow = pageData[i].content.dataRows[j]
                    if (pageRow.rowDataType.equals("content", ignoreCase = true)) {
                        val rowElementsSize = pageRow.elements.size
                        for (k in 0 until rowElementsSize) {
                            val element = pageRow.elements[k]
                            // Text elements are matched by subtype through independent checks. A
                            // subtype that matches none of them is ignored.
                            if (element.elementType.equals("text", ignoreCase = true)) {
                                if (element.elementSubtype.equals(
                                        "title",
                                        ignoreCase = true
                                    )
                                ) {
                                    if (titleView != null) {
                                        titleView!!.text = element.data
                                        titleView!!.visibility =
                                            View.VISIBLE
                                        // The title also records the title text and the current
                                        // targetPath for analytics.
                                        analyticsParams.put(
                                            "dialog_key_message_title",
                                            element.data.toString()
                                        )
                                        analyticsParams.put(
                                            "target_path",
                                            targetPath
                                        )
                                        LogcatLogger.logMessage("DetailsPage-TargetPath", targetPath)
                                    }
                                }
                                if (element.elementSubtype.equals(
                                        "subtitle",
                                        ignoreCase = true
                                    )
                                ) {
                                    // The subtitle binds the same way for channel and non-channel
                                    // pages.
                                    if (!isChannel) {
                                        if (subtitleView != null) {
                                            subtitleView!!.text = element.data
                                            subtitleView!!.visibility =
                                                View.VISIBLE
                                        }
                                    } else {
                                        if (subtitleView != null) {
                                            subtitleView!!.text = element.data
                                            subtitleView!!.visibility =
                                                View.VISIBLE
                                        }
                                    }
                                }
                                if (element.elementSubtype.equals(
                                        "imdb_rating_title",
                                        ignoreCase = true
                                    )
                                ) {
                                    // The IMDb block is shown only for non-empty data, but the
                                    // separator is recomputed either way.
                                    if (imdbLayout != null && imdbTitleView != null && element.data != null && element.data.length != 0) {
                                        imdbLayout!!.visibility =
                                            View.VISIBLE
                                        imdbTitleView!!.text = element.data
                                    }
                                    updateSeparatorVisibility()
                                }
                                // IMDb votes also reveal the IMDb layout. The separator is not
                                // recomputed here, so it changes only on the next rating-title
                                // element.
                                if ((element.elementSubtype.equals(
                                        "imdb_votes_title",
                                        ignoreCase = true
                                    ) &&
                                            imdbVotesView != null) && element.data != null && element.data.length != 0
                                ) {
                                    imdbLayout!!.visibility =
                                        View.VISIBLE
                                    imdbVotesView!!.text = element.data
                                }
                                // Channel pages skip average ratings. Empty data hides the average
                                // layout before the separator is recomputed.
                                if (element.elementSubtype.equals(
                                        "average_rating_title",
                                        ignoreCase = true
                                    )
                                ) {
                                    if (!isChannel) {
                                        if (avgRatingLayout != null && avgRatingView != null && element.data != null && element.data.length != 0) {
                                            avgRatingLayout!!.visibility =
                                                View.VISIBLE
                                            avgRatingView!!.text = element.data
                                        } else {
                                            if (avgRatingLayout != null) {
                                                avgRatingLayout!!.visibility = View.GONE
                                            }
                                        }
                                        updateSeparatorVisibility()
                                    }
                                }
                                // Order matters: a votes_title with empty data hides the average
                                // layout even if an earlier average_rating_title showed it, and
                                // the separator is not recomputed here.
                                if (element.elementSubtype.equals(
                                        "votes_title",
                                        ignoreCase = true
                                    )
                                ) {
                                    if (!isChannel) {
                                        if ((avgRatingVotesView != null) &&
                                            element.data != null && element.data.length != 0
                                        ) {
                                            avgRatingVotesView!!.text = element.data
                                            avgRatingLayout!!.visibility =
                                                View.VISIBLE
                                        } else {
                                            avgRatingLayout!!.visibility =
                                                View.GONE
                                        }
                                    }
                                }
                                if (element.elementSubtype.equals(
                                        "description",
                                        ignoreCase = true
                                    )
                                ) {
                                    if (descriptionView != null) {
                                        descriptionView!!.text = element.data

                                        descriptionView!!.visibility =
                                            View.VISIBLE
                                    }
                                }
                                // The element's deeplink overrides the attributes value for
                                // analytics and runs the network lookup again, then loads the
                                // partner logo when the resolved network has an icon URL.
                                if (element.elementSubtype.equals(
                                        "deeplink_info",
                                        ignoreCase = true
                                    )
                                ) {
                                    val deeplinkInfo: String = element.data
                                    analyticsParams["key_deep_link_url"] =
                                        deeplinkInfo
                                    loadNetworkInfo(deeplinkInfo)
                                    if (partnerLogo != null && networks != null && networks!!.iconUrl != null && networks!!.iconUrl.length > 0
                                    ) {
                                        glideManager!!
                                            .load(
                                                OttApi
                                                    .getSdk()!!.mediaManager!!.getImageAbsolutePath(
                                                        networks!!.iconUrl
                                                    )
                                            )
                                            .into(partnerLogo!!)
                                        partnerLogo!!.visibility = View.VISIBLE
                                    }
                                }
                                if (element.elementSubtype.equals(
                                        "pay_type",
                                        ignoreCase = true
                                    )
                                ) {
                                    // pay_type from an element can be replaced after the loop by a
                                    // non-empty payType from the page attributes.
                                    val paytype = element.data
                                    analyticsParams.put("pay_type", paytype)
                                }
                                if (element.elementSubtype.equals(
                                        "language",
                                        ignoreCase = true
                                    )
                                ) {
                                    // The !! requires non-null data. A non-empty language from the
                                    // page attributes later replaces this value.
                                    val language = element.data
                                    analyticsParams.put("language", language!!)
                                }
                                if (element.elementSubtype.equals(
                                        "cast",
                                        ignoreCase = true
                                    )
                                ) {
                                    // Cast text reveals both the cast title and its description.
                                    if (castCrewDescView != null) {
                                        castCrewDescView!!.text = element.data
                                        castCrewTitleView?.visibility = View.VISIBLE
                                        castCrewDescView?.visibility =
                                            View.VISIBLE
                                    }
                                }
                                // User rating and favourite state are read only for non-channel
                                // pages.
                                if (!isChannel) {
                                    if (element.elementSubtype.equals(
                                            "user_rating",
                                            ignoreCase = true
                                        )
                                    ) {
                                        // The data must parse as a float. Example: "3.5" becomes
                                        // 3.5, is truncated to 3, is shown as "3/5" and is
                                        // recorded as the action label.
                                        if (ratedValueView != null && element.data != null && element.data.length != 0) {
                                            val ratedValue =
                                                element.data.toFloat().toInt()
                                            ratedValueView!!.visibility =
                                                View.VISIBLE
                                            analyticsParams.put(
                                                "dialog_key_action_label",
                                                ratedValue.toString()
                                            )
                                            ratedValueView!!
                                                .text = "$ratedValue/5"
                                        }
                                    }
                                    if (element.elementSubtype.equals(
                                            "is_favourite",
                                            ignoreCase = true
                                        )
                                    ) {
                                        // Example: "TRUE" selects the filled icon, clears the gray
                                        // tint and adds "Remove From Watchlist,". Any other value,
                                        // including empty, adds "Add To Watchlist,".
                                        if (element.data != null && element.data.length > 0 &&
                                            element.data.equals(
                                                "true",
                                                ignoreCase = true
                                            )
                                        ) {
                                            watchlistIcon!!.setImageDrawable(
                                                resources
                                                    .getDrawable(
                                                        R.drawable.watchlist_selected_icon
                                                    )
                                            )
                                            watchlistIcon!!.clearColorFilter()
                                            isInWatchlist = true
                                            controls += "Remove From Watchlist,"
                                        } else {
                                            isInWatchlist = false
                                            controls += "Add To Watchlist,"
                                        }
                                    }
                                }
                            } else {
                                // Non-text elements in content rows are used only on channel
                                // pages, and only a channellogo image is bound.
                                if (isChannel) {
                                    if (element.elementType.equals(
                                            "image",
                                            ignoreCase = true
                                        )
                                    ) {
                                        if (element.elementSubtype.equals(
                                                "channellogo",
                                                ignoreCase = true
                                            )
                                        ) {
                                            if (channelLogo != null) {
                                                glideManager!!
                                                    .load(
                                                        OttApi
                                                            .getSdk()!!.mediaManager!!
                                                            .getImageAbsolutePath(element.data)
                                                    )
                                                    .into(channelLogo!!)
                                                channelLogoLayout!!.visibility = View.VISIBLE
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                    // buttonId restarts at -1 for each button row and is raised before each add,
                    // so the first button of every row gets index 0 and focus. The buttons of a
                    // second row are inserted from index 0, ahead of earlier rows.
                    if (pageRow.rowDataType.equals("button", ignoreCase = true)) {
                        var buttonId = -1
                        val rowElementsSize = pageRow.elements.size
                        for (k in 0 until rowElementsSize) {
                            val element = pageRow.elements[k]
                            if (element.elementType.equals("button", ignoreCase = true)) {
                                var buttonText = element.data
                                var buttonParam = element.data
                                // Sizes are read from dimension resources on every button element.
                                val resources = requireActivity().resources
                                val buttonWidth =
                                    resources.getDimension(2131165872)
                                        .toInt()
                                val subscribeButtonWidth =
                                    resources.getDimension(2131165872)
                                        .toInt()
                                val horizontalPadding =
                                    resources
                                        .getDimension(2131165886).toInt()
                                val buttonHeight =
                                    resources
                                        .getDimension(2131165268).toInt()
                                val buttonMargin =
                                    resources
                                        .getDimension(2131165894).toInt()
                                // Watch and subscribe params share width, height and right margin.
                                // Only the browse-episode and watchnow_free buttons use the
                                // subscribe set.
                                val watchButtonLayoutParams =
                                    LinearLayout.LayoutParams(
                                        buttonWidth,
                                        buttonHeight
                                    )
                                watchButtonLayoutParams.setMargins(
                                    0, 0,
                                    buttonMargin, 0
                                )
                                val subscribeButtonLayoutParams =
                                    LinearLayout.LayoutParams(
                                        subscribeButtonWidth,
                                        buttonHeight
                                    )
                                subscribeButtonLayoutParams.setMargins(
                                    0, 0,
                                    buttonMargin, 0
                                )
                                val signInButtonLayoutParams =
                                    LinearLayout.LayoutParams(
                                        horizontalPadding,
                                        buttonHeight
                                    )
                                signInButtonLayoutParams.setMargins(
                                    0, 0,
                                    buttonMargin, 0
                                )
                                // The builder wraps the activity with the action-button style, and
                                // each new button takes its look from that context.
                                @Suppress("DEPRECATION")
                                val builder =
                                    ActionButtonBuilder(
                                        activity,
                                        R.style.style_action_button
                                    )
                                // Button subtypes are compared with string resources, ignoring
                                // case. An empty label falls back to a default string, and the
                                // click parameter becomes element.target. Each match adds its
                                // label to controls.
                                if (element.elementSubtype.equals(
                                        requireActivity().resources
                                            .getString(R.string.watchnow),
                                        ignoreCase = true
                                    )
                                ) {
                                    buttonId++
                                    if (buttonText.length == 0) {
                                        buttonText =
                                            requireActivity().resources
                                                .getString(R.string.watch_now)
                                    }
                                    controls = controls + buttonText + ","
                                    buttonParam = element.target
                                    addActionButton(
                                        buttonText, buttonParam, buttonId,
                                        watchButtonLayoutParams,
                                        R.drawable.bg_tv_action_button_background,
                                        builder, networks, buttonContainer!!, ""
                                    )
                                }
                                if (element.elementSubtype.equals(
                                        requireActivity().resources
                                            .getString(R.string.watch_now_compare),
                                        ignoreCase = true
                                    )
                                ) {
                                    buttonId++
                                    if (buttonText.length == 0) {
                                        buttonText =
                                            requireActivity().resources
                                                .getString(R.string.watch_now)
                                    }
                                    controls = controls + buttonText + ","
                                    buttonParam = element.target
                                    addActionButton(
                                        buttonText, buttonParam, buttonId,
                                        watchButtonLayoutParams,
                                        R.drawable.bg_tv_action_button_background,
                                        builder, networks, buttonContainer!!, ""
                                    )
                                }

                                if (element.elementSubtype.equals(
                                        requireActivity().resources
                                            .getString(R.string.watch_small_letters),
                                        ignoreCase = true
                                    )
                                ) {
                                    buttonId++
                                    if (buttonText.length == 0) {
                                        buttonText =
                                            requireActivity().resources
                                                .getString(R.string.watch_now)
                                    }
                                    controls = controls + buttonText + ","
                                    buttonParam = element.target
                                    addActionButton(
                                        buttonText, buttonParam, buttonId,
                                        watchButtonLayoutParams,
                                        R.drawable.bg_tv_action_button_background,
                                        builder, networks, buttonContainer!!, ""
                                    )
                                }

                                if (element.elementSubtype.equals(
                                        requireActivity().resources
                                            .getString(R.string.signin_small),
                                        ignoreCase = true
                                    )
                                ) {
                                    buttonId++
                                    if (buttonText.length == 0) {
                                        buttonText =
                                            requireActivity().resources
                                                .getString(R.string.sign_in)
                                    }
                                    controls = controls + buttonText + ","
                                    buttonParam = element.target
                                    addActionButton(
                                        buttonText, buttonParam, buttonId,
                                        watchButtonLayoutParams,
                                        R.drawable.bg_tv_action_button_background,
                                        builder, networks, buttonContainer!!, ""
                                    )
                                }
                                if (element.elementSubtype.equals(
                                        requireActivity()
                                            .getString(R.string.scbscribe_small),
                                        ignoreCase = true
                                    )
                                ) {
                                    buttonId++
                                    if (buttonText.length == 0) {
                                        buttonText =
                                            requireActivity().resources
                                                .getString(R.string.subscribe)
                                    }
                                    controls = controls + buttonText + ","
                                    buttonParam = element.target
                                    addActionButton(
                                        buttonText, buttonParam, buttonId,
                                        watchButtonLayoutParams,
                                        R.drawable.bg_tv_action_button_background,
                                        builder, networks, buttonContainer!!, ""
                                    )
                                }

                                // Resume keeps the label as its parameter unless the label
                                // contains ":". Example: "Resume 12:30" uses element.target, while
                                // "Resume" sends "Resume". With empty data, the label becomes the
                                // resume string and the parameter stays empty.
                                if (element.elementSubtype.equals(
                                        requireActivity()
                                            .getString(R.string.resume_small_letters),
                                        ignoreCase = true
                                    )
                                ) {
                                    if (buttonText.length == 0) {
                                        buttonText =
                                            requireActivity().resources
                                                .getString(R.string.resume)
                                    }
                                    if (buttonText == null ||
                                        buttonText.equals("", ignoreCase = true)
                                    ) {
                                        buttonText =
                                            requireActivity().resources
                                                .getString(R.string.resume)
                                    } else {
                                        if (buttonText.contains(":")) {
                                            buttonParam = element.target
                                        }
                                    }
                                    buttonId++
                                    controls = controls + buttonText + ","
                                    addActionButton(
                                        buttonText, buttonParam, buttonId,
                                        watchButtonLayoutParams,
                                        R.drawable.bg_tv_action_button_background,
                                        builder, networks, buttonContainer!!, ""
                                    )
                                }
                                if (element.elementSubtype.equals(
                                        requireActivity().getString(R.string.watchlive),
                                        ignoreCase = true
                                    )
                                ) {
                                    buttonId++
                                    if (buttonText.length == 0) {
                                        buttonText =
                                            requireActivity().resources
                                                .getString(R.string.watch_live)
                                    }
                                    controls = controls + buttonText + ","
                                    buttonParam = element.target
                                    addActionButton(
                                        buttonText, buttonParam, buttonId,
                                        watchButtonLayoutParams,
                                        R.drawable.bg_tv_action_button_background,
                                        builder, networks, buttonContainer!!, ""
                                    )
                                }
                                if (element.elementSubtype.equals(
                                        requireActivity()
                                            .getString(R.string.browse_episode_small_letters),
                                        ignoreCase = true
                                    )
                                ) {
                                    buttonId++
                                    if (buttonText.length == 0) {
                                        buttonText =
                                            requireActivity()
                                                .resources
                                                .getString(R.string.browse_episode)
                                    }
                                    controls += "$buttonText,"
                                    buttonParam = element.target
                                    addActionButton(
                                        buttonText,
                                        buttonParam,
                                        buttonId,
                                        subscribeButtonLayoutParams,
                                        R.drawable.bg_tv_action_button_background,
                                        builder,
                                        networks,
                                        buttonContainer!!, ""
                                    )
                                }

                                if (element.elementSubtype.equals(
                                        requireActivity()
                                            .getString(R.string.startover_small_letters),
                                        ignoreCase = true
                                    )
                                ) {
                                    buttonId++
                                    if (buttonText.length == 0) {
                                        buttonText =
                                            requireActivity()
                                                .resources
                                                .getString(R.string.start_over)
                                    }
                                    controls = controls + buttonText + ","
                                    buttonParam = element.target
                                    addActionButton(
                                        buttonText, buttonParam, buttonId,
                                        watchButtonLayoutParams,
                                        R.drawable.bg_tv_action_button_background,
                                        builder, networks, buttonContainer!!, ""
                                    )
                                }

                                if (element.elementSubtype.equals(
                                        requireActivity().getString(R.string.watchnow_free),
                                        ignoreCase = true
                                    )
                                ) {
                                    buttonId++
                                    if (buttonText.length == 0) {
                                        buttonText =
                                            requireActivity()
                                                .resources
                                                .getString(R.string.exisitng_subscribe)
                                    }
                                    controls = controls + buttonText + ","
                                    buttonParam = element.target
                                    addActionButton(
                                        buttonText, buttonParam, buttonId,
                                        subscribeButtonLayoutParams,
                                        R.drawable.bg_tv_action_button_background,
                                        builder, networks, buttonContainer!!, ""
                                    )
                                }

                                // rate_this_content tints the icon gray and records "?" as the
                                // action label. edit_rating clears the tint and shows the rated
                                // value. Both reveal the rating button and add "User Rating,".
                                if (!isChannel) {
                                    if (element.elementSubtype.equals(
                                            "rate_this_content",
                                            ignoreCase = true
                                        )
                                    ) {
                                        LogcatLogger.logMessage("DetailsPage", "Rch1")

                                        if (ratingTitleView != null && element.data != null && element.data.length != 0) {
                                            ratingTitleView!!.text = element.data
                                        }
                                        ratingIcon?.setColorFilter(
                                            resources.getColor(
                                                R.color.dark_gray
                                            )
                                        )
                                        analyticsParams.put(
                                            "dialog_key_message",
                                            element.data.toString()
                                        )
                                        analyticsParams.put(
                                            "dialog_key_action_label",
                                            "?"
                                        )
                                        userRatingButtonLayout!!.visibility = View.VISIBLE
                                        controls += "User Rating,"
                                    }
                                    if (element.elementSubtype.equals(
                                            "edit_rating",
                                            ignoreCase = true
                                        )
                                    ) {
                                        LogcatLogger.logMessage("DetailsPage", "Rch2")

                                        if (ratingTitleView != null && element.data != null && element.data.length != 0) {
                                            ratingTitleView!!.text = element.data
                                        }
                                        // Uses !! on ratingIcon, ratedValueView and
                                        // userRatingButtonLayout, so these views must exist for
                                        // edit_rating pages.
                                        ratingIcon!!.clearColorFilter()
                                        ratedValueView!!.visibility = View.VISIBLE
                                        userRatingButtonLayout!!.visibility = View.VISIBLE
                                        controls += "User Rating,"
                                        analyticsParams.put(
                                            "dialog_key_message",
                                            element.data.toString()
                                        )
                                    }
                                }
                                // Presence of the element alone shows the watchlist; its data is
                                // not read.
                                if (!isChannel) {
                                    if (element.elementSubtype.equals(
                                            "add_to_favourites",
                                            ignoreCase = true
                                        )
                                    ) {
                                        watchlistLayout!!.visibility = View.VISIBLE
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Posts a UiTask with code 4 to the current thread's looper, 300 ms after the bind.
        Handler().postDelayed(UiTask(this, 4), 300)
        val params = HashMap<String, String>()
        params["controls"] = controls
        // controls keeps its trailing comma, and it is empty when no action was found.
        analyticsParams.put("controls", controls)
        if (contentPage.pageInfo.attributes != null && contentPage.pageInfo.attributes.language != null &&
            contentPage.pageInfo.attributes.language.length > 0
        ) {
            params["Language"] = contentPage.pageInfo.attributes.language
            // A non-empty language from the page attributes replaces any value taken from a
            // language element.
            analyticsParams.put(
                "language",
                contentPage.pageInfo.attributes.language
            )
        }
        params["Content_Name"] =
            titleView?.text.toString()
        params["network_id"] = networkId.toString()
        if (contentPage.pageInfo.attributes != null && contentPage.pageInfo.attributes.subscribed != null) {
            params["Subscription_Status"] =
                contentPage.pageInfo.attributes.subscribed.toString()
        }
        if (contentPage.pageInfo.attributes != null && contentPage.pageInfo.attributes.clevertapContentType != null &&
            contentPage.pageInfo.attributes.clevertapContentType.length > 0
        ) {
            params["Content_Type"] =
                contentPage.pageInfo.attributes.clevertapContentType
            // This final content_type write wins when clevertapContentType is non-empty.
            analyticsParams.put(
                "content_type",
                contentPage.pageInfo.attributes.clevertapContentType
            )
        }
        if (contentPage.pageInfo.attributes != null && contentPage.pageInfo.attributes.payType != null &&
            contentPage.pageInfo.attributes.payType
                .length > 0
        ) {
            params["Pay_Type"] = contentPage.pageInfo.attributes.payType
            // A non-empty payType from the page attributes replaces any pay_type taken from an
            // element.
            analyticsParams.put("pay_type", contentPage.pageInfo.attributes.payType)
        }
        // Throws NullPointerException if the PlatformNames singleton is null.
        Objects.requireNonNull(PlatformNames.getInstance())
    }


    /**
     * Takes the first parsed deeplink entry, stores its network id, content code and content type,
     * and resolves the network. It then loads the partner logo when that network has an icon URL.
     * It is called only from bindContentPage, after glideManager is assigned.
     */
    private fun loadNetworkInfo(networkInfoList: String) {

        val deeplinkList = NavigationHelper.parseDeeplinkList(networkInfoList)
        // A null or empty list leaves networkId, contentCode, contentType and networks as they
        // were.
        if (deeplinkList != null) {
            if (deeplinkList.isNotEmpty()) {
                networkId = deeplinkList[0].networkId.toInt()
                val deeplinkInfo = deeplinkList[0].deeplinkInfo
                contentCode = deeplinkInfo.contentCode
                contentType = deeplinkInfo.contentType
                // A failed lookup keeps the previously resolved network, so its logo can still be
                // loaded below.
                if (NavigationHelper.getNetworkById(networkId) != null) {
                    networks = NavigationHelper.getNetworkById(networkId)
                }
            }
        }
        // The logo loads only when the view exists and the network has a non-empty icon URL,
        // resolved to an absolute path by the SDK media manager.
        if (partnerLogo != null && networks != null && networks!!.iconUrl != null && networks!!.iconUrl.length > 0) {
            glideManager!!
                .load(
                    OttApi
                        .getSdk()!!.mediaManager!!.getImageAbsolutePath(networks!!.iconUrl)
                )
                .into(partnerLogo!!)
            partnerLogo!!.visibility = View.VISIBLE
        }

    }
}
