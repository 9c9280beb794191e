/*
 * Holds time-of-use readings for the UI as a LiveData resource. getTouReadings fetches them
 * through the injected retrieval model on the IO dispatcher and publishes loading, then success or
 * error, on the main thread. setTouReadings publishes ready data directly, and isLoading reads the
 * current status.
 */
package coop.nisc.android.core.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import coop.nisc.android.core.model.retrievalmodel.TouReadingRetrievalModel
import coop.nisc.android.core.pojo.meter.MeterId
import coop.nisc.android.core.pojo.reading.FlowDirection
import coop.nisc.android.core.pojo.reading.Read
import coop.nisc.android.core.pojo.reading.TouReadingRequest
import coop.nisc.android.core.pojo.usage.RateTypeNameAndColor
import coop.nisc.android.core.server.provider.DefaultDatabaseTouReadingProvider
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import javax.inject.Inject

class TouReadingViewModel : AbstractViewModel() {
    @Inject lateinit var retrievalModel: TouReadingRetrievalModel
    @Inject lateinit var touProvider: DefaultDatabaseTouReadingProvider

    /**
     * Nested maps go from meter to rate type to flow direction to an Int key to each Read. The
     * value is null until the first fetch or set.
     */
    val liveTouReadings = MutableLiveData<LoadableResource<HashMap<MeterId, Map<RateTypeNameAndColor, Map<FlowDirection, Map<Int, Read>>>>>>()

    fun getTouReadings(request: TouReadingRequest, forceRefresh: Boolean = false) {
        // Once any value has been published, even loading or error, later calls without
        // forceRefresh do nothing.
        if (liveTouReadings.value == null || forceRefresh) {
            viewModelScope.launch(Dispatchers.IO) {
                try {
                    // LiveData.value may only be set on the main thread, so each publish switches
                    // from the IO coroutine to Main.
                    withContext(Dispatchers.Main) {
                        liveTouReadings.value = LoadableResource.loading()
                    }
                    val touReadings = retrievalModel.getTouReadings(request)
                    withContext(Dispatchers.Main) {
                        liveTouReadings.value = LoadableResource.success(touReadings)
                    }
                } catch (ex: Exception) {
                    withContext(Dispatchers.Main) {
                        liveTouReadings.value = LoadableResource.error(ex)
                    }
                }
            }
        }
    }

    fun setTouReadings(touReadings: HashMap<MeterId, Map<RateTypeNameAndColor, Map<FlowDirection, Map<Int, Read>>>>) {
        liveTouReadings.value = LoadableResource.success(touReadings)
    }

    val isLoading: Boolean get() = liveTouReadings.value?.status == LoadableResource.Status.LOADING
}
