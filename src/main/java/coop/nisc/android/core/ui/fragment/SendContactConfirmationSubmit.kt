/*
 * Shows a progress view tagged LOADING_DIALOG_TAG, runs submitReport on the IO dispatcher, then
 * passes its success flag to showSubmissionDialog whether the report returned or threw.
 */
package coop.nisc.android.core.ui.fragment

import coop.nisc.android.core.R
import coop.nisc.android.core.ui.activity.BaseActivity
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun SendContactConfirmationFragment.submitContactConfirmation() {
    var actionPerformed = false
    showProgressView(
        null,
        getString(R.string.contact_dialog_reporting_problem),
        false,
        false, "LOADING_DIALOG_TAG"
    )
    try {
        withContext(Dispatchers.IO) {
            val reportSucceeded = Ref.BooleanRef()
            submitReport(reportSucceeded)
            // The flag is read only after submitReport returns, so if it throws, actionPerformed
            // stays false and the catch branch applies.
            actionPerformed = reportSucceeded.element
        }
    } catch (e: Exception) {
        if (!actionPerformed) {
            val baseActivity = activity as? BaseActivity
            // The progress view is removed here only when the activity says it handled the
            // exception.
            if (baseActivity?.maybeHandleException(e) == true) {
                removeProgressView("LOADING_DIALOG_TAG")
            }
        }
    }
    showSubmissionDialog(actionPerformed)
}
