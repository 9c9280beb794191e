/*
 * Shows the user's notification contacts in three lists and lets them add, verify, edit and delete
 * contacts: verified messenger contacts, additional contacts on file (CIS type) and pending
 * new-username contacts. Terms and conditions are fetched first through termsController. Contacts
 * then load through AdditionalContactsViewModel, whose LiveData results are split by contact type
 * into CombinedContact rows and bound into three ArrayLists that the RegisteredContactAdapters
 * share. A left swipe stores a ContactToDelete and raises a YES_NO dialog, whose tagged callbacks
 * remove the row, ask the view model to delete it and then force a reload. When no messenger
 * contact exists, the stored subscriber email is registered through addContactController. The
 * refreshing, firstLoad and needToAddContact flags, the terms and the pending deletion all go into
 * the Bundle, so a re-created fragment resumes where it stopped.
 */
package coop.nisc.android.core.ui.fragment

import android.content.Intent
import android.content.SharedPreferences
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView

import coop.nisc.android.core.R
import coop.nisc.android.core.comparator.CombinedContactComparator
import coop.nisc.android.core.concurrent.NoOpSubscriber
import coop.nisc.android.core.intent.RequestCode
import coop.nisc.android.core.intent.ResultCode
import coop.nisc.android.core.model.modelcontroller.AddRegisteredContactModelController
import coop.nisc.android.core.model.modelcontroller.DeleteRegisteredContactModelController
import coop.nisc.android.core.model.modelcontroller.MessengerContactRetreivalModelController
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
import coop.nisc.android.core.ui.activity.AddEmailContactActivity
import coop.nisc.android.core.ui.activity.AddPhoneContactActivity
import coop.nisc.android.core.ui.activity.EditPhoneContactActivity
import coop.nisc.android.core.ui.activity.VerifyContactActivity
import coop.nisc.android.core.ui.adapter.RegisteredContactAdapter
import coop.nisc.android.core.ui.adapter.SwipeHelper
import coop.nisc.android.core.ui.dialog.ConfirmationDialogFragment
import coop.nisc.android.core.util.UtilCollection
import coop.nisc.android.core.util.UtilPrimaryColors
import coop.nisc.android.core.util.UtilTermsAndConditions
import coop.nisc.android.core.viewmodel.AdditionalContactsViewModel
import coop.nisc.android.core.viewmodel.LoadableResourceObserver

import java.io.Serializable

import javax.inject.Inject

class ManageContactsFragment : BaseDisposableAwareFragment() {

    /**
     * Bundle keys for the state written in onSaveInstanceState and read back at the end of
     * onCreateView.
     */
    private val TERMS_KEY = "terms"
    private val FIRSTLOAD = "firstLoad"
    private val REFRESHING = "refreshing"
    private val LOADING_INDICATOR_TEXT = "loadingIndicatorText"
    private val NEED_TO_ADD_CONTACT = "needToAddContact"
    private val CONTACT_TO_DELETE = "contactToDelete"
    /**
     * Value of settings.additionalContactsOnFileUpdateMode that turns on contact-tracking mode. In
     * that mode CIS rows can't be swiped, and confirming their deletion only reloads the lists.
     */
    private val CONTACT_TRACKING = "CONTACT_TRACKING"
    /**
     * Dialog tags; the confirmDialog* callbacks compare the tag they receive against these to tell
     * the error dialog from the delete prompt.
     */
    private val CONFIRMATION_DIALOG_ERROR_TAG = "ConfirmationDialogFragmentCancel"
    private val CONFIRMATION_DIALOG_CONFIRM_DELETE_TAG = "ConfirmationDialogFragmentConfirmDelete"

    private lateinit var root: View
    private lateinit var containerView: ViewGroup
    private lateinit var errorContainer: ViewGroup
    private lateinit var errorText: TextView
    private lateinit var phoneGadget: View
    private lateinit var emailGadget: View
    private lateinit var contactsView: RecyclerView
    private lateinit var additionalContactsView: RecyclerView
    private lateinit var pendingEmailContactsView: RecyclerView
    private lateinit var additionalContactsHeader: TextView
    private lateinit var messengerContactsHeader: TextView
    private lateinit var pendingEmailContactsHeader: TextView
    private lateinit var contactsAdapter: RegisteredContactAdapter
    private lateinit var additionalContactsAdapter: RegisteredContactAdapter
    private lateinit var pendingEmailContactsAdapter: RegisteredContactAdapter
    /**
     * Backing lists handed to the adapters by reference. The bind* methods refill them in place
     * and notify the adapter instead of building new adapters.
     */
    private val messengerContacts = ArrayList<CombinedContact>()
    private val additionalContacts = ArrayList<CombinedContact>()
    private val pendingEmailContacts = ArrayList<CombinedContact>()
    private lateinit var settings: CoopSettings

