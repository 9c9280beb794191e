/*
 * Shows one account header followed by an editable row for each meter number, with each row
 * prefilled from customMeterDescriptions. The adapter never writes that map: every edit leaves as
 * a bus event naming the meter and its new text, so a subscriber has to keep the descriptions.
 * Each meter row holds the watcher it was last given, which is how a recycled row drops the
 * watcher of the meter it showed before.
 */
package coop.nisc.android.core.ui.adapter

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.squareup.otto.Bus
import coop.nisc.android.core.R
import coop.nisc.android.core.databinding.MeterDescriptionAccountDetailsBinding
import coop.nisc.android.core.databinding.MeterDescriptionMeterDetailsBinding
import coop.nisc.android.core.event.meterdescription.MeterDescriptionTextChangedEvent
import coop.nisc.android.core.pojo.account.Account
import coop.nisc.android.core.pojo.servicelocation.ServiceLocation
import coop.nisc.android.core.util.UtilAccount

/**
 * The account and service location at the top, then one row per meter with its description.
 * Every edit goes out on the bus as a [MeterDescriptionTextChangedEvent].
 */
class MeterDescriptionAdapter(
    private val context: Context,
    private val serviceLocation: ServiceLocation,
    private val account: Account,
    private val customMeterDescriptions: HashMap<String, String>,
    private val meterNumbers: ArrayList<String>,
    private val bus: Bus
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    class AccountViewHolder(val binding: MeterDescriptionAccountDetailsBinding) :
        RecyclerView.ViewHolder(binding.root) {
        val customerName: TextView = binding.root.findViewById(R.id.customer_name_number)
        val accountNameNumber: TextView = binding.root.findViewById(R.id.account_name_number)
        val address: TextView = binding.root.findViewById(R.id.address)
    }

    class MeterViewHolder(val binding: MeterDescriptionMeterDetailsBinding) :
        RecyclerView.ViewHolder(binding.root) {
        /**
         * The watcher added at this row's last bind, kept so the next bind can remove it.
         */
        var textWatcher: TextWatcher? = null
    }

    override fun getItemViewType(position: Int): Int {
        // Only position 0 is the header; every later position is a meter.
        return if (position == 0) VIEW_TYPE_ACCOUNT else VIEW_TYPE_METER
    }

    override fun getItemCount(): Int {
        // Position 0 is the account header.
        return meterNumbers.size + 1
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return if (viewType == VIEW_TYPE_ACCOUNT) {
            AccountViewHolder(MeterDescriptionAccountDetailsBinding.inflate(inflater, parent, false))
        } else {
            MeterViewHolder(MeterDescriptionMeterDetailsBinding.inflate(inflater, parent, false))
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is AccountViewHolder) {
            holder.customerName.text = account.detail.custName
            holder.accountNameNumber.text =
                context.getString(R.string.bill_pay_label_account) + ' ' + account.summary.id.acctNbr
            holder.address.text = UtilAccount.buildServiceLocationString(serviceLocation.address, null)
        } else if (holder is MeterViewHolder) {
            // Positions are shifted by one for the header: with three meters the count is 4, and
            // position 2 shows meterNumbers[1].
            val meterNumber = meterNumbers[position - 1]
            val descriptionView = holder.binding.meterDescrptionFloatingEditText
            holder.binding.meterId.text = meterNumber

            // The watcher of the row's earlier meter is removed before the text is set, so
            // showing a description is not taken for an edit.
            holder.textWatcher?.let { descriptionView.editText.removeTextChangedListener(it) }
            // A meter missing from the map is looked up as null.
            descriptionView.setText(customMeterDescriptions[meterNumber])

            val textWatcher = object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                }

                override fun afterTextChanged(s: Editable?) {
                    // The watcher captures this bind's meterNumber, so an edit is reported for the
                    // meter the row shows now; a null Editable is sent as empty text.
                    bus.post(MeterDescriptionTextChangedEvent(meterNumber, s?.toString() ?: ""))
                }
            }
            holder.textWatcher = textWatcher
            // It is added after setText, so only later changes to the text reach the bus.
            descriptionView.addTextChangedListener(textWatcher)
        }
    }

    private companion object {
        const val VIEW_TYPE_ACCOUNT = 0
        const val VIEW_TYPE_METER = 1
    }
}
