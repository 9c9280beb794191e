/*
 * Shows a contact menu of up to three options, power outage, communication issue and general
 * inquiry, whose visibility comes from flags that create stores in the arguments. onCreate
 * restores those flags and takes the host activity as ContactUsHelper. onCreateView then inflates
 * the binding, hides disabled options, applies label overrides from locally stored navigation
 * settings and routes each option's tap to the matching helper callback.
 */
package coop.nisc.android.core.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import coop.nisc.android.core.databinding.ContactUsHomePageBinding
import coop.nisc.android.core.pojo.settings.SettingType
import coop.nisc.android.core.pojo.settings.navigationlabels.NavigationLabelSettings
import coop.nisc.android.core.repository.smarthubsettings.SmarthubSettingsRepository
import coop.nisc.android.core.util.UtilString
import javax.inject.Inject

class ContactUsFragment : BaseFragment() {
    @Inject
    lateinit var smarthubSettingsRepository: SmarthubSettingsRepository
    private var _binding: ContactUsHomePageBinding? = null
    /**
     * Valid only between onCreateView and onDestroy; reading it outside that window throws a
     * NullPointerException.
     */
    private val binding get() = _binding!!
    private lateinit var contactUsHelper: ContactUsHelper
    private var showOutageOption = false
    private var showCommunicationOption = false
    private var showGeneralInquiry = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The host activity must implement ContactUsHelper, or this cast throws
        // ClassCastException.
        contactUsHelper = activity as ContactUsHelper
        // Without arguments all three flags stay false, so every option is hidden.
        arguments?.let { bundle ->
            showOutageOption = bundle.getBoolean(SHOW_OUTAGE_CONTACT_OPTION)
            showCommunicationOption = bundle.getBoolean(SHOW_COMMUNICATION_CONTACT_OPTION)
            showGeneralInquiry = bundle.getBoolean(SHOW_GENERAL_INQUIRY)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding = ContactUsHomePageBinding.inflate(inflater, container, false)

        bindOptions()
        addListeners()

        return binding.root
    }

    override fun onDestroy() {
        super.onDestroy()
        // Drops the binding reference so the inflated views are not held once the fragment is
        // destroyed.
        _binding = null
    }

    override fun getPageName(): Nothing? {
        return null
    }

    private fun bindOptions() {
        if (!showOutageOption) {
            binding.powerOutageContainer.visibility = View.GONE
        }
        if (!showCommunicationOption) {
            binding.communicationsContainer.visibility = View.GONE
        }
        if (!showGeneralInquiry) {
            binding.generalInquiryContainer.visibility = View.GONE
        }

        // Synchronous read on the thread running onCreateView; the cast assumes the
        // NavigationLabels setting is stored as NavigationLabelSettings.
        val navSettings = smarthubSettingsRepository.getLocalSettingBlocking(SettingType.NavigationLabels) as NavigationLabelSettings
        // A null or empty label keeps the layout's default text; the general inquiry label is
        // never overridden.
        if (!UtilString.isNullOrEmpty(navSettings.reportPowerOutage)) {
            binding.powerOutage.text = navSettings.reportPowerOutage
        }
        if (!UtilString.isNullOrEmpty(navSettings.reportCommunicationIssue)) {
            binding.communications.text = navSettings.reportCommunicationIssue
        }
    }

    /**
     * Clicks reach the host activity through the helper captured in onCreate; hidden containers
     * keep their listeners but cannot be tapped.
     */
    private fun addListeners() {
        binding.run {
            powerOutage.setOnClickListener { contactUsHelper.powerOutageSeclected() }
            communications.setOnClickListener { contactUsHelper.communicationIssueSelected() }
            generalInquiry.setOnClickListener { contactUsHelper.generalInquirySelected() }
        }
    }

    interface ContactUsHelper {
        fun powerOutageSeclected()
        fun communicationIssueSelected()
        fun generalInquirySelected()
    }

    companion object {
        /**
         * Use this instead of the constructor: the flags go into the arguments bundle, which
         * Android restores when it recreates the fragment, so onCreate can read them again.
         */
        fun create(showOutageOption: Boolean, showCommunicationOption: Boolean, showGeneralInquiry: Boolean): ContactUsFragment {
            return ContactUsFragment().apply {
                arguments = Bundle().apply {
                    putBoolean(SHOW_OUTAGE_CONTACT_OPTION, showOutageOption)
                    putBoolean(SHOW_COMMUNICATION_CONTACT_OPTION, showCommunicationOption)
                    putBoolean(SHOW_GENERAL_INQUIRY, showGeneralInquiry)
                }
            }
        }

        /**
         * Keys shared by create and onCreate; renaming one side alone makes that flag read as
         * false.
         */
        private const val SHOW_OUTAGE_CONTACT_OPTION = "showOutageContactOption"
        private const val SHOW_COMMUNICATION_CONTACT_OPTION = "showCommunicationContactOption"
        private const val SHOW_GENERAL_INQUIRY = "showGeneralInquiry"
    }
}
