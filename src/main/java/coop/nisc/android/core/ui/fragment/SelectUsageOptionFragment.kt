/*
 * Shows a menu of usage screens for one account and service location and sends each tap to the
 * matching screen. onCreateView reads the account, location and meters from the fragment arguments
 * and loads the stored eligibility records from provider preferences. It then intersects the
 * industries those records allow with the industries found at the location, and keeps that set in
 * a field that decides every later navigation. Options are made visible from the coop
 * configuration before click listeners are bound. A widget tap opens the widget screen directly
 * when exactly one industry qualifies, and otherwise hands off to a service picker.
 */
package coop.nisc.android.core.ui.fragment

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

import coop.nisc.android.core.R
import coop.nisc.android.core.pojo.account.Account
import coop.nisc.android.core.pojo.meter.Meter
import coop.nisc.android.core.pojo.reading.Industry
import coop.nisc.android.core.pojo.servicelocation.ServiceLocation
import coop.nisc.android.core.pojo.usage.BidgelyEligibleAccountInfo
import coop.nisc.android.core.pojo.usage.BidgelySettings
import coop.nisc.android.core.pojo.usage.bidgely.BidgelyWidgetType
import coop.nisc.android.core.preference.PreferenceManager
import coop.nisc.android.core.ui.activity.BidgelyWidgetActivity
import coop.nisc.android.core.ui.activity.SelectServiceForUsageActivity
import coop.nisc.android.core.ui.activity.UsageHomeActivity
import coop.nisc.android.core.util.UtilAccount
import coop.nisc.android.core.util.UtilAnalytics
import coop.nisc.android.core.util.UtilBidgely

import javax.inject.Inject

class SelectUsageOptionFragment : BaseFragment() {

    private lateinit var root: View

    private lateinit var usageOverview: TextView
    private lateinit var billAnalysisDivider: View
    private lateinit var billAnalysis: TextView
    private lateinit var buildYourHomeProfileDivider: View
    private lateinit var buildYourHomeProfile: TextView
    private lateinit var energyDetailDivider: View
    private lateinit var energyDetail: TextView
    private lateinit var projectedBillDivider: View
    private lateinit var projectedBill: TextView
    private lateinit var homeComparisonDivider: View
    private lateinit var homeComparison: TextView
    private lateinit var tipsToSaveDivider: View
    private lateinit var tipsToSave: TextView
    private lateinit var topTipsDivider: View
    private lateinit var topTips: TextView

    private lateinit var account: Account
    private lateinit var meters: ArrayList<Meter>
    private lateinit var serviceLocation: ServiceLocation
    /**
     * Null when the coop configuration has no mobile settings for these widgets, and then this
     * code makes none of the widget options visible.
     */
    private var bidgelySettings: BidgelySettings? = null
    /**
     * Holds the industries that are both eligible and present at the location. It is filled in
     * onCreateView before listeners are bound, and its size picks the route in
     * startBidgelyActivity.
     */
    private var industriesEligibleForBidgelyAtLocation = hashSetOf<Industry>()
    private var bidgelyEligibleAccountInfos = hashSetOf<BidgelyEligibleAccountInfo>()

    @Inject
    lateinit var preferenceManager: PreferenceManager

    override fun getPageName() = UtilAnalytics.buildPageView("usage", "usageTypeSelection")

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        root = inflater.inflate(R.layout.usage_options, container, false)

