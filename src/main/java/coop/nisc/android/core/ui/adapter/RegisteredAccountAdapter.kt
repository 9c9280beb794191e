/*
 * Shows registered accounts as one row per group, where accounts sharing a customer number and
 * personal account number form a group. The constructor and setAccounts both pass the raw list
 * through group, which fixes the row order. Binding reads the group for a position and fills one
 * AccountViewHolder with the group's label and account numbers, and with the first account's
 * address and customer name.
 */
package coop.nisc.android.core.ui.adapter

import android.content.Context
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import coop.nisc.android.core.R
import coop.nisc.android.core.pojo.account.Account
import coop.nisc.android.core.util.UtilAccount

class RegisteredAccountAdapter(accounts: List<Account>, private val context: Context) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private var groupedAccounts = group(accounts)

    fun setAccounts(accounts: List<Account>) {
        groupedAccounts = group(accounts)
        // Every visible row is rebound because regrouping may change both the number and the order
        // of rows.
        notifyDataSetChanged()
    }

    /**
     * Example: accounts (cust 2, pers 1, acct 9), (cust 1, pers 5, acct 4) and (cust 2, pers 1,
     * acct 3) give rows [[acct 4], [acct 3, acct 9]]. Groups are ordered by customer number, then
     * personal number, and accounts inside a group by account number.
     */
    private fun group(accounts: List<Account>): List<List<Account>> {
        return accounts.groupBy { Pair(it.summary.id.custNbr, it.summary.persAcctNbr) }
            .toSortedMap(compareBy({ it.first }, { it.second }))
            .map { it.value.sortedBy { it.summary.id.acctNbr } }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.registered_account_list_item, parent, false)
        return AccountViewHolder(view)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val accountsForPosition = getAccountsForPosition(position)
        if (holder is AccountViewHolder) {
            // groupBy never yields an empty group, so first() has an account to read, and that
            // account supplies the address and name for the whole row.
            accountsForPosition.first().let { account ->
                if (account.summary.serviceDesc.isEmpty()) {
                    // The plural label is picked by the group's size, while the listed numbers
                    // come from a set, so a repeated account number is shown once.
                    val numberOfAccounts = accountsForPosition.size
                    val billingAccounts = context.resources.getQuantityText(R.plurals.bill_pay_label_account, numberOfAccounts)
                    val accountsSet = accountsForPosition.map { it.summary.id.acctNbr }.toSet()
                    holder.accounts.text = "$billingAccounts ${accountsSet.joinToString(", ")}"
                } else {
                    val accountsSet = accountsForPosition.map { it.summary.id.acctNbr }.toSet()
                    holder.accounts.text = "${account.summary.serviceDesc} — ${accountsSet.joinToString(", ")}"
                }
                holder.address.text = UtilAccount.buildBillingAddress(account)
                holder.customerName.text = account.detail.custName
            }
            // Only the last row gets 30dp of bottom padding. Other rows reset it to zero because a
            // recycled holder may still carry it.
            if (position == (groupedAccounts.size - 1)) {
                val padding = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 30f, context.resources.displayMetrics).toInt()
                holder.view.setPadding(0, 0, 0, padding)
            } else {
                holder.view.setPadding(0, 0, 0, 0)
            }
        }
    }

    /**
     * A position equal to the group count returns the last group, so with three groups positions 2
     * and 3 both give groupedAccounts[2].
     */
    fun getAccountsForPosition(position: Int): List<Account> {
        return when (position) {
            groupedAccounts.size -> groupedAccounts[position - 1]
            else -> groupedAccounts[position]
        }
    }

    override fun getItemCount(): Int {
        return groupedAccounts.size
    }

    override fun getItemViewType(position: Int): Int {
        return super.getItemViewType(position)
    }

    class AccountViewHolder(var view: View) : RecyclerView.ViewHolder(view) {
        val accounts: TextView = view.findViewById(R.id.accounts)
        val address: TextView = view.findViewById(R.id.address)
        val foreground: LinearLayout = view.findViewById(R.id.foreground)
        val background: RelativeLayout = view.findViewById(R.id.background)
        val customerName: TextView = view.findViewById(R.id.customer_name)
    }
}
