/*
 * Shows communication issues, split into pending and past lists. onViewCreated wires observers and
 * then asks TroubleStatusViewModel for ticket data, passing isTms. A successful load is copied
 * into TrackCommunicationIssuesViewModel as report codes, pending issues and past issues. Those
 * LiveData values are mirrored into this fragment's fields. When the past issues arrive,
 * setupViewPager picks one of two layouts: two tabs when both lists have entries, or one list with
 * a header when at most one does. Both view models are activity-scoped, and the open methods let
 * subclasses swap the pager adapter, list adapter and layout tests.
 */
package coop.nisc.android.core.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.viewpager2.adapter.FragmentStateAdapter

import com.google.android.material.tabs.TabLayoutMediator

import coop.nisc.android.core.R
import coop.nisc.android.core.databinding.FragmentTrackCommunicationIssueBinding
import coop.nisc.android.core.log.impl.Logger
import coop.nisc.android.core.pojo.trouble.SubscriberReportCd
import coop.nisc.android.core.pojo.trouble.TroubleTicket
import coop.nisc.android.core.ui.adapter.NonTmsCommunicationAdapter
import coop.nisc.android.core.viewmodel.LoadableResourceObserver
import coop.nisc.android.core.viewmodel.TrackCommunicationIssuesViewModel
import coop.nisc.android.core.viewmodel.TroubleStatusViewModel

import java.util.ArrayList

open class TrackCommunicationsIssuesFragment: BaseFragment() {
    protected lateinit var binding: FragmentTrackCommunicationIssueBinding
    /**
     * This flag is passed to getTroubleTicketsData to choose which kind of tickets is requested.
     */
    protected var isTms: Boolean = false
    protected lateinit var trackCommunicationIssuesViewModel: TrackCommunicationIssuesViewModel
    protected lateinit var troubleStatusViewModel: TroubleStatusViewModel

    /**
     * These fields mirror the view model and stay empty until its first emissions.
     */
    private var pendingCommunicationIssues = arrayListOf<TroubleTicket>()
    private var pastCommunicationIssues = arrayListOf<TroubleTicket>()
    private var subscriberReportCds = emptyMap<String, List<SubscriberReportCd>>()

    override fun getPageName(): Nothing? {
        return null
    }

    open override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentTrackCommunicationIssueBinding.inflate(inflater, container, false)

        binding.communicationIssueList.itemAnimator = DefaultItemAnimator()
        binding.communicationIssueList.addItemDecoration(DividerItemDecoration(context, DividerItemDecoration.HORIZONTAL))

