/*
 * Exception that carries a string resource id for the message shown to the user, and a flag saying
 * whether dismissing that message should finish the screen.
 */
package coop.nisc.android.core.ui

import androidx.annotation.StringRes

open class DisplayableException @JvmOverloads constructor(
    @field:StringRes @param:StringRes val errorRes: Int,
    val finishOnDismiss: Boolean = false,
    message: String? = null,
    cause: Throwable? = null)
    : Exception(message, cause) {

    /**
     * Leaves the message null and finishOnDismiss false, keeping only the resource id and cause.
     */
    constructor(@StringRes errorRes: Int, cause: Throwable?) : this(errorRes, false, null, cause) {}
    constructor(@StringRes errorRes: Int, finishOnDismiss: Boolean, cause: Throwable?) : this(errorRes, finishOnDismiss, null, cause)
}
