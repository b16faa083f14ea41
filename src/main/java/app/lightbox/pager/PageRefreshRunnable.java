package app.lightbox.pager;

import java.util.Map;

import app.article.ArticleTemplateLoader;
import app.article.ArticleWebView;
import pager.LightBoxPagerAdapter;

/**
 * Reloads the template of the light box's kept pages other than the one at [position] (after a font size change).
 */
public final class PageRefreshRunnable implements Runnable {
    public final LightBoxPagerAdapter adapter;
    public final int position;

    public PageRefreshRunnable(LightBoxPagerAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void run() {
        for (Map.Entry<Integer, ArticleWebView> entry : adapter.cache.entrySet()) {
            if (entry.getKey() != position) {
                new Thread(new ArticleTemplateLoader(entry.getValue())).start();
            }
        }
    }
}
