/*
 * Two interface callbacks and two static helpers. collectEventParams gives the event tracker a new
 * map holding the device time in seconds, the default locale's language and the part of the locale
 * after the language, and the current connection type. apply_2 hides the object it is given.
 * writeMapHeader writes a tag and the map size to a parcel and returns the entry iterator so that
 * the caller can write the entries. reportError maps the source to a throwable and passes it to
 * the callback.
 */
package app.analytics2;

import android.content.Context;
import android.os.Parcel;

import com.pspdfkit.internal.mh_2;

import callback.ErrorCallback;
import dagger.android.DispatchingAndroidInjector;
import injection.ErrorMapper;
import tracking.EventTracker;
import tracking.TrackingUtils;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;

public final class AnalyticsHelper implements mh_2.a_2, EventTracker.ParamsProvider {
    @Override
    public void apply_2(Object obj) {
        ((com.pspdfkit.ui.search.d_2) obj).hide();
    }

    @Override
    public HashMap collectEventParams(Context context) {
        EventTracker tracker = EventTracker.instance;
        HashMap map = new HashMap<>();
        Locale locale = Locale.getDefault();
        // With no underscore the whole string is kept, so a plain "fr" locale gives "fr" for both
        // language fields.
        String locale2 = locale.toString();
        // keep only the part after the language code, e.g. "US" of "en_US"
        if (locale2.contains("_")) {
            locale2 = locale2.substring(locale2.indexOf("_") + 1);
        }
        // Integer division truncates to whole seconds, so 1700000000999 ms gives 1700000000.
        map.put("device_timestamp_utc", TrackingUtils.currentTimeMillis() / 1000L);
        map.put("browser_language", locale.getLanguage());
        map.put("browser_language_local", locale2);
        map.put("connection_type", TrackingUtils.getConnection(context).type);
        return map;
    }

    /**
     * A reader expects exactly size entries after these two ints, so the caller must write every
     * entry from the returned iterator, in order.
     */
    public static Iterator writeMapHeader(Parcel parcel, int i2, Map map) {
        parcel.writeInt(i2);
        parcel.writeInt(map.size());
        return map.entrySet().iterator();
    }

    public static void reportError(DispatchingAndroidInjector injector, DispatchingAndroidInjector source, ErrorCallback callback) {
        callback.onError(ErrorMapper.toThrowable(source));
    }
}
