package coop.nisc.android.core.ui.fragment

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import coop.nisc.android.core.R
import coop.nisc.android.core.comparator.BillingPeriodComparator
import coop.nisc.android.core.pojo.analytics.GenericEvent
import coop.nisc.android.core.pojo.meter.Meter
import coop.nisc.android.core.pojo.reading.BillingPeriod
import coop.nisc.android.core.pojo.usage.BillingPeriodIndexes
import coop.nisc.android.core.ui.activity.UsageHomeActivity
import coop.nisc.android.core.util.UtilCollection
import coop.nisc.android.core.util.UtilUsage
import java.util.Collections

/**
 * Renders a menu of navigation options based on a [ArrayList<Meter>] and
 * a [List<BillingPeriod>] provided via [UsageHomeMenuFragment.setRequestInfo] which can in turn
 * be deconstructed into a list of [UsageNavigationOption]s.
 */
class UsageHomeMenuFragment : BaseFragment() {

    /**
     * Navigation option holding the offset, title and view type passed on when it is clicked.
     */
    data class UsageNavigationOption(var offset: Int, var title: String, var viewType: String)

    /**
     * Listener interface for implementing classes to handle click events and take action as
     * necessary.
     */
    interface NavigationOptionClickedListener {
        /**
         * Called with a [Bundle] holding the view type and offset of the clicked option.
         */
        fun navigationOptionClicked(args: Bundle)
    }

    companion object {

        private val BILLING_PERIODS = "billingPeriods"
    }

    /**
     * Callback to alert an implementing class that the user clicked on a navigation option.
     */
    private lateinit var listener: NavigationOptionClickedListener

    /**
     * Container for the generated options to present the user.
     */
    private lateinit var optionsContainer: LinearLayout

    private var meters: ArrayList<Meter> = arrayListOf()
    private var billingPeriods: ArrayList<BillingPeriod> = arrayListOf()
    private var options: Set<UsageNavigationOption> = setOf()

    fun setRequestInfo(meters: ArrayList<Meter>, billingPeriods: List<BillingPeriod>) {
        this.meters = meters
        // A copy is kept because getBillingPeriodIndexes sorts this list in place.
        this.billingPeriods = ArrayList(billingPeriods)
        addOptions()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View {

        // Create a new layout for the view.
        optionsContainer = LinearLayout(context)
        optionsContainer.layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT)
        optionsContainer.orientation = LinearLayout.VERTICAL

        // Set the result of this method to the layout.
        return optionsContainer
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        try {
            // The hosting activity must implement the listener; otherwise attaching fails with a
            // clearer message.
            listener = context as NavigationOptionClickedListener
        } catch (e: ClassCastException) {
            throw ClassCastException("activity must implement NavigationOptionClickedListener")
        }
    }

    /**
     * Generates menu items based on the given parameters.
     * @param me Information about the user's [Meter] to display in the menu.
     * @param periods Information about [BillingPeriod]s to display in the menu.
     * @param context The context for fetching resources.
     * @return A set of [UsageNavigationOption]s to show in the menu.
     */
    private fun getNavOptions(
        me: ArrayList<Meter>, periods: List<BillingPeriod>, context: Context
    ): Set<UsageNavigationOption> {
        // Options are collected in a set, and the data class compares by offset, title and view
        // type, so two meters that show the same profile add each option only once.
        val navigationOptions = mutableSetOf<UsageNavigationOption>()

        // Get the indices of the billing periods
        val periodIndexes = getBillingPeriodIndexes(periods)

        for (meter in me) {
            val meterProfile = meter.presentmentProfile
            meterProfile?.actual?.run {
                if (show()) {
                    val optionTitle = context.getString(R.string.usage_btn_usage_yesterday)
                    // Offset -1 with the "Day" view type refers to the day before the current one.
                    navigationOptions.add(UsageNavigationOption(-1, optionTitle, "Day"))
                }
            }
            meterProfile?.daily?.run {
                if (show()) {
                    val thisWeekText = context.getString(R.string.usage_btn_usage_this_week)
                    navigationOptions.add(UsageNavigationOption(0, thisWeekText, "Week"))

                    val lastWeekText = context.getString(R.string.usage_btn_usage_last_week)
                    navigationOptions.add(UsageNavigationOption(-1, lastWeekText, "Week"))
                }
            }
            meterProfile?.monthly?.run {
                if (show()) {
                    val thisYearText = context.getString(R.string.usage_btn_usage_this_year)
                    navigationOptions.add(UsageNavigationOption(0, thisYearText, "Year"))

                    val lastYearText = context.getString(R.string.usage_btn_usage_last_year)
                    navigationOptions.add(UsageNavigationOption(-1, lastYearText, "Year"))
                }
            }
            // This is a second pass over the same daily profile so that the billing-period options
            // come after the week and year options in the menu.
            meterProfile?.daily?.run {
                if (show()) {

                    // Each billing-period option is added only when its index was found; -1 means
                    // no such period exists.
                    if (periodIndexes.currentPeriod > -1) {
                        // Indexes count back from the newest period, so they are negated into
                        // offsets: index 2 becomes offset -2.
                        val offset: Int = (-1) * periodIndexes.currentPeriod
                        val optionTitle = context.getString(R.string.usage_btn_usage_current_billing)
                        navigationOptions.add(UsageNavigationOption(offset, optionTitle, "Month"))
                    }

                    if (periodIndexes.previousPeriod > -1) {
                        val offset: Int = (-1) * periodIndexes.previousPeriod
                        val optionTitle = context.getString(
                            R.string.usage_btn_usage_previous_billing
                        )
                        navigationOptions.add(UsageNavigationOption(offset, optionTitle, "Month"))
                    }

                    if (periodIndexes.unbilled > -1) {
                        val offset: Int = (-1) * periodIndexes.unbilled
                        val optionTitle = context.getString(R.string.usage_btn_usage_unbilled)
                        navigationOptions.add(UsageNavigationOption(offset, optionTitle, "Month"))
                    }
                }
            }
        }

        return navigationOptions
    }

