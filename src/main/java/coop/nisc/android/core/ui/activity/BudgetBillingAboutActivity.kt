/*
 * Single-pane screen for BudgetBillingAboutFragment. The title comes from the configured budget
 * billing screen title with HTML tags removed, or from a string resource when that setting is null
 * or empty.
 */
package coop.nisc.android.core.ui.activity

import android.os.Bundle
import androidx.fragment.app.Fragment
import coop.nisc.android.core.R
import coop.nisc.android.core.ui.fragment.BudgetBillingAboutFragment
import coop.nisc.android.core.util.UtilHtml
import coop.nisc.android.core.util.UtilString

class BudgetBillingAboutActivity : BaseSinglePaneActivity() {
    override fun onCreatePane(): Fragment {
        return BudgetBillingAboutFragment()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Runs after super.onCreate, which sets no title here because the base title id is 0.
        if (!UtilString.isNullOrEmpty(coopSettings.budgetBillingScreenTitle)) {
            title = UtilHtml.removeHtmlTags(coopSettings.budgetBillingScreenTitle)
        } else {
            setTitle(R.string.budget_billing_enrollment_details_title)
        }
    }
}
