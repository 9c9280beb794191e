/*
 * Hosts the fragment that shows the stored card and answers its continue and delete callbacks,
 * passing the intent extras on to the fragment when the pane is built. Continue sends the edited
 * card to BillingProvider on a background task and finishes with a result for the caller. Delete
 * shows a progress dialog and starts RemovePaymentMethodTask, and the fragment then closes the
 * dialog and finishes.
 */
package coop.nisc.android.core.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import coop.nisc.android.core.R;
import coop.nisc.android.core.concurrent.NiscAsyncTask;
import coop.nisc.android.core.concurrent.task.payment.RemovePaymentMethodTask;
import coop.nisc.android.core.intent.ResultCode;
import coop.nisc.android.core.log.impl.Logger;
import coop.nisc.android.core.pojo.payment.CardAcctType;
import coop.nisc.android.core.pojo.payment.NiscEAcct;
import coop.nisc.android.core.pojo.settings.autopay.AutoPaySettings;
import coop.nisc.android.core.server.provider.BillingProvider;
import coop.nisc.android.core.ui.fragment.UpdateCreditDebitFragment;

import java.util.ArrayList;

/**
 * Edits or deletes a stored card. Result codes: 703 with the updated method when it was saved,
 * 705 when saving failed, and 702 (set by the fragment) when it was deleted.
 */
public class UpdateCreditDebitActivity extends BaseSinglePaneActivity
        implements UpdateCreditDebitFragment.ContinueButtonListener, UpdateCreditDebitFragment.DeletePaymentMethodListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setTitle(R.string.bill_pay_title_manage_payment_method);
    }

    @Override
    protected Fragment onCreatePane() {
        // The CardAcctType extra holds the enum's ordinal: a missing extra gives 0, the first
        // constant, and a number outside the enum's range throws here.
        Intent intent = getIntent();
        // Callers that don't say otherwise allow the method to be updated; only the stored
        // payment methods screen sends the origin that offers deleting.
        return UpdateCreditDebitFragment.newInstance(
                intent.getParcelableExtra("coop.nisc.android.core.NiscEAcct"),
                CardAcctType.values()[intent.getIntExtra("coop.nisc.android.core.CardAcctType", 0)],
                intent.getBooleanExtra("allowUpdatingPaymentMethod", true),
                intent.getStringExtra("editStoredPaymentMethod"),
                intent.getBooleanExtra("fromAutoPay", false),
                (AutoPaySettings) intent.getParcelableExtra("autoPaySettings"));
    }

    @Override
    public void continueButtonClicked(final NiscEAcct paymentMethod) {
        // showLoading is paired with removeLoading in both the error and the result handler, so
        // the indicator goes away however the task ends.
        new NiscAsyncTask<Void, Void, Boolean>(this, true) {

            @Override
            protected void doBeforeOnUiThread(Context context) {
                showLoading();
            }

            @Override
            protected Boolean doCheckedInBackgroundThread(Context context, Void... params) throws Exception {
                // The provider comes from the injector inside the background step, where the
                // update call runs.
                BillingProvider billingProvider = getInjector().getInstance(BillingProvider.class);
                return billingProvider.updatePaymentMethod(paymentMethod);
            }

            @Override
            protected void handleError(Context context, Exception e) {
                removeLoading();

                // If maybeHandleException takes the error, the screen stays open with no result
                // set; otherwise the error is logged and the failure code is returned.
                if (!maybeHandleException(e)) {
                    Logger.e(UpdateCreditDebitActivity.class, "An exception occurred updating the payment method", e);
                    setResult(ResultCode.UPDATE_PAYMENT_METHOD_FAILED);
                    finish();
                }
            }

            @Override
            protected void doAfterOnUiThread(Context context, Boolean updated) {
                removeLoading();

                // A null result counts as failure, because only Boolean.TRUE passes this check.
                if (Boolean.TRUE.equals(updated)) {
                    // The updated card goes back under the same key the screen was opened with.
                    setResult(ResultCode.UPDATE_PAYMENT_METHOD_SUCCESS, new Intent().putExtra("coop.nisc.android.core.NiscEAcct", paymentMethod));
                } else {
                    setResult(ResultCode.UPDATE_PAYMENT_METHOD_FAILED);
                }
                finish();
            }
        }.execute((Void) null);
    }

    /**
     * The fragment hears the task's result on the bus, closes the progress dialog and finishes
     * with 702.
     */
    @Override
    public void deletePaymentMethod(ArrayList<NiscEAcct> paymentsMethods) {
        showProgressDialog(null, getString(R.string.generic_dialog_msg_loading), false,
                UpdateCreditDebitFragment.DELETING_PAYMENT_METHOD_DIALOG_TAG);

        RemovePaymentMethodTask removePaymentMethodTask = getInjector().getInstance(RemovePaymentMethodTask.class);
        // The list is copied into an array for the varargs call; an empty list starts the task
        // with nothing to remove.
        removePaymentMethodTask.execute(paymentsMethods.toArray(new NiscEAcct[0]));
    }
}
