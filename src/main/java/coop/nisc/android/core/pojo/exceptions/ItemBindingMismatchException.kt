/*
 * Exception with a fixed message reporting that an item and view holder type do not match.
 */
package coop.nisc.android.core.pojo.exceptions

class ItemBindingMismatchException : Exception("Item type does not correspond to view holder type.")
