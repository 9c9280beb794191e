/*
 * Shows the security settings screen and keeps two switches, auto sign-out and biometric login, in
 * step with boolean entries in the global preferences. Once the view exists, three steps run in
 * order: rows that the coop configuration or the current user don't allow are hidden, the switch
 * states are loaded, and click handlers are attached. The other rows open separate activities.
 * Turning biometrics on is handed to the host activity through BiometricsListener, and
 * setBiometricLoginEnabled lets a caller write a result back to both the preference and the
 * switch.
 */
package coop.nisc.android.core.ui.fragment

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import coop.nisc.android.core.R
import coop.nisc.android.core.databinding.FragmentSecuritySettingsBinding
import coop.nisc.android.core.extensions.preferences.currentUserIsSecondary
import coop.nisc.android.core.preference.PreferenceManager
import coop.nisc.android.core.receiver.AutoLogoutReceiver
import coop.nisc.android.core.ui.activity.ChangeEmailActivity
import coop.nisc.android.core.ui.activity.ChangePasswordWhileLoggedInActivity
import coop.nisc.android.core.ui.activity.HintQuestionsActivity
import coop.nisc.android.core.ui.activity.ManageTwoFactorAuthActivity
import coop.nisc.android.core.util.UtilAnalytics
import coop.nisc.android.core.util.UtilAuth
import javax.inject.Inject

class SecuritySettingsFragment : BaseFragment() {
    /**
     * The hosting activity must implement this, or onCreate throws.
     */
    interface BiometricsListener {
        fun onBiometricsPermissionRequest()
    }

    @Inject
    lateinit var preferenceManager: PreferenceManager
    /**
     * Taken from the host activity in onCreate. It is used only when the biometric switch is
     * turned on.
     */
    private lateinit var biometricsListener: BiometricsListener

    private lateinit var binding: FragmentSecuritySettingsBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        try {
            // Casting here makes a host without the interface fail as soon as the fragment is
            // created. The catch only rewrites the message so that it names the activity.
            biometricsListener = activity as BiometricsListener
        }
        catch (e: ClassCastException) {
            throw ClassCastException("$activity must implement BiometricsListener")
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // attachToParent is false because the fragment manager attaches the returned root itself.
        binding = FragmentSecuritySettingsBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Order matters: bindToggleSettings reads fingerprintContainer's visibility, which is set
        // here, and the listeners are attached after the switches get their initial state.
        hideUnsupportedSettings()
        bindToggleSettings()
        setupListeners()
    }

    private fun hideUnsupportedSettings() {
        with(coopConfiguration.settings) {
            // The hint-question row is hidden when the configuration turns it off or the current
            // user is secondary. Otherwise it stays, and its label changes only when the available
            // systems include "SIS".
            if (!showUpdateHintQuestions || currentUserIsSecondary(preferenceManager.providerPreferences)) {
                binding.hintQuestion.visibility = View.GONE
                binding.hintQuestionDivider.visibility = View.GONE
            } else {
                val hasSISSystem = coopConfiguration.availableSystems.contains("SIS")
                if (hasSISSystem)
                    binding.hintQuestion.text = context?.getString(R.string.settings_label_hint_questions);
            }

            if (!twoFactorEnabled) {
                binding.manageTwoFactorAuth.visibility = View.GONE
                binding.manageTwoFactorDiv.visibility = View.GONE
            }

            // One flag controls both the password rows and the email rows.
            if (!showUpdateUserPass) {
                binding.changePassword.visibility = View.GONE
                binding.changePasswordDivider.visibility = View.GONE
                binding.changeEmail.visibility = View.GONE
                binding.changeEmailDivider.visibility = View.GONE
            }

            // This method only ever shows the fingerprint row. When canUseFingerprintAuth is
            // false, the row keeps whatever visibility the layout gave it.
            if (UtilAuth.canUseFingerprintAuth(context)) {
                binding.fingerprintContainer.visibility = View.VISIBLE
                binding.fingerprintContainerDivider.visibility = View.VISIBLE
            }
        }
    }

    private fun bindToggleSettings() {
        binding.autoSignOutSwitch.isChecked = isAutoLogoutEnabled()
        // The label and the switch state are filled in only when the row is shown.
        if (binding.fingerprintContainer.visibility == View.VISIBLE) {
            if (UtilAuth.deviceSupportsBiometricPrompt()) {
                binding.fingerprintLogin.text = getText(R.string.settings_label_biometric_login)
            }
            else {
                binding.fingerprintLogin.setText(R.string.settings_label_fingerprint_login)
            }

            binding.fingerprintLoginSwitch.isChecked = isBiometricEnabled()
        }
    }

    private fun setupListeners() {
        binding.hintQuestion.setOnClickListener {
            startActivity(Intent(context, HintQuestionsActivity::class.java))
        }
        binding.changePassword.setOnClickListener {
            val intent = Intent(context, ChangePasswordWhileLoggedInActivity::class.java)
            intent.putExtra("coop.nisc.android.core.Title", getString(R.string.settings_title))
            startActivity(intent)
        }
        binding.changeEmail.setOnClickListener {
            startActivity(Intent(context, ChangeEmailActivity::class.java))
        }
        binding.manageTwoFactorAuth.setOnClickListener {
            startActivity(Intent(context, ManageTwoFactorAuthActivity::class.java))
        }
        // Stores the choice under "auto_logout" and passes the same value to AutoLogoutReceiver,
        // so the preference and the receiver agree.
        binding.autoSignOutSwitch.setListener {
            preferenceManager.globalPreferences.edit().putBoolean("auto_logout", it.isChecked).apply()
            AutoLogoutReceiver.setAutoLogout(it.isChecked)
        }
        binding.fingerprintLoginSwitch.setListener {
            // Turning the switch on writes nothing here and only asks the host activity; the
            // preference changes when setBiometricLoginEnabled is called. Turning it off stores
            // false at once.
            if (it.isChecked) {
                biometricsListener.onBiometricsPermissionRequest()
            } else {
                preferenceManager.globalPreferences.edit().putBoolean("biometric_login", false).apply()
            }
        }
    }

    /**
     * Writes the preference, then the switch. It needs binding, so it must not be called before
     * onCreateView. For example, passing false after the user turned the switch on stores false
     * and unchecks the switch again.
     */
    fun setBiometricLoginEnabled(enable: Boolean) {
        preferenceManager.globalPreferences.edit().putBoolean("biometric_login", enable).apply()
        binding.fingerprintLoginSwitch.isChecked = enable
    }

    /**
     * Both this key and "auto_logout" default to false when they were never written, so on first
     * use both switches start off.
     */
    private fun isBiometricEnabled() : Boolean {
        return preferenceManager.globalPreferences.getBoolean("biometric_login", false)
    }

    private fun isAutoLogoutEnabled() = preferenceManager.globalPreferences.getBoolean("auto_logout", false)

    /**
     * The page name is built from "settings" and "security".
     */
    override fun getPageName(): String =
        UtilAnalytics.buildPageView("settings", "security")
}
