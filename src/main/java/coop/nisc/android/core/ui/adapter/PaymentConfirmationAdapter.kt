/*
 * Shows a payment confirmation as a RecyclerView list made of transaction or scheduled summaries,
 * their detail rows and one actions row. getItemViewType maps each item's type to a ViewType id,
 * and onCreateViewHolder maps that id back to inflate the matching layout binding.
 * onBindViewHolder binds only when the holder's type and the item's type agree. DiffCallback
 * matches items by a string key built from their type and fields and compares their contents by
 * equality. It attaches an animation payload when a summary's expanded state changes.
 */
package coop.nisc.android.core.ui.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

import coop.nisc.android.core.databinding.PaymentConfirmationActionsItemBinding
import coop.nisc.android.core.databinding.PaymentConfirmationChildItemBinding
import coop.nisc.android.core.databinding.PaymentConfirmationScheduledParentItemBinding
import coop.nisc.android.core.databinding.PaymentConfirmationTransactionParentItemBinding
import coop.nisc.android.core.pojo.exceptions.ItemBindingMismatchException
import coop.nisc.android.core.pojo.exceptions.UnsupportedViewTypeException
import coop.nisc.android.core.ui.adapter.viewholder.PaymentConfirmationViewHolder
import coop.nisc.android.core.ui.animation.SummaryItemAnimator
import coop.nisc.android.core.ui.state.PaymentConfirmation

