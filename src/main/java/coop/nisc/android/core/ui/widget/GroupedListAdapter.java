package coop.nisc.android.core.ui.widget;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * A list view {@link Adapter}.
 */
public abstract class GroupedListAdapter extends BaseAdapter {

    /**
     * View type ids must stay in the range 0 to getViewTypeCount() - 1, so 0 and 1 fit the count
     * of 2 returned below.
     */
    private static final int HEADER_VIEW_TYPE = 0;
    private static final int DATA_VIEW_TYPE = 1;

    private final Context context;
    /**
     * Groups in insertion order; each takes one header row (when its name is non-null) followed by
     * every row of its adapter.
     */
    private final List<Group> groups = new ArrayList<>();


    /**
     * Constructor
     *
     * @param context context
     */
    public GroupedListAdapter(Context context) {
        this.context = context;
    }


    public final Context getContext() {
        return context;
    }


    /**
     * @return the number of view types.
     * @see BaseAdapter#getViewTypeCount()
     */
    @Override
    public final int getViewTypeCount() {
        return 2;
    }


    /**
     * @param position item position
     * @see BaseAdapter#getItemViewType(int)
     */
    @Override
    public final int getItemViewType(int position) {
        // The view type keeps recycled header and data views apart, so convertView passed to
        // getHeaderView or getDataView only ever comes from the same kind of row.
        return (isGroupHeader(position)) ? HEADER_VIEW_TYPE : DATA_VIEW_TYPE;
    }


    /**
     * Removes all groups from the list.
     */
    public final void clear() {
        groups.clear();
    }


    /**
     * Adds a group to the list if its adapter is not empty.
     *
     * @param name    group name
     * @param adapter list adapter for a specific user-provided content type
     */
    public final void addGroup(String name, Adapter adapter) {
        // Empty adapters are dropped so that no header is shown with nothing under it. The count
        // is read only once here, so an adapter that empties later still keeps its header.
        if (adapter.getCount() > 0) {
            groups.add(new Group(name, adapter));
        }
    }


    /**
     * @return a list of all non-header list items.
     */
    public final List<Object> getNonHeaderItems() {

        // Header rows are skipped, so the list holds only data items: groups of 2 and 3 items give
        // 5 entries, whatever the headers.
        List<Object> items = new ArrayList<>();
        for (Group group : groups) {
            int count = group.getCount();
            for (int index = 0; index < count; index++) {
                items.add(group.getItem(index));
            }
        }

        return items;
    }


    /**
     * @param position list position
     * @return true if the list item identified by <code>position</code> is a
     * header item.
     */
    public final boolean isGroupHeader(int position) {

        int start = 0;
        for (Group group : groups) {
            // get the size of the current group
            int count = group.getCount();
            // A group with a null name has no header row and takes only its item rows.
            int extraSpace = (group.header != null) ? 1 : 0;

            // the first position of a group holds its header, if it has one
            if ((position - start) == 0) {
                // A position equal to a group's start is a header only when that group has one;
                // otherwise it is the group's first data row.
                return extraSpace != 0;
            }

            // update the start index for the next group
            start += (count + extraSpace);
        }

        // return false because the position does not start any group
        return false;
    }

    @Override
    public final boolean areAllItemsEnabled() {
        // Header rows are disabled, so not every item is enabled.
        return false;
    }


    @Override
    public boolean isEnabled(int position) {
        // Headers cannot be selected or clicked; every data row can.
        return !isGroupHeader(position);
    }

    @Override
    public final int getCount() {
        // The total is the item count plus one row per named group. For example, groups "A" with 2
        // items and "B" with 3 items give 2 + 1 + 3 + 1 = 7 rows.
        int total = 0;
        for (Group group : groups) {
            total += (group.header != null) ? 1 : 0;
            total += group.getCount();
        }
        return total;
    }

    @Override
    public final Object getItem(int position) {

        int start = 0;
        for (Group group : groups) {
            // get the size of the current group
            int count = group.getCount();
            int extraSpace = (group.header != null) ? 1 : 0;

            // if the position occurred within the bounds of this group
            // and the group item at this position is not a header item,
            // then subtract off the header offset
            if (position == start && extraSpace > 0) {
                return group.header;
            } else if (position < (start + count + extraSpace)) {
                return group.getItem(position - extraSpace - start);
            }

            // update the start index for the next group
            start += (count + extraSpace);
        }

        // return null because an invalid position was specified
        return null;
    }

    @Override
    public final long getItemId(int position) {
        // The id is simply the row position, so it does not stay attached to an item when groups
        // change.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int start = 0;
        for (Group group : groups) {
            // get the size of the current group
            int count = group.getCount();
            int extraSpace = (group.header != null) ? 1 : 0;

            // if the position occurred within the bounds of this group
            // and the group item at this position is not a header item,
            // then subtract off the header offset
            if (position == start && extraSpace > 0) {
                return getHeaderView(group.header, convertView, parent);
            } else if (position < (start + count + extraSpace)) {
                return getDataView(group.getItem(position - extraSpace - start), convertView, parent);
            }

            // update the start index for the next group
            start += (count + extraSpace);
        }

        // An invalid position returns null instead of a view.
        return null;
    }


    /**
     * Method called to render a view for the specified header item.
     *
     * @param item        next item in list
     * @param convertView view
     * @param parent      parent view container
     * @return the view
     */
    public abstract View getHeaderView(String item, View convertView, ViewGroup parent);


    /**
     * Method called to render a view for the specified data item.
     *
     * @param item        next item in list
     * @param convertView view
     * @param parent      parent view container
     * @return the view
     */
    public abstract View getDataView(Object item, View convertView, ViewGroup parent);

    /**
     * Ties a group's header text to the adapter that supplies its rows. Counts and items are read
     * live from that adapter.
     */
    static final class Group {

        final String header;
        final Adapter adapter;

        Group(String header, Adapter adapter) {
            this.header = header;
            this.adapter = adapter;
        }

        int getCount() {
            return adapter.getCount();
        }

        Object getItem(int index) {
            return adapter.getItem(index);
        }

    }

}
