/*
 * Describes one notification parameter: its key, label, type, help text, optional numeric bounds,
 * allowed values and an override key. It can be sent through an Android Parcel. writeToParcel and
 * CREATOR.createFromParcel must handle the fields in exactly the same order. Nullable longs carry
 * a 0/1 int flag ahead of the value, so a null survives the round trip.
 */
package coop.nisc.android.core.pojo.messenger.notification

import android.os.Parcel
import android.os.Parcelable

class NotificationParameterDefinition(
        val key: String? = null,
        val label: String? = null,
        val parameterType: String? = null,
        val description: String? = null,
        val helpText: String? = null,
        val maxValue: Long? = null,
        val minValue: Long? = null,
        val validValues: Array<String>? = null,
        val overrideKey: String? = null,
        ) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(key)
        dest.writeString(label)
        dest.writeString(parameterType)
        dest.writeString(description)
        dest.writeString(helpText)
        // A null bound writes only the flag 0, while a set bound writes 1 and then the long, so a
        // reader must always read the flag first.
        if (maxValue == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeLong(maxValue)
        }
        if (minValue == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeLong(minValue)
        }

          // A null array is passed straight to writeStringArray, and createStringArray reads it
          // back on the other side.
          dest.writeStringArray(validValues)
        dest.writeString(overrideKey)
    }

    companion object CREATOR : Parcelable.Creator<NotificationParameterDefinition> {
        override fun createFromParcel(parcel: Parcel): NotificationParameterDefinition {
            // Arguments are read in write order, so if minValue was null the reader sees flag 0
            // and yields null without consuming a long.
            return NotificationParameterDefinition(
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    if (parcel.readInt() == 0) null else parcel.readLong(),
                    if (parcel.readInt() == 0) null else parcel.readLong(),
                    parcel.createStringArray(),
                    parcel.readString())
        }

        override fun newArray(size: Int): Array<NotificationParameterDefinition?> {
            return arrayOfNulls(size)
        }
    }
}
