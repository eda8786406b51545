/*
 * Adapts a zzds object to the zzkn interface by passing each call straight to it with the same
 * arguments and returning its result as is. The wrapped instance is the only state, and nothing is
 * checked, cached or caught, so any exception from the delegate reaches the caller unchanged.
 */
package app.bridge;

import android.os.Bundle;

import com.google.android.gms.internal.measurement.zzds;
import com.google.android.gms.measurement.internal.zziu;
import com.google.android.gms.measurement.internal.zzix;
import com.google.android.gms.measurement.internal.zzkn;

import java.util.List;
import java.util.Map;

/**
 * Forwards every {@link zzkn} call to the wrapped {@link zzds}.
 */
public final class MeasurementDelegate implements zzkn {

    /**
     * Assigned once in the constructor and public, so other code can also call the wrapped object
     * directly without going through this adapter.
     */
    public final zzds delegate;

    /**
     * Takes the delegate without a null check; a null delegate fails only when the first method is
     * forwarded, with NullPointerException.
     */
    public MeasurementDelegate(zzds delegate) {
        this.delegate = delegate;
    }

    @Override
    public final int zza(String name) {
        return delegate.zza(name);
    }

    @Override
    public final void zzb(String name) {
        delegate.zzb(name);
    }

    @Override
    public final void zzc(String name) {
        delegate.zzc(name);
    }

    /**
     * The no-argument methods do not keep their names across the hop: zzf calls zza(), zzg calls
     * zzf, zzh calls zzg, zzi calls zzh and zzj calls zzi. Keep this pairing when editing either
     * side.
     */
    @Override
    public final long zzf() {
        return delegate.zza();
    }

    @Override
    public final String zzg() {
        return delegate.zzf();
    }

    @Override
    public final String zzh() {
        return delegate.zzg();
    }

    @Override
    public final String zzi() {
        return delegate.zzh();
    }

    @Override
    public final String zzj() {
        return delegate.zzi();
    }

    @Override
    public final Object zza(int type) {
        return delegate.zza(type);
    }

    @Override
    public final void zzb(String origin, String name, Bundle bundle) {
        delegate.zzb(origin, name, bundle);
    }

    @Override
    public final List zza(String prefix, String name) {
        return delegate.zza(prefix, name);
    }

    @Override
    public final void zzb(zzix listener) {
        delegate.zzb(listener);
    }

    @Override
    public final Map zza(String name, String origin, boolean includeInternal) {
        return delegate.zza(name, origin, includeInternal);
    }

    @Override
    public final void zza(String origin, String name, Bundle bundle) {
        delegate.zza(origin, name, bundle);
    }

    @Override
    public final void zza(String origin, String name, Bundle bundle, long timestamp) {
        delegate.zza(origin, name, bundle, timestamp);
    }

    @Override
    public final void zza(zzix listener) {
        delegate.zza(listener);
    }

    @Override
    public final void zza(Bundle bundle) {
        delegate.zza(bundle);
    }

    @Override
    public final void zza(zziu callback) {
        delegate.zza(callback);
    }
}
