/*
 * Runs the usage home screen. onCreate binds views and takes the meters, service location and
 * account from saved state or from the launching intent. onPostCreate then sets up the observer,
 * the title, the animation, the dashboard and the settings view model, in that order. The billing
 * periods that IntervalReadingViewModel returns go to the menu fragment, and a pull-to-refresh
 * clears the carousel and runs the same setup again. Menu choices and dashboard widget clicks both
 * end in loadGraph, which passes the same three values on to UsageGraphActivity.
 */
package coop.nisc.android.core.ui.activity

import android.content.Intent
import android.content.SharedPreferences
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateInterpolator
import android.view.animation.AnimationSet
import android.view.animation.TranslateAnimation
import androidx.lifecycle.ViewModelProvider
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.squareup.otto.Subscribe
import coop.nisc.android.core.R
import coop.nisc.android.core.event.graph.UsageDashboardWidgetClickedEvent
import coop.nisc.android.core.intent.RequestCode
import coop.nisc.android.core.pojo.account.Account
import coop.nisc.android.core.pojo.analytics.ButtonEvent
import coop.nisc.android.core.pojo.analytics.GenericEvent
import coop.nisc.android.core.pojo.meter.Meter
import coop.nisc.android.core.pojo.meter.MeterId
import coop.nisc.android.core.pojo.servicelocation.ServiceLocation
import coop.nisc.android.core.pojo.settings.SettingType
import coop.nisc.android.core.pojo.settings.navigationlabels.NavigationLabelSettings
import coop.nisc.android.core.repository.smarthubsettings.SmarthubSettingsRepository
import coop.nisc.android.core.ui.fragment.UsageCarouselFragment
import coop.nisc.android.core.ui.fragment.UsageHomeMenuFragment
import coop.nisc.android.core.util.UtilAnalytics
import coop.nisc.android.core.util.UtilDate
import coop.nisc.android.core.util.UtilString
import coop.nisc.android.core.viewmodel.IntervalReadingViewModel
import coop.nisc.android.core.viewmodel.LoadableResourceObserver
import coop.nisc.android.core.viewmodel.UsageSettingsViewModel
import java.util.Calendar
import java.util.Date
import javax.inject.Inject

class UsageHomeActivity : BaseActivity(), UsageHomeMenuFragment.NavigationOptionClickedListener {

    /**
     * Keys for the instance state bundle; they differ from the intent extra keys read on first
     * launch.
     */
    companion object {
        private const val METERS: String = "meters"
        private const val SERVICE_LOCATION: String = "serviceLocation"
        private const val ACCOUNT: String = "account"
    }

    @Inject
    lateinit var prefs: SharedPreferences
    @Inject
    lateinit var smarthubSettingsRepository: SmarthubSettingsRepository

    private lateinit var intervalReadingViewModel: IntervalReadingViewModel

    private lateinit var usageMenuFragment: UsageHomeMenuFragment
    private lateinit var usageCarouselFragment: UsageCarouselFragment
    private lateinit var usageDashboardFragmentCont: ViewGroup
    private lateinit var usageDashboardAnimation: AnimationSet
    private lateinit var swipeRefresh: SwipeRefreshLayout

    /**
     * Together with meters and account, this is filled once in onCreate and then passed unchanged
     * to every screen started from here.
     */
    private var serviceLocation: ServiceLocation? = null
    private val meters: ArrayList<Meter> = ArrayList()
    private var account: Account? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The page view is tracked only on first creation, so recreation from saved state, for
        // example after rotation, does not count it twice.
        if (savedInstanceState == null) {
            trackPage()
        }

        setContentView(R.layout.usage_home_screen)
        usageDashboardFragmentCont = findViewById<ViewGroup>(R.id.usage_analysis_dashboard_dash_frag_cont)
        usageCarouselFragment = supportFragmentManager.findFragmentById(R.id.fragment_usage_dashboard) as UsageCarouselFragment
        usageMenuFragment = supportFragmentManager.findFragmentById(R.id.fragment_usage_analysis_menu) as UsageHomeMenuFragment
        swipeRefresh = findViewById<SwipeRefreshLayout>(R.id.swipe_container)
        // The spinner is cleared as soon as the reload is started; after that, progress is shown
        // by the onLoading callback registered in setupObservers.
        swipeRefresh.setOnRefreshListener {
            analyticsModel.trackButtonEvent(buildReloadEvent())

            usageCarouselFragment.resetData()
            initializeScreen()

            swipeRefresh.isRefreshing = false
        }

