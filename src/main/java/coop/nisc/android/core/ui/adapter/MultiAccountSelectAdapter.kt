/*
 * Shows accounts with a checkbox on each row, keeping each row's checked state in an
 * AccountAndCheckedStatus wrapper. getDataView lets AccountAdapter build the row from the wrapped
 * Account, then shows the checkbox, sets it from the wrapper and routes later toggles back into
 * the wrapper. The wrapper is Parcelable: it writes the account and then the flag, and reads them
 * back in that order.
 */
package coop.nisc.android.core.ui.adapter

import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import coop.nisc.android.core.R
import coop.nisc.android.core.pojo.account.Account
import coop.nisc.android.core.pojo.payment.PaymentExtension
import coop.nisc.android.core.pojo.utility.CoopSettings
import coop.nisc.android.core.ui.widget.CustomCheckBox

/**
 * A null paymentExtensions is replaced with an empty list before it reaches AccountAdapter.
 */
class MultiAccountSelectAdapter(
        context: Context?,
        coopSettings: CoopSettings,
        paymentExtensions: ArrayList<PaymentExtension>? = ArrayList(),
        showPaymentExtensions: Boolean,
        showDueAmounts: Boolean,
        showTags: Boolean,
        overrideAccountMessage: Boolean,
        rollUpAccounts: Boolean) :
        AccountAdapter(context, coopSettings, paymentExtensions ?: ArrayList(), showDueAmounts,  showPaymentExtensions, overrideAccountMessage, false, showTags, rollUpAccounts) {


    override fun getDataView(data: Any, convertView: View?, parent: ViewGroup): View {
        // Each item must be an AccountAndCheckedStatus, or this cast throws ClassCastException.
        val wrappedAccount: AccountAndCheckedStatus = data as AccountAndCheckedStatus
        val accountAdapter: View = super.getDataView(wrappedAccount.account, convertView, parent)
        // A new ViewHolder is built on every call, so copy_checkbox is looked up again each time
        // rather than cached in a tag.
        val viewHolder: ViewHolder = ViewHolder(accountAdapter)
        viewHolder.copyCheckBox.visibility = View.VISIBLE
        // Clearing the listener first stops a reused row's old listener from writing this
        // account's state into the wrapper it was bound to before.
        viewHolder.copyCheckBox.setOnCheckedChangeListener(null)
        viewHolder.copyCheckBox.isChecked = wrappedAccount.isChecked
        // Toggles are stored on the wrapper, so the selection survives scrolling and can be read
        // from the data afterwards.
        viewHolder.copyCheckBox.setOnCheckedChangeListener { _: CompoundButton?, isChecked: Boolean ->
            wrappedAccount.isChecked = isChecked
        }
        return accountAdapter
    }


    class ViewHolder(view: View) {

        var copyCheckBox: CustomCheckBox = view.findViewById(R.id.copy_checkbox)

    }

    class AccountAndCheckedStatus(
        var account: Account,
        var isChecked: Boolean = false
    ) : Parcelable {

        override fun describeContents(): Int = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeParcelable(account, flags)
            // The flag is stored as 1 or 0, and createFromParcel treats any nonzero value as
            // checked.
            dest.writeInt(if (isChecked) 1 else 0)
        }

        class Creator : Parcelable.Creator<AccountAndCheckedStatus> {
            /**
             * The !! throws if the parcel holds a null account.
             */
            override fun createFromParcel(parcel: Parcel): AccountAndCheckedStatus =
                AccountAndCheckedStatus(parcel.readParcelable(AccountAndCheckedStatus::class.java.classLoader)!!, parcel.readInt() != 0)

            override fun newArray(size: Int): Array<AccountAndCheckedStatus?> =
                arrayOfNulls(size)
        }

        companion object {

            @JvmField
            val CREATOR: Parcelable.Creator<AccountAndCheckedStatus> = Creator()

        }

    }
}
