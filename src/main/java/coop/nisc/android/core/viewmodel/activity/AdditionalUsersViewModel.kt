/*
 * Holds the state for a screen that lists the additional users of a primary account and can delete
 * a user, reset a user's password or remove a user's two-factor authentication. initialize reads
 * the primary username once and starts a load. Each network call runs on the IO dispatcher, and
 * every LiveData write switches to the main thread. All actions share the loading, error and
 * one-shot event LiveData. The three selected-user actions go through manageSelectedUser, so a
 * user must be selected before they are called.
 */
package coop.nisc.android.core.viewmodel.activity

import android.content.SharedPreferences
import androidx.annotation.StringRes
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import coop.nisc.android.core.R
import coop.nisc.android.core.annotation.Mockable
import coop.nisc.android.core.log.impl.Logger
import coop.nisc.android.core.pojo.account.AdditionalUser
import coop.nisc.android.core.server.provider.AdditionalUserProvider
import coop.nisc.android.core.server.provider.TwoFactorAuthProvider
import coop.nisc.android.core.server.response.DataProviderException
import coop.nisc.android.core.viewmodel.SingleLiveEvent
import coop.nisc.android.core.viewmodel.ToothpickViewModel
import javax.inject.Inject
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.withContext

@Mockable
open class AdditionalUsersViewModel : ToothpickViewModel() {

    @Inject
    lateinit var additionalUserProvider: AdditionalUserProvider

    @Inject
    lateinit var twoFactorAuthProvider: TwoFactorAuthProvider
    @Inject
    lateinit var providerPreferences: SharedPreferences

    //loading and error
    val liveLoading = MutableLiveData(false)
    /**
     * Holds the string resource id of the message to show, and null clears it.
     */
    val liveError = SingleLiveEvent<Int?>()

    //data
    val liveSelectedUser = MutableLiveData<AdditionalUser?>()
    val liveAdditionalUsers = MutableLiveData<List<AdditionalUser>?>()

    //action
    val liveResetPasswordStatus = SingleLiveEvent<Boolean?>()
    val liveEventSelectedUserRemoved = SingleLiveEvent<Boolean?>()

    /**
     * This is set only in initialize, and every provider call reads it, so calling an action
     * before initialize throws.
     */
    private lateinit var primaryUsername: String

    override fun initialize() {
        if (!isInitialized) {
            super.initialize()
            liveLoading.value = true
            // A missing email becomes an empty string, so the provider calls still get a non-null
            // username.
            primaryUsername = providerPreferences.getString("email", null) ?: ""
            loadAdditionalUserData()
        }
    }

    /**
     * Clears loading, error and action results so observers see nothing stale, while the selected
     * user and the list are kept.
     */
    fun resetStatus() {
        liveLoading.value = false
        liveError.value = null
        liveEventSelectedUserRemoved.value = false
        liveResetPasswordStatus.value = null
    }

    fun setSelectedUser(user: AdditionalUser) {
        liveSelectedUser.value = user
    }

    fun getSelectedUser(): AdditionalUser? {
        return liveSelectedUser.value
    }

    /**
     * The returned Deferred lets callers await completion. Provider failures are caught inside and
     * reported through liveError instead.
     */
    fun loadAdditionalUserData(): Deferred<Unit> = viewModelScope.async(Dispatchers.IO) {
        withContext(Dispatchers.Main) {
            liveLoading.value = true
        }
        try {
            val additionalUsers = additionalUserProvider.getAdditionalUsers(primaryUsername)
            withContext(Dispatchers.Main) {
                liveAdditionalUsers.value = additionalUsers
            }
        } catch (ex: DataProviderException) {
            withContext(Dispatchers.Main) {
                liveError.value = ex.getErrorStringRes(R.string.additional_users_error_loading_accounts)
            }
        } catch (ex: Exception) {
            Logger.e(AdditionalUsersViewModel::class.java, "Failed to load data", ex)
            withContext(Dispatchers.Main) {
                liveError.value = R.string.generic_dialog_msg_error
            }
        }
        // This runs after success or after a caught failure, so the loading flag is cleared in
        // both cases.
        withContext(Dispatchers.Main) {
            liveLoading.value = false
        }
    }

    /**
     * The provider returns the updated list, which replaces the shown list before the removal
     * event fires.
     */
    fun deleteAdditionalUser(): Deferred<Unit> = viewModelScope.async(Dispatchers.IO) {
        manageSelectedUser(R.string.additional_user_error_deleting_user) {
            val additionalUsers = additionalUserProvider.removeAdditionalUser(primaryUsername, it)
            withContext(Dispatchers.Main) {
                liveAdditionalUsers.value = additionalUsers
                liveEventSelectedUserRemoved.value = true
            }
        }
    }

    fun resetPasswordForAdditionalUser(): Deferred<Unit>  = viewModelScope.async(Dispatchers.IO) {
        manageSelectedUser(R.string.additional_user_error_reset_password) {
            val additionalUsers = additionalUserProvider.resetAdditionalUserPassword(primaryUsername, it)
            withContext(Dispatchers.Main) {
                liveResetPasswordStatus.value = true
                liveAdditionalUsers.value = additionalUsers
            }
        }
    }

    fun deleteTwoFactorAuth(): Deferred<Unit> = viewModelScope.async(Dispatchers.IO) {
        manageSelectedUser(R.string.additional_user_error_remove_two_factor_auth) {
            // The result of deleteContact is not used. Instead, the local copy of the matching
            // user is patched and then re-posted as the selected user.
            twoFactorAuthProvider.deleteContact(primaryUsername, it, null)
            withContext(Dispatchers.Main) {
                removeTwoFactorStatusFromSelectedUser()?.let { updateUser ->
                    liveSelectedUser.value = updateUser
                }
            }
        }
    }

    fun addUserEvent(users: List<AdditionalUser>) {
        liveAdditionalUsers.value = users
    }

    /**
     * Finds the list entry whose username matches the selected user and sets its hasTwoFactor to
     * false in place. The object inside liveAdditionalUsers is changed, but no new value is
     * posted. Returns null if no user is selected, the list is unset or there is no match.
     */
    fun removeTwoFactorStatusFromSelectedUser() : AdditionalUser? {
        liveSelectedUser.value?.let { selectedUser ->
            liveAdditionalUsers.value?.let { users ->
                val foundUser = users.find { user -> user.username == selectedUser.username }
                return foundUser?.apply {
                    hasTwoFactor = false
                }
            }
        }
        return null
    }

    /**
     * Wraps an action with the loading flag and error handling, and passes it the selected
     * username. The networkErrorResId value goes to getErrorStringRes when the provider fails. If
     * no user is selected, getSelectedUsername throws IllegalStateException, and the generic catch
     * turns that into the generic error.
     */
    private suspend inline fun manageSelectedUser(
        @StringRes networkErrorResId: Int,
        crossinline withAction: suspend (username: String) -> Unit
    ) {
        withContext(Dispatchers.Main) {
            liveLoading.value = true
        }
        try {
            withAction(getSelectedUsername())
        } catch (ex: DataProviderException) {
            withContext(Dispatchers.Main) {
                liveError.value = ex.getErrorStringRes(networkErrorResId)
            }
        } catch (ex: Exception) {
            Logger.e(AdditionalUsersViewModel::class.java, ex.message ?: "", ex)
            withContext(Dispatchers.Main) {
                liveError.value = R.string.generic_dialog_msg_error
            }
        }
        withContext(Dispatchers.Main) {
            liveLoading.value = false
        }
    }

    private fun getSelectedUsername() = checkNotNull(liveSelectedUser.value?.username) { "No additional user selected"}
}
