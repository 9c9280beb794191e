/*
 * Single-pane host for BudgetBillingEnrollFragment, titled from the configured budget billing
 * title or a fallback string. When the dialog tagged ENROLL_SUCCESS is dismissed, it sets
 * BUDGET_BILLING_ENROLLMENT_UPDATED as its result. The enrollment details screen forwards that
 * result to its own caller.
 */
package coop.nisc.android.core.ui.activity

import android.os.Bundle
import androidx.fragment.app.Fragment
import coop.nisc.android.core.R
import coop.nisc.android.core.intent.ResultCode
import coop.nisc.android.core.ui.fragment.BudgetBillingEnrollFragment
import coop.nisc.android.core.ui.fragment.MessageDialogFragment
import coop.nisc.android.core.util.UtilHtml
import coop.nisc.android.core.util.UtilString

class BudgetBillingEnrollActivity : BaseSinglePaneActivity(), MessageDialogFragment.MessageDialogListener {
    override fun onCreatePane(): Fragment {
        return BudgetBillingEnrollFragment()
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
        if (tag.equals(BudgetBillingEnrollFragment.ENROLL_SUCCESS)) {
            // Only the result is set; the activity stays open, and the code reaches the caller
            // once it finishes.
            setResult(ResultCode.BUDGET_BILLING_ENROLLMENT_UPDATED)
        }
    }
}
