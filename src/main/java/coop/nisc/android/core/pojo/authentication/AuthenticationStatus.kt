/*
 * Lists the possible outcomes of an authentication attempt, from success through specific
 * failures.
 */
package coop.nisc.android.core.pojo.authentication

enum class AuthenticationStatus()
{
    SUCCESS,
    INVALID_PASSWORD,
    TEMPORARY_PASSWORD,
    EXPIRED_PASSWORD,
    NO_ACCESS,
    LOCKED_OUT,
    TWO_FACTOR_INVALID,
    FAILURE
}
