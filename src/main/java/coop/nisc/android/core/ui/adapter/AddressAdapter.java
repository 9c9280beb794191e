/*
 * Backs an address auto-complete list: rows show the first two address lines of each Address, and
 * a Filter narrows the list as text is typed. On the first filtering pass the current list is
 * copied into originalData, and every later pass matches against that copy, so one narrowed result
 * never shrinks the pool searched next. Filtering runs on a worker thread, and its results are
 * published by swapping the data list, which getCount, getItem and getView all read instead of the
 * base adapter's own list.
 */
package coop.nisc.android.core.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.location.Address;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.TextView;

import coop.nisc.android.core.R;
import coop.nisc.android.core.ui.formatter.AddressFormatter;

import java.util.ArrayList;
import java.util.List;

/**
 * Address Auto Complete adapter.
 */
public class AddressAdapter extends ArrayAdapter<Address> {
    private final int layoutResId;
    /**
     * Inflation casts this to Activity, so the adapter must be built with an Activity context.
     */
    private final Context context;
    List<Address> data;
    List<Address> originalData;
    private AddressFilter filter;

    /**
     * The list passed in is both handed to ArrayAdapter and kept as data; once a filter result is
     * published, data points to a different list, and the overridden methods read only that.
     */
    public AddressAdapter(Context context, int address_list_item_1, List<Address> addresses) {
        super(context, address_list_item_1, addresses);
        this.layoutResId = address_list_item_1;
        this.context = context;
        this.data = addresses;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView;
        AddressHolder addressHolder = null;

        if (row == null) {
            LayoutInflater inflater = ((Activity) context).getLayoutInflater();
            row = inflater.inflate(layoutResId, parent, false);

            addressHolder = new AddressHolder();
            // The layout must contain text1 and text2 TextViews; the holder caches them so
            // recycled rows skip the lookups.
            addressHolder.addressText = ((TextView) row.findViewById(R.id.text1));
            addressHolder.cityText = ((TextView) row.findViewById(R.id.text2));
            row.setTag(addressHolder);
        } else {
            addressHolder = (AddressHolder) row.getTag();
        }

        // Once filtering has run, rows are read from the filtered data list by position.
        Address addy = data.get(position);

        addressHolder.addressText.setText(addy.getAddressLine(0));
        addressHolder.cityText.setText(addy.getAddressLine(1));
        return row;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Address getItem(int position) {
        return data.get(position);
    }

    @Override
    public Filter getFilter() {
        // Created lazily and then reused, so one filter instance holds the lock that guards the
        // snapshot for every call.
        if (filter == null)
            filter = new AddressFilter();

        return filter;
    }

    private static class AddressHolder {
        TextView addressText;
        TextView cityText;
    }

    private class AddressFilter extends Filter {

        @Override
        protected FilterResults performFiltering(CharSequence constraint) {

            FilterResults filterResults = new FilterResults();
            // The snapshot of data is taken only once, on the first call, under the filter
            // object's own lock.
            synchronized (this) {

                // We need to guard our original data
                if (originalData == null) {
                    originalData = new ArrayList<Address>(data);
                }
            }

            // Let's do some filtering. . .
            if (constraint != null && constraint.length() != 0) {

                // An address matches when any space-separated word of its search string contains
                // the typed text, or occurs inside it (the whole searched text is filtered right
                // after the lookup).
                String filter = constraint.toString().toLowerCase();

                List<Address> copy;
                synchronized (this) {
                    copy = new ArrayList<Address>(originalData);
                }

                List<Address> matches = new ArrayList<Address>();

                for (Address addy : copy) {

                    // Example: typed "mai" matches the word "main" because the word contains it,
                    // and typed "main st" also matches "main" because the text contains the word.
                    // An empty word, as split yields between two adjacent spaces, is contained in
                    // any text, so that address always matches.
                    String[] split = AddressFormatter.getSearchString(addy).split(" ");

                    for (String s : split) {
                        if (s.contains(filter) || filter.contains(s)) {
                            matches.add(addy);
                            // Stopping at the first matching word adds each address at most once.
                            break;
                        }
                    }
                }
                filterResults.values = matches;
                filterResults.count = matches.size();

            } else {

                // There was no constraint so return the original data.
                List<Address> copy;
                synchronized (this) {
                    copy = new ArrayList<Address>(originalData);
                }

                // A fresh copy is published, so the list shown is never the originalData list
                // itself.
                filterResults.values = copy;
                filterResults.count = copy.size();
            }

            return filterResults;
        }

        @SuppressWarnings("unchecked") @Override
        protected void publishResults(CharSequence constraint, FilterResults filterResults) {

            // Runs on the UI thread and replaces the list that getCount, getItem and getView read.
            data = (List<Address>) filterResults.values;

            // An empty result invalidates the data set instead of only signalling a change.
            if (filterResults.count > 0) {
                notifyDataSetChanged();
            } else {
                notifyDataSetInvalidated();
            }
        }

        @Override
        public CharSequence convertResultToString(Object resultValue) {
            // Gives the text placed in the input when a suggestion is picked; a null value becomes
            // an empty string.
            return resultValue == null ? "" : AddressFormatter.getAddressString((Address) resultValue);
        }
    }
}
