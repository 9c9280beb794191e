/*
 * Exception whose message embeds the rejected view type integer passed in.
 */
package coop.nisc.android.core.pojo.exceptions

class UnsupportedViewTypeException(viewType: Int) : Exception("Invalid view type passed when constructing a new view holder: $viewType.")