    /**
     * One swipe callback per list; onCreateView attaches each to its RecyclerView through its own
     * ItemTouchHelper.
     */
    private lateinit var messengerContactsTouchHelper: ItemTouchHelper.SimpleCallback
    private lateinit var additonalContactsTouchHelper: ItemTouchHelper.SimpleCallback
    private lateinit var pendingEmailContactsTouchHelper: ItemTouchHelper.SimpleCallback

    private lateinit var additionalContactsViewModel: AdditionalContactsViewModel

    /**
     * Pending deletion: the adapter position and list type of the row swiped left. Set in
     * onSwiped, read by the dialog callbacks and cleared once the prompt is answered or canceled.
     * It is parcelled, so an open prompt still knows its row after re-creation.
     */
    private var contactToDelete: ContactToDelete? = null

    @Inject
    lateinit var termsController: MultiTermsAndConditionsModelController

    @Inject
    lateinit var getContactsController: MessengerContactRetreivalModelController

    @Inject
    lateinit var deleteContactsController: DeleteRegisteredContactModelController

    @Inject
    lateinit var addContactController: AddRegisteredContactModelController

    @Inject
    lateinit var preferences: SharedPreferences

    @Inject
    lateinit var configuration: CoopConfiguration

    /**
     * Filled by TermsSubscriber; while it is empty, onCreateDisposables loads terms before any
     * contacts.
     */
    private var terms = ArrayList<TermsAndConditionsSettings>()
    /**
     * True until the first fetchContacts call, which uses it as forceRefresh.
     */
    private var firstLoad = true
    /**
     * True while a contact load, a delete or a subscriber-email registration is in flight.
     * onCreateDisposables and onActivityResult start no fetch while it is set.
     */
    private var refreshing = false
    private var loadingIndicatorText = ""
    /**
     * Set when a load returns no messenger contact. It makes onCreateDisposables retry the
     * subscriber-email registration, and AddContactSubscriber clears it on either outcome.
     */
    private var needToAddContact = false

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {

        // configuration must already be injected here, because settings drives the titles, section
        // visibility and swipe rules set up below.
        settings = configuration.settings
        root = inflater.inflate(R.layout.fragment_manage_contacts, container, false)
        containerView = root.findViewById(R.id.container)
        errorContainer = root.findViewById(R.id.error_container)
        errorText = root.findViewById(R.id.error_text)
        phoneGadget = root.findViewById(R.id.phone_gadget)
        emailGadget = root.findViewById(R.id.email_gadget)
        contactsView = root.findViewById(R.id.verified_contacts_list)
        contactsView.itemAnimator = DefaultItemAnimator()
        contactsView.addItemDecoration(DividerItemDecoration(context, DividerItemDecoration.VERTICAL))

        additionalContactsView = root.findViewById(R.id.additional_contacts_list)
        additionalContactsView.itemAnimator = DefaultItemAnimator()
        additionalContactsView.addItemDecoration(DividerItemDecoration(context, DividerItemDecoration.VERTICAL))

        pendingEmailContactsView = root.findViewById(R.id.pending_email_list)
        pendingEmailContactsView.itemAnimator = DefaultItemAnimator()
        pendingEmailContactsView.addItemDecoration(DividerItemDecoration(context, DividerItemDecoration.VERTICAL))
        loadingIndicatorText = getString(R.string.manage_contacts_loading)

        additionalContactsHeader = root.findViewById(R.id.manage_contacts_additional_contacts_header)
        // A null title keeps whatever text the layout gives the header.
        if (settings.additionalContactsOnFileTitle != null) {
            additionalContactsHeader.text = settings.additionalContactsOnFileTitle
        }

        messengerContactsHeader = root.findViewById(R.id.manage_contacts_verified_contacts_header)
        pendingEmailContactsHeader = root.findViewById(R.id.manage_contacts_pending_email_header)
        if (settings.verifiedContactsOnFileTitle != null) {
            messengerContactsHeader.text = settings.verifiedContactsOnFileTitle
        }

        // The additional-contacts section starts hidden when this setting is off.
        if (!settings.showAdditionalContactsOnFile) {
            additionalContactsView.visibility = View.GONE
            additionalContactsHeader.visibility = View.GONE
        }

        // Observers are bound to viewLifecycleOwner, so their deliveries stop when this view is
        // destroyed.
        setupObservers()
        setupAddContactOptions()

        // Each adapter wraps the field list itself, so later bind* calls are seen without
        // reassigning adapters.
        contactsAdapter = setupAdapter(messengerContacts)
        additionalContactsAdapter = setupAdapter(additionalContacts)
        pendingEmailContactsAdapter = setupAdapter(pendingEmailContacts)
        contactsView.adapter = contactsAdapter
        additionalContactsView.adapter = additionalContactsAdapter
        pendingEmailContactsView.adapter = pendingEmailContactsAdapter
        // Only the CIS list can get disableDelete; messenger and pending rows depend on the
        // per-row checks in getSwipeDirs.
        messengerContactsTouchHelper = setupTouchHelper(messengerContacts, contactsAdapter, ContactSyncTypes.MESSENGER)
        pendingEmailContactsTouchHelper = setupTouchHelper(pendingEmailContacts, pendingEmailContactsAdapter, ContactSyncTypes.PENDING)
        // CIS contacts get disableDelete = true in contact-tracking mode. In the other mode they
        // can be swiped and deleted.
        if (settings.additionalContactsOnFileUpdateMode == CONTACT_TRACKING) {
            additonalContactsTouchHelper = setupTouchHelper(additionalContacts, additionalContactsAdapter, ContactSyncTypes.CIS, true)
        } else {
            additonalContactsTouchHelper = setupTouchHelper(additionalContacts, additionalContactsAdapter, ContactSyncTypes.CIS)
        }
        ItemTouchHelper(messengerContactsTouchHelper).attachToRecyclerView(contactsView)
        ItemTouchHelper(additonalContactsTouchHelper).attachToRecyclerView(additionalContactsView)
        ItemTouchHelper(pendingEmailContactsTouchHelper).attachToRecyclerView(pendingEmailContactsView)
        // Restored values overwrite the defaults above. The !! holds because onSaveInstanceState
        // always writes TERMS_KEY.
        if (savedInstanceState != null) {
            terms = savedInstanceState.getParcelableArrayList(TERMS_KEY)!!
            firstLoad = savedInstanceState.getBoolean(FIRSTLOAD)
            refreshing = savedInstanceState.getBoolean(REFRESHING)
            loadingIndicatorText = savedInstanceState.getString(LOADING_INDICATOR_TEXT) ?: ""
            contactToDelete = savedInstanceState.getParcelable(CONTACT_TO_DELETE)
            needToAddContact = savedInstanceState.getBoolean(NEED_TO_ADD_CONTACT)
        }
        return root
    }

