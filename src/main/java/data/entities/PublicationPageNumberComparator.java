/*
 * Orders PublicationPage objects by ascending page number through getPageNumber. Equal numbers
 * compare as 0, so a stable sort keeps their incoming order; any other argument type throws
 * ClassCastException.
 */
package data.entities;

import java.util.Comparator;

public final class PublicationPageNumberComparator implements Comparator {
    @Override
    public final int compare(Object first, Object second) {
        PublicationPage firstPage = (PublicationPage) first;
        PublicationPage secondPage = (PublicationPage) second;
        if (firstPage.getPageNumber() < secondPage.getPageNumber())
            return -1;
        if (firstPage.getPageNumber() > secondPage.getPageNumber())
            return 1;
        return 0;
    }
}
