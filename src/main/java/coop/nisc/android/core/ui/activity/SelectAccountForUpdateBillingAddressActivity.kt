/*
 * Lets the user pick an account whose billing address will be updated. A BillableListFragment is
 * configured to list all accounts, including inactive and prepaid ones, without invoices, customer
 * entries, tags or duplicates. Its Listener callbacks lead to UpdateBillingAddressActivity.
 */
package coop.nisc.android.core.ui.activity

import android.content.Intent
import androidx.fragment.app.Fragment
import coop.nisc.android.core.R
import coop.nisc.android.core.pojo.account.Account
import coop.nisc.android.core.pojo.miscellaneousreceivable.Customer
import coop.nisc.android.core.pojo.miscellaneousreceivable.Invoice
import coop.nisc.android.core.ui.fragment.BillableListFragment

class SelectAccountForUpdateBillingAddressActivity :
    BaseSinglePaneActivity(R.string.account_title_select_account), BillableListFragment.Listener {

    override fun onCreatePane(): Fragment = BillableListFragment.newInstance(
        BillableListFragment.Configuration.Builder()
            .showAllAccounts(true)
            .showOnlyPayable(false)
            .includePrepaid(true)
            .forceRefresh(false)
            .includeInvoices(false)
            .showAllCustomers(false)
            .includeInactiveAccounts(true)
            .showTags(false)
            .showDuplicateAccounts(false)
            .overrideAccountMessage(true)
            .build(),
        true,
        false
    )

    /**
     * Left empty because the configuration above excludes invoices.
     */
    override fun onInvoiceSelected(invoice: Invoice?, customer: Customer?, miscellaneousAccountID: String?) {
        //no invoices!
    }

    override fun onAccountSelected(vararg account: Account) {
        Intent(this, UpdateBillingAddressActivity::class.java).apply {
            // Only the first selected account is passed to UpdateBillingAddressActivity.
            putExtra("coop.nisc.android.core.Account", account[0])
            startActivity(this)
        }
    }
}
