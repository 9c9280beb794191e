/*
 * Converts BigDecimal money values to and from TEXT columns for Room, and both directions pass
 * through setScale(2, HALF_UP), so loaded amounts always have scale 2. Null passes through either
 * way, while text that isn't a number makes toBigDecimal throw NumberFormatException.
 */
package coop.nisc.android.core.database.type_converter

import androidx.room.TypeConverter
import java.math.BigDecimal
import java.math.RoundingMode

class StringBigDecimalRoundTo2PlacesConverter {

    /**
     * Money is stored as plain text rounded half up to 2 places, so 12.345 is written as "12.35".
     * Null stays null.
     */
    @TypeConverter
    fun fromBigDecimal(value: BigDecimal?): String? {
        return value?.setScale(2, RoundingMode.HALF_UP)?.toPlainString()
    }

    /**
     * Text reads back at scale 2, so "5" becomes 5.00; null stays null.
     */
    @TypeConverter
    fun toBigDecimal(value: String?): BigDecimal? {
        return value?.let { BigDecimal(it).setScale(2, RoundingMode.HALF_UP) }
    }
}