    fun setupObservers() {
        // Scoped to this fragment, so the same view model and its last results outlive re-creation
        // of the view.
        additionalContactsViewModel = ViewModelProvider(this).get(AdditionalContactsViewModel::class.java)

        // Success binds the contacts and clears refreshing. Failure swaps the loader for an error
        // view. Loading shows the loader and sets refreshing, so no second fetch starts meanwhile.
        additionalContactsViewModel
                .liveAdditonalContacts
                .observe(viewLifecycleOwner, LoadableResourceObserver({ contacts ->
                    setupContactView(contacts)
                    refreshing = false
                }, {
                    removeLoadingView()
                    showErrorView(getString(R.string.manage_contacts_error_loading))
                    refreshing = false
                }, {
                    showLoadingView()
                    refreshing = true
                }))

        // A finished delete triggers a forced reload, so the lists match the server again after
        // the local row removal in deleteContact.
        additionalContactsViewModel
                .liveDeleteContacts
                .observe(viewLifecycleOwner, LoadableResourceObserver({
                    removeLoadingView()
                    refreshing = false
                    fetchContacts(true)
                    // LiveData hands its latest value to each new observer. Clearing it keeps a
                    // re-created view from reloading again because of an old success.
                    additionalContactsViewModel.liveDeleteContacts.value = null
                }, {
                    removeLoadingView()
                    showErrorDialog()
                }, {
                    showLoadingView()
                    refreshing = true
                }))
    }

    override fun getPageName() = null

    /**
     * Shows the loader, then starts the next step unless a request is already running: terms when
     * none are held, otherwise contacts. Example: on a first run terms is empty, so fetchTerms
     * runs and TermsSubscriber then calls fetchContacts(true). After a re-creation with terms
     * restored and firstLoad false, fetchContacts(false) runs instead.
     */
    override fun onCreateDisposables() {
        showLoadingView()
        if (!refreshing) {
            if (terms.isEmpty()) {
                fetchTerms()
            } else {
                fetchContacts(firstLoad)
            }
        }
        // Resumes a subscriber-email registration that setupContactView asked for but that could
        // not start before disposables existed.
        if (needToAddContact) {
            addSubscriberEmailContact()
        }
    }

