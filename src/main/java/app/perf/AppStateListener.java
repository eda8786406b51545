/*
 * Single-method callback that passes an implementer an AppState update.
 */
package app.perf;

import app.telemetry.AppState;

public interface AppStateListener {
   void onUpdateAppState(AppState appState);
}
