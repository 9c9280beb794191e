/*
 * Fragment placement with defaults of container 0, an empty tag and no back stack; subclasses
 * commit it.
 */
package coop.nisc.android.core.util

import androidx.fragment.app.Fragment

abstract class DeferredFragmentTransaction(
    var contentFrameId: Int = 0,
    var fragment: Fragment,
    var fragmentTag: String = "",
    var addToBackStack: Boolean = false) {

    abstract fun commit()
}
