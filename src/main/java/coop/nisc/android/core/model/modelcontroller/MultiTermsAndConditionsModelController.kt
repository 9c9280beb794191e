/*
 * Fetches terms-and-conditions settings for several types in one model-controller call.
 * invokeModel walks the types list in order, asks TermsAndConditionsModel for each type and keeps
 * only the non-null results, so the returned list can be shorter than the input. It is empty when
 * the input is empty or no type yields a setting. Parameters holds the type list and is
 * Parcelable; equality uses UtilCollection.areCollectionsEqual and the hash uses UtilObject.hash
 * over the same list.
 */
package coop.nisc.android.core.model.modelcontroller

import android.os.Parcel
import android.os.Parcelable

import coop.nisc.android.core.concurrent.task.BaseModelController
import coop.nisc.android.core.pojo.terms.TermsAndConditionsSettings
import coop.nisc.android.core.pojo.terms.TermsAndConditionsTypes
import coop.nisc.android.core.server.response.DataProviderException
import coop.nisc.android.core.termsandconditions.model.TermsAndConditionsModel
import coop.nisc.android.core.util.UtilCollection
import coop.nisc.android.core.util.UtilObject

import javax.inject.Inject

class MultiTermsAndConditionsModelController
@Inject constructor(val model: TermsAndConditionsModel) : BaseModelController<MultiTermsAndConditionsModelController.Parameters, ArrayList<TermsAndConditionsSettings>>() {
    @Throws(DataProviderException::class)
    override fun invokeModel(parameters: Parameters): ArrayList<TermsAndConditionsSettings> {
        val settings = ArrayList<TermsAndConditionsSettings>()
        // One model call is made per entry, so a duplicated type is fetched twice and can appear
        // twice in the result.
        for (types in parameters.types) {
            val setting = model.getTermsAndConditions(types)
            // Types for which the model returns null are skipped: three types with one null result
            // give a list of two settings in input order.
            if (setting != null) {
                settings.add(setting)
            }
        }

        return settings
    }

    class Parameters(internal val types: List<TermsAndConditionsTypes>) : BaseModelController.Parameters() {
        override fun doEquals(other: Any?): Boolean {
            if (this === other) return true
            if (other?.javaClass != javaClass) return false
            val that = other as Parameters
            return UtilCollection.areCollectionsEqual(types, that.types)
        }

        override fun doHashCode(): Int {
            return UtilObject.hash(types)
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            // Writes the list with writeTypedList, which the parcel constructor below reads back
            // with readTypedList.
            parcel.writeTypedList(types)
        }

        override fun describeContents(): Int {
            return 0
        }

        // readTypedList fills the list in place
        constructor(parcel: Parcel) : this(ArrayList()) {
            // The entries are read with the TermsAndConditionsTypes CREATOR, in the same order in
            // which writeToParcel wrote them.
            parcel.readTypedList(types, TermsAndConditionsTypes.CREATOR)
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
