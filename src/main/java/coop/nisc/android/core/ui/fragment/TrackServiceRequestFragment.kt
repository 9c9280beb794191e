/*
 * Shows the user's service requests in a tabbed pager, split into open or pending requests and
 * past requests. On a first load it asks ConvergedContactUsViewModel for requests by the stored
 * email. The response is sorted into two lists by status and handed to the activity-scoped
 * TrackServiceRequestViewModel. That view model's current-list LiveData then rebuilds the pager.
 * The initialLoad flag survives state saves, so a response that is delivered again is not sorted
 * again, and a recreated view reuses the lists already held by the view model.
 */
package coop.nisc.android.core.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager2.adapter.FragmentStateAdapter

import com.google.android.material.tabs.TabLayoutMediator

import coop.nisc.android.core.R
import coop.nisc.android.core.databinding.TrackServiceRequestBinding
import coop.nisc.android.core.pojo.contactus.ServiceRequest
import coop.nisc.android.core.preference.PreferenceManager
import coop.nisc.android.core.viewmodel.ConvergedContactUsViewModel
import coop.nisc.android.core.viewmodel.LoadableResourceObserver
import coop.nisc.android.core.viewmodel.TrackServiceRequestViewModel

import javax.inject.Inject

class TrackServiceRequestFragment : BaseFragment() {

    private lateinit var binding : TrackServiceRequestBinding
    private lateinit var convergedContactUsViewModel : ConvergedContactUsViewModel
    private lateinit var trackServiceRequestViewModel: TrackServiceRequestViewModel

    @Inject
    lateinit var preferenceManager : PreferenceManager

    private val COMPLETED = "Completed"
    private val CANCELED = "Canceled"
    private val CLOSED = "Closed"
    private val INITIAL_LOAD = "initialLoad"

    private var initialLoad = true
    private var pastServiceRequests = ArrayList<ServiceRequest>()
    private var openAndPendingServiceRequests = ArrayList<ServiceRequest>()

    override fun getPageName(): Nothing? {
        return null
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = TrackServiceRequestBinding.inflate(inflater, container, false)

        // During a large outage event an alert with the configured message is shown above the
        // list, whatever the request data holds.
        if (coopConfiguration.settings.largeOutageEvent) {
            binding.limitedHistory.limitedHistoryAlert.visibility = View.VISIBLE
            binding.limitedHistory.limitedHistoryAlertText.text = coopConfiguration.settings.outageLimitedHistoryMessage
        }
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        savedInstanceState?.let {
            initialLoad = it.getBoolean(INITIAL_LOAD, true)
        }

        setupObservers()

        // The view model can hold no current list even when the saved flag says loading is done,
        // for example in a new activity instance. In that case this forces a fetch so the screen
        // is not left empty.
        if (trackServiceRequestViewModel.currentServiceRequests.value == null) initialLoad = true

        if (initialLoad) fetchRequests()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putBoolean(INITIAL_LOAD, initialLoad)
    }

    private fun setupObservers() {
        activity?.let {
            // Both view models are taken from the activity, so their lists outlive this fragment's
            // view.
            trackServiceRequestViewModel = ViewModelProvider(it).get(TrackServiceRequestViewModel::class.java)
            convergedContactUsViewModel = ViewModelProvider(it).get(ConvergedContactUsViewModel::class.java)
        }
        // Observed with the view lifecycle, so this observer is removed when the view is
        // destroyed.
        convergedContactUsViewModel.liveServiceRequestData.observe(
            viewLifecycleOwner,
            LoadableResourceObserver(
                { response ->
                    response?.let {
                        // Only the first delivery after a fetch is sorted; sortServiceRequests
                        // clears initialLoad, so later deliveries of the same data are ignored.
                        if (initialLoad) sortServiceRequests(it)
                    }
                },
                { _ ->
                    removeLoadingView()
                    showGenericErrorDialog(getString(R.string.contact_dialog_msg_server_error))
                },
                {
                    // This spinner is hidden either by the error branch or at the end of
                    // setupViewPager.
                    showLoadingView()
                }
            )
        )
        trackServiceRequestViewModel.pastServiceRequests.observe(viewLifecycleOwner) {
            pastServiceRequests = it
        }

        // The current list's observer is the only one that rebuilds the pager, and the pager reads
        // both fields.
        trackServiceRequestViewModel.currentServiceRequests.observe(viewLifecycleOwner) {
            openAndPendingServiceRequests = it
            setupViewPager()
        }
    }

