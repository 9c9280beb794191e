/*
 * This is the first step in setting up a power-usage alert: the user picks one or more meters in a
 * MultiMeterSelectionFragment. When the fragment reports a save, the activity forwards its own
 * launch extras and the chosen meters to PowerUsageSelectThresholdActivity. When that screen
 * returns, this activity either passes a save-success result back to its own caller or decides
 * whether to close.
 */
package coop.nisc.android.core.ui.activity

import android.content.Intent
import android.os.Bundle

import androidx.fragment.app.Fragment

import coop.nisc.android.core.R
import coop.nisc.android.core.intent.RequestCode
import coop.nisc.android.core.intent.ResultCode
import coop.nisc.android.core.pojo.account.Account
import coop.nisc.android.core.pojo.account.AccountServiceMap
import coop.nisc.android.core.ui.fragment.MultiMeterSelectionFragment

import java.util.ArrayList

class SelectMeterForPowerUsageAlertActivity :
    BaseSinglePaneActivity(R.string.manage_notifications_power_usage_select_meters),
    MultiMeterSelectionFragment.MultiMeterListener {

    /**
     * Remembers the autoSelected flag from the most recent saveClicked call, so that
     * onActivityResult can decide whether to close on a non-success result.
     */
    private var autoSelected: Boolean = false
    override fun onCreatePane(): Fragment {
        return MultiMeterSelectionFragment()
    }

    override fun saveClicked(selectedMeters: ArrayList<String>, autoSelected: Boolean) {
        this.autoSelected = autoSelected
        val intent = Intent(this, PowerUsageSelectThresholdActivity::class.java)

        // These extras are copied unchanged from the launching intent; notificationInfo and the
        // service map are put even when they are null.
        val notificationInfo: Bundle? = this.getIntent()
            ?.getBundleExtra("notificationInfo")
        val map: AccountServiceMap? =
            this.getIntent()?.getParcelableExtra("coop.nisc.android.core.AccountServiceMap")
        val account: Account? =
            this.getIntent()?.getParcelableExtra("coop.nisc.android.core.Account")

        intent.putExtra("notificationInfo", notificationInfo)
        intent.putExtra("selectedMeters", selectedMeters)
        intent.putExtra("coop.nisc.android.core.AccountServiceMap", map)
        // The account is added only when the launching intent carried one.
        if (account != null) {
            intent.putExtra("coop.nisc.android.core.Account", account)
        }

        // The threshold screen's outcome arrives in onActivityResult below.
        startActivityForResult(intent, RequestCode.MANAGE_NOTIFICATIONS_POWER_USAGE)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // 1003: the threshold screen saved changes that require a settings refresh
        if (resultCode == ResultCode.MANAGE_NOTIFICATIONS_POWER_USAGE_SAVE_SUCCESS) {
            setResult(ResultCode.MANAGE_NOTIFICATIONS_POWER_USAGE_SAVE_SUCCESS)
            finish()
        } else if (autoSelected) {
            finish()
        }
    }
}
