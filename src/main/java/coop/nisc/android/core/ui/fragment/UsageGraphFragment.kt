/*
 * Draws a usage chart for one account's service location and meters, which the user can swipe
 * through, drill into, or flip over to a summary and details pager. On first load the fragment
 * asks the interval view model for billing periods. The billing-period observer then sets up the
 * ViewTypeController and calls requestUsageAndWeather, which sends one request each for usage,
 * demand, time-of-use and weather through the view models. Each observer stores its result and
 * calls updateBillingPeriods or showGraph. Built charts are cached per request and replayed by
 * tryToShowStoredGraph. Bus gestures become GraphAction values in doChartAction, which moves the
 * controller range and requests new data.
 */
package coop.nisc.android.core.ui.fragment

import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.graphics.PointF
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.view.animation.ScaleAnimation
import androidx.lifecycle.ViewModelProvider
import com.google.android.material.tabs.TabLayoutMediator
import com.squareup.otto.Subscribe
import coop.nisc.android.core.R
import coop.nisc.android.core.comparator.BillingPeriodComparator
import coop.nisc.android.core.databinding.FragmentUsageGraphBinding
import coop.nisc.android.core.databinding.UsageGraphChartViewBinding
import coop.nisc.android.core.databinding.UsageGraphSummaryDetailsBinding
import coop.nisc.android.core.event.graph.ChartFlingEvent
import coop.nisc.android.core.event.graph.ChartSingleTappedEvent
import coop.nisc.android.core.gesture.Gesture
import coop.nisc.android.core.graph.ChartAdapter
import coop.nisc.android.core.graph.CombinedChartWithLabels
import coop.nisc.android.core.graph.GraphAction
import coop.nisc.android.core.graph.GraphAction.ACTION_BACK
import coop.nisc.android.core.graph.GraphAction.ACTION_FORWARD
import coop.nisc.android.core.graph.GraphAction.ACTION_MOVE_DOWN
import coop.nisc.android.core.graph.GraphAction.ACTION_MOVE_UP
import coop.nisc.android.core.graph.GraphAction.ACTION_NEXT_RANGE
import coop.nisc.android.core.graph.GraphAction.ACTION_PREV_RANGE
import coop.nisc.android.core.graph.GraphAction.ACTION_RESTORE
import coop.nisc.android.core.graph.GraphEntryData
import coop.nisc.android.core.graph.UsageColorCache
import coop.nisc.android.core.graph.UsageGraphCache
import coop.nisc.android.core.graph.UsageGraphCacheData
import coop.nisc.android.core.graph.controller.ViewTypeController
import coop.nisc.android.core.graph.factory.ChartFactory
import coop.nisc.android.core.graph.view.GraphViewType
import coop.nisc.android.core.graph.view.ViewType
import coop.nisc.android.core.graph.view.impl.MonthGraphViewType
import coop.nisc.android.core.intent.RequestCode
import coop.nisc.android.core.intent.ResultCode
import coop.nisc.android.core.listener.graph.UsageChartGestureListener
import coop.nisc.android.core.listener.graph.UsageChartTouchListener
import coop.nisc.android.core.pojo.MultiSelectItem
import coop.nisc.android.core.pojo.account.Account
import coop.nisc.android.core.pojo.meter.Meter
import coop.nisc.android.core.pojo.meter.MeterId
import coop.nisc.android.core.pojo.meter.UsagePreferences
import coop.nisc.android.core.pojo.reading.BillingPeriod
import coop.nisc.android.core.pojo.reading.FlowDirection
import coop.nisc.android.core.pojo.reading.Industry
import coop.nisc.android.core.pojo.reading.IntervalReadingRequest
import coop.nisc.android.core.pojo.reading.Read
import coop.nisc.android.core.pojo.reading.TouReadingRequest
import coop.nisc.android.core.pojo.reading.UnitsOfMeasure
import coop.nisc.android.core.pojo.reading.UsageRequest
import coop.nisc.android.core.pojo.servicelocation.ServiceLocation
import coop.nisc.android.core.pojo.usage.RateTypeNameAndColor
import coop.nisc.android.core.pojo.utility.CoopConfiguration
import coop.nisc.android.core.pojo.weather.WeatherRequest
import coop.nisc.android.core.pojo.weather.WeatherSummary
import coop.nisc.android.core.server.response.DataProviderException
import coop.nisc.android.core.ui.activity.BaseActivity
import coop.nisc.android.core.ui.activity.UsageGraphActivity
import coop.nisc.android.core.ui.activity.UsageSettingsActivity
import coop.nisc.android.core.ui.adapter.MeterArrayAdapter
import coop.nisc.android.core.ui.animation.Flip3dAnimation
import coop.nisc.android.core.ui.widget.FloatingSpinner
import coop.nisc.android.core.ui.widget.MultiSelectFloatingSpinner
import coop.nisc.android.core.util.UtilAnalytics
import coop.nisc.android.core.util.UtilDate
import coop.nisc.android.core.util.UtilPrimaryColors
import coop.nisc.android.core.util.UtilUsage
import coop.nisc.android.core.viewmodel.IntervalReadingViewModel
import coop.nisc.android.core.viewmodel.LoadableResourceObserver
import coop.nisc.android.core.viewmodel.TouReadingViewModel
import coop.nisc.android.core.viewmodel.UsageSummaryAndDetailsViewModel
import coop.nisc.android.core.viewmodel.WeatherViewModel
import java.io.Serializable
import java.util.Calendar
import java.util.Date
import javax.inject.Inject

class UsageGraphFragment : BaseFragment(), MultiSelectFloatingSpinner.MultiSelectFloatingSpinnerListener {


    //region private data members
    private lateinit var binding: FragmentUsageGraphBinding
    /**
     * Both nested bindings are taken from the root binding in onCreateView, so they are only
     * usable from onViewCreated onward.
     */
    private lateinit var summaryDetailsBinding: UsageGraphSummaryDetailsBinding
    /**
     * Holds the chart face: labels, chart container, info and settings buttons.
     */
    private lateinit var chartViewBinding: UsageGraphChartViewBinding

    /**
     * The location, account and meters come from the launching intent on a fresh start and from
     * the saved bundle after recreation, with empty objects as fallbacks.
     */
    private lateinit var serviceLocation: ServiceLocation
    private lateinit var account: Account
    /**
     * Every meter of the location; requests are always built from this full list, never from the
     * selection.
     */
    private lateinit var meters: ArrayList<Meter>
    /**
     * Subset of meters actually drawn; starts as a copy of meters, is narrowed by tryToGoDown, and
     * is replaced by itemsSelected.
     */
    private lateinit var selectedMeters: ArrayList<Meter>

    @Inject
    lateinit var chartFactory: ChartFactory
    /**
     * Owns the current view type and view range; nearly every request, title and action here reads
     * controller.currentViewRange, so it must be set up by setupGraphController before any data
     * request.
     */
    @Inject
    lateinit var controller: ViewTypeController
    //endregion


    //region variables to be persisted across orientation change
    private val GRAPH_VISIBLE = "graphVisible"
    /**
     * Bundle keys used by onSaveInstanceState and read back in onViewCreated; both sides must use
     * the same constant.
     */
    private val CONTROLLER_NEEDS_TO_BE_DECREMENTED = "controllerNeedsToBeDecremented"
    private val ANIMATE_START_POINT = "animateStartPoint"
    private val CURRENT_GRAPH_ACTION = "currentGraphActon"
    private val CURRENT_BILLING_PERIODS = "currentBillingPeriods"
    private val CURRENT_VIEW_TYPE = "currentViewType"
    private val CURRENT_START_TIME = "currentStartTime"
    private val SELECTED_METERS = "selectedMeters"
    private val COLOR_CACHE = "colorCache"
    private val MOST_RECENT_REQUEST = "mostRecentRequest"
    private val OLDEST_AVAILABLE_BILLING_PERIOD = "oldestAvailableBillingPeriod"
    private val INITIAL_LOAD = "initialLoad"

