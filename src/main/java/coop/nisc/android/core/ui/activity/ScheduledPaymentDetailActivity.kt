/*
 * Shows the details of one scheduled payment, read from a parcelable list in the launching
 * intent's extras.
 */
package coop.nisc.android.core.ui.activity

import androidx.fragment.app.Fragment
import coop.nisc.android.core.R
import coop.nisc.android.core.pojo.payment.ScheduledPayment
import coop.nisc.android.core.ui.fragment.ScheduledPaymentDetailsFragment

class ScheduledPaymentDetailActivity : BaseSinglePaneActivity(R.string.bill_pay_label_scheduled_payments) {

    /**
     * Returns an empty list when the intent has no extras or lacks the scheduled-payments key.
     */
    private fun getScheduledPayments(): List<ScheduledPayment> {
        val extras = intent.extras
        if (extras != null) {
            val payments = extras.getParcelableArrayList<ScheduledPayment>("coop.nisc.android.core.scheduledPayments")
            if (payments != null) {
                return payments
            }
        }
        return emptyList()
    }

    override fun onCreatePane(): Fragment {
        // Only the first payment is shown; an empty list yields a blank ScheduledPayment.
        val data = getScheduledPayments().firstOrNull() ?: ScheduledPayment()
        return ScheduledPaymentDetailsFragment.newInstance(data)
    }
}
