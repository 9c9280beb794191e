/*
 * Shows the user's email contacts in two lists: active addresses other than the current sign-in
 * email, and contacts flagged as new usernames that are waiting for a sign-in change. On start it
 * loads terms and conditions first, and that subscriber then requests contacts from
 * MessengerContactsViewModel. Observers registered in onCreate draw the results, errors and
 * loading states. Tapping an address either opens verification directly or checks the address
 * status through UpdateEmailViewModel first. Swiping a pending entry left stores its position and
 * asks for confirmation, and the dialog callbacks then delete it and reload. The terms, the
 * firstLoad and refreshing flags and any pending deletion are kept in the saved state bundle.
 */
package coop.nisc.android.core.ui.fragment

import android.content.Intent
import android.content.SharedPreferences
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import coop.nisc.android.core.R
import coop.nisc.android.core.comparator.CombinedContactComparator
import coop.nisc.android.core.concurrent.NoOpSubscriber
import coop.nisc.android.core.extensions.preferences.getRegisteredEmail
import coop.nisc.android.core.intent.RequestCode
import coop.nisc.android.core.intent.ResultCode
import coop.nisc.android.core.model.modelcontroller.MultiTermsAndConditionsModelController
import coop.nisc.android.core.pojo.messenger.MessengerTransportType
import coop.nisc.android.core.pojo.messenger.contact.CombinedContact
import coop.nisc.android.core.pojo.messenger.contact.RegisteredContact
import coop.nisc.android.core.pojo.messenger.contact.RegisteredContactStatus
import coop.nisc.android.core.pojo.terms.TermsAndConditionsSettings
import coop.nisc.android.core.pojo.terms.TermsAndConditionsTypes
import coop.nisc.android.core.pojo.utility.CoopConfiguration
import coop.nisc.android.core.pojo.utility.CoopSettings
import coop.nisc.android.core.server.response.DataProviderException
import coop.nisc.android.core.server.service.NotificationService
import coop.nisc.android.core.ui.activity.AddEmailContactActivity
import coop.nisc.android.core.ui.activity.VerifyContactActivity
import coop.nisc.android.core.ui.adapter.EmailAdapter
import coop.nisc.android.core.ui.adapter.SwipeHelper
import coop.nisc.android.core.ui.dialog.ConfirmationDialogFragment
import coop.nisc.android.core.util.IntentFactory
import coop.nisc.android.core.util.UtilCollection
import coop.nisc.android.core.util.UtilTermsAndConditions
import coop.nisc.android.core.viewmodel.LoadableResourceObserver
import coop.nisc.android.core.viewmodel.MessengerContactsViewModel
import coop.nisc.android.core.viewmodel.UpdateEmailViewModel

import java.net.HttpURLConnection

import javax.inject.Inject

import kotlinx.parcelize.Parcelize

class ChangeEmailFragment : BaseDisposableAwareFragment() {

    @Inject lateinit var configuration: CoopConfiguration
    @Inject lateinit var termsController: MultiTermsAndConditionsModelController
    @Inject lateinit var preferences: SharedPreferences

    /**
     * Backing list handed to the verified adapter; it is refilled in place so the adapter keeps
     * the same reference.
     */
    private val verifiedMessengerContacts: ArrayList<CombinedContact> = arrayListOf()
    /**
     * Backing list for the pending adapter; whether it is empty decides if adding or choosing
     * another address is allowed.
     */
    internal val pendingEmailContacts: ArrayList<CombinedContact> = arrayListOf()
    private var terms: ArrayList<TermsAndConditionsSettings> = arrayListOf()
    private var currentEmail: String? = null

    private lateinit var pendingEmailContactsTouchHelper: SwipeHelper

    private lateinit var verifiedContactsView: RecyclerView
    private lateinit var pendingLoginEmailView: RecyclerView
    private lateinit var currentEmailView: TextView
    private lateinit var pendingLoginEmailContactsHeader: TextView
    private var verifiedContactsAdapter: EmailAdapter? = null
    private var pendingEmailContactsAdapter: EmailAdapter? = null
    private var containerView: ViewGroup? = null
    private var errorContainer: ViewGroup? = null
    private var errorText: TextView? = null
    /**
     * True until the first fetchContacts call, so only the first contact load after creation is
     * forced to refresh.
     */
    private var firstLoad: Boolean = true
    /**
     * True while a contact load is running; onCreateDisposables and onActivityResult check it so
     * they do not start a second load.
     */
    private var refreshing: Boolean = false
    /**
     * Contact whose email status check is in flight; the status observer reads it and then clears
     * it.
     */
    private var selectedContact: CombinedContact? = null
    private var settings: CoopSettings? = null

