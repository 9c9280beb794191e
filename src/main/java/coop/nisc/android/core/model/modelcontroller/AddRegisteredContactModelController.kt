/*
 * Wraps AddRegisteredContactModel as a BaseModelController. A Parameters object carrying the
 * contacts to add goes to invokeModel, which forwards the list to model.addContacts and returns
 * whatever list that call yields. Parameters is Parcelable, so it can be written to a Parcel and
 * rebuilt from one, and it defines equality and hashing over the contacts list.
 */
package coop.nisc.android.core.model.modelcontroller

import android.os.Parcel
import android.os.Parcelable
import coop.nisc.android.core.concurrent.task.BaseModelController
import coop.nisc.android.core.model.AddRegisteredContactModel
import coop.nisc.android.core.pojo.messenger.contact.RegisteredContact
import coop.nisc.android.core.server.response.DataProviderException
import coop.nisc.android.core.util.UtilObject
import javax.inject.Inject

class AddRegisteredContactModelController @Inject constructor(
    val model: AddRegisteredContactModel
) : BaseModelController<AddRegisteredContactModelController.Parameters, List<RegisteredContact>?>() {

    /**
     * Any DataProviderException from the model reaches the caller unchanged, and the returned list
     * may be null.
     */
    @Throws(DataProviderException::class)
    override fun invokeModel(parameters: Parameters): List<RegisteredContact>? {
        return model.addContacts(parameters.contacts)
    }

    class Parameters(val contacts: List<RegisteredContact>) : BaseModelController.Parameters() {

        /**
         * Rebuilds the list that writeToParcel wrote. If the parcel yields null, an empty mutable
         * list takes its place, so contacts is never null.
         */
        constructor(parcel: Parcel) : this(
            parcel.createTypedArrayList(RegisteredContact.CREATOR)
                ?: mutableListOf<RegisteredContact>()
        )

        override fun doEquals(other: Any?): Boolean {

            if (this === other) {
                return true
            }

            if (javaClass != other?.javaClass) {
                return false
            }

            other as Parameters

            // List equality compares elements one by one in order, so the same contacts in a
            // different order count as unequal.
            if (contacts != other.contacts) {
                return false
            }


            return true
        }

        override fun doHashCode(): Int {
            return UtilObject.hash(contacts)
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeTypedList(contacts)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<Parameters> {
            override fun createFromParcel(parcel: Parcel): Parameters {
                return Parameters(parcel)
            }

            override fun newArray(size: Int): Array<Parameters?> {
                return arrayOfNulls(size)
            }
        }
    }
}
