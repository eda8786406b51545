/*
 * Binds a Banner to a BannerCardView in a leanback row. It fills the title, subtitle, description
 * and button text, loads the banner and optional partner images with Glide, and sets up a
 * ViewPager with a page indicator over the whole banner list. When the banner has a stream URL, it
 * builds an ExoPlayer media source that matches the stream's content type, prepares the card's
 * player, posts a TaskRunnable to run after 3000 ms, and attaches player, focus, key and click
 * listeners. The card's child views are stored in presenter fields, so they point at the last
 * bound card; onViewAttachedToWindow reads them with currentPosition to orient the arrows.
 * loadDeeplink clears contentCode and partnerCode and requests deeplink info, which
 * DeeplinkCallback writes back before it opens the target app.
 */
package app.home;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.leanback.widget.Presenter;
import androidx.viewpager.widget.ViewPager;

import app.cards.BannerCardView;
import app.dialog.FocusHighlightListener;
import app.dispatch.ViewClickHandler;
import app.leanback.BannerPagerAdapter;
import app.player.PlayerListener;
import app.task.TaskRunnable;

import com.google.android.exoplayer2.MediaItem;

import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;

import com.bumptech.glide.Glide;
import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.source.dash.DashMediaSource;
import com.google.android.exoplayer2.source.hls.HlsMediaSource;
import com.google.android.exoplayer2.source.smoothstreaming.SsMediaSource;
import com.google.android.exoplayer2.ui.PlayerView;
import com.vimtv.R;
import com.evberen.ott.OttApplication;
import com.evberen.ott.utils.CirclePageIndicator;
import com.evberen.ottsdk.model.Banner;

import app.dialogs.ErrorDialogs;
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.util.Util;
import com.google.android.exoplayer2.util.Clock;
import text.StringUtils2;
import com.google.android.exoplayer2.source.ProgressiveMediaExtractor;
import com.google.android.exoplayer2.source.BundledExtractorsAdapter;
import com.google.android.exoplayer2.drm.DefaultDrmSessionManagerProvider;
import com.google.android.exoplayer2.upstream.DefaultLoadErrorHandlingPolicy;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultDataSource;
import keys.DpadNavigationKeyListener;

import java.util.List;
import java.util.Objects;

import app.analytics3.NavigationHelper;
import app.analytics3.OttApi;

public class BannerPresenter extends Presenter {

    /**
     * Focus shadow drawable, loaded once in the constructor.
     */
    public Drawable focusDrawable;
    public final Context context;
    /**
     * These view fields are overwritten on every bind with the current card's children, so any
     * method that reads them acts on the most recently bound card.
     */
    public TextView titleView;
    public TextView subtitleView;
    public TextView descriptionView;

    public ImageView leftArrowView;
    public ImageView rightArrowView;
    public ViewPager bannerPager;
    public CirclePageIndicator pageIndicator;
    public Drawable rightArrowDrawable;
    public Drawable leftArrowDrawable;
    public Handler slideHandler;
    /**
     * Full banner list, kept by reference. Its size drives the single-banner layout rules and the
     * arrow choice, and BannerPagerAdapter pages over it.
     */
    public List<Banner> banners;
    public Button bannerButton;
    public View gradientView;

    public boolean autoScrolling = false;
    /**
     * Page index read by onViewAttachedToWindow: 0 selects the first-page arrow layout and
     * banners.size() - 1 selects the last-page one.
     */
    public int currentPosition = 0;
    public Runnable autoSlideTask;
    /**
     * Kept so the listener from a previous bind can be removed from the player before a new one is
     * added; without that, each rebind would stack another listener on the same ExoPlayer.
     */
    private PlayerListener bannerPlayerListener;
    /**
     * Deeplink codes: loadDeeplink resets both, and DeeplinkCallback.onSuccess sets each one only
     * when the response holds a non-blank value.
     */
    public String contentCode = "";
    public String partnerCode = "";

