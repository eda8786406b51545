package testsupport;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/** Runs the main looper (advancing its clock) while the stand-in backend answers, until a condition holds. */
public final class Pump {

    private Pump() {
    }

    /**
     * Pumps until done is true or about timeoutMs of real time passed; returns done's last value. The looper runs at
     * least once, even when a busy machine let the time pass before the first step.
     */
    public static boolean until(BooleanSupplier done, long timeoutMs) {
        long end = System.currentTimeMillis() + timeoutMs;
        do {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            if (done.getAsBoolean()) {
                return true;
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return done.getAsBoolean();
            }
        } while (System.currentTimeMillis() < end);
        return done.getAsBoolean();
    }

    /** Waits ms as a user does: that much real time, and the app's clock moved on by as much (not more). */
    public static void pause(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** Pumps for about ms of real time. */
    public static void run(long ms) {
        until(() -> false, ms);
    }
}
