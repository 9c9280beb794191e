/*
 * Supplies the RecyclerView holders for a payment confirmation list in four kinds: a detail row
 * per paid item, a transaction summary, a scheduled summary, and a closing row with a done button.
 * The adapter picks a holder and calls its bindData with the matching PaymentConfirmation item.
 * The two summary holders share their base class's title, label and padding helpers, its rotation
 * animation and its date formats. Their expand control reports clicks back through the adapter's
 * detail listener.
 */
package coop.nisc.android.core.ui.adapter.viewholder

import android.graphics.Color
import android.graphics.Typeface
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.SpannedString
import android.text.style.StyleSpan
import android.view.View
import android.view.animation.Animation
import android.view.animation.RotateAnimation
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import coop.nisc.android.core.R
import coop.nisc.android.core.databinding.PaymentConfirmationActionsItemBinding
import coop.nisc.android.core.databinding.PaymentConfirmationChildItemBinding
import coop.nisc.android.core.databinding.PaymentConfirmationScheduledParentItemBinding
import coop.nisc.android.core.databinding.PaymentConfirmationTransactionParentItemBinding
import coop.nisc.android.core.pojo.payment.ScheduledDate
import coop.nisc.android.core.ui.adapter.PaymentConfirmationAdapter
import coop.nisc.android.core.ui.state.PaymentConfirmation
import coop.nisc.android.core.util.UtilCurrency
import coop.nisc.android.core.util.UtilDate
import coop.nisc.android.core.util.UtilPrimaryColors
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Being sealed, the four holder kinds below are the complete set, so a when over them needs no
 * else branch.
 */
