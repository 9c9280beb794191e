package coop.nisc.android.core.ui.activity

import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import coop.nisc.android.core.R
import coop.nisc.android.core.intent.ResultCode
import coop.nisc.android.core.ui.fragment.DisplayPrepaidBalanceFragment

/**
 * Shows the prepaid low balance settings of the notification the member picked.
 *
 * @childFragment [DisplayPrepaidBalanceFragment]
 */
internal class DisplayPrepaidBalanceActivity : BaseSinglePaneActivity(R.string.manage_notifications_prepaid_balance_title) {

	override fun onCreatePane(): Fragment {
		return DisplayPrepaidBalanceFragment.create(this.intent.getBundleExtra("notificationInfo") ?: Bundle())
	}

	/**
	 * When the prepaid balance settings were saved, the result is passed on to the caller and
	 * this screen is closed.
	 */
	override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
		super.onActivityResult(requestCode, resultCode, data)
		if (resultCode == ResultCode.MANAGE_NOTIFICATIONS_PREPAID_SAVE_SUCCESS) {
			this.setResult(ResultCode.MANAGE_NOTIFICATIONS_PREPAID_SAVE_SUCCESS)
			this.finish()
		}
	}
}
