/*
 * Builds the section dropdown in the phone header of the hybrid reader, with the parent fragment
 * cast to HybridReaderFragment throughout. loadSections reads the parent's publication and pages,
 * keeps one section per page category and hands the list to setupSpinner, which fills the spinner
 * and forwards user picks to the parent's spinnerSectionTapped. scrollToSection works the other
 * way, moving the spinner to a category after a 300 ms delay. The shared flags scrollPending and
 * spinnerTouched let the selection listener tell these programmatic moves apart from real taps.
 */
package com.ixtazo.twipe_sdk.old.ui.hybrid;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.download.DownloadRequest;

import app.ui.clicklisteners.ActionClickListener;

import com.fenrabex.fr.R;
import com.ixtazo.twipe_sdk.old.api.model.TWSection;
import com.ixtazo.twipe_sdk.old.view.TWWrappedDefaultSpinner;

import app.init.DatabaseHolder;

import java.util.ArrayList;
import java.util.List;

import ui.adapters.SectionItem;
import ui.adapters.SectionSpinnerAdapter;

import data.entities.ContentPackage;
import data.entities.Publication;
import data.entities.PublicationPage;

import header.BaseHeaderFragment;
import header.ScrollRunnable;

import publication.PublicationRepository;

import ui.reader.HybridReaderFragment;

import util.CollectionUtils;

import org.greenrobot.greendao.AbstractDao;

public class TWHeaderPhoneDropdownFragment extends BaseHeaderFragment {

	public TWWrappedDefaultSpinner sectionSpinner;

	public ArrayList<TWSection> sections;
	public ArrayList<SectionItem> sectionItems;
	public ArrayList<String> pageNumbers;

	public ContentPackage publication;

    /**
     * scrollPending is raised by scrollToSection before it posts a spinner move, and
     * spinnerTouched is raised by a touch on the spinner; the selection listener reads both and
     * then clears them.
     */
    public boolean scrollPending;
    public boolean spinnerTouched;
    /**
     * True only when the publication type is "main" (any case) and either displayType is 1 or
     * layoutName is "tabletoptimized".
     */
    public boolean isMainLayout;

    public static final int DEFAULT_POSITION = 0;

    public TextView titleView;

