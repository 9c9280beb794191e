package coop.nisc.android.core.ui.activity;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import coop.nisc.android.core.R;
import coop.nisc.android.core.ui.fragment.InvoiceBillHistoryFragment;

/**
 * An activity that displays the invoice bill history.
 */
public class InvoiceBillHistoryActivity extends BaseSinglePaneActivity {

	@Override
	protected Fragment onCreatePane() {
		return new InvoiceBillHistoryFragment();
	}
	
	/**
	 * The title is set after the base setup in onPostCreate, so it replaces any title set earlier.
	 */
	@Override
	protected void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
		// Set the title to reflect the current context.
		setTitle(R.string.bill_pay_title_invoice_history);
	}
}
