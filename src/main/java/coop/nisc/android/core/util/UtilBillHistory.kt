/*
 * Decides whether a billing history entry offers a viewable bill or adjustments, and opens the
 * adjustments dialog for an entry.
 */
package coop.nisc.android.core.util

import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import coop.nisc.android.core.pojo.bill.BillingHistoryOverview
import coop.nisc.android.core.ui.dialog.BillHistoryOverviewAdjustmentsDialogFragment

class UtilBillHistory {
    companion object {

        fun billAvailable(alwaysShowPdfAvailable: Boolean, overview: BillingHistoryOverview): Boolean {
            // The view-bill flag is always required; alwaysShowPdfAvailable then skips the check
            // for a non-empty PDF URL.
            return overview.showViewBillExists() && (
                    alwaysShowPdfAvailable ||
                            !UtilString.isNullOrEmpty(overview.pdfBillUrl))
        }

        fun adjustmentsExist(overview: BillingHistoryOverview): Boolean {
            return !overview.billingHistoryAdjustments.isEmpty()
        }

        fun showAdjustmentsDialog(fragmentManager: FragmentManager?, overview: BillingHistoryOverview) {
            fragmentManager?.let { fm ->
                val transaction: FragmentTransaction = fm.beginTransaction()
                // Removing any dialog already under this tag in the same transaction keeps at most
                // one adjustments dialog; with a null manager nothing is shown.
                fm.findFragmentByTag(FragmentTags.BILL_HISTORY_ADJUSTMENT)?.let { prev ->
                    transaction.remove(prev)
                }
                // With the transaction on the back stack, Back dismisses the dialog and also
                // reverses the removal.
                transaction.addToBackStack(null)
                val dialogFragment = BillHistoryOverviewAdjustmentsDialogFragment.newInstance(
                    overview
                )
                dialogFragment.show(transaction, FragmentTags.BILL_HISTORY_ADJUSTMENT)
            }
        }
    }
}
