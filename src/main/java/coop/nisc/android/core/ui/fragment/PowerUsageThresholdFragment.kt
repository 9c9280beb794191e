/*
 * Collects up to four power-usage thresholds (hourly and daily, high and low) for meters and
 * accounts passed in the host activity's intent. onCreate reads that selection, onCreateView binds
 * the views and wires the listeners, and onViewCreated fills the account card and header. Each
 * text change re-checks all four fields, so Continue is enabled only while at least one holds
 * text. Continue copies the fields into a map and forwards it, with the original selection, to
 * EditSettingsActivity for a result.
 */
package coop.nisc.android.core.ui.fragment

import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView

import coop.nisc.android.core.R
import coop.nisc.android.core.intent.RequestCode
import coop.nisc.android.core.pojo.account.Account
import coop.nisc.android.core.pojo.account.AccountServiceMap
import coop.nisc.android.core.pojo.messenger.notification.PowerUsageNotification
import coop.nisc.android.core.ui.activity.EditSettingsActivity
import coop.nisc.android.core.ui.widget.CustomEditText
import coop.nisc.android.core.util.UtilAccount
import coop.nisc.android.core.util.UtilString

class PowerUsageThresholdFragment : BaseFragment(), TextWatcher {
    override fun getPageName(): String? = null

    private val selectedAccounts = ArrayList<Account>()
    /**
     * Meter identifiers from the intent; they are forwarded unchanged on Continue and name the
     * header when there is exactly one.
     */
    private val selectedMeters = ArrayList<String>()
    private lateinit var selectedAccountServiceMap: AccountServiceMap
    private lateinit var notificationInfo: Bundle
    /**
     * Filled by setUsageThresholds just before the next screen is launched; keys are
     * PowerUsageNotification constants and values are the raw field text, which may be empty.
     */
    private val usageThresholds = HashMap<String?, String?>()
    private lateinit var thresholdsHeader: TextView
    private lateinit var customerName: TextView
    private lateinit var accountNameNumber: TextView
    private lateinit var address: TextView
    private lateinit var hourlyHigh: CustomEditText
    private lateinit var hourlyLow: CustomEditText
    private lateinit var dailyHigh: CustomEditText
    private lateinit var dailyLow: CustomEditText
    private lateinit var continueButton: Button
    private lateinit var cancelButton: Button
    private lateinit var hourlyHighContainer: View
    private lateinit var hourlyLowContainer: View
    private lateinit var dailyHighContainer: View
    private lateinit var dailyLowContainer: View
    /**
     * Null when the intent carries no account; in that case the account card is hidden.
     */
    private var singleSelectedAccount: Account? = null
    private lateinit var accountDetailContainer: View

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // selectedAccountServiceMap and notificationInfo are lateinit and set only inside this
        // block, so Continue needs a host activity with an intent.
        activity?.intent?.let { intent ->
            selectedMeters.addAll(intent.getStringArrayListExtra("selectedMeters").orEmpty())
            // Falls back to an empty map, so the extra passed on Continue is never null.
            selectedAccountServiceMap =
                intent.getParcelableExtra("coop.nisc.android.core.AccountServiceMap")
                    ?: AccountServiceMap()
            notificationInfo = intent.getBundleExtra("notificationInfo") ?: Bundle()
            singleSelectedAccount =
                intent.getParcelableExtra("coop.nisc.android.core.Account")
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val rootView = inflater.inflate(R.layout.activity_power_usage_select_threshold, container, false)
        thresholdsHeader = rootView.findViewById(R.id.thresholds_header)
        accountDetailContainer = rootView.findViewById(R.id.account_detail_card)
        customerName = rootView.findViewById(R.id.customer_name_number)
        accountNameNumber = rootView.findViewById(R.id.account_name_number)
        address = rootView.findViewById(R.id.address)
        hourlyHigh = rootView.findViewById(R.id.hourly_high_value)
        hourlyLow = rootView.findViewById(R.id.hourly_low_value)
        dailyHigh = rootView.findViewById(R.id.daily_high_value)
        dailyLow = rootView.findViewById(R.id.daily_low_value)
        continueButton = rootView.findViewById(R.id.continue_btn)
        cancelButton = rootView.findViewById(R.id.cancel_button)
        hourlyHighContainer = rootView.findViewById(R.id.hourly_high_container)
        hourlyLowContainer = rootView.findViewById(R.id.hourly_low_container)
        dailyHighContainer = rootView.findViewById(R.id.daily_high_container)
        dailyLowContainer = rootView.findViewById(R.id.daily_low_container)
        cancelButton = rootView.findViewById(R.id.cancel_button)
        // Listeners are attached here because they need the views found above.
        setupListeners()
        return rootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        singleSelectedAccount?.let {
            customerName.text = it.detail.custName
            accountNameNumber.text = getString(R.string.manage_notifications_account, it.summary.id.acctNbr.toString())
            address.text = UtilAccount.buildAddress(it)
        }
        // Hides the card instead of showing empty account fields.
        if (singleSelectedAccount == null) {
            accountDetailContainer.visibility = View.GONE
        }
        // With exactly one meter, the header names it; otherwise the layout's own header text
        // stays.
        if (selectedMeters.size == 1 && !selectedMeters.isNullOrEmpty()) {
            thresholdsHeader.text =
                getString(R.string.manage_notifications_power_usage_threshold_header_single_meter, selectedMeters[0])
        }
        // Sets the initial button state because the text watcher fires only on later edits; with
        // all four fields empty this gives false.
        continueButton.isEnabled = atLeastOneThresholdSet(
            hourlyHigh.text.toString(),
            hourlyLow.text.toString(),
            dailyHigh.text.toString(),
            dailyLow.text.toString(),
        )
    }

