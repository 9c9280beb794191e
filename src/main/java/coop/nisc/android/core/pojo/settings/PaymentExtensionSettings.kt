/*
 * Groups the payment-extension message, FAQ and terms content with the flag and optional qualifier
 * that govern extensions, as a SmarthubSetting that can travel in a Parcel. writeToParcel writes
 * the three ContentInfo values first and then the two scalars, and the Creator must read them back
 * in exactly that sequence.
 */
package coop.nisc.android.core.pojo.settings

import android.os.Parcel
import android.os.Parcelable

data class PaymentExtensionSettings(
    val paymentExtensionsMessage: ContentInfo = ContentInfo(),
    val paymentExtensionsFaqs: ContentInfo = ContentInfo(),
    val termsAndConditions: ContentInfo = ContentInfo(),
    val allowPaymentExtensions: Boolean = false,
    val allowPaymentExtensionsFor: String? = null,
) : SmarthubSetting(), Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<PaymentExtensionSettings> {
        override fun createFromParcel(parcel: Parcel): PaymentExtensionSettings {
            // Each ContentInfo read consumes two strings from the parcel, so reordering any of
            // these reads would shift every later field.
            return PaymentExtensionSettings(
                ContentInfo.CREATOR.createFromParcel(parcel),
                ContentInfo.CREATOR.createFromParcel(parcel),
                ContentInfo.CREATOR.createFromParcel(parcel),
                parcel.readInt() != 0,
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<PaymentExtensionSettings?> {
            return arrayOfNulls(size)
        }
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        paymentExtensionsMessage.writeToParcel(dest, flags)
        paymentExtensionsFaqs.writeToParcel(dest, flags)
        termsAndConditions.writeToParcel(dest, flags)
        // Stored as 1 or 0; the reader treats any nonzero int as true.
        dest.writeInt(if (allowPaymentExtensions) 1 else 0)
        dest.writeString(allowPaymentExtensionsFor)
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<PaymentExtensionSettings> = Creator()
    }
}
