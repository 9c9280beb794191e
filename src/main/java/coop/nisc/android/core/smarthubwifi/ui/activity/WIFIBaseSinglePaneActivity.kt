/*
 * Base for WIFI single-pane screens that branches its overridden lifecycle, menu, drawer and
 * notification hooks on nonMember. Non-members get a NonMemberNavigationDrawer and an empty
 * options menu with padded title, and the notification count and receiver hooks do nothing.
 * Members fall through to the BaseSinglePaneActivity behaviour in every overridden hook.
 */
package coop.nisc.android.core.smarthubwifi.ui.activity

import android.view.Menu
import android.widget.TextView

import coop.nisc.android.core.R
import coop.nisc.android.core.smarthubwifi.ui.widget.NonMemberNavigationDrawer
import coop.nisc.android.core.ui.activity.BaseSinglePaneActivity
import coop.nisc.android.core.ui.widget.NavigationDrawer

/**
 * Single-pane activity that, for non-members, uses a non-member navigation drawer
 * and skips the notification and options menu handling of [BaseSinglePaneActivity].
 */
abstract class WIFIBaseSinglePaneActivity protected constructor(private val titleResourceId: Int = 0): BaseSinglePaneActivity(titleResourceId) {

    /**
     * Created by setupNavigationDrawer for non-members and returned by getNavigationDrawer. It
     * stays null for members.
     */
    var navDrawer: NonMemberNavigationDrawer? = null

    /**
     * Evaluated once when the activity object is constructed, before any lifecycle callback, so
     * coopDetail must already be usable then.
     */
    val nonMember: Boolean = coopDetail.isNonMember

    override fun handleOnCreate() {
        if (nonMember) {
            // Non-members skip the base create handling entirely and only remove the notification
            // item.
            removeNotificationItem()
        } else {
            super.handleOnCreate()
        }
    }

    override fun handleOnPostCreate() {
        if (nonMember) {
            enableNavigation()
        } else {
            super.handleOnPostCreate()
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // Returning true without inflating anything leaves the non-member menu empty.
        return if (nonMember) true else super.onCreateOptionsMenu(menu)
    }

    override fun onPrepareOptionsMenu(menu: Menu): Boolean {
        if (nonMember) {
            val textView = findViewById<TextView>(R.id.tool_bar_title)
            // Applies end padding from toolbar_title_padding_end to the title. A missing title
            // view is skipped without error.
            textView?.setPadding(0, 0, resources.getInteger(R.integer.toolbar_title_padding_end), 0)
            return true
        }
        return super.onPrepareOptionsMenu(menu)
    }

    override fun setupNavigationDrawer() {
        // If either dependency is null, even a non-member falls back to the base drawer setup, and
        // navDrawer stays null.
        if (nonMember && configurationManager != null && activityHelper != null) {
            navDrawer = NonMemberNavigationDrawer(this, configurationManager!!, activityHelper!!)
            showNavigationDrawer(true)
        } else {
            super.setupNavigationDrawer()
        }
    }

    override fun getNavigationDrawer(): NavigationDrawer? {
        // For non-members this can return null when setup fell back to the base drawer.
        return if (nonMember) {
            navDrawer
        } else super.getNavigationDrawer()
    }

    override fun updateNotificationCount() {
        // This hook and unregisterNotificationReceiver are both no-ops for non-members.
        if (!nonMember) {
            super.updateNotificationCount()
        }
    }

    override fun unregisterNotificationReceiver() {
        if (!nonMember) {
            super.unregisterNotificationReceiver()
        }
    }

}
