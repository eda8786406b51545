/*
 * Runnable that performs one of many small UI steps, picking the step by an integer kind and
 * casting the untyped target to whatever that step needs. Most steps restore focus or re-enable a
 * button after a list or screen changes. Kinds 9 and 12 re-post this same task to poll a passcode
 * sign-in, and kind 14 re-posts the grid's refreshRunnable every 30 s. Kind and target must be
 * paired correctly: a mismatched target throws ClassCastException, and any kind without its own
 * case, 2 included, is treated as a CoachMark.
 */
package app.packages;

import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import androidx.appcompat.widget.SignInTextWatcher;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.ui.PlayerView;
import com.evberen.ott.ui.fragment.tvguide.newepg.EPGGridView;
import com.evberen.ott.utils.CirclePageIndicator;

import app.dialog.FocusHighlightListener;

import app.settings.ManageAccountFragment;

import app.signin.OtpSignInFragment;
import app.signin.PasscodeSignInFragment;
import app.signin.SignInFragment;
import app.signin.UserSessionCallback;

/**
 * Deferred UI action; {@code kind} selects what is done with {@code target}.
 */
public class UiTask implements Runnable {
    /**
     * Fixed at construction, so a re-posted task always repeats the same step on the same target.
     */
    public final int kind;
    public final Object target;

