package analytics;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.google.android.gms.internal.measurement.zzdf;
import com.google.android.gms.measurement.internal.zzil;
import com.google.android.gms.measurement.internal.zzim;
import com.google.android.gms.measurement.internal.zzjz;

import java.util.List;
import java.util.Map;

public final class AppMeasurementProxy implements zzjz {
    public final zzdf delegate;

    @Override
    public final int zza(String s) {
        return delegate.zza(s);
    }

    @Override
    public final void zzb(String s) {
        delegate.zzb(s);
    }

    @Override
    public final long zza() {
        return delegate.zza();
    }

    @Override
    public final void zzb(String s, String s1, Bundle bundle) {
        delegate.zzb(s, s1, bundle);
    }

    @Override
    @Nullable
    public final Object zza(int i) {
        return delegate.zza(i);
    }

    @Override
    public final void zzb(zzil listener) {
        delegate.zzb(listener);
    }

    @Override
    public final List<Bundle> zza(@Nullable String s, @Nullable String s1) {
        return delegate.zza(s, s1);
    }

    @Override
    public final Map<String, Object> zza(@Nullable String s, @Nullable String s1, boolean z) {
        return delegate.zza(s, s1, z);
    }

    @Override
    public final void zza(String s, @Nullable String s1, @Nullable Bundle bundle) {
        delegate.zza(s, s1, bundle);
    }

    @Override
    public final void zza(String s, String s1, Bundle bundle, long l) {
        delegate.zza(s, s1, bundle, l);
    }

    @Override
    public final void zza(zzil listener) {
        delegate.zza(listener);
    }

    @Override
    public final void zza(Bundle bundle) {
        delegate.zza(bundle);
    }

    @Override
    public final void zza(zzim handler) {
        delegate.zza(handler);
    }

    public AppMeasurementProxy(zzdf delegate) {
        this.delegate = delegate;
    }

    @Override
    public final void zzc(String s) {
        delegate.zzc(s);
    }

    @Override
    @Nullable
    public final String zzf() {
        return delegate.zzf();
    }

    @Override
    @Nullable
    public final String zzg() {
        return delegate.zzg();
    }

    @Override
    @Nullable
    public final String zzh() {
        return delegate.zzh();
    }

    @Override
    @Nullable
    public final String zzi() {
        return delegate.zzi();
    }
}
