package coop.nisc.android.core.server.provider

import coop.nisc.android.core.pojo.account.AdditionalUser
import coop.nisc.android.core.server.response.DataProviderException

/**
 * Server-backed operations on the additional users tied to one primary user. Every mutating call
 * returns the resulting user list, so callers can refresh from the return value instead of
 * fetching again.
 */
interface AdditionalUserProvider {
    /**
     * Fetch additional users associated with the primary user name
     */
    @Throws(DataProviderException::class)
    fun getAdditionalUsers(primaryUsername: String): List<AdditionalUser>?

    /**
     * Add the list of additional users
     */
    @Throws(DataProviderException::class)
    fun addAdditionalUsers(primaryUsername: String, users: List<AdditionalUser>): List<AdditionalUser>?

    /**
     * Remove the additional user
     */
    @Throws(DataProviderException::class)
    fun removeAdditionalUser(primaryUserName: String, additionalUsername: String): List<AdditionalUser>?

    /**
     * Have the additional user's password reset
     */
    @Throws(DataProviderException::class)
    fun resetAdditionalUserPassword(primaryUsername: String, additionalUsername: String): List<AdditionalUser>?
}
