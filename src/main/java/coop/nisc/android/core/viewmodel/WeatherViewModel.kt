/*
 * Holds weather for a screen as a LiveData resource. getWeather fetches through the injected
 * retrieval model on an IO coroutine and posts loading, success or error back on the main thread,
 * while setWeather and clearWeather replace the value directly.
 */
package coop.nisc.android.core.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import coop.nisc.android.core.model.retrievalmodel.WeatherRetrievalModel
import coop.nisc.android.core.pojo.weather.WeatherRequest
import coop.nisc.android.core.pojo.weather.WeatherSummary
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class WeatherViewModel : AbstractViewModel() {

    /**
     * The member injector sets this after construction, and reading it before then throws.
     */
    @Inject
    lateinit var retrievalModel: WeatherRetrievalModel

    val liveWeather: MutableLiveData<LoadableResource<WeatherSummary?>> = MutableLiveData()

    fun getWeather(request: WeatherRequest, forceRefresh: Boolean = false) {
        // Skips the fetch once any value exists, even an error or the null success left by
        // clearWeather, unless forceRefresh is true.
        if (liveWeather.value == null || forceRefresh) {
            liveWeather.value = LoadableResource.loading()
            viewModelScope.launch(Dispatchers.IO) {
                try {
                    val weather = retrievalModel.getWeather(request)
                    // Switches back to Main because LiveData.value may only be set on the main
                    // thread.
                    withContext(Dispatchers.Main) {
                        liveWeather.value = LoadableResource.success(weather)
                    }
                }
                catch(e: Exception) {
                    withContext(Dispatchers.Main) {
                        liveWeather.value = LoadableResource.error(e)
                    }
                }
            }
        }
    }

    fun setWeather(weatherSummary: WeatherSummary) {
        liveWeather.value = LoadableResource.success(weatherSummary)
    }

    fun isLoading(): Boolean {
        return liveWeather.value?.status == LoadableResource.Status.LOADING
    }

    fun clearWeather() {
        liveWeather.value = LoadableResource.success(null)
    }
}
