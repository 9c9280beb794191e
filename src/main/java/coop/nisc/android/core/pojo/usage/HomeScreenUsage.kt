/*
 * Holds a usage summary for one customer, account and service location, and moves it between
 * components as a Parcel or builds it from a database row. writeToParcel and
 * Creator.createFromParcel must handle the same fields in the same order. Each of the three
 * UsageMonth values and percentChange is preceded by an int flag. fromCursor reads the columns
 * named by the companion constants and splits the comma-separated provider and service text into
 * lists. It leaves all three UsageMonth values null, so an object built from a row never carries
 * month data.
 */
package coop.nisc.android.core.pojo.usage

import android.database.Cursor
import android.os.Parcel
import android.os.Parcelable
import kotlinx.parcelize.parcelableCreator

data class HomeScreenUsage(
    var customer: String?,
    var account: String?,
    var serviceLocation: String?,
    var providers: List<String>?,
    var services: List<String>?,
    var displayMode: String?,
    var current: UsageMonth?,
    var lastMonth: UsageMonth?,
    var lastYear: UsageMonth?,
    var percentChange: Double?,
    var industry: String?,
    var id: Long = 0L,
) : Parcelable {

    /**
     * The no-argument form fills the strings with empty text and the lists with empty lists, sets
     * percentChange to 0.0 and the months to null, and lets id take its default 0L.
     */
    constructor() : this("", "", "", ArrayList(), ArrayList(), "", null, null, null, 0.0, "")

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(customer)
        dest.writeString(account)
        dest.writeString(serviceLocation)
        dest.writeStringList(providers)
        dest.writeStringList(services)
        dest.writeString(displayMode)
        // each nullable value is preceded by a presence flag
        if (current == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            // The UsageMonth fields are written inline rather than through writeParcelable, so the
            // reader calls the UsageMonth creator directly right after reading flag 1.
            current?.writeToParcel(dest, flags)
        }
        if (lastMonth == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            lastMonth?.writeToParcel(dest, flags)
        }
        if (lastYear == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            lastYear?.writeToParcel(dest, flags)
        }
        if (percentChange == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            // The "!!" is needed because percentChange is a mutable property, and the compiler
            // will not smart-cast it after the null check.
            dest.writeDouble(percentChange!!)
        }
        dest.writeString(industry)
        // The id is written last; createFromParcel must read it last too, or every value read
        // after a mismatch shifts.
        dest.writeLong(id)
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<HomeScreenUsage> {
        /**
         * Constructor arguments are evaluated left to right, which matches the write order. Each
         * readInt consumes a presence flag; a 0 skips the value and yields null, and 1 reads it.
         */
        override fun createFromParcel(parcel: Parcel) = HomeScreenUsage(
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.createStringArrayList(),
            parcel.createStringArrayList(),
            parcel.readString(),
            if (parcel.readInt() == 0) null else parcelableCreator<UsageMonth>().createFromParcel(parcel),
            if (parcel.readInt() == 0) null else parcelableCreator<UsageMonth>().createFromParcel(parcel),
            if (parcel.readInt() == 0) null else parcelableCreator<UsageMonth>().createFromParcel(parcel),
            if (parcel.readInt() == 0) null else parcel.readDouble(),
            parcel.readString(),
            parcel.readLong()
        )

        override fun newArray(size: Int) = arrayOfNulls<HomeScreenUsage>(size)
    }

    companion object {
        const val TABLE_NAME = "home_screen_usage"
        const val COLUMN_NAME_CUSTOMER = "customer_id"
        const val COLUMN_NAME_ACCOUNT = "account_id"
        const val COLUMN_NAME_SERVICE_LOCATION = "service_location"
        const val COLUMN_NAME_PROVIDERS = "provider"
        const val COLUMN_NAME_SERVICES = "service"
        const val COLUMN_NAME_DISPLAY_MODE = "display_mode"
        const val COLUMN_NAME_PERCENT_CHANGE = "percent_change"
        const val COLUMN_NAME_INDUSTRY = "industry"
        const val COLUMN_NAME_ID = "_id"

        /**
         * This reads the row at the cursor's current position. getColumnIndexOrThrow throws
         * IllegalArgumentException if any named column is absent from the cursor.
         */
        fun fromCursor(cursor: Cursor): HomeScreenUsage {
            val customer = cursor.getString(cursor.getColumnIndexOrThrow(COLUMN_NAME_CUSTOMER))
            val account = cursor.getString(cursor.getColumnIndexOrThrow(COLUMN_NAME_ACCOUNT))
            val serviceLocation =
                cursor.getString(cursor.getColumnIndexOrThrow(COLUMN_NAME_SERVICE_LOCATION))
            // For example, "Electric, Water" becomes ["Electric", "Water"] after the trim, while
            // an empty string becomes a one-element list holding "".
            val services = ArrayList(
                cursor.getString(cursor.getColumnIndexOrThrow(COLUMN_NAME_SERVICES))
                    .split(",")
                    .map {
                        it.trim()
                    }
            )
            val providers = ArrayList(
                cursor.getString(cursor.getColumnIndexOrThrow(COLUMN_NAME_PROVIDERS))
                    .split(",")
                    .map {
                        it.trim()
                    }
            )
            val displayMode =
                cursor.getString(cursor.getColumnIndexOrThrow(COLUMN_NAME_DISPLAY_MODE))
            val percentChange =
                cursor.getDouble(cursor.getColumnIndexOrThrow(COLUMN_NAME_PERCENT_CHANGE))
            val industry = cursor.getString(cursor.getColumnIndexOrThrow(COLUMN_NAME_INDUSTRY))
            val id = cursor.getLong(cursor.getColumnIndexOrThrow(COLUMN_NAME_ID))

            // The three UsageMonth slots are null here; because they are var properties, a caller
            // must assign current, lastMonth and lastYear afterwards if it needs them.
            return HomeScreenUsage(
                customer,
                account,
                serviceLocation,
                providers,
                services,
                displayMode,
                null,
                null,
                null,
                percentChange,
                industry,
                id
            )
        }

        @JvmField
        val CREATOR: Parcelable.Creator<HomeScreenUsage> = Creator()
    }
}
