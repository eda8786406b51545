/*
 * Handles clicks for several screens through one View.OnClickListener, choosing the behaviour by
 * the integer kind given at construction. Kind 0 swaps a volume icon. Kind 1 records a tapped
 * episode card into the RecommendationManager singleton, reports analytics and opens the details
 * screen. Kind 2 applies a partner filter chosen in a dialog, and any other kind toggles a
 * language selection. The stored target and arg are typed Any and cast inside onClick, so a caller
 * must pair each kind with the matching objects or the click throws ClassCastException.
 */
package app.player.ui

import android.app.Dialog
import android.text.TextUtils
import android.view.View
import android.widget.Toast
import androidx.core.content.res.ResourcesCompat
import app.analytics3.AnalyticsTracker
import app.analytics3.AnalyticsProperties
import app.analytics3.AppConstants
import app.analytics3.AppPreferences
import app.analytics3.LogcatLogger
import app.analytics3.NavigationHelper
import app.analytics3.OttApi
import app.analytics3.PlatformNames
import app.analytics3.RecommendationManager
import app.analytics3.ResultCallback
import app.constants.DialogType
import app.constants.ScreenType
import app.dialog.LanguageDetailViewHolder
import app.dialog.PartnerFilterDialogFragment
import app.trailers.TrailerItemHolder
import app.ui.LanguageAdapter
import network.NetworkUtils
import com.vimtv.R
import com.evberen.ott.ui.activity.MainActivity
import com.evberen.ott.ui.activity.TrailersAndMoreActivity
import com.evberen.ottsdk.model.Card
import java.util.HashMap

/**
 * The expected pairs are: MessageViewHolder with a () -> Float for kind 0, TrailerItemHolder with
 * a nullable Card for kind 1, PartnerFilterDialogFragment with its Dialog for kind 2, and
 * LanguageDetailViewHolder with a LanguageAdapter for any other value.
 */
