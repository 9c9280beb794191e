/*
 * Declares two suspend lookups for member voting: a token by member id, which may be null, and the
 * member's annual meeting, which is declared non-null.
 */
package coop.nisc.android.core.server.provider

import coop.nisc.android.core.pojo.account.AnnualMeeting
import coop.nisc.android.core.pojo.userprofile.MemberInformation
import coop.nisc.android.core.server.response.DataProviderException

interface VoteNowProvider {
    @Throws(DataProviderException::class)
    suspend fun getVoteNowToken(memberId: String): String?

    @Throws(DataProviderException::class)
    suspend fun getMemberAnnualMeeting(memberInformation: MemberInformation): AnnualMeeting
}
