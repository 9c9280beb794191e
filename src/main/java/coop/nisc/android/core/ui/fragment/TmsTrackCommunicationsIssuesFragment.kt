/*
 * TMS variant of the communication-issues screen. It sets isTms before the base onCreate runs,
 * observes the TMS ticket load through activity-scoped view models, and splits the result into
 * pending and past lists. Each past-list update caches the list and rebuilds the view pager, whose
 * two pages are the pending and past TMS fragments. Whether each cached list is empty drives the
 * base class's queries for hiding the pager and choosing which issues to show.
 */
package coop.nisc.android.core.ui.fragment

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager2.adapter.FragmentStateAdapter
import coop.nisc.android.core.log.impl.Logger
import coop.nisc.android.core.pojo.trouble.TmsPendingAndPastTroubleTickets
import coop.nisc.android.core.pojo.trouble.TmsTroubleTicket
import coop.nisc.android.core.ui.adapter.TmsCommunicationIssueAdapter
import coop.nisc.android.core.viewmodel.LoadableResourceObserver
import coop.nisc.android.core.viewmodel.TrackCommunicationIssuesViewModel
import coop.nisc.android.core.viewmodel.TroubleStatusViewModel
import java.util.ArrayList

class TmsTrackCommunicationsIssuesFragment :
    TrackCommunicationsIssuesFragment() {

    override fun getPageName() = null

    override fun onCreate(savedInstanceState: Bundle?) {
        // Set before super.onCreate, so it is already true for anything the base onCreate does.
        isTms = true
        super.onCreate(savedInstanceState)
    }

    override fun setupObservers() {
        // Both view models come from the activity's ViewModelProvider, so any fragment of this
        // activity that asks for them gets the same instances.
        activity?.let { activity ->
            troubleStatusViewModel =
                ViewModelProvider(activity).get(TroubleStatusViewModel::class.java)
            trackCommunicationIssuesViewModel =
                ViewModelProvider(activity).get(TrackCommunicationIssuesViewModel::class.java)

            // Loading shows the loading view. Success publishes the pending and past lists
            // (skipped for a null payload) and removes the loading view. Error logs, hides the
            // resolve-service alert and shows the load error.
            troubleStatusViewModel.liveTmsTickets.observe(
                viewLifecycleOwner,
                LoadableResourceObserver<TmsPendingAndPastTroubleTickets>(
                    onSuccess = {
                        it?.let {
                            trackCommunicationIssuesViewModel.setPendingTmsIssues(it.pendList)
                            trackCommunicationIssuesViewModel.setPastTmsIssues(it.pastList)
                        }
                        removeLoadingView()
                    },
                    onError = {
                        Logger.e(TmsTrackCommunicationsIssuesFragment::class.java, it?.message ?: "", it)

                        binding.resolveServiceAlert.visibility = View.GONE

                        removeLoadingView()
                        showErrorLoadingIssues()
                    },
                    onLoading = {
                        showLoadingView()
                    }
                )
            )

            // Pending updates only cache the list; the pager is rebuilt only from the past-list
            // observer, and onSuccess sets the pending list first.
            trackCommunicationIssuesViewModel.pendingTmsIssues.observe(viewLifecycleOwner) {
                pendingCommunicationIssues = it
            }
            trackCommunicationIssuesViewModel.pastTmsIssues.observe(viewLifecycleOwner) {
                pastCommunicationIssues = it
                setupViewPager()
            }
        }
    }

    override fun getViewPagerAdapter(): FragmentStateAdapter =
        object : FragmentStateAdapter(this) {
            // Position 0 is pending and 1 is past; any other position, which an item count of 2
            // never asks for, gets an empty Fragment.
            override fun createFragment(position: Int) =
                when (position) {
                    0 -> TmsPendingCommunicationIssuesFragment()
                    1 -> TmsPastCommunicationIssuesFragment()
                    else -> Fragment()
                }

            override fun getItemCount() = 2
        }

    /**
     * Fills the single communication list with the cached past or pending tickets; without a
     * context nothing changes.
     */
    override fun bindAdapter(isPast: Boolean) {

        context?.let {
            binding.communicationIssueList.adapter = TmsCommunicationIssueAdapter(
                it,
                if (isPast)
                    pastCommunicationIssues
                else
                    pendingCommunicationIssues
            )
        }

    }

    private var pendingCommunicationIssues: ArrayList<TmsTroubleTicket> = ArrayList()
    private var pastCommunicationIssues: ArrayList<TmsTroubleTicket> = ArrayList()

    /**
     * Example: 3 pending and 0 past tickets give true, so the pager is hidden; it shows only when
     * both lists have entries.
     */
    private fun shouldHideViewPager(
        pendingCommunicationIssues: ArrayList<TmsTroubleTicket>,
        pastCommunicationIssues: ArrayList<TmsTroubleTicket>,
    ): Boolean {
        // Hide when either list is empty
        return (pendingCommunicationIssues.isEmpty() || pastCommunicationIssues.isEmpty())
    }

    override fun shouldHideViewPager(): Boolean {
        return shouldHideViewPager(pendingCommunicationIssues, pastCommunicationIssues)
    }

    /**
     * noIssues, pastOnly and pendingOnly exclude each other. With both lists non-empty all three
     * are false, which is exactly when shouldHideViewPager returns false.
     */
    override fun noIssues() =
        pendingCommunicationIssues.isEmpty() && pastCommunicationIssues.isEmpty()

    override fun pastOnly() =
        pendingCommunicationIssues.isEmpty() && !pastCommunicationIssues.isEmpty()

    override fun pendingOnly() =
        !pendingCommunicationIssues.isEmpty() && pastCommunicationIssues.isEmpty()
}
