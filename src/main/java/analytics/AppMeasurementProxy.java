/*
 * Wraps an AppMeasurementSdk instance and forwards each call to it unchanged, returning whatever
 * the SDK returns. The only state is the delegate given to the constructor. Overloads are told
 * apart only by their parameter lists, so one name can log an event, read properties or register a
 * listener. Paired calls share state inside the SDK: zza registers and zzb unregisters an event
 * listener, and zzb and zzc begin and end exposure for an ad unit string. The int overload is the
 * one method that never reaches the SDK.
 */
package analytics;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.google.android.gms.measurement.api.AppMeasurementSdk;

import java.util.List;
import java.util.Map;

public final class AppMeasurementProxy {
    public final AppMeasurementSdk delegate;

    public final int zza(String s) {
        return delegate.getMaxUserProperties(s);
    }

    public final void zzb(String s) {
        delegate.beginAdUnitExposure(s);
    }

    public final long zza() {
        return delegate.generateEventId();
    }

    public final void zzb(String s, String s1, Bundle bundle) {
        delegate.logEvent(s, s1, bundle);
    }

    @Nullable
    public final Object zza(int i) {
        // Always throws, for every value of i, so callers get an exception rather than the null
        // the annotation allows.
        throw new UnsupportedOperationException("test flag " + i + " is not exposed by the public AppMeasurementSdk API");
    }

    public final void zzb(AppMeasurementSdk.OnEventListener listener) {
        delegate.unregisterOnMeasurementEventListener(listener);
    }

    public final List<Bundle> zza(@Nullable String s, @Nullable String s1) {
        return delegate.getConditionalUserProperties(s, s1);
    }

    public final Map<String, Object> zza(@Nullable String s, @Nullable String s1, boolean z) {
        return delegate.getUserProperties(s, s1, z);
    }

    public final void zza(String s, @Nullable String s1, @Nullable Bundle bundle) {
        delegate.clearConditionalUserProperty(s, s1, bundle);
    }

    /**
     * Passes the caller's long through to logEventNoInterceptor, a different SDK entry from the
     * one the three-argument zzb uses.
     */
    public final void zza(String s, String s1, Bundle bundle, long l) {
        delegate.logEventNoInterceptor(s, s1, bundle, l);
    }

    public final void zza(AppMeasurementSdk.OnEventListener listener) {
        delegate.registerOnMeasurementEventListener(listener);
    }

    public final void zza(Bundle bundle) {
        delegate.setConditionalUserProperty(bundle);
    }

    public final void zza(AppMeasurementSdk.EventInterceptor handler) {
        delegate.setEventInterceptor(handler);
    }

    public AppMeasurementProxy(AppMeasurementSdk delegate) {
        this.delegate = delegate;
    }

    public final void zzc(String s) {
        delegate.endAdUnitExposure(s);
    }

    @Nullable
    public final String zzf() {
        return delegate.getAppInstanceId();
    }

    @Nullable
    public final String zzg() {
        return delegate.getCurrentScreenClass();
    }

    @Nullable
    public final String zzh() {
        return delegate.getCurrentScreenName();
    }

    @Nullable
    public final String zzi() {
        return delegate.getGmpAppId();
    }
}
