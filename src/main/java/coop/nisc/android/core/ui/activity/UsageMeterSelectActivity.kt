/*
 * Hosts the meter-selection fragment and acts on the meters it reports back. An empty selection
 * only shows an error message. Otherwise the meters are ordered by meter number, and the account
 * and service location extras this activity was started with are copied onto a new intent. The
 * next screen is then chosen from the first meter's industry and the cooperative's usage-option
 * setting.
 */
package coop.nisc.android.core.ui.activity

import android.content.Intent
import androidx.fragment.app.Fragment
import coop.nisc.android.core.R
import coop.nisc.android.core.pojo.account.Account
import coop.nisc.android.core.pojo.meter.Meter
import coop.nisc.android.core.pojo.reading.Industry
import coop.nisc.android.core.pojo.servicelocation.ServiceLocation
import coop.nisc.android.core.ui.fragment.UsageMeterSelectFragment
import coop.nisc.android.core.ui.fragment.UsageMeterSelectFragment.UsageMeterSelectListener

class UsageMeterSelectActivity
    : BaseSinglePaneActivity(R.string.usage_meter_select_title), UsageMeterSelectListener {
    override fun onCreatePane(): Fragment {
        return UsageMeterSelectFragment()
    }

    // Called by the fragment with its chosen meters; the list is reordered in place, so the
    // caller's list ends up sorted too.
    override fun metersSelected(selectedMeters: ArrayList<Meter>) {
        if (selectedMeters.isEmpty()) {
            showMessage(
                getString(R.string.generic_dialog_title_error),
                getString(R.string.usage_meter_select_no_meters_selected),
                false
            )
        } else {
            //sort by meter number
            if (selectedMeters.size > 1) {
                selectedMeters.sortWith(compareBy {
                    it.meterNumber 
                })
            }

            // Both stay null when the extras are absent and are then forwarded as null.
            var account: Account? = null
            var serviceLocation: ServiceLocation? = null
            if (intent != null) {
                account = intent.getParcelableExtra("coop.nisc.android.core.Account")
            }
            if (intent != null) {
                serviceLocation = intent.getParcelableExtra("coop.nisc.android.core.ServiceLocation")
                }

            // This local intent shadows the activity's own intent, which is why both extras are
            // read above, before it is declared.
            val intent: Intent =
                if (isBidgelySupported(selectedMeters)) {
                    Intent(this, SelectOptionForUsageActivity::class.java)
                } else {
                    Intent(this, UsageHomeActivity::class.java)
                }

            // If the target screen is already in the task, the screens above it are cleared
            // instead of a second copy being stacked.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)

            intent.putExtra("coop.nisc.android.core.Account", account)
            intent.putExtra("coop.nisc.android.core.ServiceLocation", serviceLocation)
            // The extra carries a separate ArrayList ordered by meter number, not the caller's
            // list object.
            intent.putExtra("coop.nisc.android.core.meters", ArrayList(selectedMeters.sortedWith(compareBy {
                it.meterNumber
            })))
            startActivity(intent)
        }
    }

    // Requires a non-empty list, since meters[0] throws otherwise; metersSelected only calls it
    // after the empty check. Returns true only for an electric or gas first meter when the
    // settings object exists and shouldShowUsageOptions() returns true; a null settings object
    // yields false through the == true test.
    private fun isBidgelySupported(meters: ArrayList<Meter>): Boolean {
        // Only the first meter's industry is checked
        if (meters[0].industry == Industry.ELECTRIC || meters[0].industry == Industry.GAS) {
            if (coopConfiguration.settings.mobileBidgelySettings?.shouldShowUsageOptions() ==
                true) {
                return true
            }
            return false
        }
        return false
    }
}
