/*
 * Shows articles full screen, one per pager page, over a background that fades to a dim color.
 * onCreateView binds the views, collects the regions of the requested publication pages, builds a
 * LightBoxPagerAdapter over them starting at the requested content, wires the buttons and runs
 * refreshHeader. refreshHeader runs again on every page change, through PageChangeListener, and
 * rebuilds the category title, the two navigation buttons and the enrichment badge from greenDAO
 * queries. An optional TextToSpeech engine is shared with TtsInitListener and TtsProgressListener.
 * stopSpeech halts it, and finishReading and onDestroyView also shut it down. binding and
 * pagerAdapter must be set before refreshHeader runs.
 */
package app.lightbox;

import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import app.publication.ContentQueries;
import app.publication.PublicationFileQueries;
import app.publication.PublicationPageQueries;
import app.reader.root.ReaderRootFragment;
import app.viewbinding.ViewerLayoutBinding;
import base.BaseFragment;
import config.TwipeConfig;
import app.init.DatabaseHolder;
import pager.LightBoxPagerAdapter;
import publication.PublicationRepository;
import ui.handler.OnClickDispatcher;

import com.batch.android.k.j_2;
import com.batch.android.k.k_2;
import com.batch.android.k.l_2;
import com.pspdfkit.internal.ft;
import com.pspdfkit.internal.jt;
import com.pspdfkit.internal.qr;
import com.fenrabex.fr.R;
import com.ixtazo.twipe_sdk.internal.ui.lightbox.root.ArticleLightBoxFragmentArguments;
import com.ixtazo.twipe_sdk.internal.view.pager.TouchDisableableViewPager;
import com.ixtazo.twipe_sdk.old.data.database.dao.ContentItemDao;
import com.ixtazo.twipe_sdk.old.data.database.dao.ContentItemMappingDao;
import com.ixtazo.twipe_sdk.old.data.database.dao.PublicationPageContentItemDao;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;

import model.ContentItem;
import data.entities.ContentItemMapping;
import data.entities.PublicationPage;
import data.entities.PublicationPageContent;
import model.PublicationPageContentItem;

import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.WhereCondition;

public final class ArticleLightBoxFragment extends BaseFragment {
    /**
     * Read into locals by PageChangeListener and TtsInitListener; no shown code branches on it.
     */
    public static final int UNSET_INDEX = 0;
    /**
     * Animates the container background from transparent to lightbox_dim_color over 300 ms. It is
     * created and started in onCreateView and cancelled in onDestroyView while still running.
     */
    public ValueAnimator backgroundAnimator;
    /**
     * Updated in refreshHeader from the current text item's shortText. The title shown is built
     * from the page category, not from this field.
     */
    public String category = "";
    /**
     * Set in onCreateView. Every other method dereferences it, so they may only run while the view
     * exists.
     */
    public ViewerLayoutBinding binding;
    @Nullable
    public ArticleLightBoxFragmentArguments lightBoxArguments;
    /**
     * Built in onCreateView only when lightBoxArguments is non-null; refreshHeader and
     * PageChangeListener read the current item through it.
     */
    public LightBoxPagerAdapter pagerAdapter;
    /**
     * Created only when alb_enable_voiceover_button is true; stopSpeech checks the same flag
     * before touching it.
     */
    public TextToSpeech speech;

    /**
     * Stops and shuts down speech first, then asks a ReaderRootFragment parent to handle back.
     * Under any other parent, only the speech is stopped.
     */
    public final void finishReading() {
        stopSpeech(true);
        Fragment parentFragment = getParentFragment();
        if (parentFragment instanceof ReaderRootFragment) {
            ((ReaderRootFragment) parentFragment).handleBack();
        }
    }

