/*
 * Wraps one TWSection for the section spinner, which shows its name in each row.
 */
package ui.adapters;

import com.ixtazo.twipe_sdk.old.api.model.TWSection;

public final class SectionItem {
    public final TWSection section;

    public SectionItem(TWSection sectionIn) {
        this.section = sectionIn;
    }
}
