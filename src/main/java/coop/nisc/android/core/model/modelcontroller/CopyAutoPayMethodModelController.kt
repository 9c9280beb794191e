/*
 * Wraps CopyAutoPayMethodModel as a BaseModelController that returns an Int. invokeModel passes
 * gatewayRefIdToCopy, cancel and paymentMethods to model.copyAutoPayMethod in that order.
 * Parameters is Parcelable: it writes a string, a boolean and a list, and reads them back in the
 * same sequence. Its equality and hashing cover all three fields.
 */
package coop.nisc.android.core.model.modelcontroller

import android.os.Parcel
import android.os.Parcelable
import coop.nisc.android.core.concurrent.task.BaseModelController
import coop.nisc.android.core.model.CopyAutoPayMethodModel
import coop.nisc.android.core.pojo.payment.NiscEAcct
import coop.nisc.android.core.server.response.DataProviderException
import coop.nisc.android.core.util.EnhancedParcel
import coop.nisc.android.core.util.UtilCollection
import coop.nisc.android.core.util.UtilObject
import javax.inject.Inject

class CopyAutoPayMethodModelController @Inject constructor(
    val model: CopyAutoPayMethodModel
) : BaseModelController<CopyAutoPayMethodModelController.Parameters, Int>() {

    /**
     * Returns the model's Int unchanged, and any DataProviderException from the model propagates.
     */
    @Throws(DataProviderException::class)
    override fun invokeModel(parameters: Parameters): Int {

        return model.copyAutoPayMethod(
            parameters.gatewayRefIdToCopy,
            parameters.cancel,
            parameters.paymentMethods
        )
    }

    class Parameters(
        internal val gatewayRefIdToCopy: String?,
        internal val cancel: Boolean,
        internal val paymentMethods: List<NiscEAcct>
    ) : BaseModelController.Parameters() {

        /**
         * Reads the fields in exactly the order writeToParcel writes them: string, then boolean,
         * then list. Changing the order on only one side would misread every later field. The
         * string may come back null.
         */
        constructor(parcel: Parcel) : this(
            parcel.readString(),
            EnhancedParcel(parcel).readBoolean(),
            mutableListOf<NiscEAcct>().also {
                // readList fills the new list in place and uses NiscEAcct's class loader to
                // restore its elements.
                parcel.readList(it, NiscEAcct::class.java.classLoader)
            }
        )

        override fun writeToParcel(dest: Parcel, flags: Int) {

            // The boolean goes through the EnhancedParcel wrapper, while the string and the list
            // are written straight to dest. All three land in the same parcel, in order.
            EnhancedParcel(dest) .also {
                dest.writeString(gatewayRefIdToCopy)
                it.writeBoolean(cancel)
                dest.writeList(paymentMethods)
            }
        }

        override fun doEquals(other: Any?): Boolean {
            if (this === other) {
                return true
            }
            if (other == null || other.javaClass != javaClass) {
                return false
            }
            other as Parameters
            if (!UtilObject.equals(gatewayRefIdToCopy, other.gatewayRefIdToCopy)) {
                return false
            }
            if (cancel != other.cancel) {
                return false
            }
            // Returns false when UtilCollection.areCollectionsEqual finds the payment method
            // collections different, and true otherwise.
            return if (!UtilCollection.areCollectionsEqual(
                    paymentMethods,
                    other.paymentMethods
                )
            ) {
                false
            } else true

        }

        override fun doHashCode(): Int {
            return UtilObject.hash(gatewayRefIdToCopy, cancel, paymentMethods)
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
