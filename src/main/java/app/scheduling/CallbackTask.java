package app.scheduling;

import com.google.android.datatransport.runtime.TransportContext;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.WorkScheduler;
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.util.ListenerSet;

/**
 * Dual-purpose callback. execute reschedules a transport (first is the work scheduler, second the
 * transport context). invoke tells a player listener of a position discontinuity.
 */
public final class CallbackTask implements SynchronizationGuard.CriticalSection, ListenerSet.Event {

    public final int mode;

    public final int attempt;
    public final Object first;
    public final Object second;


    public CallbackTask(Object first, Object second, int attempt, int mode) {
        this.mode = mode;
        this.first = first;
        this.second = second;
        this.attempt = attempt;
    }

    /**
     * This form always uses mode 1, with the old and the new position.
     */
    public CallbackTask(int attempt, Player.PositionInfo first, Player.PositionInfo counter) {
        mode = 1;
        this.attempt = attempt;
        this.first = first;
        this.second = counter;
    }

    @Override
    public Object execute() {
        WorkScheduler scheduler = (WorkScheduler) this.first;
        TransportContext tc = (TransportContext) this.second;
        int attempt = this.attempt;
        scheduler.schedule(tc, (int) (attempt + 1), false);
        return null;
    }

    @Override
    public void invoke(Object e) {
        int i = this.attempt;
        Player.PositionInfo prev = (Player.PositionInfo) this.first;
        Player.PositionInfo curr = (Player.PositionInfo) this.second;
        Player.Listener eventListener = (Player.Listener) e;
        // The one-argument callback fires before the three-argument one, and both receive the
        // same reason.
        eventListener.onPositionDiscontinuity(i);
        eventListener.onPositionDiscontinuity(prev, curr, i);
    }
}
