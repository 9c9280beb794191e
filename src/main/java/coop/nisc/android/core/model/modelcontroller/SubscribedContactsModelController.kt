/*
 * Looks up the contacts registered for an email address under one of several open events, through
 * the injected SubscribedContactsModel. Parameters carries the email and an ordered list of
 * events, and it writes itself to a Parcel in a fixed order: email first, then the event list.
 * invokeModel asks the model about each event in turn and stops at the first one that returns
 * contacts. It keeps only the contacts whose transport type is IVR, email or SMS.
 */
package coop.nisc.android.core.model.modelcontroller

import android.os.Parcel
import android.os.Parcelable
import coop.nisc.android.core.concurrent.task.BaseModelController
import coop.nisc.android.core.model.SubscribedContactsModel
import coop.nisc.android.core.pojo.messenger.MessengerTransportType
import coop.nisc.android.core.pojo.messenger.OpenEvent
import coop.nisc.android.core.pojo.messenger.contact.RegisteredContact
import coop.nisc.android.core.util.EnhancedParcel
import coop.nisc.android.core.util.UtilCollection
import coop.nisc.android.core.util.UtilObject
import javax.inject.Inject

class SubscribedContactsModelController @Inject constructor(val model: SubscribedContactsModel) :
    BaseModelController<SubscribedContactsModelController.Parameters, List<RegisteredContact>>() {
    class Parameters(
        val email: String,
        val types: List<OpenEvent>
    ) : BaseModelController.Parameters() {
        /**
         * Reads the fields in the same order that writeToParcel writes them. A null email comes
         * back as the empty string.
         */
        constructor(parcel: Parcel) : this(
            parcel.readString() ?: "",
            EnhancedParcel(parcel).readEnumList(OpenEvent::class.java)
        )

        /**
         * The write order here must match the Parcel constructor; if the two differ, the email and
         * the event list are read from the wrong positions.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            val enhanced = EnhancedParcel(dest)
            dest.writeString(email)
            enhanced.writeEnumList(types)
        }

        override fun describeContents() = 0

        /**
         * Two Parameters are equal only when they have the same class, the same email, and types
         * lists that UtilCollection.areCollectionsEqual reports as equal.
         */
        override fun doEquals(other: Any?): Boolean {
            if (this === other) return true
            if (other?.javaClass != javaClass) return false
            other as Parameters
            if (email != other.email)
                return false
            if (!UtilCollection.areCollectionsEqual(
                    types,
                    other.types
                )
            ) return false
            return true
        }

        /**
         * Hashes the same two fields that doEquals compares, so equal Parameters give equal
         * hashes.
         */
        override fun doHashCode(): Int {
            return UtilObject.hash(email, types)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Parameters> = object : Parcelable.Creator<Parameters> {
                override fun createFromParcel(source: Parcel): Parameters {
                    return Parameters(source)
                }

                override fun newArray(size: Int): Array<Parameters?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }

    // Returns the contacts of the first event that has any, limited to IVR, email and SMS transports.
    @Throws(Exception::class)
    override fun invokeModel(parameters: Parameters): List<RegisteredContact> {
        // Events are tried in list order. For example, with types [A, B], where A yields null and
        // B yields three contacts, one of them with another transport, the result is B's two other
        // contacts. If the first non-empty event has no contact of an allowed type, the result is
        // empty and later events are not tried.
        for (type in parameters.types) {
            val rawContacts = this.model.getContacts(parameters.email, type)
            if (!UtilCollection.isNullOrEmpty(rawContacts)) {
                val validTypes = listOf(
                    MessengerTransportType.IVR, MessengerTransportType.EMAIL,
                    MessengerTransportType.SMS
                )
                return rawContacts!!.filter { contact: RegisteredContact ->
                    validTypes.contains(
                        contact.transportType
                    )
                }
            }
        }
        // Reached when types is empty or when every event returned null or no contacts.
        return emptyList()
    }
}
