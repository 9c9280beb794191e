/*
 * Shows a list of usage details for the selected meter and rebuilds it whenever the meter, the
 * interval, demand or time-of-use readings, or the weather change. Four view models taken from the
 * host activity feed observers. Each observer stores the latest value in a field and calls
 * updateDetails. That method reloads the current requests, picks a reading source and binds an
 * IntervalDetailsAdapter. The view binding must exist before the observers are set up, and
 * sharedPreferences must be injected before the first update.
 */
package coop.nisc.android.core.ui.fragment

import android.content.Context
import android.content.SharedPreferences
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.os.Bundle
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.DividerItemDecoration
import coop.nisc.android.core.R
import coop.nisc.android.core.databinding.FragmentUsageDetailsBinding
import coop.nisc.android.core.graph.view.ViewType
import coop.nisc.android.core.pojo.meter.Meter
import coop.nisc.android.core.pojo.meter.MeterId
import coop.nisc.android.core.pojo.meter.UsagePreferences
import coop.nisc.android.core.pojo.reading.FlowDirection
import coop.nisc.android.core.pojo.reading.IntervalReadingRequest
import coop.nisc.android.core.pojo.reading.Read
import coop.nisc.android.core.pojo.reading.TouReadingRequest
import coop.nisc.android.core.pojo.reading.UnitsOfMeasure
import coop.nisc.android.core.pojo.usage.RateTypeNameAndColor
import coop.nisc.android.core.pojo.weather.WeatherSummary
import coop.nisc.android.core.ui.activity.UsageGraphActivity
import coop.nisc.android.core.ui.adapter.IntervalDetailsAdapter
import coop.nisc.android.core.util.UtilUsage
import coop.nisc.android.core.viewmodel.IntervalReadingViewModel
import coop.nisc.android.core.viewmodel.LoadableResourceObserver
import coop.nisc.android.core.viewmodel.TouReadingViewModel
import coop.nisc.android.core.viewmodel.UsageSummaryAndDetailsViewModel
import coop.nisc.android.core.viewmodel.WeatherViewModel
import javax.inject.Inject

class UsageDetailsFragment : BaseFragment() {
    @Inject
    lateinit var sharedPreferences: SharedPreferences
    private lateinit var binding: FragmentUsageDetailsBinding
    private lateinit var intervalReadingViewModel: IntervalReadingViewModel
    private lateinit var touReadingViewModel: TouReadingViewModel
    private lateinit var weatherViewModel: WeatherViewModel
    private lateinit var summaryAndDetailsViewModel: UsageSummaryAndDetailsViewModel
    private var selectedMeter: Meter? = null
    /**
     * These are copies of the view model's current requests, refreshed by updateRequests at the
     * start of each update; a null request means that source is not in use.
     */
    private var currentIntervalRequest: IntervalReadingRequest? = null
    private var currentDemandRequest: IntervalReadingRequest? = null
    private var currentTouRequest: TouReadingRequest? = null
    /**
     * Readings are keyed by meter, then rate type, then flow direction, then an integer key; a
     * null map from an observer is stored as an empty one.
     */
    private var currentIntervalReadings: HashMap<MeterId, Map<RateTypeNameAndColor, Map<FlowDirection, Map<Int, Read>>>> = HashMap()
    private var currentDemandReadings: HashMap<MeterId, Map<RateTypeNameAndColor, Map<FlowDirection, Map<Int, Read>>>> = HashMap()
    private var currentTouReadings: Map<MeterId, Map<RateTypeNameAndColor, Map<FlowDirection, Map<Int, Read>>>> = HashMap()
    private var currentWeather: WeatherSummary? = null
    override fun getPageName(): String? {
        return null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupObservers()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The binding is created here and is used by every observer callback, which is why
        // observers are set up only in onViewCreated, after this has run.
        binding = FragmentUsageDetailsBinding.inflate(inflater, container, false)
        binding.usageDetailsList.setItemAnimator(DefaultItemAnimator())
        binding.usageDetailsList.addItemDecoration(DividerItemDecoration(context, DividerItemDecoration.HORIZONTAL))
        return binding.root
    }

