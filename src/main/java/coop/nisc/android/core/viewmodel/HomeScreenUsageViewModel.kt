/*
 * Loads home-screen usage for one account, service location and industry through
 * HomeScreenUsageRetrievalModel and publishes it as a LoadableResource on liveHomeScreenUsage.
 * Every call starts a new fetch on the io scheduler; forceRefresh is only handed on to the
 * retrieval model. LOADING is set on subscribe, and success or error follows on the main thread.
 */
package coop.nisc.android.core.viewmodel

import androidx.lifecycle.ViewModel

import coop.nisc.android.core.dependencyinjection.SmartHubToothpick
import coop.nisc.android.core.model.retrievalmodel.HomeScreenUsageRetrievalModel
import coop.nisc.android.core.pojo.usage.HomeScreenUsage

import io.reactivex.Single
import io.reactivex.SingleObserver
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

class HomeScreenUsageViewModel : ViewModel() {

    val liveHomeScreenUsage = SingleLiveEvent<LoadableResource<HomeScreenUsage>>()

    private val homeScreenUsageRetrievalModel = SmartHubToothpick.getInjector()
        .getInstance(HomeScreenUsageRetrievalModel::class.java)

    /**
     * Must be called on the main thread, because onSubscribe sets the LiveData value synchronously
     * during subscribeWith.
     */
    fun getHomeScreenUsage(forceRefresh: Boolean = false, accountId: String, serviceLocation: String, industry: String) {

        Single.fromCallable<HomeScreenUsage> {
            homeScreenUsageRetrievalModel.getHomeScreenUsageByAccountServiceLocationAndIndustry(
                forceRefresh, accountId, serviceLocation, industry)
        }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeWith(object : SingleObserver<HomeScreenUsage> {
                override fun onSuccess(value: HomeScreenUsage) {
                    liveHomeScreenUsage.value = LoadableResource.success(value)
                }

                override fun onSubscribe(d: Disposable) {
                    liveHomeScreenUsage.value = LoadableResource.loading()
                }

                override fun onError(throwable: Throwable) {
                    liveHomeScreenUsage.value = LoadableResource.error(throwable)
                }

            })
    }

    /**
     * True only while the latest value is LOADING; before the first call the value is null, and
     * this returns false.
     */
    fun homeScreenUsageLoading(): Boolean {
        return liveHomeScreenUsage.value?.status == LoadableResource.Status.LOADING
    }

}
