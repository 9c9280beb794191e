/*
 * Builds a SelectServiceForUsageFragment from the account, service location, industries and
 * optional widget type passed in the launching intent. It then gives the screen a fixed service
 * display title.
 */
package coop.nisc.android.core.ui.activity

import android.os.Bundle

import androidx.fragment.app.Fragment

import coop.nisc.android.core.R
import coop.nisc.android.core.pojo.account.Account
import coop.nisc.android.core.pojo.reading.Industry
import coop.nisc.android.core.pojo.servicelocation.ServiceLocation
import coop.nisc.android.core.pojo.usage.bidgely.BidgelyWidgetType
import coop.nisc.android.core.ui.fragment.SelectServiceForUsageFragment

class SelectServiceForUsageActivity : BaseSinglePaneActivity() {

    override fun onCreatePane(): Fragment {
        // The account and the service location are required; !! throws if either extra is missing.
        val account = intent.getParcelableExtra<Account>("coop.nisc.android.core.Account")!!
        val serviceLocation = intent.getParcelableExtra<ServiceLocation>("coop.nisc.android.core.ServiceLocation")!!
        // This plain cast throws if the industries extra is absent or is not an ArrayList.
        val industries = intent.getSerializableExtra("industries") as ArrayList<Industry>
        // The widget type is optional: the safe cast yields null when the extra is missing or has
        // another type.
        val bidgelyWidgetType =
            intent?.getSerializableExtra("coop.nisc.android.core.BidgelyWidgetType") as? BidgelyWidgetType
        return SelectServiceForUsageFragment.create(
            account,
            serviceLocation,
            industries,
            bidgelyWidgetType
        )
    }

    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)

        // The fixed title is applied after the base class's onPostCreate has run.
        title = getString(R.string.usage_title_service_display)
    }
}
