/*
 * Shows pending communication issues by observing the view model's pendingIssues and replacing the
 * recycler view's adapter with a new NonTmsCommunicationAdapter on each emission.
 */
package coop.nisc.android.core.ui.fragment

import android.os.Bundle
import android.view.View

import coop.nisc.android.core.ui.adapter.NonTmsCommunicationAdapter

class PendingCommunicationIssuesFragment : TrackCommuncationsIssuesListFragment() {

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupObservers()
    }

    override fun onResume() {
        super.onResume()
        binding.root.requestLayout()
    }

    private fun setupObservers() {
        // Without an attached context no observer is registered, so the list gets no adapter from
        // here.
        context?.let { context ->
            trackCommunicationIssuesViewModel.pendingIssues.observe(viewLifecycleOwner) { pendingIssues ->
                binding.recyclerView.adapter =
                    NonTmsCommunicationAdapter(context, pendingIssues, subscriberReportCds)
            }
        }
    }
}
