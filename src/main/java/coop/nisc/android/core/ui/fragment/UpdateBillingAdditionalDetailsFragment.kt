/*
 * Fragment that shows and edits additional billing details for an address update: seasonal dates,
 * three phones, employer, marital status and additional names. onCreate reads the coop settings
 * and the seasonal flag. onCreateView hides the fields those settings disallow. onViewCreated
 * restores the chosen dates, observes contact info from an activity-scoped view model to fill the
 * form, and wires the listeners. Date picks store epoch timestamps in fields, and
 * onSaveInstanceState carries them across recreation. The save button only posts a bus event,
 * while validEntries and getDetailsData are public so callers can check and read the form.
 */
package coop.nisc.android.core.ui.fragment

import android.app.DatePickerDialog
import android.content.Context
import android.os.Bundle
import android.telephony.PhoneNumberFormattingTextWatcher
import android.telephony.PhoneNumberUtils
import android.text.Editable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.DatePicker
import androidx.annotation.StringRes
import androidx.lifecycle.ViewModelProvider
import com.squareup.otto.Bus
import coop.nisc.android.core.R
import coop.nisc.android.core.databinding.FragmentUpdateBillingAdditionalDetailsBinding
import coop.nisc.android.core.event.updatebillingaddress.UpdateBillingAddressSaveClickedEvent
import coop.nisc.android.core.pojo.billingaddress.ContactInfo
import coop.nisc.android.core.pojo.updateaddress.MaritalStatus
import coop.nisc.android.core.pojo.updateaddress.UpdateBillingDetailsData
import coop.nisc.android.core.pojo.utility.CoopSettings
import coop.nisc.android.core.ui.adapter.NiscSpinnerAdapter
import coop.nisc.android.core.ui.dialog.DatePickerDialogFragment
import coop.nisc.android.core.ui.widget.CustomDatePicker
import coop.nisc.android.core.ui.widget.FloatingEditText
import coop.nisc.android.core.util.FragmentTags
import coop.nisc.android.core.util.UtilDate
import coop.nisc.android.core.util.UtilForm
import coop.nisc.android.core.util.UtilString
import coop.nisc.android.core.viewmodel.UpdateBillingAddressDetailsViewModel
import java.util.Calendar
import java.util.Date
import java.util.GregorianCalendar
import javax.inject.Inject

class UpdateBillingAdditionalDetailsFragment : BaseFragment(), DatePickerDialog.OnDateSetListener {
    private lateinit var binding: FragmentUpdateBillingAdditionalDetailsBinding

    @Inject
    lateinit var bus: Bus

    private lateinit var coopSettings: CoopSettings
    private var isSeasonal: Boolean = false
    /**
     * Epoch-millisecond timestamps of the chosen seasonal dates. Each is null until contact info
     * or a date pick sets it, and each is saved to the bundle only when non-null.
     */
    private var seasonalStartTime: Long? = null
    private var seasonalEndTime: Long? = null
    /**
     * Keys for the timestamps in the saved-state bundle.
     */
    private val SEASONAL_START_TIME = "seasonalStartTime"
    private val SEASONAL_END_TIME = "seasonalEndTime"
    private lateinit var updateDetailViewModel: UpdateBillingAddressDetailsViewModel

    override fun getPageName(): Nothing? = null

