/*
 * Single-pane screen titled with the meter descriptions label, whose only content is a new
 * MeterDescriptionFragment.
 */
package coop.nisc.android.core.ui.activity

import androidx.fragment.app.Fragment
import coop.nisc.android.core.R
import coop.nisc.android.core.ui.fragment.MeterDescriptionFragment

class MeterDescriptionActivity :
    BaseSinglePaneActivity(
            titleResourceId = R.string.settings_label_meter_descriptions
    ) {

    override fun onCreatePane(): Fragment {
        return MeterDescriptionFragment()
    }
}
