package coop.nisc.android.core.viewmodel

import androidx.lifecycle.ViewModel
import coop.nisc.android.core.dependencyinjection.SmartHubToothpick
import coop.nisc.android.core.pojo.two_factor_auth.TwoFactorContact
import coop.nisc.android.core.server.provider.TwoFactorAuthProvider
import io.reactivex.Single
import io.reactivex.SingleObserver
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

class TwoFactorAuthViewModel : ViewModel() {
    /**
     * This [TwoFactorAuthProvider] instance provides access to the two factor authentication
     * calls used by this view model: saving, verifying and deleting a two factor authentication
     * contact, resending a verification code, retrieving the contact details, setting up time
     * based one time passcodes and determining if a user is required to have two factor
     * authentication.
     *
     * The instance is obtained from the toothpick injector.
     *
     * @see TwoFactorAuthProvider
     */
    private val twoFactorAuthProvider: TwoFactorAuthProvider = SmartHubToothpick.injector.getInstance(TwoFactorAuthProvider::class.java)


    /**
     * This live data field holds an instance of the [LoadableResource] class that
     * wraps the [Unit] data type.
     *
     * @see LoadableResource
     */
    val liveSaveContact: SingleLiveEvent<LoadableResource<Unit>> = SingleLiveEvent()

    /**
     * This method saves the two factor authentication contact for the given user.  Results from
     * this method are made available in [liveSaveContact] in the form of an encapsulated instance
     * of the [LoadableResource] class in order for the consuming activity or fragment, or any other
     * active observer to observe the current state of the task.  [LoadableResource] states include
     * loading, successful and error states.  The call runs on the io scheduler and the results are
     * delivered on the main thread.  On subscription the value is set to a loading
     * [LoadableResource], on success to a successful [LoadableResource] holding [Unit] and on
     * error to an error [LoadableResource] holding the [Throwable].
     *
     * @param user a non null string representation of the user
     *
     * @param twoFactorContact an instance of the [TwoFactorContact] class that holds
     * various fields pertaining to a two factor authentication contact.
     *
     * @see [TwoFactorAuthProvider.saveContact]
     * @see [Single.fromCallable]
     * @see [Schedulers.io]
     * @see [AndroidSchedulers.mainThread]
     * @see [SingleObserver]
     */
    fun saveContact(user: String, twoFactorContact: TwoFactorContact){

        // The provider call runs inside fromCallable, so a thrown exception reaches onError
        // instead of escaping to the caller, and nothing runs until subscription.
        Single.fromCallable {
            twoFactorAuthProvider.saveContact(user, twoFactorContact)
            // RxJava 2 forbids a null success value, so the block ends with Unit to give the
            // Single a non-null item whatever the provider returns.
            Unit
        }
               .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeWith(object : SingleObserver<Unit> {
                // Delivered on the main thread because of observeOn, which is what allows setting
                // value directly instead of posting it.
                override fun onSuccess(value: Unit) {
                    liveSaveContact.value = LoadableResource.success(value)
                }

                // onSubscribe is called on the subscribing thread before the io work starts, so
                // the loading state is set synchronously inside saveContact; the caller must
                // therefore be on the main thread for the value setter.
                override fun onSubscribe(d: Disposable) {
                    liveSaveContact.value = LoadableResource.loading()
                }

                // The Disposable is never kept, so the call is not cancelled when the view model
                // is cleared and a late result still lands in this field.
                override fun onError(throwable: Throwable) {
                    liveSaveContact.value = LoadableResource.error(throwable)
                }

            })
    }


    /**
     * This live data field holds an instance of the [LoadableResource] class that
     * wraps the [Boolean] data type.
     *
     * @see LoadableResource
     */
    val liveVerifyContact: SingleLiveEvent<LoadableResource<Boolean>> = SingleLiveEvent()