    /**
     * True until the first billing-period result has set up the controller and sent the first data
     * request. When restored from a bundle it defaults to false, so a recreated fragment does not
     * fetch billing periods again.
     */
    private var initialLoad: Boolean = true
    /**
     * True while the chart face is shown and false while the summary and details face is shown;
     * flipGraph toggles it and updateGraphVisibility applies it.
     */
    private var graphVisible: Boolean = true
    /**
     * Set by handleMissingBillingPeriods and cleared in the billing-period observer; while set,
     * updateBillingPeriods always re-fetches billing periods, and the observer then steps the
     * month view back once.
     */
    private var controllerNeedsToBeDecremented: Boolean = false

    /** the point of animation to grow from, set by where the chart is touched **/
    private var animateStartPoint: PointF = PointF(0f, 0f)

    /**
     * Last action run by doChartAction; updateGraphAnimatorAnimations maps it to the slide or grow
     * animation used when the next chart is swapped in.
     */
    private var currentGraphAction: GraphAction? = null

    /** the billing periods for the meters, sorted **/
    private var currentBillingPeriods = ArrayList<BillingPeriod>()

    /**
     * The view type and range start in milliseconds are copied from the controller on every
     * request, so setupGraphController can put the controller back after recreation; a start time
     * of 0 means no saved range.
     */
    private var currentViewType: ViewType? = null
    private var currentStartTime: Long = 0

    /** stores colors for each rate type name, will persist if the activity is destroyed **/
    private lateinit var colorCache: UsageColorCache

    /**
     * The request matching the last drawn chart, written by storeRequest; on a load error
     * handleUsageException moves the controller back to its view type and start date.
     */
    private var mostRecentRequest: UsageRequest? = null

    /**
     * Billing period at which moving further back found no more billing periods,
     * so missing billing periods are no longer requested from there.
     */
    private var oldestAvailableBillingPeriod: BillingPeriod? = null
    //endregion


    private lateinit var usagePreferences: UsagePreferences
    /**
     * Set only while tryToShowStoredGraph pushes cached data into the view models, so the
     * observers store the data without re-fetching billing periods or rebuilding the chart.
     */
    private var usingStoredGraph = false
    @Inject
    lateinit var sharedPreferences: SharedPreferences

    //region data
    private var currentIntervalReadings =
        hashMapOf<MeterId, Map<RateTypeNameAndColor, Map<FlowDirection, Map<Int, Read>>>>()
    /**
     * Like the interval map above, the demand and time-of-use maps are keyed by meter, then rate
     * type, then flow direction, then an Int key for each Read. Each map is replaced wholesale by
     * its observer and emptied just before a network fetch.
     */
    private var currentDemandReadings =
        hashMapOf<MeterId, Map<RateTypeNameAndColor, Map<FlowDirection, Map<Int, Read>>>>()
    private var currentTouReadings =
        hashMapOf<MeterId, Map<RateTypeNameAndColor, Map<FlowDirection, Map<Int, Read>>>>()

    /**
     * Null until weather arrives; requestWeather sets it back to null so stale weather is never
     * drawn or cached with a new range.
     */
    private var currentWeather: WeatherSummary? = null
    /**
     * Not written to the saved bundle, so it starts empty after recreation; settings changes and
     * meter selection clear it.
     */
    private var graphCache = UsageGraphCache()
    //endregion

    //region view models
    private lateinit var intervalReadingViewModel: IntervalReadingViewModel
    /**
     * All four view models come from the activity's ViewModelProvider in setupObservers, so they
     * are shared at activity scope.
     */
    private lateinit var touReadingViewModel: TouReadingViewModel
    private lateinit var weatherViewModel: WeatherViewModel
    private lateinit var summaryAndDetailsViewModel: UsageSummaryAndDetailsViewModel
    //endregion


