/*
 * Feeds a RecyclerView with budget-alert subscriptions behind a leading "add new" cell. Adapter
 * position 0 is the add-new cell and position n maps to subscriptions[n - 1]. getItemViewType
 * returns the position, so only position 0 gets the add-new layout in onCreateViewHolder and every
 * other position gets a subscription cell. Clicks go out through the addNewClicked and
 * deleteClicked callbacks; the list itself is changed outside the adapter.
 */
package coop.nisc.android.core.ui.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import coop.nisc.android.core.R
import coop.nisc.android.core.databinding.BudgetAlertCellAddNewBinding
import coop.nisc.android.core.databinding.BudgetAlertCellBinding
import coop.nisc.android.core.pojo.account.Account
import coop.nisc.android.core.pojo.messenger.MessengerTransportType
import coop.nisc.android.core.pojo.messenger.notification.BudgetAlertSubscription
import coop.nisc.android.core.util.UtilCurrency
import coop.nisc.android.core.util.UtilString

class BudgetAlertAdapter(
    val context: Context,
    internal val subscriptions: ArrayList<BudgetAlertSubscription>,
    private val accounts: ArrayList<Account>,
    val addNewClicked: () -> Unit,
    val deleteClicked: (BudgetAlertSubscription) -> Unit
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    class NewSubscriptionViewHolder(val binding: BudgetAlertCellAddNewBinding) :
        RecyclerView.ViewHolder(binding.root)

    class SubscriptionViewHolder(val binding: BudgetAlertCellBinding) :
        RecyclerView.ViewHolder(binding.root)

    /**
     * viewType equals the position, so 0 means the add-new cell and any other value a subscription
     * cell.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == 0) {
            val mBinding = BudgetAlertCellAddNewBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
            NewSubscriptionViewHolder(mBinding)
        } else {
            val mBinding =
                BudgetAlertCellBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            SubscriptionViewHolder(mBinding)
        }
    }

    override fun getItemViewType(position: Int): Int {
        return position
    }

    /**
     * Always one more than the number of subscriptions, counting the add-new cell; an empty list
     * still shows that cell.
     */
    override fun getItemCount(): Int {
        return if (subscriptions.isEmpty()) 1 else subscriptions.size + 1
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder.itemViewType == 0) {
            (holder as NewSubscriptionViewHolder).binding.newSubscription.setOnClickListener { addNewClicked() }
        } else {
            // Shifts past the add-new cell: position 3 binds subscriptions[2].
            val pos = position - 1
            val mHolder = holder as SubscriptionViewHolder
            // SMS and IVR contacts are phone numbers, so they are formatted and followed by a
            // text-message or voice-message label; other transport types show contactId as is.
            if (subscriptions[pos].transportType == MessengerTransportType.SMS || subscriptions[pos].transportType == MessengerTransportType.IVR) {
                mHolder.binding.subscriberId.text = buildString {
                    append(UtilString.formatPhoneNumber(subscriptions[pos].contactId))
                    append(" ")
                    append(if (subscriptions[pos].transportType == MessengerTransportType.SMS) context.getString(R.string.manage_notifications_text_messages) else context.getString(R.string.manage_notifications_voice_messages))
                }
            } else {
                mHolder.binding.subscriberId.text = subscriptions[pos].contactId
            }
            // acceptAllNode shows the all-accounts label instead of listing account numbers.
            mHolder.binding.budgetAlertAccounts.text =
                if (subscriptions[pos].acceptAllNode) context.getString(R.string.manage_notifications_all_accounts) else buildAccountString(
                    subscriptions[pos].accountNumbers
                )
            // budgetCost is a string; toBigDecimalOrNull yields null when it is null or not a
            // number.
            mHolder.binding.budgetAlertThreshold.text = UtilCurrency.formatCurrency(
                subscriptions[pos].budgetCost?.toBigDecimalOrNull()
            )
            mHolder.binding.budgetAlertProvider.text = subscriptions[pos].fuelType.toString()
            // The listener captures pos when the cell is bound, so it deletes the subscription
            // that was at that index at bind time.
            mHolder.binding.deleteBtn.setOnClickListener { deleteClicked(subscriptions[pos]) }
        }
    }

    /**
     * Joins account numbers with ", " and no trailing separator: ["A", "B", "C"] gives "A, B, C";
     * an empty list gives an empty string.
     */
    private fun buildAccountString(accountNumbers: List<String>): String {
        var numbers = ""
        for (i in accountNumbers.indices) {
            numbers += accountNumbers[i]
            if (i < accountNumbers.size - 1) {
                numbers += ", "
            }
        }
        return numbers
    }
}
