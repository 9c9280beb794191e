/*
 * Sets up an activity's drawer layout, navigation view and action bar drawer toggle when
 * constructed, then offers calls to lock or close the drawer and to pass options-menu clicks to
 * the toggle. Every view is looked up by id from the activity during construction, so the
 * activity's content view must already hold them. Subclasses get the expandable list, the loading
 * view and the group and child data holders to fill in. Picking a navigation item checks it and
 * closes the drawer.
 */
package coop.nisc.android.core.ui.widget

import android.app.Activity
import android.view.MenuItem
import androidx.appcompat.app.ActionBarDrawerToggle
import androidx.drawerlayout.widget.DrawerLayout
import com.google.android.material.navigation.NavigationView
import coop.nisc.android.core.R
import coop.nisc.android.core.model.NavigationDrawerGroupModel
import coop.nisc.android.core.ui.adapter.ExpandableListAdapter
import android.widget.ExpandableListView

/**
 * Base class for a navigation drawer built from an expandable list menu.
 */
abstract class NavigationDrawer(activity: Activity) {

    /**
     * These lookups run while the object is built, so setContentView must already have been called
     * on the activity.
     */
    private val mDrawerLayout: DrawerLayout = activity.findViewById(R.id.drawer_layout)
    protected var expandableList: ExpandableListView = activity.findViewById(R.id.navigationMenu)
    private val navigationView: NavigationView = activity.findViewById(R.id.nav_view)
    protected var loadingView: ContentEmptyProgressView = activity.findViewById(R.id.nav_view_loading_indicator)

    private val actionBarToggle: ActionBarDrawerToggle

    protected var mMenuAdapter: ExpandableListAdapter? = null
    protected var navDrawerDataHeader: MutableList<NavigationDrawerGroupModel> = ArrayList()
    /**
     * Children are keyed by group model, so lookups depend on that model's equals and hashCode.
     */
    protected var navDrawerDataChildren = HashMap<NavigationDrawerGroupModel, List<String>>()

    init {
        actionBarToggle = ActionBarDrawerToggle(activity, mDrawerLayout, R.string.open, R.string.close)
        // Registering the toggle as a listener lets its indicator follow the drawer as it slides;
        // syncState then matches the indicator to the drawer's current open or closed state.
        mDrawerLayout.addDrawerListener(actionBarToggle)
        actionBarToggle.syncState()
        setupDrawerContent(navigationView)
    }

    private fun setupDrawerContent(navigationView: NavigationView) {
        navigationView.setNavigationItemSelectedListener { menuItem ->
            menuItem.isChecked = true
            mDrawerLayout.closeDrawers()
            // Returning true shows the item as selected.
            true
        }
    }


    fun lockNavDrawer() {
        // Keeps the drawer shut and stops swipe gestures from opening it.
        mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED)
    }

    /**
     * Passes a selected options item to the drawer toggle.
     */
    fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Activate the navigation drawer toggle
        return actionBarToggle.onOptionsItemSelected(item)
    }

    fun closeDrawer() {
        mDrawerLayout.closeDrawers()
    }
}
