/*
 * Shows the usage summary for the selected meter as a stack of summary tables plus a weather
 * block. Four view models scoped to the activity feed it. Each observer stores its latest value in
 * a field and calls updateSummaries, which rebuilds the whole table container from those fields.
 * The stored requests decide which reading maps are kept, the saved usage preferences decide which
 * kinds of table are drawn, and nothing renders while the hosting UsageGraphActivity reports that
 * data is still loading. onCreateView must run before onViewCreated registers the observers,
 * because rendering writes through the binding.
 */
package coop.nisc.android.core.ui.fragment

import android.content.Context
import android.content.SharedPreferences
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider

import coop.nisc.android.core.databinding.FragmentUsageSummaryBinding
import coop.nisc.android.core.databinding.UsageSummaryWeatherTableBinding
import coop.nisc.android.core.graph.view.ViewType
import coop.nisc.android.core.pojo.meter.Meter
import coop.nisc.android.core.pojo.meter.MeterId
import coop.nisc.android.core.pojo.meter.UsagePreferences
import coop.nisc.android.core.pojo.reading.FlowDirection
import coop.nisc.android.core.pojo.reading.IntervalReadingRequest
import coop.nisc.android.core.pojo.reading.Read
import coop.nisc.android.core.pojo.reading.TouReadingRequest
import coop.nisc.android.core.pojo.usage.RateTypeNameAndColor
import coop.nisc.android.core.pojo.weather.WeatherSummary
import coop.nisc.android.core.ui.activity.UsageGraphActivity
import coop.nisc.android.core.ui.adapter.TouUsageSummaryTable
import coop.nisc.android.core.ui.widget.UsageSummaryTable
import coop.nisc.android.core.util.UtilAnalytics
import coop.nisc.android.core.util.UtilUsage
import coop.nisc.android.core.util.UtilWeather
import coop.nisc.android.core.viewmodel.IntervalReadingViewModel
import coop.nisc.android.core.viewmodel.LoadableResourceObserver
import coop.nisc.android.core.viewmodel.TouReadingViewModel
import coop.nisc.android.core.viewmodel.UsageSummaryAndDetailsViewModel
import coop.nisc.android.core.viewmodel.WeatherViewModel

import javax.inject.Inject

class UsageSummaryFragment : BaseFragment() {
    private var selectedMeter: Meter? = null
    /**
     * Readings are keyed by meter, then rate type, then flow direction, then an Int key to each
     * Read. A separate map is kept for each stream so each observer replaces only its own map.
     */
    private var currentIntervalReadings = hashMapOf<MeterId, Map<RateTypeNameAndColor, Map<FlowDirection, Map<Int, Read>>>>()
    private var currentDemandReadings = hashMapOf<MeterId, Map<RateTypeNameAndColor, Map<FlowDirection, Map<Int, Read>>>>()
    private var currentTouReadings = hashMapOf<MeterId, Map<RateTypeNameAndColor, Map<FlowDirection, Map<Int, Read>>>>()
    /**
     * These are snapshots taken in updateRequests. A null request means that kind of data is not
     * requested, and its readings map is emptied.
     */
    private var currentIntervalRequest: IntervalReadingRequest? = null
    private var currentTouRequest: TouReadingRequest? = null
    private var currentDemandRequest: IntervalReadingRequest? = null
    private lateinit var intervalReadingViewModel: IntervalReadingViewModel
    private lateinit var touReadingViewModel: TouReadingViewModel
    private lateinit var summaryAndDetailsViewModel: UsageSummaryAndDetailsViewModel
    private lateinit var weatherViewModel: WeatherViewModel
    private var currentWeather: WeatherSummary? = null

    private lateinit var binding: FragmentUsageSummaryBinding
    private lateinit var weatherTableBinding: UsageSummaryWeatherTableBinding

