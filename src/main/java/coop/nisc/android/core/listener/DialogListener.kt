package coop.nisc.android.core.listener

/**
 * Used to alert listeners to closing a dialog
 */
interface DialogListener {

    /**
     * Called at the end of closing a dialog.
     */
    fun handleClose()
}
