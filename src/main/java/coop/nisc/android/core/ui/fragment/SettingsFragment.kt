/*
 * Builds the settings screen from the coop configuration, account data and stored preferences.
 * onCreate reads the configuration and starts loading accounts. onCreateView finds the views and
 * hides rows the configuration turns off. onViewCreated wires clicks, the provider list, the
 * custom sign-out label and the notification rows, then observes accounts; each load result binds
 * the account-dependent rows and removes the loading view. Rows either open another activity or
 * post a PreferenceClickedEvent on bus. A provider chosen for deletion is kept in
 * serviceProviderToDelete across saved state, and a companion-held helper lets
 * deleteServiceProvider remove it and rebuild the provider list.
 */
package coop.nisc.android.core.ui.fragment

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import coop.nisc.android.core.R
import coop.nisc.android.core.ServiceProviderContext
import coop.nisc.android.core.application.NiscMobileApplication
import coop.nisc.android.core.event.preference.PreferenceClickedEvent
import coop.nisc.android.core.extensions.getApplicationVersionNumber
import coop.nisc.android.core.extensions.preferences.currentUserIsSecondary
import coop.nisc.android.core.extensions.preferences.getRegisteredEmail
import coop.nisc.android.core.pojo.account.Account
import coop.nisc.android.core.pojo.account.AccountServiceMap
import coop.nisc.android.core.pojo.settings.SettingType
import coop.nisc.android.core.pojo.settings.navigationlabels.NavigationLabelSettings
import coop.nisc.android.core.pojo.utility.ConfigurationManager
import coop.nisc.android.core.pojo.utility.CoopConfiguration
import coop.nisc.android.core.pojo.utility.CoopSettings
import coop.nisc.android.core.pojo.utility.ServiceProvider
import coop.nisc.android.core.preference.PreferenceManager
import coop.nisc.android.core.receiver.AutoLogoutReceiver
import coop.nisc.android.core.repository.smarthubsettings.SmarthubSettingsRepository
import coop.nisc.android.core.ui.activity.AcknowledgementsActivity
import coop.nisc.android.core.ui.activity.ManageAdditionalUsersActivity
import coop.nisc.android.core.ui.activity.ManageContactsActivity
import coop.nisc.android.core.ui.activity.ManageNotificationsActivity
import coop.nisc.android.core.ui.activity.ManagePaymentMethodsActivity
import coop.nisc.android.core.ui.activity.ManageRegisteredAccountsActivity
import coop.nisc.android.core.ui.activity.PaperlessBillSettingsActivity
import coop.nisc.android.core.ui.activity.SecuritySettingsActivity
import coop.nisc.android.core.ui.activity.SelectAccountForMeterDescriptionActivity
import coop.nisc.android.core.ui.activity.SelectAccountForUpdateBillingAddressActivity
import coop.nisc.android.core.ui.activity.SimpleWebViewActivity
import coop.nisc.android.core.ui.activity.WelcomeActivity
import coop.nisc.android.core.ui.dialog.ConfirmationDialogFragment
import coop.nisc.android.core.ui.widget.CustomSwitch
import coop.nisc.android.core.ui.widget.FloatingEditText
import coop.nisc.android.core.util.ActivityHelper
import coop.nisc.android.core.util.UtilAccount
import coop.nisc.android.core.util.UtilAuth
import coop.nisc.android.core.util.UtilPrimaryColors
import coop.nisc.android.core.util.UtilString
import coop.nisc.android.core.viewmodel.AccountViewModel
import coop.nisc.android.core.viewmodel.LoadableResourceObserver
import javax.inject.Inject

class SettingsFragment : BaseFragment() {
    /**
     * Fragment tag for the delete-provider confirmation dialog. CLEAR_CACHE below is the tag for
     * the clear-cache dialog.
     */
    private val DELETE_PROVIDER: String = "deleteProvider"
    private val CLEAR_CACHE: String = "clearCache"
    /**
     * Created on first use and scoped to this fragment, so onCreate and the account observer share
     * one instance.
     */
    private val accountViewModel: AccountViewModel by lazy { ViewModelProvider(this).get(AccountViewModel::class.java) }
    /**
     * Bundle key that carries serviceProviderToDelete through onSaveInstanceState and back in
     * onCreateView.
     */
    private val SERVICE_PROVIDER_TO_DELETE: String = "serviceProviderToDelete"

    @Inject
    lateinit var preferenceManager: PreferenceManager

