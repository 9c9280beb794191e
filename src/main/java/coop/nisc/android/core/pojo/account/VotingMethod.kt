/*
 * Six named voting-method values, with no fields or behaviour attached.
 */
package coop.nisc.android.core.pojo.account

enum class VotingMethod {
    NONE,
    IN_PERSON,
    ELECTRONIC,
    MAIL,
    INELIGIBLE,
    PROXY,
}