    private val CONTACT_TRACKING: String = "CONTACT_TRACKING"

    /**
     * Position of the swiped pending row while the delete confirmation is open; every dialog
     * outcome clears it.
     */
    private var emailToDelete: EmailToDelete? = null

    private lateinit var verifiedMessengerContactsViewModel: MessengerContactsViewModel
    private lateinit var updateEmailViewModel: UpdateEmailViewModel

    override fun getPageName(): Nothing? {
        return null
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Observers are registered with the fragment as owner before any views exist; LiveData
        // only delivers once the fragment is started, which is after onCreateView has set the
        // lateinit views.
        setupObservers()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View
    {
        settings = configuration.settings
        val view = inflater.inflate(R.layout.fragment_change_email, container, false)
        verifiedContactsView = view.findViewById(R.id.email_list_container)
        verifiedContactsView.layoutManager = LinearLayoutManager(context)
        verifiedContactsView.itemAnimator = DefaultItemAnimator()
        verifiedContactsView.addItemDecoration(DividerItemDecoration(context, LinearLayoutManager.VERTICAL))

        pendingLoginEmailView = view.findViewById(R.id.pending_email_container)
        pendingLoginEmailView.layoutManager = LinearLayoutManager(context)
        pendingLoginEmailView.itemAnimator = DefaultItemAnimator()
        pendingLoginEmailView.addItemDecoration(DividerItemDecoration(context, LinearLayoutManager.VERTICAL))

        currentEmailView = view.findViewById(R.id.current_email)
        pendingLoginEmailContactsHeader = view.findViewById(R.id.change_login_email_pending_email_header)

        containerView = view.findViewById(R.id.container)
        errorContainer = view.findViewById(R.id.error_container)
        errorText = view.findViewById(R.id.error_text)


        // Each adapter gets the fragment's own list instance, so the bind methods can refill it
        // and just notify; setupAdapter returns null when there is no context.
        verifiedContactsAdapter = setupAdapter(this.verifiedMessengerContacts, true)
        verifiedContactsView.adapter = verifiedContactsAdapter

        pendingEmailContactsAdapter = setupAdapter(this.pendingEmailContacts, false)
        pendingLoginEmailView.adapter = pendingEmailContactsAdapter
        // Swipe to delete is attached only to the pending list.
        pendingEmailContactsTouchHelper = setupTouchHelper(pendingEmailContacts, pendingEmailContactsAdapter)
        val helper = ItemTouchHelper(pendingEmailContactsTouchHelper)
        helper.attachToRecyclerView(pendingLoginEmailView)

        // TERMS_KEY is asserted non-null because onSaveInstanceState always writes it.
        if (savedInstanceState != null) {
            terms = savedInstanceState.getParcelableArrayList(TERMS_KEY)!!
            firstLoad = savedInstanceState.getBoolean(FIRSTLOAD)
            refreshing = savedInstanceState.getBoolean(REFRESHING)
            emailToDelete = savedInstanceState.getParcelable(EMAIL_TO_DELETE)
        }

        return view
    }


    fun setupObservers() {
        verifiedMessengerContactsViewModel = ViewModelProviders.of(this).get(MessengerContactsViewModel::class.java)
        updateEmailViewModel = ViewModelProviders.of(this).get(UpdateEmailViewModel::class.java)
        // Callbacks are, in order, for loaded data, for failure and for loading; refreshing
        // follows the load state.
        verifiedMessengerContactsViewModel.liveMessengerContacts.observe(this, LoadableResourceObserver(
            {
                removeLoadingView()
                setupContactView(it)
                refreshing = false
            },
            {
                removeLoadingView()
                setError()
                refreshing = false
            },
            {
                showLoadingView()
                refreshing = true
            }))

        updateEmailViewModel.liveEmailStatusData.observe(this, LoadableResourceObserver(
                {
                    removeLoadingView()
                    selectedContact?.run {
                        // A status of "VALID" opens verification as already validated; any other
                        // status string shows the email-in-use message.
                        if(it == "VALID")
                            verifyContact(this, true)
                        else
                            showMessageView(null, getString(R.string.manage_contacts_error_email_in_use), false)
                        selectedContact = null
                    }
                },
                {
                    removeLoadingView()
                    selectedContact = null
                    showMessageView(null, getString(R.string.manage_contacts_error_email_in_use), false)
                },
                {
                    showLoadingView()
                }
            ))

        // A successful delete forces a contact reload, and the contacts observer then clears the
        // loading view.
        verifiedMessengerContactsViewModel.deleteContacts.observe(this, LoadableResourceObserver(
            {
                fetchContacts(true)
            },
            {
                removeLoadingView()
                setError()
            },
            {
                showLoadingView()
            }))
    }

    private fun setError(){
        // Even on error, the registered email from preferences is still shown and the pending
        // header is hidden.
        currentEmail = preferences.getRegisteredEmail()
        currentEmailView.text = currentEmail

        pendingLoginEmailContactsHeader.visibility = View.GONE
        showMessageView(getString(R.string.generic_dialog_title_error),
                getString(R.string.manage_contacts_error_loading),
                false, MessageDialogFragment.TAG)

    }

    private fun setupAdapter(contacts: ArrayList<CombinedContact>, showHeader: Boolean): EmailAdapter? {
        return context?.let {
            object : EmailAdapter(it, contacts, showHeader) {
                override fun onClick(contact: CombinedContact) {


                    // While a pending email exists, only a contact that is itself a new username
                    // can go further; any other tap shows the pending-exists message.
                    if(this@ChangeEmailFragment.pendingEmailContacts.isNotEmpty() && !this@ChangeEmailFragment.isNewSignInEmail(contact)){
                        this@ChangeEmailFragment.displayPendingEmailExists()
                    } else {
                        val emailContact = contact.contacts.firstOrNull()
                        // A contact in PENDING_ACTIVATION goes straight to verification as not
                        // validated; any other contact first has its address status checked.
                        if (this@ChangeEmailFragment.contactNeedsVerification(emailContact)) {
                            this@ChangeEmailFragment.verifyContact(contact, false)
                        } else {
                            this@ChangeEmailFragment.updateEmail(contact)
                        }
                    }
                }

                /**
                 * The no-argument click is the add-address action, which is blocked while a
                 * pending email exists.
                 */
                override fun onCLick() {
                    if(this@ChangeEmailFragment.pendingEmailContacts.isEmpty()) {
                        this@ChangeEmailFragment.addContact()
                    } else {
                        this@ChangeEmailFragment.displayPendingEmailExists()
                    }
                }
            }
        }
    }

    private fun setupTouchHelper(contacts: ArrayList<CombinedContact>, adapter: EmailAdapter?): SwipeHelper {

        return object : SwipeHelper(){
            override fun getForeground(viewHolder: RecyclerView.ViewHolder?): View {
                return (viewHolder as EmailAdapter.EmailViewHolder).foreground
            }

            override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
                if(adapter != null && ItemTouchHelper.LEFT == direction){
                    // The adapter position is captured at swipe time and the row stays swiped
                    // until the dialog is answered.
                    emailToDelete = EmailToDelete(viewHolder.adapterPosition)
                    promptToDelete()
                }
            }

            /**
             * Only left swipes are enabled, which matches the direction check in onSwiped.
             */
            override fun getSwipeDirs(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder): Int {
                return ItemTouchHelper.LEFT
            }
        }
    }

