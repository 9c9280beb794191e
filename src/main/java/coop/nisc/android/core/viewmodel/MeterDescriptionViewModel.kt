/*
 * Saves a profile's meter descriptions through the injected UserProfileProvider on the io
 * scheduler. It reports loading, then either the profile the provider returns or the error, to
 * liveMeterDescription on the main thread. The loading value is set synchronously when
 * subscribing, so the call must come from the main thread.
 */
package coop.nisc.android.core.viewmodel

import androidx.lifecycle.ViewModel

import coop.nisc.android.core.dependencyinjection.SmartHubToothpick
import coop.nisc.android.core.pojo.userprofile.Profile
import coop.nisc.android.core.server.provider.UserProfileProvider

import io.reactivex.Single
import io.reactivex.SingleObserver
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

class MeterDescriptionViewModel : ViewModel() {
    /**
     * Each save writes a loading value followed by one success or one error, because a Single ends
     * with exactly one of them.
     */
    val liveMeterDescription = SingleLiveEvent<LoadableResource<Profile>>()

    private val userProfileProvider = SmartHubToothpick.injector
        .getInstance(UserProfileProvider::class.java)

    fun saveMeterDescriptions(userProfile: Profile) {
        // fromCallable defers the save until subscription, which happens in the same chain right
        // below.
        val single = Single.fromCallable { userProfileProvider.saveMeterDescriptions(userProfile) }
        single.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeWith(object : SingleObserver<Profile> {
                override fun onSuccess(result: Profile) {
                    liveMeterDescription.value = LoadableResource.success(result)
                }

                override fun onError(error: Throwable) {
                    liveMeterDescription.value = LoadableResource.error(error)
                }

                override fun onSubscribe(d: Disposable) {
                    liveMeterDescription.value = LoadableResource.loading()
                }
            })
    }
}
