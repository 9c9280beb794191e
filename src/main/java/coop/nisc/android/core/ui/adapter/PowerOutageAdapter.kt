/*
 * Binds PowerOutage records into card rows made of label/value sub-views, hiding any sub-view that
 * has no data. The account repository is fetched from the injector in onCreateViewHolder and is
 * then used during binding to find a service address by matching the outage's account number
 * against stored accounts. isCurrent controls whether the estimated restoration time is shown, and
 * the last row gets extra bottom padding for the card shadow. Tapping a row whose outage has a
 * note opens DispatchCommentActivity with the outage number.
 */
package coop.nisc.android.core.ui.adapter

import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import coop.nisc.android.core.R
import coop.nisc.android.core.database.repository.AccountRepository
import coop.nisc.android.core.dependencyinjection.SmartHubToothpick
import coop.nisc.android.core.pojo.outage.PowerOutage
import coop.nisc.android.core.pojo.servicelocation.GenericAddress
import coop.nisc.android.core.ui.activity.DispatchCommentActivity
import coop.nisc.android.core.util.UtilAccount
import coop.nisc.android.core.util.UtilDate
import coop.nisc.android.core.util.UtilString
import coop.nisc.android.core.util.UtilUI

import java.util.ArrayList

/**
 * Power Outage adapter to inflate [PowerOutage] objects into a view
 */