    private fun setupListeners() {
        // The map is refreshed on each click, so it reflects the fields at that moment.
        continueButton.setOnClickListener { _ ->
            setUsageThresholds()
            val intent =
                Intent(context, EditSettingsActivity::class.java).apply {
                    putExtra("notificationInfo", notificationInfo)
                    putExtra("selectedMeters", selectedMeters)
                    putExtra("coop.nisc.android.core.AccountServiceMap", selectedAccountServiceMap)
                    putExtra("powerUsageThresholds", usageThresholds)
                }
            // The result returns to the host activity rather than to this fragment, because
            // startActivityForResult is called on the activity.
            activity?.startActivityForResult(intent, RequestCode.MANAGE_NOTIFICATIONS_POWER_USAGE)
        }
        cancelButton.setOnClickListener {
            activity?.finish()
        }
        // This fragment is the TextWatcher for all four fields, so an edit in any of them runs
        // afterTextChanged.
        hourlyHigh.addTextChangedListener(this)
        hourlyLow.addTextChangedListener(this)
        dailyHigh.addTextChangedListener(this)
        dailyLow.addTextChangedListener(this)
        // Tapping a row's container moves focus to its field, so the row acts as a larger tap
        // target.
        hourlyHighContainer.setOnClickListener {
            hourlyHigh.requestFocus()
        }
        hourlyLowContainer.setOnClickListener {
            hourlyLow.requestFocus()
        }
        dailyHighContainer.setOnClickListener {
            dailyHigh.requestFocus()
        }
        dailyLowContainer.setOnClickListener {
            dailyLow.requestFocus()
        }
    }

    private fun setUsageThresholds() {
        // Empty fields are stored as empty strings, so all four keys are present after every call.
        usageThresholds[PowerUsageNotification.HOURLY_HIGH] = hourlyHigh.text.toString()
        usageThresholds[PowerUsageNotification.HOURLY_LOW] = hourlyLow.text.toString()
        usageThresholds[PowerUsageNotification.DAILY_HIGH] = dailyHigh.text.toString()
        usageThresholds[PowerUsageNotification.DAILY_LOW] = dailyLow.text.toString()
    }

    /**
     * Stops and returns true at the first value that UtilString does not treat as null or empty,
     * and returns false when none qualifies or no values are passed; for example ("", "5", "", "")
     * returns true at the second value.
     */
    fun atLeastOneThresholdSet(vararg thresholdValues: String): Boolean {
        thresholdValues.forEach {
            if (!UtilString.isNullOrEmpty(it)) {
                return true
            }
        }
        return false
    }

    override fun afterTextChanged(editable: Editable?) {
        // Checks all four fields, not only the edited one, because any of them may be the last
        // non-empty field; clearing the only filled field disables Continue.
        continueButton.isEnabled =
            true == atLeastOneThresholdSet(
                hourlyHigh.text.toString(),
                hourlyLow.text.toString(),
                dailyHigh.text.toString(),
                dailyLow.text.toString()
            )
    }

    /**
     * TextWatcher requires this callback and onTextChanged, but both are empty; all work happens
     * in afterTextChanged.
     */
    override fun beforeTextChanged(charSequence: CharSequence?, p1: Int, p2: Int, p3: Int) {
    }

    override fun onTextChanged(charSequence: CharSequence?, p1: Int, p2: Int, p3: Int) {
    }
}
