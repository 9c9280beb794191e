/*
 * Exception carrying a required string resource id, a message and an optional cause.
 */
package coop.nisc.android.core.pojo.exceptions

class FormSubmissionEligibilityLoadingException(val errorStringRes: Int, msg: String, cause: Throwable? = null) : Exception(msg, cause)
