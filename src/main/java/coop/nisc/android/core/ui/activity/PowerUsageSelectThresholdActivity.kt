/*
 * Hosts one PowerUsageThresholdFragment under the power usage title and closes when a later screen
 * reports a saved alert.
 */
package coop.nisc.android.core.ui.activity

import android.content.Intent
import androidx.fragment.app.Fragment
import coop.nisc.android.core.R
import coop.nisc.android.core.intent.ResultCode
import coop.nisc.android.core.ui.fragment.PowerUsageThresholdFragment

/**
 * Lets the member enter the power usage thresholds for the meters picked on the screen before.
 *
 * @childFragment [PowerUsageThresholdFragment]
 */
class PowerUsageSelectThresholdActivity : BaseSinglePaneActivity(R.string.manage_notifications_power_usage_title) {

    override fun onCreatePane(): Fragment {
        return PowerUsageThresholdFragment()
    }

    /**
     * When the power usage alert was saved, the result is passed on to the caller and this screen
     * is closed.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only this result code is checked, not the request code, so any child screen returning it
        // closes this one. Every other result leaves the member here.
        if (resultCode == ResultCode.MANAGE_NOTIFICATIONS_POWER_USAGE_SAVE_SUCCESS) {
            setResult(ResultCode.MANAGE_NOTIFICATIONS_POWER_USAGE_SAVE_SUCCESS)
            finish()
        }
    }
}
