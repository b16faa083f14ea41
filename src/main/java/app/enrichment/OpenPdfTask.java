/*
 * Shows the reader's pages in a PDF fragment inside a ReplicaReaderFragment. run clears the
 * fragment's postCreateAction and stops there if the fragment has no activity. Otherwise it builds
 * a PdfConfiguration from the page mode and resources, turns the page list into URIs with
 * buildPageUris, and creates a PdfFragment set to the initial page. It then passes the first file
 * to DocumentOpener, attaches a PageEventListener carrying the annotation map, link map and
 * config, and swaps the PdfFragment into the child container. An IOException while building the
 * URIs ends run before any fragment is created.
 */
package app.enrichment;

import android.net.Uri;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;

import com.pspdfkit.configuration.PdfConfiguration;
import com.pspdfkit.ui.PdfFragment;
import com.fenrabex.fr.R;

import app.document.DocumentOpener;
import pagemodes.ConfigLayoutMode;
import pagemodes.Orientation;
import pagemodes.ScaleMode;
import display.PageMode;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.json.JSONObject;

public final class OpenPdfTask implements Runnable {
	public final ReplicaReaderFragment fragment;
	public final PageMode viewMode;
	public final List pages;
	public final int initialPage;
	public final Map annotationsByPage;
	public final Map linksByPage;
	public final JSONObject config;

	public OpenPdfTask(int initialPage, PageMode viewMode, ReplicaReaderFragment fragment, ArrayList pages, TreeMap annotationsByPage, TreeMap linksByPage, JSONObject config) {
		this.fragment = fragment;
		this.viewMode = viewMode;
		this.pages = pages;
		this.initialPage = initialPage;
		this.annotationsByPage = annotationsByPage;
		this.linksByPage = linksByPage;
		this.config = config;
	}

	@Override
	public void run() {
		final List<Uri> pages = this.pages;
		final Map annotationsByPage = this.annotationsByPage;
		final Map linksByPage = this.linksByPage;
		final JSONObject config = this.config;
		final ReplicaReaderFragment replica = this.fragment;
		replica.postCreateAction = null;
		final FragmentActivity activity = replica.getActivity();
		if (activity != null) {
			final PdfConfiguration.Builder configurationBuilder = new PdfConfiguration.Builder();
			configurationBuilder.G = false;
			Orientation orientation = Orientation.HORIZONTAL;
			com.pspdfkit.internal.d_2.a(orientation, "orientation",  null);
			configurationBuilder.a = orientation;
			configurationBuilder.f = false;
			configurationBuilder.E = 0;
			// The integer resource is clamped into 1 to 20: 30 becomes 20, 0 becomes 1, 5 stays 5.
			configurationBuilder.o = Math.max(1.0F, Math.min(replica.getResources().getInteger(R.integer.pdf_reader_max_zoom_scale), 20.0F));
			configurationBuilder.i = ContextCompat.getColor(replica.getContext(), R.color.pspdf__color_white);
			PageMode mode = this.viewMode;
			// SINGLE_PAGE gets a single layout with fit-to-width scaling. Other modes set only the
			// layout: DOUBLE for TWO_PAGES and SINGLE for anything else.
			if (mode == PageMode.SINGLE_PAGE) {
				ConfigLayoutMode layoutMode = ConfigLayoutMode.SINGLE;
				com.pspdfkit.internal.d_2.a(layoutMode, "mode",  null);
				configurationBuilder.d = layoutMode;
				ScaleMode scaleMode = ScaleMode.FIT_TO_WIDTH;
				com.pspdfkit.internal.d_2.a(scaleMode, "mode",  null);
				configurationBuilder.b = scaleMode;
			} else {
				ConfigLayoutMode layoutMode = PageMode.TWO_PAGES.equals(mode) ? ConfigLayoutMode.DOUBLE : ConfigLayoutMode.SINGLE;
				com.pspdfkit.internal.d_2.a(layoutMode, "mode",  null);
				configurationBuilder.d = layoutMode;
			}

			final PdfConfiguration configuration = configurationBuilder.build();
			List<Uri> pageUris;
			try {
				// On failure the stack trace is printed and run returns, so the child container
				// keeps whatever it showed before.
				pageUris = replica.buildPageUris(pages, this.viewMode);
			} catch (IOException e) {
				e.printStackTrace();
				return;
			}

			final PdfFragment pdfFragment = PdfFragment.newInstance(pageUris, configuration);
			// Clamps the start page to the last index: initialPage 12 with 5 URIs gives 4.
			pdfFragment.setPageIndex(Math.min(initialPage, pageUris.size() - 1));

			String filePath = pageUris.get(0).getPath();
			try {
				// A failure here is only printed; the PdfFragment is still created and shown.
				DocumentOpener.open(activity, Uri.fromFile(new File(filePath)));
			} catch (IOException e) {
				e.printStackTrace();
			}
			// The listener is registered before the transaction commits, so it is attached before
			// the fragment is added.
			pdfFragment.addDocumentListener(new PageEventListener(replica, annotationsByPage, linksByPage, config, pdfFragment));
			final FragmentTransaction transaction = replica.getChildFragmentManager().beginTransaction();
			transaction.replace(R.id.fragment, pdfFragment, "fragment");
			// commitAllowingStateLoss lets the replace run even after the host has saved its
			// state, at the cost that the change can be lost when that state is restored.
			transaction.commitAllowingStateLoss();


		}
	}
}
