/*
 * Puts enrichment badges on the pages of a PDF reader, keeps a companion HTML page fragment's
 * selected page in step with the PDF, and turns page taps into content navigation.
 * onDocumentLoaded reads the per-page enrichment JSON and maps each enrichment rectangle from
 * content coordinates into page coordinates. It wraps each one in an EnrichmentBadgeDrawable with
 * an icon bitmap chosen by content type, then registers a PageKeyProvider on both the
 * ReplicaReaderFragment and the PdfFragment. onPageClick reads that provider back from the
 * fragment, so badge hits are only found after onDocumentLoaded has run. A tap outside any badge
 * instead queries stored page-content regions and opens a lightbox or a web view.
 */
package app.enrichment;

import android.app.AlertDialog;
import android.database.sqlite.SQLiteException;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.RectF;
import android.os.Bundle;
import android.view.MotionEvent;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.pspdfkit.ui.PdfFragment;
import com.pspdfkit.utils.Size;
import com.fenrabex.fr.R;
import com.ixtazo.twipe_sdk.internal.ui.lightbox.root.ArticleLightBoxFragmentArguments;
import com.ixtazo.twipe_sdk.internal.ui.web.ArticleWebViewArguments;
import com.ixtazo.twipe_sdk.old.data.database.dao.ContentItemDao;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import model.ContentItem;
import data.entities.Publication;
import data.entities.PublicationPage;
import data.entities.PublicationPageContent;

import ui.reader.HtmlPageFragment;
import ui.reader.HtmlPageFragment.FragmentDelegate;
import ui.reader.HybridReaderFragment;
import ui.reader.PageMenuClickListener;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.document.DocumentSaveOptions;
import app.document.PageRequest;

import com.ixtazo.twipe_sdk.old.data.database.dao.PublicationPageContentDao;
import org.greenrobot.greendao.query.QueryBuilder;

import exceptions.DownloadException;

import pagedrawable.PageAnnotation;
import pagedrawable.PageAnnotationProvider;

import app.annotations.types.Annotation;

import listeners.DocumentListener;

import app.publication.ContentQueries;
import app.publication.PublicationFileQueries;

import display.PageMode;

import app.init.DatabaseHolder;

import enrichment.EnrichmentAdapter;

import repository.PublicationRepository;

import sync.ReaderLock;

import app.reader.root.ReaderRootFragment;

import app.lightbox.ArticleLightBoxFragment;

import config.TwipeConfig;

import app.enrichment.ReplicaReaderFragment.PageModeHolder;

public final class PageEventListener implements DocumentListener {

    /**
     * Keyed by Integer page index; each value is a JSONObject whose optional "enrichments" array
     * describes that page's badges, and the same map is handed to the PageKeyProvider.
     */
    public final Map pageEnrichments;
    /**
     * Supplies the "width" and "height" of the coordinate space that enrichment rectangles use,
     * and serves as the template copied into each badge's JSON.
     */
    public final JSONObject contentJson;
    public final ReplicaReaderFragment fragment;
    /**
     * Icon bitmaps keyed by content type: "mixed", "ad/url", "ContentItemImageEnrichment" and
     * "video/url".
     */
    public final Map bitmaps;
    public final PdfFragment pdfFragment;

    /**
     * Stores the given references as they are, so the maps and JSON stay shared with the caller
     * rather than copied.
     */
    public PageEventListener(ReplicaReaderFragment replicaReaderFragment, Map bitmaps, Map pageEnrichments, JSONObject contentJson, PdfFragment pdfFragment) {
        this.fragment = replicaReaderFragment;
        this.bitmaps = bitmaps;
        this.pageEnrichments = pageEnrichments;
        this.contentJson = contentJson;
        this.pdfFragment = pdfFragment;
    }

    /**
     * A failed load is ignored, so no badges or provider are set up.
     */
    @Override
    public final void onDocumentLoadFailed(@NonNull Throwable th) {
    }

