/*
 * Lets the user pick an account and opens the budget billing enrollment details screen for it.
 * enroll and unenroll send the same account extra and request code. They differ only in the
 * budgetBillingUserEnrolled flag, which is false for enroll and true for unenroll. When that
 * screen reports an enrollment change, the account list is refreshed so it shows the new state.
 */
package coop.nisc.android.core.ui.activity

import android.content.Intent
import androidx.fragment.app.Fragment
import coop.nisc.android.core.R
import coop.nisc.android.core.intent.RequestCode
import coop.nisc.android.core.intent.ResultCode
import coop.nisc.android.core.pojo.account.Account
import coop.nisc.android.core.ui.fragment.SelectAccountForBudgetBillingFragment

class SelectAccountForBudgetBillingActivity() : BaseSinglePaneActivity(R.string.account_title_select_account), SelectAccountForBudgetBillingFragment.BudgetEnrollmentListener {
    override fun onCreatePane(): Fragment {
        // onActivityResult finds the fragment by this tag to refresh it.
        fragmentTag = "SelectAccountForBudgetBillingFragment"
        return SelectAccountForBudgetBillingFragment()
    }

    override fun enroll(account: Account) {
        val intent = Intent(this, BudgetBillingEnrollmentDetailsActivity::class.java)
        intent.putExtra("budgetBillingUserEnrolled", false)
        intent.putExtra("coop.nisc.android.core.Account", account)
        startActivityForResult(intent, RequestCode.BUDGET_BILLING_UPDATE_ENROLLMENT)
    }

    override fun unenroll(account: Account) {
        val intent = Intent(this, BudgetBillingEnrollmentDetailsActivity::class.java)
        // True tells the details screen that the account is currently enrolled, so it presents the
        // unenroll path.
        intent.putExtra("budgetBillingUserEnrolled", true)
        intent.putExtra("coop.nisc.android.core.Account", account)
        startActivityForResult(intent, RequestCode.BUDGET_BILLING_UPDATE_ENROLLMENT)
    }

    /**
     * Only the result code is checked; any request that returns BUDGET_BILLING_ENROLLMENT_UPDATED
     * triggers a refresh, and a missing fragment is skipped.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Refresh the account list after a successful enrollment change
        if(resultCode == ResultCode.BUDGET_BILLING_ENROLLMENT_UPDATED) {
            val frag = supportFragmentManager.findFragmentByTag("SelectAccountForBudgetBillingFragment") as SelectAccountForBudgetBillingFragment?
            frag?.refresh()
        }
    }
}