    /**
     * This method verifies the two factor authentication contact of the given user with a
     * verification code.  Results from this method are made available in [liveVerifyContact] in
     * the form of an encapsulated instance of the [LoadableResource] class.  On subscription the
     * value is set to a loading [LoadableResource], on success to a successful [LoadableResource]
     * holding the result of the call and on error to an error [LoadableResource] holding the
     * [Throwable].
     *
     * @param user a non null string representation of the user
     *
     * @param verificationCode a non null string representation of the contact verification code
     *
     * @see [TwoFactorAuthProvider.verifyContact]
     * @see [Single.fromCallable]
     * @see [Schedulers.io]
     * @see [AndroidSchedulers.mainThread]
     * @see [SingleObserver]
     */
    fun verifyContact(user: String, verificationCode: String){

        // The provider's Boolean is passed through as is; a false result arrives as a success, not
        // as an error, so observers must check the value.
        Single.fromCallable {
            twoFactorAuthProvider.verifyContact(user, verificationCode)
        }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeWith(object : SingleObserver<Boolean> {
                // Only reached after the io work finishes; a second verify started before the
                // first ends can make the two results arrive in either order.
                override fun onSuccess(result: Boolean) {
                    liveVerifyContact.value = LoadableResource.success(result)
                }

                // Loading is emitted at once on the calling thread, before the request starts.
                override fun onSubscribe(d: Disposable) {
                    liveVerifyContact.value = LoadableResource.loading()
                }

                override fun onError(throwable: Throwable) {
                    liveVerifyContact.value = LoadableResource.error(throwable)
                }
            })
    }



    /**
     * This live data field holds an instance of the [LoadableResource] class that
     * wraps the [Unit] data type.
     *
     * @see LoadableResource
     */
    val liveResendCode: SingleLiveEvent<LoadableResource<Unit>> = SingleLiveEvent()

    /**
     * This method requests that the verification code for the given user be sent again.  Results
     * from this method are made available in [liveResendCode] in the form of an encapsulated
     * instance of the [LoadableResource] class.  On subscription the value is set to a loading
     * [LoadableResource], on success to a successful [LoadableResource] holding [Unit] and on
     * error to an error [LoadableResource] holding the [Throwable].
     *
     * @param user a non null string representation of the user
     *
     * @see [TwoFactorAuthProvider.resendCode]
     * @see [Single.fromCallable]
     * @see [Schedulers.io]
     * @see [AndroidSchedulers.mainThread]
     * @see [SingleObserver]
     */
    fun resendCode(user: String){

        // Ends with Unit for the same reason as saveContact: a Single must emit a non-null item.
        Single.fromCallable {
            twoFactorAuthProvider.resendCode(user)
            Unit
        }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeWith(object : SingleObserver<Unit> {
                override fun onSuccess(value: Unit) {
                    liveResendCode.value = LoadableResource.success(value)
                }

                // Each call emits its own loading state, so repeated taps start separate requests,
                // each with its own result.
                override fun onSubscribe(d: Disposable) {
                    liveResendCode.value = LoadableResource.loading()
                }

                override fun onError(throwable: Throwable) {
                    liveResendCode.value = LoadableResource.error(throwable)
                }

            })
    }



    /**
     * This live data field holds an instance of the [LoadableResource] class
     * that wraps the [TwoFactorContact] data type.
     *
     * @see LoadableResource
     */
    val liveTwoFactorContact: SingleLiveEvent<LoadableResource<TwoFactorContact>> = SingleLiveEvent()

