/*
 * Shows an account list for paying by cash. It opens a barcode screen for the chosen account.
 * onCreatePane supplies a BillableListFragment set to list all accounts with prepaid included,
 * without invoices, duplicates or a payable-only filter. The inherited selection flow then calls
 * onAccountSelected.
 */
package coop.nisc.android.core.ui.activity

import android.content.Intent
import androidx.fragment.app.Fragment
import coop.nisc.android.core.pojo.account.Account
import coop.nisc.android.core.ui.fragment.BillableListFragment
import coop.nisc.android.core.util.UtilCollection

class SelectAccountForPayByCashActivity : SelectAccountForBillPayActivity() {

    override fun onAccountSelected(vararg accounts: Account) {
        val accountList = ArrayList(accounts.toList())

        // An empty selection does nothing. With several accounts, only the first is passed to
        // PayByCashBarcodeActivity.
        if (!UtilCollection.isNullOrEmpty(accountList)) {
            Intent(this, PayByCashBarcodeActivity::class.java).apply {
                putExtra("coop.nisc.android.core.Account", accountList[0])
                startActivity(this)
            }
        }
    }

    override fun onCreatePane(): Fragment {
        return BillableListFragment.newInstance(
            BillableListFragment.Configuration.Builder()
                .includeInvoices(false)
                .showAllAccounts(true)
                .showOnlyPayable(false)
                .showDuplicateAccounts(false)
                .loadRecurringPaymentMethods(true)
                .includePrepaid(true)
                .alwaysShowList(true)
                .forceRefresh(false)
                .build(),
            true,
            true
        )
    }
}
