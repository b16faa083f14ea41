/*
 * Supplies page annotations from two maps: page numbers come from keyMap's keys, and the
 * annotation list for a page comes from valueMap, looked up by page index.
 */
package app.enrichment;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import pagedrawable.PageAnnotationProvider;
import app.document.PageRequest;

public final class PageKeyProvider extends PageAnnotationProvider {
	public final Map keyMap;
	public final Map valueMap;

   public PageKeyProvider(Map keyMap, HashMap valueMap) {
		super();
		this.keyMap = keyMap;
		this.valueMap = valueMap;
	}

	@Override
	@Nullable
	public List getAnnotationsForPage(@NonNull PageRequest viewState, int pageIndex) {
		// The index is boxed to an Integer key, and a page absent from valueMap yields null.
		return (List)((Map)this.valueMap).get(pageIndex);
	}

	@Override
	@Nullable
	public Set<Integer> getPageNumbers() {
		Set pageNumbers = (Set)(new HashSet());

		// The keys are copied into a new set, so a caller changing the returned set leaves keyMap
		// unchanged.
		pageNumbers.addAll(this.keyMap.keySet());
		return pageNumbers;
	}
}
