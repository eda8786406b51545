/*
 * Handles a click on a grid item and records analytics about it before navigating. The click is
 * ignored while `browser.hasPendingFocus` is true. Otherwise the flag is set, and for a `Card` the
 * title and metadata are stored in the `RecommendationManager` singleton and read back into a
 * thumbnail click event. A section title and the item's adapter index are then worked out and
 * passed to `NavigationHelper.performItemClick`. For cards, `AnalyticsProperties` fields and a
 * property map follow, and two delayed `FragmentRunnable` tasks are posted at the end.
 */
package app.ui;

import ui.GridFragment;
import android.os.Handler;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import com.vimtv.R;
import com.evberen.ott.ui.activity.MainActivity;
import com.evberen.ottsdk.model.Card;
import com.evberen.ottsdk.model.Menu;
import com.evberen.ottsdk.model.Target;
import com.evberen.ottsdk.model.User;

import java.util.HashMap;
import java.util.Objects;

import app.analytics3.AnalyticsTracker;
import app.analytics3.AnalyticsProperties;
import app.analytics3.AppConstants;
import app.analytics3.NavigationHelper;
import app.analytics3.OttApi;
import app.analytics3.PlatformNames;
import app.analytics3.RecommendationManager;
import app.constants.ScreenType;
import app.dialogs.ErrorDialogs;
import support.ArrayFactory;

/**
 * Leanback click listener tied to one `GridFragment`, whose public fields it both reads (section,
 * source and title data) and writes (`hasPendingFocus`, `pendingSelectedRow`) on each click.
 */
public final class CardSelectionListener implements androidx.leanback.widget.OnItemViewClickedListener {
    public final GridFragment browser;

    public CardSelectionListener(GridFragment browser, ErrorDialogs errorDialogs) {
        this.browser = browser;
    }