    /**
     * Everything saved here is read back at the end of onCreateView.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putParcelableArrayList(TERMS_KEY, terms)
        outState.putBoolean(FIRSTLOAD, firstLoad)
        outState.putBoolean(REFRESHING, refreshing)
        outState.putString(LOADING_INDICATOR_TEXT, loadingIndicatorText)
        outState.putParcelable(CONTACT_TO_DELETE, contactToDelete)
        outState.putBoolean(NEED_TO_ADD_CONTACT, needToAddContact)
    }

    /**
     * The OK-only error dialog is tagged so that confirmDialogNoClicked can dismiss it and reload.
     * With no activity attached, nothing is shown.
     */
    private fun showErrorDialog() {
        val confirmationDialogFragment = ConfirmationDialogFragment.newInstance(
                getString(R.string.generic_dialog_title_error),
                getString(R.string.manage_contacts_error_deleting), false,
                ConfirmationDialogFragment.Buttons.OK_ONLY)
        activity?.let { confirmationDialogFragment.show(it.supportFragmentManager, CONFIRMATION_DIALOG_ERROR_TAG) }
    }

    /**
     * Tints both gadget icon backgrounds with the primary color, which assumes those backgrounds
     * are GradientDrawables. The phone gadget and its divider appear only when showAddPhoneContact
     * is on; the email gadget keeps the layout's visibility.
     */
    private fun setupAddContactOptions() {
        (phoneGadget.findViewById<ImageView>(R.id.contact_icon_background).background as GradientDrawable).setColor(Color.parseColor(UtilPrimaryColors.getPrimaryColor()))
        (emailGadget.findViewById<ImageView>(R.id.contact_icon_background).background as GradientDrawable).setColor(Color.parseColor(UtilPrimaryColors.getPrimaryColor()))
        // Both gadgets pass their label string, which addContact compares to choose the screen.
        phoneGadget.setOnClickListener {
            addContact(getString(R.string.manage_contacts_setting_add_phone_gadget_label))
        }
        emailGadget.setOnClickListener {
            addContact(getString(R.string.manage_contacts_setting_add_email_gadget_label))
        }
        settings.showAddPhoneContact
        if (settings.showAddPhoneContact) {
            root.findViewById<View>(R.id.add_contact_divider).visibility = View.VISIBLE
            phoneGadget.visibility = View.VISIBLE
            val gadgetType: TextView = phoneGadget.findViewById(R.id.contact_type)
            val gadgetImage: ImageView = phoneGadget.findViewById(R.id.contact_icon_image)
            gadgetType.setText(R.string.manage_contacts_setting_add_phone_gadget_label)
            gadgetImage.setImageResource(R.drawable.ic_phone)
        }
    }

    /**
     * Row clicks depend on the type of the row's first contact. CIS rows open the matching add
     * screen, prefilled with their address and with isCis true; all other rows go through
     * verifyContact.
     */
    private fun setupAdapter(contacts: ArrayList<CombinedContact>): RegisteredContactAdapter {
        return object : RegisteredContactAdapter(checkNotNull(context), contacts) {

            override fun onClick(contact: CombinedContact) {
                // Each CombinedContact is expected to hold at least one contact, and its first
                // entry stands for the whole row.
                val activeContact = contact.contacts[0]
                if (activeContact.contactType == ContactSyncTypes.CIS.toString()) {
                    // IVR and SMS both open the phone screen; any other transport does nothing.
                    when (activeContact.transport.type) {
                        MessengerTransportType.EMAIL -> addContact(getString(R.string.manage_contacts_setting_add_email_gadget_label), true, activeContact.transport.address)
                        MessengerTransportType.IVR,
                        MessengerTransportType.SMS -> addContact(getString(R.string.manage_contacts_setting_add_phone_gadget_label), true, activeContact.transport.address)
                        else -> {}
                    }
                } else {
                    verifyContact(contact)
                }
            }
        }
    }

    /**
     * Chooses the screen by comparing option to the email gadget label; any other string, the
     * phone label included, opens the phone screen. The email screen receives only
     * EMAIL_NOTIFICATIONS terms, the phone screen all terms. Both are started with
     * MANAGE_CONTACTS_VERIFY_REQUEST, so onActivityResult treats their results alike.
     */
    internal fun addContact(option: String, isCIS: Boolean = false, contact: String? = null) {

        if (getString(R.string.manage_contacts_setting_add_email_gadget_label) == option) {
            val intent = Intent(activity, AddEmailContactActivity::class.java)
                    .putExtra("coop.nisc.android.core.registeredContacts", messengerContacts as Serializable)
                    .putExtra("coop.nisc.android.core.termsAndConditionsList", UtilTermsAndConditions.getTermsForType(TermsAndConditionsTypes.EMAIL_NOTIFICATIONS, terms))
                    .putExtra("isCis", isCIS)
            // contact is the prefilled address from a CIS row click; gadget taps leave it null.
            if (contact != null) {
                intent.putExtra("manageContactsContactList", contact)
            }
            startActivityForResult(intent, RequestCode.MANAGE_CONTACTS_VERIFY_REQUEST)
        } else {
            val intent = Intent(activity, AddPhoneContactActivity::class.java)
                    .putExtra("coop.nisc.android.core.registeredContacts", messengerContacts as Serializable)
                    .putExtra("coop.nisc.android.core.termsAndConditionsList", terms as Serializable)
                    .putExtra("isCis", isCIS)
            if (contact != null) {
                intent.putExtra("manageContactsContactList", contact)
            }
            startActivityForResult(intent, RequestCode.MANAGE_CONTACTS_VERIFY_REQUEST)
        }
    }

