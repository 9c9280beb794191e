/*
 * Serves the current user's details, keyed by registered email, from an in-memory cache and falls
 * back to fetching them remotely. A refresh clears the user's cached entry and the member
 * information table, fetches the details, writes both stores concurrently, then reads the cache
 * back. Every public call switches to the IO dispatcher. Identity and provider exceptions
 * propagate to the caller.
 */
package coop.nisc.android.core.repository.user

import coop.nisc.android.core.annotation.IoDispatcher
import coop.nisc.android.core.database.dao.MemberInformationDAO
import coop.nisc.android.core.dependencyinjection.provider.NiscMobileRoomDatabaseProvider
import coop.nisc.android.core.log.impl.Logger
import coop.nisc.android.core.pojo.userprofile.UserDetails
import coop.nisc.android.core.server.provider.UserDetailsProvider
import coop.nisc.android.core.server.response.DataProviderException
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class UserDetailsRepository
@Inject
constructor(
    private val remoteProvider: UserDetailsProvider,
    internal val memCache: UserDetailsInMemCache,
    databaseProvider: NiscMobileRoomDatabaseProvider,
    private val userIdentityRepository: UserIdentityRepository,
    @param:IoDispatcher private val ioDispatcher: CoroutineDispatcher
) {

    // Lazy, so the Room database is only obtained on first DAO use.
    internal val memberInformationDao: MemberInformationDAO by lazy { databaseProvider.get().memberInformationDAO() }

    @Throws(UnidentifiedUserException::class, DataProviderException::class)
    suspend fun getPaperBillsEnabled(): Boolean {
        return withContext(ioDispatcher) {
            getUserDetails().paperBills
        }
    }

    @Throws(UnidentifiedUserException::class, DataProviderException::class)
    private suspend fun getUserDetails(): UserDetails {
        return withContext(ioDispatcher) {
            val userNumber = userIdentityRepository.getCurrentUser().registeredEmail
            // A cache miss triggers refresh, which looks up the current user again.
            memCache.get(userNumber) ?: refresh()
        }
    }

    @Throws(UnidentifiedUserException::class, DataProviderException::class)
    suspend fun refresh(): UserDetails {
        return withContext(ioDispatcher) {
            // Clearing first means a failed remote fetch leaves both stores empty for this user.
            clear()
            val userNumber = userIdentityRepository.getCurrentUser().registeredEmail
            val details = remoteProvider.getUserDetails(userNumber)
            // coroutineScope waits for both writes to finish before the read-back. If either write
            // fails, the other is cancelled and the error propagates.
            coroutineScope {
                launch { memCache.set(userNumber, details) }
                launch { memberInformationDao.insertMemberInformation(details.memberInformation) }
            }

            // If the entry just written cannot be read back, the fetched details are still
            // returned after a warning.
            memCache.get(userNumber) ?: run {
                Logger.w(UserDetailsRepository::class.java, PERSISTENCE_ERROR_MESSAGE)
                details
            }
        }
    }

    suspend fun clear() {
        withContext(ioDispatcher) {
            val userNumber = userIdentityRepository.getCurrentUser().registeredEmail
            memCache.clearForUser(userNumber)
            memberInformationDao.clear()
        }
    }

    companion object {
        private const val PERSISTENCE_ERROR_MESSAGE =
            "Error persisting user details in memory, " +
                "it could not be retrieved immediately after persisting it."
    }
}
