/*
 * Handles clicks on items in the details page rows. It first stops playback and pending work, then
 * branches on the click. With no logged-in user it resets the login state and goes to the landing
 * screen. A view-all string opens the grid for its row. A Card fills the shared
 * RecommendationManager and AnalyticsProperties singletons, sends a thumbnail click event and
 * navigates. Any other item navigates directly. Analytics values are written into the singletons
 * and then read back, so a value this click does not set keeps whatever an earlier click left
 * there.
 */
package app.details;

import android.text.TextUtils;

import androidx.leanback.widget.ArrayObjectAdapter;
import androidx.leanback.widget.ListRow;
import androidx.leanback.widget.OnItemViewClickedListener;
import androidx.leanback.widget.Presenter;
import androidx.leanback.widget.Row;
import androidx.leanback.widget.RowPresenter;

import app.analytics3.AnalyticsTracker;
import app.analytics3.AnalyticsProperties;
import app.analytics3.AppConstants;
import app.analytics3.AppPreferences;
import app.analytics3.NavigationHelper;
import app.analytics3.OttApi;
import app.analytics3.RecommendationManager;
import app.constants.ScreenType;
import app.timer.EpgLoadTask;

import com.evberen.ott.ui.activity.MainActivity;
import com.evberen.ott.ui.widget.helper.HeaderItemWithControls;
import com.evberen.ottsdk.model.Card;
import com.evberen.ottsdk.model.Target;

import app.dialogs.ErrorDialogs;
import rows.CarouselItem;
import text.StringUtils2;

public class ItemClickListener implements OnItemViewClickedListener {
    public final SectionDetailsFragment fragment;

