package receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.evberen.ott.ui.activity.MainActivity;
import com.evberen.ott.ui.activity.PlayerActivity;

/**
 * Registered at run time for ACTION_TIMEZONE_CHANGED. It only flags the change on its owner, which
 * pushes the new zone to the server on its next reload (kind 9: PlayerActivity) or resume
 * (otherwise: MainActivity).
 */
public final class TimeZoneReceiver extends BroadcastReceiver {
    public final Object owner;
    public final int kind;

    public TimeZoneReceiver(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null || !Intent.ACTION_TIMEZONE_CHANGED.equals(intent.getAction())) {
            return;
        }
        switch (kind) {
            case 9:
                ((PlayerActivity) owner).timeZoneChanged = true;
                break;
            default:
                ((MainActivity) owner).timeZoneSyncNeeded = true;
                break;
        }
    }
}
