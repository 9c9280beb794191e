package coop.nisc.android.core.ui.activity

import android.view.Menu
import android.view.MenuItem

import androidx.fragment.app.Fragment

import coop.nisc.android.core.R
import coop.nisc.android.core.ui.dialog.MapOptionsDialogFragment
import coop.nisc.android.core.ui.fragment.MapLocationFragment

/**
 * Map of the co-op's offices and dropboxes. Its options item opens the map options dialog; the
 * item is still passed on, so the map fragment tracks the tap.
 */
class MapLocationActivity : BaseSinglePaneActivity(R.string.location_title) {

    override fun onCreatePane(): Fragment {
        return MapLocationFragment()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.map_location_menu, menu)
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.options_menu_map_options) {
            MapOptionsDialogFragment().show(supportFragmentManager, MapOptionsDialogFragment.TAG)
        }
        return super.onOptionsItemSelected(item)
    }
}