    /**
     * Loads drawables from the context's resources and stores the banner list by reference.
     */
    public BannerPresenter(Context context, List<Banner> bannerlist) {
        new Handler();
        this.context = context;
        this.banners = bannerlist;
        context.getResources().getDrawable(com.vimtv.R.drawable.tv_dummy_portrait);
        focusDrawable = context.getResources().getDrawable(com.vimtv.R.drawable.card_bg_focused_state_shadows);

    }

    /**
     * Expects viewHolder.view to be a BannerCardView and item to be a Banner; either cast throws
     * ClassCastException otherwise.
     */
    @Override
    public void onBindViewHolder(Presenter.ViewHolder viewHolder, Object item) {

        final Banner tvShow;

        BannerCardView bannerCardView = (BannerCardView) viewHolder.view;

        bannerCardView.getBannerImageView();
        ImageView tvShowImageView = bannerCardView.getBannerImageView();
        RelativeLayout bannerLayout = bannerCardView.getBannerLayout();
        tvShowImageView.setVisibility(View.VISIBLE);
        tvShow = (Banner) item;

        bannerPager = bannerCardView.getViewpager();
        pageIndicator = bannerCardView.getCirclePageIndicator();
        leftArrowView = bannerCardView.getSideLeftImageView();
        rightArrowView = bannerCardView.getSideRightImageView();
        bannerButton = bannerCardView.getmBannerButton();
        descriptionView = bannerCardView.getBannerdescTxt();
        subtitleView = bannerCardView.getBannerSubTittle();
        bannerCardView.getImdbArea();
        bannerCardView.getBannerImdbValue();
        titleView = bannerCardView.getBannerTitle();
        gradientView = bannerCardView.getViewGradient();

        final PlayerView exoPlayerView = bannerCardView.getExoPlayerview();
        final ExoPlayer exoPlayer = bannerCardView.getExoPlayer();
        exoPlayerView.setPlayer(exoPlayer);
        bannerButton.setVisibility(View.VISIBLE);
        //GONE banner gradient if image null
        if (banners.size() == 1 && tvShow.getImageUrl() == null) {
            gradientView.setVisibility(View.GONE);
            // The Banner object itself gets the configured default TV banner URL, so the Glide
            // load further down uses that URL instead of skipping the image.
            String tvBannerUrl = OttApi.getAppConfig().getDefaultTvBanner();
            tvShow.setImageUrl(tvBannerUrl);
            // A lone banner without a target loses its button, and its layout shrinks to the
            // watchlist_logo_size dimension on a transparent background.
            if (banners.get(0).getTarget() == null) {
                bannerButton.setVisibility(View.GONE);
                bannerLayout.getLayoutParams().height = (int) context.getResources().getDimension(com.vimtv.R.dimen.watchlist_logo_size);
                bannerLayout.setBackgroundColor(context.getResources().getColor(R.color.transparent));
            }
        }
        // With a single banner there is nothing to page to, so both side arrows are hidden.
        if (banners.size() == 1) {
            leftArrowView.setVisibility(View.GONE);
            rightArrowView.setVisibility(View.GONE);

        } else {
            bannerButton.setVisibility(View.VISIBLE);
        }

        // Each bind sets a new adapter over the full list, and both the indicator and the pager go
        // back to page 0.
        BannerPagerAdapter bannerPagerAdapter = new BannerPagerAdapter(context, banners);
        bannerPager.setAdapter(bannerPagerAdapter);
        CirclePageIndicator indicator = (CirclePageIndicator) pageIndicator;
        indicator.setViewPager(bannerPager);
        indicator.setCurrentItem(0);
        bannerPager.setCurrentItem(0, true);

        float ratio = context.getResources().getDisplayMetrics().density;
        banners.size();

        int hoverTextColor = context.getResources().getColor(R.color.search_hover_text_color);
        int unHoverTextColor = context.getResources().getColor(R.color.search_text_color);

        leftArrowDrawable = context.getResources().getDrawable(R.drawable.arrow_left);
        rightArrowDrawable = context.getResources().getDrawable(R.drawable.arrow_right);

        titleView.setText(tvShow.getTitle());
        subtitleView.setText(tvShow.getSubtitle());
        // INVISIBLE rather than GONE keeps the description's space, so the layout does not shift
        // when a banner has no description.
        if (tvShow.getDescription() == null || tvShow.getDescription().isEmpty()) {
            descriptionView.setVisibility(View.INVISIBLE);
        } else {

            descriptionView.setText(tvShow.getDescription());
            descriptionView.setVisibility(View.VISIBLE);
        }

        // Without button text, the button keeps whatever text it already shows.
        if (tvShow.getButtonText() != null && !tvShow.getButtonText().isEmpty()) {
            bannerButton.setText(tvShow.getButtonText());
        }
        String imageUrl = tvShow.getImageUrl();

        // Image paths go through OttApi.resolveImageUrl before Glide loads them into the banner
        // image view.
        if (imageUrl != null && !imageUrl.equalsIgnoreCase("")) {
            Glide.with(context)
                    .load(OttApi.resolveImageUrl(tvShow.getImageUrl()))
                    .into(tvShowImageView);
        }

        if (tvShow.getParams() != null) {
            String streamUrl = tvShow.getParams().getStreamUrl();
            if (streamUrl != null && !streamUrl.equalsIgnoreCase("")) {

                // Pick the media source from the stream's content type.
                MediaSource mediaSource;
                Uri dUri = Uri.parse(streamUrl);
                int apiLevel = Util.SDK_INT;
                String type = "";
                int contentType;
                if (TextUtils.isEmpty(type)) {
                    contentType = Util.inferContentType(dUri);
                } else {
                    contentType = Util.inferContentTypeForExtension(type);
                }

                // DASH and SmoothStreaming get a data source with no bandwidth meter (false); HLS
                // and progressive streams get one with a meter (true). For example, a URL whose
                // path ends in .m3u8 is inferred as C.TYPE_HLS.
                switch (contentType) {
                    case C.TYPE_DASH:
                        mediaSource = new DashMediaSource.Factory(createDataSourceFactory(false))
                                .createMediaSource(MediaItem.fromUri(dUri));
                        break;
                    case C.TYPE_SS:
                        mediaSource = new SsMediaSource.Factory(createDataSourceFactory(false))
                                .createMediaSource(MediaItem.fromUri(dUri));
                        break;
                    case C.TYPE_HLS:
                        mediaSource = new HlsMediaSource.Factory(createDataSourceFactory(true))
                                .createMediaSource(MediaItem.fromUri(dUri));
                        break;
                    // Progressive files use the bundled extractors, the default DRM provider and
                    // the default load error policy. With a check interval of 1048576 bytes (1024
                    // × 1024), the loader checks whether to keep loading after each MiB.
                    // MediaItem.fromUri fills localConfiguration, so requireNonNull passes.
                    case C.TYPE_OTHER:
                        DataSource.Factory dataSourceFactory = createDataSourceFactory(true);
                        DefaultExtractorsFactory statsCollector = new DefaultExtractorsFactory();
                        ProgressiveMediaExtractor.Factory consumerAdapter = playerId -> new BundledExtractorsAdapter(statsCollector);
                        DefaultDrmSessionManagerProvider supportFactory = new DefaultDrmSessionManagerProvider();
                        DefaultLoadErrorHandlingPolicy loadErrorHandlingPolicy = new DefaultLoadErrorHandlingPolicy();

                        MediaItem mediaItem = MediaItem.fromUri(dUri);
                        Objects.requireNonNull(mediaItem.localConfiguration);
                        Object tag = mediaItem.localConfiguration.tag;

                        mediaSource = new ProgressiveMediaSource.Factory(dataSourceFactory, consumerAdapter)
                                .setDrmSessionManagerProvider(supportFactory)
                                .setLoadErrorHandlingPolicy(loadErrorHandlingPolicy)
                                .setContinueLoadingCheckIntervalBytes(1048576)
                                .createMediaSource(mediaItem);
                        break;
                    default:
                        // Any other content type skips playback and shows the image only.
                        mediaSource = null;
                        break;
                }

                if (mediaSource != null) {
                    // prepare resets the position (true) but not the state (false), then the
                    // player seeks to 0; hiding the controller keeps playback controls off the
                    // banner.
                    exoPlayer.prepare(mediaSource, true, false);
                    exoPlayer.seekTo(0);
                    exoPlayerView.hideController();
                    // Each bind creates a new Handler on the calling thread's looper and posts a
                    // TaskRunnable to run 3000 ms later; the runnable is also kept in
                    // autoSlideTask.
                    slideHandler = new Handler();
                    slideHandler.postDelayed(this.autoSlideTask = new TaskRunnable(this, exoPlayerView, exoPlayer, 14), 3000);

                    if (bannerPlayerListener != null) {
                        exoPlayer.removeListener(bannerPlayerListener);
                    }
                    bannerPlayerListener = new PlayerListener(this, exoPlayerView, exoPlayer, bannerCardView);
                    exoPlayer.addListener(bannerPlayerListener);
                    this.bannerButton.setOnFocusChangeListener(new FocusHighlightListener(this, bannerCardView, exoPlayer, exoPlayerView, 2));
                }
            }
        }
        // The partner icon shows only when the app config flag equals exactly "true"
        // (case-sensitive); a null or any other value hides it. With the flag on but no network
        // icon, the icon's visibility is left as it was.
        if (OttApi.getAppConfig().getShowBannerPartnerIcon() == null || !OttApi.getAppConfig().getShowBannerPartnerIcon().equals("true")) {
            bannerCardView.getPartnerImageView().setVisibility(View.INVISIBLE);
        } else {

            if (tvShow.getNetworkIcon() != null && !tvShow.getNetworkIcon().isEmpty()) {
                imageUrl = OttApi.resolveImageUrl(tvShow.getNetworkIcon());
                Glide.with(context)
                        .load(imageUrl)
                        .into(bannerCardView.getPartnerImageView());
                bannerCardView.getPartnerImageView().setVisibility(View.VISIBLE);
            }
        }

        // Key, focus and click handlers are replaced on every bind, and the button's click
        // listener captures this bind's Banner.
        bannerButton.setOnKeyListener(new DpadNavigationKeyListener(this, 5));
        bannerCardView.getSearchicon().setBackgroundResource(R.drawable.ic_search_banner);
        bannerCardView.getSearchicon().setOnFocusChangeListener(new SearchFocusListener(this, bannerCardView, hoverTextColor, unHoverTextColor));
        bannerCardView.getSearchicon().setOnClickListener(new ViewClickHandler(this, 28));

        bannerButton.setOnClickListener(new BannerClickListener(this, tvShow));
    }

