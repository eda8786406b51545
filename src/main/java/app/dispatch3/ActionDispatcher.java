/*
 * Routes Android and Leanback callbacks (focus search, coach-mark dismissal, item clicks, load
 * completion) through one class. The constructor stores a target object and an integer kind. Each
 * callback casts the target to the screen or load callback it expects. onItemClicked and run
 * switch on kind to pick a branch, while onFocusSearch and onDismiss use the target without
 * checking kind. onComplete simply forwards to run.
 */
package app.dispatch3;

import android.app.Activity;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.leanback.widget.BrowseFrameLayout;
import androidx.leanback.widget.OnItemViewClickedListener;
import androidx.leanback.widget.Presenter;
import androidx.leanback.widget.Row;
import androidx.leanback.widget.RowPresenter;

import com.vimtv.R;
import com.evberen.ott.ui.activity.PlayerActivity;
import com.evberen.ott.ui.fragment.player.exoplayer.ExoPlayerFragment;
import com.evberen.ottsdk.model.Card;

import java.util.Objects;

import app.analytics3.AnalyticsProperties;
import app.analytics3.AppPreferences;
import app.analytics3.ContentHelper;
import app.analytics3.LogcatLogger;
import app.analytics3.NavigationHelper;
import app.analytics3.PlatformNames;
import app.analytics3.RecommendationManager;

import app.ui.BrowseRowsCallback;
import app.ui.DelayedAction;
import ui.GridFragment;
import app.ui.LoadMoreCallback;
import app.ui.LoadMoreSectionDataCallback;
import app.ui.PageContentCallback;
import app.ui.SearchFragment;
import app.ui.FavouritesLoadCallback;

import app.details.DetailsLoadCallback;
import app.focus.FocusHandler;
import app.tooltip.CoachMark;
import app.tooltip.CoachMarkListener;

import ui.menu.RecommendationFragment;

import player.controls.ChannelDescriptionFragment;
import player.controls.ControlsListener;
import player.controls.PlaybackOverlayFragment;


public final class ActionDispatcher implements FocusHandler, BrowseFrameLayout.OnFocusSearchListener, OnItemViewClickedListener, CoachMarkListener, ControlsListener {

   // selects which callback body this instance runs
   public final int kind;

   /**
    * Each callback casts this to a fixed type, so it must match the kind the instance was built
    * with, or the cast throws ClassCastException.
    */
   public final Object target;

   public ActionDispatcher(Object target, int kind) {
      this.kind = kind;
      this.target = target;
   }

   /**
    * Uses the target as a SearchFragment whatever the kind is, and always returns null.
    */
   @Override
   public View onFocusSearch(View view, int direction) {
       SearchFragment fragment = (SearchFragment) this.target;
       int searchState = SearchFragment.searchState;
       // Throws NullPointerException here when the dispatcher was built with a null target.
       Objects.requireNonNull(fragment);
       // Direction 33 is View.FOCUS_UP. Only an upward focus move queues DelayedAction kind 4 on a
       // new Handler, so it runs after this focus search returns.
       if (direction == 33) {
           new Handler().post(new DelayedAction(fragment, 4));
       }
       return null;
   }

   @Override
   public void onDismiss(CoachMark coachMark) {
       ChannelDescriptionFragment fragment = (ChannelDescriptionFragment)target;
       // The preference is written before the toggle, so it is saved even if the toggle below
       // throws.
       AppPreferences.getInstance(fragment.activity).putBoolean("pref_key_coach_screen_viewed_player", Boolean.TRUE);
       LogcatLogger.log("onDismiss", "tr");
       // Any exception from the cast or the toggle is swallowed, including when the activity is
       // not a PlayerActivity.
       try {
           ((PlayerActivity)fragment.activity).toggleCoachScreen(false);
       } catch (Exception e) {
       }
   }

