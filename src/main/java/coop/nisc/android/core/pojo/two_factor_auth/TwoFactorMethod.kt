/*
 * Lists two-factor methods with display labels; safeValueOf maps null or any string that is not a
 * constant name, even the label "Email", to NULL.
 */
package coop.nisc.android.core.pojo.two_factor_auth

enum class TwoFactorMethod(val methodName: String) {
    EMAIL("Email"),
    TEXT("Text Message"),
    TOTP("One-Time Password"),
    NULL("");

    companion object {
        fun safeValueOf(value: String?): TwoFactorMethod {
            return try {
                valueOf(value ?: "")
            } catch (e: IllegalArgumentException) {
                NULL
            }
        }
    }
}