    /**
     * Initializes the OTT SDK lazily when no instance exists yet. onBindViewHolder casts the view
     * to BannerCardView, so FocusOverlayView must be one. The frame itself is not focusable; focus
     * handling sits on children such as the button and search icon, which get their listeners in
     * bind.
     */
    @Override
    public Presenter.ViewHolder onCreateViewHolder(ViewGroup parent) {
        if (OttApi.getOttSdk() == null) {
            OttApi.initOttSdk(context);
        }

        FrameLayout bannerCardView = new FocusOverlayView(this, context);
        bannerCardView.setFocusable(false);
        bannerCardView.setFocusableInTouchMode(false);
        bannerCardView.setVisibility(View.VISIBLE);
        return new Presenter.ViewHolder(bannerCardView);
    }

    /**
     * Hides the button and clears the card background before the view is reused; the next bind
     * makes the button visible again.
     */
    @Override
    public void onUnbindViewHolder(Presenter.ViewHolder viewHolder) {

        BannerCardView bannerCardView = (BannerCardView) viewHolder.view;
        if (bannerCardView.getmBannerButton() != null) {
            bannerCardView.getmBannerButton().setVisibility(View.GONE);
        }
        bannerCardView.setBackground(null);

    }


    /**
     * Picks the arrow images from currentPosition, using the fields set by the last bind, so it
     * must run after onBindViewHolder. Page 0 shows arrow_left and arrow_right unrotated. The last
     * page swaps them and rotates both by 180 degrees. A middle page shows arrow_right on both
     * sides, with the left one rotated 180. For example, with 3 banners and currentPosition 2, 2
     * == 3 - 1 selects the last-page case. The player is then rewound to 0.
     */
    @Override
    public void onViewAttachedToWindow(Presenter.ViewHolder holder) {
        ErrorDialogs.logValue(StringUtils2.builder(""), currentPosition, "position");
        if (currentPosition == 0) {
            leftArrowView.setImageDrawable(leftArrowDrawable);
            rightArrowView.setImageDrawable(rightArrowDrawable);
            leftArrowView.setRotation(0);
            rightArrowView.setRotation(0);
        } else if (currentPosition == banners.size() - 1) {
            leftArrowView.setImageDrawable(rightArrowDrawable);
            rightArrowView.setImageDrawable(leftArrowDrawable);
            leftArrowView.setRotation(180);
            rightArrowView.setRotation(180);
        } else {
            leftArrowView.setImageDrawable(rightArrowDrawable);
            rightArrowView.setImageDrawable(rightArrowDrawable);
            leftArrowView.setRotation(180);
            rightArrowView.setRotation(0);
        }
        BannerCardView bannerCardView = (BannerCardView) holder.view;
        ExoPlayer exoPlayer = bannerCardView.getExoPlayer();
        exoPlayer.seekTo(0);
    }

