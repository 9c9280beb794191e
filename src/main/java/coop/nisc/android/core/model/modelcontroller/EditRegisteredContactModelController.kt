/*
 * Wraps EditRegisteredContactModel as a BaseModelController. invokeModel passes the contact list
 * and the receiveCalls, receiveTexts and doNotCall flags to model.editContacts and returns its
 * list, which may be null. Parameters is Parcelable: it writes the list and then the three
 * booleans, and reads them back in that order. Its equality and hash cover all four fields.
 */
package coop.nisc.android.core.model.modelcontroller

import android.os.Parcel
import android.os.Parcelable
import coop.nisc.android.core.concurrent.task.BaseModelController
import coop.nisc.android.core.model.EditRegisteredContactModel
import coop.nisc.android.core.pojo.messenger.contact.RegisteredContact
import coop.nisc.android.core.server.response.DataProviderException
import coop.nisc.android.core.util.EnhancedParcel
import coop.nisc.android.core.util.UtilObject
import javax.inject.Inject

class EditRegisteredContactModelController @Inject constructor(
    val model: EditRegisteredContactModel
) : BaseModelController<EditRegisteredContactModelController.Parameters, List<RegisteredContact>?>() {

    /**
     * A DataProviderException from editContacts propagates to the caller.
     */
    @Throws(DataProviderException::class)
    override fun invokeModel(parameters: Parameters): List<RegisteredContact>? {
        return model.editContacts(
            parameters.contacts,
            parameters.receiveCalls,
            parameters.receiveTexts,
            parameters.doNotCall
        )
    }

    class Parameters(
        val contacts: List<RegisteredContact>,
        val receiveCalls: Boolean,
        val receiveTexts: Boolean,
        val doNotCall: Boolean
    ) : BaseModelController.Parameters() {

        /**
         * Kotlin evaluates these arguments left to right, so the list is read first and the three
         * booleans follow in the order writeToParcel wrote them. Each flag is read through a new
         * EnhancedParcel over the same parcel. If the list comes back null, an empty mutable list
         * is used.
         */
        constructor(parcel: Parcel) : this(
            parcel.createTypedArrayList(RegisteredContact.CREATOR) ?: mutableListOf<RegisteredContact>(),
            EnhancedParcel(parcel).readBoolean(),
            EnhancedParcel(parcel).readBoolean(),
            EnhancedParcel(parcel).readBoolean()

        )

        override fun doEquals(other: Any?): Boolean {

            if (this === other) {
                return true
            }

            if (javaClass != other?.javaClass) {
                return false
            }

            other as Parameters

            // The contacts are compared first, using order-sensitive List equality, and then the
            // three flags are compared.
            if (contacts != other.contacts) {
                return false
            }

            if (receiveCalls != other.receiveCalls) {
                return false
            }

            if (receiveTexts != other.receiveTexts) {
                return false
            }

            if (doNotCall != other.doNotCall) {
                return false
            }

            return true
        }

        /**
         * Hashes the same four fields that doEquals compares, which keeps the hash consistent with
         * equality.
         */
        override fun doHashCode(): Int {
            return UtilObject.hash(contacts, receiveCalls, receiveTexts, doNotCall)
        }

        /**
         * The write order here must match the read order in the Parcel constructor. Swapping two
         * boolean writes would silently swap those flags on the rebuilt Parameters.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            val enhancedParcel = EnhancedParcel(parcel)
            parcel.writeTypedList(contacts)
            enhancedParcel.writeBoolean(receiveCalls)
            enhancedParcel.writeBoolean(receiveTexts)
            enhancedParcel.writeBoolean(doNotCall)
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
