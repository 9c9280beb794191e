/*
 * Shows the budget billing enrollment details and routes the user to change enrollment. When the
 * fragment calls updateEnrollment, an enrolled account opens the unenroll screen and an unenrolled
 * one opens the enroll screen, both under the same request code. When either returns
 * BUDGET_BILLING_ENROLLMENT_UPDATED, this activity sets the same result and finishes, so the
 * change reaches its own caller.
 */
package coop.nisc.android.core.ui.activity

import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import coop.nisc.android.core.R
import coop.nisc.android.core.intent.RequestCode
import coop.nisc.android.core.intent.ResultCode
import coop.nisc.android.core.pojo.account.Account
import coop.nisc.android.core.ui.fragment.BudgetBillingEnrollmentDetailsFragment
import coop.nisc.android.core.util.UtilHtml
import coop.nisc.android.core.util.UtilString

class BudgetBillingEnrollmentDetailsActivity : BaseSinglePaneActivity(),
    BudgetBillingEnrollmentDetailsFragment.EnrollmentListener {
    override fun onCreatePane(): Fragment {
        return BudgetBillingEnrollmentDetailsFragment()
    }

    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)

        // Set in onPostCreate, after onCreate, from the configured title with HTML removed, or
        // from a fallback string.
        if (!UtilString.isNullOrEmpty(coopSettings.budgetBillingScreenTitle)) {
            title = UtilHtml.removeHtmlTags(coopSettings.budgetBillingScreenTitle)
        } else {
            setTitle(R.string.budget_billing_enrollment_details_title)
        }
    }

    override fun updateEnrollment(account: Account?, userEnrolled: Boolean) {
        // A null account opens nothing.
        if (account != null) {
            if (userEnrolled) {
                val intent = Intent(
                    this,
                    BudgetBillingUnenrollActivity::class.java
                )
                // The account goes under the same extra key to either screen.
                intent.putExtra("coop.nisc.android.core.Account", account)
                startActivityForResult(intent, RequestCode.BUDGET_BILLING_UPDATE_ENROLLMENT)
            } else {
                val intent = Intent(
                    this,
                    BudgetBillingEnrollActivity::class.java
                )
                intent.putExtra("coop.nisc.android.core.Account", account)
                startActivityForResult(intent, RequestCode.BUDGET_BILLING_UPDATE_ENROLLMENT)
            }
        }
    }

    override fun cancel() {
        finish()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // If the dependent activity says the enrollment was edited, pass that along to the parent.
        if (resultCode == ResultCode.BUDGET_BILLING_ENROLLMENT_UPDATED) {
            setResult(resultCode)
            finish()
        }
    }
}
