package coop.nisc.android.core.pojo

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * A container for the [Parcelable] [item] that can be selected as a [Boolean]
 * for multiple selection behavior. Returns a more readable [label] for display.
 */
@Parcelize
data class MultiSelectItem(
    val item: Parcelable?,
    val label: String,
    var isChecked: Boolean
) : Parcelable {
    /**
     * Only item decides equality, so label and isChecked changes do not affect lookups or list
     * diffs.
     */
    override fun equals(other: Any?): Boolean {
        if (other is MultiSelectItem) {
            return item == other.item
        }
        return false
    }

    // Must agree with equals, which only compares the item
    override fun hashCode(): Int = item?.hashCode() ?: 0
}