    /**
     * Field injection needs a non-private lateinit property. UsageSummaryFragment$$MemberInjector
     * sets it before the view is created, and updateSummaries reads preferences from it on every
     * render.
     */
    @Inject
    lateinit var sharedPreferences: SharedPreferences

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupObservers()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // attachToParent is false because the fragment manager adds the returned root to the
        // container itself.
        binding = FragmentUsageSummaryBinding.inflate(inflater, container, false)
        // The weather table is a nested binding, kept separately so updateWeatherSummary can reach
        // its views directly.
        weatherTableBinding = binding.usageSummaryWeatherTable
        return binding.root
    }

    private fun setupObservers() {
        // If the fragment has no activity, nothing is observed and the lateinit view models stay
        // unset. This is harmless only because updateSummaries is reached solely from these
        // observers.
        activity?.apply {
            // Using the activity as the ViewModelProvider owner gives the same view model
            // instances the activity and its other fragments use, so requests and readings loaded
            // elsewhere appear here.
            intervalReadingViewModel = ViewModelProvider(this).get(IntervalReadingViewModel::class.java)
            touReadingViewModel = ViewModelProvider(this).get(TouReadingViewModel::class.java)
            weatherViewModel = ViewModelProvider(this).get(WeatherViewModel::class.java)
            summaryAndDetailsViewModel = ViewModelProvider(this).get(UsageSummaryAndDetailsViewModel::class.java)

            summaryAndDetailsViewModel.apply {
                // All streams are observed with the view lifecycle, so the observers are removed
                // when the view is destroyed and re-added on the next onViewCreated.
                selectedMeter.observe(viewLifecycleOwner, Observer {
                    // The qualified this is needed because inside the view model's apply block,
                    // selectedMeter names the view model's LiveData, not this fragment's field.
                    this@UsageSummaryFragment.selectedMeter = it
                    updateSummaries()
                })
            }

            intervalReadingViewModel.apply {
                // A failure keeps the last successful readings and only refreshes the view, so the
                // loading view is removed; a null success result becomes an empty map so lookups
                // miss instead of failing.
                liveReadings.observe(viewLifecycleOwner, LoadableResourceObserver(
                        onSuccess = { result ->
                            currentIntervalReadings = result ?: hashMapOf()
                            updateSummaries()
                        },
                        onError = { updateSummaries() },
                        onLoading = { showLoadingView() }
                ))
                // Demand readings come from a second stream of the same view model and go to their
                // own map, which feeds the DEMAND table.
                liveDemandReadings.observe(viewLifecycleOwner, LoadableResourceObserver(
                        onSuccess = { result ->
                            currentDemandReadings = result ?: hashMapOf()
                            updateSummaries()
                        },
                        onError = { updateSummaries() },
                        onLoading = { showLoadingView() }
                ))
            }

            touReadingViewModel.apply {
                liveTouReadings.observe(viewLifecycleOwner, LoadableResourceObserver(
                        onSuccess = { result ->
                            currentTouReadings = result ?: hashMapOf()
                            updateSummaries()
                        },
                        onError = { updateSummaries() },
                        onLoading = { showLoadingView() }
                ))
            }

            weatherViewModel.apply {
                liveWeather.observe(viewLifecycleOwner, LoadableResourceObserver(
                        onSuccess = { result ->
                            currentWeather = result
                            updateSummaries()
                        },
                        onError = { updateSummaries() },
                        onLoading = { showLoadingView() }
                ))
            }
        }
    }

    private fun updateSummaries() {
        val preferences = UsagePreferences.load(this.sharedPreferences)
        // The != true test treats a host that is not a UsageGraphActivity (null) as not loading.
        // While the host is loading, the old tables and the loading view are left untouched.
        if ((activity as? UsageGraphActivity)?.isDataLoading(preferences) != true) {
            context?.let { context ->
                selectedMeter?.let { selectedMeter ->
                    updateRequests()
                    // The container is cleared before tables are re-added, so the repeated calls
                    // from every observer never stack duplicate tables.
                    binding.usageSummaryTableContainer.removeAllViews()
                    // Tables are added in a fixed order: time of use first, then cost or usage,
                    // then demand. A table is added only when its preference is on and its request
                    // exists.
                    if (preferences.showTimeOfUse) {
                        currentTouRequest?.let { touRequest ->
                            addTouSummaryTables(selectedMeter, touRequest.viewType, context)
                        }
                    }
                    if (preferences.showCost || preferences.showUsage) {
                        if (currentIntervalRequest != null) {
                            // If both cost and usage are enabled, one COST table is drawn and no
                            // USAGE table, because both read the same interval readings.
                            val type = if (preferences.showCost) {
                                UsageSummaryTable.Type.COST
                            } else {
                                UsageSummaryTable.Type.USAGE
                            }
                            // The request is a mutable property, so it cannot be smart-cast after
                            // the null check above; the non-null assertion relies on that check.
                            addIntervalSummaryTable(selectedMeter, currentIntervalRequest!!.viewType, context, type)
                        }
                    }
                    if (preferences.showDemand) {
                        currentDemandRequest?.let { demandRequest ->
                            addIntervalSummaryTable(selectedMeter, demandRequest.viewType, context, UsageSummaryTable.Type.DEMAND)
                        }
                    }
                }
                // This runs even when no meter is selected. Lookups with a null meter id find
                // nothing, so the no-data message shows and the container is hidden.
                if (noUsageData(preferences)) {
                    binding.usageSummaryTableNoData.visibility = View.VISIBLE
                    binding.usageSummaryTableContainer.visibility = View.GONE
                } else {
                    binding.usageSummaryTableNoData.visibility = View.GONE
                    binding.usageSummaryTableContainer.visibility = View.VISIBLE
                }
                updateWeatherSummary()
                // The loading view is removed after every completed render, including renders
                // triggered by errors.
                removeLoadingView()
            }
        }
    }

    private fun addTouSummaryTables(meter: Meter, viewType: ViewType, context: Context) {
        // With no readings for the meter, no time-of-use table is added.
        val touReadings = currentTouReadings[meter.meterId]
        touReadings?.let {
            // One table is added per rate type and flow direction, sorted by their natural order.
            // Each table gets its own mutable copy of the reads, and the net meter check looks at
            // the whole time-of-use map.
            touReadings.toSortedMap().forEach { (rateType, readsByFlow) ->
                readsByFlow.toSortedMap().forEach { (flowDirection, reads) ->
                    binding.usageSummaryTableContainer.addView(TouUsageSummaryTable(rateType, viewType, meter, flowDirection,
                            reads.toMutableMap(), UtilUsage.isNetMeter(meter, currentTouReadings), context))
                }
            }
        }
    }

    private fun addIntervalSummaryTable(meter: Meter, viewType: ViewType, context: Context,
                                        summaryTableType: UsageSummaryTable.Type) {
        val isDemand = summaryTableType == UsageSummaryTable.Type.DEMAND
        val intervalReadings = if (isDemand) {
            currentDemandReadings[meter.meterId]
        } else {
            currentIntervalReadings[meter.meterId]
        }
        intervalReadings?.let {
            // Only the entry under a default RateTypeNameAndColor is used; readings under any
            // other rate-type key never reach these tables.
            val allRates = it[RateTypeNameAndColor()]
            allRates?.let {
                // Flow directions are ordered by ascending summary display priority, so a
                // direction with priority 0 is drawn above one with priority 1.
                allRates.toSortedMap(compareBy<FlowDirection> { it.getSummaryDetailsDisplayPriority() }).forEach { (flowDirection, reads) ->
                    binding.usageSummaryTableContainer.addView(UsageSummaryTable(viewType, meter, flowDirection,
                            reads, UtilUsage.isNetMeter(meter, if (isDemand) currentDemandReadings else currentIntervalReadings), summaryTableType, context))
                }
            }
        }
    }

    private fun updateRequests() {
        // The requests are read as current LiveData values instead of being observed; changes show
        // up on the next render triggered by another stream.
        currentTouRequest = summaryAndDetailsViewModel.currentTouRequest.value
        currentIntervalRequest = summaryAndDetailsViewModel.currentIntervalRequest.value
        currentDemandRequest = summaryAndDetailsViewModel.currentDemandRequest.value
        // Clearing readings whose request is gone stops stale data from a dropped request from
        // drawing tables or hiding the no-data message.
        if (currentTouRequest == null) {
            currentTouReadings = hashMapOf()
        }
        if (currentIntervalRequest == null) {
            currentIntervalReadings = hashMapOf()
        }
        if (currentDemandRequest == null) {
            currentDemandReadings = hashMapOf()
        }
    }

    // Without time of use, there is no data only when both interval and demand readings are missing,
    // so the no data message is shown only if there isn't any data in the chart.
    private fun noUsageData(usagePreferences: UsagePreferences) =
            if (usagePreferences.showTimeOfUse) {
                currentTouReadings[selectedMeter?.meterId].isNullOrEmpty()
            } else {
                currentIntervalReadings[selectedMeter?.meterId].isNullOrEmpty() &&
                        currentDemandReadings[selectedMeter?.meterId].isNullOrEmpty()
            }

    private fun updateWeatherSummary() {
        // The weather block is shown only when the stored summary exists and hasData is true. Each
        // temperature row is then shown or hidden by itself.
        if (currentWeather != null && currentWeather!!.hasData()) {
            binding.summaryInformationWeatherTitle.visibility = View.VISIBLE
            weatherTableBinding.root.visibility = View.VISIBLE
            // Average Temp
            val avgTemp = currentWeather?.avgTemp
            if (avgTemp != null) {
                // The converted value is rounded to a whole number before formatting, so 71.6 is
                // shown as 72.
                val avgTempFahrenheit = Math.round(UtilWeather.convertToFahrenheit(avgTemp)).toFloat()
                weatherTableBinding.summaryAvgTemp.text = UtilWeather.getFormattedWeatherValue(avgTempFahrenheit)
                weatherTableBinding.summaryAvgTempLbl.visibility = View.VISIBLE
                weatherTableBinding.summaryAvgTemp.visibility = View.VISIBLE
            } else {
                // A missing temperature hides its row; the row is shown again when later weather
                // has it.
                weatherTableBinding.summaryAvgTempLbl.visibility = View.GONE
                weatherTableBinding.summaryAvgTemp.visibility = View.GONE
            }

            // High Temp
            val highTemp = currentWeather?.highTemp
            if (highTemp != null) {
                val highTempFahrenheit = Math.round(UtilWeather.convertToFahrenheit(highTemp)).toFloat()
                weatherTableBinding.summaryHighTemp.text = UtilWeather.getFormattedWeatherValue(highTempFahrenheit)
                weatherTableBinding.summaryHighTempLbl.visibility = View.VISIBLE
                weatherTableBinding.summaryHighTemp.visibility = View.VISIBLE
            } else {
                weatherTableBinding.summaryHighTempLbl.visibility = View.GONE
                weatherTableBinding.summaryHighTemp.visibility = View.GONE
            }

            // Low Temp
            val lowTemp = currentWeather?.lowTemp
            if (lowTemp != null) {
                val lowTempFahrenheit = Math.round(UtilWeather.convertToFahrenheit(lowTemp)).toFloat()
                weatherTableBinding.summaryLowTemp.text = UtilWeather.getFormattedWeatherValue(lowTempFahrenheit)
                weatherTableBinding.summaryLowTempLbl.visibility = View.VISIBLE
                weatherTableBinding.summaryLowTemp.visibility = View.VISIBLE
            } else {
                weatherTableBinding.summaryLowTempLbl.visibility = View.GONE
                weatherTableBinding.summaryLowTemp.visibility = View.GONE
            }
        } else {
            binding.summaryInformationWeatherTitle.visibility = View.GONE
            weatherTableBinding.root.visibility = View.GONE
        }
    }

    override fun getPageName(): String {
        // The analytics page name is built from two fixed parts, so every instance of this
        // fragment reports the same page.
        return UtilAnalytics.buildPageView("usage", "summaryAndDetails")
    }
}
