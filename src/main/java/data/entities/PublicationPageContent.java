package data.entities;

public final class PublicationPageContent {
    public long id;
    public long timestamp;
    public int pageId;

    public Integer bottom;
    public Integer top;
    public Integer left;
    public Integer right;

    public int order;
    public int type;

    public PublicationPageContent() {}

    @Override
    public final boolean equals(Object obj) {
        return obj != null && obj instanceof PublicationPageContent && ((PublicationPageContent) obj).pageId == this.pageId;
    }

    public PublicationPageContent(int i) {}
}
