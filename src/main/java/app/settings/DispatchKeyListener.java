/*
 * Handles D-pad keys for RecyclerView items in four kinds of list: kind picks how target is cast
 * (0 AccountAdapter, 1 SliderAdapter, 2 CategoryAdapter, anything else GenreAdapter), and position
 * is the item's adapter position captured when the listener was built. Returning true consumes the
 * key and stops the default focus search, so the branches use it to pin focus at list edges or to
 * replace the move with their own focus and visibility changes. A kind that does not match the
 * adapter's real type fails with ClassCastException on the first key.
 */
package app.settings;

import android.view.KeyEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.evberen.ott.ui.activity.MainActivity;
import com.evberen.ott.ui.fragment.tvguide.EPGFragment;

import java.util.Objects;

import app.analytics3.LogcatLogger;
import app.slider.SliderAdapter;
import app.epg.GenreAdapter;
import app.epg.NewEpgFragment;
import app.epg.tvguide.CategoryAdapter;
import drm.session.MixedCallbackAdapter;

public final class DispatchKeyListener implements View.OnKeyListener {
    public final int kind;
    public final Object target;
    public final int position;

    /**
     * The adapter is kept as Object and only cast in onKey, so callers must pass the kind that
     * matches it; position stays fixed for the life of the listener.
     */
    public DispatchKeyListener(RecyclerView.Adapter adapter, int position, int kind) {
        this.kind = kind;
        this.target = adapter;
        this.position = position;
    }

    @Override
    public final boolean onKey(View view, int keyCode, KeyEvent event) {
        // handled is never reassigned, so every return of handled consumes the key.
        boolean handled = true;
        int itemPosition;
        switch(this.kind) {
            case 0: {
                AccountAdapter accountAdapter = (AccountAdapter)this.target;
                itemPosition = this.position;
                Objects.requireNonNull(accountAdapter);
                // Up on the first row is consumed,
                // so focus cannot leave the list upward. There is no action check, so both key
                // down and key up are consumed.
                if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_UP) {
                    if (itemPosition == 0) {
                        return handled;
                    }
                } else if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_DOWN) {
                    // Down on the last row is consumed; with 4 partners, position 3 stops there.
                    // With an empty list size() - 1 is -1, which no position matches.
                    if (itemPosition == accountAdapter.activePartners.size() - 1) {
                        return handled;
                    }
                } else {
                    event.getKeyCode();
                }

                return false;
            }
            case 1: {
                SliderAdapter sliderAdapter = (SliderAdapter)this.target;
                itemPosition = this.position;
                MixedCallbackAdapter callbacks = sliderAdapter.owner.callbacks;
                Objects.requireNonNull(callbacks);
                // There is no action check here either, so the right-key work runs on both key
                // down and key up; it then returns false, so the default focus move still follows
                // the slider collapse and browse refresh.
                if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_RIGHT) {
                    ((MainActivity) callbacks.target).sliderFragment.setExpanded(false, true);
                    ((MainActivity) callbacks.target).refreshBrowseFragment(false);
                } else if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_DOWN) {
                    // Logs the position beside the last menu index; with 5 menu entries, position
                    // 4 consumes down.
                    LogcatLogger.info(((MainActivity) callbacks.target).logTag, itemPosition + "  " + (((MainActivity) callbacks.target).menuList.size() - 1));
                    if (itemPosition == ((MainActivity) callbacks.target).menuList.size() - 1) {
                        return handled;
                    }
                }

                return false;
            }
            case 2: {
                CategoryAdapter categoryAdapter = (CategoryAdapter)this.target;
                itemPosition = this.position;
                Objects.requireNonNull(categoryAdapter);
                // Only ACTION_DOWN is handled. Key up events always fall through.
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_UP) {
                        return handled;
                    }
                    if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_DOWN) {
                        // Down is consumed even when the EPG view is hidden, so focus never leaves
                        // the category row downward by the default search.
                        if (categoryAdapter.fragment.epgView.getVisibility() == View.VISIBLE) {
                            EPGFragment.resetCategoryFocus(categoryAdapter.fragment);
                            categoryAdapter.fragment.contentView.requestFocus();
                        }
                        return handled;
                    }
                    // Left on the first category only sets resetGenre and keeps focus; right on
                    // the first category hides the main menu and clears resetGenre again.
                    if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_LEFT && itemPosition == 0) {
                        categoryAdapter.fragment.resetGenre = true;
                        return handled;
                    }
                    if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_RIGHT && itemPosition == 0) {
                        EPGFragment fragment = categoryAdapter.fragment;
                        int pageNumber = EPGFragment.pageNumber;
                        fragment.setMainMenuVisible(false);
                        categoryAdapter.fragment.resetGenre = false;
                        return handled;
                    }
                }

                return false;
            }
            default: {
                GenreAdapter genreAdapter = (GenreAdapter)this.target;
                itemPosition = this.position;
                Objects.requireNonNull(genreAdapter);
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_UP) {
                        return handled;
                    }
                    // Follows the category list, but focus moves to the content only when
                    // epgGridView is visible.
                    if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_DOWN) {
                        if (genreAdapter.fragment.epgGridView.getVisibility() == View.VISIBLE) {
                            genreAdapter.fragment.unfocusCategories();
                            genreAdapter.fragment.focusContent();
                        }
                        return handled;
                    }
                    // Left on the first genre shows the main controls instead of moving focus.
                    if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_LEFT && itemPosition == 0) {
                        NewEpgFragment fragment = genreAdapter.fragment;
                        int pageNumber = NewEpgFragment.pageNumber;
                        fragment.setMainControlsVisible(true);
                        return handled;
                    }
                    // Any other key down that the fragment accepts is forwarded to the player and
                    // consumed; the rest fall through to false.
                    if (NewEpgFragment.isValidKeyCode(genreAdapter.fragment, event.getKeyCode())) {
                        NewEpgFragment.forwardKeyToPlayer(genreAdapter.fragment, event);
                        return handled;
                    }
                }

                return false;
            }
        }
    }
}
