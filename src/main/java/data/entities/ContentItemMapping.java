/*
 * Mutable record tying a content item to a publication and a page item, with an optional order id
 * and timestamps.
 */
package data.entities;

public final class ContentItemMapping {
    public long createdAt;
    public long updatedAt;

    public Long orderId;
    public long amount;

    public Long id;
    public long publicationPageContentItemId;
    public long publicationId;
    public long contentItemId;

    public ContentItemMapping() {}

    public ContentItemMapping(int i) {}
}
