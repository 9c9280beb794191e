/*
 * Hosts the service location picker for a contact option and routes the pick onward.
 * serviceLocationSelected either swaps a CustomFormFragment into this activity's container, or
 * starts the outage settings or confirmation activity. That activity receives the account,
 * location, contacts and the activity a cancel should return to. A cancel from the picker or the
 * form closes this screen or pops the form off the back stack.
 */
package coop.nisc.android.core.ui.activity

import android.content.Intent
import android.os.Bundle

import androidx.fragment.app.Fragment

import coop.nisc.android.core.R
import coop.nisc.android.core.pojo.account.Account
import coop.nisc.android.core.pojo.account.AccountServiceMap
import coop.nisc.android.core.pojo.contactus.ContactOption
import coop.nisc.android.core.pojo.messenger.contact.RegisteredContact
import coop.nisc.android.core.pojo.servicelocation.ServiceLocation
import coop.nisc.android.core.ui.fragment.ContactUsServiceLocationSelectionFragment
import coop.nisc.android.core.ui.fragment.CustomFormFragment

/**
 * Picks the service location a contact option is sent for, then goes on to that option's form:
 * the co-op's custom form, the outage callback settings, or the confirmation screen. Launched with
 * the "ContactOption", "Title" and "AccountServiceMap" extras.
 */
class SelectAccountForContactUsActivity : BaseSinglePaneActivity(),
    ContactUsServiceLocationSelectionFragment.AccountListContext,
    CustomFormFragment.SubmissionCanceledListener {

    /**
     * This is a getter, not a stored value: each read takes the extra from the intent again, and
     * it is null when the extra is missing.
     */
    private val contactOption: ContactOption?
        get() = intent.getParcelableExtra("coop.nisc.android.core.ContactOption")

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTitle(intent.getStringExtra("coop.nisc.android.core.Title"))
    }

    override fun onCreatePane(): Fragment {
        fragmentTag = ContactUsServiceLocationSelectionFragment.TAG
        return ContactUsServiceLocationSelectionFragment.create(
            contactOption,
            intent.getParcelableExtra<AccountServiceMap>("coop.nisc.android.core.AccountServiceMap")
        )
    }

    /**
     * When the only location was picked without the member, nothing is left to choose here, so
     * this screen closes and a cancel further on goes back home instead of to it.
     */
    override fun serviceLocationSelected(
        account: Account,
        serviceLocation: ServiceLocation,
        contacts: ArrayList<RegisteredContact>,
        autoSelected: Boolean
    ) {
        val option = contactOption
        // A null option fails this check and falls through to the activity path below.
        if (ContactOption.CUSTOM_FORM_TYPE == option?.type) {
            val transaction = supportFragmentManager.beginTransaction()
                .replace(R.id.root_container, CustomFormFragment.create(option, account, serviceLocation, true), CustomFormFragment.TAG)
            // An auto-selected location leaves no picker to return to, so the form is not put on
            // the back stack. onSubmissionCanceled then finds the stack empty and finishes.
            if (!autoSelected) {
                transaction.addToBackStack(CustomFormFragment.TAG)
            }
            transaction.commit()
            return
        }

        // Example: a single location picked automatically makes HomeActivity the cancel target. A
        // location the member tapped makes it this activity, which stays open below.
        val rootActivity: Class<*> =
            if (autoSelected) HomeActivity::class.java else SelectAccountForContactUsActivity::class.java
        val nextScreen: Class<*> =
            if (showOutageContactSettings(contacts)) OutageContactSettingsActivity::class.java else SendContactConfirmationActivity::class.java
        // The Class object goes in as a Serializable extra. SendContactConfirmationActivity reads
        // it back with getSerializableExtra to return there on cancel.
        startActivity(
            Intent(this, nextScreen)
                .putExtra("coop.nisc.android.core.Account", account)
                .putExtra("coop.nisc.android.core.ServiceLocation", serviceLocation)
                .putExtra("coop.nisc.android.core.ContactOption", option)
                .putExtra("coop.nisc.android.core.Title", intent.getStringExtra("coop.nisc.android.core.Title"))
                .putParcelableArrayListExtra("coop.nisc.android.core.registeredContacts", contacts)
                .putExtra("coop.nisc.android.core.rootActivity", rootActivity)
        )
        if (autoSelected) {
            finish()
        }
    }

    override fun accountListDialogCanceled() {
        finish()
    }

    /**
     * Outage reports offer only the services the co-op shows for usage, or electric when the
     * settings can't be read; other options are not filtered by service.
     */
    override fun getServiceTypesToDisplay(): List<String> {
        if (ContactOption.OUTAGE_TYPE == contactOption?.type) {
            // Both a null coopSettings and a null list fall back to the one-item electric list.
            return coopSettings?.servicesToDisplayForUsage ?: listOf(Account.SERVICE_TYPE_ELECTRIC)
        }
        return emptyList()
    }

    override fun onSubmissionCanceled() {
        // A back stack entry exists only when the member picked the location. Canceling the form
        // then returns to the picker; otherwise the whole screen closes.
        if (supportFragmentManager.backStackEntryCount > 0) {
            supportFragmentManager.popBackStack()
        } else {
            finish()
        }
    }

    /**
     * Outage reports ask for the callback number first when the co-op runs OMS or lets members
     * enter a number, unless there is neither a registered contact nor a number to enter.
     */
    private fun showOutageContactSettings(contacts: ArrayList<RegisteredContact>): Boolean {
        // Example: no contacts and no number entry allowed gives false at once. No contacts but
        // entry allowed, for an outage option, gives true.
        val allowEntryOfNewNumber = coopSettings.enterOutageCallbackNumber
        if (contacts.isEmpty() && !allowEntryOfNewNumber) {
            return false
        }
        // With contacts but no number entry allowed, the answer depends on "OMS" being among the
        // configured systems.
        return ContactOption.OUTAGE_TYPE == contactOption?.type &&
                (coopConfiguration.availableSystems.contains("OMS") || allowEntryOfNewNumber)
    }
}
