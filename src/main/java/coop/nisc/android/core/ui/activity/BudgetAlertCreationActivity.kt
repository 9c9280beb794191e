/*
 * Hosts the budget alert creation navigation graph. When the dialog tagged
 * EditBudgetSettingsFragment is dismissed, it sets the save-success result code for the caller;
 * dismissals under other tags leave the result unchanged.
 */
package coop.nisc.android.core.ui.activity

import androidx.navigation.fragment.NavHostFragment
import coop.nisc.android.core.R
import coop.nisc.android.core.intent.ResultCode
import coop.nisc.android.core.ui.fragment.MessageDialogFragment

class BudgetAlertCreationActivity : BaseNavigationActivity(), MessageDialogFragment.MessageDialogListener {
    override fun onCreateNavHostFragment(): NavHostFragment {
        return NavHostFragment.create(R.navigation.budget_alert_creation)
    }

    override fun messageDialogDismissed(tag: String?) {
        when (tag) {
            "EditBudgetSettingsFragment" -> {
                setResult(ResultCode.MANAGE_NOTIFICATIONS_BUDGET_ALERT_SAVE_SUCCESS)
            }
        }
    }
}
