/*
 * Home screen for managing one CPE. The hosted fragment calls back through FeatureSetListener, and
 * each callback opens another screen carrying the chosen configuration. Alerts, connected devices,
 * Wi-Fi settings and the gateway-offline alert open for a result; reboot and speed test do not.
 * When a child returns CPE_CONFIGURATION_CHANGED or DEVICE_ALERT_UPDATED, the tagged fragment
 * refreshes for the returned cpeId. This activity then reports CPE_CONFIGURATION_CHANGED to its
 * own caller.
 */
package coop.nisc.android.core.smarthubwifi.ui.activity

import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import coop.nisc.android.core.R
import coop.nisc.android.core.intent.RequestCode
import coop.nisc.android.core.intent.ResultCode
import coop.nisc.android.core.smarthubwifi.pojo.Alert
import coop.nisc.android.core.smarthubwifi.pojo.CpeConfiguration
import coop.nisc.android.core.smarthubwifi.ui.fragment.WIFIManageDevicesHomeFragment
import coop.nisc.android.core.util.FragmentTags

class WIFIManageDevicesHomeActivity : WIFIBaseSinglePaneActivity(R.string.wifi_manage_devices_title),
    WIFIManageDevicesHomeFragment.FeatureSetListener {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Copying the property into a local lets the null check smart-cast, so coopDetail.name can
        // be read afterwards.
        val coopDetail = coopDetail
        // The cooperative's name replaces the title only for non-members with a non-null,
        // non-empty name; an empty name keeps wifi_manage_devices_title.
        if(coopDetail?.name != null && nonMember && coopDetail.name.isNotEmpty()) {
            title = coopDetail.name
        }
    }

    override fun onCreatePane(): Fragment {
        fragmentTag = FragmentTags.WIFI_MANAGE_DEVICE_HOME
        return WIFIManageDevicesHomeFragment()
    }

    override fun showAlerts(cpeConfiguration: CpeConfiguration) {
        // Request code 0 is shared with the connected-devices launch, so onActivityResult tells
        // these two apart only by result code.
        startActivityForResult(Intent(this, WIFIDeviceAlertListActivity::class.java).putExtra("cpeConfig", cpeConfiguration),0)
    }

    override fun showConnectedDevices(cpeConfiguration: CpeConfiguration) {
        startActivityForResult(Intent(this, WIFIConnectedDevicesActivity::class.java).putExtra("cpeConfig", cpeConfiguration),0)
    }

    override fun rebootRouter(cpeConfiguration: CpeConfiguration) {
        startActivity(Intent(this, WIFIRebootActivity::class.java).putExtra("cpeConfig", cpeConfiguration))
    }

    override fun speedTest(cpeConfiguration: CpeConfiguration) {
        startActivity(Intent(this, WIFISpeedTestActivity::class.java).putExtra("cpeConfig", cpeConfiguration))
    }

    override fun wifiSettings(cpeConfiguration: CpeConfiguration) {
        // Unlike the other launches, only the cpeId is passed, not the whole configuration.
        val wifiSettingsIntent = Intent(this, WIFISettingsActivity::class.java)
                .putExtra("cpeId", cpeConfiguration.cpeId)
        startActivityForResult(wifiSettingsIntent, RequestCode.UPDATE_WIFI_SETTINGS)
    }

    override fun showGatewayOffline(cpeConfiguration: CpeConfiguration) {
        // The offline alert is built here from the cpeId and flagged with isOfflineAlert for the
        // alert screen.
        startActivityForResult(Intent(this, WIFIDeviceAlertActivity::class.java)
                .putExtra("cpeConfig", cpeConfiguration)
                .putExtra("deviceAlert", Alert.createGatewayOfflineAlert(cpeConfiguration.cpeId))
                .putExtra("isOfflineAlert", true), RequestCode.RECONNECT_CPE)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (resultCode == ResultCode.CPE_CONFIGURATION_CHANGED || resultCode == ResultCode.DEVICE_ALERT_UPDATED) {
            (supportFragmentManager.findFragmentByTag(FragmentTags.WIFI_MANAGE_DEVICE_HOME) as? WIFIManageDevicesHomeFragment)?.updateCpeConfig( data?.getStringExtra("cpeId"))
            // DEVICE_ALERT_UPDATED is also reported upward as CPE_CONFIGURATION_CHANGED, and super
            // is not called for either code.
            setResult(ResultCode.CPE_CONFIGURATION_CHANGED)
        } else {
            // Any other result code goes to the base class's handling unchanged.
            super.onActivityResult(requestCode, resultCode, data)
        }
    }

}
