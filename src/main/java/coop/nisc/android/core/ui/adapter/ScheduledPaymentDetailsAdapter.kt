/*
 * Shows a scheduled payment's details as a RecyclerView list of header, line and footer rows, with
 * updates diffed through DiffUtil. getItemViewType maps each item's subtype to a ViewType id, and
 * onCreateViewHolder maps that id back to the matching ViewHolder subclass. onBindViewHolder then
 * checks that the holder and item kinds agree before binding. The cancel callback given to the
 * constructor reaches only footer holders, wired once when each is created, while line rows format
 * their title, amount and text style by line kind.
 */
package coop.nisc.android.core.ui.adapter

import android.content.Context
import android.graphics.Typeface
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

import coop.nisc.android.core.R
import coop.nisc.android.core.databinding.ScheduledPaymentDetailFooterItemBinding
import coop.nisc.android.core.databinding.ScheduledPaymentDetailHeaderItemBinding
import coop.nisc.android.core.databinding.ScheduledPaymentDetailLineItemBinding
import coop.nisc.android.core.extensions.inflater
import coop.nisc.android.core.pojo.exceptions.ItemBindingMismatchException
import coop.nisc.android.core.pojo.exceptions.UnsupportedViewTypeException
import coop.nisc.android.core.ui.state.ScheduledPaymentDetails
import coop.nisc.android.core.util.UtilCurrency
import coop.nisc.android.core.util.UtilDate