    /**
     * Registers the email stored in preferences, or "" if none, as an ACTIVE email contact.
     * Nothing happens until disposablesCreated() is true; needToAddContact stays set, so
     * onCreateDisposables tries again later.
     */
    private fun addSubscriberEmailContact() {
        if (disposablesCreated()) {
            val subscriberEmail = (preferences.getString("email", "")) ?: ""

            val activeContact = RegisteredContact(
                    MessengerTransportType.EMAIL,
                    subscriberEmail,
                    RegisteredContactStatus.ACTIVE
            )

            addDisposable(
                    addContactController.getFlowable(AddRegisteredContactModelController.Parameters(arrayListOf(activeContact)))
                            .subscribeWith(AddContactSubscriber()))
        }
    }

    /**
     * Picks a screen from the row's state. If any contact is in PENDING_ACTIVATION, the verify
     * screen opens with all of the row's contacts. Otherwise an address without "@" is treated as
     * a phone and opens the edit screen. Example: an active row whose address has no "@" opens the
     * edit screen, while an active email row opens nothing.
     */
    internal fun verifyContact(contact: CombinedContact) {
        if (contact.contacts.any { it.registeredContactStatus == RegisteredContactStatus.PENDING_ACTIVATION }) {
            val intent = Intent(context, VerifyContactActivity::class.java)
                    .putParcelableArrayListExtra("coop.nisc.android.core.registeredContacts", UtilCollection.toArrayList(contact.contacts))

            // The flag is added only when some contact in the row is a new username.
            if (contact.contacts.any { it.isNewUsername }) {
                intent.putExtra("isNewUsername", true)
            }
            startActivityForResult(intent, RequestCode.MANAGE_CONTACTS_VERIFY_REQUEST)
        } else if (!contact.deliveryAddress.contains("@", ignoreCase = true)) {
            val intent = Intent(context, EditPhoneContactActivity::class.java)
                    .putExtra("coop.nisc.android.core.contact", contact as Parcelable)
                    .putExtra("coop.nisc.android.core.termsAndConditionsList", terms as Serializable)
            startActivityForResult(intent, RequestCode.MANAGE_CONTACTS_VERIFY_REQUEST)
        }
    }

