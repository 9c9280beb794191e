/*
 * Shows a PaymentExtensionAccountListFragment built from the account map and payment extensions
 * the caller put in the intent. It adds a menu item that opens the payment extension FAQ screen.
 */
package coop.nisc.android.core.ui.activity

import android.content.Intent
import android.view.Menu
import android.view.MenuItem
import androidx.fragment.app.Fragment
import coop.nisc.android.core.R
import coop.nisc.android.core.pojo.account.AccountServiceMap
import coop.nisc.android.core.pojo.payment.PaymentExtension
import coop.nisc.android.core.ui.fragment.PaymentExtensionAccountListFragment

class SelectAccountForPaymentExtensionActivity : BaseSinglePaneActivity(R.string.account_title_select_account) {

    override fun onCreatePane(): Fragment {
        // A missing AccountServiceMap extra reaches the fragment as null. A missing extensions
        // list becomes an empty list, so the fragment always gets a non-null list.
        val accountServiceMap =
            intent.getParcelableExtra("coop.nisc.android.core.AccountServiceMap") as AccountServiceMap?
        val paymentExtensions =
            intent.getParcelableArrayListExtra<PaymentExtension>("coop.nisc.android.core.paymentExtensions")
                ?: arrayListOf()

        return PaymentExtensionAccountListFragment.newInstance(accountServiceMap, paymentExtensions)
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.payment_extension_account_menu, menu)

        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The info item is handled here and returns true. Every other item falls through to the
        // base class.
        if (item.itemId == R.id.payment_extension_info) {
            startActivity(Intent(this, PaymentExtensionFrequentlyAskedQuestionsActivity::class.java))
            return true
        }

        return super.onOptionsItemSelected(item)
    }
}
