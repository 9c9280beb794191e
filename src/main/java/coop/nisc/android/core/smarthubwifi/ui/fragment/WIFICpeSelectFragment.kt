/*
 * Lets the user pick one CPE to manage, then opens WIFIManageDevicesHomeActivity with that CPE's
 * id. The CPE list comes from the host activity's "cpeList" extra; if that is empty, it is built
 * from the subscribers that WIFISetupViewModel loads. A single CPE skips the list and opens
 * management at once. Several CPEs cause their configurations to be loaded; after that the list is
 * sorted and bound to the adapter. A pick arrives as an Otto CpeSelectedEvent. Any call on
 * wifiSetupViewModel needs setupObservers to have run first.
 */
package coop.nisc.android.core.smarthubwifi.ui.fragment

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.RecyclerView

import com.squareup.otto.Subscribe

import coop.nisc.android.core.R
import coop.nisc.android.core.intent.RequestCode
import coop.nisc.android.core.smarthubwifi.event.CpeSelectedEvent
import coop.nisc.android.core.smarthubwifi.model.CpeConfigurationRetrievalModel
import coop.nisc.android.core.smarthubwifi.pojo.Cpe
import coop.nisc.android.core.smarthubwifi.pojo.CpeConfiguration
import coop.nisc.android.core.smarthubwifi.ui.activity.WIFIManageDevicesHomeActivity
import coop.nisc.android.core.smarthubwifi.ui.adapter.WIFICpeSelectAdapter
import coop.nisc.android.core.smarthubwifi.viewmodel.WIFISetupViewModel
import coop.nisc.android.core.ui.fragment.BaseFragment
import coop.nisc.android.core.viewmodel.LoadableResourceObserver

import javax.inject.Inject

class WIFICpeSelectFragment : BaseFragment() {
    private lateinit var cpeRecyclerView: RecyclerView
    /**
     * The list is replaced by the intent extra, then rebuilt from subscribers, then replaced by a
     * sorted copy in bindAdapter.
     */
    private var cpeList = ArrayList<Cpe>()
    private var cpeConfigMap = HashMap<String, CpeConfiguration>()
    /**
     * This is assigned only in setupObservers, and the single-CPE path in onCreateView never
     * reaches it.
     */
    private lateinit var wifiSetupViewModel: WIFISetupViewModel
    @Inject
    lateinit var cpeConfigurationRetrievalModel: CpeConfigurationRetrievalModel

    override fun getPageName() = null
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val v = inflater.inflate(R.layout.wifi_cpe_select, container, false)

        cpeRecyclerView = v.findViewById(R.id.cpe_select_recyclerview)
        // A missing activity or a missing extra both give an empty list, which starts loading from
        // subscribers.
        cpeList = activity?.intent?.getParcelableArrayListExtra("cpeList") ?: ArrayList<Cpe>()

        // With 0 CPEs, subscribers are fetched; with 1, management opens directly; with 3,
        // configurations are loaded for all three.
        if (cpeList.isEmpty()) {
            setupObservers()
            wifiSetupViewModel.getSubscribers(false)
        }
        else if (cpeList.size == 1)
            // No observers are set up on this path, so the list view is left unbound.
            startManageDevicesWithFirstCpe()
        else {
            setupObservers()
            getAllCpeConfigs()
        }
        return v
    }

    private fun setupObservers() {
        wifiSetupViewModel = ViewModelProvider(this).get(WIFISetupViewModel::class.java)

        // The three lambdas handle the delivered subscribers, a failure and the loading state.
        wifiSetupViewModel.liveSubscribers.observe(this, LoadableResourceObserver(
            {
                if (it != null) {
                    cpeList.clear()
                    // Every subscriber's CPEs are flattened into one list. For example, two
                    // subscribers with 1 and 2 CPEs give 3 entries, which go on to configuration
                    // loading.
                    it.forEach { subscriber -> cpeList.addAll(subscriber.cpes) }
                    if (cpeList.isEmpty())
                        // If the subscribers have no CPEs at all, an error is shown instead of a
                        // list.
                        showErrorView(context?.getString(R.string.wifi_cpe_select_error))
                    else if (cpeList.size == 1)
                        startManageDevicesWithFirstCpe()
                    else
                        getAllCpeConfigs()
                }
            },
            {
                removeLoadingView()
                showErrorView(context?.getString(R.string.wifi_cpe_select_error))
            },
            {
                showLoadingView()
            }
        ))

        wifiSetupViewModel.liveAllCpeConfigs.observe(this, LoadableResourceObserver(
            {
                if (it != null) {
                    // Keyed by String; a CPE may have no entry, so the adapter has to handle a CPE
                    // with no configuration.
                    cpeConfigMap = it
                    // The list appears only once the configuration map arrives. A null result
                    // leaves the loading view in place.
                    bindAdapter()
                }
            },
            {
                removeLoadingView()
                showErrorView(context?.getString(R.string.wifi_cpe_select_error))
            },
            {
                showLoadingView()
            }
        ))
    }

    /**
     * Otto calls this when a CpeSelectedEvent is posted, which opens management for the chosen CPE
     * id.
     */
    @Subscribe
    fun cpeSelected(event: CpeSelectedEvent) {
        // This uses request code 0, while the single-CPE path uses
        // RequestCode.WIFI_CPE_SELECT_SINGLE_ACCOUNT, so the two starts carry different codes.
        activity?.startActivityForResult(Intent(context, WIFIManageDevicesHomeActivity::class.java).putExtra("cpeId", event.cpeId), 0)
    }

    private fun startManageDevicesWithFirstCpe() {
        // first() needs a non-empty list; both callers reach this only when the size is 1.
        activity?.startActivityForResult(
            Intent(context, WIFIManageDevicesHomeActivity::class.java).putExtra(
                "cpeId",
                cpeList.first().cpeId
            ),
            RequestCode.WIFI_CPE_SELECT_SINGLE_ACCOUNT
        )
    }

    private fun bindAdapter() {
        // Order by name
        cpeList = ArrayList(cpeList.sortedWith(compareBy { it.name }))

        // Set the adapter
        cpeRecyclerView.itemAnimator = DefaultItemAnimator()
        cpeRecyclerView.addItemDecoration(DividerItemDecoration(context, DividerItemDecoration.HORIZONTAL))
        cpeRecyclerView.adapter = WIFICpeSelectAdapter(cpeList, cpeConfigMap)
        removeLoadingView()
    }

    fun getAllCpeConfigs() {
        // The results come back through liveAllCpeConfigs, which setupObservers must already be
        // observing.
        wifiSetupViewModel.getAllCpeConfigsForCpes(cpeList, false)
    }
}
