package coop.nisc.android.core.ui.adapter

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import coop.nisc.android.core.R
import coop.nisc.android.core.pojo.account.Account
import coop.nisc.android.core.pojo.account.MessageType
import coop.nisc.android.core.util.UtilCurrency
import coop.nisc.android.core.util.UtilPrimaryColors

/**
 * Adapter to show a list of accounts with the ability to select reconnect fees.
 *
 * @param accountsToReconnect List of accounts that may have a reconnect fee.
 * @param reconnectAccounts List of accounts that will have the reconnect fee added to the user's payment.
 * @param viewOnly Whether the checkbox is enabled or disabled.
 */
class ReconnectAccountAdapter(
    val context: Context,
    val accountsToReconnect: List<Account>,
    val reconnectAccounts: ArrayList<Account>,
    val viewOnly: Boolean,
    val onAccountSelected: (account: Account, selected: Boolean) -> Unit
) : RecyclerView.Adapter<ReconnectViewHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ReconnectViewHolder {
        val view =
            LayoutInflater.from(parent.context)
                .inflate(R.layout.reconnect_account_item, parent, false)
        return ReconnectViewHolder(view)
    }

    override fun getItemCount(): Int {
        return accountsToReconnect.size
    }

    override fun onBindViewHolder(holder: ReconnectViewHolder, position: Int) {
        // Clear listeners, so recycled listeners are removed
        holder.reconnectCheckBox.setOnCheckedChangeListener(null)
        holder.root.setOnClickListener(null)

        // Every row ends with 5dp of bottom padding; only the first row also gets 30dp on top, so
        // the list starts below a gap without spacing every row apart.
        val padding5 = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5f, context.resources.displayMetrics).toInt()
        when (position) {
            0 -> {
                val padding30 = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 30f, context.resources.displayMetrics).toInt()
                holder.serviceAccount.setPadding(context.resources.getDimension(R.dimen.start_margin).toInt(), padding30,
                    context.resources.getDimension(R.dimen.start_margin).toInt(), padding5)
            }
            else -> {
                // Top padding is reset to zero here because a recycled view may have carried the
                // first row's 30dp top padding.
                holder.serviceAccount.setPadding(context.resources.getDimension(R.dimen.start_margin).toInt(), 0,
                    context.resources.getDimension(R.dimen.start_margin).toInt(), padding5)
            }
        }

        val account = accountsToReconnect[position]
        val summary = account.summary
        holder.serviceAccount.text = " ${summary.providerDesc} — ${summary.id.acctNbr}"
        holder.totalDue.text = UtilCurrency.formatCurrency(summary.totalAmtDue)
        val reconnectFee = summary.reconnectFee

        holder.reconnectFee.text = UtilCurrency.formatCurrency(reconnectFee)
        // The checkbox state comes from reconnectAccounts membership, not from the view, so a
        // recycled row never keeps another account's tick.
        holder.reconnectCheckBox.isChecked = reconnectAccounts.contains(account)

        // A blank or missing RECONNECT message falls back to a built message showing total due
        // plus reconnect fee, e.g. 120.00 due and 35.00 fee gives 155.00.
        summary.accountMessageMap[MessageType.RECONNECT]?.takeIf { it.isNotEmpty() }?.apply {
            holder.reconnectMessage.text = this
        } ?: run {
            holder.reconnectMessage.text = context.getString(R.string.bill_pay_label_reconnect_message,
                UtilCurrency.formatCurrency(summary.totalAmtDue.add(account.summary.reconnectFee)))
        }

        // if viewOnly is true we want to show the checkbox, but disable it.
        // if viewOnly is false we want to show the checkbox and enable it.
        when(viewOnly) {
            // In view-only mode no click or check listeners are attached, and the ones cleared
            // above stay null, so the rows cannot change the selection.
            true -> {
                holder.reconnectCheckBox.isEnabled = false
                holder.reconnectCheckBox.buttonTintList = ColorStateList.valueOf(Color.GRAY)
            }
            else -> {
                holder.reconnectCheckBox.isEnabled = true
                holder.reconnectCheckBox.buttonTintList = ColorStateList.valueOf(Color.parseColor(UtilPrimaryColors.getPrimaryColor()))

                // Tapping anywhere on the row toggles the checkbox, which then fires the
                // checked-change listener below.
                holder.root.setOnClickListener {
                    holder.reconnectCheckBox.performClick()
                }

                // This listener is set after isChecked was assigned above, so binding does not
                // report a selection back to onAccountSelected.
                holder.reconnectCheckBox.setOnCheckedChangeListener { _, isChecked ->
                    onAccountSelected(account, isChecked)
                }
            }
        }
    }
}
