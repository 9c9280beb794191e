/*
 * Shows power usage notification subscriptions in a RecyclerView, led by one fixed "add new" cell.
 * Position 0 gets view type 0 and the add-new layout, and every later position p is bound to
 * subscriptions[p - 1] in the subscription layout. Binding fills the contact line, the account and
 * meter lists and up to four thresholds, hiding each block whose value is absent. Button taps
 * become events posted on the optional bus. Meter numbers are found by searching the accounts list
 * for each subscription's base ids, so that list must hold the accounts whose service locations
 * map meter numbers to those ids.
 */
package coop.nisc.android.core.ui.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.squareup.otto.Bus
import coop.nisc.android.core.R
import coop.nisc.android.core.event.generic.GenericBusEvent
import coop.nisc.android.core.event.managenotifications.DeleteSubscriptionEvent
import coop.nisc.android.core.pojo.account.Account
import coop.nisc.android.core.pojo.messenger.MessengerTransportType
import coop.nisc.android.core.pojo.messenger.notification.PowerUsageSubscription
import coop.nisc.android.core.ui.fragment.DisplayPowerUsageFragment
import coop.nisc.android.core.util.UtilString

/**
 * subscriptions and accounts are read on every bind, so changes to them show only once the adapter
 * is notified; when bus is null, taps post nothing.
 */
