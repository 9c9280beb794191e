/*
 * Lets any type expose a selected flag that callers can both read and change.
 */
package coop.nisc.android.core.pojo

interface Selectable {
    var isSelected: Boolean
}
