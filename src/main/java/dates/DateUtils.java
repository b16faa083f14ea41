package dates;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public final class DateUtils {
    /** Lifetime given to a cookie whose expiry date has already passed: one day. */
    public static final long DEFAULT_COOKIE_LIFETIME_MS = 24L * 60L * 60L * 1000L;

    /** The expiry date of a cookie received at {@code from} without a usable expiry date. */
    public static Date defaultExpiry(Date from) {
        return new Date(from.getTime() + DEFAULT_COOKIE_LIFETIME_MS);
    }

    /** The date written with the pattern (French locale). */
    public static String format(Date date, String pattern) {
        return new SimpleDateFormat(pattern, Locale.FRANCE).format(date);
    }

    /** The whole days from {@code from} to {@code to}. */
    public static int daysBetween(Date from, Date to) {
        return (int) ((to.getTime() - from.getTime()) / (24L * 60L * 60L * 1000L));
    }
}
