/*
 * Stand-in for CWAC MergeAdapter (com.commonsware.cwac:merge), not the library itself: a plain
 * version with only the members the app calls, written from the app's call sites.
 */
package com.commonsware.cwac.merge;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * One list adapter made of several adapters and single views, shown one after another in the
 * order they were added. Positions are mapped to the piece that holds them. Added views are not
 * enabled (they cannot be clicked), are never recycled, and getItem returns the view itself.
 * Changes reported by an added adapter are passed on to this adapter's observers.
 */
public class MergeAdapter extends BaseAdapter {

    private final List<ListAdapter> pieces = new ArrayList<>();

    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            notifyDataSetChanged();
        }

        @Override
        public void onInvalidated() {
            notifyDataSetInvalidated();
        }
    };

    /**
     * Appends an adapter's rows.
     */
    public void addAdapter(ListAdapter adapter) {
        pieces.add(adapter);
        adapter.registerDataSetObserver(observer);
    }

    /**
     * Appends one row showing this view.
     */
    public void addView(View view) {
        pieces.add(new ViewPiece(view));
    }

    /**
     * Finds the piece holding a position: {piece index, position inside the piece, view type
     * offset of the piece}, or null when the position is past the end.
     */
    private int[] locate(int position) {
        int typeOffset = 0;
        for (int i = 0; i < pieces.size(); i++) {
            ListAdapter piece = pieces.get(i);
            int size = piece.getCount();
            if (position < size) {
                return new int[]{i, position, typeOffset};
            }
            position -= size;
            if (!(piece instanceof ViewPiece)) {
                typeOffset += piece.getViewTypeCount();
            }
        }
        return null;
    }

    @Override
    public int getCount() {
        int total = 0;
        for (ListAdapter piece : pieces) {
            total += piece.getCount();
        }
        return total;
    }

    @Override
    public Object getItem(int position) {
        int[] found = locate(position);
        return found == null ? null : pieces.get(found[0]).getItem(found[1]);
    }

    @Override
    public long getItemId(int position) {
        int[] found = locate(position);
        return found == null ? -1 : pieces.get(found[0]).getItemId(found[1]);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int[] found = locate(position);
        return found == null ? null : pieces.get(found[0]).getView(found[1], convertView, parent);
    }

    /**
     * The sum of the added adapters' view type counts (at least 1). Added views take no type.
     */
    @Override
    public int getViewTypeCount() {
        int total = 0;
        for (ListAdapter piece : pieces) {
            if (!(piece instanceof ViewPiece)) {
                total += piece.getViewTypeCount();
            }
        }
        return Math.max(total, 1);
    }

    /**
     * The piece's own type shifted past the types of the adapters before it; negative types (not
     * recycled) are kept as they are.
     */
    @Override
    public int getItemViewType(int position) {
        int[] found = locate(position);
        if (found == null) {
            return AdapterView.ITEM_VIEW_TYPE_IGNORE;
        }
        int type = pieces.get(found[0]).getItemViewType(found[1]);
        return type < 0 ? type : found[2] + type;
    }

    @Override
    public boolean areAllItemsEnabled() {
        for (ListAdapter piece : pieces) {
            if (!piece.areAllItemsEnabled()) {
                return false;
            }
        }
        return true;
    }

    @Override
    public boolean isEnabled(int position) {
        int[] found = locate(position);
        return found != null && pieces.get(found[0]).isEnabled(found[1]);
    }

    /**
     * A single added view, shown as one row that is not enabled and not recycled.
     */
    private static final class ViewPiece extends BaseAdapter {

        private final View view;

        ViewPiece(View view) {
            this.view = view;
        }

        @Override
        public int getCount() {
            return 1;
        }

        @Override
        public Object getItem(int position) {
            return view;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            return view;
        }

        @Override
        public int getItemViewType(int position) {
            return AdapterView.ITEM_VIEW_TYPE_IGNORE;
        }

        @Override
        public boolean areAllItemsEnabled() {
            return false;
        }

        @Override
        public boolean isEnabled(int position) {
            return false;
        }
    }
}
