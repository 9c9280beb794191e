/*
 * Holds a customer's hint question data (reference questions, chosen answers, the available
 * question list and the system of record) and moves it across a Parcel. writeToParcel puts an int
 * flag before each nullable non-string value, with 0 meaning null. The nested Creator reads the
 * same slots in the same order to rebuild the object. Strings and the string list rely on Parcel's
 * own null handling instead of a flag.
 */
package coop.nisc.android.core.pojo.hintquestions

import android.os.Parcel
import android.os.Parcelable
import coop.nisc.android.core.pojo.industry.SystemOfRecord

data class HintQuestions (
    val custNbr: Long?,
    val emailAddr: String?,
    val hintQuestionRefMap: LinkedHashMap<String, String>?,
    var hintQuestionAnswerMap: HashMap<String, String>?,
    var availableQuestions: ArrayList<String>?,
    val systemOfRecord: SystemOfRecord?
) : Parcelable {
    override fun writeToParcel(dest: Parcel, flags: Int) {
        if (custNbr == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeLong(custNbr)
        }
        dest.writeString(emailAddr)
        if (hintQuestionRefMap == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            // The size comes before the entries so the reader knows how many key and value pairs
            // to read; an empty map writes flag 1 and then size 0.
            dest.writeInt(hintQuestionRefMap.size)
            for ((key, value) in hintQuestionRefMap) {
                dest.writeString(key)
                dest.writeString(value)
            }
        }
        if (hintQuestionAnswerMap == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(hintQuestionAnswerMap!!.size)
            for ((key, value) in hintQuestionAnswerMap!!) {
                dest.writeString(key)
                dest.writeString(value)
            }
        }
        // No flag is written here: writeStringList records null itself, and createStringArrayList
        // on the read side returns null for it.
        dest.writeStringList(availableQuestions)
        if (systemOfRecord == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            // The enum travels by its name; on read, valueOf throws IllegalArgumentException if
            // the name matches no constant.
            dest.writeString(systemOfRecord.name)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<HintQuestions> {
        // Each map is written as a presence flag, then its size, then its entries.
        override fun createFromParcel(parcel: Parcel): HintQuestions {
            return HintQuestions(
                parcel.readInt().let { if (it == 0) null else parcel.readLong() },
                parcel.readString(),
                parcel.readInt().let { if (it == 0) null else parcel.readInt().let { size -> LinkedHashMap<String, String>(size).apply { for(i in 0 until size) { put(parcel.readString()!!, parcel.readString()!!) } } } },
                parcel.readInt().let { if (it == 0) null else parcel.readInt().let { size -> HashMap<String, String>(size).apply{ for(i in 0 until size) { put(parcel.readString()!!, parcel.readString()!!) } } } },
                parcel.createStringArrayList(),
                parcel.readInt().let { if (it == 0) null else SystemOfRecord.valueOf(parcel.readString()!!) }
                )
        }

        override fun newArray(size: Int): Array<HintQuestions?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<HintQuestions> = HintQuestions.Creator()
    }
}
