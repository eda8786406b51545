/*
 * Runs one focus or selection step on the EPG fragment, chosen by the kind given at construction.
 * Kind 0 clears the grid's selected row. Kind 1 restores the last selected row (or row 0) and
 * focuses the grid if nothing else holds focus. Kind 2 changes no state, and any other kind
 * focuses the grid through the fragment. Kind 1 and the default end with setFocusEnabled(false).
 */
package app.epg;

import com.evberen.ottsdk.enums.Device;

import app.analytics3.AppConfig;
import app.analytics3.LogcatLogger;

public final class EpgPageRunnable implements Runnable {
  public final int kind;
  public final NewEpgFragment fragment;

  public EpgPageRunnable(NewEpgFragment fragment, int kind) {
    this.kind = kind;
    this.fragment = fragment;
  }

  @Override
  public final void run() {
    switch (kind) {
      case 0: {
        // Unlike kind 1 and the default, this kind needs epgGridView set when it runs.
        fragment.epgGridView.selectedRowIndex = -1;
        return;
      }
      case 1: {
        if (fragment.epgGridView != null) {
          // A saved row index at or beyond the current row count falls back to the first row, e.g.
          // index 7 with 5 rows selects row 0.
          if (fragment.lastSelectedRowPosition < fragment.rows.size()) {
            fragment.epgGridView.setSelection(fragment.lastSelectedRowPosition, 0, false);
          } else {
            fragment.epgGridView.setSelection(0, 0, false);
          }
          LogcatLogger.debug("fragmentPageLoaded", "" + fragment.contentView.isFocused());
          // Focus is moved only when neither a child of the fragment nor the grid holds it, so
          // focus the user has placed elsewhere is left alone.
          if (!fragment.hasFocusedChild() && !fragment.epgGridView.isFocused()) {
            fragment.unfocusCategories();
            fragment.epgGridView.setShowSelection(true);
            fragment.epgGridView.setFocusable(true);
            fragment.epgGridView.requestFocus();
          }
          fragment.setFocusEnabled(false);
          LogcatLogger.debug("fragmentPageLoaded", "inside true NewEpgFragment");
        }
        return;
      }
      case 2: {
        // Only reads the shared device setting; the value is not used.
        Device device = AppConfig.device;
        return;
      }
      default: {
        if (fragment.epgGridView != null) {
          if (!fragment.hasFocusedChild()) {
            fragment.focusGrid();
            if (!fragment.epgGridView.isFocused()) {
              fragment.epgGridView.requestFocus();
            }
          }
          fragment.setFocusEnabled(false);
          LogcatLogger.debug("fragmentPageLoaded", "inside true NewEpgFragment");
        }
        return;
      }
    }
  }
}