class ClickDispatcher(private var target: Any, private var arg: Any, private val kind: Int) :
    View.OnClickListener {

    /**
     * Each branch body sits in a run block, but a bare return inside it still leaves onClick
     * itself, so kind 2's early returns skip every later step, including closing the dialog.
     */
    override fun onClick(view: View) {
        when (kind) {
            0 -> {
                val h = target as MessageViewHolder
                // The lambda is invoked on each click, so the icon reflects the volume at tap time
                // rather than at construction.
                val getVolume = arg as () -> Float
                run {
                    val volume = getVolume()
                    // A positive volume sets the off drawable and exactly 0f sets the on drawable.
                    // A negative value or NaN matches neither test and leaves the icon unchanged.
                    if (volume > 0f) {
                        h.volumeButton!!.setImageDrawable(ResourcesCompat.getDrawable(h.context.resources, R.drawable.ct_volume_off, null))
                    } else if (volume == 0f) {
                        h.volumeButton!!.setImageDrawable(ResourcesCompat.getDrawable(h.context.resources, R.drawable.ct_volume_on, null))
                    }
                }
            }
            1 -> {
                val h = target as TrailerItemHolder
                val carouseItem = arg as Card?
                run {
                    // The view must carry an Int tag under R.string.episodeposition. A missing or
                    // non-Int tag makes this cast throw.
                    val episodePosition: Int = view.getTag(R.string.episodeposition) as Int
                    RecommendationManager.getInstance().setContentPosition(episodePosition)
                    RecommendationManager.getInstance().setCarouselPosition(h.carouselPosition)
                    RecommendationManager.getInstance().setSourceForAnalytics("Browse Episodes")
                    RecommendationManager.getInstance().setSourceDetailsForAnalytics(h.sourceDetails)
                    // Each link of the chain is checked. When the card, its target or its page
                    // attributes is null, the content fields below are not written, so the
                    // analytics read later carries whatever the singleton already held.
                    if ((carouseItem != null) && (carouseItem.getTarget() != null) && (carouseItem.getTarget().getPageAttributes() != null)) {
                        RecommendationManager.getInstance().setContentTitle(carouseItem.getTarget().getPageAttributes().getContentName())
                        RecommendationManager.getInstance().setContentID(carouseItem.getTarget().getPageAttributes().getId())
                        RecommendationManager.getInstance().setContentTvShowName(carouseItem.getTarget().getPageAttributes().getTvShowName())
                        RecommendationManager.getInstance().setContentGenre(carouseItem.getTarget().getPageAttributes().getGenre())
                        RecommendationManager.getInstance().setContentType(carouseItem.getTarget().getPageAttributes().getMediaContentType())
                        RecommendationManager.getInstance().setContentPartnerName(carouseItem.getTarget().getPageAttributes().getNetworkName())
                        RecommendationManager.getInstance().contentRating = carouseItem.getTarget().getPath()
                        val contentType = carouseItem.getTarget().getPageAttributes().getContentType()
                        if ((contentType != null) && ((contentType!!.equals(AppConstants.liveStreamType, ignoreCase = true)) || (contentType!!.equals(AppConstants.epgStreamType, ignoreCase = true)) || (contentType!!.equals(AppConstants.channelStreamType, ignoreCase = true)))) {
                        }
                        // The payment status is stored as contentModel and the payment type as
                        // contentTag. They are read back further down as contentStatus and
                        // contentMode.
                        val contentStatus: String? = NavigationHelper.getPaymentStatus(carouseItem)
                        RecommendationManager.getInstance().setContentModel(contentStatus)
                        val lang = carouseItem.getTarget().getPageAttributes().getLanguage()
                        RecommendationManager.getInstance().setContentLanguage(lang)
                        val paymentMode: String? = NavigationHelper.getPaymentType(carouseItem)
                        RecommendationManager.getInstance().setContentTag(paymentMode)
                    }
                    // Analytics and navigation happen only when the holder has a listener, and
                    // that listener must be a TrailersAndMoreActivity or the cast throws.
                    if (h.listener != null) {
                        val currentContext = h.listener as TrailersAndMoreActivity
                        // All values are read back from the singleton. They include fields written
                        // above plus fields this branch never sets, such as
                        // subSourceDetailsForAnalytics, contentDescription and carouselTitle.
                        val contentPosition: Int = RecommendationManager.getInstance().contentPosition
                        val carouselPosition: Int = RecommendationManager.getInstance().carouselPosition
                        val sourceForAnalytics: String? = RecommendationManager.getInstance().sourceForAnalytics
                        val sourceDetailsForAnalytics: String? = RecommendationManager.getInstance().sourceDetailsForAnalytics
                        val clickedSubSourceDetails: String? = RecommendationManager.getInstance().subSourceDetailsForAnalytics
                        val contentTitle: String? = RecommendationManager.getInstance().contentTitle
                        val contentGenre: String? = RecommendationManager.getInstance().contentGenre
                        val contentLanguage: String? = RecommendationManager.getInstance().contentLanguage
                        val partnerName: String? = RecommendationManager.getInstance().contentPartnerName
                        val contentType: String? = RecommendationManager.getInstance().contentType
                        val contentStatus: String? = RecommendationManager.getInstance().contentModel
                        val contentMode: String? = RecommendationManager.getInstance().contentTag
                        val contentId: String? = RecommendationManager.getInstance().contentID
                        val tvShowName: String? = RecommendationManager.getInstance().contentTvShowName
                        var contentRec: String? = RecommendationManager.getInstance().contentDescription
                        val contentRecSource: String
                        // For example, a contentDescription of "abc" keeps contentRec as "abc"
                        // with source "MyReco". A null or empty description turns both contentRec
                        // and the source into "NA".
                        contentRecSource = if (!TextUtils.isEmpty(contentRec)) "MyReco" else {
                            contentRec = "NA"
                            "NA"
                        }
                        // The thumbnail click event is sent first, then the carousel event, and
                        // navigation comes last, so both events capture the singleton state before
                        // the details screen opens.
                        AnalyticsTracker.trackClickEvent("thumbnail", "NA", contentTitle, contentGenre, contentType, contentLanguage, partnerName, contentId, sourceForAnalytics, sourceDetailsForAnalytics, clickedSubSourceDetails, "NA", tvShowName, contentStatus, contentMode, contentPosition, carouselPosition, contentRec, contentRecSource)
                        val carouselTitle: String? = RecommendationManager.getInstance().carouselTitle
                        var carouselRec: String? = RecommendationManager.getInstance().contentDescription
                        val carouselRecSource: String
                        carouselRecSource = if (!TextUtils.isEmpty(carouselRec)) "MyReco" else {
                            carouselRec = "NA"
                            "NA"
                        }
                        AnalyticsTracker.trackCarouselClicked(carouselPosition, carouselTitle, contentPosition, RecommendationManager.getInstance().contentID, contentTitle, contentLanguage, partnerName, contentStatus, contentMode, contentType, contentGenre, 0, "NA", carouselRec, carouselRecSource)
                        // The card passed here may be null, since only the analytics block above
                        // checks it.
                        NavigationHelper.performItemClick(currentContext, carouseItem, ScreenType.DETAILS, null, null, null)
                    }
                }
            }
            2 -> {
                val h = target as PartnerFilterDialogFragment
                val dialog = arg as Dialog
                run {
                    // Without a network the branch shows a toast and returns before anything is
                    // stored, leaving the dialog open.
                    if (!NetworkUtils.isNetworkAvailable(h.activity)) {
                        Toast.makeText(h.context, R.string.error_checkinternet, Toast.LENGTH_SHORT).show()
                        return
                    }
                    // The selection timestamp is written before the empty-selection check, so even
                    // a rejected apply updates it.
                    AppPreferences.getInstance(h.activity).putLong2("pref_key_filter_selected_time", System.currentTimeMillis())
                    LogcatLogger.logEvent("selectedFilters", "list:" + h.selectedPartners.size)
                    // An empty selection shows a failure popup and returns, so the dialog stays
                    // open for another choice.
                    if (h.selectedPartners.size == 0) {
                        val hashMap = HashMap<String, String>()
                        hashMap["dialog_key_message"] = h.requireActivity().getString(R.string.error_please_select_any_filter)
                        NavigationHelper.showCustomDialog(h.activity, DialogType.DIALOG_FAILURE_POPUP, hashMap, null, null)
                        return
                    }

                    // The selected codes are joined in iteration order. For example, A, B and C
                    // become "A,B,C".
                    h.persistedFilter = ""
                    if (!h.selectedPartners.isEmpty()) {
                        for (value in h.selectedPartners) {
                            h.persistedFilter = if (h.persistedFilter!!.length > 0) {
                                h.persistedFilter + "," + value
                            } else {
                                value
                            }
                        }
                    }
                    // pendingFilter is cleared first, so the inner length test is always true
                    // here. With "A,B,C" the result is "partnerCode:A,B,C".
                    h.pendingFilter = ""
                    if (h.persistedFilter!!.length > 0) {
                        h.pendingFilter = if (h.pendingFilter!!.length == 0) "partnerCode:" + h.persistedFilter else ""
                    }
                    Toast.makeText(h.context, h.getString(R.string.filter_applied_successfully), Toast.LENGTH_SHORT).show()
                    LogcatLogger.logValue("filterValue", h.pendingFilter)
                    LogcatLogger.logValue("partner string", h.persistedFilter)
                    PlatformNames.getInstance()
                    // The analytics property receives the comma-joined list, not the prefixed
                    // pendingFilter.
                    AnalyticsProperties.getInstance().setChannelPartners(h.persistedFilter)
                    // A guest's filter is kept only in local preferences. A logged-in user's local
                    // value is cleared and the selection is sent to the server instead.
                    if (OttApi.getSession().loggedUser == null) {
                        AppPreferences.getInstance(h.activity).putString("pref_key_filter_selected_content", h.pendingFilter)
                    } else {
                        AppPreferences.getInstance(h.context).putString("pref_key_filter_selected_content", null)
                        if (h.partnerAdapter != null) {
                            // Collect the codes of the partners that are not selected
                            h.persistedFilterEpg = ""
                            // Unselected codes are joined with a literal dollar sign. For example,
                            // networks X, Y and Z with Y selected give "X$Z". Until the first
                            // unselected code seeds the string, selected codes are skipped by the
                            // continue.
                            for (network in h.networks!!) {
                                if (h.persistedFilterEpg!!.length == 0) {
                                    if (!h.selectedPartners.contains(network.getCode())) {
                                        h.persistedFilterEpg = network.getCode()
                                    }
                                    continue
                                }
                                if (!h.selectedPartners.contains(network.getCode())) {
                                    h.persistedFilterEpg = h.persistedFilterEpg + "\$" + network.getCode()
                                }
                            }
                        }

                        val selectedCode: String = h.persistedFilter!!
                        // The progress bar is shown before the asynchronous request, and only the
                        // success callback hides it.
                        h.progressBar!!.visibility = View.VISIBLE
                        LogcatLogger.logValue("updateFilterPreferences", "selectedContentPartners: $selectedCode")
                        OttApi.updateUserFilterPreferences(h.requireActivity(), selectedCode, object : ResultCallback {
                            override fun onSuccess(response: Any?) {
                                // A null context means the fragment is no longer attached to an
                                // activity. That case is routed to handleFilterError with a null
                                // error instead of touching views.
                                if (h.context != null) {
                                    h.progressBar!!.visibility = View.GONE
                                    h.processFilteredData(h.persistedFilter, response)
                                } else h.handleFilterError(null, h.persistedFilter)
                            }

                            override fun onFailure(errors: com.evberen.ottsdk.model.Error?) {
                                h.handleFilterError(errors, h.persistedFilter)
                            }
                        })

                        // This preference is written right after the request starts, not after the
                        // response arrives.
                        AppPreferences.getInstance(h.activity).putString("pref_key_filter_selected_content_epg", h.pendingFilter)
                    }
                    // Both the guest and logged-in paths reach this point. A MainActivity host
                    // restores its home fragment, the reload flag is set, and then the dialog is
                    // cancelled.
                    if (h.activity is MainActivity) {
                        (h.activity as MainActivity).restoreHomeFragment()
                    }
                    AppPreferences.getInstance(h.activity).putBoolean("pref_key_filter_reload", true)
                    dialog.cancel()
                }
            }
            else -> {
                val h = target as LanguageDetailViewHolder
                val adapter = arg as LanguageAdapter
                run {
                    // The title view's tag must be the language code as a String. Tapping toggles
                    // its membership in activeLanguages, and the icon background follows it.
                    val selectedCode = h.titleView.tag as String
                    if (adapter.activeLanguages.contains(selectedCode)) {
                        adapter.activeLanguages.remove(selectedCode)
                        // Deselecting applies the adapter's animateDirection resource as the
                        // background and selecting applies its selected resource. Both are used as
                        // drawable resource ids by setBackgroundResource.
                        h.iconView.setBackgroundResource(adapter.animateDirection)
                    } else {
                        adapter.activeLanguages.add(selectedCode)
                        h.iconView.setBackgroundResource(adapter.selected)
                    }
                }
            }
        }
    }
}
