/*
 * Immutable snapshot of a form-selection screen: the loading flag, the last error, the group's
 * forms and texts, the description's expanded state, and the chosen form with its submission
 * eligibility.
 */
package coop.nisc.android.core.viewmodel

import coop.nisc.android.core.pojo.FormSubmissionEligibility
import coop.nisc.android.core.pojo.ProgramManagementForm

data class ProgramManagementState(
    val loading: Boolean = false,
    val error: Exception? = null,
    val programManagementForms: List<ProgramManagementForm> = emptyList(),
    val programDescription: CharSequence = "",
    val isDescriptionExpanded: Boolean = false,
    val noFormsText: CharSequence = "",
    val selectedForm: ProgramManagementForm? = null,
    val selectedFormSubmissionEligibility: FormSubmissionEligibility? = null
)