    //region lifecycle methods
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Order matters here. State is restored or read first, and preferences are validated
        // before anything reads them. setupObservers must run before setupMeterSpinners, which may
        // call summaryAndDetailsViewModel, and before getBillingPeriods, whose result drives the
        // whole first load.
        super.onViewCreated(view, savedInstanceState)
        if (savedInstanceState != null) {
            // A restored fragment defaults initialLoad to false, so it does not fetch billing
            // periods again and instead rebuilds the controller from the saved periods and range.
            initialLoad = savedInstanceState.getBoolean(INITIAL_LOAD, false)
            graphVisible = savedInstanceState.getBoolean(GRAPH_VISIBLE, true)
            controllerNeedsToBeDecremented = savedInstanceState.getBoolean(CONTROLLER_NEEDS_TO_BE_DECREMENTED, false)
            animateStartPoint = savedInstanceState.getParcelable(ANIMATE_START_POINT)
                ?: PointF(0f, 0f)
            currentGraphAction = savedInstanceState.getSerializable(CURRENT_GRAPH_ACTION) as? GraphAction
            meters = savedInstanceState.getParcelableArrayList("coop.nisc.android.core.meters")
                ?: arrayListOf()
            selectedMeters = savedInstanceState.getParcelableArrayList(SELECTED_METERS)
                ?: arrayListOf()
            serviceLocation = savedInstanceState.getParcelable("coop.nisc.android.core.ServiceLocation")
                ?: ServiceLocation()
            account = savedInstanceState.getParcelable("coop.nisc.android.core.Account")
                ?: Account()
            currentBillingPeriods =
                savedInstanceState.getParcelableArrayList(CURRENT_BILLING_PERIODS)
                    ?: arrayListOf()
            currentViewType = savedInstanceState.getSerializable(CURRENT_VIEW_TYPE) as? ViewType
            currentStartTime = savedInstanceState.getLong(CURRENT_START_TIME)
            colorCache = savedInstanceState.getParcelable(COLOR_CACHE)
                ?: UsageColorCache()
            mostRecentRequest = savedInstanceState.getSerializable(MOST_RECENT_REQUEST) as? UsageRequest
            oldestAvailableBillingPeriod = savedInstanceState.getParcelable(OLDEST_AVAILABLE_BILLING_PERIOD)
            // Billing periods, view type and start time were restored just above, so the
            // controller can be rebuilt at once without a billing-period request.
            setupGraphController()
        } else {
            meters = activity?.intent
                ?.getParcelableArrayListExtra<Meter>("coop.nisc.android.core.meters")
                ?: arrayListOf()
            // On a fresh start every meter is selected.
            selectedMeters = ArrayList(meters)
            serviceLocation = activity?.intent?.getParcelableExtra("coop.nisc.android.core.ServiceLocation")
                ?: ServiceLocation()
            account = activity?.intent?.getParcelableExtra("coop.nisc.android.core.Account")
                ?: Account()
            // The color cache is only built from resources here; after recreation it comes from
            // the bundle, so colors already assigned to rate types stay the same.
            setupColorCache()
        }
        usagePreferences = UsagePreferences.load(sharedPreferences)
        // Validation rewrites the loaded preferences to match the configuration and meters, and
        // saves them back before any request reads them.
        validateUsagePreferences(usagePreferences, coopConfiguration, sharedPreferences, meters)
        updateGraphVisibility()
        setButtonColors()
        setupViewPager()
        setupObservers()
        setupMeterSpinners()
        setupListeners()
        // Only the first load starts the chain: the billing-period observer then sets up the
        // controller and requests readings and weather.
        if (initialLoad) {
            intervalReadingViewModel.getBillingPeriods(meters)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Inflates without a parent; the two nested bindings are taken from included layouts, so
        // they share the root's lifetime.
        binding = FragmentUsageGraphBinding.inflate(inflater)
        summaryDetailsBinding = binding.usageGraphFragmentGraphDetailsCont
        chartViewBinding = binding.usageGraphChartView
        return binding.root
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // Stores the navigation state, meters, selection, billing periods, colors and last
        // request. Readings, weather and the graph cache are not stored.
        super.onSaveInstanceState(outState)
        outState.putBoolean(INITIAL_LOAD, initialLoad)
        outState.putBoolean(GRAPH_VISIBLE, graphVisible)
        outState.putBoolean(CONTROLLER_NEEDS_TO_BE_DECREMENTED, controllerNeedsToBeDecremented)
        outState.putParcelable(ANIMATE_START_POINT, animateStartPoint)
        outState.putSerializable(CURRENT_GRAPH_ACTION, currentGraphAction)
        outState.putSerializable(CURRENT_VIEW_TYPE, currentViewType)
        outState.putLong(CURRENT_START_TIME, currentStartTime)
        outState.putParcelableArrayList("coop.nisc.android.core.meters", meters)
        outState.putParcelableArrayList(SELECTED_METERS, selectedMeters)
        outState.putParcelable("coop.nisc.android.core.ServiceLocation", serviceLocation)
        outState.putParcelable("coop.nisc.android.core.Account", account)
        outState.putParcelableArrayList(CURRENT_BILLING_PERIODS, currentBillingPeriods)
        outState.putParcelable(COLOR_CACHE, colorCache)
        outState.putSerializable(MOST_RECENT_REQUEST, mostRecentRequest)
        outState.putParcelable(OLDEST_AVAILABLE_BILLING_PERIOD, oldestAvailableBillingPeriod)
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Only a save from the usage settings screen reloads data; any other result or request
        // code is ignored here.
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == RequestCode.USAGE_SETTINGS && resultCode == ResultCode.USAGE_SETTINGS_SAVED) {
            handleSettingsChanges()
        }
    }
    //endregion

    //region visibility methods
    private fun setupViewPager() {
        // Tab 0 is the summary and tab 1 the details; any other position gets an empty title. The
        // text is null if the fragment has no context.
        summaryDetailsBinding.viewPager.adapter = UsageGraphViewPagerAdapter(this)
        TabLayoutMediator(
            summaryDetailsBinding.tabLayout, summaryDetailsBinding.viewPager,
            {tab, position ->
                tab.text = when(position) {
                    0 -> {
                        context?.getString(R.string.usage_summary_tab_title)
                    }

                    1 -> {
                        context?.getString(R.string.usage_details_tab_title)
                    }

                    else -> {
                        ""
                    }
                }
            }
        ).attach()
    }

    private fun setButtonColors() {
        // Tints the info and settings icons on both faces with the primary color.
        UtilPrimaryColors.setSVGAsPrimaryColor(chartViewBinding.infoButton)
        UtilPrimaryColors.setSVGAsPrimaryColor(chartViewBinding.settingsButton)
        UtilPrimaryColors.setSVGAsPrimaryColor(summaryDetailsBinding.usageSummaryDetailsInfoImage)
        UtilPrimaryColors.setSVGAsPrimaryColor(summaryDetailsBinding.usageSummaryDetailsSettingsImage)
    }

    private fun setupMeterSpinners() {
        // The graph face uses a multi-select dialog whose checked items mirror selectedMeters,
        // while the summary face picks a single meter from all meters.
        val usageGraphMeterSpinner = binding.usageGraphMeterSpinner
        val usageSummaryDetailsMeterSpinner = summaryDetailsBinding.usageSummaryDetailsMeterSpinner
        // if there is only one, don't allow selection
        if (meters.size == 1) {
            usageGraphMeterSpinner.visibility = View.GONE
            usageSummaryDetailsMeterSpinner.visibility = View.GONE
            // With one meter the summary view model is given it directly, because the hidden
            // spinner can never report a selection.
            summaryAndDetailsViewModel.selectMeter(meters.first())
        } else {
            // Nothing is set up if the fragment has no context.
            context?.let { context ->
                usageGraphMeterSpinner.setFloatingText(getString(R.string.usage_label_meter))
                usageGraphMeterSpinner.setListener(this@UsageGraphFragment)
                val multiSelectItems = getMultiSelectItemsForMeters(meters)
                val selectedItems = getMultiSelectItemsForMeters(selectedMeters)
                usageGraphMeterSpinner.setItemsForMultiSelectDialog(
                    multiSelectItems,
                    selectedItems,
                    getString(R.string.usage_text_select_meters)
                )

                usageSummaryDetailsMeterSpinner.setAdapter(MeterArrayAdapter(context, meters))
                usageSummaryDetailsMeterSpinner.setFirstItemIsLabel(false)
                // With no label row the adapter positions match meters indexes, so pos can be used
                // directly below.
                usageSummaryDetailsMeterSpinner.setFloatingText(context.getString(R.string.usage_text_choose_meter))
                usageSummaryDetailsMeterSpinner.setListener(object : FloatingSpinner.FloatingSpinnerListener {
                    override fun onItemSelected(pos: Int) {
                        summaryAndDetailsViewModel.selectMeter(meters[pos])
                    }

                })
            }
        }
    }

    /**
     * Forces the preferences to agree with the configuration and the meters, then saves them.
     * Demand is kept only when the first meter is electric. Weather is dropped when the
     * configuration disables it, cost when the graph may not show it, and time-of-use when no
     * meter is time-of-use. When demand, cost or time-of-use is dropped, usage is switched on.
     * Example: a water meter with showDemand true ends with showDemand false and showUsage true.
     */
    private fun validateUsagePreferences(
        usagePreferences: UsagePreferences,
        coopConfiguration: CoopConfiguration,
        sharedPreferences: SharedPreferences,
        meters: List<Meter>
    ) {
        // Only the first meter's industry is checked. With an empty list meter is null, which is
        // not ELECTRIC, so demand is always turned off.
        val meter = meters.firstOrNull()
        // if we have demand then must be electric
        if (meter?.industry != Industry.ELECTRIC && usagePreferences.showDemand) {
            usagePreferences.showDemand = false
            usagePreferences.showUsage = true
        }
        if (!coopConfiguration.isWeatherEnabled) {
            usagePreferences.showWeather = false
        }
        if (!coopConfiguration.settings.includeCostOnGraph && usagePreferences.showCost) {
            usagePreferences.showCost = false
            usagePreferences.showUsage = true
        }
        if (usagePreferences.showTimeOfUse) {
            // Time-of-use stays on if at least one meter is time-of-use; otherwise its rate
            // preferences are dropped as well.
            val anyTou = meters.any { meter ->
                meter.isTou
            }
            if (!anyTou) {
                usagePreferences.showTimeOfUse = false
                usagePreferences.touRatePreferences = null
                usagePreferences.showUsage = true
            }
        }
        usagePreferences.save(sharedPreferences)
    }
    //endregion

    //region initialize data
    private fun setupColorCache() {
        // Without a context both palettes are empty lists.
        val usageValues = context?.resources?.getIntArray(R.array.usage_default_colors)
        val demandValues = context?.resources?.getIntArray(R.array.demand_default_colors)
        colorCache = UsageColorCache(
            usageValues?.toMutableList() ?: mutableListOf(),
            demandValues?.toMutableList() ?: mutableListOf()
        )
    }

    private fun setupGraphController() {
        // The controller must have the billing periods before setViewType, since month ranges
        // depend on them.
        controller.billingPeriods = currentBillingPeriods
        currentViewType?.let {
            // A start time of 0 means nothing was saved, so the fragment arguments decide the
            // first view.
            if (currentStartTime != 0L) {
                controller.setViewType(it, Date(currentStartTime))
            } else {
                setupUsingInitialType()
            }
        } ?: setupUsingInitialType()
        setTitle()
    }

    private fun setupUsingInitialType() {
        // -1000 is the default that marks a missing offset argument. Without an offset, the date
        // argument (default now) is converted with UtilDate.getServerDate; otherwise the Int
        // offset is passed straight to the controller.
        val offset = arguments?.getInt("coop.nisc.android.core.Offset", -1000) ?: -1000
        val initialViewType = arguments?.getString("coop.nisc.android.core.ViewType") ?: ""
        // A missing view type argument is passed as an empty string to safeValueOf.
        val vType = ViewType.safeValueOf(initialViewType)
        if (offset == -1000) {
            val date = UtilDate.getServerDate(
                arguments?.getLong("coop.nisc.android.core.Date", Date().time) ?: Date().time
            )
            controller.setViewType(vType, date)
        } else {
            controller.setViewType(vType, offset)
        }
    }

    //endregion

    //region listeners
    private fun setupListeners() {
        // Both faces share one flip handler and one settings handler, so either face can flip back
        // or open settings.
        val goToDetails = View.OnClickListener {
            flipGraph()
        }
        chartViewBinding.infoButton.setOnClickListener(goToDetails)
        summaryDetailsBinding.usageSummaryDetailsInfoImage.setOnClickListener(goToDetails)
        val showSettings = View.OnClickListener {
            showUsageGraphSettings()
        }
        chartViewBinding.settingsButton.setOnClickListener(showSettings)
        summaryDetailsBinding.usageSummaryDetailsSettingsImage.setOnClickListener(showSettings)
    }
    //endregion

    //region title methods
    private fun setTitle() {
        // The activity title comes from getTitle; the summary header uses the controller's chart
        // title instead.
        activity?.setTitle(
            getTitle(
                controller.currentViewType,
                controller.currentViewRange.currentBillingPeriod,
                context
            )
        )
        summaryDetailsBinding.usageSummaryDetailsHeader.text = controller.chartTitle
    }

    /**
     * Builds the activity title from the view type. Year uses the calendar year of the range
     * start, read with the server calendar. Month uses the unbilled title for an unbilled period,
     * otherwise the revenue month and year, and null when no billing period covers the range. Day
     * and Week insert the type's display name. Any other type, or a missing context, gives null.
     */
    private fun getTitle(viewType: GraphViewType, currentBillingPeriod: BillingPeriod?, context: Context?): String? {
        return when (viewType.viewType) {
            ViewType.Year -> {
                val start = viewType.current.start
                val startCal = UtilDate.getServerCalendarInstance(start)
                context?.getString(R.string.usage_title_billed_usage_yearly_template, startCal.get(Calendar.YEAR))
            }
            ViewType.Month -> {
                if (currentBillingPeriod != null) {
                    val revenueMonth = currentBillingPeriod.revenueMonth
                    if (UtilUsage.isUnbilled(currentBillingPeriod)) {
                        context?.getString(R.string.usage_title_unbilled_usage)
                    } else {
                        context?.getString(R.string.usage_title_billed_usage, revenueMonth.month, revenueMonth.year)
                    }
                } else {
                    null
                }
            }
            ViewType.Day,
            ViewType.Week -> {
                val viewTypeString = viewType.viewType.displayName
                context?.getString(R.string.usage_title_usage_template, viewTypeString)
            }
            else -> null

        }
    }

    /**
     * The checked flag always comes from the selectedMeters field, not from the list passed in, so
     * passing selectedMeters gives all items checked. A meter with no number or description gets
     * an empty label.
     */
    private fun getMultiSelectItemsForMeters(meters: ArrayList<Meter>): ArrayList<MultiSelectItem> {
        val multiSelectItems = ArrayList<MultiSelectItem>()
        meters.forEach { meter ->
            multiSelectItems.add(MultiSelectItem(
                meter,
                UtilUsage.getMeterNumberAndDescription(meter) ?: "",
                selectedMeters.contains(meter)))
        }
        return multiSelectItems
    }
    //endregion

    //region menu methods
    private fun showUsageGraphSettings() {
        // Opened for a result; onActivityResult reloads when RequestCode.USAGE_SETTINGS returns
        // USAGE_SETTINGS_SAVED.
        val intent = Intent(activity, UsageSettingsActivity::class.java)
        intent.putExtra("coop.nisc.android.core.ServiceLocation", serviceLocation)
        intent.putExtra("coop.nisc.android.core.meters", meters as Serializable)
        intent.putExtra("coop.nisc.android.core.Account", account)
        startActivityForResult(intent, RequestCode.USAGE_SETTINGS)
    }

    private fun handleSettingsChanges() {
        // Cached charts and assigned colors depend on the old preferences, so both caches are
        // cleared before preferences are reloaded and the current range is requested again from
        // the server.
        graphCache.clearCache()
        colorCache.clearCache()
        usagePreferences = UsagePreferences.load(sharedPreferences)
        requestUsageAndWeather()
    }
    //endregion

    //region view model methods
    private fun setupObservers() {
        // If the fragment has no activity, no view models or observers are set up. Every observer
        // shows the loading view while loading and sends failures to handleUsageException. The
        // reading observers store their map and, unless a cached graph is being replayed, call
        // updateBillingPeriods, which continues only once all enabled series have finished
        // loading.
        activity?.let { activity ->
            intervalReadingViewModel = ViewModelProvider(activity).get(IntervalReadingViewModel::class.java)
            touReadingViewModel = ViewModelProvider(activity).get(TouReadingViewModel::class.java)
            weatherViewModel = ViewModelProvider(activity).get(WeatherViewModel::class.java)
            summaryAndDetailsViewModel = ViewModelProvider(activity).get(UsageSummaryAndDetailsViewModel::class.java)
            intervalReadingViewModel.liveReadings
                .observe(viewLifecycleOwner,
                    LoadableResourceObserver(
                        onSuccess = { readings ->
                            readings?.let {
                                currentIntervalReadings = it
                                if (!usingStoredGraph) {
                                    updateBillingPeriods()
                                }
                            }
                        },
                        onError = {
                            handleUsageException(it)
                        },
                        onLoading = {
                            showLoadingView()
                        }
                    )
                )

            intervalReadingViewModel.liveDemandReadings
                .observe(viewLifecycleOwner,
                    LoadableResourceObserver(
                        onSuccess = { readings ->
                            readings?.let {
                                currentDemandReadings = it
                                if (!usingStoredGraph) {
                                    updateBillingPeriods()
                                }
                            }
                        },
                        onError = {
                            handleUsageException(it)
                        },
                        onLoading = {
                            showLoadingView()
                        }
                    )
                )

            touReadingViewModel.liveTouReadings
                .observe(viewLifecycleOwner,
                    LoadableResourceObserver(
                        onSuccess = { readings ->
                            readings?.let {
                                currentTouReadings = it
                                if (!usingStoredGraph) {
                                    updateBillingPeriods()
                                }
                            }
                        },
                        onError = {
                            handleUsageException(it)
                        },
                        onLoading = {
                            showLoadingView()
                        }
                    )
                )

            weatherViewModel.liveWeather
                .observe(viewLifecycleOwner,
                    LoadableResourceObserver(
                        onSuccess = { weather ->
                            weather?.let {
                                // Weather arrives last in the chain, so its observer draws the
                                // chart directly instead of going through updateBillingPeriods.
                                currentWeather = it
                                if (!usingStoredGraph) {
                                    showGraph()
                                }
                            }
                        },
                        onError = {
                            handleUsageException(it)
                        },
                        onLoading = {
                            showLoadingView()
                        }
                    )
                )

            // Billing periods arrive on the first load and again whenever updateBillingPeriods
            // finds the range starts before the known periods or a step back is pending.
            intervalReadingViewModel.liveBillingPeriods
                .observe(viewLifecycleOwner,
                    LoadableResourceObserver(
                        onSuccess = {
                            it?.let {
                                // The list is sorted with BillingPeriodComparator before use;
                                // updateBillingPeriods compares the range start with the first
                                // period in this order.
                                currentBillingPeriods = ArrayList(it.sortedWith(BillingPeriodComparator()))
                                if (initialLoad) {
                                    // First load: setupGraphController must run before
                                    // requestUsageAndWeather so the requests use the initial
                                    // range, and initialLoad is cleared only afterwards.
                                    setupGraphController()
                                    requestUsageAndWeather()
                                    initialLoad = false
                                } else {
                                    controller.billingPeriods = currentBillingPeriods

                                    // if they have selected a month view, need to update the date it found
                                    if (controller.currentViewType.viewType == ViewType.Month) {
                                        // Setting the month view again at its own start makes the
                                        // controller look up the billing period for that range in
                                        // the new list.
                                        controller.setViewType(ViewType.Month, Date(controller.currentViewRange.start))
                                    }

                                    if (controllerNeedsToBeDecremented) {
                                        controllerNeedsToBeDecremented = false
                                        // Steps the month view back now that earlier billing
                                        // periods are known. If the controller cannot step back,
                                        // the current period is recorded as the oldest, and the
                                        // PREV_RANGE swipe will not start this search again from
                                        // there.
                                        if (controller.decrementViewRange()) {
                                            requestUsageAndWeather()
                                            setTitle()
                                        } else {
                                            oldestAvailableBillingPeriod = controller.currentViewRange.currentBillingPeriod
                                            removeLoadingView()
                                        }
                                    } else if (usagePreferences.showWeather && coopConfiguration.isWeatherEnabled) {
                                        requestWeather()
                                    } else {
                                        showGraph()
                                    }
                                }
                            }
                        },
                        onError = {
                            handleUsageException(it)
                        },
                        onLoading = {
                            showLoadingView()
                        }
                    )
                )
        }
    }
    //endregion

    //region error methods
    private fun handleUsageException(throwable: Throwable?) {
        // A null throwable is ignored. DataProviderException codes map to messages: NO_CONNECTION
        // uses the exception's message, SERVER_UNAVAILABLE and SERVER_ERROR/NOT_FOUND use fixed
        // strings, INVALID_AUTH is passed to the BaseActivity, and any other code leaves msg null.
        // Other throwables use their own message.
        if (throwable != null) {
            var msg: String? = null
            if (throwable is DataProviderException) {
                when (throwable.resultCode) {
                    ResultCode.NO_CONNECTION -> msg = throwable.message
                    ResultCode.SERVER_UNAVAILABLE -> msg = getString(R.string.usage_toast_msg_server_unavailable)
                    ResultCode.SERVER_ERROR,
                    ResultCode.NOT_FOUND -> msg = getString(R.string.usage_toast_error_retrieving_data)
                    ResultCode.INVALID_AUTH -> {
                        (activity as BaseActivity).maybeHandleException(throwable)
                    }
                }
            } else {
                msg = throwable.message
            }
            // If a chart was drawn before, the message is shown and the controller is put back on
            // that chart's view type and start date. ACTION_BACK then shows it from the cache or
            // requests it again. Without an earlier chart, the loading view is removed and the
            // generic error dialog is shown.
            mostRecentRequest?.let {
                showMessageView(null, msg, false)
                controller.setViewType(it.viewType, UtilDate.getServerDate(it.startDate))
                doChartAction(GraphAction.ACTION_BACK)
            } ?: run {
                removeLoadingView()
                showGenericErrorDialog(msg)
            }
        }
    }
    //endregion

    //region request methods
    private fun updateBillingPeriods() {
        // Each reading observer calls this, but only the call made after the activity reports that
        // nothing is loading goes further. currentBillingPeriods.first() requires the
        // billing-period list to be non-empty.
        if (usageDoneLoading()) {
            val graphStartDate = controller.currentViewRange.start
            val startBillingPeriodTime = currentBillingPeriods.first().interval.start
            // A range starting before the first known billing period, or a pending step back,
            // needs a fresh billing-period list (the extra true argument). The billing-period
            // observer then decides whether to draw, fetch weather or step back.
            if (graphStartDate < startBillingPeriodTime || controllerNeedsToBeDecremented) {
                intervalReadingViewModel.getBillingPeriods(meters, true)
            } else {
                if (usagePreferences.showWeather && coopConfiguration.isWeatherEnabled) {
                    requestWeather()
                } else {
                    showGraph()
                }
            }
        }
    }

    /**
     * Need to keep making requests to previous years until there is data to show.
     */
    private fun handleMissingBillingPeriods() {
        // Works only in month view when the controller cannot step back. It switches to year view
        // at the current start and moves one year back. It then requests that year's data without
        // checking the cache, because each request object is built from the controller at call
        // time. Finally it returns to month view at the old start and marks a step back as
        // pending.
        val oldStart = controller.currentViewRange.start
        controller.setViewType(ViewType.Year, Date(controller.currentViewRange.start))
        controller.decrementViewRange()
        requestUsageAndWeather(false)
        controller.setViewType(ViewType.Month, Date(oldStart))
        // When the year's readings arrive, updateBillingPeriods sees this flag and re-fetches
        // billing periods, and the billing-period observer then steps the month view back.
        controllerNeedsToBeDecremented = true
        // requestUsageAndWeather stored the year view's type and start above; these lines store
        // the month values again, so a recreated fragment comes back in month view.
        currentViewType = controller.currentViewType.viewType
        currentStartTime = controller.currentViewRange.start
    }

    /** When [forDisplayedGraph] is set, a cached graph for the request is shown instead of loading it, if available. **/
    private fun requestUsageAndWeather(forDisplayedGraph: Boolean = true) {
        // The range being requested is recorded first, so recreation and error handling return to
        // it.
        currentViewType = controller.currentViewType.viewType
        currentStartTime = controller.currentViewRange.start
        if (usagePreferences.showUsage || usagePreferences.showCost || usagePreferences.showDemand) {
            // The interval view model is reset only when at least one of its series (usage, cost
            // or demand) is enabled.
            intervalReadingViewModel.reset()
            if (usagePreferences.showUsage || usagePreferences.showCost) {
                requestUsage(forDisplayedGraph)
            } else {
                // A series that is off still clears its request in the summary view model, so the
                // summary and details tabs do not show the previous range.
                summaryAndDetailsViewModel.setIntervalRequest(null)
            }
            if (usagePreferences.showDemand) {
                requestDemand(forDisplayedGraph)
            } else {
                summaryAndDetailsViewModel.setDemandRequest(null)
            }
        }
        if (usagePreferences.showTimeOfUse) {
            requestToU(forDisplayedGraph)
        } else {
            summaryAndDetailsViewModel.setTouRequest(null)
        }
        // Weather is not requested here; it is requested after the readings arrive, from
        // updateBillingPeriods or the billing-period observer, and only cleared here when it is
        // off.
        if (!usagePreferences.showWeather) {
            weatherViewModel.clearWeather()
        }
    }

    private fun requestToU(forDisplayedGraph: Boolean) {
        // The summary view model always gets the new request, even when a cached graph is shown
        // instead of fetching.
        val touReadingRequest = getTouRequest()
        summaryAndDetailsViewModel.setTouRequest(touReadingRequest)
        // With forDisplayedGraph true, a cache hit draws the stored chart and skips the fetch;
        // otherwise the old map is emptied before the fetch so it cannot be drawn with the new
        // range.
        if (!(forDisplayedGraph && tryToShowStoredGraph())) {
            currentTouReadings = hashMapOf()
            touReadingViewModel.getTouReadings(
                touReadingRequest,
                true
            )
        }
    }

    private fun requestUsage(forDisplayedGraph: Boolean) {
        // Same pattern as requestToU: the summary request is always updated, and the interval
        // readings are fetched only on a cache miss.
        val intervalReadingRequest = getIntervalRequest()
        summaryAndDetailsViewModel.setIntervalRequest(intervalReadingRequest)
        if (!(forDisplayedGraph && tryToShowStoredGraph())) {
            currentIntervalReadings = hashMapOf()
            intervalReadingViewModel.getReadings(
                intervalReadingRequest
            )
        }
    }

    private fun requestDemand(forDisplayedGraph: Boolean) {
        // The demand request uses the same range as the usage request but asks for kW; it is
        // fetched only on a cache miss.
        val intervalReadingRequest = getDemandRequest()
        summaryAndDetailsViewModel.setDemandRequest(intervalReadingRequest)
        if (!(forDisplayedGraph && tryToShowStoredGraph())) {
            currentDemandReadings = hashMapOf()
            intervalReadingViewModel.getDemandReadings(
                intervalReadingRequest
            )
        }
    }

    private fun requestWeather() {
        // Uses the service location's zip code, the controller's current range and view type, and
        // the sorted billing periods, so weather lines up with the usage buckets being drawn.
        currentWeather = null
        val zip: String = serviceLocation.address.zip
        val start: Long = controller.currentViewRange.start
        val end: Long = controller.currentViewRange.end
        val billingPeriods: List<BillingPeriod> = currentBillingPeriods
        val currentViewType: GraphViewType = controller.currentViewType
        weatherViewModel.getWeather(WeatherRequest(zip, start, end, billingPeriods, currentViewType), true)
    }

    /**
     * The start is raised to the configured history limit when the range begins earlier; for
     * example, a range start of 1000 with a limit of 5000 requests from 5000. Units come from the
     * first meter, so meters must not be empty.
     */
    private fun getIntervalRequest(): IntervalReadingRequest {
        val acctSummary = account
        return IntervalReadingRequest(
            acctSummary.summary.id.acctNbr.toString(),
            serviceLocation.serviceLocationId.serviceLocation,
            getMeterIds(meters),
            if (useHistoryLimitForStartDate()) coopConfiguration.settings.usageHistoryLimit else controller.currentViewRange.start,
            controller.currentViewRange.end,
            controller.currentViewType.viewType,
            meters.first().unitsOfMeasure
        )
    }

    /**
     * Same account, location, meters and clamped range as getIntervalRequest, but with units fixed
     * to kW for demand.
     */
    private fun getDemandRequest(): IntervalReadingRequest {
        val acctSummary = account
        return IntervalReadingRequest(
            acctSummary.summary.id.acctNbr.toString(),
            serviceLocation.serviceLocationId.serviceLocation,
            getMeterIds(meters),
            if (useHistoryLimitForStartDate()) coopConfiguration.settings.usageHistoryLimit else controller.currentViewRange.start,
            controller.currentViewRange.end,
            controller.currentViewType.viewType,
            UnitsOfMeasure.KW
        )
    }

    /**
     * Also passes the sorted billing periods.
     */
    private fun getTouRequest(): TouReadingRequest {
        val acctSummary = account
        return TouReadingRequest(
            acctSummary.summary.id.acctNbr.toString(),
            serviceLocation.serviceLocationId.serviceLocation,
            getMeterIds(meters),
            if (useHistoryLimitForStartDate()) coopConfiguration.settings.usageHistoryLimit else controller.currentViewRange.start,
            controller.currentViewRange.end,
            controller.currentViewType.viewType,
            currentBillingPeriods
        )
    }

    private fun useHistoryLimitForStartDate() : Boolean {
        // True when the range starts before the configured usage history limit, strict comparison.
        return controller.currentViewRange.start < coopConfiguration.settings.usageHistoryLimit
    }

    private fun getMeterIds(meters: List<Meter>): ArrayList<MeterId> {
        // Meters without an id are dropped and duplicates removed through the hash set, so four
        // meters with ids A, none, A and B give two ids; the order follows the hash set, not the
        // meter list.
        return meters.mapNotNull { it.meterId }.toHashSet().toCollection(ArrayList())
    }

    private fun storeRequest() {
        // The stored request matches the chart's mode: time-of-use requests when time-of-use is
        // shown, interval requests otherwise.
        mostRecentRequest = if (usagePreferences.showTimeOfUse) {
            getTouRequest()
        } else {
            getIntervalRequest()
        }
    }

    private fun storeChart(storedChart: ChartAdapter) {
        // The cache key is the request for the current controller range, built the same way as in
        // getGraphCacheData and tryToShowStoredGraph, so a later lookup for the same range and
        // mode finds this entry.
        graphCache.insert(
            if (usagePreferences.showTimeOfUse) {
                getTouRequest()
            } else {
                getIntervalRequest()
            },
            storedChart,
            currentIntervalReadings,
            currentDemandReadings,
            currentTouReadings,
            currentWeather
        )
    }

    private fun getGraphCacheData(): UsageGraphCacheData? {
        // Builds the lookup key from the current controller state at call time, so the controller
        // must already be on the range being looked up.
        return graphCache.get(
            if (usagePreferences.showTimeOfUse) {
                getTouRequest()
            } else {
                getIntervalRequest()
            }
        )
    }
    //endregion

    //region chart methods
    private fun usageDoneLoading(): Boolean {
        // If the activity is not a UsageGraphActivity, data is treated as done loading.
        val isLoading = (activity as? UsageGraphActivity)?.isDataLoading(usagePreferences) ?: false
        return !isLoading
    }

    /**
     * Returns true only when a non-empty cache entry exists for the current range and was drawn.
     * An empty entry is removed and false is returned, so the caller fetches from the server.
     * While the cached data is pushed into the view models, usingStoredGraph stops the observers
     * from rebuilding the chart; showGraph then reuses the cached chart, and the flag is cleared
     * afterwards.
     */
    private fun tryToShowStoredGraph(): Boolean {
        getGraphCacheData()?.let {
            if (it.cacheIsEmpty()) {
                graphCache.remove(
                    if (usagePreferences.showTimeOfUse) {
                        getTouRequest()
                    } else {
                        getIntervalRequest()
                    }
                )
                return false
            } else {
                usingStoredGraph = true
                if (usagePreferences.showTimeOfUse) {
                    touReadingViewModel.setTouReadings(it.touReadings)
                } else {
                    intervalReadingViewModel.setReadings(it.intervalReadings)
                    intervalReadingViewModel.setDemandReadings(it.demandReadings)
                }
                it.weather?.let {
                    weatherViewModel.setWeather(it)
                }
                showGraph(it.chartAdapter)
                usingStoredGraph = false
                return true
            }
        }
        return false
    }

    /**
     * Does nothing until all enabled series have loaded and the fragment has a context. Without a
     * stored chart, it builds one for the current range from the stored maps, then attaches
     * listeners, displays it and caches it. A stored chart is only re-attached and displayed.
     * Either way, the swap animation follows currentGraphAction.
     */
    private fun showGraph(storedChart: ChartAdapter? = null) {
        if (usageDoneLoading() && context != null) {
            showLoadingView()
            // The request is stored before drawing, so an error on the next range can return to
            // this one.
            storeRequest()
            val start = controller.currentViewRange.start
            val end = controller.currentViewRange.end
            // The estimated or edited reading indicator is shown only on non-time-of-use graphs,
            // and only when the configuration allows it.
            val showEstimated = !usagePreferences.showTimeOfUse &&
                    coopConfiguration.settings.showEstimatedEditedReadingIndicator
            if (storedChart == null) {
                val chart = chartFactory.getChart(
                    controller.currentViewType,
                    start,
                    end,
                    true,
                    controller.chartTitle
                )
                val use15minIntervals = useFifteenMinIntervals()
                if (usagePreferences.showUsage || usagePreferences.showCost || usagePreferences.showTimeOfUse) {
                    // Usage, cost and time-of-use share one series call; time-of-use draws from
                    // the time-of-use map, the others from the interval map.
                    val readings = if (usagePreferences.showTimeOfUse) {
                        currentTouReadings
                    } else {
                        currentIntervalReadings
                    }
                    chartFactory.addReadings(
                        readings,
                        selectedMeters,
                        chart,
                        colorCache,
                        controller.currentViewType,
                        use15minIntervals,
                        start,
                        end,
                        usagePreferences.showCost,
                        false,
                        showEstimated
                    )
                }
                if (usagePreferences.showDemand) {
                    val readings = currentDemandReadings
                    // The demand call passes false for cost, true for the following flag and false
                    // for the estimated indicator, unlike the usage call.
                    chartFactory.addReadings(
                        readings,
                        selectedMeters,
                        chart,
                        colorCache,
                        controller.currentViewType,
                        use15minIntervals,
                        start,
                        end,
                        false,
                        true,
                        false
                    )
                }
                if (usagePreferences.showWeather) {
                    chartFactory.addWeather(currentWeather, chart, use15minIntervals, start, end)
                }
                attachChartListener(chart)
                setChart(chart.chartWithLabels)
                storeChart(chart)
            } else {
                attachChartListener(storedChart)
                setChart(storedChart.chartWithLabels)
            }
            updateGraphAnimatorAnimations()
            removeLoadingView()
            updateGraphVisibility()
        }
    }
    //endregion

    //region visibility methods
    fun setChartVisibility(visibility: Int) {
        // The meter spinner stays hidden with a single meter, whatever visibility is asked for.
        chartViewBinding.usageGraphLeftLabel.visibility = visibility
        chartViewBinding.usageGraphRightLabel.visibility = visibility
        chartViewBinding.usageGraphBottomLabel.visibility = visibility
        binding.usageGraphTitle.visibility = visibility
        chartViewBinding.root.visibility = visibility
        binding.usageGraphMeterSpinner.visibility = if (meters.size == 1) View.GONE else visibility
    }

    private fun updateGraphVisibility() {
        // Chart face: the animator shows the chart child and the summary is hidden.
        // currentGraphAction becomes ACTION_RESTORE, so a redraw not started by doChartAction
        // (meter selection or settings change) has no swap animation.
        if (graphVisible) {
            val index = binding.usageGraphFragmentGraphAnimator.indexOfChild(chartViewBinding.root)
            binding.usageGraphFragmentGraphAnimator.displayedChild = index
            setChartVisibility(View.VISIBLE)
            summaryDetailsBinding.root.visibility = View.GONE
            currentGraphAction = ACTION_RESTORE
        } else {
            setChartVisibility(View.GONE)
            summaryDetailsBinding.root.visibility = View.VISIBLE
        }
    }
    //endregion

    //region graph methods
    private fun setChart(chart: CombinedChartWithLabels) {
        // A cached chart view may still have a parent from an earlier display, and Android's
        // addView throws if the child already has a parent, so it is detached before being added.
        binding.usageGraphTitle.text = chart.title
        chartViewBinding.usageGraphLeftLabel.text = chart.leftLabel
        chartViewBinding.usageGraphRightLabel.text = chart.rightLabel
        chartViewBinding.usageGraphBottomLabel.text = chart.bottomLabel
        chartViewBinding.usageGraphChartContainer.removeAllViews()
        val chartParent = chart.chart.parent as? ViewGroup
        chartParent?.removeView(chart.chart)
        chartViewBinding.usageGraphChartContainer.addView(chart.chart)
    }

    private fun useFifteenMinIntervals(): Boolean {
        // Only day view can use 15-minute intervals.
        if (controller.currentViewType.viewType != ViewType.Day) {
            return false
        }
        // Picks the same map showGraph draws from: time-of-use, interval or demand. If none is
        // enabled, the result is false.
        val readings = if (usagePreferences.showUsage || usagePreferences.showCost || usagePreferences.showTimeOfUse) {
            if (usagePreferences.showTimeOfUse) {
                currentTouReadings
            } else {
                currentIntervalReadings
            }
        } else if (usagePreferences.showDemand) {
            currentDemandReadings
        } else {
            null
        }
        if (readings != null) {
            // The first selected meter found in the map decides the result, using the first read
            // of the first rate and direction that has reads. For example, a read running 00:00 to
            // 00:15 spans less than an hour, so the result is true.
            readings.forEach { (meterId, ratesData) ->
                if (!selectedMeters.isEmpty()) {
                    selectedMeters.forEach { meter ->
                        if (meter.meterId?.meterNumber == meterId.meterNumber) {
                            ratesData.values.forEach { directionsData ->
                                directionsData.values.forEach { readingsData ->
                                    readingsData.values.firstOrNull()?.let {
                                        val readingInterval = it.interval
                                        return UtilDate.lessThanHourElapsed(readingInterval.start, readingInterval.end)
                                    }
                                }
                            }
                            return@forEach
                        }
                    }
                }
            }
        }
        return false
    }

    private fun flipGraph() {
        // Both centers are half the root's width.
        val root = binding.usageGraphFragmentRoot
        val centerX = root.width / 2
        val centerY = root.width / 2
        val graphCard = binding.usageGraphFragmentGraphCard
        val summaryDetails = summaryDetailsBinding.root
        // The flip direction comes from graphVisible before the toggle below.
        val flip3dAnimation =
            Flip3dAnimation(graphCard, summaryDetails, centerX, centerY, graphVisible)
        // The callbacks run while the animation draws, after graphVisible has been toggled, so
        // they see the face being shown. Ending on the summary hides the chart; starting back
        // toward the chart shows it at once.
        flip3dAnimation.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationRepeat(p0: Animation?) {
                // no-op
            }

            override fun onAnimationEnd(p0: Animation?) {
                if (!graphVisible) {
                    setChartVisibility(View.GONE)
                }
            }

            override fun onAnimationStart(p0: Animation?) {
                if (graphVisible) {
                    setChartVisibility(View.VISIBLE)
                }
            }
        })
        root.startAnimation(flip3dAnimation)
        graphVisible = !graphVisible
    }
    //endregion

    //region chart listeners
    private fun updateGraphAnimatorAnimations() {
        // Maps the last action to the animator's swap animations. Forward and next range slide in
        // from the right, back and previous range from the left, and moving up enters from the
        // top. Moving down grows from the touch point with no exit animation. Restore or no action
        // sets both to null, so the chart is swapped without animation.
        var enter: Animation? = null
        var exit: Animation? = null
        when (currentGraphAction) {
            ACTION_FORWARD,
            ACTION_NEXT_RANGE -> {
                enter = AnimationUtils.loadAnimation(activity, R.anim.translate_in_from_right)
                exit = AnimationUtils.loadAnimation(activity, R.anim.translate_out_left)
            }
            ACTION_BACK,
            ACTION_PREV_RANGE -> {
                enter = AnimationUtils.loadAnimation(activity, R.anim.translate_in_from_left)
                exit = AnimationUtils.loadAnimation(activity, R.anim.translate_out_right)
            }
            ACTION_MOVE_UP -> {
                enter = AnimationUtils.loadAnimation(activity, R.anim.translate_in_from_top)
                exit = AnimationUtils.loadAnimation(activity, R.anim.translate_out_bottom)
            }
            ACTION_MOVE_DOWN -> {
                enter = smallToLargeAnimation()
            }
            ACTION_RESTORE,
            null -> {}
        }
        binding.usageGraphFragmentGraphAnimator.inAnimation = enter
        binding.usageGraphFragmentGraphAnimator.outAnimation = exit
    }

    /**
     * Creates a growth animation scaled at the touch point.
     */
    private fun smallToLargeAnimation(): Animation {
        // Scales from 20% to full size in both axes around animateStartPoint, in absolute pixels,
        // over 500 ms.
        val anim = ScaleAnimation(
            .2f, 1f, .2f, 1f,
            Animation.ABSOLUTE,
            animateStartPoint.x,
            Animation.ABSOLUTE,
            animateStartPoint.y
        )
        anim.duration = 500
        anim.interpolator = AccelerateDecelerateInterpolator()
        return anim
    }

    private fun attachChartListener(storedChart: ChartAdapter) {
        // Nothing is attached without a context. The gesture listener is given the bus that the
        // @Subscribe methods here listen on, and it is set on the animator as well as on the
        // chart.
        context?.let { context ->
            val zoomChart = storedChart.combinedChart
            val touchListener =
                UsageChartTouchListener.getInstance(zoomChart)
            zoomChart.setOnTouchListener(touchListener)
            val gestureListener =
                UsageChartGestureListener.getInstance(context, zoomChart, bus)
            zoomChart.onChartGestureListener = gestureListener
            binding.usageGraphFragmentGraphAnimator.setOnTouchListener(gestureListener)
        }
    }

    private fun doChartAction(action: GraphAction) {
        // The action is recorded before anything else, so the chart drawn after the request
        // animates in the right direction.
        currentGraphAction = action

        val currentEnd = controller.currentViewRange.last
        val end = controller.currentViewRange.end
        val start = controller.currentViewRange.start
        when (action) {
            // The controller was already moved down by tryToGoDown, so only the data is requested.
            ACTION_MOVE_DOWN -> {
                requestUsageAndWeather()
            }
            ACTION_NEXT_RANGE -> {
                // Advances only when the range's last value is beyond its end and the controller
                // accepts the increment; otherwise nothing is requested.
                if (currentEnd > end) {
                    if (controller.incrementViewRange()) {
                        requestUsageAndWeather()
                    }
                }
            }
            ACTION_BACK -> {
                // Going back draws from the cache when possible and fetches only on a miss.
                if (!tryToShowStoredGraph()) {
                    requestUsageAndWeather()
                }
            }
            ACTION_PREV_RANGE -> {
                // No step back once the range starts at or before the history limit.
                if (start > coopConfiguration.settings.usageHistoryLimit) {
                    val currentBillingPeriod = controller.currentViewRange.currentBillingPeriod
                    // If the controller cannot step back in month view, and the current period is
                    // not the one already found to be the oldest, handleMissingBillingPeriods
                    // searches earlier periods through the year view.
                    if (controller.decrementViewRange()) {
                        requestUsageAndWeather()
                    } else if (controller.currentViewType.viewType == ViewType.Month
                        && currentBillingPeriod != null &&
                        currentBillingPeriod != oldestAvailableBillingPeriod) {
                        handleMissingBillingPeriods()
                    }
                }
            }
            ACTION_MOVE_UP -> {
                val viewRange = controller.currentViewRange
                var start = viewRange.start
                // For a billed month range the move up starts from the revenue month start rather
                // than the range start; unbilled ranges use the range start.
                if (viewRange is MonthGraphViewType.MonthGraphViewRange &&
                    !UtilUsage.isUnbilled(viewRange.currentBillingPeriod)) {
                    start = viewRange.revenueMonthStart
                }
                val date = UtilDate.getServerDate(start)
                if (controller.moveUp(date)) {
                    requestUsageAndWeather()
                }
            }
            ACTION_RESTORE -> {}
            ACTION_FORWARD -> {}
        }
        // The title is refreshed after every action, even when the range did not change.
        setTitle()
    }

    /**
     * A tap on an entry with an interval drills down to that entry's start; the analytics event is
     * sent only when the drill-down succeeded.
     */
    @Subscribe
    fun chartSingleTapped(event: ChartSingleTappedEvent) {
        ((event.entry.data as? GraphEntryData)?.entryInterval)?.start?.let { start ->
            val date = Date(start)
            if (tryToGoDown(event.touchPoint, date)) {
                trackEventWithPageData("graphTapped", "Usage Graph Tapped")
            }
        }
    }

    /**
     * The touch point is saved first for the grow animation. Swipe right goes to the previous
     * range, swipe left to the next, and swipe down moves up a level. Swipe up drills down at the
     * flung entry. Right, left and down are always tracked, while up is tracked only if the
     * drill-down succeeded; other gestures do nothing.
     */
    @Subscribe
    fun chartFlung(event: ChartFlingEvent) {
        animateStartPoint = event.touchPoint
        var msg: String? = null
        var act: String? = null
        event.gesture.let {
            var msgAct: Pair<String, String>? = null
            when (it) {
                Gesture.SWIPE_RIGHT -> {
                    msgAct = Pair("graphSwipeRight", "Usage Graph Swiped Right")
                    doChartAction(GraphAction.ACTION_PREV_RANGE)
                }
                Gesture.SWIPE_LEFT -> {
                    msgAct = Pair("graphSwipeLeft", "Usage Graph Swiped Left")
                    doChartAction(GraphAction.ACTION_NEXT_RANGE)
                }
                Gesture.SWIPE_UP -> {
                    event.entry?.let { entry ->
                        ((entry.data as? GraphEntryData)?.entryInterval)?.start?.let { start ->
                            val date = Date(start)
                            msgAct = if (tryToGoDown(event.touchPoint, date)) {
                                Pair("graphSwipeUp", "Usage Graph Swiped Up")
                            } else {
                                null
                            }
                        }
                    }
                }
                Gesture.SWIPE_DOWN -> {
                    msgAct = Pair("graphSwipeDown", "Usage Graph Swiped Down")
                    doChartAction(GraphAction.ACTION_MOVE_UP)
                }
            }
            msgAct?.let { msg = it.first; act = it.second }
        }
        if (msg != null && act != null) {
            trackEventWithPageData(msg, act)
        }
    }

    /**
     * Only selected meters whose presentment profile allows going down from the current view type
     * take part; if none do, nothing changes. If the controller accepts the move, the selection is
     * narrowed to those meters before the data request, so the new chart draws only them.
     */
    private fun tryToGoDown(touchPoint: PointF, date: Date): Boolean {
        val goDownMeters = getMetersThatCanGoDown(selectedMeters)
        goDownMeters?.let { goDownMeters ->
            if (goDownMeters.isEmpty()) {
                return false
            } else {
                animateStartPoint = touchPoint
                if (controller.moveDown(date)) {
                    selectedMeters = goDownMeters
                    doChartAction(GraphAction.ACTION_MOVE_DOWN)
                    return true
                }
            }
        }
        return false
    }

    /**
     * Meters without a presentment profile are left out.
     */
    private fun getMetersThatCanGoDown(meters: List<Meter>): ArrayList<Meter> {
        val metersThatCanGoDown = arrayListOf<Meter>()
        meters.forEach {
            it.presentmentProfile?.canGoDown(controller.currentViewType.viewType)?.let { canGoDown ->
                if (canGoDown) {
                    metersThatCanGoDown.add(it)
                }
            }
        }
        return metersThatCanGoDown
    }

    override fun itemsSelected(selectedItems: ArrayList<MultiSelectItem>) {
        // The selection is rebuilt from the checked items, and items that are not meters are
        // skipped.
        selectedMeters.clear()
        selectedItems.forEach {
            (it.item as? Meter)?.let {
                selectedMeters.add(it)
            }
        }
        // Cached charts were drawn for the old selection, so they are dropped. The redraw then
        // uses the stored maps without a new request, since requests always cover every meter and
        // the drawing filters by selectedMeters.
        graphCache.clearCache()
        showGraph()
    }
    //endregion

    override fun getPageName(): String {
        // Analytics page name for this screen.
        return UtilAnalytics.buildPageView("usage", "usageGraph")
    }
}
