/*
 * Describes one form; @Keep stops code shrinking from removing or renaming it.
 */
package coop.nisc.android.core.pojo

import androidx.annotation.Keep

@Keep
class ProgramManagementForm(
    val id: String,
    val url: String,
    val displayName: String,
    val submissionLimitMessage: String
)
