/*
 * Declares two token calls that both return NiscSupportLoginTokenResponse: one takes an auth code
 * and the other a refresh token, and each throws DataProviderException on failure.
 */
package coop.nisc.android.core.server.provider

import coop.nisc.android.core.server.response.DataProviderException
import coop.nisc.android.core.server.response.NiscSupportLoginTokenResponse

interface NiscSupportLoginProvider {

    @Throws(DataProviderException::class)
    fun getNiscSupportLoginTokens(authCode: String): NiscSupportLoginTokenResponse

    @Throws(DataProviderException::class)
    fun refreshNiscSupportLoginToken(refreshToken: String): NiscSupportLoginTokenResponse
}
