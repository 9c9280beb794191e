/*
 * Hosts the outage contact settings fragment, built from the stored user name plus the account,
 * service location and registered contacts carried by the launching intent. It subscribes to the
 * fragment's completed and cancelled events. On completion it opens
 * SendContactConfirmationActivity with the account, location and callback choices from the event,
 * plus the contact option, title and root activity from this intent. On cancellation it returns to
 * the root activity class named in the intent.
 */
package coop.nisc.android.core.ui.activity

import android.content.Intent
import android.content.SharedPreferences
import android.os.Bundle

import androidx.fragment.app.Fragment

import com.squareup.otto.Subscribe

import coop.nisc.android.core.event.servicestatus.OutageContactSettingsCancelledEvent
import coop.nisc.android.core.event.servicestatus.OutageContactSettingsCompletedEvent
import coop.nisc.android.core.pojo.account.Account
import coop.nisc.android.core.pojo.contactus.ContactOption
import coop.nisc.android.core.pojo.messenger.contact.RegisteredContact
import coop.nisc.android.core.pojo.servicelocation.ServiceLocation
import coop.nisc.android.core.ui.fragment.OutageContactSettingsFragment

import javax.inject.Inject

class OutageContactSettingsActivity : BaseSinglePaneActivity() {
    /**
     * Read under the "user" key in onCreatePane; an absent value becomes an empty string.
     */
    @Inject
    lateinit var preferences: SharedPreferences

    override fun onCreatePane(): Fragment {
        val user = preferences.getString("user", "") ?: ""
        // Account and service location are required extras, and the !! throws if the launcher left
        // either one out. Registered contacts fall back to an empty list.
        val account = intent.getParcelableExtra<Account>("coop.nisc.android.core.Account")!!
        val location = intent.getParcelableExtra<ServiceLocation>("coop.nisc.android.core.ServiceLocation")!!
        val registeredOptions =
            intent.getParcelableArrayListExtra<RegisteredContact>("coop.nisc.android.core.registeredContacts")
                ?: ArrayList()
        return OutageContactSettingsFragment.newInstance(
            username = user,
            account = account,
            location = location,
            contacts = registeredOptions,
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The same title extra is forwarded to the confirmation screen on completion.
        setTitle(intent.getStringExtra("coop.nisc.android.core.Title"))
    }

    @Subscribe
    fun onOutageContactSettingsCompletedEvent(event: OutageContactSettingsCompletedEvent) {
        // getIntent() is used below because this local val intent shadows the activity's intent
        // property.
        val intent = Intent(this, SendContactConfirmationActivity::class.java)
        val contactOption =
            getIntent().getParcelableExtra<ContactOption>("coop.nisc.android.core.ContactOption")
        val rootActivity =
            getIntent().getSerializableExtra("coop.nisc.android.core.rootActivity")
        intent.putExtra("coop.nisc.android.core.Account", event.account)
        intent.putExtra("coop.nisc.android.core.ServiceLocation", event.location)
        intent.putExtra("coop.nisc.android.core.ContactOption", contactOption)
        intent.putExtra("coop.nisc.android.core.Title", getIntent().getStringExtra("coop.nisc.android.core.Title"))
        // The callback number and the choice to store it come from the event, not from the
        // incoming intent.
        intent.putExtra("coop.nisc.android.core.storeCallBackNumber", event.storeOneTimeCallback)
        intent.putExtra("coop.nisc.android.core.callbackNumber", event.oneTimeCallBackNumber)
        // Forwarded unchanged, so the next screen receives the same rootActivity extra.
        intent.putExtra("coop.nisc.android.core.rootActivity", rootActivity)
        startActivity(intent)
    }

    @Subscribe
    fun onOutageContactSettingsCancelledEvent(event: OutageContactSettingsCancelledEvent) {
        // The cast throws if the rootActivity extra is missing or is not a Class.
        val rootActivity =
            intent.getSerializableExtra("coop.nisc.android.core.rootActivity") as Class<*>
        val intent =
            Intent(this, rootActivity)
        // If an instance of the root activity is already in the task, CLEAR_TOP finishes the
        // activities above it instead of stacking another copy.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        startActivity(intent)
    }
}