	/**
	 * Clears spinnerTouched so that only a touch made after this rebuild counts as user input;
	 * when sectionItems is null the current adapter is kept.
	 */
	public final void setupSpinner() {
		sectionSpinner.setOnItemSelectedListener(null);
        spinnerTouched = false;
		if(sectionItems != null) {
			ArrayAdapter<SectionItem> spinnerArrayAdapter = new SectionSpinnerAdapter(getActivity(), sectionItems);
			spinnerArrayAdapter.setDropDownViewResource(R.layout.spinner_dropdown_item);
			sectionSpinner.setAdapter(spinnerArrayAdapter);
		}
		sectionSpinner.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                spinnerTouched = true;
                // Returning false lets the spinner still handle the touch and open its dropdown.
                return false;
            }
        });
		sectionSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				// Forwards the pick unless a programmatic scroll is pending and no touch came with
				// it.
				if(!scrollPending || spinnerTouched) {
					// Outside the main layout, a two-entry spinner ignores position 0: with 2
					// entries, position 0 is not forwarded but position 1 is; with 3 entries,
					// position 0 is forwarded.
					if(isMainLayout || (sectionSpinner.getAdapter().getCount() != 2 || position != 0)) {
						SectionItem item = (SectionItem) parent.getItemAtPosition(position);
						((HybridReaderFragment)getParentFragment()).spinnerSectionTapped(item.section, spinnerTouched);
					}
				}
				// Both flags are cleared after every callback, so one pending scroll holds back at
				// most one selection.
				scrollPending = false;
                spinnerTouched = false;
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
				// do nothing
			}
		});
	}

	@Override
	public final void loadSections(DownloadRequest.DownloadMode a_processMode) {
		HybridReaderFragment fragment = ((HybridReaderFragment) getParentFragment());
		if (fragment == null) {
			return;
		}

		long l_publicationId = 0;
		Publication publication = ((HybridReaderFragment)getParentFragment()).getPublication();
		if (publication != null) {
			l_publicationId = publication.id;
		}
		// Stops early, leaving the spinner untouched, when there is no publication or its id is 0.
		if (l_publicationId == 0) {
			return;
		}

        this.publication = ((HybridReaderFragment) getParentFragment()).getContentPackage();
        if (this.publication == null) {
            return;
        }

        String title = this.publication.name;
        // A null or empty package name falls back to the formatted publication date.
        if (title == null || title.equals("")) {
            getActivity();
            title = PublicationRepository.formatDate(this.publication.publicationDate);
        }

        if (titleView != null) {
            titleView.setText(title);
        }

        isMainLayout = false;
        String layoutName = ((HybridReaderFragment) getParentFragment()).getPublication().layoutName;
        if(((HybridReaderFragment) getParentFragment()).getPublication().type.equalsIgnoreCase("main")) {
            if(((HybridReaderFragment) getParentFragment()).getPublication().displayType == 1 || layoutName.equalsIgnoreCase("tabletoptimized")) {
                isMainLayout = true;
            }
        }

        List<PublicationPage> pageList;

		// In PDF mode the database query skips 'Ad' pages and groups by category, ordering by
		// lowest page number, so it returns one page per category; other modes take every page
		// from the parent.
		if (a_processMode == DownloadRequest.DownloadMode.DownloadModePDF) {
			//Load only 1 from each category
			String[] selectionArgs = {String.valueOf(l_publicationId)};
			AbstractDao pageDao = DatabaseHolder.getInstance().getDatabase().publicationPageDao;
			pageList = pageDao.queryRaw("WHERE PUBLICATION_ID=? AND PAGE_CATEGORY != 'Ad' GROUP BY PAGE_CATEGORY ORDER BY MIN(PAGE_NUMBER)", selectionArgs);
		} else {
            pageList = ((HybridReaderFragment)getParentFragment()).getPages();
		}

		catLayout.removeAllViews();

        sections = new ArrayList<TWSection>();
        pageNumbers = new ArrayList<String>();
        sectionItems = new ArrayList<SectionItem>();

		// Categories are compared without case, and the first page seen for each one fixes its
		// entry, keeping pageNumbers aligned with sections. For example, pages 1 "News", 2 "news"
		// and 3 "Sport" give sections News and Sport, with page numbers "1" and "3".
		for (PublicationPage page : pageList) {
			String category = page.getCategory();
			TWSection section = new TWSection(category);

			boolean exists = false;
            for(TWSection s : sections) {
				if (s.getName().equalsIgnoreCase(category)) {
					exists = true;
                    break;
				}
			}

            if(!exists) {
                sections.add(section);
                pageNumbers.add(String.valueOf(page.getPageNumber()));
            }
		}

		ContentPackage contentPackage = ((HybridReaderFragment) getParentFragment()).getContentPackage();
		boolean isSupplement = !contentPackage.isDaily();

		// Outside the main layout, zero or one category is replaced by a single section named
		// after the publication title, or its date when the title is empty.
		if(!isMainLayout && sections.size() <= 1) {
			sections.clear();
			String publicationTitle = ((HybridReaderFragment) getParentFragment()).getPublication().title;
			if (publicationTitle == null || publicationTitle.equals("")) {
				getActivity();
				publicationTitle = PublicationRepository.formatDate(this.publication.publicationDate);
			}
			TWSection section = new TWSection(publicationTitle);
			sections.add(section);
		}

		ArrayList<View> l_catViews = new ArrayList<View>();

        for(int i = 0; i < sections.size(); i++) {
        	TWSection section = sections.get(i);
        	if (pageNumbers.size() > i) {
        		String pageNumber = pageNumbers.get(i);
        	}
            sectionItems.add(new SectionItem(section));
        }

		// setupSpinner runs only when there is at least one item; otherwise the spinner is hidden.
		if(sectionItems.size() > 0) {
			sectionSpinner.setVisibility(View.VISIBLE);
			setupSpinner();
		} else {
			sectionSpinner.setVisibility(View.GONE);
		}

	}

	@Override
	public final void scrollToSection(String a_categoryName) {
        spinnerTouched = false;
		// Categories named "ad" in any case return before the spinner or the base class is
		// touched.
		if (a_categoryName.equalsIgnoreCase("ad")) {
			return;
		}

		boolean found = false;

		if(!CollectionUtils.isEmpty(sectionItems)) {
			// Each item whose name matches (ignoring case) posts a ScrollRunnable with its index,
			// and scrollPending makes the listener ignore the selection that follows unless the
			// user has touched the spinner.
			for (SectionItem item : sectionItems) {
				if (item.section.getName().equalsIgnoreCase(a_categoryName)) {
					found = true;
					scrollPending = true;
					int position = sectionItems.indexOf(item);
					sectionSpinner.postDelayed(new ScrollRunnable(this, position), 300);
				}
			}

			// With no match, the adapter is rebuilt from sectionItems.
			if(!found) {
				setupSpinner();
			}
		} else {
			setupSpinner();
		}
		super.scrollToSection(a_categoryName);
	}

	@Override
	public final void onResumed() {

	}

	@Override
	public final void onPageVisibilityChanged(boolean a_visible) {
	}

	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View dialogView = inflater.inflate(R.layout.to_header_phone_dropdown_layout, null);
		catLayout = (LinearLayout) dialogView.findViewById(R.id.catLayout);
		// NoSuchFieldError is caught when the resource class lacks topNavTitle; titleView then
		// stays null and loadSections skips setting the title.
		try{
            titleView = (TextView) dialogView.findViewById(R.id.topNavTitle);
        } catch (NoSuchFieldError nsfe) {
        }
		sectionSpinner = (TWWrappedDefaultSpinner) dialogView.findViewById(R.id.spinnerMore);

		//---- Set the close button behaviour
		ImageView closeButton = (ImageView) dialogView.findViewById(R.id.image_close);
		closeButton.setOnClickListener(new ActionClickListener(this, 5));
		getActivity().findViewById(R.id.rootHeaderPhoneDropdownLayout);
		return dialogView;
	}

}
