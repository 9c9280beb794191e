/*
 * Carries one notification's definition from the server model across Android `Parcel` boundaries.
 * `writeToParcel` and `Creator.createFromParcel` must read and write the fields in exactly the
 * same order, because a parcel holds no field names. Each nullable field is preceded by an int
 * marker, 0 for null and 1 for present. Lists and maps also write their size before their
 * elements. Enums travel as their `name` strings and are rebuilt with `valueOf`.
 */
package coop.nisc.android.core.pojo.messenger.notification

import android.os.Parcel
import android.os.Parcelable
import coop.nisc.android.core.pojo.messenger.MessengerTransportType

class NotificationDefinition(
    val notificationType: String?,
    val notificationDisplayName: String?,
    val messageParameters: List<NotificationParameterDefinition>?,
    val notificationParameters: List<NotificationParameterDefinition>?,
    val notificationDescription: String?,
    val notificationHelp: String?,
    val messengerEventType: MessengerEventType?,
    val eventCategoryId: String?,
    val required: Boolean?,
    val disabledTransports: List<MessengerTransportType>?,
    val anyRequired: Boolean?,
    val transportTypeSettings: Map<MessengerTransportType, SubscriptionType>?,
    val eventGroup: EventGroup?
) : Parcelable {
    /**
     * Returns 0 because no field holds special objects such as file descriptors.
     */
    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        with(dest) {
            writeString(notificationType)
            writeString(notificationDisplayName)
            // Marker 0 means null. Marker 1 is followed by the size and then each parameter's own
            // parcel data, which the reader rebuilds with
            // `NotificationParameterDefinition.CREATOR`.
            if (messageParameters == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeInt(messageParameters.size)
                messageParameters.forEach {
                    it.writeToParcel(this, flags)
                }
            }
            if (notificationParameters == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeInt(notificationParameters.size)
                notificationParameters.forEach {
                    it.writeToParcel(this, flags)
                }
            }
            writeString(notificationDescription)
            writeString(notificationHelp)
            if (messengerEventType == null) {
                writeInt(0)
            } else {
                writeInt(1)
                // Only the constant's name is written. On reading, `valueOf` throws
                // `IllegalArgumentException` for a name the enum does not have.
                writeString(messengerEventType.name)
            }
            writeString(eventCategoryId)
            if (required == null) {
                writeInt(0)
            } else {
                writeInt(1)
                // A nullable Boolean takes one or two ints: null gives 0, true gives 1 then 1, and
                // false gives 1 then 0.
                writeInt(if (required) 1 else 0)
            }
            if (disabledTransports == null) {
                writeInt(0)
            } else {
                writeInt(1)
                // The element count comes first so the reader knows how many name strings follow.
                writeInt(disabledTransports.size)
                disabledTransports.forEach { transport ->
                    writeString(transport.name)
                }
            }
            if (anyRequired == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeInt(if (anyRequired) 1 else 0)
            }
            if (transportTypeSettings == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeInt(transportTypeSettings.size)
                // Each entry is two strings, the transport name and then the subscription name,
                // written in the map's iteration order.
                transportTypeSettings.forEach { (transport, subscription) ->
                    writeString(transport.name)
                    writeString(subscription.name)
                }
            }
            if (eventGroup == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeString(eventGroup.name)
            }
        }
    }

    class Creator : Parcelable.Creator<NotificationDefinition> {
        override fun createFromParcel(parcel: Parcel): NotificationDefinition {
            with(parcel) {
                // These reads mirror the writes in `writeToParcel` one for one. Changing the order
                // on either side shifts every later value.
                val notificationType = readString()
                val notificationDisplayName = readString()
                val messageParameters = if (readInt() == 0) {
                    null
                } else {
                    val size = readInt()
                    // The list is presized to the count read from the parcel and then filled by
                    // that many nested reads.
                    val temp = ArrayList<NotificationParameterDefinition>(size)
                    repeat(size) {
                        temp += NotificationParameterDefinition.CREATOR.createFromParcel(this)
                    }
                    temp
                }
                val notificationParameters = if (readInt() == 0) {
                    null
                } else {
                    val size = readInt()
                    val temp = ArrayList<NotificationParameterDefinition>(size)
                    repeat(size) {
                        temp += NotificationParameterDefinition.CREATOR.createFromParcel(this)
                    }
                    temp
                }
                val notificationDescription = readString()
                val notificationHelp = readString()
                val messengerEventType = if (readInt() == 0) {
                    null
                } else {
                    // The marker was 1, so a name string is expected, and the `!!` relies on it
                    // being non-null.
                    MessengerEventType.valueOf(readString()!!)
                }
                val eventCategoryId = readString()
                // The second `readInt` is evaluated only when the marker is non-zero. For example,
                // the ints 1, 0 give false, and a single 0 gives null.
                val required = if (readInt() == 0) null else readInt() != 0
                val disabledTransports = if (readInt() == 0) {
                    null
                } else {
                    val size = readInt()
                    val transports = ArrayList<MessengerTransportType>(size)
                    repeat(size) {
                        transports += MessengerTransportType.valueOf(readString()!!)
                    }
                    transports
                }
                val anyRequired = if (readInt() == 0) null else readInt() != 0
                val transportTypeSettings = if (readInt() == 0) {
                    null
                } else {
                    val size = readInt()
                    // `LinkedHashMap` keeps the entries in the order they were written, so
                    // iterating the rebuilt map repeats the writer's order.
                    val transports = LinkedHashMap<MessengerTransportType, SubscriptionType>(size)
                    repeat(size) {
                        transports[MessengerTransportType.valueOf(readString()!!)] =
                            SubscriptionType.valueOf(readString()!!)
                    }
                    transports
                }
                // Mirrors the last write: marker, then the group name when present.
                val eventGroup = if (readInt() == 0) null else EventGroup.valueOf(readString()!!)

                return NotificationDefinition(
                    notificationType,
                    notificationDisplayName,
                    messageParameters,
                    notificationParameters,
                    notificationDescription,
                    notificationHelp,
                    messengerEventType,
                    eventCategoryId,
                    required,
                    disabledTransports,
                    anyRequired,
                    transportTypeSettings,
                    eventGroup
                )
            }
        }

        /**
         * Returns an array of nulls of the requested length, as `Parcelable.Creator` requires.
         */
        override fun newArray(size: Int) = arrayOfNulls<NotificationDefinition>(size)
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<NotificationDefinition> = Creator()
    }
}
