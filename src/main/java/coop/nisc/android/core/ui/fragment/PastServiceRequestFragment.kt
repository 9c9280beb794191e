/*
 * Reuses the service request list screen of ServiceRequestListFragment to show past requests. It
 * inflates the inherited binding with a past-requests header. It overrides setupObservers to watch
 * pastServiceRequests on the activity-scoped TrackServiceRequestViewModel, installing a new
 * ServiceRequestsAdapter, built with true as its second argument, on each emission.
 */
package coop.nisc.android.core.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.DividerItemDecoration
import coop.nisc.android.core.R
import coop.nisc.android.core.databinding.ServiceRequestsListLayoutBinding
import coop.nisc.android.core.ui.adapter.ServiceRequestsAdapter
import coop.nisc.android.core.viewmodel.TrackServiceRequestViewModel

class PastServiceRequestFragment : ServiceRequestListFragment() {

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Assigns the inherited binding field that the observer in setupObservers writes to, so it
        // has to be set before any emission arrives.
        binding = ServiceRequestsListLayoutBinding.inflate(inflater, container, false)
        binding.recyclerView.itemAnimator = DefaultItemAnimator()
        binding.recyclerView.addItemDecoration(DividerItemDecoration(context, DividerItemDecoration.HORIZONTAL))
        binding.serviceRequestHeader.text = getString(R.string.contact_service_request_past)
        return binding.root
    }

    override fun setupObservers() {
        activity?.also {
            trackServiceRequestViewModel = ViewModelProvider(it).get(TrackServiceRequestViewModel::class.java)
            // This inner it shadows the activity and is the context handed to the adapter. When
            // the context is null, no observer is registered at all.
            context?.also {
                trackServiceRequestViewModel.pastServiceRequests.observe(viewLifecycleOwner) { pastRequests ->
                    binding.recyclerView.adapter = ServiceRequestsAdapter(pastRequests, true, it)
                }
            }
        }
    }

    override fun getPageName(): Nothing? = null
}
