/*
 * Builds the support sign-in authorize URL from the current cloud environment and domain, then
 * turns the returned auth code into an initialized app session. liveLoading holds a string
 * resource id while something is in progress, and null when nothing is. getInitUrl turns on the
 * page-loading message and sets isWaitingOnWebPage, and webPageLoadingStopped clears that message
 * only after such a call. initializeApp runs the initialization rule, then either publishes the
 * paper-bills setting or publishes an error resource, and clears loading afterwards.
 */
package coop.nisc.android.core.viewmodel.fragment

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import coop.nisc.android.core.R
import coop.nisc.android.core.ServiceProviderContext
import coop.nisc.android.core.dependencyinjection.SmartHubToothpick
import coop.nisc.android.core.dependencyinjection.provider.Injector
import coop.nisc.android.core.domain.session.InitializeAppForNiscSupportRule
import coop.nisc.android.core.repository.user.UserDetailsRepository
import coop.nisc.android.core.ui.DisplayableException
import coop.nisc.android.core.viewmodel.SingleLiveEvent
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class NiscSupportLoginViewModel(
    private val injector: Injector = SmartHubToothpick.injector,
    private val serviceProviderContext: ServiceProviderContext = injector.getInstance(
            ServiceProviderContext::class.java),
    private val initializeAppForNiscSupportRule: InitializeAppForNiscSupportRule = injector.getInstance(InitializeAppForNiscSupportRule::class.java),
    private val userDetailsRepository: UserDetailsRepository = injector.getInstance(UserDetailsRepository::class.java)
) : ViewModel() {

    companion object {
        /**
         * Embedded as the redirect_uri query parameter of AUTHSERVER_URL.
         */
        const val OAUTH_CALLBACK = "smarthub-auth://oauth-callback"

        /**
         * The two %s placeholders are filled in order: the cloud environment fills the host, and
         * the domain fills the last query parameter.
         */
        private const val AUTHSERVER_URL =
                "https://api.%s.example/api/authserver/oauth/authorize?client_id=YOUR_CLIENT_ID&response_type=code&redirect_uri=$OAUTH_CALLBACK&domain=%s"
    }

    /**
     * Pairs getInitUrl with webPageLoadingStopped, so that stopping a page clears only the loading
     * message that getInitUrl set.
     */
    private var isWaitingOnWebPage = false

    private val niscCloudEnvironment: String
        get() = serviceProviderContext.currentCloud.niscCloudEnvironment

    private val domain: String
        get() = serviceProviderContext.currentDomain

    val liveLoading = MutableLiveData<Int?>(null)

    val liveError = SingleLiveEvent<Int>()

    val livePaperBillsEnabled = SingleLiveEvent<Boolean>()

    /**
     * Formatted once, when the view model is constructed, so later changes to the current cloud or
     * domain do not change the returned URL.
     */
    private val _initUrl = String.format(AUTHSERVER_URL, niscCloudEnvironment, domain)

    fun getInitUrl(): String {
        isWaitingOnWebPage = true
        liveLoading.value = R.string.generic_dialog_msg_loading
        return _initUrl
    }

    /**
     * Only DisplayableException is caught, and its errorRes is sent through liveError. In that
     * case livePaperBillsEnabled is not emitted.
     */
    fun initializeApp(authCode: String, consumerEmail: String): Job = viewModelScope.launch {
        liveLoading.value = R.string.login_dialog_logging_in
        try {
            initializeAppForNiscSupportRule(authCode, consumerEmail)
            livePaperBillsEnabled.value = userDetailsRepository.getPaperBillsEnabled()
        } catch (e: DisplayableException) {
            liveError.value = e.errorRes
        }

        // Reached after either a success or a caught DisplayableException, so the logging-in
        // message is cleared in both cases.
        liveLoading.value = null
    }

    /**
     * Page-stop events that arrive after the flag is cleared change nothing, so they cannot clear
     * a logging-in message set later by initializeApp.
     */
    fun webPageLoadingStopped() {
        if (isWaitingOnWebPage) {
            liveLoading.value = null
            isWaitingOnWebPage = false
        }
    }

}
