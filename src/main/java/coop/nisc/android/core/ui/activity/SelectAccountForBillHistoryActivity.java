/*
 * Lets the user choose an account, or a miscellaneous-receivable invoice, whose billing history to
 * view. The BillableListFragment includes prepaid and inactive accounts, and invoices rolled up
 * across all customers. Choosing an account opens BillHistoryActivity with that account. Choosing
 * an invoice opens InvoiceBillHistoryActivity with the customer and an account id. Neither launch
 * asks for a result.
 */
package coop.nisc.android.core.ui.activity;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import coop.nisc.android.core.R;
import coop.nisc.android.core.pojo.account.Account;
import coop.nisc.android.core.pojo.miscellaneousreceivable.Customer;
import coop.nisc.android.core.pojo.miscellaneousreceivable.Invoice;
import coop.nisc.android.core.ui.fragment.BillableListFragment;

public class SelectAccountForBillHistoryActivity extends BaseSinglePaneActivity implements
    BillableListFragment.Listener
{
    @Override protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setTitle(R.string.account_title_select_account);
    }

    @Override protected Fragment onCreatePane()
    {
        return BillableListFragment.newInstance(new BillableListFragment.Configuration.Builder()
                .showAllAccounts(true)
                .showOnlyPayable(false)
                .loadRecurringPaymentMethods(false)
                .includePrepaid(true)
                .alwaysShowList(false)
                .forceRefresh(false)
                .includeInvoices(true)
                .rollUpInvoices(true)
                .showAllCustomers(true)
                .useInvoiceList(false)
                .includeInactiveAccounts(true)
                .build(), true, false);
    }

    @Override public void onAccountSelected(Account... accounts)
    {
        // Exactly one account is required; zero or several throw IllegalStateException before
        // accounts[0] is read.
        if (accounts.length != 1)
            throw new IllegalStateException("parameter [accounts] must only contain one account");

        startActivity(new Intent(SelectAccountForBillHistoryActivity.this, BillHistoryActivity.class)
                      .putExtra("coop.nisc.android.core.Account", accounts[0]).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
    }

    @Override public void onInvoiceSelected(Invoice invoice, Customer customer, String miscellaneousAccountId)
    {
        Intent intent = new Intent(SelectAccountForBillHistoryActivity.this, InvoiceBillHistoryActivity.class)
            .putExtra("coop.nisc.android.core.miscellaneousReceivableCustomer", customer);

        // When no account id is given, the customer's own id is used, so the extra is set on both
        // branches; in that case customer must be non-null.
        if(miscellaneousAccountId != null)
            intent.putExtra("coop.nisc.android.core.miscellaneousReceivableAccountId", miscellaneousAccountId);
        else
            intent.putExtra("coop.nisc.android.core.miscellaneousReceivableAccountId", customer.getId());

        startActivity(intent);
    }
}