    /**
     * Given a [List< BillingPeriod >], try to find the index of the unbilled, current and previous
     * billing periods.
     * @param periods The [List] of [BillingPeriod]s to search.
     * @return Mapping of [BillingPeriod] types to their indexes in the reversed sorted list.
     */
    private fun getBillingPeriodIndexes(periods: List<BillingPeriod>): BillingPeriodIndexes {
        // Every index starts at -1, meaning not found, and an empty or null list returns them all
        // unset.
        var billingPeriodIndexes = BillingPeriodIndexes()

        // We must have at least 1 period to extract anything
        if (UtilCollection.isNullOrEmpty(periods)) {
            return billingPeriodIndexes
        }

        // The sort runs on the list passed in, so the caller's list is reordered as well;
        // setRequestInfo passes its own copy, so only that copy changes.
        Collections.sort(periods, BillingPeriodComparator())
        // Reverse the sorted order before searching.
        val reversedPeriods = periods.reversed()

        reversedPeriods.forEachIndexed { index, billingPeriod ->
            if (UtilUsage.isUnbilled(billingPeriod) && billingPeriodIndexes.unbilled == -1) {
                billingPeriodIndexes.unbilled = index
            } else {
                if (billingPeriodIndexes.currentPeriod == -1) {
                    billingPeriodIndexes.currentPeriod = index
                }
                // the last entry has no following period to use as the previous one
                if (billingPeriodIndexes.previousPeriod == -1 && index != reversedPeriods.size - 1) {
                    // The previous period is taken as the entry right after the first one that is
                    // not unbilled, whether or not that entry is itself unbilled. For example,
                    // reversed [unbilled, A, B] gives unbilled=0, currentPeriod=1,
                    // previousPeriod=2.
                    billingPeriodIndexes.previousPeriod = index + 1
                }
            }
        }

        return billingPeriodIndexes
    }

    /**
     * Dynamically add options to display the user based on the current meters and billing periods.
     */
    private fun addOptions() {
        // Reading context into a local gives one value to null-check for the whole block.
        val context = this.context
        // When the fragment has no context the options are not rebuilt, so any rows already shown
        // stay as they were.
        context?.run {
            // Old rows are cleared first so that repeated calls to setRequestInfo do not stack
            // duplicate rows.
            optionsContainer.removeAllViews()

            options = getNavOptions(meters, billingPeriods, this)

            options.forEach { option ->
                val row = LayoutInflater.from(context)
                    .inflate(R.layout.navigation_list_row, null)
                row.findViewById<TextView>(R.id.navigation_list_row_left_text).text = option.title
                setClickListener(row, option)
                optionsContainer.addView(row)
            }
        }
    }

    /**
     * Given a [View], add a click listener that communicates the action through
     * [NavigationOptionClickedListener.navigationOptionClicked].
     * @param holder The rendered view to be added to the options container.
     * @param option An option that will be communicated to
     * [NavigationOptionClickedListener.navigationOptionClicked] when a click event is detected on
     * [holder].
     */
    private fun setClickListener(holder: View, option: UsageNavigationOption) {
        holder.setOnClickListener {
            analyticsModel.trackGenericEvent(buildOptionClickEvent(option.title))
            val args = Bundle().apply {
                // The view type and offset are sent under these keys, and the receiver must read
                // the same keys.
                putString("coop.nisc.android.core.ViewType", option.viewType)
                putInt("coop.nisc.android.core.Offset", option.offset)
            }
            listener.navigationOptionClicked(args)
        }
    }

    private fun buildOptionClickEvent(optionTitle: String): GenericEvent {
        val activity = activity as? UsageHomeActivity

        return GenericEvent(
            "navigationOptionClicked",
            optionTitle,
            null,
            activity?.getPageName(),
            activity?.javaClass?.simpleName
        )
    }

    override fun getPageName(): Nothing? = null
}