    /**
     * This convenience method returns an observable instance of the two factor authentication
     * contact of the given user.  The data is only loaded when nothing has been loaded yet or when
     * a refresh is forced.  On subscription the value is set to a loading [LoadableResource], on
     * success to a successful [LoadableResource] holding the contact and on error to an error
     * [LoadableResource] holding the [Throwable].
     *
     * @param user a non null string representation of the user
     *
     * @param forceRefresh this boolean value will trigger a refresh of the data when its value is
     * true
     *
     * @see [Single.fromCallable]
     * @see [Schedulers.io]
     * @see [AndroidSchedulers.mainThread]
     * @see [SingleObserver]
     *
     * @return the live data holding the current state of the observed task encapsulated in an
     * instance of the [LoadableResource] class
     */
    fun getTwoFactorContact(user: String, forceRefresh: Boolean): SingleLiveEvent<LoadableResource<TwoFactorContact>> {
        // A cached result of any state, including error or a still-running loading state, skips
        // the request; only null or forceRefresh starts a new one. A failed load is therefore not
        // retried without forceRefresh.
        if (liveTwoFactorContact.value == null || forceRefresh) {
            // The user argument is ignored while a value is cached, so calling again with a
            // different user returns the earlier user's contact unless forceRefresh is true.
            Single.fromCallable<TwoFactorContact> {
                twoFactorAuthProvider.getTwoFactorContact(user)
            }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(object : SingleObserver<TwoFactorContact> {
                    override fun onSuccess(result: TwoFactorContact) {
                        liveTwoFactorContact.value = LoadableResource.success(result)
                    }

                    override fun onSubscribe(d: Disposable) {
                        liveTwoFactorContact.value = LoadableResource.loading()
                    }

                    override fun onError(throwable: Throwable) {
                        liveTwoFactorContact.value = LoadableResource.error(throwable)
                    }

                })
        }

        // Returns the same field that subscribers may already hold; the request, when started,
        // updates it later on the main thread.
        return liveTwoFactorContact
    }



    /**
     * This live data field holds an instance of the [LoadableResource] class that
     * wraps the [Unit] data type.
     *
     * @see LoadableResource
     */
    val liveDeleteContact: SingleLiveEvent<LoadableResource<Unit>> = SingleLiveEvent()

    /**
     * This method removes a two factor authentication contact of the given user.  Results from
     * this method are made available in [liveDeleteContact] in the form of an encapsulated
     * instance of the [LoadableResource] class.  On subscription the value is set to a loading
     * [LoadableResource], on success to a successful [LoadableResource] holding [Unit] and on
     * error to an error [LoadableResource] holding the [Throwable].
     *
     * @param user a non null string representation of the user
     *
     * @param twoFactorContact an instance of the [TwoFactorContact] class describing the contact
     * to remove
     *
     * @see [TwoFactorAuthProvider.deleteContact]
     * @see [Single.fromCallable]
     * @see [Schedulers.io]
     * @see [AndroidSchedulers.mainThread]
     * @see [SingleObserver]
     */
    fun deleteContact(user: String, twoFactorContact: TwoFactorContact){

        // The second argument is always null here; only the user and the contact are supplied.
        Single.fromCallable {
            twoFactorAuthProvider.deleteContact(user, null, twoFactorContact)
            // Unit is emitted so the Single has a non-null success item.
            Unit
        }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeWith(object : SingleObserver<Unit> {
                override fun onSuccess(value: Unit) {
                    liveDeleteContact.value = LoadableResource.success(value)
                }

                override fun onSubscribe(d: Disposable) {
                    liveDeleteContact.value = LoadableResource.loading()
                }

                override fun onError(throwable: Throwable) {
                    liveDeleteContact.value = LoadableResource.error(throwable)
                }

            })
    }



    /**
     * This live data field holds an instance of the [LoadableResource] class that
     * wraps the [String] data type.
     *
     * @see LoadableResource
     */
    val liveTotpKey: SingleLiveEvent<LoadableResource<String>> = SingleLiveEvent()

