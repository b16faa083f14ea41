package model;

/**
 * An item of a publication's content (text, image, enrichment), as stored in the reader's database
 * (columns in ContentItemDao).
 */
public class ContentItem {
    public long id;
    public String contentType;
    public String title;
    public String subTitle;
    public String shortText;
    public String introText;
    public String htmlText;
    public String author;
    public String url;
    public String byline;
    public Long contentId;
    public String externalContentItemReference;

    public ContentItem() {
    }

    public ContentItem(long id) {
        this.id = id;
    }

    public long getId() {
        return this.id;
    }

    public String getType() {
        return this.contentType;
    }

    public String getUrl() {
        return this.url;
    }

    public String getHtmlText() {
        return this.htmlText;
    }
}
