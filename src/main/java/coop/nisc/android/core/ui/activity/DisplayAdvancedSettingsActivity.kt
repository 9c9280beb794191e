/*
 * Shows the advanced notification settings fragment for the intent's category, under a fixed
 * title.
 */
package coop.nisc.android.core.ui.activity

import androidx.fragment.app.Fragment
import coop.nisc.android.core.R
import coop.nisc.android.core.ui.fragment.DisplayAdvancedSettingsFragment

/**
 * @childFragment [DisplayAdvancedSettingsFragment]
 */
internal class DisplayAdvancedSettingsActivity : BaseSinglePaneActivity(R.string.settings_title_display_advanced_notifications) {
	override fun onCreatePane(): Fragment {
		// If the "category" extra is missing, an empty string is passed instead.
		return DisplayAdvancedSettingsFragment.create(this.intent.getStringExtra("category") ?: "")
	}
}
