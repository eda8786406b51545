package app.scheduling;

import com.google.android.exoplayer2.Player;
import app.player.Flag;
import app.receivers.Receiver;
import app.sync.Task2;
import app.transport.TransportContext;
import app.updates.UpdateArgs;
import app.updates.Updater;

/**
 * Dual-purpose callback. execute reschedules a transport. invoke forwards to a listener in mode 1,
 * or to an updater in any other mode.
 */
public final class CallbackTask implements Task2, Receiver {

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
        TransportRuntime r = (TransportRuntime) this.first;
        TransportContext tc = (TransportContext) this.second;
        int attempt = this.attempt;
        ((Scheduler) r.workScheduler).schedule(tc, (int) (attempt + 1), false);
        return null;
    }

    @Override
    public void invoke(Object e) {

        switch (mode) {
            case 1:
                int i = this.attempt;
                Player.PositionInfo prev = (Player.PositionInfo) this.first;
                Player.PositionInfo curr = (Player.PositionInfo) this.second;
                Player.Listener eventListener = (Player.Listener) e;
                // The one-argument callback fires before the three-argument one, and both receive
                // the same reason.
                eventListener.onPositionDiscontinuity(i);
                eventListener.onPositionDiscontinuity(prev, curr, i);
                break;
            default:
                UpdateArgs updateArgs = (UpdateArgs) this.first;
                Flag flag = (Flag) this.second;
                // In this mode, first must be UpdateArgs and second a Flag.
                i = this.attempt;
                ((Updater) e).update(updateArgs, flag, i);
                break;
        }
    }
}
