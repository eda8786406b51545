/*
 * Captures the process Runtime and fills one ActivityManager.MemoryInfo snapshot from the activity
 * system service at construction; the shown code never refreshes that snapshot afterwards.
 */
package app.metrics;

import android.app.ActivityManager;
import android.content.Context;

import com.google.firebase.perf.logging.AndroidLogger;

public class MemoryInfoReader {
   public static final AndroidLogger logger = AndroidLogger.getInstance();
   public final ActivityManager activityManager;
   public final android.app.ActivityManager.MemoryInfo memoryInfo;
   public final Runtime runtime;

   public MemoryInfoReader(Context context) {
      this.runtime = Runtime.getRuntime();
      this.activityManager = (ActivityManager)context.getSystemService("activity");
      this.memoryInfo = new android.app.ActivityManager.MemoryInfo();
      this.activityManager.getMemoryInfo(this.memoryInfo);

   }
}
