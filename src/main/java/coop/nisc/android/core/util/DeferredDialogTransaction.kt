/*
 * Pairs an optional dialog with its tag; subclasses decide how commitTransaction shows it.
 */
package coop.nisc.android.core.util

import androidx.fragment.app.DialogFragment

abstract class DeferredDialogTransaction(val dialogFragment: DialogFragment?, val fragmentTag: String) {
    abstract fun commitTransaction()
}
