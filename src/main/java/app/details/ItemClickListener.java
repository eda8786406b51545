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

    /**
     * Handles clicks on rows of the details page. A view-all string opens the grid. A Card records
     * recommendation and analytics state before navigating. Any other item navigates directly.
     */
    @Override
    public void onItemClicked(Presenter.ViewHolder viewHolder, Object item, RowPresenter.ViewHolder rowViewHolder, Row row) {
        String str;
        Row listRow = row;
        // The player is released and the pending runnable is cancelled before any branch runs, so
        // the logged-out path also stops playback.
        this.fragment.releasePlayer();
        this.fragment.cancelPendingRunnable();
        // With no logged-in user, the reload flags are set and user info is requested. The landing
        // screen then opens instead of handling the click.
        if (OttApi.getPreferenceManager2().getLoggedUser() == null) {
            OttApi.getPreferenceManager2().setLoggedInUser("");
            AppPreferences.getInstance(this.fragment.hostActivity).putBoolean2("pref_key_last_user_id_log_out", Boolean.valueOf(true));
            AppPreferences.getInstance(this.fragment.hostActivity).putBoolean2("pref_key_reload_data", Boolean.valueOf(true));
            AppPreferences.getInstance(this.fragment.hostActivity).putBoolean2("pref_key_reload_data_called", Boolean.valueOf(false));
            OttApi.getUserInfo2(new EpgLoadTask(this, 3));
            ((MainActivity) this.fragment.hostActivity).hideSliderMenu();
            NavigationHelper.openFragmentHelper(this.fragment.hostActivity, ScreenType.LANDING, ScreenType.DETAILS, 110, "details_page", "");
            return;
        }
        // The value from listRow.getId() is used as an index into rowList, so rowList must be in the
        // same order as the adapter rows.
        int selectedIndex = (int) listRow.getId();
        if (this.fragment.rowList.size() > 0) {
            // The row header's tracking id is the default. It becomes an empty string when rowList
            // is empty.
            RecommendationManager.getInstance().contentDescription = this.fragment.rowList.get(selectedIndex).headerItem.myRecoTrackingId;
        } else {
            RecommendationManager.getInstance().contentDescription = "";
        }
        int i = 0;
        // The view-all item is a String equal to AppConstants.defaultViewAll, compared ignoring
        // case.
        if ((item instanceof String) && ((String) item).equalsIgnoreCase(AppConstants.defaultViewAll)) {
            int index2 = (int) listRow.getId();
            if (this.fragment.rowList.size() > 0) {
                CarouselItem carouselItem = this.fragment.rowList.get(index2);
                HeaderItemWithControls headerItemWithControls = this.fragment.rowList.get(index2).headerItem;
                if (!(headerItemWithControls == null || (str = headerItemWithControls.sectionTitle) == null)) {
                    AnalyticsProperties.getInstance().channelName = str;
                }
                if (headerItemWithControls != null) {
                    String str2 = headerItemWithControls.myRecoTrackingId;
                    if (str2 != null) {
                        RecommendationManager.getInstance().contentDescription = str2;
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
            // When rowList is empty, a view-all click does nothing.
            return;
        } else if (item instanceof Card) {
            int index3 = (int) listRow.getId();
            HeaderItemWithControls headerItemWithControls2 = this.fragment.rowList.get(index3).headerItem;
            String sb = "";
            if (!(headerItemWithControls2 == null || headerItemWithControls2.sectionTitle == null)) {
                AnalyticsProperties.getInstance().channelName = headerItemWithControls2.sectionTitle;
            }
            StringUtils2.appendAndLog(StringUtils2.builder("name "), headerItemWithControls2.sectionTitle, "marlo");
            RecommendationManager.getInstance().contentDescription = headerItemWithControls2.myRecoTrackingId;
            Card card = (Card) item;
            String cardType = card.getCardType();
            String str3 = "";
            // If the lookup throws, the content position falls back to 0. The carousel title stays
            // empty unless the row is an s0_2.
            try {
                if (listRow instanceof ListRow) {
                    str3 = ((ListRow) listRow).getHeaderItem().getName();
                    try {
                        i = ((ArrayObjectAdapter) ((ListRow) listRow).getAdapter()).indexOf(item);
                    } catch (Exception unused) {
                    }
                }
            } catch (Exception unused2) {
                i = 0;
            }
            // The carousel position is 1 while the click event is tracked. Only at the end is it
            // replaced with index3 + 1.
            RecommendationManager.getInstance().setCarouselPosition(1);
            RecommendationManager.getInstance().setContentPosition(i);
            RecommendationManager.getInstance().setContentTag("recommendations");
            RecommendationManager.getInstance().setCarouselTitle(str3);
            RecommendationManager.getInstance().setSourceForAnalytics("Carousel");
            RecommendationManager.getInstance().setSourceDetailsForAnalytics(str3);
            if (!(card.getTarget() == null || card.getTarget().getPageAttributes() == null)) {
                Target.PageAttributes pageAttributes = card.getTarget().getPageAttributes();
                RecommendationManager.getInstance().setContentTitle(pageAttributes.getContentName());
                RecommendationManager.getInstance().setContentID(pageAttributes.getId());
                RecommendationManager.getInstance().setContentTvShowName(pageAttributes.getTvShowName());
                RecommendationManager.getInstance().setContentGenre(pageAttributes.getGenre());
                RecommendationManager.getInstance().setContentType(pageAttributes.getMediaContentType());
                RecommendationManager.getInstance().setContentPartnerName(pageAttributes.getNetworkName());
                RecommendationManager.getInstance().contentRating = card.getTarget().getPath();
                String contentType2 = pageAttributes.getContentType();
                if (contentType2 != null && !contentType2.equalsIgnoreCase(AppConstants.liveContentType)
                        && !contentType2.equalsIgnoreCase(AppConstants.channelContentType)) {
                    contentType2.equalsIgnoreCase(AppConstants.catchupContentType);
                }
                RecommendationManager.getInstance().setContentModel(NavigationHelper.getPaymentStatus(card));
                RecommendationManager.getInstance().setContentLanguage(pageAttributes.getLanguage());
                RecommendationManager.getInstance().setContentTag(NavigationHelper.getPaymentType(card));
            }
            // These values are read back from RecommendationManager. Any field not set above, for
            // example when the card has no page attributes, keeps its value from an earlier click.
            int contentPosition = RecommendationManager.getInstance().contentPosition;
            int carouselPosition = RecommendationManager.getInstance().carouselPosition;
            String sourceForAnalytics = RecommendationManager.getInstance().sourceForAnalytics;
            String sourceDetailsForAnalytics = RecommendationManager.getInstance().sourceDetailsForAnalytics;
            String subSourceDetailsForAnalytics = RecommendationManager.getInstance().subSourceDetailsForAnalytics;
            String id;
            // A non-empty tracking id tags the event as "MyReco". Otherwise both the id and its
            // tag are sent as "NA".
            sb = RecommendationManager.getInstance().contentDescription;
            if (!TextUtils.isEmpty(sb)) {
                id = "MyReco";
            } else {
                sb = "NA";
                id = "NA";
            }
            String contentTitle = RecommendationManager.getInstance().contentTitle;
            String contentGenre = RecommendationManager.getInstance().contentGenre;
            String contentLanguage = RecommendationManager.getInstance().contentLanguage;
            String contentPartnerName2 = RecommendationManager.getInstance().contentPartnerName;
            String contentType3 = RecommendationManager.getInstance().contentType;
            String contentModel = RecommendationManager.getInstance().contentModel;
            String contentTag = RecommendationManager.getInstance().contentTag;
            String contentID = RecommendationManager.getInstance().contentID;
            String contentTvShowName = RecommendationManager.getInstance().contentTvShowName;
            String str4 = "NA";
            // The menu title needs the fragment to be attached. While it is detached, "NA" is
            // sent.
            if (this.fragment.getActivity() != null) {
                str4 = ((MainActivity) this.fragment.getActivity()).getSelectedMenuTitle();
            }
            AnalyticsTracker.trackClickEvent("thumbnail", "NA", contentTitle, contentGenre, contentType3, contentLanguage, contentPartnerName2, contentID, sourceForAnalytics, sourceDetailsForAnalytics, subSourceDetailsForAnalytics, str4, contentTvShowName, contentModel, contentTag, contentPosition, carouselPosition, sb, id);
            this.fragment.trackDetailsViewed();
            AppConstants.dUpper = false;
            // bannerTitle holds the content name only when page attributes exist and the name is
            // not blank. Otherwise it is "".
            AnalyticsProperties.getInstance().bannerTitle = (card.getTarget() == null || card.getTarget().getPageAttributes() == null || ErrorDialogs.getContentName(card) == null || card.getTarget().getPageAttributes().getContentName().trim().length() <= 0) ? "" : ErrorDialogs.getContentName(card);
            if (card.getDisplay().getTitle() != null && card.getDisplay().getTitle().trim().length() > 0) {
                card.getDisplay().getTitle();
            }
            // This replaces the section title stored in channelName earlier with the carousel
            // title. The stored carousel title is then cleared when it equals "Recommendation",
            // ignoring case.
            AnalyticsProperties.getInstance().channelName = RecommendationManager.getInstance().carouselTitle;
            if (!(RecommendationManager.getInstance().carouselTitle == null || AnalyticsProperties.getInstance().channelName == null || !AnalyticsProperties.getInstance().channelName.equalsIgnoreCase("Recommendation"))) {
                AnalyticsProperties.getInstance().channelName = RecommendationManager.getInstance().carouselTitle;
                RecommendationManager.getInstance().setCarouselTitle("");
            }
            if (card.getTarget() != null) {
                Target.PageAttributes pageAttributes2 = card.getTarget().getPageAttributes();
                if (pageAttributes2 != null) {
                    // Missing attributes are stored as "-1", never null.
                    AnalyticsProperties.getInstance().mediaType = pageAttributes2.getMediaContentType() != null ? pageAttributes2.getMediaContentType() : "-1";
                    AnalyticsProperties.getInstance().seriesName = pageAttributes2.getTvShowName() != null ? pageAttributes2.getTvShowName() : "-1";
                    if (pageAttributes2.getPayType() != null) {
                        pageAttributes2.getPayType();
                    }
                    AnalyticsProperties.getInstance().channelPartner = pageAttributes2.getNetworkName() != null ? pageAttributes2.getNetworkName() : "-1";
                    AnalyticsProperties.getInstance().episodeNumber = pageAttributes2.getEpisodeSeqNo() != null ? pageAttributes2.getEpisodeSeqNo() : "-1";
                    AnalyticsProperties.getInstance().seasonNumber = pageAttributes2.getSeasonSeqNo() != null ? pageAttributes2.getSeasonSeqNo() : "-1";
                    AnalyticsProperties.getInstance().genre = pageAttributes2.getGenre() != null ? pageAttributes2.getGenre() : "-1";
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
            // The carousel position is 1-based: row index 0 becomes 1, and row index 2 becomes 3.
            RecommendationManager.getInstance().setCarouselPosition(index3 + 1);
            // Cards of type icon_poster, or with a null type, record analytics but do not
            // navigate.
            if (cardType != null && !cardType.equalsIgnoreCase("icon_poster")) {
                NavigationHelper.performItemClick(this.fragment.hostActivity, item, ScreenType.DETAILS, null, this.fragment.sourceComing, null);
            }
        } else {
            // Items that are neither the view-all string nor a Card navigate without recording any
            // analytics.
            NavigationHelper.performItemClick(this.fragment.hostActivity, item, ScreenType.DETAILS, null, this.fragment.sourceComing, null);
        }
    }
}
