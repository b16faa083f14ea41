/*
 * Hosts a reader for one publication, whose key is filled from the fragment arguments, and embeds
 * an HTML page fragment, a header fragment and a bottom slider as child fragments. onCreateView
 * adds the HTML page fragment under the tag "HTML_FRAGMENT_TAG", which later lookups depend on,
 * and registers a receiver that scrolls to a page by id; onDestroyView unregisters that receiver.
 * selectPage moves the slider, sets the header title and stores the page index, while the download
 * callbacks drive the progress bar and lock the slider. The configurationChanging flag is true
 * only while onConfigurationChanged runs, and during that time selectPage keeps the current slider
 * position and title. onResume and onPause attach and detach listeners on shared singletons, and
 * onPause also closes the database holder.
 */
package ui.reader;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.core.graphics.drawable.DrawableCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import base.BaseFragment;

import com.batch.android.i0_2;
import com.fenrabex.fr.R;
import com.ixtazo.twipe_sdk.internal.ui.image.root.ImageViewerFragmentArguments;
import com.ixtazo.twipe_sdk.internal.ui.web.ArticleWebViewArguments;
import com.ixtazo.twipe_sdk.old.api.model.TWContentItem;
import com.ixtazo.twipe_sdk.old.api.model.TWSection;
import com.ixtazo.twipe_sdk.old.data.database.dao.ContentPackagePublicationDao;
import com.ixtazo.twipe_sdk.old.utils.ReplicaLightController;
import com.ixtazo.twipe_sdk.old.utils.ReplicaSession;
import com.ixtazo.twipe_sdk.old.utils.ReplicaUtils;

import config.TwipeConfig;

import org.greenrobot.greendao.query.QueryBuilder;

import app.init.DatabaseHolder;

import display.PageMode;

import exceptions.DownloadException;

import app.enrichment.ReplicaReaderFragment.PageModeHolder;

import app.inspector.ActionMenuItemFilter;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import listener.DownloadHandle;

import model.ContentItem;
import data.entities.ContentPackage;
import data.entities.Publication;
import data.entities.PublicationPage;

import header.BaseHeaderFragment;
import slider.BottomSliderCallbacks;

import app.publication.ContentQueries;
import app.download.DownloadRequest;
import app.publication.PublicationFileQueries;

import repository.PublicationRepository;
import repository.PublicationRepository.PublicationKey;

import app.reader.root.ReaderRootFragment;

import wrapper.PageWrapper;

public class HybridReaderFragment extends BaseFragment {

    public static final int DEFAULT_PAGE_INDEX = 0;
    /**
     * fragment extra identifying the publication for this reader
     */
    public final PublicationKey publicationKey = new PublicationKey();
    /**
     * Assigned and made visible in onCreateView; the download listener hides it once a download
     * finishes or fails.
     */
    public ProgressBar progressBar;

    /**
     * Object receiving events from the reader sections
     */
    public final ActionMenuItemFilter readerListener = new ActionMenuItemFilter(this);