        // The limited-history alert is made visible only when the configuration flag is set;
        // otherwise it keeps its layout visibility.
        if (coopConfiguration.settings.largeOutageEvent) {
            binding.limitedHistoryAlertCont.limitedHistoryAlert.visibility = View.VISIBLE
            binding.limitedHistoryAlertCont.limitedHistoryAlertText.text = coopConfiguration.settings.outageLimitedHistoryMessage
        }
        return binding.root
    }

    open override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupObservers()
        // This must come after setupObservers, which assigns the lateinit troubleStatusViewModel.
        troubleStatusViewModel.getTroubleTicketsData(isTms, false)
    }

    protected fun setupViewPager() {
        // Without a context nothing is rebuilt, including the adapter, the tabs and the
        // visibility.
        context?.let {
            binding.viewPager.adapter = getViewPagerAdapter()

            // Tab titles follow the adapter's page order, pending at 0 and past at 1; any other
            // position gets an empty title.
            TabLayoutMediator(binding.tabLayout, binding.viewPager) { tab, position ->
                when (position) {
                    0 -> {
                        tab.text = getString(R.string.contact_communication_issue_pending_issues)
                    }
                    1 -> {
                        tab.text = getString(R.string.contact_communication_issue_past_issues)
                    }
                    else -> {
                        tab.text = ""
                    }
                }

            }.attach()

            // The pager is hidden when either list is empty, which includes the case where both
            // are empty.
            if (shouldHideViewPager()) {
                hideViewPager()
            } else {
                binding.tabLayout.visibility = View.VISIBLE
                binding.viewPager.visibility = View.VISIBLE
                binding.communicationIssueList.visibility = View.GONE
                binding.communicationHeader.visibility = View.GONE
                binding.noIssues.visibility = View.GONE
            }

            // At most one branch applies. Both empty shows the no-issues message. Pending 2 with
            // past 0 binds the pending list and keeps the resolve-service alert. Pending 0 with
            // past 3 binds the past list and hides that alert. When both are non-empty no branch
            // matches, and the tabs stay shown.
            if (noIssues()) {
                binding.resolveServiceAlert.visibility = View.GONE
                binding.resolveServiceAlertDivider.visibility = View.GONE
                binding.noIssues.visibility = View.VISIBLE
            } else if (pendingOnly()) {
                binding.communicationHeader.text = getString(R.string.contact_communication_issue_pending_issues)
                bindAdapter(false)
            } else if (pastOnly()) {
                binding.resolveServiceAlert.visibility = View.GONE
                binding.communicationHeader.text = getString(R.string.contact_communication_issue_past_issues)
                bindAdapter(true)
            }
        }
    }

    protected open fun setupObservers() {
        // In the error path the resolve-service alert is hidden before the error message is shown.
        // A successful but null response still removes the loading view.
        activity?.let { fragmentActivity ->
            troubleStatusViewModel = ViewModelProvider(fragmentActivity).get(TroubleStatusViewModel::class.java)
            trackCommunicationIssuesViewModel = ViewModelProvider(fragmentActivity).get(TrackCommunicationIssuesViewModel::class.java)

            // Like the others, this observer uses the view lifecycle.
            troubleStatusViewModel.liveTroubleStatusData.observe(getViewLifecycleOwner(), LoadableResourceObserver(
                onError = { throwable ->
                    Logger.e(TrackCommunicationsIssuesFragment::class.java, throwable?.message ?: "", throwable)
                    binding.resolveServiceAlert.visibility = View.GONE
                    removeLoadingView()
                    showErrorLoadingIssues()
                },
                onLoading = {
                    showLoadingView()
                },
                onSuccess = { troubleStatusResponse ->
                    troubleStatusResponse?.let { data ->
                        trackCommunicationIssuesViewModel.setSubscriberReportCds(data.subscriberReportCd)
                        // Pending issues are set before past issues because only the past-issues
                        // observer rebuilds the view, and that rebuild reads the pending list.
                        trackCommunicationIssuesViewModel.setPendingIssues(data.troubleTickets.pendList)
                        trackCommunicationIssuesViewModel.setPastIssues(data.troubleTickets.pastList)
                    }
                    removeLoadingView()
                }
            ))

            trackCommunicationIssuesViewModel.subscriberReportCds.observe(getViewLifecycleOwner()) {
                subscriberReportCds = it
            }

            trackCommunicationIssuesViewModel.pendingIssues.observe(getViewLifecycleOwner()) {
                pendingCommunicationIssues = it
            }

            trackCommunicationIssuesViewModel.pastIssues.observe(getViewLifecycleOwner()) {
                pastCommunicationIssues = it
                // Each emission of past issues builds a new adapter and attaches a new tab
                // mediator.
                setupViewPager()
            }
        }
    }

    protected open fun getViewPagerAdapter(): FragmentStateAdapter {
        // The adapter is owned by this fragment, so its pages are created as child fragments. It
        // always reports two pages.
        return object : FragmentStateAdapter(this@TrackCommunicationsIssuesFragment) {
            override fun createFragment(position: Int): Fragment {
                return when (position) {
                    // Page order must match the tab titles given in setupViewPager.
                    0 -> PendingCommunicationIssuesFragment()
                    1 -> PastCommunicationsIssuesFragment()
                    else -> Fragment()
                }
            }

            override fun getItemCount(): Int {
                return 2
            }
        }
    }

    /**
     * isPast picks which mirrored list the adapter shows; the adapter also gets the current report
     * code map.
     */
    protected open fun bindAdapter(isPast: Boolean) {
            context?.let { context ->
                binding.communicationIssueList.adapter = NonTmsCommunicationAdapter(
                    context,
                    if(isPast) pastCommunicationIssues else pendingCommunicationIssues,
                    subscriberReportCds
                )
            }
    }

    protected open fun noIssues(): Boolean {
        return pendingCommunicationIssues.isEmpty() && pastCommunicationIssues.isEmpty()
    }

    protected open fun pastOnly(): Boolean {
        return pendingCommunicationIssues.isEmpty() && !pastCommunicationIssues.isEmpty()
    }

    protected open fun pendingOnly(): Boolean {
        return !pendingCommunicationIssues.isEmpty() && pastCommunicationIssues.isEmpty()
    }

    protected open fun shouldHideViewPager(): Boolean {
        return shouldHideViewPager(pendingCommunicationIssues, pastCommunicationIssues)
    }

    /**
     * The parameters shadow the fields of the same name; it is true when either list is empty.
     */
    private fun shouldHideViewPager(pendingCommunicationIssues: ArrayList<TroubleTicket>, pastCommunicationIssues: ArrayList<TroubleTicket>) = pendingCommunicationIssues.isEmpty() || pastCommunicationIssues.isEmpty()

    private fun hideViewPager() {
        binding.tabLayout.visibility = View.GONE
        binding.viewPager.visibility = View.GONE
        binding.communicationIssueList.visibility = View.VISIBLE
        binding.communicationHeader.visibility = View.VISIBLE
        // Padding is cleared so the single list fills its container in this mode.
        binding.communicationIssueList.setPadding(0, 0, 0, 0)
    }

    protected fun showErrorLoadingIssues() {
        showMessageView(
            getString(R.string.generic_dialog_title_error),
            getString(R.string.contact_communication_error_loading),
            true
        )
    }
}
