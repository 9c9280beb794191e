/*
 * Fetches every contact-us option for a set of accounts through ContactUsOptionsModel and exposes
 * the request state as a LoadableResource in LiveData. The public getAllCoopContactUsOptions
 * decides whether to reuse the stored result or start a new request. The private overload builds
 * the request input from the accounts and runs the model call on the io scheduler.
 */
package coop.nisc.android.core.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import coop.nisc.android.core.dependencyinjection.SmartHubToothpick
import coop.nisc.android.core.model.ContactUsOptionsModel
import coop.nisc.android.core.pojo.account.Account
import coop.nisc.android.core.pojo.contactus.ContactUsCab
import coop.nisc.android.core.pojo.contactus.CoopContactUsOptions

import io.reactivex.Single
import io.reactivex.SingleObserver
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

class ContactUsOptionsViewModel: ViewModel() {
    var liveCoopContactUsOptions = MutableLiveData<LoadableResource<CoopContactUsOptions>>()
    var contactUsOptionsModel = SmartHubToothpick.getInjector().getInstance(ContactUsOptionsModel::class.java)

    /**
     * Converts the accounts into ContactUsCab entries on the calling thread before the request
     * starts. Only the model call itself runs in the background.
     */
    private fun getAllCoopContactUsOptions(accounts: ArrayList<Account>){
        val contactUsCabs = ContactUsCab.createFromCab(accounts)
        Single.fromCallable { contactUsOptionsModel.getAllCoopContactUsOptions(contactUsCabs) }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeWith(object : SingleObserver<CoopContactUsOptions> {
                override fun onError(error: Throwable) {
                    liveCoopContactUsOptions.value = LoadableResource.error(error)
                }

                override fun onSubscribe(d: Disposable) {
                    liveCoopContactUsOptions.value = LoadableResource.loading()
                }

                override fun onSuccess(data: CoopContactUsOptions) {
                    liveCoopContactUsOptions.value = LoadableResource.success(data)
                }

            })
    }

    /**
     * Callers must observe the instance this returns. A refresh replaces the field with a new
     * MutableLiveData, so an instance returned earlier gets no further updates.
     */
    fun getAllCoopContactUsOptions(accounts: ArrayList<Account>, forceRefresh: Boolean): MutableLiveData<LoadableResource<CoopContactUsOptions>> {
        if (liveCoopContactUsOptions.value == null || forceRefresh) {
            // The new instance starts with a null value until onSubscribe posts loading on it.
            liveCoopContactUsOptions = MutableLiveData()
            getAllCoopContactUsOptions(accounts)
        }
        return liveCoopContactUsOptions
    }

    /**
     * Checks the current instance's latest status. It is false both before any request and once a
     * request has finished.
     */
    fun contactUsOptionsLoading(): Boolean{
        return liveCoopContactUsOptions.value?.status == LoadableResource.Status.LOADING
    }
}
