/*
 * Stores NotificationType by constant name and reads it back through saveValueOf.
 */
package coop.nisc.android.core.database.type_converter

import androidx.room.TypeConverter

import coop.nisc.android.core.notification.NotificationType

class NotificationTypeStringTypeConverter {

    @TypeConverter
    fun fromNotificationType(value: NotificationType?): String {
        // A null type is written as TYPE_INFO, so it reads back as whatever saveValueOf gives for
        // that text, never as null.
        return value?.name ?: "TYPE_INFO"
    }

    @TypeConverter
    fun toNotificationType(value: String): NotificationType {
        return NotificationType.saveValueOf(value)
    }
}
