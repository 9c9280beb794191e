/*
 * Shows bill history by giving the single-pane base class a BillHistoryFragment to host. Once the
 * base setup is done, it sets the bill-history title.
 */
package coop.nisc.android.core.ui.activity;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import coop.nisc.android.core.R;
import coop.nisc.android.core.ui.fragment.BillHistoryFragment;

/**
 * An activity that displays the bill history of the account passed in the intent.
 */
public class BillHistoryActivity extends BaseSinglePaneActivity {

	@Override
	protected Fragment onCreatePane() {
		return new BillHistoryFragment();
	}

	/**
	 * The title is set after the base setup in onPostCreate, so it replaces any title set earlier.
	 */
	@Override
	protected void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
		setTitle(R.string.bill_pay_title_bill_history);
	}
}
