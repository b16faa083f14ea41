/*
 * Drives a reader's bottom bar: a seek bar for choosing a page, plus a horizontal strip of page
 * thumbnails that shows only while the user drags. The parent reader fragment supplies pages
 * through refreshPages, which reads them from the publication repository, rebuilds the strip and
 * sizes the seek bar. setCurrentPosition then keeps the bar and the strip in step with the page
 * being read. During a drag, the shared tracking flag sends progress changes into
 * setCurrentPosition, which scrolls the strip so the chosen page sits in the middle of the screen.
 * On release, the chosen page is shown in the attached HTML page fragment, or that fragment is
 * created if none is attached.
 */
package com.ixtazo.twipe_sdk.old.ui.reader;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.core.graphics.drawable.DrawableCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.androidquery.callback.BitmapAjaxCallback;
import com.batch.android.i0_2;
import com.fenrabex.fr.R;

import config.TwipeConfig;

import app.publication.ContentQueries;

import exceptions.DownloadException;

import fonts.FontLoader;

import com.androidquery.AQuery;
import com.androidquery.AbstractAQuery;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import data.entities.Publication;
import data.entities.PublicationPage;

import ui.reader.HtmlPageFragment;
import ui.reader.HybridReaderFragment;

import repository.PublicationRepository;

import slider.BottomSliderCallbacks;

/**
 * The bottom bar showing the seek bar and the thumbnails
 */
public class TWBottomBarSliderFragment extends Fragment implements BottomSliderCallbacks {
    public static final String LOG_TAG = "BottomBar";
    /**
     * Index of the page shown, counted from zero; it serves both as seek-bar progress and as the
     * strip child index used by autoScrollToMiddle.
     */
    public int currentPosition = 0;
    /**
     * Pages of the current publication, in reading order; null until refreshPages loads them and
     * again after reset.
     */
    public List<PublicationPage> pages;

    public LinearLayout thumbContainer;
    public HorizontalScrollView thumbScrollView;

    public SeekBar pageSeekBar;
    public TextView startPageText, endPageText;
    public i0_2 listener;
    public View shadowView;
    public LinearLayout thumbParent;
    /**
     * True from the start of a drag until its release; while set, progress changes move
     * currentPosition and outside updates leave the seek bar alone.
     */
    public boolean tracking;
    /**
     * Progress when the drag began, compared on release so that a touch which does not move the
     * bar opens no page.
     */
    public int trackStartProgress;
    public boolean thumbnailsLocked = false;
    /**
     * Width of one thumbnail including both margins, in pixels; it sizes the spacers that let the
     * first and last thumbnails be centred.
     */
    public float thumbWidth = 0;
    //boolean to ignore the repeated 'onStartTrackingTouch' event from the seekbar.
    public boolean ignoreNextTouch;

    // Inits

