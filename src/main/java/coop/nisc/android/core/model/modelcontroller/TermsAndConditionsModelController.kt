/*
 * Fetches the terms and conditions settings for one TermsAndConditionsTypes value by passing the
 * type held in Parameters to the injected TermsAndConditionsModel. The result may be null, and
 * DataProviderException from the model propagates to the caller. Parameters holds only that type
 * and writes it to a Parcel as a nested Parcelable.
 */
package coop.nisc.android.core.model.modelcontroller

import android.os.Parcel
import android.os.Parcelable
import coop.nisc.android.core.concurrent.task.BaseModelController
import coop.nisc.android.core.pojo.terms.TermsAndConditionsSettings
import coop.nisc.android.core.pojo.terms.TermsAndConditionsTypes
import coop.nisc.android.core.server.response.DataProviderException
import coop.nisc.android.core.termsandconditions.model.TermsAndConditionsModel
import coop.nisc.android.core.util.UtilObject
import javax.inject.Inject

class TermsAndConditionsModelController @Inject constructor(val model: TermsAndConditionsModel) :
    BaseModelController<TermsAndConditionsModelController.Parameters, TermsAndConditionsSettings>() {
    @Throws(DataProviderException::class)
    override fun invokeModel(parameters: Parameters): TermsAndConditionsSettings? {
        return this.model.getTermsAndConditions(parameters.type)
    }

    class Parameters(internal val type: TermsAndConditionsTypes) : BaseModelController.Parameters() {
        /**
         * The TermsAndConditionsTypes class loader is passed so the nested Parcelable can be
         * resolved. The !! throws NullPointerException if the parcel held a null type.
         */
        constructor(parcel: Parcel) : this(parcel.readParcelable<TermsAndConditionsTypes>(
            TermsAndConditionsTypes::class.java.classLoader
        )!!)

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeParcelable(type, flags)
        }

        override fun describeContents() = 0

        /**
         * Equality requires the same class and an equal type, which matches the single field used
         * by doHashCode.
         */
        override fun doEquals(other: Any?): Boolean {
            if (this === other) return true
            if (other?.javaClass != javaClass) return false
            other as Parameters
            if (this.type != other.type) return false
            return true
        }

        override fun doHashCode(): Int {
            return UtilObject.hash(this.type)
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
}