        usageOverview = root.findViewById(R.id.usage_overview)
        billAnalysisDivider = root.findViewById(R.id.bill_analysis_divider)
        billAnalysis = root.findViewById(R.id.bill_analysis)
        buildYourHomeProfileDivider = root.findViewById(R.id.build_your_profile_divider)
        buildYourHomeProfile = root.findViewById(R.id.build_your_profile)
        energyDetailDivider = root.findViewById(R.id.energy_detail_divider)
        energyDetail = root.findViewById(R.id.energy_detail)
        projectedBillDivider = root.findViewById(R.id.projected_bill_divider)
        projectedBill = root.findViewById(R.id.projected_bill)
        homeComparisonDivider = root.findViewById(R.id.home_comparison_divider)
        homeComparison = root.findViewById(R.id.home_comparison)
        tipsToSaveDivider = root.findViewById(R.id.tips_to_save_divider)
        tipsToSave = root.findViewById(R.id.tips_to_save)
        topTipsDivider = root.findViewById(R.id.top_tips_divider)
        topTips = root.findViewById(R.id.top_tips)

        // Missing arguments fall back to a default Account, ServiceLocation or empty meter list
        // instead of null.
        account = arguments?.getParcelable("coop.nisc.android.core.Account") ?: Account()
        serviceLocation = arguments?.getParcelable("coop.nisc.android.core.ServiceLocation") ?: ServiceLocation()
        meters = arguments?.getParcelableArrayList<Meter>("coop.nisc.android.core.meters") ?: arrayListOf()

        // The preference holds a JSON collection of eligibility records, which Gson parses into a
        // set. It must be loaded before getIndustriesEligibleForBidgely runs, because that method
        // filters these records.
        bidgelyEligibleAccountInfos =
            (preferenceManager.getProviderPreferences().getString("bidgelyEligibleAccountInfo", "") ?: "")
                .run {
                    Gson().fromJson(this, object : TypeToken<Set<BidgelyEligibleAccountInfo>>() {}.type)
                }
        industriesEligibleForBidgelyAtLocation = getIndustriesEligibleForBidgely()
        // With no eligible industry only the overview remains, so the usage home screen opens at
        // once and the host activity is finished.
        if (industriesEligibleForBidgelyAtLocation.isEmpty())
            startUsageOverview(true)

        // The overview option is paired with the bill analysis divider, so that divider shows if
        // either option is shown.
        setOptionVisibility(
            coopConfiguration?.getSettings()?.showUsageExplorer ?: false,
            usageOverview,
            billAnalysisDivider
        )

        bidgelySettings = coopConfiguration?.getSettings()?.getMobileBidgelySettings()
        // Each flag can only turn its option and divider on, as setOptionVisibility never hides
        // anything, so a false flag leaves the layout's own visibility.
        bidgelySettings?.apply {
            setOptionVisibility(showBillAnalysis, billAnalysis, billAnalysisDivider)
            setOptionVisibility(showBuildHomeProfile, buildYourHomeProfile, buildYourHomeProfileDivider)
            setOptionVisibility(showEnergyDetail, energyDetail, energyDetailDivider)
            setOptionVisibility(showProjectedBill, projectedBill, projectedBillDivider)
            setOptionVisibility(showSimilarHomeComparison, homeComparison, homeComparisonDivider)
            setOptionVisibility(showTipsToSaveEnergy, tipsToSave, tipsToSaveDivider)
            setOptionVisibility(showTopTips, topTips, topTipsDivider)
        }

        bindUsageOptions()

