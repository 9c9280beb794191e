package coop.nisc.android.core.viewmodel.fragment

import coop.nisc.android.core.pojo.userprofile.EmailStatus

/**
 * Null and any status other than VALID or IN_USE both map to INVALID_EMAIL.
 */
internal fun EmailStatus?.toUserValidationResult() = when (this) {
    EmailStatus.VALID -> UserValidationResult.VALID
    EmailStatus.IN_USE -> UserValidationResult.EMAIL_IN_USE
    else -> UserValidationResult.INVALID_EMAIL
}
