/*
 * Hosts the budget alert fragment and passes its outcome back to the caller through the activity
 * result. The fragment is registered under its class's simple name, so a Yes answer in the
 * confirmation dialog can find it and ask it to delete the subscription. The fragment then calls
 * subscriptionDeleted, which sets the delete result. If the edit screen returns a save result
 * instead, the activity sets the save result and finishes.
 */
package coop.nisc.android.core.ui.activity

import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import coop.nisc.android.core.R
import coop.nisc.android.core.intent.ResultCode
import coop.nisc.android.core.ui.dialog.ConfirmationDialogFragment
import coop.nisc.android.core.ui.fragment.DisplayBudgetAlertFragment

internal class DisplayBudgetAlertActivity : BaseSinglePaneActivity(R.string.manage_notifications_budget_alert_title), ConfirmationDialogFragment.ConfirmationDialogListener, DisplayBudgetAlertFragment.SubscriptionDeletedListener {

	/**
	 * Saved in onSaveInstanceState and restored in onCreate, so a recreated activity, which starts
	 * with no result of its own, still reports the deletion.
	 */
	private var subscriptionDeleted = false
	private val SUBSCRIPTION_DELETED = "subscriptionDeleted"

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)

		if (savedInstanceState != null) {
			this.subscriptionDeleted = savedInstanceState.getBoolean(this.SUBSCRIPTION_DELETED, false)
		}
		if (this.subscriptionDeleted) {
			this.setResult(ResultCode.MANAGE_NOTIFICATIONS_BUDGET_ALERT_DELETE_SUCCESS)
		}
	}

	override fun onSaveInstanceState(outState: Bundle) {
		super.onSaveInstanceState(outState)

		outState.putBoolean(this.SUBSCRIPTION_DELETED, this.subscriptionDeleted)
	}

	override fun onCreatePane() : Fragment {
		// confirmDialogYesClicked looks the fragment up by this same name and casts the lookup to
		// a non-null type, which throws if no fragment is found.
		this.fragmentTag = DisplayBudgetAlertFragment::class.java.simpleName
		return DisplayBudgetAlertFragment()
	}

	/**
	 * When the budget settings were edited, the result is passed on
	 * to the caller and this screen is closed.
	 */
	override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
		super.onActivityResult(requestCode, resultCode, data)
		// Any other result code, including a cancel, leaves this screen open.
		if (resultCode == ResultCode.MANAGE_NOTIFICATIONS_BUDGET_ALERT_SAVE_SUCCESS) {
			this.setResult(ResultCode.MANAGE_NOTIFICATIONS_BUDGET_ALERT_SAVE_SUCCESS)
			this.finish()
		}
	}

	override fun confirmDialogYesClicked(fragmentTag: String) {
		// The fragmentTag argument is not used, so every Yes answer goes to the budget alert
		// fragment.
		val fragment = this.getSupportFragmentManager().findFragmentByTag(DisplayBudgetAlertFragment::class.java.simpleName) as DisplayBudgetAlertFragment
		fragment.deleteSubscription()
	}

	override fun confirmDialogNoClicked(fragmentTag: String) {

	}

	override fun confirmDialogCanceled(fragmentTag: String) {

	}

	override fun subscriptionDeleted() {
		this.subscriptionDeleted = true
		this.setResult(ResultCode.MANAGE_NOTIFICATIONS_BUDGET_ALERT_DELETE_SUCCESS)
	}
}
