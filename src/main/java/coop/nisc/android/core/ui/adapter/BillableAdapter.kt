/*
 * Renders bill-payable rows in a list: each row holds either an accounts-receivable account or a
 * miscellaneous-receivable customer (optionally with an invoice or account ID), wrapped in
 * Billable. getDataView inflates or reuses a row holder, hands accounts-receivable rows to the
 * AccountAdapter superclass, and fills miscellaneous-receivable rows itself: a description line,
 * due amounts, an address and tag chips. The constructor flags decide row state (isEnabled),
 * whether due amounts and the past-due tag show (showDueAmounts), where the invoice description
 * comes from (useCustomerDescription), and whether tags are drawn at all (showTags). The companion
 * setTags builds invoice tags and can be called without an adapter instance.
 */
package coop.nisc.android.core.ui.adapter

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import coop.nisc.android.core.R
import coop.nisc.android.core.pojo.account.Account
import coop.nisc.android.core.pojo.account.AccountType
import coop.nisc.android.core.pojo.location.Address
import coop.nisc.android.core.pojo.miscellaneousreceivable.Customer
import coop.nisc.android.core.pojo.miscellaneousreceivable.Invoice
import coop.nisc.android.core.pojo.payment.PaymentExtension
import coop.nisc.android.core.pojo.utility.CoopSettings
import coop.nisc.android.core.ui.widget.TagPanel
import coop.nisc.android.core.util.UtilCurrency
import coop.nisc.android.core.util.UtilDate
import coop.nisc.android.core.util.UtilString

