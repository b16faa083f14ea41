package model;

/**
 * An item of a publication's content (text, image, enrichment), as stored in the reader's database
 * (columns in ContentItemDao).
 */
public class ContentItem {
    public long contentItemId;
    public String contentType;
    public String title;
    public String subTitle;
    public String shortText;
    public String introText;
    public String htmlText;
    public String author;
    public String contentItemUrl;
    public String byline;
    public Long contentId;
    public String externalContentItemReference;
    public long lastUpdate;

    public ContentItem() {
    }

    public ContentItem(long id) {
        this.contentItemId = id;
    }

    public long getId() {
        return this.contentItemId;
    }

    public String getType() {
        return this.contentType;
    }

    public String getUrl() {
        return this.contentItemUrl;
    }

    public String getHtmlText() {
        return this.htmlText;
    }
}
