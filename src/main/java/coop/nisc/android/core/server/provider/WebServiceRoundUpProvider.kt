/*
 * Wraps the round-up web endpoints: listing a user's round-ups, enrolling, unenrolling, updating
 * an enrollment and reading contribution history. Each method appends a path under
 * BASE_ROUND_UP_URL to the base address from urlProvider. It then builds a SimpleResponseHandler
 * whose Gson TypeToken tells the parser the exact result type, and passes both to a RestClient
 * taken from the secured provider on every call. The injected dependencies and the path constant
 * are the only shared state, so the calls need no particular order.
 */
package coop.nisc.android.core.server.provider

import com.google.gson.reflect.TypeToken
import coop.nisc.android.core.annotation.Secured
import coop.nisc.android.core.dependencyinjection.provider.UrlProvider
import coop.nisc.android.core.pojo.roundUp.RoundUp
import coop.nisc.android.core.pojo.roundUp.RoundUpContribution
import coop.nisc.android.core.pojo.utility.GenericStatus
import coop.nisc.android.core.server.QueryParameters
import coop.nisc.android.core.server.RestClient
import coop.nisc.android.core.server.SimpleResponseHandler
import coop.nisc.android.core.server.consumer.Parser
import javax.inject.Inject
import javax.inject.Provider

class WebServiceRoundUpProvider @Inject constructor(
    val urlProvider: UrlProvider,
    @Secured private val restClientProvider: Provider<RestClient>,
    private val parser: Parser
) : RoundUpProvider {

    /**
     * Appended directly after the base URL with no separator, so the base address must not end
     * with a slash.
     */
    val BASE_ROUND_UP_URL = "/secured/mobile/roundup"

    override fun getRoundUpsByUserId(user: String): ArrayList<RoundUp> {
        val url = "${urlProvider.get()}$BASE_ROUND_UP_URL"
        val queryParameters = QueryParameters.of(mapOf(
            "user" to user
        ))

        // The anonymous TypeToken subclass keeps the generic ArrayList<RoundUp> type, which
        // erasure would otherwise drop before the parser needs it.
        val responseHandler = SimpleResponseHandler<ArrayList<RoundUp>>(
            object : TypeToken<ArrayList<RoundUp>>() {},
            parser,
            null
        )

        return restClientProvider.get().get(url, queryParameters, responseHandler)
    }

    override fun enrollRoundUp(roundUp: RoundUp): GenericStatus {
        val url = "${urlProvider.get()}$BASE_ROUND_UP_URL/enroll"

        val responseHandler = SimpleResponseHandler<GenericStatus>(
            object : TypeToken<GenericStatus>() {},
            parser,
            null
        )

        return restClientProvider.get().post(url, roundUp, responseHandler)
    }

    override fun unEnrollRoundUp(roundUp: RoundUp) {
        val url = "${urlProvider.get()}$BASE_ROUND_UP_URL/unenroll"

        // This handler is typed Unit and the delete result is discarded, so callers get no status
        // back from unenrolling.
        val responseHandler = SimpleResponseHandler<Unit>(
            object : TypeToken<Unit>() {},
            parser,
            null
        )

        restClientProvider.get().delete(url, roundUp, responseHandler)
    }

    override fun updateRoundUp(roundUp: RoundUp): GenericStatus {
        val url = "${urlProvider.get()}$BASE_ROUND_UP_URL/updateEnrollment"

        val responseHandler = SimpleResponseHandler<GenericStatus>(
            object : TypeToken<GenericStatus>() {},
            parser,
            null
        )

        return restClientProvider.get().post(url, roundUp, responseHandler)
    }

    override fun getRoundUpHistory(accounts: ArrayList<String>): ArrayList<RoundUpContribution> {
        val url = "${urlProvider.get()}$BASE_ROUND_UP_URL/history"
        // Sized to the account count; each account adds another "accounts" entry, so ["A", "B"]
        // yields two entries and an empty list yields none.
        val queryParameters = QueryParameters.Builder(accounts.size)
            .apply {
                for (account in accounts) {
                    add("accounts", account)
                }
            }
            .build()

        val responseHandler = SimpleResponseHandler<ArrayList<RoundUpContribution>>(
            object : TypeToken<ArrayList<RoundUpContribution>>() {},
            parser,
            null
        )

        return restClientProvider.get().get(url, queryParameters, responseHandler)
    }
}
