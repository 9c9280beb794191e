/*
 * Fetches the coops near a latitude and longitude for a given page on an IO thread and publishes
 * the list to liveCoopList as a LoadableResource. The state moves from loading to success or
 * error, set on the main thread. coopProvider is a public var, so it can be replaced before
 * getCoops is called.
 */
package coop.nisc.android.core.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import coop.nisc.android.core.dependencyinjection.SmartHubToothpick
import coop.nisc.android.core.pojo.utility.CoopDetail
import coop.nisc.android.core.server.provider.CoopDetailProvider
import io.reactivex.Single
import io.reactivex.SingleObserver
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

class CoopSearchByLocationViewModel : ViewModel() {

    var liveCoopList: MutableLiveData<LoadableResource<List<CoopDetail>>> = MutableLiveData()
    var coopProvider: CoopDetailProvider = SmartHubToothpick.injector.getInstance(CoopDetailProvider::class.java)

    /**
     * Each call starts an independent request, and page is passed to the provider unchanged. When
     * calls overlap, their results land in liveCoopList in whatever order they finish.
     */
    fun getCoops(lat: Double, lon: Double, page: Int) {
        val single = Single.fromCallable {
            coopProvider.getCoopDetailsNearLocation(lat, lon, page)
        }
        single.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(object : SingleObserver<List<CoopDetail>> {
                    override fun onSubscribe(d: Disposable) {
                        liveCoopList.value = (LoadableResource.loading())
                    }

                    override fun onSuccess(coops: List<CoopDetail>){
                        liveCoopList.value = (LoadableResource.success(coops))
                    }

                    override fun onError(e: Throwable) {
                        liveCoopList.value = (LoadableResource.error(e))
                    }

                })
    }
}