class PowerUsageAdapter(val context: Context, internal val subscriptions: ArrayList<PowerUsageSubscription>, private val accounts: ArrayList<Account>,
                        val bus: Bus?): RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * viewType comes from getItemViewType, which returns the position itself, so only position 0
     * inflates the add-new cell and every other value gets the subscription layout.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if(viewType == 0) { //New subscription
            val v = LayoutInflater.from(parent.context).inflate(R.layout.power_usage_cell_add_new, parent, false)
            NewSubscriptionViewHolder(v)
        } else {
            val v = LayoutInflater.from(parent.context).inflate(R.layout.power_usage_cell, parent, false)
            SubscriptionViewHolder(v)
        }
    }

    /**
     * Both branches give subscriptions.size + 1, one add-new row plus one row per subscription, so
     * an empty list still shows the add-new cell.
     */
    override fun getItemCount() = if(subscriptions.isEmpty()) 1 else subscriptions.size + 1

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if(holder.itemViewType == 0) { //New subscription
            (holder as NewSubscriptionViewHolder).addNewButton.setOnClickListener {
                // Posted only when the bus is non-null.
                bus?.post(GenericBusEvent(DisplayPowerUsageFragment.ADD_POWER_USAGE))
            }

        } else {
            // Shift past the add-new row: adapter position 1 shows subscriptions[0].
            val newPosition = position - 1
            val viewHolder = holder as SubscriptionViewHolder

            // SMS and IVR contacts are formatted as phone numbers and followed by a text or voice
            // label; any other transport shows contactId unchanged.
            if(subscriptions[newPosition].transportType == MessengerTransportType.SMS || subscriptions[newPosition].transportType == MessengerTransportType.IVR) {
                val phoneNumberAndTransport = UtilString.formatPhoneNumber(subscriptions[newPosition].contactId) +
                        " ${if(subscriptions[newPosition].transportType == MessengerTransportType.SMS) context.getString(R.string.manage_notifications_text_messages) else
                            context.getString(R.string.manage_notifications_voice_messages)}"
                viewHolder.subscriberIdTextView.text = phoneNumberAndTransport
            } else {
                viewHolder.subscriberIdTextView.text = (subscriptions[newPosition].contactId)
            }

            // A subscription that accepts all nodes shows the all-accounts string and no meter
            // block; otherwise the listed account numbers and meters are shown.
            if(subscriptions[newPosition].acceptAllNode) {
                viewHolder.hideMeters()
            } else {
                viewHolder.showMeters()
            }

            viewHolder.accountsTextView.text = if(subscriptions[newPosition].acceptAllNode) context.getString(R.string.manage_notifications_all_accounts) else buildAccountString(subscriptions[newPosition].accountNumbers)
            // The meter text is set even when its block is hidden, so a reused holder never keeps
            // another row's meters.
            viewHolder.metersTextView.text = buildMeterString(subscriptions[newPosition].meterBaseIds)

            // Each threshold block is shown only when its value is non-null; the explicit hide
            // matters because holders are reused and may have been shown for an earlier
            // subscription.
            if(subscriptions[newPosition].hourlyHighThreshold != null) {
                viewHolder.hourlyHighTextView.text = subscriptions[newPosition].hourlyHighThreshold
                viewHolder.showHourlyHigh()
            } else {
                viewHolder.hideHourlyHigh()
            }

            if(subscriptions[newPosition].hourlyLowThreshold != null) {
                viewHolder.hourlyLowTextView.text = subscriptions[newPosition].hourlyLowThreshold
                viewHolder.showHourlyLow()
            } else {
                viewHolder.hideHourlyLow()
            }

            if(subscriptions[newPosition].dailyHighThreshold != null) {
                viewHolder.dailyHighTextView.text = subscriptions[newPosition].dailyHighThreshold
                viewHolder.showDailyHigh()
            } else {
                viewHolder.hideDailyHigh()
            }

            if(subscriptions[newPosition].dailyLowThreshold != null) {
                viewHolder.dailyLowTextView.text = subscriptions[newPosition].dailyLowThreshold
                viewHolder.showDailyLow()
            } else {
                viewHolder.hideDailyLow()
            }

            // The listener is replaced on each bind and captures newPosition, so a tap deletes the
            // subscription bound at that time.
            viewHolder.deleteButton.setOnClickListener {
                bus?.post(DeleteSubscriptionEvent(subscriptions[newPosition].currentSubscription))
            }
        }
    }

    /**
     * Joins account numbers with ", " and no trailing separator, e.g. ["100", "200"] gives "100,
     * 200"; an empty list gives an empty string.
     */
    private fun buildAccountString(accountNumbers: MutableList<String>): String {
        var accountString = ""
        for(i in accountNumbers.indices) {
            accountString += accountNumbers[i]
            if(i < accountNumbers.size - 1) {
                accountString += ", "
            }
        }

        return accountString
    }

    /**
     * Maps each base id to its meter number and joins them; an id with no match adds no text and
     * no separator, e.g. ids [a, b, c] with b unmatched give "m1, " then "m1, " then "m1, m3".
     */
    private fun buildMeterString(baseIds: MutableList<String>): String {
        var metersString = ""
        for(i in baseIds.indices) {
            val meterNumber = getMeterFromBaseId(baseIds[i])
            metersString += meterNumber
            if(meterNumber.isNotEmpty() && i < baseIds.size - 1) {
                metersString += ", "
            }
        }

        return metersString
    }

    /**
     * Look through accounts and retrieve the meter number from the baseId
     */
    private fun getMeterFromBaseId(baseId: String): String {
        for(account in accounts) { //For each account
            for(serviceLocation in account.detail.servLocs) { //For each service location
                for((key, value) in serviceLocation.meterNumbersToExternalMeterBaseIds) { //Check meter to baseId map for baseId match
                    if(baseId.equals(value)) {
                        // The first match wins; the key is the meter number, searched account by
                        // account and location by location.
                        return key
                    }
                }
            }
        }

        // An unmatched base id yields an empty string, which buildMeterString treats as nothing to
        // show.
        return ""
    }

    /**
     * Holds only the add-new button; its click listener is attached in onBindViewHolder.
     */
    class NewSubscriptionViewHolder(view: View): RecyclerView.ViewHolder(view) {
        val addNewButton: Button = view.findViewById(R.id.new_subscription)
    }

    /**
     * Caches the subscription cell's views; each show and hide pair toggles a block and its
     * divider together, and GONE removes both from layout so no gap remains.
     */
    class SubscriptionViewHolder(view: View): RecyclerView.ViewHolder(view) {
        val subscriberIdTextView: TextView = view.findViewById(R.id.subscriberId)
        val accountsTextView: TextView = view.findViewById(R.id.power_usage_accounts)
        val metersTextView: TextView = view.findViewById(R.id.power_usage_meters)
        val hourlyHighTextView: TextView = view.findViewById(R.id.power_usage_hourly_high)
        val hourlyLowTextView: TextView = view.findViewById(R.id.power_usage_hourly_low)
        val dailyHighTextView: TextView = view.findViewById(R.id.power_usage_daily_high)
        val dailyLowTextView: TextView = view.findViewById(R.id.power_usage_daily_low)
        val deleteButton: Button = view.findViewById(R.id.delete_btn)
        val metersContainer: View = view.findViewById(R.id.meters_container)
        val metersDivider: View = view.findViewById(R.id.meters_divider)
        val hourlyHighContainer: View = view.findViewById(R.id.hourly_high_container)
        val hourlyLowContainer: View = view.findViewById(R.id.hourly_low_container)
        val dailyHighContainer: View = view.findViewById(R.id.daily_high_container)
        val dailyLowContainer: View = view.findViewById(R.id.daily_low_container)
        val hourlyHighDivider: View = view.findViewById(R.id.hourly_high_divider)
        val hourlyLowDivider: View = view.findViewById(R.id.hourly_low_divider)
        val dailyHighDivider: View = view.findViewById(R.id.daily_high_divider)
        val dailyLowDivider: View = view.findViewById(R.id.daily_low_divider)

        fun hideMeters() {
            metersContainer.visibility = View.GONE
            metersDivider.visibility = View.GONE
        }

        fun showMeters() {
            metersContainer.visibility = View.VISIBLE
            metersDivider.visibility = View.VISIBLE
        }

        fun hideHourlyHigh() {
            hourlyHighContainer.visibility = View.GONE
            hourlyHighDivider.visibility = View.GONE
        }

        fun showHourlyHigh() {
            hourlyHighContainer.visibility = View.VISIBLE
            hourlyHighDivider.visibility = View.VISIBLE
        }

        fun hideHourlyLow() {
            hourlyLowContainer.visibility = View.GONE
            hourlyLowDivider.visibility = View.GONE
        }

        fun showHourlyLow() {
            hourlyLowContainer.visibility = View.VISIBLE
            hourlyLowDivider.visibility = View.VISIBLE
        }

        fun hideDailyHigh() {
            dailyHighContainer.visibility = View.GONE
            dailyHighDivider.visibility = View.GONE
        }

        fun showDailyHigh() {
            dailyHighContainer.visibility = View.VISIBLE
            dailyHighDivider.visibility = View.VISIBLE
        }

        fun hideDailyLow() {
            dailyLowContainer.visibility = View.GONE
            dailyLowDivider.visibility = View.GONE
        }

        fun showDailyLow() {
            dailyLowContainer.visibility = View.VISIBLE
            dailyLowDivider.visibility = View.VISIBLE
        }
    }

    override fun getItemViewType(position: Int): Int {
        // Every position becomes its own view type, so only position 0 takes the add-new branch in
        // onCreateViewHolder and onBindViewHolder.
        return position.toInt()
    }
}
