/*
 * Signs the app in for a NISC support user who acts on behalf of a consumer. It records an
 * identity flagged as a support user and switches the auth source to admin mode. It then exchanges
 * the auth code for authorization, clears the stored password and runs new-session initialization.
 * Finally it turns off device management and Bidgely usage. invoke runs these steps in a child
 * coroutine on the default dispatcher and waits for them to finish. If that job ends with any
 * throwable, including cancellation, the identity and auth source are cleared on the app scope.
 * Authorization failures reach the caller as a DisplayableException that carries the login error
 * message.
 */
package coop.nisc.android.core.domain.session

import androidx.annotation.StringRes
import coop.nisc.android.core.R
import coop.nisc.android.core.annotation.DefaultDispatcher
import coop.nisc.android.core.log.impl.Logger
import coop.nisc.android.core.pojo.authentication.UserIdentity
import coop.nisc.android.core.repository.auth.credentials.CredentialRepository
import coop.nisc.android.core.repository.authsource.AuthSourceRepository
import coop.nisc.android.core.repository.bidgely.BidgelyRepository
import coop.nisc.android.core.repository.oauth.OAuthRepository
import coop.nisc.android.core.server.response.DataProviderException
import coop.nisc.android.core.smarthubwifi.repository.settings.WifiConfigurationRepository
import coop.nisc.android.core.ui.DisplayableException
import java.util.concurrent.CancellationException
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch

class InitializeAppForNiscSupportRule @Inject constructor(
    private val identifyUserRule: IdentifyUserRule,
    private val clearUserIdentityRule: ClearUserIdentityRule,
    private val initializeAppForNewSessionRule: InitializeAppForNewSessionRule,
    private val credentialRepository: CredentialRepository,
    private val authSourceRepository: AuthSourceRepository,
    private val oAuthRepository: OAuthRepository,
    private val wifiConfigurationRepository: WifiConfigurationRepository,
    private val bidgelyRepository: BidgelyRepository,
    @DefaultDispatcher
    private val defaultDispatcher: CoroutineDispatcher,
    private val appScope: CoroutineScope,
) {

    /**
     * This is the message resource used for every authorization failure, whatever its cause.
     */
    @StringRes
    private val loginErrorRes = R.string.login_dialog_msg_login_error

    /**
     * coroutineScope waits for the launched job, so the caller suspends until every step finishes,
     * and any failure is rethrown from here after the cleanup hook is set up.
     */
    suspend operator fun invoke(authCode: String, consumerEmail: String) {
        coroutineScope {
            val job = launch(defaultDispatcher) {
                initApp(authCode, consumerEmail)
            }
            // A non-null cause means the job failed or was cancelled, so any partly applied
            // support-user state is undone.
            job.invokeOnCompletion {
                if(it != null) onPrematureCompletion()
            }
        }
    }

    /**
     * The steps run in order, and a throw at any step skips all later ones. For example, if
     * authorization fails, the password is never cleared and new-session setup never runs.
     */
    private suspend fun initApp(authCode: String, consumerEmail: String) {
        identifyUserRule(UserIdentity(primaryEmail = consumerEmail, isNiscSupportUser = true))
        authSourceRepository.enableAdminMode()
        tryInitAuthorization(authCode)
        credentialRepository.clearPassword()
        initializeAppForNewSessionRule()
        wifiConfigurationRepository.disableManageDevices()
        bidgelyRepository.disableBidgelyUsage()
    }

    private suspend fun tryInitAuthorization(authCode: String){
        try{
            initAuthorization(authCode)
        }catch (e: Exception){
            throw getDisplayableException(e)
        }
    }

    private fun getDisplayableException(e: Throwable): DisplayableException {
        // Cancellation is rethrown as is, so a cancelled sign-in is not reported or logged as a
        // login error.
        if(e is CancellationException) throw e

        return when(e){
            is DataProviderException -> e.toDisplayableException(loginErrorRes)
            else -> {
                // Only exceptions that are not DataProviderException are logged before being
                // wrapped.
                Logger.e(this::class.java, UNEXPECTED_EXCEPTION_MSG, e)
                DisplayableException(loginErrorRes, e)
            }
        }
    }

    private suspend fun initAuthorization(authCode: String){
        oAuthRepository.initNiscSupportAuthorization(authCode)
    }

    private fun onPrematureCompletion() {
        // The app scope is used because the invoking scope is already failing or cancelled at this
        // point, and cleanup launched there might not run.
        appScope.launch {
            clearUserIdentityRule()
            authSourceRepository.clear()
        }
    }

    companion object {
        private const val UNEXPECTED_EXCEPTION_MSG = "Error encountered getting authorization for a NISC support user: "
    }


}
