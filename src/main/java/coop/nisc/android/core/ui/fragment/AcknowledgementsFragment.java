package coop.nisc.android.core.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import coop.nisc.android.core.R;
import coop.nisc.android.core.settings.Acknowledgement;
import coop.nisc.android.core.util.UtilAnalytics;
import coop.nisc.android.core.util.UtilList;

public class AcknowledgementsFragment extends BaseListFragment {

	private static final String MESSAGE_TAG = "licenseMessage";
	private AcknowledgementAdapter adapter;

	/**
	 * The arguments bundle is attached empty, and the fragment never reads anything from it.
	 */
	public static AcknowledgementsFragment newInstance() {
		Bundle arguments = new Bundle();
		AcknowledgementsFragment fragment = new AcknowledgementsFragment();
		fragment.setArguments(arguments);
		return fragment;
	}

	@Override
	public String getPageName() {
		return UtilAnalytics.INSTANCE.buildPageView("settings", "acknowledgements");
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.acknowledgement_list, container, false);
	}

	@Override
	public void onActivityCreated(final Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// The rows are every Acknowledgement constant from values(), shown in declaration order.
		adapter = new AcknowledgementAdapter(getActivity(), R.layout.acknowledgement_row, Acknowledgement.values());
		setListAdapter(adapter);
		UtilList.getListViewSizeDifferentItemSize(getListView());
	}

	@Override
	public void onListItemClick(ListView l, View v, int position, long id) {
		super.onListItemClick(l, v, position, id);
		Acknowledgement item = adapter.getItem(position);
		// The dialog's title and body come from the tapped item's license resource ids, which are
		// turned into strings here before the dialog is built.
		MessageDialogFragment licenseMessage = new MessageDialogFragment.Builder(getString(item.getLicense().getTitleResId()), getString(item.getLicense().getTextResId()))
				.build();
		// The fixed tag names the dialog within the fragment manager.
		licenseMessage.show(getFragmentManager(), MESSAGE_TAG);
	}

	private static class AcknowledgementAdapter extends ArrayAdapter<Acknowledgement> {
		static class ViewHolder {
			TextView libraryTitle;
			TextView copyrightText;
			TextView licenseTitle;
		}

		private final int layoutResId;

		AcknowledgementAdapter(Context context, int resource, Acknowledgement[] objects) {
			super(context, resource, objects);
			layoutResId = resource;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			View v;

			// A null convertView means there is no recycled row, so a new row is inflated and its
			// three TextViews are looked up once and cached in the tag. A recycled row reuses that
			// cached holder, which works only because every row comes from the same layout.
			if (convertView == null) {
				v = LayoutInflater.from(getContext()).inflate(layoutResId, null, false);
				holder = new ViewHolder();
				holder.libraryTitle = (TextView) v.findViewById(R.id.acknowledgement_library_title);
				holder.copyrightText = (TextView) v.findViewById(R.id.acknowledgement_library_copyright);
				holder.licenseTitle = (TextView) v.findViewById(R.id.acknowledgement_license_title);
				v.setTag(holder);
			} else {
				v = convertView;
				holder = (ViewHolder) v.getTag();
			}

			Acknowledgement item = getItem(position);
			// These setText calls take string resource ids, so the text is looked up from
			// resources each time a row is bound.
			holder.libraryTitle.setText(item.getLibraryTitleResId());
			holder.copyrightText.setText(item.getCopyrightResId());
			holder.licenseTitle.setText(item.getLicense().getTitleResId());

			return v;
		}
	}
}