    /**
     * shutdown=false, used on page change, keeps the engine for the next page. true, used by
     * finishReading and onDestroyView, also releases it, after which speech must not be used
     * again.
     */
    public final void stopSpeech(boolean shutdown) {
        // With voice-over disabled the engine was never created, so nothing is done.
        if (!getContext().getResources().getBoolean(R.bool.alb_enable_voiceover_button)) {
            return;
        }
        this.speech.stop();
        // The play button goes back to its idle icon whether or not speech was running.
        this.binding.printButton.setImageResource(R.drawable.ic_action_playing);
        if (shutdown) {
            this.speech.shutdown();
        }
    }

    /**
     * Rebuilds the header for the pager's current item: category title, enabled state of the two
     * navigation buttons, and the enrichment count and icon. Needs binding and pagerAdapter set,
     * and runs from onCreateView and every page selection.
     */
    public final void refreshHeader() {
        // contentId and content both come from the current item; content.publicationPageId drives
        // the page and link queries below.
        int contentId = this.pagerAdapter.getContent(this.binding.viewPager.getCurrentItem()).contentId;
        PublicationPageContent content = this.pagerAdapter.getContent(this.binding.viewPager.getCurrentItem());
        getContext();
        PublicationPage queryPublicationPage = ContentQueries.queryPublicationPage(content.publicationPageId);
        getContext();
        long packageId = PublicationPageQueries.queryPublicationPackage(queryPublicationPage.getPublicationId()).contentPackageId;
        PublicationRepository.findContentPackage(getContext(), packageId);
        getContext();
        ContentItem queryTextItem = PublicationFileQueries.queryTextItem(content.contentId);
        // category is replaced when it differs other than by case, so afterwards it always matches
        // the current item's value, ignoring case.
        if (!this.category.equalsIgnoreCase(com.ixtazo.twipe_sdk.old.utils.a_2.a(queryTextItem.shortText))) {
            this.category = com.ixtazo.twipe_sdk.old.utils.a_2.a(queryTextItem.shortText);
        }
        String str = getString(R.string.alb_category_prefix_text);
        // An empty prefix resource leaves only the page category. Otherwise divider and category
        // are appended to a builder created from the prefix.
        if (str.equals("")) {
            str = queryPublicationPage.getCategory();
        } else {
            StringBuilder builder = android.support.v4.media.session.b_2.c(str);
            builder.append(getString(R.string.alb_category_prefix_divider));
            builder.append(queryPublicationPage.getCategory());
            str = builder.toString();
        }
        // The span is found in the mixed-case string and then applied to its upper-cased copy.
        // Example: "Rubrique / Sport" gives indexOf 11 and end 16, so the colored range covers
        // "SPORT".
        int indexOf = str.indexOf(queryPublicationPage.getCategory());
        int length = queryPublicationPage.getCategory().length() + indexOf;
        SpannableString spannableString = new SpannableString(str.toUpperCase());
        spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.alb_category_color)), indexOf, length, 33);
        this.binding.titleText.setText(spannableString);
        // Enabled at full opacity only when an item precedes the current one; half transparent and
        // disabled on the first item.
        this.binding.zoomInButton.setEnabled(this.binding.viewPager.getCurrentItem() > 0);
        this.binding.zoomInButton.setAlpha(this.binding.viewPager.getCurrentItem() > 0 ? 1.0f : 0.5f);
        // Mirror of the above for the last item. Example: with 5 items, index 0 disables
        // zoomInButton only, and index 4 disables bookmarkButton only.
        this.binding.bookmarkButton.setEnabled(this.binding.viewPager.getCurrentItem() < this.pagerAdapter.getCount() - 1);
        this.binding.bookmarkButton.setAlpha(this.binding.viewPager.getCurrentItem() < this.pagerAdapter.getCount() - 1 ? 1.0f : 0.5f);
        getContext();
        getContext();
        long pageId = content.publicationPageId;
        PublicationPageContentItemDao pageContentItemDao = DatabaseHolder.getInstance().database.publicationPageContentItemDao;
        ContentItemMappingDao mappingDao = DatabaseHolder.getInstance().database.contentItemMappingDao;
        org.greenrobot.greendao.AbstractDao contentItemDao = DatabaseHolder.getInstance().database.contentItemDao;
        pageContentItemDao.getClass();
        QueryBuilder pageQuery = pageContentItemDao.queryBuilder();
        // Link rows joining this content to its current page; each one is checked for attached
        // items below.
        pageQuery.where(PublicationPageContentItemDao.Properties.ContentID.eq(contentId), PublicationPageContentItemDao.Properties.PublicationPageID.eq(pageId));
        ArrayList<ContentItem> enrichments = new ArrayList<>();
        ArrayList imageEnrichments = new ArrayList();
        Iterator pageIterator = pageQuery.list().iterator();
        while (pageIterator.hasNext()) {
            PublicationPageContentItem publicationPageContentItem = (PublicationPageContentItem) pageIterator.next();
            contentItemDao.getClass();
            QueryBuilder itemQuery = contentItemDao.queryBuilder();
            // the item itself, unless its content type is "ContentItemImage"
            itemQuery.where(ContentItemDao.Properties.ContentItemId.eq(publicationPageContentItem.contentItemId), new WhereCondition.PropertyCondition(ContentItemDao.Properties.ContentType, "<>?", "ContentItemImage"));
            // unique() yields null when nothing matches, for example for an image item, and the
            // null check further down then skips it.
            ContentItem pageItem = (ContentItem) itemQuery.unique();
            mappingDao.getClass();
            QueryBuilder mappingQuery = mappingDao.queryBuilder();
            mappingQuery.where(ContentItemMappingDao.Properties.PublicationPageContentItemID.eq(publicationPageContentItem.publicationPageContentItemId));
            Iterator mappingIterator = mappingQuery.list().iterator();
            // Items mapped to this link row are loaded by id. Missing rows, text items and items
            // already in the list (by equals) are skipped, so each non-text item appears once.
            while (mappingIterator.hasNext()) {
                ContentItem contentItem = (ContentItem) contentItemDao.load(((ContentItemMapping) mappingIterator.next()).contentItemId);
                if (contentItem != null && !contentItem.contentType.equals("ContentItemText") && !enrichments.contains(contentItem)) {
                    enrichments.add(contentItem);
                }
            }
            // The linked item itself is added after its mapped items, with the same filters.
            if (pageItem != null && !pageItem.contentType.equals("ContentItemText") && !enrichments.contains(pageItem)) {
                enrichments.add(pageItem);
            }
        }
        new ArrayList();
        contentItemDao.getClass();
        QueryBuilder enrichmentQuery = contentItemDao.queryBuilder();
        // Image enrichments tied directly to the content id are appended last, again skipping any
        // already collected.
        enrichmentQuery.where(ContentItemDao.Properties.ContentID.eq(contentId), ContentItemDao.Properties.ContentType.eq("ContentItemImageEnrichment"));
        imageEnrichments.addAll(enrichmentQuery.list());
        Iterator enrichmentIterator = imageEnrichments.iterator();
        while (enrichmentIterator.hasNext()) {
            ContentItem contentItem2 = (ContentItem) enrichmentIterator.next();
            if (!enrichments.contains(contentItem2)) {
                enrichments.add(contentItem2);
            }
        }
        // With at least one enrichment, the badge shows the count, and the button shows a
        // single-kind icon or, for mixed kinds, the plus icon.
        if (enrichments.size() > 0) {
            this.binding.closeButton.setVisibility(0);
            this.binding.pageCountText.setVisibility(0);
            this.binding.pageCountText.setText("" + enrichments.size());
            String firstType = ((ContentItem) enrichments.get(0)).contentType;
            int index = 0;
            // Walks every item against the first one's type. image/url and
            // ContentItemImageEnrichment count as one kind. Example: [image/url,
            // ContentItemImageEnrichment] reaches the end and shows the image icon; [image/url,
            // video/url] stops at index 1 and shows the plus icon. A uniform type outside the
            // three listed keeps the current background.
            while (true) {
                if (index >= enrichments.size()) {
                    // all enrichments share one kind: show its icon
                    if (firstType.equalsIgnoreCase("image/url") || firstType.equalsIgnoreCase("ContentItemImageEnrichment")) {
                        this.binding.closeButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.enrichment_image));
                    } else if (firstType.equalsIgnoreCase("video/url")) {
                        this.binding.closeButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.enrichment_video));
                    } else if (firstType.equalsIgnoreCase("ad/url")) {
                        this.binding.closeButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.enrichment_link));
                    }
                    break;
                } else if (firstType.equalsIgnoreCase(((ContentItem) enrichments.get(index)).contentType) || (("image/url".equals(((ContentItem) enrichments.get(index)).contentType) || "ContentItemImageEnrichment".equals(((ContentItem) enrichments.get(index)).contentType)) && ("image/url".equals(firstType) || "ContentItemImageEnrichment".equals(firstType)))) {
                    index++;
                } else {
                    this.binding.closeButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.enrichment_plus));
                    break;
                }
            }
        } else {
            // No enrichments: both the button and the count are removed from layout.
            this.binding.closeButton.setVisibility(8);
            this.binding.pageCountText.setVisibility(8);
        }
        // menuButton is hidden on every refresh.
        this.binding.menuButton.setVisibility(8);
    }

    @Override
    @Nullable
    public final View onCreateView(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, @Nullable Bundle bundle) {
        // Each required view is looked up in turn. missingId always holds the id being checked, so
        // the exception at the end names the first absent view.
        View inflate = layoutInflater.inflate(R.layout.article_dialog_layout, viewGroup, false);
        int missingId = R.id.articleLightBoxLayout;
        LinearLayout linearLayout = (LinearLayout) inflate.findViewById(R.id.articleLightBoxLayout);
        if (linearLayout != null) {
            missingId = R.id.btnEnrichment;
            Button button = (Button) inflate.findViewById(R.id.btnEnrichment);
            if (button != null) {
                missingId = R.id.buttonBack;
                ImageButton imageButton = (ImageButton) inflate.findViewById(R.id.buttonBack);
                if (imageButton != null) {
                    missingId = R.id.buttonClose;
                    ImageButton imageButton2 = (ImageButton) inflate.findViewById(R.id.buttonClose);
                    if (imageButton2 != null) {
                        missingId = R.id.buttonFontChange;
                        ImageButton imageButton3 = (ImageButton) inflate.findViewById(R.id.buttonFontChange);
                        if (imageButton3 != null) {
                            missingId = R.id.buttonForward;
                            ImageButton imageButton4 = (ImageButton) inflate.findViewById(R.id.buttonForward);
                            if (imageButton4 != null) {
                                missingId = R.id.buttonRead;
                                ImageButton imageButton5 = (ImageButton) inflate.findViewById(R.id.buttonRead);
                                if (imageButton5 != null) {
                                    missingId = R.id.buttonShare;
                                    ImageButton imageButton6 = (ImageButton) inflate.findViewById(R.id.buttonShare);
                                    if (imageButton6 != null) {
                                        missingId = R.id.clickableRight;
                                        LinearLayout linearLayout2 = (LinearLayout) inflate.findViewById(R.id.clickableRight);
                                        if (linearLayout2 != null) {
                                            missingId = R.id.cliclableLeft;
                                            LinearLayout linearLayout3 = (LinearLayout) inflate.findViewById(R.id.cliclableLeft);
                                            if (linearLayout3 != null) {
                                                // The inflated root is cast to RelativeLayout and
                                                // passed to the binding twice, as its root and as
                                                // one of its children.
                                                RelativeLayout relativeLayout = (RelativeLayout) inflate;
                                                missingId = R.id.linearLayout1;
                                                LinearLayout linearLayout4 = (LinearLayout) inflate.findViewById(R.id.linearLayout1);
                                                if (linearLayout4 != null) {
                                                    missingId = R.id.txtCategory;
                                                    TextView textView = (TextView) inflate.findViewById(R.id.txtCategory);
                                                    if (textView != null) {
                                                        missingId = R.id.txtNumberEnrichments;
                                                        TextView textView2 = (TextView) inflate.findViewById(R.id.txtNumberEnrichments);
                                                        if (textView2 != null) {
                                                            missingId = R.id.view_pager;
                                                            TouchDisableableViewPager touchDisableableViewPager = (TouchDisableableViewPager) inflate.findViewById(R.id.view_pager);
                                                            if (touchDisableableViewPager != null) {
                                                                this.binding = new ViewerLayoutBinding(relativeLayout, button, imageButton, imageButton2, imageButton3, imageButton4, imageButton5, imageButton6, linearLayout2, linearLayout3, relativeLayout, textView, textView2, touchDisableableViewPager);
                                                                Bundle arguments = getArguments();
                                                                if (arguments != null) {
                                                                    // Read only from this key; if the key is absent,
                                                                    // lightBoxArguments stays null and the pager is left
                                                                    // without an adapter.
                                                                    this.lightBoxArguments = (ArticleLightBoxFragmentArguments) arguments.getParcelable(".ArticleLightBoxFragment.KEY_ARGUMENTS");
                                                                }
                                                                int orientation = getScreenOrientation();
                                                                // The host activity is asked for the orientation
                                                                // that getScreenOrientation returns for this screen.
                                                                requireActivity().setRequestedOrientation(orientation);
                                                                if (getContext().getResources().getBoolean(R.bool.alb_enable_voiceover_button)) {
                                                                    // The engine initializes asynchronously;
                                                                    // TtsInitListener sets its language once it reports
                                                                    // back.
                                                                    this.speech = new TextToSpeech(getContext(), new TtsInitListener(this));
                                                                    this.speech.setOnUtteranceProgressListener(new TtsProgressListener(this));
                                                                }
                                                                boolean isTablet = com.ixtazo.twipe_sdk.old.utils.ReplicaUtils.isTablet(getContext());
                                                                boolean fontSizeEnabled = getContext().getResources().getBoolean(R.bool.alb_enable_font_size_button);
                                                                boolean displayCategory = getContext().getResources().getBoolean(R.bool.alb_display_category);
                                                                boolean voiceOverEnabled = getContext().getResources().getBoolean(R.bool.alb_enable_voiceover_button);
                                                                // The category title shows only on tablets with
                                                                // alb_display_category on; shareButton follows the
                                                                // font-size flag and printButton the voice-over
                                                                // flag.
                                                                this.binding.titleText.setVisibility((!isTablet || !displayCategory) ? 8 : 0);
                                                                this.binding.shareButton.setVisibility(!fontSizeEnabled ? 8 : 0);
                                                                this.binding.printButton.setVisibility(voiceOverEnabled ? 0 : 8);
                                                                if (this.lightBoxArguments != null) {
                                                                    // Regions come from every page returned for
                                                                    // lightBoxArguments.b, or only from the page whose
                                                                    // id equals c when
                                                                    // alb_show_articles_for_current_page_only is true.
                                                                    // Page order is kept and duplicates are dropped.
                                                                    boolean currentPageOnly = getContext().getResources().getBoolean(R.bool.alb_show_articles_for_current_page_only);
                                                                    ArrayList<PublicationPageContent> arrayList = new ArrayList<>();
                                                                    long publicationPageId = this.lightBoxArguments.b;
                                                                    getContext();
                                                                    Iterator<PublicationPage> pageIterator = PublicationRepository.getPublicationPages(publicationPageId).iterator();
                                                                    while (pageIterator.hasNext()) {
                                                                        PublicationPage next = pageIterator.next();
                                                                        if (!currentPageOnly || next.getPublicationPageId() == this.lightBoxArguments.c) {
                                                                            Iterator<PublicationPageContent> contentIterator = next.getRegions().iterator();
                                                                            while (contentIterator.hasNext()) {
                                                                                PublicationPageContent next2 = contentIterator.next();
                                                                                if (!arrayList.contains(next2)) {
                                                                                    arrayList.add(next2);
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                    // currentIndex ends at the first region whose
                                                                    // contentId equals a. Example: contentIds [10, 20,
                                                                    // 30] with a = 20 gives 1; with no match it ends at
                                                                    // the list size, 3.
                                                                    int currentIndex = 0;
                                                                    Iterator<PublicationPageContent> indexIterator = arrayList.iterator();
                                                                    while (true) {
                                                                        if (!indexIterator.hasNext()) {
                                                                            break;
                                                                        } else if (indexIterator.next().contentId == this.lightBoxArguments.a) {
                                                                            break;
                                                                        } else {
                                                                            currentIndex++;
                                                                        }
                                                                    }
                                                                    LightBoxCallback lightBoxCallback = new LightBoxCallback(this);
                                                                    LightBoxPagerAdapter lightBoxPagerAdapter = new LightBoxPagerAdapter();
                                                                    // The adapter's fields are set directly; cache
                                                                    // starts as an empty LinkedHashMap.
                                                                    lightBoxPagerAdapter.contents = arrayList;
                                                                    lightBoxPagerAdapter.listener = lightBoxCallback;
                                                                    lightBoxPagerAdapter.cache = new LinkedHashMap<>();
                                                                    this.pagerAdapter = lightBoxPagerAdapter;
                                                                    this.binding.viewPager.setAdapter(this.pagerAdapter);
                                                                    // The start position is set after the adapter,
                                                                    // because a ViewPager with no adapter cannot take a
                                                                    // current item.
                                                                    this.binding.viewPager.setCurrentItem(currentIndex);
                                                                }
                                                                this.binding.closeButton.setOnClickListener(new ft(this, 3));
                                                                this.binding.shareButton.setOnClickListener(new OnClickDispatcher(this, 3));
                                                                this.binding.zoomInButton.setOnClickListener(new j_2(this, 4));
                                                                this.binding.bookmarkButton.setOnClickListener(new k_2(this, 3));
                                                                this.binding.zoomOutButton.setOnClickListener(new l_2(this, 5));
                                                                this.binding.topBar.setOnClickListener(new qr(this, 5));
                                                                this.binding.bottomBar.setOnClickListener(new jt(this, 6));
                                                                this.binding.printButton.setOnClickListener(new com.batch.android.f0.TtsAndLinkClickListener(this, 4));
                                                                // Each page selection stops speech, refreshes the
                                                                // header and broadcasts the new page id.
                                                                this.binding.viewPager.addOnPageChangeListener(new PageChangeListener(this));
                                                                // Only the two navigation buttons take the
                                                                // configured tint.
                                                                int color = TwipeConfig.getInstance().replicaStyle.buttonTintColor;
                                                                this.binding.zoomInButton.setColorFilter(color, PorterDuff.Mode.SRC_IN);
                                                                this.binding.bookmarkButton.setColorFilter(color, PorterDuff.Mode.SRC_IN);
                                                                // Runs after the adapter and start position are set,
                                                                // because it reads the current item.
                                                                refreshHeader();
                                                                this.backgroundAnimator = ValueAnimator.ofObject(new ArgbEvaluator(), getResources().getColor(android.R.color.transparent), getResources().getColor(R.color.lightbox_dim_color));
                                                                this.backgroundAnimator.setDuration(300L);
                                                                this.backgroundAnimator.addUpdateListener(new BackgroundColorUpdater(this));
                                                                // Each frame goes through BackgroundColorUpdater
                                                                // into the container background.
                                                                this.backgroundAnimator.start();
                                                                return this.binding.rootView;
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when one of the lookups above returns null.
        throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(missingId)));
    }

    @Override
    public final void onDestroyView() {
        // The running animator is cancelled so BackgroundColorUpdater stops writing into the
        // binding of a view being torn down.
        ValueAnimator valueAnimator = this.backgroundAnimator;
        if (valueAnimator != null && valueAnimator.isRunning()) {
            this.backgroundAnimator.cancel();
        }
        // Shuts down the engine so it is released with the view.
        stopSpeech(true);
        super.onDestroyView();
    }
}