    public ItemClickListener(SectionDetailsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClicked(Presenter.ViewHolder viewHolder, Object item, RowPresenter.ViewHolder rowViewHolder, Row row) {
        String sectionTitle;
        Row listRow = row;
        // The player is released and the runnable cancelled before every branch, the logged-out
        // one included.
        this.fragment.releasePlayer();
        this.fragment.cancelPendingRunnable();
        // A missing logged user forces a logout flow. The stored user is blanked, the logout and
        // reload flags are written, user info is requested and the landing screen opens. The
        // clicked item is not handled.
        if (OttApi.getPreferenceManager().getLoggedUser() == null) {
            OttApi.getPreferenceManager().setLoggedInUser("");
            AppPreferences.getInstance(this.fragment.hostActivity).putBoolean("pref_key_last_user_id_log_out", Boolean.valueOf(true));
            AppPreferences.getInstance(this.fragment.hostActivity).putBoolean("pref_key_reload_data", Boolean.valueOf(true));
            AppPreferences.getInstance(this.fragment.hostActivity).putBoolean("pref_key_reload_data_called", Boolean.valueOf(false));
            OttApi.getUserInfo(new EpgLoadTask(this, 3));
            ((MainActivity) this.fragment.hostActivity).hideSliderMenu();
            NavigationHelper.openFragmentHelper(this.fragment.hostActivity, ScreenType.LANDING, ScreenType.DETAILS, 110, "details_page", "");
            return;
        }
        // The value from listRow.getId() is used as an index into rowList, so rowList must be in the
        // same order as the adapter rows.
        int selectedIndex = (int) listRow.getId();
        // With an empty rowList the recommendation description is set to an empty string.
        if (this.fragment.rowList.size() > 0) {
            RecommendationManager.getInstance().contentDescription = this.fragment.rowList.get(selectedIndex).headerItem.myRecoTrackingId;
        } else {
            RecommendationManager.getInstance().contentDescription = "";
        }
        int itemPosition = 0;
        // A view-all entry is a String that matches AppConstants.defaultViewAll, ignoring case.
        if ((item instanceof String) && ((String) item).equalsIgnoreCase(AppConstants.defaultViewAll)) {
            int rowIndex = (int) listRow.getId();
            // When rowList is empty, this click does nothing beyond the player release and the
            // description reset.
            if (this.fragment.rowList.size() > 0) {
                CarouselItem carouselItem = this.fragment.rowList.get(rowIndex);
                HeaderItemWithControls headerItemWithControls = this.fragment.rowList.get(rowIndex).headerItem;
                // channelName changes only when the header and its section title are both present;
                // otherwise it keeps its previous value.
                if (!(headerItemWithControls == null || (sectionTitle = headerItemWithControls.sectionTitle) == null)) {
                    AnalyticsProperties.getInstance().channelName = sectionTitle;
                }
                if (headerItemWithControls != null) {
                    String recoTrackingId = headerItemWithControls.myRecoTrackingId;
                    if (recoTrackingId != null) {
                        RecommendationManager.getInstance().contentDescription = recoTrackingId;
                    } else {
                        RecommendationManager.getInstance().contentDescription = "";
                    }
                } else {
                    RecommendationManager.getInstance().contentDescription = "";
                }
                this.fragment.hasButtons = false;
                NavigationHelper.openViewAllGrid(this.fragment.hostActivity, carouselItem.headerItem, null, this.fragment.screenSource, this.fragment.sourceComing, "");
                return;
            }
            return;
        } else if (item instanceof Card) {
            int rowIndex = (int) listRow.getId();
            HeaderItemWithControls headerItemWithControls = this.fragment.rowList.get(rowIndex).headerItem;
            String trackingId = "";
            if (!(headerItemWithControls == null || headerItemWithControls.sectionTitle == null)) {
                AnalyticsProperties.getInstance().channelName = headerItemWithControls.sectionTitle;
            }
            StringUtils2.appendAndLog(StringUtils2.builder("name "), headerItemWithControls.sectionTitle, "marlo");
            // The header's tracking id replaces the description set above, and it later decides
            // the MyReco tag.
            RecommendationManager.getInstance().contentDescription = headerItemWithControls.myRecoTrackingId;
            Card card = (Card) item;
            String cardType = card.getCardType();
            String carouselTitle = "";
            // If the lookup throws, the content position falls back to 0. The carousel title stays
            // empty unless the row is a ListRow.
            try {
                if (listRow instanceof ListRow) {
                    carouselTitle = ((ListRow) listRow).getHeaderItem().getName();
                    try {
                        // ArrayObjectAdapter.indexOf returns -1 when the item is absent, so the
                        // content position can be -1.
                        itemPosition = ((ArrayObjectAdapter) ((ListRow) listRow).getAdapter()).indexOf(item);
                    } catch (Exception unused) {
                    }
                }
            } catch (Exception unused2) {
                itemPosition = 0;
            }
            // The carousel position is 1 while the click event is tracked. Only at the end is it
            // replaced with rowIndex + 1.
            RecommendationManager.getInstance().setCarouselPosition(1);
            RecommendationManager.getInstance().setContentPosition(itemPosition);
            // The content tag starts as "recommendations" and is overwritten with the card's
            // payment type when page attributes exist.
            RecommendationManager.getInstance().setContentTag("recommendations");
            RecommendationManager.getInstance().setCarouselTitle(carouselTitle);
            RecommendationManager.getInstance().setSourceForAnalytics("Carousel");
            RecommendationManager.getInstance().setSourceDetailsForAnalytics(carouselTitle);
            // Without a target or page attributes, the title, id, genre, type, partner, language
            // and model are not set here. The singleton keeps the previous click's values, and
            // those go into the event.
            if (!(card.getTarget() == null || card.getTarget().getPageAttributes() == null)) {
                Target.PageAttributes pageAttributes = card.getTarget().getPageAttributes();
                RecommendationManager.getInstance().setContentTitle(pageAttributes.getContentName());
                RecommendationManager.getInstance().setContentID(pageAttributes.getId());
                RecommendationManager.getInstance().setContentTvShowName(pageAttributes.getTvShowName());
                RecommendationManager.getInstance().setContentGenre(pageAttributes.getGenre());
                RecommendationManager.getInstance().setContentType(pageAttributes.getMediaContentType());
                RecommendationManager.getInstance().setContentPartnerName(pageAttributes.getNetworkName());
                // contentRating receives the target path.
                RecommendationManager.getInstance().contentRating = card.getTarget().getPath();
                String pageContentType = pageAttributes.getContentType();
                if (pageContentType != null && !pageContentType.equalsIgnoreCase(AppConstants.liveContentType)
                        && !pageContentType.equalsIgnoreCase(AppConstants.channelContentType)) {
                    pageContentType.equalsIgnoreCase(AppConstants.catchupContentType);
                }
                RecommendationManager.getInstance().setContentModel(NavigationHelper.getPaymentStatus(card));
                RecommendationManager.getInstance().setContentLanguage(pageAttributes.getLanguage());
                RecommendationManager.getInstance().setContentTag(NavigationHelper.getPaymentType(card));
            }
            // These reads return the values just written above, plus subSourceDetailsForAnalytics,
            // which this method never sets.
            int contentPosition = RecommendationManager.getInstance().contentPosition;
            int carouselPosition = RecommendationManager.getInstance().carouselPosition;
            String sourceForAnalytics = RecommendationManager.getInstance().sourceForAnalytics;
            String sourceDetailsForAnalytics = RecommendationManager.getInstance().sourceDetailsForAnalytics;
            String subSourceDetailsForAnalytics = RecommendationManager.getInstance().subSourceDetailsForAnalytics;
            String id;
            trackingId = RecommendationManager.getInstance().contentDescription;
            // A non-empty tracking id such as "abc" is sent with id "MyReco"; a null or empty one
            // sends "NA" for both.
            if (!TextUtils.isEmpty(trackingId)) {
                id = "MyReco";
            } else {
                trackingId = "NA";
                id = "NA";
            }
            String contentTitle = RecommendationManager.getInstance().contentTitle;
            String contentGenre = RecommendationManager.getInstance().contentGenre;
            String contentLanguage = RecommendationManager.getInstance().contentLanguage;
            String contentPartnerName = RecommendationManager.getInstance().contentPartnerName;
            String contentType = RecommendationManager.getInstance().contentType;
            String contentModel = RecommendationManager.getInstance().contentModel;
            String contentTag = RecommendationManager.getInstance().contentTag;
            String contentID = RecommendationManager.getInstance().contentID;
            String contentTvShowName = RecommendationManager.getInstance().contentTvShowName;
            String menuTitle = "NA";
            // The menu title stays "NA" when the fragment has no activity; otherwise the activity
            // is cast to MainActivity.
            if (this.fragment.getActivity() != null) {
                menuTitle = ((MainActivity) this.fragment.getActivity()).getSelectedMenuTitle();
            }
            AnalyticsTracker.trackClickEvent("thumbnail", "NA", contentTitle, contentGenre, contentType, contentLanguage, contentPartnerName, contentID, sourceForAnalytics, sourceDetailsForAnalytics, subSourceDetailsForAnalytics, menuTitle, contentTvShowName, contentModel, contentTag, contentPosition, carouselPosition, trackingId, id);
            this.fragment.trackDetailsViewed();
            AppConstants.dUpper = false;
            // The banner title is empty unless the target, the page attributes and
            // ErrorDialogs.getContentName(card) are all non-null and the content name is not
            // blank. In that case it takes the getContentName value.
            AnalyticsProperties.getInstance().bannerTitle = (card.getTarget() == null || card.getTarget().getPageAttributes() == null || ErrorDialogs.getContentName(card) == null || card.getTarget().getPageAttributes().getContentName().trim().length() <= 0) ? "" : ErrorDialogs.getContentName(card);
            if (card.getDisplay().getTitle() != null && card.getDisplay().getTitle().trim().length() > 0) {
                card.getDisplay().getTitle();
            }
            // channelName takes the carousel title set above. When that title equals
            // "Recommendation" in any case, the manager's carousel title is then cleared while
            // channelName keeps it.
            AnalyticsProperties.getInstance().channelName = RecommendationManager.getInstance().carouselTitle;
            if (!(RecommendationManager.getInstance().carouselTitle == null || AnalyticsProperties.getInstance().channelName == null || !AnalyticsProperties.getInstance().channelName.equalsIgnoreCase("Recommendation"))) {
                AnalyticsProperties.getInstance().channelName = RecommendationManager.getInstance().carouselTitle;
                RecommendationManager.getInstance().setCarouselTitle("");
            }
            // Each missing page attribute is stored as "-1". If the card has no target, none of
            // these fields change and earlier values remain.
            if (card.getTarget() != null) {
                Target.PageAttributes pageAttributes = card.getTarget().getPageAttributes();
                if (pageAttributes != null) {
                    AnalyticsProperties.getInstance().mediaType = pageAttributes.getMediaContentType() != null ? pageAttributes.getMediaContentType() : "-1";
                    AnalyticsProperties.getInstance().seriesName = pageAttributes.getTvShowName() != null ? pageAttributes.getTvShowName() : "-1";
                    if (pageAttributes.getPayType() != null) {
                        pageAttributes.getPayType();
                    }
                    AnalyticsProperties.getInstance().channelPartner = pageAttributes.getNetworkName() != null ? pageAttributes.getNetworkName() : "-1";
                    AnalyticsProperties.getInstance().episodeNumber = pageAttributes.getEpisodeSeqNo() != null ? pageAttributes.getEpisodeSeqNo() : "-1";
                    AnalyticsProperties.getInstance().seasonNumber = pageAttributes.getSeasonSeqNo() != null ? pageAttributes.getSeasonSeqNo() : "-1";
                    AnalyticsProperties.getInstance().genre = pageAttributes.getGenre() != null ? pageAttributes.getGenre() : "-1";
                } else {
                    AnalyticsProperties.getInstance().mediaType = "-1";
                    AnalyticsProperties.getInstance().seriesName = "-1";
                    AnalyticsProperties.getInstance().channelPartner = "-1";
                    AnalyticsProperties.getInstance().episodeNumber = "-1";
                    AnalyticsProperties.getInstance().seasonNumber = "-1";
                    AnalyticsProperties.getInstance().genre = "-1";
                }
            }
            if (card.getDisplay() != null && card.getDisplay().getTitle() != null) {
                card.getDisplay().getTitle();
            }
            // The carousel position becomes one-based only after tracking: row id 0 gives 1, and
            // row id 2 gives 3.
            RecommendationManager.getInstance().setCarouselPosition(rowIndex + 1);
            // Cards with a null type, or with type "icon_poster" in any case, are tracked but not
            // opened.
            if (cardType != null && !cardType.equalsIgnoreCase("icon_poster")) {
                NavigationHelper.performItemClick(this.fragment.hostActivity, item, ScreenType.DETAILS, null, this.fragment.sourceComing, null);
            }
        } else {
            // Items that are neither a view-all string nor a Card skip all analytics and open
            // directly.
            NavigationHelper.performItemClick(this.fragment.hostActivity, item, ScreenType.DETAILS, null, this.fragment.sourceComing, null);
        }
    }
}
