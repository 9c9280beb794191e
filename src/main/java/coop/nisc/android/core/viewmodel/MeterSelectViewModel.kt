/*
 * Keeps meter selection state for a picker. Meters are grouped by industry once in init, and that
 * grouping then answers per-industry parent and sub meter queries and the sorted industry list.
 * The selection lives in an ordered set that callers toggle one meter at a time.
 * resetSelectedMeters replaces the selection with every meter of a newly chosen industry. init
 * must run first, otherwise the map is empty and every query returns nothing.
 */
package coop.nisc.android.core.viewmodel

import androidx.lifecycle.ViewModel

import coop.nisc.android.core.pojo.meter.Meter
import coop.nisc.android.core.pojo.reading.Industry
import coop.nisc.android.core.pojo.usage.ParentAndSubMeters
import coop.nisc.android.core.util.UtilUsage

class MeterSelectViewModel : ViewModel() {
    /**
     * Starts as null, so a first resetSelectedMeters(null) changes nothing.
     */
    private var selectedIndustry: Industry? = null

    private val allMeters = arrayListOf<Meter>()

    private val industryToMeterMap: MutableMap<Industry, ArrayList<Meter>> = hashMapOf()

    private val parentsAndSubMeters = arrayListOf<ParentAndSubMeters>()

    /**
     * A linked set keeps meters in the order they were added and ignores duplicates, and
     * getSelectedMeters hands out a copy in that order.
     */
    private val selectedMeters = linkedSetOf<Meter>()

    fun init(meters: ArrayList<Meter>) {
        // This guard turns repeat calls into no-ops once meters are stored. An empty input list
        // leaves the state empty and lets a later call fill it.
        if (allMeters.isEmpty()) {
            allMeters.addAll(meters)
            buildIndustryToMeterMap(meters)
        }
    }

    fun getParentsAndSubMeters(industry: Industry?): ArrayList<ParentAndSubMeters> {
        // Refills and returns the same list instance on each call, so a list returned earlier
        // changes with the next call. A null or unknown industry yields an empty list.
        parentsAndSubMeters.clear()
        industryToMeterMap[industry]?.let { meters ->
            parentsAndSubMeters.addAll(UtilUsage.buildParentsAndSubs(meters))
        }

        return parentsAndSubMeters
    }

    fun getSortedIndustries(): List<Industry> {
        return industryToMeterMap.keys.sortedBy { it.id }
    }

    fun meterSelected(meter: Meter): Boolean {
        return selectedMeters.contains(meter)
    }

    fun addToSelectedMeters(meter: Meter) {
        selectedMeters.add(meter)
    }

    fun removeFromSelectedMeters(meter: Meter) {
        selectedMeters.remove(meter)
    }

    fun getSelectedMeters(): ArrayList<Meter> {
        return ArrayList(selectedMeters)
    }

    fun resetSelectedMeters(industry: Industry?) {
        // Compares by reference, so only a different Industry instance triggers a reset, and
        // passing the current one keeps the user's toggles.
        if (selectedIndustry !== industry) {
            selectedIndustry = industry
            industryToMeterMap[industry].also {
                selectedMeters.clear()
                // Selects every meter of the new industry, or nothing when the industry is null or
                // has no meters.
                selectedMeters.addAll(it ?: arrayListOf())
            }
        }
    }

    private fun buildIndustryToMeterMap(meters: ArrayList<Meter>) {
        // Groups meters in input order. For example, A (industry X), B (industry Y) and C
        // (industry X) give X mapped to [A, C] and Y mapped to [B].
        meters.forEach { meter ->
            industryToMeterMap[meter.industry]?.let {
                it.add(meter)
                industryToMeterMap[meter.industry] = it
            } ?: run {
                industryToMeterMap[meter.industry] = arrayListOf(meter)
            }
        }
    }
}
