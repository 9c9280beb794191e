/*
 * Builds and drives the member navigation drawer from cooperative configuration, account lists and
 * view-model state. The constructor reads settings into fixed flags and labels, starts collecting
 * the view model's UI state, and starts the Zendesk chat SDK when it is configured. Each emitted
 * state is merged into navDrawerOptionsData. When loading ends, bindNavDrawerData rebuilds the
 * header and child lists in a fixed order and installs a new adapter and click listeners. Group
 * clicks open top-level screens. Child clicks are matched by their displayed title against the
 * same labels used to build the lists, and then start an activity with account extras, so the
 * labels used to build and to match must stay identical.
 */
package coop.nisc.android.core.ui.widget

import android.app.Activity
import android.content.Intent
import android.os.Parcelable
import android.view.View
import android.widget.ExpandableListView

import androidx.activity.ComponentActivity
import androidx.activity.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle

import coop.nisc.android.core.dependencyinjection.SmartHubToothpick
import coop.nisc.android.core.extensions.preferences.getRegisteredEmail
import coop.nisc.android.core.intent.RequestCode
import coop.nisc.android.core.log.impl.Logger
import coop.nisc.android.core.model.AnalyticsModel
import coop.nisc.android.core.model.NavigationDrawerGroupModel
import coop.nisc.android.core.pojo.account.Account
import coop.nisc.android.core.pojo.account.AccountServiceMap
import coop.nisc.android.core.pojo.bill.ClassCode
import coop.nisc.android.core.pojo.bill.RoundUpSettings
import coop.nisc.android.core.pojo.exceptions.ProgramManagementLoadingException
import coop.nisc.android.core.pojo.gadget.HomeGadgetInfo
import coop.nisc.android.core.pojo.gadget.HomeGadgets
import coop.nisc.android.core.pojo.miscellaneousreceivable.Customer
import coop.nisc.android.core.pojo.payment.PaymentExtension
import coop.nisc.android.core.pojo.reading.ConsumerReadMeterSummary
import coop.nisc.android.core.pojo.settings.SettingType
import coop.nisc.android.core.pojo.settings.autopay.AutoPaySettings
import coop.nisc.android.core.pojo.settings.navigationlabels.NavigationLabelSettings
import coop.nisc.android.core.pojo.utility.ConfigurationManager
import coop.nisc.android.core.pojo.utility.CoopConfiguration
import coop.nisc.android.core.pojo.utility.CoopDetail
import coop.nisc.android.core.pojo.utility.CoopSettings
import coop.nisc.android.core.preference.ContactUsPreferences
import coop.nisc.android.core.preference.PreferenceManager
import coop.nisc.android.core.repository.smarthubsettings.SmarthubSettingsRepository
import coop.nisc.android.core.smarthubwifi.ui.activity.WIFICpeSelectActivity
import coop.nisc.android.core.ui.activity.BaseActivity
import coop.nisc.android.core.ui.activity.BillHistoryActivity
import coop.nisc.android.core.ui.activity.ContactUsActivity
import coop.nisc.android.core.ui.activity.ContactUsHomeActivity
import coop.nisc.android.core.ui.activity.EnterMeterReadingActivity
import coop.nisc.android.core.ui.activity.InvoiceBillHistoryActivity
import coop.nisc.android.core.ui.activity.InvoicePaymentHistoryActivity
import coop.nisc.android.core.ui.activity.MakeAPaymentHomeActivity
import coop.nisc.android.core.ui.activity.MapLocationActivity
import coop.nisc.android.core.ui.activity.MyServicesWebViewActivity
import coop.nisc.android.core.ui.activity.PayByCashActivity
import coop.nisc.android.core.ui.activity.PaymentHistoryActivity
import coop.nisc.android.core.ui.activity.PrepaidHistoryActivity
import coop.nisc.android.core.ui.activity.ProgramFormActivity
import coop.nisc.android.core.ui.activity.SelectAccountForAutoPayActivity
import coop.nisc.android.core.ui.activity.SelectAccountForBillHistoryActivity
import coop.nisc.android.core.ui.activity.SelectAccountForBillPayActivity
import coop.nisc.android.core.ui.activity.SelectAccountForBudgetBillingActivity
import coop.nisc.android.core.ui.activity.SelectAccountForPaymentExtensionActivity
import coop.nisc.android.core.ui.activity.SelectAccountForPaymentHistoryActivity
import coop.nisc.android.core.ui.activity.SelectAccountForPrepaidHistoryActivity
import coop.nisc.android.core.ui.activity.SelectAccountForRoundUpActivity
import coop.nisc.android.core.ui.activity.SelectAccountForUsageActivity
import coop.nisc.android.core.ui.activity.SelectDocumentTypeActivity
import coop.nisc.android.core.ui.activity.SettingsActivity
import coop.nisc.android.core.ui.activity.TelecomUsageActivity
import coop.nisc.android.core.ui.adapter.ExpandableListAdapter
import coop.nisc.android.core.util.ActivityHelper
import coop.nisc.android.core.util.UtilAccount
import coop.nisc.android.core.util.UtilAnalytics
import coop.nisc.android.core.util.UtilAuth
import coop.nisc.android.core.util.UtilBidgely
import coop.nisc.android.core.util.UtilCollection
import coop.nisc.android.core.util.UtilNavigationDrawer
import coop.nisc.android.core.util.UtilVersion
import coop.nisc.android.core.viewmodel.MemberNavigationDrawerViewModel
import coop.nisc.android.core.viewmodel.NavDrawerUiState