    public TWBottomBarSliderFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.to_bottom_slider_layout, null);

        //Set the size of the thumb bar.
        float thumbnailWidth = getResources().getDimension(R.dimen.bottom_slider_image_width);
        // Margins sit on both sides, so a 60 px image with a 4 px margin gives a thumbWidth of 68
        // px.
        thumbWidth = thumbnailWidth + 2 * getResources().getDimension(R.dimen.bottom_slider_image_margin);

        RelativeLayout newView = (RelativeLayout) view.findViewById(R.id.bottomSliderRootLayout);

        thumbContainer = (LinearLayout) view.findViewById(R.id.thumbHorizontalScrollViewContentView);
        thumbParent = (LinearLayout) view.findViewById(R.id.thumbHorizontalScrollViewParentView);
        thumbScrollView = (HorizontalScrollView) view.findViewById(R.id.thumbHorizontalScrollView);
        pageSeekBar = (SeekBar) view.findViewById(R.id.pagerSeekBar);
        startPageText = (TextView) view.findViewById(R.id.textViewSliderPageStartNumber);
        endPageText = (TextView) view.findViewById(R.id.textViewSliderPageEndNumber);
        shadowView = view.findViewById(R.id.bottomSliderShadowView);

        pageSeekBar.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                // Only the down event is consumed: returning true keeps it from the seek bar,
                // while later moves return false and reach the seek bar, whose own
                // onStartTrackingTouch is then swallowed by ignoreNextTouch.
                if (event.getAction() == android.view.MotionEvent.ACTION_DOWN) {

                    SeekBar.OnSeekBarChangeListener listener = TWBottomBarSliderFragment.this.seekBarListener;
                    SeekBar seekBar = pageSeekBar;

                    // If the user touches the bottom bar, immediately send an event to the seek bar change listener's "onStartTrackingTouch()".
                    listener.onStartTrackingTouch(seekBar);

                    return true;
                } else {
                    return false;
                }
            }
        });

        int currentColor = TwipeConfig.getInstance().replicaStyle.tintColor;

        Typeface tface = FontLoader.load(getContext());
        startPageText.setTypeface(tface);
        endPageText.setTypeface(tface);

        // The thumb and the progress track are tinted separately, both with the configured tint
        // colour.
        Drawable progressDrawable = pageSeekBar.getThumb();
        DrawableCompat.setTint(progressDrawable, currentColor);

        Drawable progressDrawable2 = pageSeekBar.getProgressDrawable();
        DrawableCompat.setTint(progressDrawable2, currentColor);
        return view;
    }

    // Interaction with parent

    @Override
    public void setListener(i0_2 listener) {
        this.listener = listener;
    }

    @Override
    public void refreshPages() {
        int i;
        // The parent must be a HybridReaderFragment; its publication key selects which pages the
        // repository returns.
        final HybridReaderFragment holder = ((HybridReaderFragment) this.getParentFragment());
        PublicationRepository.PublicationKey key = holder.publicationKey;

        pages = PublicationRepository.getInstance().getPages(key);

        // With no pages yet, the strip is only redrawn and the seek bar keeps its old range.
        if (pages == null) {
            thumbContainer.postInvalidate();
            return;
        }

        updateThumbnails();

        // Bijwerken maximum waarde seek bar
        int maxProgress = pages.size();
        // Pages whose category is exactly "Ad" are counted so the end label leaves them out: 40
        // pages with 4 ads show 36, while the seek bar still spans 0 to 39.
        int adPageCount = 0;
        if (pages != null) {
            for (int j = 0; j < pages.size(); j++) {
                if (pages.get(j).getCategory().equals("Ad"))
                    adPageCount++;
            }
        }

        i = maxProgress - adPageCount;
        endPageText.setText("" + i);
        pageSeekBar.setMax(maxProgress - 1);

        // The change listener is attached only once pages have been loaded.
        pageSeekBar.setOnSeekBarChangeListener(seekBarListener);

        final int count = thumbContainer.getChildCount();
        // Reapplied after setMax because the seek bar clamps progress to its range, so a position
        // set before the range grew would have been cut off; this also scrolls the strip.
        setCurrentPosition(currentPosition);

        thumbContainer.postInvalidate();
    }

    @Override
    public void setCurrentPosition(int position) {
        currentPosition = position;
        // While the user drags, the bar stays where the finger put it; only the strip follows.
        if (!tracking) {
            pageSeekBar.setProgress(position);
            getActivity();
        }
        autoScrollToMiddle(currentPosition);
    }

    @Override
    public int getCurrentPosition() {
        return currentPosition;
    }

    @Override
    public void setSliderEnabled(boolean enabled) {
        pageSeekBar.setEnabled(enabled);
    }

    /** Forgets the pages of the previous publication. */
    @Override
    public void reset() {
        pages = null;
        currentPosition = 0;
        tracking = false;
        // The view may not exist yet if reset runs before onCreateView.
        if (thumbContainer != null) {
            thumbContainer.removeAllViews();
        }
    }

    // Interaction with seekbar

    public void autoScrollToMiddle(int position) {
        Log.v(LOG_TAG, "autoScrollMiddle: " + position);
        // Scroll naar het midden van de animatie
        DisplayMetrics metrics = getActivity().getResources().getDisplayMetrics();

        int widthScreen = metrics.widthPixels;
        Log.v(LOG_TAG, "Width screen total = " + widthScreen);
        Log.v(LOG_TAG, "Width container total = " + thumbContainer.getWidth());

        // Returns without scrolling when the child is missing or not yet laid out, for example
        // before the strip has been measured; the width check also keeps the division below from
        // dividing by zero.
        if (thumbContainer.getChildAt(position) == null) {
            return;
        }

        if (thumbContainer.getChildAt(position).getWidth() == 0) {
            return;
        }

        int widthChild = thumbContainer.getChildAt(position).getWidth();
        Log.v(LOG_TAG, "Width child = " + widthChild);
        int numItemsKeer = widthScreen / widthChild;
        Log.v(LOG_TAG, "Width screen total / Width child = " + numItemsKeer);

        double pos = 0.0;

        View child = thumbContainer.getChildAt(position);

        if (child != null) {
            // Child 0 is the leading spacer, so child p's right edge is the left edge of page p's
            // thumbnail; adding half a thumbnail and taking away half the screen centres it. With
            // right 700, width 68 and a 1080 px screen, the scroll is 700 - 540 + 34 = 194.
            pos = child.getRight();
            Log.v(LOG_TAG, "child left position = " + pos);
            // The leading spacer is half a screen minus half a thumbnail wide, so scroll 0 already
            // centres the first page.
            if (position == 0) {
                pos = 0.0;
            } else {
                pos = pos - widthScreen / 2 + (child.getWidth() / 2);
            }
        }
        thumbScrollView.scrollTo((int) pos, 0);
    }

    public final SeekBar.OnSeekBarChangeListener seekBarListener = new SeekBar.OnSeekBarChangeListener() {

        // Only drags move the position, so setProgress calls made by setCurrentPosition while not
        // tracking do not loop back here.
        @Override
        public void onProgressChanged(SeekBar seek, int progress, boolean fromUser) {
            if (tracking) {
                setCurrentPosition(progress);
            }
        }

        @Override
        public void onStartTrackingTouch(SeekBar seek) {
            // Each drag produces two start calls, one from the touch listener and one from the
            // seek bar itself; the flag lets the first through and drops the second.
            if (ignoreNextTouch) {
                ignoreNextTouch = false;
                return;
            }
            shadowView.setVisibility(View.VISIBLE);
            tracking = true;
            trackStartProgress = seek.getProgress();
            thumbParent.setVisibility(View.VISIBLE);
            ignoreNextTouch = true;
            // Scrolling is posted so it runs after the strip, just made visible, has been laid out
            // and its children have widths.
            thumbParent.post(new Runnable() {
                @Override
                public void run() {
                    autoScrollToMiddle(currentPosition);
                }
            });
        }

        @Override
        public void onStopTrackingTouch(SeekBar seek) {
            shadowView.setVisibility(View.GONE);
            thumbParent.setVisibility(View.GONE);
            // When locked, the strip is left as setThumbnailsLocked built it.
            if (!thumbnailsLocked) {
                updateThumbnails();
            }

            // A release at the starting progress opens nothing.
            if (listener != null && trackStartProgress != seek.getProgress()) {
                int progress = seek.getProgress();
                HybridReaderFragment readerFragment = (HybridReaderFragment) ((i0_2) listener).a;
                HtmlPageFragment htmlFragment;
                // An HTML page fragment already attached under the tag just jumps to the released
                // page.
                if (readerFragment.getChildFragmentManager().findFragmentByTag("HTML_FRAGMENT_TAG") instanceof HtmlPageFragment
                        && (htmlFragment = (HtmlPageFragment) readerFragment.getChildFragmentManager().findFragmentByTag("HTML_FRAGMENT_TAG")) != null) {
                    htmlFragment.showPage(progress);
                } else {
                    // No page fragment shown yet: open one at the publication's initial page
                    PublicationRepository.PublicationKey key = readerFragment.publicationKey;
                    try {
                        FragmentTransaction transaction = readerFragment.getChildFragmentManager().beginTransaction();
                        Publication publication = PublicationRepository.getInstance().getPublication(key);
                        ArrayList<String> pageUris = PublicationRepository.getInstance().getPageFileUrls(key);
                        HashMap pageMap = PublicationRepository.getInstance().getPageContentJson(key);
                        int initialPage = publication.lastPage;
                        // The new fragment starts at the publication's saved last page, not at the
                        // released progress; negative values become 0.
                        int initialPageIndex = initialPage <= 0 ? 0 : initialPage;
                        // pageMap is static, so it is set before the fragment is created and is
                        // shared by every HtmlPageFragment.
                        HtmlPageFragment.pageMap = pageMap;
                        Fragment pageFragment = new HtmlPageFragment();
                        Bundle args = new Bundle();
                        args.putStringArrayList("EXTRA_URIS", pageUris);
                        args.putInt("EXTRA_INITIAL_PAGE_INDEX", initialPageIndex);
                        pageFragment.setArguments(args);
                        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
                        transaction.replace(R.id.layout_content, pageFragment, "HTML_FRAGMENT_TAG");
                        // commitAllowingStateLoss lets the replacement go ahead even after the
                        // activity has saved its state, though the change can be lost on restore.
                        transaction.commitAllowingStateLoss();
                    } catch (IllegalStateException e) {
                        new DownloadException(e.getMessage());
                    }
                }
            }
            // Cleared last, after every branch, so that later setCurrentPosition calls move the
            // seek bar again.
            tracking = false;
        }
    };

    // General

    public void updateThumbnails() {
        long startTime = System.currentTimeMillis();

        // Needs an attached activity for its context and resources; without one, or without pages,
        // the strip is left as it is.
        if (getActivity() == null || pages == null)
            return;

        Context context = getActivity().getApplicationContext();
        int pageCount = pages.size();
        // The strip is rebuilt from scratch each time: a leading spacer, one row per page, then a
        // trailing spacer, so page i is child i + 1.
        thumbContainer.removeAllViews();
        addPaddingForStartPosition(context);

        String lastTitle = "";
        Typeface tface = FontLoader.load(context);

        int pageIndex = 0;

        for (int i = 0; i < pageCount; i++) {

            LinearLayout tupleList = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.bottom_slider_thumbnail_view, null);
            ImageView thumbnailView = ((ImageView) tupleList.findViewById(R.id.thumbnailImageView));
            TextView thumbnailPageNumberTextView = ((TextView) tupleList.findViewById(R.id.thumbnailPageNumberTextView));
            TextView thumbnailPageCategoryTextView = ((TextView) tupleList.findViewById(R.id.thumbnailPageCategoryTextView));

            thumbnailPageNumberTextView.setTypeface(tface);
            thumbnailPageCategoryTextView.setTypeface(tface);

            AbstractAQuery thumbnailViewHolder = new AQuery(thumbnailView);
            PublicationPage page = pages.get(i);

            AbstractAQuery pageNumberHolder = new AQuery(thumbnailPageNumberTextView);

            AbstractAQuery pageCategoryHolder = new AQuery(thumbnailPageCategoryTextView);

            // Numbers run from 1 across all pages, ads included, unlike the end label.
            pageIndex++;
            String pageNumber = "" + pageIndex;

            View pageNumberView = pageNumberHolder.getView();
            if (pageNumberView instanceof TextView) {
                ((TextView) pageNumberView).setText(pageNumber);
            }

            String currentCategoryText = page.getCategory();
            // A category label is written only where it differs, ignoring case, from the previous
            // page's, so a run of pages in one section is labelled once.
            if (!lastTitle.equalsIgnoreCase(currentCategoryText)) {
                View pageCategoryView = pageCategoryHolder.getView();
                if (pageCategoryView instanceof TextView) {
                    ((TextView) pageCategoryView).setText(currentCategoryText);
                }
                lastTitle = currentCategoryText;
            }

            // Publication and page ids are narrowed to int for the preview-file lookup.
            int pubKey = (int) page.getPublicationId();
            int pageNum = (int) page.getPageId();
            File previewFile = ContentQueries.getPreviewThumbFile(pubKey, context, pageNum);
            float thumbnailWidthDp = getResources().getDimension(R.dimen.bottom_slider_image_width);

            // Scales by densityDpi / 160, so at 480 dpi the width is multiplied by 3.
            int thumbnailWidthPixels = (int) (context.getResources().getDisplayMetrics().densityDpi / 160f * thumbnailWidthDp);
            BitmapAjaxCallback aQuery = new BitmapAjaxCallback();
            aQuery.file(previewFile);
            String absolutePath = previewFile.getAbsolutePath();
            aQuery.targetWidth(thumbnailWidthPixels);
            aQuery.fallback(0);
            aQuery.url(absolutePath);
            // Memory and file caching let the rebuilds that follow each drag reuse bitmaps instead
            // of decoding every file again.
            aQuery.memCache(true);
            aQuery.fileCache(true);

            View thumbnailTarget = thumbnailViewHolder.getView();
            if (thumbnailTarget instanceof ImageView) {
                aQuery.imageView((ImageView) thumbnailTarget);
                thumbnailViewHolder.image(aQuery);
            }

            thumbContainer.addView(tupleList);
        }

        addPaddingForEndPosition(context);

        long endTime = System.currentTimeMillis();
    }

    private void addPaddingForStartPosition(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // Half the screen minus half a thumbnail lets the first thumbnail sit centred at scroll 0:
        // on a 1080 px screen with 68 px thumbnails the spacer is 540 - 34 = 506 px.
        int emptySpace = metrics.widthPixels / 2 - (int) (thumbWidth / 2);
        View v = new View(getActivity());
        ViewGroup.LayoutParams vp =
                new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // A height of 1 keeps the spacer from adding height to the strip.
        vp.height = 1;
        vp.width = emptySpace;
        v.setLayoutParams(vp);
        thumbContainer.addView(v);
    }

    private void addPaddingForEndPosition(Context context) {
        DisplayMetrics metrics = getActivity().getResources().getDisplayMetrics();
        // Same width as the leading spacer, so the last thumbnail can also be scrolled to the
        // centre.
        int emptySpace = metrics.widthPixels / 2 - (int) (thumbWidth / 2);
        View v = new View(getActivity());
        ViewGroup.LayoutParams vp =
                new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        vp.height = 1;
        vp.width = emptySpace;
        v.setLayoutParams(vp);
        thumbContainer.addView(v);
    }

    @Override
    public void setThumbnailsLocked(boolean locked) {
        thumbnailsLocked = locked;
        // Locking rebuilds the strip once; while locked, drags no longer rebuild it on release.
        if (locked) {
            updateThumbnails();
        }
    }
}
