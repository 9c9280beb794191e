/*
 * Stores a set of strings as one comma-joined text column and splits it back into a HashSet.
 */
package coop.nisc.android.core.database.type_converter

import androidx.room.TypeConverter

import java.util.HashSet

class StringHashSetConverter {

    @TypeConverter
    fun fromString(stringSetString: String?): HashSet<String> {
        // Null or empty text reads as an empty set, just as a null or empty set is written as an
        // empty string.
        return if (stringSetString.isNullOrEmpty())
            HashSet()
        else {
            // An element that holds a comma splits on read: a set holding "a,b" is written as a,b
            // and comes back as a and b.
            return stringSetString.split(",").map { it }.toHashSet()
        }
    }

    @TypeConverter
    fun toString(stringList: HashSet<String>?): String {
        return if (stringList.isNullOrEmpty())
            ""
        else
            return stringList.joinToString(separator = ",")
    }
}
