/*
 * Wraps an Industry as a list item that always reports itself as a section header. Its text is the
 * industry label followed by " Meters".
 */
package coop.nisc.android.core.graph;

import coop.nisc.android.core.pojo.reading.Industry;
import coop.nisc.android.core.ui.widget.MultiSectionListItem;

public class MeterIndustrySectionItem implements MultiSectionListItem {

    private final Industry industry;

    public MeterIndustrySectionItem(final Industry industry) {
        this.industry = industry;
    }

    @Override
    public String getText() {
        // String concatenation turns a null label into "null Meters" rather than throwing.
        return this.industry.getLabel() + " Meters";
    }

    @Override
    public boolean isSection() {
        return true;
    }

}
