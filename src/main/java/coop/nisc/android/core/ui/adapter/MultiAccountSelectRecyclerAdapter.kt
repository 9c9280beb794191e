/*
 * Shows selectable accounts in a RecyclerView as customer groups, each made of a header row
 * followed by one row per account. At construction, accounts are cut to one per account number and
 * then sorted and grouped into Group objects. Adapter positions are flat, with header plus entries
 * for each group in turn, and getGroupedPosition maps a flat position back to a group and an
 * index, both for choosing the view type and for binding. Selection is not stored here: tapping a
 * row flips its checkbox, and the change is passed on through onAccountCheckedChange.
 */
package coop.nisc.android.core.ui.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import coop.nisc.android.core.R
import coop.nisc.android.core.databinding.AccountItemBillingBinding
import coop.nisc.android.core.databinding.AccountSeparatorViewBinding
import coop.nisc.android.core.extensions.sortedAndGroupedByCustomerThenAccount
import coop.nisc.android.core.pojo.account.SelectableAccount
import coop.nisc.android.core.pojo.utility.CoopSettings
import coop.nisc.android.core.util.UtilAccount

/**
 * Handles rendering and displaying a list of accounts with headers along with the ability to
 * provide check-boxes for multi-select scenarios.
 * @param accounts All accounts that should be able to be selected based, they will be grouped by customer.
 * @param coopSettings The settings to use for display.
 * @param onAccountCheckedChange A listener to handle selection changes.
 */
