package model;

/**
 * An item (image, enrichment, link) placed in a region of a publication page, as stored in the reader's database
 * (columns in PublicationPageContentItemDao).
 */
public class PublicationPageContentItem {
    public long publicationPageContentItemId;
    public Integer contentId;
    public Integer contentItemId;
    public Integer publicationId;
    public Integer startX;
    public Integer startY;
    public Integer width;
    public Integer height;
    public Integer contour;
    public long publicationPageId;
    public int sortOrder;

    public PublicationPageContentItem() {
    }

    public PublicationPageContentItem(long id) {
        this.publicationPageContentItemId = id;
    }
}
