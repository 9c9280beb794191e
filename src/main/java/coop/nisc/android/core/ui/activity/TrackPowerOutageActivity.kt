/*
 * Single-pane outage screen. On creation it checks a provider preference flag and, when the flag
 * is set, resets it and clears the in-memory outage cache before TrackPowerOutageFragment reads
 * the cache.
 */
package coop.nisc.android.core.ui.activity

import android.os.Bundle

import androidx.core.content.edit
import androidx.fragment.app.Fragment

import coop.nisc.android.core.R
import coop.nisc.android.core.server.cache.OutagesInMemCache
import coop.nisc.android.core.ui.fragment.TrackPowerOutageFragment

/**
 * A single pane holding the current and past power outages.
 */
class TrackPowerOutageActivity : BaseSinglePaneActivity(R.string.contact_title_track_outage) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // A report sent since the outages were cached asks for them to be read again; the pane
        // reads the cache only once it is started, after this.
        val providerPreferences = preferenceManager.providerPreferences
        if (providerPreferences.getBoolean("refreshOutages", false)) {
            // The flag is reset before the cache is cleared, so one report causes one refresh. A
            // missing flag reads as false and nothing is cleared.
            providerPreferences.edit { putBoolean("refreshOutages", false) }
            inject(OutagesInMemCache::class.java).clear()
        }
    }

    override fun onCreatePane(): Fragment = TrackPowerOutageFragment()
}
