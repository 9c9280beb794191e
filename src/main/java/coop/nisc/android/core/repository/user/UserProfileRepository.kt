/*
 * Reloads the current user's profile off the calling thread. refresh switches to the injected IO
 * dispatcher, has UserProfileManager initialise the profile for the current user's registered
 * email, and then reads the profile back.
 */
package coop.nisc.android.core.repository.user

import coop.nisc.android.core.annotation.IoDispatcher
import coop.nisc.android.core.intent.ResultCode
import coop.nisc.android.core.pojo.userprofile.Profile
import coop.nisc.android.core.pojo.userprofile.UserProfileManager
import coop.nisc.android.core.server.response.DataProviderException

import javax.inject.Inject

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

class UserProfileRepository @Inject constructor(
        private val userProfileManager: UserProfileManager,
        private val userIdentityRepository: UserIdentityRepository,
        @param:IoDispatcher private val ioDispatcher: CoroutineDispatcher) {

    @Throws(UnidentifiedUserException::class, DataProviderException::class)
    suspend fun refresh(): Profile? {
        return withContext(ioDispatcher) {
            // Initialisation must run before getUserProfile. If the profile is still null
            // afterwards, refresh throws a DataProviderException with SERVER_ERROR, so the
            // nullable Profile return is never null.
            userProfileManager.initUserProfile(userIdentityRepository.getCurrentUser().registeredEmail)
            userProfileManager.getUserProfile()
                    ?: throw DataProviderException(RETRIEVAL_ERROR_MESSAGE, ResultCode.SERVER_ERROR)
        }
    }

    companion object {
        private const val RETRIEVAL_ERROR_MESSAGE = "User profile retrieval failed."
    }

}
