/*
 * Declares a lookup of a user's profile details by email address, which cannot signal absence by
 * returning null.
 */
package coop.nisc.android.core.server.provider

import coop.nisc.android.core.pojo.userprofile.UserDetails
import coop.nisc.android.core.server.response.DataProviderException

interface UserDetailsProvider {
    /**
     * The result is declared non-null.
     */
    @Throws(DataProviderException::class)
    fun getUserDetails(email: String): UserDetails
}
