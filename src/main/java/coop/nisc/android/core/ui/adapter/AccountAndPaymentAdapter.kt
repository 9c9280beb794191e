/*
 * Shows account rows from the parent account adapter, each with an EFT copy checkbox bound to an
 * AccountAndPayment item that pairs an account with a payment method and carries checked and
 * canceling flags. getDataView lets the superclass build the account view, then finds the checkbox
 * and cancel message inside it and sets them from the item. The checkbox writes its state straight
 * back into the item, so the items themselves hold the user's choices, and they can be put in a
 * Parcel to survive saved state.
 */
package coop.nisc.android.core.ui.adapter

import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import coop.nisc.android.core.R
import coop.nisc.android.core.pojo.account.Account
import coop.nisc.android.core.pojo.payment.NiscEAcct
import coop.nisc.android.core.pojo.payment.PaymentExtension
import coop.nisc.android.core.pojo.utility.CoopSettings
import coop.nisc.android.core.ui.widget.CustomCheckBox
import coop.nisc.android.core.util.EnhancedParcel
import coop.nisc.android.core.util.UtilAccount

/**
 * An adapter for printing a list of accounts with EFT checkbox.
 * @param context The context in which this AccountAdapter will be used.
 */
class AccountAndPaymentAdapter(
    context: Context?,
    coopSettings: CoopSettings,
    paymentExtensions: ArrayList<PaymentExtension>? = ArrayList(),
    showPaymentExtensions: Boolean = false,
) : AccountAdapter(
    context,
    coopSettings,
    paymentExtensions ?: ArrayList(),
    false,
    showPaymentExtensions,
) {
    /**
     * Mutable row model; the no-arg constructor leaves account and paymentMethod unset, so reading
     * them before another constructor assigns them throws.
     */
    class AccountAndPayment() : Parcelable {
        lateinit var account: Account
        lateinit var paymentMethod: NiscEAcct
        var isChecked: Boolean = false
        var isCanceling: Boolean = false

        /**
         * Reads in the same order writeToParcel writes: account, payment method, isChecked,
         * isCanceling; changing one order without the other corrupts restored items, and a null
         * account or method throws at the !!.
         */
        constructor(parcel: Parcel) : this() {
            val enhancedIn = EnhancedParcel(parcel)
            account = parcel.readParcelable(Account::class.java.classLoader)!!
            paymentMethod = parcel.readParcelable(NiscEAcct::class.java.classLoader)!!
            isChecked = enhancedIn.readBoolean()
            isCanceling = enhancedIn.readBoolean()
        }

        constructor(account: Account, paymentMethod: NiscEAcct, isChecked: Boolean, isCanceling: Boolean) : this() {
            this.account = account
            this.paymentMethod = paymentMethod
            this.isChecked = isChecked
            this.isCanceling = isCanceling
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            val enhancedOut = EnhancedParcel(parcel)
            parcel.writeParcelable(account, flags)
            parcel.writeParcelable(paymentMethod, flags)
            enhancedOut.writeBoolean(isChecked)
            enhancedOut.writeBoolean(isCanceling)
        }

        override fun describeContents(): Int {
            return 0
        }

        /**
         * Named CREATOR so Android's Parcelable machinery finds it and rebuilds items through the
         * Parcel constructor.
         */
        companion object CREATOR : Parcelable.Creator<AccountAndPayment> {
            override fun createFromParcel(parcel: Parcel): AccountAndPayment {
                return AccountAndPayment(parcel)
            }

            override fun newArray(size: Int): Array<AccountAndPayment?> {
                return arrayOfNulls(size)
            }
        }
    }

    /*
     * Holds the EFT copy views of an account item.
     */
    class ViewHolder(view: View) {
        var eftCopyCheckBox: CustomCheckBox
        var eftCopyCancelMessage: TextView

        init {
            eftCopyCheckBox = view.findViewById(R.id.copy_checkbox)
            eftCopyCancelMessage = view.findViewById(R.id.auto_pay_payment_method_not_allowed)
        }
    }

    override fun getDataView(data: Any, convertView: View?, parent: ViewGroup): View {
        val accountAndPayment: AccountAndPayment = data as AccountAndPayment
        val accountView = super.getDataView(accountAndPayment.account, convertView, parent)
        // A new holder is built on every bind from the view the superclass returned, so that
        // layout must contain both ids.
        val holder: ViewHolder = ViewHolder(accountView)
        val account = accountAndPayment.account
        val accountPrepaid = UtilAccount.isAccountPrepaid(account)

        holder.eftCopyCheckBox.visibility = View.VISIBLE
        // The checkbox is usable only when the account can use this payment method and is not
        // prepaid; otherwise it is forced unchecked and disabled together with the whole row.
        if (UtilAccount.canUsePaymentMethod(account, accountAndPayment.paymentMethod) && !accountPrepaid) {
            // Clearing the listener before setting isChecked stops a listener left from an earlier
            // binding of a reused view from writing this value into another item.
            holder.eftCopyCheckBox.setOnCheckedChangeListener(null)
            holder.eftCopyCheckBox.isChecked = accountAndPayment.isChecked
            holder.eftCopyCheckBox.setOnCheckedChangeListener { _, checked ->
                accountAndPayment.isChecked = checked
            }
            val enabled: Boolean = isEnabled(accountAndPayment, account)
            holder.eftCopyCheckBox.isEnabled = enabled
            accountView.isEnabled = enabled
            holder.eftCopyCancelMessage.visibility = View.GONE
        } else {
            holder.eftCopyCheckBox.setOnCheckedChangeListener(null)
            holder.eftCopyCheckBox.isChecked = false
            holder.eftCopyCheckBox.isEnabled = false
            accountView.isEnabled = false
            // The not-allowed message is shown only for items that are not canceling; for a
            // canceling item its visibility is left as it was.
            if (!accountAndPayment.isCanceling) {
                holder.eftCopyCancelMessage.visibility = View.VISIBLE
            }
        }
        return accountView
    }

    /**
     * A canceling row stays enabled only while the account still has a recurring payment method
     * that is not canceled; for example, isCanceling true with recurringPaymentMethod null gives
     * false.
     */
    private fun isEnabled(accountAndPayment: AccountAndPayment, account: Account) = !accountAndPayment.isCanceling || (accountAndPayment.isCanceling &&
            account.summary.recurringPaymentMethod != null && !account.summary.isRecurringPaymentMethodCanceled())
}
