/*
 * Possible outcomes of validating a user's entered details.
 */
package coop.nisc.android.core.viewmodel.fragment

enum class UserValidationResult {

    VALID,
    EMAIL_IN_USE,
    INVALID_EMAIL,
    EMAIL_MISMATCH,
    MISSING_FIELD,
    UNKNOWN,

}
