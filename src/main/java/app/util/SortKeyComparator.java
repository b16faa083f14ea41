/*
 * Orders UserDiscoveryMode values by getSortKey using Kotlin compareValues, which ranks a null key
 * first; any other element type throws ClassCastException.
 */
package app.util;

import java.util.Comparator;

import kotlin.comparisons.ComparisonsKt;

public final class SortKeyComparator<T> implements Comparator {
    @Override
    public final int compare(Object a, Object b) {
        return ComparisonsKt.compareValues(((UserDiscoveryMode)a).getSortKey(), ((UserDiscoveryMode)b).getSortKey());
    }
}
