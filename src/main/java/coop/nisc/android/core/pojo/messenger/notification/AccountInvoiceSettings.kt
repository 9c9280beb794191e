/*
 * Carries one account's invoice settings as nullable fields and moves them through an Android
 * Parcel. writeToParcel writes each nullable Boolean or Int as a presence flag, followed by the
 * value only when it is present. Creator.createFromParcel reads the fields back in the same order.
 * Reordering either side shifts every later field.
 */
package coop.nisc.android.core.pojo.messenger.notification

import android.os.Parcel
import android.os.Parcelable

class AccountInvoiceSettings(
    var accountId: String? = null,
    var sendPrintedBills: Boolean? = null,
    var billingCycle: String? = null,
    var envelopeGroup: String? = null,
    var invoiceGroup: String? = null,
    var hideOnlineBills: Boolean? = null,
    var paymentReminderDays: Int? = null
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR = Creator()
    }

    class Creator : android.os.Parcelable.Creator<AccountInvoiceSettings> {
        override fun createFromParcel(parcel: Parcel): AccountInvoiceSettings {
            // Arguments are evaluated left to right, so reads follow the write order. A flag of 0
            // means null and no value follows. Otherwise the next int is the value, and for
            // Booleans any non-zero int means true.
            return AccountInvoiceSettings(
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                if (parcel.readInt() == 0) null else parcel.readInt()
            )
        }

        override fun newArray(size: Int): Array<AccountInvoiceSettings?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(accountId)
        // For example, null writes just 0, while false writes 1 then 0. This keeps null apart from
        // false.
        if (sendPrintedBills == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (sendPrintedBills!!) 1 else 0)
        }
        parcel.writeString(billingCycle)
        parcel.writeString(envelopeGroup)
        parcel.writeString(invoiceGroup)
        if (hideOnlineBills == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (hideOnlineBills!!) 1 else 0)
        }
        if (paymentReminderDays == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(paymentReminderDays!!)
        }
    }
}
