/*
 * Runs the full-screen player screen. onCreate reads the launch extras into fields, adds an
 * ExoPlayerFragment and a RemoteKeyFragment to their containers, and registers a receiver for
 * time-zone changes. dispatchKeyEvent handles remote keys: it moves focus among the overlay,
 * skip-intro, up-next and recommendation views, sends digit keys to the remote-key fragment, and
 * lets at most one other key-down through per 250 ms to the player fragment. goToDetail starts a
 * stream through ContentHelper. loadPageContent fetches a page, and onPageLoaded uses it to pick
 * the recommendation section, fill analytics fields and apply the up-next settings. The up-next
 * and recommendation panels are fragments added and removed on demand, with delayed runnables on
 * handler2 that onBackPressed and onDestroy cancel.
 */
package com.evberen.ott.ui.activity;

import app.analytics4.AnalyticsManager;
import app.callbacks.CardLoadCallback;
import app.callbacks.ContentPageCallback;
import app.callbacks.FragmentCardLoadCallback;
import app.callbacks.PlayerClickListener;
import app.callbacks.PlayerDeferredRunnable;
import app.callbacks.PlayerRunnable;
import app.callbacks.PlayerStreamCallback;
import app.callbacks.TimeZoneSaveCallback;

import android.app.Dialog;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.InputFilter;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.PinKeyboardListener;

import com.vimtv.R;
import com.evberen.ott.ui.fragment.player.exoplayer.ExoPlayerFragment;
import com.evberen.ottsdk.OttSDK;
import com.evberen.ottsdk.model.Card;
import com.evberen.ottsdk.model.ContentPage;
import com.evberen.ottsdk.model.PageData;
import com.evberen.ottsdk.model.PageInfo;
import com.evberen.ottsdk.model.Section;
import com.evberen.ottsdk.model.Target;
import com.evberen.ottsdk.model.user.Configs;

import player.controls.ChannelDescriptionFragment;
import player.controls.PlaybackOverlayFragment;
import player.controls.RemoteKeyFragment;
import app.dialogs.ErrorDialogs;
import androidx.core.content.res.ResourcesCompat;
import events.AppEvent;
import app.keyboard.KeyboardFactory;
import fc.EpgHostListener;
import app.player.PlayerHost;
import receivers.TimeZoneReceiver;
import runnables.ReloadContentRunnable;
import text.StringUtils2;
import app.ui.UiTask;
import ui.menu.ProgressTimer;
import ui.menu.RecommendationFragment;
import ui.menu.UpNextFragment;
import app.analytics3.AnalyticsProperties;
import app.analytics3.AppConfig;
import app.analytics3.AppConstants;
import app.analytics3.AppPreferences;
import app.analytics3.ContentHelper;
import app.analytics3.LogcatLogger;
import app.analytics3.NavigationHelper;
import app.analytics3.OttApi;
import app.analytics3.PlatformNames;
import app.analytics3.RecommendationManager;
import app.analytics3.SdkManager;

import java.util.HashMap;
import java.util.TimeZone;

/**
 * 播放页
 */
public class PlayerActivity extends BaseActivity implements EpgHostListener {

    /**
     * Static, so the values are shared by every instance and survive a new activity. onPageLoaded
     * replaces each one from the app Configs only when the config holds a value: a non-null type,
     * or a number other than -1. Otherwise the last value, or these defaults, stays.
     */
    public static int nextVideoDisplayPercentage = 99;
    public static int nextVideoDisplaySeconds = 30;
    public static String nextVideoDisplayType = "S";

    /**
     * Section_Code taken from the "sectiondata" extra in onCreate. It stays "" when that extra is
     * missing or has no such key.
     */
    public String newsSectionCode = "";
    /**
     * The card that showUpNext puts into the up-next fragment's arguments. playNextItem reads its
     * target without a null check, so the card must be set before that method runs.
     */
    public Card currentCard;
    /**
     * Created by showCoachScreen(true) and set back to null when showCoachScreen(false) removes
     * it. That null is what lets a later show create a new instance instead of restarting the old
     * timer.
     */
    public ChannelDescriptionFragment coachFragment;
    /**
     * Non-null only while an up-next panel exists. hideUpNext sets it to null after removing the
     * fragment, and showUpNext creates a fragment only while it is null.
     */
    public UpNextFragment upNextFragment;
    public FrameLayout upNextContainer;
    public String targetPath;
    public ProgressBar loadingBar;
    public final String tag = "PlayerActivity";
    public String screenSource;
    public String infoCode;
    /**
     * Together with playerReady, these are the gates of showUpNext. That method sets upNextPending
     * to true and playerReady to false on every pass, so later calls return at once until other
     * code sets them back.
     */
    public boolean upNextPending = false;
    public boolean upNextEligible = false;
    public boolean playerReady = false;
    /**
     * Flag read and cleared by reloadPlayer. While it is true, the next reload compares the device
     * zone with the stored one before playing.
     */
    public boolean timeZoneChanged = false;
    /**
     * When true, onBackPressed finishes without setting a result for the calling activity.
     */
    public boolean skipResultOnBack = false;
    /**
     * Enter and exit animations that closeRecommendations uses. onCreate sets them to slide in
     * from the top and slide out to the bottom.
     */
    public int enterAnimRes, exitAnimRes;
    public String contentType;
    public String sourceType;
    public String contentTitle;
    public String pendingTarget;
    /**
     * goToDetail treats the value "0" as "no season" and passes null to ContentHelper.startStream
     * in its place.
     */
    public String seasonNumber = "0";
    /**
     * Set by goToDetail to "trailer" when AppConstants.isTrailer is true, otherwise "".
     */
    public String trailerFlag = "";
    public Dialog parentalPinDialog;
    public TimeZoneReceiver timeZoneReceiver;
    public ProgressBar progressBar;
    public Fragment playerFragment;
    /**
     * The transaction begun and committed in onCreate. releaseFragments queues its removals on
     * this same object.
     */
    public FragmentTransaction fragmentTransaction;
    public FragmentManager fragmentManager;
    public AppPreferences appPreferences;
    public RemoteKeyFragment remoteKeyFragment;
    public ContentPage contentPage;
    public boolean contentLoaded = false;
    /**
     * Maximum digits accepted in the parental PIN field. showPinDialog replaces it with the
     * configured length, and falls back to 4 when that text is not a number.
     */
    public int pinLength = 4;
    public TextView pinField, pinErrorField;


    /**
     * Created while the activity object is built, so it posts to the main looper. It carries the
     * delayed up-next and recommendation hide runnables, which onBackPressed and onDestroy remove.
     */
    public final Handler handler2 = new Handler();
    public RecommendationFragment recommendationFragment;
    public FrameLayout liveOverlayContainer;
    /**
     * The item the screen was opened with, from the "genericitem" extra, or the one last given to
     * goToDetail. It is passed on to ContentHelper.startStream.
     */
    public Object genericItem;
    public String itemCode;
    public String paneType;


    /**
     * Builds the player screen. The extras are read first, so that the fields are set before the
     * player fragment is committed and the delayed PlayerRunnable runs 50 ms later. The remote-key
     * fragment and the time-zone receiver are set up after that.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_player);
        appPreferences = AppPreferences.getInstance(this);
        fingerPrintView = findViewById(R.id.fingerprinttext_home);
        // The fingerprint view is also stored in the static NavigationHelper.searchTextView, so
        // that code outside this activity can reach it. It is made visible at once when a
        // fingerprint value is already held.
        NavigationHelper.searchTextView = fingerPrintView;
        if (null != NavigationHelper.fingerPrint) {
            placeFingerPrint(getApplicationContext(), NavigationHelper.fingerPrint);
            NavigationHelper.searchTextView.setVisibility(View.VISIBLE);
        }
        genericItem = null;
        fragmentManager = getSupportFragmentManager();
        // Only this first transaction is kept in a field. Later fragment changes each begin their
        // own transaction.
        fragmentTransaction = fragmentManager.beginTransaction();
        OttApi.getSdk();
        progressBar = findViewById(R.id.progressBarInActivity);
        upNextContainer = findViewById(R.id.up_next_fragment);
        liveOverlayContainer = findViewById(R.id.live_overlay_fragment);
        enterAnimRes = R.anim.slide_in_top;
        exitAnimRes = R.anim.slide_out_bottom;
        Bundle extras = getIntent().getExtras();
        // Each extra is read in its own try block, so one bad value does not stop the reads after
        // it. A missing key just leaves that field as it was.
        if (extras != null) {
            try {
                genericItem = extras.getParcelable("genericitem");
            } catch (Exception ex) {
            }
            try {
                contentPage = (ContentPage) extras.getParcelable("key_content_page");
            } catch (Exception ex) {
            }
            try {
                itemCode = extras.getString("item_code");
            } catch (Exception ex) {
            }
            try {
                String path = extras.getString("info_path");
            } catch (Exception ex) {
            }
            try {
                String type = extras.getString("pane_type");
            } catch (Exception ex) {
            }
            try {
                screenSource = extras.getString("screen_source");
            } catch (Exception ex) {
            }
            try {
                infoCode = extras.getString("info_code");
            } catch (Exception ex) {
            }
            try {
                paneType = extras.getString("pane_type");
            } catch (Exception ex) {
            }
            try {
                targetPath = extras.getString("target_path");
            } catch (Exception ex) {
            }
            try {
                boolean isFav = extras.getBoolean("is_fav");
            } catch (Exception ex) {
            }

            try {
                selectedTab = extras.getString("SELECTED_TAB");
            } catch (Exception ex) {
            }

            try {
                // AppConfig.newsClips is set to true first and becomes false only when
                // Section_Code equals "news_clips", ignoring case. For example, "News_Clips" gives
                // false and "sports" gives true. Without any extras this block is skipped, and the
                // static keeps its earlier value.
                HashMap<String, String> infoPath = (HashMap<String, String>) getIntent().getSerializableExtra("sectiondata");
                AppConfig.newsClips = true;
                if (null != infoPath) {
                    if (infoPath.containsKey("Section_Code")) {
                        newsSectionCode = infoPath.get("Section_Code");
                        LogcatLogger.debug("News_Clips", "" + newsSectionCode);
                        if (newsSectionCode.equalsIgnoreCase("news_clips")) {
                            LogcatLogger.debug("News_Clips", "false");
                            AppConfig.newsClips = false;
                        } else {
                            LogcatLogger.debug("News_Clips", "true");
                            AppConfig.newsClips = true;
                        }

                    }
                }
            } catch (Exception ex) {
                LogcatLogger.debug(tag, ex.getMessage());
            }
        }
        // The loading bar is shown before the fragment is committed. The commit runs
        // asynchronously, so the PlayerRunnable posted 50 ms later runs after the commit has been
        // queued.
        playerFragment = new ExoPlayerFragment();
        setLoadingVisible(true);
        new Handler().postDelayed(new PlayerRunnable(this, 0), 50L);
        fragmentTransaction.replace(R.id.player_fragment, playerFragment, null);
        fragmentTransaction.commit();
        // The remote-key fragment goes into its own container through a separate transaction.
        // commitAllowingStateLoss does not throw if the activity state has already been saved.
        if (remoteKeyFragment == null) {
            remoteKeyFragment = new RemoteKeyFragment();
            if (fragmentManager != null) {
                FragmentTransaction transaction = fragmentManager.beginTransaction();
                transaction.replace(R.id.remote_key_fragment_player, remoteKeyFragment, null);
                transaction.commitAllowingStateLoss();
            }
        }
        // The receiver is registered for ACTION_TIMEZONE_CHANGED only. onDestroy unregisters it
        // and sets the field to null.
        timeZoneReceiver = new TimeZoneReceiver(this, 9);

        IntentFilter intentFilter = new IntentFilter();

        //Adding action to the intent filter
        intentFilter.addAction(Intent.ACTION_TIMEZONE_CHANGED);

        //Registering the receiver
        registerReceiver(timeZoneReceiver, intentFilter);
        // With a signed-in user, the player fragment's error view is set with
        // showPlaybackError(false, "").
        if (OttApi.getPreferenceManager().getLoggedUser() != null) {
            if (playerFragment != null && playerFragment instanceof ExoPlayerFragment) {
                ((ExoPlayerFragment) playerFragment).showPlaybackError(false, "");
            }
        }
    }

    /**
     * Starts playback 50 ms later through PlayerRunnable. reloadPlayer ends here whenever it does
     * not first send a time-zone update.
     */
    public void playContent() {
        LogcatLogger.debug(tag, "#playContent");
        new Handler().postDelayed(new PlayerRunnable(this, 4), 50L);
    }

