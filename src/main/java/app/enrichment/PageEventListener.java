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

    public final Map pageEnrichments;
    public final JSONObject contentJson;
    public final ReplicaReaderFragment fragment;
    public final Map bitmaps;
    public final PdfFragment pdfFragment;

    public PageEventListener(ReplicaReaderFragment replicaReaderFragment, Map map, Map map2, JSONObject jSONObject, PdfFragment pdfFragment) {
        this.fragment = replicaReaderFragment;
        this.bitmaps = map;
        this.pageEnrichments = map2;
        this.contentJson = jSONObject;
        this.pdfFragment = pdfFragment;
    }

    @Override
    public final void onDocumentLoadFailed(@NonNull Throwable th) {
    }

    @Override
    public final void onDocumentLoaded(@NonNull PageRequest pageRequest) {
        ReplicaReaderFragment replicaReaderFragment = this.fragment;
        PageModeHolder pageModeHolder = replicaReaderFragment.pageModeHolder;
        if (pageModeHolder != null) {
            HtmlPageFragment htmlPageFragment = ((FragmentDelegate) pageModeHolder).htmlPageFragment;
            if (htmlPageFragment.readerFragment != null) {
                PageModeHolder pageModeHolder2 = htmlPageFragment.pageModeHolder;
                int i;
                htmlPageFragment.readerFragment.selectPage((pageModeHolder2 == null || pageModeHolder2.fragment == null || pageModeHolder2.getPageMode() != PageMode.TWO_PAGES || (i = htmlPageFragment.page) <= 0) ? htmlPageFragment.page : i - 1);
            }
        }

        Map map = this.pageEnrichments;
        HashMap hashMap = new HashMap();
        for (Map.Entry entry : (Set<Map.Entry>) map.entrySet()) {
            Integer pageIndex = (Integer) entry.getKey();
            JSONArray jSONArray = ((JSONObject) entry.getValue()).optJSONArray("enrichments");
            if (jSONArray == null) {
                continue;
            }
            ArrayList arrayList = new ArrayList();

            for (int i2 = 0; i2 < jSONArray.length(); i2++) {
                JSONObject optJSONObject = jSONArray.optJSONObject(i2);
                double optDouble = optJSONObject.optDouble("startY");
                double optDouble2 = optJSONObject.optDouble("startX");
                double optDouble3 = optJSONObject.optDouble("width");
                double optDouble4 = optJSONObject.optDouble("height");
                JSONArray optJSONArray = optJSONObject.optJSONArray("types");
                int length = optJSONArray.length();
                HashSet hashSet = new HashSet();
                int contentId = 0;
                for (int i4 = 0; i4 < optJSONArray.length(); i4++) {
                    JSONObject optJSONObject2 = optJSONArray.optJSONObject(i4);
                    contentId = optJSONObject2.optInt("ContentID");
                    hashSet.add(optJSONObject2.optString("ContentType"));
                }
                Bitmap bitmap = (Bitmap) this.bitmaps.get("mixed");

                if (hashSet.size() > 1) {
                    bitmap = (Bitmap) this.bitmaps.get("mixed");
                } else {
                    for (String str : (HashSet<String>) hashSet) {
                        switch (str) {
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
                Size pageSize = pageRequest.getPageSize(pageIndex);
                JSONObject jSONObject = this.contentJson;

                // Content coordinates are scaled to the page and flipped on the Y axis
                float scaleX = jSONObject.optInt("width") / pageSize.width;
                float contentHeight = jSONObject.optInt("height");
                float height = pageSize.height;
                float left = (float) optDouble2 / scaleX;
                double pageHeight = height;
                double scaleY = contentHeight / height;
                float top = (float) (pageHeight - optDouble / scaleY);
                float right = (float) (optDouble2 + optDouble3) / scaleX;
                float bottom = (float) (pageHeight - (optDouble + optDouble4) / scaleY);
                RectF rectF = new RectF(left, top, right, bottom);

                try {
                    jSONObject.put("ContentID", contentId);
                    jSONObject.put("enrichmentNumber", length);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                EnrichmentBadgeDrawable enrichmentBadgeDrawable = new EnrichmentBadgeDrawable(bitmap, jSONObject);
                arrayList.add(enrichmentBadgeDrawable);
            }
            hashMap.put(pageIndex, arrayList);
        }

        ReplicaReaderFragment replicaReaderFragment2 = this.fragment;

        PageKeyProvider drawableProvider = new PageKeyProvider(this.pageEnrichments, hashMap);
        replicaReaderFragment2.enrichmentProvider = drawableProvider;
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
        return false;
    }

    @Override
    public final void onDocumentZoomed(@NonNull PageRequest pageRequest, int i2, float f) {
    }

    @Override
    public final boolean onDocumentClick() {
        return false;
    }

    @Override
    public final void onPageUpdated(@NonNull PageRequest pageRequest, int i2) {
    }

    @Override
    public final void onPageChanged(@NonNull PageRequest pageRequest, int i2) {
        ReplicaReaderFragment replicaReaderFragment = this.fragment;
        if (replicaReaderFragment.pageModeHolder != null) {

            HtmlPageFragment htmlPageFragment = ((FragmentDelegate) replicaReaderFragment.pageModeHolder).htmlPageFragment;
            if (htmlPageFragment.readerFragment != null) {
                PageModeHolder pageModeHolder = htmlPageFragment.pageModeHolder;
                int i;
                int i3 = (pageModeHolder == null || pageModeHolder.fragment == null || pageModeHolder.getPageMode() != PageMode.TWO_PAGES || i2 <= 0 || ((i = htmlPageFragment.page) % 2 == 1 && (i - 1) == i2)) ? i2 : i2 - 1;
                htmlPageFragment.readerFragment.selectPage(i3);
                htmlPageFragment.page = i3;

                htmlPageFragment.lastPage = i3;
            }
        }
    }

    @Override
    public final boolean onPageClick(@NonNull PageRequest pageRequest, int i, @Nullable MotionEvent motionEvent, @Nullable PointF pointF, @Nullable Annotation clickedAnnotation) {
        ArrayList<ContentItem> contentItemsList;
        ContentItem imageItem;
        ContentItem contentItem;
        ReplicaReaderFragment replicaReaderFragment = this.fragment;
        PageAnnotationProvider drawableProvider = replicaReaderFragment.enrichmentProvider;

        List drawables;
        if (drawableProvider != null) {
            replicaReaderFragment.getContext();
            drawables = drawableProvider.getAnnotationsForPage(pageRequest, i);
        } else {
            drawables = null;
        }

        int hit = 0;
        int i2 = 0;
        if (pointF != null && drawables != null) {
            for (PageAnnotation annotation : (List<PageAnnotation>) drawables) {
                if (annotation instanceof EnrichmentBadgeDrawable) {
                    EnrichmentBadgeDrawable drawable = (EnrichmentBadgeDrawable) annotation;
                    // Badge bounds with a 10 unit margin, mapped back through the inverse drawable matrix
                    RectF rectF = new RectF(drawable.offsetX - 10.0f, drawable.offsetY + 10.0f, drawable.offsetX + drawable.bitmapWidth + 10.0f, drawable.offsetY + drawable.bitmapHeight + 10.0f);
                    RectF rectF2 = new RectF();
                    Matrix matrix = new Matrix();
                    drawable.transformation.invert(matrix);
                    matrix.mapRect(rectF2, rectF);

                    if (rectF2.contains(pointF.x, pointF.y)) {
                        i2 = drawable.contentId;
                        hit = 1;
                    }
                }
            }
        }

        if (hit != 0) {
            HybridReaderFragment hybridReaderFragment = ((FragmentDelegate) replicaReaderFragment.pageModeHolder).htmlPageFragment.readerFragment;
            hybridReaderFragment.getActivity();

            ArrayList<ContentItem> contentItems = ContentQueries.queryContentItems(i2);

            if (contentItems.size() > 1) {
                final AlertDialog create = new AlertDialog.Builder(hybridReaderFragment.getActivity()).create();
                create.setTitle(hybridReaderFragment.getString(R.string.enrichmet_dialog_title));
                ListView listView = new ListView(hybridReaderFragment.getActivity());
                create.setView(listView);
                final EnrichmentAdapter adapter = new EnrichmentAdapter(hybridReaderFragment.getActivity(), contentItems);
                listView.setAdapter(adapter);
                final int finalIndex = i2;
                listView.setOnItemClickListener(new PageMenuClickListener(hybridReaderFragment, create, finalIndex));
                create.show();
            } else if (contentItems.size() == 1) {
                hybridReaderFragment.openContentItem(contentItems.get(0), i2);
            }
        } else {
            PageModeHolder pageModeHolder = replicaReaderFragment.pageModeHolder;

            float width = pageRequest.getPageSize(i).width;
            float height = pageRequest.getPageSize(i).height;

            PointF size = new PointF(width, height);
            HtmlPageFragment htmlPageFragment = ((FragmentDelegate) pageModeHolder).htmlPageFragment;
            if (htmlPageFragment.readerFragment != null) {
                PageModeHolder pageModeHolder2 = htmlPageFragment.pageModeHolder;
                int virtualPageNumber = pageModeHolder2 == null || pageModeHolder2.fragment == null || pageModeHolder2.getPageMode() != PageMode.TWO_PAGES ? i : i - 1;

                HybridReaderFragment hybridReaderFragment = htmlPageFragment.readerFragment;
                Publication publication = PublicationRepository.getInstance().getPublication(hybridReaderFragment.publicationKey);
                pageClick:
                {
                    if (publication != null && pointF != null && ((ArrayList) publication.getPages()).size() > virtualPageNumber && virtualPageNumber >= 0) {

                        PublicationPage publicationPage = (PublicationPage) ((ArrayList) publication.getPages()).get(virtualPageNumber);
                        hybridReaderFragment.getContext();
                        synchronized (ReaderLock.class) {
                        }
                        int width2 = TwipeConfig.getInstance().replicaStyle.width;
                        int height2 = TwipeConfig.getInstance().replicaStyle.height;
                        // Tap position in replica coordinates, Y axis flipped
                        double x = width2 / size.x * pointF.x;
                        double y = (float) height2 - (float) height2 / size.y * pointF.y;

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
                            if (list.size() > 0) {
                                if (list.size() == 2) {
                                    final PublicationPageContent pageContentA = (PublicationPageContent) list.get(0);
                                    final PublicationPageContent pageContentB = (PublicationPageContent) list.get(1);
                                    selectedLink = pageContentA.order.intValue() > pageContentB.order.intValue() ? pageContentB : pageContentA;
                                } else {
                                    selectedLink = (PublicationPageContent) list.get(0);
                                }
                            }
                        } catch (SQLiteException e2) {
                            new DownloadException(e2.getMessage());
                        }

                        if (selectedLink != null) {
                            int linkContentId = selectedLink.contentId;
                            hybridReaderFragment.getContext();
                            ContentItemDao contentItemDao = DatabaseHolder.getInstance().database.contentItemDao;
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
                            contentItem = PublicationFileQueries.queryTextItem(linkContentId);
                        } else {
                            contentItem = null;
                        }

                        if (selectedLink != null) {
                            int linkContentId = selectedLink.contentId;
                            hybridReaderFragment.getContext();
                            ContentItemDao contentItemDao = DatabaseHolder.getInstance().database.contentItemDao;
                            QueryBuilder queryBuilder = contentItemDao.queryBuilder();
                            queryBuilder.where(ContentItemDao.Properties.ContentID.eq(linkContentId),
                                    ContentItemDao.Properties.ContentType.eq("ContentItemImage"));
                            queryBuilder.limit(1);
                            imageItem = (ContentItem) queryBuilder.unique();
                        } else {
                            imageItem = null;
                        }

                        lightBox:
                        {
                            if (selectedLink != null) {
                                int linkContentId = selectedLink.contentId;
                                hybridReaderFragment.getContext();
                                if (PublicationFileQueries.queryContentById(linkContentId) != null) {
                                    String output;
                                    if (contentItem == null || (output = contentItem.htmlText) == null || output.equals("")) {
                                        if (imageItem == null) {
                                            break lightBox;
                                        }
                                        String output2 = imageItem.htmlText;
                                        if (output2 == null || output2.equals("")) {
                                            break lightBox;
                                        }
                                    }
                                    int j = selectedLink.contentId;
                                    Long m1 = publicationPage.getPublicationPageId();
                                    Long m2 = publicationPage.getPublicationId();
                                    publicationPage.getRegions();

                                    Fragment root = hybridReaderFragment.getParentFragment();
                                    if (!(root instanceof ReaderRootFragment)) {
                                        break pageClick;
                                    }
                                    ReaderRootFragment readerRootFragment = (ReaderRootFragment) root;
                                    ArticleLightBoxFragmentArguments bundle = new ArticleLightBoxFragmentArguments(j, m2.intValue(), m1.intValue());

                                    ArticleLightBoxFragment articleLightBoxFragment = new ArticleLightBoxFragment();
                                    Bundle bundle2 = new Bundle();
                                    bundle2.putParcelable(".ArticleLightBoxFragment.KEY_ARGUMENTS", bundle);
                                    articleLightBoxFragment.setArguments(bundle2);
                                    FragmentTransaction beginTransaction = readerRootFragment.getChildFragmentManager().beginTransaction();
                                    beginTransaction.add(R.id.fragment_container, articleLightBoxFragment, "lightbox");
                                    beginTransaction.setCustomAnimations(R.anim.slide_in_up, R.anim.slide_out_down);
                                    beginTransaction.addToBackStack("lightbox");
                                    beginTransaction.commit();
                                    break pageClick;
                                }
                            }
                        }

                        if (contentItemsList != null && contentItemsList.size() > 0) {
                            ContentItem contentItem1 = contentItemsList.get(0);
                            String contentContentUrl = contentItem1.contentItemUrl;

                            ArticleWebViewArguments arguments = new ArticleWebViewArguments(contentContentUrl);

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
                htmlPageFragment.page = virtualPageNumber;
            }
            return true;
        }
        return false;
    }
}