    /**
     * Object receiving events from media downloader
     */
    public final DownloadHandle downloadHelperListener = new DownloadHandle() {

        @Override
        public void onProgress(float progress) {
            // The float progress is truncated toward zero, so 42.9 is shown as 42.
            progressBar.setProgress((int) progress);

            // The slider is looked up again on each event because the child may be absent; each
            // progress tick disables it again.
            BottomSliderCallbacks bottomSliderCallbacks = (BottomSliderCallbacks) getChildFragmentManager().findFragmentById(R.id.layout_bottom);
            if (null != bottomSliderCallbacks) {
                bottomSliderCallbacks.setSliderEnabled(false);
            }
        }

        @Override
        public void onFinished() {
            if (progressBar != null) {
                progressBar.setVisibility(View.GONE);
            }

            // Refreshes the supplements icon once the download has ended.
            updateHeaderState();
            BottomSliderCallbacks bottomSliderCallbacks = (BottomSliderCallbacks) getChildFragmentManager().findFragmentById(R.id.layout_bottom);
            if (null != bottomSliderCallbacks) {
                bottomSliderCallbacks.setSliderEnabled(true);
            }

        }

        @Override
        public void onCancelled() {
        }

        @Override
        public void onError(DownloadException ex) {
            ex.getMessage();

            if (progressBar != null) {
                progressBar.setVisibility(View.GONE);
            }

            // A failed download takes the same path as a finished one: the bar is hidden, the
            // header is refreshed and the slider is re-enabled.
            updateHeaderState();

            BottomSliderCallbacks bottomSliderCallbacks = (BottomSliderCallbacks) getChildFragmentManager().findFragmentById(R.id.layout_bottom);
            if (null != bottomSliderCallbacks) {
                bottomSliderCallbacks.setSliderEnabled(true);
            }
        }

    };
    /**
     * Created in onCreateView and registered on the activity; onDestroyView unregisters it and
     * sets it to null, so a second teardown skips the unregister.
     */
    public BroadcastReceiver pageChangeReceiver;
    /**
     * Read by selectPage: while true, the slider position and header title are kept as they are.
     */
    public boolean configurationChanging;


    /**
     * Wraps each ad page and the page before it so that their page indexes are swapped.
     */
    public final void reorderAdsInPages() {
        // The page list is fetched from the repository on each pass and changed in place through
        // set, so the stored list itself is rewritten; its size is re-read on every iteration.
        for (int newspaperPageIndex = 0; PublicationRepository.getInstance().getPages(publicationKey).size() > newspaperPageIndex; newspaperPageIndex++) {
            PublicationPage pagePublication = PublicationRepository.getInstance().getPages(publicationKey).get(newspaperPageIndex);
            // The category must equal "Ad" exactly. Slot i then gets a wrapper of the ad, and slot
            // i-1 gets a wrapper of the page before it, with the indexes last set being pageNumber
            // - 1 for the ad and the ad's pageNumber for the previous page; for an ad numbered 5,
            // the ad ends with index 4 and the page before it with 5.
            if (pagePublication.getCategory().equals("Ad")) {
                PageWrapper pageWrapperAd = new PageWrapper();
                pageWrapperAd.setPublicationPage(pagePublication);
                pageWrapperAd.setIndex(pagePublication.getPageNumber());
                pageWrapperAd.setIndex(pagePublication.getPageNumber() - 1);
                PublicationRepository.getInstance().getPages(publicationKey).set(newspaperPageIndex, pageWrapperAd);
                PublicationPage previousPagePublication = PublicationRepository.getInstance().getPages(publicationKey).get(newspaperPageIndex - 1);
                PageWrapper pageWrapper = new PageWrapper();
                pageWrapper.setPublicationPage(previousPagePublication);
                pageWrapper.setIndex(previousPagePublication.getPageNumber());
                pageWrapper.setIndex(pagePublication.getPageNumber());
                PublicationRepository.getInstance().getPages(publicationKey).set(newspaperPageIndex - 1, pageWrapper);
            }
        }
    }

