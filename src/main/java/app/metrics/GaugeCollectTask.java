package app.metrics;

import com.google.firebase.perf.session.gauges.GaugeManager;

import app.telemetry.AppState;

/**
 * Flushes the session's gauge metadata; mode 0 runs when collection starts and any other value
 * when it stops, both with the same session id and metadata.
 */
public final class GaugeCollectTask implements Runnable {
   public final GaugeManager gaugeManager;
   public final AppState metadata;
   public final String sessionId;
   public final int mode;

   public GaugeCollectTask(GaugeManager gaugeManager, String sessionId, AppState metadata, int mode) {
      this.mode = mode;
      this.gaugeManager = gaugeManager;
      this.sessionId = sessionId;
      this.metadata = metadata;
   }

   @Override
   public final void run() {
      switch(this.mode) {
      case 0:
         this.gaugeManager.syncFlush(this.sessionId, this.metadata);
         break;
      default:
         this.gaugeManager.syncFlush(this.sessionId, this.metadata);
      }

   }
}
