/*
 * Hosts ConfirmAutomaticBillingFragment for the Account and NiscEAcct passed in the intent. On
 * confirmation it turns the payment method into the account's recurring one and sends it to
 * BillingProvider on a NiscAsyncTask. confirmButtonClicked first fills in the account and customer
 * numbers, service group, app code, start date, contact email and tracking reason. The task then
 * shows loading and enrolls in the background. Back on the UI thread, it either returns the
 * updated method with RESULT_OK and finishes, or shows a generic error. The method object is
 * changed in place, so the result carries the same fields that were sent.
 */
package coop.nisc.android.core.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import coop.nisc.android.core.R;
import coop.nisc.android.core.concurrent.NiscAsyncTask;
import coop.nisc.android.core.extensions.preferences.PreferencesExtensionKt;
import coop.nisc.android.core.log.impl.Logger;
import coop.nisc.android.core.pojo.account.Account;
import coop.nisc.android.core.pojo.payment.NiscEAcct;
import coop.nisc.android.core.server.provider.BillingProvider;
import coop.nisc.android.core.ui.fragment.ConfirmAutomaticBillingFragment;
import coop.nisc.android.core.util.UtilBillPay;
import coop.nisc.android.core.util.UtilPayment;

import java.util.Collections;

/**
 * Confirms auto pay for one account with the chosen payment method. Confirming enrolls the
 * account and returns RESULT_OK with the recurring payment method.
 */
public class ConfirmAutomaticBillingActivity extends BaseSinglePaneActivity
        implements ConfirmAutomaticBillingFragment.ConfirmAutomaticBillingButtonListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setTitle(R.string.bill_pay_title_manage_auto_pay);
    }

    @Override
    protected Fragment onCreatePane() {
        return ConfirmAutomaticBillingFragment.newInstance(
                (Account) getIntent().getParcelableExtra("coop.nisc.android.core.Account"),
                (NiscEAcct) getIntent().getParcelableExtra("coop.nisc.android.core.NiscEAcct"));
    }

    /**
     * The fragment has already shown the loading view. A stored method is copied to the account
     * as its recurring method; a newly entered one is stored as the recurring method.
     */
    @Override
    public void confirmButtonClicked(final Account account, final NiscEAcct paymentMethod) {
        // Fetched on the UI thread and used only to read the registered contact email.
        final SharedPreferences preferences = getInjector().getInstance(SharedPreferences.class);

        // The method becomes the account's recurring (auto pay) method from now on.
        paymentMethod.setAccountNbr(String.valueOf(account.getSummary().getId().getAcctNbr()));
        paymentMethod.setCustomerNbr(String.valueOf(account.getSummary().getId().getCustNbr()));
        paymentMethod.setTypeServiceGrp(account.getSummary().getService());
        paymentMethod.setPaymentAppCd(UtilPayment.RECURRING_PAYMENT_APP_CODE);
        // The start date is the current time in epoch milliseconds. The cancel date is cleared on
        // the next line, so the method has no end date.
        paymentMethod.setStartDate(System.currentTimeMillis());
        paymentMethod.setCancelDate(null);
        paymentMethod.setUserName("MOB");
        paymentMethod.setContactEmailAddress(PreferencesExtensionKt.getRegisteredEmail(preferences));
        paymentMethod.setContactTrackingReasonCd(UtilBillPay.Companion.getContactTrackingReasonForAutoPay(getCoopConfiguration()));

        new NiscAsyncTask<Void, Void, Boolean>(this, true) {

            @Override
            protected void doBeforeOnUiThread(Context context) {
                showLoading();
            }

            @Override
            protected Boolean doCheckedInBackgroundThread(Context context, Void... params) throws Exception {
                BillingProvider billingProvider = getInjector().getInstance(BillingProvider.class);

                // A copy counts as enrolled only when the returned count is above zero. For
                // example, 1 gives true, while 0 gives false and a generic error dialog.
                if (paymentMethod.getGatewayRecordId() != null) {
                    return billingProvider.copyStoredPaymentMethod(paymentMethod.getGatewayRecordId(), false,
                            Collections.singletonList(paymentMethod)) > 0;
                }
                // addPaymentMethod's boolean is used directly as the enrolled result.
                return billingProvider.addPaymentMethod(paymentMethod);
            }

            @Override
            protected void handleError(Context context, Exception e) {
                // Loading is removed on every outcome, failure included.
                removeLoading();

                // maybeHandleException gets the first chance at the exception. Only exceptions it
                // leaves unhandled are logged and get the generic dialog.
                if (!maybeHandleException(e)) {
                    Logger.e(ConfirmAutomaticBillingActivity.class, "An exception occurred enabling auto pay", e);
                    showGenericErrorMessageDialog(null);
                }
            }

            @Override
            protected void doAfterOnUiThread(Context context, Boolean enrolled) {
                removeLoading();

                // A null result is treated as failure, the same as false.
                if (Boolean.TRUE.equals(enrolled)) {
                    // The updated method, now carrying the account and recurring fields, goes back
                    // to the caller under the key it arrived with.
                    setResult(RESULT_OK, new Intent().putExtra("coop.nisc.android.core.NiscEAcct", paymentMethod));
                    finish();
                } else {
                    showGenericErrorMessageDialog(null);
                }
            }
        }.execute((Void) null);
    }
}
