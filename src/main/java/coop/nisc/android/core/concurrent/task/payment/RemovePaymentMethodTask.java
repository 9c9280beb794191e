/*
 * Deletes each given NiscEAcct payment method through BillingProvider on a background thread. It
 * then posts a RemovePaymentMethodResultEvent with failure and success counts on the Bus. If a
 * deletion throws, a RemovePaymentMethodExceptionEvent carrying the exception is posted instead of
 * a result. Instances are created by Toothpick through the injected constructor.
 */
package coop.nisc.android.core.concurrent.task.payment;

import android.content.Context;

import com.squareup.otto.Bus;

import coop.nisc.android.core.concurrent.NiscAsyncTask;
import coop.nisc.android.core.event.payment.RemovePaymentMethodExceptionEvent;
import coop.nisc.android.core.event.payment.RemovePaymentMethodResultEvent;
import coop.nisc.android.core.pojo.payment.NiscEAcct;
import coop.nisc.android.core.server.provider.BillingProvider;

import javax.inject.Inject;

public class RemovePaymentMethodTask extends NiscAsyncTask<NiscEAcct, Void, RemovePaymentMethodResultEvent> {
	private final BillingProvider billingProvider;
	private final Bus bus;

	@Inject
	public RemovePaymentMethodTask(final Context context, final BillingProvider billingProvider, final Bus bus) {
		super(context, true);
		this.billingProvider = billingProvider;
		this.bus = bus;
	}

	@Override
	protected RemovePaymentMethodResultEvent doCheckedInBackgroundThread(final Context context, final NiscEAcct... params) throws Exception {
		// Worked example: three accounts whose deletions return true, false, true give a
		// successCount of 2 and a failureCount of 1. An empty params array gives 0 and 0. An
		// exception mid-loop abandons the counts, even for accounts already deleted.
		int successCount = 0;
		int failureCount = 0;

		for (NiscEAcct niscEAcct : params) {
			if (billingProvider.deletePaymentMethod(niscEAcct)) {
				successCount += 1;
			} else {
				failureCount += 1;
			}
		}

		// The failure count is passed first and the success count second.
		return new RemovePaymentMethodResultEvent(failureCount, successCount);
	}

	@Override
	protected void handleError(final Context context, final Exception exception) {
		// Only this event is posted when deletion throws, so no result event follows it.
		bus.post(new RemovePaymentMethodExceptionEvent(exception));
	}

	@Override
	protected void doBeforeOnUiThread(final Context context) {}

	@Override
	protected void doAfterOnUiThread(final Context context, final RemovePaymentMethodResultEvent result) {
		// The event built in the background is posted unchanged on the UI thread.
		bus.post(result);
	}
}
