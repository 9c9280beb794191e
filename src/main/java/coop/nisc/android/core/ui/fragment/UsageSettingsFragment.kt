/*
 * Shows a settings screen where the user picks what the usage view displays: energy or demand
 * usage, cost, or time-of-use rates, plus weather and the consumption, generation and net
 * categories. Every choice is written straight into the view model's usagePreferences, which is
 * shared mutable state that saveSettings persists when Save is pressed. onCreate fetches the view
 * model and observes dataConfigured, and onViewCreated passes the intent extras to init. When the
 * loaded callback runs, views are first set from the preferences and only then are listeners
 * attached. This order keeps the programmatic checks from re-entering the handlers.
 */
package coop.nisc.android.core.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import coop.nisc.android.core.R
import coop.nisc.android.core.databinding.FragmentUsageSettingsBinding
import coop.nisc.android.core.intent.ResultCode
import coop.nisc.android.core.pojo.account.Account
import coop.nisc.android.core.pojo.meter.Meter
import coop.nisc.android.core.pojo.reading.FlowDirection
import coop.nisc.android.core.pojo.servicelocation.ServiceLocation
import coop.nisc.android.core.ui.widget.CustomSwitch
import coop.nisc.android.core.ui.widget.TouRateView
import coop.nisc.android.core.util.UtilAnalytics
import coop.nisc.android.core.util.UtilUI
import coop.nisc.android.core.viewmodel.LoadableResourceObserver
import coop.nisc.android.core.viewmodel.UsageSettingsViewModel

class UsageSettingsFragment : BaseFragment() {

    /**
     * Assigned in onCreate, so it already exists when onViewCreated calls init on it.
     */
    private lateinit var usageSettingsViewModel: UsageSettingsViewModel
    /**
     * Assigned in onCreateView. The observer callbacks read it, which works because LiveData only
     * delivers once the fragment is started, and that happens after its view exists.
     */
    private lateinit var binding: FragmentUsageSettingsBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Observing with the fragment as owner, rather than the view lifecycle, registers one
        // observer per fragment instance.
        setupObserver()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        // attachToParent is false because the fragment manager attaches the returned root itself.
        binding = FragmentUsageSettingsBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The data comes from the hosting activity's intent, not from fragment arguments.
        val intent = activity?.intent?.extras
        val serviceLocation: ServiceLocation? = intent?.getParcelable("coop.nisc.android.core.ServiceLocation")
        val account: Account? = intent?.getParcelable("coop.nisc.android.core.Account")
        val meters = intent?.getParcelableArrayList<Meter>("coop.nisc.android.core.meters")
        // A missing location or account, or a null or empty meter list, shows the error view and
        // skips init entirely.
        if (serviceLocation == null || account == null || meters.isNullOrEmpty()) {
            showErrorMessage()
            return
        }

