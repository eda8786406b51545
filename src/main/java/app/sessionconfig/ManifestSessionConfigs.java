/*
 * Supplies session settings from the app's manifest meta-data. The constructor loads the
 * application's meta-data Bundle once, and each getter reads one key from it. A getter returns
 * null when its key is absent, so absence can be told apart from false or zero. refreshConfigs
 * returns Unit at once, as there is nothing to reload.
 */
package app.sessionconfig;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Bundle;

public final class ManifestSessionConfigs implements SessionConfigSource {
    public final Bundle bundle;

    public ManifestSessionConfigs(Context context) {
        try {
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(context, "context");
            // Flag 128 is PackageManager.GET_META_DATA. Without it, applicationInfo.metaData is
            // not filled in.
            ApplicationInfo applicationInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), 128);
            Bundle metaData = applicationInfo.metaData;
            if (metaData != null) {
                this.bundle = metaData;
            } else {
                // An app without meta-data gets Bundle.EMPTY, so every getter then returns null
                // instead of failing on a null bundle.
                this.bundle = Bundle.EMPTY;
            }
        } catch (Throwable thrown) {
            // Rethrows the checked lookup failure without declaring it
            throw rethrow(thrown);
        }
    }

    @Override
    public Boolean getSessionEnabled() {
        if (!this.bundle.containsKey("firebase_sessions_enabled")) {
            return null;
        }
        return Boolean.valueOf(this.bundle.getBoolean("firebase_sessions_enabled"));
    }

    @Override
    public kotlin.time.Duration getSessionRestartTimeout() {
        if (!this.bundle.containsKey("firebase_sessions_sessions_restart_timeout")) {
            return null;
        }
        return SessionDurationsKt.secondsToDuration(this.bundle.getInt("firebase_sessions_sessions_restart_timeout"));
    }

    @Override
    public Double getSessionSamplingRate() {
        if (!this.bundle.containsKey("firebase_sessions_sampling_rate")) {
            return null;
        }
        return Double.valueOf(this.bundle.getDouble("firebase_sessions_sampling_rate"));
    }

    @Override
    public Object refreshConfigs(kotlin.coroutines.Continuation continuation) {
        return kotlin.Unit.INSTANCE;
    }

    /**
     * Casting to the generic T lets a checked exception from getApplicationInfo, such as
     * NameNotFoundException, escape without a throws clause. The RuntimeException return type
     * exists only so callers can write throw rethrow(...).
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
