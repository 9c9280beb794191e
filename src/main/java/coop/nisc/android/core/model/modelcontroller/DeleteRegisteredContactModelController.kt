/*
 * Wraps DeleteRegisteredContactModel as a BaseModelController typed on the base Parameters class.
 * The public invokeModel casts its argument to this file's Parameters and hands it to a protected
 * overload, which passes the contacts to model.deleteContacts. The model returns nothing here, so
 * the caller receives Unit. Parameters is Parcelable and compares and hashes by its contacts list.
 */
package coop.nisc.android.core.model.modelcontroller

import android.os.Parcel
import android.os.Parcelable
import coop.nisc.android.core.concurrent.task.BaseModelController
import coop.nisc.android.core.model.DeleteRegisteredContactModel
import coop.nisc.android.core.pojo.messenger.contact.RegisteredContact
import coop.nisc.android.core.server.response.DataProviderException
import coop.nisc.android.core.util.UtilObject
import javax.inject.Inject

class DeleteRegisteredContactModelController @Inject constructor(val model: DeleteRegisteredContactModel) :
    BaseModelController<BaseModelController.Parameters, Any>() {

    @Throws(DataProviderException::class)
    public override fun invokeModel(parameters: BaseModelController.Parameters?): Any {
        // The cast to Parameters? selects the protected overload. A null argument passes through,
        // but a Parameters of another subclass makes the cast throw ClassCastException.
        return invokeModel(parameters as Parameters?)
    }

    @Throws(DataProviderException::class)
    protected fun invokeModel(parameters: Parameters?) {
        // When parameters is null, deleteContacts is not called.
        parameters?.let { model.deleteContacts(it.contacts) }
    }

    class Parameters(val contacts: List<RegisteredContact>) : BaseModelController.Parameters() {
        /**
         * If the parcel yields a null list, an empty mutable list takes its place.
         */
        constructor(parcel: Parcel): this(parcel.createTypedArrayList(RegisteredContact.CREATOR) ?: mutableListOf<RegisteredContact>())

        override fun doEquals(other: Any?): Boolean {
            if (this === other) return true

            if (javaClass != other?.javaClass) return false

            other as Parameters

            if (contacts != other.contacts) return false

            return true
        }

        override fun doHashCode() = UtilObject.hash(contacts)

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeTypedList(contacts)
        }

        override fun describeContents() = 0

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