class MultiAccountSelectRecyclerAdapter(
    accounts: List<SelectableAccount>,
    private val coopSettings: CoopSettings,
    private val onAccountCheckedChange: (SelectableAccount, Boolean) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    companion object {
        const val HEADER_VIEW_TYPE = 0
        const val CONTENT_VIEW_TYPE = 1
    }

    /**
     * setAccounts replaces this list as a whole, and each group's header is the custName of its
     * first account.
     */
    private var accountGroups: ArrayList<Group> = ArrayList()

    init {
        val rolledUpAccounts = rollupAccounts(accounts)
        setAccounts(rolledUpAccounts)
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder = when(viewType) {
        HEADER_VIEW_TYPE -> HeaderViewHolder(
            AccountSeparatorViewBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        )
        CONTENT_VIEW_TYPE -> AccountViewHolder(
            AccountItemBillingBinding.inflate(LayoutInflater.from(parent.context), parent, false),
            coopSettings, onAccountCheckedChange
        )
        else -> throw IllegalArgumentException("Unsupported view type, ensure getItemViewType() is correct.")
    }

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int
    ) {
        val groupedPosition = getGroupedPosition(position)
        when(holder.itemViewType) {
            HEADER_VIEW_TYPE -> (holder as HeaderViewHolder).bindData(
                accountGroups[groupedPosition.first].header
            )
            CONTENT_VIEW_TYPE -> (holder as AccountViewHolder).apply {
                accountGroups[groupedPosition.first].getItem(groupedPosition.second)?.let {
                    bindData(it)
                }
            }
        }
    }

    /**
     * Each group takes count + 1 positions, one of them for its header. For example, groups of 2
     * and 3 accounts give 3 + 4 = 7 items.
     */
    override fun getItemCount(): Int =
        accountGroups.fold(0) { acc, group ->
            acc + group.count + 1
        }

    /**
     * A second value of -1 from getGroupedPosition marks a header position.
     */
    override fun getItemViewType(position: Int): Int =
        if (getGroupedPosition(position).second == -1) HEADER_VIEW_TYPE else CONTENT_VIEW_TYPE

    /**
     * Returns the group first, then position in section second. The group position can be used to
     * get within the [accountGroups] to get the header, the position in section will be -1 if position
     * given represents a header.
     */
    private fun getGroupedPosition(absolutePosition: Int): Pair<Int, Int> {
        // For example, with groups of 2 and 3: position 0 gives (0, -1), a header, and position 2
        // gives (0, 1). For position 3 the first group yields 2, which is more than 1, so
        // groupStart becomes 3; the second group then yields 3 - 3 - 1 = -1, which gives (1, -1),
        // a header. Position 6 gives (1, 2). Any position past the end throws, and the message
        // reports groupStart, which by then equals the item count.
        var groupStart = 0
        accountGroups.forEachIndexed { index, group ->
            val groupedPosition = absolutePosition - groupStart - 1
            if (groupedPosition <= group.count - 1) return Pair(index, groupedPosition)
            groupStart += group.count + 1
        }
        throw IndexOutOfBoundsException("Position '${absolutePosition}' is out of bounds, size is ${groupStart}.")
    }

    fun setAccounts(accounts: List<SelectableAccount>) {
        accountGroups = ArrayList()
        // Reading it[0] requires every group to hold at least one account.
        accounts.sortedAndGroupedByCustomerThenAccount().forEach {
            val custName = it[0].detail.custName
            accountGroups.add(Group(custName, it))
        }
        notifyDataSetChanged()
    }

    // Keeps only the first account seen for each account number.
    private fun rollupAccounts(accounts: List<SelectableAccount>): ArrayList<SelectableAccount> {
        // A HashMap keeps no order, but setAccounts sorts the accounts afterwards.
        val rolledUpAccounts = hashMapOf<Long, SelectableAccount>()
        accounts.forEach { account ->
            val acctNbr = account.summary.id.acctNbr
            rolledUpAccounts[acctNbr] = rolledUpAccounts[acctNbr] ?: account
        }
        return ArrayList(rolledUpAccounts.values)
    }

    class AccountViewHolder(
        private val binding: AccountItemBillingBinding,
        private val coopSettings: CoopSettings,
        private val onAccountCheckedChange: (SelectableAccount, Boolean) -> Unit
    ) : RecyclerView.ViewHolder(binding.root) {

        init {
            binding.apply {
                // init runs once per holder, so these hidden fields and the guideline set to 100%
                // apply to every account later bound to the holder; bindData never changes them.
                copyCheckbox.visibility = View.VISIBLE
                tagPanel.visibility = View.GONE
                balanceLabel.visibility = View.GONE
                amountDue.visibility = View.GONE
                center.setGuidelinePercent(1f)
            }
        }

        fun bindData(account: SelectableAccount) {
            binding.copyCheckbox.apply {
                // The listener is cleared before isChecked is restored, so rebinding a reused row
                // does not report the restored state for the previous account.
                setOnCheckedChangeListener(null)
                isChecked = account.isSelected
                // The checkbox itself cannot be clicked, so the row click below is the only way to
                // toggle it.
                isClickable = false
                isEnabled = false
                setOnCheckedChangeListener { _, isChecked ->
                    onAccountCheckedChange(account, isChecked)
                }
            }
            // Flipping isChecked in code fires the listener set above, which forwards the account
            // and its new state. This adapter never writes account.isSelected, so a rebind shows
            // whatever isSelected holds at that time.
            binding.root.setOnClickListener { _ ->
                binding.copyCheckbox.apply {
                    isChecked = !isChecked
                }
            }
            binding.description.text =
                itemView.context.getString(R.string.doc_vault_account, account.summary.id.acctNbr.toString())

            val addresses: CharSequence? = UtilAccount.buildAllAddresses(account, coopSettings)
            // Visibility is set on every bind, so a recycled row shows or hides the address for its
            // own account.
            if(addresses.isNullOrBlank()) {
                binding.serviceAddress.visibility = View.GONE
            } else {
                binding.serviceAddress.visibility = View.VISIBLE
                binding.serviceAddress.text = addresses
            }
        }
    }

    class HeaderViewHolder(private val binding: AccountSeparatorViewBinding): RecyclerView.ViewHolder(binding.root) {

        fun bindData(headerText: String) {
            binding.title.text = headerText
        }
    }

    /**
     * getItem indexes entries directly and throws for any position outside 0 until count.
     */
    private class Group(val header: String, val entries: List<SelectableAccount>) {
        fun getItem(position: Int) = entries[position]
        val count: Int get() = entries.size
    }
}
