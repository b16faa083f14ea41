package documentinfo;

import androidx.annotation.Nullable;

import java.util.Date;
import java.util.List;

public interface DocumentInfo {

    /**
     * Return a title of a document.
     *
     * @return A document's title or {@code null} in case this information is not available.
     */
    @Nullable
    String getTitle();

    /**
     * Return a document's author name.
     *
     * @return A document's author or {@code null} in case this information is not available.
     */
    @Nullable
    String getAuthor();

    /**
     * Return a document's subject.
     *
     * @return A document's subject name or {@code null} in case this information is not available.
     */
    @Nullable
    String getSubject();

    /**
     * Return a list of document's keywords.
     *
     * @return A document's keywords or {@code null} in case this information is not available.
     */
    @Nullable
    List<String> getKeywords();

    /**
     * Return a document's producer.
     *
     * @return A document's producer information or {@code null} in case this information is not available.
     */
    @Nullable
    String getProducer();

    /**
     * Return a document's creator name.
     *
     * @return A document's creator or {@code null} in case this information is not available.
     */
    @Nullable
    String getCreator();

    /**
     * Return a document's creation date.
     *
     * @return A  {@link Date} when document was created or {@code null} in case this information
     * is not available.
     */
    @Nullable
    Date getCreationDate();

    /**
     * Return a document's last modification date.
     *
     * @return A {@link Date}  when document was modified last or {@code null} in case this
     * information is not available.
     */
    @Nullable
    Date getModificationDate();

    /**
     * Set document's title.
     *
     * @param title A new document's title to set.
     */

    void setTitle(@Nullable String title);

    /**
     * Set document's subject.
     *
     * @param subject A new document's subject to set.
     */
    void setSubject(@Nullable String subject);

    /**
     * Set document's author.
     *
     * @param author A new document's author to set.
     */
    void setAuthor(@Nullable String author);

    /**
     * Set document's keywords.
     *
     * @param keywords A list of document's keywords to set.
     */
    void setKeywords(@Nullable List<String> keywords);

}
