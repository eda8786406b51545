/*
 * Acts as a key listener whose behaviour is chosen by kind, with the target cast to the fragment
 * that kind expects. Kind 0 holds the slider open and lets only D-pad right through on the main
 * screen, and kind 1 pins focus to the payment-result action button. Every other kind drives focus
 * and selection around the EPG grid. The return value tells the framework whether the event was
 * consumed; false lets normal focus search and back handling continue.
 */
package app.ui;

import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;

import com.evberen.ott.ui.activity.MainActivity;
import com.evberen.ott.ui.fragment.player.exoplayer.ExoPlayerFragment;

import app.analytics3.LogcatLogger;
import app.epg.NewEpgFragment;
import app.packages.PaymentSuccessFragment;

public final class KeyEventHandler implements View.OnKeyListener {
    public final int kind;
    public final Object target;

    public KeyEventHandler(BaseScreenFragment baseScreenFragment, int kind) {
        this.kind = kind;
        this.target = baseScreenFragment;
    }

    @Override
    public final boolean onKey(View view , int keyCode, KeyEvent keyEvent) {
        // Starts unconsumed, so any path that never sets it passes the key on.
        boolean handled = false;
        switch (kind) {
            case 0:
                BaseScreenFragment baseScreenFragment = (BaseScreenFragment) this.target;
                androidx.fragment.app.FragmentActivity fragmentActivity = baseScreenFragment.activity;
                // Outside MainActivity nothing is done and every key is passed on.
                if (fragmentActivity instanceof MainActivity) {
                    ((MainActivity) fragmentActivity).updateSliderState(true);
                    // On MainActivity every other key is
                    // consumed, on both press and release, so only right can move focus on.
                    if (keyEvent.getKeyCode() != KeyEvent.KEYCODE_DPAD_RIGHT) {
                        handled = true;
                    }
                }
                return handled;
            case 1:
                PaymentSuccessFragment paymentSuccessFragment = (PaymentSuccessFragment) this.target;
                // Only key-down of the four arrows or back counts; key-up and other keys are left
                // alone and return false.
                if (keyEvent.getAction() == KeyEvent.ACTION_DOWN && (keyCode == KeyEvent.KEYCODE_DPAD_LEFT || keyCode == KeyEvent.KEYCODE_DPAD_RIGHT || keyCode == KeyEvent.KEYCODE_DPAD_UP || keyCode == KeyEvent.KEYCODE_DPAD_DOWN || keyCode == KeyEvent.KEYCODE_BACK)) {
                    paymentSuccessFragment.actionButton.requestFocus();
                    // Arrows are always consumed after focus is pinned. Back is consumed only once
                    // paymentSuccess is true, so before that, back still reaches the default
                    // handling with focus already on the action button.
                    if (keyCode != KeyEvent.KEYCODE_BACK || paymentSuccessFragment.paymentSuccess) {
                        handled = true;
                    }
                }
                return handled;
            default:
                NewEpgFragment newEpgFragment = (NewEpgFragment) this.target;
                // These two writes run for both key-down and key-up of every key, so the grid's
                // selected row is cleared and focusLeftKeyCode always holds the latest key.
                newEpgFragment.epgGridView.selectedRowIndex = -1;
                newEpgFragment.focusLeftKeyCode = keyEvent.getKeyCode();
                // The up-key block also runs on key-up, and turns off focus for the dates and
                // categories lists before deciding where focus goes.
                if (newEpgFragment.focusLeftKeyCode == KeyEvent.KEYCODE_DPAD_UP) {
                    newEpgFragment.datesRecyclerView.setFocusable(false);
                    newEpgFragment.categoriesRecyclerView.setFocusable(false);
                    // From the top row (lastFocusedRow 0), up hides the grid's selection and hands
                    // focus to the categories.
                    if (newEpgFragment.lastFocusedRow == 0) {
                        newEpgFragment.epgGridView.setFocusable(false);
                        newEpgFragment.epgGridView.setSelected(false);
                        newEpgFragment.epgGridView.setShowSelection(false);
                        newEpgFragment.epgGridView.refreshSelection();
                        newEpgFragment.focusCategories();
                    }
                    // With a refresh pending, being on row 1 also hides the selection, without
                    // moving focus to the categories.
                    if (newEpgFragment.pendingRefresh && newEpgFragment.epgGridView.getSelectRow() == 1) {
                        newEpgFragment.epgGridView.setFocusable(false);
                        newEpgFragment.epgGridView.setSelected(false);
                        newEpgFragment.epgGridView.setShowSelection(false);
                        newEpgFragment.epgGridView.refreshSelection();
                    }
                    ImageView imageView = newEpgFragment.arrowView;
                    if (imageView != null) {
                        imageView.setFocusable(false);
                        newEpgFragment.arrowView.setFocusableInTouchMode(false);
                    }
                }
                if (keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
                    String tag = newEpgFragment.TAG;
                    LogcatLogger.debug(tag, "epg.getSelectRow()  " + newEpgFragment.epgGridView.getSelectRow());
                    boolean isDigitKey = keyEvent.getKeyCode() >= KeyEvent.KEYCODE_0 && keyEvent.getKeyCode() <= KeyEvent.KEYCODE_9;
                    if (isDigitKey) {
                        // Digit keys are forwarded to the remote key handler for channel tuning
                        ExoPlayerFragment exoPlayerFragment = new ExoPlayerFragment();
                        // The remote key handler gets a fresh player fragment as its callback and
                        // tuning reset before it receives the digit; the digit is consumed.
                        newEpgFragment.remoteKeyFragment.playerCallback = exoPlayerFragment;
                        newEpgFragment.remoteKeyFragment.isTuning = false;
                        keyEvent.getKeyCode();
                        newEpgFragment.remoteKeyFragment.handleKeyEvent(keyEvent);
                        handled = true;
                    } else {
                        // This runs after the up-key block, so for an up press with a refresh
                        // pending, the selection that block hid is shown again.
                        if (newEpgFragment.pendingRefresh) {
                            newEpgFragment.epgGridView.setFocusable(true);
                            newEpgFragment.epgGridView.setSelected(true);
                            newEpgFragment.epgGridView.setShowSelection(true);
                            newEpgFragment.epgGridView.refreshSelection();
                        }
                        // Left from the first column (lastFocusedColumn 0) hides the grid
                        // selection and shows the main controls.
                        if (newEpgFragment.focusLeftKeyCode == KeyEvent.KEYCODE_DPAD_LEFT && newEpgFragment.lastFocusedColumn == 0) {
                            newEpgFragment.epgGridView.setFocusable(false);
                            newEpgFragment.epgGridView.setSelected(false);
                            newEpgFragment.epgGridView.setShowSelection(false);
                            newEpgFragment.epgGridView.refreshSelection();
                            newEpgFragment.setMainControlsVisible(true);
                        }
                        // Down pushes needsReload into the grid's load-more flag. Every non-digit
                        // key-down returns false, so the event still reaches default handling.
                        if (newEpgFragment.focusLeftKeyCode == KeyEvent.KEYCODE_DPAD_DOWN) {
                            newEpgFragment.epgGridView.setLoadMore(newEpgFragment.needsReload);
                            return handled;
                        } else {
                            return handled;
                        }
                    }
                }
                return handled;
        }
    }
}