    internal fun promptToDelete() {
        val dialog = ConfirmationDialogFragment.newInstance(
                getString(R.string.change_login_email_confirm_delete_title),
                getString(R.string.change_login_email_confirm_delete_message),
                false,
                ConfirmationDialogFragment.Buttons.YES_NO)
        // The answer comes back through the confirmDialog methods; the dialog is only shown while
        // an activity is attached.
        activity?.let { dialog.show(it.supportFragmentManager, "ConfirmationDialogFragment") }
    }

    internal fun contactNeedsVerification(contact: RegisteredContact?): Boolean{
        // A null contact or a null status counts as not needing verification.
        return contact?.registeredContactStatus?.let { it == RegisteredContactStatus.PENDING_ACTIVATION } ?: false
    }

    internal fun updateEmail(contact: CombinedContact){
        selectedContact = contact
        // Only the first registered contact's address is checked; with an empty list
        // selectedContact is set but no request is made.
        contact.contacts.firstOrNull()?.run {
            updateEmailViewModel.getEmailStatus(this.transport.address)
        }
    }

    fun verifyContact(contact: CombinedContact, isValidated:Boolean) {
        val intent = Intent(context, VerifyContactActivity::class.java)
        // All registered contacts of the combined contact are passed to the verification screen.
        intent.putParcelableArrayListExtra("coop.nisc.android.core.registeredContacts", UtilCollection.toArrayList(contact.contacts))
        intent.putExtra("isNewUsername", true)
        intent.putExtra("isValidated", isValidated)
        startActivityForResult(intent, RequestCode.MANAGE_CONTACTS_VERIFY_REQUEST)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The in-progress flag is cleared for every result, not only for a successful one.
        preferences.edit().putBoolean("changeEmailInProgress", false).apply()
        // Notifications and contacts are reloaded only on a successful verification and when no
        // load is already running.
        if(!refreshing && resultCode == ResultCode.MANAGE_CONTACTS_VERIFY_SUCCESSFUL){
            reloadNotifications()
            fetchContacts(true)
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putParcelableArrayList(TERMS_KEY, terms)
        outState.putBoolean(FIRSTLOAD, firstLoad)
        outState.putBoolean(REFRESHING, refreshing)
        outState.putParcelable(EMAIL_TO_DELETE, emailToDelete)
    }

    private fun setupContactView(contacts: Collection<RegisteredContact>?) {
        if(contacts != null) {
            currentEmail = preferences.getRegisteredEmail()
            currentEmailView.text = currentEmail


            //Filter contacts to verified and pending verification
            val allEmailContacts = contacts.filter { setOf(MessengerTransportType.EMAIL).contains(it.transport.type) }
            // Example: with current email a@x, the contacts a@x ACTIVE, b@x ACTIVE and c@x
            // PENDING_ACTIVATION leave only b@x; a null current email is compared as an empty
            // string.
            val verifiedMessengerContacts = allEmailContacts.filter { contact ->
                contact.transport.address != (currentEmail ?: "")
            }.filter { contact ->
                contact.registeredContactStatus == RegisteredContactStatus.ACTIVE
            }

            bindVerifiedMessengerContacts(
                CombinedContact.getCombinedContacts(verifiedMessengerContacts.sortedBy { it.transportType })
                    .sortedWith(CombinedContactComparator())
            )

            // The pending list is filtered only by the new-username flag, not by status or current
            // address.
            val pendingEmailContact = allEmailContacts.filter { it.isNewUsername }
            bindPendingEmailContacts(
                CombinedContact.getCombinedContacts(pendingEmailContact.sortedBy { it.transportType })
                    .sortedWith(CombinedContactComparator())
            )
        }
    }

    private fun bindVerifiedMessengerContacts(contacts: List<CombinedContact>) {
        verifiedMessengerContacts.clear()
        verifiedMessengerContacts.addAll(contacts)
        verifiedContactsAdapter?.notifyDataSetChanged()
    }

    private fun bindPendingEmailContacts(contacts: List<CombinedContact>) {
        pendingEmailContacts.clear()
        pendingEmailContacts.addAll(contacts)
        pendingEmailContactsAdapter?.notifyDataSetChanged()

        // The pending header and list show only when something is pending, and the verified list's
        // new-address button is disabled at the same time.
        if(pendingEmailContacts.isEmpty()){
            pendingLoginEmailContactsHeader.visibility = View.GONE
            pendingLoginEmailView.visibility = View.GONE

            verifiedContactsAdapter?.enableNewAddressButton()
        } else {
            pendingLoginEmailContactsHeader.visibility = View.VISIBLE
            pendingLoginEmailView.visibility = View.VISIBLE

            verifiedContactsAdapter?.disbaleNewAddressButton()
        }
    }

    /**
     * Passes the verified list and only the email-notification terms; the optional contact string
     * is added only when one is given, and the result returns to onActivityResult.
     */
    fun addContact(contact: String? = null) {
        val intent = Intent(activity, AddEmailContactActivity::class.java)
        intent.putExtra("coop.nisc.android.core.registeredContacts", verifiedMessengerContacts)
        intent.putExtra("coop.nisc.android.core.termsAndConditionsList", UtilTermsAndConditions.getTermsForType(TermsAndConditionsTypes.EMAIL_NOTIFICATIONS, terms))
        intent.putExtra("isNewUsername", true)
        contact?.run {
            intent.putExtra("manageContactsContactList", contact)
        }
        startActivityForResult(intent, RequestCode.MANAGE_CONTACTS_VERIFY_REQUEST)
    }

    override fun onCreateDisposables() {
        // The loading view is shown every time, but no request is made while a load is already
        // running.
        showLoadingView()
        if (!refreshing) {
            // Terms are needed first; their subscriber then forces a contact fetch.
            if (terms.isEmpty()) {
                fetchTerms()
            } else {
                fetchContacts(firstLoad)
            }
        }
    }

    private fun fetchContacts(forceRefresh: Boolean) {
        // The username comes from the "email" preference and defaults to an empty string;
        // firstLoad is cleared after any fetch.
        val username = preferences?.getString("email", "") ?: ""
        verifiedMessengerContactsViewModel.getMessengerContacts(username, forceRefresh)
        firstLoad = false
    }

    private fun fetchTerms() {
        val termsTypes = listOf(TermsAndConditionsTypes.EMAIL_NOTIFICATIONS,
                                TermsAndConditionsTypes.VOICE_NOTIFICATIONS,
                                TermsAndConditionsTypes.TEXT_NOTIFICATIONS,
                                TermsAndConditionsTypes.DO_NOT_CALL)

        val parameters = MultiTermsAndConditionsModelController.Parameters(termsTypes)
        // The subscription is tied to the fragment's disposables.
        addDisposable(termsController.getFlowable(parameters).subscribeWith(TermsSubscriber()))
    }

    internal fun displayPendingEmailExists(){
        showMessageView(null, getString(R.string.change_login_email_email_already_exists), false)
    }

    internal fun isNewSignInEmail(contact: CombinedContact): Boolean{
        // True when any registered contact inside the combined contact is flagged as a new
        // username.
        return contact.contacts.filter { it.isNewUsername }.isNotEmpty()
    }

    private fun reloadNotifications() {
        NotificationService.enqueueWork(context, IntentFactory.getPullNotificationIntent(context, true))
    }


    fun confirmDialogNoClicked() {
        if(emailToDelete != null) {
            // Redraws the swiped row so it slides back when the deletion is declined.
            pendingEmailContactsAdapter?.notifyItemChanged(emailToDelete!!.position)
        }
        emailToDelete = null
    }

    fun confirmDialogYesClicked() {
        if (emailToDelete != null) {
            // The contact is looked up by the stored position when the user confirms, and the
            // result arrives through the deleteContacts observer.
            val contact = pendingEmailContactsAdapter?.getContact(emailToDelete!!.position)
            if(contact !== null) {
                verifiedMessengerContactsViewModel.deleteContacts(contact.contacts)
            }
        }
        emailToDelete = null
    }

    fun confirmDialogCanceled() {
        emailToDelete = null
    }

    internal inner class TermsSubscriber : NoOpSubscriber<List<TermsAndConditionsSettings>>() {

        override fun onNext(t: List<TermsAndConditionsSettings>) {
            // Terms are stored before the forced contact fetch so that addContact can filter them.
            terms = UtilCollection.toArrayList(t)
            fetchContacts(true)
        }

        override fun onError(t: Throwable) {
            var errorRes = R.string.terms_error_change_login_email

            // A DataProviderException with HTTP 404 shows the invalid-auth dialog and stops; other
            // DataProviderExceptions pick their own message with the default as fallback, and any
            // other error keeps the default.
            if (t is DataProviderException) {
                if (t.resultCode == HttpURLConnection.HTTP_NOT_FOUND) {
                    showInvalidAuthDialog()
                    return
                } else {
                    errorRes = t.getErrorStringRes(errorRes)
                }
            }

            showGenericErrorDialog(getString(errorRes))
        }
    }

    private enum class ContactSyncTypes {
        MESSENGER,
        CIS
    }

    /**
     * Parcelable so a pending deletion can be kept across recreation in the saved state bundle.
     */
    @Parcelize
    internal class EmailToDelete(val position: Int): Parcelable

    companion object {
        /**
         * Bundle keys shared by onSaveInstanceState and the restore step in onCreateView.
         */
        val TERMS_KEY = "terms"
        val FIRSTLOAD = "firstLoad"
        val REFRESHING = "refreshing"
        val EMAIL_TO_DELETE = "emailPositionToDelete"

        fun newInstance(): ChangeEmailFragment {
            return ChangeEmailFragment()
        }
    }
}
