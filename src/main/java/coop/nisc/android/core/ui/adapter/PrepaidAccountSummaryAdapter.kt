/*
 * Lists prepaid accounts with one notice balance field per provider, and writes the user's edits
 * back into the caller's data. Each row shows prepaidAccountsInScope[position] with the address at
 * the same index, then looks the account up in accountToProviderMap, whose pair holds provider
 * names and balance strings as parallel lists. Binding first copies that pair into the providers
 * and balances fields, then builds one provider cell per entry from them. Edits are made negative
 * and stored both in the map's balance list and in the matching PrepaidAccountSummary objects. The
 * last provider cell of the last row also carries a continue button that posts an event on the
 * bus.
 */
package coop.nisc.android.core.ui.adapter

import android.content.Context
import android.graphics.Color
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.squareup.otto.Bus
import coop.nisc.android.core.R
import coop.nisc.android.core.event.generic.GenericBusEvent
import coop.nisc.android.core.pojo.account.PrepaidAccountSummary
import coop.nisc.android.core.ui.widget.CurrencyField
import coop.nisc.android.core.ui.widget.CustomButton
import coop.nisc.android.core.util.UtilCurrency
import java.math.BigDecimal

class PrepaidAccountSummaryAdapter(val context: Context, internal val prepaidAccountAddresses: List<String>,
                                   val prepaidAccountsInScope: List<String>, val accountToProviderMap: Map<String, Pair<List<String>, List<String>>>,
                                   val allowUpdatesToPrepaidBalance: Boolean, val bus: Bus, val prepaidAccountSummaries: List<PrepaidAccountSummary>
): RecyclerView.Adapter<PrepaidAccountSummaryAdapter.PrepaidViewHolder>() {
    /**
     * Inflates provider cells, which are added to a LinearLayout by hand rather than through the
     * RecyclerView.
     */
    private val mLayoutInflater: LayoutInflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
    /**
     * providers and balances hold the entry of the account bound last; they are shared across
     * binds and read by addProviderInformation.
     */
    private var providers: List<String> = ArrayList()
    private var balances: List<String> = ArrayList()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PrepaidViewHolder {
        val v = LayoutInflater.from(parent.context).inflate(R.layout.manage_notification_prepaid_balance_cell, parent, false)
        return PrepaidViewHolder(v)
    }

    override fun onBindViewHolder(holder: PrepaidViewHolder, position: Int) {
        // Must run before setupHolder, which reads the fields this call fills.
        getProvidersAndBalances(position)
        setupHolder(holder, position)
    }

    override fun getItemCount(): Int = prepaidAccountsInScope.size

    fun setupHolder(holder: PrepaidViewHolder, position: Int) {
        val accountDisplay = context.getString(R.string.manage_notifications_accounts_display, prepaidAccountsInScope[position], prepaidAccountAddresses[position])
        holder.accountHeader.text = accountDisplay

        addProviderInformation(holder, position)
    }

    fun getProvidersAndBalances(position: Int) {
        // When the account has no map entry, the fields keep the values from the previous bind.
        accountToProviderMap[prepaidAccountsInScope[position]]?.let {
            providers = it.first
            balances = it.second
        }
    }

    fun addProviderInformation(holder: PrepaidViewHolder, position: Int) {
        // A reused holder still has the provider cells of its earlier account; clearing them keeps
        // new cells from stacking on old ones.
        if(holder.providerList.childCount > 0) {
            holder.providerList.removeAllViews()
        }

        for(i in providers.indices) {
            val newView = mLayoutInflater.inflate(R.layout.manage_notification_prepaid_provider_cell, null)
            val providerDescriptionText = context.getString(R.string.manage_notifications_prepaid_notice_balance, providers[i])
            val providerDescription = newView.findViewById<TextView>(R.id.provider_description)
            providerDescription.text = providerDescriptionText

            val balance = newView.findViewById<CurrencyField>(R.id.balance)
            balance.setAllowNegative(true)
            balance.setForceNegative(true)
            balance.setText(UtilCurrency.formatCurrency(balances[i].toDouble()))

            if(!allowUpdatesToPrepaidBalance) {
                balance.isEnabled = false
                balance.setBackgroundColor(Color.TRANSPARENT)
            }

            addTextchangedListener(balance, providers[i], prepaidAccountsInScope[position])

            // Only the final provider cell of the final account row shows the continue button.
            if(position == itemCount - 1 && i == providers.size - 1) {
                val continueButton = newView.findViewById<CustomButton>(R.id.continue_btn)
                continueButton.visibility = View.VISIBLE
                continueButton.setOnClickListener {
                    bus.post(GenericBusEvent("continue"))
                }
            }

            holder.providerList.addView(newView)
        }
    }

    fun addTextchangedListener(editText: EditText, providerDescription: String, account: String) {
        editText.addTextChangedListener(object: TextWatcher {
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                // Strips $, comma, dot and minus, reads the digits as cents and forces the value
                // negative, e.g. "$12.34" gives 1234, then -1234, then -12.34; text with no digits
                // gives 0.0.
                var currencyAmount = (s.toString()).replace("[$,.-]".toRegex(), "").toDoubleOrNull() ?: 0.0
                if(currencyAmount > 0.00) {
                    currencyAmount = -currencyAmount
                }
                val newAmount = currencyAmount / 100
                updateAccountToProviderMap(newAmount.toString(), providerDescription, account)
                updatePrepaidAccountSummaries(newAmount.toString(), providerDescription, account)
            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

            override fun afterTextChanged(editable: Editable) {}
        })
    }

    fun updateAccountToProviderMap(balance: String, providerDescription: String, account: String) {
        val providers = accountToProviderMap[account]?.first
        // The balance list must be mutable at run time, such as an ArrayList, or set throws.
        val balances = accountToProviderMap[account]?.second as MutableList<String>?

        providers?.indices?.forEach {
            // Every provider whose name matches is updated, not just the first.
            if(providers[it] == providerDescription) {
                balances?.set(it, balance)
            }
        }
    }

    fun updatePrepaidAccountSummaries(balance: String, providerDescription: String, account: String) {
        prepaidAccountSummaries.forEach {
            if(account == it.accountNumber.toString() && providerDescription == it.providerDescription) {
                // Matching is by account number text and provider description, and each matching
                // summary gets the new value.
                it.noticeBalance = BigDecimal(balance)
            }
        }
    }

    /**
     * providerList is filled by addProviderInformation with one inflated cell per provider.
     */
    class PrepaidViewHolder(view: View): RecyclerView.ViewHolder(view) {
        val accountHeader: TextView = view.findViewById(R.id.prepaid_account_header)
        val providerList: LinearLayout = view.findViewById(R.id.provider_list)
    }
}
