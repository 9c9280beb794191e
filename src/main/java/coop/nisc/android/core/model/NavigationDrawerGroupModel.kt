package coop.nisc.android.core.model

/**
 * Class representing the groups in the navigation drawer.
 */
class NavigationDrawerGroupModel {
    /**
     * Every field starts empty or null until the caller sets it.
     */
    var id = ""
    var iconName = ""
    var iconImg: Int? = null
    var disclosureIndicator : Int? = null
}
