/*
 * Holds one content item's placement on a publication page, including edges, order, type, origin
 * and size, with equality decided only by contentId.
 */
package data.entities;

public final class PublicationPageContent {
    public long id;
    public long timestamp;
    public long publicationPageId;

    public Integer bottom;
    public Integer top;
    public Integer left;
    public Integer right;

    public Integer order;
    public int type;

    public int contentId;
    public int publicationId;
    public Integer startX;
    public Integer startY;
    public Integer width;
    public Integer height;

    public PublicationPageContent() {}

    /**
     * Two instances with contentId 5 are equal even if their page, position or publication differ,
     * while null or any other type gives false.
     */
    @Override
    public final boolean equals(Object obj) {
        return obj != null && obj instanceof PublicationPageContent && ((PublicationPageContent) obj).contentId == this.contentId;
    }

    public PublicationPageContent(int i) {}
}
