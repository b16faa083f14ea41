/*
 * Contract for per-article settings: an Integer index, a link, and enabled and visible flags, each
 * readable and writable.
 */
package app.settings2;

public interface ArticleSettings {
    Integer getIndex();

    String getArticleLink();

    void setArticleLink(String paramString);

    boolean isEnabled();

    void setEnabled(boolean paramBoolean);

    void setVisible(boolean paramBoolean);

    boolean isVisible();

    void setIndex(Integer paramInteger);
}
