/*
 * Reacts to the lightbox pager settling on a new page. It stops speech but keeps the engine for
 * reuse, rebuilds the header, and broadcasts PAGE_CHANGE_ACTION with the publication page id of
 * the new item.
 */
package app.lightbox;

import android.content.Context;
import android.content.Intent;

import ui.reader.HybridReaderFragment;

public final class PageChangeListener extends androidx.viewpager.widget.ViewPager.SimpleOnPageChangeListener {
    public final ArticleLightBoxFragment fragment;

    public PageChangeListener(ArticleLightBoxFragment articleLightBoxFragment) {
        this.fragment = articleLightBoxFragment;
    }

    @Override
    public final void onPageSelected(int position) {
        int unsetIndex = ArticleLightBoxFragment.UNSET_INDEX;
        ArticleLightBoxFragment articleLightBoxFragment = this.fragment;
        // false keeps the engine alive, so reading can start again on the next page.
        articleLightBoxFragment.stopSpeech(false);
        articleLightBoxFragment.refreshHeader();
        // The page id comes from the selected position's region, not from the header state.
        long pageId = articleLightBoxFragment.pagerAdapter.getContent(position).publicationPageId;
        int defaultPageIndex = HybridReaderFragment.DEFAULT_PAGE_INDEX;
        Context context = articleLightBoxFragment.getContext();
        Intent intent = new Intent();
        intent.setAction("PAGE_CHANGE_ACTION");
        intent.putExtra("EXTRA_PAGE_ID", pageId);
        // The broadcast needs the fragment attached; getContext() is used without a null check.
        context.sendBroadcast(intent);
    }
}
