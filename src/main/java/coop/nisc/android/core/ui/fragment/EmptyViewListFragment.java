/*
 * Base for list screens that swap a ListView for an empty-state TextView when there is no data or
 * an error. onCreateView takes the list, empty view and container from custom_list_fragment, while
 * inflateCustomViewsWithHeader takes the empty view and container from a separate header view. The
 * plain setters hide the list and pad the container at the top; the WithHeader setters keep the
 * list visible and pad at the bottom. The chosen empty text, as a resource id or a string,
 * survives recreation through the saved bundle.
 */
package coop.nisc.android.core.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import coop.nisc.android.core.R;
import coop.nisc.android.core.ui.dialog.BaseDialogFragment;
import coop.nisc.android.core.util.UtilString;

public abstract class EmptyViewListFragment extends BaseDialogFragment {

    private static final String EMPTY_TEXT_ID_KEY = "emptyTextResId";
    private static final String EMPTY_TEXT_KEY = "emptyText";
    /**
     * -1 means no resource id has been chosen, so emptyText is shown if it is non-empty.
     */
    private int emptyTextResId = -1;
    private String emptyText;
    private LinearLayout container;
    private ListView listView;
    private TextView emptyView;

    public EmptyViewListFragment() {
    }

    /**
     * Text given here lives only in a field, and onSaveInstanceState carries it across recreation.
     */
    public EmptyViewListFragment(String text) {
        this.emptyText = text;
    }

    public EmptyViewListFragment(int emptyTextResId) {
        this.emptyTextResId = emptyTextResId;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Lets this fragment and its subclasses add options-menu items.
        setHasOptionsMenu(true);

        if (savedInstanceState != null) {
            // The -1 default keeps the string path when no id was saved.
            emptyTextResId = savedInstanceState.getInt(EMPTY_TEXT_ID_KEY, -1);
            emptyText = savedInstanceState.getString(EMPTY_TEXT_KEY);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(EMPTY_TEXT_ID_KEY, emptyTextResId);
        outState.putString(EMPTY_TEXT_KEY, emptyText);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // The base dialog's view is discarded in favour of custom_list_fragment, which must
        // contain android.R.id.list, android.R.id.empty and R.id.container.
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.custom_list_fragment, container, false);
        inflateCustomViews(view);

        return view;
    }

    public void setListAdapterWithHeader(ListAdapter adapter) {
        // Unlike setListAdapter, this attaches the adapter even when it is null or empty and never
        // hides the list.
        if (adapter == null || adapter.isEmpty()) {
            setNoDataWithHeader();
        } else {
            emptyView.setVisibility(View.GONE);
        }
        listView.setAdapter(adapter);
    }

    public void setListAdapter(ListAdapter adapter) {
        // A null or empty adapter is not attached; any earlier adapter stays on the now hidden
        // list.
        if (adapter != null && !adapter.isEmpty()) {
            listView.setAdapter(adapter);
            listView.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
        } else {
            setNoData();
        }
    }

    public void inflateCustomViews(View rootView) {
        listView = (ListView) rootView.findViewById(android.R.id.list);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(
                    AdapterView<?> parent, View view, int position, long id) {
                // Forwards clicks to the subclass, casting the parent, which is this ListView.
                EmptyViewListFragment.this
                        .onListItemClick((ListView) parent, view, position, id);
            }
        });
        emptyView = (TextView) rootView.findViewById(android.R.id.empty);
        container = (LinearLayout) rootView.findViewById(R.id.container);

        // A resource id takes priority over the string when both are set, for example after
        // setEmptyText(String) on a fragment built with an id.
        if (emptyTextResId != -1) {
            emptyView.setText(emptyTextResId);
        } else if (!UtilString.isNullOrEmpty(emptyText)) {
            emptyView.setText(emptyText);
        }

        if (emptyView == null) {
            throw new IllegalStateException("View 'root' must contain a "
                    + "TextView with id = 'android.R.id.empty'");
        } else if (container == null) {
            throw new IllegalStateException("View 'root' must contain a "
                    + "LinearLayout with id = 'R.id.container'");
        }
    }

    public void inflateCustomViewsWithHeader(View rootView, View headerView) {
        listView = (ListView) rootView.findViewById(android.R.id.list);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(
                    AdapterView<?> parent, View view, int position, long id) {
                EmptyViewListFragment.this
                        .onListItemClick((ListView) parent, view, position, id);
            }
        });
        // In this variant only the list comes from rootView; the empty view and container come
        // from headerView.
        emptyView = (TextView) headerView.findViewById(android.R.id.empty);

        if (emptyTextResId != -1) {
            emptyView.setText(emptyTextResId);
        } else if (!UtilString.isNullOrEmpty(emptyText)) {
            emptyView.setText(emptyText);
        }

        container = (LinearLayout) headerView.findViewById(R.id.container);

        if (emptyView == null) {
            throw new IllegalStateException("View 'header' must contain a "
                    + "TextView with id = 'android.R.id.empty'");
        } else if (container == null) {
            throw new IllegalStateException("View 'header' must contain a "
                    + "LinearLayout with id = 'R.id.container'");
        }
    }

    public void setNoDataWithHeader() {
        emptyView.setVisibility(View.VISIBLE);
        // setPadding replaces all four sides, so this clears any top padding set by setNoData and
        // keeps only the bottom padding.
        container.setPadding(
                0, 0, 0, getContext().getResources().getDimensionPixelSize(R.dimen.card_bottom_padding));
    }

    public void setNoData() {
        listView.setVisibility(View.GONE);
        emptyView.setVisibility(View.VISIBLE);
        // Sets top padding only, which clears any bottom padding set by setNoDataWithHeader.
        container.setPadding(
                0, getContext().getResources().getDimensionPixelSize(R.dimen.empty_card_top_padding), 0, 0);
    }

    public void setEmptyText(String text) {
        // Storing the text keeps it across recreation, but emptyTextResId is not reset, so a
        // previously set id still wins when the views are built again.
        emptyText = text;
        emptyView.setText(text);
    }

    public void setEmptyText(int resId) {
        emptyTextResId = resId;
        emptyView.setText(resId);
    }

    public void setErrorWithHeader(String errorMessage) {
        // Detaches any adapter and shows the empty view with bottom padding before writing the
        // error. The error text is not stored, so rebuilt views show the empty text again.
        setListAdapterWithHeader(null);
        setNoDataWithHeader();
        emptyView.setText(errorMessage);
    }

    public void setError(String errorMessage) {
        // Only the visibility swaps; the hidden list keeps its adapter, and the error text is not
        // saved.
        setNoData();
        emptyView.setText(errorMessage);
    }

    public abstract void onListItemClick(ListView l, View v, int position, long id);

    public void setListBackgroundColor(int color) {
        listView.setBackgroundColor(color);
    }

    public ListView getListView() {
        return listView;
    }

    public Adapter getListAdapter() {
        // Returns null until an adapter has been attached.
        return listView.getAdapter();
    }
}
