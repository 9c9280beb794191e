/*
 * Carries a group of scheduled payments, a customer identifier and an optional flag to skip the
 * duplicate-payment check across a Parcel. writeToParcel writes the list size, each payment, the
 * customer id, a presence int, and then the flag value only when it is non-null.
 * Creator.createFromParcel reads the fields back in that exact order, so the two methods must
 * change together.
 */
package coop.nisc.android.core.pojo.payment

import android.os.Parcel
import android.os.Parcelable

class ScheduledPaymentGroupRequest(
    val scheduledPayments: List<ScheduledPayment>,
    val customerId: CustomerIdentifierParam,
    var skipDuplicatePaymentCheck: Boolean?
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(scheduledPayments.size)
        scheduledPayments.forEach { parcel.writeParcelable(it, flags) }
        parcel.writeParcelable(customerId, flags)
        // The flag is written as one or two ints: null writes just 0, true writes 1 then 1, and
        // false writes 1 then 0.
        parcel.writeInt(if (skipDuplicatePaymentCheck != null) 1 else 0)
        skipDuplicatePaymentCheck?.let { parcel.writeInt(if (it) 1 else 0) }
    }

    class Creator : Parcelable.Creator<ScheduledPaymentGroupRequest> {
        override fun createFromParcel(parcel: Parcel): ScheduledPaymentGroupRequest {
            val size = parcel.readInt()
            val scheduledPayments = mutableListOf<ScheduledPayment>()

            // The size written first bounds this loop, and the !! throws if any stored item reads
            // back as null.
            for (i in 0 until size) {
                scheduledPayments.add(
                    parcel.readParcelable<ScheduledPayment>(
                        ScheduledPaymentGroupRequest::class.java.classLoader
                    )!!
                )
            }

            val customerId =
                parcel.readParcelable<CustomerIdentifierParam>(
                    ScheduledPaymentGroupRequest::class.java.classLoader
                )!!

            // A leading 0 marks a null flag; otherwise the flag value follows.
            val paymentCheck = parcel.readInt()

            val skipDuplicatePaymentCheck = when (paymentCheck) {
                0 -> null
                else -> (parcel.readInt() != 0)
            }

            return ScheduledPaymentGroupRequest(
                scheduledPayments,
                customerId,
                skipDuplicatePaymentCheck
            )
        }

        /**
         * The returned array starts with every slot null.
         */
        override fun newArray(size: Int): Array<ScheduledPaymentGroupRequest?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ScheduledPaymentGroupRequest> = Creator()
    }
}
