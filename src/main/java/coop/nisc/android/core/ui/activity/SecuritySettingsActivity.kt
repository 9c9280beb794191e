/*
 * Hosts the security settings fragment and runs biometric enrollment when the fragment asks for
 * it. onBiometricsPermissionRequest shows a biometric-prompt dialog where UtilAuth reports
 * support, and a fingerprint dialog otherwise. Both dialogs report through the shared
 * onAuthenticationSuccess and onAuthenticationCancel callbacks, which switch biometric login in
 * the fragment on or off. Those callbacks use the fragment reference resolved in onPostCreate, so
 * they depend on that step having run.
 */
package coop.nisc.android.core.ui.activity

import android.os.Bundle
import androidx.fragment.app.Fragment
import coop.nisc.android.core.R
import coop.nisc.android.core.ui.dialog.BiometricAuthenticationDialogFragment
import coop.nisc.android.core.ui.dialog.FingerprintAuthenticationDialogFragment
import coop.nisc.android.core.ui.fragment.SecuritySettingsFragment
import coop.nisc.android.core.util.FragmentTags
import coop.nisc.android.core.util.UtilAuth

class SecuritySettingsActivity : BaseSinglePaneActivity(R.string.security_settings_title), FingerprintAuthenticationDialogFragment.AuthenticationListener, BiometricAuthenticationDialogFragment.AuthenticationListener, SecuritySettingsFragment.BiometricsListener {
    private lateinit var fragment: SecuritySettingsFragment

    override fun onCreatePane(): Fragment {
        fragmentTag = FragmentTags.SECURITY_SETTINGS
        return SecuritySettingsFragment()
    }

    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)

        // The non-null cast depends on the pane fragment being found under the tag set in
        // onCreatePane by this point.
        this.fragment = this.supportFragmentManager.findFragmentByTag(FragmentTags.SECURITY_SETTINGS) as SecuritySettingsFragment
    }

    override fun onBiometricsPermissionRequest() {
        // Both tags are checked so that repeated requests never stack a second dialog of either
        // kind.
        if(supportFragmentManager.findFragmentByTag(FragmentTags.BIOMETRIC_AUTHENTICATION_DIALOG) == null
                && supportFragmentManager.findFragmentByTag(FragmentTags.FINGER_PRINT_AUTHENTICATION_DIALOG) == null) {
            if (UtilAuth.deviceSupportsBiometricPrompt()) {
                BiometricAuthenticationDialogFragment.newEnrollmentInstance().show(supportFragmentManager, FragmentTags.BIOMETRIC_AUTHENTICATION_DIALOG)
            } else {
                FingerprintAuthenticationDialogFragment.newEnrollmentInstance().show(supportFragmentManager, FragmentTags.FINGER_PRINT_AUTHENTICATION_DIALOG)
            }
        }
    }

    override fun onAuthenticationSuccess() {
        this.fragment.setBiometricLoginEnabled(true)
    }

    /**
     * A cancel leaves biometric login disabled whether or not it came from an error.
     */
    override fun onAuthenticationCancel(error: Boolean) {
        this.fragment.setBiometricLoginEnabled(false)
    }
}