    public UiTask(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void run() {
        switch (kind) {
            case 0: {
                PackagesFragment fragment = (PackagesFragment)target;
                // Focuses the label of the selected partner tab. If that position has no laid-out
                // holder, the lookup returns null and nothing happens.
                RecyclerView.ViewHolder viewHolder = fragment.partnersTabs.findViewHolderForAdapterPosition(fragment.selectedTabIndex);
                if (viewHolder instanceof TextViewHolder) {
                    ((TextViewHolder) viewHolder).label.requestFocus();
                }
                break;
            }
            case 1: {
                // The grid takes focus first, then the saved selectedIndex is restored with smooth
                // scrolling.
                androidx.leanback.app.RowsSupportFragment rowsFragment = ((ui.menu.RecommendationFragment)target).rowsFragment;
                if (rowsFragment != null && rowsFragment.getVerticalGridView() != null) {
                    rowsFragment.getVerticalGridView().requestFocus();
                    // Only selects when selectedIndex is 0 or more and below the adapter's size.
                    if (((ui.menu.RecommendationFragment)target).selectedIndex > -1 &&
                        ((ui.menu.RecommendationFragment)target).selectedIndex < ((ui.menu.RecommendationFragment)target).adapter.size()) {
                        ((ui.menu.RecommendationFragment)target).rowsFragment.setSelectedPosition(((ui.menu.RecommendationFragment)target).selectedIndex, true);
                    }
                }
                break;
            }
            case 3:
                ((app.settings.SettingsFragment)target).focusSelectedMenuItem();
                break;
            case 4: {
                // Focuses the submenu row at the fragment's selectedPosition when its view exists,
                // then rebinds the whole menu list.
                View view = ((app.settings.MenuViewHolder)target).adapter.fragment.submenuList.getLayoutManager()
                    .findViewByPosition(((app.settings.MenuViewHolder)target).adapter.fragment.selectedPosition);
                if (view != null) {
                    view.requestFocus();
                }
                ((app.settings.MenuViewHolder)target).adapter.notifyDataSetChanged();
                break;
            }
            // The retry button is made focusable before requestFocus, since a non-focusable view
            // refuses focus.
            case 5:
                ((ManageAccountFragment)target).tryAgainButton.setFocusable(true);
                ((ManageAccountFragment)target).tryAgainButton.requestFocus();
                break;
            case 6: {
                // target is a MultiClickListener whose target is the adapter and whose index is
                // the row. That adapter's source must be the VideoQualityFragment. After focusing
                // the row, the whole list is rebound.
                View view = ((app.settings.VideoQualityFragment)((app.player.ui.MultiTypeAdapter)((app.player.ui.MultiClickListener)target).target).source).videoQualityList.getLayoutManager()
                    .findViewByPosition(((app.player.ui.MultiClickListener)target).index);
                if (view != null) {
                    view.requestFocus();
                }
                ((app.player.ui.MultiTypeAdapter)((app.player.ui.MultiClickListener)target).target).notifyDataSetChanged();
                break;
            }
            // Clears the loading flag on the OTP verification fragment, reached through the click
            // handler.
            case 7:
                ((app.signin.OtpVerificationFragment)((app.dispatch.ViewClickHandler)target).target).loading = false;
                break;
            // Re-enables the sign-in fragment's right action button and focuses it.
            case 8:
                ((SignInFragment)((SignInTextWatcher)target).owner).actionRight.setEnabled(true);
                ((SignInFragment)((SignInTextWatcher)target).owner).actionRight.requestFocus();
                break;
            case 9: {
                // Poll the passcode sign-in until it succeeds, stops or expires
                if (((PasscodeSignInFragment)target).getActivity() == null) {
                    ((PasscodeSignInFragment)target).stopped = true;
                    ((PasscodeSignInFragment)target).handler.removeCallbacks(this);
                } else if (!((PasscodeSignInFragment)target).stopped && ((PasscodeSignInFragment)target).lastPollTime < ((PasscodeSignInFragment)target).expiryDurationMs) {
                    // Each poll reads the current passcode text and adds pollIntervalMs to
                    // lastPollTime. Starting from 0 with interval 5000 and expiry 60000, polls run
                    // at 0 through 55000, 12 in all, and the next run sees 60000 and shows
                    // passcodeExpireText.
                    String passcode = ((PasscodeSignInFragment)target).passcodeText.getText().toString();
                    app.analytics3.OttApi.getSdk().getUserManager().signinWithPasscode(passcode, new app.signin.PasscodeSignInCallback((PasscodeSignInFragment)target));
                    ((PasscodeSignInFragment)target).lastPollTime = ((PasscodeSignInFragment)target).lastPollTime + ((PasscodeSignInFragment)target).pollIntervalMs;
                    ((PasscodeSignInFragment)target).handler.postDelayed(this, ((PasscodeSignInFragment)target).pollIntervalMs);
                } else {
                    ((PasscodeSignInFragment)target).stopped = false;
                    ((PasscodeSignInFragment)target).handler.removeCallbacks(this);
                    // Only expiry shows the expire text. A run that got here because stopped was
                    // true resets stopped to false and ends polling without a message.
                    if (((PasscodeSignInFragment)target).lastPollTime >= ((PasscodeSignInFragment)target).expiryDurationMs) {
                        ((PasscodeSignInFragment)target).stopped = true;
                        ((PasscodeSignInFragment)target).getActivity();
                        ((PasscodeSignInFragment)target).passcodeExpireText.setVisibility(View.VISIBLE);
                    }
                }
                break;
            }
            case 10:
                ((app.signin.FieldTextWatcher)target).fragment.rightButton.setEnabled(true);
                ((app.signin.FieldTextWatcher)target).fragment.rightButton.requestFocus();
                break;
            // Clicks the right button of the field watcher's fragment and then sets pendingFlag.
            case 11:
                ((app.signin.FieldTextWatcher)target).fragment.rightButton.performClick();
                ((app.signin.FieldTextWatcher)target).fragment.pendingFlag = true;
                break;
            case 12: {
                // Poll the passcode sign-in until it succeeds, stops or expires
                if (((OtpSignInFragment)target).getActivity() == null) {
                    ((OtpSignInFragment)target).destroyed = true;
                    ((OtpSignInFragment)target).handler.removeCallbacks(this);
                } else if (!((OtpSignInFragment)target).destroyed && ((OtpSignInFragment)target).lastPollTime < ((OtpSignInFragment)target).expiryDuration) {
                    // Same polling as kind 9, using destroyed, pullInterval and expiryDuration and
                    // answering through UserSessionCallback. Expiry here shows no message view.
                    String passcode = ((OtpSignInFragment)target).passcodeText.getText().toString();
                    ((OtpSignInFragment)target).sdk.getUserManager().signinWithPasscode(passcode, new UserSessionCallback((OtpSignInFragment)target));
                    ((OtpSignInFragment)target).lastPollTime = ((OtpSignInFragment)target).lastPollTime + ((OtpSignInFragment)target).pullInterval;
                    ((OtpSignInFragment)target).handler.postDelayed(this, ((OtpSignInFragment)target).pullInterval);
                } else {
                    ((OtpSignInFragment)target).destroyed = false;
                    ((OtpSignInFragment)target).handler.removeCallbacks(this);
                    if (((OtpSignInFragment)target).lastPollTime >= ((OtpSignInFragment)target).expiryDuration) {
                        ((OtpSignInFragment)target).destroyed = true;
                        ((OtpSignInFragment)target).getActivity();
                    }
                }
                break;
            }
            case 13:
                ((OtpSignInFragment)((app.dispatch.ViewClickHandler)target).target).pendingFlag = false;
                break;
            case 14: {
                EPGGridView epgGridView = (EPGGridView)target;
                // Advances the grid clock 30 s per run. Only while live is visible and the clock
                // reaches upperBoundaryMillis are the boundaries moved, the adapter refreshed and
                // the column at the new time selected. Otherwise the grid just redraws. Both paths
                // schedule refreshRunnable again 30 s later.
                epgGridView.currentTimeMillis += 30000L;

                if (epgGridView.liveVisible && epgGridView.currentTimeMillis >= epgGridView.upperBoundaryMillis) {
                    epgGridView.updateBoundaries();
                    ((EPGGridView)target).adapter.refresh();
                    ((EPGGridView)target).setColumnSelection(((EPGGridView) target).findSelectColumnAt(((EPGGridView) target).currentTimeMillis));
                    ((EPGGridView)target).postDelayed(((EPGGridView)target).refreshRunnable, 30000L);
                } else {
                    epgGridView.invalidate();
                    epgGridView.requestLayout();
                    ((EPGGridView)target).postDelayed(((EPGGridView)target).refreshRunnable, 30000L);
                }
                break;
            }
            // Shows the banner gradient and player view, then restarts playback from position 0.
            // The listener's iconView, extra and textView must hold a BannerCardView, a PlayerView
            // and an ExoPlayer.
            case 15:
                ((app.cards.BannerCardView)((FocusHighlightListener)target).iconView).getViewGradient1().setVisibility(View.VISIBLE);
                ((PlayerView)((FocusHighlightListener)target).extra).setVisibility(View.VISIBLE);
                ((ExoPlayer)((FocusHighlightListener)target).textView).seekTo(0L);
                ((ExoPlayer)((FocusHighlightListener)target).textView).setPlayWhenReady(true);
                break;
            // Turns off auto scrolling on the banner click listener's presenter.
            case 16:
                ((app.home.BannerClickListener)target).presenter.autoScrolling = false;
                break;
            case 17:
                ((CirclePageIndicator)target).requestLayout();
                break;
            // Handles every kind without a case. The popup is placed with gravity 0 at offsets
            // equal to the root's width and height, and only while the root view is shown.
            // Otherwise an error is logged.
            default:
                if (((app.tooltip.CoachMark)target).rootView.isShown()) {
                    PopupWindow popupWindow = ((app.tooltip.CoachMark)target).popupWindow;
                    ViewGroup rootView = ((app.tooltip.CoachMark)target).rootView;
                    popupWindow.showAtLocation(rootView, 0, rootView.getWidth(), ((app.tooltip.CoachMark)target).rootView.getHeight());
                } else {
                    Log.e(app.tooltip.CoachMark.TAG, "Tooltip cannot be shown, root view is invalid or has been closed.");
                }
        }
    }
}
