/*
 * Shows a customer's billing contact details in an editable form and submits changes as an
 * address-change request. onViewCreated reads the account from the activity's intent, wires
 * observers to two activity-scoped view models, then calls init to load data. A successful load
 * builds the tab pager and pushes the ContactInfo into the details view model, whose observer
 * fills the form through bindData. An Otto UpdateBillingAddressSaveClickedEvent drives saving: the
 * form and the current details page are validated, field values go to updateData, then
 * saveContactInfo is sent with the chosen effective date. That date lives in effectiveTime and
 * survives recreation through the instance-state bundle.
 */
package coop.nisc.android.core.ui.fragment

import android.app.DatePickerDialog
import android.content.Context
import android.os.Bundle
import android.text.InputFilter
import android.text.InputType
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.DatePicker

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager2.adapter.FragmentStateAdapter

import com.google.android.material.tabs.TabLayoutMediator
import com.squareup.otto.Subscribe

import coop.nisc.android.core.R
import coop.nisc.android.core.databinding.FragmentUpdateBillingAddressBinding
import coop.nisc.android.core.event.updatebillingaddress.UpdateBillingAddressSaveClickedEvent
import coop.nisc.android.core.pojo.account.Account
import coop.nisc.android.core.pojo.billingaddress.ContactInfo
import coop.nisc.android.core.pojo.updateaddress.UpdateBillingDetailsData
import coop.nisc.android.core.pojo.utility.CoopSettings
import coop.nisc.android.core.pojo.utility.GenericStatus
import coop.nisc.android.core.ui.adapter.NiscSpinnerAdapter
import coop.nisc.android.core.ui.dialog.DatePickerDialogFragment
import coop.nisc.android.core.util.FragmentTags
import coop.nisc.android.core.util.UtilDate
import coop.nisc.android.core.util.UtilForm
import coop.nisc.android.core.util.UtilInputValidation
import coop.nisc.android.core.viewmodel.LoadableResource
import coop.nisc.android.core.viewmodel.LoadableResourceObserver
import coop.nisc.android.core.viewmodel.UpdateBillingAddressDetailsViewModel
import coop.nisc.android.core.viewmodel.UpdateBillingAddressViewModel

import java.util.Calendar
import java.util.Date
import java.util.GregorianCalendar

/**
 * Acts as its own DatePickerDialog.OnDateSetListener, so the effective-date picker reports the
 * chosen day back through onDateSet.
 */
class UpdateBillingAddressFragment : BaseFragment(), DatePickerDialog.OnDateSetListener {

    private lateinit var binding: FragmentUpdateBillingAddressBinding

    /**
     * Both view models come from the hosting activity's ViewModelProvider in setupObservers, so
     * they are shared with other fragments of that activity; they must be assigned before init is
     * called in onViewCreated.
     */
    private lateinit var updateAddressViewModel: UpdateBillingAddressViewModel
    private lateinit var updateDetailsViewModel: UpdateBillingAddressDetailsViewModel

    /**
     * Assigned in onCreate; it decides the number of pager tabs and the text of the save-success
     * message.
     */
    lateinit var coopSettings: CoopSettings

    private var selectedAccount: Account? = null

    /**
     * Epoch milliseconds of the picked effective date, or null until one is picked or restored;
     * while null, saveClicked never calls saveContactInfo.
     */
    private var effectiveTime: Long? = null

    /**
     * Bundle key under which effectiveTime is saved and restored.
     */
    private val EFFECTIVE_TIME = "effectiveTime"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        coopSettings = coopConfiguration.settings
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentUpdateBillingAddressBinding.inflate(inflater, container, false)

        // Customer and account are display-only; bindData fills them from the loaded data.
        binding.addressDetails.customer.editText.isEnabled = false
        binding.addressDetails.account.editText.isEnabled = false

        binding.addressDetails.effectiveDate.setFloatingText(getString(R.string.update_billing_effective_date_hint))

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Restored before the observers are attached, so the first bindData call can already show
        // the previously chosen date.
        savedInstanceState?.let {
            if (it.containsKey(EFFECTIVE_TIME)) {
                effectiveTime = it.getLong(EFFECTIVE_TIME)
            }
        }

        // The account may be absent from the intent; the null is handed to init unchanged.
        selectedAccount = activity?.intent?.getParcelableExtra("coop.nisc.android.core.Account")