        // Saved state takes precedence over the intent. A missing list becomes empty, which
        // initializeScreen then reports as the no-meters warning.
        if (savedInstanceState != null) {
            meters.addAll(savedInstanceState.getParcelableArrayList<Meter>(METERS) ?: ArrayList())
            serviceLocation = savedInstanceState.getParcelable<ServiceLocation>(SERVICE_LOCATION)
            account = savedInstanceState.getParcelable<Account>(ACCOUNT)
        } else {
            meters.addAll(intent.getParcelableArrayListExtra<Meter>("coop.nisc.android.core.meters") ?: ArrayList())
            serviceLocation = intent.getParcelableExtra<ServiceLocation>("coop.nisc.android.core.ServiceLocation")
            account = intent.getParcelableExtra<Account>("coop.nisc.android.core.Account")
        }
    }

    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)

        // Must come before initializeScreen, which calls intervalReadingViewModel, a lateinit
        // assigned here; configureAnimations must also come first because setupDashboard starts
        // usageDashboardAnimation.
        setupObservers()
        title = getScreenTitle()
        configureAnimations()
        initializeScreen()
        initSettings()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putParcelableArrayList(METERS, meters)
        outState.putParcelable(SERVICE_LOCATION, serviceLocation)
        outState.putParcelable(ACCOUNT, account)
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.usage_analysis_menu, menu)
        return super.onCreateOptionsMenu(menu)
    }

    /**
     * Only the settings item is handled here, and every item, handled or not, still goes to the
     * superclass.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.options_menu_usage_settings -> showUsageGraphSettings()
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * If there are no meters or either the account or the service location is null, the screen
     * shows the warning and makes no request. Otherwise it starts the dashboard and asks for
     * billing periods for all meters; the answer arrives in the observer from setupObservers.
     */
    private fun initializeScreen() {
        if (meters.isEmpty() || account == null || serviceLocation == null) {
            handleError()
        } else {
            setupDashboard()
            intervalReadingViewModel.getBillingPeriods(meters)
        }
    }

    /**
     * Collects the IDs of meters whose daily presentment profile says to show. A null profile, a
     * null daily setting or a null ID leaves a meter out. For example, three meters where two show
     * daily and one of those has no ID give one ID, so the dashboard slides in with just that
     * meter; zero IDs hide the container.
     */
    private fun setupDashboard() {
        val meterIDs: ArrayList<MeterId> = ArrayList()
        meters.forEach { meter ->
            if (meter.presentmentProfile?.daily?.show() ?: false) {
                meter.meterId?.let { meterIDs.add(it) }
            }
        }

        if (meterIDs.isNotEmpty()) {
            usageDashboardFragmentCont.visibility = View.VISIBLE
            usageDashboardFragmentCont.startAnimation(usageDashboardAnimation)
            // Any null link in either chain passes null to the carousel. The account number is
            // sent as a string.
            usageCarouselFragment.loadDashboardUsage(serviceLocation?.serviceLocationId?.serviceLocation, account?.summary?.id?.acctNbr?.toString(), meterIDs)
        } else {
            usageDashboardFragmentCont.visibility = View.GONE
        }
    }

    /**
     * The settings view model is set up only when both the account and the service location exist,
     * and the meter list may be empty.
     */
    private fun initSettings() {
        val usageSettingsViewModel = ViewModelProvider(this).get(UsageSettingsViewModel::class.java)
        val tmpAccount = account
        val tmpServiceLocation = serviceLocation

        if (tmpAccount != null && tmpServiceLocation != null) {
            usageSettingsViewModel.init(meters, tmpAccount, tmpServiceLocation)
        }
    }

    private fun setupObservers() {
        intervalReadingViewModel = ViewModelProvider(this@UsageHomeActivity).get(IntervalReadingViewModel::class.java)
        // A successful result that holds null leaves the loading state as it is. An error clears
        // loading and shows the same warning as missing input.
        intervalReadingViewModel.liveBillingPeriods.observe(this@UsageHomeActivity, LoadableResourceObserver(
                onSuccess = { billingPeriods -> if (billingPeriods != null) { removeLoading(); usageMenuFragment.setRequestInfo(meters, billingPeriods); } },
                onError = { ex -> removeLoading(); handleError() },
                onLoading = { showLoading() }
        ))
    }

    /**
     * An Otto bus handler. Clicks are ignored unless at least one meter shows actual readings.
     */
    @Subscribe
    fun onDashboardWidgetClicked(event: UsageDashboardWidgetClickedEvent) {
        val actualMeters: ArrayList<Meter> = ArrayList()
        meters.forEach { meter -> if (meter.presentmentProfile?.actual?.show() ?: false) actualMeters.add(meter) }

        if (actualMeters.isEmpty()) {
            return
        }

        val bundle = event.args
        // Gets the number of days between the clicked date, read as epoch milliseconds from the
        // event args, and now; it is logged as daysInPast.
        val unitDiff = UtilDate.getUnitDiff(Date(bundle.getLong("coop.nisc.android.core.Date")), Date(), Calendar.DAY_OF_MONTH)
        analyticsModel.trackGenericEvent(buildOverviewClickedEvent(unitDiff))
        loadGraph(bundle)
    }

    override fun navigationOptionClicked(args: Bundle) {
        loadGraph(args)
    }

    /**
     * Starts the settings screen with the same three values under the intent keys that onCreate
     * reads.
     */
    private fun showUsageGraphSettings() {
        val intent = Intent(this, UsageSettingsActivity::class.java)
        intent.putExtra("coop.nisc.android.core.ServiceLocation", serviceLocation)
        intent.putExtra("coop.nisc.android.core.meters", meters)
        intent.putExtra("coop.nisc.android.core.Account", account)

        startActivityForResult(intent, RequestCode.USAGE_SETTINGS)
    }

    /**
     * Writes into the caller's bundle, overwriting any entries under these keys, and then copies
     * all of its extras onto the graph activity intent.
     */
    private fun loadGraph(bundle: Bundle) {
        bundle.putParcelable("coop.nisc.android.core.ServiceLocation", serviceLocation)
        bundle.putParcelable("coop.nisc.android.core.Account", account)
        bundle.putParcelableArrayList("coop.nisc.android.core.meters", meters)

        val newIntent = Intent(this, UsageGraphActivity::class.java)
        newIntent.putExtras(bundle)
        startActivity(newIntent)
    }

    /**
     * Builds a 300 ms slide-in from one full own height above to the resting position.
     * AccelerateInterpolator(2f) starts slowly and speeds up; AnimationSet(true) makes children
     * share the set's interpolator.
     */
    private fun configureAnimations() {
        usageDashboardAnimation = AnimationSet(true)
        val animateSlideIn = TranslateAnimation(
                TranslateAnimation.RELATIVE_TO_SELF, 0.0f, TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
                TranslateAnimation.RELATIVE_TO_SELF, -1.0f, TranslateAnimation.RELATIVE_TO_SELF, 0.0f)
        animateSlideIn.duration = 300
        animateSlideIn.interpolator = AccelerateInterpolator(2f)

        usageDashboardAnimation.addAnimation(animateSlideIn)
    }

    private fun handleError() {
        showMessage(getString(R.string.generic_dialog_title_warning), getString(R.string.usage_dialog_msg_no_meters), true)
    }

    private fun trackPage() {
        analyticsModel.trackPageView(getPageName(), javaClass.simpleName)
    }

    private fun buildReloadEvent(): ButtonEvent {
        return ButtonEvent("Reload Usage Data", getPageName(), javaClass.simpleName)
    }

    private fun buildOverviewClickedEvent(daysInPast: Int): GenericEvent {
        return GenericEvent("dailyOverviewCellClicked",
                "14 Day Overview Cell Clicked", daysInPast, getPageName(), javaClass.simpleName)
    }

    /**
     * Reads the navigation label settings synchronously. A null or empty usage label falls back to
     * the string resource.
     */
    private fun getScreenTitle(): String {
        val settings = smarthubSettingsRepository.getLocalSettingBlocking(SettingType.NavigationLabels) as NavigationLabelSettings
        var usage: String? = settings.usage

        if (UtilString.isNullOrEmpty(usage)) {
            usage = null
        }

        return usage ?: getString(R.string.usage_title_analysis_menu)
    }

    /**
     * The one page name used for the page view and for both analytics events.
     */
    fun getPageName(): String {
        return UtilAnalytics.buildPageView("usage", "usageHomeScreen")
    }

}