    /**
     * Shows the supplements icon when the main newspaper publication has pages available.
     */
    public final void updateHeaderState() {
        // Hides supplements icon by default.
        BaseHeaderFragment headerFragment = getHeaderFragment();
        if (headerFragment != null) {
            // Hidden first, so every return below leaves the icon hidden unless it is explicitly
            // shown.
            headerFragment.setSupplementsVisible(false);
        }

        // Without a content package there is nothing to check, and the icon stays hidden.
        if (PublicationRepository.getInstance().getContentPackage(publicationKey.contentPackageId) == null) {
            // Early exit, the content package is not found.
            return;
        }

        // We need the main publication to check the availability of its enrichments.
        long contentPackageId = publicationKey.contentPackageId;
        Publication mainPublication = null;
        FragmentActivity activity = getActivity();
        try {
            ContentPackagePublicationDao contentPackagePublicationDao = DatabaseHolder.getInstance().getDatabase().contentPackagePublicationDao;
            // The greenDAO query picks the lowest-positioned publication in the package whose type
            // is "Main" and whose title format is "Newspaper"; limit(1) returns at most that one
            // row. Any exception leaves mainPublication null, which keeps the icon hidden.
            QueryBuilder<Publication> queryBuilder = contentPackagePublicationDao.queryBuilder();
            queryBuilder.where(
                    ContentPackagePublicationDao.Properties.ContentPackageID.eq(contentPackageId),
                    ContentPackagePublicationDao.Properties.PublicationType.eq("Main"),
                    ContentPackagePublicationDao.Properties.PublicationTitleFormat.eq("Newspaper"));
            queryBuilder.orderAsc(ContentPackagePublicationDao.Properties.PublicationPosition);
            queryBuilder.limit(1);
            List<Publication> publicationList = queryBuilder.list();
            if (publicationList.size() > 0) {
                mainPublication = publicationList.get(0);
            }
        } catch (Exception e) {
        }
        if (mainPublication != null) {
            int nbPages = 0;
            // Newspaper-format pages are counted through the static loader by content package id,
            // narrowed to int; other formats are counted by publication id. A DownloadException or
            // a null list leaves the count at 0.
            if (mainPublication.titleFormat.equals("Newspaper")) {
                try {
                    ArrayList<?> pages = publication.PublicationRepository.loadPublicationPages(activity, (int) (long) mainPublication.contentPackageId);
                    if (pages != null) {
                        nbPages = pages.size();
                    }
                } catch (DownloadException e) {
                }
            } else {
                nbPages = publication.PublicationRepository.getPublicationPages(mainPublication.id).size();
            }
            // The icon is shown only when the publication is available and has at least one page;
            // an available publication with 0 pages falls through and stays hidden.
            if (mainPublication.getAvailable() && nbPages > 0) {
                if (headerFragment != null) {
                    headerFragment.setSupplementsVisible(true);
                }
                return;
            }
        }
        if (headerFragment != null) {
            headerFragment.setSupplementsVisible(false);
        }
    }

    /**
     * Returns null when no fragment is attached in the header container.
     */
    public final BaseHeaderFragment getHeaderFragment() {
        return (BaseHeaderFragment) getChildFragmentManager().findFragmentById(R.id.headerFragment);
    }

    public final Publication getPublication() {
        return PublicationRepository.getInstance().getPublication(publicationKey);
    }

    public final ContentPackage getContentPackage() {
        return PublicationRepository.getInstance().getContentPackage(publicationKey.contentPackageId);
    }

    /**
     * reorderAdsInPages writes through the list returned by this same repository call.
     */
    public final List<PublicationPage> getPages() {
        return PublicationRepository.getInstance().getPages(publicationKey);
    }

    /**
     * Shows the first page of the section picked in the header's spinner.
     */
    public final void spinnerSectionTapped(TWSection section, boolean userTouched) {
        // Does nothing when the pages are missing or the HTML fragment is not attached. Otherwise
        // it shows the first page whose category matches the section name ignoring case, so
        // section "sport" matches category "Sport"; if no page matches, nothing changes.
        List<PublicationPage> pages = getPages();
        Fragment fragment = getChildFragmentManager().findFragmentByTag("HTML_FRAGMENT_TAG");
        if (pages == null || !(fragment instanceof HtmlPageFragment)) {
            return;
        }
        for (int i = 0; i < pages.size(); i++) {
            if (section.getName().equalsIgnoreCase(pages.get(i).getCategory())) {
                ((HtmlPageFragment) fragment).showPage(i);
                return;
            }
        }
    }


