/*
 * Fills each row of a paperless-billing account list with the customer name, a labelled account
 * number and an on/off switch. Each switch takes its state from a map keyed by list position, and
 * any position missing from the map shows as off. Toggling a switch reports the position, account
 * number, system of record and new checked state to the callback. The adapter never writes to the
 * map itself.
 */
package coop.nisc.android.core.ui.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.TextView

import coop.nisc.android.core.R
import coop.nisc.android.core.pojo.industry.SystemOfRecord
import coop.nisc.android.core.ui.state.PaperlessBillingUiData
import coop.nisc.android.core.ui.widget.CustomSwitch

class PaperBillSettingsAccountListAdapter(context: Context, accountLines: List<PaperlessBillingUiData.Line>, private val switchState: Map<Int, Boolean>, private val onAccountCheckChange: (Int, String, SystemOfRecord, Boolean) -> Unit) : ArrayAdapter<PaperlessBillingUiData.Line>(context, R.layout.paperless_bill_settings_account_list_item, accountLines) {
    /**
     * Holds the name, account-number and switch views found inside one inflated row.
     */
    class ViewHolder(view: View) {
        var customerName: TextView = view.findViewById(R.id.customer_name)
        var accountNumber: TextView = view.findViewById(R.id.account_number)
        var accountSwitch: CustomSwitch = view.findViewById(R.id.paperless_bill_settings_switch)
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        // A recycled row can arrive here still showing another account, so every field below is
        // set again on each call to replace the old values.
        val view = convertView ?: LayoutInflater.from(context).inflate(R.layout.paperless_bill_settings_account_list_item, null, false)

        val vh = ViewHolder(view)
        val accountLine = getItem(position) as PaperlessBillingUiData.Line

        vh.customerName.text = accountLine.customerName
        // Builds the account label from the string resource followed by a space and the number;
        // for example, a label of "Account" and number 1234 give "Account 1234".
        vh.accountNumber.text = "${context.getString(R.string.bill_pay_label_account)} ${accountLine.accountNumber}"

        // If the switch on/off status has been set already, set its state. If not, leave it off.
        vh.accountSwitch.isChecked = switchState[position] ?: false

        // Set switch listener
        vh.accountSwitch.setListener(object : CustomSwitch.CustomSwitchListener {
            override fun onCheckedChanged() {
                // The checked state is read from the switch at callback time, so the receiver gets
                // the value after the toggle. Because switchState is never changed here, a rebind
                // shows whatever the map holds, not the toggle.
                onAccountCheckChange.invoke(position, accountLine.accountNumber, accountLine.systemOfRecord,
                    vh.accountSwitch.isChecked)
            }
        })

        return view
    }
}
