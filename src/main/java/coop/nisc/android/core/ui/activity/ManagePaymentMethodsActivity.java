package coop.nisc.android.core.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import coop.nisc.android.core.R;
import coop.nisc.android.core.concurrent.NiscAsyncTask;
import coop.nisc.android.core.intent.RequestCode;
import coop.nisc.android.core.intent.ResultCode;
import coop.nisc.android.core.log.impl.Logger;
import coop.nisc.android.core.pojo.payment.CardAcctType;
import coop.nisc.android.core.pojo.payment.NiscEAcct;
import coop.nisc.android.core.pojo.utility.CoopSettings;
import coop.nisc.android.core.server.provider.BillingProvider;
import coop.nisc.android.core.ui.fragment.ManagePaymentMethodsFragment;
import coop.nisc.android.core.util.UtilString;

/**
 * Lists the member's stored payment methods. Adding goes through the payment method type
 * selection and is stored here; editing and deleting happen on the update screens.
 */
public class ManagePaymentMethodsActivity extends BaseSinglePaneActivity
        implements ManagePaymentMethodsFragment.PaymentMethodSelectionListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setTitle(R.string.bill_pay_title_manage_payment_method);
    }

    @Override
    protected Fragment onCreatePane() {
        return new ManagePaymentMethodsFragment();
    }

    /**
     * The info item appears only when the coop has written text for the about screen.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        CoopSettings coopSettings = getCoopSettings();
        if (coopSettings != null && !UtilString.isNullOrEmpty(coopSettings.getStoredPaymentAccountsScreenText())) {
            getMenuInflater().inflate(R.menu.about_menu, menu);
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.info_item) {
            startActivity(new Intent(this, StoredPaymentMethodsAboutActivity.class));
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void addPaymentMethod() {
        startActivityForResult(new Intent(this, PaymentMethodTypeSelectionActivity.class), RequestCode.NEW_PAYMENT_METHOD);
    }

    /**
     * Cards open the credit/debit editor and all other methods the checking/savings editor. The
     * delete button is offered because the edit starts from the stored payment methods.
     */
    @Override
    public void editPaymentMethod(NiscEAcct paymentMethod, Boolean confirmToEdit) {
        Class<? extends BaseActivity> updatePaymentActivity = paymentMethod.isCardSw()
                ? UpdateCreditDebitActivity.class
                : UpdateCheckingSavingsActivity.class;

        startActivityForResult(new Intent(this, updatePaymentActivity)
                .putExtra("coop.nisc.android.core.NiscEAcct", paymentMethod)
                .putExtra("coop.nisc.android.core.CardAcctType",
                        CardAcctType.valueOf(paymentMethod.getAccount().getCardAcctType()).ordinal())
                .putExtra("allowUpdatingPaymentMethod", Boolean.TRUE.equals(confirmToEdit))
                .putExtra("editStoredPaymentMethod", "editStoredPaymentMethod")
                .putExtra("fromAutoPay", false), RequestCode.UPDATE_PAYMENT_METHOD);
    }

    /**
     * Request codes: 108 a new method was entered and confirmed, 107 back from an update screen
     * (702 deleted, 703 updated, 705 update failed).
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == RequestCode.NEW_PAYMENT_METHOD && resultCode == RESULT_OK && data != null) {
            storePaymentMethod(data.getParcelableExtra("coop.nisc.android.core.NiscEAcct"));
        } else if (requestCode == RequestCode.UPDATE_PAYMENT_METHOD) {
            if (resultCode == ResultCode.DELETE_PAYMENT_METHOD_SUCCESS || resultCode == ResultCode.UPDATE_PAYMENT_METHOD_SUCCESS) {
                reloadPaymentMethods();
            } else if (resultCode == ResultCode.UPDATE_PAYMENT_METHOD_FAILED) {
                showGenericErrorMessageDialog(null);
            }
        }
    }

    private void storePaymentMethod(final NiscEAcct paymentMethod) {
        new NiscAsyncTask<Void, Void, Boolean>(this, true) {

            @Override
            protected void doBeforeOnUiThread(Context context) {
                showLoading();
            }

            @Override
            protected Boolean doCheckedInBackgroundThread(Context context, Void... params) throws Exception {
                BillingProvider billingProvider = getInjector().getInstance(BillingProvider.class);
                return billingProvider.addPaymentMethod(paymentMethod);
            }

            @Override
            protected void handleError(Context context, Exception e) {
                removeLoading();

                if (!maybeHandleException(e)) {
                    Logger.e(ManagePaymentMethodsActivity.class, "An exception occurred storing the payment method", e);
                    showGenericErrorMessageDialog(null);
                }
            }

            @Override
            protected void doAfterOnUiThread(Context context, Boolean stored) {
                removeLoading();

                if (Boolean.TRUE.equals(stored)) {
                    reloadPaymentMethods();
                } else {
                    showGenericErrorMessageDialog(null);
                }
            }
        }.execute((Void) null);
    }

    private void reloadPaymentMethods() {
        ManagePaymentMethodsFragment fragment =
                (ManagePaymentMethodsFragment) getSupportFragmentManager().findFragmentByTag(getFRAGMENT_TAG());
        if (fragment != null) {
            fragment.reloadPaymentMethods();
        }
    }
}
