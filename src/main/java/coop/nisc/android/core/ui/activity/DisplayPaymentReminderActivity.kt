package coop.nisc.android.core.ui.activity

import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import coop.nisc.android.core.R
import coop.nisc.android.core.intent.ResultCode
import coop.nisc.android.core.ui.fragment.DisplayPaymentReminderFragment

/**
 * Shows the payment reminder settings of the notification the member picked.
 *
 * @childFragment [DisplayPaymentReminderFragment]
 */
internal class DisplayPaymentReminderActivity : BaseSinglePaneActivity(R.string.manage_notifications_payment_reminder_title) {

	override fun onCreatePane(): Fragment {
		return DisplayPaymentReminderFragment.create(this.intent.getBundleExtra("notificationInfo") ?: Bundle())
	}

	/**
	 * When the payment reminder settings were saved, the result is passed on to the caller and
	 * this screen is closed.
	 */
	override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
		super.onActivityResult(requestCode, resultCode, data)
		if (resultCode == ResultCode.MANAGE_NOTIFICATIONS_PAYMENT_REMINDER_SAVE_SUCCESS) {
			this.setResult(ResultCode.MANAGE_NOTIFICATIONS_PAYMENT_REMINDER_SAVE_SUCCESS)
			this.finish()
		}
	}
}
