/*
 * Holds a customer account's names, mailing address, payment permissions, amounts due, bill and
 * due timestamps, service locations and provider names, and carries them across Android Parcels.
 * writeToParcel writes every field in a fixed order, and CREATOR.createFromParcel reads them back
 * positionally in that same order, so any field change must be made in both places identically.
 * Nullable timestamps travel as an int presence flag followed by a long. Service locations go as a
 * count, then each location's own parcel form via ServiceLocation.
 */
package coop.nisc.android.core.pojo.account

import android.os.Parcel
import android.os.Parcelable
import coop.nisc.android.core.annotation.Mockable
import coop.nisc.android.core.pojo.servicelocation.ServiceLocation
import java.math.BigDecimal
import java.math.RoundingMode

@Mockable
data class AccountDetail(
	var custName: String,
	var firstName: String? = null,
	var lastName: String? = null,
	var additionalCustomerName: String? = null,
	var additionalFirstName: String? = null,
	var additionalMiddleName: String? = null,
	var additionalLastName: String? = null,
	var addr1: String,
	var addr2: String? = null,
	var addr3: String? = null,
	var city: String,
	var state: String,
	var zip: String,
	var email: String? = null,
	var allowChkPymnt: Boolean,
	var allowCcPymnt: Boolean,
	var currentAmtDue: BigDecimal = BigDecimal.ZERO.setScale(2, RoundingMode.HALF_UP),
	var pastAmtDue: BigDecimal = BigDecimal.ZERO.setScale(2, RoundingMode.HALF_UP),
	var pastAmtDue2: BigDecimal = BigDecimal.ZERO.setScale(2, RoundingMode.HALF_UP),
	var lastBillTimestamp: Long? = null,
	var currentDueTimestamp: Long? = null,
	var pastDueTimestamp: Long? = null,
	var pastDueTimestamp2: Long? = null,
	var servLocs: List<ServiceLocation> = mutableListOf(),
	var providers: List<String> = mutableListOf(),
) : Parcelable {

	/**
	 * Gives an empty account: required strings are empty, both payment kinds are allowed, amounts
	 * are zero at scale 2, and the lists are empty.
	 */
	constructor() : this(
		custName = "",
		addr1 = "",
		city = "",
		state = "",
		zip = "",
		allowChkPymnt = true,
		allowCcPymnt = true,
	)

	override fun describeContents() = 0

	override fun writeToParcel(dest: Parcel, flags: Int) {
		dest.run {
			writeString(custName)
			writeString(firstName)
			writeString(lastName)
			writeString(additionalCustomerName)
			writeString(additionalFirstName)
			writeString(additionalMiddleName)
			writeString(additionalLastName)
			writeString(addr1)
			writeString(addr2)
			writeString(addr3)
			writeString(city)
			writeString(state)
			writeString(zip)
			writeString(email)
			// Booleans are written as 1 or 0; the reader treats any non-zero int as true.
			writeInt(if (allowChkPymnt) 1 else 0)
			writeInt(if (allowCcPymnt) 1 else 0)
			// Amounts go through Java serialization and are cast back to BigDecimal on read, which
			// keeps their scale, such as 12.50 staying 12.50.
			writeSerializable(currentAmtDue)
			writeSerializable(pastAmtDue)
			writeSerializable(pastAmtDue2)
			// Nullable timestamps are prefixed with a presence flag
			lastBillTimestamp?.let { it ->
				writeInt(1)
				writeLong(it)
			} ?: writeInt(0)
			currentDueTimestamp?.let { it ->
				writeInt(1)
				writeLong(it)
			} ?: writeInt(0)
			pastDueTimestamp?.let { it ->
				writeInt(1)
				writeLong(it)
			} ?: writeInt(0)
			pastDueTimestamp2?.let { it ->
				writeInt(1)
				writeLong(it)
			} ?: writeInt(0)
			// The count comes first so the reader knows how many location records follow; two
			// locations write 2 and then two records.
			writeInt(servLocs.size)
			servLocs.forEach {
				it.writeToParcel(this, flags)
			}
			writeStringList(providers)
		}
	}

	companion object {
		const val COLOUMN_NAME_CUST_NAME = "cust_name"
		const val COLOUMN_NAME_FIRST_NAME = "firstName"
		const val COLOUMN_NAME_LAST_NAME = "lastName"
		const val COLOUMN_NAME_ADDR1 = "addr1"
		const val COLOUMN_NAME_CITY = "city"
		const val COLOUMN_NAME_STATE = "state"
		const val COLOUMN_NAME_ZIP = "zip"
		const val COLOUMN_NAME_PROVIDERS = "providers"
		const val COLOUMN_NAME_PAST_DUE_AMOUNT = "past_due_amount"
		const val COLOUMN_NAME_PAST_DUE_DATE = "past_due_date"
		const val COLUMN_NAME_CURRENT_DUE_TIMESTAMP = "current_due_timestamp"
		const val COLOUMN_NAME_ALLOW_CHK_PYMNT = "allow_chk_pymnt"
		const val COLOUMN_NAME_ALLOW_CC_PYMNT = "allow_cc_pymnt"

		@JvmField
		val CREATOR = object : Parcelable.Creator<AccountDetail> {
			override fun createFromParcel(parcel: Parcel) = with(parcel) {
				// Arguments are positional and match the write order; the !! on custName, addr1,
				// city, state and zip throws if a null string is read there.
				AccountDetail(
					readString()!!,
					readString(),
					readString(),
					readString(),
					readString(),
					readString(),
					readString(),
					readString()!!,
					readString(),
					readString(),
					readString()!!,
					readString()!!,
					readString()!!,
					readString(),
					readInt() != 0,
					readInt() != 0,
					readSerializable() as BigDecimal,
					readSerializable() as BigDecimal,
					readSerializable() as BigDecimal,
					if (readInt() != 0) readLong() else null,
					if (readInt() != 0) readLong() else null,
					if (readInt() != 0) readLong() else null,
					if (readInt() != 0) readLong() else null,
					mutableListOf<ServiceLocation>().apply {
						repeat(readInt()) {
							// Inside apply, this is the list, so this@with is needed to pass the
							// parcel itself.
							add(ServiceLocation.CREATOR.createFromParcel(this@with))
						}
					},
					createStringArrayList()!!,
				)
			}

			override fun newArray(size: Int): Array<AccountDetail?> {
				// Used by the Parcelable framework to size arrays before filling them.
				return arrayOfNulls(size)
			}
		}
	}
}