    @Override
    public final void onDocumentLoaded(@NonNull PageRequest pageRequest) {
        // Before building badges, the HTML reader is told which page to select, using the same
        // two-page adjustment as onPageChanged.
        ReplicaReaderFragment replicaReaderFragment = this.fragment;
        PageModeHolder pageModeHolder = replicaReaderFragment.pageModeHolder;
        if (pageModeHolder != null) {
            HtmlPageFragment htmlPageFragment = ((FragmentDelegate) pageModeHolder).htmlPageFragment;
            if (htmlPageFragment.readerFragment != null) {
                PageModeHolder pageModeHolder2 = htmlPageFragment.pageModeHolder;
                int page;
                // In two-page mode a page above 0 selects one less (page 5 selects 4), and page 0
                // stays 0; in any other mode the page is used unchanged.
                htmlPageFragment.readerFragment.selectPage((pageModeHolder2 == null || pageModeHolder2.fragment == null || pageModeHolder2.getPageMode() != PageMode.TWO_PAGES || (page = htmlPageFragment.page) <= 0) ? htmlPageFragment.page : page - 1);
            }
        }

        HashMap drawablesByPage = new HashMap();
        // Each page entry yields one list of badges; pages whose JSON lacks an "enrichments" array
        // get no entry in drawablesByPage.
        for (Map.Entry entry : (Set<Map.Entry>) this.pageEnrichments.entrySet()) {
            Integer pageIndex = (Integer) entry.getKey();
            JSONArray enrichments = ((JSONObject) entry.getValue()).optJSONArray("enrichments");
            if (enrichments == null) {
                continue;
            }
            ArrayList badges = new ArrayList();

            for (int enrichmentIndex = 0; enrichmentIndex < enrichments.length(); enrichmentIndex++) {
                JSONObject enrichment = enrichments.optJSONObject(enrichmentIndex);
                // optDouble yields NaN for a missing key, so an enrichment without coordinates
                // produces a NaN rectangle.
                double startY = enrichment.optDouble("startY");
                double startX = enrichment.optDouble("startX");
                double enrichmentWidth = enrichment.optDouble("width");
                double enrichmentHeight = enrichment.optDouble("height");
                // The code needs every enrichment to carry a "types" array, because its length is
                // read without a null check.
                JSONArray types = enrichment.optJSONArray("types");
                int typeCount = types.length();
                HashSet contentTypes = new HashSet();
                int contentId = 0;
                // contentId ends up as the ContentID of the last type, while contentTypes keeps
                // only the distinct ContentType strings.
                for (int typeIndex = 0; typeIndex < types.length(); typeIndex++) {
                    JSONObject type = types.optJSONObject(typeIndex);
                    contentId = type.optInt("ContentID");
                    contentTypes.add(type.optString("ContentType"));
                }
                // The "mixed" bitmap is the default, so an empty types array or an unrecognised
                // single type keeps it.
                Bitmap bitmap = (Bitmap) this.bitmaps.get("mixed");

                // More than one distinct type always shows the mixed icon; a single type picks its
                // own icon when it matches one of the three cases.
                if (contentTypes.size() > 1) {
                    bitmap = (Bitmap) this.bitmaps.get("mixed");
                } else {
                    for (String contentType : (HashSet<String>) contentTypes) {
                        switch (contentType) {
                            case "ad/url":
                                bitmap = (Bitmap) this.bitmaps.get("ad/url");
                                break;
                            case "ContentItemImageEnrichment":
                                bitmap = (Bitmap) this.bitmaps.get("ContentItemImageEnrichment");
                                break;
                            case "video/url":
                                bitmap = (Bitmap) this.bitmaps.get("video/url");
                                break;
                            default:
                                break;
                        }
                    }
                }
                // Size of the page this enrichment belongs to, used to scale content units to page
                // units.
                Size pageSize = pageRequest.getPageSize(pageIndex);
                JSONObject contentJson = this.contentJson;

                // Content coordinates are scaled to the page and flipped on the Y axis
                float scaleX = contentJson.optInt("width") / pageSize.width;
                float contentHeight = contentJson.optInt("height");
                float height = pageSize.height;
                // Example: content width 1200 and page width 600 give scaleX 2, so startX 300 maps
                // to left 150; content height 1600 and page height 800 give scaleY 2, so startY
                // 200 maps to top 800 - 100 = 700.
                float left = (float) startX / scaleX;
                double pageHeight = height;
                double scaleY = contentHeight / height;
                float top = (float) (pageHeight - startY / scaleY);
                float right = (float) (startX + enrichmentWidth) / scaleX;
                // Continuing the example, a height of 100 gives bottom 800 - 150 = 650, so top is
                // larger than bottom, matching a bottom-up page space.
                float bottom = (float) (pageHeight - (startY + enrichmentHeight) / scaleY);
                RectF rectF = new RectF(left, top, right, bottom);

                // Each badge gets its own copy of the content JSON
                JSONObject badgeJson = new JSONObject();
                try {
                    // The toString round trip keeps the puts below from touching the shared
                    // contentJson; enrichmentNumber is the raw types count, duplicates included.
                    badgeJson = new JSONObject(contentJson.toString());
                    badgeJson.put("ContentID", contentId);
                    badgeJson.put("enrichmentNumber", typeCount);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                EnrichmentBadgeDrawable enrichmentBadgeDrawable = new EnrichmentBadgeDrawable(bitmap, badgeJson);
                // The mapped page rectangle becomes the badge's original bounds.
                enrichmentBadgeDrawable.originalBounds.set(rectF);
                badges.add(enrichmentBadgeDrawable);
            }
            // An empty "enrichments" array still stores an empty list for that page.
            drawablesByPage.put(pageIndex, badges);
        }

        // The provider is stored on the fragment so onPageClick can hit-test the same badges, and
        // it is added to the PdfFragment so they are drawn.
        PageKeyProvider drawableProvider = new PageKeyProvider(this.pageEnrichments, drawablesByPage);
        this.fragment.enrichmentProvider = drawableProvider;
        this.pdfFragment.addDrawableProvider(drawableProvider);
    }

    @Override
    public final void onDocumentSaveCancelled(PageRequest page) {
    }

    @Override
    public final void onDocumentSaveFailed(@NonNull PageRequest page, @NonNull Throwable th) {
    }

    @Override
    public final void onDocumentSaved(@NonNull PageRequest pageRequest) {
    }

    @Override
    public final boolean onDocumentSave(@NonNull PageRequest pageRequest, @NonNull DocumentSaveOptions options) {
        // Returning false leaves saving to its default behaviour.
        return false;
    }

    @Override
    public final void onDocumentZoomed(@NonNull PageRequest pageRequest, int pageIndex, float scaleFactor) {
    }

    @Override
    public final boolean onDocumentClick() {
        // A click outside pages is not consumed.
        return false;
    }

    @Override
    public final void onPageUpdated(@NonNull PageRequest pageRequest, int pageIndex) {
    }

    /**
     * Mirrors PDF page changes into the HTML page fragment, which also records the chosen page as
     * its current and last page.
     */
    @Override
    public final void onPageChanged(@NonNull PageRequest pageRequest, int pageIndex) {
        ReplicaReaderFragment replicaReaderFragment = this.fragment;
        if (replicaReaderFragment.pageModeHolder != null) {

            HtmlPageFragment htmlPageFragment = ((FragmentDelegate) replicaReaderFragment.pageModeHolder).htmlPageFragment;
            if (htmlPageFragment.readerFragment != null) {
                PageModeHolder pageModeHolder = htmlPageFragment.pageModeHolder;
                int currentPage;
                // In two-page mode with pageIndex above 0, one is subtracted unless the current
                // page is odd and sits just after pageIndex. Example: current page 3 and pageIndex
                // 2 keep 2, while current page 4 and pageIndex 2 select 1.
                int selectedPage = (pageModeHolder == null || pageModeHolder.fragment == null || pageModeHolder.getPageMode() != PageMode.TWO_PAGES || pageIndex <= 0 || ((currentPage = htmlPageFragment.page) % 2 == 1 && (currentPage - 1) == pageIndex)) ? pageIndex : pageIndex - 1;
                htmlPageFragment.readerFragment.selectPage(selectedPage);
                htmlPageFragment.page = selectedPage;

                htmlPageFragment.lastPage = selectedPage;
            }
        }
    }

    /**
     * Returns false when a badge is hit and true for every other tap, whether or not anything
     * opens.
     */
    @Override
    public final boolean onPageClick(@NonNull PageRequest pageRequest, int pageIndex, @Nullable MotionEvent motionEvent, @Nullable PointF pointF, @Nullable Annotation clickedAnnotation) {
        ArrayList<ContentItem> contentItemsList;
        ContentItem imageItem;
        ContentItem contentItem;
        ReplicaReaderFragment replicaReaderFragment = this.fragment;
        // Before onDocumentLoaded has run this provider is null, so no badge can be hit and every
        // tap goes to the region lookup.
        PageAnnotationProvider drawableProvider = replicaReaderFragment.enrichmentProvider;

        List drawables;
        if (drawableProvider != null) {
            replicaReaderFragment.getContext();
            drawables = drawableProvider.getAnnotationsForPage(pageRequest, pageIndex);
        } else {
            drawables = null;
        }

        int hit = 0;
        int contentId = 0;
        if (pointF != null && drawables != null) {
            // The loop does not stop at the first match, so when badges overlap the last matching
            // one decides contentId.
            for (PageAnnotation annotation : (List<PageAnnotation>) drawables) {
                if (annotation instanceof EnrichmentBadgeDrawable) {
                    EnrichmentBadgeDrawable drawable = (EnrichmentBadgeDrawable) annotation;
                    // Badge bounds with a 10 unit margin, mapped back through the inverse drawable matrix
                    RectF badgeBounds = new RectF(drawable.offsetX - 10.0f, drawable.offsetY + 10.0f, drawable.offsetX + drawable.bitmapWidth + 10.0f, drawable.offsetY + drawable.bitmapHeight + 10.0f);
                    RectF mappedBounds = new RectF();
                    Matrix matrix = new Matrix();
                    // The inverse of the badge transformation brings its rectangle into the same
                    // space as pointF before the contains test.
                    drawable.transformation.invert(matrix);
                    matrix.mapRect(mappedBounds, badgeBounds);

                    if (mappedBounds.contains(pointF.x, pointF.y)) {
                        contentId = drawable.contentId;
                        hit = 1;
                    }
                }
            }
        }

        if (hit != 0) {
            HybridReaderFragment hybridReaderFragment = ((FragmentDelegate) replicaReaderFragment.pageModeHolder).htmlPageFragment.readerFragment;
            hybridReaderFragment.getActivity();

            // All content items linked to the hit badge's ContentID are fetched.
            ArrayList<ContentItem> contentItems = ContentQueries.queryContentItems(contentId);

            // Several items open a chooser dialog whose list clicks go to PageMenuClickListener;
            // exactly one opens directly; none does nothing.
            if (contentItems.size() > 1) {
                final AlertDialog dialog = new AlertDialog.Builder(hybridReaderFragment.getActivity()).create();
                dialog.setTitle(hybridReaderFragment.getString(R.string.enrichmet_dialog_title));
                ListView listView = new ListView(hybridReaderFragment.getActivity());
                dialog.setView(listView);
                final EnrichmentAdapter adapter = new EnrichmentAdapter(hybridReaderFragment.getActivity(), contentItems);
                listView.setAdapter(adapter);
                listView.setOnItemClickListener(new PageMenuClickListener(hybridReaderFragment, dialog, contentId));
                dialog.show();
            } else if (contentItems.size() == 1) {
                hybridReaderFragment.openContentItem(contentItems.get(0), contentId);
            }
        } else {
            PageModeHolder pageModeHolder = replicaReaderFragment.pageModeHolder;

            // Page size is used below to convert the tap point into replica coordinates.
            float width = pageRequest.getPageSize(pageIndex).width;
            float height = pageRequest.getPageSize(pageIndex).height;

            PointF size = new PointF(width, height);
            HtmlPageFragment htmlPageFragment = ((FragmentDelegate) pageModeHolder).htmlPageFragment;
            if (htmlPageFragment.readerFragment != null) {
                PageModeHolder pageModeHolder2 = htmlPageFragment.pageModeHolder;
                // In two-page mode the PDF index is shifted down by one, so pageIndex 0 becomes -1
                // and fails the range check below.
                int virtualPageNumber = pageModeHolder2 == null || pageModeHolder2.fragment == null || pageModeHolder2.getPageMode() != PageMode.TWO_PAGES ? pageIndex : pageIndex - 1;

                HybridReaderFragment hybridReaderFragment = htmlPageFragment.readerFragment;
                Publication publication = PublicationRepository.getInstance().getPublication(hybridReaderFragment.publicationKey);
                pageClick:
                {
                    // Needs a publication, a tap point and a page index inside the publication's
                    // page list; otherwise only the page number is recorded.
                    if (publication != null && pointF != null && ((ArrayList) publication.getPages()).size() > virtualPageNumber && virtualPageNumber >= 0) {

                        PublicationPage publicationPage = (PublicationPage) ((ArrayList) publication.getPages()).get(virtualPageNumber);
                        hybridReaderFragment.getContext();
                        synchronized (ReaderLock.class) {
                        }
                        int replicaWidth = TwipeConfig.getInstance().replicaStyle.width;
                        int replicaHeight = TwipeConfig.getInstance().replicaStyle.height;
                        // Tap position in replica coordinates, Y axis flipped
                        double x = replicaWidth / size.x * pointF.x;
                        double y = (float) replicaHeight - (float) replicaHeight / size.y * pointF.y;

                        // Selects stored content regions of this page whose rectangle strictly
                        // contains (x, y), in the same bottom-up replica space.
                        StringBuilder sb = new StringBuilder();
                        sb.append("WHERE PUBLICATION_ID = ");
                        sb.append(publicationPage.getPublicationId());
                        sb.append(" AND PUBLICATION_PAGE_ID = ");
                        sb.append(publicationPage.getPublicationPageId());
                        sb.append(" AND START_X < ");
                        sb.append(x);
                        sb.append(" AND START_Y < ");
                        sb.append(y);
                        sb.append(" AND ");
                        sb.append(x);
                        sb.append(" < (START_X + WIDTH) AND ");
                        sb.append(y);
                        sb.append(" < (START_Y + HEIGHT)");

                        PublicationPageContent selectedLink = null;
                        try {
                            PublicationPageContentDao pageContentDao = DatabaseHolder.getInstance().database.publicationPageContentDao;
                            List list = pageContentDao.queryRaw(sb.toString(), null);
                            list.size();
                            for (PublicationPageContent next : (List<PublicationPageContent>) list) {
                                Integer num2 = next.contentId;
                            }
                            // With exactly two matches, the one with the lower order wins and ties
                            // go to the first row; any other non-zero count takes the first row.
                            if (list.size() > 0) {
                                if (list.size() == 2) {
                                    final PublicationPageContent pageContentA = (PublicationPageContent) list.get(0);
                                    final PublicationPageContent pageContentB = (PublicationPageContent) list.get(1);
                                    selectedLink = pageContentA.order.intValue() > pageContentB.order.intValue() ? pageContentB : pageContentA;
                                } else {
                                    selectedLink = (PublicationPageContent) list.get(0);
                                }
                            }
                        } catch (SQLiteException e) {
                            new DownloadException(e.getMessage());
                        }

                        if (selectedLink != null) {
                            int linkContentId = selectedLink.contentId;
                            hybridReaderFragment.getContext();
                            ContentItemDao contentItemDao = DatabaseHolder.getInstance().database.contentItemDao;
                            // Only items whose type is "ad/url", compared case-insensitively, are
                            // kept as web-view candidates.
                            contentItemsList = new ArrayList<>();
                            QueryBuilder queryBuilder = contentItemDao.queryBuilder();
                            queryBuilder.where(ContentItemDao.Properties.ContentID.eq(linkContentId));
                            for (ContentItem item : (ArrayList<ContentItem>) queryBuilder.list()) {
                                if ("ad/url".equalsIgnoreCase(item.contentType)) {
                                    contentItemsList.add(item);
                                }
                            }
                        } else {
                            contentItemsList = null;
                        }

                        if (selectedLink != null) {
                            int linkContentId = selectedLink.contentId;
                            hybridReaderFragment.getContext();
                            // The text item's HTML decides, together with the image item below,
                            // whether a lightbox can show the region.
                            contentItem = PublicationFileQueries.queryTextItem(linkContentId);
                        } else {
                            contentItem = null;
                        }

                        if (selectedLink != null) {
                            int linkContentId = selectedLink.contentId;
                            hybridReaderFragment.getContext();
                            ContentItemDao contentItemDao = DatabaseHolder.getInstance().database.contentItemDao;
                            QueryBuilder queryBuilder = contentItemDao.queryBuilder();
                            // At most one image item with this ContentID is fetched.
                            queryBuilder.where(ContentItemDao.Properties.ContentID.eq(linkContentId),
                                    ContentItemDao.Properties.ContentType.eq("ContentItemImage"));
                            queryBuilder.limit(1);
                            imageItem = (ContentItem) queryBuilder.unique();
                        } else {
                            imageItem = null;
                        }

                        lightBox:
                        {
                            // A lightbox opens only when the content exists and either the text
                            // item or the image item has non-empty HTML; otherwise control falls
                            // through to the ad check.
                            if (selectedLink != null) {
                                int linkContentId = selectedLink.contentId;
                                hybridReaderFragment.getContext();
                                if (PublicationFileQueries.queryContentById(linkContentId) != null) {
                                    String htmlText;
                                    if (contentItem == null || (htmlText = contentItem.htmlText) == null || htmlText.equals("")) {
                                        if (imageItem == null) {
                                            break lightBox;
                                        }
                                        String imageHtmlText = imageItem.htmlText;
                                        if (imageHtmlText == null || imageHtmlText.equals("")) {
                                            break lightBox;
                                        }
                                    }
                                    int articleContentId = selectedLink.contentId;
                                    Long publicationPageId = publicationPage.getPublicationPageId();
                                    Long publicationId = publicationPage.getPublicationId();
                                    publicationPage.getRegions();

                                    Fragment root = hybridReaderFragment.getParentFragment();
                                    if (!(root instanceof ReaderRootFragment)) {
                                        // Without a ReaderRootFragment parent, the click ends here
                                        // and the ad web view is not tried.
                                        break pageClick;
                                    }
                                    ReaderRootFragment readerRootFragment = (ReaderRootFragment) root;
                                    // Arguments carry the article ContentID and the publication
                                    // and page ids, narrowed to int.
                                    ArticleLightBoxFragmentArguments lightBoxArguments = new ArticleLightBoxFragmentArguments(articleContentId, publicationId.intValue(), publicationPageId.intValue());

                                    ArticleLightBoxFragment articleLightBoxFragment = new ArticleLightBoxFragment();
                                    Bundle bundle = new Bundle();
                                    bundle.putParcelable(".ArticleLightBoxFragment.KEY_ARGUMENTS", lightBoxArguments);
                                    articleLightBoxFragment.setArguments(bundle);
                                    // The lightbox is added over the root's fragment container
                                    // under the tag "lightbox", and its back-stack entry lets the
                                    // back button remove it.
                                    FragmentTransaction transaction = readerRootFragment.getChildFragmentManager().beginTransaction();
                                    transaction.add(R.id.fragment_container, articleLightBoxFragment, "lightbox");
                                    transaction.setCustomAnimations(R.anim.slide_in_up, R.anim.slide_out_down);
                                    transaction.addToBackStack("lightbox");
                                    transaction.commit();
                                    break pageClick;
                                }
                            }
                        }

                        // Without a lightbox, the first ad item's URL is shown in a web view,
                        // again only under a ReaderRootFragment parent.
                        if (contentItemsList != null && contentItemsList.size() > 0) {
                            ContentItem firstItem = contentItemsList.get(0);
                            String contentItemUrl = firstItem.contentItemUrl;

                            ArticleWebViewArguments arguments = new ArticleWebViewArguments(contentItemUrl);

                            Fragment root = hybridReaderFragment.getParentFragment();
                            if (root instanceof ReaderRootFragment) {
                                ((ReaderRootFragment) root).showArticleWebView(arguments);
                            }

                        } else {
                            hybridReaderFragment.getContext();
                            synchronized (ReaderLock.class) {
                            }
                        }
                    }
                }
                // Reached on every path where the reader fragment exists, so the HTML fragment's
                // page is set to the shifted index even when nothing opened.
                htmlPageFragment.page = virtualPageNumber;
            }
            return true;
        }
        return false;
    }
}
