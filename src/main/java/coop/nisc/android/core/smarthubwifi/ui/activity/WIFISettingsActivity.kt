/*
 * Hosts WIFISettingsFragment under FragmentTags.WIFI_SETTINGS and guards against leaving with
 * unsaved changes. On back press it asks wifiSettingsManager, keyed by the "cpeId" extra, whether
 * the state changed while no save is running. If so, a yes/no dialog opens, and Yes discards the
 * new data and finishes. promptSave shows a save/cancel dialog whose Yes finds the fragment by tag
 * and calls saveSettings.
 */
package coop.nisc.android.core.smarthubwifi.ui.activity

import android.os.Bundle
import androidx.fragment.app.Fragment
import coop.nisc.android.core.R
import coop.nisc.android.core.smarthubwifi.server.WIFISettingsManager
import coop.nisc.android.core.smarthubwifi.ui.fragment.WIFISettingsFragment
import coop.nisc.android.core.ui.dialog.ConfirmationDialogFragment
import coop.nisc.android.core.util.FragmentTags
import javax.inject.Inject

class WIFISettingsActivity: WIFIBaseSinglePaneActivity(R.string.wifi_settings_title),
        WIFISettingsFragment.WIFISettingsListener,
    ConfirmationDialogFragment.ConfirmationDialogListener {

    @Inject
    lateinit var wifiSettingsManager: WIFISettingsManager

    private lateinit var cpeId: String

    override fun onCreatePane(): Fragment {
        // Setting the tag here lets confirmDialogYesClicked look the fragment up by the same tag.
        fragmentTag = FragmentTags.WIFI_SETTINGS

        return WIFISettingsFragment()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing extra becomes the empty string, which is still used as the manager key.
        cpeId = intent.getStringExtra("cpeId") ?: ""
    }

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        // While a save is in progress, back exits directly without a prompt.
        if (wifiSettingsManager.stateHasChanged(cpeId)
            && !wifiSettingsManager.saveInProgress(cpeId)
        ) {
            ConfirmationDialogFragment.newInstance(
                getString(R.string.wifi_settings_title),
                getString(R.string.wifi_settings_back_pressed_message),
                false,
                ConfirmationDialogFragment.Buttons.YES_NO
            ).show(supportFragmentManager, FragmentTags.WIFI_SETTINGS_BACK_PRESSED)
        }
        else {
            super.onBackPressed()
        }
    }

    override fun promptSave() {
        ConfirmationDialogFragment.newInstance(
            getString(R.string.wifi_settings_title),
            getString(R.string.wifi_settings_save_message),
            false,
            ConfirmationDialogFragment.Buttons.SAVE_CANCEL
        ).show(supportFragmentManager, FragmentTags.WIFI_SAVE_SETTINGS)
    }

    /**
     * Cancel and No do nothing, so the user stays on the screen with the changes kept.
     */
    override fun confirmDialogCanceled(fragmentTag: String?) { }

    override fun confirmDialogNoClicked(fragmentTag: String?) { }

    override fun confirmDialogYesClicked(fragmentTag: String?) {

        if (fragmentTag == FragmentTags.WIFI_SETTINGS_BACK_PRESSED) {
            // Discard the unsaved settings changes
            wifiSettingsManager.resetNewData(cpeId)
            finish()
        }
        else if (fragmentTag == FragmentTags.WIFI_SAVE_SETTINGS) {
            val fragment = supportFragmentManager
                    .findFragmentByTag(FragmentTags.WIFI_SETTINGS)

            // If no fragment is found under the tag, or it is another type, the save request is
            // dropped.
            if (fragment is WIFISettingsFragment) {
                fragment.saveSettings()
            }
        }

    }

}