    /**
     * Any started screen that returns MANAGE_CONTACTS_VERIFY_SUCCESSFUL forces a reload unless one
     * is already in flight; the request code is not checked, and other results change nothing.
     */
    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (!refreshing && resultCode == ResultCode.MANAGE_CONTACTS_VERIFY_SUCCESSFUL) {
            fetchContacts(true)
        }
    }

    /**
     * Both lookups follow contactToDelete's type. With nothing pending, this gives a null adapter
     * and the next lookup a new empty list, so callers return early or find no CIS row.
     */
    private fun getAdapterForContactType() = when (contactToDelete?.contactType) {
        ContactSyncTypes.MESSENGER -> contactsAdapter
        ContactSyncTypes.CIS -> additionalContactsAdapter
        ContactSyncTypes.PENDING -> pendingEmailContactsAdapter
        null -> null
    }

    private fun getContactsListForType() = when (contactToDelete?.contactType) {
        ContactSyncTypes.MESSENGER -> messengerContacts
        ContactSyncTypes.CIS -> additionalContacts
        ContactSyncTypes.PENDING -> pendingEmailContacts
        null -> ArrayList<CombinedContact>()
    }

    /**
     * disableDelete locks every row of the list; otherwise getSwipeDirs decides per row.
     */
    private fun setupTouchHelper(contacts: ArrayList<CombinedContact>,
                                 adapter: RegisteredContactAdapter,
                                 contactType: ContactSyncTypes,
                                 disableDelete: Boolean = false): ItemTouchHelper.SimpleCallback {
        return object : SwipeHelper() {
            override fun getForeground(viewHolder: RecyclerView.ViewHolder): View {
                return (viewHolder as RegisteredContactAdapter.ContactViewHolder).foreground
            }

            /**
             * The position is read when the swipe completes. If the prompt is refused,
             * confirmDialogNoClicked rebinds that position to put the row back.
             */
            override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
                //4 is left swipe
                if (ItemTouchHelper.LEFT == direction) {
                    contactToDelete = ContactToDelete(viewHolder.getAdapterPosition(), contactType)
                    promptToDelete()
                }
            }

            override fun getSwipeDirs(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder): Int {
                var activeContact: RegisteredContact? = null
                var multipleActiveContactsAvailable = false
                for (combinedContact in contacts) {
                    for (contact in combinedContact.contacts) {
                        if (contact.registeredContactStatus == RegisteredContactStatus.ACTIVE || contact.registeredContactStatus == RegisteredContactStatus.BLOCKED) {
                            if (activeContact == null) {
                                activeContact = contact
                                break
                            } else {
                                multipleActiveContactsAvailable = true
                                break
                            }
                        }
                    }
                    if (multipleActiveContactsAvailable) {
                        break
                    }
                }
                // Counts rows, not contacts, that hold an ACTIVE email. Example: row A has an
                // active email and row B a phone, so the count is 1. Swiping A sets
                // deletingActiveEmail and returns 0. Swiping B returns LEFT unless B's address is
                // a SmartHub ID or disableDelete is set.
                val activeEmailContactCount = contacts.count { it.contacts.any { it.transportType == MessengerTransportType.EMAIL && it.registeredContactStatus == RegisteredContactStatus.ACTIVE } }
                // True when exactly one active email exists. With counts of 1 the row is locked,
                // and with 2 it can be swiped.
                val singleActiveEmailContact = (activeEmailContactCount == 1)
                val deletingActiveEmail = adapter.getContact(viewHolder.adapterPosition)
                        .contacts.any { it.transportType == MessengerTransportType.EMAIL && it.registeredContactStatus == RegisteredContactStatus.ACTIVE }

                // A row whose formatted delivery address equals the SmartHub ID of any of its
                // contacts can't be swiped.
                val deliveryAddressIsSmarthubId = adapter.getContact(viewHolder.adapterPosition)
                        .contacts.any { it.subscriberId.smarthubID == adapter.getContact(viewHolder.adapterPosition).formattedDeliveryAddress() }

                // the only active email contact can't be swiped away
                return if ((!singleActiveEmailContact || !deletingActiveEmail) && !deliveryAddressIsSmarthubId && !disableDelete) {
                    ItemTouchHelper.LEFT
                } else {
                    0
                }
            }
        }
    }

    /**
     * Requests the four notification terms types in one call; TermsSubscriber stores them and
     * starts the contact load.
     */
    private fun fetchTerms() {
        val types = listOf(
                TermsAndConditionsTypes.EMAIL_NOTIFICATIONS,
                TermsAndConditionsTypes.VOICE_NOTIFICATIONS,
                TermsAndConditionsTypes.TEXT_NOTIFICATIONS,
                TermsAndConditionsTypes.DO_NOT_CALL
        )
        addDisposable(termsController.getFlowable(MultiTermsAndConditionsModelController.Parameters(types))
                .subscribeWith(TermsSubscriber()))
    }

    /**
     * Reads the user's email from preferences, "" if absent, and asks the view model for contacts.
     * Results arrive through the liveAdditonalContacts observer. firstLoad is cleared after the
     * first call.
     */
    private fun fetchContacts(forceRefresh: Boolean) {
        val email: String = preferences.getString("email", "") ?: ""
        additionalContactsViewModel.getAdditionalContacts(email, forceRefresh)
        firstLoad = false
    }

    /**
     * Only IVR, EMAIL and SMS transports count. Messenger-type contacts that are not new usernames
     * form the verified list, CIS-type ones the additional list, and contacts with isNewUsername,
     * of any type, the pending list. The first two groups are sorted by transport type before
     * grouping and then ordered by CombinedContactComparator. A null collection changes nothing.
     */
    private fun setupContactView(registeredContacts: Collection<RegisteredContact>?) {
        if (registeredContacts != null) {

            val types = setOf(MessengerTransportType.IVR,
                    MessengerTransportType.EMAIL,
                    MessengerTransportType.SMS)

            val typeMatchContacts = registeredContacts.filter { contact: RegisteredContact ->
                types.contains(contact.transport.type)
            }

            val filteredMessengerContacts = typeMatchContacts.filter { messengerContact: RegisteredContact -> messengerContact.contactType == ContactSyncTypes.MESSENGER.toString() }.filter { !it.isNewUsername }

            // if there are no filteredMessengerContacts then add subscriber email as contact
            if (filteredMessengerContacts.isEmpty()) {
                // With no verified messenger contact, no list is bound and the loader stays up.
                // refreshing blocks other fetches while the subscriber email is being registered.
                refreshing = true
                needToAddContact = true
                addSubscriberEmailContact()
            } else {
                val combinedMessengerContacts = CombinedContact.getCombinedContacts(filteredMessengerContacts.sortedBy { it.transportType }).sortedWith(CombinedContactComparator())
                bindMessengerContacts(combinedMessengerContacts)
                val filteredAdditionalContacts = typeMatchContacts.filter { additionalContact: RegisteredContact -> additionalContact.contactType == ContactSyncTypes.CIS.toString() }

                // Here the section is shown whenever CIS contacts exist and hidden otherwise.
                if (filteredAdditionalContacts.isNotEmpty()) {
                    val combinedAdditionalContacts = CombinedContact.getCombinedContacts(filteredAdditionalContacts.sortedBy { it.transportType }).sortedWith(CombinedContactComparator())
                    bindAdditionalContacts(combinedAdditionalContacts)
                    additionalContactsHeader.visibility = View.VISIBLE
                    additionalContactsView.visibility = View.VISIBLE
                } else {
                    additionalContactsHeader.visibility = View.GONE
                    additionalContactsView.visibility = View.GONE
                }
                val filteredPendingContacts = typeMatchContacts.filter { pendingContact: RegisteredContact -> pendingContact.isNewUsername }
                // Pending rows are grouped without any sorting.
                bindPendingEmailContacts(CombinedContact.getCombinedContacts(filteredPendingContacts))
                removeLoadingView()
            }
        }
    }

    /**
     * Refills the list in place and notifies the whole list; the header hides when the list is
     * empty.
     */
    private fun bindMessengerContacts(contacts: List<CombinedContact>) {
        messengerContacts.clear()
        messengerContacts.addAll(contacts)
        contactsAdapter.notifyDataSetChanged()
        messengerContactsHeader.visibility = if (messengerContacts.isEmpty()) View.GONE else View.VISIBLE
    }

    /**
     * setupContactView sets this section's visibility, not this method.
     */
    private fun bindAdditionalContacts(contacts: List<CombinedContact>) {
        additionalContacts.clear()
        additionalContacts.addAll(contacts)
        additionalContactsAdapter.notifyDataSetChanged()
    }

    private fun bindPendingEmailContacts(contacts: List<CombinedContact>) {
        pendingEmailContacts.clear()
        pendingEmailContacts.addAll(contacts)
        pendingEmailContactsAdapter.notifyDataSetChanged()
        pendingEmailContactsHeader.visibility = if (pendingEmailContacts.isEmpty()) View.GONE else View.VISIBLE
    }

    /**
     * Builds the delete prompt from the swiped row's formatted address. Returns without a dialog
     * when nothing is pending.
     */
    private fun promptToDelete() {
        val contactToDelete = contactToDelete ?: return
        val contactAdapter = getAdapterForContactType() ?: return
        val contact = contactAdapter.getContact(contactToDelete.position)

        val confirmationDialogFragment = ConfirmationDialogFragment.newInstance(getString(R.string.manage_contacts_confirm_delete_title),
                getString(R.string.manage_contacts_confirm_delete_message, contact.formattedDeliveryAddress()), false,
                ConfirmationDialogFragment.Buttons.YES_NO)
        activity?.let { confirmationDialogFragment.show(it.supportFragmentManager, CONFIRMATION_DIALOG_CONFIRM_DELETE_TAG) }
    }

    /**
     * The first row whose first contact is CIS decides the result, which is true only in
     * contact-tracking mode. An empty list or one with no CIS row gives false.
     */
    private fun isContactTrackingAndCisContact(contacts: List<CombinedContact>): Boolean {
        for (contact in contacts) {
            if (contact.contacts[0].contactType == ContactSyncTypes.CIS.toString()) {
                return settings.additionalContactsOnFileUpdateMode == CONTACT_TRACKING
            }
        }
        return false
    }

    /**
     * Removes the row locally and animates it out before the server call. The liveDeleteContacts
     * observer then reloads, or shows the error dialog on failure.
     */
    private fun deleteContact(contacts: ArrayList<CombinedContact>, combinedContact: CombinedContact, position: Int, adapter: RegisteredContactAdapter) {
        contacts.remove(combinedContact)
        adapter.notifyItemRemoved(position)
        additionalContactsViewModel.deleteContacts(combinedContact.contacts)
    }

    /**
     * For the delete prompt: notifyItemChanged rebinds the swiped row so it returns to place, then
     * the pending deletion is cleared. For the error dialog: dismisses it, drops the loader,
     * clears refreshing and forces a reload to resync the lists after the failed delete.
     */
    fun confirmDialogNoClicked(fragmentTag: String?) {
        if (fragmentTag == CONFIRMATION_DIALOG_CONFIRM_DELETE_TAG) {
            val contactToDelete = contactToDelete ?: return
            val contactAdapter = getAdapterForContactType() ?: return
            contactAdapter.notifyItemChanged(contactToDelete.position)
            this.contactToDelete = null
        } else if (fragmentTag == CONFIRMATION_DIALOG_ERROR_TAG) {
            activity?.let {
                val confirmationDialogFragment = it.supportFragmentManager.findFragmentByTag(CONFIRMATION_DIALOG_ERROR_TAG) as? ConfirmationDialogFragment
                confirmationDialogFragment?.dismiss()
                removeLoadingView()
                refreshing = false
                fetchContacts(true)
            }
        }
    }

    /**
     * For a confirmed prompt on a CIS row in contact-tracking mode, nothing is deleted and a
     * forced reload redraws the row. Any other row goes through deleteContact.
     */
    fun confirmDialogYesClicked(fragmentTag: String?) {
        if (fragmentTag == CONFIRMATION_DIALOG_CONFIRM_DELETE_TAG) {
            contactToDelete?.let {
                getAdapterForContactType()?.let { contactAdapter ->
                    val contactToDelete = contactAdapter.getContact(it.position)
                    if (isContactTrackingAndCisContact(getContactsListForType())) {
                        fetchContacts(true)
                    } else {
                        deleteContact(getContactsListForType(), contactToDelete, it.position, contactAdapter)
                    }
                }
            }
            // The pending deletion is cleared whether or not a row was found.
            contactToDelete = null
        } else if (fragmentTag == CONFIRMATION_DIALOG_ERROR_TAG) {
        }
    }

    /**
     * Canceling the delete prompt only clears the pending deletion.
     */
    fun confirmDialogCanceled(fragmentTag: String?) {
        if (fragmentTag == CONFIRMATION_DIALOG_CONFIRM_DELETE_TAG) {
            contactToDelete = null
        } else if (fragmentTag == CONFIRMATION_DIALOG_ERROR_TAG) {
        }
    }

    private inner class TermsSubscriber : NoOpSubscriber<List<TermsAndConditionsSettings>>() {

        /**
         * Keeps a copy of the terms and starts a forced contact load.
         */
        override fun onNext(terms: List<TermsAndConditionsSettings>) {
            this@ManageContactsFragment.terms = UtilCollection.toArrayList(terms)
            fetchContacts(true)
        }

        /**
         * Invalid auth shows its dialog and stops. Other DataProviderExceptions show their own
         * message, with the terms error as fallback. Any other throwable shows the terms error.
         */
        override fun onError(th: Throwable) {
            var errorRes = R.string.terms_error_manage_contacts
            if (th is DataProviderException) {
                if (th.resultCode == ResultCode.INVALID_AUTH) {
                    showInvalidAuthDialog()
                    return
                }
                errorRes = th.getErrorStringRes(errorRes)
            }
            showGenericErrorDialog(getString(errorRes))
        }
    }

    /**
     * Both outcomes clear needToAddContact, so onCreateDisposables won't register the email again.
     */
    private inner class AddContactSubscriber : NoOpSubscriber<List<RegisteredContact>>() {
        override fun onError(th: Throwable) {
            needToAddContact = false
            removeLoadingView()
            showErrorView(getString(R.string.manage_contacts_registered_email_error))
        }

        /**
         * On success an info message is shown and a forced reload brings in the new contact.
         */
        override fun onNext(registeredContacts: List<RegisteredContact>) {
            needToAddContact = false
            removeLoadingView()
            showMessageView(getString(R.string.generic_dialog_title_info), getString(R.string.manage_contacts_registered_email_added), false)
            fetchContacts(true)
        }
    }

    /**
     * The names match the contactType strings compared through toString(), and they tag which list
     * a pending deletion belongs to.
     */
    enum class ContactSyncTypes {
        MESSENGER,
        CIS,
        PENDING
    }

    /**
     * Pairs an adapter position with a list type so a pending deletion can be saved in the Bundle.
     */
    private class ContactToDelete(val position: Int, contactType: ContactSyncTypes) : Parcelable {
        val contactType: ContactSyncTypes = contactType

        /**
         * Writes the position, then the enum name; createFromParcel reads them in the same order,
         * and valueOf needs the name to match a constant.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(position)
            dest.writeString(contactType.name)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<ContactToDelete> = object : Parcelable.Creator<ContactToDelete> {

                override fun createFromParcel(source: Parcel): ContactToDelete {
                    return ContactToDelete(source.readInt(), ContactSyncTypes.valueOf(source.readString()!!))
                }

                override fun newArray(size: Int): Array<ContactToDelete?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }
}
