/*
 * Collects an additional user's email, confirmation email and name, and adds that user through a
 * provider once local and remote checks pass. The change callbacks store each field, with blank
 * input stored as null, and enable continuing once all three are present. addUser takes its own
 * arguments rather than the stored fields. It reports to the UI through LiveData: the validation
 * outcome, a loading flag, a one-shot error string resource, and the user list returned by the add
 * call.
 */
package coop.nisc.android.core.viewmodel.fragment

import android.content.SharedPreferences
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import coop.nisc.android.core.R
import coop.nisc.android.core.extensions.isEmail
import coop.nisc.android.core.pojo.account.AdditionalUser
import coop.nisc.android.core.server.provider.AdditionalUserProvider
import coop.nisc.android.core.server.provider.ValidateEmailProvider
import coop.nisc.android.core.server.response.DataProviderException
import coop.nisc.android.core.viewmodel.SingleLiveEvent
import coop.nisc.android.core.viewmodel.ToothpickViewModel
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.withContext
import coop.nisc.android.core.pojo.userprofile.EmailStatus

class AddAdditionalUserViewModel : ToothpickViewModel() {

    @Inject
    lateinit var additionalUserProvider: AdditionalUserProvider

    @Inject
    lateinit var providerPreferences: SharedPreferences

    @Inject
    lateinit var validateEmailProvider: ValidateEmailProvider

    val liveLoading = MutableLiveData(false)
    val liveCanContinue = MutableLiveData(false)
    val liveValidUser = MutableLiveData<UserValidationResult>()
    val liveError = SingleLiveEvent<Int>()
    val liveUserAdded = SingleLiveEvent<List<AdditionalUser>>()

    var email: String? = null
        private set

    var confirmationEmail: String? = null
        private set

    var name: String? = null
        private set

    /**
     * Clearing liveValidUser hides the validation message left by the last submit as soon as any
     * field is edited.
     */
    private fun canContinue() {
        liveValidUser.value = null
        liveCanContinue.value = (email != null && confirmationEmail != null && name != null)
    }

    /**
     * Runs on the IO dispatcher and returns a Deferred. Each LiveData write switches to Main
     * because setting a value directly must happen on the main thread. A local validation failure
     * returns before the loading flag is set, so it needs no reset.
     */
    fun addUser(email: String, confirmationEmail: String, name: String) = viewModelScope.async(Dispatchers.IO) {
        val validationResult = validateEntries(email, confirmationEmail, name)

        withContext(Dispatchers.Main) {
            liveValidUser.value = validationResult
        }

        if (validationResult != UserValidationResult.VALID) {
            return@async
        }

        withContext(Dispatchers.Main) {
            liveLoading.value = true
        }

        // Called outside the try because it catches its own provider failure and maps it to
        // UNKNOWN. It may overwrite liveValidUser with the remote result, such as EMAIL_IN_USE.
        val emailValidation = emailValidationResultHandler(email)
        try {
            // UNKNOWN means the remote check failed, and the add still goes ahead. INVALID_EMAIL
            // or EMAIL_IN_USE skips the add but still clears loading below.
            if (emailValidation == UserValidationResult.VALID
                || emailValidation == UserValidationResult.UNKNOWN) {

                val user = AdditionalUser(
                    email.trim(),
                    name.trim(),
                    false,
                    false
                )

                // The account owner's email comes from the "email" preference. A missing value
                // becomes an empty string rather than null.
                val userProfileEmail = providerPreferences.getString("email", null) ?: ""
                val additionalUsers = additionalUserProvider.addAdditionalUsers(userProfileEmail, listOf(user))
                withContext(Dispatchers.Main) {
                    liveUserAdded.value = additionalUsers
                }
            }
        } catch (e: DataProviderException) {
            // The catch does not return, so the loading flag is still cleared below after an add
            // error.
            withContext(Dispatchers.Main) {
                liveError.value = e.getErrorStringRes(R.string.additional_user_add_error_message)
            }
        }

        withContext(Dispatchers.Main) {
            liveLoading.value = false
        }
    }

    fun emailChanged(changedEmail: String?) {
        // Blank input such as "  " counts as missing, so continuing stays disabled until real text
        // is entered.
        this.email = if (changedEmail.isNullOrBlank()) null else changedEmail
        canContinue()
    }

    fun confirmationEmailChanged(changedEmail: String?) {
        this.confirmationEmail = if (changedEmail.isNullOrBlank()) null else changedEmail
        canContinue()
    }

    fun nameChanged(changedName: String?) {
        this.name = if (changedName.isNullOrBlank()) null else changedName
        canContinue()
    }

    private fun validateEntries(email: String, confirmation: String, name: String): UserValidationResult {
        val hasInvalidField = name.isBlank() || email.isBlank() || confirmation.isBlank()
        val isValidEmail = email.isEmail()
        val emailsMatch = email.lowercase() == confirmation.lowercase()
        return when {
            // re-order this list to shift the order of these checks
            hasInvalidField -> UserValidationResult.MISSING_FIELD
            !isValidEmail -> UserValidationResult.INVALID_EMAIL
            !emailsMatch -> UserValidationResult.EMAIL_MISMATCH
            else -> UserValidationResult.VALID
        }
    }

    /**
     * On success it posts the remote result to liveValidUser. On failure it posts nothing, so the
     * VALID from local validation stays shown.
     */
    private suspend fun emailValidationResultHandler(email: String): UserValidationResult {
        val validatedEmailResult: UserValidationResult
        try {
            val emailValidationStatus = validateEmailProvider.getNewEmailValidationStatus(email)
            validatedEmailResult = emailValidationStatus.toUserValidationResult()
            withContext(Dispatchers.Main) {
                liveValidUser.value = validatedEmailResult
            }
        } catch (ex: DataProviderException) {
            return UserValidationResult.UNKNOWN
        }

        return validatedEmailResult
    }
}

/**
 * A null status, or any status other than VALID and IN_USE, becomes INVALID_EMAIL.
 */
internal fun EmailStatus?.toUserValidationResult() = when (this) {
    EmailStatus.VALID -> UserValidationResult.VALID
    EmailStatus.IN_USE -> UserValidationResult.EMAIL_IN_USE
    else -> UserValidationResult.INVALID_EMAIL
}
