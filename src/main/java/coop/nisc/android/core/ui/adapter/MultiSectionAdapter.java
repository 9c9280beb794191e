/*
 * Base for lists that mix section header rows with entry rows: getView inflates one of two layouts
 * according to the item's isSection flag and hands the new view to the matching abstract populate
 * method, which subclasses implement.
 */
package coop.nisc.android.core.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import coop.nisc.android.core.ui.widget.MultiSectionListItem;

import java.util.ArrayList;

public abstract class MultiSectionAdapter extends ArrayAdapter<MultiSectionListItem> {

    private final int sectionItemLayout;
    private final int entryItemLayout;
    private final LayoutInflater layoutInflater;

    public MultiSectionAdapter(Context context, ArrayList<MultiSectionListItem> menuItems, int sectionItemLayout, int entryItemLayout) {
        // Resource 0 is passed because getView is overridden and never uses the base adapter's
        // layout.
        super(context, 0, menuItems);

        this.sectionItemLayout = sectionItemLayout;
        this.entryItemLayout = entryItemLayout;
        layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MultiSectionListItem currentItem = getItem(position);
        if (currentItem != null) {

            View v;
            if (currentItem.isSection()) {
                // A new view is inflated on each call; convertView is returned only when the item
                // is null.
                v = layoutInflater.inflate(sectionItemLayout, null);
                populateSectionItem(currentItem, v);

            } else {
                v = layoutInflater.inflate(entryItemLayout, null);
                populateEntryItem(currentItem, v);
            }

            return v;
        }
        return convertView;
    }

    /**
     * Fills a header row inflated from sectionItemLayout.
     */
    protected abstract void populateSectionItem(MultiSectionListItem currentItem, View view);

    /**
     * Fills an entry row inflated from entryItemLayout.
     */
    protected abstract void populateEntryItem(MultiSectionListItem currentItem, View view);
}
