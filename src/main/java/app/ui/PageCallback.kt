/*
 * Applies the result of a page-content request to whichever fragment started it, choosing the
 * fragment type and the handling by the integer kind. The SDK calls onSuccess with a ContentPage,
 * or onFailure with an error. Each branch casts target to its fragment type, checks that the
 * fragment is still attached, and then writes straight into that fragment's views and fields. Kind
 * 0 hides a progress bar, kind 2 builds a details screen with action buttons, and kind 3 handles
 * errors, distro pixel analytics, banners and rows. Any other kind value does nothing, and a
 * target that does not match its kind throws ClassCastException at the cast.
 */
package app.ui

import android.content.res.Resources
import android.os.Handler
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.widget.LinearLayout
import app.analytics3.AppConfig
import app.analytics3.AppConstants
import app.analytics3.AppPreferences
import app.analytics3.LogcatLogger
import app.analytics3.NavigationHelper
import app.analytics3.OttApi
import app.analytics3.ResultCallback
import app.constants.ContentKind
import com.bumptech.glide.Glide
import com.vimtv.R
import com.evberen.ott.ui.activity.MainActivity
import com.evberen.ottsdk.enums.Device
import com.evberen.ottsdk.model.Banner
import com.evberen.ottsdk.model.Content
import com.evberen.ottsdk.model.ContentPage
import com.evberen.ottsdk.model.DeeplinkInfo
import com.evberen.ottsdk.model.NetworkInfo
import com.evberen.ottsdk.model.PageInfo
import com.evberen.ottsdk.model.user.Configs
import theme.ActionButtonBuilder
import app.analytics3.AnalyticsTracker
import java.net.URLEncoder

/**
 * Page-content callback shared by several fragments. [kind] tells which fragment
 * [target] is and how the loaded page is applied to it:
 *
 * - kind=0 → PartnerFilterFragment: hides the progress bar.
 * - kind=2 → PartnerDetailsFragment: fills in images, texts and action buttons.
 * - kind=3 → SectionFragment: error handling, distro pixel analytics, banners
 *            and the page rows.
 */
class PageCallback(val target: Any, val kind: Int) : ResultCallback {
    /**
     * Each failure branch only resets loading or visual state, because no page data arrived. Kind
     * 0 hides the progress bar, kind 2 calls applyBackground(false), and kind 3 clears the rows
     * and shows an error header.
     */
    override fun onFailure(error: com.evberen.ottsdk.model.Error) {
        when (this.kind) {
            0 -> {
                // --- PartnerFilterFragment case 0 ---
                val f1 = target as PartnerFilterFragment
                // The isAdded guard skips view work when the fragment is detached. progressBar
                // must be non-null once the fragment is added, or the !! throws.
                if (f1.isAdded) {
                    f1.progressBar!!.visibility = View.GONE
                }
            }
            2 -> {
                // --- PartnerDetailsFragment case 2.onFailure ---
                val f = target as PartnerDetailsFragment
                // Passes false, the same argument the success path uses when it finishes.
                f.applyBackground(false)
            }
            3 -> {
                // --- SectionFragment case 3.onFailure ---
                AnalyticsTracker.getInstance().log("SectionFragment > getPageContentByTarget > getPageContent > onFailure")
                // The rows are cleared before the header is set, so rows from an earlier page do
                // not stay under the error. The header gets the error message, an empty second
                // text and an ErrorRetryAction built for this fragment.
                if ((target as SectionFragment).isAdded) {
                    val f = target
                    f.rowItems.clear()
                    f.applyBackground(false)
                    f.setUserVisible(false)
                    f.setHeader(true, error.message, "", ErrorRetryAction(f, 2))
                }
            }
        }
    }