    @Inject
    lateinit var serviceProviderContext: ServiceProviderContext

    @Inject
    lateinit var configManager: ConfigurationManager

    @Inject
    lateinit var smarthubSettingsRepository: SmarthubSettingsRepository

    /**
     * Replaced on every account load result and read by the UtilAccount checks in
     * bindAccountInformation.
     */
    private var accounts: ArrayList<Account> = ArrayList()
    /**
     * Set when a provider's trash icon is tapped, so a later deleteServiceProvider call knows
     * which provider to remove.
     */
    private var serviceProviderToDelete: ServiceProvider? = null

    private lateinit var email: EditText
    private lateinit var signOutBtn: TextView
    private lateinit var updateAddress: TextView
    private lateinit var clearCache: TextView
    private lateinit var autoSignOutSwitch: CustomSwitch
    private lateinit var identity: FloatingEditText
    private lateinit var aboutNISC: TextView
    private lateinit var privacyPolicy: TextView
    private lateinit var acknowledgements: TextView
    private lateinit var serviceProvider: EditText
    private lateinit var serviceProviderLabel: TextView
    private lateinit var security: TextView
    override fun getPageName(): String {
        return "settings"
    }
    
    private lateinit var registeredAccounts: TextView
    private lateinit var paperlessBilling: TextView
    private lateinit var additionalUsers: TextView
    private lateinit var contactMethods: TextView
    private lateinit var manageNotifications: TextView
    private lateinit var storedPaymentAccounts: TextView
    private lateinit var updateMeterDescriptions: TextView
    private lateinit var root: View
    
    private lateinit var version: TextView
    /**
     * Holds the "add new provider" entry followed by one entry for each other provider. It is
     * emptied and refilled when a deletion runs through serviceProviderHelper.
     */
    internal lateinit var providersContainer: LinearLayout
    
    /**
     * Assigned in onCreate and read by onCreateView and the bind methods, which all run later in
     * the fragment lifecycle.
     */
    private lateinit var configuration: CoopConfiguration

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Starts the account load before any view exists. Results reach setupAccountObserver,
        // which is attached in onViewCreated.
        accountViewModel.getAccounts(false)
        showLoadingView()
        
