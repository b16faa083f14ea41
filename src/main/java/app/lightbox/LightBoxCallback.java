/*
 * ArticleWebView listener handed to the lightbox pager adapter. It only keeps the fragment and
 * overrides no methods.
 */
package app.lightbox;

import app.article.ArticleWebView;

public final class LightBoxCallback implements ArticleWebView.Listener {
    public final ArticleLightBoxFragment fragment;

    public LightBoxCallback(ArticleLightBoxFragment articleLightBoxFragment) {
        this.fragment = articleLightBoxFragment;
    }
}