class BillableAdapter(
    context: Context,
    coopSettings: CoopSettings,
    paymentExtensions: ArrayList<PaymentExtension>,
    showPaymentExtensions: Boolean,
    val isEnabled: Boolean = true,
    val showDueAmounts: Boolean = true,
    val useCustomerDescription: Boolean = false,
    val showTags: Boolean = true,
    showOnlyAccountNumberAndAddress: Boolean = false,
    showAccountMessage: Boolean = false
) : AccountAdapter(
    context,
    coopSettings,
    paymentExtensions,
    showDueAmounts,
    showPaymentExtensions,
    showAccountMessage,
    showOnlyAccountNumberAndAddress
) {

    /**
     * Holds one list entry; the constructor chosen fixes type, and only the lateinit field for
     * that kind is set, so reading the other one throws UninitializedPropertyAccessException.
     */
    class Billable {
        val type: AccountType
        lateinit var accountsReceivableAccount: Account
        lateinit var miscellaneousReceivableCustomer: Customer
        var miscellaneousReceivableAccountID: String? = null
        var invoice: Invoice? = null

        // Customer name for whichever kind of account this billable holds.
        val customerName: String
            get() = when (type) {
                AccountType.ACCOUNTS_RECEIVABLE -> accountsReceivableAccount
                    .detail.custName

                AccountType.MISCELLANEOUS_RECEIVABLE -> miscellaneousReceivableCustomer
                    .displayName

                else -> ""
            }

        /**
         * Accounts-receivable entry; invoice and the miscellaneous-receivable account ID stay
         * null.
         */
        constructor(accountsReceivableAccount: Account) {
            type = AccountType.ACCOUNTS_RECEIVABLE
            this.accountsReceivableAccount = accountsReceivableAccount
        }

        /**
         * Miscellaneous-receivable entry for one invoice; getDataView then builds the description
         * from the invoice and can show due amounts.
         */
        constructor(invoice: Invoice, miscellaneousReceivableCustomer: Customer) {
            type = AccountType.MISCELLANEOUS_RECEIVABLE
            this.miscellaneousReceivableCustomer = miscellaneousReceivableCustomer
            this.invoice = invoice
        }

        constructor(miscellaneousReceivableCustomer: Customer) {
            type = AccountType.MISCELLANEOUS_RECEIVABLE
            this.miscellaneousReceivableCustomer = miscellaneousReceivableCustomer
        }

        /**
         * Miscellaneous-receivable entry with no invoice; the given account ID is shown in the
         * description instead of the customer's id.
         */
        constructor(miscellaneousReceivableCustomer: Customer, miscellaneousReceivableAccountId: String) {
            type = AccountType.MISCELLANEOUS_RECEIVABLE
            this.miscellaneousReceivableCustomer = miscellaneousReceivableCustomer
            miscellaneousReceivableAccountID = miscellaneousReceivableAccountId
        }
    }

    override fun getDataView(data: Any, convertView: View?, parent: ViewGroup): View {
        val billable = data as Billable
        val view: View
        val holder: ViewHolder
        // A recycled view is reused only when its tag is a ViewHolder; otherwise a new billing row
        // is inflated and the holder is stored in the tag for later reuse.
        if (convertView != null && convertView.tag is ViewHolder) {
            view = convertView
            holder = view.tag as ViewHolder
        } else {
            view =
                LayoutInflater.from(context).inflate(R.layout.account_item_billing, parent, false)

            holder = ViewHolder(view)
            view.tag = holder
        }

        view.isEnabled = isEnabled

        // A recycled row may still have red amount text or a hidden tag panel from a
        // miscellaneous-receivable bind, so those are reset before the superclass binds the
        // account into the same view.
        if (AccountType.ACCOUNTS_RECEIVABLE == billable.type) {
            setToExpectedArViewStartState(holder)
            return super.getDataView(billable.accountsReceivableAccount, view, parent)
        }

        val miscellaneousReceivableCustomer = billable.miscellaneousReceivableCustomer
        val invoice = billable.invoice
        val address = miscellaneousReceivableCustomer.address
        val miscellaneousReceivableAccountID = billable.miscellaneousReceivableAccountID

        //Message is an AR only thing
        holder.message.visibility = View.GONE

        // The description has three sources in order: the invoice (with invoice.accountId and
        // invoice.id), then the explicit account ID, then the customer's own id; each uses the
        // with-description string only when a description is non-empty.
        if (invoice != null) {
            // With useCustomerDescription set, the customer's address description replaces the
            // invoice's own description.
            val desc: String? = if (useCustomerDescription) {
                miscellaneousReceivableCustomer.address.description
            } else {
                invoice.description
            }
            if (UtilString.isNullOrEmpty(desc)) {
                holder.description.text = context.getString(
                    R.string.bill_pay_label_miscellaneous_receivables_invoice_without_description,
                    invoice.accountId, invoice.id
                )
            } else {
                holder.description.text = context.getString(
                    R.string.bill_pay_label_miscellaneous_receivables_invoice_with_description,
                    invoice.accountId, invoice.id,
                    desc
                )
            }
        } else if (miscellaneousReceivableAccountID != null) {
            holder.description.text = if (miscellaneousReceivableCustomer.address.description.isNullOrEmpty()) {
                context.getString(
                    R.string.bill_pay_label_miscellaneous_receivables_account_without_description,
                    miscellaneousReceivableAccountID.toString()
                )
            } else {
                context.getString(
                    R.string.bill_pay_label_miscellaneous_receivables_account_with_description,
                    miscellaneousReceivableAccountID.toString(),
                    miscellaneousReceivableCustomer.address.description
                )
            }
        } else {
            holder.description.text = if (miscellaneousReceivableCustomer.address.description.isNullOrEmpty()) {
                context.getString(
                    R.string.bill_pay_label_miscellaneous_receivables_account_without_description,
                    miscellaneousReceivableCustomer.id.toString()
                )
            } else {
                context.getString(
                    R.string.bill_pay_label_miscellaneous_receivables_account_with_description,
                    miscellaneousReceivableCustomer.id.toString(),
                    miscellaneousReceivableCustomer.address.description
                )
            }
        }

        // Due amounts appear only for invoice rows; rows without an invoice always hide them even
        // when showDueAmounts is true.
        if (showDueAmounts && invoice != null) {
            holder.amountDueLbl.visibility = View.VISIBLE
            holder.amountDue.visibility = View.VISIBLE
            holder.dueDateLabel.visibility = View.VISIBLE
            holder.dueDate.visibility = View.VISIBLE
            // A past-due invoice shows balanceDue in red under the past-due label; otherwise
            // originalBalance is shown in black under the total-due label, so the two cases show
            // different balance fields.
            if (invoice.isPastDue) {
                holder.amountDueLbl.text = context.getString(R.string.bill_pay_label_past_due)
                holder.amountDue.setTextColor(ContextCompat.getColor(context, R.color.red))
                holder.dueDate.setTextColor(ContextCompat.getColor(context, R.color.red))
                holder.amountDue.text = UtilCurrency.formatCurrency(invoice.balanceDue)
            } else {
                holder.amountDueLbl.text = context.getString(R.string.bill_pay_label_total_due)
                holder.dueDate.setTextColor(Color.BLACK)
                holder.amountDue.setTextColor(Color.BLACK)
                holder.amountDue.text = UtilCurrency.formatCurrency(invoice.originalBalance)
            }
            // The due date is formatted with the server date format in both cases.
            holder.dueDate.text = UtilDate.getServerDateFormatInstance().format(invoice.dueOn)
        } else {
            hideDueAmounts(holder)
        }
        holder.serviceAddress.text = formatAddress(address)

        if (showTags) {
            // showDueAmounts is passed as showPrepaid, so the past-due chip appears only when due
            // amounts are shown.
            setTags(invoice, holder.tagPanel, parent, showDueAmounts)
        }
        return view
    }

    /**
     * Puts back the amount color, due-date color and tag-panel visibility that the
     * miscellaneous-receivable path may have changed.
     */
    private fun setToExpectedArViewStartState(holder: ViewHolder) {
        holder.amountDue.setTextColor(ContextCompat.getColor(context, R.color.medium_gray))
        holder.dueDate.setTextColor(Color.BLACK)
        holder.tagPanel.visibility = View.VISIBLE
    }

    /**
     * Builds a multi-line address: line one, line two only when it is not blank, then "city, state
     * zip" on the last line.
     */
    private fun formatAddress(address: Address): String {
        val builder = StringBuilder()
            .append(address.lineOne)
            .append("\n")

        if (address.lineTwo.isNotBlank()) {
            builder.append(address.lineTwo)
                .append("\n")
        }
        builder.append(address.city)
            .append(", ")
            .append(address.state)
            .append(" ")
            .append(address.zipCode)
        return builder.toString()
    }

    /**
     * Lets the superclass draw its account tags only when showTags is set, so accounts-receivable
     * rows follow the same flag as invoice rows.
     */
    protected override fun setTags(
        account: Account,
        status: Int,
        tagPanel: TagPanel,
        parent: ViewGroup
    ) {
        if (showTags) super.setTags(account, status, tagPanel, parent)
    }

    companion object {

        /**
         * Clears the panel and rebuilds it from the invoice: a red past-due chip when the invoice
         * is past due and showPrepaid is true, and a gray auto-pay chip when autopay is on; a null
         * invoice leaves the panel empty.
         */
        fun setTags(
            invoice: Invoice?,
            tagPanel: TagPanel,
            parent: ViewGroup,
            showPrepaid: Boolean
        ) {
            val context = parent.context
            // The width is taken from the parent before tags are added, so chips are laid out
            // against the list's width.
            tagPanel.setWidthFromParent(parent)
            tagPanel.clearTags()
            if (invoice != null) {
                if (invoice.isPastDue && showPrepaid) {
                    tagPanel.addTag(
                        TagPanel.Tag(
                            context.getString(R.string.account_tag_past_due),
                            ContextCompat.getColor(context, R.color.chip_red),
                            PAST_DUE_TAG
                        )
                    )
                }
                if (invoice.autoPayEnabled) {
                    tagPanel.addTag(
                        TagPanel.Tag(
                            context.getString(R.string.account_tag_auto_bill_pay),
                            ContextCompat.getColor(context, R.color.chip_gray),
                            AUTO_BILL_PAY_TAG
                        )
                    )
                }
            }
            // The panel is hidden when no chip was added, so an empty panel takes no space in the
            // row.
            if (tagPanel.childCount == 0) tagPanel.visibility = View.GONE
            else tagPanel.visibility = View.VISIBLE
        }
    }
}
