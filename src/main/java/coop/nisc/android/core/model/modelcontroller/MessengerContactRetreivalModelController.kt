/*
 * Runs a contact lookup for one user through a BaseModelController: invokeModel passes the
 * username held by Parameters to MessengerContactRetreivalModel.getContacts and returns that
 * collection unchanged. Parameters is Parcelable, and its equality and hash use only the username,
 * so two Parameters built from the same address are equal.
 */
package coop.nisc.android.core.model.modelcontroller

import android.os.Parcel
import android.os.Parcelable

import coop.nisc.android.core.concurrent.task.BaseModelController
import coop.nisc.android.core.model.retrievalmodel.MessengerContactRetreivalModel
import coop.nisc.android.core.pojo.messenger.contact.RegisteredContact
import coop.nisc.android.core.server.response.DataProviderException

import javax.inject.Inject

class MessengerContactRetreivalModelController @Inject constructor(val model: MessengerContactRetreivalModel) : BaseModelController<MessengerContactRetreivalModelController.Parameters, Collection<RegisteredContact>>() {

    /**
     * The email given to the constructor is stored as username, and equality, hashing and
     * parceling all rest on that one string.
     */
    class Parameters(email: String) : BaseModelController.Parameters() {
        internal val username: String = email

        override fun doEquals(other: Any?): Boolean {
            if (this === other) return true
            if (javaClass != other?.javaClass) return false
            val that = other as Parameters
            if (username != that.username) return false
            return true
        }

        override fun doHashCode(): Int {
            return username.hashCode()
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(this.username)
        }

        override fun describeContents(): Int {
            return 0
        }

        /**
         * Rebuilds an instance from a parcel written by writeToParcel; a null string read back
         * becomes an empty username, so the field is never null.
         */
        constructor(parcel: Parcel) : this(parcel.readString() ?: "")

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
     * DataProviderException is declared so Java callers must handle it.
     */
    @Throws(DataProviderException::class)
    override fun invokeModel(parameters: Parameters): Collection<RegisteredContact> {
        return model.getContacts(parameters.username)
    }

}
