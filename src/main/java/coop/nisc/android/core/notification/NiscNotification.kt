/*
 * Models a user notification that can be read from a database cursor, passed between Android
 * components as a Parcelable, and mapped to an icon or to the activity to open for it. fromCursor
 * reads a row using the column-name constants in the companion. writeToParcel and Creator write
 * and read the fields in one fixed order and carry both enums by constant name. BILLING_TYPES
 * drives the payment routing in getClassForType.
 */
package coop.nisc.android.core.notification

import android.database.Cursor
import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import coop.nisc.android.core.R
import coop.nisc.android.core.database.impl.EnhancedCursor
import coop.nisc.android.core.ui.activity.MakeAPaymentHomeActivity
import coop.nisc.android.core.ui.activity.SelectAccountForAutoPayActivity
import coop.nisc.android.core.ui.activity.SelectAccountForUsageActivity

data class NiscNotification(
    @SerializedName("subject")
    var title: String? = null,

    var notificationId: String = "",

    var detail: String = "",

    var createdDateTime: Long = 0,

    var modifiedDateTime: Long = 0,

    var notificationType: NotificationType = NotificationType.TYPE_INFO,

    var status: NotificationStatus,

    var iconUrl: String? = null

) : Parcelable {

    fun isRead() = status == NotificationStatus.READ
    fun isExpired() = status == NotificationStatus.EXPIRED

    /**
     * Only ENERGY_MARKER_EVENT has a drawable; every other type returns -1, so callers must check
     * for it before using the value as a resource.
     */
    fun getIcon(): Int {
        return when (notificationType) {
            NotificationType.ENERGY_MARKER_EVENT -> R.drawable.usage2
            else -> -1
        }
    }

    /**
     * Billing types open a payment screen: RECURRING_PAYMENT goes to autopay account selection and
     * the rest go to the payment home. Energy marker and power usage alerts open usage account
     * selection, and any other type returns null.
     */
    fun getClassForType(): Class<*>? {
        return when (notificationType) {
            in BILLING_TYPES -> {
                when (notificationType) {
                    NotificationType.RECURRING_PAYMENT -> SelectAccountForAutoPayActivity::class.java
                    else -> MakeAPaymentHomeActivity::class.java
                }
            }
            NotificationType.ENERGY_MARKER_EVENT, NotificationType.POWER_USAGE_ALERT -> SelectAccountForUsageActivity::class.java
            else -> null
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The write order must match the positional arguments read in Creator.createFromParcel;
     * changing one side alone would mix up the fields. Both enums are written by their constant
     * name.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.apply {
            writeString(title)
            writeString(notificationId)
            writeString(detail)
            writeLong(createdDateTime)
            writeLong(modifiedDateTime)
            writeString(notificationType.name)
            writeString(status.name)
            writeString(iconUrl)
        }
    }

    companion object {

        /**
         * Each column is looked up with getColumnIndexOrThrow, so a missing column throws
         * IllegalArgumentException. Title, icon URL and type go through EnhancedCursor's nullable
         * getter, while the other strings are read directly.
         */
        fun fromCursor(cursor: Cursor): NiscNotification {
            val enhancedCursor = EnhancedCursor.from(cursor)
            val title = enhancedCursor.getNullableString(cursor.getColumnIndexOrThrow(COLUMN_NAME_TITLE))
            val notificationId = cursor.getString(cursor.getColumnIndexOrThrow(COLUMN_NAME_NOTIFICATION_ID))
            val iconUrl = enhancedCursor.getNullableString(cursor.getColumnIndexOrThrow(COLUMN_NAME_ICON_URL))
            val detail = cursor.getString(cursor.getColumnIndexOrThrow(COLUMN_NAME_DETAIL))
            val type = enhancedCursor.getNullableString(cursor.getColumnIndexOrThrow(COLUMN_NAME_TYPE))
            val created = cursor.getLong(cursor.getColumnIndexOrThrow(COLUMN_NAME_CREATED))
            val modified = cursor.getLong(cursor.getColumnIndexOrThrow(COLUMN_NAME_MODIFIED))
            // This is converted with NotificationStatus.valueOf below, so a stored status that
            // names no constant throws, unlike the type, which goes through saveValueOf.
            val status = cursor.getString(cursor.getColumnIndexOrThrow(COLUMN_NAME_STATUS))
            return NiscNotification(
                title = title,
                notificationId = notificationId,
                detail = detail,
                createdDateTime = created,
                modifiedDateTime = modified,
                notificationType = NotificationType.saveValueOf(type),
                status = NotificationStatus.valueOf(status),
                iconUrl = iconUrl
            )
        }

        @JvmField
        val CREATOR: Parcelable.Creator<NiscNotification> = Creator()

        /**
         * ENERGY_MARKER_EVENT is grouped here as info, yet it still has an icon and opens a screen
         * in the methods above.
         */
        val INFO_TYPES: Set<NotificationType> = setOf(
            NotificationType.TYPE_INFO,
            NotificationType.REGISTRATION,
            NotificationType.CONTACT,
            NotificationType.PERSONAL_INFO_CHANGE,
            NotificationType.UNSUBSCRIBE,
            NotificationType.USER_ACCESS_DENIED,
            NotificationType.IMPORT_STATUS_UPDATE,
            NotificationType.HINT_QUESTION_CHANGE,
            NotificationType.ENERGY_MARKER_EVENT
        )

        val BILLING_TYPES: Set<NotificationType> = setOf(
            NotificationType.PAYMENT_CONFIRMATION,
            NotificationType.BILL_AVAILABLE,
            NotificationType.RECURRING_PAYMENT,
            NotificationType.BILLING_CHANGE
        )

        const val TABLE_NAME = "notifications"
        const val COLUMN_NAME_TITLE = "title"
        const val COLUMN_NAME_NOTIFICATION_ID = "not_id"
        const val COLUMN_NAME_ICON_URL = "icon_url"
        const val COLUMN_NAME_DETAIL = "detail"
        const val COLUMN_NAME_TYPE = "type"
        const val COLUMN_NAME_CREATED = "created"
        const val COLUMN_NAME_MODIFIED = "modified"
        const val COLUMN_NAME_STATUS = "status"
    }

    class Creator : Parcelable.Creator<NiscNotification> {
        /**
         * Reads the fields in the order writeToParcel wrote them. The !! on notificationId, detail
         * and the two enum names throws if those slots are null, and valueOf throws on a name that
         * matches no constant.
         */
        override fun createFromParcel(parcel: Parcel): NiscNotification =
            NiscNotification(
                parcel.readString(),
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readLong(),
                parcel.readLong(),
                NotificationType.valueOf(parcel.readString()!!),
                NotificationStatus.valueOf(parcel.readString()!!),
                parcel.readString()
            )

        override fun newArray(size: Int): Array<NiscNotification?> = arrayOfNulls(size)
    }
}