    /**
     * This method returns the time based one time passcode key used to set up two factor
     * authentication.  The key is only loaded when nothing has been loaded yet or when a refresh
     * is forced.  On subscription the value is set to a loading [LoadableResource], on success to
     * a successful [LoadableResource] holding the key and on error to an error [LoadableResource]
     * holding the [Throwable].
     *
     * @param forceRefresh this boolean value will trigger a refresh of the data when its value is
     * true
     *
     * @see [Single.fromCallable]
     * @see [Schedulers.io]
     * @see [AndroidSchedulers.mainThread]
     * @see [SingleObserver]
     *
     * @return the live data holding the current state of the observed task encapsulated in an
     * instance of the [LoadableResource] class
     */
    fun getTotpKey(forceRefresh: Boolean): SingleLiveEvent<LoadableResource<String>> {
        // Same caching rule as getTwoFactorContact: any existing value, even an error or loading
        // state, prevents a new request unless forceRefresh is true.
        if (liveTotpKey.value == null || forceRefresh) {
            Single.fromCallable<String> {
                // Runs on the io scheduler; the string returned by the provider becomes the
                // success value unchanged.
                twoFactorAuthProvider.getTOTPCode()
            }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(object : SingleObserver<String> {
                    override fun onSuccess(result: String) {
                        liveTotpKey.value = LoadableResource.success(result)
                    }

                    override fun onSubscribe(d: Disposable) {
                        liveTotpKey.value = LoadableResource.loading()
                    }

                    override fun onError(throwable: Throwable) {
                        liveTotpKey.value = LoadableResource.error(throwable)
                    }

                })
        }

        // Returned whether or not a new request was started.
        return liveTotpKey
    }



    /**
     * This live data field holds an instance of the [LoadableResource] class that
     * wraps the [Boolean] data type.
     *
     * @see LoadableResource
     */
    val liveSaveAndVerifyTOTP: SingleLiveEvent<LoadableResource<Boolean>> = SingleLiveEvent()

    /**
     * This method saves and verifies a time based one time passcode contact for the given user.
     * Results from this method are made available in [liveSaveAndVerifyTOTP] in the form of an
     * encapsulated instance of the [LoadableResource] class.  On subscription the value is set to
     * a loading [LoadableResource], on success to a successful [LoadableResource] holding the
     * result of the call and on error to an error [LoadableResource] holding the [Throwable].
     *
     * @param user a non null string representation of the user
     *
     * @param verificationCode a non null string representation of the contact verification code
     *
     * @param twoFactorContact an instance of the [TwoFactorContact] class used to hold
     * various two factor authentication request details
     *
     * @see [TwoFactorAuthProvider.saveAndVerifyTOTP]
     * @see [Single.fromCallable]
     * @see [Schedulers.io]
     * @see [AndroidSchedulers.mainThread]
     * @see [SingleObserver]
     */
    fun saveAndVerifyTOTP(user: String, verificationCode: String, twoFactorContact: TwoFactorContact){

        // The save and the verify happen in one provider call, so one loading state and one final
        // state cover both steps.
        Single.fromCallable {
            twoFactorAuthProvider.saveAndVerifyTOTP(user, verificationCode, twoFactorContact)
        }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeWith(object : SingleObserver<Boolean> {
                // A false result is a success carrying false, separate from the error path.
                override fun onSuccess(resultValue: Boolean) {
                    liveSaveAndVerifyTOTP.value = LoadableResource.success(resultValue)
                }

                override fun onSubscribe(d: Disposable) {
                    liveSaveAndVerifyTOTP.value = LoadableResource.loading()
                }

                override fun onError(throwable: Throwable) {
                    liveSaveAndVerifyTOTP.value = LoadableResource.error(throwable)
                }

            })
    }



    /**
     * This live data field holds an instance of the [LoadableResource] class that
     * wraps the [Boolean] data type.
     *
     * @see LoadableResource
     */
    val liveRequiresTwoFactor: SingleLiveEvent<LoadableResource<Boolean>> = SingleLiveEvent()

