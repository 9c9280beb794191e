/*
 * Gives each graph series a color and remembers it, keyed by meter, rate type label, flow
 * direction and demand flag, so a series keeps its color across redraws. getColor uses an explicit
 * rate type color if there is one, then a stored color, then a preferred palette slot for net or
 * reverse flow, then the first unassigned palette color, and finally the least assigned palette
 * color. Both palettes and the assignment map are written to and read from a Parcel in the same
 * order, so the cache can be restored from saved state. clearCache drops assignments but keeps the
 * palettes.
 */
package coop.nisc.android.core.graph

import android.graphics.Color
import android.os.Parcel
import android.os.Parcelable
import coop.nisc.android.core.pojo.meter.MeterId
import coop.nisc.android.core.pojo.reading.FlowDirection
import coop.nisc.android.core.pojo.usage.RateTypeNameAndColor

/**
 * usageColorCacheMap maps a series key to its assigned color; its values are scanned to decide
 * which palette colors are already taken.
 */
class UsageColorCache(val usageColors: MutableList<Int> = ArrayList(),
                      val demandColors: MutableList<Int> = ArrayList(),
                      private var usageColorCacheMap: HashMap<String, Int> = hashMapOf()) : Parcelable {

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<UsageColorCache> {
            // Reads the size-prefixed usage list, demand list and key/color map in exactly the
            // order writeToParcel writes them; changing either side alone corrupts restoration.
            override fun createFromParcel(parcel: Parcel): UsageColorCache {
                val usageColorsSize = parcel.readInt()
                val usageColors = ArrayList<Int>(usageColorsSize)
                for (i in 0 until usageColorsSize) {
                    usageColors.add(parcel.readInt())
                }

                val demandColorsSize = parcel.readInt()
                val demandColors = ArrayList<Int>(demandColorsSize)
                for (i in 0 until demandColorsSize) {
                    demandColors.add(parcel.readInt())
                }

                val usageColorCacheMapSize = parcel.readInt()
                val usageColorCacheMap = HashMap<String, Int>(usageColorCacheMapSize)
                for (i in 0 until usageColorCacheMapSize) {
                    usageColorCacheMap[parcel.readString()] = parcel.readInt()
                }

                return UsageColorCache(usageColors, demandColors, usageColorCacheMap)
            }

            override fun newArray(size: Int): Array<UsageColorCache?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Returns 0 when both palettes are empty, without parsing any rate type color. Example: a net
     * usage series with usageColors [A, B, C] and no series yet holding B gets B and stores it.
     */
    fun getColor(meterId: MeterId, rateTypeNameAndColor: RateTypeNameAndColor, flowDirection: FlowDirection, isDemand: Boolean): Int {
        if (usageColors.isEmpty() && demandColors.isEmpty()) {
            return 0
        }

        // if a color was provided, use it, and do not add it to the cache
        rateTypeNameAndColor.color?.let { colorString ->
            return Color.parseColor(colorString)
        }

        val colorKey = getColorKey(meterId, rateTypeNameAndColor, flowDirection, isDemand)

        // if there is a stored color, return it
        usageColorCacheMap[colorKey]?.let { color ->
            return color
        }

        // With no palette of the requested kind, 0 is returned and nothing is cached.
        if (if (isDemand) demandColors.isEmpty() else usageColors.isEmpty()) {
            return 0
        }

        if (flowDirection == FlowDirection.NET) {
            val netColor = if (isDemand) {
                // Net demand uses the third demand color and net usage the second, so these
                // palettes need at least three and two entries respectively.
                demandColors[2]
            } else {
                usageColors[1]
            }
            // If another series already holds the preferred color, the general search below is
            // used instead.
            if (!usageColorCacheMap.values.contains(netColor)) {
                usageColorCacheMap[colorKey] = netColor
                return netColor
            }
        }

        if (flowDirection == FlowDirection.REVERSE) {
            val reverseColor = if (isDemand) {
                demandColors[1]
            } else {
                usageColors[2]
            }
            if (!usageColorCacheMap.values.contains(reverseColor)) {
                usageColorCacheMap[colorKey] = reverseColor
                return reverseColor
            }
        }

        // if it is not a net or reverse graph, find a color that is not used by the cache
        val colorIterator = if (isDemand) {
            demandColors.iterator()
        } else {
            usageColors.iterator()
        }

        while (colorIterator.hasNext()) {
            val newColor = colorIterator.next()
            if (!usageColorCacheMap.values.contains(newColor)) {
                usageColorCacheMap[colorKey] = newColor
                return newColor
            }
        }

        // if all colors are being used, return the color with the lowest use count
        val colorOccurenceMap = getColorOccurenceMap(usageColorCacheMap.values, if (isDemand) demandColors else usageColors)
        val minValue = colorOccurenceMap.values.sorted().first()
        // When several colors tie for the lowest count, the one returned follows HashMap iteration
        // order, not palette order.
        colorOccurenceMap.forEach { (key, value) ->
            if (value == minValue) {
                usageColorCacheMap[colorKey] = key
                return key
            }
        }

        // this line should never be reached, but in case it is, return the first color
        return if (isDemand) {
            demandColors.first()
        } else {
            usageColors.first()
        }
    }

    /**
     * Palettes are kept, so colors are reassigned from scratch on the next getColor calls.
     */
    fun clearCache() {
        usageColorCacheMap.clear()
    }

    /**
     * Builds the key from meter number, rate type display label, flow direction display value and
     * demand flag joined by " | "; rate types sharing a label therefore share a color.
     */
    private fun getColorKey(meterId: MeterId, rateTypeNameAndColor: RateTypeNameAndColor, flowDirection: FlowDirection, isDemand: Boolean): String {
        // TOTAL flow direction is stored under FORWARD
        val graphFlowDirection = if (flowDirection == FlowDirection.TOTAL) {
            FlowDirection.FORWARD
        } else {
            flowDirection
        }
        return "${meterId.meterNumber} | ${rateTypeNameAndColor.displayLabel} | ${graphFlowDirection.displayValue} | $isDemand"
    }

    /**
     * Counts each assignment whose color is in validColors, so a color held by three keys counts 3
     * and colors from the other palette are ignored.
     */
    private fun getColorOccurenceMap(usedColors: MutableCollection<Int>, validColors: MutableList<Int>): HashMap<Int, Int> {
        val colorOccurenceMap = HashMap<Int, Int>()
        usedColors.forEach { usedColor ->
            if (validColors.contains(usedColor)) {
                val count = colorOccurenceMap[usedColor] ?: 0
                colorOccurenceMap[usedColor] = count + 1
            }
        }
        return colorOccurenceMap
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Writes each collection as its size followed by its elements; createFromParcel relies on this
     * order.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(usageColors.size)
        usageColors.forEach { usageColor ->
            dest.writeInt(usageColor)
        }
        dest.writeInt(demandColors.size)
        demandColors.forEach { demandColor ->
            dest.writeInt(demandColor)
        }
        dest.writeInt(usageColorCacheMap.size)
        usageColorCacheMap.forEach { (key, value) ->
            dest.writeString(key)
            dest.writeInt(value)
        }
    }
}
