package app.metrics;

import com.google.firebase.perf.session.gauges.GaugeManager;

import app.telemetry.GaugeMetadata;

/**
 * The mode chooses the GaugeManager static call. Mode 0 calls d and any other value calls c, both
 * with the same session id and metadata.
 */
public final class GaugeCollectTask implements Runnable {
   public final GaugeManager gaugeManager;
   public final GaugeMetadata metadata;
   public final String sessionId;
   public final int mode;

   public GaugeCollectTask(GaugeManager gaugeManager, String sessionId, GaugeMetadata metadata, int mode) {
      this.mode = mode;
      this.gaugeManager = gaugeManager;
      this.sessionId = sessionId;
      this.metadata = metadata;
   }

   @Override
   public final void run() {
      switch(this.mode) {
      case 0:
         GaugeManager.d(this.gaugeManager, this.sessionId, this.metadata);
         break;
      default:
         GaugeManager.c(this.gaugeManager, this.sessionId, this.metadata);
      }

   }
}