    /**
     * This convenience method returns a response which tells us if two factor authentication is
     * required.  The data is only loaded when nothing has been loaded yet or when a refresh is
     * forced.  On subscription the value is set to a loading [LoadableResource], on success to a
     * successful [LoadableResource] holding the result and on error to an error
     * [LoadableResource] holding the [Throwable].
     *
     * @param user a non null string representation of the user
     *
     * @param isLogin whether the check is made for a login
     *
     * @param forceRefresh this boolean value will trigger a refresh of the data when its value is
     * true
     *
     * @see [Single.fromCallable]
     * @see [Schedulers.io]
     * @see [AndroidSchedulers.mainThread]
     * @see [SingleObserver]
     *
     * @return the live data holding the current state of the observed task encapsulated in an
     * instance of the [LoadableResource] class
     */
    fun requiresTwoFactor(user: String, isLogin: Boolean, forceRefresh: Boolean): SingleLiveEvent<LoadableResource<Boolean>> {
        // The cached value is reused for any user and any isLogin value; a call that changes
        // either must pass forceRefresh true to get a matching answer.
        if (liveRequiresTwoFactor.value == null || forceRefresh) {
            Single.fromCallable {
                // isLogin is passed to the provider unchanged; the view model itself does not
                // branch on it.
                twoFactorAuthProvider.requiresTwoFactor(user, isLogin)
            }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(object : SingleObserver<Boolean> {
                    override fun onSuccess(result: Boolean) {
                        liveRequiresTwoFactor.value = LoadableResource.success(result)
                    }

                    override fun onSubscribe(d: Disposable) {
                        liveRequiresTwoFactor.value = LoadableResource.loading()
                    }

                    override fun onError(throwable: Throwable) {
                        liveRequiresTwoFactor.value = LoadableResource.error(throwable)
                    }

                })
        }

        // Observers see loading, then success or error, only when the request above was started.
        return liveRequiresTwoFactor
    }



    /**
     * This live data field holds an instance of the [LoadableResource] class that
     * wraps the [String] data type.
     *
     * @see LoadableResource
     */
    val liveGetTwoFactorLoginMessage: SingleLiveEvent<LoadableResource<String>> = SingleLiveEvent()

    /**
     * This convenience method returns the two factor login message for the given user.  The data
     * is only loaded when nothing has been loaded yet or when a refresh is forced.  On
     * subscription the value is set to a loading [LoadableResource], on success to a successful
     * [LoadableResource] holding the message and on error to an error [LoadableResource] holding
     * the [Throwable].
     *
     * @param user a non null string representation of the user
     *
     * @param forceRefresh this boolean value will trigger a refresh of the data when its value is
     * true
     *
     * @see [Single.fromCallable]
     * @see [Schedulers.io]
     * @see [AndroidSchedulers.mainThread]
     * @see [SingleObserver]
     *
     * @return the live data holding the current state of the observed task encapsulated in an
     * instance of the [LoadableResource] class
     */
    fun getTwoFactorLoginMessage(user: String, forceRefresh: Boolean): SingleLiveEvent<LoadableResource<String>> {
        // Caches per view model, not per user: a message loaded for one user is returned for
        // another unless forceRefresh is true.
        if (liveGetTwoFactorLoginMessage.value == null || forceRefresh) {
            Single.fromCallable<String> {
                // Provider result is emitted as is; a null from the provider would make RxJava
                // report an error rather than a success.
                twoFactorAuthProvider.getTwoFactorLoginMessage(user)
            }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(object : SingleObserver<String> {
                    override fun onSuccess(result: String) {
                        liveGetTwoFactorLoginMessage.value = LoadableResource.success(result)
                    }

                    override fun onSubscribe(d: Disposable) {
                        liveGetTwoFactorLoginMessage.value = LoadableResource.loading()
                    }

                    override fun onError(throwable: Throwable) {
                        liveGetTwoFactorLoginMessage.value = LoadableResource.error(throwable)
                    }

                })
        }

        // The returned field is the one updated by the callbacks above.
        return liveGetTwoFactorLoginMessage
    }
}