        setupObservers()
        // Called only after the observers exist, so the loading, success and error states of the
        // first load all reach them.
        updateAddressViewModel.init(selectedAccount)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)

        effectiveTime?.let {
            outState.putLong(EFFECTIVE_TIME, it)
        }
    }

    private fun setupObservers() {
        activity?.let {
            updateAddressViewModel = ViewModelProvider(it).get(UpdateBillingAddressViewModel::class.java)
            updateDetailsViewModel = ViewModelProvider(it).get(UpdateBillingAddressDetailsViewModel::class.java)

            updateAddressViewModel.newData.observe(
                this,
                LoadableResourceObserver(
                    onSuccess = { newContactInfo ->
                        if (newContactInfo != null) {
                            // The pager must exist before setContactInfo, because that call makes
                            // the contactInfo observer run bindData and the detail pages read the
                            // same view model.
                            setupViewPager()

                            updateDetailsViewModel.setContactInfo(newContactInfo)

                            // The date field becomes clickable only once data has loaded.
                            setupListeners()

                            val updateBillingAddressSaveResponse =
                                updateAddressViewModel.saveResponse.value
                            // If a save is still loading, the loading view stays up so a data
                            // refresh does not hide the save in progress.
                            if (updateBillingAddressSaveResponse?.status != LoadableResource.Status.LOADING) {
                                removeLoadingView()
                            }
                        }
                    },
                    onError = { e ->
                        showMessageView(
                            getString(R.string.generic_dialog_title_error),
                            getString(R.string.update_billing_error_retrieving_data),
                            true
                        )
                        removeLoadingView()
                    },
                    onLoading = {
                        showLoadingView()
                    }
                )
            )

            updateAddressViewModel.saveResponse.observe(
                this,
                LoadableResourceObserver<GenericStatus>(
                    onSuccess = { genericStatus ->
                        val message: String = if (coopSettings.formReceivedMessage.isEmpty()) {
                            getString(R.string.update_billing_save_success)
                        } else {
                            coopSettings.formReceivedMessage
                        }
                        showMessageView(
                            getString(R.string.generic_dialog_title_success),
                            message,
                            true
                        )
                        removeLoadingView()
                    },
                    onError = { e ->
                        showMessageView(
                            getString(R.string.generic_dialog_title_error),
                            getString(R.string.update_billing_error_saving_data),
                            false
                        )
                    },
                    onLoading = {
                        showLoadingView()
                    }
                )
            )

            // Runs bindData on every ContactInfo the details view model publishes, tied to the
            // view lifecycle rather than the fragment.
            updateDetailsViewModel.contactInfo.observe(
                viewLifecycleOwner,
                { result ->
                    bindData(result)
                }
            )
        }
    }

    private fun setupViewPager() {
        // Page count follows allowSeasonalAddressChange: 1 gives only the main page
        // (createInstance(false)); 2 adds the seasonal page (createInstance(true)) at position 1.
        binding.additionalDetails.viewPager.adapter = object : FragmentStateAdapter(this) {
            override fun getItemCount(): Int {
                return if (coopSettings.allowSeasonalAddressChange) 2 else 1
            }

            override fun createFragment(position: Int): Fragment {
                return when (position) {
                    0 -> UpdateBillingAdditionalDetailsFragment.createInstance(false)
                    1 -> UpdateBillingAdditionalDetailsFragment.createInstance(true)
                    else -> Fragment()
                }
            }
        }

        // Titles each tab by position; an unexpected position gets an empty title.
        TabLayoutMediator(
            binding.additionalDetails.tabLayout, binding.additionalDetails.viewPager
        ) { tab, position ->
            tab.text = when (position) {
                0 -> getString(R.string.update_billing_main_address_change)
                1 -> getString(R.string.update_billing_seasonal_address_change)
                else -> ""
            }
        }.attach()

        // With a single page the tab strip is hidden, leaving just the main-address page.
        if (!coopSettings.allowSeasonalAddressChange) {
            binding.additionalDetails.tabLayout.visibility = View.GONE
        }
    }

    private fun setupListeners() {
        binding.addressDetails.effectiveDate.setOnClickListener {
            showDatePicker()
        }
    }

    /**
     * Fills the form from ContactInfo. The customer name comes from the account detail when
     * present, otherwise from the customer number. The account line is the account number, then
     * the emdash string, then addr1.
     */
    private fun bindData(result: ContactInfo) {
        binding.addressDetails.customer.setText(
            selectedAccount?.detail?.custName ?: result.custNbr.toString())

        binding.addressDetails.account.setText(
            "${result.acctNbr}${getString(R.string.emdash)}${result.addr1}")

        binding.addressDetails.address1.setText(result.addr1)

        binding.addressDetails.address2.setText(result.addr2)

        binding.addressDetails.address3.setText(result.addr3)

        binding.addressDetails.city.setText(result.city)

        setupStateSpinner(result)

        binding.addressDetails.zip.setText(result.zip)

        binding.addressDetails.zip4.setText(result.plus4)

        // A stored effective time is shown in the server date format; otherwise the field keeps
        // whatever it holds.
        effectiveTime?.let {
            val serverDate = UtilDate.getServerDateFormatInstance().format(Date(it))
            binding.addressDetails.effectiveDate.setText(serverDate)
        }
    }

    /**
     * Relies on the states and states_short arrays being parallel, so one index names the same
     * state in both.
     */
    private fun setupStateSpinner(result: ContactInfo) {
        context?.let { context ->

            binding.addressDetails.stateSpinner.apply {
                val stateList = resources.getStringArray(R.array.states).asList()
                adapter = NiscSpinnerAdapter(context, stateList, true, true)
                setFloatingLabel(getString(R.string.bill_pay_label_state))

                // Each selection maps its index to the short code and reformats the zip field for
                // that region.
                setOnItemSelectListener { stateIndex ->
                    val stateShort =
                        binding.addressDetails.stateSpinner.resources.getStringArray(R.array.states_short)[stateIndex]
                    formatZipCode(stateShort)
                }

                val stateList2 = resources.getStringArray(R.array.states_short)

                // The match is against the short codes, so result.state must be an abbreviation.
                // An unknown or null state gives -1, which selects index 0.
                val stateSelection: Int = stateList2.indexOf("${result.state}")

                setSelection(if (stateSelection < 0) 0 else stateSelection)
            }
        }
    }

    /**
     * Runs the zip check only when both the zip text and the selected abbreviation are non-empty.
     * The date check always runs and shows its own error message, even when the zip is already
     * invalid. Only if both pass does the visible details page decide; if no page is found, the
     * result is false.
     */
    fun validEntries(context: Context): Boolean {
        val values = resources.getStringArray(R.array.states_short)
        val selectedStateAbbr: String =
            values[binding.addressDetails.stateSpinner.selectedItemPos]
        var valid = true
        if (binding.addressDetails.zip.text.isNotEmpty() && selectedStateAbbr.isNotEmpty()) {
            valid = UtilForm.validateZip(
                context,
                binding.addressDetails.zip,
                selectedStateAbbr
            )
        }

        val validDate = UtilForm.validateDate(context, binding.addressDetails.effectiveDate)

        if (!validDate) {
            showMessageView(
                null,
                getString(R.string.update_billing_effective_date_error),
                false
            )
        }

        return if (valid && validDate) {
            getDetailsFragment()?.validEntries() ?: false
        } else {
            false
        }
    }

    /**
     * Reads the state through the same parallel-array index as validEntries and copies form text
     * plus the details page values into the view model. Sending to the server happens separately
     * in saveContactInfo.
     */
    private fun updateNewData(detailsData: UpdateBillingDetailsData) {
        val values = resources.getStringArray(R.array.states_short)
        val selectedStateAbbr: String =
            values[binding.addressDetails.stateSpinner.selectedItemPos]
        updateAddressViewModel.updateData(
            addr1 = binding.addressDetails.address1.text,
            addr2 = binding.addressDetails.address2.text,
            addr3 = binding.addressDetails.address3.text,
            city = binding.addressDetails.city.text,
            state = selectedStateAbbr,
            zip = binding.addressDetails.zip.text,
            plus4 = binding.addressDetails.zip4.text,
            seasonalStart = detailsData.seasonalStartTime,
            seasonalEnd = detailsData.seasonalEndTime,
            homePhone = detailsData.homePhone,
            mobilePhone = detailsData.mobilePhone,
            businessPhone = detailsData.businessPhone,
            employerName = detailsData.employerName,
            maritalStatus = detailsData.maritalStatusCode,
            additionalFirstName = detailsData.additionalFirstName,
            additionalMiddleName = detailsData.additionalMiddleName,
            additionalLastName = detailsData.additionalLastName
        )
    }

    /**
     * The picker always opens on today's date, not on a date picked earlier. No dialog is shown if
     * UtilDate.toDate returns null.
     */
    private fun showDatePicker() {
        val calendar: Calendar = Calendar.getInstance()
        UtilDate.toDate(System.currentTimeMillis())?.let {
            calendar.time = it

            val year: Int = calendar.get(Calendar.YEAR)
            val month: Int = calendar.get(Calendar.MONTH)
            val dayOfMonth: Int = calendar.get(Calendar.DAY_OF_MONTH)
            // The fragment tag passed to show is the same value onDateSet checks against the
            // picker view's tag.
            val datePickerDialog = DatePickerDialogFragment.create(year, month, dayOfMonth)
            datePickerDialog.setListener(this)
            datePickerDialog.show(childFragmentManager, FragmentTags.EFFECTIVE_DATE_TAG)
        }
    }

    /**
     * DatePicker months are zero-based, as GregorianCalendar expects, so the date maps directly to
     * local midnight of that day. The field and effectiveTime change only when the view's tag
     * equals EFFECTIVE_DATE_TAG.
     */
    override fun onDateSet(view: DatePicker?, year: Int, month: Int, day: Int) {
        val cal: Calendar = GregorianCalendar(year, month, day)
        val serverDate = UtilDate.getServerDateFormatInstance().format(cal.time)
        when (view?.tag) {
            FragmentTags.EFFECTIVE_DATE_TAG -> {
                binding.addressDetails.effectiveDate.setText(serverDate)
                effectiveTime = cal.timeInMillis
            }
        }
    }

    /**
     * Handles the Otto save event. The order is validation, then reading the current details page,
     * then updateNewData, then saveContactInfo. A missing page or an unset effective date stops
     * the chain at that step.
     */
    @Subscribe
    fun saveClicked(event: UpdateBillingAddressSaveClickedEvent) {
        context?.let { nonNullContext ->
            if (validEntries(nonNullContext)) {
                getDetailsFragment()?.getDetailsData()?.let { detailsData ->
                    updateNewData(detailsData)
                    effectiveTime?.let { effectiveTime ->
                        updateAddressViewModel.saveContactInfo(
                            comments = detailsData.comments,
                            effectiveDate = effectiveTime,
                            seasonalFromDate = detailsData.seasonalStartTime,
                            seasonalToDate = detailsData.seasonalEndTime
                        )
                    }
                }
            }
        }
    }

    /**
     * The selected short code picks the zip format. Non-Canadian codes get a numeric field of at
     * most 5 digits with the dash and plus-4 field shown. Canadian codes get capitalised text of
     * at most 6 characters, with dash and plus-4 hidden.
     */
    private fun formatZipCode(selectedItem: String) {
        val isCanada = UtilInputValidation.isCanadianZip(selectedItem)
        if (!isCanada) {
            with(binding.addressDetails.zip) {
                setInputType(InputType.TYPE_CLASS_NUMBER)
                hint = getString(R.string.bill_pay_hint_zip)
                editText.filters = arrayOf(
                    InputFilter.LengthFilter(5)
                )
            }
            binding.addressDetails.zipDash.visibility = View.VISIBLE
            binding.addressDetails.zip4.visibility = View.VISIBLE
        } else {
            with(binding.addressDetails.zip) {
                hint = getString(R.string.bill_pay_hint_postal_code)
                setInputType(InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS)
                editText.filters = arrayOf(
                    InputFilter.LengthFilter(6)
                )
            }
            binding.addressDetails.zipDash.visibility = View.GONE
            binding.addressDetails.zip4.visibility = View.GONE
        }
    }

    /**
     * Returns null, so this fragment supplies no page name.
     */
    override fun getPageName(): String? {
        return null
    }

    // FragmentStateAdapter tags its pages "f" + item id, which here is the position
    private fun getDetailsFragment(): UpdateBillingAdditionalDetailsFragment? {
        // The safe cast gives null when the current page has not been created yet, or is the
        // placeholder Fragment from createFragment; callers treat that as invalid or as nothing to
        // save.
        return childFragmentManager.findFragmentByTag("f" + binding.additionalDetails.viewPager.currentItem) as? UpdateBillingAdditionalDetailsFragment
    }
}
