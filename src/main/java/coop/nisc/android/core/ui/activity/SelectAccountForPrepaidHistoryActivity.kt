/*
 * Shows a PrepaidHistoryAccountListFragment for the AccountServiceMap the caller put in the
 * intent. The select-account title is set after the base onCreate runs.
 */
package coop.nisc.android.core.ui.activity

import android.os.Bundle
import androidx.fragment.app.Fragment
import coop.nisc.android.core.R
import coop.nisc.android.core.pojo.account.AccountServiceMap
import coop.nisc.android.core.ui.fragment.PrepaidHistoryAccountListFragment

class SelectAccountForPrepaidHistoryActivity : BaseSinglePaneActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTitle(R.string.account_title_select_account)
    }

    override fun onCreatePane(): Fragment {
        // A missing extra yields null, which is passed straight to the fragment.
        val accountServiceMap =
            intent.getParcelableExtra("coop.nisc.android.core.AccountServiceMap") as AccountServiceMap?
        return PrepaidHistoryAccountListFragment.newInstance(accountServiceMap)
    }
}