class ScheduledPaymentDetailsAdapter(
    private val onCancelClick: () -> Unit
) : ListAdapter<ScheduledPaymentDetails.Item, ScheduledPaymentDetailsAdapter.ViewHolder> (DiffCallback) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // fromId returns null for any id outside the enum, and that branch throws because a holder
        // must always be returned.
        return when (ViewType.fromId(viewType)) {
            ViewType.HEADER -> createHeaderViewHolder(parent)
            ViewType.LINE -> createLineViewHolder(parent)
            ViewType.FOOTER -> createFooterViewHolder(parent)
            null -> throw UnsupportedViewTypeException(viewType)
        }
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = getItem(position)
        // Both the holder and item types are checked, so a drift between getItemViewType and
        // onCreateViewHolder surfaces as ItemBindingMismatchException instead of a silent wrong
        // bind.
        when {
            holder is ViewHolder.Header && item is ScheduledPaymentDetails.Item.Header -> holder.bindData(item)
            holder is ViewHolder.Line && item is ScheduledPaymentDetails.Item.Line -> holder.bindData(item)
            // The footer carries no item data, and its click listener is already set in the
            // holder's init.
            holder is ViewHolder.Footer && item is ScheduledPaymentDetails.Item.Footer -> { } //nothing to bind
            else -> throw ItemBindingMismatchException()
        }
    }

    override fun getItemViewType(position: Int): Int {
        // The when has no else branch, so every Item subtype must be listed here for the code to
        // compile.
        return when (getItem(position)) {
            is ScheduledPaymentDetails.Item.Header -> ViewType.HEADER.id
            is ScheduledPaymentDetails.Item.Line -> ViewType.LINE.id
            ScheduledPaymentDetails.Item.Footer -> ViewType.FOOTER.id
        }
    }

    private fun createHeaderViewHolder(parent: ViewGroup): ViewHolder.Header {
        val binding =
            ScheduledPaymentDetailHeaderItemBinding.inflate(parent.inflater, parent, false)
        return ViewHolder.Header(binding)
    }

    private fun createLineViewHolder(parent: ViewGroup): ViewHolder.Line {
        val binding =
            ScheduledPaymentDetailLineItemBinding.inflate(parent.inflater, parent, false)
        return ViewHolder.Line(binding)
    }

    private fun createFooterViewHolder(parent: ViewGroup): ViewHolder.Footer {
        val binding =
            ScheduledPaymentDetailFooterItemBinding.inflate(parent.inflater, parent, false)
        // Only the footer holder receives onCancelClick; header and line holders have no click
        // handling.
        return ViewHolder.Footer(binding, onCancelClick)
    }

    object DiffCallback : DiffUtil.ItemCallback<ScheduledPaymentDetails.Item>() {

        override fun areItemsTheSame(
            oldItem: ScheduledPaymentDetails.Item,
            newItem: ScheduledPaymentDetails.Item
        ): Boolean {
            // Identity is a string key per kind. An Account line with accountNumber 123 and
            // service Electric gives "account-123,Electric", so a changed amount on that account
            // rebinds the same row rather than replacing it. Header, fee, total and footer use
            // fixed keys, so two items of one of those kinds would count as the same item.
            return getId(oldItem) == getId(newItem)
        }

        override fun areContentsTheSame(
            oldItem: ScheduledPaymentDetails.Item,
            newItem: ScheduledPaymentDetails.Item
        ): Boolean {
            // Contents are compared with the items' equals, so any difference that equals detects
            // triggers a rebind of that row.
            return oldItem == newItem
        }

        private fun getId(item: ScheduledPaymentDetails.Item): String {
            return when (item) {
                is ScheduledPaymentDetails.Item.Header -> "header"
                is ScheduledPaymentDetails.Item.Line.Account -> "account-${item.accountNumber},${item.service}"
                is ScheduledPaymentDetails.Item.Line.Invoice -> "invoice-${item.invoiceNumber},${item.accountNumber}"
                is ScheduledPaymentDetails.Item.Line.ConvenienceFee -> "fee"
                is ScheduledPaymentDetails.Item.Line.Total -> "total"
                ScheduledPaymentDetails.Item.Footer -> "footer"
            }
        }
    }

    sealed class ViewHolder private constructor(
        itemView: View
    ): RecyclerView.ViewHolder(itemView) {

        /**
         * Read from itemView on each access, so string and plural lookups use the view's own
         * context.
         */
        val context: Context get() = itemView.context

        class Header(
            private val binding: ScheduledPaymentDetailHeaderItemBinding
        ): ViewHolder(binding.root) {

            fun bindData(header: ScheduledPaymentDetails.Item.Header) {
                binding.headerCard.paymentDate.text = UtilDate.getDefaultDateInstance().format(header.date)
                binding.headerCard.cardBankLabel.text = getPaymentMethodTypeText(header)
                binding.headerCard.cardBank.text = header.maskedNumber

                // lineCount picks the plural form, so a count of 1 yields the singular account
                // label and 3 yields the plural one.
                binding.accountsLabel.text = context.resources.getQuantityText(R.plurals.bill_pay_label_account, header.lineCount)
            }

            private fun getPaymentMethodTypeText(header: ScheduledPaymentDetails.Item.Header): String {
                return if (header.isCard) {
                    context.getString(R.string.bill_pay_label_card)
                } else {
                    context.getString(R.string.bill_pay_label_bank_account)
                }
            }
        }

        class Line(
            private val binding: ScheduledPaymentDetailLineItemBinding
        ): ViewHolder(binding.root) {

            fun bindData(line: ScheduledPaymentDetails.Item.Line) {
                binding.title.text = getTitle(line)
                binding.amount.text = UtilCurrency.formatCurrency(line.amount)

                // Total rows are bold and every other line kind is normal. The style is applied on
                // top of each view's current typeface, because holders are recycled across line
                // kinds.
                val typefaceStyle = getTypefaceStyle(line)
                binding.title.setTypeface(binding.title.typeface, typefaceStyle)
                binding.amount.setTypeface(binding.amount.typeface, typefaceStyle)
            }

            private fun getTypefaceStyle(line: ScheduledPaymentDetails.Item.Line): Int {
                return when (line) {
                    is ScheduledPaymentDetails.Item.Line.Total -> Typeface.BOLD
                    else -> Typeface.NORMAL
                }
            }

            private fun getTitle(line: ScheduledPaymentDetails.Item.Line): String {
                // This when is exhaustive over the Line subtypes, so a new line kind needs a title
                // branch here.
                return when (line) {
                    is ScheduledPaymentDetails.Item.Line.Account -> getAccountTitle(line)
                    is ScheduledPaymentDetails.Item.Line.Invoice -> getInvoiceTitle(line)
                    is ScheduledPaymentDetails.Item.Line.ConvenienceFee -> getFeeTitle()
                    is ScheduledPaymentDetails.Item.Line.Total -> getTotalTitle()
                }
            }

            private fun getAccountTitle(account: ScheduledPaymentDetails.Item.Line.Account): String {
                // Account titles are built in code rather than from resources, for example
                // "Electric — 123" with an em dash between the service and the account number.
                return "${account.service} \u2014 ${account.accountNumber}"
            }

            private fun getInvoiceTitle(invoice: ScheduledPaymentDetails.Item.Line.Invoice): String {
                // The invoice number is substituted into the localized format string.
                return context.getString(R.string.bill_pay_text_scheduled_payment_invoice_label, invoice.invoiceNumber)
            }

            private fun getFeeTitle(): String {
                return context.getString(R.string.bill_pay_label_convenience_fee)
            }

            private fun getTotalTitle(): String {
                return context.getString(R.string.bill_pay_label_total)
            }
        }

        class Footer(
            binding: ScheduledPaymentDetailFooterItemBinding,
            private val onCancelClick: () -> Unit
        ): ViewHolder(binding.root) {
            init {
                // The listener is set once per holder instead of in a bind step, since every click
                // just calls the same callback whatever row the holder shows.
                binding.cancelBtn.setOnClickListener { onCancelClick() }
            }
        }
    }

    /**
     * The ids start at 1, and fromId finds one by scanning all values in order.
     */
    private enum class ViewType(val id: Int) {
        HEADER(1),
        LINE(2),
        FOOTER(3);

        companion object {
            fun fromId(id: Int) = values().find { it.id == id }
        }
    }
}
