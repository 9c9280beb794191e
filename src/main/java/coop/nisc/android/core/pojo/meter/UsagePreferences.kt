/*
 * Holds a user's usage-chart display toggles and time-of-use rate list, and moves them to and from
 * SharedPreferences (load, save) and Android Parcels (CREATOR, writeToParcel). Each boolean is
 * stored under a key equal to its property name, and the rate list is stored as one Gson JSON
 * string. The parcel layout is eight boolean ints in constructor order, then a list marker, so
 * both parcel directions must change together. flowDirections and shouldShow derive the visible
 * flow directions from the three flow toggles.
 */
package coop.nisc.android.core.pojo.meter

import android.os.Parcel
import android.os.Parcelable
import android.content.SharedPreferences
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import coop.nisc.android.core.annotation.Mockable
import coop.nisc.android.core.pojo.reading.FlowDirection
import coop.nisc.android.core.pojo.usage.RateTypeNameAndColor

/**
 * Constructor defaults match the fallbacks used by load, so a new instance and one loaded from
 * empty preferences agree.
 */
@Mockable
open class UsagePreferences(
    var showCost: Boolean = false,
    var showWeather: Boolean = true,
    var showUsage: Boolean = true,
    var showDemand: Boolean = false,
    var showConsumption: Boolean = true,
    var showGeneration: Boolean = true,
    var showNet: Boolean = true,
    var showTimeOfUse: Boolean = false,
    var touRatePreferences: ArrayList<RateTypeNameAndColor>? = null,
) : Parcelable {

    companion object {

        @JvmField
        val CREATOR = object : Parcelable.Creator<UsagePreferences> {
            override fun createFromParcel(parcel: Parcel): UsagePreferences {
                // Arguments are read positionally, so their order must match the write order in
                // writeToParcel exactly.
                return UsagePreferences(
                    parcel.readInt() != 0,
                    parcel.readInt() != 0,
                    parcel.readInt() != 0,
                    parcel.readInt() != 0,
                    parcel.readInt() != 0,
                    parcel.readInt() != 0,
                    parcel.readInt() != 0,
                    parcel.readInt() != 0,
                    if (parcel.readInt() == 0) {
                        null
                    } else {
                        // The size sets both the initial capacity and how many items are read,
                        // e.g. 3 reads three RateTypeNameAndColor records.
                        val nonNullSize: Int = parcel.readInt()
                        ArrayList<RateTypeNameAndColor>(nonNullSize).apply {
                            repeat(nonNullSize) {
                                // Each item is decoded by its own CREATOR, which must consume
                                // exactly what its writeToParcel wrote or every later read shifts.
                                add(RateTypeNameAndColor.CREATOR.createFromParcel(parcel))
                            }
                        }
                    },
                )
            }

            override fun newArray(size: Int): Array<UsagePreferences?> = arrayOfNulls(size)
        }

        @JvmStatic
        fun resetFlowDirectionVisibility(sharedPreferences: SharedPreferences) {
            // Only the three flow keys are reset, to their default of true; other keys and any
            // instance already loaded are left unchanged.
            sharedPreferences.edit()
                .putBoolean("showConsumption", true)
                .putBoolean("showGeneration", true)
                .putBoolean("showNet", true)
                .apply()
        }

        fun load(sharedPreferences: SharedPreferences): UsagePreferences {
            // With no stored key the empty-string fallback reaches Gson, which returns null for
            // empty input, so the list stays null.
            val json: String? = sharedPreferences.getString("touRatePreferences", "")
            val gson = Gson()
            // The TypeToken keeps the generic element type so items are built as
            // RateTypeNameAndColor rather than generic maps.
            val type = object : TypeToken<ArrayList<RateTypeNameAndColor>>() {}.type
            val touRatePreferences: ArrayList<RateTypeNameAndColor>? = gson.fromJson(json, type)

            return UsagePreferences(
                sharedPreferences.getBoolean("showCost", false),
                sharedPreferences.getBoolean("showWeather", true),
                sharedPreferences.getBoolean("showUsage", true),
                sharedPreferences.getBoolean("showDemand", false),
                sharedPreferences.getBoolean("showConsumption", true),
                sharedPreferences.getBoolean("showGeneration", true),
                sharedPreferences.getBoolean("showNet", true),
                sharedPreferences.getBoolean("showTimeOfUse", false),
                touRatePreferences,
            )
        }
    }

    /**
     * A fresh list is built on every access, in the order FORWARD, REVERSE, NET and then TOTAL,
     * which is always present; with only consumption off it is [REVERSE, NET, TOTAL].
     */
    val flowDirections: ArrayList<FlowDirection> get() = ArrayList<FlowDirection>().apply {
        if (showConsumption) add(FlowDirection.FORWARD)
        if (showGeneration) add(FlowDirection.REVERSE)
        if (showNet) add(FlowDirection.NET)
        add(FlowDirection.TOTAL)
    }

    /**
     * Any direction other than these three, TOTAL included, is always shown, which matches
     * flowDirections.
     */
    fun shouldShow(flowDirection: FlowDirection): Boolean = when (flowDirection) {
        FlowDirection.FORWARD -> showConsumption
        FlowDirection.REVERSE -> showGeneration
        FlowDirection.NET -> showNet
        else -> true
    }

    fun save(sharedPreferences: SharedPreferences) {
        // A null list serializes to the JSON text null, which load reads back as null.
        val json: String = Gson().toJson(touRatePreferences)
        sharedPreferences.let {
            sharedPreferences.edit()
                .putBoolean("showWeather", showWeather)
                .putBoolean("showDemand", showDemand)
                .putBoolean("showUsage", showUsage)
                .putBoolean("showCost", showCost)
                .putBoolean("showConsumption", showConsumption)
                .putBoolean("showGeneration", showGeneration)
                .putBoolean("showNet", showNet)
                .putBoolean("showTimeOfUse", showTimeOfUse)
                .putString("touRatePreferences", json)
                .apply()
        }
    }

    /**
     * Zero reports that the parcel holds no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Booleans are written as 1 or 0 because createFromParcel tests each int against zero.
        parcel.writeInt(if (showCost) 1 else 0)
        parcel.writeInt(if (showWeather) 1 else 0)
        parcel.writeInt(if (showUsage) 1 else 0)
        parcel.writeInt(if (showDemand) 1 else 0)
        parcel.writeInt(if (showConsumption) 1 else 0)
        parcel.writeInt(if (showGeneration) 1 else 0)
        parcel.writeInt(if (showNet) 1 else 0)
        parcel.writeInt(if (showTimeOfUse) 1 else 0)

        // 0 marks a null list; 1 is followed by the size and the items
        touRatePreferences?.run {
            // The block ends with forEach, which returns Unit rather than null, so the elvis
            // branch writes 0 only when the list itself is null.
            parcel.writeInt(1)
            parcel.writeInt(size)
            forEach { rateTypeNameAndColor ->
                rateTypeNameAndColor.writeToParcel(parcel, flags)
            }
        } ?: parcel.writeInt(0)
    }
}
