package model;

/**
 * An item of a publication's content (text, image, enrichment), as stored in the reader's database.
 */
public class ContentItem {
    public String contentType;
    public String section;
    public String title;
    public String description;
    public String intro;
    public String body;
}
