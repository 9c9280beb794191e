/*
 * Reads the contact-us options from the configuration manager off the main thread and posts them
 * to liveContactOptions as loading, then success or error. Each call to getContactOptions does a
 * new read. The read and the observer callbacks live in one method.
 */
package coop.nisc.android.core.viewmodel

import androidx.lifecycle.ViewModel

import coop.nisc.android.core.dependencyinjection.SmartHubToothpick
import coop.nisc.android.core.pojo.contactus.ContactOption
import coop.nisc.android.core.pojo.utility.ConfigurationManager

import io.reactivex.Single
import io.reactivex.SingleObserver
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

class ContactOptionsViewModel: ViewModel(){
    val liveContactOptions = SingleLiveEvent<LoadableResource<List<ContactOption>>>()
    private val configManager = SmartHubToothpick.getInjector().getInstance(ConfigurationManager::class.java)

    fun getContactOptions(){
        // The property read happens inside fromCallable, so it runs on the io thread. A thrown
        // exception arrives in onError instead of crashing the caller.
        Single.fromCallable { configManager.contactUsOptions }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeWith(object: SingleObserver<List<ContactOption>>{
                override fun onSuccess(result: List<ContactOption>) {
                    liveContactOptions.value = LoadableResource.success(result)
                }

                override fun onError(error: Throwable) {
                    liveContactOptions.value = LoadableResource.error(error)
                }

                override fun onSubscribe(d: Disposable) {
                    liveContactOptions.value = LoadableResource.loading()
                }
            })

    }
}
