/*
 * Open base for the recovery and registration tab screens. It inflates the shared layout, fills in
 * the provider and version labels, and exposes clearErrors to reset the error state of four input
 * fields.
 */
package coop.nisc.android.core.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import coop.nisc.android.core.databinding.FragmentAccountRecoveryAndRegistrationBinding
import coop.nisc.android.core.extensions.getApplicationVersionNumber

open class RecoveryAndRegistrationTabBaseFragment : BaseFragment() {

    protected lateinit var binding: FragmentAccountRecoveryAndRegistrationBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentAccountRecoveryAndRegistrationBinding.inflate(inflater, container, false)

        // When coopDetail is null, the provider label keeps whatever text the layout gives it.
        coopDetail?.let {
            binding.providerText.text = "Provider: ${it.name}"
        }

        setVersion()

        return binding.root
    }

    /**
     * The Nothing? return type allows only null, so no page name is reported.
     */
    override fun getPageName(): Nothing? {
        return null
    }

    private fun setVersion() {
        binding.versionText.text = "Version: ${this.activity.getApplicationVersionNumber()}"
    }

    /**
     * Only the error-enabled flags are turned off; the field contents are left unchanged.
     */
    fun clearErrors() {
        binding.registrationAccountNumber.isErrorEnabled = false
        binding.registrationName.isErrorEnabled = false
        binding.registrationEmail.isErrorEnabled = false
        binding.registrationConfirmEmail.isErrorEnabled = false
    }
}
