/*
 * Builds a read-only list for a payment. onCreatePane sets BillableListFragment to show every
 * account, payable or not. It loads no recurring payment methods and forces no refresh. The
 * prepaid and enabled flags come from intent extras. The customer ids are then written into the
 * fragment's arguments before it is returned. Both Listener callbacks are left empty.
 */
package coop.nisc.android.core.ui.activity;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import coop.nisc.android.core.R;
import coop.nisc.android.core.pojo.account.Account;
import coop.nisc.android.core.pojo.miscellaneousreceivable.Customer;
import coop.nisc.android.core.pojo.miscellaneousreceivable.Invoice;
import coop.nisc.android.core.ui.fragment.BillableListFragment;

import java.util.ArrayList;

/**
 * Lists the accounts and invoices a payment is made for. The accounts come from the intent's
 * account service map and the invoices from its customer id list; the list only shows them.
 */
public class BillableActivity extends BaseSinglePaneActivity implements BillableListFragment.Listener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.bill_pay_label_plural_accounts);
    }

    @Override
    protected Fragment onCreatePane() {
        // When the intent lacks the extras, includePrepaid falls back to false and isEnabled to
        // true.
        BillableListFragment fragment = BillableListFragment.newInstance(new BillableListFragment.Configuration.Builder()
                .showAllAccounts(true)
                .showOnlyPayable(false)
                .loadRecurringPaymentMethods(false)
                .includePrepaid(getIntent().getBooleanExtra("includePrepaid", false))
                .alwaysShowList(true)
                .forceRefresh(false)
                .build(), getIntent().getBooleanExtra("isEnabled", true), true);

        // The payment details screen sends the customer ids under its own key; the list reads
        // them under the ids-list key.
        ArrayList<String> customerIds = getIntent().getStringArrayListExtra("coop.nisc.android.core.miscellaneousReceivableCustomerIdsList");
        // If neither key is present, customerIds stays null and null is what goes into the
        // arguments.
        if (customerIds == null) {
            customerIds = getIntent().getStringArrayListExtra("coop.nisc.android.core.miscellaneousReceivableCustomerList");
        }
        // The ids are written into the arguments bundle before the fragment is returned, so they
        // are in place before it is attached.
        fragment.getArguments().putStringArrayList("coop.nisc.android.core.miscellaneousReceivableCustomerIdsList", customerIds);

        return fragment;
    }

    /**
     * The list only shows what is being paid, so a selection does nothing.
     */
    @Override
    public void onAccountSelected(Account... accounts) {
    }

    /**
     * Empty for the same reason as onAccountSelected.
     */
    @Override
    public void onInvoiceSelected(Invoice invoice, Customer customer, String miscellaneousAccountId) {
    }
}
