package coop.nisc.android.core.ui.activity;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import coop.nisc.android.core.R;
import coop.nisc.android.core.intent.RequestCode;
import coop.nisc.android.core.pojo.payment.ScheduledPayment;
import coop.nisc.android.core.ui.fragment.InvoicePaymentHistoryFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * An activity that displays the payment history of a miscellaneous-receivable customer and
 * account passed in the intent.
 */
public class InvoicePaymentHistoryActivity extends BaseSinglePaneActivity implements InvoicePaymentHistoryFragment.SelectionListener {

	@Override
	protected Fragment onCreatePane() {
		return new InvoicePaymentHistoryFragment();
	}

	/**
	 * The title is set after the base setup in onPostCreate, so it replaces any title set earlier.
	 */
	@Override
	protected void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
		setTitle(R.string.bill_pay_title_payment_history);
	}

	/**
	 * One scheduled payment opens its detail screen directly; several open the summary list. With
	 * none there is nothing to show.
	 */
	@Override
	public void onScheduledPaymentsSelected(List<ScheduledPayment> scheduledPayments) {
		if (scheduledPayments == null || scheduledPayments.isEmpty()) {
			return;
		}

		Class<? extends BaseActivity> scheduledPaymentActivity = scheduledPayments.size() == 1
				? ScheduledPaymentDetailActivity.class
				: ScheduledPaymentSummaryListActivity.class;

		startActivityForResult(new Intent(this, scheduledPaymentActivity)
				.putParcelableArrayListExtra("coop.nisc.android.core.scheduledPayments", new ArrayList<>(scheduledPayments)), RequestCode.SCHEDULED_PAYMENT);
	}

	/**
	 * Returning from the scheduled-payment screens (request 127) reloads the history, since a
	 * payment may have been cancelled there.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		if (requestCode == RequestCode.SCHEDULED_PAYMENT) {
			InvoicePaymentHistoryFragment fragment = (InvoicePaymentHistoryFragment) getSupportFragmentManager().findFragmentByTag(getFRAGMENT_TAG());
			if (fragment != null) {
				fragment.refresh();
			}
		}
	}
}
