/*
 * Single-pane host for BudgetBillingUnenrollFragment. The title is the configured budget billing
 * title without HTML tags, or a fallback string when that setting is null or empty. Dismissing the
 * dialog tagged UNENROLL_SUCCESS sets BUDGET_BILLING_ENROLLMENT_UPDATED, the result the enrollment
 * details screen looks for.
 */
package coop.nisc.android.core.ui.activity

import android.os.Bundle
import androidx.fragment.app.Fragment
import coop.nisc.android.core.R
import coop.nisc.android.core.intent.ResultCode
import coop.nisc.android.core.ui.fragment.BudgetBillingUnenrollFragment
import coop.nisc.android.core.ui.fragment.MessageDialogFragment
import coop.nisc.android.core.util.UtilHtml
import coop.nisc.android.core.util.UtilString

class BudgetBillingUnenrollActivity : BaseSinglePaneActivity(), MessageDialogFragment.MessageDialogListener {
    override fun onCreatePane(): Fragment {
        return BudgetBillingUnenrollFragment()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        if (!UtilString.isNullOrEmpty(coopSettings.budgetBillingScreenTitle)) {
            title = UtilHtml.removeHtmlTags(coopSettings.budgetBillingScreenTitle)
        } else {
            setTitle(R.string.budget_billing_enrollment_details_title)
        }
    }

    override fun messageDialogDismissed(tag: String?) {
        // Other dismissals set no result, and the activity is not finished here.
        if (tag.equals(BudgetBillingUnenrollFragment.UNENROLL_SUCCESS)) {
            setResult(ResultCode.BUDGET_BILLING_ENROLLMENT_UPDATED)
        }
    }
}
