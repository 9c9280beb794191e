/*
 * Describes a named group of forms and can be passed in a Bundle; only screenText may be null.
 */
package coop.nisc.android.core.pojo

import android.os.Parcelable
import androidx.annotation.Keep
import kotlinx.parcelize.Parcelize

@Keep
@Parcelize
class ProgramManagementFormGroup(
    val name: String,
    val screenText: String?,
    val noAvailableFormsMessage: String
) : Parcelable
