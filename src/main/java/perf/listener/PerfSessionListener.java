package perf.listener;

import com.google.firebase.perf.session.PerfSession;

/**
 * Implement to receive each Firebase Performance session update.
 */
public interface PerfSessionListener {
  /**
   * Called when the PerfSession is updated.
   *
   * @param perfSession the perf session information
   */
  void onPerfSession(PerfSession perfSession);
}
