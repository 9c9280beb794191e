/*
 * Hosts the payment history fragment and sends its scheduled-payment selections on to the detail
 * or summary screens as a parcelable list. When those screens return, the fragment is found under
 * the base activity's tag and told to reload.
 */
package coop.nisc.android.core.ui.activity;

import android.content.Intent;

import androidx.fragment.app.Fragment;

import coop.nisc.android.core.intent.RequestCode;
import coop.nisc.android.core.pojo.payment.ScheduledPayment;
import coop.nisc.android.core.ui.fragment.PaymentHistoryFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * An activity that displays the payment history of the account passed in the intent. The fragment
 * sets the title itself.
 */
public class PaymentHistoryActivity extends BaseSinglePaneActivity implements PaymentHistoryFragment.SelectionListener {

	@Override
	protected Fragment onCreatePane() {
		return new PaymentHistoryFragment();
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

		// The list is copied into an ArrayList because the extra needs that type, and the screen
		// is started for a result so the return can be caught below.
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
			// The result code is ignored, so any return reloads the history; nothing happens when
			// no fragment is found under the tag.
			PaymentHistoryFragment fragment = (PaymentHistoryFragment) getSupportFragmentManager().findFragmentByTag(getFRAGMENT_TAG());
			if (fragment != null) {
				fragment.refresh();
			}
		}
	}
}
