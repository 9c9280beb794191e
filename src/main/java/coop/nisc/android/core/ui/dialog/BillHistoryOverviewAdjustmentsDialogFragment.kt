/*
 * Shows a billing overview's adjustments either as a dialog or as an embedded fragment, building
 * the whole view in code instead of from a layout. newInstance stores the overview in the
 * arguments bundle, and onCreateView reads it back into the overview field. It then adds one row
 * per adjustment to a vertical LinearLayout inside a ScrollView, with the description on the left
 * and the formatted amount on the right. When there is at least one adjustment, a divider and a
 * total row follow. The title is set in onActivityCreated, but only when the fragment is shown as
 * a dialog.
 */
package coop.nisc.android.core.ui.dialog

import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import coop.nisc.android.core.R
import coop.nisc.android.core.pojo.bill.BillingHistoryOverview
import coop.nisc.android.core.util.UtilCurrency

class BillHistoryOverviewAdjustmentsDialogFragment : DialogFragment() {
    companion object {
        /**
         * Create the fragment through this factory so that the overview travels in the arguments
         * bundle, which the fragment framework restores when it recreates the fragment.
         */
        fun newInstance(overview: BillingHistoryOverview): BillHistoryOverviewAdjustmentsDialogFragment {
            return BillHistoryOverviewAdjustmentsDialogFragment().apply {
                arguments = Bundle().apply {
                    putParcelable(BILLING_HISTORY_OVERVIEW_KEY, overview)
                }
            }
        }

        private const val BILLING_HISTORY_OVERVIEW_KEY = "billingHistoryOverview"
        val DIALOG_TAG = "BillHistoryAdjustmentsDialog"
    }

    /**
     * Set in onCreateView from the arguments. If the fragment has no arguments, it is never
     * assigned, and reading it at the adjustments lookup throws because it is lateinit.
     */
    lateinit var overview: BillingHistoryOverview

    @Deprecated("Deprecated in Java")
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // A fragment embedded as a plain view has no dialog window, so the title is only set in
        // dialog mode.
        if (showsDialog) {
            dialog?.setTitle(R.string.bill_pay_dialog_title_adjustments)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val root = ScrollView(activity)
        // This one dimension drives all spacing: the full margin for amounts and totals, and half
        // of it for descriptions. It falls back to 0 when there is no context.
        val margin = context?.resources?.getDimension(R.dimen.adjustment_padding)?.toInt() ?: 0
        root.setPadding(margin, margin, margin, margin)
        root.setBackgroundColor(Color.WHITE)

        val linearLayout = LinearLayout(activity)
        linearLayout.orientation = LinearLayout.VERTICAL
        linearLayout.layoutParams = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.MATCH_PARENT
        )
        root.addView(linearLayout)

        // A missing parcelable falls back to an empty BillingHistoryOverview instead of failing.
        arguments?.let { bundle ->
            overview = bundle.getParcelable(BILLING_HISTORY_OVERVIEW_KEY) ?: BillingHistoryOverview()
        }

        val adjustments = overview.billingHistoryAdjustments

        for (billingHistoryAdjustment in adjustments) {
            val adjustmentContainer = RelativeLayout(activity)
            adjustmentContainer.layoutParams =
                RelativeLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)

