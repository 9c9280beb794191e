/*
 * Models a row of the temperature_summaries table and moves it between components as a Parcelable.
 * fromCursor builds an instance from the cursor's current row, wrapping each of the three
 * temperature columns in a WeatherReading. writeToParcel and Creator.createFromParcel must keep
 * the same field order. Each nullable reading is preceded by a 1 or 0 presence flag.
 */
package coop.nisc.android.core.pojo.weather

import android.database.Cursor
import android.os.Parcel
import android.os.Parcelable

import coop.nisc.android.core.database.impl.EnhancedCursor
import coop.nisc.android.core.graph.view.ViewType

data class TemperatureSummary(
        var dateTime: Long = 0,
        var avgRead: WeatherReading? = null,
        var lowRead: WeatherReading? = null,
        var highRead: WeatherReading? = null,
        var zipCode: String = "",
        var viewTypes: ViewType,
        var requestDateTime: Long = 0,
        var id: Long = 0
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeLong(dateTime)
        // The flag lets the reader tell a missing reading from a present one. For example, a null
        // avgRead with a set lowRead writes 0, then 1 followed by lowRead's own fields.
        avgRead?.let {
            writeInt(1)
            it.writeToParcel(dest, flags)
        } ?: writeInt(0)
        lowRead?.let {
            writeInt(1)
            it.writeToParcel(dest, flags)
        } ?: writeInt(0)
        highRead?.let {
            writeInt(1)
            it.writeToParcel(dest, flags)
        } ?: writeInt(0)
        writeString(zipCode)
        // The view type goes into the parcel by enum name, while the table stores it as an int
        // that fromCursor converts.
        writeString(viewTypes.name)
        writeLong(requestDateTime)
        writeLong(id)
    }

    companion object {
        const val TABLE_NAME = "temperature_summaries"
        const val COLUMN_NAME_DATE_TIME = "date_time"
        const val COLUMN_NAME_AVG_TMP = "avg_tmp"
        const val COLUMN_NAME_LOW_TMP = "low_tmp"
        const val COLUMN_NAME_HIGH_TMP = "high_tmp"
        const val COLUMN_NAME_ZIP_CODE = "zip_code"
        const val COLUMN_NAME_VIEW_TYPE = "view_type"
        const val COLUMN_NAME_REQUEST_DATE_TIME = "request_date_time"
        const val COLUMN_NAME_ID = "_id"

        @JvmField
        val CREATOR: Parcelable.Creator<TemperatureSummary> = Creator()

        fun fromCursor(cursor: Cursor): TemperatureSummary {
            val enhancedCursor = EnhancedCursor.from(cursor)
            // Each column lookup throws IllegalArgumentException if the column is not in the
            // cursor's projection.
            val zip = cursor.getString(cursor.getColumnIndexOrThrow(COLUMN_NAME_ZIP_CODE))
            val view = ViewType.getViewTypeForValue(cursor.getInt(cursor.getColumnIndexOrThrow(COLUMN_NAME_VIEW_TYPE)))
            val dateTime = cursor.getLong(cursor.getColumnIndexOrThrow(COLUMN_NAME_DATE_TIME))
            val requestDateTime = cursor.getLong(cursor.getColumnIndexOrThrow(COLUMN_NAME_REQUEST_DATE_TIME))
            // A WeatherReading is created even when the column is null, so summaries from
            // fromCursor never have null readings; any absent value lies in the temperature
            // returned by getNullableDouble.
            val avgTmp = WeatherReading(temperature = enhancedCursor.getNullableDouble(cursor.getColumnIndexOrThrow(COLUMN_NAME_AVG_TMP)))
            val lowTmp = WeatherReading(temperature = enhancedCursor.getNullableDouble(cursor.getColumnIndexOrThrow(COLUMN_NAME_LOW_TMP)))
            val highTmp = WeatherReading(temperature = enhancedCursor.getNullableDouble(cursor.getColumnIndexOrThrow(COLUMN_NAME_HIGH_TMP)))
            val id = cursor.getLong(cursor.getColumnIndexOrThrow(COLUMN_NAME_ID))
            return TemperatureSummary(dateTime, avgTmp, lowTmp, highTmp, zip, view, requestDateTime, id)
        }
    }

    class Creator : Parcelable.Creator<TemperatureSummary> {
        /**
         * Arguments are read in the exact order writeToParcel wrote them. A flag of 0 gives a null
         * reading, and any other value makes the next bytes be read as a WeatherReading.
         */
        override fun createFromParcel(parcel: Parcel): TemperatureSummary = TemperatureSummary(
                parcel.readLong(),
                if (parcel.readInt() == 0) null else WeatherReading.CREATOR.createFromParcel(parcel),
                if (parcel.readInt() == 0) null else WeatherReading.CREATOR.createFromParcel(parcel),
                if (parcel.readInt() == 0) null else WeatherReading.CREATOR.createFromParcel(parcel),
                parcel.readString(),
                ViewType.valueOf(parcel.readString()),
                parcel.readLong(),
                parcel.readLong()
        )

        override fun newArray(size: Int): Array<TemperatureSummary?> = arrayOfNulls(size)
    }
}