    companion object {
        val IS_SEASONAL: String = "isSeasonal"
        /**
         * Stores the seasonal flag in the arguments so it survives fragment recreation; onCreate
         * reads it back from there.
         */
        fun createInstance(isSeasonal: Boolean): UpdateBillingAdditionalDetailsFragment {
            val fragment = UpdateBillingAdditionalDetailsFragment()
            val args = Bundle()
            args.putBoolean(IS_SEASONAL, isSeasonal)
            fragment.arguments = args
            return fragment
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        coopSettings = coopConfiguration.settings
        // Missing arguments mean a non-seasonal form.
        isSeasonal = arguments?.getBoolean(IS_SEASONAL) ?: false
    }

    override fun onResume() {
        super.onResume()
        binding.root.requestLayout()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentUpdateBillingAdditionalDetailsBinding.inflate(inflater, container, false)
        // Depends on coopSettings and isSeasonal, which onCreate sets before onCreateView runs.
        updateViewVisibility()
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // containsKey is needed because getLong returns 0 for a missing key, and 0 would be taken
        // as a real timestamp instead of leaving the value null.
        if (savedInstanceState != null) {
            if (savedInstanceState.containsKey(SEASONAL_START_TIME)) {
                seasonalStartTime = savedInstanceState.getLong(SEASONAL_START_TIME)
            }
            if (savedInstanceState.containsKey(SEASONAL_END_TIME)) {
                seasonalEndTime = savedInstanceState.getLong(SEASONAL_END_TIME)
            }
        }
        // Whenever contact info arrives, bindData overwrites any restored timestamp for which the
        // contact info has a non-null value.
        setupObservers()
        setupListeners()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        seasonalStartTime?.let { outState.putLong(SEASONAL_START_TIME, it) }
        seasonalEndTime?.let { outState.putLong(SEASONAL_END_TIME, it) }
    }

    private fun setupObservers() {
        activity?.let {
            // The view model is scoped to the activity, so any fragment in that activity that uses
            // the same class gets the same instance. If there is no activity, nothing is observed.
            updateDetailViewModel = ViewModelProvider(it)[UpdateBillingAddressDetailsViewModel::class.java]
            updateDetailViewModel.contactInfo.observe(viewLifecycleOwner) { this.bindData(it) }
        }
    }

    private fun updateViewVisibility() {
        // A seasonal form shows both date fields with their hints, and a non-seasonal form removes
        // them from layout. Because they become GONE, validateSeasonalDates skips them.
        if (this.isSeasonal == true) {
            binding.seasonalStartDate.visibility = View.VISIBLE
            binding.seasonalEndDate.visibility = View.VISIBLE
            binding.seasonalStartDate.setFloatingText(getString(R.string.update_billing_seasonal_start_hint))
            binding.seasonalEndDate.setFloatingText(getString(R.string.update_billing_seasonal_end_hint))
        } else {
            binding.seasonalStartDate.visibility = View.GONE
            binding.seasonalEndDate.visibility = View.GONE
        }

        // Set field visibility.
        if (!coopSettings.showAdditionalContactsOnFile) {
            // Reached only when additional contacts are not shown on file. Here each phone is
            // hidden only if changing it is not allowed.
            if (!coopSettings.allowHomePhoneChange) {
                binding.homePhone.visibility = View.GONE
            }

            if (!coopSettings.allowMobilePhoneChange) {
                binding.mobilePhone.visibility = View.GONE
            }

            if (!coopSettings.allowBusinessPhoneChange) {
                binding.businessPhone.visibility = View.GONE
            }
        } else {
            // When additional contacts are shown on file, all three phones are hidden no matter
            // what their allow flags say.
            binding.homePhone.visibility = View.GONE
            binding.mobilePhone.visibility = View.GONE
            binding.businessPhone.visibility = View.GONE
        }

        if (!coopSettings.allowEmployerNameChange) {
            binding.employerName.visibility = View.GONE
        }

        if (!coopSettings.allowMaritalStatusChange) {
            binding.maritalStatus.visibility = View.GONE
        }

        // A single flag controls all three additional name fields together.
        if (!coopSettings.allowAdditionalNameChange) {
            binding.additionalFirstName.visibility = View.GONE

            binding.additionalMiddleName.visibility = View.GONE

            binding.additionalLastName.visibility = View.GONE
        }
    }

    /**
     * Fills the form from contact info. Seasonal dates are applied only on a seasonal form. A null
     * timestamp leaves both the stored value and the field text as they were.
     */
    private fun bindData(contactInfo: ContactInfo) {
        if (this.isSeasonal == true) {
            contactInfo.seasonalAddressStartTimestamp?.let {
                this.seasonalStartTime = it
                binding.seasonalStartDate.setText(UtilDate.getServerDateFormatInstance().format(Date(it)))
            }
            contactInfo.seasonalAddressEndTimestamp?.let {
                this.seasonalEndTime = it
                binding.seasonalEndDate.setText(UtilDate.getServerDateFormatInstance().format(Date(it)))
            }
        }
        // Area code and number are joined before formatting, and a null part counts as empty. For
        // example, area code 555 with number 1234567 becomes the string 5551234567, which is then
        // formatted.
        val home = UtilString.formatPhoneNumber((contactInfo.homeAc ?: "") + (contactInfo.homePhn ?: ""))
        val mobile = UtilString.formatPhoneNumber((contactInfo.mobAc ?: "") + (contactInfo.mobPhn ?: ""))
        val business = UtilString.formatPhoneNumber((contactInfo.busAc ?: "") + (contactInfo.busPhn ?: ""))
        binding.homePhone.setText(home)
        binding.mobilePhone.setText(mobile)
        binding.businessPhone.setText(business)
        binding.employerName.setText(contactInfo.employer)
        // The spinner and its adapter are rebuilt every time contact info arrives.
        setupMaritalSpinner(contactInfo)
        binding.additionalFirstName.setText(contactInfo.addlFname)
        binding.additionalMiddleName.setText(contactInfo.addlMname)
        binding.additionalLastName.setText(contactInfo.addlLname)
    }

    private fun setupListeners() {
        // Each picker is opened with a tag constant. onDateSet compares the DatePicker view's tag
        // with these same constants to decide which field to fill.
        binding.seasonalStartDate.setOnClickListener { showDatePicker(FragmentTags.SEASONAL_START_TAG) }
        binding.seasonalEndDate.setOnClickListener { showDatePicker(FragmentTags.SEASONAL_END_TAG) }
        // A single watcher instance is shared by all three phone fields.
        val textWatcher: PhoneNumberFormattingTextWatcher =
            object : PhoneNumberFormattingTextWatcher() {
                override fun afterTextChanged(s: Editable?) {
                    // The base watcher formats the text first, so the check below sees the
                    // formatted text.
                    super.afterTextChanged(s)
                    val value = s?.toString()
                    // Drop a lone leading "1" or formatting character
                    if (s != null && s.length == 1 && (value == "1" || value == "-" || value == ")" || value == " ")) {
                        s.clear()
                    }
                }
            }
        binding.homePhone.editText.addTextChangedListener(textWatcher)
        binding.mobilePhone.editText.addTextChangedListener(textWatcher)
        binding.businessPhone.editText.addTextChangedListener(textWatcher)
        // Save only posts an event. No validation or data collection happens here.
        binding.saveButton.setOnClickListener { bus.post(UpdateBillingAddressSaveClickedEvent()) }
    }

    private fun setupMaritalSpinner(contactInfo: ContactInfo) {
        context?.let {
            // Whether SIS is available decides which marital descriptions and codes MaritalStatus
            // uses. getDetailsData makes the same check, so both sides match.
            val isSIS = coopDetail.availableSystems.contains("SIS")
            val availableItems = ArrayList<String>()
            // Index 0 is the hint, so the real descriptions start at index 1.
            availableItems.add(getString(R.string.update_billing_marital_status_hint))
            availableItems.addAll(MaritalStatus.getDescriptions(isSIS))
            val maritalStatus = NiscSpinnerAdapter(it, availableItems, true, true)
            binding.maritalStatus.adapter = maritalStatus
            binding.maritalStatus.setFloatingLabel(getString(R.string.update_billing_marital_status_hint))
            val maritalStatusIndex =
                availableItems.indexOf(
                    MaritalStatus.getDescriptionByCode(contactInfo.maritalStat, isSIS),
                )
            // If the code has no matching description, indexOf gives -1 and the spinner falls back
            // to the hint at index 0.
            if (maritalStatusIndex > -1) {
                binding.maritalStatus.setSelection(maritalStatusIndex)
            } else {
                binding.maritalStatus.setSelection(0)
            }
        }
    }

    /**
     * Reads the current values from the widgets. Seasonal times come from the fields, so each is
     * null if it was never set, and comments are always included.
     */
    fun getDetailsData(): UpdateBillingDetailsData {
        val maritalStatus = binding.maritalStatus.selectedItem as String
        val maritalCode = MaritalStatus.getCodeByDescription(maritalStatus, coopDetail.availableSystems.contains("SIS"))
        // stripSeparators keeps only dialable characters. For example, (555) 123-4567 becomes
        // 5551234567.
        val homePhone = PhoneNumberUtils.stripSeparators(binding.homePhone.text)
        val mobilePhone = PhoneNumberUtils.stripSeparators(binding.mobilePhone.text)
        val businessPhone = PhoneNumberUtils.stripSeparators(binding.businessPhone.text)
        val employerName = binding.employerName.text
        val additionalFirstName = binding.additionalFirstName.text
        val additionalMiddleName = binding.additionalMiddleName.text
        val additionalLastName = binding.additionalLastName.text
        val comments = binding.comments.text.toString()
        return UpdateBillingDetailsData(
            seasonalStartTime, seasonalEndTime, homePhone, mobilePhone, businessPhone, employerName, maritalCode,
            additionalFirstName, additionalMiddleName, additionalLastName, comments,
        )
    }

    /**
     * Returns false when there is no context. A seasonal error is shown as a message and returns
     * at once. Otherwise the result is true only if both the phone check and the name check pass.
     */
    fun validEntries(): Boolean {
        var valid = false
        context?.let { ctx ->
            val seasonalStartPicker = binding.seasonalStartDate
            val seasonalEndPicker = binding.seasonalEndDate
            // A missing timestamp counts as 0 in the ordering check.
            val startTime: Long = seasonalStartTime ?: 0
            val endTime: Long = seasonalEndTime ?: 0
            val seasonalError =
                validateSeasonalDates(seasonalStartPicker, seasonalEndPicker, startTime, endTime)
            if (seasonalError != 0) {
                showMessageView(null, getString(seasonalError), false)
                return false
            }
            if (validatePhones(ctx) && validateNameFields()) {
                valid = true
            }
        }
        return valid
    }

    @StringRes
    private fun validateSeasonalDates(
        seasonalStartPicker: CustomDatePicker,
        seasonalEndPicker: CustomDatePicker,
        startTime: Long,
        endTime: Long,
    ): Int {
        // The check runs only when both date pickers are visible, which means only on seasonal
        // forms. Returning 0 means no error.
        if (seasonalStartPicker.visibility == View.VISIBLE &&
            seasonalEndPicker.visibility == View.VISIBLE
        ) {
            // A picker that still shows the select-date prompt counts as empty.
            if (seasonalStartPicker.getText() == selectDateText ||
                seasonalEndPicker.getText() == selectDateText
            ) {
                return R.string.update_billing_seasonal_date_empty_error
            } else if (endTime <= startTime) {
                // Equal values also fail. Picking the same day for both dates gives the same
                // local-midnight millis, so endTime equals startTime.
                return R.string.update_billing_seasonal_date_end_before_start_error
            }
        }
        return 0
    }

    private val selectDateText: String
        get() = context?.getString(R.string.contact_options_menu_select_date) ?: ""

    private fun validatePhones(context: Context): Boolean {
        // Every field is validated so each one can show its own error
        val homeValid = binding.homePhone.text.length == 0 || UtilForm.validatePhone(context, binding.homePhone)
        val mobileValid = binding.mobilePhone.text.length == 0 || UtilForm.validatePhone(
            context,
            binding.mobilePhone,
        )
        val businessValid = binding.businessPhone.text.length == 0 || UtilForm.validatePhone(
            context,
            binding.businessPhone,
        )
        return homeValid && mobileValid && businessValid
    }

    private fun validateNameFields(): Boolean {
        // Unlike validatePhones, && stops at the first field that fails, so the fields after it
        // are not validated.
        return (
            (
                validateAdditionalNameField(binding.employerName)
            ) &&
                (
                    validateAdditionalNameField(binding.additionalFirstName)
                ) &&
                (
                    validateAdditionalNameField(binding.additionalMiddleName)
                ) &&
                (
                    validateAdditionalNameField(binding.additionalLastName)
                )
        )
    }

    /**
     * A field passes if it is empty, valid by UtilForm.validateName, or hidden. The hidden test
     * comes last, so a non-empty hidden field still goes through validateName first. With no
     * context, the field fails.
     */
    private fun validateAdditionalNameField(view: FloatingEditText): Boolean {
        return context?.let {
            view.text.length == 0 || UtilForm.validateName(it, view) ||
                view.visibility == View.GONE
        } ?: return false
    }

    private fun showDatePicker(tag: String?) {
        // The dialog always opens on today's date, not on a date picked earlier. If
        // UtilDate.toDate returns null, no dialog is shown.
        val calendar = Calendar.getInstance()
        val date = UtilDate.toDate(System.currentTimeMillis())
        if (date != null) {
            calendar.time = date
            val dialog =
                DatePickerDialogFragment.create(
                    calendar[Calendar.YEAR],
                    calendar[Calendar.MONTH],
                    calendar[Calendar.DAY_OF_MONTH],
                )
            // The picked date comes back to this fragment through onDateSet.
            dialog.setListener(this)
            dialog.show(childFragmentManager, tag)
        }
    }

    override fun onDateSet(
        view: DatePicker?,
        year: Int,
        monthOfYear: Int,
        dayOfMonth: Int,
    ) {
        // The month is zero-based as in Calendar, and the result is local midnight of the chosen
        // day. That instant becomes the stored timestamp.
        val calendar = GregorianCalendar(year, monthOfYear, dayOfMonth)
        val dateText = UtilDate.getServerDateFormatInstance().format(calendar.time)
        // A null view or a tag that matches neither constant leaves both the text and the
        // timestamps unchanged.
        view?.let { v ->
            when (v.tag) {
                FragmentTags.SEASONAL_START_TAG -> {
                    binding.seasonalStartDate.setText(dateText)
                    seasonalStartTime = calendar.timeInMillis
                }

                FragmentTags.SEASONAL_END_TAG -> {
                    binding.seasonalEndDate.setText(dateText)
                    seasonalEndTime = calendar.timeInMillis
                }
            }
        }
    }
}
