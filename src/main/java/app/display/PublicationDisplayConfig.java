/*
 * Builds an immutable pair of archive-day count and page display mode. The builder fills each
 * unset field from the "ds-prefs" shared preferences, or from fixed defaults when no context is
 * given, and writes explicitly set values back to those preferences.
 */
package app.display;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import display.PageMode;
import prefs.Util;

public final class PublicationDisplayConfig {
    public final int archiveDays;
    @NonNull
    public final PageMode displayMode;

    public static final class Builder {
        @Nullable
        public Integer archiveDays;
        @Nullable
        public PageMode displayMode;

        @NonNull
        public PublicationDisplayConfig build(@Nullable Context ctx) {
            // An unset value becomes the stored value or 30, and is kept in the builder so later
            // builds reuse it.
            Integer days = this.archiveDays;
            if (days == null) {
                if (ctx == null) {
                    days = 30;
                } else {
                    days = Integer.valueOf(ctx.getSharedPreferences("ds-prefs", Context.MODE_PRIVATE).getInt("UD_VALID_ARCHIVE_DAYS", 30));
                }
                this.archiveDays = days;
            } else if (ctx != null && days >= 0 && days <= 30) {
                // Only in-range values are persisted; an out-of-range value still reaches the
                // constructor, which throws.
                Util.put(ctx, "UD_VALID_ARCHIVE_DAYS", days);
            }
            PageMode mode = this.displayMode;
            if (mode == null) {
                if (ctx == null) {
                    this.displayMode = PageMode.SINGLE_PAGE;
                } else {
                    // The stored int is an ordinal that indexes PageMode.values(), so it depends
                    // on the enum's constant order.
                    this.displayMode = PageMode.values()[ctx.getSharedPreferences("ds-prefs", Context.MODE_PRIVATE).getInt("UD_PAGE_DISPLAY_MODE", PageMode.SINGLE_PAGE.ordinal())];
                }
            } else if (ctx != null) {
                Util.put(ctx, "UD_PAGE_DISPLAY_MODE", mode.ordinal());
            }
            return new PublicationDisplayConfig(this.archiveDays.intValue(), this.displayMode);
        }
    }

    public PublicationDisplayConfig(int archiveDays, PageMode displayMode) {
        this.archiveDays = archiveDays;
        this.displayMode = displayMode;
        // Bounds are inclusive: 0 and 30 pass, while -1 or 31 throw.
        if (archiveDays < 0 || archiveDays > 30) {
            throw new IllegalArgumentException(androidx.compose.foundation.lazy.grid.a_2.a("Invalid archive days value: ", archiveDays, ". Expected between 0-30"));
        }
    }
}
