package data.entities;

public final class ContentItemMapping {
    public long createdAt;
    public long updatedAt;

    public Long orderId;
    public long amount;

    public ContentItemMapping() {}

    public ContentItemMapping(int i) {}
}