            val adjustmentAmountTextView = TextView(activity)
            // The amount's hashCode becomes the view id so that the description can be placed
            // LEFT_OF it. Two adjustments with equal amounts get equal ids, but each row is its
            // own RelativeLayout, so the rule resolves within that row.
            val adjustmentAmountTextViewId = billingHistoryAdjustment.adjustedChargeAmount.hashCode()
            adjustmentAmountTextView.id = adjustmentAmountTextViewId
            adjustmentAmountTextView.setTextAppearance(activity, R.style.MediumText_Bold)
            val adjustmentAmountLayoutParams =
                RelativeLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT)
            adjustmentAmountLayoutParams.setMargins(margin, margin, 0, 0)
            // The amount is pinned to the right edge and centred vertically against the
            // description.
            adjustmentAmountLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE)
            adjustmentAmountLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE)
            adjustmentAmountTextView.layoutParams = adjustmentAmountLayoutParams
            adjustmentAmountTextView.gravity = Gravity.RIGHT
            adjustmentAmountTextView.text = UtilCurrency.formatCurrency(billingHistoryAdjustment.adjustedChargeAmount)
            adjustmentContainer.addView(adjustmentAmountTextView, adjustmentAmountLayoutParams)

            val adjustmentDescriptionTextView = TextView(activity)
            adjustmentDescriptionTextView.setTextAppearance(activity, R.style.MediumText)
            val adjustmentDescriptionLayoutParams =
                RelativeLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT)
            adjustmentDescriptionLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE)
            // LEFT_OF stops the description before the amount, and the END ellipsis truncates long
            // text instead of letting it run under the amount.
            adjustmentDescriptionLayoutParams.addRule(RelativeLayout.LEFT_OF, adjustmentAmountTextViewId)
            adjustmentDescriptionLayoutParams.setMargins(margin / 2, margin / 2, 0, 0)
            adjustmentDescriptionTextView.ellipsize = TextUtils.TruncateAt.END
            adjustmentDescriptionTextView.layoutParams = adjustmentDescriptionLayoutParams
            adjustmentDescriptionTextView.text = billingHistoryAdjustment.adjustedChargeDescription
            adjustmentContainer.addView(adjustmentDescriptionTextView, adjustmentDescriptionLayoutParams)

            linearLayout.addView(adjustmentContainer)
        }

        // The divider and total row appear only when there is at least one adjustment. An empty
        // list leaves the view blank apart from its padding.
        if (! adjustments.isEmpty()) {
            val lineView = View(activity)
            lineView.setBackgroundColor(Color.BLACK)
            val lineLayoutParams =
                LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1)
            lineLayoutParams.setMargins(0, margin, 0, margin)
            lineView.layoutParams = lineLayoutParams
            linearLayout.addView(lineView)

            val textViewContainer = RelativeLayout(activity)
            textViewContainer.layoutParams =
                RelativeLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)

            val totalAdjustmentsTextView = TextView(activity)
            // Uses the same id scheme as the rows: the total's hashCode gives the label a LEFT_OF
            // anchor inside this container.
            val totalAdjustmentsTextViewId = overview.totalAdjustments.hashCode()
            totalAdjustmentsTextView.id = totalAdjustmentsTextViewId
            totalAdjustmentsTextView.setTextAppearance(activity, R.style.MediumText_Bold)
            val totalAdjustmentsLayoutParams =
                RelativeLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT)
            totalAdjustmentsLayoutParams.setMargins(margin, 0, 0, 0)
            totalAdjustmentsLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE)
            totalAdjustmentsLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE)
            totalAdjustmentsTextView.layoutParams = totalAdjustmentsLayoutParams
            totalAdjustmentsTextView.gravity = Gravity.RIGHT
            totalAdjustmentsTextView.text = UtilCurrency.formatCurrency(overview.totalAdjustments)
            textViewContainer.addView(totalAdjustmentsTextView, totalAdjustmentsLayoutParams)

            val totalAdjustmentsDescriptionTextView = TextView(activity)
            totalAdjustmentsDescriptionTextView.setTextAppearance(activity, R.style.MediumText_Bold)
            val totalAdjustmentsDescriptionLayoutParams =
                RelativeLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT)
            totalAdjustmentsDescriptionLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE)
            totalAdjustmentsDescriptionLayoutParams.setMargins(margin, 0, 0, 0)
            totalAdjustmentsDescriptionLayoutParams.addRule(RelativeLayout.LEFT_OF, totalAdjustmentsTextViewId)
            totalAdjustmentsDescriptionTextView.layoutParams = totalAdjustmentsDescriptionLayoutParams
            // The label text comes from string resources, while the row descriptions come from the
            // adjustment data.
            totalAdjustmentsDescriptionTextView.text = getString(R.string.bill_pay_label_total_adjustments)
            textViewContainer.addView(totalAdjustmentsDescriptionTextView, totalAdjustmentsDescriptionLayoutParams)
            linearLayout.addView(textViewContainer)
        }

        // The ScrollView is returned as the root so that a long list of adjustments can scroll.
        return root
    }
}
