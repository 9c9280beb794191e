/*
 * Hosts the paperless bill settings screen as a single pane: it sets the window title after base
 * creation and builds a PaperBillSettingsFragment from the AccountServiceMap intent extra.
 */
package coop.nisc.android.core.ui.activity

import android.os.Bundle
import androidx.fragment.app.Fragment
import coop.nisc.android.core.R
import coop.nisc.android.core.pojo.account.AccountServiceMap
import coop.nisc.android.core.ui.fragment.PaperBillSettingsFragment

class PaperlessBillSettingsActivity : BaseSinglePaneActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        title = getString(R.string.paperless_bill_settings_title)
    }

    override fun onCreatePane(): Fragment {
        // A missing extra falls back to a default-constructed AccountServiceMap, so the fragment
        // never receives null.
        val accountServiceMap: AccountServiceMap =
            intent.getParcelableExtra("coop.nisc.android.core.AccountServiceMap") ?: AccountServiceMap()
        return PaperBillSettingsFragment.newInstance(accountServiceMap)
    }
}
