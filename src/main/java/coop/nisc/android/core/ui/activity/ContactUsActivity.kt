package coop.nisc.android.core.ui.activity

import android.content.Intent
import android.os.Bundle

import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope

import coop.nisc.android.core.R
import coop.nisc.android.core.database.repository.AccountRepository
import coop.nisc.android.core.log.impl.Logger
import coop.nisc.android.core.pojo.account.AccountServiceMap
import coop.nisc.android.core.pojo.contactus.ContactOption
import coop.nisc.android.core.preference.ContactUsPreferences
import coop.nisc.android.core.ui.fragment.ContactUsFragment
import coop.nisc.android.core.util.UtilAccount
import coop.nisc.android.core.util.UtilContactUs

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * "Report an Issue": offers the ways of reporting that the co-op's contact options enable. Power
 * outages and communication issues are reported on an active account, so neither is offered when
 * the "allAccountsInactive" extra is set.
 */
class ContactUsActivity : BaseSinglePaneActivity(), ContactUsFragment.ContactUsHelper {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The same label the navigation drawer shows for this screen.
        val outageButtonLabel = coopSettings?.outageButtonLabel
        setTitle(if (outageButtonLabel.isNullOrEmpty()) getString(R.string.contact_title_report_an_issue) else outageButtonLabel)
    }

    override fun onCreatePane(): Fragment {
        val contactUsOptions = ContactUsPreferences.getCoopContactUsOptions(this, preferenceManager)
        val allAccountsInactive = intent.getBooleanExtra("allAccountsInactive", false)
        return ContactUsFragment.create(
            contactUsOptions?.showReportOutage == true && !allAccountsInactive,
            contactUsOptions?.showReportCommunicationsIssue == true && !allAccountsInactive,
            contactUsOptions?.showGeneralInquiry == true
        )
    }

    /**
     * Goes on to the service location choice with the co-op's outage option, or the default one
     * when the co-op has none, offering only the accounts that can report an outage.
     */
    override fun powerOutageSeclected() {
        showLoading()
        lifecycleScope.launch {
            val accounts = withContext(Dispatchers.IO) { inject(AccountRepository::class.java).getAccounts(null) }
            val contactOptions = withContext(Dispatchers.IO) {
                try {
                    configurationManager.contactUsOptions
                } catch (e: Exception) {
                    Logger.w(ContactUsActivity::class.java, "Unable to get the contact options", e)
                    null
                }
            }
            removeLoading()

            val outageOption = contactOptions?.firstOrNull { ContactOption.OUTAGE_TYPE == it.type }
                ?: UtilContactUs.DEFAULT_OUTAGE_CONTACT_OPTION
            val reportingAccounts = UtilAccount.getAccountsThatCanReportAnOutage(accounts, coopSettings)
            startActivity(
                Intent(this@ContactUsActivity, SelectAccountForContactUsActivity::class.java)
                    .putExtra("coop.nisc.android.core.ContactOption", outageOption)
                    .putExtra("coop.nisc.android.core.Title", outageOption.title)
                    .putExtra("coop.nisc.android.core.AccountServiceMap", AccountServiceMap(reportingAccounts))
            )
        }
    }

    override fun communicationIssueSelected() {
        startActivity(Intent(this, SelectServiceLocationForTroubleReportActivity::class.java))
    }

    override fun generalInquirySelected() {
        startActivity(Intent(this, GeneralInquiryActivity::class.java))
    }
}
