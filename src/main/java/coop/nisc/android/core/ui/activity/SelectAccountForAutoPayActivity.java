/*
 * Lets the user pick one account to set up automatic payments for. The pane is a
 * BillableListFragment that lists all accounts with recurring payment methods loaded, leaves out
 * prepaid accounts and invoices, always shows the list, and forces a refresh. Picking an account
 * opens AutoPaymentsActivity for a result under MAKE_PAYMENT. In onActivityResult, a payment
 * success or cancel is passed back to this screen's caller and the screen finishes, while a
 * failure is only logged. A DATA_CHANGED result from any request rebuilds the list and marks this
 * screen's own result as DATA_CHANGED.
 */
package coop.nisc.android.core.ui.activity;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import coop.nisc.android.core.R;
import coop.nisc.android.core.intent.RequestCode;
import coop.nisc.android.core.intent.ResultCode;
import coop.nisc.android.core.log.impl.Logger;
import coop.nisc.android.core.pojo.account.Account;
import coop.nisc.android.core.pojo.miscellaneousreceivable.Customer;
import coop.nisc.android.core.pojo.miscellaneousreceivable.Invoice;
import coop.nisc.android.core.ui.fragment.BillableListFragment;

public class SelectAccountForAutoPayActivity extends BaseSinglePaneActivity implements
        BillableListFragment.Listener {

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.account_title_select_account);
    }

    @Override protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
    }

    @Override protected Fragment onCreatePane() {
        return BillableListFragment.newInstance(new BillableListFragment.Configuration.Builder().showAllAccounts(true)
                                                                                                .showOnlyPayable(false)
                                                                                                .loadRecurringPaymentMethods(true)
                                                                                                .includePrepaid(false)
                                                                                                .alwaysShowList(true)
                                                                                                .forceRefresh(true)
                                                                                                .includeInvoices(false)
                                                                                                .overrideAccountMessage(
                                                                                                    true)
                                                                                                .build(), true, false);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Handled ahead of, and apart from, the request-code branch below, so the pane is rebuilt
        // and the change is reported upward whatever request returned it.
        if (ResultCode.DATA_CHANGED == resultCode) {
            setupFragment();
            setResult(ResultCode.DATA_CHANGED);
        }
        // Other request codes go to the base class. For MAKE_PAYMENT, any result code other than
        // the three payment codes matches no case and nothing is done.
        if (requestCode != RequestCode.MAKE_PAYMENT) {
            super.onActivityResult(requestCode, resultCode, data);
        } else {
            switch (resultCode) {
                case ResultCode.PAYMENT_SUCCESS: {
                    setResult(resultCode);
                    finish();
                    break;
                }
                // A failure neither sets a result nor finishes, so the user stays on the account
                // list.
                case ResultCode.PAYMENT_FAILED: {
                    // Payment failure
                    Logger.w(SelectAccountForAutoPayActivity.class, "payment failed");

                    break;
                }
                case ResultCode.PAYMENT_CANCELED: {
                    // Payment canceled
                    Logger.w(SelectAccountForAutoPayActivity.class, "payment canceled");
                    setResult(resultCode);
                    finish();
                    break;
                }
            }
        }
    }

    /**
     * More than one account throws IllegalStateException. The chosen account goes to
     * AutoPaymentsActivity with CLEAR_TOP, so if that activity is already in the task, the
     * activities above it are closed.
     */
    @Override public void onAccountSelected(Account... accounts) {

        if (accounts.length > 1)
            throw new IllegalStateException("paramater [accounts] must only contain one account. [accounts.length=" + accounts.length + "]");

        // forward to autopayments activity using the first item in the accounts array
        startActivityForResult(new Intent(SelectAccountForAutoPayActivity.this, AutoPaymentsActivity.class)
                               .putExtra("coop.nisc.android.core.Account", accounts[0])
                               .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP), RequestCode.MAKE_PAYMENT);
    }

    @Override public void onInvoiceSelected(Invoice invoices, Customer customer, String miscellaneousAccountIds) {

    }
}
