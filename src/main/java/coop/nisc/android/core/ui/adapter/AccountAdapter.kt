/*
 * Turns Account objects into rows of a grouped account list, and header strings into separator
 * rows. Each call to getDataView reuses the ViewHolder kept in a recycled row's tag, or inflates a
 * new row. It then fills the row one of three ways: account number and address only, due amounts
 * with dates and a red past-due look, or due amounts hidden. After that it sets a generic or
 * auto-pay message, the address, status tags from setTags and the tag panel's bottom padding. The
 * constructor flags choose among these paths, and every row shares the same date formatter, coop
 * settings and payment-extension list.
 */
package coop.nisc.android.core.ui.adapter

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import androidx.core.content.ContextCompat

import coop.nisc.android.core.R
import coop.nisc.android.core.pojo.account.Account
import coop.nisc.android.core.pojo.bill.ClassCode
import coop.nisc.android.core.pojo.industry.SystemOfRecord
import coop.nisc.android.core.pojo.payment.PaymentExtension
import coop.nisc.android.core.pojo.utility.CoopSettings
import coop.nisc.android.core.ui.widget.GroupedListAdapter
import coop.nisc.android.core.ui.widget.TagPanel
import coop.nisc.android.core.util.UtilAccount
import coop.nisc.android.core.util.UtilBillPay
import coop.nisc.android.core.util.UtilCurrency
import coop.nisc.android.core.util.UtilDate
import coop.nisc.android.core.util.UtilMath
import coop.nisc.android.core.util.UtilString

import java.text.DateFormat