    @Override
    public void onItemClicked(androidx.leanback.widget.Presenter.ViewHolder itemViewHolder, Object item, androidx.leanback.widget.RowPresenter.ViewHolder viewHolder, androidx.leanback.widget.Row rowViewHolder) {
        androidx.leanback.widget.Row row = (androidx.leanback.widget.Row) rowViewHolder;
        // When `hasPendingFocus` is already true the whole click is dropped. This method only sets
        // it, at the start of navigation, so a second click arriving before something else clears
        // it does nothing.
        if (!this.browser.hasPendingFocus) {
            boolean isCard = item instanceof Card;
            String menuButton = "";
            if (isCard) {
                Card card = (Card) item;
                // Only the first matching source sets the title: page content name, then display
                // title, then network name for `partner/` targets, then language, then genre. For
                // example, a card whose display title is empty and whose target
                // `ErrorDialogs.targetContains` matches on `genre` with genre `Drama` gets
                // `Drama`. If nothing matches, `setContentTitle` is not called and the manager
                // keeps the title it already had.
                if (card.getTarget() != null && card.getTarget().getPageAttributes() != null && ErrorDialogs.getContentName(card) != null) {
                    RecommendationManager.getInstance().setContentTitle(card.getTarget().getPageAttributes().getContentName());
                } else if (card.getDisplay() != null && !TextUtils.isEmpty(card.getDisplay().getTitle())) {
                    RecommendationManager.getInstance().setContentTitle(card.getDisplay().getTitle());
                } else if (ErrorDialogs.targetContains(card, "partner/")
                        && card.getTarget().getPageAttributes() != null
                        && !TextUtils.isEmpty(card.getTarget().getPageAttributes().getNetworkName())) {
                    RecommendationManager.getInstance().setContentTitle(card.getTarget().getPageAttributes().getNetworkName());
                } else if (ErrorDialogs.targetContains(card, "language")
                        && !TextUtils.isEmpty(card.getTarget().getPageAttributes().getLanguage())) {
                    RecommendationManager.getInstance().setContentTitle(card.getTarget().getPageAttributes().getLanguage());
                } else if (ErrorDialogs.targetContains(card, "genre")
                        && !TextUtils.isEmpty(card.getTarget().getPageAttributes().getGenre())) {
                    RecommendationManager.getInstance().setContentTitle(card.getTarget().getPageAttributes().getGenre());
                }
                // Metadata is copied only when the target and its page attributes exist. Otherwise
                // the manager keeps the values from an earlier click, and those are what the click
                // event below reads.
                if (!(card.getTarget() == null || card.getTarget().getPageAttributes() == null)) {
                    RecommendationManager.getInstance().setContentID(card.getTarget().getPageAttributes().getId());
                    RecommendationManager.getInstance().setContentTvShowName(card.getTarget().getPageAttributes().getTvShowName());
                    RecommendationManager.getInstance().setContentGenre(card.getTarget().getPageAttributes().getGenre());
                    RecommendationManager.getInstance().setContentType(card.getTarget().getPageAttributes().getMediaContentType());
                    RecommendationManager.getInstance().setContentPartnerName(card.getTarget().getPageAttributes().getNetworkName());
                    RecommendationManager.getInstance().contentRating = card.getTarget().getPath();
                    String contentType2 = card.getTarget().getPageAttributes().getContentType();
                    if (contentType2 == null || contentType2.equalsIgnoreCase(AppConstants.liveStreamType) || contentType2.equalsIgnoreCase(AppConstants.epgStreamType) || contentType2.equalsIgnoreCase(AppConstants.channelStreamType)) {
                    }
                    // `contentType2` is reused. It first holds the page content type, then the
                    // payment status that becomes the content model, and later the payment type
                    // that becomes the content tag.
                    contentType2 = NavigationHelper.getPaymentStatus(card);
                    RecommendationManager.getInstance().setContentModel(contentType2);
                    // The sub-source is reset to an empty string on every card click, so an
                    // earlier screen's title cannot carry over. It is set to `screenTitle` only
                    // when that is non-empty and `comingFrom` does not contain `View_All`.
                    RecommendationManager.getInstance().setSubSourceDetailsForAnalytics("");
                    if (!(this.browser.screenTitle == null || this.browser.screenTitle.isEmpty() || this.browser.comingFrom.contains("View_All"))) {
                        RecommendationManager.getInstance().setSubSourceDetailsForAnalytics(this.browser.screenTitle);
                    }
                    String contentLanguage = card.getTarget().getPageAttributes().getLanguage();
                    RecommendationManager.getInstance().setContentLanguage(contentLanguage);
                    contentType2 = NavigationHelper.getPaymentType(card);
                    RecommendationManager.getInstance().setContentTag(contentType2);
                }
                Fragment fragment = this.browser;
                Objects.requireNonNull(fragment);
                // These values are read back from the shared manager, so they also include source
                // and position data set outside this method. `contentPosition` is read here,
                // before `setContentPosition` further down stores this click's row index.
                int contentPosition = RecommendationManager.getInstance().contentPosition;
                int railPosition = RecommendationManager.getInstance().carouselPosition;
                String source = RecommendationManager.getInstance().sourceForAnalytics;
                String sourceDetails = RecommendationManager.getInstance().sourceDetailsForAnalytics;
                String subSourceDetails = RecommendationManager.getInstance().subSourceDetailsForAnalytics;
                String description = RecommendationManager.getInstance().contentDescription;
                String descriptionSource;
                // A non-empty description is tagged with the `MyReco` source. When the description
                // is empty or null, both the description and its source become `NA`.
                if (!TextUtils.isEmpty(description)) {
                    descriptionSource = "MyReco";
                } else {
                    description = "NA";
                    descriptionSource = "NA";
                }
                String contentTitle = RecommendationManager.getInstance().contentTitle;
                String contentGenre = RecommendationManager.getInstance().contentGenre;
                String contentLanguage = RecommendationManager.getInstance().contentLanguage;
                String contentPartnerName = RecommendationManager.getInstance().contentPartnerName;
                String contentType = RecommendationManager.getInstance().contentType;
                String contentModel = RecommendationManager.getInstance().contentModel;
                String contentTag = RecommendationManager.getInstance().contentTag;
                String contentId = RecommendationManager.getInstance().contentID;
                String contentTvShowName = RecommendationManager.getInstance().contentTvShowName;
                // The first two arguments are fixed (`thumbnail`, `NA`). The menu title comes from
                // the host activity, cast to `MainActivity`, when the fragment is attached, and is
                // `NA` when it is detached.
                AnalyticsTracker.trackClickEvent("thumbnail", "NA", contentTitle, contentGenre, contentType, contentLanguage, contentPartnerName, contentId, source, sourceDetails, subSourceDetails,
                        fragment.getActivity() != null ? ((MainActivity) fragment.getActivity()).getSelectedMenuTitle() : "NA", contentTvShowName, contentModel, contentTag, contentPosition, railPosition, description, descriptionSource);
            }
            // Set before navigation starts, so that clicks delivered during navigation hit the
            // guard above.
            this.browser.hasPendingFocus = true;
            androidx.leanback.widget.HeaderItem header;
            String headerName;
            // `headerName` falls back to an empty string when the row, its header item or the
            // header name is null, so the `trim` below never sees null.
            if (row == null || (header = row.getHeaderItem()) == null || (headerName = header.getName()) == null) {
                headerName = "";
            }
            // A blank header name, such as `"  "` (trimmed length 0), is replaced by the
            // fragment's `sectionName`.
            String mSectionTitle = headerName.trim().length() == 0 ? this.browser.sectionName : headerName;
            // When `ArrayFactory.matches(sourceType, 4)` holds and `comingFrom` contains
            // `View_All`, the section title becomes the watchlist string resource, whatever the
            // header said.
            mSectionTitle = ArrayFactory.matches(this.browser.sourceType, 4) && this.browser.comingFrom.contains("View_All") ? this.browser.activity3.getResources().getString(R.string.watchlist) : mSectionTitle;
            final GridFragment browser = this.browser;
            // The clicked item's index in the fragment's adapter. It is kept on the fragment,
            // stored as the content position and sent as a string in the navigation map.
            browser.pendingSelectedRow = browser.adapter.indexOf(item);
            // These section code, section name and position entries go to `performItemClick`
            // together with the item, screen type, origin and event name.
            HashMap map = new HashMap<>();
            map.put("Section_Code", this.browser.sectionCode);
            map.put("Section_Name", mSectionTitle);
            RecommendationManager.getInstance().setContentPosition(this.browser.pendingSelectedRow);
            map.put("Content_Position", String.valueOf(this.browser.pendingSelectedRow));
            NavigationHelper.performItemClick(this.browser.activity3, item, ScreenType.GRID, this.browser.comingFrom, this.browser.eventName, map);
            if (this.browser.selectedTab == null || this.browser.selectedTab.trim().length() <= 1) {
                PlatformNames instance = PlatformNames.getInstance();
                androidx.fragment.app.FragmentActivity activity = this.browser.activity3;
                Objects.requireNonNull(instance);
            } else {
                PlatformNames instance2 = PlatformNames.getInstance();
                androidx.fragment.app.FragmentActivity activity = this.browser.activity3;
                Objects.requireNonNull(instance2);
            }
            if (item != null && (item instanceof Card)) {
                Card c = (Card) item;
                // `bannerTitle` is cleared for every card, so a previous card's title is not kept.
                // It is set only when the content name exists and its trimmed page-attribute value
                // is non-blank.
                AnalyticsProperties.getInstance().bannerTitle = "";
                if (!(c.getTarget() == null || c.getTarget().getPageAttributes() == null || ErrorDialogs.getContentName(c) == null || c.getTarget().getPageAttributes().getContentName().trim().length() <= 0)) {
                    AnalyticsProperties.getInstance().bannerTitle = ErrorDialogs.getContentName(c);
                }
                AnalyticsProperties tracker = AnalyticsProperties.getInstance();
                if (c.getDisplay() != null && !(c.getDisplay().getTitle() == null || c.getDisplay().getTitle().trim().length() <= 0)) {
                    c.getDisplay().getTitle();
                }
                Objects.requireNonNull(tracker);
                // `channelName` normally takes the section title. When that equals
                // `Recommendation` (ignoring case) and a carousel title exists, the carousel title
                // is used instead and then set to an empty string. A later `Recommendation` click
                // with no new carousel title therefore gets an empty `channelName`.
                AnalyticsProperties.getInstance().channelName = mSectionTitle;
                if (RecommendationManager.getInstance().carouselTitle != null && AnalyticsProperties.getInstance().channelName != null && AnalyticsProperties.getInstance().channelName.equalsIgnoreCase("Recommendation")) {
                    AnalyticsProperties.getInstance().channelName = RecommendationManager.getInstance().carouselTitle;
                    RecommendationManager.getInstance().setCarouselTitle("");
                }
                Target target = c.getTarget();
                // `-1` is the placeholder written for any analytics value that is missing on this
                // card.
                String defaultValue = "-1";
                // With a null target none of these fields are written, so they keep the previous
                // card's values. With page attributes, each field is first set to `-1` and then
                // overwritten when the attribute is non-null. Without page attributes, every field
                // becomes `-1`.
                if (target != null) {
                    if (c.getTarget().getPageAttributes() != null) {
                        AnalyticsProperties.getInstance().mediaType = "-1";
                        if (c.getTarget().getPageAttributes().getMediaContentType() != null) {
                            AnalyticsProperties.getInstance().mediaType = c.getTarget().getPageAttributes().getMediaContentType();
                        }
                        AnalyticsProperties.getInstance().seriesName = "-1";
                        if (c.getTarget().getPageAttributes().getTvShowName() != null) {
                            AnalyticsProperties.getInstance().seriesName = c.getTarget().getPageAttributes().getTvShowName();
                        }
                        AnalyticsProperties payTracker = AnalyticsProperties.getInstance();
                        if (c.getTarget().getPageAttributes().getPayType() != null) {
                            c.getTarget().getPageAttributes().getPayType();
                        }
                        Objects.requireNonNull(payTracker);
                        AnalyticsProperties.getInstance().channelPartner = "-1";
                        if (ErrorDialogs.getChannelPartner(c) != null) {
                            AnalyticsProperties.getInstance().channelPartner = ErrorDialogs.getChannelPartner(c);
                        }
                        AnalyticsProperties.getInstance().episodeNumber = "-1";
                        if (c.getTarget().getPageAttributes().getEpisodeSeqNo() != null) {
                            AnalyticsProperties.getInstance().episodeNumber = c.getTarget().getPageAttributes().getEpisodeSeqNo();
                        }
                        AnalyticsProperties.getInstance().seasonNumber = "-1";
                        if (c.getTarget().getPageAttributes().getSeasonSeqNo() != null) {
                            AnalyticsProperties.getInstance().seasonNumber = c.getTarget().getPageAttributes().getSeasonSeqNo();
                        }
                        AnalyticsProperties.getInstance().genre = "-1";
                        if (c.getTarget().getPageAttributes().getGenre() != null) {
                            AnalyticsProperties.getInstance().genre = c.getTarget().getPageAttributes().getGenre();
                        }
                    } else {
                        AnalyticsProperties.getInstance().mediaType = "-1";
                        AnalyticsProperties.getInstance().seriesName = "-1";
                        app.util.SharedHelpers.analyticsProperties().channelPartner = "-1";
                        AnalyticsProperties.getInstance().episodeNumber = "-1";
                        AnalyticsProperties.getInstance().seasonNumber = "-1";
                        AnalyticsProperties.getInstance().genre = "-1";
                    }
                }
                // `menuButton` stays an empty string unless the host is a `MainActivity`. In that
                // case it is the code of the menu at `selectedMenuIndex`, which must be a valid
                // index into `menuList`.
                androidx.fragment.app.FragmentActivity activity = this.browser.activity3;
                if (activity instanceof MainActivity) {
                    MainActivity mainActivity = (MainActivity) activity;
                    menuButton = ((Menu) mainActivity.menuList.get(mainActivity.selectedMenuIndex)).getCode();
                }
                PlatformNames instance3 = PlatformNames.getInstance();
                AnalyticsProperties n = app.util.SharedHelpers.analyticsProperties();
                androidx.fragment.app.FragmentActivity activity2 = this.browser.activity3;
                Objects.requireNonNull(n);
                HashMap properties = new HashMap<>();
                User loggedUser = OttApi.getPreferenceManager().getLoggedUser();
                if (loggedUser != null && loggedUser.getClevertap() != null && loggedUser.getClevertap().getCustomerType() != null) {
                    loggedUser.getClevertap().getCustomerType();
                }
                // The user type falls back to `-1` when the resolved type name is empty. The
                // external id and platform name are put into the map as returned.
                properties.put("user_type", !n.getUserTypeName(n.getLoggedUserCategory()).isEmpty() ? n.getUserTypeName(n.getLoggedUserCategory()) : "-1");
                properties.put("ott_sms_id", n.getLoggedUserExternalId());
                properties.put("platform", AnalyticsProperties.getPlatformName());
                properties.put("menu_button", menuButton);
                // `channelPartner` is overwritten only when the partner is non-null and the
                // network name is non-blank. Otherwise it keeps whatever the block above stored.
                if (c.getTarget() != null && c.getTarget().getPageAttributes() != null && c.getTarget().getPageAttributes() != null && ErrorDialogs.getChannelPartner(c) != null && c.getTarget().getPageAttributes().getNetworkName().trim().length() > 0) {
                    n.channelPartner = ErrorDialogs.getChannelPartner(c);
                }
                // The rail name and banner title fall back to `-1` when null or blank. The channel
                // partner uses the same condition as above, with `defaultValue` as its fallback.
                properties.put("rail_name", mSectionTitle != null && mSectionTitle.trim().length() > 0 ? mSectionTitle : "-1");
                properties.put("banner_title", (c.getDisplay() == null || c.getDisplay().getTitle() == null || c.getDisplay().getTitle().trim().length() <= 0) ? "-1" : c.getDisplay().getTitle());
                properties.put("channel_partner", c.getTarget() != null && c.getTarget().getPageAttributes() != null && c.getTarget().getPageAttributes() != null && ErrorDialogs.getChannelPartner(c) != null && c.getTarget().getPageAttributes().getNetworkName().trim().length() > 0 ? ErrorDialogs.getChannelPartner(c) : defaultValue);
                Objects.requireNonNull(instance3);
            }
            // Both tasks go to a `Handler` on the calling thread's looper. Mode 1 runs after 500
            // ms and mode 0 after 1000 ms, so they run in delay order, not in the order they were
            // posted.
            new Handler().postDelayed(new FragmentRunnable(this, 0), 1000L);
            new Handler().postDelayed(new FragmentRunnable(this, 1), 500L);
        }
    }
}
