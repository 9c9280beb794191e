package coop.nisc.android.core.util;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;

public class UtilList {

    /**
     * Sizes the list to show every item at once, for example inside a scroll view. Every item's
     * view is built and measured, so the cost grows with the item count.
     */
    public static void getListViewSizeDifferentItemSize(ListView myListView) {
        ListAdapter myListAdapter = myListView.getAdapter();
        if (myListAdapter == null) {
            return;
        }
        // sum the measured heights of all items
        int totalHeight = 0;
        for (int size = 0; size < myListAdapter.getCount(); size++) {
            View listItem = myListAdapter.getView(size, null, myListView);
            // Zero measure specs mean unspecified, so each item reports its natural height rather
            // than one limited by the list's width.
            listItem.measure(0, 0);
            totalHeight += listItem.getMeasuredHeight();
        }
        // set the list height to the items plus the dividers between them
        ViewGroup.LayoutParams params = myListView.getLayoutParams();
        // Example: 3 items of 50 px and 2 px dividers give 150 + 2 * 2 = 154 px. An empty adapter
        // gives 0.
        params.height = totalHeight + (myListView.getDividerHeight() * Math.max(0, myListAdapter.getCount() - 1));
        myListView.setLayoutParams(params);
    }

}
