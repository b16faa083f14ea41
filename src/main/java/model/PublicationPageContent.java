package model;

/**
 * A content (article) placed on a page of a publication.
 */
public class PublicationPageContent {
    public int contentId;
    public long publicationPageId;
    public int publicationId;
}