    /**
     * progressBar must already have been found. onCreate assigns it before the first call to this
     * method.
     */
    public void setLoadingVisible(boolean isLoading) {
        if (isLoading) {
            progressBar.setVisibility(View.VISIBLE);
        } else {
            progressBar.setVisibility(View.GONE);
        }
    }

    /**
     * While true, showUpNext creates no up-next fragment, and every key-down that passes the
     * throttle in dispatchKeyEvent goes straight to the player's keyHandler.
     */
    public boolean blocked = false;

    /**
     * Shows the recommendation panel only when sectionData has cards and AppConfig.newsClips is
     * true. The first call creates the fragment with the section data, section info, codes and
     * optional title. Later calls give the existing fragment new arguments and replace it into the
     * same container again. Tracking is turned off while the panel is shown. Without cards, the
     * player overlay is refreshed instead, unless it is already visible.
     */
    public void showRecommendations(String updateTitle) {
        Section.SectionData genericitem = sectionData;
        if (genericitem != null && genericitem.getCards().size() > 0) {
            if (AppConfig.newsClips) {
                ErrorDialogs.show(StringUtils2.wrap("recomFragment true"), ((ExoPlayerFragment) playerFragment).contentMode, "News_Clips");
                if (recommendationFragment == null) {

                    Bundle bundle = new Bundle();
                    bundle.putParcelable("genericitem", sectionData);
                    bundle.putParcelable("recomm_section_info", recommendationSectionInfo);
                    bundle.putString("info_code", sectionCode);
                    bundle.putString("item_code", targetPath);
                    // down_text is added only when a title is given. A null title leaves the key
                    // out of the bundle.
                    if (updateTitle != null) {
                        bundle.putString("down_text", updateTitle);
                    }

                    recommendationFragment = new RecommendationFragment();
                    recommendationFragment.setArguments(bundle);
                    if (fragmentManager != null) {
                        FragmentTransaction transaction = fragmentManager.beginTransaction();
                        transaction.setCustomAnimations(R.anim.slide_in_bottom, R.anim.slide_up);
                        transaction.replace(R.id.recomm_fragment, recommendationFragment, null);
                        transaction.commitAllowingStateLoss();
                    }
                } else {

                    if (fragmentManager != null) {

                        Bundle bundle = new Bundle();
                        bundle.putParcelable("genericitem", sectionData);
                        bundle.putString("info_code", sectionCode);
                        bundle.putString("item_code", targetPath);
                        recommendationFragment.setArguments(bundle);
                        if (updateTitle != null) {
                            bundle.putString("down_text", updateTitle);
                        }
                        FragmentTransaction transaction = fragmentManager.beginTransaction();
                        transaction.setCustomAnimations(R.anim.slide_in_bottom, R.anim.slide_up);
                        transaction.replace(R.id.recomm_fragment, recommendationFragment, null);
                        transaction.commitAllowingStateLoss();
                    }
                }

                // setPlayerFlag(true) sets trackingDisabled on the player. closeRecommendations
                // turns it off again with setPlayerFlag(false).
                setPlayerFlag(true);
                ((ExoPlayerFragment) playerFragment).onRecommendationsShown();
            }
            // This runs whenever there are cards, even when newsClips is false and no panel was
            // added. Both hide runnables are cleared, and the recommendation one is posted again
            // for 10 s, so only one pending hide exists at a time.
            handler2.removeCallbacks(hideUpNextRunnable);
            handler2.removeCallbacks(hideRecommendationRunnable);
            handler2.postDelayed(hideRecommendationRunnable, 10000L);
        } else {
            // This branch assumes playerFragment is an ExoPlayerFragment, as the casts require.
            boolean b = ((ExoPlayerFragment) playerFragment).overlayLayout != null && ((ExoPlayerFragment) playerFragment).overlayLayout.getVisibility() == View.VISIBLE;
            if (!b) {
                ((ExoPlayerFragment) playerFragment).refreshOverlay();
            }
        }


    }

    /**
     * Recommendation section chosen by the last onPageLoaded. It is not cleared between loads, so
     * a page with no matching section keeps the previous page's data.
     */
    public Section.SectionData sectionData;


    /**
     * Info of the last "section" pane that onPageLoaded scanned, not necessarily the pane whose
     * data was chosen.
     */
    public Section.SectionInfo recommendationSectionInfo;


    /**
     * Code and name of the section chosen by onPageLoaded, and the path of the loaded page.
     * pagePath is used to ask for the next video.
     */
    public String sectionCode, sectionName, pagePath;

    /**
     * Unlike isUpNextContainerVisible, this also requires an up-next fragment to exist.
     */
    public boolean isUpNextVisible() {
        return upNextFragment != null && upNextContainer.getVisibility() == View.VISIBLE;
    }

    public final Runnable hideUpNextRunnable = new PlayerDeferredRunnable(this, 0);

    /**
     * Acts only while the up-next container is visible. It calls hide on the fragment, removes it
     * with the slide-out animation, drops the reference and hides the container, in that order. A
     * PlayerRunnable is then posted 5 s later, after each hide that passes the visibility check.
     */
    public void hideUpNext() {
        if (isUpNextContainerVisible()) {
            if (fragmentManager != null && upNextFragment != null) {
                upNextFragment.hide();
                FragmentTransaction transaction = fragmentManager.beginTransaction();
                transaction.setCustomAnimations(R.anim.slide_in_bottom, R.anim.slide_out_top);
                transaction.remove(upNextFragment);
                transaction.commitAllowingStateLoss();
            }
            upNextFragment = null;
            if (upNextContainer != null) {
                upNextContainer.setVisibility(View.GONE);
            }
            new Handler().postDelayed(new PlayerRunnable(this, 1), 5000L);
        }
    }


    /**
     * Checks only the container's visibility, whether or not a fragment is in it.
     */
    public boolean isUpNextContainerVisible() {
        return upNextContainer != null && upNextContainer.getVisibility() == View.VISIBLE;
    }

    /**
     * Removes the recommendation fragment, but keeps the field set. isRecommendationVisible
     * therefore relies on the fragment's own isVisible. After removal, the player overlay is
     * refreshed and focus moves to the footer if it is visible. The controls are reset, and
     * tracking is turned back on.
     */
    public void closeRecommendations() {
        if (fragmentManager != null && recommendationFragment != null) {
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.setCustomAnimations(enterAnimRes, exitAnimRes);
            transaction.remove(recommendationFragment);
            transaction.commitAllowingStateLoss();

            ((ExoPlayerFragment) playerFragment).refreshOverlay();
            View footer = getPlayerOverlayView();
            if (footer != null && footer.getVisibility() == View.VISIBLE) {
                footer.requestFocus();
            }
            resetPlayerControls();
            Fragment fragment = playerFragment;
            if (fragment instanceof ExoPlayerFragment) {

                boolean isOverlayVisible = ((ExoPlayerFragment) fragment).overlayLayout != null &&
                        ((ExoPlayerFragment) fragment).overlayLayout.getVisibility() == View.VISIBLE;

                // The subtitle bottom padding comes from one of two dimension resources, chosen by
                // whether the overlay layout is visible at this moment.
                if (isOverlayVisible) {
                    ((ExoPlayerFragment) playerFragment).setSubtitleBottomPadding(getResources().getDimensionPixelSize(2131165848));
                } else {
                    ((ExoPlayerFragment) playerFragment).setSubtitleBottomPadding(getResources().getDimensionPixelSize(2131165931));
                }
            }
            setPlayerFlag(false);
        }
    }

