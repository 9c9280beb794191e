/*
 * Hosts the pay-by-cash screen and acts as the BarcodeListener for PayByCashFragment. The info
 * menu is added only when the provider settings carry a non-blank screen description, and choosing
 * it opens PayByCashAboutActivity. A barcode request forwards this activity's receivable customer
 * list and account service map extras to SelectAccountForPayByCashActivity.
 */
package coop.nisc.android.core.ui.activity

import android.content.Intent
import android.os.Parcelable
import android.view.Menu
import android.view.MenuItem
import androidx.fragment.app.Fragment
import coop.nisc.android.core.R
import coop.nisc.android.core.pojo.account.AccountServiceMap
import coop.nisc.android.core.ui.fragment.PayByCashFragment
import coop.nisc.android.core.util.UtilCollection

class PayByCashActivity : BaseSinglePaneActivity(R.string.pay_by_cash_title), PayByCashFragment.BarcodeListener {
    override fun onCreatePane(): Fragment {
        return PayByCashFragment()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        val providerSettings = coopSettings
        // A null coopSettings, or a null or blank description, leaves the menu without the info
        // item.
        if (providerSettings != null && providerSettings.payByCashScreenDescription?.isNotBlank() == true) {
            menuInflater.inflate(R.menu.pay_by_cash_menu, menu)
        }
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.pay_by_cash_info) {
            startActivity(Intent(this, PayByCashAboutActivity::class.java))
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Reads only this activity's intent extras and relays them under the same keys.
     */
    override fun viewBarcode() {
        // A missing list becomes an empty ArrayList, while a missing account service map stays
        // null and is passed on as null.
        val miscellaneousReceivableCustomerList =
            intent.extras?.getParcelableArrayList<Parcelable>(
                "coop.nisc.android.core.miscellaneousReceivableCustomerList") ?: ArrayList()
        val accountServiceMap =
            intent.extras?.getParcelable<AccountServiceMap>("coop.nisc.android.core.AccountServiceMap")

        val intent = Intent(this, SelectAccountForPayByCashActivity::class.java).apply {
            putParcelableArrayListExtra(
                "coop.nisc.android.core.miscellaneousReceivableCustomerList",
                UtilCollection.toArrayList(miscellaneousReceivableCustomerList)
            )
            putExtra("coop.nisc.android.core.AccountServiceMap", accountServiceMap)
        }
        startActivity(intent)
    }
}
