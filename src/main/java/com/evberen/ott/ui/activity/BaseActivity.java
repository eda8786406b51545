/*
 * Keeps the shared NavigationHelper.searchTextView in step with a fingerprint and reports each
 * start and stop to the application object. showFingerPrint stores the fingerprint in
 * NavigationHelper, calls placeFingerPrint to set the code and random margins, applies colours
 * from the fingerprint data, then posts a FingerPrintRunnable on the view after the given delay.
 * The view and fingerprint are static state shared with other code. The show branch runs only when
 * the view is non-null, and placeFingerPrint returns without change when it is null.
 */
package com.evberen.ott.ui.activity;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.CountDownTimer;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.evberen.ott.OttApplication;
import com.evberen.ott.ui.fragment.common.CustomDialogFragment;
import com.evberen.ottsdk.model.FingerPrint;

import java.util.Objects;

import app.analytics3.NavigationHelper;
import app.analytics3.AppLog;

import app.callbacks.FingerPrintRunnable;

public class BaseActivity extends FragmentActivity
  {


    public Context context;

    /**
     * Set to 30000 ms by the constructor and final, so it cannot change later.
     */
    public final Long timeoutMillis;

    public CountDownTimer idleTimer;
    public Handler handler = new Handler();

    /**
     * Never assigned in this class; only the else branch of showFingerPrint reads it.
     */
    public TextView fingerPrintView;


    /**
     * Built in the constructor as a FingerPrintRunnable with argument 0; showFingerPrint posts its
     * own instance with argument 2.
     */
    public Runnable timeoutRunnable;

    @Override
    public void onStart()
    {
        // Runs the framework start first, then notifies OttApplication; the cast throws
        // ClassCastException unless the application class is OttApplication.
        super.onStart();
        ((OttApplication) getApplication()).onActivityStarted(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        ((OttApplication) getApplication()).onActivityStopped(this);

    }

    public BaseActivity() {
        new Handler();
        new Handler();
        this.timeoutRunnable = new FingerPrintRunnable(this, 0);
        this.timeoutMillis = 30000L;
    }

    public void placeFingerPrint(final Context context, FingerPrint fingerPrint) {
        // NavigationHelper.searchTextView is shared static state. If it is null, nothing is placed.
        TextView textView = NavigationHelper.searchTextView;
        if (textView != null) {
            final DisplayMetrics metrics = context.getResources().getDisplayMetrics();
            final Rect bounds = new Rect();
            // Measures the code's pixel size with the view's own paint, so the random range below
            // subtracts the real text width and height.
            NavigationHelper.searchTextView.getPaint().getTextBounds(fingerPrint.getCode(), 0, fingerPrint.getCode().length(), bounds);
            NavigationHelper.searchTextView.setText(fingerPrint.getCode());
            final int minMargin = getResources().getDimensionPixelOffset(2131165847);
            final int maxMarginHorizontal = metrics.widthPixels - bounds.width() - getResources().getDimensionPixelOffset(2131165894);
            // Example: screen width 1920, text width 200, inset 40 and minMargin 20 give a maximum
            // of 1680; Math.random() * 1661 truncates to 0..1660, so randomX lands in 20..1680
            // inclusive.
            final int randomX = (int) (Math.random() * ((maxMarginHorizontal - minMargin) + 1)) + minMargin;
            final int maxMarginVertical = metrics.heightPixels - bounds.height() - getResources().getDimensionPixelOffset(2131165894);
            final int randomY = minMargin + (int) (Math.random() * ((maxMarginVertical - minMargin) + 1));
            // Only the left and top margins place the view.
            final FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.setMargins(randomX, randomY, 0, 0);
            NavigationHelper.searchTextView.setLayoutParams(layoutParams);
        }
    }


    public void showFingerPrint(FingerPrint fingerPrint, long times, boolean isLive) {
        AppLog.debug("FingerPrintTest", "came to set text");
        // All three conditions must hold to show the code; otherwise the else branch hides the
        // view and clears the stored fingerprint.
        if (NavigationHelper.searchTextView != null && fingerPrint != null && isLive) {
            NavigationHelper.fingerPrint = fingerPrint;
            placeFingerPrint(this.getApplicationContext(), fingerPrint);
            NavigationHelper.searchTextView.setText(fingerPrint.getCode());
            // Color.parseColor throws IllegalArgumentException when the string is not a recognised
            // colour such as #RRGGBB.
            NavigationHelper.searchTextView.setTextColor(Color.parseColor(fingerPrint.getData().getTextColor()));
            NavigationHelper.searchTextView.setBackgroundColor(Color.parseColor(fingerPrint.getData().getBgColor()));
            NavigationHelper.searchTextView.setVisibility(View.VISIBLE);
            AppLog.debug("FingerPrintTest", "set visibility true");
            // Posts a new FingerPrintRunnable with argument 2 after times milliseconds; earlier
            // posts on the view are not removed here.
            NavigationHelper.searchTextView.postDelayed(new FingerPrintRunnable(this, 2), times);
            // While a CustomDialogFragment instance exists, the view is hidden again right after
            // being filled and placed.
            if (CustomDialogFragment.instance != null) {
                NavigationHelper.searchTextView.setVisibility(View.GONE);
                CustomDialogFragment fragment = CustomDialogFragment.instance;
                getApplicationContext();
                Objects.requireNonNull(fragment);

            }
        } else {
            this.fingerPrintView.setVisibility(View.GONE);
            NavigationHelper.fingerPrint = null;
            if (CustomDialogFragment.instance != null && NavigationHelper.searchTextView != null) {
                NavigationHelper.searchTextView.setVisibility(View.GONE);
            }
        }
    }


    /**
     * True only for the ten number-row codes KEYCODE_0 to KEYCODE_9; numpad digit codes fall to
     * default and return false.
     */
    public boolean isDigitKeyCode(final int keyCode)
    {
        switch (keyCode)
        {
            case KeyEvent.KEYCODE_0:
            case KeyEvent.KEYCODE_1:
            case KeyEvent.KEYCODE_2:
            case KeyEvent.KEYCODE_3:
            case KeyEvent.KEYCODE_4:
            case KeyEvent.KEYCODE_5:
            case KeyEvent.KEYCODE_6:
            case KeyEvent.KEYCODE_7:
            case KeyEvent.KEYCODE_8:
            case KeyEvent.KEYCODE_9:
                return true;

            default:
                return false;
        }
    }

}