import java.io.Serializable
import java.math.BigDecimal

import kotlinx.coroutines.launch

import zendesk.chat.Chat
import zendesk.chat.ChatConfiguration
import zendesk.chat.ChatEngine
import zendesk.chat.VisitorInfo
import zendesk.classic.messaging.MessagingActivity

/**
 * The account, customer, payment-extension and meter-summary lists are taken once at construction
 * and read on every rebuild and launch. Nothing here reloads them, so the menu and the launched
 * screens reflect the lists passed in.
 */
class MemberNavigationDrawer(
    val activity: Activity,
    val accounts: ArrayList<Account>,
    val customers: List<Customer>,
    val paymentExtensions: List<PaymentExtension>,
    val summaries: ArrayList<ConsumerReadMeterSummary>?,
    val configurationManager: ConfigurationManager,
    val activityHelper: ActivityHelper,
    val preferenceManager: PreferenceManager,
) : NavigationDrawer(activity) {

    /**
     * The view model is scoped to the host activity, so it outlives configuration changes and is
     * shared with other code that uses the same activity. The cast throws if the activity is not a
     * ComponentActivity.
     */
    private val viewModel by (activity as ComponentActivity).viewModels<MemberNavigationDrawerViewModel>()

    /**
     * Read once at construction. A null value makes getSubMenuOptions drop the report, track and
     * location entries, and trackIssue passes the value as it is to the intent helper.
     */
    private val coopContactUsOptions = ContactUsPreferences.getCoopContactUsOptions(
        activity.applicationContext, preferenceManager
    )
    /**
     * A snapshot that bindState replaces piece by piece with copy. bindNavDrawerData and
     * executeProgramGroupTask read it, so program groups from an earlier state stay until an error
     * clears them or a non-empty list replaces them.
     */
    private var navDrawerOptionsData = NavDrawerOptionsData()

    /**
     * Passed to UtilVersion.isAtLeast with "CONSUMER" and the cooperative configuration, as one of
     * the gates for the payment-extensions entry.
     */
    private val MINIMUM_SMARTHUB_VERSION_FOR_PAYMENT_EXTENSIONS = "8.0.5"

    private val coopConfiguration: CoopConfiguration
    private val coopDetail: CoopDetail
    private val coopSettings: CoopSettings
    private val roundUpSettings: RoundUpSettings?
    private val gadgets: ArrayList<HomeGadgetInfo>
    private val chatProvider: String?
    private val chatKey: String?
    private val budgetBillingText: String?
    private val enterReadingsEnabled: Boolean
    private var showTrackIssue = false
    private val showDocuments: Boolean
    private var showSmarthubWifi: Boolean
    private val chatButtonText: String
    private val reportAnIssueText: String
    private val documentsText: String
    private val roundUpText: String

    /**
     * The property initializers above run before this block. The settings-derived fields must be
     * assigned before setupViewModelObserver and initZendesk are called, because both, and every
     * rebuild they trigger, read these fields.
     */
    init {
        this.coopConfiguration = configurationManager.coopConfiguration
        this.coopDetail = configurationManager.coopDetail
        this.coopSettings = coopConfiguration.getSettings()
        this.roundUpSettings = coopSettings.mobileRoundupSettings
        this.gadgets = coopConfiguration.gadgets
        this.chatProvider = coopSettings.chatType
        this.chatKey = coopSettings.chatSiteId
        this.budgetBillingText = coopSettings.budgetBillingScreenTitle
        // Meter reading entry needs all three conditions: a non-empty summaries list (null counts
        // as empty), the setting switched on, and the "consumerReadMeterAccess" permission. If any
        // one is false, the entry is removed from Bill & Pay.
        this.enterReadingsEnabled =
            !UtilCollection.isNullOrEmpty(summaries) && coopSettings.enterMeterReadingsEnabled && configurationManager.hasPermission(
                "consumerReadMeterAccess"
            )
        // The documents group needs the vault screen switched on and at least one of customer or
        // company documents. For example, vault on with both document flags off hides it.
        this.showDocuments =
            coopSettings.showDocumentVaultImagesScreen && (coopSettings.showCustomerDocuments || coopSettings.showCompanyDocuments)

        // Uses the provider preference "wifiManageableDevices", which reads as false when the key
        // is absent. Both it and the cooperative flag must be true for the Wi-Fi group.
        this.showSmarthubWifi =
            coopDetail.smarthubWifiEnabled && preferenceManager.getProviderPreferences()
                .getBoolean("wifiManageableDevices", false)

        // A null or empty configured label falls back to the default constant, so an empty chat
        // button text yields UtilNavigationDrawer.LIVE_CHAT. These resolved labels are also the
        // strings that child clicks are compared against.
        this.chatButtonText =
            coopSettings.chatButtonText.run { takeUnless { it.isNullOrEmpty() } ?: UtilNavigationDrawer.LIVE_CHAT }
        this.reportAnIssueText =
            coopSettings.outageButtonLabel.run { takeUnless { it.isNullOrEmpty() } ?: UtilNavigationDrawer.REPORT_AN_ISSUE }
        this.documentsText =
            coopSettings.documentVaultImagesScreenTitle.run { takeUnless { it.isNullOrEmpty() } ?: UtilNavigationDrawer.DOCUMENTS }
        // The safe call makes a null roundUpSettings produce a null name, which then falls back to
        // UtilNavigationDrawer.ROUND_UP like an empty name.
        this.roundUpText =
            roundUpSettings?.programName.takeUnless { it.isNullOrEmpty() } ?: UtilNavigationDrawer.ROUND_UP

        // Collection starts here, so the first rebuild happens once the activity is started and
        // the view model emits a state with loading false.
        setupViewModelObserver()

        initZendesk()
    }

    /**
     * Creates a new adapter over the shared header and children collections on each rebuild, and
     * replaces both listeners. The adapter holds these collections directly, which is why
     * bindNavDrawerData clears and refills them before calling this.
     */
    private fun addNavigationDataToDrawer() {
        mMenuAdapter = ExpandableListAdapter(activity, navDrawerDataHeader, navDrawerDataChildren, expandableList, coopDetail)
        expandableList.setAdapter(mMenuAdapter)

        expandableList.setOnChildClickListener(object : ExpandableListView.OnChildClickListener {
            override fun onChildClick(parent: ExpandableListView?, view: View?, groupPosition: Int, childPosition: Int, id: Long): Boolean {
                // Returns home first so the selected screen opens on top of home. This step is
                // skipped when the host is the my-services web view.
                if (activity !is MyServicesWebViewActivity) {
                    goHome()
                }

                val groupModel = navDrawerDataHeader[groupPosition]
                // Children are looked up with the group model as the map key. For a null title the
                // billing and contact-us routes return at once, while the program route finds no
                // group and shows the error dialog.
                val childTitle = navDrawerDataChildren[groupModel]?.get(childPosition)

                when (groupModel.id) {
                    UtilNavigationDrawer.BILL_AND_PAY -> executeBillingSubtask(childTitle)
                    UtilNavigationDrawer.CONTACT_US -> executeContactUsTask(childTitle)
                    UtilNavigationDrawer.PROGRAMS -> executeProgramGroupTask(childTitle)
                }

                // Returning false means the click is not consumed, so the list's default handling
                // still runs.
                return false
            }
        })

        expandableList.setOnGroupClickListener(object : ExpandableListView.OnGroupClickListener {
            override fun onGroupClick(parent: ExpandableListView?, view: View?, groupPosition: Int, id: Long): Boolean {
                when (navDrawerDataHeader[groupPosition].id) {
                    UtilNavigationDrawer.HOME -> {
                        goHome()
                        closeDrawer()
                    }
                    UtilNavigationDrawer.SETTINGS -> launchSettings()
                    UtilNavigationDrawer.USAGE -> launchUsageOverview()
                    UtilNavigationDrawer.MY_SERVICES -> launchMyServices()
                    UtilNavigationDrawer.DOCUMENTS -> launchDocuments()
                    UtilNavigationDrawer.CONTACT_US -> {
                        // Contact Us opens its home screen only when the group has no children.
                        // Otherwise the false return lets the list expand the group to show the
                        // sub-options.
                        val childCount = expandableList.expandableListAdapter.getChildrenCount(groupPosition)
                        if (childCount == 0) {
                            launchContactUsHome()
                            closeDrawer()
                        }
                    }
                    UtilNavigationDrawer.SMARTHUB_WIFI -> manageDevices()
                }
                return false
            }
        })
    }

    /**
     * repeatOnLifecycle starts collection each time the activity reaches STARTED and cancels it
     * when it drops below that state. The cast requires the host to be a BaseActivity.
     */
    fun setupViewModelObserver() {
        (activity as BaseActivity).lifecycleScope.launch {
            activity.lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.state.collect { bindState(it) }
            }
        }
    }

    /**
     * Order matters here. Error and data are merged first and loading is handled last, because a
     * non-loading state rebuilds the lists from navDrawerOptionsData. For example, a state with a
     * ProgramManagementLoadingException and loading false clears the program groups before the
     * rebuild, so no Programs group is added.
     */
    fun bindState(state: NavDrawerUiState) {
        bindErrorState(state.error)
        bindNavDrawerDataState(state)
        bindLoadingState(state.loading)
    }

    /**
     * Only a program-management loading error changes anything, by emptying the program groups.
     * Any other error, or null, leaves the data as it is.
     */
    fun bindErrorState(error: Exception?) {
        when (error) {
            is ProgramManagementLoadingException -> {
                navDrawerOptionsData =
                    navDrawerOptionsData.copy(programManagementFormGroups = emptyList())
            }
            else -> Unit
        }
    }

    /**
     * Label settings are replaced on every state. Program groups are replaced only by a non-empty
     * list, so a state with an empty list keeps the groups already held.
     */
    fun bindNavDrawerDataState(state: NavDrawerUiState) {
        navDrawerOptionsData =
            navDrawerOptionsData.copy(navigationLabelSettings = state.navigationLabelSettings)

        if (state.programManagementGroups.isNotEmpty()) {
            navDrawerOptionsData =
                navDrawerOptionsData.copy(programManagementFormGroups = state.programManagementGroups)
        }
    }

    /**
     * While loading, only the progress view is shown and the lists are left alone. Every state
     * with loading false triggers a full rebuild before the content view is shown.
     */
    fun bindLoadingState(loading: Boolean) {
        when (loading) {
            true -> loadingView.showProgressView()
            else -> {
                bindNavDrawerData()
                loadingView.showContentView()
            }
        }
    }

    /**
     * Groups are added in this fixed order: Home, Bill & Pay, optional Usage, optional My
     * Services, optional Programs, optional Documents, optional Wi-Fi, Contact Us and Settings.
     * Only Bill & Pay, Programs and Contact Us get child lists, so other groups have no map entry.
     */
    fun bindNavDrawerData() {
        // clear before adding new data
        navDrawerDataHeader.clear()
        navDrawerDataChildren.clear()

        val navigationLabelSettings = navDrawerOptionsData.navigationLabelSettings

        // Home is added first, so it is the first entry in navDrawerDataHeader.
        navDrawerDataHeader.add(
            viewModel.getNavDrawerGroupModel(UtilNavigationDrawer.HOME)
        )

        val billAndPayModel = viewModel.getNavDrawerGroupModel(UtilNavigationDrawer.BILL_AND_PAY)
        navDrawerDataHeader.add(billAndPayModel)
        navDrawerDataChildren[billAndPayModel] = getSubMenuOptions(billAndPayModel, navigationLabelSettings)

        // Usage stays enabled unless a gadget named like the usage-analysis gadget is disabled. If
        // no gadget has that name, usage remains enabled.
        var isUsageEnabled = true
        for (info in gadgets) {
            if (info.name == HomeGadgets.USAGE_ANALYSIS_GADGET.gadgetName && !info.isEnabled) {
                isUsageEnabled = false
            }
        }

        val usageExplorerEnabled = coopSettings.showUsageExplorer
        val hasCisSystem = coopConfiguration.availableSystems.contains("CIS")
        val onlyBroadbandAccount = UtilAccount.broadbandOnly(accounts, coopConfiguration.settings.serviceToIndustryMap)
        val bidgelyInfo = UtilBidgely.retrieveBidgelyInfo(preferenceManager)
        val bidgelyEligibleAccount = UtilBidgely.findFirstBidgelyEligibleAccount(bidgelyInfo)
        val bidgelyAccountEligible = bidgelyEligibleAccount != null

        // The two explorer paths exclude each other through usageExplorerEnabled, and the CIS path
        // needs no eligible account. Both are hidden when "CIS" is available and the accounts are
        // broadband only. Example: explorer on, "CIS" present, broadband only gives (!true ||
        // !true) = false, so no Usage group.
        val showCisUsageExplorer =
            isUsageEnabled && usageExplorerEnabled && (!hasCisSystem || !onlyBroadbandAccount)

        // The alternate path runs when the explorer setting is off. It needs the account found by
        // UtilBidgely from the preference data, so with no eligible account Usage is not shown.
        val showAltTechUsageExplorer =
            isUsageEnabled && !usageExplorerEnabled && bidgelyAccountEligible && (!hasCisSystem || !onlyBroadbandAccount)

        if (showCisUsageExplorer || showAltTechUsageExplorer) {
            navDrawerDataHeader.add(
                viewModel.getNavDrawerGroupModel(UtilNavigationDrawer.USAGE))
        }

        // My Services is left out in admin mode even when the cooperative setting enables it.
        if (coopSettings.enableMyServicesMobile && !UtilAuth.isAdminMode(preferenceManager.getProviderPreferences())) {
            navDrawerDataHeader.add(
                viewModel.getNavDrawerGroupModel(UtilNavigationDrawer.MY_SERVICES))
        }

        if (coopSettings.programManagementScreenEnabled) {
            // A null or empty group list adds nothing. Otherwise each group's name becomes a child
            // title, and executeProgramGroupTask later finds the group by that name, so groups
            // sharing a name resolve to the first one.
            navDrawerOptionsData.programManagementFormGroups?.also { groupList ->
                if (groupList.isNotEmpty()) {
                    val programManagementModel = viewModel.getNavDrawerGroupModel(UtilNavigationDrawer.PROGRAMS)
                    programManagementModel.apply {
                        // An empty or missing configured label falls back to the string resource
                        // for the default program-management title.
                        iconName = navigationLabelSettings.programManagement
                            .takeUnless { it.isNullOrEmpty() }
                            ?: activity.getString(coop.nisc.android.core.R.string.program_management_nav_drawer_default_title)
                    }

                    navDrawerDataHeader.add(programManagementModel)
                    navDrawerDataChildren[programManagementModel] = groupList.mapTo(mutableListOf()) { it.name }
                }
            }
        }

        if (showDocuments) {
            val docModel = viewModel.getNavDrawerGroupModel(UtilNavigationDrawer.DOCUMENTS)
            // The documents title comes from the configured vault screen title, or from the
            // default when that title is empty.
            docModel.iconName = documentsText
            navDrawerDataHeader.add(docModel)
        }

        if (showSmarthubWifi) {
            val wifiGroupModel = viewModel.getNavDrawerGroupModel(UtilNavigationDrawer.SMARTHUB_WIFI)
            navDrawerDataHeader.add(wifiGroupModel)
        }

        // getSubMenuOptions may also set a disclosure indicator on this model, so the model is
        // built before its children are computed.
        val contactUsModel = viewModel.getNavDrawerGroupModel(UtilNavigationDrawer.CONTACT_US)
        navDrawerDataHeader.add(contactUsModel)
        navDrawerDataChildren[contactUsModel] = getSubMenuOptions(contactUsModel, navigationLabelSettings)

        navDrawerDataHeader.add(
            viewModel.getNavDrawerGroupModel(UtilNavigationDrawer.SETTINGS))

        // Apply all the data and set up the adapter
        addNavigationDataToDrawer()
    }

    /**
     * Returns the appropriate list of menu option names there should be for Bill & Pay and Contact Us.
     */
    private fun getSubMenuOptions(group: NavigationDrawerGroupModel, navLblSettings: NavigationLabelSettings): List<String> {
        // Each branch starts from the full option list and removes the entries whose feature is
        // off. Removing an entry that is already absent changes nothing, so overlapping rules that
        // remove the same entry are harmless. Groups other than Bill & Pay and Contact Us get an
        // empty list.
        when (group.id) {
            UtilNavigationDrawer.BILL_AND_PAY -> {
                val pickList = UtilNavigationDrawer.getBillPayOptions(coopSettings, accounts, navLblSettings)

                // Fetches the auto-pay setting through the Toothpick injector on the calling
                // thread. The cast throws if the stored setting has another type. Auto-pay needs
                // cards or checks accepted, and recurring payments shown.
                val localSetting = SmartHubToothpick.getInjector()
                    .getInstance(SmarthubSettingsRepository::class.java)
                    .getLocalSettingBlocking(SettingType.AutoPay) as AutoPaySettings
                val autoPayAcceptable = localSetting.cardsAccepted || localSetting.checksAccepted
                if (!autoPayAcceptable || !coopSettings.showRecurringPayments) {
                    pickList.remove(UtilNavigationDrawer.AUTO_PAY)
                }

                val prepaidAccounts = UtilAccount.getPrepaidAccounts(accounts)
                // When every account is prepaid, auto-pay and partial payment are removed. With
                // zero accounts, 0 == 0 also takes this branch.
                if (prepaidAccounts.size == accounts.size) { // All service accounts are prepaid
                    pickList.remove(UtilNavigationDrawer.AUTO_PAY)
                    pickList.remove(UtilNavigationDrawer.PAY_PARTIAL)
                }

                val noMiscellaneousReceivable =
                    UtilAccount.getInvoices(customers, true).size < 1

                // A single service account with no miscellaneous receivable invoices leaves
                // nothing to choose between, so the partial-payment entry is removed.
                if (accounts.size == 1 && noMiscellaneousReceivable) {
                    pickList.remove(UtilNavigationDrawer.PAY_PARTIAL)
                }

                // Payment extensions need the permission, the minimum version and the show
                // setting, plus either existing extensions or permission to create one. Example:
                // all gates pass, zero extensions and allowPaymentExtensions false, so the entry
                // is removed.
                val requisiteFeatures = configurationManager.hasPermission("paymentExtensionsAccess") &&
                        UtilVersion.isAtLeast(MINIMUM_SMARTHUB_VERSION_FOR_PAYMENT_EXTENSIONS, "CONSUMER", coopConfiguration) &&
                        coopSettings.showPaymentExtensions

                val paymentExtensionAvailableOrAllowed =
                    (paymentExtensions.size > 0 || coopSettings.allowPaymentExtensions)

                if (!requisiteFeatures || !paymentExtensionAvailableOrAllowed) {
                    pickList.remove(UtilNavigationDrawer.PAYMENT_EXTENSIONS)
                }

                // Prepaid history needs the setting and at least one prepaid account.
                if (!coopSettings.showPrepaidAccounts || prepaidAccounts.isEmpty()) {
                    pickList.remove(UtilNavigationDrawer.PREPAID_HISTORY)
                }

                if (!enterReadingsEnabled) {
                    pickList.remove(UtilNavigationDrawer.ENTER_METER_READINGS)
                }

                val hasActiveAccounts = UtilAccount.getActiveAccounts(accounts).isNotEmpty()

                val totalUnpaidAmountDue =
                    UtilAccount.getTotalDueForInvoices(customers)

                // With no active accounts and a zero invoice total, every payment action is
                // removed, leaving only the history-type entries that their own settings allow.
                val showOverdueMessage =
                    !hasActiveAccounts && totalUnpaidAmountDue == BigDecimal.ZERO

                if (showOverdueMessage) {
                    pickList.remove(UtilNavigationDrawer.AUTO_PAY)
                    pickList.remove(UtilNavigationDrawer.PAY_PARTIAL)
                    pickList.remove(UtilNavigationDrawer.PAYMENT_EXTENSIONS)

                    // Make a Payment is removed under its resolved label, configured or default.
                    // executeBillingSubtask resolves it the same way, so the two places must
                    // agree.
                    pickList.remove(
                        navLblSettings.makeAPayment.takeUnless { it.isNullOrEmpty() } ?: UtilNavigationDrawer.MAKE_A_PAYMENT
                    )
                }

                if (!coopSettings.showPayByCashScreen) {
                    pickList.remove(UtilNavigationDrawer.PAY_BY_CASH)
                }

                if (!coopSettings.showPaymentHistory) {
                    pickList.remove(UtilNavigationDrawer.PAYMENT_HISTORY)
                }

                if (!coopSettings.showBillingHistory) {
                    pickList.remove(UtilNavigationDrawer.BILL_HISTORY)
                }

                return pickList
            }
            UtilNavigationDrawer.CONTACT_US -> {
                val pickList = UtilNavigationDrawer.getContactUsOptions(reportAnIssueText)
                // With no options loaded, all three issue and location entries go. Otherwise each
                // entry is removed only when every flag that backs it is false. For example, any
                // one of outage, communications or general inquiry keeps the report entry.
                if (coopContactUsOptions == null) {
                    pickList.remove(reportAnIssueText)
                    pickList.remove(UtilNavigationDrawer.TRACK_ISSUE_STATUS)
                    pickList.remove(UtilNavigationDrawer.LOCATION)
                } else {
                    if (!coopContactUsOptions.showReportOutage && !coopContactUsOptions.showReportCommunicationsIssue && !coopContactUsOptions.showGeneralInquiry) {
                        pickList.remove(reportAnIssueText)
                    }
                    if (!coopContactUsOptions.showTrackOutage && !coopContactUsOptions.showTrackCommunicationsIssue && !coopContactUsOptions.showServiceRequests) {
                        pickList.remove(UtilNavigationDrawer.TRACK_ISSUE_STATUS)
                    }
                    if (!coopContactUsOptions.showLocations) {
                        pickList.remove(UtilNavigationDrawer.LOCATION)
                    }

                    // The down-arrow indicator is set only when options exist and the remaining
                    // list is not empty.
                    if (!UtilCollection.isNullOrEmpty(pickList)) {
                        group.disclosureIndicator = coop.nisc.android.core.R.drawable.ic_arrow_down_show_more
                    }
                }
                // The chat entry is appended last, and only when the provider is "ZENDESK" and
                // both the label and the site key are non-blank. These are the same conditions
                // under which initZendesk started the SDK.
                if (chatProvider == "ZENDESK") {
                    if (chatButtonText.isNotBlank()) {
                        if (!chatKey.isNullOrBlank()) {
                            pickList.add(chatButtonText)
                        }
                    }
                }
                return pickList
            }
            else -> return ArrayList()
        }
    }

    private fun goHome() {
        activityHelper.goHome()
    }

    /**
     * Sets the visitor name and the registered email on the chat profile provider, if providers
     * are available, and opens the messaging screen with the chat engine and no pre-chat form. It
     * then records a "contactUs"/"Zendesk" page view through the injected analytics model.
     */
    private fun launchZendesk() {
        // The visitor name comes from the first account. With no accounts, an empty name is used.
        val customer = accounts.firstOrNull()?.detail?.custName ?: ""
        val providerPrefs = preferenceManager.getProviderPreferences()
        val email = providerPrefs.getRegisteredEmail()
        val provider = Chat.INSTANCE.providers()?.profileProvider()

        val visitorInfo: VisitorInfo = VisitorInfo.builder()
            .withName(customer)
            .withEmail(email)
            .build()

        //Set the user's information
        provider?.setVisitorInfo(visitorInfo, null)

        val config = ChatConfiguration.builder()
            .withPreChatFormEnabled(false)
            .build()

        //show chat screen
        MessagingActivity.builder()
            .withEngines(ChatEngine.engine())
            .show(activity, config)

        SmartHubToothpick.getInjector().getInstance(AnalyticsModel::class.java)
            .trackPageView(UtilAnalytics.buildPageView("contactUs", "Zendesk"), "undefined")
    }

    /**
     * Compares the title against each label in the order listed, and the first match wins. A
     * configured round-up or budget label equal to an earlier constant therefore takes the earlier
     * route. A title that matches nothing, or a null budgetBillingText, does nothing.
     */
    private fun executeBillingSubtask(task: String?) {
        if (task == null) return
        val makeAPayment = navDrawerOptionsData.navigationLabelSettings.makeAPayment.takeUnless { it.isNullOrEmpty() }
            ?: UtilNavigationDrawer.MAKE_A_PAYMENT
        when {
            task == makeAPayment -> makeAPayment()
            task == UtilNavigationDrawer.PAY_BY_CASH -> payByCash()
            task == UtilNavigationDrawer.PAY_PARTIAL -> payPartialAmount()
            task == UtilNavigationDrawer.BILL_HISTORY -> billHistory()
            task == UtilNavigationDrawer.PAYMENT_HISTORY -> paymentHistory()
            task == UtilNavigationDrawer.PREPAID_HISTORY -> prepaidHistory()
            task == UtilNavigationDrawer.AUTO_PAY -> autoPay()
            task == UtilNavigationDrawer.PAYMENT_EXTENSIONS -> paymentExtensions()
            task == UtilNavigationDrawer.ENTER_METER_READINGS -> enterMeterReadings()
            task == roundUpText -> roundUp()
            task == budgetBillingText -> budgetBilling()
        }
    }

    /**
     * Uses the same first-match comparison. The report and chat titles are the resolved labels
     * from the constructor, so they match the children built in getSubMenuOptions.
     */
    private fun executeContactUsTask(task: String?) {
        if (task == null) return
        when {
            task == UtilNavigationDrawer.LOCATION -> showMap()
            task == reportAnIssueText -> reportIssue()
            task == UtilNavigationDrawer.TRACK_ISSUE_STATUS -> trackIssue()
            task == chatButtonText -> liveChat()
        }
    }

    /**
     * A missing or null group name raises IllegalStateException on purpose. It is caught here,
     * logged, and shown as the generic error dialog instead of starting the form.
     */
    private fun executeProgramGroupTask(task: String?) {
        try {
            val intent = Intent(activity, ProgramFormActivity::class.java)
            val targetGroup = navDrawerOptionsData.programManagementFormGroups?.find { group ->
                group.name == task
            } ?: throw IllegalStateException(
                "Program form group named $task could not be found."
            )
            intent.putExtra("programGroup", targetGroup)
            activity.startActivity(intent)

        } catch (e: IllegalStateException) {
            Logger.e(MemberNavigationDrawer::class.java, e.message ?: "", e)

            (activity as BaseActivity).showGenericErrorDialog(activity.getString(coop.nisc.android.core.R.string.generic_dialog_msg_error))
        }
    }

    /**
     * The result comes back to the host activity under RequestCode.MAKE_PAYMENT, which partial
     * payment and auto-pay also use.
     */
    private fun makeAPayment() {
        val intent = Intent(activity, MakeAPaymentHomeActivity::class.java)
        activity.startActivityForResult(intent, RequestCode.MAKE_PAYMENT)
    }

    private fun payByCash() {
        val intent = Intent(activity, PayByCashActivity::class.java)
        intent.putExtra(
            "coop.nisc.android.core.AccountServiceMap",
            AccountServiceMap(accounts) as Parcelable
        )
        // FLAG_ACTIVITY_CLEAR_TOP finishes any activities above an existing instance of this
        // screen in the task, and reuses that instance instead of stacking a new one.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        activity.startActivity(intent)
    }

    private fun payPartialAmount() {
        val intent = Intent(activity, SelectAccountForBillPayActivity::class.java)
        intent.putExtra(
            "coop.nisc.android.core.AccountServiceMap",
            AccountServiceMap(accounts) as Parcelable
        )

        activity.startActivityForResult(intent, RequestCode.MAKE_PAYMENT)
    }

    /**
     * There are three routes. One service account and no receivable accounts opens that account's
     * history directly. Exactly one receivable account and no service accounts opens the invoice
     * history for the first customer. Anything else goes to account selection. Example: two
     * service accounts and no customers leads to the selection screen.
     */
    private fun billHistory() {
        if (accounts.size == 1 && UtilAccount.getNumberOfAccounts(customers) == 0) {
            val intent = Intent(activity, BillHistoryActivity::class.java)
                .putExtra("coop.nisc.android.core.Account", accounts[0])
            activity.startActivity(intent)
        } else if (UtilAccount.onlyOneMiscellaneousReceivableAccount(customers) && UtilCollection.isNullOrEmpty(accounts)) {
            val miscellaneousReceivableIntent =
                Intent(activity, InvoiceBillHistoryActivity::class.java)
                    .putExtra(
                        "coop.nisc.android.core.miscellaneousReceivableAccountId",
                        UtilAccount.firstAccount(customers)
                    )
                    .putExtra(
                        "coop.nisc.android.core.miscellaneousReceivableCustomer",
                        customers[0]
                    )
            activity.startActivity(miscellaneousReceivableIntent)
        } else {
            val intent = Intent(activity, SelectAccountForBillHistoryActivity::class.java)
            intent.putExtra(
                "coop.nisc.android.core.AccountServiceMap",
                AccountServiceMap(accounts) as Parcelable
            )

            activity.startActivity(intent)
        }
    }

    /**
     * Follows the same three-way routing as billHistory, using the payment history screens.
     */
    private fun paymentHistory() {
        if (accounts.size == 1 && UtilAccount.getNumberOfAccounts(customers) == 0) {
            val intent = Intent(activity, PaymentHistoryActivity::class.java)
                .putExtra("coop.nisc.android.core.Account", accounts[0])
            activity.startActivity(intent)
        } else if (UtilAccount.onlyOneMiscellaneousReceivableAccount(customers) && UtilCollection.isNullOrEmpty(accounts)) {
            val miscellaneousReceivableIntent =
                Intent(activity, InvoicePaymentHistoryActivity::class.java)
                    .putExtra(
                        "coop.nisc.android.core.miscellaneousReceivableAccountId",
                        UtilAccount.firstAccount(customers)
                    )
                    .putExtra(
                        "coop.nisc.android.core.miscellaneousReceivableCustomer",
                        customers[0]
                    )
            activity.startActivity(miscellaneousReceivableIntent)
        } else {
            val intent = Intent(activity, SelectAccountForPaymentHistoryActivity::class.java)
            intent.putExtra(
                "coop.nisc.android.core.AccountServiceMap",
                AccountServiceMap(accounts) as Parcelable
            )

            activity.startActivity(intent)
        }
    }

    /**
     * Exactly one prepaid account opens its history directly, with the service-location display
     * flag. Zero or several prepaid accounts go to a selection screen built from the prepaid
     * accounts only.
     */
    private fun prepaidHistory() {
        val intent: Intent
        val prepaidAccounts = UtilAccount.getPrepaidAccounts(accounts)
        if (prepaidAccounts != null && prepaidAccounts.size == 1) {
            intent = Intent(activity, PrepaidHistoryActivity::class.java)
            intent.putExtra("coop.nisc.android.core.Account", prepaidAccounts[0])
            intent.putExtra("displayServiceLocationInfo", coopConfiguration.settings.displayServiceLocationInfo)
        } else {
            intent = Intent(activity, SelectAccountForPrepaidHistoryActivity::class.java)
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            intent.putExtra(
                "coop.nisc.android.core.AccountServiceMap",
                AccountServiceMap(prepaidAccounts!!) as Parcelable
            )
        }

        activity.startActivity(intent)
    }

    private fun autoPay() {
        val intent = Intent(activity, SelectAccountForAutoPayActivity::class.java)
        intent.putExtra(
            "coop.nisc.android.core.AccountServiceMap",
            AccountServiceMap(accounts) as Parcelable
        )

        activity.startActivityForResult(intent, RequestCode.MAKE_PAYMENT)
    }

    /**
     * Only active accounts, de-duplicated, are offered for a new extension. Existing extensions
     * are passed along, and the result returns under CREATE_NEW_PAYMENT_EXTENSION.
     */
    private fun paymentExtensions() {
        val activeAccounts =
            (UtilAccount.getUniqueAccounts(UtilAccount.getActiveAccounts(accounts)) as ArrayList<Account>)

        val intent = Intent(activity, SelectAccountForPaymentExtensionActivity::class.java)
        intent.putExtra(
            "coop.nisc.android.core.AccountServiceMap",
            AccountServiceMap(activeAccounts) as Parcelable
        )
        intent.putParcelableArrayListExtra(
            "coop.nisc.android.core.paymentExtensions",
            UtilCollection.toArrayList(paymentExtensions)
        )

        activity.startActivityForResult(intent, RequestCode.CREATE_NEW_PAYMENT_EXTENSION)
    }

    private fun launchContactUsHome() {
        val intent = Intent(activity, ContactUsHomeActivity::class.java)
        activity.startActivityForResult(intent, 0)
    }

    private fun showMap() {
        val intent = Intent(activity, MapLocationActivity::class.java)
        activity.startActivityForResult(intent, 0)
    }

    /**
     * The all-inactive flag is computed from the current account list and passed to the contact
     * form as an extra.
     */
    private fun reportIssue() {
        val areAllAccountsInactive = UtilAccount.allAccountsAreInactive(accounts) as Boolean
        val intent = Intent(activity, ContactUsActivity::class.java)
        intent.putExtra("allAccountsInactive", areAllAccountsInactive)
        activity.startActivityForResult(intent, 0)
    }

    private fun trackIssue() {
        // The helper picks which issue-tracking screen to open from the loaded contact-us options.
        val intent: Intent? =
            UtilNavigationDrawer.getIntentToLaunchForTrackIssue(coopContactUsOptions, activity)
        activity.startActivityForResult(intent, 0)
    }

    private fun liveChat() {
        // Checks the chat key again before launching, matching the check made when the entry was
        // added.
        if (!chatKey.isNullOrBlank()) {
            launchZendesk()
        }
    }

    private fun launchSettings() {
        val intent = Intent(activity, SettingsActivity::class.java)
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        activity.startActivityForResult(intent, 0)
    }

    /**
     * Runs once per drawer, from the constructor, under the same provider and key conditions that
     * add the chat entry. Without them, Chat.INSTANCE is not initialized here.
     */
    private fun initZendesk() {
        if (chatProvider == "ZENDESK") {
            if (!chatKey.isNullOrBlank()) {
                Chat.INSTANCE.init(activity, chatKey)
            }
        }
    }

    private fun launchUsageOverview() {
        // "CIS" is checked first, so a configuration with both systems goes to account selection.
        // With neither system, the click launches nothing.
        val systems = coopConfiguration.availableSystems
        if (systems.contains("CIS")) {
            val accountIntent = Intent(activity, SelectAccountForUsageActivity::class.java)
            accountIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            activity.startActivityForResult(accountIntent, 0)
        } else if (systems.contains("SIS")) {
            val telecomUsageIntent = Intent(activity, TelecomUsageActivity::class.java)
            telecomUsageIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            activity.startActivityForResult(telecomUsageIntent, 0)
        }
    }

    private fun launchMyServices() {
        val intent = Intent(activity, MyServicesWebViewActivity::class.java)
        activity.startActivity(intent)
    }

    private fun launchDocuments() {
        activity.startActivity(Intent(activity, SelectDocumentTypeActivity::class.java))
    }

    private fun enterMeterReadings() {
        val intent = Intent(activity, EnterMeterReadingActivity::class.java)
        intent.putExtra(
            "coop.nisc.android.core.AccountServiceMap",
            AccountServiceMap(accounts) as Parcelable
        )
        // A null summaries list is passed as a null extra.
        intent.putExtra(
            "ConsumerReadMeterData",
            summaries as Serializable?
        )
        activity.startActivityForResult(intent, RequestCode.ENTER_METER_READING)
    }

    private fun roundUp() {
        // With null round-up settings the click does nothing.
        if (roundUpSettings != null) {
            val roundUpEligibleClassCodes = ArrayList<ClassCode>()
            // Each allowed type name must match a ClassCode constant exactly. Names that match no
            // constant are skipped.
            for (classCode in roundUpSettings.allowedEnrollmentAccountTypes) {
                ClassCode.values().firstOrNull { it.name == classCode }?.let { roundUpEligibleClassCodes.add(it) }
            }

            // Passes active accounts chosen without a balance check, together with the settings
            // and the matched class codes. The selection screen receives an empty code list when
            // no type names match.
            val activeAccounts = UtilAccount.getActiveAccountsWithoutBalanceCheck(accounts)
            val accountServiceMap = AccountServiceMap(activeAccounts)
            val intent = Intent(activity, SelectAccountForRoundUpActivity::class.java)
            intent.putExtra(
                "coop.nisc.android.core.AccountServiceMap",
                accountServiceMap as Parcelable
            )
            intent.putExtra(
                "roundUpSettings",
                roundUpSettings as Parcelable
            )
            intent.putExtra(
                "roundUpEligibleClassCodes",
                roundUpEligibleClassCodes as Serializable
            )
            activity.startActivity(intent)
        }
    }

    private fun budgetBilling() {
        activity.startActivity(Intent(activity, SelectAccountForBudgetBillingActivity::class.java))
    }

    private fun manageDevices() {
        // Opens device selection for managed Wi-Fi, reusing an existing instance through
        // FLAG_ACTIVITY_CLEAR_TOP.
        val intent = Intent(activity, WIFICpeSelectActivity::class.java)
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        activity.startActivityForResult(intent, 0)
    }
}
