/*
 * Single-pane screen, titled with the usage settings string, that shows the usage settings
 * fragment.
 */
package coop.nisc.android.core.ui.activity

import androidx.fragment.app.Fragment
import coop.nisc.android.core.R
import coop.nisc.android.core.ui.fragment.UsageSettingsFragment

class UsageSettingsActivity : BaseSinglePaneActivity(R.string.usage_title_settings) {

    override fun onCreatePane(): Fragment = UsageSettingsFragment()
}
