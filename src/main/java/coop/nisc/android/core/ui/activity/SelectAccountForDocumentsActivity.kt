/*
 * Lists the user's accounts, including prepaid and inactive ones, so one can be chosen for its
 * documents. Selecting an account opens DocumentVaultActivity with that account and the configured
 * customer documents title. Invoices, tags and duplicate accounts are left out, and each row shows
 * only the account number and address.
 */
package coop.nisc.android.core.ui.activity

import android.content.Intent
import androidx.fragment.app.Fragment
import coop.nisc.android.core.R
import coop.nisc.android.core.pojo.account.Account
import coop.nisc.android.core.pojo.miscellaneousreceivable.Customer
import coop.nisc.android.core.pojo.miscellaneousreceivable.Invoice
import coop.nisc.android.core.ui.fragment.BillableListFragment

class SelectAccountForDocumentsActivity() : BaseSinglePaneActivity(
    R.string.account_title_select_account
), BillableListFragment.Listener {
    override fun onCreatePane(): Fragment {
        return BillableListFragment.newInstance(
            BillableListFragment.Configuration.Builder()
                .showAllAccounts(true)
                .showOnlyPayable(false)
                .includePrepaid(true)
                .forceRefresh(false)
                .includeInvoices(false)
                .includeInactiveAccounts(true)
                .showTags(false)
                .showDuplicateAccounts(false)
                .showOnlyAccountNumberAndAddress(true)
                .build(), true, false
        )
    }

    /**
     * Only the first account of the vararg is passed to the document vault.
     */
    override fun onAccountSelected(vararg account: Account?) {
        val returnIntent = Intent(this, DocumentVaultActivity::class.java)
        returnIntent.putExtra("selectedAccount", account.get(0))
        returnIntent.putExtra("coop.nisc.android.core.Title", coopSettings.customerDocumentsTitle)
        startActivity(returnIntent)
    }

    /**
     * The list is built with includeInvoices(false), and this callback takes no action.
     */
    override fun onInvoiceSelected(
        invoice: Invoice?,
        customer: Customer?,
        miscellaneousAccountID: String?
    ) {
    }
}
