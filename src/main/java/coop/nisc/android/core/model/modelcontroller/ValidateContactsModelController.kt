/*
 * Passes a code and a list of registered contacts to the injected ValidateContactsModel and
 * returns the contact list it gives back. That result may be null, and DataProviderException may
 * propagate. Parameters writes the code and then the contacts as a typed list to a Parcel, and its
 * Parcel constructor reads them back in that order.
 */
package coop.nisc.android.core.model.modelcontroller

import android.os.Parcel
import android.os.Parcelable
import coop.nisc.android.core.concurrent.task.BaseModelController
import coop.nisc.android.core.model.ValidateContactsModel
import coop.nisc.android.core.pojo.messenger.contact.RegisteredContact
import coop.nisc.android.core.server.response.DataProviderException
import coop.nisc.android.core.util.UtilObject
import javax.inject.Inject

class ValidateContactsModelController @Inject constructor(
    val model: ValidateContactsModel
) :
    BaseModelController<ValidateContactsModelController.Parameters, List<RegisteredContact>>() {
    class Parameters(
        val code: String,
        val contacts: List<RegisteredContact>
    ) :
        BaseModelController.Parameters() {
        /**
         * A null code becomes the empty string and a null list becomes an empty ArrayList, so a
         * restored Parameters never holds null fields.
         */
        constructor(parcel: Parcel) : this(
            parcel.readString() ?: "",
            parcel.createTypedArrayList(RegisteredContact.CREATOR) ?: ArrayList()
        )

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(code)
            parcel.writeTypedList(contacts)
        }

        override fun describeContents() = 0

        /**
         * The contacts are compared with List equality, which is order-sensitive and relies on
         * RegisteredContact equality for each element.
         */
        override fun doEquals(other: Any?): Boolean {
            if (this === other) return true
            if (javaClass != other?.javaClass) return false
            other as Parameters
            if (code != other.code) return false
            if (contacts != other.contacts) return false
            return true
        }

        override fun doHashCode(): Int {
            return UtilObject.hash(code, contacts)
        }

        /**
         * Naming the companion CREATOR gives Parameters the static CREATOR field that Android's
         * Parcelable lookup expects.
         */
        companion object CREATOR : Parcelable.Creator<Parameters> {
            override fun createFromParcel(parcel: Parcel): Parameters {
                return Parameters(parcel)
            }

            override fun newArray(size: Int): Array<Parameters?> {
                return arrayOfNulls(size)
            }

        }
    }

    /**
     * The model's result is returned unchanged, null included.
     */
    @Throws(DataProviderException::class)
    override fun invokeModel(parameters: Parameters): List<RegisteredContact>? {
        return model.validateContacts(parameters.code, parameters.contacts)
    }
}
