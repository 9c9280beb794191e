/*
 * Describes one customer account for the contact-us flow: its id, service description, total
 * amount due and agreement status. It can be passed as a Parcelable, and the companion builds a
 * list of these from Account objects by reading each account's summary.
 */
package coop.nisc.android.core.pojo.contactus

import android.os.Parcel
import android.os.Parcelable
import coop.nisc.android.core.pojo.account.Account
import coop.nisc.android.core.pojo.account.AccountId
import java.math.BigDecimal

class ContactUsCab(
    var cabId: AccountId,
    var cabSummaryService: String,
    var cabSummaryTotalAmountDue: BigDecimal,
    var cabSummaryAgreementStatus: Long
) : Parcelable {
    /**
     * The fields are written in the same order in which createFromParcel reads them; cabId must
     * itself be Parcelable, and the BigDecimal goes through Java serialization.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.let {
            it.writeParcelable(cabId, flags)
            it.writeString(cabSummaryService)
            it.writeSerializable(cabSummaryTotalAmountDue)
            it.writeLong(cabSummaryAgreementStatus)
        }
    }

    override fun describeContents() = 0

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<ContactUsCab> {
            // Reading cabId uses this class's loader to find the AccountId class; the !! calls
            // turn a null parcel or a missing id or service into a NullPointerException.
            override fun createFromParcel(parcel: Parcel?) = ContactUsCab(
                parcel!!.readParcelable(ContactUsCab::class.java.classLoader)!!,
                parcel.readString()!!,
                parcel.readSerializable() as BigDecimal,
                parcel.readLong()
            )

            override fun newArray(size: Int) = arrayOfNulls<ContactUsCab?>(size)
        }

        /**
         * Produces one entry per account in input order, taking every value from the account's
         * summary; an empty list gives an empty result.
         */
        fun createFromCab(accounts: ArrayList<Account>): ArrayList<ContactUsCab> {
            val cabList = ArrayList<ContactUsCab>()
            accounts.forEach {
                cabList.add(
                    ContactUsCab(
                        it.summary.id, it.summary.service, it.summary.totalAmtDue,
                        it.summary.agreementStatus
                    )
                )
            }

            return cabList
        }
    }
}
