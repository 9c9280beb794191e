/*
 * Holds the chosen meter and the interval, demand and TOU reading requests as LiveData, so every
 * screen using this ViewModel observes the same values. Each setter replaces one value and
 * notifies that value's observers.
 */
package coop.nisc.android.core.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import coop.nisc.android.core.pojo.meter.Meter
import coop.nisc.android.core.pojo.reading.IntervalReadingRequest
import coop.nisc.android.core.pojo.reading.TouReadingRequest

// Shares the selected meter and reading requests between the usage summary and detail screens
class UsageSummaryAndDetailsViewModel : ViewModel() {

    val selectedMeter: MutableLiveData<Meter> = MutableLiveData()
    val currentIntervalRequest: MutableLiveData<IntervalReadingRequest> =
        MutableLiveData()
    val currentDemandRequest: MutableLiveData<IntervalReadingRequest> =
        MutableLiveData()
    val currentTouRequest: MutableLiveData<TouReadingRequest> = MutableLiveData()

    fun selectMeter(meter: Meter) {
        selectedMeter.value = meter
    }

    /**
     * The request setters accept null so a screen can clear a request, while selectMeter takes
     * only a non-null meter. All setters use setValue and must run on the main thread.
     */
    fun setIntervalRequest(request: IntervalReadingRequest?) {
        currentIntervalRequest.value = request
    }

    fun setDemandRequest(request: IntervalReadingRequest?) {
        currentDemandRequest.value = request
    }

    fun setTouRequest(request: TouReadingRequest?) {
        currentTouRequest.value = request
    }
}