        try {
            configuration = configurationManager.coopConfiguration
        } catch (e: Exception) {
            // Any failure is rethrown so the fragment fails here, rather than later when the
            // lateinit configuration is first read.
            throw IllegalStateException("An error occurred while getting the current configuration.", e)
        }
    }

    override fun onCreateView(inflater: LayoutInflater,
                              container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        // Every hide below sets both the row and its divider to GONE, so no stray separator is
        // left behind.
        root = inflater.inflate(R.layout.settings, container, false)

        serviceProvider = root.findViewById(R.id.service_provider)
        serviceProviderLabel = root.findViewById(R.id.service_provider_lbl)
        email = root.findViewById(R.id.email)
        clearCache = root.findViewById(R.id.clear_cache)
        additionalUsers = root.findViewById(R.id.additional_users)
        contactMethods = root.findViewById(R.id.contact_methods)
        security = root.findViewById(R.id.security)
        manageNotifications = root.findViewById(R.id.manage_notifications)
        paperlessBilling = root.findViewById(R.id.paperless_billing)
        registeredAccounts = root.findViewById(R.id.registered_accounts)
        identity = root.findViewById(R.id.identity)
        storedPaymentAccounts = root.findViewById(R.id.stored_payment_accounts)
        updateMeterDescriptions = root.findViewById(R.id.meter_descriptions)
        aboutNISC = root.findViewById(R.id.about_nisc)
        privacyPolicy = root.findViewById(R.id.privacy_policy)
        acknowledgements = root.findViewById(R.id.acknowledgements)
        autoSignOutSwitch = root.findViewById(R.id.auto_sign_out_switch)
        signOutBtn = root.findViewById(R.id.sign_out)
        providersContainer = root.findViewById(R.id.providers_container)
        version = root.findViewById(R.id.version_text)
        updateAddress = root.findViewById(R.id.update_address)

        val coopSettings = configuration.settings
        val providerPreferences = preferenceManager.providerPreferences

        // When none of the security options apply, the auto sign-out switch is shown in place of
        // the Security row. For example, with no fingerprint support, two-factor off and both
        // update flags off, Security is hidden and the switch is shown.
        if (!allowSecurityOptions(coopSettings)) {
            root.findViewById<View>(R.id.auto_sign_out_container).visibility = View.VISIBLE
            root.findViewById<View>(R.id.auto_sign_out_divider).visibility = View.VISIBLE
            security.visibility = View.GONE
            root.findViewById<View>(R.id.security_divider).visibility = View.GONE
        }

        // Secondary users never see Additional Users, even when the coop setting allows it.
        if (!coopSettings.showManageAdditionalUsers || providerPreferences.currentUserIsSecondary()) {
            additionalUsers.visibility = View.GONE
            root.findViewById<View>(R.id.additional_users_divider).visibility = View.GONE
        }

        if (!coopSettings.showStoredPaymentAccountsScreen) {
            storedPaymentAccounts.visibility = View.GONE
            root.findViewById<View>(R.id.stored_payment_divider).visibility = View.GONE
        }

        if (!coopSettings.showUpdateContactInfo) {
            updateAddress.visibility = View.GONE
            root.findViewById<View>(R.id.update_address_divider).visibility = View.GONE
        }

        if (!coopSettings.showUpdatePrintedBills) {
            paperlessBilling.visibility = View.GONE
            root.findViewById<View>(R.id.paperless_billing_divider).visibility = View.GONE
        }

        if (savedInstanceState != null) {
            // Restores a deletion that was pending before the fragment was recreated.
            serviceProviderToDelete = savedInstanceState.getParcelable(SERVICE_PROVIDER_TO_DELETE)
        }

        // Stored in the companion object, so the static deleteServiceProvider reaches the fragment
        // whose view was created most recently. The helper removes the provider from the context
        // and from the available list, then clears the container and rebuilds it. The rebuild is
        // needed because removeAllViews also drops the "add new provider" entry.
        serviceProviderHelper = object : ServiceProviderHelper {
            override fun delete() {
                val availableProviders = serviceProviderContext.available
                serviceProviderContext.remove(serviceProviderToDelete, context)
                availableProviders!!.remove(serviceProviderToDelete)
                providersContainer.removeAllViews()
                bindProviderSwitchingSettings()
            }
        }

        return root
    }

    /**
     * Saves the pending provider so a delete confirmed after recreation still knows its target.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putParcelable(SERVICE_PROVIDER_TO_DELETE, serviceProviderToDelete)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val globalPreferences = preferenceManager.globalPreferences
        // Missing key reads as false. bindOtherSettings sets the same state again.
        autoSignOutSwitch.setChecked(globalPreferences.getBoolean("auto_logout", false))

        bindPreferences()

        setupAccountObserver()
    }
    
    /**
     * Account-independent rows are bound here. Account-dependent rows wait for the observer.
     */
    private fun bindPreferences() {
        bindAboutInformation()
        bindOtherSettings()
        bindProviderSwitchingSettings()
        bindCustomLabelSettings()
        if (showNotificationsPreference()) {
            bindNotificationPreferences()
        } else {
            hideNotificationPreferences()
        }
    }
    
    private fun bindCustomLabelSettings() {
        // Reads the locally stored navigation labels synchronously. A non-empty signOut label
        // replaces the default sign-out text.
        val navigationLabelSettings = smarthubSettingsRepository.getLocalSettingBlocking(SettingType.NavigationLabels) as NavigationLabelSettings
        signOutBtn.text = if (!UtilString.isNullOrEmpty(navigationLabelSettings.signOut)) navigationLabelSettings.signOut
            else getString(R.string.settings_label_signout)
    }
    
    private fun setupAccountObserver() {
        // Success, error and loading callbacks. Both success and error remove the loading view and
        // bind the account rows.
        accountViewModel.liveAccounts.observe(this, LoadableResourceObserver(
                { resource: List<Account>? ->
                    accounts = ArrayList(resource ?: emptyList())
                    bindAccountInformation()
                    removeLoadingView()
                },
                { errorMessage: Throwable? ->
                    if (errorMessage != null) {
                        // A dialog is shown only when an actual throwable is given. The rows are
                        // then bound using whatever accounts the list already holds.
                        showGenericErrorDialog(getString(R.string.account_error_loading_accounts_generic))
                    }
                    removeLoadingView()
                    bindAccountInformation()
                },
                { ->
                    showLoadingView()
                }
        ))
    }

    private fun bindAccountInformation() {
        // The displayed provider name comes from coopDetail when isNegril is true, otherwise from
        // the configuration.
        if (serviceProviderContext.isNegril) serviceProvider.setText(coopDetail.name)
        else serviceProvider.setText(configuration.name)

        // These settings should only be displayed and cannot be changed.
        serviceProvider.setEnabled(false)
        email.setEnabled(false)

        //region [Visibility for Username and Email - Active Directory]
        val providerPreferences = preferenceManager.providerPreferences
        // Defaults to an empty string, which never matches ACTIVE_DIRECTORY.
        val authSource = providerPreferences.getString("auth_source", "")!!
        // Case-insensitive, so "active_directory" also counts.
        val isActiveDirectory = "ACTIVE_DIRECTORY".equals(authSource, ignoreCase = true)
        
        // For Active Directory, the email field shows the username, and the real email is shown
        // read-only in identity. Missing values display as "error".
        if (isActiveDirectory) {
            email.hint = "Username"
            email.setText(providerPreferences.getString("user", "error"))
            
            // show email separately if using AD
            identity.visibility = View.VISIBLE
            identity.setText(providerPreferences.getString("email", "error"))
            identity.setOnClickListener { bus.post(PreferenceClickedEvent(getString(R.string.pref_key_identity))) }
            identity.setEnabled(false)
        } else {
            val registeredEmail = providerPreferences.getRegisteredEmail()
            // Non-AD users see their registered email, or "error" if none is stored.
            email.setText(registeredEmail ?: "error")
        }
        //endregion

        additionalUsers.setOnClickListener {
            trackButtonClickWithPageData("Additional Users")
            
            val intent = Intent(activity, ManageAdditionalUsersActivity::class.java)
            startActivity(intent)
        }
        
        updateAddress.setOnClickListener {
            val intent = Intent(activity, SelectAccountForUpdateBillingAddressActivity::class.java)
            startActivity(intent)
        }
        
        // Meter descriptions are hidden if the setting is off, every account is inactive, or "CIS"
        // is not among the available systems. Since this runs on each load, it can hide the row
        // but never shows it again.
        if ((!configuration.settings.showUpdateMeterDescription)
                || UtilAccount.allAccountsAreInactive(accounts) || (!configuration.availableSystems.contains("CIS"))
        ) {
            updateMeterDescriptions.visibility = View.GONE
            root.findViewById<View>(R.id.meter_description_divider).visibility = View.GONE
        }
        updateMeterDescriptions.setOnClickListener {
            val intent = Intent(activity, SelectAccountForMeterDescriptionActivity::class.java)
            startActivity(intent)
        }

        // The row stays usable when at least one account is not inactive-with-no-balance. Only
        // active accounts are passed to the next screen, wrapped in AccountServiceMap.
        if (!UtilAccount.allAccountsAreInactiveWithNoBalance(accounts)) {
            paperlessBilling.setOnClickListener {
                trackButtonClickWithPageData("Paperless Billing")
                
                val intent = Intent(activity, PaperlessBillSettingsActivity::class.java)
                val activeAccounts = UtilAccount.getActiveAccounts(accounts)
                intent.putExtra("coop.nisc.android.core.AccountServiceMap", AccountServiceMap(activeAccounts))
                // Started through the host activity with request code 0, so the result is
                // delivered to the activity, not to this fragment.
                activity?.startActivityForResult(intent, 0)
            }
        } else {
            paperlessBilling.visibility = View.GONE
            root.findViewById<View>(R.id.paperless_billing_divider).visibility = View.GONE
        }

        registeredAccounts.setOnClickListener {
            trackButtonClickWithPageData("Registered Accounts")
            
            val intent = Intent(activity, ManageRegisteredAccountsActivity::class.java)
            startActivity(intent)
        }
        
        //region [Show/Hide Registered Accounts Option]
        if (!configuration.settings.showManageAccounts || providerPreferences.currentUserIsSecondary()) {
            registeredAccounts.visibility = View.GONE
            root.findViewById<View>(R.id.registered_accounts_divider).visibility = View.GONE
        }
        //endregion

        security.setOnClickListener {
            val intent = Intent(activity, SecuritySettingsActivity::class.java)
            startActivity(intent)
        }

        storedPaymentAccounts.setOnClickListener {
            trackButtonClickWithPageData("Payment Methods")
            
            val intent = Intent(activity, ManagePaymentMethodsActivity::class.java)
            startActivity(intent)
        }
    }

    private fun bindAboutInformation() {
        // In custom mode the About row and its divider are hidden. In any other mode the row opens
        // a web view titled with the about label.
        if (NiscMobileApplication.Mode.custom != NiscMobileApplication.getMode()) {
            aboutNISC.setOnClickListener {
                trackButtonClickWithPageData("About Vendor")
                
                val intent = Intent(activity, SimpleWebViewActivity::class.java)
                intent.putExtra("coop.nisc.android.core.SimpleWebViewTitle", getString(R.string.settings_label_about_nisc))
                intent.putExtra("coop.nisc.android.core.SimpleWebViewUri", "https://www.vendor.example/about")
                startActivity(intent)
            }
        }
        else {
            aboutNISC.visibility = View.GONE
            root.findViewById<View>(R.id.about_nisc_divider).visibility = View.GONE
        }
        privacyPolicy.setOnClickListener {
            trackButtonClickWithPageData("Privacy Policy")
            
            val intent = Intent(activity, SimpleWebViewActivity::class.java)
            intent.putExtra("coop.nisc.android.core.SimpleWebViewTitle", getString(R.string.settings_label_privacy_policy))
            intent.putExtra("coop.nisc.android.core.SimpleWebViewUri", "http://www.vendor.example/SmartHub/privacy-policy-smarthub.htm")
            startActivity(intent)
        }

        acknowledgements.setOnClickListener {
            trackButtonClickWithPageData("Acknowledgements")
            
            val intent = Intent(activity, AcknowledgementsActivity::class.java)
            startActivity(intent)
        }

        // Shows the application version number.
        version.text = activity.getApplicationVersionNumber()
    }

    private fun bindOtherSettings() {
        val globalPreferences = preferenceManager.globalPreferences

        // sign out button
        signOutBtn.setOnClickListener {
            trackButtonClickWithPageData("Sign Out")
            bus.post(PreferenceClickedEvent(getString(R.string.pref_key_signout)))
        }

        autoSignOutSwitch.setChecked(globalPreferences.getBoolean("auto_logout", false))
        // Each toggle writes auto_logout asynchronously with apply, then passes the new state to
        // AutoLogoutReceiver.
        autoSignOutSwitch.setListener {
            // Automatically set the SharedPreference
            val editor = globalPreferences.edit()
            editor.putBoolean("auto_logout", autoSignOutSwitch.isChecked).apply()
            AutoLogoutReceiver.setAutoLogout(autoSignOutSwitch.isChecked)
        }

        clearCache.setOnClickListener {
            // Opens a Yes/No confirmation under the CLEAR_CACHE tag. No listener is attached here.
            val clearCacheConfirm = ConfirmationDialogFragment.newInstance(
                    getString(R.string.settings_clear_cache_title),
                    getString(R.string.settings_clear_cache_message),
                    false,
                    ConfirmationDialogFragment.Buttons.YES_NO
            )
            clearCacheConfirm.show(parentFragmentManager, CLEAR_CACHE)
        }
    }
    
    private fun bindProviderSwitchingSettings() {
        // In custom mode the whole provider group is hidden. Otherwise the container is filled
        // with the "add new provider" entry first, then one entry for each other provider.
        if (NiscMobileApplication.Mode.custom != NiscMobileApplication.getMode()) {
            val availableProviders = serviceProviderContext.available
            val inflater = LayoutInflater.from(context)

            //region Add New Provider Button
            val addNewProviderEntry = inflater.inflate(R.layout.provider_entry, providersContainer, false)
            // Reuses the provider entry layout with the user line and trash icon hidden, so it
            // shows only the label.
            addNewProviderEntry?.findViewById<TextView>(R.id.provider)?.setText(R.string.add_new_provider)
            addNewProviderEntry?.findViewById<TextView>(R.id.user)?.visibility = View.GONE
            addNewProviderEntry?.findViewById<ImageView>(R.id.trash_can)?.visibility = View.GONE

            addNewProviderEntry.setOnClickListener {
                val addNewProviderIntent = Intent(context, WelcomeActivity::class.java)
                startActivity(addNewProviderIntent)
            }

            providersContainer.addView(addNewProviderEntry)
            //endregion

            if (availableProviders != null && availableProviders.size > 1) {
                availableProviders.remove(serviceProviderContext.current)
                val allProviderPreferences = preferenceManager.getAllProviderPreferences(context)

                for (provider in availableProviders) {

                    //region Available Provider List Entry
                    val entry = inflater.inflate(R.layout.provider_entry, providersContainer, false)
                    val providerNameTextView = entry.findViewById<TextView>(R.id.provider)
                    val userTextView = entry.findViewById<TextView>(R.id.user)
                    val deleteImage = entry.findViewById<ImageView>(R.id.trash_can)
                    UtilPrimaryColors.setSVGAsPrimaryColor(deleteImage)
                    // May be null, in which case the name is blank and the user line is hidden.
                    val currentProviderPreferences = allProviderPreferences[provider]

                    providerNameTextView.text = currentProviderPreferences?.getString("coopName", "")

                    val username = currentProviderPreferences?.getRegisteredEmail()
                    userTextView.text = username ?: ""
                    // Hides the user line when no registered email is known.
                    if (userTextView.text.length == 0) {
                        userTextView.visibility = View.GONE
                    }
                    //endregion

                    entry.setOnClickListener {
                        // Skips the login when the fragment is no longer attached to a context.
                        val context = context ?: return@setOnClickListener
                        ActivityHelper.loginToExistingServiceProvider(provider, serviceProviderContext, context)
                    }

                    deleteImage.setOnClickListener {
                        // Recorded before the dialog opens so it survives recreation and can be
                        // used by deleteServiceProvider.
                        serviceProviderToDelete = provider
                        val deleteConfirm = ConfirmationDialogFragment.newInstance(
                            getString(R.string.settings_delete_provider_title),
                            getString(R.string.settings_delete_provider_message, providerNameTextView.text),
                            false,
                            ConfirmationDialogFragment.Buttons.YES_NO
                        )
                        // On Yes, only this provider is removed from the context and the list, and
                        // only its entry view is taken out. No rebuild happens on this path.
                        deleteConfirm.setConfirmationDialogListener(object : ConfirmationDialogFragment.ConfirmationDialogListener {
                            override fun confirmDialogYesClicked( fragmentTag: String) {
                                serviceProviderContext.remove(provider, context)
                                availableProviders.remove(provider)
                                providersContainer.removeView(entry)
                            }
                            
                            override fun confirmDialogNoClicked(fragmentTag: String) {}
                            
                            override fun confirmDialogCanceled(fragmentTag: String) {}
                        })
                        deleteConfirm.show(parentFragmentManager, DELETE_PROVIDER)
                    }

                    providersContainer.addView(entry)
                }
            }
        } else {
            root.findViewById<LinearLayout>(R.id.provider_group_container).visibility = View.GONE
        }
    }

    /**
     * Controls whether the contact and notification rows are bound or hidden.
     */
    private fun showNotificationsPreference(): Boolean {
        return configuration.settings.showNotifications
    }

    private fun bindNotificationPreferences() {
        contactMethods.setOnClickListener {
    
            val intent = Intent(activity, ManageContactsActivity::class.java)
            startActivity(intent)
        }
        
        manageNotifications.setOnClickListener {
            val intent = Intent(activity, ManageNotificationsActivity::class.java)
            startActivity(intent)
        }
        // Manage Notifications is hidden only when condensed notifications are forced while not
        // enabled. For example, enable false with force true hides it, while enable true with
        // force true keeps it.
        if (!configuration.settings.enableCondensedNotifications &&
                configuration.settings.forceCondensedNotifications) {
            manageNotifications.visibility = View.GONE
            root.findViewById<View>(R.id.manage_notifications_divider).visibility = View.GONE
        }
    }

    private fun hideNotificationPreferences() {
        manageNotifications.visibility = View.GONE
        root.findViewById<View>(R.id.manage_notifications_divider).visibility = View.GONE
        
        contactMethods.visibility = View.GONE
        root.findViewById<View>(R.id.contact_information_divider).visibility = View.GONE
    }

    /**
     * True if any of the four options applies: fingerprint authentication, two-factor, hint
     * questions or username/password updates.
     */
    private fun allowSecurityOptions(coopSettings: CoopSettings): Boolean {
        return UtilAuth.canUseFingerprintAuth(context) || coopSettings.twoFactorEnabled
                || coopSettings.showUpdateHintQuestions || coopSettings.showUpdateUserPass
    }

    /**
     * Deletes the pending provider for whichever fragment set the companion helper.
     */
    interface ServiceProviderHelper {
        fun delete()
    }

    companion object {
        /**
         * Static, so it outlives any single fragment. Each onCreateView replaces it.
         */
        private var serviceProviderHelper: ServiceProviderHelper? = null

        fun newInstance(): SettingsFragment {
            return SettingsFragment()
        }

        /**
         * Does nothing if no fragment has created its view yet.
         */
        fun deleteServiceProvider() {
            if (serviceProviderHelper != null) {
                serviceProviderHelper!!.delete()
            }
        }
    }
}
