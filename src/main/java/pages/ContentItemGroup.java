package pages;

import java.util.ArrayList;

import model.ContentItem;

/**
 * The content items shown over one area of a publication page, with the bounds of that area
 * (in page coordinates).
 */
public final class ContentItemGroup {
    public int id;
    public ArrayList<ContentItem> contentItems;
    public Integer left;
    public Integer top;
    public Integer right;
    public Integer bottom;
}