        return root
    }

    /**
     * Meters take precedence: if any were passed, their industries form the set and duplicates
     * collapse. Only when there are no meters are the account's primary services mapped to
     * industries through the coop configuration, and services without a map entry are skipped.
     */
    private fun getIndustriesAtLocation(): HashSet<Industry> {
        return hashSetOf<Industry>().apply {
            if (meters.isNotEmpty()) {
                for (meter in meters)
                    add(meter.industry)
            } else {
                val serviceToIndustryMap = configurationManager.coopConfiguration.settings.getServiceToIndustryMap()
                for (service in UtilAccount.getPrimaryService(account))
                    serviceToIndustryMap[service]?.let { add(Industry.getIndustryByName(it)) }
            }
        }
    }

    private fun getIndustriesEligibleForBidgely(): HashSet<Industry> {
        return hashSetOf<Industry>().apply {
            addAll(
                UtilBidgely.getEligibleIndustriesForAccountAndServiceLocation(
                    account.summary.id.acctNbr,
                    serviceLocation.serviceLocationId.serviceLocation,
                    bidgelyEligibleAccountInfos
                )
            )
            // retainAll keeps only industries present at the location, giving the intersection.
            // For example, eligible {A, B} and present {B, C} leave {B}, whose size is 1.
            retainAll(getIndustriesAtLocation())
        }
    }

    /**
     * Listeners are attached to every option whether it is visible or not, and each widget option
     * passes its own widget type.
     */
    private fun bindUsageOptions() {
        usageOverview.setOnClickListener { startUsageOverview() }
        billAnalysis.setOnClickListener { startBidgelyActivity(BidgelyWidgetType.BILL_ANALYSIS) }
        buildYourHomeProfile.setOnClickListener { startBidgelyActivity(BidgelyWidgetType.BUILD_YOUR_HOME_PROFILE) }
        energyDetail.setOnClickListener { startBidgelyActivity(BidgelyWidgetType.ENERGY_DETAIL) }
        projectedBill.setOnClickListener { startBidgelyActivity(BidgelyWidgetType.PROJECTED_BILL) }
        homeComparison.setOnClickListener { startBidgelyActivity(BidgelyWidgetType.SIMILAR_HOME_COMPARISON) }
        tipsToSave.setOnClickListener { startBidgelyActivity(BidgelyWidgetType.TIPS_TO_SAVE_ENERGY) }
        topTips.setOnClickListener { startBidgelyActivity(BidgelyWidgetType.TOP_TIPS) }
    }

    private fun startBidgelyActivity(widgetType: BidgelyWidgetType) {
        // Exactly one industry opens that industry's widget directly. Any other size, including
        // zero, sends the whole set to the service picker so the user chooses. For example, {B}
        // opens B's widget, while {A, B} goes to the picker.
        when (industriesEligibleForBidgelyAtLocation.size) {
            1 ->
                BidgelyWidgetActivity.launch(
                    activity as Context,
                    account.summary.id.acctNbr.toString(),
                    serviceLocation.serviceLocationId.serviceLocation,
                    widgetType,
                    industriesEligibleForBidgelyAtLocation.first()
                )
            else ->
                Intent(activity as Context, SelectServiceForUsageActivity::class.java).apply {
                    putExtra("coop.nisc.android.core.Account", account)
                    putExtra("coop.nisc.android.core.ServiceLocation", serviceLocation)
                    // Copied into an ArrayList so the picker receives the eligible set as a list
                    // extra.
                    putExtra("industries", ArrayList(industriesEligibleForBidgelyAtLocation))
                    putExtra("coop.nisc.android.core.BidgelyWidgetType", widgetType)
                    // If a picker already exists in the task, the activities above it are cleared
                    // instead of stacking on top.
                    addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                    startActivity(this)
                }
        }
    }

    /**
     * Passes the same account, location and meters on to the usage home screen. shouldFinish is
     * true only on the automatic path from onCreateView, where the host activity is finished so it
     * leaves the back stack.
     */
    private fun startUsageOverview(shouldFinish: Boolean = false) {
        Intent(activity as Context, UsageHomeActivity::class.java).apply {
            putExtra("coop.nisc.android.core.Account", account)
            putExtra("coop.nisc.android.core.ServiceLocation", serviceLocation)
            putExtra("coop.nisc.android.core.meters", meters)
            if (shouldFinish) activity?.finish()
            startActivity(this)
        }
    }

    /**
     * Sets views to VISIBLE only, so a shared divider stays on once any of its options turns it
     * on, and a false flag does nothing.
     */
    private fun setOptionVisibility(showUsageOption: Boolean, option: View, optionDivider: View) {
        if (showUsageOption) {
            option.visibility = View.VISIBLE
            optionDivider.visibility = View.VISIBLE
        }
    }
}
