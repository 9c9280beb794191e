/*
 * Keeps current and past power outage lists in separate LiveData fields. Each setter replaces its
 * list through setValue, so it must run on the main thread.
 */
package coop.nisc.android.core.viewmodel

import androidx.lifecycle.MutableLiveData
import coop.nisc.android.core.pojo.outage.PowerOutage

/**
 * View model for track power outages
 */
class TrackPowerOutageViewModel : AbstractViewModel() {
    val currentPowerOutages = MutableLiveData<ArrayList<PowerOutage>>()
    val pastPowerOutages = MutableLiveData<ArrayList<PowerOutage>>()
    
    fun setCurrentPowerOutages(outages: ArrayList<PowerOutage>) {
        currentPowerOutages.value = outages
    }
    
    fun setPastPowerOutages(outages: ArrayList<PowerOutage>) {
        pastPowerOutages.value = outages
    }
}