   @Override
   public void onItemClicked(Presenter.ViewHolder itemViewHolder, Object item, RowPresenter.ViewHolder rowViewHolder, Row row) {
      switch (kind) {
         // Clicks inside the player's recommendations panel. Any other kind falls to the
         // playback-overlay branch.
         case 12:
             RecommendationFragment recommendationFragment = (RecommendationFragment) this.target;
             int selectedRow = RecommendationFragment.selectedRow;
             Objects.requireNonNull(recommendationFragment);
             // The carousel title is only replaced when a channel name exists and is not
             // "Recommendation", compared ignoring case.
             if (AnalyticsProperties.getInstance().channelName != null && !AnalyticsProperties.getInstance().channelName.equalsIgnoreCase("Recommendation")) {
                 RecommendationManager.getInstance().setCarouselTitle(AnalyticsProperties.getInstance().channelName);
             }
             ((ExoPlayerFragment) ((PlayerActivity) recommendationFragment.activity).playerFragment).sendWatchTimeAnalytics();
             // These two writes happen before the Card checks, so they take effect even when the
             // click returns early.
             RecommendationManager.getInstance().contentYear = "Details";
             RecommendationManager.getInstance().setCarouselPosition(-1);
             // Only Card items are checked for a repeat of current content. Any other item goes
             // straight to navigation.
             if (item instanceof Card) {
                 recommendationFragment.card = (Card) item;
                 LogcatLogger.log("target path item", recommendationFragment.card.getTarget().getPath());
                 // Clicking the item already playing just closes the panel and does not navigate.
                 if (recommendationFragment.itemCode.equalsIgnoreCase(recommendationFragment.card.getTarget().getPath())) {
                     ((PlayerActivity) recommendationFragment.activity).closeRecommendations();
                     return;
                 } else if (ContentHelper.contentType == 1 && recommendationFragment.sessionManager.getString("pref_key_current_channel").equalsIgnoreCase(recommendationFragment.card.getTarget().getPath())) {
                     // Content type 1 with the stored current channel path matching the card shows
                     // a toast and returns, leaving the panel open.
                     Toast.makeText(recommendationFragment.activity, recommendationFragment.getString(R.string.same_channel), Toast.LENGTH_LONG).show();
                     return;
                 }
             }
             // Marked as loading before the panel closes and the click is handed to navigation.
             recommendationFragment.loading = true;
             ((PlayerActivity) recommendationFragment.activity).closeRecommendations();
             Objects.requireNonNull(PlatformNames.getInstance());
             // The "Player>Recommendations" label passes the click source along to
             // NavigationHelper.
             NavigationHelper.handlePlayerClick(recommendationFragment.activity, item, "Player>Recommendations");
             return;
         default:
             PlaybackOverlayFragment playbackOverlayFragment = (PlaybackOverlayFragment)target;
             LinearLayout progressContainer = PlaybackOverlayFragment.sProgressContainer;
             // Controls are refreshed and progress updates stopped before the player fragment
             // reference is dropped.
             playbackOverlayFragment.updateControls();
             playbackOverlayFragment.stopProgressUpdates();
             playbackOverlayFragment.playerFragment = null;
             Activity activity = playbackOverlayFragment.hostActivity;
             // The host is only finished when it is a PlayerActivity. Otherwise the overlay is
             // left with a null playerFragment.
             if (activity instanceof PlayerActivity) {
                 activity.finish();
                 return;
             }
      }
   }

   /** A retry or header action handed to a screen runs this listener's body. */
   @Override
   public void onComplete() {
      run();
   }

   @Override
   public void run() {
      // Every branch turns off its screen's progress indicator first. Any kind not listed falls to
      // the details callback.
      switch (kind) {
         case 5:
             PageContentCallback pageContentCallback = (PageContentCallback) this.target;
             pageContentCallback.fragment.showProgress(false);
             // Rows are only rebuilt while the fragment is attached and visible.
             if (pageContentCallback.fragment.isAdded() && pageContentCallback.fragment.isVisible()) {
                 pageContentCallback.fragment.refreshRows();
             }
             return;
         case 6:
             FavouritesLoadCallback favouritesLoadCallback = (FavouritesLoadCallback) this.target;
             GridFragment gridFragment = favouritesLoadCallback.fragment;
             // The load-more flag is cleared before the grid is redrawn.
             gridFragment.isLoadingMore = false;
             gridFragment.showProgress(false);
             favouritesLoadCallback.fragment.updateGrid();
             return;
         case 8:
             LoadMoreCallback loadMoreCallback = (LoadMoreCallback) this.target;
             loadMoreCallback.fragment.showProgress(false);
             loadMoreCallback.fragment.onLoadFinished();
             return;
         case 9:
             LoadMoreSectionDataCallback loadMoreSectionDataCallback = (LoadMoreSectionDataCallback) this.target;
             loadMoreSectionDataCallback.fragment.showProgress(false);
             loadMoreSectionDataCallback.fragment.onLoadFinished();
             return;
         case 10:
             ((BrowseRowsCallback) this.target).fragment.isLoading = false;
             // Try again put the progress overlay up (TryAgainClickListener) and nothing here loads to take it off.
             ((BrowseRowsCallback) this.target).fragment.showProgress(false);
             return;
         default:
             // For example, kind 12 reaching here would make this cast fail.
             DetailsLoadCallback detailsLoadCallback = (DetailsLoadCallback) this.target;
             detailsLoadCallback.fragment.setProgressVisible(false);
             detailsLoadCallback.fragment.setContentLoading(false);
      }
   }
}
