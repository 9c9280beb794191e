/*
 * Holds document-vault data for the UI as LiveData of LoadableResource: company documents, account
 * documents and one thumbnail. Each getter starts a fetch on the RxJava io scheduler only when its
 * LiveData has no value yet or forceRefresh is true. Either way it returns that same LiveData for
 * the caller to observe. The observer posts loading, then success or error, and the main-thread
 * delivery applies to success and error. The three LiveData fields are independent, and each keeps
 * its last state until a forced refresh replaces it.
 */
package coop.nisc.android.core.viewmodel

import android.graphics.Bitmap

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import coop.nisc.android.core.dependencyinjection.SmartHubToothpick
import coop.nisc.android.core.pojo.VaultDocument
import coop.nisc.android.core.server.provider.DocVaultProvider

import io.reactivex.Single
import io.reactivex.SingleObserver
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import java.util.ArrayList

class DocVaultViewModel : ViewModel() {

    val liveCompanyDocuments = MutableLiveData<LoadableResource<ArrayList<VaultDocument>>>()
    val liveAccountDocuments = MutableLiveData<LoadableResource<ArrayList<VaultDocument>>>()
    val liveThumbnail = MutableLiveData<LoadableResource<Bitmap>>()

    /**
     * Resolved once from the Toothpick injector when the view model is created; all three fetches
     * go through it.
     */
    private val docVaultProivder: DocVaultProvider = SmartHubToothpick.getInjector()
        .getInstance(DocVaultProvider::class.java)

    fun getCompanyDocuments(forceRefresh: Boolean): MutableLiveData<LoadableResource<ArrayList<VaultDocument>>> {
        // Any non-null value counts as present, including LOADING or ERROR. So a second call
        // during a fetch, or after a failure, starts nothing new unless forceRefresh is true.
        if (liveCompanyDocuments.value == null || forceRefresh) {

            Single.fromCallable {
                docVaultProivder.getCompanyDocuments()
            }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(object : SingleObserver<ArrayList<VaultDocument>> {
                    override fun onSuccess(value: ArrayList<VaultDocument>) {
                        liveCompanyDocuments.value = LoadableResource.success(value)
                    }

                    // onSubscribe runs during subscribeWith on the calling thread, so LOADING is
                    // set at once. LiveData.value must be set on the main thread, so these getters
                    // have to be called from it.
                    override fun onSubscribe(d: Disposable) {
                        liveCompanyDocuments.value = LoadableResource.loading()
                    }

                    override fun onError(throwable: Throwable) {
                        liveCompanyDocuments.value = LoadableResource.error(throwable)
                    }
                })
        }
        return liveCompanyDocuments
    }

    fun getAccountDocuments(
        customerNumber: String,
        accountNumber: String,
        forceRefresh: Boolean
    ): MutableLiveData<LoadableResource<ArrayList<VaultDocument>>> {

        // The cache check ignores both numbers: after one load, a call with another customer or
        // account number returns the earlier list unless forceRefresh is true.
        if (liveAccountDocuments.value == null || forceRefresh) {

            Single.fromCallable {
                docVaultProivder.getAccountDocuments(customerNumber, accountNumber)
            }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(object : SingleObserver<ArrayList<VaultDocument>> {
                    override fun onSuccess(value: ArrayList<VaultDocument>) {
                        liveAccountDocuments.value = LoadableResource.success(value)
                    }

                    override fun onSubscribe(d: Disposable) {
                        liveAccountDocuments.value = LoadableResource.loading()
                    }

                    override fun onError(throwable: Throwable) {
                        liveAccountDocuments.value = LoadableResource.error(throwable)
                    }
                })
        }

        return liveAccountDocuments
    }

    fun getThumbnail(vaultDocument: VaultDocument, forceRefresh: Boolean): MutableLiveData<LoadableResource<Bitmap>> {
        // One LiveData serves every document, so asking for a second document's thumbnail without
        // forceRefresh returns the first one's result.
        if (liveThumbnail.value == null || forceRefresh) {

            Single.fromCallable<Bitmap> {
                docVaultProivder.getThumbNail(vaultDocument)
            }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(object : SingleObserver<Bitmap> {
                    override fun onSuccess(value: Bitmap) {
                        liveThumbnail.value = LoadableResource.success(value)
                    }

                    override fun onSubscribe(d: Disposable) {
                        liveThumbnail.value = LoadableResource.loading()
                    }

                    override fun onError(throwable: Throwable) {
                        liveThumbnail.value = LoadableResource.error(throwable)
                    }
                })
        }

        return liveThumbnail
    }
}
