/*
 * Groups four strings, and data-class equality and copy cover all four.
 */
package coop.nisc.android.core.pojo.registration

data class ExpiredPasswordSubmission(
    val username: String,
    val oldPassword: String,
    val newPassword: String,
    val twoFactorCode: String
)
