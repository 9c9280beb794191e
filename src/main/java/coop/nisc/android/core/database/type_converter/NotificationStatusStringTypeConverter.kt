/*
 * Stores NotificationStatus in a text column by constant name and restores it with valueOf.
 */
package coop.nisc.android.core.database.type_converter

import androidx.room.TypeConverter

import coop.nisc.android.core.notification.NotificationStatus

class NotificationStatusStringTypeConverter {

    @TypeConverter
    fun fromNotificationStatus(value: NotificationStatus) : String {
        return value.name
    }

    @TypeConverter
    fun toNotificationStatus(value: String) : NotificationStatus {
       // Non-null both ways; text that matches no constant makes valueOf throw
       // IllegalArgumentException.
       return NotificationStatus.valueOf(value)
    }
}
