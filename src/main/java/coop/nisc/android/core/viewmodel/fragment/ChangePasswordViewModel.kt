/*
 * Runs one of two password-change use cases off the main thread and reports the outcome through
 * three LiveData streams: a loading flag, a success event and the caught exception. Both public
 * methods launch on Dispatchers.IO in viewModelScope and hand their use-case call to the shared
 * changePassword helper. That helper raises the loading flag, runs the request, posts success or
 * the error, and then lowers the flag. Callers observe the LiveData and can use the returned Job
 * to wait for or cancel the attempt.
 */
package coop.nisc.android.core.viewmodel.fragment

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import coop.nisc.android.core.dependencyinjection.SmartHubToothpick
import coop.nisc.android.core.dependencyinjection.provider.Injector
import coop.nisc.android.core.log.impl.Logger
import coop.nisc.android.core.usecase.changepassword.ChangePasswordWhileLoggedInUseCase
import coop.nisc.android.core.usecase.changepassword.ChangePasswordWhileRegisteringUseCase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Both use cases default to injector lookups, so tests can pass their own instances instead.
 */
class ChangePasswordViewModel(
    private val injector: Injector = SmartHubToothpick.injector,
    private val changePasswordWhileRegisteringUseCase:
    ChangePasswordWhileRegisteringUseCase =
        injector.getInstance(ChangePasswordWhileRegisteringUseCase::class.java),
    private val changePasswordWhileLoggedInUseCase:
    ChangePasswordWhileLoggedInUseCase =
        injector.getInstance(ChangePasswordWhileLoggedInUseCase::class.java)
) : ViewModel() {

    /**
     * The singleton carries no data; each emission on changePasswordResult alone signals success.
     */
    object PasswordChangedEvent

    private val _changePasswordLoading = MutableLiveData<Boolean>()
    val changePasswordLoading: LiveData<Boolean> = _changePasswordLoading

    private val _changePasswordResult = MutableLiveData<PasswordChangedEvent>()
    val changePasswordResult: LiveData<PasswordChangedEvent> =
        _changePasswordResult

    private val _changePasswordError = MutableLiveData<Exception>()
    val changePasswordError: LiveData<Exception> = _changePasswordError

    @SuppressWarnings("TooGenericExceptionCaught")
    fun changePasswordWhileRegistering(
        newPassword: String,
        twoFactorCode: String,
        requiresTwoFactor: Boolean
    ): Job {
        return viewModelScope.launch(Dispatchers.IO) {
            // The use case is invoked inside the lambda, so any exception it throws reaches the
            // helper's catch block.
            changePassword {
                changePasswordWhileRegisteringUseCase(
                    newPassword,
                    twoFactorCode,
                    requiresTwoFactor
                )
            }
        }
    }

    @SuppressWarnings("TooGenericExceptionCaught")
    fun changePasswordWhileLoggedIn(
        newPassword: String
    ): Job {
        return viewModelScope.launch(Dispatchers.IO) {
            changePassword {
                changePasswordWhileLoggedInUseCase(
                    newPassword
                )
            }
        }
    }

    // Inlined so the request lambda may call suspending use cases
    private suspend inline fun changePassword(
        changePasswordRequest: () -> Unit
    ) {
        // setValue must run on the main thread, so the flag is set there before the request
        // starts; result and error use postValue, which is callable from IO.
        withContext(Dispatchers.Main) {
            _changePasswordLoading.value = true
        }

        try {
            changePasswordRequest.invoke()
            _changePasswordResult.postValue(PasswordChangedEvent)
        } catch (e: Exception) {
            // A null exception message is logged as an empty string.
            Logger.e(ChangePasswordViewModel::class.java, e.message ?: "", e)
            _changePasswordError.postValue(e)
        }

        // This runs after both the success path and the caught-exception path, so the loading flag
        // is cleared either way.
        withContext(Dispatchers.Main) {
            _changePasswordLoading.value = false
        }
    }
}
