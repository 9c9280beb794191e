/*
 * Summarises a prepaid account's number, provider, mutable notice balance and provider
 * description, and moves it across Android components as a Parcel. The balance is written with
 * Java serialization, so the BigDecimal keeps its exact value and scale.
 */
package coop.nisc.android.core.pojo.account

import android.os.Parcel
import android.os.Parcelable

import java.math.BigDecimal

class PrepaidAccountSummary(
    val accountNumber: Long,
    val provider: String,
    var noticeBalance: BigDecimal,
    @Transient val providerDescription: String
) : Parcelable {

    /**
     * Reads in writeToParcel's order: long, string, serialized BigDecimal (cast back), string.
     */
    private constructor(parcel: Parcel) : this(
        parcel.readLong(),
        parcel.readString()!!,
        parcel.readSerializable() as BigDecimal,
        parcel.readString()!!
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(accountNumber)
        parcel.writeString(provider)
        parcel.writeSerializable(noticeBalance)
        parcel.writeString(providerDescription)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<PrepaidAccountSummary> {
            override fun createFromParcel(parcel: Parcel): PrepaidAccountSummary {
                return PrepaidAccountSummary(parcel)
            }

            override fun newArray(size: Int): Array<PrepaidAccountSummary?> {
                return arrayOfNulls(size)
            }
        }
    }

}