class PaymentConfirmationAdapter(
    private val onDetailClickListener: OnDetailClickListener,
    private val onDoneClickedListener: View.OnClickListener,
) : ListAdapter<PaymentConfirmation.Item, PaymentConfirmationViewHolder>(DiffCallback) {

    init {
        // With this policy, RecyclerView waits to restore saved scroll state until the adapter has
        // items, so a restore that happens before the list is submitted keeps its position.
        stateRestorationPolicy = RecyclerView.Adapter.StateRestorationPolicy.PREVENT_WHEN_EMPTY
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PaymentConfirmationViewHolder =
        when (ViewType[viewType] ?: throw UnsupportedViewTypeException(viewType)) {
            ViewType.TRANSACTION_TYPE -> createTransactionViewHolder(parent)
            ViewType.SCHEDULED_TYPE -> createScheduledViewHolder(parent)
            ViewType.DETAIL_TYPE -> createDetailViewHolder(parent)
            ViewType.ACTION_TYPE -> createActionViewHolder(parent)
        }

    override fun onBindViewHolder(holder: PaymentConfirmationViewHolder, position: Int) {
        val item = getItem(position)
        // Both the holder and the item are type-checked, so a wrong pairing, such as a Detail
        // holder given the actions item, throws instead of binding mismatched data.
        when {
            holder is PaymentConfirmationViewHolder.Summary.Transaction &&
                    item is PaymentConfirmation.Item.Summary.Transaction ->
                holder.bindData(item, onDetailClickListener)
            holder is PaymentConfirmationViewHolder.Summary.Scheduled &&
                    item is PaymentConfirmation.Item.Summary.Scheduled ->
                holder.bindData(item, onDetailClickListener)
            holder is PaymentConfirmationViewHolder.Detail &&
                    item is PaymentConfirmation.Item.Detail ->
                holder.bindData(item)
            holder is PaymentConfirmationViewHolder.Actions &&
                    item == PaymentConfirmation.Item.Actions ->
                holder.bindData(onDoneClickedListener)
            else -> throw ItemBindingMismatchException()
        }
    }

    override fun getItemViewType(position: Int): Int =
        when (getItem(position)) {
            is PaymentConfirmation.Item.Summary.Transaction -> ViewType.TRANSACTION_TYPE.id
            is PaymentConfirmation.Item.Summary.Scheduled -> ViewType.SCHEDULED_TYPE.id
            is PaymentConfirmation.Item.Detail -> ViewType.DETAIL_TYPE.id
            is PaymentConfirmation.Item.Actions -> ViewType.ACTION_TYPE.id
        }

    private fun createTransactionViewHolder(parent: ViewGroup): PaymentConfirmationViewHolder.Summary.Transaction {
        val binding =
            PaymentConfirmationTransactionParentItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return PaymentConfirmationViewHolder.Summary.Transaction(binding)
    }

    private fun createScheduledViewHolder(parent: ViewGroup): PaymentConfirmationViewHolder.Summary.Scheduled {
        val binding =
            PaymentConfirmationScheduledParentItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return PaymentConfirmationViewHolder.Summary.Scheduled(binding)
    }

    private fun createDetailViewHolder(parent: ViewGroup): PaymentConfirmationViewHolder.Detail {
        val binding =
            PaymentConfirmationChildItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return PaymentConfirmationViewHolder.Detail(binding)
    }

    private fun createActionViewHolder(parent: ViewGroup): PaymentConfirmationViewHolder.Actions {
        val binding =
            PaymentConfirmationActionsItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return PaymentConfirmationViewHolder.Actions(binding)
    }

    object DiffCallback : DiffUtil.ItemCallback<PaymentConfirmation.Item>() {

        override fun areItemsTheSame(
            oldItem: PaymentConfirmation.Item,
            newItem: PaymentConfirmation.Item
        ): Boolean {
            // Items count as the same row when their keys from getId match, even if their fields
            // differ.
            return getId(oldItem) == getId(newItem)
        }

        override fun areContentsTheSame(
            oldItem: PaymentConfirmation.Item,
            newItem: PaymentConfirmation.Item
        ): Boolean {
            // Uses the items' equals, so a change to detailsShown alone counts as a content change
            // and leads to getChangePayload.
            return oldItem == newItem
        }

        override fun getChangePayload(
            oldItem: PaymentConfirmation.Item,
            newItem: PaymentConfirmation.Item
        ): Any? {
            val payload = SummaryItemAnimator.RunAnimationPayload
            // Returns null in every other case, and a null payload asks for a full rebind. For
            // example, a Transaction whose detailsShown goes from false to true gets the payload.
            return if (isExpandingOrCollapsing(oldItem, newItem)) payload else null
        }

        /**
         * True when the old item is a summary and the new one is not, or when both are summaries
         * whose detailsShown values differ.
         */
        private fun isExpandingOrCollapsing(
            oldItem: PaymentConfirmation.Item,
            newItem: PaymentConfirmation.Item
        ): Boolean =
            oldItem is PaymentConfirmation.Item.Summary
                    && (newItem !is PaymentConfirmation.Item.Summary
                    || oldItem.detailsShown != newItem.detailsShown)

        /**
         * Summary keys carry a type prefix, so a transaction and a scheduled payment with id 7 get
         * "transaction7" and "scheduled7". Detail keys join fields directly; for example, account
         * "100" and invoice "55" give "10055". Fee keys use the amount, so two fees of the same
         * kind with equal amounts share a key.
         */
        private fun getId(item: PaymentConfirmation.Item): String = when (item) {
            is PaymentConfirmation.Item.Summary.Transaction -> "transaction${item.id}"
            is PaymentConfirmation.Item.Summary.Scheduled -> "scheduled${item.id}"
            is PaymentConfirmation.Item.Detail.AccountPayment -> item.accountNumber + item.service
            is PaymentConfirmation.Item.Detail.InvoicePayment -> item.accountNumber + item.invoiceNumber
            is PaymentConfirmation.Item.Detail.ConvenienceFee -> "convenience${item.amount}"
            is PaymentConfirmation.Item.Detail.ReconnectFee -> "reconnect${item.amount}"
            PaymentConfirmation.Item.Actions -> "actions"
        }
    }

    /**
     * Passed to both kinds of summary holder when they bind, so a summary can be handed back to
     * the caller when its details are opened.
     */
    interface OnDetailClickListener {
        fun onDetailExpand(summary: PaymentConfirmation.Item.Summary)
    }

    /**
     * These ids are what getItemViewType returns and what the RecyclerView passes back to
     * onCreateViewHolder. They must stay distinct, because the lookup below takes the first match.
     */
    private enum class ViewType(val id: Int) {
        TRANSACTION_TYPE(1),
        SCHEDULED_TYPE(2),
        DETAIL_TYPE(3),
        ACTION_TYPE(4);

        companion object {
            /**
             * Scans every entry in turn and returns null for an unknown id, which
             * onCreateViewHolder turns into an exception.
             */
            operator fun get(id: Int) = values().firstOrNull {
                it.id == id
            }
        }
    }
}
