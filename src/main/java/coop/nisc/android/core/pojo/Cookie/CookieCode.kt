/*
 * Names the cookie kinds that the persistent cookie jar keeps.
 */
package coop.nisc.android.core.pojo.Cookie

enum class CookieCode {
    TwoFactorRememberedToken
}
