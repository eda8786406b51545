/*
 * Reacts to the EPG coach mark closing: it records in preferences that the coach screen was seen,
 * hides the highlight image, and gives focus to the guide grid when one exists.
 */
package app.epg;

import android.view.View;

import app.analytics3.AppPreferences;
import app.analytics3.LogcatLogger;

import app.tooltip.CoachMark;
import app.tooltip.CoachMarkListener;

/** Handles dismissal of the EPG coach mark. */
public final class CoachDismissListener implements ChannelListener, CoachMarkListener {
  public final NewEpgFragment fragment;

  public CoachDismissListener(NewEpgFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onDismiss(CoachMark coachMark) {
    AppPreferences.getInstance(fragment.hostActivity).putBoolean("pref_key_coach_screen_viewed_epg",true);
    LogcatLogger.debug("onDismiss", "tr");
    // The preference is already written at this point, so an exception from hiding or focusing is
    // swallowed and the screen still counts as viewed.
    try{
      fragment.highlightImage.setVisibility(View.GONE);
      if(fragment.epgGridView != null) {
        fragment.epgGridView.requestFocus();
      }
    } catch (Exception e) {

    }
  }
}
