package coop.nisc.android.core.server.provider

import coop.nisc.android.core.pojo.roundUp.RoundUp
import coop.nisc.android.core.pojo.roundUp.RoundUpContribution
import coop.nisc.android.core.pojo.utility.GenericStatus
import coop.nisc.android.core.server.response.DataProviderException

/**
 * Enroll and update may return a null status. Unenroll returns nothing, so failure shows up
 * only as a thrown DataProviderException.
 */
interface RoundUpProvider {
    @Throws(DataProviderException::class)
    fun enrollRoundUp(roundUp: RoundUp): GenericStatus?
    
    @Throws(DataProviderException::class)
    fun getRoundUpsByUserId(user: String): ArrayList<RoundUp>

    /**
     * There is no status result here, so success is the absence of an exception.
     */
    @Throws(DataProviderException::class)
    fun unEnrollRoundUp(roundUp: RoundUp)

    @Throws(DataProviderException::class)
    fun updateRoundUp(roundUp: RoundUp): GenericStatus?

    @Throws(DataProviderException::class)
    fun getRoundUpHistory(accounts: ArrayList<String>): ArrayList<RoundUpContribution>
}
