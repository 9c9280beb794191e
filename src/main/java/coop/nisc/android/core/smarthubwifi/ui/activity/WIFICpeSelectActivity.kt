/*
 * Hosts the CPE selection fragment under the WIFI_CPE_SELECT tag and reacts to results from
 * activities it starts. A WIFI_CPE_SELECT_SINGLE_ACCOUNT request closes this screen whatever its
 * result code. Otherwise a CPE_CONFIGURATION_CHANGED result makes the tagged fragment reload its
 * configurations.
 */
package coop.nisc.android.core.smarthubwifi.ui.activity

import android.content.Intent
import androidx.fragment.app.Fragment
import coop.nisc.android.core.R
import coop.nisc.android.core.intent.RequestCode
import coop.nisc.android.core.intent.ResultCode
import coop.nisc.android.core.smarthubwifi.ui.fragment.WIFICpeSelectFragment
import coop.nisc.android.core.util.FragmentTags

class WIFICpeSelectActivity : WIFIBaseSinglePaneActivity(R.string.wifi_cpe_select_title) {
    override fun onCreatePane(): Fragment {
        fragmentTag = FragmentTags.WIFI_CPE_SELECT
        return WIFICpeSelectFragment()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == RequestCode.WIFI_CPE_SELECT_SINGLE_ACCOUNT) {
            finish()
        } else if (resultCode == ResultCode.CPE_CONFIGURATION_CHANGED) {
            ((supportFragmentManager.findFragmentByTag(FragmentTags.WIFI_CPE_SELECT)) as? WIFICpeSelectFragment)?.getAllCpeConfigs()
        }
    }
}
