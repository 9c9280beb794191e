/*
 * Shows the user's power outages, either as two tabs (current and past) or, when there are no
 * current outages, as a single list of past outages. onViewCreated loads the accounts, wires the
 * observers and, on a fresh start, fetches current outages from the in-memory cache or requests
 * them through ConvergedContactUsViewModel. Results pass into TrackPowerOutageViewModel, whose
 * LiveData drive setupViewPager and bindPastPowerOutage. Past outages are requested lazily, either
 * when the past tab is first selected or at once when there are no current outages. Two flags
 * record the past-loading state and are kept across recreation.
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
import androidx.viewpager2.widget.ViewPager2

import com.google.android.material.tabs.TabLayoutMediator

import coop.nisc.android.core.R
import coop.nisc.android.core.databinding.FragmentTrackPowerOutageBinding
import coop.nisc.android.core.pojo.account.Account
import coop.nisc.android.core.pojo.outage.PowerOutage
import coop.nisc.android.core.server.cache.OutagesInMemCache
import coop.nisc.android.core.ui.adapter.PowerOutageAdapter
import coop.nisc.android.core.viewmodel.ConvergedContactUsViewModel
import coop.nisc.android.core.viewmodel.LoadableResourceObserver
import coop.nisc.android.core.viewmodel.TrackPowerOutageViewModel

import javax.inject.Inject

class TrackPowerOutageFragment: BaseFragment() {

    override fun getPageName() = null

    @Inject
    lateinit var outagesInMemCache: OutagesInMemCache

    private lateinit var binding: FragmentTrackPowerOutageBinding
    private lateinit var convergedContactUsViewModel: ConvergedContactUsViewModel
    private lateinit var trackPowerOutageViewModel: TrackPowerOutageViewModel

    /**
     * True while a past-outage request is in flight. The loading callback sets it, and a success
     * or error result clears it; onResume uses it to restore the loading view.
     */
    private var loadingPast = false
    /**
     * Set once past outages have arrived. It stops setupViewPager and the page callback from
     * requesting them again.
     */
    private var pastLoaded = false

    /**
     * Bundle keys under which onSaveInstanceState stores the two flags.
     */
    private val PAST_LOADED = "pastLoaded"
    private val LOADING_PAST = "loadingPast"

    /**
     * These lists are replaced whole by the observers rather than edited in place.
     */
    private var pastPowerOutages: ArrayList<PowerOutage> = arrayListOf()
    private var currentPowerOutages: ArrayList<PowerOutage> = arrayListOf()

    private var accounts: ArrayList<Account> = arrayListOf()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentTrackPowerOutageBinding.inflate(inflater, container, false)

        binding.powerOutageListCont.powerOutageList.apply {
            itemAnimator = DefaultItemAnimator()
            addItemDecoration(DividerItemDecoration(context, DividerItemDecoration.HORIZONTAL))
        }

        return  binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // These accounts are passed to both the current and the all-outages requests.
        accounts = accountRepository.getAccounts(null)

        // Must run before getCurrentOutages, because the lateinit view models it uses are only
        // assigned inside setupObservers.
        setupObservers()

        // On recreation only the flags are restored and no request is made. The activity-scoped
        // view models still hold their LiveData values, which are delivered again to the new
        // observers and rebuild the screen.
        savedInstanceState?.let {
            pastLoaded = it.getBoolean(PAST_LOADED)
            loadingPast = it.getBoolean(LOADING_PAST)
        } ?: run {
            getCurrentOutages()
        }

    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)

        outState.putBoolean(PAST_LOADED, pastLoaded)
        outState.putBoolean(LOADING_PAST, loadingPast)
    }

    override fun onResume() {
        super.onResume()

        if(loadingPast) {
            showLoadingView()
        } else {
            removeLoadingView()
        }
    }

    private fun getCurrentOutages() {
        // A null or non-ArrayList result becomes an empty list, which sends the request to the
        // server instead.
        currentPowerOutages = (outagesInMemCache.getOutages() as? ArrayList) ?: arrayListOf()
        if(currentPowerOutages.isEmpty()) {
            convergedContactUsViewModel.getCurrentOutages(accounts, false)
        } else {
            // The cached list goes straight to the shared view model, whose currentPowerOutages
            // observer then calls setupViewPager.
            trackPowerOutageViewModel.setCurrentPowerOutages(currentPowerOutages)
        }
    }

    private fun setupObservers() {
        activity?.let {
            // The view models are obtained from the activity, so they outlive this fragment and
            // are shared with other fragments of the same activity.
            convergedContactUsViewModel = ViewModelProvider(it).get(ConvergedContactUsViewModel::class.java)
            trackPowerOutageViewModel = ViewModelProvider(it).get(TrackPowerOutageViewModel::class.java)
            convergedContactUsViewModel.liveAllOutageData.observe(
                this@TrackPowerOutageFragment,
                LoadableResourceObserver(
                    { resource ->
                        resource?.let {
                            // Recent outages come first in the merged list, followed by past ones.
                            val powerOutages = arrayListOf<PowerOutage>()
                            powerOutages.addAll(it.recentOutages)
                            powerOutages.addAll(it.pastOutages)
                            trackPowerOutageViewModel.setPastPowerOutages(powerOutages)
                            removeLoadingView()
                            pastLoaded = true
                            loadingPast = false
                        }
                    }, {
                        // pastLoaded stays false here, so selecting the past tab again issues a
                        // new request.
                        showErrorLoadingData()
                        loadingPast = false
                    },
                    {
                    // The third callback shows the spinner and marks past loading as in progress.
                    showLoadingView()
                    loadingPast = true
                    }
                )
            )

            convergedContactUsViewModel.liveCurrentOutageData.observe(
                this@TrackPowerOutageFragment,
                LoadableResourceObserver(
                    { resource ->
                        resource?.let {
                            trackPowerOutageViewModel.setCurrentPowerOutages(it)
                            setupViewPager()
                        }
                    }, {
                        removeLoadingView()
                        showErrorLoadingData()
                    },
                    {
                        showLoadingView()
                    }
                )
            )

            // Tied to viewLifecycleOwner, so these observers are removed when the view is
            // destroyed.
            trackPowerOutageViewModel.currentPowerOutages.observe(viewLifecycleOwner, {
                currentPowerOutages = it
                setupViewPager()
            })

            trackPowerOutageViewModel.pastPowerOutages.observe(viewLifecycleOwner, {
                pastPowerOutages = it
                bindPastPowerOutage()
            })
        }
    }

    private fun bindPastPowerOutage() {
        // When there are current outages, past ones live in the pager's second tab, so this single
        // list is left unbound.
        if (shouldShowViewPager(currentPowerOutages)) {
            return
        }

        val settings = coopConfiguration.settings
        val isEventCenterEnabled = settings.largeOutageEvent

        // With the large-outage event setting on, the configured unavailable message is shown
        // whatever the list holds.
        if (isEventCenterEnabled) {
            binding.empty.visibility = View.VISIBLE
            binding.empty.text = settings.outageHistoryUnavailableMessage

        } else if (pastPowerOutages.isEmpty()) {
            binding.empty.visibility = View.VISIBLE
            binding.empty.text = getString(R.string.contact_power_outage_empty)
        }


       context?.let {
           // A new adapter is built on each call, wrapping the current past list.
           val outageAdapter = PowerOutageAdapter(pastPowerOutages, it)
           binding.powerOutageListCont.powerOutageList.adapter = outageAdapter
       }
    }

    private fun setupViewPager() {
        val showViewPager = shouldShowViewPager(currentPowerOutages)
        // For example, with 3 current outages the pager is shown, and the first tab's plural is
        // chosen with quantity 3.
        if(showViewPager) {
            binding.resolvePowerOutageCont.root.visibility = View.VISIBLE
            binding.viewPager.adapter = object : FragmentStateAdapter(this@TrackPowerOutageFragment) {
                override fun getItemCount(): Int {
                    // Exactly two pages: position 0 holds current outages and position 1 holds
                    // past outages.
                    return 2
                }

                override fun createFragment(position: Int): Fragment {
                    return when (position) {
                        0 -> CurrentPowerOutageListFragment()
                        1 -> PastPowerOutageListFragment()
                        else -> Fragment()
                    }
                }
            }

            // Tab labels are computed at attach time, so the past count is whatever
            // pastPowerOutages holds then.
            TabLayoutMediator(binding.tabLayout, binding.viewPager, TabLayoutMediator.TabConfigurationStrategy { tab, entryPosition ->
                tab.text = when (entryPosition) {
                    0 -> resources.getQuantityString(
                        R.plurals.contact_power_outage_current,
                        currentPowerOutages.size
                    )
                    1 -> resources.getQuantityString(
                        R.plurals.contact_power_outage_past,
                        pastPowerOutages.size
                    )
                    else -> ""
                }
            }).attach()

            // Past outages are loaded only once the past tab is first shown
            binding.viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                override fun onPageSelected(position: Int) {
                    super.onPageSelected(position)
                    // Only the past tab, and only until past outages have loaded.
                    if (position == 1 && !pastLoaded) {
                        val isEventCenterEnabled = coopConfiguration.settings.largeOutageEvent

                        if(isEventCenterEnabled) {
                            // No server call is made; publishing an empty list still runs the
                            // pastPowerOutages observer.
                            trackPowerOutageViewModel.setPastPowerOutages(arrayListOf())
                        } else {
                            convergedContactUsViewModel.getAllOutages(accounts)
                        }
                    }
                }
            })

            removeLoadingView()
        } else {
            // No current outages: the tabs give way to a single list of past outages.
            hideViewPager()
            if(!pastLoaded) {
                val isEventCenterEnabled = coopConfiguration.settings.largeOutageEvent
                if (isEventCenterEnabled) {
                    removeLoadingView()
                    bindPastPowerOutage()
                } else {
                    // The response reaches bindPastPowerOutage through the liveAllOutageData and
                    // pastPowerOutages observers.
                    convergedContactUsViewModel.getAllOutages(accounts)
                }
            } else {
                removeLoadingView()
                bindPastPowerOutage()
            }
        }
    }

    private fun hideViewPager() {
        binding.tabLayout.visibility = View.GONE
        binding.powerOutageListCont.root.visibility = View.VISIBLE
        binding.powerOutageListCont.header.visibility = View.VISIBLE
        // The header plural uses the past-list size at the time of the call.
        binding.powerOutageListCont.header.text = resources.getQuantityText(R.plurals.contact_power_outage_past, pastPowerOutages.size)
        binding.powerOutageListCont.powerOutageList.setPadding(0, 0, 0, 0)

    }

    /**
     * The pager is shown exactly when at least one current outage exists.
     */
    private fun shouldShowViewPager(outages: ArrayList<PowerOutage>): Boolean {
        return outages.isNotEmpty()
    }

    /**
     * The dialog cannot be cancelled, and dismissing it finishes the activity.
     */
    private fun showErrorLoadingData() {
        activity?.let {
            val fm = it.supportFragmentManager

            fm?.let {
                MessageDialogFragment.Builder(
                    getString(R.string.generic_dialog_title_error),
                    getString(R.string.contact_dialog_msg_server_error)
                )
                    .cancelable(false)
                    .finishActivityOnDismiss(true)
                    .build()
                    .show(it, MessageDialogFragment.TAG)
            }
        }
    }
}
