/*
 * Suspending calls to secured annual-meeting endpoints. getMemberAnnualMeeting sends a GET with
 * the member number and provider as query parameters and parses an AnnualMeeting. getVoteNowToken
 * POSTs an empty body to a path ending in the member id and returns the parsed token string. Each
 * call builds its own response handler with a null default. Each call reads the base URL from
 * urlProvider and takes a RestClient from the secured provider at that moment.
 */
package coop.nisc.android.core.server.provider

import com.google.gson.reflect.TypeToken
import coop.nisc.android.core.annotation.Secured
import coop.nisc.android.core.dependencyinjection.provider.UrlProvider
import coop.nisc.android.core.pojo.account.AnnualMeeting
import coop.nisc.android.core.pojo.userprofile.MemberInformation
import coop.nisc.android.core.server.QueryParameters
import coop.nisc.android.core.server.RestClient
import coop.nisc.android.core.server.SimpleResponseHandler
import coop.nisc.android.core.server.consumer.Parser
import coop.nisc.android.core.server.response.DataProviderException
import coop.nisc.android.core.util.appendPathParams
import javax.inject.Inject
import javax.inject.Provider

class WebServiceVoteNowProvider @Inject constructor(
    @Secured private val restClientProvider: Provider<RestClient>,
    private val parser: Parser,
    private val urlProvider: UrlProvider
): VoteNowProvider {

    @Throws(DataProviderException::class)
    override suspend fun getMemberAnnualMeeting(memberInformation: MemberInformation): AnnualMeeting {
        // The base URL is read on every call, so a changed URL applies to the next request.
        val path = "${urlProvider.get()}/secured/annualMeeting/registration"
        // The member id and provider both come from the same MemberInformation and are sent as
        // separate query parameters.
        val parameters: QueryParameters = QueryParameters.Builder()
            .add("memberNumber", memberInformation.memberId)
            .add("provider", memberInformation.provider)
            .build()
        val responseHandler: SimpleResponseHandler<AnnualMeeting> = SimpleResponseHandler(object : TypeToken<AnnualMeeting>() {}, parser, null)
        return restClientProvider.get().get(path, parameters, responseHandler)
    }

    @Throws(DataProviderException::class)
    override suspend fun getVoteNowToken(memberId: String): String? {
        // appendPathParams adds the member id as a trailing path segment after "votenow".
        val path = "${urlProvider.get()}/exposed/secured/votenow".appendPathParams(listOf(memberId))
        val responseHandler: SimpleResponseHandler<String?> = SimpleResponseHandler(object : TypeToken<String>() {}, parser, null)
        // The request body is an empty string, so the member id in the path is the only input
        // sent.
        return restClientProvider.get().post(path, "", responseHandler)
    }

}