        usageSettingsViewModel.init(meters, account, serviceLocation)
    }

    private fun setupObserver() {
        usageSettingsViewModel = ViewModelProvider(this).get(UsageSettingsViewModel::class.java)
        // The loaded lambda attaches the listeners after setInitialState. RadioGroup listeners
        // fire on programmatic checks, so attaching them earlier would run the handlers twice.
        usageSettingsViewModel.dataConfigured.observe(this,
            LoadableResourceObserver(
                { removeLoadingView(); setInitialState(); setOnCheckedChangeListeners() },
                { showErrorMessage() },
                { showLoadingView() }
            )
        )
    }

    /**
     * Copies the preferences onto the views, then calls the click handlers directly because no
     * listeners are attached yet.
     */
    private fun setInitialState() {
        if (usageSettingsViewModel.weatherEnabled) {
            binding.weatherCont.visibility = View.VISIBLE
            binding.weatherSwitch.isChecked = usageSettingsViewModel.usagePreferences.showWeather
        } else {
            // Weather is not applicable at this service location. Turn it off.
            usageSettingsViewModel.usagePreferences.showWeather = false
        }

        // Select Usage category and load settings under the Usage section.
        binding.displayUsageRadiobutton.isChecked = (usageSettingsViewModel.usagePreferences.showUsage || usageSettingsViewModel.usagePreferences.showDemand)

        // Show Cost if applicable and select accordingly.
        if (usageSettingsViewModel.costEnabled) {
            // Cost is checked after Usage in the same RadioGroup, and checking one button unchecks
            // the others. With showUsage and showCost both true, Cost ends up selected.
            binding.displayCostRadiobutton.visibility = View.VISIBLE
            binding.displayCostRadiobutton.isChecked = usageSettingsViewModel.usagePreferences.showCost
        }

        // TOU
        setupTou()

        // Usage type
        if (usageSettingsViewModel.usagePreferences.showDemand && usageSettingsViewModel.usagePreferences.showUsage) {
            // Both flags set selects the dual button. When neither is set, as in cost or TOU mode,
            // Energy is selected so the group always has a valid choice.
            binding.usageTypeEnergyAndDemandRadiobutton.isChecked = true
        } else if (usageSettingsViewModel.usagePreferences.showDemand) {
            binding.usageTypeDemandRadiobutton.isChecked = true
        } else {
            binding.usageTypeEnergyRadiobutton.isChecked = true
        }

        // Make sure the visible cont of the checked button is displayed.
        if (binding.displayUsageRadiobutton.isChecked) {
            // handleUsageClick reads the usage type buttons checked just above to derive showUsage
            // and showDemand.
            handleUsageClick()
            // Passes the id set above so the weather switch matches the chosen usage type.
            handleUsageTypeClick(binding.usageSettingsUsageTypeRadioGroup.checkedRadioButtonId)
        } else if (binding.displayCostRadiobutton.isChecked) {
            handleCostClick()
        } else {
            handleTouClick()
        }

        // Only show usage type categories that have available data at this service location.
        configureUsageCategories()

        // Keep at least one usage category switch on.
        setUsageCategorySwitchEnabledStates()
    }

    /**
     * Called only from the loaded callback, after setInitialState has put every view in its
     * starting state.
     */
    private fun setOnCheckedChangeListeners() {
        binding.weatherSwitch.setListener(object : CustomSwitch.CustomSwitchListener {
            override fun onCheckedChanged() {
                // Only the weather switch writes showWeather; the usage type handlers change the
                // switch's appearance only.
                usageSettingsViewModel.usagePreferences.showWeather = binding.weatherSwitch.isChecked
            }
        })

        // Each display choice resets the other display flags, so only one of cost, TOU or usage
        // stays active.
        binding.usageSettingsDisplayRadioGroup.setOnCheckedChangeListener { _, checkedId ->
            when (checkedId) {
                R.id.display_usage_radiobutton -> { handleUsageClick() }
                R.id.display_cost_radiobutton -> { handleCostClick() }
                R.id.display_tou_radiobutton -> { handleTouClick() }
            }
        }

        binding.usageSettingsUsageTypeRadioGroup.setOnCheckedChangeListener { _, checkedId ->
            handleUsageTypeClick(checkedId)
        }

        // The preferences were edited in place, so saveSettings persists them. The result code
        // lets the calling activity know settings changed.
        binding.saveButton.setOnClickListener {
            usageSettingsViewModel.saveSettings()
            activity?.setResult(ResultCode.USAGE_SETTINGS_SAVED)
            activity?.finish()
        }

        binding.cancelButton.setOnClickListener {
            // Finishes without calling saveSettings.
            activity?.finish()
        }

        // One listener is shared by the three switches. It first re-evaluates which switch must
        // stay locked, then copies all three checked states, hidden ones included, into the
        // preferences.
        val usageCategoryListener = object : CustomSwitch.CustomSwitchListener {
            override fun onCheckedChanged() {
                setUsageCategorySwitchEnabledStates()
                with (usageSettingsViewModel.usagePreferences) {
                    showConsumption = binding.usageSettingsConsumptionSwitch.isChecked
                    showGeneration = binding.usageSettingsGenerationSwitch.isChecked
                    showNet = binding.usageSettingsNetSwitch.isChecked
                }
            }
        }

        binding.usageSettingsConsumptionSwitch.setListener(usageCategoryListener)
        binding.usageSettingsGenerationSwitch.setListener(usageCategoryListener)
        binding.usageSettingsNetSwitch.setListener(usageCategoryListener)
    }

    /**
     * TOU is offered only when it is enabled and at least one rate type is available.
     */
    private fun setupTou() {
        // Show TOU if applicable and select accordingly.
        if (usageSettingsViewModel.touEnabled && !usageSettingsViewModel.availableRateTypes.isNullOrEmpty()) {
            binding.displayTouRadiobutton.visibility = View.VISIBLE
            binding.displayTouRadiobutton.isChecked = usageSettingsViewModel.usagePreferences.showTimeOfUse

            // Without an attached context, the radio button still shows but no rate rows are
            // added.
            context?.let { context ->
                usageSettingsViewModel.availableRateTypes.forEach {
                    val touRateView = TouRateView(it.rateType, it.rateName, it.enabled, context)
                    touRateView.switch.setListener(object: CustomSwitch.CustomSwitchListener {
                        override fun onCheckedChanged() {
                            // it is the forEach rate, captured by the closure, so the switch edits
                            // that rate object inside availableRateTypes directly.
                            it.enabled = touRateView.selected()
                        }
                    })
                    binding.touRateContainer.addView(touRateView)
                }
            }
        } else {
            // TOU is not available; fall back to Usage if TOU was selected.
            binding.displayTouRadiobutton.visibility = View.GONE
            // If TOU was saved as selected but is unavailable, Usage gets checked. setInitialState
            // then calls handleUsageClick, which clears showTimeOfUse.
            if (usageSettingsViewModel.usagePreferences.showTimeOfUse) {
                binding.displayUsageRadiobutton.isChecked = true
            }
        }
    }

    /**
     * Shows only the switches for flow directions present in the view model, seeding each one from
     * its preference.
     */
    private fun configureUsageCategories() {
        var numberOfUsageCategories = 0
        val availableFlowDirections = usageSettingsViewModel.availableFlowDirections
        if (availableFlowDirections.contains(FlowDirection.FORWARD)) {
            numberOfUsageCategories++
            binding.usageSettingsConsumptionSwitch.visibility = View.VISIBLE
            binding.usageSettingsConsumptionSwitch.isChecked = usageSettingsViewModel.usagePreferences.showConsumption
        }
        if (availableFlowDirections.contains(FlowDirection.REVERSE)) {
            numberOfUsageCategories++
            binding.usageSettingsGenerationSwitch.visibility = View.VISIBLE
            binding.usageSettingsGenerationSwitch.isChecked = usageSettingsViewModel.usagePreferences.showGeneration
            binding.generationDivider.visibility = View.VISIBLE
        }
        if (availableFlowDirections.contains(FlowDirection.NET)) {
            numberOfUsageCategories++
            binding.usageSettingsNetSwitch.visibility = View.VISIBLE
            binding.usageSettingsNetSwitch.isChecked = usageSettingsViewModel.usagePreferences.showNet
            binding.netDivider.visibility = View.VISIBLE
        }

        // With zero or one direction there is nothing to choose, so the whole section is hidden
        // and the preferences stay unchanged. For example, FORWARD alone gives a count of 1.
        if (numberOfUsageCategories <= 1) {
            binding.usageCategoryCont.visibility = View.GONE
        } else {
            // Sync the preferences with the current switch states.
            with (usageSettingsViewModel.usagePreferences) {
                // Also writes the checked state of any hidden switch into its preference.
                showConsumption = binding.usageSettingsConsumptionSwitch.isChecked
                showGeneration = binding.usageSettingsGenerationSwitch.isChecked
                showNet = binding.usageSettingsNetSwitch.isChecked
            }
        }
    }

    /**
     * Usage type buttons map onto the flags. Dual sets both flags and disables weather, while
     * Demand alone gives showUsage false and showDemand true.
     */
    private fun handleUsageClick() {
        setUsageTypeVisiblity(true)
        val isDualChecked = binding.usageTypeEnergyAndDemandRadiobutton.isChecked
        binding.weatherSwitch.isEnabled = !isDualChecked
        usageSettingsViewModel.usagePreferences.showUsage = binding.usageTypeEnergyRadiobutton.isChecked || isDualChecked
        usageSettingsViewModel.usagePreferences.showDemand =  binding.usageTypeDemandRadiobutton.isChecked || isDualChecked
        usageSettingsViewModel.usagePreferences.showCost = false
        usageSettingsViewModel.usagePreferences.showTimeOfUse = false
        binding.timeOfUseCont.visibility = View.GONE
    }

    /**
     * Shown weather is re-enabled here, though its checked state is left as it was.
     */
    private fun handleCostClick() {
        setUsageTypeVisiblity(false)
        binding.weatherSwitch.isEnabled = true
        usageSettingsViewModel.usagePreferences.showUsage = false
        usageSettingsViewModel.usagePreferences.showDemand = false
        usageSettingsViewModel.usagePreferences.showCost = true
        usageSettingsViewModel.usagePreferences.showTimeOfUse = false
        binding.timeOfUseCont.visibility = View.GONE
    }

    /**
     * Same resets as cost, except that it reveals the rate switch container.
     */
    private fun handleTouClick() {
        setUsageTypeVisiblity(false)
        binding.weatherSwitch.isEnabled = true
        usageSettingsViewModel.usagePreferences.showUsage = false
        usageSettingsViewModel.usagePreferences.showDemand = false
        usageSettingsViewModel.usagePreferences.showCost = false
        usageSettingsViewModel.usagePreferences.showTimeOfUse = true
        binding.timeOfUseCont.visibility = View.VISIBLE
    }

    /**
     * Dual forces the weather switch visually off and disabled. Energy and Demand restore it from
     * showWeather. An unknown id, such as -1 when nothing is checked, changes nothing.
     */
    private fun handleUsageTypeClick(checkedId: Int) {
        when (checkedId) {
            R.id.usage_type_energy_and_demand_radiobutton -> {
                binding.weatherSwitch.isChecked = false
                binding.weatherSwitch.isEnabled = false
                usageSettingsViewModel.usagePreferences.showUsage = true
                usageSettingsViewModel.usagePreferences.showDemand = true
            }

            R.id.usage_type_energy_radiobutton -> {
                binding.weatherSwitch.isChecked = usageSettingsViewModel.usagePreferences.showWeather
                binding.weatherSwitch.isEnabled = true
                usageSettingsViewModel.usagePreferences.showUsage = true
                usageSettingsViewModel.usagePreferences.showDemand = false
            }

            R.id.usage_type_demand_radiobutton -> {
                binding.weatherSwitch.isChecked = usageSettingsViewModel.usagePreferences.showWeather
                binding.weatherSwitch.isEnabled = true
                usageSettingsViewModel.usagePreferences.showUsage = false
                usageSettingsViewModel.usagePreferences.showDemand = true
            }
        }
    }

    /**
     * If exactly one visible switch is on, it is disabled so the user cannot turn off the last
     * category. For example, with consumption and net on, all are enabled; after net is turned
     * off, consumption gets locked.
     */
    private fun setUsageCategorySwitchEnabledStates() {
        // Make sure at least one stays checked/on
        val checked = getChecked()
        // With zero or two or more checked, every switch is enabled again, which unlocks a
        // previously locked one.
        if (checked.size == 1) {
            checked[0].isEnabled = false
        } else {
            binding.usageSettingsConsumptionSwitch.isEnabled = true
            binding.usageSettingsGenerationSwitch.isEnabled = true
            binding.usageSettingsNetSwitch.isEnabled = true
        }
    }

    /**
     * @return list of switches that are visible and checked.
     */
    private fun getChecked(): List<CustomSwitch> {
        // Hidden switches are never counted, so locking only considers categories present at this
        // location.
        val checked = mutableListOf<CustomSwitch>()
        val switches = arrayListOf(
            binding.usageSettingsConsumptionSwitch,
            binding.usageSettingsGenerationSwitch,
            binding.usageSettingsNetSwitch
        )
        for (cs in switches) {
            if (UtilUI.isVisibleAndChecked(cs)) {
                checked.add(cs)
            }
        }
        return checked
    }

    /**
     * The usage type choice shows only for electric service with demand enabled while Usage is
     * selected. The cost and TOU handlers pass false to hide it.
     */
    private fun setUsageTypeVisiblity(displayUsageChecked: Boolean) {
        if (!usageSettingsViewModel.electricExists || !usageSettingsViewModel.demandEnabled || !displayUsageChecked) {
            binding.usageTypeCont.visibility = View.GONE
        } else {
            binding.usageTypeCont.visibility = View.VISIBLE
        }
    }

    /**
     * Used both for missing intent data and for a failed load.
     */
    private fun showErrorMessage() {
        showMessageView(getString(R.string.generic_dialog_title_error),
            getString(R.string.usage_settings_error_loading), true)
    }

    /**
     * Builds the analytics page name from the usage and settings segments.
     */
    override fun getPageName(): String {
        return UtilAnalytics.buildPageView("usage", "settings")
    }
}
