/*
 * Shows a list of prepaid history entries, one row per PrepaidHistoryDetail. Each row is built
 * from the prepaid_history_item layout. getView reuses a recycled row when its tag holds a
 * ViewHolder, and otherwise inflates a new one. It then sets the bottom padding by position and
 * writes the formatted money, date, usage and days-remaining values into the cached TextViews.
 * Optional values, and the text colour, are reset on every bind so that reused rows show nothing
 * left over from earlier items.
 */
package coop.nisc.android.core.ui.adapter

import android.content.Context
import android.graphics.Color
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import coop.nisc.android.core.R
import coop.nisc.android.core.pojo.prepaid.PrepaidHistoryDetail
import coop.nisc.android.core.util.UtilCurrency
import coop.nisc.android.core.util.UtilDate
import java.math.RoundingMode

class PrepaidHistoryDetailAdapter(
    context: Context,
    private val prepaidHistoryDetails: List<PrepaidHistoryDetail>
) : ArrayAdapter<PrepaidHistoryDetail>(
    context,
    R.layout.prepaid_history_item,
    prepaidHistoryDetails
) {

    @Suppress("LongMethod")
    override fun getView(
        position: Int,
        convertView: View?,
        parent: ViewGroup
    ): View {
        var view: View
        val viewHolder: ViewHolder

        // A recycled view whose tag is not a ViewHolder is treated like a missing view, so the
        // cast in the else branch cannot fail.
        if (convertView == null || convertView.tag !is ViewHolder) {
            view = LayoutInflater.from(context)
                .inflate(R.layout.prepaid_history_item, parent, false)
            viewHolder = ViewHolder(view)
            view.tag = viewHolder
        } else {
            view = convertView
            viewHolder = view.tag as ViewHolder
        }
        // The last row gets extra bottom space
        if (position == count - 1) {
            // The dp value is converted to pixels for the current screen density. For example,
            // 30dp at density 2.0 gives 60px.
            val bottomPadding = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                30f,
                context.resources.displayMetrics
            ).toInt()
            // Padding is applied on every bind, in both branches, because a recycled row may
            // previously have been the last row.
            viewHolder.container.setPadding(0, 0, 0, bottomPadding)
        } else {
            val padding = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                6f,
                context.resources.displayMetrics
            ).toInt()
            viewHolder.container.setPadding(0, 0, 0, padding)
        }
        getItem(position)?.let { historyDetail ->
            viewHolder.arrangementAmount.text =
                UtilCurrency.formatCurrency(historyDetail.arrangementAmount)
            // The row shows the localized bill-date label, a space, and then the date formatted in
            // the default date style.
            viewHolder.billDate.text =
                "${context.getString(R.string.bill_pay_label_bill_date)} ${
                    UtilDate.getDefaultDateInstance().format(historyDetail.billDateTime)
                }"
            viewHolder.dailyBillAmount.text =
                UtilCurrency.formatCurrency(historyDetail.dailyBillAmount)
            viewHolder.paymentsApplied.text =
                UtilCurrency.formatCurrency(historyDetail.paymentApplied)
            // Nullable fields clear their text first, so a recycled row does not show the
            // previous item's value.
            viewHolder.prepaidBalance.text = ""
            historyDetail.currentBalance?.let {
                // The sign of the stored balance is flipped before formatting, so a currentBalance
                // of -25.00 is displayed as the formatted value of 25.00.
                viewHolder.prepaidBalance.text = UtilCurrency.formatCurrency(it.negate())
            }
            viewHolder.usage.text = ""
            historyDetail.dailyKiloWattHourUsage?.let {
                // The usage is rounded to a whole number of kilowatt-hours.
                viewHolder.usage.text = "${it.setScale(0, RoundingMode.HALF_UP)} kWh"
            }
            viewHolder.estDaysRemaining.text = ""
            // The colour is reset to black before the null check, because a reused row may still
            // be red from an item that had no days left.
            viewHolder.estDaysRemaining.setTextColor(Color.BLACK)
            historyDetail.daysRemaining?.let {
                val estDaysRemaining = it
                viewHolder.estDaysRemaining.text = estDaysRemaining.toString()
                // A count of zero or below is drawn in the red colour resource, while any positive
                // count stays black.
                if (estDaysRemaining <= 0) {
                    viewHolder.estDaysRemaining.setTextColor(
                        ContextCompat.getColor(context, R.color.red)
                    )
                } else {
                    viewHolder.estDaysRemaining.setTextColor(Color.BLACK)
                }
            }
        }

        return view
    }

    @Suppress("PropertyName")
    class ViewHolder(view: View) {
        var billDate: TextView
        var usage: TextView
        var dailyBillAmount: TextView
        var paymentsApplied: TextView
        var arrangementAmount: TextView
        var prepaidBalance: TextView
        var estDaysRemaining: TextView
        var container: ConstraintLayout

        init {
            billDate = view.findViewById(R.id.bill_date)
            usage = view.findViewById(R.id.usage)
            dailyBillAmount = view.findViewById(R.id.daily_bill_amount)
            paymentsApplied = view.findViewById(R.id.payments_applied)
            arrangementAmount = view.findViewById(R.id.arrangement_amount)
            prepaidBalance = view.findViewById(R.id.prepaid_balance)
            estDaysRemaining = view.findViewById(R.id.est_days_remaining)
            container = view.findViewById(R.id.container)
        }
    }
}
