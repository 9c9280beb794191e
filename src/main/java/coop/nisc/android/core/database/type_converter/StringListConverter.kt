/*
 * Stores a list of strings as comma-joined text and splits it back into a list, keeping order and
 * duplicates.
 */
package coop.nisc.android.core.database.type_converter

import androidx.room.TypeConverter

class StringListConverter {

    @TypeConverter
    fun fromString(stringListString: String?): List<String> {
        return if (stringListString.isNullOrEmpty())
            ArrayList()
        else {
            // An element holding a comma comes back as two, and a list holding one empty string is
            // written as empty text and read back as an empty list.
            return stringListString.split(",").map { it }
        }
    }

    @TypeConverter
    fun toString(stringList: List<String>?): String {
        return if (stringList.isNullOrEmpty())
            ""
        else
            return stringList.joinToString(separator = ",")
    }
}
