/*
 * Single accessor through which callers obtain the EmbeddedContentComponent and so reach its
 * dependency getters.
 */
package app.di2;

public interface ComponentProvider {
    public EmbeddedContentComponent getEmbeddedContentComponent();
}
