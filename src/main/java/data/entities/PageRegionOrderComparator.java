/*
 * Orders PublicationPageContent regions by ascending order value. Equal values compare as 0, so a
 * stable sort such as Collections.sort keeps their incoming order; any other argument type throws
 * ClassCastException.
 */
package data.entities;

import java.util.Comparator;

public final class PageRegionOrderComparator implements Comparator {
    @Override
    public final int compare(Object first, Object second) {
        PublicationPageContent firstRegion = (PublicationPageContent) first;
        PublicationPageContent secondRegion = (PublicationPageContent) second;
        if (firstRegion.order < secondRegion.order)
            return -1;
        if (firstRegion.order > secondRegion.order)
            return 1;
        return 0;
    }
}
