/*
 * Shows a list of contact options for the user's accounts and acts on the one tapped. Loading runs
 * as a chain of view model callbacks: accounts load first, their success requests contact options,
 * and those options yield service order type verifiers. When there are no verifiers, the fragment
 * finishes loading at once; otherwise it sends them for verification and finishes when the results
 * arrive. Finishing filters the options in place, sorts them and fills the adapter. The host
 * activity must be a BaseActivity that also implements ContactUsContext, which drives the loading
 * indicator and handles the form-based options.
 */
package coop.nisc.android.core.ui.fragment

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.pm.ResolveInfo
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AbsListView
import android.widget.AdapterView
import android.widget.ArrayAdapter
import androidx.lifecycle.ViewModelProvider
import coop.nisc.android.core.R
import coop.nisc.android.core.extensions.getServiceOrderVerifiers
import coop.nisc.android.core.log.impl.Logger
import coop.nisc.android.core.pojo.account.Account
import coop.nisc.android.core.pojo.contactus.ContactOption
import coop.nisc.android.core.pojo.contactus.FormAction
import coop.nisc.android.core.pojo.contactus.FunctionCode
import coop.nisc.android.core.pojo.contactus.ServiceOrderTypeVerifier
import coop.nisc.android.core.pojo.utility.ConfigurationManager
import coop.nisc.android.core.server.provider.ContactProvider
import coop.nisc.android.core.ui.activity.BaseActivity
import coop.nisc.android.core.util.UtilList
import coop.nisc.android.core.util.UtilString
import coop.nisc.android.core.viewmodel.AccountViewModel
import coop.nisc.android.core.viewmodel.ContactOptionsViewModel
import coop.nisc.android.core.viewmodel.LoadableResourceObserver
import coop.nisc.android.core.viewmodel.ServiceOrderProviderViewModel
import java.util.Collections
import java.util.concurrent.ExecutionException

/**
 * Loaded state lives in accounts, contactOptions and serviceOrderTypeVerifiers, and each stays
 * null until its step of the load chain succeeds.
 */
class GeneralInquiryFragment : BaseListFragment(), AdapterView.OnItemClickListener {
    private lateinit var configManager: ConfigurationManager
    private lateinit var contactProvider: ContactProvider
    /**
     * Null means options have not loaded yet, which onResume treats as still loading; once loaded,
     * filterContactOptions removes entries from this same list and it is saved in the instance
     * state.
     */
    private var contactOptions: ArrayList<ContactOption>? = null
    private lateinit var contactOptionsViewModel: ContactOptionsViewModel
    private lateinit var accountViewModel: AccountViewModel
    internal var accounts: ArrayList<Account>? = null
    private lateinit var serviceOrderProviderViewModel: ServiceOrderProviderViewModel
    /**
     * Stays null until verification finishes or is skipped; onItemClick ignores form-type options
     * while it is null.
     */
    private var serviceOrderTypeVerifiers: ArrayList<ServiceOrderTypeVerifier>? = null
    private var contactUsContext: ContactUsContext? = null
    private var adapter: ContactOptionAdapter? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        val view = inflater.inflate(R.layout.general_inquiry_list, container, false)
        // Observers are registered against viewLifecycleOwner here, and setupObservers also starts
        // the account load that begins the whole chain.
        setupObservers()
        return view
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Both casts throw ClassCastException unless the host activity is a BaseActivity that also
        // implements ContactUsContext.
        val injector = (context as BaseActivity).injector
        configManager = injector.getInstance(ConfigurationManager::class.java)
        contactProvider = injector.getInstance(ContactProvider::class.java)
        contactUsContext = context as ContactUsContext
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The adapter is only built when a context is present; otherwise setListAdapter receives
        // null and later adapter calls do nothing.
        context?.let {
            adapter = ContactOptionAdapter(it)
        }
        setListAdapter(adapter)
        UtilList.getListViewSizeDifferentItemSize(listView)
        listView.onItemClickListener = this