    /**
     * Releases the player's resources first, then queues removal of the player and remote-key
     * fragments on the transaction field from onCreate. Nothing happens when playerFragment is
     * null.
     */
    public void releaseFragments() {
        if (playerFragment != null) {
            if (playerFragment instanceof ExoPlayerFragment) {
                ((ExoPlayerFragment) playerFragment).releaseResources();
            }
            fragmentTransaction.remove(playerFragment);
            fragmentTransaction.remove(remoteKeyFragment);
        }
    }

    public final Runnable hideRecommendationRunnable = new PlayerDeferredRunnable(this, 1);
    /**
     * Tab name taken from the SELECTED_TAB extra.
     */
    public String selectedTab;

    /**
     * Any of the four guards ends the call with no change. Once past them, upNextPending is set
     * before the fragment is built. For example, playerReady true, upNextEligible true,
     * upNextPending false and a hidden container give a new fragment and a shown container.
     * Because playerReady is then set to false, a second call returns at the first guard.
     * playerReady is cleared, and the quality dialog closed, even when no fragment is made because
     * currentCard is null or blocked is true.
     */
    public void showUpNext(int carouselType) {
        if (!playerReady) return;
        if (isUpNextContainerVisible()) return;
        if (upNextPending) return;
        if (!upNextEligible) return;
        upNextPending = true;
        if (upNextFragment == null) {
            if (currentCard != null && !blocked) {
                Bundle bundle = new Bundle();
                bundle.putParcelable("genericitem", currentCard);
                // The int carousel type travels under the key "item_name".
                bundle.putInt("item_name", carouselType);
                upNextFragment = new UpNextFragment();
                upNextFragment.setArguments(bundle);
                if (fragmentManager != null) {
                    FragmentTransaction transaction = fragmentManager.beginTransaction();
                    transaction.setCustomAnimations(R.anim.slide_in_bottom, R.anim.slide_out_top);
                    transaction.replace(R.id.up_next_fragment, upNextFragment, null);
                    transaction.commitAllowingStateLoss();
                }
                upNextContainer.setVisibility(View.VISIBLE);
            }
        }
        playerReady = false;
        dismissSettingsDialog();
    }

    /**
     * Posts a ReloadContentRunnable 50 ms later, on a Handler for the calling thread's looper,
     * with the action, content id, title and series flag.
     */
    public void reloadContentDelayed(String playerAction, String contentId, String contentTitle, boolean isSeries, String trailerFlag) {
        new Handler().postDelayed(new ReloadContentRunnable(this, playerAction, contentId, contentTitle, isSeries, null), 50L);
    }

    /**
     * Does nothing unless the fragment exists and has its contentView. The UiTask is posted with
     * no delay, so it runs after the current message finishes.
     */
    public void dismissUpNext() {
        if (upNextFragment != null && upNextFragment.contentView != null) {
            new Handler().postDelayed(new UiTask(upNextFragment, 8), 0L);
        }
    }

    /**
     * Depends on isVisible because closeRecommendations removes the fragment without setting this
     * field to null. playNextItem is the only path shown that sets it to null.
     */
    public boolean isRecommendationVisible() {
        return recommendationFragment != null && recommendationFragment.isVisible();
    }

    /**
     * TV mode means ContentHelper.contentType is 1. dispatchKeyEvent also tests the same value
     * directly.
     */
    public boolean isTvMode() {
        return ContentHelper.contentType == 1;
    }

    /**
     * Requires currentCard to be non-null and playerFragment to be an ExoPlayerFragment. It
     * records the watch start time, marks the content as loaded, removes any recommendation panel
     * and drops that reference. It then hands the card to NavigationHelper.handlePlayerClick. With
     * showProgressBar true the source label is "Player>UpNext". With false it is
     * "Player>AutoPlay", and AppConstants.autoPlayTriggered is set first.
     */
    public void playNextItem(boolean showProgressBar) {
        AppPreferences appPreferences1 = AppPreferences.getInstance(this);
        ((ExoPlayerFragment) playerFragment).watchStartTime = System.currentTimeMillis();
        contentLoaded = true;
        Target target = currentCard.getTarget();
        if (target != null) {
            Target.PageAttributes pageAttributes = target.getPageAttributes();
            if (pageAttributes != null) {
                String isLive = pageAttributes.getIsLive();
                if (isLive != null && isLive.equalsIgnoreCase("true")) {
                    appPreferences1.getString("pref_key_last_channel").equalsIgnoreCase(currentCard.getTarget().getPath());
                }
            }
        }
        if (fragmentManager != null && recommendationFragment != null) {

            FragmentTransaction transaction = fragmentManager.beginTransaction();

            transaction.remove(recommendationFragment);
            transaction.commitAllowingStateLoss();
            recommendationFragment = null;
        }
        if (!showProgressBar) {
            AppConstants.autoPlayTriggered = true;
        }
        if (showProgressBar) {
            NavigationHelper.handlePlayerClick(this, currentCard, "Player>UpNext");
            PlatformNames.getInstance();
        } else {
            NavigationHelper.handlePlayerClick(this, currentCard, "Player>AutoPlay");
            PlatformNames.getInstance();
        }
    }

