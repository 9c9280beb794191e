/*
 * Customer name and number pair whose toString gives the name alone, so toString-based displays
 * show only the name.
 */
package coop.nisc.android.core.pojo.hintquestions

data class CustomerNameAndNumber(
    val customerName: String,
    val customerNumber: Long
) {
    override fun toString(): String {
        return customerName
    }
}