    /**
     * data arrives untyped and is cast per kind. Kind 0 ignores it, kind 2 requires a non-null
     * ContentPage, and kind 3 accepts null up to the point where the page is dereferenced.
     */
    override fun onSuccess(data: Any?) {
        when (this.kind) {
            0 -> {
                // --- PartnerFilterFragment case 0 ---
                val f1 = target as PartnerFilterFragment
                // Kind 0 does the same on success as on failure, so the progress bar is hidden
                // whatever the outcome.
                if (f1.isAdded) {
                    f1.progressBar!!.visibility = View.GONE
                }
            }
            2 -> {
                // --- PartnerDetailsFragment case 2.onSuccess ---
                val f = target as PartnerDetailsFragment
                // The early return protects Glide.with(activity!!) and the resource lookups below,
                // which need a live activity.
                if (!f.isAdded || f.activity == null) return
                // Throws if data is null or is not a ContentPage.
                val contentPage = data as ContentPage
                // Clears the buttons from any earlier load, so a repeated callback does not add a
                // second set of action buttons to contentLayout.
                f.contentLayout!!.removeAllViews()
                // The Glide request manager is stored on the fragment, and every image load in
                // this pass goes through it.
                f.glideRequests = Glide.with(f.activity!!)
                val pageDataList = contentPage.pageData
                val pageCount = contentPage.pageData.size
                // isChannel is reset first, so a value from an earlier page does not carry over.
                // Only a contentType equal to "channel" makes it true.
                f.isChannel = false
                if (contentPage.pageInfo.attributes != null) {
                    if (contentPage.pageInfo.attributes.contentType != null && contentPage.pageInfo.attributes.contentType == "channel") {
                        f.isChannel = true
                    } else if (contentPage.pageInfo.attributes.contentType != null && contentPage.pageInfo.attributes.contentType == "tvshowepisode") {
                        f.isChannel = false
                    }
                    if (contentPage.pageInfo.attributes.clevertapContentType != null) {
                        val clevertapContentType: String = contentPage.pageInfo.attributes.clevertapContentType
                    }
                }
                // Both the gradient drawable and the later image targets depend on isChannel, so
                // isChannel must be settled before this point.
                if (f.isChannel) {
                    f.gradientImage!!.background = f.resources.getDrawable(R.drawable.ic_failed_page_bg)
                } else {
                    f.gradientImage!!.background = f.resources.getDrawable(R.drawable.ic_partner_details_gradient)
                }
                // Only panes whose paneType is "content", ignoring case, are read. The background
                // image is taken only when that content pane is at index 0. For example, with
                // panes [banner, content], pane 1's rows are read but no background image is
                // loaded.
                for (pageIndex in 0 until pageCount) {
                    val pageItem = pageDataList[pageIndex]
                    if (pageItem.paneType.equals("content", true)) {
                        if (pageIndex == 0) {
                            // Channel pages put the background image into liveContentLogo, and
                            // other pages put it into contentImage. Each is used only if its view
                            // exists.
                            if (f.isChannel) {
                                if (f.liveContentLogo != null) {
                                    f.glideRequests!!.load(OttApi.getSdk()!!.mediaManager.getImageAbsolutePath(pageItem.content.backgroundImage)).into(f.liveContentLogo!!)
                                    f.liveContentLogo!!.visibility = View.VISIBLE
                                    f.gradientImage?.visibility = View.VISIBLE
                                }
                            } else {
                                if (f.contentImage != null) {
                                    f.glideRequests!!.load(OttApi.getSdk()!!.mediaManager.getImageAbsolutePath(pageItem.content.backgroundImage)).into(f.contentImage!!)
                                    f.contentImage!!.visibility = View.VISIBLE
                                    f.gradientImage?.visibility = View.VISIBLE
                                }
                            }
                            LogcatLogger.debug("TAG", "Details Image" + OttApi.getSdk()!!.mediaManager!!.getImageAbsolutePath(pageItem.content.backgroundImage))
                        }
                        val rowCount = pageItem.content.dataRows.size
                        for (rowIndex in 0 until rowCount) {
                            val row = pageItem.content.dataRows[rowIndex] as Content.DataRow
                            // A row is read as content when rowDataType is "content", or as
                            // actions when it is "button", both ignoring case. Rows of any other
                            // type are skipped.
                            if (row.rowDataType.equals("content", true)) {
                                val elementCount = row.elements.size
                                for (elementIndex in 0 until elementCount) {
                                    val element = row.elements[elementIndex] as Content.Elements
                                    // elementType is compared with case, while the subtypes below
                                    // mostly ignore case. An element typed "Text" therefore
                                    // matches none of these branches.
                                    if (element.elementType.equals("text")) {
                                        if (element.elementSubtype.equals("title", true) && f.titleText != null) {
                                            f.titleText!!.text = element.data
                                            f.titleText!!.visibility = View.VISIBLE
                                        }
                                        if (element.elementSubtype.equals("subtitle", true)) {
                                            if (!f.isChannel) {
                                                if (f.subTitleText != null) {
                                                    f.subTitleText!!.text = element.data
                                                    f.subTitleText!!.visibility = View.VISIBLE
                                                }
                                            } else if (f.subTitleText != null) {
                                                f.subTitleText!!.text = element.data
                                                f.subTitleText!!.visibility = View.VISIBLE
                                            }
                                        }
                                        if (element.elementSubtype.equals("description", true) && f.descriptionText != null) {
                                            f.descriptionText!!.text = element.data
                                            f.descriptionText!!.visibility = View.VISIBLE
                                        }
                                        // The deeplink data string is parsed into network entries.
                                        // The first entry supplies networkId, contentCode,
                                        // contentType and networks. When the list is empty these
                                        // fields keep their earlier values, and the channel logo
                                        // below loads from whatever f.networks holds at that
                                        // point.
                                        if (element.elementSubtype.equals("deeplink_info", true)) {
                                            val deepLinkInfo: String = element.data
                                            val networksList = NavigationHelper.getNetWorkInfoListFromString(deepLinkInfo)
                                            if (!networksList.isEmpty()) {
                                                // networkId is converted with toInt, which throws
                                                // NumberFormatException if it is not a plain integer
                                                // string.
                                                f.networkId = (networksList[0] as NetworkInfo).networkId.toInt()
                                                val deeplinkInfo: DeeplinkInfo = (networksList[0] as NetworkInfo).deeplinkInfo
                                                f.contentCode = deeplinkInfo.contentCode
                                                f.contentType = deeplinkInfo.contentType
                                                f.networks = NavigationHelper.getNetworkById(f.networkId)
                                            }
                                            if (f.liveChannelLogo != null) {
                                                f.glideRequests!!.load(OttApi.getSdk()!!.mediaManager!!.getImageAbsolutePath(f.networks.iconUrl)).into(f.liveChannelLogo!!)
                                                f.liveChannelLogo!!.visibility = View.VISIBLE
                                            }
                                        }
                                        if (element.elementSubtype.equals("cast", true) && f.castCrewDesc != null) {
                                            f.castCrewDesc!!.text = element.data
                                            f.castCrewTitle?.visibility = View.VISIBLE
                                            f.castCrewDesc?.visibility = View.VISIBLE
                                        }
                                    } else if (f.isChannel && element.elementType.equals("image") && element.elementSubtype.equals("channellogo")) {
                                        if (f.liveChannelLogo != null) {
                                            f.glideRequests!!.load(OttApi.getSdk()!!.mediaManager!!.getImageAbsolutePath(element.data)).into(f.liveChannelLogo!!)
                                            f.channelLogoLayout!!.visibility = View.VISIBLE
                                        }
                                    }
                                }
                            }
                            // buttonIndex starts at -1 and goes up just before each recognised
                            // button is added, so the first button gets index 0. For elements
                            // [watchnow, unknown, subscribe], the indices passed are 0 and 1.
                            // Unrecognised subtypes use no index, and subtypes here are compared
                            // with case.
                            if (row.rowDataType.equals("button", true)) {
                                val buttonCount = row.elements.size
                                var buttonIndex = -1
                                for (elementIndex in 0 until buttonCount) {
                                    val elementItem = row.elements[elementIndex] as Content.Elements
                                    if (elementItem.elementType.equals("button")) {
                                        var value = elementItem.data
                                        // The dimensions are read again for each element. params
                                        // is the standard button size. episodesParams has the same
                                        // height and margin with a different width, and only
                                        // browse_episodes uses it.
                                        val resources: Resources = f.activity!!.resources
                                        val actionWidth = resources.getDimension(R.dimen.time_text_width).toInt()
                                        val episodesWidth = resources.getDimension(R.dimen.action_btn_width_3).toInt()
                                        val extraWidth = resources.getDimension(R.dimen.action_btn_width_2).toInt()
                                        val buttonHeight = resources.getDimension(R.dimen.details_screen_button_height).toInt()
                                        val buttonMargin = resources.getDimension(R.dimen.partner_details_text_height).toInt()
                                        val params = LinearLayout.LayoutParams(actionWidth, buttonHeight)
                                        params.setMargins(0, 0, buttonMargin, 0)
                                        val episodesParams = LinearLayout.LayoutParams(episodesWidth, buttonHeight)
                                        episodesParams.setMargins(0, 0, buttonMargin, 0)
                                        LinearLayout.LayoutParams(extraWidth, buttonHeight).setMargins(0, 0, buttonMargin, 0)
                                        // A style builder is created for each button element and
                                        // passed to addActionButton along with the shared networks
                                        // and contentLayout.
                                        val buttonStyle = ActionButtonBuilder(f.activity, R.style.style_action_button)
                                        if (elementItem.elementSubtype.equals("watchnow")) {
                                            buttonIndex += 1
                                            // An empty data string falls back to a fixed English
                                            // label, so a watchnow button with data "" is shown as
                                            // "Watch Now".
                                            if (value.isEmpty()) {
                                                value = "Watch Now"
                                            }
                                            val elementTarget: String = elementItem.target
                                            f.addActionButton(value, elementTarget, buttonIndex, params, R.drawable.bg_tv_action_button_background, buttonStyle, f.networks, f.contentLayout!!, "")
                                        }
                                        if (elementItem.elementSubtype.equals("watch_now")) {
                                            buttonIndex += 1
                                            if (value.isEmpty()) {
                                                value = "Watch Now"
                                            }
                                            val elementTarget: String = elementItem.target
                                            f.addActionButton(value, elementTarget, buttonIndex, params, R.drawable.bg_tv_action_button_background, buttonStyle, f.networks, f.contentLayout!!, "")
                                        }
                                        if (elementItem.elementSubtype.equals("watch")) {
                                            buttonIndex += 1
                                            if (value.isEmpty()) {
                                                value = "Watch Now"
                                            }
                                            val elementTarget: String = elementItem.target
                                            f.addActionButton(value, elementTarget, buttonIndex, params, R.drawable.bg_tv_action_button_background, buttonStyle, f.networks, f.contentLayout!!, "")
                                        }
                                        if (elementItem.elementSubtype.equals("signin")) {
                                            buttonIndex += 1
                                            if (value.isEmpty()) {
                                                value = "Sign In"
                                            }
                                            val elementTarget: String = elementItem.target
                                            f.addActionButton(value, elementTarget, buttonIndex, params, R.drawable.bg_tv_action_button_background, buttonStyle, f.networks, f.contentLayout!!, "")
                                        }
                                        if (elementItem.elementSubtype.equals("subscribe")) {
                                            buttonIndex += 1
                                            if (value.isEmpty()) {
                                                value = "Subscribe"
                                            }
                                            val elementTarget: String = elementItem.target
                                            f.addActionButton(value, elementTarget, buttonIndex, params, R.drawable.bg_tv_action_button_background, buttonStyle, f.networks, f.contentLayout!!, "")
                                        }
                                        // Resume defaults its label in the same way, then takes
                                        // the next index and is added with the standard params.
                                        if (elementItem.elementSubtype.equals("resume")) {
                                            if (value.isEmpty()) {
                                                value = "Resume"
                                            }
                                            if (!value.equals("", true)) {
                                                if (value.contains(":")) {
                                                    elementItem.target
                                                }
                                            } else {
                                                resources.getString(R.string.resume)
                                            }
                                            buttonIndex += 1
                                            val elementTarget: String = elementItem.target
                                            f.addActionButton(value, elementTarget, buttonIndex, params, R.drawable.bg_tv_action_button_background, buttonStyle, f.networks, f.contentLayout!!, "")
                                        }
                                        if (elementItem.elementSubtype.equals("watchlive")) {
                                            buttonIndex += 1
                                            if (value.isEmpty()) {
                                                value = "Watch Live"
                                            }
                                            val elementTarget: String = elementItem.target
                                            f.addActionButton(value, elementTarget, buttonIndex, params, R.drawable.bg_tv_action_button_background, buttonStyle, f.networks, f.contentLayout!!, "")
                                        }
                                        if (elementItem.elementSubtype.equals("browse_episodes")) {
                                            buttonIndex += 1
                                            if (value.isEmpty()) {
                                                value = "Browse Episodes"
                                            }
                                            val elementTarget: String = elementItem.target
                                            // Browse Episodes is the one button laid out with
                                            // episodesParams instead of params.
                                            f.addActionButton(value, elementTarget, buttonIndex, episodesParams, R.drawable.bg_tv_action_button_background, buttonStyle, f.networks, f.contentLayout!!, "")
                                        }
                                        if (elementItem.elementSubtype.equals("startover")) {
                                            buttonIndex += 1
                                            if (value.isEmpty()) {
                                                value = "Start Over"
                                            }
                                            val elementTarget: String = elementItem.target
                                            f.addActionButton(value, elementTarget, buttonIndex, params, R.drawable.bg_tv_action_button_background, buttonStyle, f.networks, f.contentLayout!!, "")
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                // The Handler is bound to the calling thread's Looper, so this callback must run
                // on a Looper thread. bookMark runs 300 ms later, after all buttons are already in
                // contentLayout.
                Handler().postDelayed({ f.bookMark() }, 300)
                f.applyBackground(false)
            }
            3 -> {
                // --- SectionFragment case 3.onSuccess ---
                AnalyticsTracker.getInstance().log("SectionFragment > getPageContentByTarget > getPageContent > onSuccess")
                val f = target as SectionFragment
                // This branch also returns when the activity is finishing, so no views are touched
                // during teardown.
                if (!f.isAdded || f.activity == null || f.activity!!.isFinishing) return
                val page = data as ContentPage?
                if (page != null && page.error != null && page.banners.isEmpty()) {
                    val pageError = page.error
                    // Sets a process-wide flag in AppConstants that other code can read. It stays
                    // set after this fragment is gone.
                    AppConstants.errorShown = true
                    f.setUserVisible(false)
                    if (AppConstants.errorShown) {
                        f.setHeaderVisibility(View.VISIBLE)
                    }
                    // The header's second text is the error description when that is non-empty.
                    // Otherwise the message is shown twice.
                    if (pageError.details.description != null && !pageError.details.description.isEmpty()) {
                        f.setHeader(true, pageError.message, pageError.details.description, ErrorRetryAction(f, 2))
                    } else {
                        f.setHeader(true, pageError.message, pageError.message, ErrorRetryAction(f, 2))
                    }
                    // The slider state is updated only when the host is MainActivity.
                    if (f.activity is MainActivity) {
                        (f.activity as MainActivity).updateSliderState(true)
                    }
                    f.applyBackground(false)
                    (f.activity as MainActivity).hideBanner()
                    // INVISIBLE keeps the space of the details and banner areas in the layout,
                    // unlike GONE.
                    f.detailsContainer.visibility = View.INVISIBLE
                    f.bannerLayout.visibility = View.INVISIBLE
                } else {
                    // A null page reaches this line and throws here. Otherwise the page data, tab
                    // info and tab list are copied onto the fragment before anything else reads
                    // them.
                    f.pageDataList = page!!.pageData
                    f.tabsInfo = page.tabsInfo
                    f.pageList = f.tabsInfo.tabs
                    // Paths containing "partner/" or "Partner/" are forced to ContentKind.Content.
                    // All other paths map pageInfo.pageType through ContentKind.fromValue.
                    if (page.pageInfo.path.contains("partner/") || page.pageInfo.path.contains("Partner/")) {
                        f.pageType = ContentKind.Content
                    } else {
                        f.pageType = ContentKind.fromValue(page.pageInfo.pageType)
                    }
                    // The distro pixel needs three things: "partner" in lowercase somewhere in the
                    // path, a page code equal to "distro" ignoring case, and no pixel already
                    // active. isBannerActive is set before sending, so later pages on this
                    // fragment skip the pixel until something resets the flag.
                    if (page.pageInfo.path.contains("partner")) {
                        val pageInfo: PageInfo? = page.pageInfo
                        if (pageInfo != null && pageInfo.code != null && pageInfo.code.equals("distro", true) && !f.isBannerActive) {
                            f.isBannerActive = true
                            val activity = if (f.activity is MainActivity) f.activity else null
                            if (activity != null) {
                                val configs: Configs? = OttApi.getAppConfigs()
                                // The URL starts empty and is filled only from a non-empty
                                // configs.distroPixelUrl. If configs is null or the URL is blank,
                                // nothing is sent.
                                f.distroAnalyticsUrl = ""
                                if (configs != null) {
                                    if (!TextUtils.isEmpty(configs.distroPixelUrl)) {
                                        f.distroAnalyticsUrl = configs.distroPixelUrl
                                    }
                                    Log.d("distro_analytics", "page distroAnalyticsUrl BEFORE : " + f.distroAnalyticsUrl)
                                    if (!TextUtils.isEmpty(f.distroAnalyticsUrl)) {
                                        // The placeholders are replaced one after another, and
                                        // each replace covers every occurrence. For example,
                                        // "…r=<random>&d=<device_category>" becomes "…r=" followed
                                        // by the current epoch millis, then "&d=ctv".
                                        if (f.distroAnalyticsUrl.contains("<partner_name>")) {
                                            f.distroAnalyticsUrl = f.distroAnalyticsUrl.replace("<partner_name>", "examplepartner")
                                        }
                                        if (f.distroAnalyticsUrl.contains("<event_name>")) {
                                            f.distroAnalyticsUrl = f.distroAnalyticsUrl.replace("<event_name>", "ff")
                                        }
                                        if (f.distroAnalyticsUrl.contains("<random>")) {
                                            f.distroAnalyticsUrl = f.distroAnalyticsUrl.replace("<random>", "" + System.currentTimeMillis())
                                        }
                                        if (f.distroAnalyticsUrl.contains("<advertising_id>")) {
                                            // The advertising id is read from preferences under
                                            // "pref_key_advertising_id".
                                            f.distroAnalyticsUrl = f.distroAnalyticsUrl.replace("<advertising_id>", AppPreferences.getInstance(activity).getString("pref_key_advertising_id"))
                                        }
                                        if (f.distroAnalyticsUrl.contains("<playback_id>")) {
                                            f.distroAnalyticsUrl = f.distroAnalyticsUrl.replace("<playback_id>", "ff")
                                        }
                                        if (f.distroAnalyticsUrl.contains("<encoded_video_url>")) {
                                            // The video URL placeholder becomes the app's store
                                            // listing URL for its package name, URL-encoded. The
                                            // store is chosen by whether the device type is
                                            // FIRETV. The one-argument URLEncoder.encode uses the
                                            // platform default charset.
                                            f.distroAnalyticsUrl = f.distroAnalyticsUrl.replace(
                                                "<encoded_video_url>",
                                                URLEncoder.encode(
                                                    if (f.activity != null) {
                                                        if (AppConfig.deviceType == Device.FIRETV) "http://www.amazon.com/gp/mas/dl/android?p=" + f.activity!!.packageName else "https://play.google.com/store/apps/details?id=" + f.activity!!.packageName
                                                    } else {
                                                        ""
                                                    }
                                                )
                                            )
                                        }
                                        // The provider, show and episode placeholders are replaced
                                        // with empty strings.
                                        if (f.distroAnalyticsUrl.contains("<content_provider_id>")) {
                                            f.distroAnalyticsUrl = f.distroAnalyticsUrl.replace("<content_provider_id>", "")
                                        }
                                        if (f.distroAnalyticsUrl.contains("<show_id>")) {
                                            f.distroAnalyticsUrl = f.distroAnalyticsUrl.replace("<show_id>", "")
                                        }
                                        if (f.distroAnalyticsUrl.contains("<episode_id>")) {
                                            f.distroAnalyticsUrl = f.distroAnalyticsUrl.replace("<episode_id>", "")
                                        }
                                        if (f.distroAnalyticsUrl.contains("<device_category>")) {
                                            f.distroAnalyticsUrl = f.distroAnalyticsUrl.replace("<device_category>", "ctv")
                                        }
                                        Log.d("distro_analytics", "page distroAnalyticsUrl AFTER : " + f.distroAnalyticsUrl)
                                        // The fully substituted URL is sent through the catalog
                                        // manager, and PixelAnalyticsCallback receives the result
                                        // for this fragment.
                                        OttApi.getMediaCatalogManager().sendDistroPixelAnalyticEvents(f.distroAnalyticsUrl, PixelAnalyticsCallback(f))
                                    }
                                }
                            }
                        }
                    }
                    // bannerList is assigned only when targetPage is one of the special page
                    // codes. It becomes the page's banners, or an empty list when the page has
                    // none.
                    if (f.specialPageCodes.contains(f.targetPage)) {
                        if (!page.banners.isEmpty()) {
                            f.bannerList = page.banners
                        } else {
                            f.bannerList = ArrayList<Banner>()
                            f.bannerList.add(Banner())
                            f.bannerList.clear()
                        }
                    }
                    // The second check adds isVisible. A hidden fragment stops here after its
                    // fields and banners are set, and onPageDataLoaded is never called for it.
                    if (!f.isAdded || !f.isVisible) return
                    // Details pages use the first content pane for the header. With panes [list,
                    // content, content], setupHeader gets index 1, and isSpecialLayout and the top
                    // padding are set before it.
                    if (f.pageType == ContentKind.Details) {
                        var paneIndex = 0
                        while (paneIndex < f.pageDataList.size) {
                            if ((f.pageDataList[paneIndex] as com.evberen.ottsdk.model.PageData).paneType.equals("content", true)) {
                                f.isSpecialLayout = true
                                f.adjustTopPadding()
                                f.setupHeader(f.view, paneIndex)
                                break
                            }
                            ++paneIndex
                        }
                    } else if (f.targetPage.contains("partners/") || f.targetPage.contains("partner/")) {
                        if (f.activity as MainActivity? != null) {
                            (f.activity as MainActivity).targetPath = f.targetPage
                        }
                        var content: Content? = null
                        var paneIndex = 0
                        while (paneIndex < f.pageDataList.size) {
                            if ((f.pageDataList[paneIndex] as com.evberen.ottsdk.model.PageData).paneType.equals("content", true)) {
                                content = (f.pageDataList[paneIndex] as com.evberen.ottsdk.model.PageData).content
                                break
                            }
                            ++paneIndex
                        }
                        var imageUrl: String?
                        if (content != null) {
                            val dataRows = content.dataRows
                            val rowCount = dataRows.size
                            imageUrl = ""
                            // imageUrl ends up as the last non-empty image resolved during the
                            // scan. A title text element stops only the row it is in, so image
                            // elements after a title in that row are not read, while later rows
                            // still are.
                            for (rowIndex in 0 until rowCount) {
                                val row = dataRows[rowIndex]
                                val elementCount = row.elements.size
                                for (elementIndex in 0 until elementCount) {
                                    val element = row.elements[elementIndex] as Content.Elements
                                    val elementType = element.elementType
                                    if (elementType.equals("image", true)) {
                                        f.resources.getDrawable(R.drawable.ic_empty_icon_bottom_rendering)
                                        val imageData = element.data
                                        if (!imageData.isEmpty()) {
                                            imageUrl = OttApi.resolveImagePath(imageData)
                                        }
                                    } else if (elementType.equals("text", true) && element.elementSubtype.equals("title", true)) {
                                        element.data
                                        break
                                    }
                                }
                            }
                        } else {
                            imageUrl = ""
                        }
                        // The resolved image, or "", is loaded into partnerImage, and then both
                        // partner image views are set to GONE.
                        Glide.with(f.activity!!).load(imageUrl).into(f.partnerImage)
                        f.partnerImage.visibility = View.GONE
                        f.partnerImageExtra.visibility = View.GONE
                    }
                    // Every non-error page that passes the attach and visibility checks ends by
                    // handing its pageData to the fragment.
                    f.onPageDataLoaded(page.pageData)
                }
            }
        }
    }
}
