/*
 * Holds one event subscription and carries it across Android Parcels. writeToParcel writes the
 * fields in a fixed order and CREATOR reads them back in that same order, so adding, removing or
 * reordering a field means changing both sides together. Booleans travel as 0/1 ints, and the
 * optional filter is preceded by a presence marker.
 */
package coop.nisc.android.core.pojo.messenger.notification

import android.os.Parcel
import android.os.Parcelable
import coop.nisc.android.core.pojo.messenger.MessengerSubscriberId
import coop.nisc.android.core.pojo.messenger.MessengerTransport

class EventSubscription(
	val subscriberId: MessengerSubscriberId? = null,
	val eventName: String,
	val optedIn: Boolean,
	val mustMatchSubscriberId: Boolean,
	val transport: MessengerTransport,
	val subscriptionId: String,
	val filter: EventFilter? = null,
	val required: Boolean = false
) : Parcelable {
	override fun describeContents(): Int {
		return 0
	}

	override fun writeToParcel(dest: Parcel, flags: Int) {
		dest.writeParcelable(subscriberId, flags)
		dest.writeString(eventName)
		dest.writeInt(if (optedIn) 1 else 0)
		dest.writeInt(if (mustMatchSubscriberId) 1 else 0)
		dest.writeParcelable(transport, flags)
		dest.writeString(subscriptionId)
		// The 0/1 marker tells createFromParcel whether EventFilter data follows; a 0 makes the
		// reader yield a null filter without reading further.
		if (filter == null) {
			dest.writeInt(0)
		} else {
			dest.writeInt(1)
			filter.writeToParcel(dest, flags)
		}
		dest.writeInt(if (required) 1 else 0)
	}

	companion object {
		@JvmField
		val CREATOR: Parcelable.Creator<EventSubscription> =
			object : Parcelable.Creator<EventSubscription> {
				override fun createFromParcel(`in`: Parcel): EventSubscription {
					// The !! on eventName, transport and subscriptionId throws if the parcel held
					// null there, while subscriberId may come back null.
					return EventSubscription(
						`in`.readParcelable(EventSubscription::class.java.classLoader),
						`in`.readString()!!,
						`in`.readInt() != 0,
						`in`.readInt() != 0,
						`in`.readParcelable<MessengerTransport>(EventSubscription::class.java.classLoader)!!,
						`in`.readString()!!,
						if (`in`.readInt() == 0) null else EventFilter.CREATOR.createFromParcel(`in`),
						`in`.readInt() != 0
					)
				}

				override fun newArray(size: Int): Array<EventSubscription?> {
					return arrayOfNulls(size)
				}
			}
	}
}