class PowerOutageAdapter(val powerOutages: ArrayList<PowerOutage>,
                         val context: Context,
                         val isCurrent: Boolean = false) : RecyclerView.Adapter<PowerOutageAdapter.OutageViewHolder>() {

    /**
     * Assigned on every onCreateViewHolder call; binding depends on it because a holder is always
     * created before the first bind.
     */
    lateinit var accountRepository: AccountRepository
    /**
     * In dp; converted to pixels when binding.
     */
    private val OUTAGE_CARDVIEW_SHADOW_PADDING = 30

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): OutageViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.power_outage_object, parent, false)
        accountRepository = SmartHubToothpick.injector.getInstance(AccountRepository::class.java)
        return OutageViewHolder(view)
    }

    override fun onBindViewHolder(holder: OutageViewHolder, position: Int) {
        //Only the last element gets bottom padding for the cardview shadow
        if (position == powerOutages.size - 1) {
            val shadowPadding = UtilUI.getDPForValue(OUTAGE_CARDVIEW_SHADOW_PADDING, context)
            holder.view.setPadding(0, 0, 0, shadowPadding)
        } else {
            // Padding is cleared explicitly because a holder that once sat in the last position
            // can be reused elsewhere. With 3 outages, only position 2 gets the shadow padding.
            holder.view.setPadding(0, 0, 0, 0)
        }

        val outage = powerOutages[position]

        setIfNotEmptyOtherwiseRemoveView(outage.outageNumber, holder.referenceNumber)
        setIfNotEmptyOtherwiseRemoveView(outage.account, holder.account)
        var serviceAddress = ""
        // Loads all stored accounts on each bind and scans them in order; the first account whose
        // number, as a string, equals outage.account supplies the address. With no match the
        // address stays empty and its row is hidden.
        if (!outage.account.isBlank()) {
            val accounts = accountRepository.getAccounts(null)
            for (acct in accounts) {
                if (acct.summary.id.acctNbr.toString() == outage.account) {
                    serviceAddress = UtilAccount.buildAddress(acct)
                    break
                }
            }
        }
        setIfNotEmptyOtherwiseRemoveView(serviceAddress, holder.serviceAddress)
        // This only decides visibility from the string form of timeOff; the block below then sets
        // the visibility again from the null check and replaces the text with a formatted date.
        setIfNotEmptyOtherwiseRemoveView(outage.timeOff.toString(), holder.reportDate)

        val reportedTime = outage.timeOff
        val restoredTime = outage.timeOn
        val estimatedTime = outage.etrDateTime

        if (reportedTime != null) {
            holder.reportDate.visibility = View.VISIBLE
            holder.reportDate.findViewById<TextView>(R.id.value).text = UtilDate.getDateFromMillis(reportedTime, UtilDate.getDefaultDateTimeInstance())
        } else {
            holder.reportDate.visibility = View.GONE
        }

        if (restoredTime != null) {
            holder.restoreDate.visibility = View.VISIBLE
            holder.restoreDate.findViewById<TextView>(R.id.value).text = UtilDate.getDateFromMillis(restoredTime, UtilDate.getDefaultDateTimeInstance())
        } else {
            holder.restoreDate.visibility = View.GONE
        }

        // The estimate appears only when the adapter was built for current outages and an estimate
        // exists; past outages always hide it.
        if (isCurrent && estimatedTime != null) {
            holder.etrDate.visibility = View.VISIBLE
            holder.etrDate.findViewById<TextView>(R.id.value).text = UtilDate.getDateFromMillis(estimatedTime, UtilDate.getDefaultDateTimeInstance())
        } else {
            holder.etrDate.visibility = View.GONE
        }

        if (outage.hasSmartHubNote) {
            holder.dispatchCommentIndicator.visibility = View.VISIBLE
        } else {
            holder.dispatchCommentIndicator.visibility = View.GONE
        }

        // Every row gets a listener, but it acts only when the outage has a note, matching the
        // indicator shown above. The extra is keyed "outageId".
        holder.view.setOnClickListener {
            if (outage.hasSmartHubNote) {
                val intent = Intent(context, DispatchCommentActivity::class.java)
                intent.putExtra("outageId", outage.outageNumber)
                context.startActivity(intent)
            }
        }
    }

    /**
     * Set text of given outage row view if [value] is not null or not empty.
     * Otherwise hide that view
     *
     * @param value The text to set on the view's value field if not null or not empty
     * @param view  View to set [value] on or hide
     */
    private fun setIfNotEmptyOtherwiseRemoveView(value: String?, view: View) {
        // Null and empty both hide the view, so one call covers missing and blank values.
        if (UtilString.isNullOrEmpty(value)) {
            view.visibility = View.GONE
        } else {
            view.visibility = View.VISIBLE
            view.findViewById<TextView>(R.id.value).text = value
        }
    }

    override fun getItemCount(): Int {
        return powerOutages.size
    }

    /**
     * Returns an empty string when addr1 is empty; otherwise builds "addr1\ncity, state zip", with
     * null parts becoming empty. For example, "12 Main", null city, "MO", "65000" gives "12
     * Main\n, MO 65000".
     */
    fun formatServiceLocationAddress(address: GenericAddress): String {
        if (TextUtils.isEmpty(address.addr1))
            return ""

        return UtilString.emptyIfNull(address.addr1) +
                "\n" +
                UtilString.emptyIfNull(address.city) +
                ", " +
                UtilString.emptyIfNull(address.state) +
                " " +
                UtilString.emptyIfNull(address.zip)
    }

    /**
     * Each field view is a shared sub-layout containing identifier and value TextViews. The labels
     * are set once here because they do not change between items, while the values are filled in
     * during each bind.
     */
    class OutageViewHolder(var view: View) : RecyclerView.ViewHolder(view) {
        val referenceNumber: View
        val account: View
        val serviceAddress: View
        val reportDate: View
        val restoreDate: View
        val etrDate: View
        val dispatchCommentIndicator: TextView

        init {
            referenceNumber = view.findViewById(R.id.reference_number)
            account = view.findViewById(R.id.account)
            serviceAddress = view.findViewById(R.id.service_address)
            reportDate = view.findViewById(R.id.report_date)
            restoreDate = view.findViewById(R.id.restore_date)
            etrDate = view.findViewById(R.id.estimated_restore_time)

            dispatchCommentIndicator = view.findViewById(R.id.comment_indicator_message)

            referenceNumber.findViewById<TextView>(R.id.identifier).setText(R.string.contact_power_outage_reference_number)
            account.findViewById<TextView>(R.id.identifier).setText(R.string.contact_power_outage_account)
            serviceAddress.findViewById<TextView>(R.id.identifier).setText(R.string.contact_power_outage_service_address)
            reportDate.findViewById<TextView>(R.id.identifier).setText(R.string.contact_power_outage_report_date)
            restoreDate.findViewById<TextView>(R.id.identifier).setText(R.string.contact_power_outage_restore_date)
            etrDate.findViewById<TextView>(R.id.identifier).setText(R.string.contact_power_outage_estimated_restore_date)
            dispatchCommentIndicator.setText(R.string.contact_dispatch_comments_indicator_message)
        }
    }
}