    /**
     * Save current publication state.
     */
    public final void saveCurrentPublication() {
        // Any exception, for example from a publication that is not found, is printed and skipped.
        // The bottom fragment is still rebound and the header refreshed afterward.
        try {
            // Marks the publication as modified.
            Publication publication = PublicationRepository.getInstance().getPublication(publicationKey);
            long publicationId = publication.id;

            publication.setModified(true);
            // Marks the publication as modified, and update() writes the change back.
            publication.update();

            // Notify the app to refresh badges.
            Intent intent = new Intent();
            // Only receivers that filter on this exact action string, spelling included, get the
            // broadcast.
            intent.setAction("update_supplenments_badge");
            getActivity().sendBroadcast(intent);

            Context context = getContext();
            // Ads are reordered only on tablets in landscape; phones and portrait keep the
            // repository order.
            if (ReplicaUtils.isTablet(context) && context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                reorderAdsInPages();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        // Rebinding resets the slider and installs a fresh listener; the header is refreshed only
        // after that.
        bindBottomFragment();

        updateHeaderState();
    }

    public final void selectPage(int pageIndex) {
        try {
            BottomSliderCallbacks bottomSliderCallbacks = (BottomSliderCallbacks) getChildFragmentManager().findFragmentById(R.id.layout_bottom);
            // During a configuration change the slider is set to its own current position, so the
            // passed index does not move it.
            if (configurationChanging) {
                bottomSliderCallbacks.setCurrentPosition(bottomSliderCallbacks.getCurrentPosition());
            } else {
                bottomSliderCallbacks.setCurrentPosition(pageIndex);
            }

            // Update header with page title
            Publication publication = PublicationRepository.getInstance().getPublication(publicationKey);
            List<PublicationPage> publicationPages = PublicationRepository.getInstance().getPages(publicationKey);
            if (publicationPages != null) {
                BaseHeaderFragment headerFragment = getHeaderFragment();
                // An index past the end, or a page with a null category, leaves the title
                // unchanged.
                if (pageIndex < publicationPages.size()) {
                    PublicationPage publicationPage = publicationPages.get(pageIndex);
                    String type = publicationPage.getCategory();
                    if (type != null) {
                        if (configurationChanging) {
                            // Reapplies the existing title while the configuration is changing,
                            // instead of the page category.
                            headerFragment.setTitle(headerFragment.title);
                        } else {
                            headerFragment.setTitle(type);
                        }
                    }
                }
            }

            // Store last page index
            savePageIndex(pageIndex);
        } catch (IndexOutOfBoundsException e) {
            e.printStackTrace();
        }
    }

    /**
     * Branches on the content type, ignoring case. Ad and video URLs open a web view; "image/url"
     * opens an online image viewer over the page's items; "ContentItemImageEnrichment" opens a
     * viewer over local image files. Each screen opens only when the parent is a
     * ReaderRootFragment, and other types do nothing.
     */
    public final void openContentItem(ContentItem contentItem, int currentPageId) {
        if (contentItem.contentType.equalsIgnoreCase("ad/url")) {
            // open ad url on webview
            ArticleWebViewArguments arguments = new ArticleWebViewArguments(contentItem.contentItemUrl);

            Fragment parentFragment = getParentFragment();
            if (parentFragment instanceof ReaderRootFragment) {
                ((ReaderRootFragment) parentFragment).showArticleWebView(arguments);
            }
        } else if (contentItem.contentType.equalsIgnoreCase("video/url")) {
            ArticleWebViewArguments arguments = new ArticleWebViewArguments(contentItem.contentItemUrl);
            Fragment parentFragment = getParentFragment();
            if (parentFragment instanceof ReaderRootFragment) {
                ((ReaderRootFragment) parentFragment).showArticleWebView(arguments);
            }
        } else if (contentItem.contentType.equalsIgnoreCase("image/url")) {
            int imagePosition = 0;

            FragmentActivity activity = getActivity();
            // Every item on the page becomes an online image whatever its own type, so the
            // position is the item's index in the full list: a tapped third item gives 2, and an
            // item that is not found leaves 0.
            ArrayList<ContentItem> contentItems = ContentQueries.queryContentItems(currentPageId);

            ArrayList<TWContentItem> twContentItems = new ArrayList<>();
            // iterate over content items
            for (int i = 0; i < contentItems.size(); i++) {
                ContentItem contentItemImg = contentItems.get(i);
                final TWContentItem twContentItem = new TWContentItem(contentItemImg.contentItemId);
                twContentItem.markAsImage();
                twContentItem.setContentItemUrl(contentItemImg.contentItemUrl);
                twContentItem.setOnlineImage(true);
                twContentItem.setHtmlText(contentItemImg.htmlText);
                twContentItems.add(twContentItem);
                if (contentItemImg.contentItemId == contentItem.contentItemId) {
                    imagePosition = i;
                }
            }

            ImageViewerFragmentArguments arguments = new ImageViewerFragmentArguments(twContentItems, imagePosition);
            Fragment parentFragment = getParentFragment();
            if (parentFragment instanceof ReaderRootFragment) {
                ((ReaderRootFragment) parentFragment).showImageViewer(arguments);
            }
        } else if (contentItem.contentType.equalsIgnoreCase("ContentItemImageEnrichment")) {
            int initialPosition = 0;

            FragmentActivity activity = getActivity();
            ArrayList<ContentItem> contentItems = ContentQueries.queryContentItems(currentPageId);
            activity = getActivity();
            // The package id from the page's content record locates the image files on disk.
            int contentPackageId = PublicationFileQueries.queryContentById(currentPageId).getContentPackageId();
            // load media only if we found some content items
            if (contentItems.size() > 0) {
                ArrayList<TWContentItem> twContentItems = new ArrayList<>();
                // iterate over content items
                for (int i = 0; i < contentItems.size(); i++) {
                    ContentItem media = contentItems.get(i);
                    // Only image types count here, compared case-sensitively, and the start
                    // position is the index within this filtered list: for items [video, imageA,
                    // imageB] with imageB tapped, the viewer starts at 1.
                    if (media.contentType.equals("ContentItemImageEnrichment") || media.contentType.equals("image/url")) {
                        final TWContentItem twContentItem = new TWContentItem(media.contentItemId);
                        twContentItem.markAsImage();
                        int contentItemId = (int) media.contentItemId;

                        // The image comes from a local file, which is why it is marked as not
                        // online.
                        File file = PublicationFileQueries.getContentImageFile(contentPackageId, getActivity(), contentItemId);
                        twContentItem.setContentItemPath(file.getAbsolutePath());
                        twContentItem.setOnlineImage(false);
                        twContentItem.setHtmlText(media.htmlText);
                        twContentItems.add(twContentItem);
                        if (media.contentItemId == contentItem.contentItemId) {
                            initialPosition = twContentItems.size() - 1;
                        }
                    }
                }

                ImageViewerFragmentArguments arguments = new ImageViewerFragmentArguments(twContentItems, initialPosition);
                Fragment parentFragment = getParentFragment();
                if (parentFragment instanceof ReaderRootFragment) {
                    ((ReaderRootFragment) parentFragment).showImageViewer(arguments);
                }
            }
        }
    }

    public final void savePageIndex(int pageIndex) {
        Fragment fragment = getChildFragmentManager().findFragmentByTag("HTML_FRAGMENT_TAG");
        boolean twoPagesMode = false;
        // Two-page mode is detected only when the HTML fragment, its holder and the holder's
        // fragment are all present; in every other case the mode defaults to single page.
        if (fragment instanceof HtmlPageFragment) {
            PageModeHolder pageModeHolder = ((HtmlPageFragment) fragment).pageModeHolder;
            PageMode pageMode = PageMode.SINGLE_PAGE;
            if (pageModeHolder != null && pageModeHolder.fragment != null)
                pageMode = pageModeHolder.getPageMode();
            twoPagesMode = pageMode.equals(PageMode.TWO_PAGES);
        }
        Publication publication = PublicationRepository.getInstance().getPublication(publicationKey);
        // The index is stored both in the repository and in the session, keyed by the publication
        // id narrowed to int.
        PublicationRepository.getInstance().setPageIndex(publicationKey, pageIndex);

        ReplicaSession.getInstance().saveDatas(pageIndex, (int) publication.id);
        // In two-page mode the facing page is also recorded, so index 4 saves 4 and then 5; index
        // 0 saves only 0.
        if (twoPagesMode && pageIndex != 0) {
            ReplicaSession.getInstance().saveDatas(pageIndex + 1, (int) publication.id);
        }

    }

    /**
     * Sets the header download mode to PDF, then resets the slider and gives it a new listener
     * built around this fragment. Either child may be absent, and an absent child is skipped.
     */
    public final void bindBottomFragment() {
        BaseHeaderFragment headerFragment = getHeaderFragment();
        if (headerFragment != null) {
            headerFragment.setDownloadMode(DownloadRequest.DownloadMode.DownloadModePDF);
        }

        BottomSliderCallbacks bottomSliderCallbacks = (BottomSliderCallbacks) getChildFragmentManager().findFragmentById(R.id.layout_bottom);
        if (null != bottomSliderCallbacks) {
            bottomSliderCallbacks.reset();
            bottomSliderCallbacks.setListener(new i0_2(this));
        }
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // Set before saveCurrentPublication, so any selectPage call made during this method keeps
        // the current slider position and title; it is cleared at the end.
        configurationChanging = true;

        int currentOrientation = getResources().getConfiguration().orientation;

        saveCurrentPublication();

        PublicationRepository repository = PublicationRepository.getInstance();
        boolean singlePageMode;
        // displayType is read while holding the repository's monitor.
        synchronized (repository) {
            Publication publication = repository.getPublication(publicationKey);
            singlePageMode = publication.displayType == 1;
        }
        // When displayType is 1, the bottom fragment is bound again after the binding already done
        // inside saveCurrentPublication.
        if (singlePageMode) {
            bindBottomFragment();
        }
        BaseHeaderFragment headerFragment = getHeaderFragment();
        headerFragment.updateLayout();

        configurationChanging = false;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Load publication data
        View view = inflater.inflate(R.layout.fragment_hybrid_reader, null);
        progressBar = view.findViewById(R.id.progress_bar_slim);
        // Stays visible until the download listener hides it.
        progressBar.setVisibility(View.VISIBLE);

        // The key must be filled before saveCurrentPublication and the lookups below.
        // Bundle.getLong returns 0 for a missing argument.
        publicationKey.publicationId = getArguments().getLong("EXTRA_PUBLICATION_ID");
        publicationKey.contentPackageId = getArguments().getLong("EXTRA_CONTENTPACKAGE_ID");
        // Only a fresh creation adds the HTML fragment; after a restore the fragment manager
        // brings back the child itself, so only the slider is rebound.
        if (savedInstanceState == null) {
            // Saves publication state.
            saveCurrentPublication();

            // Get publication data
            Publication publication = PublicationRepository.getInstance().getPublication(publicationKey);

            ArrayList<String> filesUrl = PublicationRepository.getInstance().getPageFileUrls(publicationKey);

            HashMap<String, ArrayList<String>> pageContent = PublicationRepository.getInstance().getPageContentJson(publicationKey);

            // A zero or negative last page starts the reader at 0, so -1 becomes 0.
            int pageIndex = publication.lastPage;
            if (pageIndex <= 0) {
                pageIndex = 0;
            }

            // The page content map goes into a static field before the fragment is created, and
            // that field is shared by all instances.
            HtmlPageFragment.pageMap = pageContent;

            // Content fragment
            Fragment fragment = new HtmlPageFragment();

            // Fragment parameters
            Bundle fragmentArguments = new Bundle();
            fragmentArguments.putStringArrayList("EXTRA_URIS", filesUrl);
            fragmentArguments.putInt("EXTRA_INITIAL_PAGE_INDEX", pageIndex);
            fragment.setArguments(fragmentArguments);

            // Add fragment into layout
            FragmentManager supportFragmentManager = getChildFragmentManager();
            // Other methods and the page-change receiver find this child by this tag.
            supportFragmentManager.beginTransaction().add(R.id.layout_content, fragment, "HTML_FRAGMENT_TAG").commit();

        } else {
            bindBottomFragment();
        }

        int currentOrientation = getResources().getConfiguration().orientation;

        BaseHeaderFragment headerFragment = getHeaderFragment();
        headerFragment.updateLayout();

        // Conflict
        ReplicaLightController replicaLightController = ReplicaLightController.getInstance();
        FragmentActivity activity = getActivity();
        // The conflict check runs only when the controller holds conflicts.
        if (replicaLightController.conflicts.size() > 0) {
            replicaLightController.checkConflict(activity);
        }

        // Reciever
        pageChangeReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // A missing page id extra gives -1.
                final long pageId = intent.getLongExtra("EXTRA_PAGE_ID", -1);

                // Posting with a 0 delay moves the search to a later pass of the thread's message
                // loop, after onReceive has returned.
                new android.os.Handler().postDelayed(new Runnable() {
                    public void run() {

                        final HybridReaderFragment readerFragment = HybridReaderFragment.this;
                        final Fragment fragment = readerFragment.getChildFragmentManager().findFragmentByTag("HTML_FRAGMENT_TAG");
                        if (fragment instanceof HtmlPageFragment) {
                            HtmlPageFragment htmlPageFragment = (HtmlPageFragment) fragment;
                            Publication publication = PublicationRepository.getInstance().getPublication(publicationKey);
                            if (publication != null && publication.getPages() != null) {
                                // The page is matched by id, and the fragment shows its position
                                // in the publication's page list; with no match, nothing scrolls.
                                for (int i = 0; i < publication.getPages().size(); i++) {
                                    PublicationPage pubpage = publication.getPages().get(i);
                                    if (pubpage.getId() == pageId) {
                                        // Scroll to the page with the received id
                                        htmlPageFragment.showPage(i);
                                        break;

                                    }
                                }
                            }
                        }

                    }
                }, 0);
            }
        };
        IntentFilter filter = new IntentFilter();
        filter.addAction("PAGE_CHANGE_ACTION");
        // Registered on the activity, so onDestroyView unregisters it through the same activity.
        getActivity().registerReceiver(pageChangeReceiver, filter);

        // Progress bar color.
        int color = TwipeConfig.getInstance().replicaStyle.getColor();
        Drawable progressDrawable = progressBar.getProgressDrawable();
        // Tints the progress bar with the configured replica style color.
        DrawableCompat.setTint(progressDrawable, color);

        // Applies the orientation requested by the base fragment
        requireActivity().setRequestedOrientation(getScreenOrientation());
        return view;
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // Unregisters first and then clears the field; a null field is skipped, so the receiver is
        // never unregistered twice.
        if (pageChangeReceiver != null) {
            getActivity().unregisterReceiver(pageChangeReceiver);
            pageChangeReceiver = null;
        }

        BottomSliderCallbacks bottomSliderCallbacks = (BottomSliderCallbacks) getChildFragmentManager().findFragmentById(R.id.layout_bottom);
        if (null != bottomSliderCallbacks) {
            // The slider is reset and its listener cleared, so it no longer refers to this
            // fragment.
            bottomSliderCallbacks.reset();
            bottomSliderCallbacks.setListener(null);
        }
    }

    @Override
    public final void onPause() {
        super.onPause();

        // Detaches the reader listener that onResume attached.
        ReplicaLightController.getInstance().listener = null;
        Context context = getActivity().getApplicationContext();
        // Uses the application context to reach the download request singleton and remove this
        // fragment's download listener.
        DownloadRequest.getInstance(context).removeOnDownloadHelperListenerByValue(downloadHelperListener);

        // Closes the shared database holder on every pause.
        DatabaseHolder.getInstance().close();
    }

    @Override
    public final void onResume() {
        super.onResume();

        // Reattaches the reader listener each time the fragment resumes.
        ReplicaLightController.getInstance().listener = readerListener;
    }
}
