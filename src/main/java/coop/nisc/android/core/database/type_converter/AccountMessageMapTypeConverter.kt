/*
 * Converts a map from MessageType to String to and from JSON text with Gson, so Room can keep it
 * in one column.
 */
package coop.nisc.android.core.database.type_converter

import androidx.room.TypeConverter

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

import coop.nisc.android.core.pojo.account.MessageType

import java.util.HashMap

class AccountMessageMapTypeConverter {

    @TypeConverter
    fun fromAccountMessageMap(map: HashMap<MessageType, String>?): String {
        // A null map is written as an empty string, which toAccountMessageMap reads back as an
        // empty map rather than null.
        return map?.let{
            Gson().toJson(it)
        } ?: ""
    }

    @TypeConverter
    fun toAccountMessageMap(value: String): HashMap<MessageType, String> {
        if (value.isEmpty()) {
            return HashMap()
        }
        // The TypeToken keeps the generic key and value types so that Gson builds a map keyed by
        // MessageType.
        val type = object : TypeToken<HashMap<MessageType, String>>() { }.type
        return Gson().fromJson(value, type)
    }
}