    private fun setupObservers() {
        activity?.let {
            // The provider is scoped to the activity, so this fragment shares these view model
            // instances and their LiveData with the activity and its other fragments.
            intervalReadingViewModel = ViewModelProvider(it).get(IntervalReadingViewModel::class.java)
            touReadingViewModel = ViewModelProvider(it).get(TouReadingViewModel::class.java)
            weatherViewModel = ViewModelProvider(it).get(WeatherViewModel::class.java)
            summaryAndDetailsViewModel = ViewModelProvider(it).get(UsageSummaryAndDetailsViewModel::class.java)

            // This observer and the reading and weather observers below end with the view.
            summaryAndDetailsViewModel.selectedMeter.observe(viewLifecycleOwner) { meter: Meter ->
                selectedMeter = meter
                binding.usageDetailsTitle.text = context?.resources?.getQuantityString(
                        R.plurals.usage_header_dashboard,
                        1,
                        UtilUsage.getMeterNumberAndDescription(meter))
                updateDetails()
            }

            // Each set of lambdas either stores the new map and refreshes, shows the failure view,
            // or shows the loading view.
            intervalReadingViewModel.liveReadings.observe(viewLifecycleOwner, LoadableResourceObserver({ readingsMap: HashMap<MeterId, Map<RateTypeNameAndColor, Map<FlowDirection, Map<Int, Read>>>>? ->
                currentIntervalReadings = readingsMap ?: HashMap()
                updateDetails()
            }, { showLoadFailure() }) { showLoadingView() })
            intervalReadingViewModel.liveDemandReadings.observe(viewLifecycleOwner, LoadableResourceObserver({ demandMap: HashMap<MeterId, Map<RateTypeNameAndColor, Map<FlowDirection, Map<Int, Read>>>>? ->
                currentDemandReadings = demandMap ?: HashMap()
                updateDetails()
            }, { showLoadFailure() }) { showLoadingView() })
            touReadingViewModel.liveTouReadings.observe(viewLifecycleOwner, LoadableResourceObserver({ touReadingsMap: Map<MeterId, Map<RateTypeNameAndColor, Map<FlowDirection, Map<Int, Read>>>>? ->
                currentTouReadings = touReadingsMap ?: HashMap()
                updateDetails()
            }, { showLoadFailure() }) { showLoadingView() })
            // A weather failure only clears the weather and rebuilds the list, so usage readings
            // still appear without weather instead of the failure view.
            weatherViewModel.liveWeather.observe(viewLifecycleOwner, LoadableResourceObserver({ weatherSummary: WeatherSummary? ->
                currentWeather = weatherSummary
                updateDetails()
            }, { currentWeather = null; updateDetails() }) { showLoadingView() })
        }
    }

    private fun updateDetails() {
        // Preferences are reloaded on every update, so a change to the time-of-use or cost setting
        // takes effect at the next refresh.
        val usagePreferences = UsagePreferences.load(sharedPreferences)
        val activity = this.activity as? UsageGraphActivity
        // A host that is not a UsageGraphActivity gives null here, which counts as not loading. If
        // the host reports loading, nothing changes and the loading view stays up until a later
        // update.
        if (activity?.isDataLoading(usagePreferences) != true) {
            context?.let { context ->
                selectedMeter?.let { meter ->
                    updateRequests()
                    val showFlowDirection = meter.isNet

                    // Time of use is chosen only when the preference is on and a time-of-use
                    // request exists; otherwise interval or demand is used. With no request at
                    // all, no adapter is bound, the readings were just cleared, and the no-data
                    // view shows.
                    if (usagePreferences.showTimeOfUse && currentTouRequest != null) {
                        val viewType = currentTouRequest!!.viewType
                        bindTouAdapter(meter, viewType, context, usagePreferences, showFlowDirection)
                    } else if (currentIntervalRequest != null || currentDemandRequest != null) {
                        // Fall back to the demand request when there is no interval request
                        val viewType = (currentIntervalRequest ?: currentDemandRequest)!!.viewType
                        bindIntervalAdapter(meter, viewType, context, usagePreferences, showFlowDirection)
                    }
                }

                // This runs even without a selected meter: the lookups then use a null key, find
                // nothing, and the no-data view shows.
                if (noUsageData(usagePreferences)) {
                    binding.usageDetailsNoData.visibility = View.VISIBLE
                    binding.usageDetailsList.visibility = View.GONE
                } else {
                    binding.usageDetailsNoData.visibility = View.GONE
                    binding.usageDetailsList.visibility = View.VISIBLE
                }
            }
            // This is reached whenever the host is not loading, even with no context or meter, so
            // the loading view is dismissed even if nothing was bound.
            removeLoadingView()
        }
    }