    /**
     * Opens the quality dialog only when the player has a track selector with mapped track info.
     * Any exception while opening it is swallowed.
     */
    public void showSettingsDialog() {
        ExoPlayerFragment exoPlayerFragment = (ExoPlayerFragment) playerFragment;
        try {
            if (exoPlayerFragment.trackSelector != null && exoPlayerFragment.trackSelector.getCurrentMappedTrackInfo() != null) {
                exoPlayerFragment.qualityDialogs.showQualityDialog(exoPlayerFragment.getActivity(), exoPlayerFragment,
                        exoPlayerFragment.trackSelector, 1, true, exoPlayerFragment.trackSelectionListener);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Each link of the chain is null-checked, so this can be called at any time. It dismisses only
     * a dialog that is showing.
     */
    public void dismissSettingsDialog() {
        if (playerFragment != null && ((ExoPlayerFragment) playerFragment).qualityDialogs != null && ((ExoPlayerFragment) playerFragment).qualityDialogs.dialog != null && ((ExoPlayerFragment) playerFragment).qualityDialogs.dialog.isShowing()) {
            ((ExoPlayerFragment) playerFragment).qualityDialogs.dialog.dismiss();
        }
    }

    /**
     * May return null. closeRecommendations checks for null before asking it for focus.
     */
    public View getPlayerOverlayView() {
        return ((ExoPlayerFragment) playerFragment).bottomView;
    }

    /**
     * Restarts the up-next countdown from the fragment's timerDuration with a 1 s tick. The old
     * timer is cancelled first, so two timers never count at once. The new timer's last argument
     * is 1 when a timer existed and 2 when none did.
     */
    public void restartUpNextTimer() {
        UpNextFragment fragment = upNextFragment;
        if (fragment != null) {
            CountDownTimer timer = fragment.countDownTimer;
            if (timer != null) {
                timer.cancel();
                fragment.countDownTimer = new ProgressTimer(fragment, fragment.timerDuration, 1000L, 1);
                fragment.countDownTimer.start();
            } else {
                fragment.countDownTimer = new ProgressTimer(fragment, fragment.timerDuration, 1000L, 2);
                fragment.countDownTimer.start();
            }
        }
    }

    /**
     * show=true creates the channel fragment on first use, in liveOverlayContainer, and posts a
     * PlayerRunnable 200 ms later. When the fragment already exists, its timer is cancelled and
     * started again, which makes a CountDownTimer count from its full length. show=false removes
     * the fragment only once the "pref_key_coach_screen_viewed_player" preference is true. Until
     * then the fragment stays.
     */
    public void showCoachScreen(boolean show) {
        if (show) {
            ChannelDescriptionFragment fragment = coachFragment;
            if (fragment == null) {
                coachFragment = new ChannelDescriptionFragment();
                if (fragmentManager != null) {
                    FragmentTransaction transaction = fragmentManager.beginTransaction();
                    transaction.replace(liveOverlayContainer.getId(), coachFragment, null);
                    transaction.commitAllowingStateLoss();
                    new Handler().postDelayed(new PlayerRunnable(this, 5), 200L);
                }
            } else {
                CountDownTimer timer = fragment.countDownTimer;
                if (timer != null) {
                    timer.cancel();
                    fragment.countDownTimer.start();
                }
            }
        } else if (coachFragment != null && fragmentManager != null
                && AppPreferences.getInstance(context).getBoolean("pref_key_coach_screen_viewed_player")) {
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.remove(coachFragment);
            transaction.commitAllowingStateLoss();
            coachFragment = null;
        }
    }


    /** Digit keys of the remote, 0 to 9, on the main keys or the numeric pad. */
    public static boolean isNumericKeyCode(int keyCode) {
        return (keyCode >= KeyEvent.KEYCODE_0 && keyCode <= KeyEvent.KEYCODE_9)
                || (keyCode >= KeyEvent.KEYCODE_NUMPAD_0 && keyCode <= KeyEvent.KEYCODE_NUMPAD_9);
    }

    /**
     * Routes keys in stages, and the first matching stage decides the result. First, a DPAD_UP
     * release closes recommendations or moves focus to the header. Then key-downs pass the DPAD
     * focus rules, the digit hand-off and the 250 ms throttle, and finally reach the player's key
     * handling. Key-ups other than DPAD_UP go to the superclass, and digit key-ups are consumed.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        LogcatLogger.debug(tag, "#dispatchKeyEvent");
        int keyCode = event.getKeyCode();
        boolean isNumeric = isNumericKeyCode(keyCode);
        // Acts on the release of DPAD_UP. Visible recommendations are closed and the event is
        // consumed. Otherwise, when the seek bar is focused and the overlay header is visible,
        // focus moves to the header and headerFocusPending is cleared. Any exception is logged,
        // and handling continues with the checks below.
        if (event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_DPAD_UP) {
            try {
                if (isRecommendationVisible()) {
                    closeRecommendations();
                    resetPlayerControls();
                    return true;
                } else {
                    if (isPlaybackActive()) {
                        if (playerFragment instanceof ExoPlayerFragment) {
                            if (((ExoPlayerFragment) playerFragment).overlayFragment != null && ((ExoPlayerFragment) playerFragment).overlayFragment.headerView != null && ((ExoPlayerFragment) playerFragment).overlayFragment.headerView.getVisibility() == View.VISIBLE) {
                                ((ExoPlayerFragment) playerFragment).overlayFragment.headerView.requestFocus();
                                AppConstants.headerFocusPending = false;
                            }
                        }
                    }
                }
            } catch (Exception e) {
                Log.e(tag, "dispatchKeyEvent: ");
            }
        }
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            // DPAD_RIGHT is consumed in four cases: in TV mode when the action button is focused
            // and the progress view is not visible; when the progress row's focus layout has
            // focus; in TV mode while the seek bar is focused; and when skip-intro is focused.
            // Otherwise it goes on to the later stages.
            if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
                if (isTvMode() && playerFragment instanceof ExoPlayerFragment) {
                    PlaybackOverlayFragment currentOverlayFragment = ((ExoPlayerFragment) playerFragment).overlayFragment;
                    if (currentOverlayFragment != null && currentOverlayFragment.actionButton != null && currentOverlayFragment.progressView != null) {
                        boolean focus = currentOverlayFragment.actionButton.hasFocus();
                        if (focus) {
                            if (((ExoPlayerFragment) playerFragment).overlayFragment.progressView.getVisibility() != View.VISIBLE) {
                                return true;
                            }
                        }
                    }
                }
                PlaybackOverlayFragment currentFragment = ((ExoPlayerFragment) playerFragment).overlayFragment;
                if (currentFragment != null) {
                    boolean hasFocus = currentFragment.progressRow != null &&
                            currentFragment.progressRow.focusLayout != null &&
                            currentFragment.progressRow.focusLayout.hasFocus();
                    if (hasFocus) {
                        return true;
                    }
                }
                if (isTvMode() && isPlaybackActive()) {
                    return true;
                }
                if (((ExoPlayerFragment) playerFragment).isSkipIntroFocused()) {
                    return true;
                }
            }

            // DPAD_LEFT is consumed in TV mode while the seek bar is focused, or while skip-intro
            // is focused.
            if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
                if (isTvMode() && isPlaybackActive()) {
                    return true;
                }
                if (((ExoPlayerFragment) playerFragment).isSkipIntroFocused()) {
                    return true;
                }
            }
            // For DPAD_DOWN, when skip-intro is focused and the controls are hidden, the controls
            // are shown and focus goes back to skip-intro. Visible recommendations consume the
            // key. Focus on another overlay part moves to skip-intro when it is shown; otherwise
            // the controls are reset and the overlay refreshed. Recommendations open only from the
            // action or progress button, with recommendations available, the controls shown and
            // the seek bar not focused.
            if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN && playerFragment instanceof ExoPlayerFragment) {
                if (((ExoPlayerFragment) playerFragment).isSkipIntroFocused() && !AppConstants.controlsShown) {
                    prepareControls();
                    ((ExoPlayerFragment) playerFragment).requestSkipIntroFocus();
                    return true;
                } else if (isRecommendationVisible() && recommendationFragment.getView() != null) {
                    return true;
                } else {
                    PlaybackOverlayFragment overlayFragment = ((ExoPlayerFragment) playerFragment).overlayFragment;
                    if (overlayFragment != null && overlayFragment.actionButton != null) {
                        boolean otherFocused = overlayFragment.headerView.isFocused() || overlayFragment.footerView.isFocused()
                                || overlayFragment.contentView.isFocused() || overlayFragment.isNextFocused()
                                || PlaybackOverlayFragment.sProgressContainer.hasFocus();
                        if (otherFocused) {
                            if (((ExoPlayerFragment) playerFragment).isSkipIntroVisible()) {
                                ((ExoPlayerFragment) playerFragment).requestSkipIntroFocus();
                            } else {
                                resetPlayerControls();
                                ((ExoPlayerFragment) playerFragment).refreshOverlay();
                            }
                            return true;
                        }
                        boolean buttonFocused = overlayFragment.actionButton.hasFocus()
                                || (overlayFragment.progressRow != null && overlayFragment.progressRow.focusButton != null
                                && overlayFragment.progressRow.focusButton.hasFocus());
                        if (buttonFocused && AppConstants.hasRecommendations && AppConstants.controlsShown && !isPlaybackActive()) {

                            showRecommendations(null);
                            return true;

                        }
                    }
                }
            }

            // For DPAD_UP, when the up-next container has focus and the seek bar does not, focus
            // goes to the overlay's primary button. Next, a visible but unfocused skip-intro
            // always consumes the key, but takes focus only when no other overlay part holds it. A
            // focused skip-intro with hidden controls shows the controls. When skip-intro is
            // focused and visible, focus goes to the header if it is shown.
            if (keyCode == KeyEvent.KEYCODE_DPAD_UP) {
                if (isUpNextContainerVisible() && upNextContainer != null && upNextContainer.hasFocus()) {
                    if (!isPlaybackActive()) {
                        if (playerFragment instanceof ExoPlayerFragment) {
                            PlaybackOverlayFragment overlayFragment = ((ExoPlayerFragment) playerFragment).overlayFragment;
                            if (overlayFragment != null) {
                                overlayFragment.focusPrimaryButton();
                            }
                            return true;
                        }
                    }
                }
                if (((ExoPlayerFragment) playerFragment).isSkipIntroVisible() && !((ExoPlayerFragment) playerFragment).isSkipIntroFocused()) {
                    if (!((ExoPlayerFragment) playerFragment).overlayFragment.headerView.isFocused() &&
                            !((ExoPlayerFragment) playerFragment).overlayFragment.footerView.isFocused() && !((ExoPlayerFragment) playerFragment).overlayFragment.contentView.isFocused() &&
                            !((ExoPlayerFragment) playerFragment).overlayFragment.isNextFocused() && !PlaybackOverlayFragment.sProgressContainer.hasFocus()) {
                        ((ExoPlayerFragment) playerFragment).requestSkipIntroFocus();
                    }
                    return true;
                }
                if (((ExoPlayerFragment) playerFragment).isSkipIntroFocused() && !AppConstants.controlsShown) {
                    prepareControls();
                    ((ExoPlayerFragment) playerFragment).requestSkipIntroFocus();
                    return true;
                }
                if (((ExoPlayerFragment) playerFragment).isSkipIntroVisible() && ((ExoPlayerFragment) playerFragment).isSkipIntroFocused()) {
                    if (playerFragment instanceof ExoPlayerFragment) {
                        PlaybackOverlayFragment overlayFragment = ((ExoPlayerFragment) playerFragment).overlayFragment;
                        if (overlayFragment != null && overlayFragment.headerView != null) {
                            if (overlayFragment.headerView.getVisibility() == View.VISIBLE) {
                                overlayFragment.headerView.requestFocus();
                                AppConstants.headerFocusPending = false;
                                return true;
                            }
                        }
                    }
                }
            }
            // Any key-down that gets this far while recommendations are visible pushes their hide
            // back to a full 10 s from now.
            if (isRecommendationVisible()) {
                handler2.removeCallbacks(hideRecommendationRunnable);
                handler2.postDelayed(hideRecommendationRunnable, 10000L);
            }
            // Digit key-downs skip the throttle. They go to the remote-key fragment with the
            // player as its callback and its tuning flag set, and are always consumed.
            if (isNumeric) {
                remoteKeyFragment.playerCallback = (PlayerHost) playerFragment;
                remoteKeyFragment.isTuning = true;
                remoteKeyFragment.handleKeyEvent(event);
                return true;
            }
            // Only key-downs more than 250 ms after the last accepted one are handled. The others
            // fall to the final return true and are consumed unhandled. For example, presses at
            // 1000, 1200 and 1300 ms: the first is taken, the second is dropped (200 ≤ 250), and
            // the third is taken (300 > 250 from the last accepted press).
            long currentTime = System.currentTimeMillis();
            if (currentTime - lastKeyTime > 250L) {//only turn allowed if not too frequent
                lastKeyTime = currentTime;
                if (skipKeyHandling) {
                    return super.dispatchKeyEvent(event);
                }
                ExoPlayerFragment exoPlayerFragment = (ExoPlayerFragment) playerFragment;
                // Back with recommendations visible closes them and returns false. The event is
                // not reported as consumed, and the player's back handling is skipped.
                if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
                    PlayerActivity playerActivity = (PlayerActivity) exoPlayerFragment.hostActivity;
                    if (playerActivity.isRecommendationVisible()) {
                        playerActivity.closeRecommendations();
                        return false;
                    }
                }
                // While blocked is true, or for the back key, the player's keyHandler decides
                // everything, in any content type.
                if (((PlayerActivity) exoPlayerFragment.hostActivity).blocked || keyCode == KeyEvent.KEYCODE_BACK) {
                    return exoPlayerFragment.keyHandler.handleKey(keyCode, event);
                }
                // In TV mode every remaining key first schedules a stream check, then goes to the
                // keyHandler. The seek cases below are skipped.
                if (ContentHelper.contentType == 1) {
                    exoPlayerFragment.scheduleStreamCheck();
                    return exoPlayerFragment.keyHandler.handleKey(keyCode, event);
                }
                // Exo player 操作
                switch (keyCode) {
                    // With the play control focused, the first press of a rewind run sets the
                    // static rewindSeekActive flag and records the start position. It also sends
                    // the "backward seek" analytics and updates the resume position. Further
                    // presses only post rewindRunnable again. Without that focus, the overlay is
                    // shown and the key is not consumed.
                    case KeyEvent.KEYCODE_DPAD_LEFT:
                        try {
                            if (exoPlayerFragment.player != null && exoPlayerFragment.overlayFragment != null) {
                                if (exoPlayerFragment.overlayFragment.isPlayFocused()) {
                                    if (!ExoPlayerFragment.rewindSeekActive) {
                                        ExoPlayerFragment.rewindSeekActive = true;
                                        exoPlayerFragment.lastPlaybackPosition = exoPlayerFragment.overlayFragment.getProgressPosition();
                                        exoPlayerFragment.sendPlayerBackAnalytics("backward seek");
                                        exoPlayerFragment.updateResumePosition();
                                    }
                                    exoPlayerFragment.rewindHandler.postDelayed(exoPlayerFragment.rewindRunnable, -1000L);
                                    return true;
                                }
                                exoPlayerFragment.showPlayerOverlay();
                            }
                        } catch (Exception e) {
                        }
                        return false;
                    // Works like the left case, for forward seeking. It uses forwardSeekActive,
                    // forwardSeekStart and forwardRunnable and does not update the resume
                    // position.
                    case KeyEvent.KEYCODE_DPAD_RIGHT:
                        try {
                            if (exoPlayerFragment.player != null && exoPlayerFragment.overlayFragment != null) {
                                if (exoPlayerFragment.overlayFragment.isPlayFocused()) {
                                    if (!ExoPlayerFragment.forwardSeekActive) {
                                        ExoPlayerFragment.forwardSeekActive = true;
                                        exoPlayerFragment.forwardSeekStart = exoPlayerFragment.overlayFragment.getProgressPosition();
                                        exoPlayerFragment.sendPlayerBackAnalytics("forward seek");
                                    }
                                    exoPlayerFragment.seekHandler.postDelayed(exoPlayerFragment.forwardRunnable, -1000L);
                                    return true;
                                }
                                exoPlayerFragment.showPlayerOverlay();
                            }
                        } catch (Exception e) {
                        }
                        return false;
                    // Consumed here with no action.
                    case KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE:
                        return true;
                    // The media seek keys work like the DPAD cases, but need no focused play
                    // control and are always consumed.
                    case KeyEvent.KEYCODE_MEDIA_FAST_FORWARD:
                        if (exoPlayerFragment.player != null && exoPlayerFragment.overlayFragment != null) {
                            if (!ExoPlayerFragment.forwardSeekActive) {
                                ExoPlayerFragment.forwardSeekActive = true;
                                exoPlayerFragment.forwardSeekStart = exoPlayerFragment.overlayFragment.getProgressPosition();
                                exoPlayerFragment.sendPlayerBackAnalytics("forward seek");
                            }
                            exoPlayerFragment.seekHandler.postDelayed(exoPlayerFragment.forwardRunnable, -1000L);
                        }
                        return true;
                    case KeyEvent.KEYCODE_MEDIA_REWIND:
                        if (exoPlayerFragment.player != null && exoPlayerFragment.overlayFragment != null) {
                            if (!ExoPlayerFragment.rewindSeekActive) {
                                ExoPlayerFragment.rewindSeekActive = true;
                                exoPlayerFragment.lastPlaybackPosition = exoPlayerFragment.overlayFragment.getProgressPosition();
                                exoPlayerFragment.sendPlayerBackAnalytics("backward seek");
                            }
                            exoPlayerFragment.rewindHandler.postDelayed(exoPlayerFragment.rewindRunnable, -1000L);
                        }
                        return true;
                    default:
                        exoPlayerFragment.scheduleStreamCheck();
                        return exoPlayerFragment.keyHandler.handleKey(keyCode, event);
                }
            }
            // Reached only by key-downs dropped by the 250 ms throttle.
            return true;
        } else if (isNumeric) {
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    /**
     * Despite the name, this is true only when the player fragment reports its seek bar as
     * focused.
     */
    public boolean isPlaybackActive() {
        return playerFragment != null && playerFragment instanceof ExoPlayerFragment && ((ExoPlayerFragment) playerFragment).isSeekBarFocused();
    }

    /**
     * Sends the event straight to the superclass dispatch, past the routing in dispatchKeyEvent.
     */
    @Override
    public boolean dispatchKey(int keyCode, KeyEvent event) {
        return super.dispatchKeyEvent(event);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Time in ms of the last key-down that passed the throttle. It starts at 0, so the first
     * key-down always passes.
     */
    public long lastKeyTime = 0;
    /**
     * When true, key-downs that pass the throttle go to the superclass instead of the player.
     */
    public boolean skipKeyHandling = false;

    /**
     * Reaches the superclass onKeyUp, past the override below that hands key-ups to the player.
     */
    @Override
    public boolean handleKeyUp(int keyCode, KeyEvent event) {
        return super.onKeyUp(keyCode, event);
    }

    /**
     * Every key-up that reaches this method is given to the player fragment, whose return value
     * becomes the result. playerFragment must be an ExoPlayerFragment.
     */
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        ExoPlayerFragment exoPlayerFragment = (ExoPlayerFragment) playerFragment;
        return exoPlayerFragment.handleKeyEvent(keyCode, event);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * The receiver field is set to null after unregistering, so it is never unregistered twice.
     * Both pending hide runnables and the fingerprint loop are stopped, so none of them runs after
     * destruction.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (timeZoneReceiver != null) {
            unregisterReceiver(timeZoneReceiver);
            timeZoneReceiver = null;
        }
        handler2.removeCallbacks(hideUpNextRunnable);
        handler2.removeCallbacks(hideRecommendationRunnable);
        stopFingerPrint();
    }

    /** Stops the fingerprint loop and its timer, as MainActivity.onDestroy does, and hides a shown code. */
    public void stopFingerPrint() {
        // handler and timeoutRunnable come from BaseActivity; onPageLoaded posts the runnable for
        // live content.
        handler.removeCallbacks(timeoutRunnable);
        if (idleTimer != null) {
            idleTimer.cancel();
        }
        showFingerPrint(null, 0L, false);
    }

    /**
     * Cancels the pending hides and releases the fragments before finishing. Unless
     * skipResultOnBack is true, the result RESULT_OK is set first, with is_from_details_to_player
     * true and the sign-in flag. It must be set before super.onBackPressed, which finishes the
     * activity.
     */
    @Override
    public void onBackPressed() {
        LogcatLogger.debug(tag, "#onBackPressed");
        handler2.removeCallbacks(hideUpNextRunnable);
        handler2.removeCallbacks(hideRecommendationRunnable);
        releaseFragments();
        if (!skipResultOnBack) {
            Intent intent = new Intent();
            intent.putExtra("is_from_details_to_player", true);
            intent.putExtra("is_from_signin_to_player", returnedFromSignIn);
            setResult(RESULT_OK, intent);
        }
        super.onBackPressed();
    }

    /**
     * true turns tracking off in the player while recommendations are shown; false turns it back
     * on.
     */
    public void setPlayerFlag(boolean playerFlag) {
        ((ExoPlayerFragment) playerFragment).trackingDisabled = playerFlag;
    }

    /**
     * Called from onActivityResult after request codes 110 and 116 return RESULT_OK. The reload
     * flag is cleared before any other step.
     */
    public void reloadPlayer() {
        LogcatLogger.debug(tag, "PlayerActivity#reloadPlayer");
        AppConstants.reloadRequired = false;
        // This only runs after a time-zone change has been flagged. When the device zone differs,
        // ignoring case, from a stored non-empty zone, the new zone is sent as the "timezone" user
        // preference (TimeZoneSaveCallback stores it only once the server accepts it), and the
        // method returns without calling playContent. Example: stored "UTC" and device
        // "Europe/Berlin" sends "Europe/Berlin", and playContent is not called here. A missing or
        // empty stored zone skips the update and plays directly.
        if (timeZoneChanged) {
            timeZoneChanged = false;
            String zoneId = TimeZone.getDefault().getID();
            AppPreferences appPreferences = AppPreferences.getInstance(this);
            if (zoneId != null && !zoneId.equalsIgnoreCase("")) {
                if (appPreferences != null) {
                    String key_current_time_zone_id = appPreferences.getString("pref_key_time_zone_id");
                    if (key_current_time_zone_id != null && !key_current_time_zone_id.equalsIgnoreCase("")) {
                        if (!zoneId.equalsIgnoreCase(key_current_time_zone_id)) {
                            OttApi.getSdk().getUserManager().updateUserPreference("timezone", zoneId, new TimeZoneSaveCallback(this, appPreferences, zoneId));
                            return;
                        }
                    }
                }
            }
        }
        playContent();
    }

    /**
     * Set when request 110 returns RESULT_OK, and reported back as is_from_signin_to_player by
     * onBackPressed.
     */
    public boolean returnedFromSignIn = false;

    /**
     * Calls resumePlayback on the player. It then sets the action button's drawable and the title
     * text to the pause string, checking each view for null first.
     */
    public void showPausedState() {
        if (playerFragment instanceof ExoPlayerFragment) {
            ((ExoPlayerFragment) playerFragment).resumePlayback();
            if (((ExoPlayerFragment) playerFragment).overlayFragment != null && ((ExoPlayerFragment) playerFragment).overlayFragment.actionButton != null) {
                ((ExoPlayerFragment) playerFragment).overlayFragment.actionButton.setBackgroundResource(R.drawable.ic_player_pause_play);
            }
            if (((ExoPlayerFragment) playerFragment).overlayFragment != null && ((ExoPlayerFragment) playerFragment).overlayFragment.titleView != null) {
                ((ExoPlayerFragment) playerFragment).overlayFragment.titleView.setText(getResources().getString(R.string.pause));
            }
        }
    }

    /**
     * Has no effect unless the player fragment and its overlay exist.
     */
    public void resetPlayerControls() {
        if (playerFragment != null && playerFragment instanceof ExoPlayerFragment) {
            if (((ExoPlayerFragment) playerFragment).overlayFragment != null) {
                ((ExoPlayerFragment) playerFragment).overlayFragment.updateControls();
            }
        }
    }

    /**
     * Shows the overlay layout and the player overlay, and turns on full-screen mode only if the
     * overlay layout ends up visible. It dereferences overlayLayout, so the player's views must
     * exist.
     */
    public void prepareControls() {
        ((ExoPlayerFragment) playerFragment).showOverlayLayout();
        ((ExoPlayerFragment) playerFragment).showPlayerOverlay();
        if (((ExoPlayerFragment) playerFragment).overlayLayout.getVisibility() == View.VISIBLE) {
            ((ExoPlayerFragment) playerFragment).setFullScreenMode(true);
        }
    }

    /**
     * With RESULT_OK, request 113 restarts the stored item through goToDetail with playback on and
     * an empty screen source. Requests 110 and 116 reload the player, and 110 also sets
     * returnedFromSignIn. With RESULT_CANCELED, 110 and 116 leave the screen through
     * onBackPressed. Any other code only reaches the superclass.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        LogcatLogger.debug(tag, "#onActivityResult :: requestCode " + requestCode + "   resultCode - " + resultCode);
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (requestCode == 113) {
                goToDetail(genericItem, "", paneType, targetPath, infoCode, true);
            } else if (requestCode == 110) {
                returnedFromSignIn = true;
                reloadPlayer();
            } else if (requestCode == 116) {
                reloadPlayer();
            }
        } else {
            if (resultCode == RESULT_CANCELED) {
                if (requestCode == 116 || requestCode == 110) {
                    onBackPressed();
                }
            }
        }
    }

    /**
     * Stores paneCode as the last channel preference and in RecommendationManager.contentRating.
     * It then hides up-next and copies the arguments into the fields. The stream is started only
     * when the player is an ExoPlayerFragment. For example, seasonNumber "0" with isTrailer false
     * calls startStream with season null and trailer flag "". The PlayerStreamCallback carries the
     * player, source, code and shouldPlay.
     */
    public void goToDetail(Object genericItem, String screenSource, String paneType, String paneCode, String sectionCode, boolean shouldPlay) {
        LogcatLogger.info(tag, "#goToDetail");
        RecommendationManager.getInstance().contentRating = paneCode;
        appPreferences.putString("pref_key_last_channel", paneCode);
        hideUpNext();
        this.genericItem = genericItem;
        this.screenSource = screenSource;
        this.infoCode = sectionCode;
        this.paneType = paneType;
        this.targetPath = paneCode;
        if (playerFragment instanceof ExoPlayerFragment) {
            ((ExoPlayerFragment) playerFragment).sourceSection = screenSource;

            ((ExoPlayerFragment) playerFragment).assetId = paneCode;

            String season_no = seasonNumber;
            if (season_no != null && season_no.equalsIgnoreCase("0")) {
                season_no = null;
            }
            if (AppConstants.isTrailer) {
                trailerFlag = "trailer";
            } else {
                trailerFlag = "";
            }
            ContentHelper.startStream(this.genericItem, paneCode, sectionCode, this.paneType, trailerFlag, season_no, new PlayerStreamCallback(this, (ExoPlayerFragment) playerFragment, screenSource, paneCode, shouldPlay));
        }
    }

    /**
     * Removes the recommendation fragment only. Unlike closeRecommendations, it leaves the
     * overlay, focus, controls and tracking flag unchanged. Any exception is logged.
     */
    public void hideOnlyRecommendationFragment() {
        try {
            if (fragmentManager != null && recommendationFragment != null) {
                FragmentTransaction transaction = fragmentManager.beginTransaction();
                transaction.setCustomAnimations(R.anim.slide_in_top, R.anim.slide_out_bottom);
                transaction.remove(recommendationFragment);
                transaction.commitAllowingStateLoss();
            }
        } catch (Exception e) {
            Log.e(tag, "hideOnlyRecommendationFragment: " + e);
        }
    }

    /**
     * defaultViewAll is reset at every trim level. Only TRIM_MEMORY_UI_HIDDEN releases the player
     * and posts two PlayerRunnables, at 2 s and 4 s.
     */
    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        AppConstants.defaultViewAll = "viewAll";
        if (level == android.content.ComponentCallbacks2.TRIM_MEMORY_UI_HIDDEN) {
            try {
                if (playerFragment != null && playerFragment instanceof ExoPlayerFragment) {
                    ((ExoPlayerFragment) playerFragment).releasePlayerAndClear();
                    new Handler().postDelayed(new PlayerRunnable(this, 2), 2000L);
                    new Handler().postDelayed(new PlayerRunnable(this, 3), 4000L);
                }
            } catch (Exception e) {
            }
        }
    }

    /**
     * Marks a load as running and asks the catalog for targetPath's page. The flags travel inside
     * the ContentPageCallback; onPageLoaded takes the same set of flags.
     */
    public void loadPageContent(boolean b, boolean showPlayIcon, String playerAction, boolean trailerContentType) {
        loadingPageContent = true;
        OttApi.getMediaCatalogManager().getPageContent(targetPath, false, new ContentPageCallback(this, b, showPlayIcon, playerAction, trailerContentType));
    }

    public String previousSection = "", previousItem = "";

    /**
     * Applies a loaded page. It returns early if the activity is finishing. Otherwise it resets
     * the EPG flags, copies the start and end times and analytics fields, and sets stream data and
     * the fingerprint loop by live state. It then scans the page panes for the recommendation
     * section. A template or json attribute sends the screen back and stops here. Otherwise it
     * goes on to the suggestion titles, up-next settings, next-video request and analytics
     * session. The page info and its attributes must be non-null.
     */
    public void onPageLoaded(ContentPage contentPage, boolean b, boolean showPlayIcon, String playerAction, boolean trailerContentType) {
        loadingPageContent = false;
        if (isFinishing()) {
            return;
        }
        ExoPlayerFragment player = ((ExoPlayerFragment) playerFragment);
        player.epgLoading = false;
        player.epgLoaded = false;
        PageInfo pageInfo = contentPage.getPageInfo();

        PageInfo.Attributes attributes = pageInfo.getAttributes();
        ((ExoPlayerFragment) playerFragment).currentPage = contentPage;
        LogcatLogger.debug("EpgChange", StringUtils2.wrap("attributes").append(attributes.toString()).toString());
        String firstContentStartTime = attributes.getStartTime();
        // Start and end times are parsed as long. Null or empty values leave the previous overlay
        // start time and programEndTime unchanged; so does a non-numeric end time.
        if (firstContentStartTime != null && !firstContentStartTime.equalsIgnoreCase("")) {
            long startTime = Long.parseLong(firstContentStartTime);
            PlaybackOverlayFragment fragment = player.overlayFragment;
            if (fragment != null) {
                fragment.progressStartTime = startTime;
            }
            ContentHelper.lastChannelId = firstContentStartTime;
        }
        String eventEndTime = attributes.getEndTime();
        if (eventEndTime != null && !eventEndTime.equalsIgnoreCase("")) {
            try {
                player.programEndTime = Long.parseLong(eventEndTime);
            } catch (NumberFormatException e) {
            }
        }
        // Each attribute the analytics singleton needs is copied over, and a missing one is stored
        // as "-1". For example, a page with no genre gives genre "-1".
        PageInfo pageInfo1 = contentPage.getPageInfo();
        if (pageInfo1 != null && pageInfo1.getAttributes() != null) {
            AnalyticsProperties analyticsProperties = AnalyticsProperties.getInstance();
            if (RecommendationManager.getInstance().carouselTitle != null) {
                String carouselTitle = RecommendationManager.getInstance().carouselTitle;
            }
            if (pageInfo1.getAttributes().getPayType() != null) {
                String payType = pageInfo1.getAttributes().getPayType();
            }
            AnalyticsProperties contentProperties = AnalyticsProperties.getInstance();
            if (pageInfo1.getAttributes().getMediaContentType() != null) {
                contentProperties.mediaType = pageInfo1.getAttributes().getMediaContentType();
            } else {
                contentProperties.mediaType = "-1";
            }
            contentProperties = AnalyticsProperties.getInstance();
            if (pageInfo1.getAttributes().getNetworkName() != null) {
                contentProperties.channelPartner = pageInfo1.getAttributes().getNetworkName();
            } else {
                contentProperties.channelPartner = "-1";
            }
            contentProperties = AnalyticsProperties.getInstance();
            if (pageInfo1.getAttributes().getGenre() != null) {
                contentProperties.genre = pageInfo1.getAttributes().getGenre();
            } else {
                contentProperties.genre = "-1";
            }
            contentProperties = AnalyticsProperties.getInstance();
            if (pageInfo1.getAttributes().getTvShowName() != null) {
                contentProperties.seriesName = pageInfo1.getAttributes().getTvShowName();
            } else {
                contentProperties.seriesName = "-1";
            }
            contentProperties = AnalyticsProperties.getInstance();
            if (pageInfo1.getAttributes().getEpisodeSeqNo() != null) {
                contentProperties.episodeNumber = pageInfo1.getAttributes().getEpisodeSeqNo();
            } else {
                contentProperties.episodeNumber = "-1";
            }
            contentProperties = AnalyticsProperties.getInstance();
            if (pageInfo1.getAttributes().getSeasonSeqNo() != null) {
                contentProperties.seasonNumber = pageInfo1.getAttributes().getSeasonSeqNo();
            } else {
                contentProperties.seasonNumber = "-1";
            }
        }

        ContentHelper.getContentDisplayFields(contentPage);
        // Live pages keep the page, end with liveSwitchPending false in every case, and set the
        // player to content mode 1. Stream data goes to the player only when initialLoad is false.
        if (attributes.getIsLive() != null && attributes.getIsLive()) {
            this.contentPage = contentPage;
            if (showPlayIcon || AppConstants.liveSwitchPending) {
                AppConstants.liveSwitchPending = Boolean.FALSE;
            }
            player.contentMode = 1;
            if (!initialLoad) {
                player.setStreamData(contentPage, b);
                // Live playback has started: in TV mode the channel information shows over it, and the
                // anti-piracy fingerprint loop (BaseActivity.timeoutRunnable) asks for its first code after timeoutMillis.
                if (isTvMode()) {
                    showCoachScreen(true);
                }
                context = this;
                // Removing before posting leaves one pending fingerprint callback, however many
                // live pages load.
                handler.removeCallbacks(timeoutRunnable);
                handler.postDelayed(timeoutRunnable, timeoutMillis);
            }
        } else {
            if (!initialLoad) {
                player.setStreamData(contentPage, b);
            }
            // No fingerprint over what is not live.
            stopFingerPrint();
        }
        // Panes are read in page order. In content mode 3, the first section pane whose code is in
        // the fixed list supplies sectionData, sectionCode and sectionName, and the scan stops.
        // Other modes take a pane whose content code contains "season" or equals
        // "recommendations". When both the page and the pane's first card carry a season number,
        // they must match.
        int size = contentPage.getPageData().size();
        boolean found = false;
        if (size > 0) {
            for (int i = 0; i < size; i++) {
                PageData pageData = contentPage.getPageData().get(i);
                if (pageData != null && pageData.getPaneType().equalsIgnoreCase("section")) {
                    if (pageData.getSection() != null && pageData.getSection().getSectionInfo() != null) {
                        recommendationSectionInfo = pageData.getSection().getSectionInfo();
                    }

                    if (player.contentMode == 3) {
                        if (pageData.getSection() != null && pageData.getSection().getSectionInfo() != null && pageData.getSection().getSectionInfo().getCode() != null &&
                                (pageData.getSection().getSectionInfo().getCode().equalsIgnoreCase("you-may-also-like-tvshows") ||

                                ((pageData.getSection() != null) &&
                                        (pageData.getSection().getSectionInfo().getCode().equalsIgnoreCase("you-may-also-like") ||
                                                pageData.getSection().getSectionInfo().getCode().equalsIgnoreCase("you-may-also-like-video") ||
                                                pageData.getSection().getSectionInfo().getCode().equalsIgnoreCase("myreco-movie-content-based-recommendations-carousel") ||
                                                pageData.getSection().getSectionInfo().getCode().equalsIgnoreCase("myreco-live-channels-content-based-recommendations-carousel") ||
                                                pageData.getSection().getSectionInfo().getCode().equalsIgnoreCase("myreco-tv-shows-content-based-recommendations-carousel") ||
                                                pageData.getSection().getSectionInfo().getCode().equalsIgnoreCase("recommendations") || pageData.getSection().getSectionInfo().getCode().
                                                equalsIgnoreCase("grouplist_recommendations") ||
                                                pageData.getSection().getSectionInfo().getCode().equalsIgnoreCase("similar-tvshows-myreco"))))) {
                            sectionData = pageData.getSection().getSectionData();
                            sectionCode = pageData.getSection().getSectionInfo().getCode();
                            if (pageData.getSection() != null && pageData.getSection().getSectionInfo() != null) {
                                sectionName = pageData.getSection().getSectionInfo().getName();
                            }
                            break;
                        }
                    } else {
                        // For example, with a page season of "2", a pane coded "season-1" whose
                        // first card is season "1" is skipped. A later pane "season-2" with a
                        // season "2" card is taken and ends the scan. The skipped pane's name and
                        // code are still stored, then overwritten by the chosen one.
                        if (pageData.getContentCode() != null && !pageData.getContentCode().isEmpty()
                                && (pageData.getContentCode().contains("season") || pageData.getContentCode().equalsIgnoreCase("recommendations"))) {
                            if (attributes.getSeasonSeqNo() != null && pageData.getSection() != null
                                    && pageData.getSection().getSectionData() != null && pageData.getSection().getSectionData().getCards().size() > 0
                                    && pageData.getSection().getSectionData().getCards().get(0).getTarget() != null
                                    && pageData.getSection().getSectionData().getCards().get(0).getTarget().getPageAttributes() != null
                                    && pageData.getSection().getSectionData().getCards().get(0).getTarget().getPageAttributes().getSeasonSeqNo() != null) {
                                if (attributes.getSeasonSeqNo().equals(pageData.getSection().getSectionData().getCards().get(0).getTarget().getPageAttributes().getSeasonSeqNo())) {
                                    sectionData = pageData.getSection().getSectionData();
                                    found = true;
                                }
                            } else {
                                if (pageData.getSection() != null) {
                                    sectionData = pageData.getSection().getSectionData();
                                    found = true;
                                }
                            }
                        }
                        if (pageData.getSection() != null && pageData.getSection().getSectionInfo() != null) {
                            sectionName = pageData.getSection().getSectionInfo().getName();
                            sectionCode = pageData.getSection().getSectionInfo().getCode();
                        }
                        if (found) {
                            break;
                        }
                    }
                } else if (pageData.getPaneType().equalsIgnoreCase("content")) {
                    contentTitle = pageData.getContent().getTitle();
                }
            }
        }

        // A non-empty template makes the home screen handle this page: the template code and
        // targetPath are stored in AppConstants, the player is closed, and nothing below runs.
        if (contentPage.getPageInfo() != null && contentPage.getPageInfo().getAttributes() != null &&
                !TextUtils.isEmpty(contentPage.getPageInfo().getAttributes().getTemplate())) {
            String templateCode = contentPage.getPageInfo().getAttributes().getTemplate();
            AppConstants.templateRedirect = true;
            AppConstants.templateCodeKey = templateCode;
            AppConstants.cardTargetPathKey = targetPath;
            onBackPressed();
            return;
        } else if (contentPage.getPageInfo() != null && contentPage.getPageInfo().getAttributes() != null &&
                !TextUtils.isEmpty(contentPage.getPageInfo().getAttributes().getJson())) {
            String jsonUrl = contentPage.getPageInfo().getAttributes().getJson();
            AppConstants.templateRedirect = true;
            if (jsonUrl != null) {
                // An "@" after the scheme is turned back into ":". For example, "https@x" becomes
                // "https:x", and "http@x" becomes "http:x".
                if (jsonUrl.contains("https@")) {
                    jsonUrl = jsonUrl.replace("https@", "https:");
                }
                if (jsonUrl.contains("http@")) {
                    jsonUrl = jsonUrl.replace("http@", "http:");
                }
            }
            AppConstants.templateCodeKey = jsonUrl;
            onBackPressed();
            return;
        }

        // On the initial load, and only without a template redirect, the player gets
        // showPlaybackError(true, pendingTarget).
        if (!AppConstants.templateRedirect && initialLoad) {
            ExoPlayerFragment exoPlayerFragment = (ExoPlayerFragment) playerFragment;
            if (exoPlayerFragment != null) {
                exoPlayerFragment.showPlaybackError(true, pendingTarget);
            }
        }
        pagePath = pageInfo.getPath();

        // With a selected tab, hasRecommendations follows whether sectionData has cards. The
        // suggestions title depends on the page path: the live text gives browse_suggestions, the
        // movie text or "vod" gives browse_more, and anything else gives episodes. Without a
        // selected tab, recommendations count only for movie or vod paths that have cards. For
        // example, a "vod" path with five cards gives browse_more and true. getTabsInfo must not
        // be null.
        if (!TextUtils.isEmpty(contentPage.getTabsInfo().getSelectedTab())) {

            if (sectionData != null && sectionData.getCards() != null && sectionData.getCards().size() > 0) {
                AppConstants.hasRecommendations = true;
            } else {
                AppConstants.hasRecommendations = false;
            }

            if (contentPage.getPageInfo().getPath().contains(getString(R.string.live_text))) {
                AppConstants.suggestionsTitle = getString(R.string.browse_suggestions);
            } else {
                if (contentPage.getPageInfo().getPath().contains(getString(R.string.movie)) || contentPage.getPageInfo().getPath().contains("vod")) {

                    AppConstants.suggestionsTitle = getString(R.string.browse_more);
                } else {

                    AppConstants.suggestionsTitle = getString(R.string.episodes);

                }
            }
        } else {
            AppConstants.hasRecommendations = false;

            if (sectionData != null && sectionData.getCards() != null && sectionData.getCards().size() > 0) {
                if (contentPage.getPageInfo().getPath().contains(getString(R.string.movie)) || contentPage.getPageInfo().getPath().contains("vod")) {
                    AppConstants.suggestionsTitle = getString(R.string.browse_more);
                    AppConstants.hasRecommendations = true;
                }

            }
        }
        Configs configs = OttApi.getAppConfigs();
        if (configs != null) {
            if (configs.getNextVideoDisplayType() != null)
                nextVideoDisplayType = configs.getNextVideoDisplayType();
            if (-1 != configs.getNextVideoDisplayPercentage())
                nextVideoDisplayPercentage = configs.getNextVideoDisplayPercentage();
            if (-1 != configs.getNextVideoDisplaySeconds())
                nextVideoDisplaySeconds = configs.getNextVideoDisplaySeconds();
        }
        // Only non-live pages whose contentType field is "vod" ask for the next video, one item
        // from pagePath. With an "epg" source this uses the EPG request and CardLoadCallback;
        // otherwise it uses getNextVideo and FragmentCardLoadCallback.
        if (attributes.getIsLive() == null || !attributes.getIsLive()) {
            LogcatLogger.debug("PlayerActivity", StringUtils2.wrap("mContentType").append(contentType).toString());
            StringUtils2.appendLog(new StringBuilder().append("PlayerUtils.getContentType();"), ContentHelper.lastContentId, "PlayerActivity");

            if (contentType != null && contentType.equalsIgnoreCase("vod")) {
                if (sourceType != null && sourceType.equalsIgnoreCase("epg")) {
                    OttApi.getMediaCatalogManager().getNextEPGVideo(pagePath, 1, -1, new CardLoadCallback(this));
                } else {
                    OttApi.getMediaCatalogManager().getNextVideo(pagePath, 1, new FragmentCardLoadCallback(this));
                }
            }
        }


        // Builds the content-type payload from the page attributes. For "epg", live gives Live_TV,
        // recorded "true" gives Recordings and recorded "false" gives Look_Back. "tvshowepisode"
        // gives TV_Show, "movie" gives Movie, and other types leave the map empty. The local
        // contentType hides the field of the same name here. Any exception in this block is
        // swallowed, so the steps after it still run.
        try {
            if (attributes.getContentType() != null && attributes.getClevertapContentType() != null) {
                String contentType = attributes.getClevertapContentType();
                ContentHelper.lastPlayedTitle = contentType;
                HashMap<String, Object> payloadMap = new HashMap<>();
                if (trailerContentType) {
                    if (contentType != null) {
                        contentType.equalsIgnoreCase("live");
                    }
                    PlatformNames.getInstance();
                }
                if (contentType == null) {
                    contentType = "";
                }
                if (contentType.equalsIgnoreCase("epg")) {
                    boolean isLiveContent = attributes.getIsLive() != null ? attributes.getIsLive() : false;
                    String isRecorded = attributes.getIsRecorded();
                    if (isLiveContent) {
                        payloadMap.put("param_content_type", "Live_TV");
                        payloadMap.put("Live_TV", contentTitle);
                    } else if (isRecorded.equalsIgnoreCase("true")) {
                        payloadMap.put("param_content_type", "Recordings");
                        payloadMap.put("Recordings", contentTitle);
                    } else if (isRecorded.equalsIgnoreCase("false")) {
                        payloadMap.put("param_content_type", "Look_Back");
                        payloadMap.put("Look_Back", contentTitle);
                    }
                } else if (contentType.equalsIgnoreCase("tvshowepisode")) {
                    payloadMap.put("param_content_type", "TV_Show");
                    payloadMap.put("TV_Show", contentTitle);
                } else if (contentType.equalsIgnoreCase("movie")) {
                    payloadMap.put("param_content_type", "Movie");
                    payloadMap.put("Movie", contentTitle);
                }
                PlatformNames.getInstance();
                AppEvent event = AppEvent.PLAYER;
            }
        } catch (Exception e) {
        }

        // When b is false, the player's analytics are restarted: the old session is released,
        // resumeFlag is cleared, a manager is created if missing while the activity is attached,
        // and a new session is started. Both the tracker and the SDK are then set to state 10,
        // except that the SDK is set to state 2 when the player will play once ready.
        if (!b) {
            ((ExoPlayerFragment) playerFragment).releaseAnalytics(false);
            ((ExoPlayerFragment) playerFragment).resumeFlag = false;
            if (((ExoPlayerFragment) playerFragment).analyticsManager == null && ((ExoPlayerFragment) playerFragment).getSafeActivity() != null) {
                ((ExoPlayerFragment) playerFragment).analyticsManager = AnalyticsManager.getInstance(((ExoPlayerFragment) playerFragment).getSafeActivity());
            }

            ((ExoPlayerFragment) playerFragment).startAnalyticsSession(((ExoPlayerFragment) playerFragment).player);
            if (((ExoPlayerFragment) playerFragment).playbackMonitor != null) {
                if (((ExoPlayerFragment) playerFragment).playbackMonitor.tracker != null) {
                    ((ExoPlayerFragment) playerFragment).playbackMonitor.tracker.previousState = 10;
                    ((ExoPlayerFragment) playerFragment).playbackMonitor.tracker.setState(10);
                }

                if (((ExoPlayerFragment) playerFragment).player != null && !((ExoPlayerFragment) playerFragment).player.getPlayWhenReady()) {
                    if (SdkManager.getSdk() != null) {
                        SdkManager.getSdk().previousState = 10;
                        SdkManager.getSdk().setState(10);
                    }
                } else if (SdkManager.getSdk() != null) {
                    SdkManager.getSdk().previousState = 2;
                    SdkManager.getSdk().setState(2);
                }
            }
        }

    }

    /**
     * While true, onPageLoaded does not give stream data to the player, and it may call
     * showPlaybackError instead.
     */
    public boolean initialLoad = false;
    /**
     * True from loadPageContent until onPageLoaded is called.
     */
    public boolean loadingPageContent = false;


    /**
     * Builds a new PIN dialog each time, using the full-screen style but sized to 60% of the
     * display width and 90% of its height. It cannot be cancelled by Back or by touching outside.
     * The configured PIN length and popup message shape the field limit and heading. CANCEL and
     * CONFIRM go to PlayerClickListener 0 and 1, and the on-screen keys go to PinKeyboardListener.
     * Any exception stops the build, and the dialog is not shown.
     */
    public static void showPinDialog(PlayerActivity activity) {
        try {
            String result = "";
            String text = "" + activity.pinLength;
            OttSDK.getInstance();
            if (activity.parentalPinDialog != null) {
                activity.parentalPinDialog = null;
            }
            activity.parentalPinDialog = new Dialog(activity, R.style.style_custom_dialog_full_screen);
            activity.parentalPinDialog.setContentView(R.layout.parent_control_dialog);
            // For example, a 1920 × 1080 display gives a 1152 × 972 dialog. The casts truncate the
            // values.
            int width = (int) (activity.getResources().getDisplayMetrics().widthPixels * 0.6);
            int height = (int) (activity.getResources().getDisplayMetrics().heightPixels * 0.9);
            activity.parentalPinDialog.getWindow().setLayout(width, height);
            if (activity.parentalPinDialog.getWindow() != null) {
                activity.parentalPinDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            }
            activity.parentalPinDialog.setCancelable(false);
            activity.parentalPinDialog.setCanceledOnTouchOutside(false);
            activity.loadingBar = activity.parentalPinDialog.findViewById(R.id.progressBar);
            activity.loadingBar.setVisibility(View.GONE);
            TextView textView = activity.parentalPinDialog.findViewById(R.id.parental_pin_dialog_heading);
            TextView inputFieldHint = activity.parentalPinDialog.findViewById(R.id.inputFieldHint);
            inputFieldHint.setText("");
            inputFieldHint.setVisibility(View.INVISIBLE);
            Configs configs = OttApi.getAppConfigs();
            if (configs != null) {
                // A blank configured length leaves pinLength unchanged, and a non-numeric one
                // resets it to 4. Without Configs, text stays the current pinLength, such as "4".
                text = configs.getParentalControlPinLength();
                if (text != null && text.trim().length() > 0) {
                    try {
                        activity.pinLength = Integer.parseInt(text);
                    } catch (NumberFormatException e) {
                        activity.pinLength = 4;
                    }
                }

                result = configs.getParentalControlPopupMessage();
            }
            if (result != null && result.trim().length() > 0) {
                textView.setText(result);
            } else {
                // The fallback heading formats enter_video_pin with the length text; it is used
                // when no popup message is configured or the message is blank.
                textView.setText(activity.getString(R.string.enter_video_pin, text));
            }

            activity.pinField = activity.parentalPinDialog.findViewById(R.id.pinField);
            activity.pinErrorField = activity.parentalPinDialog.findViewById(R.id.pinErrorField);
            // The LengthFilter stops the field from accepting more characters than pinLength. For
            // example, a length of 6 caps input at six digits.
            if (activity.pinLength > 0 && activity.pinField != null) {
                InputFilter[] FilterArray = new InputFilter[1];
                FilterArray[0] = new InputFilter.LengthFilter(activity.pinLength);
                activity.pinField.setFilters(FilterArray);
            }

            //Init click listeners
            Button btnLeft = activity.parentalPinDialog.findViewById(R.id.action_left);
            Button btnRight = activity.parentalPinDialog.findViewById(R.id.action_right);
            btnLeft.setText("CANCEL");
            btnRight.setText("CONFIRM");
            btnLeft.setOnClickListener(new PlayerClickListener(activity, 0));
            btnRight.setOnClickListener(new PlayerClickListener(activity, 1));
            RelativeLayout keyboardLayout = activity.parentalPinDialog.findViewById(R.id.keyboardLayout);
            keyboardLayout.setBackground(ResourcesCompat.getDrawable(activity.getResources(), R.drawable.background_keyboard_container, null));
            // Set Height of Keyboard layout
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) keyboardLayout.getLayoutParams();
            lp.height = (int) activity.getResources().getDimension(2131165594);
            //Add keys view
            LinearLayout keyboardView = activity.parentalPinDialog.findViewById(R.id.keyboardView);
            // The on-screen keys from KeyboardFactory fill keyboardView, with PinKeyboardListener
            // receiving their presses.
            keyboardView.addView(KeyboardFactory.create(activity, new PinKeyboardListener(activity)).createView(1));

            activity.parentalPinDialog.show();
        } catch (Exception ex) {
        }
    }


    @Override
    public boolean onCreatePanelMenu(int featureId, Menu menu) {
        return super.onCreatePanelMenu(featureId, menu);
    }

    /**
     * Both modes are fixed at 1 in this activity.
     */
    public int getPlayerMode() {
        return 1;
    }

    public int getScreenMode() {
        return 1;
    }

    // The stream now playing, as PlayerStreamCallback answers it: session id and token of the
    // stream's parameters ("" when it has none) and the message of the last stream error.
    public String streamSessionId = "";
    public String streamToken = "";
    public String streamErrorMessage;
    // Set once the up-next card was started for the current content (PlaybackUpdater).
    public boolean upNextTriggered = false;

    /**
     * Opens the same dialog as showPinDialog.
     */
    public static void showParentalPinDialog(PlayerActivity activity) {
        showPinDialog(activity);
    }

    /** Shows or hides the channel information over the player (the ChannelDescriptionFragment). */
    public void setChannelInfoVisible(boolean visible) {
        showCoachScreen(visible);
    }

    /**
     * Same as showCoachScreen, including its preference check when hiding.
     */
    public void toggleCoachScreen(boolean show) {
        showCoachScreen(show);
    }

    /** Stops the playback and releases the player before the activity finishes. */
    public void stopPlayback() {
        releaseFragments();
    }
}
