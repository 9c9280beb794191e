/*
 * Tells the user profile provider, on an IO thread, that the notification prompt has been seen for
 * an e-mail address. The call is fire-and-forget: nothing is exposed to the UI, and the outcome is
 * only logged on the main thread.
 */
package coop.nisc.android.core.viewmodel

import androidx.lifecycle.ViewModel
import coop.nisc.android.core.dependencyinjection.SmartHubToothpick
import coop.nisc.android.core.log.impl.Logger
import coop.nisc.android.core.server.provider.UserProfileProvider
import io.reactivex.Single
import io.reactivex.SingleObserver
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

class CustomNotificationViewModel : ViewModel() {

    private val userProfileProvider: UserProfileProvider

    init {
        val injector = SmartHubToothpick.injector
        userProfileProvider = injector.getInstance(UserProfileProvider::class.java)
    }

    fun postCustomPromptSeen(email: String) {
        val single = Single.fromCallable { userProfileProvider.setNotificationSeen(email) }
        single.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(object : SingleObserver<Unit> {
                    // Left empty because no loading state is published and the Disposable is not
                    // kept.
                    override fun onSubscribe(d: Disposable) {}
                    override fun onSuccess(status: Unit) {
                        Logger.d(CustomNotificationViewModel::class.java, "SUCCESS")
                    }

                    // Only the word FAILURE is logged. The throwable is not passed on, and the
                    // caller receives no signal.
                    override fun onError(throwable: Throwable) {
                        Logger.d(CustomNotificationViewModel::class.java, "FAILURE")
                    }
                })
    }
}
