/*
 * Asks SendVerificationCodeModel to send new verification codes to a list of RegisteredContact and
 * returns Unit. Parameters carries the contacts and is Parcelable. Equality uses the list's own
 * equals, so both element order and element equality matter, while the hash comes from
 * UtilObject.hash.
 */
package coop.nisc.android.core.model.modelcontroller

import android.os.Parcel
import android.os.Parcelable

import coop.nisc.android.core.concurrent.task.BaseModelController
import coop.nisc.android.core.model.SendVerificationCodeModel
import coop.nisc.android.core.pojo.messenger.contact.RegisteredContact
import coop.nisc.android.core.server.response.DataProviderException
import coop.nisc.android.core.util.UtilObject

import javax.inject.Inject

class SendVerificationCodeModelController @Inject constructor(val model: SendVerificationCodeModel) : BaseModelController<SendVerificationCodeModelController.Parameters, Unit>() {

    class Parameters(val contacts: List<RegisteredContact>) : BaseModelController.Parameters() {

        override fun doEquals(other: Any?): Boolean {
            if (this === other) return true
            if (javaClass != other?.javaClass) return false
            val that = other as Parameters
            if (contacts != that.contacts) return false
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

        /**
         * createTypedArrayList can return null, in which case an empty list is used, so contacts
         * is never null.
         */
        constructor(parcel: Parcel) : this(parcel.createTypedArrayList(RegisteredContact.CREATOR) ?: ArrayList())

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
     * The whole contact list goes to sendNewCode in a single call; DataProviderException is
     * declared for Java callers.
     */
    @Throws(DataProviderException::class)
    override fun invokeModel(parameters: Parameters) {
        model.sendNewCode(parameters.contacts)
    }
}