    private fun updateRequests() {
        // An unset request is null, so it simply clears the matching readings below.
        currentTouRequest = summaryAndDetailsViewModel.currentTouRequest.value
        currentIntervalRequest = summaryAndDetailsViewModel.currentIntervalRequest.value
        currentDemandRequest = summaryAndDetailsViewModel.currentDemandRequest.value
        if (currentTouRequest == null) {
            currentTouReadings = HashMap()
        }
        if (currentIntervalRequest == null) {
            currentIntervalReadings = HashMap()
        }
        if (currentDemandRequest == null) {
            currentDemandReadings = HashMap()
        }
    }

    private fun bindTouAdapter(meter: Meter, viewType: ViewType, context: Context, usagePreferences: UsagePreferences, showFlowDirection: Boolean) {
        // If the meter has no time-of-use readings, the current adapter is left in place, and the
        // no-data check that follows then hides the list.
        val touReadings: Map<RateTypeNameAndColor, Map<FlowDirection, Map<Int, Read>>>? = currentTouReadings[meter.meterId]
        if (touReadings != null) {
            val details = IntervalDetailsAdapter.buildIntervalDetailsFromTouReadings(touReadings, currentWeather)

            // Units are fixed to KWH for time-of-use details, unlike the interval path, which uses
            // the meter's own units.
            val adapter = IntervalDetailsAdapter(
                context,
                usagePreferences,
                coopConfiguration.settings,
                details,
                viewType,
                UnitsOfMeasure.KWH,
                showFlowDirection
            )

            binding.usageDetailsList.adapter = adapter
        }
    }

    /**
     * This always binds a new adapter, even when neither map holds readings for the meter: missing
     * maps become empty ones, and the meter's own units of measure are passed on.
     */
    private fun bindIntervalAdapter(meter: Meter, viewType: ViewType, context: Context, usagePreferences: UsagePreferences, showFlowDirection: Boolean) {
        // Interval and demand readings are keyed by the default rate type
        val intervalReadings: Map<FlowDirection, Map<Int, Read>>? =
            currentIntervalReadings[meter.meterId]?.get(RateTypeNameAndColor())
        val demandReadings: Map<FlowDirection, Map<Int, Read>>? =
            currentDemandReadings[meter.meterId]?.get(RateTypeNameAndColor())

        val details = IntervalDetailsAdapter.buildIntervalDetailsFromReadings(
            intervalReadings ?: HashMap(),
            demandReadings ?: HashMap(),
            currentWeather,
            viewType,
            coopConfiguration.settings,
            usagePreferences.showCost
        )

        val adapter = IntervalDetailsAdapter(
            context,
            usagePreferences,
            coopConfiguration.settings,
            details,
            viewType,
            meter.unitsOfMeasure,
            showFlowDirection
        )

        binding.usageDetailsList.adapter = adapter
    }

    /**
     * Checks the same source that updateDetails binds. With time of use on and a time-of-use
     * request present, interval and demand readings are ignored even when present.
     */
    private fun noUsageData(usagePreferences: UsagePreferences): Boolean {
        if (usagePreferences.showTimeOfUse && currentTouRequest != null) {
            val touReadings = currentTouReadings[selectedMeter?.meterId]
            if (touReadings != null && touReadings.isNotEmpty()) return false
        } else {
            // This checks only that the meter has some rate-type entry, not the default rate-type
            // entry that bindIntervalAdapter reads; either interval or demand data is enough to
            // show the list.
            val intervalReadings = currentIntervalReadings[selectedMeter?.meterId]
            if (intervalReadings != null && intervalReadings.isNotEmpty()) return false
            val demandReading = currentDemandReadings[selectedMeter?.meterId]
            if (demandReading != null && demandReading.isNotEmpty()) return false
        }
        return true
    }

    /**
     * This is shown for any failed interval, demand or time-of-use load, whatever the other
     * sources hold; a later successful update can show the list again.
     */
    private fun showLoadFailure() {
        binding.usageDetailsNoData.visibility = View.VISIBLE
        binding.usageDetailsList.visibility = View.GONE
        removeLoadingView()
    }
}
