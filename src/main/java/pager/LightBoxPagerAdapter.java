/*
 * Supplies the light box pager with one ArticleWebView per entry of contents, built on demand.
 * Each view gets the shared listener, its content, that content's text item, page record and image
 * items, and is kept in cache under its position until the pager destroys it. The three public
 * fields must be set before the pager first asks for the count or an item.
 */
package pager;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import java.util.ArrayList;
import java.util.LinkedHashMap;

import app.article.ArticleTemplateLoader;
import app.article.ArticleWebView;
import app.init.DatabaseHolder;
import app.publication.PublicationFileQueries;
import data.entities.PublicationPage;
import data.entities.PublicationPageContent;

/**
 * Pages of the article light box: one article web view per content, kept by position.
 */
public final class LightBoxPagerAdapter extends PagerAdapter {
    public ArrayList<PublicationPageContent> contents;
    public ArticleWebView.Listener listener;
    public LinkedHashMap<Integer, ArticleWebView> cache;

    public PublicationPageContent getContent(int position) {
        return contents.get(position);
    }

    @Override
    public int getCount() {
        return contents.size();
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        ArticleWebView webView = new ArticleWebView(container.getContext());
        webView.setListener(listener);
        webView.imageSource = getContent(position);
        // the article of the content, on its page, laid in the article template
        webView.article = PublicationFileQueries.queryTextItem(webView.imageSource.contentId);
        // This database load runs on the calling thread, and the result is cast, so the DAO must
        // return a PublicationPage.
        webView.settings = (PublicationPage) DatabaseHolder.getInstance().database.publicationPageDao.load(webView.imageSource.publicationPageId);
        webView.images = PublicationFileQueries.queryImageItems(webView.imageSource.contentId, container.getContext());
        // Without both the article and its page, the view is still added but no template is loaded
        // into it.
        if (webView.article != null && webView.settings != null)
            new Thread(new ArticleTemplateLoader(webView)).start();
        container.addView(webView);
        cache.put(position, webView);
        return webView;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
        cache.remove(position);
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // Matches by identity because instantiateItem returns the view itself as the key object.
        return view == object;
    }
}
