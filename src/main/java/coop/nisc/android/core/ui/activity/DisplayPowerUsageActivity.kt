/*
 * Hosts the power usage notification fragment and reports to the caller whether the subscription
 * was deleted or saved. The fragment is added under its class's simple name, and a Yes answer in
 * the confirmation dialog looks it up by that name and calls deleteSubscription. The fragment
 * answers through subscriptionDeleted, which records the deletion and sets the delete result. A
 * save result coming back from the edit screen is passed on, and the activity closes.
 */
package coop.nisc.android.core.ui.activity

import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import coop.nisc.android.core.R
import coop.nisc.android.core.intent.ResultCode
import coop.nisc.android.core.ui.dialog.ConfirmationDialogFragment
import coop.nisc.android.core.ui.fragment.DisplayPowerUsageFragment

internal class DisplayPowerUsageActivity : BaseSinglePaneActivity(R.string.manage_notifications_power_usage_title), ConfirmationDialogFragment.ConfirmationDialogListener, DisplayPowerUsageFragment.SubscriptionDeletedListener {

	/**
	 * Restored from the saved state in onCreate, because a recreated activity starts with no
	 * result and would otherwise lose the delete result.
	 */
	private var subscriptionDeleted = false
	private val SUBSCRIPTION_DELETED = "subscriptionDeleted"

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)

		if (savedInstanceState != null) {
			this.subscriptionDeleted = savedInstanceState.getBoolean(this.SUBSCRIPTION_DELETED, false)
		}
		if (this.subscriptionDeleted) {
			this.setResult(ResultCode.MANAGE_NOTIFICATIONS_POWER_USAGE_DELETE_SUCCESS)
		}
	}

	override fun onSaveInstanceState(outState: Bundle) {
		super.onSaveInstanceState(outState)

		outState.putBoolean(this.SUBSCRIPTION_DELETED, this.subscriptionDeleted)
	}

	override fun onCreatePane(): Fragment {
		// Must match the name used in confirmDialogYesClicked; that cast to a non-null fragment
		// throws if the lookup finds nothing.
		this.fragmentTag = DisplayPowerUsageFragment::class.java.simpleName
		return DisplayPowerUsageFragment()
	}

	/**
	 * When the power usage settings were edited, the result is passed on
	 * to the caller and this screen is closed.
	 */
	override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
		super.onActivityResult(requestCode, resultCode, data)
		// Only the power usage save result closes the screen; other codes keep it open.
		if (resultCode == ResultCode.MANAGE_NOTIFICATIONS_POWER_USAGE_SAVE_SUCCESS) {
			this.setResult(ResultCode.MANAGE_NOTIFICATIONS_POWER_USAGE_SAVE_SUCCESS)
			this.finish()
		}
	}

	override fun confirmDialogYesClicked(fragmentTag: String) {
		// The dialog's fragmentTag is ignored, so each Yes answer deletes through this fragment.
		val fragment = this.getSupportFragmentManager().findFragmentByTag(DisplayPowerUsageFragment::class.java.simpleName) as DisplayPowerUsageFragment
		fragment.deleteSubscription()
	}

	override fun confirmDialogNoClicked(fragmentTag: String) {
	}

	override fun confirmDialogCanceled(fragmentTag: String) {
	}

	override fun subscriptionDeleted() {
		this.subscriptionDeleted = true
		this.setResult(ResultCode.MANAGE_NOTIFICATIONS_POWER_USAGE_DELETE_SUCCESS)
	}
}
