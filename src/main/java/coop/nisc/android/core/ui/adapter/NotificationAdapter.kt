/*
 * Binds a list of Notification objects to list rows and posts a NotificationClickedEvent on the
 * Otto bus when a row's edit button is tapped. Each row shows a title, an optional description,
 * and one SMS, email and IVR contact entry. getView inflates or reuses a row and caches its views
 * in a ViewHolder kept in the row's tag. setupHolder then fills the contact text through
 * filterContactsByAccount and textToDisplay, and setViewVisibility and setVisibility show,
 * collapse or relabel each entry. On click, the notification's exact class decides which bundle
 * builder runs and which "currentTab" value is added before the event is posted.
 */
package coop.nisc.android.core.ui.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.LinearLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.squareup.otto.Bus

import coop.nisc.android.core.R
import coop.nisc.android.core.event.managenotifications.NotificationClickedEvent
import coop.nisc.android.core.pojo.messenger.MessengerTransportType
import coop.nisc.android.core.pojo.messenger.notification.BudgetAlertNotification
import coop.nisc.android.core.pojo.messenger.notification.NormalNotification
import coop.nisc.android.core.pojo.messenger.notification.Notification
import coop.nisc.android.core.pojo.messenger.notification.PaymentReminderNotification
import coop.nisc.android.core.pojo.messenger.notification.PowerUsageNotification
import coop.nisc.android.core.pojo.messenger.notification.PrepaidNotification
import coop.nisc.android.core.pojo.messenger.notification.SubscriptionType
import coop.nisc.android.core.ui.widget.CustomButton
import coop.nisc.android.core.util.UtilString

/**
 * The layout passed to the superclass is not the one rows use: getView inflates
 * manage_notifications_cell itself. selectedAccount is either an account number or the localized
 * "all accounts" string, and it decides which contacts each row shows.
 */
