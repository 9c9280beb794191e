/*
 * Builds the navigation drawer shown to non-members, with two top-level entries, Home and
 * Settings. The constructor fills navDrawerDataHeader, wraps it in an ExpandableListAdapter and
 * installs a group click listener, so the drawer is usable once construction finishes. Home loads
 * subscribers through SubscriberRetrievalModel on an IO coroutine tied to the activity's
 * lifecycle. It then routes to a single CPE's home screen or to the CPE picker. Settings opens the
 * non-member settings screen. The activity passed in must be a ComponentActivity, because goHome
 * casts it to reach lifecycleScope.
 */
package coop.nisc.android.core.smarthubwifi.ui.widget

import android.app.Activity
import android.content.Intent
import android.util.Log

import androidx.activity.ComponentActivity
import androidx.lifecycle.lifecycleScope

import coop.nisc.android.core.dependencyinjection.SmartHubToothpick
import coop.nisc.android.core.model.NavigationDrawerGroupModel
import coop.nisc.android.core.pojo.gadget.HomeGadgets
import coop.nisc.android.core.pojo.utility.ConfigurationManager
import coop.nisc.android.core.smarthubwifi.model.SubscriberRetrievalModel
import coop.nisc.android.core.smarthubwifi.pojo.Cpe
import coop.nisc.android.core.smarthubwifi.ui.activity.NonMemberSettingsActivity
import coop.nisc.android.core.smarthubwifi.ui.activity.WIFICpeSelectActivity
import coop.nisc.android.core.smarthubwifi.ui.activity.WIFIManageDevicesHomeActivity
import coop.nisc.android.core.ui.adapter.ExpandableListAdapter
import coop.nisc.android.core.ui.widget.NavigationDrawer
import coop.nisc.android.core.util.ActivityHelper
import coop.nisc.android.core.util.UtilNavigationDrawer

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Manages the menu that shows only for NonMembers
 */
class NonMemberNavigationDrawer(val activity: Activity, val configurationManager: ConfigurationManager, val activityHelper: ActivityHelper) : NavigationDrawer(activity) {
    /**
     * Resolved from the SmartHubToothpick injector when the drawer is constructed.
     */
    private val subscriberRetrievalModel: SubscriberRetrievalModel =
        SmartHubToothpick.injector.getInstance(SubscriberRetrievalModel::class.java)
    private val coopDetail = configurationManager.coopDetail

    /**
     * The data must exist before the adapter is built, because the adapter receives
     * navDrawerDataHeader.
     */
    init {
        createNavDrawerData()
        addNavigationDataToDrawer()
    }

    /**
     * Creates the data needed for nav drawer menu items.
     */
    private fun createNavDrawerData() {
        // Home
        val navDrawerObjHome = NavigationDrawerGroupModel()
        navDrawerObjHome.id = HomeGadgets.HOME_GADGET.gadgetName
        navDrawerObjHome.iconName = UtilNavigationDrawer.HOME
        navDrawerObjHome.iconImg = HomeGadgets.HOME_GADGET.iconResId
        navDrawerDataHeader.add(navDrawerObjHome)

        // Settings
        val navDrawerObjSettings = NavigationDrawerGroupModel()
        navDrawerObjSettings.id = HomeGadgets.SETTINGS_GADGET.gadgetName
        navDrawerObjSettings.iconName = UtilNavigationDrawer.SETTINGS
        navDrawerObjSettings.iconImg = HomeGadgets.SETTINGS_GADGET.iconResId
        navDrawerDataHeader.add(navDrawerObjSettings)
    }

    /**
     * Adds menu item data to navigation drawer expandable list
     */
    private fun addNavigationDataToDrawer() {
        // setting list adapter
        mMenuAdapter = ExpandableListAdapter(activity, navDrawerDataHeader, navDrawerDataChildren, expandableList, coopDetail)
        expandableList.setAdapter(mMenuAdapter)

        expandableList.setOnGroupClickListener { parent, v, groupPosition, id ->
            val navDrawerHeaderItemData: NavigationDrawerGroupModel =
                navDrawerDataHeader[groupPosition] as NavigationDrawerGroupModel

            // Groups are matched by iconName. A group with any other name gets no action here.
            when (navDrawerHeaderItemData.iconName) {
                UtilNavigationDrawer.HOME -> {
                    goHome()
                    closeDrawer()
                }
                // Unlike Home, this branch leaves the drawer open.
                UtilNavigationDrawer.SETTINGS -> {
                    launchSettings()
                }
            }

            // Returning false lets the list apply its default group click handling.
            false
        }
    }

    /**
     * Opens Home screen
     */
    private fun goHome() {
        //If user has only one CPE, goes directly into that home page; if more than one, opens CPE select
        (activity as ComponentActivity).lifecycleScope.launch(Dispatchers.IO) {
            try {
                val cpeIdList = ArrayList<Cpe>()
                val subscribers =
                    subscriberRetrievalModel.getSubscribers(false)
                // CPEs from all subscribers are pooled. For example, two subscribers with one CPE
                // each give two entries, which leads to the picker.
                subscribers.forEach {
                    if(it.cpes.isNotEmpty()) {
                        cpeIdList.addAll(it.cpes)
                    }
                }

                // Exactly one CPE goes straight to its home screen, with its cpeId as the extra.
                // Zero or several CPEs open WIFICpeSelectActivity.
                val intent = if(cpeIdList.size == 1) {
                    val cpe = cpeIdList.first()
                    Intent(this@NonMemberNavigationDrawer.activity, WIFIManageDevicesHomeActivity::class.java).apply {
                        this.putExtra("cpeId", cpe.cpeId)
                    }
                } else {
                    Intent(this@NonMemberNavigationDrawer.activity, WIFICpeSelectActivity::class.java)
                }
                // CLEAR_TOP reuses an instance of the target activity already in the task and
                // finishes the activities above it.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                this@NonMemberNavigationDrawer.activity.startActivity(intent)
            } catch(e: Exception) {
                // Any exception from retrieval or launching is only logged, so a failed Home tap
                // leaves the user on the current screen.
                Log.e("NonMemberNavigationDrawer", "An error occurred launching the proper home activity")
            }
        }
    }

    /**
     * Opens Settings screen
     */
    private fun launchSettings() {
        val intent = Intent(activity, NonMemberSettingsActivity::class.java)
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        activity.startActivity(intent)
    }
}
