/*
 * Builds a table from each DataSource constant's ordinal to a fixed case number, so a switch over
 * DataSource can branch on small ints that do not depend on the enum's declaration order.
 */
package app.datasource;

import com.bumptech.glide.load.DataSource;

// Maps DataSource ordinals to switch case labels.
public final class DataSourceSwitchMap {
    public static final int[] $SwitchMap$datasource$DataSource;

    static {
        // Sized by values().length, so every ordinal is in range; slots for constants not listed
        // below keep the default 0.
        int[] caseLabels = new int[DataSource.values().length];
        try {
            // Each entry has its own try, so a constant absent from the runtime enum skips only
            // that slot and the rest are still filled.
            caseLabels[DataSource.LOCAL.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            caseLabels[DataSource.REMOTE.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            caseLabels[DataSource.DATA_DISK_CACHE.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            caseLabels[DataSource.RESOURCE_DISK_CACHE.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            caseLabels[DataSource.MEMORY_CACHE.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$datasource$DataSource = caseLabels;
    }
}