class NotificationAdapter(
    context: Context,
    internal val notificationCells: List<Notification>,
    val selectedAccount: String,
    private val bus: Bus,
    private val isAdvancedMode: Boolean
) : ArrayAdapter<Notification>(
    context,
    R.layout.fragment_manage_notifications_condensed,
    notificationCells
) {

    /**
     * Here id is the list position. It indexes notificationCells directly, so it must be below
     * notificationCells.size.
     */
    @SuppressLint("ViewHolder", "InflateParams")
    override fun getView(id: Int, v: View?, parent: ViewGroup): View {
        val cell: View
        val holder: ViewHolder

        // A null convertView means no row is available to recycle, so the row layout is inflated
        // and its views are looked up once and cached.
        if (v == null) {
            val inflater = LayoutInflater.from(context)
            cell = inflater.inflate(R.layout.manage_notifications_cell, parent, false)

            val eventCategory: TextView = cell.findViewById(R.id.notification_title)
            val eventDescription: TextView = cell.findViewById(R.id.notification_description)
            val smsContactEntry: ConstraintLayout = cell.findViewById(R.id.sms_contact)
            val emailContactEntry: ConstraintLayout = cell.findViewById(R.id.email_contact)
            val ivrContactEntry: ConstraintLayout = cell.findViewById(R.id.ivr_contact)
            val editButton: CustomButton = cell.findViewById(R.id.edit_button)
            holder = ViewHolder(
                eventCategory,
                eventDescription,
                smsContactEntry,
                emailContactEntry,
                ivrContactEntry,
                editButton
            )

            // The holder is stored in the tag so a recycled row skips the findViewById calls. The
            // else branch depends on every row having been tagged here.
            cell.tag = holder
        } else {
            cell = v
            holder = v.tag as ViewHolder
        }

        // This overwrites every field a recycled row may still hold from its earlier position, so
        // the holder has to be filled before the visibility checks below.
        setupHolder(holder, id)

        val notification = notificationCells[id]

        // A null or empty description hides the field, so "" leaves no blank line. Any other text
        // makes it visible.
        notification.description?.let {
            if (it.isEmpty()) {
                holder.eventDescription.visibility = View.GONE
            } else {
                holder.eventDescription.visibility = View.VISIBLE
            }
        } ?: run {
            holder.eventDescription.visibility = View.GONE
        }

        // The listener is set again on every bind. It captures this position's notification and
        // id, so a recycled row never acts for its old item.
        holder.editButton.setOnClickListener {

            //Note - always set current tab immediately before sending the bus event
            val notificationClass = notification.javaClass

            // The contact texts are read from the holder when the button is tapped, so the bundle
            // carries whatever text is on screen at that moment.
            val notificationBundle = getNotificationInformation(id, holder)

            // The classes are compared for exact equality, so a subclass of a listed type matches
            // none of the branches. A notification of any unlisted class posts no event.
            if (notificationClass == NormalNotification::class.java) {
                if (isAdvancedMode) {
                    notificationBundle.putString("currentTab", "advancedMode")
                } else
                    notificationBundle.putString("currentTab", "condensedMode")
                bus.post(NotificationClickedEvent(notificationBundle))

            } else if (notificationClass == PowerUsageNotification::class.java) {
                // Power usage alerts send the getBundle form. That bundle has account types and
                // power usage subscriptions, but no selected contacts or display text.
                val powerUsageBundle = getBundle(id, AlertType.POWER_USAGE_ALERT)
                powerUsageBundle.putString("currentTab", PowerUsageNotification.TAG)
                bus.post(NotificationClickedEvent(powerUsageBundle))

            } else if (notificationClass == PaymentReminderNotification::class.java) {
                notificationBundle.putString("currentTab", PaymentReminderNotification.TAG)
                bus.post(NotificationClickedEvent(notificationBundle))

            } else if (notificationClass == PrepaidNotification::class.java) {
                notificationBundle.putString("currentTab", PrepaidNotification.TAG)
                bus.post(NotificationClickedEvent(notificationBundle))

            } else if (notificationClass == BudgetAlertNotification::class.java) {
                val budgetAlertBundle = getBundle(id, AlertType.BUDGET_ALERT)
                budgetAlertBundle.putString("currentTab", BudgetAlertNotification.TAG)
                bus.post(NotificationClickedEvent(budgetAlertBundle))
            }
        }

        notifyDataSetChanged()

        return cell
    }

    /**
     * The contact text is written before setViewVisibility runs. That order is needed because
     * setViewVisibility compares this text with the "no notifications" string and replaces it with
     * a channel label.
     */
    private fun setupHolder(holder: ViewHolder, id: Int) {
        val notification = notificationCells[id]

        holder.eventCategory.text = notification.display
        holder.eventDescription.text = notification.description

        // Set SMS Contact
        holder.smsContactEntry.findViewById<TextView>(R.id.contact).text =
            filterContactsByAccount(
                notification.accountToSmsMap,
                notification.allAccountContactsEqual(
                    notification.accountToSmsMap,
                    MessengerTransportType.SMS
                )
            )

        // Set Email Contact
        holder.emailContactEntry.findViewById<TextView>(R.id.contact).text =
            filterContactsByAccount(
                notification.accountToEmailMap,
                notification.allAccountContactsEqual(
                    notification.accountToEmailMap,
                    MessengerTransportType.EMAIL
                )
            )

        // Set IVR Contact
        holder.ivrContactEntry.findViewById<TextView>(R.id.contact).text =
            filterContactsByAccount(
                notification.accountToIvrMap,
                notification.allAccountContactsEqual(
                    notification.accountToIvrMap,
                    MessengerTransportType.IVR
                )
            )

        // Set SMS Header
        holder.smsContactEntry.findViewById<TextView>(R.id.identifier).text =
            context.resources.getString(R.string.manage_notifications_sms_enrolled)

        // Set Email Header
        holder.emailContactEntry.findViewById<TextView>(R.id.identifier).text =
            context.resources.getString(R.string.manage_notifications_email_enrolled)

        // Set ivr Header
        holder.ivrContactEntry.findViewById<TextView>(R.id.identifier).text =
            context.resources.getString(R.string.manage_notifications_ivr_enrolled)

        setViewVisibility(
            holder.smsContactEntry,
            notification.smsSubscriptionType,
            notification.coopSmsEnabled,
            MessengerTransportType.SMS
        )
        // Email always passes coopEnabled as true, so the email entry is never collapsed. SMS and
        // IVR follow the notification's coop flags.
        setViewVisibility(
            holder.emailContactEntry,
            notification.emailSubscriptionType,
            true,
            MessengerTransportType.EMAIL
        )
        setViewVisibility(
            holder.ivrContactEntry,
            notification.ivrSubscriptionType,
            notification.coopIvrEnabled,
            MessengerTransportType.IVR
        )
    }

    /**
     * When the channel is enabled and its subscription type is DISABLE, the contact text becomes
     * the channel header plus "not available" and the identifier is cleared. The entry stays
     * visible in that case. A disabled channel is collapsed. The relabelling check near the end
     * runs in either case.
     */
    private fun setViewVisibility(
        view: ConstraintLayout,
        subscriptionType: SubscriptionType?,
        coopEnabled: Boolean,
        transportType: MessengerTransportType
    ) {
        val contactTextView = view.findViewById<TextView>(R.id.contact)
        val identifier = view.findViewById<TextView>(R.id.identifier)

        if (coopEnabled) {
            if (subscriptionType == SubscriptionType.DISABLE) {
                when (transportType) {
                    MessengerTransportType.SMS -> {
                        contactTextView.text = context.resources.getString(
                            R.string.manage_notifications_edit_sms_header
                        ) +
                                context.resources.getString(R.string.manage_notifications_notifications_not_available)
                    }
                    MessengerTransportType.EMAIL -> {
                        contactTextView.text = context.resources.getString(
                            R.string.manage_notifications_edit_email_header
                        ) +
                                context.resources.getString(R.string.manage_notifications_notifications_not_available)
                    }
                    MessengerTransportType.IVR -> {
                        contactTextView.text = context.resources.getString(
                            R.string.manage_notifications_edit_ivr_header
                        ) +
                                context.resources.getString(R.string.manage_notifications_notifications_not_available)
                    }
                    else -> {
                        contactTextView.text = context.resources.getString(
                            R.string.manage_notifications_notifications_not_available
                        )
                    }
                }
                // The identifier is cleared so that only the composed "not available" line shows.
                identifier.text = ""
            }
            setVisibility(view, true)

        } else
            setVisibility(view, false)

        // The text is checked for equality with the default from textToDisplay. For example, SMS
        // with no contacts shows "Text Message" above "not enrolled" instead of the generic "no
        // notifications" text.
        if (contactTextView.text == context.resources
                .getString(R.string.manage_notifications_no_notifications)
        ) {
            // Transport types other than these three keep the generic text unchanged.
            when (transportType) {
                MessengerTransportType.SMS -> {
                    contactTextView.text = "Text Message"
                    identifier.text = context.resources
                        .getString(R.string.manage_notifications_not_enrolled)
                }
                MessengerTransportType.EMAIL -> {
                    contactTextView.text = "Email"
                    identifier.text = context.resources
                        .getString(R.string.manage_notifications_not_enrolled)
                }
                MessengerTransportType.IVR -> {
                    contactTextView.text = "Voice Message"
                    identifier.text = context.resources
                        .getString(R.string.manage_notifications_not_enrolled)
                }
            }
        }
    }

    /**
     * The entry is collapsed by setting its width and height to zero and hiding its children. The
     * ConstraintLayout's own visibility is never changed. The cast means the entry's parent must
     * be a LinearLayout.
     */
    private fun setVisibility(view: ConstraintLayout, isVisible: Boolean) {
        val contactTextView = view.findViewById<TextView>(R.id.contact)
        val identifier = view.findViewById<TextView>(R.id.identifier)
        val divider = view.findViewById<View>(R.id.divider)

        val layout = view.layoutParams as LinearLayout.LayoutParams
        if (isVisible) {
            layout.height = LinearLayout.LayoutParams.WRAP_CONTENT
            layout.width = LinearLayout.LayoutParams.MATCH_PARENT
            contactTextView.visibility = View.VISIBLE
            identifier.visibility = View.VISIBLE
            divider.visibility = View.VISIBLE
        } else {
            layout.height = 0
            layout.width = 0
            contactTextView.visibility = View.GONE
            identifier.visibility = View.GONE
            divider.visibility = View.GONE
        }
    }

    /**
     * The map is keyed by account number, and a null key holds contacts shared across accounts.
     * The result starts as the "no notifications" string, so an empty map, or one with only null
     * lists, returns that string.
     */
    private fun filterContactsByAccount(
        accountToContactMap: HashMap<out String?, out List<String>?>,
        allAccountsEqual: Boolean
    ): String {
        var textToDisplay = context.resources.getString(R.string.manage_notifications_no_notifications)
        val allAccounts = context
            .resources
            .getString(R.string.manage_notifications_all_accounts)

        // The check compares the selected account with the localized "all accounts" resource, so
        // selectedAccount must come from that same resource for this branch to run.
        if (selectedAccount == allAccounts) { //No account has been selected
            // Each non-null list overwrites the previous result, so the last entry iterated wins.
            // That is harmless only because allAccountsEqual says every entry gives the same
            // contacts.
            if (allAccountsEqual) {
                //All accounts share the same contacts, so any entry's contacts will do
                for ((_, accountContacts) in accountToContactMap) {
                    if (accountContacts != null)
                        textToDisplay = textToDisplay(accountContacts)
                }
            } else
                textToDisplay = context.resources
                    .getString(R.string.manage_notifications_notifications_vary)
        } else {
            // An entry with a null account acts as a fallback, used only when the selected account
            // has no contacts in the map.
            for ((accountNumber, accountContacts) in accountToContactMap) {
                //if the notification service map has the currently selected account
                if (accountNumber == selectedAccount) {
                    // If the selected account maps to null, accountToContactMap[selectedAccount]
                    // is also null, so the null-key fallback still applies. Example: {"123": null,
                    // null: ["5551234"]} with "123" selected shows the formatted 5551234.
                    if (accountContacts != null) {
                        //Then display that accounts notifications
                        textToDisplay = textToDisplay(accountContacts)
                    }
                } //otherwise, just pick the one with null accounts
                else if (accountNumber == null && accountToContactMap[selectedAccount] == null) {
                    if (accountContacts != null)
                        textToDisplay = textToDisplay(accountContacts)
                }
            }
        }

        return textToDisplay
    }

    /**
     * Tells notification view what to display
     */
    private fun textToDisplay(contacts: List<String>): String {

        // Duplicates are removed before counting. ["a","a"] shows one formatted contact, ["a","b"]
        // shows the "multiple" string, and [] keeps "no notifications". A single contact is passed
        // through formatPhoneNumber on every channel, email included.
        val tempContacts = contacts.distinct()
        var toDisplay = context.resources
            .getString(R.string.manage_notifications_no_notifications)

        if (tempContacts.size == 1)
            toDisplay = UtilString.formatPhoneNumber(tempContacts[0])

        else if (tempContacts.size > 1)
            toDisplay = context.resources
                .getString(R.string.manage_notifications_multiple_notifications)

        return toDisplay
    }

    /**
     * creates and sets up each data to be passed into the edit notification view
     */
    private fun getNotificationInformation(id: Int, holder: ViewHolder): Bundle {

        // This bundle carries everything the edit screen needs for normal, payment reminder and
        // prepaid notifications. It holds the selected account's contacts per channel, the
        // subscription types and the current display text of each entry.
        val bundle = Bundle()
        val notification = notificationCells[id]
        val category = notification?.id

        // Contacts are filtered by selectedAccount, the same account the row's displayed text was
        // built for.
        val smsSelectedContacts = notification.getContactsByAccountNumber(
            notificationCells[id].accountToSmsMap, selectedAccount
        )
        val emailSelectedContacts = notification.getContactsByAccountNumber(
            notificationCells[id].accountToEmailMap, selectedAccount
        )
        val ivrSelectedContacts = notification.getContactsByAccountNumber(
            notificationCells[id].accountToIvrMap, selectedAccount
        )

        // A null subscription type becomes the string "null", because Kotlin's toString on a
        // nullable value returns that.
        val smsSubscriptionType = notification.smsSubscriptionType.toString()
        val emailSubscriptionType = notification.emailSubscriptionType.toString()
        val ivrSubscriptionType = notification.ivrSubscriptionType.toString()

        bundle.putString("category", category)
        bundle.putStringArrayList("smsSelectedContacts", smsSelectedContacts)
        bundle.putStringArrayList("emailSelectedContacts", emailSelectedContacts)
        bundle.putStringArrayList("ivrSelectedContacts", ivrSelectedContacts)
        bundle.putString("smsSubscriptionType", smsSubscriptionType)
        bundle.putString("emailSubscriptionType", emailSubscriptionType)
        bundle.putString("ivrSubscriptionType", ivrSubscriptionType)
        // The display strings reflect any relabelling done by setViewVisibility, such as "Text
        // Message" in place of "no notifications".
        bundle.putString("smsDisplay", holder.smsContactEntry.findViewById<TextView>(R.id.contact).text.toString())
        bundle.putString("emailDisplay", holder.emailContactEntry.findViewById<TextView>(R.id.contact).text.toString())
        bundle.putString("ivrDisplay", holder.ivrContactEntry.findViewById<TextView>(R.id.contact).text.toString())
        bundle.putString("selectedAccount", selectedAccount)
        bundle.putBoolean("oneSubscriptionRequired", notification.oneSubscriptionRequired)

        return bundle
    }

    /**
     * creates and sets up a bundle to be passed into the edit notification fragment
     * @param id - the position of the notification cell
     * @param alertType - the type of alert
     */
    private fun getBundle(id: Int, alertType: AlertType): Bundle {
        // This bundle carries no contact lists or display text. It adds the available account
        // types and one subscription list, chosen by alertType.
        val bundle = Bundle()
        val notification = notificationCells[id]
        val category = notification.id
        val smsSubscriptionType = notification.smsSubscriptionType.toString()
        val emailSubscriptionType = notification.emailSubscriptionType.toString()
        val ivrSubscriptionType = notification.ivrSubscriptionType.toString()
        bundle.putString("category", category)
        bundle.putString("smsSubscriptionType", smsSubscriptionType)
        bundle.putString("emailSubscriptionType", emailSubscriptionType)
        bundle.putString("ivrSubscriptionType", ivrSubscriptionType)
        bundle.putBoolean("oneSubscriptionRequired", notification.oneSubscriptionRequired)
        // The cast requires availableAccountTypes to be an ArrayList at runtime. Any other list
        // type throws ClassCastException when the button is tapped.
        bundle.putParcelableArrayList("availableAccountTypes", notification.availableAccountTypes as ArrayList<out Parcelable>)
        // The when covers both AlertType values, so each call adds exactly one subscription list
        // under its own key.
        when(alertType) {
            AlertType.POWER_USAGE_ALERT -> bundle.putParcelableArrayList(
                "powerUsageSubscriptions",
                notificationCells[id].getPowerUsageSubscriptions()
            )
            AlertType.BUDGET_ALERT -> bundle.putParcelableArrayList(
                "budgetAlertSubscriptions",
                notificationCells[id].getBudgetAlertSubscriptions()
            )
        }
        return bundle
    }

    /**
     * AlertType picks which subscription list getBundle adds and the key it is stored under.
     */
    enum class AlertType {
        POWER_USAGE_ALERT, BUDGET_ALERT
    }

    /**
     * The ViewHolder holds the views found once per inflated row. Each contact entry is a
     * ConstraintLayout whose contact, identifier and divider children are looked up on each bind.
     */
    class ViewHolder(
        val eventCategory: TextView,
        val eventDescription: TextView,
        val smsContactEntry: ConstraintLayout,
        val emailContactEntry: ConstraintLayout,
        val ivrContactEntry: ConstraintLayout,
        val editButton: CustomButton,
    )

}
