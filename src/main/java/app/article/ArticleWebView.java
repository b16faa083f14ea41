package app.article;

import android.content.Context;
import android.os.Handler;
import android.webkit.WebView;

import java.util.ArrayList;

import model.ContentItem;
import data.entities.Publication;
import data.entities.PublicationPage;
import data.entities.PublicationPageContent;

/**
 * View used to display an article.
 */
public final class ArticleWebView extends WebView {

    /**
     * Listener interface for ArticleWebView callbacks.
     */
    public interface Listener {}

    /**
     * The listener set through {@link #setListener(Listener)}
     */
    public Listener listener;

    /**
     * Sets a new listener for this class.
     *
     * @param listener  the {@link Listener} to set
     */
    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public Publication display;
    public PublicationPage settings;
    public ContentItem article;
    public PublicationPageContent imageSource;
    public ArrayList<ContentItem> images;
    public Handler handler;

    public ArticleWebView(Context context) {
        super(context);
    }
}
