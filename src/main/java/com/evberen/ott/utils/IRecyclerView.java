/*
 * A RecyclerView tuned for D-pad navigation. dispatchKeyEvent throttles up and down key presses to
 * one per keyRepeatInterval and swallows a right press on the last item. When keyEventEnabled is
 * false, it consumes every key event. Each child attached to the window gets the shared
 * focusListener for clicks and focus changes, unless it already has its own. onScrolled records
 * the direction of the latest scroll in scrollDirection.
 */
package com.evberen.ott.utils;

import android.content.Context;
import android.graphics.Rect;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.dispatch.RecyclerHandlerCallback;

import java.util.WeakHashMap;

import app.analytics3.RecyclerFocusListener;
import app.analytics3.RecyclerItemListener;
import androidx.core.view.ViewCompat;

public class IRecyclerView extends RecyclerView {

    public int scaleType = 1;
    /**
     * Time in ms of the last vertical key-down that was let through, compared against
     * keyRepeatInterval.
     */
    public long lastKeyTime = 0;
    /**
     * True when the latest up or down key event was a release, so releases always pass through
     * unthrottled.
     */
    public boolean keyUp = false;
    public RecyclerItemListener onItemListener;
    public boolean pendingKey = false;
    /**
     * Minimum gap in ms between forwarded vertical key-downs; with 250, a key repeating every 50
     * ms gets about one press in five through.
     */
    public int keyRepeatInterval = 250;
    public Handler handler = new RecyclerHandlerCallback(this, 7);
    public int scrollStrategy = 12;
    /**
     * Set by onScrolled to 0 when dy is positive, and 1 otherwise, including a zero dy.
     */
    public int scrollDirection;
    public RecyclerFocusListener focusListener = new RecyclerFocusListener(this);
    public boolean keyEventEnabled = true;

    public IRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static void forwardFocusChanged(IRecyclerView view, boolean flag, int i, Rect rect) {
        view.onFocusChanged(flag, i, null);
    }

    public static void forwardFocusChangedCompat(IRecyclerView view, boolean flag, int i, Rect rect) {
        view.onFocusChanged(flag, i, null);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (keyEventEnabled){
            if ((event.getKeyCode() == KeyEvent.KEYCODE_DPAD_DOWN) || (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_UP)) {
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    keyUp = false;
                } else if (event.getAction() == KeyEvent.ACTION_UP) {
                    keyUp = true;
                }

                // A key-down that comes within keyRepeatInterval of the last one matches neither
                // branch and falls through to return true, which consumes it.
                if ((keyUp)) {
                    return super.dispatchKeyEvent(event);

                } else if ((System.currentTimeMillis() - lastKeyTime) > keyRepeatInterval) {
                    lastKeyTime = System.currentTimeMillis();
                    return super.dispatchKeyEvent(event);
                }
            } else {
                try {
                // If there is no focused child or no adapter and this lookup throws, the exception
                // is ignored and the key is dispatched normally.
                if ((event.getKeyCode() == KeyEvent.KEYCODE_DPAD_RIGHT) && (getChildAdapterPosition(getFocusedChild()) == getAdapter().getItemCount() - 1))
                    return true;
                } catch (Exception e) {}
                return super.dispatchKeyEvent(event);
            }

        }
        // Reached when key handling is disabled or a vertical key-down is throttled; either way
        // the event is consumed.
        return true;
    }

    @Override
    public boolean hasFocus() {
        return super.hasFocus();
    }

    @Override
    public boolean isInEditMode() {
        return true;
    }

    @Override
    public void onChildAttachedToWindow(View child) {
        // Click and focus listeners already set by the adapter are kept; only missing ones are
        // filled with the one shared focusListener.
        if(!ViewCompat.hasOnClickListeners(child)) {
           child.setOnClickListener(focusListener);
        }
        if(child.getOnFocusChangeListener() == null){
           child.setOnFocusChangeListener(focusListener);

        }
    }

    @Override
    public void onScrolled(int horizontal, int vertical) {

        if (vertical > 0) {
            scrollDirection = 0;
        }else{
            scrollDirection = 1;
        }
    }

    public void setKeyEventEnabled(boolean enabled){
        this.keyEventEnabled = enabled;
    }

    public void setOnItemListener(RecyclerItemListener listener) {
        onItemListener = listener;
    }

    public void setScaleType(int val) {
        scaleType = val;
    }

    public void setScrollStrategy(int scrollStrategy) {
        this.scrollStrategy = scrollStrategy;
    }
}
