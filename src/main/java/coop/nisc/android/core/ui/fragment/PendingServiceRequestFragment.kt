/*
 * Lists the current service requests under a pending header. onCreateView builds the binding and
 * list decorations. setupObservers, which overrides the base class hook, fetches the
 * activity-scoped TrackServiceRequestViewModel and installs a new ServiceRequestsAdapter whenever
 * currentServiceRequests emits.
 */
package coop.nisc.android.core.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.DividerItemDecoration

import coop.nisc.android.core.R
import coop.nisc.android.core.databinding.ServiceRequestsListLayoutBinding
import coop.nisc.android.core.ui.adapter.ServiceRequestsAdapter
import coop.nisc.android.core.viewmodel.TrackServiceRequestViewModel

class PendingServiceRequestFragment : ServiceRequestListFragment() {
    override fun getPageName(): String? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Assigns the inherited binding field, which setupObservers later uses to reach the
        // recycler view.
        binding = ServiceRequestsListLayoutBinding.inflate(inflater, container, false)
        binding.recyclerView.itemAnimator = DefaultItemAnimator()
        binding.recyclerView.addItemDecoration(DividerItemDecoration(context, DividerItemDecoration.HORIZONTAL))
        binding.serviceRequestHeader.text = getString(R.string.contact_service_request_pending)
        return binding.root
    }

    override fun setupObservers() {
        // Nothing is observed if the fragment has no activity or context when this runs.
        activity?.let {
            // Scoping the view model to the activity gives every fragment in that activity the
            // same instance and data.
            trackServiceRequestViewModel = ViewModelProvider(it).get(TrackServiceRequestViewModel::class.java)
            context?.let { context ->
                trackServiceRequestViewModel.currentServiceRequests.observe(viewLifecycleOwner, Observer { serviceRequest ->
                    binding.recyclerView.adapter = ServiceRequestsAdapter(serviceRequest, false, context)
                })
            }
        }
    }
}
