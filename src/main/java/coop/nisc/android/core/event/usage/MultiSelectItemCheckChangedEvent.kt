/*
 * Event wrapping the MultiSelectItem passed as itemChanged, with no logic.
 */
package coop.nisc.android.core.event.usage

import coop.nisc.android.core.pojo.MultiSelectItem

class MultiSelectItemCheckChangedEvent(val itemChanged: MultiSelectItem)
