/*
 * Holds a round-up program's settings and carries them across Android Parcels. writeToParcel
 * writes the fields in a fixed order, and the private Parcel constructor reads them back in that
 * same order, so the two must change together. Each set is written as a count followed by its
 * strings, and is rebuilt as a LinkedHashSet that keeps the written order. A presence flag comes
 * before the nullable provider list.
 */
package coop.nisc.android.core.pojo.bill

import android.os.Parcel
import android.os.Parcelable
import java.math.BigDecimal

data class RoundUpSettings(
    val programName: String,
    val allowedEnrollmentAccountTypes: Set<String>,
    var allowedEnrollmentMethods: Set<String>,
    val defaultFixedMonthlyAmount: BigDecimal,
    var allowedEnrollmentMethodsForBudget: List<String>,
    val defaultFixedMonthlyAmountForBudget: BigDecimal,
    val providerToPriority: List<ProviderPriorityEntry>?,
    val programInformation: String,
    val shouldDisplayContributionHistoryTable: Boolean,
    val priorMonthHistoryDisplayLimit: Int,
    val roundupTermsAndConditions: String
) : Parcelable {

    /**
     * Each read here must match the position of its write in writeToParcel, because one mismatch
     * shifts every later read.
     */
    private constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        LinkedHashSet<String>().apply {
            repeat(parcel.readInt()) {
                // Null strings are skipped, so a rebuilt set can hold fewer entries than the count
                // that was read.
                parcel.readString()?.let { add(it) }
            }
        },
        LinkedHashSet<String>().apply {
            repeat(parcel.readInt()) {
                parcel.readString()?.let { add(it) }
            }
        },
        parcel.readSerializable() as BigDecimal,
        parcel.createStringArrayList()!!,
        parcel.readSerializable() as BigDecimal,
        // A zero flag marks an absent provider list
        if (parcel.readInt() != 0) {
            // The size is read only after a nonzero flag, mirroring the writes at 66 and 67.
            val size = parcel.readInt()
            ArrayList<ProviderPriorityEntry>(size).apply {
                repeat(size) {
                    // Each entry reads its own fields through its CREATOR, paired with the
                    // per-entry writeToParcel call at 68.
                    add(ProviderPriorityEntry.CREATOR.createFromParcel(parcel))
                }
            }
        } else {
            null
        },
        parcel.readString()!!,
        parcel.readInt() != 0,
        parcel.readInt(),
        parcel.readString()!!
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(programName)
        parcel.writeInt(allowedEnrollmentAccountTypes.size)
        allowedEnrollmentAccountTypes.forEach { parcel.writeString(it) }
        parcel.writeInt(allowedEnrollmentMethods.size)
        allowedEnrollmentMethods.forEach { parcel.writeString(it) }
        parcel.writeSerializable(defaultFixedMonthlyAmount)
        parcel.writeStringList(allowedEnrollmentMethodsForBudget)
        parcel.writeSerializable(defaultFixedMonthlyAmountForBudget)
        // For example, two providers are written as 1, 2, entry, entry, while null is written as a
        // single 0.
        if (providerToPriority == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(providerToPriority.size)
            providerToPriority.forEach { it.writeToParcel(parcel, flags) }
        }
        parcel.writeString(programInformation)
        // The reader treats any nonzero value as true.
        parcel.writeInt(if (shouldDisplayContributionHistoryTable) 1 else 0)
        parcel.writeInt(priorMonthHistoryDisplayLimit)
        parcel.writeString(roundupTermsAndConditions)
    }

    override fun describeContents(): Int = 0

    class Creator : Parcelable.Creator<RoundUpSettings> {
        override fun createFromParcel(parcel: Parcel): RoundUpSettings = RoundUpSettings(parcel)
        override fun newArray(size: Int): Array<RoundUpSettings?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<RoundUpSettings> = Creator()
    }
}
