/*
 * Opens the image viewer for the images of one page item, starting at a given index, through the
 * ReaderRootFragment that owns the article view.
 */
package app.article;

import androidx.fragment.app.Fragment;

import com.ixtazo.twipe_sdk.internal.ui.image.root.ImageViewerFragmentArguments;
import com.ixtazo.twipe_sdk.old.api.model.TWContentItem;

import java.util.ArrayList;

import app.lightbox.LightBoxCallback;

import app.publication.PublicationFileQueries;

import app.reader.root.ReaderRootFragment;

import model.ContentItem;
import data.entities.PublicationPageContent;

public final class ImageViewerOpener implements Runnable {

    public final PublicationPageContent item;
    public final ArticleWebView webView;
    /**
     * Position of the image the viewer opens on, passed unchanged to ImageViewerFragmentArguments.
     */
    public final int index;

    public ImageViewerOpener(int index, ArticleWebView webView, PublicationPageContent item) {
        this.webView = webView;
        this.item = item;
        this.index = index;
    }

    @Override
    public void run() {
        // A null query result means nothing opens; an empty list still opens the viewer with no
        // items.
        ArrayList<ContentItem> imageItems = PublicationFileQueries.queryImageItems(item.contentId, webView.getContext());
        if (imageItems != null) {
            ArrayList<TWContentItem> items = new ArrayList<>();

            for (ContentItem imageItem : imageItems) {
                // Each image is converted to a TWContentItem with the same id, marked as an image
                // and given the absolute path of its file and its caption.
                TWContentItem element = new TWContentItem(imageItem.contentItemId);
                element.markAsImage();
                element.setContentItemPath(PublicationFileQueries.getContentImageFile(item.publicationId, webView.getContext(), (int) imageItem.contentItemId).getAbsolutePath());
                element.setHtmlText(imageItem.htmlText);
                items.add(element);
            }

            ImageViewerFragmentArguments arguments = new ImageViewerFragmentArguments(items, index);

            ArticleWebView.Listener listener = webView.listener;
            // Without a listener, or when the parent fragment is not a ReaderRootFragment, the
            // viewer is not shown, and the item list built above is discarded.
            if (listener != null) {
                Fragment parentFragment = ((LightBoxCallback) listener).fragment.getParentFragment();
                if (parentFragment instanceof ReaderRootFragment) {
                    ((ReaderRootFragment) parentFragment).showImageViewer(arguments);
                }
            }
        }
    }
}
