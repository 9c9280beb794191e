/*
 * Hands out the access token for authenticated calls, refreshing it under a lock when it has no
 * expiry or expires within twenty seconds. Every read and write goes through oauthStorage, which
 * is re-evaluated on each access and picks NiscSupportOAuthStorage in admin mode or
 * UserOAuthStorage otherwise. A refresh loads the stored OAuthData and calls the provider for the
 * current mode. It saves the result, or clears storage on a non-connectivity failure, while
 * connectivity failures are rethrown.
 */
package coop.nisc.android.core.repository.oauth

import coop.nisc.android.core.annotation.IoDispatcher
import coop.nisc.android.core.intent.ResultCode
import coop.nisc.android.core.repository.authsource.AuthSourceRepository
import coop.nisc.android.core.repository.user.UserIdentityRepository
import coop.nisc.android.core.server.provider.AccountProvider
import coop.nisc.android.core.server.provider.NiscSupportLoginProvider
import coop.nisc.android.core.server.response.DataProviderException
import coop.nisc.android.core.server.response.NiscSupportLoginTokenResponse
import coop.nisc.android.core.server.response.OAuthData
import coop.nisc.android.core.server.response.OAuthLoginResponse
import coop.nisc.android.core.util.UtilDate

import javax.inject.Inject

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext

/**
 * OAuth repository is responsible for 2 main tasks.
 * 1) Provides the token that should be set for all authenticated calls
 * 2) Refreshes the token shortly before it expires
 */
class OAuthRepository @Inject constructor(
    private val oAuthProvider: AccountProvider,
    private val niscSupportLoginProvider: NiscSupportLoginProvider,
    private val userIdentityRepository: UserIdentityRepository,
    private val authSourceRepository: AuthSourceRepository,
    @IoDispatcher private val ioDispatcher: CoroutineDispatcher
) {

    companion object {
        private const val TWENTY_SECONDS_IN_MILLIS = 20 * 1000
        /**
         * Lives in the companion so all instances share it; the factory builds a new repository
         * per request, yet only one refresh runs at a time.
         */
        private val oAuthTokenLock = Object()
    }

    private val oauthStorage: OAuthStorage
        get() = if (authSourceRepository.isAppRunningInAdminMode()) {
            NiscSupportOAuthStorage
        } else {
            UserOAuthStorage
        }

    private val currentUserId: String
        get() = runBlocking {
            userIdentityRepository.getCurrentUserOrNull()?.userId.orEmpty()
        }

    @Throws(DataProviderException::class)
    fun getOAuthToken(): String? {
        synchronized(oAuthTokenLock) {
            // The check and the refresh sit together inside the lock, so a caller that waited here
            // sees the token the previous holder saved and skips its own refresh.
            if (isNewTokenNeeded) {
                updateToken()
            }
        }
        return oauthStorage.getOAuthToken(currentUserId)
    }

    fun saveOAuthData(oAuthLoginResponse: OAuthLoginResponse) {
        UserOAuthStorage.setOAuthData(OAuthData(oAuthLoginResponse), currentUserId)
    }

    fun logout() {
        oauthStorage.clearOAuthData()
    }

    @Throws(DataProviderException::class)
    suspend fun initNiscSupportAuthorization(authCode: String) {
        withContext(ioDispatcher) {
            val authTokens: NiscSupportLoginTokenResponse = niscSupportLoginProvider.getNiscSupportLoginTokens(authCode)
            val oauthData = OAuthData(authTokens)
            NiscSupportOAuthStorage.setOAuthData(oauthData, currentUserId)
        }
    }

    private val isNewTokenNeeded: Boolean
        get() {
            val expirationMillis = tokenExpirationMillis
            // Example: with now at 1,000,000 ms and a stored expiry of 1,015 s (1,015,000 ms),
            // 1,015,000 is at or below 1,020,000, so a refresh runs; a null expiry always forces
            // one.
            return expirationMillis == null || expirationMillis <= (System.currentTimeMillis() + TWENTY_SECONDS_IN_MILLIS)
        }

    private val tokenExpirationMillis: Long?
        get() {
            val tokenExpirationSeconds = oauthStorage.getOAuthTokenExpiration()
            return tokenExpirationSeconds?.let { UtilDate.secondsToMilliseconds(it) }
        }

    @Throws(DataProviderException::class)
    private fun updateToken() {
        val oauthData = oauthStorage.getOAuthData(currentUserId)

        val newOauthData = if (oauthData != null) {
            refreshOAuthToken(oauthData)
        } else {
            // With nothing stored there is nothing to refresh, so storage is left untouched and
            // getOAuthToken returns whatever the storage holds.
            return
        }

        if (newOauthData != null) {
            addMissingFieldsIfUserLogin(newOauthData)
            oauthStorage.setOAuthData(newOauthData, currentUserId)
        } else {
            // Refresh failed: drop the stored OAuth data
            oauthStorage.clearOAuthData()
        }
    }

    @Throws(DataProviderException::class)
    private fun refreshOAuthToken(oauthData: OAuthData): OAuthData? {
        return if (authSourceRepository.isAppRunningInAdminMode()) {
            // Admin mode refreshes with the stored refresh token; if there is none the result is
            // null and updateToken clears the stored data.
            oauthData.refreshToken?.let { refreshToken ->
                refreshNiscSupportLoginOAuthToken(refreshToken)
            }
        } else {
            refreshUserOAuthToken(oauthData.accessToken)
        }
    }

    @Throws(DataProviderException::class)
    private fun refreshUserOAuthToken(currentToken: String?): OAuthData? {
        return try {
            OAuthData(oAuthProvider.oAuthRefreshToken(currentToken))
        } catch (e: DataProviderException) {
            // Connectivity errors propagate to getOAuthToken's caller so a temporary outage does
            // not wipe the login; any other code returns null, which makes updateToken clear
            // storage.
            if (e.resultCode.isConnectivityIssueCode()) {
                throw e
            } else {
                null
            }
        }
    }

    @Throws(DataProviderException::class)
    private fun refreshNiscSupportLoginOAuthToken(refreshToken: String): OAuthData? {
        return try {
            OAuthData(niscSupportLoginProvider.refreshNiscSupportLoginToken(refreshToken))
        } catch (e: DataProviderException) {
            if (e.resultCode.isConnectivityIssueCode()) {
                throw e
            } else {
                null
            }
        }
    }

    private fun addMissingFieldsIfUserLogin(newOAuthData: OAuthData): OAuthData =
        newOAuthData.apply {
            // Applies only when the active storage is UserOAuthStorage and it has a saved login
            // response; otherwise the data comes back unchanged. Fields are edited in place, so
            // the caller's object changes too.
            val currentUserOAuthLoginResponse = (oauthStorage as? UserOAuthStorage)?.getUserOAuthLoginResponse() ?: return newOAuthData

            oAuthLoginResponse?.apply {
                if (username.isNullOrEmpty()) {
                    username = currentUserOAuthLoginResponse.username
                }
                if (primaryUsername.isNullOrEmpty()) {
                    primaryUsername = currentUserOAuthLoginResponse.primaryUsername
                }
            }
        }
}

/**
 * True for the three result codes treated as transient network trouble.
 */
internal fun Int.isConnectivityIssueCode(): Boolean = this == ResultCode.NO_CONNECTION || this == ResultCode.SLOW_CONNECTION || this == ResultCode.SERVER_UNAVAILABLE
