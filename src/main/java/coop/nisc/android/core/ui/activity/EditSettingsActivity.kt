/*
 * Picks the notification settings editor to show from the "currentTab" value in the intent's
 * "notificationInfo" bundle. It also turns the tag of a dismissed message dialog into the result
 * the caller receives. The two mappings are separate: the pane choice matches notification TAG
 * constants and "condensedMode", while the result choice matches fragment tags.
 */
package coop.nisc.android.core.ui.activity

import androidx.fragment.app.Fragment
import coop.nisc.android.core.R
import coop.nisc.android.core.intent.ResultCode
import coop.nisc.android.core.pojo.messenger.notification.BudgetAlertNotification
import coop.nisc.android.core.pojo.messenger.notification.PaymentReminderNotification
import coop.nisc.android.core.pojo.messenger.notification.PowerUsageNotification
import coop.nisc.android.core.pojo.messenger.notification.PrepaidNotification
import coop.nisc.android.core.ui.fragment.EditAdvancedSettingsFragment
import coop.nisc.android.core.ui.fragment.EditBudgetSettingsFragment
import coop.nisc.android.core.ui.fragment.EditCondensedSettingsFragment
import coop.nisc.android.core.ui.fragment.EditPaymentReminderSettingsFragment
import coop.nisc.android.core.ui.fragment.EditPowerUsageFragment
import coop.nisc.android.core.ui.fragment.EditPrepaidBalanceSettingsFragment
import coop.nisc.android.core.ui.fragment.MessageDialogFragment

/**
 * Class for the edit activity for the Notifications screen.
 *
 * @listener [MessageDialogFragment]
 * @childFragment the edit settings fragment matching the current tab
 */
internal class EditSettingsActivity : BaseSinglePaneActivity(R.string.settings_title_edit_manage_contacts), MessageDialogFragment.MessageDialogListener {

	override fun onCreatePane(): Fragment {
		val notificationInfo = this.intent.getBundleExtra("notificationInfo")
		// A missing bundle or missing key becomes an empty string rather than null.
		val currentTab = notificationInfo?.getString("currentTab") ?: ""

		// Any value not listed, including an unknown tab, gets EditAdvancedSettingsFragment.
		return when (currentTab) {
			PaymentReminderNotification.TAG -> EditPaymentReminderSettingsFragment()
			PrepaidNotification.TAG -> EditPrepaidBalanceSettingsFragment()
			PowerUsageNotification.TAG -> EditPowerUsageFragment()
			BudgetAlertNotification.TAG -> EditBudgetSettingsFragment()
			"condensedMode" -> EditCondensedSettingsFragment()
			else -> EditAdvancedSettingsFragment()
		}
	}

	/**
	 * This only sets the result and does not finish the activity. The power usage and budget cases
	 * match literal strings, so only dialogs shown with exactly those tags get those results. Any
	 * other tag, including an unrecognised one, yields the normal save result.
	 */
	override fun messageDialogDismissed(tag: String) {
		when (tag) {
			EditPaymentReminderSettingsFragment.TAG -> this.setResult(ResultCode.MANAGE_NOTIFICATIONS_PAYMENT_REMINDER_SAVE_SUCCESS)
			EditPrepaidBalanceSettingsFragment.TAG -> this.setResult(ResultCode.MANAGE_NOTIFICATIONS_PREPAID_SAVE_SUCCESS)
			"EditPowerUsageFragment" -> this.setResult(ResultCode.MANAGE_NOTIFICATIONS_POWER_USAGE_SAVE_SUCCESS)
			"EditBudgetSettingsFragment" -> this.setResult(ResultCode.MANAGE_NOTIFICATIONS_BUDGET_ALERT_SAVE_SUCCESS)
			else -> this.setResult(ResultCode.MANAGE_NOTIFICATIONS_NORMAL_SAVE_SUCCESS)
		}
	}
}