open class AccountAdapter @JvmOverloads constructor(
    context: Context?,
    private val coopSettings: CoopSettings,
    private val paymentExtensions: List<PaymentExtension> = emptyList(),
    private val showDueAmounts: Boolean = true,
    private val showPaymentExtensions: Boolean = false,
    private val overrideAccountMessage: Boolean = false,
    val showOnlyAccountNumberAndAddress: Boolean = false,
    private val showTags: Boolean = true,
    private val rollUpAccounts: Boolean = false,
    private val showAccountMessage: Boolean = true
) : GroupedListAdapter(context) {
    /**
     * One server-style formatter is created per adapter and reused for every date in every row, so
     * all dates in the list look the same.
     */
    private val DATE_FORMAT: DateFormat = UtilDate.getServerDateFormatInstance()
    override fun getHeaderView(header: String, convertView: View?, parent: ViewGroup): View {
        val holder: HeaderViewHolder
        val view: View
        // Header rows keep their HeaderViewHolder in the view tag, so a recycled header skips
        // inflation and findViewById and only has its title replaced.
        if (convertView == null) {
            view = LayoutInflater.from(context).inflate(R.layout.account_separator_view, parent, false)
            holder = HeaderViewHolder(view)
            view.tag = holder
        } else {
            view = convertView
            holder = view.tag as HeaderViewHolder
        }
        holder.title.text = header
        return view
    }

    override fun getDataView(data: Any, convertView: View?, parent: ViewGroup): View {
        val holder: ViewHolder
        val view: View
        // The tag type is checked because the grouped list may pass a recycled header row here,
        // and that row's tag is a HeaderViewHolder. Casting it to ViewHolder would throw, so such
        // rows are inflated fresh.
        if (convertView == null || convertView.tag !is ViewHolder) {
            view = LayoutInflater.from(context).inflate(R.layout.account_item_billing, parent, false)
            holder = ViewHolder(view)
            view.tag = holder
        } else {
            holder = convertView.tag as ViewHolder
            view = convertView
        }
        // A recycled row that was disabled stays disabled. A freshly inflated row keeps its layout
        // default.
        if (convertView != null && !convertView.isEnabled) {
            view.isEnabled = false
        }
        val context = context
        val account = data as Account
        val summary = account.summary
        val detail = account.detail
        // In this mode the row shows only the account number, formatted into the doc-vault string,
        // and the address. The amount columns are collapsed, and no message or tags are set.
        if (showOnlyAccountNumberAndAddress) {
            holder.description.text =
                context!!.getString(R.string.doc_vault_account, account.summary.id.acctNbr.toString())
            setAddressText(account, holder)
            hideDueAmounts(holder)
        } else {
            holder.description.text = getDescription(account)
            // Prepaid accounts never show due amounts, even when showDueAmounts is true. They fall
            // through to hideDueAmounts instead.
            if (showDueAmounts && !UtilAccount.isAccountPrepaid(account)) {
                // Restores the guideline position read from the layout at inflation, because a
                // recycled row may have been widened to 1f by hideDueAmounts.
                holder.center.setGuidelinePercent(holder.centerPercent)
                holder.amountDue.visibility = View.VISIBLE
                holder.amountDueLbl.visibility = View.VISIBLE
                val totalAmtDue = summary.totalAmtDue
                val pastDueAmount = UtilAccount.calculateTotalPastDue(account)
                val totalDueTimestamp = summary.totalDueTimestamp
                val pastDueTimestamp = detail.pastDueTimestamp
                // Past-due accounts show the total in red. When the total due date is already in
                // the past, that date is shown in red too, and the label depends on how much of
                // the total is past due.
                if (account.shouldShowAsPastDue()) {
                    holder.amountDue.text = UtilCurrency.formatCurrency(totalAmtDue)
                    holder.amountDue.setTextColor(ContextCompat.getColor(context!!, R.color.red))
                    if (totalDueTimestamp != null && UtilDate.isInPast(totalDueTimestamp)) {
                        holder.dueDate.visibility = View.VISIBLE
                        holder.dueDateLabel.visibility = View.VISIBLE
                        holder.dueDate.setTextColor(ContextCompat.getColor(context, R.color.red))
                        holder.dueDate.text = DATE_FORMAT.format(totalDueTimestamp)
                        // For example, past due 50 against a total of 50 gives the "past due"
                        // label, while past due 20 against a total of 50 gives "total due".
                        if (pastDueAmount.compareTo(totalAmtDue) == 0) {
                            holder.amountDueLbl.text = context.getString(R.string.bill_pay_label_past_due)
                        } else {
                            holder.amountDueLbl.text = context.getString(R.string.bill_pay_label_total_due)
                        }
                    } else if (account.shouldShowAsPastDue()) {
                        holder.amountDue.text = UtilCurrency.formatCurrency(totalAmtDue)
                        holder.amountDueLbl.text = context.getString(R.string.bill_pay_label_total_due)
                        if (totalDueTimestamp != null) {
                            holder.dueDate.text = DATE_FORMAT.format(totalDueTimestamp)
                            holder.dueDateLabel.visibility = View.VISIBLE
                            holder.dueDate.visibility = View.VISIBLE
                        } else if (UtilMath.isGreaterThanZero(totalAmtDue) || UtilMath.isGreaterThanZero(
                                pastDueAmount
                            )
                        ) {
                            holder.dueDate.text = context.getString(R.string.bill_pay_label_due_date_upon_receipt)
                            holder.dueDateLabel.visibility = View.VISIBLE
                            holder.dueDate.visibility = View.VISIBLE
                        }
                        // The red "past due as of" message joins the formatted past-due amount, a
                        // localized phrase and the past-due date, separated by spaces.
                        if (pastDueTimestamp != null && showAccountMessage) {
                            holder.message.visibility = View.VISIBLE
                            holder.message.text =
                                (UtilCurrency.formatCurrency(pastDueAmount) + " "
                                        + context.getString(R.string.account_text_is_past_due_as_of)
                                        + " "
                                        + DATE_FORMAT.format(pastDueTimestamp))
                            holder.message.setTextColor(ContextCompat.getColor(context, R.color.red))
                        }
                    }
                } else {
                    // Resets the amount to the text colors saved at inflation, which undoes any
                    // red left on a recycled row by a past-due account.
                    holder.amountDue.setTextColor(holder.amountDueColors)
                    // A negative balance is shown as a credit, for example -12.50 under the
                    // total-credit label, instead of showing totalAmtDue.
                    if (UtilMath.isLessThanZero(summary.accountBalance)) {
                        holder.amountDue.text = UtilCurrency.formatCurrency(summary.accountBalance)
                        holder.amountDueLbl.text = context!!.getString(R.string.bill_pay_label_total_credit)
                        if (totalDueTimestamp != null) {
                            holder.dueDateLabel.visibility = View.VISIBLE
                            holder.dueDate.visibility = View.VISIBLE
                            holder.dueDate.text = DATE_FORMAT.format(totalDueTimestamp)
                        }
                    } else {
                        holder.amountDue.text = UtilCurrency.formatCurrency(totalAmtDue)
                        holder.amountDueLbl.text = context!!.getString(R.string.bill_pay_label_total_due)
                    }
                    // This runs after the credit or total label is chosen. A positive amount with
                    // a due timestamp shows that date in black, a positive amount without one
                    // shows "upon receipt", and otherwise the date and message views are hidden.
                    if (totalDueTimestamp != null && UtilMath.isGreaterThanZero(totalAmtDue)) {
                        holder.dueDateLabel.visibility = View.VISIBLE
                        holder.dueDate.visibility = View.VISIBLE
                        holder.dueDate.text = DATE_FORMAT.format(totalDueTimestamp)
                        holder.dueDate.setTextColor(Color.BLACK)
                        holder.message.visibility = View.GONE
                    } else if (UtilMath.isGreaterThanZero(totalAmtDue)) {
                        holder.dueDate.text = context!!.getString(R.string.bill_pay_label_due_date_upon_receipt)
                        holder.dueDateLabel.visibility = View.VISIBLE
                        holder.dueDate.visibility = View.VISIBLE
                    } else {
                        holder.message.visibility = View.GONE
                        holder.dueDate.visibility = View.GONE
                        holder.dueDateLabel.visibility = View.GONE
                    }
                }
            } else {
                hideDueAmounts(holder)
            }
            // The generic account message takes priority. The auto-pay message is tried only when
            // the generic message is empty and the single-account auto-pay check passes for this
            // account alone.
            if (!overrideAccountMessage && showAccountMessage) {
                val message = getGenericMessage(account)
                if (message.isNotEmpty()) {
                    holder.message.visibility = View.VISIBLE
                    holder.message.text = message
                    holder.message.setTextColor(ContextCompat.getColor(context!!, R.color.red))
                } else if (UtilAccount.singleAccountWithAutoPay(arrayListOf(account))) {
                    val bankDraftTimestamp = account.summary.bankDraftTimestamp
                    val totalAmtDue = account.summary.totalAmtDue
                    // Auto-pay text needs a positive bank draft timestamp and is never shown for
                    // telecom accounts. Enum identity comparison is enough for SystemOfRecord.
                    if (bankDraftTimestamp > 0 && account.summary.id.systemOfRecord !== SystemOfRecord.TELECOM) {
                        holder.message.visibility = View.VISIBLE
                        holder.message.text = UtilBillPay.getAutoPayMessage(bankDraftTimestamp, totalAmtDue, context!!)
                    }
                }
            }
            setAddressText(account, holder)
            // The agreement status is narrowed to Int so setTags can compare it with the
            // UtilAccount status constants.
            setTags(account, summary.agreementStatus.toInt(), holder.tagPanel, parent)
            // The extra bottom padding is added only when tags exist and no message sits below
            // them. Otherwise the padding is cleared, so a recycled row does not keep the previous
            // account's padding.
            if (holder.message.visibility == View.GONE && holder.tagPanel.childCount > 0) {
                holder.tagPanel.setPadding(
                    0,
                    0,
                    0,
                    context!!.resources.getDimensionPixelOffset(R.dimen.tag_panel_bottom_padding)
                )
            } else {
                holder.tagPanel.setPadding(0, 0, 0, 0)
            }
        }
        return view
    }

    /**
     * An empty built address hides the address line instead of leaving a blank gap.
     */
    private fun setAddressText(account: Account, holder: ViewHolder) {
        val address = UtilAccount.buildAllAddresses(account, coopSettings)
        if (address.isEmpty()) {
            holder.serviceAddress.visibility = View.GONE
        } else {
            holder.serviceAddress.visibility = View.VISIBLE
            holder.serviceAddress.text = address
        }
    }

    /**
     * Pushing the guideline to 1f gives the full width to the left column while every amount, date
     * and message view is gone. getDataView restores the saved percent on the next bind that shows
     * amounts.
     */
    protected fun hideDueAmounts(holder: ViewHolder) {
        holder.center.setGuidelinePercent(1f)
        holder.message.visibility = View.GONE
        holder.dueDate.visibility = View.GONE
        holder.dueDateLabel.visibility = View.GONE
        holder.amountDue.visibility = View.GONE
        holder.amountDueLbl.visibility = View.GONE
    }

    /**
     * Rebuilds the tag panel from scratch for each bind. Tags are added in a fixed order: past
     * due, uncollectible, auto-pay, class code, agreement status, then payment extension. When
     * showTags is false the panel is not touched, so a recycled row keeps its old tags.
     */
    protected open fun setTags(
        account: Account,
        status: Int,
        tagPanel: TagPanel,
        parent: ViewGroup
    ) {
        if (showTags) {
            val consClassCd = account.summary.consClassCd

            // The panel takes its width from the parent before any tags are added, and old tags
            // are cleared so a recycled row does not keep the previous account's chips.
            tagPanel.setWidthFromParent(parent)
            tagPanel.clearTags()
            if (account.shouldShowAsPastDue()) {
                addTag(R.string.account_tag_past_due, ContextCompat.getColor(context!!, R.color.chip_red), PAST_DUE_TAG, tagPanel)
            }
            if (account.summary.isUncollectible) {
                addTag(R.string.account_tag_uncollectible, ContextCompat.getColor(context!!, R.color.chip_gray), UNCOLLECTIBLE_TAG, tagPanel)
            }
            // A recurring payment method that has not been canceled is tagged as active auto-pay
            // when a bank draft timestamp is set. If not, it is tagged as pending.
            if (account.summary.recurringPaymentMethod != null && !account.summary.isRecurringPaymentMethodCanceled()) {
                if (account.summary.bankDraftTimestamp > 0) {
                    addTag(R.string.account_tag_auto_bill_pay, ContextCompat.getColor(context!!, R.color.chip_gray), AUTO_BILL_PAY_TAG, tagPanel)
                } else {
                    addTag(R.string.account_tag_auto_bill_pay_pending, ContextCompat.getColor(context!!, R.color.chip_gray), AUTO_BILL_PAY_PENDING_TAG, tagPanel)
                }
            }
            // Only one class-code tag is added, and prepaid wins over annual-seasonal, which wins
            // over budget.
            if (ClassCode.PREPAID.classCode == consClassCd) {
                addTag(R.string.account_tag_prepaid, ContextCompat.getColor(context!!, R.color.chip_gray), PREPAID_TAG, tagPanel)
            } else if (ClassCode.ANNUAL_SEASONAL.classCode == consClassCd) {
                addTag(R.string.account_tag_annual_seasonal, ContextCompat.getColor(context!!, R.color.chip_gray), ANNUAL_SEASONAL_TAG, tagPanel)
            } else if (ClassCode.BUDGET.classCode == consClassCd) {
                addTag(R.string.account_tag_budget, ContextCompat.getColor(context!!, R.color.chip_gray), BUDGET_TAG, tagPanel)
            }
            // Status mapping: equal to the pending-connect value gives "pending connect", above
            // the disconnected value gives "inactive", and equal to it gives "disconnected" for
            // DNP or prepaid accounts or "pending disconnect" for others. Lower statuses get no
            // status tag.
            if (status == UtilAccount.PENDING_CONNECT_AGREEMENT_STATUS) {
                addTag(R.string.account_tag_pending_connect, ContextCompat.getColor(context!!, R.color.chip_gray), PENDING_CONNECT_TAG, tagPanel)
            } else if (status > UtilAccount.DISCONNECTED_AGREEMENT_STATUS) {
                addTag(R.string.account_tag_inactive, ContextCompat.getColor(context!!, R.color.chip_gray), INACTIVE_TAG, tagPanel)
            } else if (status == UtilAccount.DISCONNECTED_AGREEMENT_STATUS) {
                if (account.summary.isDnp() || UtilAccount.isAccountPrepaid(account)) {
                    addTag(R.string.account_tag_disconnected, ContextCompat.getColor(context!!, R.color.chip_gray), DISCONNECTED_TAG, tagPanel)
                } else {
                    addTag(R.string.account_tag_pending_disconnect, ContextCompat.getColor(context!!, R.color.chip_gray), PENDING_DISCONNECT_TAG, tagPanel)
                }
            } else if (status == UtilAccount.DISCONNECTED_AGREEMENT_STATUS) {
                if (account.summary.isDnp() || UtilAccount.isAccountPrepaid(account)) {
                    addTag(R.string.account_tag_disconnected, ContextCompat.getColor(context!!, R.color.chip_gray), DISCONNECTED_TAG, tagPanel)
                } else {
                    addTag(R.string.account_tag_pending_disconnect, ContextCompat.getColor(context!!, R.color.chip_gray), PENDING_DISCONNECT_TAG, tagPanel)
                }
            }
            // A payment-extension tag is added only when the adapter shows extensions and the
            // account's extension has an installment whose service type matches the account's
            // provider, ignoring case.
            val paymentExtension = UtilAccount.getPaymentExtensionForAccount(account, paymentExtensions)
            if (paymentExtension != null && showPaymentExtensions) {
                val matchingInstallment =
                    paymentExtension.installments.firstOrNull { it.typeService.equals(account.summary.id.provider, true) }
                if (matchingInstallment != null) {
                    if (paymentExtension.isDelinquent()) {
                        addTag(
                            R.string.account_tag_payment_extension_delinquent_extension,
                            ContextCompat.getColor(context!!, R.color.chip_gray),
                            PAYMENT_EXTENSION_DELINQUENT_TAG,
                            tagPanel
                        )
                    } else {
                        addTag(
                            R.string.account_tag_payment_extension_payment_extension,
                            ContextCompat.getColor(context!!, R.color.chip_gray),
                            PAYMENT_EXTENSION_DELINQUENT_TAG,
                            tagPanel
                        )
                    }
                }
            }
        }
    }

    /**
     * Resolves the label resource into a string at add time. The int tag id travels with the chip
     * so code that reads the panel can tell chips apart without comparing text.
     */
    protected fun addTag(label: Int, color: Int, tag: Int, tagPanel: TagPanel) {
        tagPanel.addTag(
            TagPanel.Tag(
                context!!.getString(label),
                color,
                tag
            )
        )
    }

    /**
     * Collects every extension whose account number equals the account's number as a string,
     * preserving list order. It returns an empty list when either argument is null.
     */
    private fun getPaymentExtensionsForAccount(
        account: Account?,
        all: List<PaymentExtension>?
    ): List<PaymentExtension> {
        val paymentExtensionList: MutableList<PaymentExtension> = ArrayList()
        if (account != null && all != null) {
            for (paymentExtension in all) {
                if (UtilString.equals(paymentExtension.accountNumber, account.summary.id.acctNbr.toString())) {
                    paymentExtensionList.add(paymentExtension)
                }
            }
        }
        return paymentExtensionList
    }

    /**
     * In roll-up mode the description is the account number formatted into a localized label.
     * Otherwise UtilAccount builds it, and subclasses may override either way.
     */
    open fun getDescription(account: Account): String {
        return if (rollUpAccounts) {
            context!!.getString(R.string.payment_extension_account_label, account.summary.id.acctNbr)
        } else {
            UtilAccount.buildAccountNumber(account)
        }
    }

    fun getGenericMessage(account: Account): String {
        return UtilAccount.buildAccountMessage(account)
    }

    /**
     * Returns the item at the position cast to the caller's type, or null if that cast throws
     * ClassCastException.
     */
    @Suppress("UNCHECKED_CAST")
    fun <T> getItemOrNull(position: Int): T? {
        return try {
            getItem(position) as T
        } catch (e: ClassCastException) {
            null
        }
    }

    /**
     * Looks up all child views once per inflated row and records two layout defaults, the amount
     * text colors and the guideline percent. Binding code resets rows to these values when they
     * are recycled.
     */
    protected class ViewHolder(private val view: View) {
        var description: TextView = view.findViewById(R.id.description)
        var amountDueLbl: TextView = view.findViewById(R.id.balance_label)
        var amountDue: TextView = view.findViewById(R.id.amount_due)
        val amountDueColors = amountDue.textColors
        var dueDate: TextView = view.findViewById(R.id.due_date)
        var tagPanel: TagPanel = view.findViewById(R.id.tag_panel)
        var serviceAddress: TextView = view.findViewById(R.id.service_address)
        val message: TextView
        val dueDateLabel: TextView
        val center: Guideline
        val centerPercent: Float

        val accountItemCont: ViewGroup

        init {
            message = view.findViewById(R.id.message)
            dueDateLabel = view.findViewById(R.id.due_date_label)
            center = view.findViewById(R.id.center)
            // The percent comes from the inflated layout before any bind changes it, so it always
            // holds the design value that hideDueAmounts' 1f is undone with.
            centerPercent = (center.layoutParams as ConstraintLayout.LayoutParams).guidePercent
            accountItemCont = view.findViewById(R.id.account_item_cont)
        }
    }

    class HeaderViewHolder(private val view: View) {
        var title: TextView = view.findViewById(R.id.title)
    }

    /**
     * Integer ids attached to each chip through TagPanel.Tag, one per tag meaning. Values must
     * stay distinct, because they, not label text, identify a chip, and subclasses overriding
     * setTags can use the ids too.
     */
    companion object {
        const val PAST_DUE_TAG = 1
        const val AUTO_BILL_PAY_TAG = 2
        const val AUTO_BILL_PAY_PENDING_TAG = 3
        const val PREPAID_TAG = 5
        const val ANNUAL_SEASONAL_TAG = 6
        const val BUDGET_TAG = 7
        const val UNCOLLECTIBLE_TAG = 8
        const val PENDING_CONNECT_TAG = 9
        const val PENDING_DISCONNECT_TAG = 10
        const val DISCONNECTED_TAG = 11
        const val INACTIVE_TAG = 12
        const val PAYMENT_EXTENSION_CURRENT_TAG = 13
        const val PAYMENT_EXTENSION_DELINQUENT_TAG = 14
        const val PAYMENT_EXTENSION_ELIGIBLE_TAG = 15
        const val PAYMENT_EXTENSION_INELIGIBLE_TAG = 16
        const val ROUND_UP_ENROLLED_TAG = 17
        const val ROUND_UP_NOT_ENROLLED_TAG = 18
        const val ROUND_UP_NOT_ELIGIBLE_TAG = 19
        const val BUDGET_BILLING_ENROLLED_TAG = 20
        const val BUDGET_BILLING_NOT_ENROLLED_TAG = 21
        const val BUDGET_BILLING_NOT_ELIGIBLE_ENROLL_TAG = 22
        const val BUDGET_BILLING_NOT_ELIGIBLE_UNENROLL_TAG = 23
    }
}