    @Override
    public void onViewDetachedFromWindow(Presenter.ViewHolder viewHolder) {
        BannerCardView bannerCardView = (BannerCardView) viewHolder.view;
        ExoPlayer exoPlayer = bannerCardView.getExoPlayer();
    }

    // The session config is only built when requested.
    public final DataSource.Factory createDataSourceFactory(boolean useDrmSessionForClearPeriods) {
        // OttApplication.instance must be set before this runs. True builds a
        // DefaultBandwidthMeter with a sliding-window max weight of 2000, the default clock and no
        // reset on network type change; false uses null. The same meter is passed to
        // createApiService and set as the transfer listener, so it receives this factory's
        // transfer events.
        OttApplication instance = OttApplication.instance;
        DefaultBandwidthMeter drmSessionConfig;
        if (useDrmSessionForClearPeriods) {
            drmSessionConfig = new DefaultBandwidthMeter.Builder(null)
                    .setSlidingWindowMaxWeight(2000)
                    .setClock(Clock.DEFAULT)
                    .setResetOnNetworkTypeChange(false)
                    .build();
        } else {
            drmSessionConfig = null;
        }

        return new DefaultDataSource.Factory(
                instance,
                instance.createApiService(drmSessionConfig)
        ).setTransferListener(drmSessionConfig);
    }

    /**
     * Both codes are cleared first so values from an earlier request are not reused. A null banner
     * counts as not installed. The request is asynchronous, and DeeplinkCallback takes partnerId
     * before sourceId, matching its constructor order.
     */
    public void loadDeeplink(Banner banner, String contentId, String sourceId, String partnerId) {
        this.contentCode = "";
        this.partnerCode = "";
        boolean isAppInstalled = banner != null ? NavigationHelper.isNetworkInstalled(banner, this.context) : false;

        OttApi.getMediaCatalogManager().getDeeplinkInfo(
                contentId,
                isAppInstalled,
                new DeeplinkCallback(this, banner, contentId, partnerId, sourceId)
        );
    }
}
