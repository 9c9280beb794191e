/*
 * Lets the user choose one or more accounts for power usage alerts. It forwards them to
 * SelectMeterForPowerUsageAlertActivity and relays that screen's outcome.
 * MultiAccountSelectListFragment calls saveClicked. The autoSelected value from that call later
 * decides, in onActivityResult, whether returning without success also closes this screen.
 */
package coop.nisc.android.core.ui.activity

import android.content.Intent
import androidx.fragment.app.Fragment
import coop.nisc.android.core.R
import coop.nisc.android.core.intent.RequestCode
import coop.nisc.android.core.intent.ResultCode
import coop.nisc.android.core.pojo.account.Account
import coop.nisc.android.core.pojo.account.AccountServiceMap
import coop.nisc.android.core.ui.fragment.MultiAccountSelectListFragment

class SelectAccountForPowerUsageAlertActivity :
    BaseSinglePaneActivity(R.string.manage_notifications_power_usage_select_accounts),

    MultiAccountSelectListFragment.MultiAccountListener {

    override fun onCreatePane(): Fragment = MultiAccountSelectListFragment()

    override fun saveClicked(selectedAccounts: ArrayList<Account>, autoSelected: Boolean) {
        this.autoSelected = autoSelected
        Intent(this, SelectMeterForPowerUsageAlertActivity::class.java).apply {
            putExtra("coop.nisc.android.core.AccountServiceMap", AccountServiceMap(selectedAccounts))
            // A single chosen account is also sent on its own. Two or more travel only inside the
            // AccountServiceMap.
            if (selectedAccounts.size == 1) {
                putExtra("coop.nisc.android.core.Account", selectedAccounts[0])
            }
            // Passes the caller's notificationInfo bundle through unchanged, including when it is
            // absent.
            putExtra("notificationInfo", intent?.getBundleExtra("notificationInfo"))
            startActivityForResult(this, RequestCode.MANAGE_NOTIFICATIONS_POWER_USAGE)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Success is passed back to this screen's caller with the same code. Any other result
        // closes this screen only when the accounts were auto-selected; otherwise the selection
        // list stays open.
        when {
            resultCode == ResultCode.MANAGE_NOTIFICATIONS_POWER_USAGE_SAVE_SUCCESS -> {
                setResult(ResultCode.MANAGE_NOTIFICATIONS_POWER_USAGE_SAVE_SUCCESS)
                finish()
            }
            autoSelected -> {
                finish()
            }
        }
    }

    /**
     * Written in saveClicked and read in onActivityResult, starting as false.
     */
    private var autoSelected = false
}