        // Restoring the saved options stops onResume from showing the loading indicator again; a
        // later successful load still replaces this list.
        if (savedInstanceState != null) {
            contactOptions = savedInstanceState.getParcelableArrayList(EXTRA_CONTACT_OPTIONS)
        }
    }

    override fun onResume() {
        super.onResume()
        // The indicator is shown only while no options are held; handleEverythingLoaded or
        // showError removes it.
        if (contactOptions == null) contactUsContext?.showLoadingIndicator()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putParcelableArrayList(EXTRA_CONTACT_OPTIONS, contactOptions)
    }

    private fun setupObservers() {
        // The view models are scoped to this fragment, and they are observed with the view
        // lifecycle as owner.
        accountViewModel = ViewModelProvider(this)[AccountViewModel::class.java]
        // On success, the accounts are copied into a new list, with null becoming empty, before
        // contact options are requested, so accounts are set whenever the options callback runs.
        accountViewModel.liveAccounts.observe(
                viewLifecycleOwner,
                LoadableResourceObserver(
                        onSuccess = {
                            accounts = ArrayList(it.orEmpty())
                            contactOptionsViewModel.getContactOptions()
                        },
                        onError = { throwable ->
                            if (throwable !is Exception) {
                                // Throwables that are not Exceptions are not passed to the
                                // activity's handler; they are rethrown wrapped in an Error.
                                throw Error(throwable)
                            }
                            if (!(activity as BaseActivity).maybeHandleException(throwable)) {
                                (activity as BaseActivity).showMessageDialog(
                                        getString(R.string.generic_dialog_title_error),
                                        getString(R.string.account_text_unable_to_get_accounts),
                                        true,
                                        TAG_ERROR_DIALOG
                                )
                            }
                        },
                        onLoading = { contactUsContext?.showLoadingIndicator() }
                )
        )
        // On success this stores the options, then builds verifiers from them using the accounts
        // already loaded.
        contactOptionsViewModel = ViewModelProvider(this)[ContactOptionsViewModel::class.java].apply {
            liveContactOptions.observe(
                    viewLifecycleOwner,
                    LoadableResourceObserver(
                            onSuccess = {
                                contactOptions = ArrayList(it.orEmpty())
                                val serviceOrderTypeVerifiers =
                                        ArrayList<ServiceOrderTypeVerifier>().apply {
                                            addAll(
                                                    it.getServiceOrderVerifiers(
                                                            accounts
                                                    )
                                            )
                                        }
                                if (serviceOrderTypeVerifiers.isEmpty()) {
                                    this@GeneralInquiryFragment.serviceOrderTypeVerifiers =
                                            serviceOrderTypeVerifiers
                                    handleEverythingLoaded()
                                } else {
                                    // The verification results arrive through the getLiveVerifiers
                                    // observer registered below, which then finishes loading.
                                    serviceOrderProviderViewModel.verifyServiceOrderTypes(
                                            serviceOrderTypeVerifiers
                                    )
                                }
                            },
                            onError = { showError(it) },
                            onLoading = { },
                    )
            )
        }
        serviceOrderProviderViewModel = ViewModelProvider(this)[ServiceOrderProviderViewModel::class.java].apply {
            getLiveVerifiers().observe(
                    viewLifecycleOwner,
                    LoadableResourceObserver(
                            onSuccess = {
                                serviceOrderTypeVerifiers = ArrayList(it.orEmpty())
                                handleEverythingLoaded()
                            },
                            onError = { throwable -> showError(throwable) },
                            onLoading = { }
                    )
            )
        }
        // This is called last because its success callback uses contactOptionsViewModel, which
        // must already be assigned.
        accountViewModel.getAccounts(false, true, true)
    }

    /**
     * Filtering must come before binding, because binding reads the already-filtered
     * contactOptions list.
     */
    private fun handleEverythingLoaded() {
        try {
            filterContactOptions()
            bindContactOptions()
            contactUsContext?.removeLoadingIndicator()
        } catch (e: ExecutionException) {
            // An ExecutionException that the activity does not handle is logged and shown as a
            // generic error dialog, and the loading indicator is left up.
            if (!(activity as BaseActivity).maybeHandleException(e)) {
                Logger.e(
                        javaClass,
                        "An exception occured loading accounts",
                        e
                )
                showGenericErrorDialog(null)
            }
        }
        // With adapter null, count is null rather than 0, so handleNoOptions is not called; it
        // only runs when an adapter exists and ended up empty.
        if (adapter?.count == 0) {
            contactUsContext?.handleNoOptions()
        }
    }

    private fun showError(throwable: Throwable?) {
        // The indicator is removed before the type check, so it is cleared even when the throwable
        // is rethrown as an Error.
        contactUsContext?.removeLoadingIndicator()
        if (throwable !is Exception) {
            throw Error(throwable)
        }
        if (!(activity as BaseActivity).maybeHandleException(throwable)) {
            (activity as BaseActivity).showMessageDialog(
                    getString(R.string.generic_dialog_title_error),
                    getString(R.string.contact_dialog_msg_server_error),
                    true,
                    TAG_ERROR_DIALOG
            )
        }
    }

    override fun getPageName() = "contactUs"

    override fun onItemClick(
        adapterView: AdapterView<*>,
        view: View,
        pos: Int,
        l: Long,
    ) {
        // Positions index the adapter, which holds only the filtered, sorted and titled options,
        // not the full contactOptions list.
        val contactOption = adapter?.getItem(pos)
        contactOption?.let {
            trackButtonClickWithPageData(it.type)
        }

        // The tapped row is marked checked only when the list is in single-choice mode.
        if (listView.choiceMode == AbsListView.CHOICE_MODE_SINGLE
        ) {
            listView.setItemChecked(pos, true)
        }
        // Form-based option types are handed to the host, but only after both accounts and
        // verifiers are loaded; before that, the tap does nothing.
        if ("contactTracking" == contactOption?.type ||
                "oms" == contactOption?.type ||
                "customFormType" == contactOption?.type
        ) {
            val accounts = accounts ?: return
            val serviceOrderTypeVerifiers = serviceOrderTypeVerifiers ?: return
            // The !! holds here because the type comparison above can only match a non-null
            // option.
            contactUsContext?.onContactOptionSelected(
                    contactOption!!,
                    accounts,
                    serviceOrderTypeVerifiers
            )
        } else if ("simpleEmail" == contactOption?.type) {
            val to = contactOption.emailToAddress
            // A missing recipient address shows a message instead of opening the email chooser.
            if (UtilString.isNullOrEmpty(to)) {
                showMessageView(null, getString(R.string.contact_toast_error_no_email), false)
                return
            }

            val emailHeader = contactOption.emailHeader
            val emailFooter = contactOption.emailFooter
            val subject = contactOption.emailSubject
            val email = Intent(Intent.ACTION_SEND)
            email.type = "plain/text"
            email.putExtra(Intent.EXTRA_EMAIL, arrayOf(to))
            email.putExtra(Intent.EXTRA_SUBJECT, subject)
            // The body is the header and footer separated by three line breaks.
            email.putExtra(Intent.EXTRA_TEXT, emailHeader + "\n\n\n" + emailFooter)
            startActivity(Intent.createChooser(email, "Send mail"))
        } else if ("phoneDialer" == contactOption?.type) {
            val unformattedPhoneNumber = contactOption.phoneNumber
            if (!UtilString.isNullOrEmpty(unformattedPhoneNumber)) {
                val packageManager: PackageManager? = activity?.packageManager
                val formattedPhoneNumber =
                    UtilString.formatPhoneNumber(unformattedPhoneNumber)
                val intent =
                    Intent(Intent.ACTION_DIAL, Uri.parse("tel:$formattedPhoneNumber"))
                // If there is no activity, list stays null and the tap has no effect: no dial and
                // no error dialog.
                var list: List<ResolveInfo>? = null
                if (packageManager != null) {
                    list = packageManager.queryIntentActivities(
                        intent,
                        PackageManager.MATCH_DEFAULT_ONLY
                    )
                }

                // An empty result means no app can dial, so a dialog shows the formatted number in
                // place of the token; otherwise the dialer opens.
                if (list != null) {
                    if (list.isEmpty()) {
                        (activity as BaseActivity).showMessageDialog(
                                getString(R.string.contact_dialog_title_error_phone_not_supported),
                                UtilString.replaceTokensInText(
                                    getString(R.string.contact_dialog_msg_error_phone_not_supported),
                                    formattedPhoneNumber
                                ),
                                false,
                                TAG_ERROR_DIALOG
                        )
                    } else {
                        startActivity(intent)
                    }
                }
            } else {
                showMessageView(null, getString(R.string.contact_toast_error_no_phone_number), false)
            }
        } else if ("webView" == contactOption?.type) {
            val url = contactOption.url
            if (!UtilString.isNullOrEmpty(url)) {
                // The URL goes through UtilString.fixUrl before it is parsed and opened with
                // ACTION_VIEW.
                startActivity(
                    Intent(Intent.ACTION_VIEW, Uri.parse(UtilString.fixUrl(url)))
                )
            } else {
                showMessageView(null, getString(R.string.contact_toast_error_no_url), false)
            }
        }
    }

    /**
     * Removes the contact options that can't be used with the loaded accounts and verifiers.
     */
    private fun filterContactOptions() {
        // Options without contactUsFormSettings are never removed; only those with settings go
        // through the checks below.
        if (contactOptions == null) {
            return
        }
        // Both account flags are computed once, before the loop. With an empty account list, the
        // first is true and the second false.
        val onlyAccountsWithStatus41to43 = onlyAccountsWithStatus41to43(accounts)
        val existsAccountWithStatus42 = existsAccountWithStatus42(accounts)
        val iterator = contactOptions?.iterator() ?: return
        while (iterator.hasNext()) {
            val option = iterator.next()
            val settings = option.contactUsFormSettings
            if (settings != null) {
                // Creating contact tracking needs no verifier; any other action needs a valid
                // verifier with the same function code, compared by reference, and the same type,
                // ignoring case.
                var supported =
                        settings.action == FormAction.CREATE_CONTACT_TRACKING
                if (!supported) for (verifier in serviceOrderTypeVerifiers.orEmpty()) {
                    if (verifier.valid &&
                            settings.function === verifier.functionCode &&
                            UtilString.equalsIgnoreCase(settings.soTypeCd, verifier.type)
                    ) {
                        supported = true
                        break
                    }
                }
                if (supported) {
                    // A supported option also needs at least one account whose provider is not
                    // excluded; with null accounts it becomes false. Example: providers A and B
                    // with A excluded keeps the option.
                    supported =
                            accounts?.any { !settings.excludedProviders.contains(it.summary.id.provider) } ?: false
                }
                // When every account has agreement status 41 to 43, DISCONNECT and MISCELLANEOUS
                // options are dropped even if a verifier matched.
                if (onlyAccountsWithStatus41to43 &&
                    (
                            settings.function === FunctionCode.DISCONNECT ||
                                    (
                                            settings.function === FunctionCode.MISCELLANEOUS
                                            )
                    )
                ) {
                    supported = false
                }
                // RECONNECT_SAME ignores every earlier check: it is kept exactly when some account
                // has status 42. Example: statuses 41 and 43 remove it, while 41 and 42 keep it.
                if (settings.function === FunctionCode.RECONNECT_SAME) {
                    supported = existsAccountWithStatus42
                }
                if (!supported) {
                    // Removing through the iterator lets the list shrink during the loop without a
                    // ConcurrentModificationException.
                    iterator.remove()
                }
            }
        }
    }

    private fun bindContactOptions() {
        // Clearing first lets a repeated load rebuild the list instead of adding duplicates.
        adapter?.clear()
        if (this.contactOptions != null) {
            // This sorts contactOptions itself, so the saved state also keeps the sorted order.
            sort(this.contactOptions)
            for (option in this.contactOptions.orEmpty()) {
                // If the host or accounts are null, every option is skipped and the adapter stays
                // empty, which leads to handleNoOptions.
                val contactUsContext = contactUsContext ?: continue
                val accounts = accounts ?: continue
                // An option is shown only if it has a title and the host also approves it for
                // these accounts.
                if (!UtilString.isNullOrEmpty(option.title) &&
                        contactUsContext.isOptionSupported(option, accounts)
                ) {
                    adapter?.add(option)
                }
            }
        }
        UtilList.getListViewSizeDifferentItemSize(listView)
    }

    /**
     * Returns true if any account has agreement status 42; a null list gives false.
     */
    private fun existsAccountWithStatus42(accounts: ArrayList<Account>?): Boolean {
        if (accounts == null) {
            return false
        }
        for (account in accounts) {
            if (account.summary.agreementStatus == 42L) {
                return true
            }
        }
        return false
    }

    /**
     * Returns true only if every account has status 41 to 43; a null list gives false, but an
     * empty list gives true.
     */
    private fun onlyAccountsWithStatus41to43(accounts: ArrayList<Account>?): Boolean {
        if (accounts == null) {
            return false
        }
        for (account in accounts) {
            if (account.summary.agreementStatus < 41L || account.summary
                    .agreementStatus > 43L
            ) {
                return false
            }
        }
        return true
    }

    /**
     * ArrayAdapter writes each option's toString into the simple_text view of each row.
     */
    private class ContactOptionAdapter(context: Context) :
        ArrayAdapter<ContactOption>(context, R.layout.general_inquiry_item, R.id.simple_text)

    /**
     * Callbacks the host activity provides for the loading indicator, extra option filtering,
     * form-based option handling and the empty-list case.
     */
    interface ContactUsContext {
        fun isOptionSupported(option: ContactOption, accounts: List<Account>): Boolean
        fun onContactOptionSelected(
            contactOption: ContactOption,
            accounts: List<Account>,
            serviceOrderTypeVerifiers: ArrayList<ServiceOrderTypeVerifier>
        )

        fun showLoadingIndicator()
        fun removeLoadingIndicator()

        fun handleNoOptions()
    }

    companion object {
        fun create(): GeneralInquiryFragment {
            return GeneralInquiryFragment()
        }

        /**
         * This key is used both to save and to restore contactOptions across recreation.
         */
        private val EXTRA_CONTACT_OPTIONS = "contactOptions"
        private val EXTRA_SERVICE_ORDER_TYPE_VERIFIERS = "serviceOrderTypeVerifiers"
        private val EXTRA_LOADING_ACCOUNTS = "loadingAccounts"
        /**
         * The same tag is used for every error dialog this fragment shows.
         */
        internal val TAG_ERROR_DIALOG = "errorDialog"
        /**
         * Options without a title sort after titled ones, and titled ones sort by title. Example:
         * titles "b", empty and "A" end up as "A", "b", then the empty one.
         */
        private fun sort(contactOptions: List<ContactOption>?) {
            if (contactOptions == null) {
                return
            }
            Collections.sort(
                    contactOptions,
                    object : Comparator<ContactOption> {
                        override fun compare(first: ContactOption, second: ContactOption): Int {
                            if (!isValid(first)) {
                                // Two untitled options compare as equal, and Collections.sort is
                                // stable, so they keep their relative order.
                                return if (isValid(second)) 1 else 0
                            } else if (!isValid(second)) {
                                return -1
                            }
                            return first.title.compareTo(second.title)
                        }

                        private fun isValid(contactOption: ContactOption?): Boolean {
                            return contactOption != null && !UtilString.isNullOrEmpty(contactOption.title)
                        }
                    }
            )
        }
    }
}
