/*
 * Hosts ReconnectAccountListFragment and sets the reconnect services title in onPostCreate, which
 * runs after onCreate and the base class setup have finished.
 */
package coop.nisc.android.core.ui.activity

import android.os.Bundle
import androidx.fragment.app.Fragment
import coop.nisc.android.core.R
import coop.nisc.android.core.ui.fragment.ReconnectAccountListFragment

class ReconnectAccountListActivity : BaseSinglePaneActivity() {

    override fun onCreatePane(): Fragment {
        return ReconnectAccountListFragment()
    }

    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)

        title = getString(R.string.bill_pay_title_reconnect_services)
    }
}
