/*
 * Marks whether a form can currently be submitted or not.
 */
package coop.nisc.android.core.pojo

enum class FormSubmissionEligibility {
    ELIGIBLE,
    NOT_ELIGIBLE
}
