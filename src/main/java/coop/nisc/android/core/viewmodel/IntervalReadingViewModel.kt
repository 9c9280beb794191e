/*
 * Loads interval readings, demand readings and billing periods through an injected retrieval
 * model, and publishes each as a LoadableResource in its own LiveData. Each get method marks its
 * LiveData as loading on the calling thread, fetches on the IO dispatcher, then posts success or
 * error back on Main. The two reading loaders fetch only while their value is null, so reset must
 * clear them before they can fetch again. Billing periods also refetch on forceRefresh.
 */
package coop.nisc.android.core.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import coop.nisc.android.core.model.IntervalReadingRetrievalModel
import coop.nisc.android.core.pojo.meter.Meter
import coop.nisc.android.core.pojo.meter.MeterId
import coop.nisc.android.core.pojo.reading.BillingPeriod
import coop.nisc.android.core.pojo.reading.FlowDirection
import coop.nisc.android.core.pojo.reading.IntervalReadingRequest
import coop.nisc.android.core.pojo.reading.Read
import coop.nisc.android.core.pojo.usage.RateTypeNameAndColor
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class IntervalReadingViewModel: AbstractViewModel() {

    /**
     * Set by the Toothpick member injector; it must be filled before any get method's coroutine
     * runs.
     */
    @Inject lateinit var retrievalModel: IntervalReadingRetrievalModel

    /**
     * Nested maps keyed by meter id, then rate type, then flow direction, then an Int key, ending
     * in one Read.
     */
    val liveReadings = MutableLiveData<LoadableResource<HashMap<MeterId, Map<RateTypeNameAndColor, Map<FlowDirection, Map<Int, Read>>>>>>()
    val liveDemandReadings = MutableLiveData<LoadableResource<HashMap<MeterId, Map<RateTypeNameAndColor, Map<FlowDirection, Map<Int, Read>>>>>>()
    val liveBillingPeriods = MutableLiveData<LoadableResource<List<BillingPeriod>>>()

    fun getReadings(request: IntervalReadingRequest, forceRefresh: Boolean = false) {
        // This null check is the only guard: once any value is set (loading, success or error),
        // later calls, including ones with forceRefresh, are ignored until reset clears it.
        if (liveReadings.value == null) {
            // Set synchronously before launching, so a repeat call on the main thread sees a
            // non-null value and skips, and isLoading reports true at once.
            liveReadings.value = LoadableResource.loading()
            viewModelScope.launch(Dispatchers.IO) {
                try {
                    val result = retrievalModel.getReadings(request, forceRefresh)
                    // LiveData.value may only be set on the main thread, hence the switch back
                    // from IO.
                    withContext(Dispatchers.Main) {
                        liveReadings.value = LoadableResource.success(result)
                    }
                } catch (e: Exception) {
                    // A failure becomes an error resource rather than escaping the coroutine; the
                    // value stays non-null, so a retry needs reset first.
                    withContext(Dispatchers.Main) {
                        liveReadings.value = LoadableResource.error(e)
                    }
                }
            }
        }
    }

    /**
     * Publishes success directly without the retrieval model; afterwards getReadings does nothing
     * until reset.
     */
    fun setReadings(readings: HashMap<MeterId, Map<RateTypeNameAndColor, Map<FlowDirection, Map<Int, Read>>>>) {
        liveReadings.value = LoadableResource.success(readings)
    }

    fun getDemandReadings(request: IntervalReadingRequest, forceRefresh: Boolean = false) {
        if (liveDemandReadings.value == null) {
            liveDemandReadings.value = LoadableResource.loading()
            viewModelScope.launch(Dispatchers.IO) {
                try {
                    // Uses the same retrieval call as getReadings; which readings come back
                    // depends only on the request passed in.
                    val result = retrievalModel.getReadings(request, forceRefresh)
                    withContext(Dispatchers.Main) {
                        liveDemandReadings.value = LoadableResource.success(result)
                    }

                } catch (e: Exception) {
                    withContext(Dispatchers.Main) {
                        liveDemandReadings.value = LoadableResource.error(e)
                    }
                }
            }
        }
    }

    fun setDemandReadings(demandReadings: HashMap<MeterId, Map<RateTypeNameAndColor, Map<FlowDirection, Map<Int, Read>>>>) {
        liveDemandReadings.value = LoadableResource.success(demandReadings)
    }

    fun getBillingPeriods(meters: List<Meter>, forceRefresh: Boolean = false) {
        // Unlike the reading loaders, forceRefresh starts a new fetch even while one is in flight;
        // results then land in whatever order the fetches finish.
        if (liveBillingPeriods.value == null || forceRefresh) {
            liveBillingPeriods.value = LoadableResource.loading()
            viewModelScope.launch(Dispatchers.IO) {
                try {
                    val result = retrievalModel.getBillingPeriods(meters)
                    withContext(Dispatchers.Main) {
                        liveBillingPeriods.value = LoadableResource.success(result)
                    }
                } catch (e: Exception) {
                    withContext(Dispatchers.Main) {
                        liveBillingPeriods.value = LoadableResource.error(e)
                    }
                }
            }
        }
    }

    /**
     * Clears only the two reading values, re-enabling their get methods; billing periods keep
     * their value and need forceRefresh to reload.
     */
    fun reset() {
        liveReadings.value = null
        liveDemandReadings.value = null
    }

    /**
     * A null value never equals LOADING, so resources never requested count as not loading.
     */
    fun isLoading() : Boolean {
        return liveReadings.value?.status == LoadableResource.Status.LOADING ||
                liveDemandReadings.value?.status == LoadableResource.Status.LOADING ||
                liveBillingPeriods.value?.status == LoadableResource.Status.LOADING
    }
}
