package coop.nisc.android.core.listener

import coop.nisc.android.core.pojo.utility.CoopDetail

/**
 * A listener that is alerted to CoopDetails being selected
 */
interface CoopDetailSelectedListener {

    /**
     * Called with the CoopDetail the user selected.
     */
    fun coopDetailSelected(item: CoopDetail)
}
