/*
 * Decides what the bill-pay screen allows and says, using accounts, customers' invoices and coop
 * settings: whether a payment may be made, which past-due, due-date or auto-pay text to show, and
 * which contact-tracking reason applies. Every method is a stateless companion function. Most hand
 * the money and date arithmetic to UtilAccount, then build a localized string through Context
 * resources and UtilString.replaceTokensInText. All dates go through the one shared DATE_FORMAT,
 * and getNonPrepaidDueMessage falls back to getNextDueDateText when no more specific wording fits.
 */
package coop.nisc.android.core.util

import android.content.Context

import coop.nisc.android.core.R
import coop.nisc.android.core.pojo.account.Account
import coop.nisc.android.core.pojo.miscellaneousreceivable.Customer
import coop.nisc.android.core.pojo.utility.CoopConfiguration

import java.math.BigDecimal
import java.text.DateFormat
import java.util.Calendar
import java.util.Date

class UtilBillPay {
    companion object {
        /**
         * Created once and reused by every message in this class for due and draft dates.
         */
        val DATE_FORMAT: DateFormat = UtilDate.getServerDateFormatInstance()

        /**
         * Allowed when anything is owed across accounts and invoices, or when there is exactly one
         * account that is not prepaid, even with nothing due; for example, one postpaid account
         * with a zero total gives true, and two accounts with a zero total give false.
         */
        fun allowPayment(accounts: List<Account>, customers: List<Customer>): Boolean {
            val hasBalanceDue = UtilAccount.calculateTotalAmountDue(accounts, customers) > BigDecimal.ZERO
            val hasSinglePostPaidAccount = accounts.size == 1 && !UtilAccount.isAccountPrepaid(accounts.first())

            return hasBalanceDue || hasSinglePostPaidAccount
        }

        /**
         * CIS is checked before SIS, so a coop listing both gets the power reason; a null
         * configuration, a missing setting or neither system yields an empty string.
         */
        fun getContactTrackingReasonForAutoPay(coopConfiguration: CoopConfiguration?): String {
            return when {
                coopConfiguration?.availableSystems?.contains("CIS") == true ->
                    coopConfiguration.settings?.updateMyAutoPayAccountsContactTrackingReasonForPower ?: ""
                coopConfiguration?.availableSystems?.contains("SIS") == true ->
                    coopConfiguration.settings?.updateMyAutoPayAccountsContactTrackingReasonForCommunication ?: ""
                else -> ""
            }
        }

        fun getPastDueMessage(accounts: ArrayList<Account>, customers: ArrayList<Customer>?,
                              context: Context): String {
            val dueDate = UtilAccount.calculateEarliestDueDate(accounts, customers)
            val pastDueAmount = UtilAccount.calculateTotalPastDue(accounts, customers)
            // A positive past-due amount wins over the due date; with neither, the result is
            // empty.
            return when {
                pastDueAmount > BigDecimal.ZERO -> UtilString.replaceTokensInText(
                    context.getString(R.string.bill_pay_text_past_due_in_future),
                    UtilCurrency.formatCurrency(pastDueAmount))
                dueDate != null -> UtilString.replaceTokensInText(
                    context.getString(R.string.bill_pay_text_current_due_in_past),
                    DATE_FORMAT.format(dueDate))
                else -> ""
            }
        }

        fun getNonPrepaidDueMessage(hasCurrentAmtPastDue: Boolean, hasPastDueAmt: Boolean,
                                    shouldShowAsPastDue: Boolean, earliestDueDate: Date?, pastDueAmt: BigDecimal,
                                    totalAmtDue: BigDecimal, context: Context): String {
            // With neither flag set, only the due date and total decide; otherwise a past-due
            // wording is chosen, with a fallback below.
            val message = when {
                !hasCurrentAmtPastDue && !hasPastDueAmt -> when {
                    // No due date: a total of zero or less reads as paid, and any positive total
                    // reads as due upon receipt.
                    earliestDueDate == null -> when {
                        totalAmtDue <= BigDecimal.ZERO -> context.getString(R.string.bill_pay_label_paid_no_balance_due)
                        else -> context.getString(R.string.bill_pay_text_due_upon_receipt)
                    }
                    else -> getNextDueDateText(earliestDueDate, context)
                }
                else -> {
                    val today = Calendar.getInstance().time

                    var message = ""
                    // Only hasCurrentAmtPastDue selects a specific wording; with just
                    // hasPastDueAmt set, message stays empty and the fallback decides.
                    if (hasCurrentAmtPastDue) {
                        message = when {
                            // Cases are tried in order, so a due date that has already passed
                            // always gets the current-past-due text, for example yesterday's date,
                            // and later cases see only future or missing dates.
                            earliestDueDate != null && earliestDueDate.before(today) -> UtilString.replaceTokensInText(
                                context.getString(R.string.bill_pay_text_current_past_due),
                                DATE_FORMAT.format(earliestDueDate))
                            // An amount can be shown as past due even if the due date has not passed yet.
                            pastDueAmt.compareTo(BigDecimal.ZERO) != 0 && shouldShowAsPastDue
                                && earliestDueDate != null && earliestDueDate.after(today) -> UtilString.replaceTokensInText(
                                context.getString(R.string.bill_pay_text_past_due_in_future),
                                UtilCurrency.formatCurrency(pastDueAmt),
                                DATE_FORMAT.format(earliestDueDate))
                            earliestDueDate != null && earliestDueDate.after(Calendar.getInstance().time) ->
                                UtilString.replaceTokensInText(
                                context.getString(R.string.bill_pay_text_current_due_in_future),
                                DATE_FORMAT.format(earliestDueDate))
                            // Reached with a positive past-due amount when the due date is missing
                            // or is neither before nor after now.
                            pastDueAmt.signum() > 0 -> context.getString(
                                R.string.bill_pay_text_includes_past_due,
                                UtilCurrency.formatCurrency(pastDueAmt))
                            earliestDueDate == null -> context.getString(
                                R.string.bill_pay_text_due_upon_receipt)
                            else -> context.getString(R.string.bill_pay_text_amount_past_due)
                        }
                    }

                    // A positive total shows the next due date; anything else shows no balance
                    // due.
                    if (UtilString.isNullOrEmpty(message)) {
                        message = when {
                            totalAmtDue > BigDecimal.ZERO -> getNextDueDateText(earliestDueDate, context)
                            else -> context.getString(R.string.bill_pay_text_no_balance_due)
                        }
                    }
                    message
                }
            }

            return message
        }

        /**
         * A null date means no current billing. Otherwise the text names the due date and appends
         * the days left, or is replaced by the was-due wording once the date has passed.
         */
        fun getNextDueDateText(dueDate: Date?, context: Context): String {
            if (dueDate == null) {
                return context.getString(R.string.bill_pay_text_no_current_billing)
            }

            // Negated so that zero or more counts as days remaining and a negative value as days
            // overdue.
            val diffInDays = -UtilDate.getUnitDiff(
                UtilDate.getDayEnd(dueDate.time).time, Date(), Calendar.DAY_OF_YEAR)
            val sb: StringBuilder = StringBuilder(
                UtilString.replaceTokensInText(
                    context.getString(R.string.bill_pay_text_next_bill_due_on),
                    DATE_FORMAT.format(dueDate)))

            // For a count such as -3, the sign is flipped, so the was-due text gets 3 both as a
            // string and as the plural quantity.
            when {
                diffInDays >= 0 -> {
                    sb.append(" (")
                    // 0 adds "(today).", 1 adds "(tomorrow).", and 5 adds "5", a space and the
                    // plural day word for quantity 5.
                    when (diffInDays) {
                        0 -> // due date is today
                            sb.append(context.getString(R.string.bill_pay_text_today))
                        1 -> // due date is tomorrow
                            sb.append(context.getString(R.string.bill_pay_text_tomorrow))
                        else -> sb.append(diffInDays)
                            .append(" ")
                            .append(
                                context.resources.getQuantityString(
                                    R.plurals.bill_pay_text_day,
                                    diffInDays.toInt()))
                    }
                    sb.append(").")
                }
                else -> // due date has passed
                    sb.clear().append(UtilString.replaceTokensInText(
                        context.getString(R.string.bill_pay_text_next_bill_was_due_on),
                        DATE_FORMAT.format(dueDate), (-1 * diffInDays).toString(),
                        context.resources.getQuantityString(
                            R.plurals.bill_pay_text_day, (-1 * diffInDays).toInt())))
            }

            return sb.toString()
        }

        fun getNumberOfActiveInvoices(customers: List<Customer>?): Int {
            // A null customer list counts as zero invoices.
            return if (customers == null) {
                0
            } else {
                UtilAccount.getInvoices(customers, true).size
            }
        }

        /**
         * Returns the auto pay message for the bank draft date: the next auto pay date when the total amount due
         * is greater than zero, otherwise the last auto pay date.
         */
        fun getAutoPayMessage(bankDraftTimeStamp: Long, totalAmountDue: BigDecimal,
                              context: Context): String {

            // DateFormat.format accepts a Number as epoch milliseconds, so the raw timestamp needs
            // no Date.
            val bankDraftDateString = DATE_FORMAT.format(bankDraftTimeStamp)

            return if (totalAmountDue > BigDecimal.ZERO) {
                UtilString.replaceTokensInText(
                    context.getString(R.string.bill_pay_next_auto_pay_date),
                    bankDraftDateString)
            } else {
                UtilString.replaceTokensInText(
                    context.getString(R.string.bill_pay_last_auto_pay_date),
                    bankDraftDateString)
            }

        }

        /**
         * @return True if the non-prepaid accounts are not all inactive with no balance, or if the invoices of the
         * customers have a total amount due greater than zero - false otherwise.
         */
        fun isPostPaid(
            customers: List<Customer>,
            accounts: List<Account>
        ): Boolean {
            // takeIf yields null when allAccountsAreInactiveWithNoBalance holds for the
            // non-prepaid accounts, so invoices decide only in that case.
            val postPaidAccounts = accounts.filter { !UtilAccount.isAccountPrepaid(it) }
                .takeIf { !UtilAccount.allAccountsAreInactiveWithNoBalance(it) }
            return postPaidAccounts != null
                    || UtilAccount.getTotalDueForInvoices(customers) > BigDecimal.ZERO
        }

        fun shouldShowAsPastDue(accounts: List<Account?>?,
                                customers: List<Customer>?): Boolean {
            // A null list or null entries count as false; any account flagged past due, or a
            // current invoice amount past due, gives true.
            return accounts?.any { it?.shouldShowAsPastDue() == true } == true
                    || UtilAccount.hasCurrentInvoiceAmountPastDue(customers)
        }
    }
}