sealed class PaymentConfirmationViewHolder(
    itemView: View
) : RecyclerView.ViewHolder(itemView) {


    class Detail(
        private val binding: PaymentConfirmationChildItemBinding
    ) : PaymentConfirmationViewHolder(binding.root) {
        /**
         * The when lists every Detail subtype, so adding a subtype makes this fail to compile
         * until a title is chosen for it.
         */
        fun bindData(paymentData: PaymentConfirmation.Item.Detail) {
            binding.amountTitle.text = when (paymentData) {
                is PaymentConfirmation.Item.Detail.AccountPayment -> getAccountTitle(paymentData)
                is PaymentConfirmation.Item.Detail.InvoicePayment -> getInvoiceTitle(paymentData)
                is PaymentConfirmation.Item.Detail.ConvenienceFee -> getConvenienceFeeTitle()
                is PaymentConfirmation.Item.Detail.ReconnectFee -> getReconnectFeeTitle()
            }
            binding.amountValue.text = UtilCurrency.formatCurrency(paymentData.amount)
        }

        private fun getAccountTitle(accountPayment: PaymentConfirmation.Item.Detail.AccountPayment): String {
            return itemView.context.getString(
                R.string.payment_confirmation_account_item,
                accountPayment.service,
                accountPayment.accountNumber
            )
        }

        /**
         * The invoice number is converted to text before it is passed as a format argument.
         */
        private fun getInvoiceTitle(invoicePayment: PaymentConfirmation.Item.Detail.InvoicePayment): String {
            return itemView.context.getString(
                R.string.payment_confirmation_invoice_item,
                invoicePayment.accountNumber,
                invoicePayment.invoiceNumber.toString()
            )
        }

        private fun getConvenienceFeeTitle(): String {
            return itemView.context.getString(R.string.payment_confirmation_convenience_item)
        }

        private fun getReconnectFeeTitle(): String {
            return itemView.context.getString(R.string.payment_confirmation_reconnect_item)
        }
    }

    /**
     * Holds what both summary kinds share: a details toggle whose icon turns 180 degrees while
     * details are shown, and whose label and bottom padding follow the detailsShown flag.
     */
    sealed class Summary constructor(itemView: View) : PaymentConfirmationViewHolder(itemView) {

        /**
         * Plays the single shared rotation from 180 back to 0 degrees on this holder's icon, as
         * the visual cue of a toggle.
         */
        fun playShowDetailsAnimation() {
            showDetailsIcon.startAnimation(rotationAnimation)
        }

        protected abstract val showDetailsIcon: ImageView
        /**
         * The colour string is parsed on every read, and Color.parseColor throws
         * IllegalArgumentException for a string it cannot read.
         */
        protected val primaryColor: Int
            get() = Color.parseColor(UtilPrimaryColors.getPrimaryColor())

        protected fun getShowDetailsLabel(detailsShown: Boolean): String {
            return if (detailsShown) {
                itemView.context.getString(R.string.payment_confirmation_hide_details_button)
            } else {
                itemView.context.getString(R.string.payment_confirmation_show_details_button)
            }
        }

        /**
         * A lone summary gets an empty number, while with several it gets, say, "#2" for
         * summaryNumber 2, which is inserted into the header resource.
         */
        protected fun buildConfirmationTitle(summary: PaymentConfirmation.Item.Summary): String {
            val paymentNumber =
                if (summary.isOnlySummaryInList()) {
                    ""
                } else {
                    "#${summary.summaryNumber}"
                }
            return itemView.context.getString(
                R.string.payment_confirmation_header,
                paymentNumber
            )
        }

        /**
         * The extra bottom padding shows only while details are collapsed and is removed once
         * detail rows follow.
         */
        protected fun determinePaddingVisibility(detailsShown: Boolean): Int {
            return if (detailsShown) View.GONE else View.VISIBLE
        }

        companion object {
            /**
             * A single lazily created animation object is shared by every summary holder and runs
             * for 300 ms around the icon's centre.
             */
            private val rotationAnimation by lazy {
                RotateAnimation(
                    180f,
                    0f,
                    Animation.RELATIVE_TO_SELF,
                    0.5f,
                    Animation.RELATIVE_TO_SELF,
                    0.5f
                ).apply {
                    duration = 300
                }
            }
            /**
             * Each read builds a new formatter set to the server time zone, so callers never share
             * one SimpleDateFormat instance.
             */
            private val dateFormat: SimpleDateFormat
                get() {
                    return SimpleDateFormat("MM/dd/yy", Locale.getDefault()).apply {
                        timeZone = UtilDate.getServerTimeZone()
                    }
                }
            private val timeFormat: SimpleDateFormat
                get() {
                    return SimpleDateFormat("h:mm a", Locale.getDefault()).apply {
                        timeZone = UtilDate.getServerTimeZone()
                    }
                }
        }

        /**
         * Binds a completed transaction, showing its auth code, transaction id, processor id,
         * total and a bold header.
         */
        class Transaction(
            private val binding: PaymentConfirmationTransactionParentItemBinding
        ) : Summary(binding.root) {

            override val showDetailsIcon: ImageView = binding.showDetailsIcon

            fun bindData(
                summaryData: PaymentConfirmation.Item.Summary.Transaction,
                onDetailClickListener: PaymentConfirmationAdapter.OnDetailClickListener?
            ) {
                // The old listener is cleared first because a recycled holder would otherwise keep
                // the previous item's click handler whenever the new listener is null.
                binding.showDetailsButton.setOnClickListener(null)
                binding.paymentConfirmationTitle.text = buildConfirmationTitle(summaryData)
                binding.paymentHeaderLabel.text = buildConfirmationHeader(summaryData)
                binding.authCodeValue.text = summaryData.authCode
                binding.tidValue.text = summaryData.id.toString()
                binding.pidValue.text = summaryData.processorTranId
                binding.totalAmountValue.text = UtilCurrency.formatCurrency(summaryData.totalPaymentAmt)

                binding.showDetailsValue.setTextColor(primaryColor)
                binding.showDetailsValue.text = getShowDetailsLabel(summaryData.detailsShown)
                UtilPrimaryColors.setSVGAsPrimaryColor(binding.showDetailsIcon)
                // The icon angle is set directly to match the state, so a recycled view never
                // shows a leftover rotation.
                binding.showDetailsIcon.rotation = if (summaryData.detailsShown) 180f else 0f
                binding.specialBottomPadding.visibility = determinePaddingVisibility(summaryData.detailsShown)

                // The click passes the bound item itself, which lets the adapter know which
                // summary to expand or collapse.
                onDetailClickListener?.let {
                    binding.showDetailsButton.setOnClickListener {
                        onDetailClickListener.onDetailExpand(summaryData)
                    }
                }
            }

            private fun buildConfirmationHeader(transactionSummary: PaymentConfirmation.Item.Summary.Transaction): SpannedString {
                val string = itemView.context.getString(R.string.payment_confirmation_summary)
                // Splitting on the placeholder with limit 4 gives the text around three
                // placeholders. For example, "Paid %s on %s at %s." becomes "Paid ", " on ", " at
                // ", ".". The resource needs at least three placeholders, or indexing the fourth
                // piece throws.
                val substrings = string.split("%s", limit = 4)
                val amountString = UtilCurrency.formatCurrency(transactionSummary.totalPaymentAmt)
                val dateString = UtilDate.getDateFromMillis(transactionSummary.tranDateTime, dateFormat)
                val timeString = UtilDate.getDateFromMillis(transactionSummary.tranDateTime, timeFormat)
                // The amount and the date are bolded by recording the length before each append
                // and spanning up to the new length. The time and the surrounding text stay plain.
                return SpannedString(SpannableStringBuilder().apply {
                    append(substrings[0])
                    var start = length
                    append(amountString)
                    setSpan(StyleSpan(Typeface.BOLD), start, length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                    append(substrings[1])
                    start = length
                    append(dateString)
                    setSpan(StyleSpan(Typeface.BOLD), start, length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                    append(substrings[2])
                    append(timeString)
                    append(substrings[3])
                })
            }
        }

        /**
         * Binds a scheduled payment, showing its scheduled date, total, payment method and a
         * header stamped with the setup time.
         */
        class Scheduled(
            private val binding: PaymentConfirmationScheduledParentItemBinding
        ) : Summary(binding.root) {

            override val showDetailsIcon: ImageView = binding.showDetailsIcon

            fun bindData(
                summaryData: PaymentConfirmation.Item.Summary.Scheduled,
                onDetailClickListener: PaymentConfirmationAdapter.OnDetailClickListener?
            ) {
                binding.showDetailsButton.setOnClickListener(null)
                binding.paymentConfirmationTitle.text = buildConfirmationTitle(summaryData)
                binding.paymentHeaderLabel.text =
                    buildConfirmationHeader(summaryData)
                // The scheduled date is formatted as MM/dd/yy in the server time zone, through the
                // extension below.
                binding.scheduledDateValue.text = summaryData.scheduledDate.format()
                binding.totalAmountValue.text = UtilCurrency.formatCurrency(summaryData.totalPaymentAmt)
                binding.paymentMethodValue.text = getPaymentMethodDescription(summaryData)

                binding.showDetailsValue.setTextColor(primaryColor)
                binding.showDetailsValue.text = getShowDetailsLabel(summaryData.detailsShown)
                UtilPrimaryColors.setSVGAsPrimaryColor(binding.showDetailsIcon)
                binding.showDetailsIcon.rotation = if (summaryData.detailsShown) 180f else 0f
                binding.specialBottomPadding.visibility = determinePaddingVisibility(summaryData.detailsShown)

                onDetailClickListener?.let {
                    binding.showDetailsButton.setOnClickListener {
                        onDetailClickListener.onDetailExpand(summaryData)
                    }
                }
            }

            private fun buildConfirmationHeader(scheduledSummary: PaymentConfirmation.Item.Summary.Scheduled): SpannedString {
                val string = itemView.context.getString(R.string.payment_confirmation_scheduled_summary)
                val substrings = string.split("%s", limit = 4)
                val amountString = UtilCurrency.formatCurrency(scheduledSummary.totalPaymentAmt)
                // Unlike the transaction header, this header uses paymentSetupDate, read as epoch
                // milliseconds, so it shows when the schedule was created rather than the
                // scheduled date.
                val date = Date(scheduledSummary.paymentSetupDate)
                val dateString = dateFormat.format(date)
                val timeString = timeFormat.format(date)
                return SpannedString(SpannableStringBuilder().apply {
                    append(substrings[0])
                    var start = length
                    append(amountString)
                    setSpan(StyleSpan(Typeface.BOLD), start, length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                    append(substrings[1])
                    start = length
                    append(dateString)
                    setSpan(StyleSpan(Typeface.BOLD), start, length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                    append(substrings[2])
                    append(timeString)
                    append(substrings[3])
                })
            }

            private fun ScheduledDate.format() = dateFormat.format(asDate())

            /**
             * Both branches format the same last four digits and differ only in the card or bank
             * account wording.
             */
            private fun getPaymentMethodDescription(scheduledSummary: PaymentConfirmation.Item.Summary.Scheduled): String {
                return if (scheduledSummary.isCardPayment) {
                    itemView.context.getString(
                        R.string.bill_pay_text_scheduled_payment_card_ending,
                        scheduledSummary.paymentMethodLastFour
                    )
                } else {
                    itemView.context.getString(
                        R.string.bill_pay_text_scheduled_payment_bank_account_ending,
                        scheduledSummary.paymentMethodLastFour
                    )
                }
            }
        }
    }

    /**
     * The final row binds only the done button, and the listener is given by the caller.
     */
    class Actions(
        private val binding: PaymentConfirmationActionsItemBinding
    ) : PaymentConfirmationViewHolder(binding.root) {
        fun bindData(onDoneClickedListener: View.OnClickListener) {
            binding.doneButton.setOnClickListener(onDoneClickedListener)
        }
    }
}
