package ui.reader;

import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.fenrabex.fr.R;
import com.ixtazo.twipe_sdk.old.utils.ReplicaUtils;
import com.pspdfkit.ui.PdfFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.TreeMap;

import org.json.JSONObject;

import app.enrichment.OpenPdfTask;
import app.enrichment.ReplicaReaderFragment;
import app.enrichment.ReplicaReaderFragment.PageModeHolder;
import display.PageMode;

/**
 * Shows the pages of a publication (given as file uris) in a replica reader, inside the hybrid reader.
 */
public final class HtmlPageFragment extends Fragment {

    /** Enrichments of each page (page index to page content json), set by the reader before showing this fragment */
    public static HashMap pageMap;

    public HybridReaderFragment readerFragment;
    public PageModeHolder pageModeHolder;
    /** Page currently shown, and the one shown before it */
    public int page;
    public int lastPage;

    /**
     * Holder of the replica reader's page mode that knows the page fragment hosting the replica.
     */
    public static final class FragmentDelegate extends PageModeHolder {
        public HtmlPageFragment htmlPageFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FrameLayout view = new FrameLayout(inflater.getContext());
        view.setId(R.id.fragment);

        Fragment parent = getParentFragment();
        if (parent instanceof HybridReaderFragment) {
            readerFragment = (HybridReaderFragment) parent;
        }

        Bundle arguments = getArguments();
        page = arguments.getInt("EXTRA_INITIAL_PAGE_INDEX");
        lastPage = page;

        ReplicaReaderFragment replica = new ReplicaReaderFragment();
        FragmentDelegate delegate = new FragmentDelegate();
        delegate.fragment = replica;
        delegate.htmlPageFragment = this;
        replica.pageModeHolder = delegate;
        pageModeHolder = delegate;

        ArrayList<Uri> pageUris = new ArrayList<>();
        for (String uri : arguments.getStringArrayList("EXTRA_URIS")) {
            pageUris.add(Uri.parse(uri));
        }
        TreeMap<Integer, Object> linksByPage = new TreeMap<>();
        if (pageMap != null) {
            linksByPage.putAll(pageMap);
        }
        // Tablets in landscape show two facing pages
        PageMode pageMode = ReplicaUtils.isTablet(getContext())
                && getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE
                ? PageMode.TWO_PAGES : PageMode.SINGLE_PAGE;
        int initialPage = PageMode.TWO_PAGES.equals(pageMode) ? page + 1 : page;
        replica.postCreateAction = new OpenPdfTask(initialPage, pageMode, replica, pageUris, loadEnrichmentIcons(), linksByPage, new JSONObject());

        getChildFragmentManager().beginTransaction().replace(R.id.fragment, replica, "replica").commit();
        return view;
    }

    /**
     * Icons drawn over the page enrichments, by content type.
     */
    public final TreeMap<String, Bitmap> loadEnrichmentIcons() {
        TreeMap<String, Bitmap> icons = new TreeMap<>();
        icons.put("mixed", toBitmap(R.drawable.enrichment_plus));
        icons.put("ad/url", toBitmap(R.drawable.enrichment_link));
        icons.put("ContentItemImageEnrichment", toBitmap(R.drawable.enrichment_image));
        icons.put("video/url", toBitmap(R.drawable.enrichment_video));
        return icons;
    }

    public final Bitmap toBitmap(int drawableId) {
        Drawable drawable = ContextCompat.getDrawable(requireContext(), drawableId);
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, drawable.getIntrinsicWidth()), Math.max(1, drawable.getIntrinsicHeight()), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);
        return bitmap;
    }

    /**
     * Shows the page at the given index (in two-page mode the document starts with a blank page).
     */
    public final void showPage(int pageIndex) {
        lastPage = page;
        page = pageIndex;
        if (pageModeHolder == null || pageModeHolder.fragment == null || !pageModeHolder.fragment.isAdded()) {
            return;
        }
        Fragment document = pageModeHolder.fragment.getChildFragmentManager().findFragmentByTag("fragment");
        if (document instanceof PdfFragment) {
            ((PdfFragment) document).setPageIndex(pageModeHolder.getPageMode() == PageMode.TWO_PAGES ? pageIndex + 1 : pageIndex);
        }
    }
}
