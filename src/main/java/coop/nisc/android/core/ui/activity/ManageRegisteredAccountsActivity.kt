package coop.nisc.android.core.ui.activity

import androidx.fragment.app.Fragment
import coop.nisc.android.core.R
import coop.nisc.android.core.ui.fragment.ManageRegisteredAccountsFragment

/**
 * Activity to manage registered accounts.
 * See [ManageRegisteredAccountsFragment] for more info.
 */
class ManageRegisteredAccountsActivity : BaseSinglePaneActivity(R.string.settings_title_manage_accounts) {
    override fun onCreatePane(): Fragment {
        // Built through newInstance rather than the constructor; no fragment tag is set, since no
        // dialog callbacks look it up.
        return ManageRegisteredAccountsFragment.newInstance()
    }
}