    private fun fetchRequests() {
        convergedContactUsViewModel.getServiceRequests(
            preferenceManager.providerPreferences.getString("email", "") ?: ""
        )
    }

    private fun sortServiceRequests(requestData: List<ServiceRequest>) {
        pastServiceRequests.clear()
        openAndPendingServiceRequests.clear()
        for (data in requestData) {
            // Only these three exact status strings count as past; any other value, including
            // null, goes to open and pending. For example, statuses Open, Closed and Pending give
            // two current requests and one past request.
            if (data.soStatCd == COMPLETED || data.soStatCd == CANCELED || data.soStatCd == CLOSED) {
                pastServiceRequests.add(data)
            } else {
                openAndPendingServiceRequests.add(data)
            }
        }
        if (pastServiceRequests.size > 1) {
            // Past requests are ordered by ascending close date; compareValues puts null dates
            // first.
            pastServiceRequests.sortWith { o1, o2 -> compareValues(o1.soCloseDt, o2.soCloseDt)}
        }
        if (openAndPendingServiceRequests.size > 1) {
            openAndPendingServiceRequests.sortWith { o1, o2 -> compareValues(o1.soOpenDt, o2.soOpenDt)}
        }
        // The past list is set before the current list because the current list's observer
        // triggers the pager rebuild.
        trackServiceRequestViewModel.setPastServiceRequests(pastServiceRequests)
        trackServiceRequestViewModel.setCurrentServiceRequests(openAndPendingServiceRequests)

        initialLoad = false
    }

    private fun setupViewPager() {
        // The tab count is 0, 1 or 2, depending on which lists are non-empty.
        val numberOfTabs = getNumberOfTabs()
        val isPastOnly = isPastOnly()

        // Passing the fragment makes the adapter host pages in childFragmentManager.
        binding.viewPager.adapter = object : FragmentStateAdapter(this) {
            override fun getItemCount(): Int {
                return numberOfTabs
            }

            override fun createFragment(position: Int): Fragment {
                return when (position) {
                    // The first page is the pending list unless only past requests exist.
                    0 -> {
                        val fragment = if (isPastOnly) {
                            PastServiceRequestFragment()
                        } else {
                            PendingServiceRequestFragment()
                        }
                        // With a single tab the tab strip is hidden, so the page shows its own
                        // header instead.
                        if (numberOfTabs == 1) {
                            fragment.showHeader()
                        }
                        fragment
                    }
                    1 -> {
                        PastServiceRequestFragment()
                    }
                    else -> {
                        Fragment()
                    }
                }
            }
        }

        // Tab titles follow the same position rules as createFragment, so each label matches its
        // page.
        TabLayoutMediator(binding.tabLayout, binding.viewPager) { tab, position ->
            tab.text = when (position) {
                0 -> {
                    if (isPastOnly) {
                        getString(R.string.contact_service_request_past)
                    } else {
                        getString(R.string.contact_service_request_pending)
                    }
                }
                1 -> {
                    getString(R.string.contact_service_request_past)
                }
                else -> ""
            }
        }.attach()

        if (numberOfTabs <= 1) {
            binding.tabLayout.visibility = View.GONE
            // FragmentStateAdapter tags its pages "f" plus the item id, which is the position by
            // default. If the page is not attached yet, nothing happens here, and the header comes
            // from createFragment.
            val childFragment = childFragmentManager.findFragmentByTag("f0")
            if (childFragment is ServiceRequestListFragment) {
                childFragment.showHeader()
            }
        }
        // With zero tabs the pager is empty, so the no-issues message is shown instead.
        if (noIssues()) {
            binding.noIssues.visibility = View.VISIBLE
        }
        removeLoadingView()
    }

    private fun getNumberOfTabs(): Int {
        var tabs = 0
        if (!openAndPendingServiceRequests.isEmpty()){
            tabs += 1
        }
        if (!pastServiceRequests.isEmpty()) {
            tabs += 1
        }
        return tabs
    }

    private fun noIssues(): Boolean {
        return openAndPendingServiceRequests.isEmpty() && pastServiceRequests.isEmpty()
    }

    private fun isPastOnly(): Boolean {
        return openAndPendingServiceRequests.isEmpty() && !pastServiceRequests.isEmpty()
    }
}
