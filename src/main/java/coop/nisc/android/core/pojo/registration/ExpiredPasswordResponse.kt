/*
 * Pairs a status string with UserDetails, and data-class equality compares both.
 */
package coop.nisc.android.core.pojo.registration

import coop.nisc.android.core.pojo.userprofile.UserDetails

data class ExpiredPasswordResponse(
    val status: String,
    val userDetails: UserDetails
)
